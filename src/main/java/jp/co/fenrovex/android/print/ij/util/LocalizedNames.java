package jp.co.fenrovex.android.print.ij.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jp.co.fenrovex.android.print.ij.service.PrintOptions;

/**
 * Builds a map from print option key names (paper size, media type and
 * on/off names) to their display names, and keeps the size and media key
 * arrays for later lookup.
 */
public class LocalizedNames {

    private static String[] sizeKeys = null;
    private static String[] mediaKeys = null;

    /**
     * Build and return a map of key name -> display text
     * and update the internal key arrays.
     */
    public static Map<String,String> buildLocalizedMap(Context ctx) {
        // Key names
        final String[] sizeEn = PrintOptions.PAPER_SIZE_NAMES;
        // The key arrays are stored as a side effect, so getSizeKeys and getMediaKeys return null
        // until this method has run.
        sizeKeys = sizeEn;
        final String[] mediaEn = PrintOptions.MEDIA_TYPE_NAMES;
        mediaKeys = mediaEn;
        final String[] onoffEn = PrintOptions.ON_OFF_NAMES;

        // Display names (parallel order)
        final String[] sizeLocal = PrintOptions.PAPER_SIZE_NAMES;
        final String[] mediaLocal = PrintOptions.MEDIA_TYPE_NAMES;
        final String[] onoffLocal = PrintOptions.ON_OFF_NAMES;

        Map<String,String> map = new HashMap<String,String>();
        map.clear();

        // Paper size and media type names
        for (int i=0; i<sizeEn.length; i++) {
            // Each display array is read at the key array's positions, so it must be at least as
            // long. A name present in more than one array keeps the value put last, so on/off
            // takes precedence.
            map.put(sizeEn[i], sizeLocal[i]);
        }
        
        for (int i=0; i<mediaEn.length; i++) {
            map.put(mediaEn[i], mediaLocal[i]);
        }

        // Option values (On/Off)
        for (int i=0; i<onoffEn.length; i++) {
            map.put(onoffEn[i], onoffLocal[i]);
        }

        return map;
    }

    // Expose key arrays for callers that need ordered key lists
    public static String[] getSizeKeys() {
        // This returns the stored array itself, not a copy.
        return sizeKeys;
    }
    public static String[] getMediaKeys() {
        return mediaKeys;
    }
}
