package jp.co.fenrovex.android.print.ij.util;

import android.util.Log;

/**
 * [AppLog] Logger-Class.
 */
public class AppLogger {
    /** Tag name */
    private static final String TAG = "aEPP";

    /** Debug flag */
    private static boolean debugEnabled = false;

    /**
     * Write in LogCat by Error level.
     * 
     * @param msg The message you would like logged
     */
    public static void error (String msg) {
        // error always logs. The other levels log only when debugEnabled is true, and nothing in
        // this class sets it, so they write nothing.
        msg = formatMessage(msg);
        if (msg != null) {
            Log.e(TAG, msg);
        }
    }

    /**
     * Write in LogCat by Warn level.
     * 
     * @param msg The message you would like logged
     */
    public static void warn (String msg) {
        if (debugEnabled) {
            msg = formatMessage(msg);
            if (msg != null) {
                Log.w(TAG, msg);
            }
        }
    }

    /**
     * Write in LogCat by Verbose level.
     * 
     * @param msg The message you would like logged
     */
    public static void verbose (String msg) {
        if (debugEnabled) {
            msg = formatMessage(msg);
            if (msg != null) {
                Log.v(TAG, msg);
            }
        }
    }

    /**
     * Write in LogCat by Debug level.
     * 
     * @param msg The message you would like logged
     */
    public static void debug (String msg) {
        if (debugEnabled) {
            msg = formatMessage(msg);
            if (msg != null) {
                Log.d(TAG, msg);
            }
        }
    }

    /**
     * Write in LogCat by Info level.
     * 
     * @param msg The message you would like logged
     */
    public static void info (String msg) {
        if (debugEnabled) {
            msg = formatMessage(msg);
            if (msg != null) {
                Log.i(TAG, msg);
            }
        }
    }

    /**
     * format message
     */
    private static String formatMessage (String msg) {
        // Frame 0 is formatMessage, frame 1 is the public log method and frame 2 is its caller.
        // Routing calls through another helper would report that helper instead of the real
        // caller.
        StackTraceElement[] e = new Throwable().getStackTrace();
        String fmtsg = e[2].getMethodName() + "(" + e[2].getFileName() + ":" + e[2].getLineNumber() + ")";
        // A null or empty message logs only the location. Otherwise the form is "msg ===>
        // onCreate(MainActivity.java:42)".
        if (msg != null && !msg.equals("")) {
            fmtsg = msg + " ===> " + fmtsg;
        }
        return fmtsg;
    }
}
