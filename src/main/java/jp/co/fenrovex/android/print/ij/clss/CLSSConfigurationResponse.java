/*
 * Parses a configuration XML reply through the native clsswrapper library into the inherited
 * CLSSPrintSettings fields: paper size, media type, borderless, color mode, duplex and PLI
 * agreement. The constructor resets the fields with init, converts the XML to a binary block,
 * reads a settings object from it, copies its values with set, then releases the native buffer. A
 * null at either native step stops early and keeps the init values.
 */
package jp.co.fenrovex.android.print.ij.clss;

/**
 * Configuration取得Wrapperクラス.
 *
 *
 */
public class CLSSConfigurationResponse extends CLSSPrintSettings {
    private String str_error =
        "load library Error( nothing code \" "
        + "System.loadLibrary(\"clsswrapper\");\" or nothing JNI folder)";

    /**
     * コンストラクタ.
     *
     * @param xml XML
     * @throws CLSS_Exception error
     */
    public CLSSConfigurationResponse(String xml)
                throws CLSS_Exception {
        try {
            super.init();

            byte[] binary = null;
            // A null result exits before any release call; only the later lookup's failure path
            // releases.
            binary = WrapperCLSSConvertConfigurationToBinary(xml);
            do {
                if (binary == null) {
                    break;
                }

                CLSSPrintSettings config = null;
                config = WrapperCLSSGetInfoConfiguration(binary);
                if (config == null) {
                    WrapperCLSSConfigurationRelease();
                    break;
                } else {
                    super.set(config.papersize,
                            config.mediatype,
                            config.borderlessprint,
                            config.colormode,
                            config.duplexprint,
                            config.pli_agreement);
                }

                /* release */
                WrapperCLSSConfigurationRelease();

                break;
            } while (false);

        } catch (UnsatisfiedLinkError e) {
            // A missing native link becomes CLSS_Exception; other runtime errors are not caught
            // here.
            throw new CLSS_Exception(str_error);
        }
    }

    /**
     * ConfigurationのXMLをバイナリへ変換.<br>
     * 失敗時はNULLが返ります
     * @param xml
     * @return binary
     */
    public native byte[] WrapperCLSSConvertConfigurationToBinary(String xml);

    /**
     * バイナリの中から指定のものを探して返します<br>
     * 失敗時はNULLが返ります
     * @param binary
     * @return CLSSPrintSettings
     */
    public native CLSSPrintSettings WrapperCLSSGetInfoConfiguration(byte[] binary);

    /**
     * Configurationとして取得した領域を開放<br>
     */
    public native void WrapperCLSSConfigurationRelease();
}
