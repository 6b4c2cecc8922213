/*
 * Holds the integer codes used with the native CLSS layer: operation and vendor operation IDs,
 * response results and details, print setting values, image formats, status values, support flags,
 * service types and WPA encryption methods. The same numbers repeat across groups, and 1 appears
 * in almost every one, so a value means something only next to the field it was read from or
 * written to. The 0xFFFF in CLSS_IVEC_ITEM_NONE equals the unset value that CLSSPrintSettings.init
 * writes and the marker that CLSSResponseInfo keeps when no operation was parsed.
 */
package jp.co.fenrovex.android.print.ij.clss;

public class CLSS_Define {

    //ネイティブ定数
    public static final int CLSS_OPERATION_GET_CAPABILITY = 		1;	
    /**
     * Request codes are odd and each response is its request plus one, so GET_CAPABILITY 1 pairs
     * with GET_CAPABILITY_RESPONSE 2. The sequence jumps from 14 to 19, so no constant here uses
     * 15 to 18.
     */
    public static final int CLSS_OPERATION_GET_CAPABILITY_RESPONSE =	2;	
    public static final int CLSS_OPERATION_GET_CONFIGURATION = 		3;	
    public static final int CLSS_OPERATION_GET_CONFIGURATION_RESPONSE =	4;	
    public static final int CLSS_OPERATION_SET_CONFIGURATION = 		5;	
    public static final int CLSS_OPERATION_SET_CONFIGURATION_RESPONSE =	6;	
    public static final int CLSS_OPERATION_START_JOB = 				7;	
    public static final int CLSS_OPERATION_START_JOB_RESPONSE =		8;	
    public static final int CLSS_OPERATION_END_JOB = 				9;	
    public static final int CLSS_OPERATION_END_JOB_RESPONSE =		10;	
    public static final int CLSS_OPERATION_SEND_DATA = 				11;	
    public static final int CLSS_OPERATION_SEND_DATA_RESPONSE =		12;	
    public static final int CLSS_OPERATION_GET_STATUS = 			13;	
    public static final int CLSS_OPERATION_GET_STATUS_RESPONSE =		14;	
    public static final int CLSS_OPERATION_POWEROFF = 				19;	
    public static final int CLSS_OPERATION_POWEROFF_RESPONSE =		20;	
    /**
     * VENDORCMD 21 and its response 22 keep the same odd and even pairing.
     */
    public static final int CLSS_OPERATION_VENDORCMD = 				21;	
    public static final int CLSS_OPERATION_VENDORCMD_RESPONSE = 	22;
    
    /**
     * Result codes of a response, with OK at 1 and NG at 2; the detail codes below reuse 1 and 2
     * with other meanings, so the two groups must not be mixed.
     */
    public static final int CLSS_OPERATION_RESPONSE_OK =        1;
    public static final int CLSS_OPERATION_RESPONSE_NG =        2;
    /**
     * Response detail codes run from 1 to 8 with no zero value.
     */
    public static final int CLSS_RESPONSE_DETAIL_DEVICE_USE_OTHER_JOB = 1;
    public static final int CLSS_RESPONSE_DETAIL_PARAMETER_ERROR = 2;
    public static final int CLSS_RESPONSE_DETAIL_NOT_SUPPORT_SERVICE = 3;
    public static final int CLSS_RESPONSE_DETAIL_NOT_SUPPORT_OPERATION = 4;
    public static final int CLSS_RESPONSE_DETAIL_NOT_START = 5;
    public static final int CLSS_RESPONSE_DETAIL_ILLEGAL_JOB_ID = 6;
    public static final int CLSS_RESPONSE_DETAIL_ILLEGAL_OPERATION = 7;
    public static final int CLSS_RESPONSE_DETAIL_DATA_SIZE_OVER = 8;
    
    //Vendor
    public static final int CLSS_IJOPERATION_MODESHIFT                  = 1;
    /**
     * Vendor operation IDs start again from 1 and keep the request and response pairing, so
     * MODESHIFT 1 pairs with 2 and FROMUPMODE 3 pairs with 4.
     */
    public static final int CLSS_IJOPERATION_MODESHIFT_RESPONSE         = 2;
    public static final int CLSS_IJOPERATION_FROMUPMODE                 = 3;
    public static final int CLSS_IJOPERATION_FROMUPMODE_RESPONSE        = 4;
        
