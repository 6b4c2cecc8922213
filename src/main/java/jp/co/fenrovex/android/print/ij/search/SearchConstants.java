/*
 * Holds shared constants for device search and scanning. BroadcastSearcher implements the
 * interface and so names RequestType without qualification. Enums name request types, input
 * sources, axes and scan states; the int groups give levels, flags, masks, status codes and modes,
 * alongside two string keys.
 */
package jp.co.fenrovex.android.print.ij.search;

/**
 * Constants for search.
 */
public interface SearchConstants
{
    /** request type */
    public enum RequestType
    {
        /**
         * checkDevice passes PRINT and DEVICE to PrinterProbe to fetch the two kinds of capability
         * and configuration.
         */
        PRINT,
        SCAN,
        SEARCH,
        UNKNOWN,
        DEVICE
    }

    public enum InputSource
    {
        BOOK,
        ADF,
        BOTH_ADF,
    }

    public enum Axis
    {
        X,
        Y,
    }

    public enum ScanState
    {
        IDLE,
        SCANNING,
        FINISH,
        FATAL,
        CANCEL
    }

    public final static int LEVEL_SIX = 6;
    public final static int LEVEL_SEVEN = 7;
    public final static int LEVEL_EIGHT = 8;
    public final static int LEVEL_NINE = 9;
    public final static int LEVEL_TEN = 10;

    /** 3 minutes */
    public final static int SEARCH_TIMEOUT_MS = 3 * 60 * 1000;

    public final static String KEY_FORCE_SEARCH = "force_search";

    public final static String KEY_TYPE_SEARCH = "type_search";

    /** no flag */
    public final static int FLAG_NONE       = 0x00;
    /** flag on */
    public final static int FLAG_ON         = 0x01;

    public final static int MASK_SEARCH     = 0x4040;
    public final static int MASK_EXTENDED   = 0x100008;

    public final static int NO_VALUE       = -1;

    public final static int STATUS_OK     = 0;
    public final static int STATUS_BUSY  =  1;
    public final static int STATUS_ERROR  =  2;
    public final static int STATUS_DONE  =  3;

    public final static int MODE_NONE = 0;
    public final static int MODE_FIRST = 1;
    public final static int MODE_SECOND = 2;
    public final static int MODE_THIRD = 3;
    public final static int MODE_FOURTH = 4;
    public final static int MODE_FIFTH = 5;

}
