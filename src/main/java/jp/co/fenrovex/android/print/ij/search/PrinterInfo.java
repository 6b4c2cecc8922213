/*
 * Holds one printer's identity (IPv4 address, MAC address and device ID string) along with the
 * capability and configuration XML replies from its print and device services. It parses those
 * replies into response objects that decide which paper size, media, border, colour and duplex
 * choices are allowed. The five current settings are taken from the configuration reply in
 * applyConfiguration, corrected against the capability reply with the resolve methods, and turned
 * into OptionList menus in which 0-based name-array indexes map to 1-based IDs. State is restored
 * from a Parcel or from SharedPreferences: identity and capabilities live in one file, and
 * settings live in a separate file per target (0 for images, any other value for documents).
 * Capabilities and configurations must both be set before applyConfiguration or loadResponseFields
 * can succeed, and 65535 marks an unset or failed value throughout.
 */
package jp.co.fenrovex.android.print.ij.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jp.co.fenrovex.android.print.ij.clss.CLSSCapabilityResponseDevice;
import jp.co.fenrovex.android.print.ij.clss.CLSSCapabilityResponsePrint;
import jp.co.fenrovex.android.print.ij.clss.CLSSConfigurationResponse;
import jp.co.fenrovex.android.print.ij.clss.CLSSPrintSettings;
import jp.co.fenrovex.android.print.ij.clss.CLSS_Exception;
import jp.co.fenrovex.android.print.ij.clss.struct.MediaInfo;
import jp.co.fenrovex.android.print.ij.clss.struct.PaperSizeInfo;
import jp.co.fenrovex.android.print.ij.model.PrintSettingsParcel;
import jp.co.fenrovex.android.print.ij.service.PrintOptions;
import jp.co.fenrovex.android.print.ij.util.AppLogger;
import jp.co.fenrovex.android.print.ij.util.ByteUtil;

/**
 * プリンタ情報をまとめて保持するクラス。
 */
public class PrinterInfo implements Parcelable {

	// - OptionList構造体のtypeに格納される
	// - getSelectableIds()の引数typeに指定する
	// - createOptionList()の引数typeに指定する
	public static final int TYPE_PAPER_SIZE = 0;				// 用紙サイズ
	public static final int TYPE_MEDIA = 1;						// メディアタイプ
	public static final int TYPE_BORDER = 2;					// ボーダレス
	public static final int TYPE_COLOR = 3;						// インク
	public static final int TYPE_DUPLEX = 4;					// 両面印刷

	// ストアードプリファレンス名とキー
	private static final String PREFS_NAME = "printerv3";		// ストアード・プリファレンス名
	/**
	 * Keys for the file named by PREFS_NAME, which saveToPrefs, loadFromPrefs and saveIpv4 use for
	 * identity, capability XML and device-reply values; the configuration XML has no key here and
	 * so is never stored.
	 */
	private static final String KEY_IPV4 = "ipv4";				// キー
	private static final String KEY_MAC = "mac";
	private static final String KEY_DEVID = "devid";
	private static final String KEY_CAP_PRINT = "cap_print";
	private static final String KEY_CAP_DEVICE = "cap_device";

	// ストアードプリファレンス Key name
	private static final String PREFS_SETTING_DOC = "printer_setting_doc";			// 文書印刷設定情報の保存キー
	/**
	 * The settings keys below go into one of these two files, picked by target: any non-zero
	 * target uses PREFS_SETTING_DOC and 0 uses PREFS_SETTING_IMG, so document and image settings
	 * are kept apart.
	 */
	private static final String PREFS_SETTING_IMG = "printer_setting_img";			// 画像印刷設定情報の保存キー
	private static final String KEY_PAPERSIZE = "papersize";						// 用紙サイズのキー
	private static final String KEY_MEDIA = "media";								// メディアタイプのキー
	private static final String KEY_BORDER = "border";								// ボーダレスのキー
	private static final String KEY_COLOR = "color";								// カラーモードのキー
	private static final String KEY_DUPLEX = "duplex";								// 両面印刷のキー
	private static final String KEY_REMOTE_UI = "remote_ui";						// CLSSCapabilityResponseDevice::flg_remote_ui
	private static final String KEY_PDR_ID = "pdrID";								// CLSSCapabilityResponseDevice::pdrID
	private static final String KEY_HRI_ID = "hriID";								// CLSSCapabilityResponseDevice::hriID
	private static final String KEY_PLI_AGREEMENT = "pli_agreement";				// 利用規約同意判定用
	private static final String KEY_FORMAT = "format";								// 印刷データフォーマット

	/**
	 * Rebuilds instances through the Parcel constructor, which also parses the stored XML strings
	 * again.
	 */
	public static final Parcelable.Creator<PrinterInfo> CREATOR = new Parcelable.Creator<PrinterInfo>() {
		@Override	
		public PrinterInfo createFromParcel(Parcel in) {
			return new PrinterInfo(in);
		}

		@Override	
		public PrinterInfo[] newArray(int size) {
			return new PrinterInfo[size];
		}
	};

	/**
	 * Identity values; isComplete and saveToPrefs require all three, together with both capability
	 * strings, to be non-null.
	 */
	private String ipv4Address = null;
	private String macAddress = null;
	private String deviceId = null;

	/**
	 * Raw XML kept next to the parsed responses, because only these strings go into the Parcel and
	 * the preferences; the response objects are rebuilt from them.
	 */
	private String printCapString = null;							// 機能レスポンス(PrintService)
	private String printConfigString = null;						// 構成レスポンス(PrintService)
	private String deviceCapString = null;							// 機能レスポンス(DeviceService)
	private String deviceConfigString = null;						// 構成レスポンス(DeviceService)


	// 現在の構成値
	private int papersize = 65535;
	/**
	 * Current settings hold 1-based IDs, or 65535 when unset; getSetting, createPrintSettings and
	 * the preference methods read them, and applyConfiguration fills them from the configuration
	 * reply.
	 */
	private int media = 65535;
	private int border = 65535;
	private int color = 65535;
	private int duplex = 65535;
	private int reserved = 0;

	// 内部特殊フラグ
	private boolean[] remoteUiFlag = new boolean[1];				// リモートUI有効フラグ
	private String pdrId = null;									// PDR情報
	private String hriId = null;									// HRI情報
	/**
	 * Set to 3 or 2 by loadResponseFields from the capability reply, and read back with a default
	 * of 2 in loadFromPrefs.
	 */
	private int format = 65535;									// 印刷データフォーマット

	// レスポンスオブジェクト
	private CLSSCapabilityResponsePrint printCapResponse = null;	// 機能レスポンス(PrintService)
	/**
	 * Null until the matching set or parse call succeeds; while printCapResponse is null,
	 * getSelectableIds and createOptionList return null and the resolve methods throw.
	 */
	private CLSSCapabilityResponseDevice deviceCapResponse = null;	// 機能レスポンス(DeviceService)
	private CLSSConfigurationResponse printConfigResponse = null;	// 構成レスポンス(PrintService)
	private CLSSConfigurationResponse deviceConfigResponse = null;	// 構成レスポンス(DeviceService)

	// 利用規約同意フラグ
	private int pliAgreement = 65535;

	// Parcel化の読み書きの順番は以下と同順とすること
	/**
	 * 空のプリンタ情報を生成する。
	 */
	public PrinterInfo() {
		super();
		reset();
	}

