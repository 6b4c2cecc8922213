/*
 * Central store of the app's constants and process-wide state: numeric limits, file-name and URL
 * format strings, intent and preference keys, and three parallel tables that link file extensions
 * to MIME types and format codes. The lookup methods walk those tables by a shared index, and
 * isImageMime and isOfficeMime build on getFormatCode. The public static fields for labels, paths,
 * flags and user agent start empty and are filled by initAppInfo, so reads of them mean something
 * only after it has run with an Activity. Loading the class also loads a native library.
 */
package jp.co.fenrovex.android.print.ij.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Global application configuration.
 * Holds constants, thresholds, file paths and helper methods used
 * across the app modules.
 * 
 * This class is also used to hold values obtained from the
 * AndroidManifest at runtime.
 * 
 */
public class AppConfig {
    static {
        // Runs once, when the class is first initialized; if the library cannot be loaded, class
        // initialization fails with an error, and later uses of AppConfig's static methods and
        // non-constant fields fail in that process as well.
        System.loadLibrary("clsswrapper");
    }

    public static final int MAX_QUALITY = 100;
    public static final int JPEG_QUALITY = 95;
    public static final int MAX_IMAGE_SIZE = 200;
    public static final int THUMB_SIZE = 100;
    public static final int MAX_RETRY_COUNT = 3;

    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86400000.
     */
    public static final long ONE_DAY_MILLIS = 86400000L;
    public static final long TIMEOUT_MILLIS = 5000;
    public static final long SHORT_DELAY_MILLIS = 2000;
    /**
     * The product is computed in int arithmetic before it is widened to long: 1024 × 1024 × 200 =
     * 209715200, and the 314572800 on the next line also stays below the int maximum.
     */
    public static final long MAX_CACHE_BYTES = 1024 * 1024 * 200;
    public static final long MAX_STORAGE_BYTES = 1024 * 1024 * 300;
    public static final long MAX_ITEMS = 20;
    public static final long MIN_ITEMS = 3;
    public static final String NOMEDIA_FILE = ".nomedia";
    public static final int MAX_PAGES = 5;
    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;

    public static final String COPYRIGHT_YEAR = "2013";

    /* Flags read from the manifest meta-data */
    public static boolean PIXMA_FLAG = false;
    /**
     * Set from manifest meta-data by initAppInfo, as PIXMA_FLAG is, but initAppInfo does not reset
     * it first, so it keeps any earlier value when the meta-data bundle is missing or empty.
     */
    public static boolean PREINSTALL_FLAG = false;

    /* App static information */
    /** OS version info */
    public static CharSequence OS_VERSION_TEXT = "";
    /** Application label */
    public static CharSequence APP_LABEL = "";
    /** Application package name */
    public static CharSequence PACKAGE_NAME = "";
    /** Application version information */
    public static String VERSION_NAME = "";
    /** Model name */
    public static String MODEL_NAME = "";

    /**
     * These timing values are not final, so any code may reassign them at runtime, and every later
     * reader sees the new value.
     */
    public static int CONNECT_TIMEOUT_MILLIS = 10;
    public static int READ_TIMEOUT_MILLIS = 3;
    public static int POLL_INTERVAL_MILLIS = 1000;
    public static int WAIT_TIMEOUT_MILLIS = 10000;
    public static int RESPONSE_TIMEOUT_MILLIS = 10000;

    /**  Language */
    public static String LANGUAGE = "en";
    /**  Application name */
    public static String APP_NAME = "Acme Printing";
    /**  Application description */
    public static String APP_DESCRIPTION = "This is a free application for"
            + " Acme inkjet printers or multi-function inkjet printers"
            + " to easily print images, PDF files, etc.";
    /**  User-agent text */
    public static String USER_AGENT = "";

