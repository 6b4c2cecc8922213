/*
 * Opens a session to a printer, requests its PRINT and DEVICE capability and configuration
 * replies, and keeps the raw reply text for later reading through the getters. connect performs
 * the four requests in a fixed order over one session and stops at the first that yields null.
 * Each private fetch writes a command, then polls the session with a timeout until a reply with
 * the expected operation ID is parsed. One receive buffer and one command maker are shared by all
 * fetches, so calls on one instance have to run one after another.
 */
package jp.co.fenrovex.android.print.ij.search.probe;

import jp.co.fenrovex.android.print.ij.util.AppLogger;
import jp.co.fenrovex.android.print.ij.util.IntervalTimer;
import jp.co.fenrovex.android.print.ij.util.ByteUtil;
import jp.co.fenrovex.android.print.ij.search.PrinterSession;
import jp.co.fenrovex.android.print.ij.search.SearchConstants.RequestType;
import jp.co.fenrovex.android.print.ij.clss.CLSSCapabilityResponsePrint;
import jp.co.fenrovex.android.print.ij.clss.CLSSMakeCommand;
import jp.co.fenrovex.android.print.ij.clss.CLSSResponseInfo;
import jp.co.fenrovex.android.print.ij.clss.CLSS_Exception;

/**
 * 検索後の確認処理クラス(Capability, Configuration).
 *
 *
 */
public class PrinterProbe {
    private PrinterSession session = new PrinterSession();
    /**
     * Each read fills this buffer from the start and is decoded and parsed on its own; text from
     * earlier reads is not joined to later ones.
     */
    private byte[] receiveBuffer = new byte[16448];

    /**
     * These four fields are written only by connect and are not cleared at its start. When a step
     * fails, that field becomes null, and the fields of later steps keep whatever they held
     * before.
     */
    private String printCapability = null;
    private String deviceCapability = null;
    private String printConfiguration = null;
    private String deviceConfiguration = null;
    private CLSSMakeCommand commandMaker = new CLSSMakeCommand();

    /** コンストラクタ */
    public PrinterProbe() {
    }

    /** 接続＆情報確認
     * @param ipaddr
     * @return true=成功 / false=失敗
     */
    public boolean connect(String ipaddr) {
        boolean ret_sts = false;

        /* 接続できた場合のみ取得と切断を行う */
        if (ipaddr != null
                && session.connectDefault(ipaddr, false) == 0) {
            // The order is PRINT capability, PRINT configuration, DEVICE capability, DEVICE
            // configuration. true is returned only when all four are non-null.
            do {
                /**
                 * fetch PRINT capability
                 */
                this.printCapability = fetchCapability(
                        RequestType.PRINT);
                if (this.printCapability == null) {
                    break;
                }

                /**
                 * fetch PRINT configuration
                 */
                this.printConfiguration = fetchConfiguration(
                        RequestType.PRINT);
                if (this.printConfiguration == null) {
                    break;
                }

                /**
                 * fetch DEVICE capability
                 */
                this.deviceCapability = fetchCapability(
                        RequestType.DEVICE);
                if (this.deviceCapability == null) {
                    break;
                }

                /**
                 * fetch DEVICE configuration
                 */
                this.deviceConfiguration = fetchConfiguration(
                        RequestType.DEVICE);
                if (this.deviceConfiguration == null) {
                    break;
                }

                /** OK sign */
                ret_sts = true;
                break;
            } while (false);

            // Disconnect runs after any successful connect, whether or not the fetches succeeded;
            // a failed connect skips it.
            session.disconnect();
        }
        return ret_sts;
    }

    /** Capability取得
     * @param type_tag
     * @return Capability文字列
     */
    public String getCapability(RequestType type_tag) {
        // Any type other than DEVICE, including null, selects the PRINT value.
        if (type_tag == RequestType.DEVICE) {
            return this.deviceCapability;
        } else {
            return this.printCapability;
        }
    }

    /** Configuration取得
     * @param type_tag
     * @return Configuration文字列
     */
    public String getConfiguration(RequestType type_tag) {
        if (type_tag == RequestType.DEVICE) {
            return this.deviceConfiguration;
        } else {
            return this.printConfiguration;
        }
    }