	/**
	 * {@link Parcel}化されたインスタンスからの復元時に呼び出される。
	 * @param in 復元対象のParcelデータ
	 */
	public PrinterInfo(Parcel in) {
		super();
		// Reads fields in exactly the order writeToParcel writes them; any difference in order or
		// type shifts every later value.
		ipv4Address = in.readString();
		macAddress = in.readString();
		deviceId = in.readString();
		printCapString = in.readString();
		printConfigString = in.readString();
		deviceCapString = in.readString();
		deviceConfigString = in.readString();
		papersize = in.readInt();
		media = in.readInt();
		border = in.readInt();
		color = in.readInt();
		duplex = in.readInt();
		reserved = in.readInt();
		// Fills the existing one-element array in place; Parcel requires the written array length
		// to match, which holds because both sides use remoteUiFlag.
		in.readBooleanArray(remoteUiFlag);
		pdrId = in.readString();
		hriId = in.readString();
		pliAgreement = in.readInt();
		format = in.readInt();
		// The response objects are not in the Parcel, so they are rebuilt here; if either string
		// of a pair is null, both responses of that pair stay null.
		setCapabilities(printCapString, deviceCapString);
		setConfigurations(printConfigString, deviceConfigString);
	}

	// IParcelable -------------------------------------------------------------
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/** 
	 * {@inheritDoc} 
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {

		// Writes only identity, raw XML strings and scalar values; the parsed responses are
		// derived again when reading.
		out.writeString(ipv4Address);
		out.writeString(macAddress);
		out.writeString(deviceId);
		out.writeString(printCapString);
		out.writeString(printConfigString);
		out.writeString(deviceCapString);
		out.writeString(deviceConfigString);
		out.writeInt(papersize);
		out.writeInt(media);
		out.writeInt(border);
		out.writeInt(color);
		out.writeInt(duplex);
		out.writeInt(reserved);
		out.writeBooleanArray(remoteUiFlag);
		out.writeString(pdrId);
		out.writeString(hriId);
		out.writeInt(pliAgreement);
		out.writeInt(format);
	}

	/**
	 * Returns every field to its empty state: null strings and responses, 65535 for each setting,
	 * pliAgreement and format, reserved 0 and the remote UI flag false.
	 */
	private void reset() {
		ipv4Address = null;
		macAddress = null;
		deviceId = null;
		printCapString = null;
		printConfigString = null;
		deviceCapString = null;
		deviceConfigString = null;
		papersize = 65535;
		media = 65535;
		border = 65535;
		color = 65535;
		duplex = 65535;
		reserved = 0;
		remoteUiFlag[0] = false;
		pdrId = null;
		hriId = null;
		pliAgreement = 65535;
		format = 65535;

		printCapResponse = null;
		deviceCapResponse = null;
		printConfigResponse = null;
		deviceConfigResponse = null;
	}

	/**
	 * ipv4アドレスをbyte配列からフォーマット
	 * @param id フォーマットするipv4アドレス
	 * @return 成功したら生成した文字列、失敗したらnull
	 */
	public String formatIpv4(byte[] id) {
		// Only a non-null four-byte array is accepted; then the dotted text replaces ipv4Address
		// and is returned, otherwise the field keeps its value and null is returned.
		String ret = null;
		if ( null != id && id.length == 4 ) {
			ipv4Address = ""
						+ ByteUtil.unsignedByte(id[0]) + "."
						+ ByteUtil.unsignedByte(id[1]) + "."
						+ ByteUtil.unsignedByte(id[2]) + "."
						+ ByteUtil.unsignedByte(id[3]);
			ret = ipv4Address;
		}
		return ret;
	}

	/**
	 * ipv4アドレスを設定
	 * @param id 設定するipv4アドレス
	 * @return 設定したらtrue、nullの場合はfalse
	 */
	public boolean setIpv4(String id) { 
		boolean ret = false;
		// A null argument leaves ipv4Address unchanged and reports false.
		if( null == id) {
			ret = false;
		} else {
			ipv4Address = id;
			ret = true;
		}
		return ret;
	}

	/**
	 * macアドレスを設定
	 * @param id 設定するmacアドレス
	 * @return 設定したらtrue、nullの場合はfalse
	 */
	public boolean setMac(String id) {
		boolean ret = false;
		if( null == id) {
			ret = false;
		} else {
			macAddress = id;
			ret = true;
		}
		return ret;
	}

	/**
	 * macアドレスを取得
	 * @return 正常時はmacアドレス文字列、異常時はnull
	 */
	public String getMac() {
		return macAddress;
	}

	/**
	 * Mac アドレスを byte 配列で取得
	 * @return 正常時は Mac アドレスのバイト配列、異常時はnull
	 */
	public byte[] getMacBytes() {
		byte[] macbin = null;

		// Expects six colon-separated hex parts, the form formatMac builds; any other count gives
		// null, and a part that is not hex makes Integer.parseInt throw, which is not caught here.
		if ( macAddress != null ) {
			String[] params = macAddress.split(":");
			macbin = new byte[6];

			if ( params.length != 6 ) {
				macbin = null;
			} else {
				for(int i = 0; i < params.length; i++) {
					// The cast keeps only the low eight bits of the parsed value, so a part ff
					// becomes the byte -1.
					macbin[i] = (byte)Integer.parseInt(params[i], 16);
				}
			}
		}
		return macbin;
	}

	/**
	 * ipアドレスを取得
	 * @return ipアドレス
	 */
	public String getIpv4() { return ipv4Address; }

	/**
	 * macアドレスをフォーマットし、文字列で返す
	 * @param id フォーマットするmacアドレス
	 * @return 成功したら生成した文字列、失敗したらnull
	 */
	public String formatMac(byte[] id) {
		String ret = null;
		// Only a non-null six-byte array is accepted; each byte goes through ByteUtil.toHexByte
		// and the parts are joined with colons. On other input the field keeps its value and null
		// is returned.
		if ( null != id && id.length == 6 ) {
			macAddress = ""
						+ ByteUtil.toHexByte(id[0]) + ":"
						+ ByteUtil.toHexByte(id[1]) + ":"
						+ ByteUtil.toHexByte(id[2]) + ":"
						+ ByteUtil.toHexByte(id[3]) + ":"
						+ ByteUtil.toHexByte(id[4]) + ":"
						+ ByteUtil.toHexByte(id[5]);
			ret = macAddress;
		}
		return ret;
	}

	/**
	 * devidを設定
	 * @param id 設定するdevid
	 * @return 設定したらtrue
	 */
	public boolean setDevid(String id) {
		boolean ret = false;
		// The device ID is stored only if its MFG field and its CMD field each list the given
		// value; for example a CMD field of A,IVEC passes the CMD check because one
		// comma-separated item equals IVEC. A rejected ID leaves deviceId unchanged.
		if ( null != id && containsDevidField(id, "MFG", "Canon") && containsDevidField(id, "CMD", "IVEC") ){
			deviceId = id;
			ret = true;
		}
		return ret;
	}

	/**
	 * devidを取得
	 * @return devid文字列
	 */
	public String getDevid() { return deviceId; }

	/**
	 * capabilitiesを、それぞれXMLで設定する
	 * @param print PrintServiceのcapabilityレスポンスXML文字列
	 * @param device DeviceServiceのcapabilityレスポンスXML文字列
	 * @return 解析に成功したらtrue
	 */
	public boolean setCapabilities(String print, String device) {
		boolean ret = false;
		// データの双方が揃っていなければ解析しない。
		printCapResponse = null;
		deviceCapResponse = null;
		// Both responses are cleared before the null check, so a call with a missing string drops
		// any earlier parsed result but keeps the earlier raw strings.
		if ( null == print || null == device ) {
			ret = false;
		} else {
			printCapString = print;
			deviceCapString = device;
			ret = parseCapabilities();
		}
		return ret;
	}