    /** Printer model names */
    public static final ArrayList<String> SUPPORTED_MODELS = new ArrayList<String>(
            Arrays.asList("Canon MP560 series", "Canon MP640 series",
                    "Canon MP990 series", "Canon MX340 series",
                    "Canon MX350 series", "Canon MX870 series",
                    "Canon MP495 series", "Canon MG5200 series",
                    "Canon MG6100 series", "Canon MG8100 series",
                    "Canon MX410 series", "Canon MX420 series",
                    "Canon MX880 series", "Canon MG3100 series",
                    "Canon MG4100 series", "Canon MG5300 series",
                    "Canon MG6200 series", "Canon MG8200 series",
                    "Canon MX430 series", "Canon MX510 series",
                    "Canon MX710 series", "Canon MX890 series",
                    "Canon MG3200 series", "Canon MG4200 series",
                    "Canon MG5400 series", "Canon MG6300 series",
                    "Canon iP7200 series", "Canon PRO-10 series",
                    "Canon PRO-100 series", "Canon MX450 series",
                    "Canon MX520 series", "Canon MX720 series",
                    "Canon MX920 series"));

    /** MIME types */
    public static final String MIME_JPEG = "image/jpeg";
    /**
     * If the string is used as a regular expression, it matches "image/" followed by at least one
     * more character.
     */
    public static final String MIME_IMAGE_ANY = "image/..*";
    public static final String MIME_TEXT = "text/plain";
    public static final String MIME_PDF = "application/pdf";
    /** Temporary / working extensions */
    public static final String EXT_TMP = ".tmp";
    public static final String EXT_WORK = ".wrk";
    public static final String EXT_WKP = ".wkp";

    public static final String EXT_JPG = ".jpg";
    public static final String EXT_JPEG = ".jpeg";
    public static final String EXT_JPE = ".jpe";
    public static final String EXT_PDF = ".pdf";
    public static final String EXT_DOC = ".doc";
    public static final String EXT_DOCX = ".docx";
    public static final String EXT_XLS = ".xls";
    public static final String EXT_XLSX = ".xlsx";
    public static final String EXT_PPT = ".ppt";
    public static final String EXT_PPTX = ".pptx";

    /**
     * MIME_TYPES, FILE_EXTENSIONS and FORMAT_CODES are parallel arrays of 19 entries each, and one
     * index describes one pairing. Adding or removing an entry in one array needs the same change
     * at the same index in the other two. Some values repeat (".xls" five times,
     * "application/vnd.ms-excel" twice), and every lookup stops at the first match.
     */
    public static final String[] MIME_TYPES = {
            MIME_JPEG, MIME_JPEG, MIME_JPEG,
            MIME_PDF, "application/x-pdf",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.ms-excel", "application/x-excel",
            "application/excel", "application/msexcel",
            "application/vnd.ms-excel", "application/x-msexcel",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/mspowerpoint", "application/powerpoint",
            "application/ppt", "application/vnd.ms-powerpoint"
    };

    /** Corresponding file extensions for MIME_TYPES entries */
    public static final String[] FILE_EXTENSIONS = {
            EXT_JPG, EXT_JPEG, EXT_JPE, EXT_PDF, EXT_PDF,
            EXT_DOCX, EXT_DOC, EXT_XLSX, EXT_XLS, EXT_XLS,
            EXT_XLS, EXT_XLS, EXT_XLS, EXT_XLS,
            EXT_PPTX, EXT_PPT, EXT_PPT, EXT_PPT, EXT_PPT
    };

    /**
     * TYPE_IMAGE through TYPE_EXCEL have the same numbers as FORMAT_IMAGE through FORMAT_EXCEL.
     * FORMAT_CODES uses TYPE_PPT (4) as the code for its PowerPoint entries, and isOfficeMime
     * tests for that code.
     */
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_PDF = 1;
    public static final int TYPE_WORD = 2;
    public static final int TYPE_EXCEL = 3;
    public static final int TYPE_PPT = 4;

    public static final int FORMAT_IMAGE = 0;
    public static final int FORMAT_PDF = 1;
    public static final int FORMAT_WORD = 2;
    public static final int FORMAT_EXCEL = 3;

