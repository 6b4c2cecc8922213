/*
 * Stand-in for the native library "clsswrapper" behind
 * jp.co.fenrovex.android.print.ij.clss.CLSSCapabilityResponseDevice: a Robolectric shadow that
 * reads the device capability from the plain text format of ClssText. The "binary" handed
 * between the calls is the reply text's UTF-8 bytes.
 */
package standin.clsswrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.fenrovex.android.print.ij.clss.CLSSCapabilityResponseDevice;
import jp.co.fenrovex.android.print.ij.clss.struct.DeviceInfo;

@Implements(value = CLSSCapabilityResponseDevice.class, isInAndroidSdk = false)
public class ShadowCLSSCapabilityResponseDevice {

    /** Null when xml is not a reply text. */
    @Implementation
    protected byte[] WrapperCLSSConvertCapabilityToBinary(String xml) {
        ClssText t = ClssText.parse(xml);
        return t == null ? null : t.toBytes();
    }

    @Implementation
    protected DeviceInfo WrapperCLSSGetInfoDevice(byte[] binary) {
        ClssText t = ClssText.parse(binary);
        if (t == null) {
            return null;
        }
        return new DeviceInfo(ClssText.intList(t.get("pli_agreement")),
                t.getInt("remoteUI", 0) == 1,
                t.get("pdr"),
                t.get("hri"));
    }

    @Implementation
    protected void WrapperCLSSGetInfoDeviceRelease() {
    }
}