	/**
	 * Parses the print reply first and the device reply second; if the device parse throws,
	 * printCapResponse keeps its new value while false is returned.
	 */
	private boolean parseCapabilities() {

		boolean ret = false;

		// 文字列が解析可能でなければval値解析不可
		if ( null != printCapString && null != deviceCapString ) {
			printCapResponse = null;
			deviceCapResponse = null;
			
			try {
				printCapResponse = new CLSSCapabilityResponsePrint(printCapString);
				deviceCapResponse = new CLSSCapabilityResponseDevice(deviceCapString);
				ret = true;
			} catch (CLSS_Exception e) {
			}
		}
		return ret;
	}

	/**
	 * 現在の設定値を取り出す。
	 * 
	 * @param type 設定項目の型(TYPE_<XXX>)
	 * @return 成功したら対象の設定値、失敗したら65535
	 */
	public int getSetting(int type) {

		// Any type outside the five TYPE_ constants falls to the default branch and returns 65535,
		// the same value an unset setting has.
		int rtn = 65535;
		switch( type ) {
			case TYPE_PAPER_SIZE:
				rtn = papersize;
				break;
			case TYPE_MEDIA:
				rtn = media;
				break;
			case TYPE_BORDER:
				rtn = border;
				break;
			case TYPE_COLOR:
				rtn = color;
				break;
			case TYPE_DUPLEX:
				rtn = duplex;
				break;
			default:
				break;
		}
		return rtn;
	}

	/**
	 * Remote UI 有効判定
	 * @return 有効時は true, 無効時は false
	 */
	public boolean isRemoteUi() {
		return remoteUiFlag[0];
	}

	/**
	 * PDR ID
	 * @return PDR ID
	 */
	public String getPdrId() {
		return pdrId;
	}

	/**
	 * HRI ID
	 * @return HRI ID
	 */
	public String getHriId() {
		return hriId;
	}

	/**
	 * Filled from the device configuration reply by loadResponseFields, or from preferences; 65535
	 * when neither has set it.
	 */
	public int getPliAgreement() {
		return pliAgreement;
	}

	public int getFormat() {
		return format;
	}

	/**
	 *  CLSS ID を Index(配列添え字)に変換する
	 * @param clss_id CLSS ID
	 * @return Index(配列添え字)
	 */
	public int clssToIndex(int clss_id) {
		// CLSS IDs are 1-based and the PrintOptions name arrays are 0-based, so ID 3 maps to index
		// 2; indexToClss is the inverse, and neither checks the range.
		return clss_id - 1;
	}

	/**
	 *  list id を clss ID に変換する
	 * @return CLSS ID
	 */
	public int indexToClss(int resid) {
		return resid + 1;
	}

	/**
	 * Copies the five current settings as they are, including any 65535, and passes 65535 as the
	 * sixth value; reserved and format are not passed on.
	 */
	public PrintSettingsParcel createPrintSettings () {

		CLSSPrintSettings settings = new CLSSPrintSettings();

		// 単純転記のみ
		settings.set(papersize, media, border, color, duplex, 65535);
		return new PrintSettingsParcel(settings);
	}

	/**
	 * 選択可能な Id 一覧を取得する
	 * @param type 設定項目の型(TYPE_<XXX>)
	 * @return 成功したら選択肢IDリスト、そうでなければnullを返す
	 */
	public ArrayList<Integer> getSelectableIds(int type) {

		MediaInfo mediainfo;
		PaperSizeInfo sizeinfo;
		int id_media;
		int id_size;

		ArrayList<Integer> tmp;
		// Returns null when no capability reply is parsed; otherwise the lists depend on the
		// entries for the current media and paper size.
		if (printCapResponse == null) {
			tmp = null;
		} else {
			tmp = new ArrayList<Integer>();
			tmp.clear();

			// 現在選択中のメディア/サイズ情報を得る
			try {
				// The current media and paper size must both appear in the capability reply, even
				// for TYPE_PAPER_SIZE and TYPE_MEDIA; if either is missing, the find methods throw
				// and null is returned.
				id_media = findMediaIndex (media);
				mediainfo = printCapResponse.mediainfo[id_media];
				id_size = findSizeIndex(papersize);
				sizeinfo = printCapResponse.sizeinfo[id_size];
				if ( null==mediainfo || null==sizeinfo ) {
					AppLogger.error("");
					return null;
				}
			} catch (Exception e) {
				AppLogger.error("");
				return null;
			}

			// type別処理
			switch (type) {
				case TYPE_PAPER_SIZE :
					// 用紙サイズ一覧選択肢生成
					for (int i = 0; i < printCapResponse.sizeinfo.length; i++) {
						tmp.add(printCapResponse.sizeinfo[i].papersizeID);
					}
					break;
				case TYPE_MEDIA :
					// メディアタイプ選択肢生成
					for (int i = 0; i < printCapResponse.mediainfo.length; i++) {
						tmp.add(printCapResponse.mediainfo[i].papertypeID);
					}
					break;
				// Offers 1 (bordered) when the current media allows it and the current size has
				// non-zero bordered dimensions, and 2 (borderless) under the matching borderless
				// test; for example borderless dimensions of 0 leave only 1.
				case TYPE_BORDER :
					// ボーダレス選択肢生成
					if (mediainfo.borderprintAvailable && sizeinfo.borderprintLength != 0 && sizeinfo.borderprintWidth != 0) {
						tmp.add(1);
					}
					if (mediainfo.borderlessprintAvailable && sizeinfo.borderlessprintLength != 0 && sizeinfo.borderlessprintWidth != 0) {
						tmp.add(2);
					}
					break;
				case TYPE_COLOR :
					// インク選択肢生成
					int[] color = mediainfo.colormodeID;
					// colormodeID is read up to the first 65535, which ends the list, so entries
					// after it are ignored.
					for (int i = 0; i < color.length; i++) {
						if (color[i] == 65535) {
							break;
						}
						tmp.add(color[i]);
					}
					break;
				case TYPE_DUPLEX :
					// 両面選択肢生成
					int[] duplex = mediainfo.duplexID;
					// Duplex ID 1 is offered whenever it is listed; any other listed ID needs
					// non-zero duplex dimensions on the current size. For example duplexID {1, 2,
					// 65535} with a duplex length of 0 yields only [1].
					for (int i = 0; i < duplex.length; i++) {
						if (duplex[i] == 65535) {
							break;
						} else if (duplex[i] == 1) {
							tmp.add(duplex[i]);
						} else if (sizeinfo.duplexprintLength != 0 && sizeinfo.duplexprintWidth != 0) {
							tmp.add(duplex[i]);
						}
					}
					break;
				default:
						tmp = null;
						break;
			}
			// An empty result becomes null, so callers only need to test for null.
			if (tmp != null && tmp.size() == 0) {
				// 選択肢なし
				tmp = null;
			}
		}
		return tmp;
	}