    /** Format codes (numeric) used to categorize file types */
    public static final int[] FORMAT_CODES = {
            FORMAT_IMAGE, FORMAT_IMAGE, FORMAT_IMAGE,
            FORMAT_PDF, FORMAT_PDF,
            FORMAT_WORD, FORMAT_WORD,
            FORMAT_EXCEL, FORMAT_EXCEL, FORMAT_EXCEL, FORMAT_EXCEL, 
            FORMAT_EXCEL, FORMAT_EXCEL, FORMAT_EXCEL,
            TYPE_PPT, TYPE_PPT, TYPE_PPT, TYPE_PPT, TYPE_PPT
    };

    public static final String URL_CLOUD_INFO = 
        "http://redirect.example/rd.cgi?FNC=PPS_CLOUD&DEV=Unknown&RES=Unknown";

    /** URL group */
    public static final String URL_HELP = 
        "http://redirect.example/rd.cgi?FNC=PPS_HELP&DEV=%s&RES=%s&CNM_SEP=0&OSV=S&DEV=%s&CTN=CNT%%2FTop_s.html";
    /**
     * Fill with String.format using four string arguments, in the order DEV, RES, DEV, HRI.
     */
    public static final String URL_INK = 
        "http://redirect.example/rd.cgi?FNC=PPS_INK&DEV=%s&RES=%s&CNM_SEP=0&DEV=%s&HRI=%s";
    /**
     * Takes five string arguments, in the order DEV, RES, DEV, PDR, ERR.
     */
    public static final String URL_ERROR = 
        "http://redirect.example/rd.cgi?FNC=PPS_ERR&DEV=%s&RES=%s&CNM_SEP=0&DEV=%s&PDR=%s&ERR=%s";
    public static final String URL_TUTORIAL = 
        "http://redirect.example/rd2.cgi?FNC=PSO_TUTO_LAT&OSV=S&CTN=SLT%2Fslt-app_region.html";
    public static final String URL_INDEX_FORMAT = "http://%s/index.html";
    public static final String URL_STATUS_INFO = "http://monitor.example/info/";

    /** Date / time formatting helpers */
    public static final String DATE_FORMAT = "yyyyMMdd";
    /**
     * These are SimpleDateFormat patterns: DATE_FORMAT gives eight digits, and this one gives
     * eight digits, a dash and six time digits on a 24-hour clock.
     */
    public static final String DATETIME_FORMAT = "yyyyMMdd-HHmmss";
    /**
     * ("IMG", 42) formats to "IMG_00042". A number wider than five digits is printed in full, not
     * cut.
     */
    public static final String FILE_NAME_FORMAT = "%s_%05d";
    public static final String BUILD_VERSION = "Build 120";
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_FOUR = 4;
    public static final int LEVEL_FIVE = 5;
    public static final int LEVEL_SIX = 6;

    /** Thumbnail and page naming patterns */
    public static final String THUMB_FILE_FORMAT = "thumb_%s.jpg";
    /**
     * ("photo", 3) gives "photo_3"; THUMB_FILE_FORMAT with "abc" gives "thumb_abc.jpg".
     */
    public static final String INDEXED_NAME_FORMAT = "%s_%d";
    public static final String TEMP_NAME_FORMAT = "temp_%s";
    /**
     * ("doc", 7) gives "doc_007.jpg", and ("doc", 1234) gives "doc_1234.jpg".
     */
    public static final String PAGE_FILE_FORMAT = "%s_%03d.jpg";
    public static final String PDF_FILE_FORMAT = "%s.pdf";

    public static final int DEFAULT_COPIES = 5;
    public static final int PREVIEW_SIZE = 500;
    public static final int THUMB_QUALITY = 80;
    public static final int GRID_COLUMNS = 6;

    public static final int MAX_PAPER_WIDTH = 12;
    public static final int MAX_PAPER_HEIGHT = 12;
    public static final int MIN_PREVIEW_SIZE = 500;
    public static final int MAX_PREVIEW_SIZE = 1000;
    public static final float MIN_SCALE = 1.0f;
    public static final float MAX_SCALE = 4.0f;

    public static final double PAGE_WIDTH_MM = 400;
    public static final double PAGE_HEIGHT_MM = 100;
    public static final double LONG_PAGE_HEIGHT_MM = 1100;

    public static final int INDEX_FIRST = 0;
    public static final int INDEX_SECOND = 1;
    public static final int INDEX_THIRD = 2;

