/*
 * Stand-in for the native library "clsswrapper" behind
 * jp.co.fenrovex.android.print.ij.clss.CLSSCapabilityResponsePrint: a Robolectric shadow that
 * reads the print capability from the plain text format of ClssText. The "binary" handed between
 * the calls is the reply text's UTF-8 bytes.
 */
package standin.clsswrapper;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.fenrovex.android.print.ij.clss.CLSSCapabilityResponsePrint;
import jp.co.fenrovex.android.print.ij.clss.struct.MediaInfo;
import jp.co.fenrovex.android.print.ij.clss.struct.PaperSizeInfo;

/**
 * Empty body: the binary here is an ordinary Java byte array, so there is nothing to free between
 * calls.
 */
@Implements(value = CLSSCapabilityResponsePrint.class, isInAndroidSdk = false)
public class ShadowCLSSCapabilityResponsePrint {

    /** Null when xml is not a reply text. */
    @Implementation
    protected byte[] WrapperCLSSConvertCapabilityToBinary(String xml) {
        ClssText t = ClssText.parse(xml);
        return t == null ? null : t.toBytes();
    }

    /** formatType: 1 RAW, 2 JPEG, 3 JPEGPAGE. */
    @Implementation
    protected boolean WrapperCLSSGetInfoFormatType(byte[] binary, int formatType) {
        String name;
        switch (formatType) {
            case 1:
                name = ClssText.FORMAT_RAW;
                break;
            case 2:
                name = ClssText.FORMAT_JPEG;
                break;
            case 3:
                name = ClssText.FORMAT_JPEGPAGE;
                break;
            default:
                return false;
        }
        ClssText t = ClssText.parse(binary);
        return t != null && t.getAll("format").contains(name);
    }

    @Implementation
    protected int[] WrapperCLSSGetInfoPixels(byte[] binary) {
        ClssText t = ClssText.parse(binary);
        return t == null ? null : ClssText.intList(t.get("pixels"));
    }

    /** Null when the capability lists no paper. */
    @Implementation
    protected PaperSizeInfo[] WrapperCLSSGetInfoPaperSize(byte[] binary) {
        ClssText t = ClssText.parse(binary);
        List<String> lines = (t == null) ? null : t.getAll("paper");
        if (lines == null || lines.isEmpty()) {
            return null;
        }
        PaperSizeInfo[] out = new PaperSizeInfo[lines.size()];
        for (int i = 0; i < out.length; i++) {
            String[] v = lines.get(i).split(",");
            out[i] = new PaperSizeInfo(num(v, 0), num(v, 1), num(v, 2), num(v, 3), num(v, 4),
                    num(v, 5), num(v, 6));
        }
        return out;
    }

    /** Null when the capability lists no media. */
    @Implementation
    protected MediaInfo[] WrapperCLSSGetInfoMediaType(byte[] binary) {
        ClssText t = ClssText.parse(binary);
        List<String> lines = (t == null) ? null : t.getAll("media");
        if (lines == null || lines.isEmpty()) {
            return null;
        }
        MediaInfo[] out = new MediaInfo[lines.size()];
        for (int i = 0; i < out.length; i++) {
            String[] v = lines.get(i).split(",");
            out[i] = new MediaInfo(num(v, 0), num(v, 1) == 1, num(v, 2) == 1,
                    ClssText.intList(v.length > 3 ? v[3] : null),
                    ClssText.intList(v.length > 4 ? v[4] : null));
        }
        return out;
    }

    @Implementation
    protected void WrapperCLSSCapabilityRelease() {
    }

    private static int num(String[] v, int i) {
        // A missing trailing field gives ClssText.NONE, so the paper line "3,2400" yields 3, 2400
        // and NONE for the other five values.
        return i < v.length ? Integer.parseInt(v[i].trim()) : ClssText.NONE;
    }
}
