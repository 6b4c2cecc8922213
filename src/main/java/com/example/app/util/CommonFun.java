package com.example.app.util;

/**
 * Small string helpers used when a form or its pictures go to the web service.
 */
public class CommonFun {

    /**
     * The last segment of a file path, e.g. ".../QingDaoOne/image/qz1.jpg" gives "qz1.jpg". It is
     * the picture name (pname) that WebService.upPicture sends with each picture.
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Drops every character outside the Basic Multilingual Plane (emoji and other surrogate
     * pairs) from the text, so a form's JSON can travel in the SOAP call. Everything else is
     * kept in order.
     */
    public static String filterEmoji(String source) {
        if (source == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(source.length());
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (!Character.isSurrogate(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
