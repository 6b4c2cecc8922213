package jp.co.fenrovex.android.print.ij.sdk;

/**
 * A callback to receive the result of a control command.
 */
public abstract class CanonControlCallback {
    /**
     * Called when a control command has been processed.
     * @param command The processed command.
     * @param result The result of the command.
     */
    public abstract void onProcessedControlCommand(CanonPrintDeviceBase.ControlCommand command,
                                                   CanonPrintDeviceBase.ControlResult result);
}
