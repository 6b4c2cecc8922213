package com.example.app.util;

import android.content.Context;
import android.util.Log;

import jp.co.fenrovex.android.print.ij.sdk.CanonDiscoveryCallback;
import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDeviceBase;

/**
 * Printer search for the record-sheet print (DoctjilubiaoActivity).
 */
public class PrintUtil {
    private static final String TAG = "PrintUtil";

    /**
     * Starts a LAN search for printers through CanonPrintDeviceBase.startDiscovery and logs each
     * printer found. Returns false when the search could not start, e.g. because a search (such
     * as the one the activity starts in onStart) is still running.
     */
    public boolean startDiscovery(Context context) {
        return CanonPrintDeviceBase.startDiscovery(context, new CanonDiscoveryCallback() {
            @Override
            public void onFoundPrinter(CanonPrintDeviceBase printer) {
                Log.i(TAG, "found printer: " + printer.getPrinterName());
            }
        });
    }
}
