/*
 * Stand-in for the native library "clsswrapper" behind
 * jp.co.fenrovex.android.print.ij.clss.CLSSResponseInfo: a Robolectric shadow that reads the
 * common reply fields from the plain text format of ClssText.
 */
package standin.clsswrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.fenrovex.android.print.ij.clss.CLSSResponseInfo;
import jp.co.fenrovex.android.print.ij.clss.struct.ResponseInfo;

@Implements(value = CLSSResponseInfo.class, isInAndroidSdk = false)
public class ShadowCLSSResponseInfo {

    /** Null when xml is not a reply text. */
    @Implementation
    protected ResponseInfo WrapperCLSSGetInfoResponse(String xml) {
        ClssText t = ClssText.parse(xml);
        if (t == null) {
            return null;
        }
        return new ResponseInfo(t.getInt("service", ClssText.NONE),
                t.getInt("operation", ClssText.NONE),
                t.getInt("response", ClssText.NONE),
                t.getInt("responseDetail", ClssText.NONE),
                t.getInt("ijoperation", ClssText.NONE),
                t.getInt("ijresponse", ClssText.NONE),
                t.get("jobID"));
    }

    @Implementation
    protected void WrapperCLSSGetInfoResponseRelease() {
    }
}
