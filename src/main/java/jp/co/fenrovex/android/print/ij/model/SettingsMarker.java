package jp.co.fenrovex.android.print.ij.model;

/**
 * マーカーinterface.
 *
 */
interface SettingsMarker {
}
