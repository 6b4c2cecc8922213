package jp.co.fenrovex.android.print.ij.search.probe;

/**
 * マーカーinterface.
 *
 */
interface ProbeMarker {
}
