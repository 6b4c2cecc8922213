package jp.co.fenrovex.android.print.ij.sdk;

/**
 * A callback to receive status of a print job or a printer.
 */
public abstract class CanonPrintCallback {
    /**
     * Called when a print job status has changed.
     * @param printJob A print job instance which has changed.
     */
    public abstract void onChangedJobStatus(CanonPrintJob printJob);

    /**
     * Called when the status of the remote printer has changed while monitoring.
     * @param printJob A print job instance which is associated with the changed status.
     * @param status The status of the remote printer.
     */
    public void onChangedPrinterStatus(CanonPrintJob printJob, CanonPrinterStatus status) {

    }

}
