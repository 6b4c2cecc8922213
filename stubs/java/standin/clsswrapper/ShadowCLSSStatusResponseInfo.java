/*
 * Stand-in for the native library "clsswrapper" behind
 * jp.co.fenrovex.android.print.ij.clss.CLSSStatusResponseInfo: a Robolectric shadow that reads a
 * status reply from the plain text format of ClssText.
 */
package standin.clsswrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.fenrovex.android.print.ij.clss.CLSSStatusResponseInfo;
import jp.co.fenrovex.android.print.ij.clss.struct.StatusResponseInfo;

@Implements(value = CLSSStatusResponseInfo.class, isInAndroidSdk = false)
public class ShadowCLSSStatusResponseInfo {

    /** Null when xml is not a reply text or holds no status. */
    @Implementation
    protected StatusResponseInfo WrapperCLSSGetInfoStatusResponse(String xml) {
        ClssText t = ClssText.parse(xml);
        if (t == null || t.get("status") == null) {
            return null;
        }
        return new StatusResponseInfo(t.getInt("status", ClssText.NONE),
                t.getInt("statusDetail", ClssText.NONE),
                t.get("jobID"),
                t.getInt("jobprogress", ClssText.NONE),
                t.get("supportCode"));
    }

    @Implementation
    protected void WrapperCLSSGetInfoStatusResponseRelease() {
    }
}