    //CLSS_IVEC
    public static final int CLSS_IVEC_ITEM_NONE                         = 0xFFFF;
	/**
	 * Media type values for CLSSPrintSettings.mediatype run from 0x0001 to 0x000E, and
	 * CLSS_IVEC_ITEM_NONE (0xFFFF) stands for unset.
	 */
	public static final int CLSS_IVEC_MEDIA_PLAIN                       = 0x0001;/** 普通紙 */
	public static final int CLSS_IVEC_MEDIA_PHOTO_PAPER_PLUS_GLOSSY_II  = 0x0002;/** フォト用紙プラス光沢2 */
	public static final int CLSS_IVEC_MEDIA_PHOTO_PAPER_PRO_II          = 0x0003;/** フォト用紙プロ2 */
	public static final int CLSS_IVEC_MEDIA_PHOTO_PAPER_PRO_PLATINUM_N  = 0x0004;/** フォト用紙プロプラチナ濃い */
	public static final int CLSS_IVEC_MEDIA_PHOTO_PAPER_PRO_PLATINUM    = 0x0005;/** フォト用紙プロプラチナ */
	public static final int CLSS_IVEC_MEDIA_PROPHOTO                    = 0x0006;/** ProPhoto */
	public static final int CLSS_IVEC_MEDIA_SUPER_PHOTO_PAPER           = 0x0007;/** スーパーフォト用紙 */
	public static final int CLSS_IVEC_MEDIA_PHOTO_PAPER_SG              = 0x0008;/** フォト用紙SG */
	public static final int CLSS_IVEC_MEDIA_GLOSSY_PAPER                = 0x0009;/** 光沢紙 */
	public static final int CLSS_IVEC_MEDIA_MATTE_PAPER                 = 0x000A;/** マット紙 */
	public static final int CLSS_IVEC_MEDIA_PHOTOPAPER                  = 0x000B;/** フォト用紙 */
	public static final int CLSS_IVEC_MEDIA_INKJET_HAGAKI               = 0x000C;/** インクジェット官製はがき */
	public static final int CLSS_IVEC_MEDIA_HAGAKI                      = 0x000D;/** 普通紙用官製はがき */
	public static final int CLSS_IVEC_MEDIA_HIGHRES                     = 0x000E;/** 高画質 */

	/**
	 * Values for pli_agreement; the Javadoc of CLSSPrintSettings says this parameter is not
	 * specified, so init and callers that follow it leave 0xFFFF here.
	 */
	public static final int CLSS_IVEC_PLIAGR_UNKNOWN                    = 0x0001;/**不明*/
	public static final int CLSS_IVEC_PLIAGR_DISAGREE                   = 0x0002;/**拒否*/
	public static final int CLSS_IVEC_PLIAGR_AGREE                      = 0x0003;/**同意*/

	/**
	 * Values for borderlessprint; OFF is 1 and ON is 2, and no constant here uses 0.
	 */
	public static final int CLSS_IVEC_BORDERLESS_OFF                    = 0x0001;/**フチあり*/
	public static final int CLSS_IVEC_BORDERLESS_ON                     = 0x0002;/**フチなし*/

	/**
	 * Values for duplexprint; besides plain ON (2) there are separate long-side (3) and short-side
	 * (4) binding values.
	 */
	public static final int CLSS_IVEC_DUPLEX_OFF                        = 0x0001;/**片面*/
	public static final int CLSS_IVEC_DUPLEX_ON                         = 0x0002;/**両面*/
	public static final int CLSS_IVEC_DUPLEX_LONGSIDE                   = 0x0003;/**両面(長辺綴じ)*/
	public static final int CLSS_IVEC_DUPLEX_SHORTSIDE                  = 0x0004;/**両面(短辺綴じ)*/

	/**
	 * Values for colormode, from 1 to 4, where the last two are warm and cold photo-tone black.
	 */
	public static final int CLSS_IVEC_COLORMODE_COLOR                   = 0x0001;/**カラー*/
	public static final int CLSS_IVEC_COLORMODE_MONO                    = 0x0002;/**モノクロ*/
	public static final int CLSS_IVEC_COLORMODE_WARMBLK                 = 0x0003;/**写真調Warm*/
	public static final int CLSS_IVEC_COLORMODE_COLDBLK                 = 0x0004;/**写真調Cold*/

	/**
	 * Paper size values for papersize run from 0x0001 to 0x0012 (18 sizes).
	 */
	public static final int CLSS_IVEC_SIZE_LETTER                       = 0x0001;/**Letter*/
	public static final int CLSS_IVEC_SIZE_A5                           = 0x0002;/**A5*/
	public static final int CLSS_IVEC_SIZE_A4                           = 0x0003;/**A4*/
	public static final int CLSS_IVEC_SIZE_A3                           = 0x0004;/**A3*/
	public static final int CLSS_IVEC_SIZE_A3_PLUS                      = 0x0005;/**A3Plus*/
	public static final int CLSS_IVEC_SIZE_B5                           = 0x0006;/**B5*/
	public static final int CLSS_IVEC_SIZE_B4                           = 0x0007;/**B4*/
	public static final int CLSS_IVEC_SIZE_4X6                          = 0x0008;/**4x6*/
	public static final int CLSS_IVEC_SIZE_5X7                          = 0x0009;/**5x7*/
	public static final int CLSS_IVEC_SIZE_6GIRI                        = 0x000A;/**6切*/
	public static final int CLSS_IVEC_SIZE_4GIRI                        = 0x000B;/**4切り*/
	public static final int CLSS_IVEC_SIZE_HANSETSU                     = 0x000C;/**半切*/
	public static final int CLSS_IVEC_SIZE_L                            = 0x000D;/**L版*/
	public static final int CLSS_IVEC_SIZE_2L                           = 0x000E;/**2L版*/
	public static final int CLSS_IVEC_SIZE_POST                         = 0x000F;/**ハガキ*/
	public static final int CLSS_IVEC_SIZE_CREDITCARD                   = 0x0010;/**クレジットカード*/
	public static final int CLSS_IVEC_SIZE_BUSINESSCARD                 = 0x0011;/**名刺*/ 
	public static final int CLSS_IVEC_SIZE_HIVISION                     = 0x0012;/**ハイビジョン*/
	