	/**
	 * 現在のメディア/サイズによる限定を解除して選択可能な Id 一覧を取得する
	 * @param type 設定項目の型(TYPE_<XXX>)
	 * @return 成功したら選択肢IDリスト、そうでなければnullを返す
	 */
	public ArrayList<Integer> getSelectableIdsAcrossMedia(int type) {

		// Unlike getSelectableIds, the current media and size are not looked up, so this works
		// while they are unset; an empty result is returned as an empty list rather than null.
		ArrayList<Integer> tmp;
		if (printCapResponse == null) {
			tmp = null;
		} else {
			tmp = new ArrayList<Integer>();
			tmp.clear();

			MediaInfo mediainfo;
			PaperSizeInfo sizeinfo;

			// type別処理
			switch (type) {
				case TYPE_PAPER_SIZE :
					// 用紙サイズ一覧選択肢生成
					for (int i = 0; i < printCapResponse.sizeinfo.length; i++) {
						tmp.add(printCapResponse.sizeinfo[i].papersizeID);
					}
					break;
				case TYPE_MEDIA :
					// メディアタイプ選択肢生成
					for (int i = 0; i < printCapResponse.mediainfo.length; i++) {
						tmp.add(printCapResponse.mediainfo[i].papertypeID);
					}
					break;
				case TYPE_BORDER :
					// ボーダレス選択肢生成
					boolean isBordered = false;
					boolean isBorderless = false;

					// Every non-null media is paired with every non-null size; 1 and 2 are each
					// added the first time any pair passes the same tests getSelectableIds uses,
					// so the list holds at most two entries, in the order found.
					for (int i = 0; i < printCapResponse.mediainfo.length; i++) {
						mediainfo = printCapResponse.mediainfo[i];
						if (mediainfo == null) {
							continue;
						}

						for (int j = 0; j < printCapResponse.sizeinfo.length; j++) {
							sizeinfo = printCapResponse.sizeinfo[j];
							if (sizeinfo == null) {
								continue;
							}

							// 「フチあり」1度だけ available なら加える。あった時のみ
							if (mediainfo.borderprintAvailable && !isBordered && 
								sizeinfo.borderprintLength != 0 && sizeinfo.borderprintWidth != 0) {
								tmp.add(1);
								isBordered = true;
							}

							// 「フチなし」1度だけ available なら加える。あった時のみ
							if (mediainfo.borderlessprintAvailable && !isBorderless && 
								sizeinfo.borderlessprintLength != 0 && sizeinfo.borderlessprintWidth != 0) {
								tmp.add(2);
								isBorderless= true;
							}
						}
					}
					break;
				case TYPE_COLOR :
					// インク選択肢生成
					int[] color;
					// Collects colour IDs from every media in first-seen order, stopping each list
					// at its first 65535 and skipping IDs already present; media lists {1,2} and
					// {2,3} give [1,2,3].
					for (int i = 0; i < printCapResponse.mediainfo.length; i++) {
						mediainfo = printCapResponse.mediainfo[i];
						if (mediainfo == null) {
							continue;
						}

						color = mediainfo.colormodeID;
						if (color == null || color.length == 0) {
							continue;
						}

						// 複数のそれぞれのメディアで使い、重複したものは加えない
						for (int j = 0; j < color.length; j++) {
							if (color[j] == 65535) {
								break;
							} else if (tmp.contains(color[j])) {
								continue;
							}

							tmp.add(color[j]);
						}
					}
					break;
				case TYPE_DUPLEX :
					// 両面選択肢生成
					int[] duplex;
					// A listed duplex ID 1 is added if any non-null size entry exists, and another
					// ID is added if any size has non-zero duplex dimensions; the contains checks
					// keep each ID to one entry although the size loop repeats it.
					for (int i = 0; i < printCapResponse.mediainfo.length; i++) {
						mediainfo = printCapResponse.mediainfo[i];
						if (mediainfo == null) {
							continue;
						}

						duplex = mediainfo.duplexID;
						if (duplex == null || duplex.length == 0 ) {
							continue;
						}

						// 複数のそれぞれのメディアで使い、重複したものは加えない
						for (int j = 0; j < duplex.length; j++) {
							if (duplex[j] == 65535) {
								break;
							}

							for (int k = 0; k < printCapResponse.sizeinfo.length; k++) {
								sizeinfo = printCapResponse.sizeinfo[k];
								if (sizeinfo == null) {
									continue;
								}

								if (duplex[j] == 1) {
									if (tmp.contains(duplex[j])) {
										continue;
									}
									tmp.add(duplex[j]);
								} else if (sizeinfo.duplexprintLength != 0 && 
									sizeinfo.duplexprintWidth != 0) {
									if (tmp.contains(duplex[j])) {
										continue;
									}
									tmp.add(duplex[j]);
								}
							}
						}
					}
					break;
				default:
						tmp = null;
						break;
			}
		}
		return tmp;
	}

	/**
	 * OptionListを生成する。
	 * @param context コンテキスト
	 * @param type OptionListの型を表す
	 * @return 生成したOptionList、失敗時はnull
	 */
	public OptionList createOptionList(Context context, int type) {
		// Passing 65535 as main_priority makes the list select the current setting for the type.
		return createOptionList(context, type, 65535);
	}

	/**
	 * OptionListを生成する。
	 * @param context コンテキスト
	 * @param type OptionListの型を表す
	 * @param main_priority 優先度の高い設定値を設定する
	 * @return 生成したOptionList、失敗時はnull
	 */
	public OptionList createOptionList(Context context, int type, int main_priority) {

		OptionList list = null;
		if (printCapResponse == null) {
			list = null;
		} else {
			list = new OptionList(type);
			// 選択可能なIDの取得
			ArrayList<Integer> id_list = getSelectableIds(type);
			// Choices come from getSelectableIds, so they are limited by the current media and
			// paper size, and a null there means no list.
			if (id_list == null) {
				list = null;
			} else {
				// 選択肢文字列と選択中IDの決定
				String[] strings = null;
				int id = -1;
				try {
					// For paper size and media, a given main_priority is used as the selection
					// directly; for border, colour and duplex it is first resolved against the
					// current paper size and media, and a resolve failure is caught below and
					// gives null.
					switch (type) {
						case TYPE_PAPER_SIZE:
							strings = PrintOptions.PAPER_SIZE_NAMES;
							id = (main_priority == 65535) ? papersize : main_priority;
							break;
						case TYPE_MEDIA:
							strings = PrintOptions.MEDIA_TYPE_NAMES;
							id = (main_priority == 65535) ? media : main_priority;
							break;
						case TYPE_BORDER:
							strings = PrintOptions.ON_OFF_NAMES;
							id = (main_priority == 65535) ? border
									: resolveBorderMode(papersize, media, main_priority);
							break;
						case TYPE_COLOR:
							strings = PrintOptions.COLOR_MODE_NAMES;
							id = (main_priority == 65535) ? color
									: resolveColorMode(media, main_priority);
							break;
						case TYPE_DUPLEX:
							strings = PrintOptions.DUPLEX_MODE_NAMES;
							id = (main_priority == 65535) ? duplex
									: resolveDuplexMode(papersize, media, main_priority);
							break;
						default:
							strings = null;
							break;
					}
				} catch (Exception e) {
					AppLogger.error(e.toString());
					return null;
				}
				if (strings != null) {
					ArrayList<String> tmp = new ArrayList<String>();
					tmp.clear();
					int current = 0;
					boolean flg_exist = false;
					// Walks the whole name array and keeps each name whose 1-based ID is
					// selectable; current counts kept entries, so selectedIndex points into items
					// rather than into the name array. With id_list [1,3], four names and id 3,
					// items become names 0 and 2 and selectedIndex is 1.
					for (int i = 0; i < strings.length; i++) {
						if (id_list.contains(indexToClss(i))) {
							tmp.add(strings[i]);
							if (i == clssToIndex(id)) {
								list.selectedIndex = current;
								flg_exist = true;
							}
							current++;
						}
					}
					list.items = tmp;
					if (list.items != null) {
						// The list is dropped when no name was kept or the chosen ID was not among
						// the kept entries, so any returned list has a selectedIndex inside items.
						if (list.items.size() == 0 || flg_exist == false) {
							list = null;
							AppLogger.error("");
						}
					} else if (flg_exist == false) {
						list = null;
						AppLogger.error("");
					}
				} else {
					// 対応した選択肢定数が存在しない場合
					list = null;
				}
			}
		}
		return list;
	}