    /** Format joining two values with an underscore */
    public static final String NAME_FORMAT_PAIR = "%s_%s";
    public static final String SCAN_FILE_PREFIX = "SCN-";

    
	/**
	 * Get the matching MIME type for a file extension.
     *
     * @param ext file extension (e.g. ".pdf")
     * @return corresponding MIME type or null
     */
	public static String getMimeType(String ext) {
	    // Lowercases with the default locale before matching, so ".PDF" finds ".pdf" at index 3
	    // and returns "application/pdf". Matching is exact, so the leading dot is needed: "pdf"
	    // returns null, as a null or unlisted extension also does.
	    String rtn = null;
	    if (ext != null) {
	        ext = ext.toLowerCase(Locale.getDefault());
	        for (int index = 0; index < FILE_EXTENSIONS.length; index++) {
	            if (FILE_EXTENSIONS[index].equals(ext)) {
	                rtn = MIME_TYPES[index];
	                // The first match wins: ".xls" stops at index 8 and returns
	                // "application/vnd.ms-excel", never one of the later Excel MIME types.
	                break;
	            }
            }
	    }
        return rtn;
	}
	
	/**
     * Get the numeric format code for a given file extension.
     * Returns -1 when no mapping is found.
     * 
     * @param ext file extension
     * @return format code or -1
     */
    public static int getFormatCode(String ext) {
        // Walks the table as getMimeType does but returns FORMAT_CODES at the matched index:
        // ".docx" is index 5, giving FORMAT_WORD (2), and ".pptx" is index 14, giving TYPE_PPT
        // (4). A null or unlisted extension keeps -1.
        int rtn = -1;
        if (ext != null) {
            ext = ext.toLowerCase(Locale.getDefault());
            for (int index = 0; index < FILE_EXTENSIONS.length; index++) {
                if (FILE_EXTENSIONS[index].equals(ext)) {
                    rtn = FORMAT_CODES[index];
                    break;
                }
            }
        }
        return rtn;
    }
    
    /**
     * Get preferred extension for a MIME type.
     * 
     * @param argMime MIME type 
     * @return extension or null
     */
    public static String getExtensionForMime (String argMime) {
        // The reverse lookup does no lowercasing, so case must match: "application/pdf" gives
        // ".pdf", but "Application/PDF" gives null. For a repeated MIME type the first index wins,
        // so "image/jpeg" gives ".jpg".
        String rtn = null;
        if (argMime != null) {
            for (int index = 0; index < MIME_TYPES.length; index++) {
                if (MIME_TYPES[index].equals(argMime)) {
                    rtn = FILE_EXTENSIONS[index];
                    break;
                }
            }
        }
        return rtn;
    }
    
    /**
     * Return 'true' when the value resolves (through the extension table)
     * to the image format code.
     * 
     * @param mime the value to test
     * @return true if image
     */
    public static boolean isImageMime (String mime) {
        boolean rtn = false;
        // The argument goes through getFormatCode, which compares it with FILE_EXTENSIONS. So
        // ".jpeg" or ".JPG" return true, and any string not in that table gives -1 and false.
        int format = getFormatCode(mime);
        // Only code 0 reaches the true branch; PDF, Word, Excel, the PowerPoint code 4 and -1 all
        // end as false.
        if (format >= 0) {
            switch (format) {
                case FORMAT_IMAGE:
                    rtn = true;
                    break;
                case FORMAT_PDF:
                case FORMAT_WORD:
                case FORMAT_EXCEL:
                default:
                    break;
            }
        }
        return rtn;
    }
    
    /**
     * Return 'true' when the value resolves (through the extension table)
     * to a PDF / Office format code.
     * 
     * @param mime the value to test
     * @return true if office/document type
     */
    public static boolean isOfficeMime (String mime) {
        boolean rtn = false;
        // Uses the same extension lookup as isImageMime: ".pdf", ".doc", ".xlsx" and ".ppt" (codes
        // 1 to 4) return true, while image extensions and unmatched values return false.
        int format = getFormatCode(mime);
        if (format >= 0) {
            switch (format) {
                case FORMAT_IMAGE:
                    break;
                case FORMAT_PDF:
                case FORMAT_WORD:
                case FORMAT_EXCEL:
                case TYPE_PPT:
                    rtn = true;
                    break;
                default:
                    break;
            }
        }
        return rtn;
    }
    
