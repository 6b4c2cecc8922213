/*
 * Stand-in for the CLSS command and reply texts that the printer's native library "clsswrapper"
 * builds and parses (jp.co.fenrovex.android.print.ij.clss.*). That library and the printer's own
 * text format are not part of the project, so this is a plain text format of our own. Both the
 * native stand-ins in this package (app side) and the printer stand-in (standin.printer) use it.
 *
 * A text is one frame of lines, each ending in '\n':
 *
 *   CLSS
 *   key=value        (any number of lines; a key may repeat)
 *   END
 *
 * Commands (app to printer) carry "command" and the keys of that command:
 *   StartJob         jobID, bidi
 *   ModeShift        jobID, ijmode
 *   EndJob           jobID
 *   GetCapability    service (0 print, 1 device)
 *   GetConfiguration service (0 print, 1 device)
 *   SendData         jobID, format (JPEG or JPEGPAGE), size; the data's bytes follow the frame
 *   SetConfiguration jobID, papersize, mediatype, borderlessprint, colormode, duplexprint,
 *                    pli_agreement
 *
 * Replies (printer to app) carry service, operation, response, responseDetail, ijoperation,
 * ijresponse and jobID (numbers as in CLSS_Define; a missing number reads as 0xFFFF). Besides:
 *   status reply (operation 14)        status, statusDetail, jobprogress, supportCode
 *   print capability (operation 2,     format (RAW, JPEG, JPEGPAGE; repeats), pixels (a/b/...),
 *     service 0)                       paper (repeats): id,borderW,borderL,borderlessW,
 *                                      borderlessL,duplexW,duplexL
 *                                      media (repeats): id,border(0|1),borderless(0|1),
 *                                      colormodes(a/b/...),duplexmodes(a/b/...)
 *   device capability (operation 2,    pli_agreement (a/b/...), remoteUI (0|1), pdr, hri
 *     service 1)
 *   configuration (operation 4)        papersize, mediatype, borderlessprint, colormode,
 *                                      duplexprint, pli_agreement
 */
package standin.clsswrapper;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class ClssText {

    public static final String BEGIN = "CLSS\n";
    public static final String END = "END\n";
    /** CLSS "no value" marker. */
    public static final int NONE = 0xFFFF;

    public static final String COMMAND = "command";
    public static final String CMD_START_JOB = "StartJob";
    public static final String CMD_MODE_SHIFT = "ModeShift";
    public static final String CMD_END_JOB = "EndJob";
    public static final String CMD_GET_CAPABILITY = "GetCapability";
    public static final String CMD_GET_CONFIGURATION = "GetConfiguration";
    public static final String CMD_SEND_DATA = "SendData";
    public static final String CMD_SET_CONFIGURATION = "SetConfiguration";

    public static final String FORMAT_RAW = "RAW";
    public static final String FORMAT_JPEG = "JPEG";
    public static final String FORMAT_JPEGPAGE = "JPEGPAGE";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final List<String[]> fields = new ArrayList<String[]>();

    public ClssText add(String key, Object value) {
        fields.add(new String[] { key, String.valueOf(value) });
        return this;
    }

    /** The first value of key, or null. */
    public String get(String key) {
        for (String[] f : fields) {
            if (f[0].equals(key)) {
                return f[1];
            }
        }
        return null;
    }

    /** The first value of key as a number, or def when it is missing or not a number. */
    public int getInt(String key, int def) {
        String v = get(key);
        if (v == null) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Every value of key, in order. */
    public List<String> getAll(String key) {
        List<String> out = new ArrayList<String>();
        for (String[] f : fields) {
            if (f[0].equals(key)) {
                out.add(f[1]);
            }
        }
        return out;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(BEGIN);
        for (String[] f : fields) {
            sb.append(f[0]).append('=').append(f[1]).append('\n');
        }
        return sb.append(END).toString();
    }

    public byte[] toBytes() {
        return toString().getBytes(UTF8);
    }

    /** Parses one frame at the start of text; null when text does not hold a whole frame. */
    public static ClssText parse(String text) {
        if (text == null || !text.startsWith(BEGIN)) {
            return null;
        }
        int end = text.indexOf("\n" + END, BEGIN.length() - 1);
        if (end < 0) {
            return null;
        }
        ClssText t = new ClssText();
        String body = text.substring(BEGIN.length(), end + 1);
        for (String line : body.split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                t.add(line.substring(0, eq), line.substring(eq + 1));
            }
        }
        return t;
    }

    public static ClssText parse(byte[] data) {
        return data == null ? null : parse(new String(data, UTF8));
    }

    /**
     * Length of the frame that starts at buf[0], or -1 while buf[0..len) does not hold all of it
     * (for a byte stream where data may follow the frame).
     */
    public static int frameLength(byte[] buf, int len) {
        byte[] begin = BEGIN.getBytes(UTF8);
        byte[] end = ("\n" + END).getBytes(UTF8);
        if (len < begin.length) {
            return -1;
        }
        for (int i = 0; i < begin.length; i++) {
            if (buf[i] != begin[i]) {
                return -1;
            }
        }
        outer:
        for (int i = begin.length - 1; i + end.length <= len; i++) {
            for (int j = 0; j < end.length; j++) {
                if (buf[i + j] != end[j]) {
                    continue outer;
                }
            }
            return i + end.length;
        }
        return -1;
    }

    /** "1/2/3" as numbers; null for null. */
    public static int[] intList(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.trim().isEmpty() ? new String[0] : value.trim().split("/");
        int[] out = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            out[i] = Integer.parseInt(parts[i].trim());
        }
        return out;
    }

    /** Numbers as "1/2/3". */
    public static String joinList(int... values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append('/');
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }
}