	// etc
	/**
	 * CapabilityレスポンスXMLを取り出す
	 * @param flg_printService true : PrintServiceのレスポンスXML / false : DeviceServiceのレスポンスXML
	 * @return レスポンスXML
	 */
	public String getTagValueOrNull(boolean flg_printService) {
		// Returns the raw capability XML of the chosen service, or null when none has been stored.
		return flg_printService ? printCapString : deviceCapString;
	}

	/**
	 * ConfigureServiceレスポンスXMLを取り出す
	 * @param flg_printService 取り出し処理対象のXMLを切り替えるフラグ<br>
	 *							true : PrintServiceの構成レスポンスXMLを取り出す<br>
	 *							false : DeviceServiceの構成レスポンスXMLを取り出す<br>
	 * @return レスポンスXML、未設定時null
	 */
	public String getConfigString(boolean flg_printService) {
		return flg_printService ? printConfigString : deviceConfigString;
	}

	/**
	 * ConfigureServiceレスポンスXMLを設定する
	 * @param print PrintServiceの構成レスポンスXML
	 * @param device DeviceServiceの構成レスポンスXML
	 * @return true / false
	 */
	public boolean setConfigurations(String print, String device) {

		boolean ret = false;

		// As in setCapabilities, both parsed responses are cleared first, so a call with either
		// string null keeps the old raw strings but leaves no parsed responses.
		deviceConfigResponse = null;
		printConfigResponse = null;
		// データの双方が揃っていなければ解析しない。
		if ( null == print || null == device ) {
			ret = false;
		} else {
			printConfigString = print;
			deviceConfigString = device;
			ret = parseConfigurations();
		}

		return ret;
	}

	/**
	 * Parses print then device configuration; if the device string fails, printConfigResponse
	 * keeps its new value while false is returned.
	 */
	private boolean parseConfigurations() {

		boolean ret = false;

		// 文字列が解析可能でなければval値解析不可
		if ( null != printConfigString && null != deviceConfigString ) {
			deviceConfigResponse = null;
			printConfigResponse = null;

			try {
				printConfigResponse = new CLSSConfigurationResponse(printConfigString);
				deviceConfigResponse = new CLSSConfigurationResponse(deviceConfigString);
				ret = true;
			} catch (CLSS_Exception e) {
			}
		}

		return ret;
	}

	/**
	 * capability/configレスポンス内の、利用価値の高い項目を取り出し、フィールド変数に格納します。
	 * @param context コンテキスト
	 * @param target 0 = IMG / 0以外 = DOC
	 * @return true ...成功した場合
	 */
	public boolean loadResponseFields(Context context, int target) {

		boolean ret = false;

		// Relies on applyConfiguration having checked printCapResponse. deviceCapResponse and
		// deviceConfigResponse must both have parsed, otherwise this returns false. If jpegpage
		// gives format 3 and jpeg gives 2; with neither, this returns false
		// after the settings were already changed.
		if (deviceCapResponse != null && deviceConfigResponse != null && applyConfiguration(context, target)) {

			if (printCapResponse.jpegpage) {
				this.format = 3;
			} else if (printCapResponse.jpeg) {
				this.format = 2;
			} else {
				return ret;
			}
			// These come only from the device replies; a capability reply without the jpegpage or
			// jpeg flag returns before they are copied, leaving them unchanged.
			this.remoteUiFlag[0] = deviceCapResponse.flg_remote_ui;
			this.pdrId = deviceCapResponse.pdrID;
			this.hriId = deviceCapResponse.hriID;
			this.pliAgreement = deviceConfigResponse.pli_agreement;

			ret = true;		// returns success.
		}

		return ret;
	}

	/**
	 * 対象用紙サイズの印刷可能サイズを取得
	 * @param clss_papersize_id CLSS ID
	 * @param _borderless ボーダレスの場合は true
	 * @return サイズ(width, height)、処理失敗時は(0, 0)
	 */
	public Point getPaperPointSize(int clss_papersize_id, boolean _borderless) {

		try {
			// Uses the first size entry with the given ID, width first then length, taking the
			// borderless or bordered dimensions; no match, a missing capability reply or any
			// exception in the loop gives (0, 0).
			for (PaperSizeInfo info : printCapResponse.sizeinfo) {
				if (info.papersizeID == clss_papersize_id) {
					return _borderless ? new Point(info.borderlessprintWidth, info.borderlessprintLength) :
								new Point(info.borderprintWidth, info.borderprintLength);
				}
			}
		} catch (Exception e) {
		}
		return new Point(0, 0);
	}

	/**
	 * 構成レスポンスの現在の設定を capa にあうよう補正して設定する
	 * @param context コンテキスト
	 * @param target 0 = IMG / 0以外 = DOC
	 * @return 処理成功は true
	 */
	public boolean applyConfiguration(Context context, int target) {

		boolean ret = true;

		// Fails without changing any setting when the print configuration or capability reply is
		// missing or has no size or media entries.
		if ( printConfigResponse==null || printCapResponse==null ) {
			ret = false;

		} else if (printCapResponse.sizeinfo == null || printCapResponse.mediainfo == null) {
			ret = false;

		} else if (0 == printCapResponse.sizeinfo.length || 0 == printCapResponse.mediainfo.length) {
			ret = false;

		} else {
			// 現在の設定情報を保持
			papersize = printConfigResponse.papersize;
			media = printConfigResponse.mediatype;
			border = printConfigResponse.borderlessprint;
			color = printConfigResponse.colormode;
			duplex = printConfigResponse.duplexprint;
			boolean flg_notsupport = false;

			// 機器制限項目を補正
			if ( target != 0 ) {	// DOC
				// Document targets ignore the configured paper size and media: media becomes 1,
				// and paper size becomes 1 when isPdrSpecial holds and 3 otherwise.
				if (isPdrSpecial()) {
					papersize = 1;
				} else {
					papersize = 3;
				}
				media = 1;
			}

			// 文字列リソースに存在しない id の場合は capa の先頭の値とする
			String[] dic_size = PrintOptions.PAPER_SIZE_NAMES;
			// An ID at or beyond the length of its name array has no name to show, so if either
			// paper size or media is out of range, both are replaced by the first entries of the
			// capability reply.
			if (papersize >= dic_size.length) {
				flg_notsupport = true;
			}
			String[] dic_media = PrintOptions.MEDIA_TYPE_NAMES;
			if (media >= dic_media.length) {
				flg_notsupport = true;
			}

			if (flg_notsupport) {
				papersize = printCapResponse.sizeinfo[0].papersizeID;
				media = printCapResponse.mediainfo[0].papertypeID;
			}

			// capa にあう設定に補正しに行く
			try {
				// Each correction runs only when the configuration gave a value other than 65535;
				// a document target prefers bordered (1), any other target prefers borderless (2),
				// colour prefers 1, and duplex with priority 1 always resolves to 1.
				if (border != 65535) {
					if ( target != 0 ) {	// DOC
						// フチ あり優先
						border = resolveBorderMode(papersize, media, 1);
					} else {
						// フチ なし優先
						border = resolveBorderMode(papersize, media, 2);
					}
				}

				if (color != 65535) {
					// 1 を優先
					color = resolveColorMode(media, 1);
				}

				if (duplex != 65535) {
					// 両面印刷設定を補正
					duplex = resolveDuplexMode(papersize, media, 1);
				}

			} catch (Exception e) {
				// Any failure, such as a paper size or media absent from the capability reply,
				// clears all three derived settings to 65535, while paper size and media keep
				// their values and true is still returned.
				duplex = 65535;
				color = 65535;
				border = 65535;
				AppLogger.error(e.toString());
			}
		}

		return ret;
	}