    /******************/     
    /** 画像の形式定義 */
    /******************/
    public static final int CLSS_FORMAT_RAW                         = 0x0001;	/**ラスター*/
    /**
     * Image format codes 1 to 3. CLSSMakeCommand takes no format argument and chooses the command
     * by method instead, as in getSendDataRAW, getSendDataJPEG and getSendDataJPEGPAGE.
     */
    public static final int CLSS_FORMAT_JPEG                        = 0x0002; 	/**JPEG圧縮*/
    public static final int CLSS_FORMAT_JPEGPAGE                    = 0x0003; 	/**JPEG圧縮 ページ間圧縮あり*/
    
    /**
     * Printer status values run from 1 to 6; the detail group below reuses the same numbers.
     */
    public static final int CLSS_IVEC_PARAM_STATUS_IDLE             = 0x0001;	/** Idle */
    public static final int CLSS_IVEC_PARAM_STATUS_PROCESSING       = 0x0002;	/** Processing */
    public static final int CLSS_IVEC_PARAM_STATUS_STOPPED          = 0x0003;	/** Stopped */
    public static final int CLSS_IVEC_PARAM_STATUS_NOTREADY         = 0x0004;	/** NotReady */
    public static final int CLSS_IVEC_PARAM_STATUS_BUSYING          = 0x0005;	/** Busying */
    public static final int CLSS_IVEC_PARAM_STATUS_CANCELING        = 0x0006;	/** Canceling */

    /**
     * Status detail values, also 1 to 6, read only together with the status detail and not with
     * the status itself.
     */
    public static final int CLSS_IVEC_PARAM_STATUS_DETAIL_ATTENTION_REQUIRED    = 0x0001; 	/** attention required */
    public static final int CLSS_IVEC_PARAM_STATUS_DETAIL_MEDIA_JAM             = 0x0002; 	/** media jam */
    public static final int CLSS_IVEC_PARAM_STATUS_DETAIL_DOOR_OPEN             = 0x0003; 	/** door open */
    public static final int CLSS_IVEC_PARAM_STATUS_DETAIL_MEDIA_EMPTY           = 0x0004; 	/** media empty */
    public static final int CLSS_IVEC_PARAM_STATUS_DETAIL_MARKER_SUPPLY_ATTENTION= 0x0005;	/** marker supply attention */
    public static final int CLSS_IVEC_PARAM_STATUS_DETAIL_DEVICE_BUSY           = 0x0006;	/** device busy */

	/**
	 * Job progress values: 1 for processing and 2 for stopped.
	 */
	public static final int CLSS_IVEC_PARAM_JOBPROGRESS_PROCESSING  = 0x0001;   /** Processing */
	public static final int CLSS_IVEC_PARAM_JOBPROGRESS_STOPPED     = 0x0002;   /** Stopped */
	
	/**
	 * The support flags run opposite to the usual order: SUPPORT is 2 and NOT_SUPPORT is 1, and
	 * neither one is zero.
	 */
	public static final int CLSS_SUPPORT                             = 0x0002;  /**サポート*/
    public static final int CLSS_NOT_SUPPORT                         = 0x0001;  /**非サポート*/
    
    /**
     * Service types start at 0, unlike the other groups. getGetConfiguration and getGetCapability
     * in CLSSMakeCommand pass their int service_type to native code unchanged.
     */
    public static final int CLSS_SERVICETYPE_PRINT = 0;
    public static final int CLSS_SERVICETYPE_DEVICE = 1;
    
	/* WPA暗号化方式 */
	public static final int NCCPARSER_WPA_ENCRYPT_TKIP 				= 	0x0001;
	/**
	 * Continues the WPA encryption methods that begin with TKIP at 1, with CCMP at 2 and WRAP at
	 * 3.
	 */
	public static final int NCCPARSER_WPA_ENCRYPT_CCMP 				= 	0x0002;
	public static final int NCCPARSER_WPA_ENCRYPT_WRAP 				=	0x0003;

}
