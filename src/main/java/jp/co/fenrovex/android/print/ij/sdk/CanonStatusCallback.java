package jp.co.fenrovex.android.print.ij.sdk;

/**
 * A callback to receive the status of a printer.
 */
public interface CanonStatusCallback {
    /**
     * Called when the status of the printer has been got.
     * @param status The status of the printer.
     */
    void onGotStatus(CanonPrinterStatus status);
}
