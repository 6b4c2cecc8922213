/*
 * Integer codes for print settings: scaling, orientation, paper size, media type, color mode,
 * borderless and duplex. CanonPrintJob stores these values through setPrintConfiguration and
 * setPrintFile, and its constructor defaults to PAPERORIENTATION_PORTRAIT and SCALING_NONE. Each
 * group numbers its values from 1 upward, so none can equal the job's unset value of 0xffff.
 */
package jp.co.fenrovex.android.print.ij.sdk;

/**
 * プリントに使用できるパラメータ一覧
 */
public final class CanonPrintParams {
    /* ---------------------------------------------------/
    / スケーリングパラメータ
    /--------------------------------------------------- */
    /** スケーリングなし */
    public static final int SCALING_NONE = 1;
    /** 用紙サイズにフィット */
    public static final int SCALING_FIT = 2;
    /** 用紙サイズいっぱい */
    public static final int SCALING_FILL = 3;

    /* ---------------------------------------------------/
    / 向きパラメータ
    /--------------------------------------------------- */
    /** 縦方向 */
    public static final int PAPERORIENTATION_PORTRAIT = 1;
    /** 横方向 */
    public static final int PAPERORIENTATION_LANDSCAPE = 2;
    /** 自動で設定 */
    public static final int PAPERORIENTATION_AUTOMATIC = 3;

    /* ---------------------------------------------------/
    / 紙サイズパラメータ
    /--------------------------------------------------- */
    /** Letter */
    public static final int PAPERSIZE_LETTER = 1;
    /** A5 */
    public static final int PAPERSIZE_A5 = 2;
    /** A4 */
    public static final int PAPERSIZE_A4 = 3;
    /** A3 */
    public static final int PAPERSIZE_A3 = 4;
    /** A3+ */
    public static final int PAPERSIZE_A3PLUS = 5;
    /** B5 */
    public static final int PAPERSIZE_B5 = 6;
    /** B4 */
    public static final int PAPERSIZE_B4 = 7;
    /** 4x6 */
    public static final int PAPERSIZE_4X6 = 8;
    /** 5x7 */
    public static final int PAPERSIZE_5X7 = 9;
    /** 8x10 */
    public static final int PAPERSIZE_8X10 = 10;
    /** 10x12in */
    public static final int PAPERSIZE_10X12 = 11;
    /** 14x17in */
    public static final int PAPERSIZE_14X17 = 12;
    /** L */
    public static final int PAPERSIZE_L = 13;
    /** 2L */
    public static final int PAPERSIZE_2L = 14;
    /** はがき */
    public static final int PAPERSIZE_Hagaki = 15;
    /** クレジットカードサイズ */
    public static final int PAPERSIZE_CreditCard = 16;
    /** カードサイズ */
    public static final int PAPERSIZE_Card = 17;
    /** ワイド */
    public static final int PAPERSIZE_Wide = 18;

    /* ---------------------------------------------------/
    / メディアタイプ
    /--------------------------------------------------- */
    public static final int MEDIATYPE_Plain = 1;
    /**
     * Media type values continue from MEDIATYPE_Plain at 1 and are stored under
     * Configuration.MediaType.
     */
    public static final int MEDIATYPE_PhotoPaperPlusGlossyII = 2;
    public static final int MEDIATYPE_PhotoPaperProII = 3;
    public static final int MEDIATYPE_PhotoPaperProPlatinumN = 4;
    public static final int MEDIATYPE_PhotoPaperProPlatinum = 5;
    public static final int MEDIATYPE_PhotoPaperPro = 6;
    public static final int MEDIATYPE_PhotoPaperPlusGlossy = 7;
    public static final int MEDIATYPE_PhotoPaperPlusSemigloss = 8;
    public static final int MEDIATYPE_GlossyPhotoPaper = 9;
    public static final int MEDIATYPE_MattePhotoPaper = 10;
    public static final int MEDIATYPE_PhotoPaper = 11;
    public static final int MEDIATYPE_InkjetHagaki = 12;
    public static final int MEDIATYPE_Hagaki = 13;
    public static final int MEDIATYPE_HighResolutionPaper = 14;

    /* ---------------------------------------------------/
    / カラーモード
    /--------------------------------------------------- */
    public static final int COLORMODE_Color = 1;
    /**
     * Stored under Configuration.ColorMode; setDefaultPrintConfiguration fills it from setting
     * index 3.
     */
    public static final int COLORMODE_Monochrome = 2;
    public static final int COLORMODE_MonochromeWarm = 3;
    public static final int COLORMODE_MonochromeCold = 4;

    /* ---------------------------------------------------/
    / 縁なし印刷の使用
    /--------------------------------------------------- */
    public static final int BORDERTYPE_Bordered = 1;
    /**
     * getPrintSize picks the borderless paper size only for this value; every other number counts
     * as bordered.
     */
    public static final int BORDERTYPE_Borderless = 2;

    /* ---------------------------------------------------/
    / 両面設定
    /--------------------------------------------------- */
    public static final int DUPLEXMODE_Simplex = 1;     // No duplex
    /**
     * Duplex codes are 1, 3 and 4 and go under Configuration.Duplex, which default configuration
     * fills from setting index 4.
     */
    public static final int DUPLEXMODE_DuplexLongEdge = 3;
    public static final int DUPLEXMODE_DuplexShortEdge = 4;
}