    /** Capability取得
     * @param type_tag
     * @return Capability文字列
     */
    private String fetchCapability(RequestType type_tag) {
        String str_retsult = null;
        String strtmp = null;
        try {
            byte[] ivec_buf;

            /* send header(CAPABILITY) */
            if (type_tag == RequestType.DEVICE) {
                // The command maker builds the request for the chosen service. Its text is sent as
                // bytes in the platform default charset.
                ivec_buf = commandMaker.getGetCapability(
                        1).getBytes();
            } else {
                ivec_buf = commandMaker.getGetCapability(
                        0).getBytes();
            }
            // A short write counts as failure: the thrown Exception is caught below and logged,
            // and null is returned.
            int ret = session.write(ivec_buf, 0, ivec_buf.length);
            if (ret < ivec_buf.length) {
                throw new Exception();
            }

            /* wait header(CAPABILITY) */
            IntervalTimer timeout = new IntervalTimer();
            CLSSResponseInfo info;
            while (true) {
                // This is checked before each read, so polling ends once the timer expires even if
                // the printer keeps sending other replies. A read of zero or fewer bytes also
                // aborts.
                if (timeout.checkExpired()) {
                    throw new Exception();
                }
                ByteUtil.sleepShortly();

                int ilen = session.read(receiveBuffer, receiveBuffer.length);
                if (1 > ilen) {
                    throw new Exception();
                }
                strtmp = new String(receiveBuffer, 0, ilen,
                        "UTF-8");
                try {
                    info = new CLSSResponseInfo(strtmp);
                } catch (CLSS_Exception e1) {
                    AppLogger.error(e1.toString());
                    throw new Exception();
                }
                // Replies with any other operationID are skipped and the loop reads again. The
                // kept strtmp is the last reply read.
                if (info.operationID == 2) {
                    break;
                }
            }

            /* PRINTサービスのみ出力フォーマットを確認 */
            if (info.serviceType == 0) {
                // The choice uses serviceType from the reply, not type_tag.
                CLSSCapabilityResponsePrint cap = null;
                /* CLSS check */
                try {
                    cap = new CLSSCapabilityResponsePrint(strtmp);
                } catch (CLSS_Exception e) {
                    AppLogger.error(e.toString());
                    throw new Exception();
                }
                /* support format type (JPG / JPG_PAGE) */
                if ((cap.jpeg)
                        || (cap.jpegpage)) {
                    // A PRINT capability is kept only if it reports JPEG or JPEG page output. One
                    // with neither, or whose native parse left both flags false, yields null.
                    str_retsult = strtmp;
                }
                /* CLSS check end */
            } else {
                str_retsult = strtmp;
            }
        } catch (Exception e) {
            AppLogger.error(e.toString());
        }
        return str_retsult;
    }

    /** Configuration取得
     * @param type_tag
     * @return Configuration文字列
     */
    private String fetchConfiguration(RequestType type_tag) {
        String str_retsult = null;
        try {
            byte[] ivec_buf;

            /* send header(CONFIGURATION) */
            if (type_tag == RequestType.DEVICE) {
                ivec_buf = commandMaker.getGetConfiguration(
                        1).getBytes();
            } else {
                ivec_buf = commandMaker.getGetConfiguration(
                        0).getBytes();
            }
            int ret = session.write(ivec_buf, 0, ivec_buf.length);
            if (ret < ivec_buf.length) {
                throw new Exception();
            }

            /* wait header(CONFIGURATION) */
            IntervalTimer timeout = new IntervalTimer();
            String strtmp = null;
            while (true) {
                if (timeout.checkExpired()) {
                    throw new Exception();
                }
                ByteUtil.sleepShortly();

                int ilen = session.read(receiveBuffer, receiveBuffer.length);
                if (1 > ilen) {
                    throw new Exception();
                }
                strtmp = new String(receiveBuffer, 0, ilen,
                        "UTF-8");
                CLSSResponseInfo info;
                try {
                    info = new CLSSResponseInfo(strtmp);
                } catch (CLSS_Exception e1) {
                    AppLogger.error(e1.toString());
                    throw new Exception();
                }
                // Unlike fetchCapability, the reply is accepted as soon as its operationID is 4,
                // with no further parsing of its content.
                if (info.operationID == 4) {
                    break;
                }
            }

            str_retsult = strtmp;
        } catch (Exception e) {
            AppLogger.error(e.toString());
        }
        // Any exception is logged and leads here, returning null.
        return str_retsult;
    }
}