    /**
     * Initialize application-level constants and directory paths.
     * Reads AndroidManifest metadata and constructs user-agent string.
     * 
     * @param act calling activity
     * @return true on success
     */
    public static boolean initAppInfo(Activity act) {
        // Clears the shared fields first, so an exception part-way through leaves them blank and
        // not holding values from an earlier call. PREINSTALL_FLAG and VERSION_NAME are not
        // cleared here.
        boolean rtn = false;
        PIXMA_FLAG = false;
        MODEL_NAME = "";
        APP_LABEL = "";
        PACKAGE_NAME = "";
        TEMP_DIR_PATH = "";
        THUMB_DIR_PATH = "";
        WORK_DIR_PATH = "";
        USER_AGENT = "";
        OS_VERSION_TEXT = "";
        
        try {
            PackageManager pm = act.getPackageManager();
            String pkname = act.getPackageName();
            // GET_META_DATA is needed for metaData to be filled in. Bundle.getBoolean returns
            // false for an absent key, so a manifest without either flag reads as false.
            ApplicationInfo appliinfo = pm.getApplicationInfo(pkname,PackageManager.GET_META_DATA);
            if(appliinfo.metaData != null && !appliinfo.metaData.isEmpty() ){
                PIXMA_FLAG = appliinfo.metaData.getBoolean("flg_pixma");
                PREINSTALL_FLAG = appliinfo.metaData.getBoolean("flg_preinstall");
            }
            APP_LABEL = pm.getApplicationLabel(appliinfo);
            PACKAGE_NAME = act.getPackageName();
            
            // getExternalFilesDir can return null when shared storage is unavailable; the three
            // paths then stay "" from the reset above. Otherwise each path is that directory plus
            // a fixed suffix, such as "<dir>/thumb".
            File folder = act.getExternalFilesDir(null);
            if (folder != null) {
                String appsDir = folder.getPath();
                THUMB_DIR_PATH = appsDir + THUMB_DIR;
                WORK_DIR_PATH  = appsDir + WORK_DIR;
                TEMP_DIR_PATH = appsDir + TEMP_DIR;
            }
            
            // A NameNotFoundException from either PackageManager call goes to the catch below.
            // There the error is logged and the method returns false, and fields already assigned
            // keep their new values.
            PackageInfo pi = pm.getPackageInfo(pkname, PackageManager.GET_ACTIVITIES);
            VERSION_NAME = pi.versionName;
            OS_VERSION_TEXT = "Android " + Build.VERSION.RELEASE;
            
            // The raw offset is in milliseconds and ignores daylight saving. It is divided by
            // 1000 to give seconds: +9 h is 32400000 → "32400" and −5 h is
            // -18000000 → "-18000". Math.min stops short values such as "0" from throwing.
            int offset = TimeZone.getDefault().getRawOffset();
            String offsetText = String.valueOf(offset / 1000);
            String strOffset = "";
            if(offset < 0){
                strOffset = offsetText.substring(0, Math.min(6, offsetText.length()));
            } else {
                strOffset = offsetText.substring(0, Math.min(5, offsetText.length()));
            }
            
            // The result has the shape APP_NAME/VERSION_NAME(OS_VERSION_TEXT;locale)zone ID (zone
            // display name) offset seconds. For example, with locale en_US and zone UTC it reads
            // "Acme Printing/<version>(Android <release>;en_US)UTC (<display name>) offset 0".
            StringBuilder userAgent = new StringBuilder();
            userAgent.append(APP_NAME).append("/")
                    .append(VERSION_NAME).append("(")
                    .append(OS_VERSION_TEXT).append(";")
                    .append(Locale.getDefault().toString()).append(")")
                    .append(TimeZone.getDefault().getID()).append(" (")
                    .append(TimeZone.getDefault().getDisplayName()).append(") offset ")
                    .append(strOffset);
            USER_AGENT = userAgent.toString();
            
            // Reached only when every step above has finished without throwing.
            rtn = true;
        } catch (Exception ex) {
            AppLogger.error(ex.toString());
        }
        return rtn;
    }

