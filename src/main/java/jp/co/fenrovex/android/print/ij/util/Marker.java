package jp.co.fenrovex.android.print.ij.util;

/**
 * Empty marker interface.
 */
interface Marker {
}