	/**
	 * True only when the device ID has a PDR field whose value is exactly 3, 9 or B.
	 */
	private boolean isPdrSpecial() {

		String pdr = getTagValue(deviceId, "PDR");

		return ((pdr != null) && (pdr.equals("3") || (pdr.equals("9") || pdr.equals("B"))));
	}

	public boolean isPdrSupported() {

		// Returns false below API level 11 without reading the device ID; otherwise any PDR value
		// except 7 counts, and a missing PDR field counts as unsupported.
		if ( Build.VERSION.SDK_INT < 11 ) {		// API 11 以上のみ
			return false;
		}

		String pdr = getTagValue(deviceId, "PDR");

		return ((pdr != null) && !(pdr.equals("7")));
	}

	/**
	 * Linear search for the first size entry with the given ID; throwing a plain Exception when
	 * none matches lets callers treat an unknown ID like any other failure in a single catch.
	 */
	private int findSizeIndex(int papersize) throws Exception {
		int id_size;
		for (id_size = 0; id_size < printCapResponse.sizeinfo.length; id_size++) {
			if (printCapResponse.sizeinfo[id_size].papersizeID == papersize) {
				break;
			}
		}
		if (id_size == printCapResponse.sizeinfo.length) {
			throw new Exception();
		}
		return id_size;
	}

	/**
	 * Same search over the media entries by paper type ID, throwing when the ID is absent.
	 */
	private int findMediaIndex (int media) throws Exception {
		int id_media;
		for (id_media = 0; id_media < printCapResponse.mediainfo.length; id_media++) {
			if (printCapResponse.mediainfo[id_media].papertypeID == media) {
				break;
			}

		}
		if (id_media == printCapResponse.mediainfo.length) {
			throw new Exception();
		}
		return id_media;
	}
	
	/**
	* 指定用紙サイズ/メディアタイプに対応したボーダーモードの取得
	* @param papersize 用紙サイズID(CLSS)
	* @param media メディアタイプID(CLSS)
	* @param main_priority 優先度の高い設定値を設定する
	* @return 対応したボーダーモードID(CLSS)
	* @throws Exception 不正なpapersizeまたはmediaを指定した場合
	 */
	public int resolveBorderMode(int papersize, int media, int main_priority) throws Exception {

		if (printCapResponse == null) {
			throw new Exception();
		}
		if (printCapResponse.sizeinfo == null || printCapResponse.mediainfo == null) {
			throw new Exception();
		}
		if (papersize < 0 || media < 0) {
			throw new Exception();
		}

		int rtn;
		// Unknown paper size or media IDs throw here, before any mode is checked.
		int id_size = findSizeIndex(papersize);
		int id_media = findMediaIndex(media);

		// Priority 2 tries borderless first; every other value, including 65535, tries bordered
		// first. A mode qualifies when the size has non-zero dimensions for it and the media
		// allows it, so a size with borderless width 0 on media allowing both gives 1 even with
		// priority 2, and a pair allowing neither throws.
		if (main_priority == 2) {
			// borderless優先
			// borderless対応サイズがあり、その値が0じゃない　かつ　borderless対応メディアの場合はborderless
			// そうでなければ、border対応サイズがあり、その値が0じゃない　かつ　border対応メディアの場合はborder
			if (printCapResponse.sizeinfo[id_size].borderlessprintLength != 0 && printCapResponse.sizeinfo[id_size].borderlessprintWidth != 0
				&& printCapResponse.mediainfo[id_media].borderlessprintAvailable) {
				rtn = 2;
			} else if (printCapResponse.sizeinfo[id_size].borderprintLength != 0 && printCapResponse.sizeinfo[id_size].borderprintWidth != 0 &&
				printCapResponse.mediainfo[id_media].borderprintAvailable) {
				rtn = 1;
			} else {
				throw new Exception();
			}

		} else {
			// border優先
			// border対応サイズがあり、その値が0じゃない　かつ　border対応メディアの場合はborder
			// そうでなければ、borderless対応サイズがあり、その値が0じゃない　かつ　borderless対応メディアの場合はborderless
			if (printCapResponse.sizeinfo[id_size].borderprintLength != 0 && printCapResponse.sizeinfo[id_size].borderprintWidth != 0 &&
				printCapResponse.mediainfo[id_media].borderprintAvailable) {
				rtn = 1;
			} else if (printCapResponse.sizeinfo[id_size].borderlessprintLength != 0 && printCapResponse.sizeinfo[id_size].borderlessprintWidth != 0
				&& printCapResponse.mediainfo[id_media].borderlessprintAvailable) {
				rtn = 2;
			} else {
				throw new Exception();
			}
		}
		return rtn;
	}

	/**
	 * 指定メディアタイプに対応したカラーモードの取得
	 * @param media メディアタイプID(CLSS)
	 * @param main_priority 優先度の高い設定値を設定する
	 * @return 対応したカラーモードID(CLSS)
	 * @throws Exception 不正なmediaを指定した場合
	 */
	public int resolveColorMode(int media, int main_priority) throws Exception {

		if (printCapResponse == null) {
			throw new Exception();
		}
		if (printCapResponse.mediainfo == null) {
			throw new Exception();
		}
		if (media < 0) {
			throw new Exception();
		}

		int id_media = findMediaIndex(media);
		int rtn;
		// A media with no colour list yields 65535 instead of throwing.
		if ( null==printCapResponse.mediainfo[id_media].colormodeID ) {
			rtn = 65535;
			return rtn;
		}

		if ( 0 == printCapResponse.mediainfo[id_media].colormodeID.length ) {
			rtn = 65535;
			return rtn;
		}

		// Returns main_priority if it appears anywhere in the list, otherwise the first entry;
		// with list {2, 1}, priority 1 gives 1 and priority 3 gives 2.
		for(int i = 0; i < printCapResponse.mediainfo[id_media].colormodeID.length; i++) {
			if (printCapResponse.mediainfo[id_media].colormodeID[i] == main_priority) {
				rtn = main_priority;
				return rtn;
			}
		}
		rtn = printCapResponse.mediainfo[id_media].colormodeID[0];
		return rtn;
	}

	/**
	 * 指定用紙サイズ/メディアタイプに対応した両面印刷の取得
	 * @param papersize 用紙サイズID(CLSS)
	 * @param media メディアタイプID(CLSS)
	 * @param main_priority 優先度の高い設定値を設定する
	 * @return 対応した両面印刷ID(CLSS)
	 * @throws Exception 不正なpapersizeまたはmediaを指定した場合
	 */
	public int resolveDuplexMode(int papersize, int media, int main_priority) throws Exception {

		if (printCapResponse == null) {
			throw new Exception();
		}
		if (printCapResponse.sizeinfo == null || printCapResponse.mediainfo == null) {
			throw new Exception();
		}
		if (papersize < 0 || media < 0) {
			throw new Exception();
		}

		// Priority 1 is returned at once without looking up the size or media, so it succeeds even
		// for IDs absent from the capability reply; priority 65535 always throws.
		int rtn;
		// 指定値が対応していない場合は 1 をデフォルトとする
		if ( 1 == main_priority ) {
			rtn = 1;
		} else if ( 65535 == main_priority ) {
			throw new Exception();
		} else {

			int id_size = findSizeIndex(papersize);
			int id_media = findMediaIndex(media);
			// A media without a duplex list yields 65535 rather than the fallback 1.
			if ( null==printCapResponse.mediainfo[id_media].duplexID ) {
				rtn = 65535;
				return rtn;
			}

			if ( 0 == printCapResponse.mediainfo[id_media].duplexID.length ) {
				rtn = 65535;
				return rtn;
			}
			// The requested ID is kept only if the media lists it and the size has non-zero duplex
			// dimensions, otherwise the result falls back to 1; for example priority 2 with a
			// duplex width of 0 gives 1.
			for (int i = 0; i < printCapResponse.mediainfo[id_media].duplexID.length; i++) {
				if (printCapResponse.mediainfo[id_media].duplexID[i] == main_priority &&
					printCapResponse.sizeinfo[id_size].duplexprintLength != 0 &&
					printCapResponse.sizeinfo[id_size].duplexprintWidth != 0) {
					rtn = main_priority;
					return rtn;
				}
			}

			rtn = 1;
		}
		return rtn;
	}

