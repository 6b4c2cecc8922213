/*
 * Reads a PRINT capability XML reply through the native clsswrapper library and exposes the
 * supported output formats, resolutions, paper sizes and media types as public fields. The
 * constructor converts the XML to a binary block and queries each item from it in turn. It assigns
 * the fields only after every query has returned non-null, so a partial failure leaves all fields
 * at their defaults (false or null). Results are copied into new arrays and objects before
 * WrapperCLSSCapabilityRelease is called. Only a missing native link is turned into
 * CLSS_Exception; other runtime errors propagate unchanged.
 */
package jp.co.fenrovex.android.print.ij.clss;

import jp.co.fenrovex.android.print.ij.clss.struct.MediaInfo;
import jp.co.fenrovex.android.print.ij.clss.struct.PaperSizeInfo;

/**
 * PRINT Capability取得Wrapperクラス.
 *
 *
 */
public class CLSSCapabilityResponsePrint {
    /**
     * These stay false or null unless the whole parse in the constructor succeeds. PrinterProbe
     * reads jpeg and jpegpage to decide whether a PRINT capability reply is kept.
     */
    public boolean jpeg = false;
    public boolean jpegpage = false;
    public boolean raw = false;
    public int[] pixel = null;
    public PaperSizeInfo[] sizeinfo = null;
    public MediaInfo[] mediainfo = null;
    private String str_error =
        "load library Error( nothing code \" "
        + "System.loadLibrary(\"clsswrapper\");\" or nothing JNI folder)";

    /**
     * コンストラクタ.
     *
     * @param xml XML
     * @throws CLSS_Exception error
     */
    public CLSSCapabilityResponsePrint(String xml)
                throws CLSS_Exception {
        try {
            byte[] binary_print = null;
            binary_print = WrapperCLSSConvertCapabilityToBinary(xml);
            do {
                // A failed conversion leaves the loop before any release call.
                if (binary_print == null) {
                    break;
                }

                /* 2=JPEG / 3=JPEGPAGE / 1=RAW */
                boolean jpeg = WrapperCLSSGetInfoFormatType(binary_print,
                        2);
                boolean jpegpage = WrapperCLSSGetInfoFormatType(binary_print,
                        3);
                boolean raw = WrapperCLSSGetInfoFormatType(binary_print,
                        1);

                int[] pixel = null;
                pixel = WrapperCLSSGetInfoPixels(binary_print);
                // Each later lookup that returns null releases the capability buffer before
                // leaving, so no field is touched.
                if (pixel == null) {
                    WrapperCLSSCapabilityRelease();
                    break;
                }

                PaperSizeInfo[] sizeinfo = null;
                sizeinfo = WrapperCLSSGetInfoPaperSize(binary_print);
                if (sizeinfo == null) {
                    WrapperCLSSCapabilityRelease();
                    break;
                }

                MediaInfo[] mediainfo = null;
                mediainfo = WrapperCLSSGetInfoMediaType(binary_print);
                if (mediainfo == null) {
                    WrapperCLSSCapabilityRelease();
                    break;
                }

                this.jpeg = jpeg;
                this.jpegpage = jpegpage;
                this.raw = raw;
                // pixel is cloned, and each PaperSizeInfo and MediaInfo is rebuilt from its
                // fields. The stored values are therefore separate objects from those the native
                // calls returned, and the copying is done before the release below.
                this.pixel = pixel.clone();

                int i;
                this.sizeinfo = new PaperSizeInfo[sizeinfo.length];
                for (i = 0; i < sizeinfo.length; i++) {
                    this.sizeinfo[i] = new PaperSizeInfo(
                        sizeinfo[i].papersizeID,
                        sizeinfo[i].borderprintWidth,
                        sizeinfo[i].borderprintLength,
                        sizeinfo[i].borderlessprintWidth,
                        sizeinfo[i].borderlessprintLength,
                        sizeinfo[i].duplexprintWidth,
                        sizeinfo[i].duplexprintLength);
                }

                this.mediainfo = new MediaInfo[mediainfo.length];
                for (i = 0; i < mediainfo.length; i++) {
                    this.mediainfo[i] = new MediaInfo(
                        mediainfo[i].papertypeID,
                        mediainfo[i].borderprintAvailable,
                        mediainfo[i].borderlessprintAvailable,
                        mediainfo[i].colormodeID,
                        mediainfo[i].duplexID);
                }

                /* release */
                WrapperCLSSCapabilityRelease();

                break;
            } while (false);

        } catch (UnsatisfiedLinkError e) {
            throw new CLSS_Exception(str_error);
        }
    }

    /**
     * CapabilityのXMLをバイナリへ変換.<br>
     * 失敗時はNULLが返ります
     * @param xml
     * @return binary
     */
    public native byte[] WrapperCLSSConvertCapabilityToBinary(String xml);

    /**
     * バイナリの中から指定のものを探して返す、出力フォーマット<br>
     * @param binary
     * @param formatType
     * @return FLAGS
     */
    public native boolean WrapperCLSSGetInfoFormatType(byte[] binary, int formatType);

    /**
     * バイナリの中から指定のものを探して返す、解像度<br>
     * 失敗時はNULLが返ります<br>
     *
     * @param binary
     * @return 解像度
     */
    public native int[] WrapperCLSSGetInfoPixels(byte[] binary);

    /**
     * バイナリの中から指定のものを探して返す、用紙サイズ<br>
     * 失敗時はNULLが返ります<br>
     *
     * @param binary
     * @return PaperSizeInfo
     */
    public native PaperSizeInfo[] WrapperCLSSGetInfoPaperSize(byte[] binary);

    /**
     * バイナリの中から指定のものを探して返す、用紙種類<br>
     * 失敗時はNULLが返ります<br>
     *
     * @param binary
     * @return MediaInfo
     */
    public native MediaInfo[] WrapperCLSSGetInfoMediaType(byte[] binary);

    /**
     * Capabilityとして取得した領域を開放<br>
     */
    public native void WrapperCLSSCapabilityRelease();
}