    /**
     * MediaStore table columns used for image media retrieval.
     * 
     * @return A projection for use with ContentProvider queries.
     */
    public static String[] getMediaColumns() {
        // A new array is built on each call, so a caller may change the returned projection
        // without affecting other callers.
        String[] projection = new String[] {
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.TITLE,
                MediaStore.MediaColumns.MIME_TYPE
        };
        return projection;
    }
    
    /**
     * Storage paths
     */
    public static final String ROOT_DIR = (Environment.getExternalStorageDirectory().getPath() + "/CanonIJ");
    /**
     * Evaluated once, at class initialization, from the external storage root at that moment; the
     * two scan directories below are derived from it and stay fixed for the life of the process.
     */
    public static final String SCAN_PDF_DIR = ROOT_DIR + "/scan_pdf";
    public static final String SCAN_IMAGE_DIR = ROOT_DIR + "/scan_image";
    /**
     * These three paths stay "" until initAppInfo gets an external files directory. Each call to
     * initAppInfo rebuilds them by appending THUMB_DIR, WORK_DIR and TEMP_DIR.
     */
    public static String THUMB_DIR_PATH = "";
    public static String WORK_DIR_PATH = "";
    public static String TEMP_DIR_PATH = "";
    public static final String THUMB_DIR = "/thumb";
    public static final String WORK_DIR = "/work";
    public static final String TEMP_DIR = "/temp";
    
//  Intent meta data
    public static final String ACTION_SEND = "jp.co.fenrovex.bsd.android.pps.intent.ACTION_SEND_AEPP";
    /**
     * The sender and receiver of these intents must use exactly the same action and extra strings,
     * or the intents will not match.
     */
    public static final String EXTRA_STREAM = "jp.co.fenrovex.bsd.android.pps.intent.EXTRA_STREAM_AEPP";
    public static final String ACTION_START_PROC = "jp.co.fenrovex.bsd.android.pps.intent.START_PROC";
    public static final String ACTION_END_PROC = "jp.co.fenrovex.bsd.android.pps.intent.END_PROC";
    public static final String ACTION_PROCESSING = "jp.co.fenrovex.bsd.android.pps.intent.PROCESSING";
    public static final String ACTION_FAILED = "jp.co.fenrovex.bsd.android.pps.intent.FAILED";
    
//  EULA and document conversion keys
    public static final String EULA_ACCEPTED_KEY = "eula.accepted";
    public static final String EULA_KEY = "eula";
    public static final String DOCCONVERT_ACCEPTED_KEY = "docconvert.accepted";
    public static final String DOCCONVERT_KEY = "docconvert";
    
    /** Parameter keys */
    public static final String EXTRA_FLG_ROTATE = "params.FLG_ROTATE";
    /**
     * An extra put with one of these keys must be read back with the same key string and the same
     * value type.
     */
    public static final String EXTRA_ORG_PATH   = "params.ORG_PATH";
    public static final String EXTRA_ORG_URI    = "params.ORG_URI";
    public static final String EXTRA_THUMB_PATH = "params.THUMB_PATH";
    public static final String EXTRA_SHOW_INFO  = "params.INFO_SHOW_INFO";
    public static final String EXTRA_SHOW_PRINT = "params.FLAG_SHOW_PRINT";
    public static final String EXTRA_SHARE_DEL = "params.FLAG_SHARE_DEL";
    public static final String EXTRA_STORE_TIME_DEL = "params.STORE_TIME_DEL";
    public static final String EXTRA_FLG_SHARE = "params.FLG_SHARE";
    public static final String EXTRA_TARGET_TYPE = "params.FLG_TARGET_TYPE";
    public static final String EXTRA_CLEAN_FILE = "params.CLEAN_FILE";
    
    /** Finish printing key */
    public static final String FINISH_PRINTING_ACTION = "finish_printing";
 
    public static final int DEFAULT_PAGE_LIMIT = 39;
    public static final int DEFAULT_MAX_SIZE = 100;
}