	// タグ要素の取り出し汎用処理
	private String getTagValue(String devid, String tag) {

		if ( null == devid ) {
			return null;
		}
		if ( null == tag ) {
			return null;
		}

		String s = null;
		// The device ID is split on semicolons, and the first part starting with the tag plus a
		// colon supplies the value; for MDL:X;PDR:9 and tag PDR the result is 9. A part with a
		// leading space does not match, and null is returned when no part matches.
		String[] params = devid.split(";");
		String s1 = (new StringBuilder(String.valueOf(tag))).append(":").toString();
		for(int i = 0; i < params.length; i++) {
			if (params[i].startsWith(s1))
				return params[i].substring(s1.length());
		}

		return s;
	}

	private boolean containsDevidField(String devid,String tag,String data) {
		if ( null == devid ) {
			return false;
		}

		if ( null == tag ) {
			return false;
		}

		if ( null == data ) {
			return false;
		}

		String perse = getTagValue(devid, tag);
		boolean bret = false;

		if ( null != perse ) {
			// The tag's value is split on commas and must contain an item exactly equal to data; a
			// missing tag gives false.
			String[] params = perse.split(",");
			for(int i = 0; i < params.length; i++) {
				bret = params[i].equals(data);
				if ( bret ) { break; }
			}
		}
		return bret;
	}

	public String getModel() {
		// Value of the MDL field of the stored device ID, or null when there is no device ID or no
		// such field.
		return getTagValue(deviceId, "MDL");
	}


	/**
	 * プリンタ情報が過不足なく揃っているかどうか判定する。<br>
	 * @return	true ... 全ての情報がnullにならずに設定されている。<br>
	 * 			false ... フィールドがnullのために不完全とみなされる。 
	 */
	public synchronized boolean isComplete() {
		// Configuration strings are not required, so a complete object can still fail
		// applyConfiguration.
		boolean ret = false;
		if ( null != ipv4Address && null != macAddress && null != deviceId && null != printCapString && null != deviceCapString ) {
			ret = true;
		}
		return ret;
	}


	/**
	 * ipv4アドレス、macアドレス、devid、双方のcapabilities、現在選択中の設定値の全てをストアードプリファレンスに保存する。
	 * @param context コンテキスト
	 * @param target 0 = IMG / 0以外 = DOC
	 * @return true ... 保存処理成功
	 */
	public synchronized boolean saveToPrefs(Context context, int target) {
		
		boolean ret = false;
		// loadResponseFields runs as part of the condition, so saving first overwrites the current
		// settings from the configuration reply; without parsed device and configuration replies,
		// nothing is written.
		if ( null != ipv4Address && null != macAddress && null != deviceId && null != printCapString && null != deviceCapString
				&& loadResponseFields(context, target) ) {
			try {
				SharedPreferences mPref = context.getSharedPreferences(PREFS_NAME, 0);
				SharedPreferences.Editor mPrefEd = mPref.edit();
				mPrefEd.putString(KEY_IPV4, ipv4Address);
				mPrefEd.putString(KEY_MAC, macAddress);
				mPrefEd.putString(KEY_DEVID, deviceId);
				mPrefEd.putString(KEY_CAP_PRINT, printCapString);
				mPrefEd.putString(KEY_CAP_DEVICE, deviceCapString);
				mPrefEd.putBoolean(KEY_REMOTE_UI, remoteUiFlag[0]);
				mPrefEd.putString(KEY_PDR_ID, pdrId);
				mPrefEd.putString(KEY_HRI_ID, hriId);
				mPrefEd.putInt(KEY_PLI_AGREEMENT, pliAgreement);
				mPrefEd.putInt(KEY_FORMAT, format);
				// The identity file is committed before the settings file, so an exception between
				// the two commits leaves the first file written while false is returned.
				mPrefEd.commit();
				// 選択中の設定値を保存
				SharedPreferences mPref2;
				if ( target != 0 ) { // DOC
					mPref2 = context.getSharedPreferences(PREFS_SETTING_DOC, 0);
				} else {
					mPref2 = context.getSharedPreferences(PREFS_SETTING_IMG, 0);
				}

				SharedPreferences.Editor mPrefEd2 = mPref2.edit();
				mPrefEd2.putInt(KEY_PAPERSIZE, papersize);
				mPrefEd2.putInt(KEY_MEDIA, media);
				mPrefEd2.putInt(KEY_BORDER, border);
				mPrefEd2.putInt(KEY_COLOR, color);
				mPrefEd2.putInt(KEY_DUPLEX, duplex);
				mPrefEd2.commit();
				ret = true;
			} catch (Exception e) {
			}
		}
		return ret;
	}

	/**
	 * ストアードプリファレンスから保持されている設定値を読み込む。
	 * @param context コンテキスト
	 * @param target 0 = IMG / 0以外 = DOC
	 * @return true ...成功した場合
	 */
	public synchronized boolean loadSettings(Context context, int target) {

		boolean ret = false;
		boolean bret = false;

		try {
			// Restores identity and capabilities first; if that fails, the settings file is not
			// read.
			if (!loadFromPrefs(context)) {
				return ret;
			}

			SharedPreferences mPref2;

			if ( target != 0 ) { // DOC
				mPref2 = context.getSharedPreferences(PREFS_SETTING_DOC, 0);
			} else {
				mPref2 = context.getSharedPreferences(PREFS_SETTING_IMG, 0);
			}

			// A setting missing from the file comes back as 65535; only paper size, media and
			// border must be present for success, so colour and duplex may stay 65535.
			papersize = mPref2.getInt(KEY_PAPERSIZE, 65535);
			media = mPref2.getInt(KEY_MEDIA, 65535);
			border = mPref2.getInt(KEY_BORDER, 65535);
			color = mPref2.getInt(KEY_COLOR, 65535);
			duplex = mPref2.getInt(KEY_DUPLEX, 65535);
			
			// 読み込めなかった値がある場合は失敗とする
			if ( (65535 != papersize) && (65535 != media) && (65535 != border) ) {
				bret = true;
			}
		} catch (Exception e) {
			AppLogger.error(e.toString());
		}
		ret = bret;
		return ret;
	}


