/*
 * Stand-in for the native library "clsswrapper" behind
 * jp.co.fenrovex.android.print.ij.clss.CLSSConfigurationResponse: a Robolectric shadow that reads
 * the printer's current settings from the plain text format of ClssText. The "binary" handed
 * between the calls is the reply text's UTF-8 bytes.
 */
package standin.clsswrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.fenrovex.android.print.ij.clss.CLSSConfigurationResponse;
import jp.co.fenrovex.android.print.ij.clss.CLSSPrintSettings;

@Implements(value = CLSSConfigurationResponse.class, isInAndroidSdk = false)
public class ShadowCLSSConfigurationResponse {

    /** Null when xml is not a reply text. */
    @Implementation
    protected byte[] WrapperCLSSConvertConfigurationToBinary(String xml) {
        ClssText t = ClssText.parse(xml);
        return t == null ? null : t.toBytes();
    }

    @Implementation
    protected CLSSPrintSettings WrapperCLSSGetInfoConfiguration(byte[] binary) {
        ClssText t = ClssText.parse(binary);
        if (t == null) {
            return null;
        }
        return new CLSSPrintSettings(t.getInt("papersize", ClssText.NONE),
                t.getInt("mediatype", ClssText.NONE),
                t.getInt("borderlessprint", ClssText.NONE),
                t.getInt("colormode", ClssText.NONE),
                t.getInt("duplexprint", ClssText.NONE),
                t.getInt("pli_agreement", ClssText.NONE));
    }

    @Implementation
    protected void WrapperCLSSConfigurationRelease() {
    }
}
