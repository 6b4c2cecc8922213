/*
 * Wraps javax.crypto Cipher and MessageDigest behind an API that uses integer codes and error
 * codes. setUp picks one ICryptoDevice implementation from the algorithm constant and hands it the
 * key; transform and transformFinal then feed data through it, and setControlValue adjusts AES
 * settings. Each of these four operations reports its outcome in the shared lastError field, which
 * the device classes also write because they are non-static inner classes. The _CN algorithm
 * variants build devices with concat set, so each transform only feeds data and transformFinal
 * completes it, while the plain variants finish a whole operation on every transform. The other
 * calls report GENIE_CRYPTO_ERROR_NOTINITIALIZED until setUp has succeeded.
 */
package jp.co.fenrovex.android.genie;

import android.util.Log;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class GenieCrypto {

    /**
     * Log tag used for every error and verbose message in the outer class and its devices.
     */
    private static final String TAG = "GenieCrypto";

    /**
     * setUp に渡すデータ暗号化方式の指定値
     */
    public static final int GENIE_CRYPTO_RC4		    = 0x00000001;//RC4 (ArcFour)。
    /**
     * Each _CN value builds the same device as its plain partner, but with concat true, so data is
     * fed in pieces and finished by transformFinal.
     */
    public static final int GENIE_CRYPTO_RC4_CN 	    = 0x00000002;//同上。

    public static final int GENIE_CRYPTO_AES		    = 0x00000010;//AES。
    public static final int GENIE_CRYPTO_AES_CN 	    = 0x00000011;//同上。

    /**
     * setUp に渡すデータハッシュ値計算方式の指定値
     */
    public static final int GENIE_CRYPTO_SHA256	        = 0x00000025;//SHA-256。
    public static final int GENIE_CRYPTO_SHA256_CN 	    = 0x00000026;//同上。

    public static final int GENIE_CRYPTO_SHA384	        = 0x00000027;//SHA-384。
    public static final int GENIE_CRYPTO_SHA384_CN 	    = 0x00000028;//同上。

    public static final int GENIE_CRYPTO_SHA512	        = 0x00000029;//SHA-512。
    public static final int GENIE_CRYPTO_SHA512_CN 	    = 0x0000002A;//同上。

    public static final int GENIE_CRYPTO_MD5		    = 0x00000030;//MD5
    public static final int GENIE_CRYPTO_MD5_CN 	    = 0x00000031;//同上。

    /**
     * 処理正常終了
     */
    public static final int GENIE_CRYPTO_SUCCESS            = 0x00000000;//正常終了。
    /**
     * setControlValue の GENIE_CRYPTO_CTL_ALGTYPE に渡す値
     */
    public static final int GENIE_CRYPTO_TYPE_ENCRYPT       = 0x00000001;//暗号化指定。
    /**
     * Direction selectors, passed as the first byte of the value for CTL_ALGTYPE; the AES device
     * starts in decrypt mode until one of them is set.
     */
    public static final int GENIE_CRYPTO_TYPE_DECRYPT       = 0x00000002;//復号化指定。
    /**
     * setControlValue に渡すパラメータ値の指定値
     */
    public static final int GENIE_CRYPTO_PADDING_ZERO       = 0x00000000;//ゼロパディング。
    /**
     * Padding selectors for CTL_PADDINGTYPE; the AES device starts with ZeroBytePadding.
     */
    public static final int GENIE_CRYPTO_PADDING_PKCS5      = 0x00000001;//PKCS#5。

    /**
     * ECB is the only mode value the AES device accepts for CTL_AESMODE; until it is set, the
     * device uses CBC.
     */
    public static final int GENIE_CRYPTO_AESMODE_ECB        = 0x00000005;//Electronic Code Book モード。
    /**
     * setControlValue に渡すパラメータ種別値の指定値
     */
    public static final int GENIE_CRYPTO_CTL_ALGTYPE        = 0x00000000;//暗号化／復号化指定。値は、 TYPE_ENCRYPT,TYPE_DECRYPTの2種類のみ。
    /**
     * For CTL_ALGTYPE, CTL_PADDINGTYPE and CTL_AESMODE only value[0] is read, so {1} with
     * CTL_PADDINGTYPE selects PKCS5Padding.
     */
    public static final int GENIE_CRYPTO_CTL_PADDINGTYPE    = 0x00000002;//パディング処理方式。値は、PADDING_ZERO,PADDING_PKCS5の2種類のみ。
    /**
     * The value must be exactly AES_BLOCK_SIZE (16) bytes; any other length returns
     * INVALIDARGUMENT.
     */
    public static final int GENIE_CRYPTO_CTL_INITIALVECTOR  = 0x00000003;//初期ベクター。値は16バイトの配列。
    public static final int GENIE_CRYPTO_CTL_AESMODE        = 0x00000005;//AES暗号化モード。値は、AESMODE_ECBのみ。
    /**
     * GenieCrypto オブジェクトメソッド処理エラーコード
     */
    public static final int GENIE_CRYPTO_ERROR_INVALIDARGUMENT      = 0x80000002;//最後に呼び出したメソッドの引数不正エラー。
    /**
     * Every error code has the top bit set, so as a Java int it is negative (0x80000001 is
     * -2147483647), while SUCCESS is 0; setUp treats any value other than SUCCESS as failure.
     */
    public static final int GENIE_CRYPTO_ERROR_NOTINITIALIZED       = 0x80000001;//setUp されていないエラー。
    public static final int GENIE_CRYPTO_ERROR_INVALIDMETHOD        = 0x80000003;//setUp で指定した方式では呼べないメソッド呼び出しエラー。

    /**
     * ICryptoDevice オブジェクトメソッド処理エラーコード
     */
    public static final int GENIE_CRYPTO_ERROR_NOSUCHALGORITHM      = 0x80000010;//指定されたアルゴリズムがない(またはサポートされていない)。 ( java.security.NoSuchAlgorithmException )
    /**
     * These codes map JCE exceptions caught inside the devices, and each caught exception is also
     * logged under TAG.
     */
    public static final int GENIE_CRYPTO_ERROR_NOSUCHPADDING        = 0x80000020;//指定されたパディング手段がない(またはサポートされていない)。 ( javax.crypto.NoSuchPaddingException )
    public static final int GENIE_CRYPTO_ERROR_INVALIDKEY           = 0x80000030;//鍵が不正。 ( java.security.InvalidKeyException )
    public static final int GENIE_CRYPTO_ERROR_INVALIDSIZE          = 0x80000050;//入力データ長が不正。( javax.crypto.IllegalBlockSizeException )
    public static final int GENIE_CRYPTO_ERROR_INVALIDPADDING       = 0x80000060;//パディング有効性エラー。 ( javax.crypto.BadPaddingException )
    public static final int GENIE_CRYPTO_ERROR_SHORTBUFFER          = 0x80000040;//出力データ格納先がデータを全て格納できないサイズである。

    /**
     * Status of the most recent call, written both by the outer methods and, through the enclosing
     * instance, by the devices, so getLastError returns whichever wrote last.
     */
    int lastError = GENIE_CRYPTO_SUCCESS;

    public int getLastError() {
        return lastError;
    }

    /**
     * Holds the device chosen by setUp; it is null before setUp, after an unknown algorithm code
     * and after a failed device setUp, which is what makes the other methods report
     * NOTINITIALIZED.
     */
    ICryptoDevice device;

    /**
     * 目的のアルゴリズムの暗号化(or復号化)機器を実現する。
     * @param		algorithm	暗号化方式(この方式の暗号化機器オブジェクトを生成)。
     * @param		key			暗号化機器に渡す暗号鍵。
     * @retval		0			変換機器オブジェクト生成成功(lastErrorはSUCCESS)。
     * @retval		非0			変換機器オブジェクト生成失敗(lastErrorはエラーコード)。
     */
    public int setUp(int algorithm, byte[] key) {
        int rc = GENIE_CRYPTO_SUCCESS;
        lastError = GENIE_CRYPTO_SUCCESS;
        // Each call replaces the previous device and drops any unfinished concat data or AES
        // settings; an unknown code such as 0x00000003 falls into default and still discards the
        // old device.
        switch (algorithm) {
            case GENIE_CRYPTO_RC4:
                device = new CryptoDeviceRC4(false);
                break;
            case GENIE_CRYPTO_RC4_CN:
                device = new CryptoDeviceRC4(true);
                break;
            case GENIE_CRYPTO_AES:
                device = new CryptoDeviceAES(false);
                break;
            case GENIE_CRYPTO_AES_CN:
                device = new CryptoDeviceAES(true);
                break;
            case GENIE_CRYPTO_SHA256:
                device = new CryptoDeviceSHA256(false);
                break;
            case GENIE_CRYPTO_SHA256_CN:
                device = new CryptoDeviceSHA256(true);
                break;
            case GENIE_CRYPTO_SHA384:
                device = new CryptoDeviceSHA384(false);
                break;
            case GENIE_CRYPTO_SHA384_CN:
                device = new CryptoDeviceSHA384(true);
                break;
            case GENIE_CRYPTO_SHA512:
                device = new CryptoDeviceSHA512(false);
                break;
            case GENIE_CRYPTO_SHA512_CN:
                device = new CryptoDeviceSHA512(true);
                break;
            case GENIE_CRYPTO_MD5:
                device = new CryptoDeviceMD5(false);
                break;
            case GENIE_CRYPTO_MD5_CN:
                device = new CryptoDeviceMD5(true);
                break;
            default:
                device = null;
                rc = GENIE_CRYPTO_ERROR_INVALIDARGUMENT;
        }
        // The device checks the key: RC4 and AES reject a null or empty key with INVALIDARGUMENT,
        // but hash devices ignore it, so setUp(GENIE_CRYPTO_SHA256, null) succeeds.
        if (device != null) {
            rc = device.setUp(key);
            // A device whose setUp failed is not kept, so a later transform reports NOTINITIALIZED
            // instead of using a partly built cipher.
            if (rc != GENIE_CRYPTO_SUCCESS) {
                device = null;
            }
        }
        // Overwrites the value device.setUp stored, so lastError always equals the returned code.
        lastError = rc;
        return rc;
    }

    /**
     * 変換処理
     * @param		inputBuffer		暗号化／復号化またはハッシュ計算する対象データ。
     * @retval		!=null			変換し終わったデータ。
     * @retval		==null			出力データなし(エラー時は lastError にエラーコード)。
     */
    public byte[] transform(byte[] inputBuffer) {
        byte[] rv = null;
        lastError = GENIE_CRYPTO_SUCCESS;
        // Null or empty input is rejected before delegating, so no device receives a zero-length
        // array through this method.
        if (device == null) {
            lastError = GENIE_CRYPTO_ERROR_NOTINITIALIZED;
        } else if (inputBuffer == null || inputBuffer.length == 0) {
            lastError = GENIE_CRYPTO_ERROR_INVALIDARGUMENT;
        } else {
            // The device sets lastError itself. A null result with SUCCESS is normal in concat
            // hash mode, and also when Cipher.update gets too little input to complete a block.
            rv = device.transform(inputBuffer);
        }
        return rv;
    }

    /**
     * 最終変換処理
     * @retval		!=null			変換し終わったデータ。
     * @retval		==null			変換出来ない(lastErrorはエラーコード)。
     */
    public byte[] transformFinal() {
        byte[] rv = null;
        lastError = GENIE_CRYPTO_SUCCESS;
        if (device == null) {
            lastError = GENIE_CRYPTO_ERROR_NOTINITIALIZED;
        } else {
            // RC4 and AES return a result here only in concat mode and report INVALIDMETHOD
            // otherwise; hash devices return the digest of whatever was fed since their last
            // reset.
            rv = device.transformFinal();
        }
        return rv;
    }

    /**
     * 暗号器の設定値を変更する（RC4では何もしない、ハッシュ系では INVALIDMETHOD）<br>
     * @param		parameterId　	パラメータ種別。
     * @param		value			パラメータ種別に従ったパラメータ値。
     * @return						成功時には0、エラー時にはエラーコード<br>
     */
    public int setControlValue(int parameterId, byte[] value) {
        int rc;
        lastError = GENIE_CRYPTO_SUCCESS;
        if (device == null) {
            lastError = GENIE_CRYPTO_ERROR_NOTINITIALIZED;
            rc = lastError;
        } else {
            // RC4 accepts and ignores any setting, hash devices return INVALIDMETHOD, and only AES
            // acts on the value; the device also writes lastError.
            rc = device.setControlValue(parameterId, value);
        }
        return rc;
    }

    /**
     * Contract for one algorithm instance: setUp once with the key, then transform repeatedly and,
     * in concat mode, transformFinal to finish, with each method recording its status in the
     * enclosing lastError.
     */
    interface ICryptoDevice {
        int setUp(byte[] key);
        byte[] transform(byte[] inputBuffer);
        byte[] transformFinal();
        int setControlValue(int parameterId, byte[] value);
    }

    /**
     * RC4 device whose Cipher is created and keyed in setUp, so it is ready for transform as soon
     * as setUp succeeds.
     */
    class CryptoDeviceRC4 implements ICryptoDevice {
        private static final String algorithm = "ARC4";
        private Cipher cipher = null;
        /**
         * True for GENIE_CRYPTO_RC4_CN, where the keystream position carries across transform
         * calls until transformFinal.
         */
        private Boolean concat = false;
        CryptoDeviceRC4(Boolean concat) {
            this.concat = concat;
        }
        public int setUp(byte[] key) {
            int rc = GENIE_CRYPTO_SUCCESS;
            lastError = GENIE_CRYPTO_SUCCESS;
            if (key == null || key.length == 0) {
                lastError = GENIE_CRYPTO_ERROR_INVALIDARGUMENT;
                rc = lastError;
            } else {
                try {
                    cipher = Cipher.getInstance(algorithm);
                    SecretKeySpec secretKey = new SecretKeySpec(key, algorithm);
                    // Decrypt mode serves both directions, because RC4 XORs the data with a
                    // keystream, so encrypting and decrypting with the same key give the same
                    // bytes.
                    cipher.init(Cipher.DECRYPT_MODE, secretKey);
                } catch (NoSuchAlgorithmException e) {
                    rc = GENIE_CRYPTO_ERROR_NOSUCHALGORITHM;
                    Log.e(TAG, e.getMessage(), e);
                } catch (NoSuchPaddingException e) {
                    rc = GENIE_CRYPTO_ERROR_NOSUCHPADDING;
                    Log.e(TAG, e.getMessage(), e);
                } catch (InvalidKeyException e) {
                    rc = GENIE_CRYPTO_ERROR_INVALIDKEY;
                    Log.e(TAG, e.getMessage(), e);
                }
                lastError = rc;
            }
            return rc;
        }
        public byte[] transform(byte[] inputBuffer) {
            byte[] outputBuffer = null;
            lastError = GENIE_CRYPTO_SUCCESS;
            if (cipher == null) {
                lastError = GENIE_CRYPTO_ERROR_NOTINITIALIZED;
            } else {
                try {
                    // update continues the keystream from earlier calls, while doFinal resets the
                    // Cipher to its keyed start; so in non-concat mode, transforming {a} and then
                    // {b} uses the first keystream byte both times.
                    if (concat) {
                        outputBuffer = cipher.update(inputBuffer);
                    } else {
                        outputBuffer = cipher.doFinal(inputBuffer);
                    }
                } catch (IllegalStateException e) {
                    lastError = GENIE_CRYPTO_ERROR_NOTINITIALIZED;
                    Log.e(TAG, e.getMessage(), e);
                } catch (IllegalBlockSizeException e) {
                    lastError = GENIE_CRYPTO_ERROR_INVALIDSIZE;
                    Log.e(TAG, e.getMessage(), e);
                } catch (BadPaddingException e) {
                    lastError = GENIE_CRYPTO_ERROR_INVALIDPADDING;
                    Log.e(TAG, e.getMessage(), e);
                }
            }
            return outputBuffer;
        }
        public byte[] transformFinal() {
            byte[] outputBuffer = null;
            lastError = GENIE_CRYPTO_SUCCESS;
            // Only concat mode leaves pending state to finish, because in non-concat mode each
            // transform already called doFinal.
            if (!concat) {
                lastError = GENIE_CRYPTO_ERROR_INVALIDMETHOD;
            } else if (cipher == null) {
                lastError = GENIE_CRYPTO_ERROR_NOTINITIALIZED;
            } else {
                try {
                    outputBuffer = cipher.doFinal();
                } catch (IllegalBlockSizeException e) {
                    lastError = GENIE_CRYPTO_ERROR_INVALIDSIZE;
                    Log.e(TAG, e.getMessage(), e);
                } catch (BadPaddingException e) {
                    lastError = GENIE_CRYPTO_ERROR_INVALIDPADDING;
                    Log.e(TAG, e.getMessage(), e);
                }
            }
            return outputBuffer;
        }
        public int setControlValue(int parameterId, byte[] value) {
            // Every parameter is accepted and ignored, so the AES-only settings have no effect
            // here and still return SUCCESS.
            lastError = GENIE_CRYPTO_SUCCESS;
            // 何も処理しない
            return lastError;
        }
    }

    /**
     * AES device that builds its Cipher lazily: setUp only stores the key, setControlValue changes
     * the direction, padding, mode or IV and clears running, and the next transform rebuilds and
     * initialises the Cipher from the current settings.
     */
    class CryptoDeviceAES implements ICryptoDevice {
        private static final String algorithm = "AES";
        private Cipher cipher = null;
        private Boolean concat = false;
        /**
         * Until setControlValue changes them, the defaults give AES/CBC/ZeroBytePadding in decrypt
         * mode.
         */
        private int opmode = Cipher.DECRYPT_MODE;
        private String strMode = "CBC";
        private String strPadding = "ZeroBytePadding";
        /**
         * Set by setUp and non-null afterwards, which setControlValue uses to tell whether setUp
         * ran.
         */
        private byte[] key = null;
        /**
         * The IV used for every non-ECB init; AES_BLOCK_SIZE is declared below but is a
         * compile-time constant, so this array already has 16 bytes.
         */
        private byte[] initialVector = new byte[AES_BLOCK_SIZE];
        /**
         * False until a Cipher exists for the current settings; each setControlValue clears it so
         * that the next transform rebuilds the Cipher.
         */
        private Boolean running = false;
        private static final int AES_BLOCK_SIZE = 16;
        CryptoDeviceAES(Boolean concat) {
            this.concat = concat;
        }
        public int setUp(byte[] key) {
            int rc = GENIE_CRYPTO_SUCCESS;
            lastError = GENIE_CRYPTO_SUCCESS;
            if (key == null || key.length == 0) {
                lastError = GENIE_CRYPTO_ERROR_INVALIDARGUMENT;
                rc = lastError;
            } else {
                // The key is only wrapped in a SecretKeySpec when the Cipher is built, so a
                // 10-byte key passes setUp and fails with INVALIDKEY on the first transform.
                this.key = key;
                lastError = rc;
            }
            return rc;
        }
        public byte[] transform(byte[] inputBuffer) {
            byte[] outputBuffer = null;
            lastError = GENIE_CRYPTO_SUCCESS;
            try {
                if (!running) {
                    // 設定変更後の初回呼び出しで Cipher を生成し直す
                    cipher = Cipher.getInstance(String.format("%s/%s/%s", algorithm, strMode, strPadding));
                    Log.v(TAG, String.format("Cipher.getInstance(%s/%s/%s)", algorithm, strMode, strPadding));
                    SecretKeySpec secretKey = new SecretKeySpec(key, algorithm);
                    // ECB takes no IV, so the Cipher is initialised without one; CBC needs the
                    // IvParameterSpec.
                    if ("ECB".equals(strMode)) {
                        cipher.init(opmode, secretKey);
                    } else {
                        IvParameterSpec ivParam = new IvParameterSpec(initialVector);
                        cipher.init(opmode, secretKey, ivParam);
                    }
                    // Set only after init succeeds, so a failed build leaves running false and the
                    // next call tries again.
                    running = true;
                }
                // In concat mode, update keeps the CBC chaining and any partial block for the next
                // call. Otherwise doFinal pads and finishes, so 20 bytes encrypted with
                // PKCS5Padding give 32, and then resets the Cipher to reuse the same key and IV.
                if (concat) {
                    outputBuffer = cipher.update(inputBuffer);
                } else {
                    outputBuffer = cipher.doFinal(inputBuffer);
                }
            } catch (IllegalStateException e) {
                lastError = GENIE_CRYPTO_ERROR_NOTINITIALIZED;
                Log.e(TAG, e.getMessage(), e);
            } catch (IllegalBlockSizeException e) {
                lastError = GENIE_CRYPTO_ERROR_INVALIDSIZE;
                Log.e(TAG, e.getMessage(), e);
            } catch (BadPaddingException e) {
                lastError = GENIE_CRYPTO_ERROR_INVALIDPADDING;
                Log.e(TAG, e.getMessage(), e);
            } catch (InvalidKeyException e) {
                // InvalidKeyException covers AES key lengths other than 16, 24 or 32 bytes.
                lastError = GENIE_CRYPTO_ERROR_INVALIDKEY;
                Log.e(TAG, e.getMessage(), e);
            } catch (InvalidAlgorithmParameterException e) {
                // An algorithm parameter the Cipher rejects, such as an IV it cannot use, is
                // reported as INVALIDARGUMENT.
                lastError = GENIE_CRYPTO_ERROR_INVALIDARGUMENT;
                Log.e(TAG, e.getMessage(), e);
            } catch (NoSuchAlgorithmException e) {
                lastError = GENIE_CRYPTO_ERROR_NOSUCHALGORITHM;
                Log.e(TAG, e.getMessage(), e);
            } catch (NoSuchPaddingException e) {
                lastError = GENIE_CRYPTO_ERROR_NOSUCHPADDING;
                Log.e(TAG, e.getMessage(), e);
            }
            return outputBuffer;
        }
        public byte[] transformFinal() {
            byte[] outputBuffer = null;
            lastError = GENIE_CRYPTO_SUCCESS;
            // cipher stays null until the first transform builds it, so calling transformFinal
            // straight after setUp reports NOTINITIALIZED even though a key is set.
            if (cipher == null) {
                lastError = GENIE_CRYPTO_ERROR_NOTINITIALIZED;
            } else if (!concat) {
                lastError = GENIE_CRYPTO_ERROR_INVALIDMETHOD;
            } else {
                try {
                    // Uses the Cipher as last built, so settings changed since then take effect
                    // only at the next transform; after doFinal the Cipher returns to its init
                    // state while running stays true.
                    outputBuffer = cipher.doFinal();
                } catch (IllegalBlockSizeException e) {
                    lastError = GENIE_CRYPTO_ERROR_INVALIDSIZE;
                    Log.e(TAG, e.getMessage(), e);
                } catch (BadPaddingException e) {
                    lastError = GENIE_CRYPTO_ERROR_INVALIDPADDING;
                    Log.e(TAG, e.getMessage(), e);
                }
            }
            return outputBuffer;
        }
        public int setControlValue(int parameterId, byte[] value) {
            int rc = GENIE_CRYPTO_SUCCESS;
            lastError = GENIE_CRYPTO_SUCCESS;
            // key is non-null only after a successful setUp, so this check tells whether setUp
            // ran.
            if (key == null) {
                lastError = GENIE_CRYPTO_ERROR_NOTINITIALIZED;
                rc = lastError;
            } else if (value == null || value.length == 0) {
                lastError = GENIE_CRYPTO_ERROR_INVALIDARGUMENT;
                rc = lastError;
            } else {
                // 設定はただし、Cipher.getInstance時にしか通用しない
                running = false;
                // An unrecognised parameterId matches no case and leaves rc at SUCCESS.
                switch (parameterId) {
                    case GenieCrypto.GENIE_CRYPTO_CTL_ALGTYPE:
                        // The first byte is compared with the int constants, so {2} selects
                        // Cipher.DECRYPT_MODE and {3} gives INVALIDARGUMENT.
                        switch (value[0]) {
                            case GenieCrypto.GENIE_CRYPTO_TYPE_ENCRYPT:
                                opmode = Cipher.ENCRYPT_MODE;
                                break;
                            case GenieCrypto.GENIE_CRYPTO_TYPE_DECRYPT:
                                opmode = Cipher.DECRYPT_MODE;
                                break;
                            default:
                                rc = GenieCrypto.GENIE_CRYPTO_ERROR_INVALIDARGUMENT;
                        }
                        break;
                    case GenieCrypto.GENIE_CRYPTO_CTL_PADDINGTYPE:
                        switch (value[0]) {
                            case GenieCrypto.GENIE_CRYPTO_PADDING_ZERO:
                                strPadding = "ZeroBytePadding";
                                break;
                            case GenieCrypto.GENIE_CRYPTO_PADDING_PKCS5:
                                strPadding = "PKCS5Padding";
                                break;
                            default:
                                rc = GenieCrypto.GENIE_CRYPTO_ERROR_INVALIDARGUMENT;
                        }
                        break;
                    case GenieCrypto.GENIE_CRYPTO_CTL_INITIALVECTOR:
                        if (value.length != AES_BLOCK_SIZE) {
                            rc = GenieCrypto.GENIE_CRYPTO_ERROR_INVALIDARGUMENT;
                        } else {
                            // The caller's array is stored without a copy, so changes to it before
                            // the next transform change the IV that is used.
                            initialVector = value;
                        }
                        break;
                    case GenieCrypto.GENIE_CRYPTO_CTL_AESMODE:
                        // ECB is the only accepted mode and no value selects CBC again, so going
                        // back to CBC needs a new setUp, which creates a fresh device.
                        switch (value[0]) {
                            case GenieCrypto.GENIE_CRYPTO_AESMODE_ECB:
                                strMode = "ECB";
                                break;
                            default:
                                rc = GenieCrypto.GENIE_CRYPTO_ERROR_INVALIDARGUMENT;
                        }
                        break;
                }
                // rc and lastError are equal on every path that reaches this line.
                lastError = rc;
            }
            return rc;
        }
    }

    /**
     * Shared device for the digest algorithms; each subclass only supplies the MessageDigest name
     * through getAlgorithm, which setUp calls once.
     */
    abstract class CryptoDeviceHash implements ICryptoDevice {
        private MessageDigest md = null;
        private Boolean concat = false;
        CryptoDeviceHash(Boolean concat) {
            this.concat = concat;
        }
        protected abstract String getAlgorithm();
        /**
         * The key argument is ignored, and the only possible failure is a platform without the
         * named algorithm.
         */
        public int setUp(byte[] key) {
            int rc = GENIE_CRYPTO_SUCCESS;
            lastError = GENIE_CRYPTO_SUCCESS;
            try {
                md = MessageDigest.getInstance(getAlgorithm());
            } catch (NoSuchAlgorithmException e) {
                rc = GENIE_CRYPTO_ERROR_NOSUCHALGORITHM;
                Log.e(TAG, e.getMessage(), e);
            }
            lastError = rc;
            return rc;
        }
        public byte[] transform(byte[] inputBuffer) {
            byte[] outputBuffer = null;
            lastError = GENIE_CRYPTO_SUCCESS;
            // md is set whenever setUp succeeded, because GenieCrypto drops any device whose setUp
            // failed.
            if (md == null) {
                lastError = GENIE_CRYPTO_ERROR_NOTINITIALIZED;
            } else if (concat) {
                md.update(inputBuffer);
            } else {
                outputBuffer = md.digest(inputBuffer);
            }
            return outputBuffer;
        }
        public byte[] transformFinal() {
            lastError = GENIE_CRYPTO_SUCCESS;
            // Returns the hash of everything fed since the last reset and resets md; in non-concat
            // mode this is the hash of empty input, because each transform already reset it.
            return md.digest();
        }
        public int setControlValue(int parameterId, byte[] value) {
            // Hash devices accept no settings, whatever the parameterId.
            return (lastError = GenieCrypto.GENIE_CRYPTO_ERROR_INVALIDMETHOD);
        }
    }

    /**
     * The four digest subclasses differ only in the name they pass to MessageDigest.getInstance.
     */
    class CryptoDeviceMD5 extends CryptoDeviceHash {
        CryptoDeviceMD5(Boolean concat) {
            super(concat);
        }
        protected String getAlgorithm() {
            return "MD5";
        }
    }

    class CryptoDeviceSHA256 extends CryptoDeviceHash {
        CryptoDeviceSHA256(Boolean concat) {
            super(concat);
        }
        protected String getAlgorithm() {
            return "SHA-256";
        }
    }

    class CryptoDeviceSHA384 extends CryptoDeviceHash {
        CryptoDeviceSHA384(Boolean concat) {
            super(concat);
        }
        protected String getAlgorithm() {
            return "SHA-384";
        }
    }

    class CryptoDeviceSHA512 extends CryptoDeviceHash {
        CryptoDeviceSHA512(Boolean concat) {
            super(concat);
        }
        protected String getAlgorithm() {
            return "SHA-512";
        }
    }
}
