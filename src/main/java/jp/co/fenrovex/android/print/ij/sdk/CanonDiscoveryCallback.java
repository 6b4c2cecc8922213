package jp.co.fenrovex.android.print.ij.sdk;

/**
 * A callback called when an SDK client receives discovery data from printers.
 */
public abstract class CanonDiscoveryCallback {
    /**
     * Called when a printer is found.
     * @param printer The found printer
     */
    public abstract void onFoundPrinter(CanonPrintDeviceBase printer);

    /**
     * Called when the discovery process is finished.
     * @param result The result of the discovery process.
     */
    public void onFinished(boolean result) {

    }
}