	/**
	 * ストアードプリファレンスに保存されている情報を読み込み、プリンタ情報を再現する。
	 * @param context コンテキスト
	 * @return true ... 処理完了
	 */
	public synchronized boolean loadFromPrefs(Context context) {
		boolean ret = false;
		boolean bret = false;
		try {
			// Configuration XML is not stored, so only the capability responses can be rebuilt
			// here, and applyConfiguration needs a later setConfigurations before it can succeed.
			SharedPreferences mPref = context.getSharedPreferences(PREFS_NAME, 0);
			ipv4Address = mPref.getString(KEY_IPV4, null);
			macAddress = mPref.getString(KEY_MAC, null);
			deviceId = mPref.getString(KEY_DEVID, null);
			printCapString = mPref.getString(KEY_CAP_PRINT, null);
			deviceCapString = mPref.getString(KEY_CAP_DEVICE, null);
			remoteUiFlag[0] = mPref.getBoolean(KEY_REMOTE_UI, false);
			pdrId = mPref.getString(KEY_PDR_ID, null);
			hriId = mPref.getString(KEY_HRI_ID, null);
			pliAgreement = mPref.getInt(KEY_PLI_AGREEMENT, 65535);
			// A missing format reads as 2, not the 65535 that reset uses.
			format = mPref.getInt(KEY_FORMAT, 2);
			// Parsing is tried only when all five identity and capability strings were found;
			// otherwise false is returned and the fields keep whatever was read, including nulls.
			if ( null != ipv4Address && null != macAddress && null != deviceId && null != printCapString && null != deviceCapString ) {
				bret = parseCapabilities();
			}
		} catch (Exception e) {
			AppLogger.error(e.toString());
		}
		ret = bret;
		return ret;
	}

	/**
	 * 指定した設定値をストアードプリファレンスに保存する。
	 * @param context コンテキスト
	 * @param target 0 = IMG / 0以外 = DOC
	 * @param papersize 用紙サイズ(CLSS値)
	 * @param media メディア設定(CLSS値)
	 * @param border 縁あり/なし(CLSS値)
	 * @param color カラー/モノクロ(CLSS値)
	 * @param duplex 両面印刷(CLSS値)
	 * @return true ... 保存処理成功
	 */
	public synchronized boolean saveSettings(Context context, int target, int papersize, int media, int border, int color, int duplex) {

		boolean bret = false;
		// The fields take every given value, including 65535, but only values other than 65535 are
		// written, so saving border 65535 over a stored 2 keeps 2 in the file while the field
		// becomes 65535.
		this.papersize = papersize;
		this.media = media;
		this.border = border;
		this.color = color;
		this.duplex = duplex;

		try {
			SharedPreferences mPref;
			if ( target != 0 ) { // DOC
				mPref = context.getSharedPreferences(PREFS_SETTING_DOC, 0);
			} else {
				mPref = context.getSharedPreferences(PREFS_SETTING_IMG, 0);
			}
			SharedPreferences.Editor mPrefEd = mPref.edit();
			if ( 65535 != papersize ) {
				mPrefEd.putInt(KEY_PAPERSIZE, papersize);
			}
			if ( 65535 != media ) {
				mPrefEd.putInt(KEY_MEDIA, media);
			}
			if ( 65535 != border ) {
				mPrefEd.putInt(KEY_BORDER, border);
			}
			if ( 65535 != color ) {
				mPrefEd.putInt(KEY_COLOR, color);
			}
			if ( 65535 != duplex ) {
				mPrefEd.putInt(KEY_DUPLEX, duplex);
			}
			mPrefEd.commit();
			bret = true;
		} catch (Exception e) {
		}
		return bret;
	}

	/**
	 * ipv4アドレスのみ保存する。
	 * @param context コンテキスト
	 * @param ipv4 保存するipv4アドレス
	 * @return true ... 保存処理成功
	 */
	public synchronized boolean saveIpv4(Context context, String ipv4) {
		boolean ret = false;
		if ( null != ipv4 ) {
			// Updates the field and only the IPv4 key of the identity file, leaving the other
			// stored keys as they are.
			setIpv4(ipv4);
			try {
				SharedPreferences mPref = context.getSharedPreferences(PREFS_NAME, 0);
				SharedPreferences.Editor mPrefEd = mPref.edit();
				mPrefEd.putString(KEY_IPV4, ipv4Address);
				mPrefEd.commit();
				ret = true;
			} catch (Exception e) {
			}
		}
		return ret;
	}


	/**
	 * 利用可能な選択肢データを格納する構造体。
	 */
	public class OptionList {
		/**
		 * Filled by createOptionList: items holds the shown names in name-array order, and
		 * selectedIndex indexes items, with -1 meaning no selection.
		 */
		public ArrayList<String> items;			// 選択肢文字列配列
		public int selectedIndex;				// 現在選択中のインデックス
		public int type;						// 構成値の型(TYPE_<TYPE>値)

		public OptionList(int type) {
			super();
			this.type = type;
			this.items = new ArrayList<String>();
			this.items.clear();
			this.selectedIndex = -1;

		}

		// メンバーメソッド
		/**
		 * selectedIndexに対応する選択中の文字列を取得する。
		 * @return 選択中の文字列、処理失敗時はエラー文字列
		 */
		public String getSelectedString () {
			String rtn = null;
			try {
				// An index outside items, such as the initial -1, makes get throw, and the text
				// error is returned in place of a name.
				rtn = items.get(this.selectedIndex);
			} catch (Exception e) {
				AppLogger.error(e.toString());
				rtn = "error";
			}
			return rtn;
		}

		/**
		 * 選択中のデータに対応するCLSS定数値を取り出す。
		 * 現在のselectedIndexの値により、selected文字列から返す値が変動する。
		 * @param context
		 * @return 選択中のCLSS定数値、失敗時は 65535
		 */
		public int getSelectedId(Context context) {
			int rtn = 65535;	// 失敗を表す
			if ( null == context ) {
				return rtn;
			}

			// 現在選択中の文字列を取得
			String ui_string = items.get(this.selectedIndex);
			String[] strings = null;
			switch (this.type) {
				case TYPE_PAPER_SIZE:
					strings = PrintOptions.PAPER_SIZE_NAMES;
					break;
				case TYPE_MEDIA:
					strings = PrintOptions.MEDIA_TYPE_NAMES;
					break;
				case TYPE_BORDER:
					strings = PrintOptions.ON_OFF_NAMES;
					break;
				case TYPE_COLOR:
					strings = PrintOptions.COLOR_MODE_NAMES;
					break;
				case TYPE_DUPLEX:
					strings = PrintOptions.DUPLEX_MODE_NAMES;
					break;
				default:
					strings = null;
					break;
			}
			if (null == strings) {
				return rtn;
			}
			if (strings.length == 0) {
				return rtn;
			}
			int res_id;
			// Maps the selected text back to an ID by finding the first equal name in the type's
			// array and adding 1, so a selected names[4] gives 5; the context is only checked for
			// null.
			for (res_id = 0; res_id < strings.length; res_id++) {
				if (strings[res_id].equals(ui_string)) {
					break;
				}
			}
			if (res_id == strings.length) {
				return rtn;		// 選択中のものが見つからない
			}

			rtn = indexToClss(res_id);

			return rtn;
		}

		/**
		 * オブジェクトの値で 選択肢 と 選択インデックス を比較
		 * @param target 比較対象
		 * @return 異なる場合は false
		 */
		public boolean equalsSelection(OptionList target) {

			boolean result = false;
			// Equal only when both lists exist, share selectedIndex and size, and every position
			// holds the same item; a null target or null items on either side gives false.
			if ( null == target ) {
			} else if ( null == target.items ) {
			} else if ( null == items ) {
			} else if ( target.selectedIndex != selectedIndex ) {
			} else if ( target.items.size() != items.size() ) {
			} else {
				result = true;
				for ( int i=0; i < items.size(); i++ ) {
					if ( items.get( i ) != target.items.get( i ) ) {
						result = false;
						break;
					}
				}
			}
			return result;
		}

	};
}
