/*
 * Stand-in for the native renderer library "genie" behind
 * jp.co.fenrovex.android.genie.RenderSettings: a Robolectric shadow that hands out a settings
 * handle without native code. Only JPEG files reach the printer from the app, and a JPEG is sent
 * as it is, so no rendering (PDF, GenieRender) stands behind the handle.
 */
package standin.genie;

import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.fenrovex.android.genie.RenderSettings;

@Implements(value = RenderSettings.class, isInAndroidSdk = false)
public class ShadowRenderSettings {

    private static final AtomicLong handles = new AtomicLong();

    /** The class loads the native library when it is initialized; the stand-in needs none. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected long xclNewRenderSettings(int outputFormat, int resolution, int mediaWidth,
                                        int mediaHeight, int faceWidth, int faceHeight,
                                        int faceLeft, int faceTop, int scaleType,
                                        boolean forwardOrder, String pageRange,
                                        boolean evenFaceRotate, int reserved, int lines) {
        return handles.incrementAndGet();
    }

    @Implementation
    protected void xclDeleteRenderSettings(long context) {
    }
}
