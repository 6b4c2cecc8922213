/*
 * Drives a network printer through one print at a time. print checks the job, claims a busy flag
 * and posts a render request to a handler on the main looper, which moves the job through
 * rendering, sending and finishing. Rendering and sending each run on a background thread of their
 * own and report back by posting MSG_PRINT or MSG_FINISH to the same handler, while a status poll
 * every three seconds feeds printer states to the job's callback during sending. The busy flag is
 * guarded by a lock, set only by print and cleared only when MSG_FINISH is handled, so a second
 * print is refused until the first has finished. Separate methods check a job's settings against
 * printerData, list the selectable values and fetch a one-off printer status.
 */
package jp.co.fenrovex.android.print.ij.sdk;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import jp.co.fenrovex.android.print.ij.clss.CLSSPrintSettings;
import jp.co.fenrovex.android.print.ij.search.PrinterInfo;
import jp.co.fenrovex.android.print.ij.model.PrintSettingsParcel;
import jp.co.fenrovex.android.print.ij.model.PrinterStatusParcel;
import jp.co.fenrovex.android.print.ij.job.IJPrintTask;
import jp.co.fenrovex.android.print.ij.service.DocumentRenderer;

/**
 * The fields context and printerData and the methods isReadyDevice, getPrintSize and
 * getPrinterIPAddress used below are not declared here, so they come from the base class.
 */
public final class CanonPrintDevice extends CanonPrintDeviceBase {
    private static final String TAG = "CanonPrintDevice";
    /**
     * Delay in milliseconds between status polls; MSG_POLL_STATUS reschedules itself with it, so
     * the printer state is re-read about every three seconds while a job is being sent.
     */
    private static final int POLL_INTERVAL_MS = 3000;

    /**
     * Handler for the current print. Each accepted print call replaces it, and getStatus never
     * uses it because it builds a handler of its own.
     */
    private CanonPrintDevice.MessageHandler handler = null;
    /**
     * The handler holds the task only weakly, so this field is what keeps it reachable during a
     * print; cancelJob also reaches the task through it.
     */
    private IJPrintTask printTask;
    /**
     * Kept for the same reason as printTask: the handler holds the callback only weakly.
     */
    private CanonPrintCallback callback;
    /**
     * True from an accepted print call until MSG_FINISH calls endPrint; read and written only
     * while holding lock.
     */
    private boolean printing = false;
    private Object lock = new Object();

    /**
     * Passes the context and printer data to the base class, whose fields the methods here read
     * directly.
     */
    protected CanonPrintDevice(Context context, PrinterInfo data) {
        super(context, data);
    }

    /**
     * Starts an asynchronous print and returns true once the render request is queued; the outcome
     * arrives only through finishCallback. It returns false, changing nothing, if the device is
     * not ready, the job is null, finished, canceled or has no print file, or another print still
     * holds the busy flag.
     */
    @Override
    public boolean print(CanonPrintJob printJob, CanonPrintCallback finishCallback) {
        boolean result;
       
        if (!isReadyDevice()) {
            return false;
        }

        if (printJob == null) {
            return false;
        }

        if (printJob.isFinished()) {
            return false;
        }

        if (printJob.isCanceled()) {
            return false;
        }

        if (printJob.getPrintFile() == null) {
            return false;
        }

        // The busy flag is claimed only after every check above has passed, because a rejected job
        // must never set it: only MSG_FINISH clears it again.
        result = this.tryBeginPrint();
        if (!result) {
            return false;
        }

        // These fields are replaced only after the busy check above. A rejected call leaves the
        // running callback, task and handler in place.
        this.callback = finishCallback;
        // A new task for each print; the handler below uses it for sending, for polling and for
        // the final page counts.
        this.printTask = new IJPrintTask(context);
        // Bound to the main looper, so handleMessage runs on that thread and pushes the heavy
        // rendering and sending onto threads it starts.
        this.handler = new CanonPrintDevice.MessageHandler(
                context, Looper.getMainLooper(), this, printTask, callback);

        Message msg = this.handler.obtainMessage(
                CanonPrintDevice.MessageHandler.MSG_RENDER, printJob);
        // Returns before any rendering happens; MSG_RENDER is handled once the main thread is
        // free.
        this.handler.sendMessage(msg);

        return true;
    }

    /**
     * Test-and-set under lock: it sets the flag and returns true only if the flag was clear, so
     * two concurrent print calls cannot both pass.
     */
    private boolean tryBeginPrint() {
        boolean result;
        synchronized (this.lock) {
            if (this.printing) {
                result = false;
            } else {
                this.printing = true;
                result = true;
            }
        }
        return result;
    }

    /**
     * Called from MSG_FINISH after the callback has been told the job's final state; only then can
     * the next print begin.
     */
    private void endPrint() {
        synchronized (this.lock) {
            this.printing = false;
        }
    }

    /**
     * Marks the job Canceling, asks the current task to stop with reason 102 and reports the new
     * status at once. The render and send threads below check job.isCanceled between pages and
     * before sending.
     */
    protected void cancelJob(CanonPrintJob printJob) {
        // Change the status.
        printJob.setStatus(CanonPrintJob.PrintJobStatus.Canceling);

        // printTask is null until the first accepted print. After a print ends it still points at
        // that finished task.
        if (this.printTask != null) {
            Log.i(TAG, "#cancel: accepted. canceling job.");
            this.printTask.cancelWithReason(102);
        }

        // Reported on the caller's thread, not through the handler.
        if (callback != null) {
            callback.onChangedJobStatus(printJob);
        }
    }

    /**
     * Queues a one-off status query and returns true at once; it returns false only when
     * statusCallback is null. The result arrives through notifyStatus on a background thread.
     */
    @Override
    public boolean getStatus(CanonStatusCallback statusCallback) {
        boolean result;
        
        if (statusCallback == null) {
            return false;
        }

        // Get status of the printer in background thread.
        CanonPrintDevice.MessageHandler statusHandler = new CanonPrintDevice.MessageHandler(
                context, Looper.getMainLooper(), this, null, null);
        // This handler carries no task and no job callback, so it is only ever sent
        // MSG_GET_STATUS; the device is passed only so the query can read its IP address.
        Message msg = statusHandler.obtainMessage(
                CanonPrintDevice.MessageHandler.MSG_GET_STATUS, statusCallback);
        statusHandler.sendMessage(msg);
        result = true;
        
        return result;
    }

    /**
     * Returns true only when the job's borderless, color and duplex values pass every check
     * against printerData. Each failing step logs why and returns false, and an exception from any
     * resolve call also counts as invalid.
     */
    @Override
    public boolean isPrintableConfiguration(CanonPrintJob printJob) {
        boolean result = false;
        
        if (printJob == null) {
            Log.e(TAG, "#printconf checker: failed; job is null.");
            return result;
        }

        if (!isReadyDevice()) {
            Log.e(TAG, "#printconf checker: failed; printer is not ready.");
            return result;
        }

        // Read once here; paper size and media type feed the resolve calls for the other settings.
        int colorMode = printJob.getPrintConfiguration(CanonPrintJob.Configuration.ColorMode);
        int paperSize = printJob.getPrintConfiguration(CanonPrintJob.Configuration.PaperSize);
        int mediaType = printJob.getPrintConfiguration(CanonPrintJob.Configuration.MediaType);
        int borderless = printJob.getPrintConfiguration(CanonPrintJob.Configuration.Borderless);
        int duplex = printJob.getPrintConfiguration(CanonPrintJob.Configuration.Duplex);

        // Check Borderless mode.
        if (borderless == 2) {
            // Only a borderless value of 2 is looked up, and a result of 1 from resolveBorderMode
            // for that paper and media pair rejects the job.
            int resolution;
            try {
                resolution = this.printerData.resolveBorderMode(paperSize, mediaType, borderless);
                if (resolution == 1) {
                    Log.e(TAG,
                            "#printconf checker: invalid configuration; "
                            + "borderless printing is not available.");
                    return result;
                }
            } catch (Exception e) {
                Log.e(TAG,
                        "#printconf checker: invalid configuration; "
                        + "borderless printing is not available.");
                return result;
            }
        }

        // Check color mode.
        if (this.printerData.getSetting(3) == 65535) {
            // When printer setting 3 reads 65535, the job's color mode must be exactly 65535 too.
            // Otherwise a color mode of 1 passes with no lookup, and any other value must resolve
            // to itself.
            if (colorMode != 65535) {
                Log.e(TAG, "#printconf checker: invalid configuration; "
                        + "color mode is not supported.");
                return result;
            }
        } else if (colorMode == 1) {
            // Do nothing.
        } else {
            try {
                // Any substitution fails the check: asking for 2 and getting back 1 returns false.
                int resolution = this.printerData.resolveColorMode(mediaType, colorMode);
                if (resolution != colorMode) {
                    Log.e(TAG, "#printconf checker: invalid configuration; "
                            + "specified color mode is not available.");
                    return result;
                }
            } catch (Exception e) {
                Log.e(TAG, "#printconf checker: invalid configuration; "
                        + "specified color mode is not available.");
                return result;
            }
        }

        // Check duplex mode.
        if (this.printerData.getSetting(4) == 65535) {
            // Same pattern as color mode, using printer setting 4 and resolveDuplexMode, which
            // also takes the paper size.
            if (duplex != 65535) {
                Log.e(TAG, "#printconf checker: invalid configuration; "
                        + "duplex printing is not supported.");
                return result;
            }
        } else if (duplex == 1) {
            // Do nothing.
        } else {
            try {
                int resolution = this.printerData.resolveDuplexMode(paperSize, mediaType, duplex);
                if (resolution != duplex) {
                    Log.e(TAG, "#printconf checker: invalid configuration; "
                            + "specified duplex mode is not available.");
                    return result;
                }
            } catch (Exception e) {
                Log.e(TAG, "#printconf checker: invalid configuration; "
                        + "specified duplex mode is not available.");
                return result;
            }
        }

        Log.i(TAG, "#printconf checker: OK, valid configuration.");
        return true;
    }

    /**
     * Compute pixel size for rendering.
     * @param paperSize The paper size id.
     * @param auto Render with the paper size or auto-size.
     * @param portrait Portrait or Landscape. only effect when auto=false.
     * @param border The borderless setting id.
     * @return Page size in pixel.
     */
    private Point computeRenderSize(int paperSize, boolean auto, boolean portrait, int border) {
        Point result;
        if (auto) {
            // auto-size.
            result = new Point(0, 0);
        } else {
            // use actual size.
            Point source = getPrintSize(paperSize, border);
            // With auto off, each side of the print size is reduced by one and landscape swaps the
            // sides. E.g. a source of (2480, 3508) gives (2479, 3507) in portrait and (3507, 2479)
            // in landscape; auto always gives (0, 0).
            if (portrait) {
                result = new Point(source.x - 1, source.y - 1);
            } else {
                result = new Point(source.y - 1, source.x - 1);
            }
        }
        return result;
    }

    /**
     * Maps each setting to the ids printerData reports as selectable across media, using index 0
     * for paper size, 1 for media type, 2 for borderless, 3 for color mode and 4 for duplex; these
     * are the same indexes isPrintableConfiguration passes to getSetting. It returns null instead
     * of a partial map when the data is missing, the device is not ready or any call throws.
     */
    @Override
    public Hashtable<CanonPrintJob.Configuration, ArrayList<Integer>> getParameterList() {
        Hashtable<CanonPrintJob.Configuration, ArrayList<Integer>> result
                = new Hashtable<CanonPrintJob.Configuration, ArrayList<Integer>>();

        try {
            if (this.printerData == null) {
                return null;
            }
            if (!this.isReadyDevice()) {
                return null;
            }

            // Runs before the lists are read; if it throws, the catch below returns null.
            this.printerData.applyConfiguration(this.context, 0);

            result.put(CanonPrintJob.Configuration.ColorMode,
                    this.printerData.getSelectableIdsAcrossMedia(3));
            result.put(CanonPrintJob.Configuration.PaperSize,
                    this.printerData.getSelectableIdsAcrossMedia(0));
            result.put(CanonPrintJob.Configuration.MediaType,
                    this.printerData.getSelectableIdsAcrossMedia(1));
            result.put(CanonPrintJob.Configuration.Borderless,
                    this.printerData.getSelectableIdsAcrossMedia(2));
            result.put(CanonPrintJob.Configuration.Duplex,
                    this.printerData.getSelectableIdsAcrossMedia(4));

        } catch (Exception e) {
            return null;
        }
        return result;
    }

    /**
     * Printer status enumeration.
     */
    public enum DeviceStatus {
        /**
         * The printer is ready to print.
         */
        Idle,
        /**
         * The printer is currently printing.
         */
        Printing,
        /**
         * The printer is busy to accept print job.
         */
        Busy,
        /**
         * The printer is out of paper.
         */
        PaperEmpty,
        /**
         * The printer has a paper jam.
         */
        PaperJammed,
        /**
         * A printer cover is open.
         */
        CoverOpened,
        /**
         * The printer has encountered an error.
         */
        GeneralError,
        /**
         * The printer has stopped printing.
         */
        Canceled,
        /**
         * The status is unknown.
         */
        Unknown,
    }

    /**
     * Runs each step of a print and all status polling on the looper it is given, with the message
     * code selecting the step. Context, device, task and callback are held only through weak
     * references, so the handler keeps none of them alive.
     */
    private static final class MessageHandler extends Handler {
        /**
         * MSG_RENDER, MSG_PRINT and MSG_FINISH follow one another in that order, and a failed
         * render jumps straight to MSG_FINISH. The monitoring codes run alongside the sending
         * thread that MSG_PRINT starts.
         */
        public static final int MSG_START_MONITORING = 1;
        public static final int MSG_STOP_MONITORING = 2;
        public static final int MSG_GET_STATUS = 3;
        public static final int MSG_POLL_STATUS = 4;
        public static final int MSG_RENDER = 5;
        public static final int MSG_PRINT = 6;
        public static final int MSG_FINISH = 7;

        private final String tag = "CanonPrintDeviceHandler";
        private final WeakReference<Context> contextRef;
        private final WeakReference<CanonPrintDevice> deviceRef;
        private final WeakReference<IJPrintTask> taskRef;
        /**
         * Refers to null for the status-only handler that getStatus builds.
         */
        private final WeakReference<CanonPrintCallback> callbackRef;

        public MessageHandler(
                Context context,
                Looper looper,
                CanonPrintDevice device,
                IJPrintTask task,
                CanonPrintCallback callback) {

            super(looper);
            this.contextRef = new WeakReference<Context>(context);
            this.deviceRef = new WeakReference<CanonPrintDevice>(device);
            this.taskRef = new WeakReference<IJPrintTask>(task);
            this.callbackRef = new WeakReference<CanonPrintCallback>(callback);
        }

        /**
         * Turns a status parcel into at most one onGotStatus call. The support code stays
         * ERROR_LIBRARY if reading it throws and becomes an empty string if it is null. Codes 2
         * and 3 both map to Printing, unlisted codes produce no call, and any exception, including
         * one thrown by the callback, is swallowed.
         */
        private void notifyStatus(PrinterStatusParcel status, CanonStatusCallback callback) {
            if (callback == null) {
                return;
            }

            try {
                String code = "ERROR_LIBRARY";
                try {
                    if (status.getCurrentSupportCode() != null) {
                        code = status.getCurrentSupportCode();
                    } else {
                        code = "";
                    }
                } catch (Exception e) {
                    // do nothing.
                }

                switch (status.getStatus()) {
                    case 1:
                        callback.onGotStatus(new CanonPrinterStatus(
                                CanonPrintDevice.DeviceStatus.Idle, code));
                        break;
                    case 2:
                        callback.onGotStatus(new CanonPrinterStatus(
                                CanonPrintDevice.DeviceStatus.Printing, code));
                        break;
                    case 3:
                        callback.onGotStatus(new CanonPrinterStatus(
                                CanonPrintDevice.DeviceStatus.Printing, code));
                        break;
                    case 6:
                        callback.onGotStatus(new CanonPrinterStatus(
                                CanonPrintDevice.DeviceStatus.Busy, code));
                        break;
                    case 8:
                        callback.onGotStatus(new CanonPrinterStatus(
                                CanonPrintDevice.DeviceStatus.PaperJammed, code));

                        // A paper-jam status also cancels this handler's task with reason 8, if it
                        // has one.
                        if (this.taskRef.get() != null) {
                            this.taskRef.get().cancelWithReason(8);
                        }

                        break;
                    case 7:
                        callback.onGotStatus(new CanonPrinterStatus(
                                CanonPrintDevice.DeviceStatus.PaperEmpty, code));
                        break;
                    case 9:
                        callback.onGotStatus(new CanonPrinterStatus(
                                CanonPrintDevice.DeviceStatus.CoverOpened, code));
                        break;
                    case 10:
                        callback.onGotStatus(new CanonPrinterStatus(
                                CanonPrintDevice.DeviceStatus.GeneralError, code));
                        break;
                    case 102:
                        callback.onGotStatus(new CanonPrinterStatus(
                                CanonPrintDevice.DeviceStatus.Canceled, code));

                        // A canceled status cancels the task with reason 102, the same reason
                        // cancelJob uses.
                        if (this.taskRef.get() != null) {
                            this.taskRef.get().cancelWithReason(102);
                        }

                        break;
                    case 201:
                        callback.onGotStatus(new CanonPrinterStatus(
                                CanonPrintDevice.DeviceStatus.Unknown, code));
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // do nothing.
            }
        }

        @Override
        public void handleMessage(Message message) {

            Message msg;
            CanonStatusCallback statusCallback;
            PrinterStatusParcel printerStatus;

            switch (message.what) {
                case MSG_START_MONITORING:
                    // Received the request to start monitoring the printer.
                    this.removeMessages(MSG_START_MONITORING);

                    // Start monitoring.
                    statusCallback = (CanonStatusCallback)message.obj;
                    // Pending start requests were dropped first; the first poll is then sent at
                    // once, and each poll schedules the next one.
                    msg = this.obtainMessage(MessageHandler.MSG_POLL_STATUS, statusCallback);
                    this.sendMessage(msg);
                    Log.i(this.tag, "#message: started monitoring.");
                    break;
                case MSG_STOP_MONITORING:
                    // Received the request to stop monitoring the printer.
                    this.removeMessages(MSG_GET_STATUS);
                    // Removing every pending status message ends the poll loop, because a new
                    // pulse is only ever scheduled by a pulse that is being handled.
                    this.removeMessages(MSG_POLL_STATUS);
                    this.removeMessages(MSG_START_MONITORING);
                    Log.i(this.tag, "#message: stopped monitoring.");
                    break;
                case MSG_GET_STATUS:
                    // Received the user-specified status inquiry request.

                    // Discard overflow user requests.
                    this.removeMessages(MSG_GET_STATUS);

                    // Get status in another thread, because this inquiry operation
                    // may block.
                    statusCallback = (CanonStatusCallback)message.obj;
                    // The query uses a fresh task, so it never touches a print task. It sends the
                    // device's IP address as text and calls the callback on this thread, not on
                    // the looper.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            IJPrintTask statusTask = new IJPrintTask(
                                    MessageHandler.this.contextRef.get());
                            PrinterStatusParcel sts = statusTask.queryStatus(
                                    MessageHandler.this.deviceRef.get().getPrinterIPAddress().getHostAddress());
                            MessageHandler.this.notifyStatus(sts, statusCallback);
                        }
                    };
                    thread.start();
                    break;
                case MSG_POLL_STATUS:
                    // Received polling pulse.

                    // Get status.
                    this.removeMessages(MSG_POLL_STATUS);
                    // Pending pulses were removed first, so at most one stays queued even if
                    // monitoring was started twice. The status comes from the print task's
                    // getStatus.
                    statusCallback = (CanonStatusCallback)message.obj;
                    printerStatus = this.taskRef.get().getStatus();
                    this.notifyStatus(printerStatus, statusCallback);

                    // Schedule the next polling pulse.
                    msg = this.obtainMessage(MSG_POLL_STATUS, statusCallback);
                    // The next pulse carries the same callback object, so its lastStatus
                    // deduplication covers the whole job.
                    this.sendMessageDelayed(msg, POLL_INTERVAL_MS);
                    break;
                case MSG_RENDER: {
                    // Received the request to start rendering from job.

                    Log.i(this.tag, "#message: started rendering.");
                    // Drops duplicate render requests for this handler; each print call creates
                    // its own handler.
                    this.removeMessages(MSG_RENDER);
                    final CanonPrintJob job = (CanonPrintJob) message.obj;

                    // Progress 0.05 marks the start of rendering; rendering fills up to 0.2 and
                    // sending fills the rest.
                    job.setJobProgress(0.05f);

                    job.setStatus(CanonPrintJob.PrintJobStatus.Preparing);
                    if (this.callbackRef.get() != null) {
                        this.callbackRef.get().onChangedJobStatus(job);
                    }

                    // Compute render pixel size.
                    final int paperSize = job.getPrintConfiguration(
                            CanonPrintJob.Configuration.PaperSize);
                    final int borderless = job.getPrintConfiguration(
                            CanonPrintJob.Configuration.Borderless);
                    // Orientation 1 is portrait, 3 is auto-size and any other value is landscape;
                    // when auto is true the portrait flag is ignored.
                    final boolean portrait
                            = (job.getOrientation() == 1);
                    final boolean auto
                            = (job.getOrientation() == 3);
                    final Point sz = deviceRef.get().computeRenderSize(
                            paperSize, auto, portrait, borderless);

                    // Rendering runs off the looper. Its listener calls the job callback directly,
                    // but moves to the next step only by posting to this handler.
                    Thread renderThread = new Thread() {
                        @Override
                        public void run() {

                            DocumentRenderer renderer
                                    = new DocumentRenderer(MessageHandler.this.contextRef.get());

                            renderer.render(job.getPrintFile(), sz.x, sz.y, job.getScaling(),
                                    false, new DocumentRenderer.RenderListener() {

                                /**
                                 * Called when the entire rendering finished.
                                 * @param succeeded succeeded or not.
                                 */
                                @Override
                                public void onFinished(boolean succeeded) {
                                    // A failure becomes Canceled if the job was canceled and
                                    // Failed_Rendering otherwise. MSG_FINISH then cleans up and
                                    // releases the busy flag, so MSG_PRINT is skipped.
                                    if (!succeeded) {
                                        // Treat as failed_rendering or canceled.
                                        if (job.isCanceled()) {
                                            job.setStatus(CanonPrintJob.PrintJobStatus.Canceled);
                                        } else {
                                            job.setStatus(
                                                    CanonPrintJob.PrintJobStatus.Failed_Rendering);
                                        }

                                        Message msg
                                                = MessageHandler.this.obtainMessage(
                                                        MessageHandler.MSG_FINISH, job);
                                        MessageHandler.this.sendMessage(msg);
                                    } else {
                                        // Proceed to start printing command.
                                        Message msg
                                                = MessageHandler.this.obtainMessage(
                                                        MessageHandler.MSG_PRINT, job);
                                        MessageHandler.this.sendMessage(msg);
                                    }
                                }

                                /**
                                 * Called when one page has been rendered.
                                 * @param file The file of a page.
                                 * @param nowPage The current page number.
                                 * @param totalPage Total number of pages in the document.
                                 * @param rendered whether the file was rendered.
                                 * @return If this method returns false, rendering is aborted.
                                 */
                                @Override
                                public boolean onPageRendered(File file,
                                                              int nowPage,
                                                              int totalPage,
                                                              boolean rendered) {
                                    // Register this file.
                                    job.setRenderFlag(rendered);
                                    // Page files are appended in rendering order; MSG_PRINT sends
                                    // them and MSG_FINISH calls deleteSourceFiles on them.
                                    job.addSourceFile(file);
                                    // Both counts are set here from the renderer's numbers and
                                    // overwritten by MSG_PRINT from the final file list.
                                    job.setPagesPerCopy(nowPage);
                                    job.setTotalPage(totalPage);

                                    // Update the progress of rendering.
                                    job.setJobProgress(0.05f + ((nowPage*0.15f)/totalPage));
                                    // The progress just set is 0.05 + 0.15 * nowPage / totalPage,
                                    // so page 2 of 4 gives 0.125 and the last page reaches 0.2.
                                    job.setStatus(CanonPrintJob.PrintJobStatus.Preparing);
                                    if (MessageHandler.this.callbackRef.get() != null) {
                                        MessageHandler.this.callbackRef.get().onChangedJobStatus(job);
                                    }

                                    // Check cancel flag.
                                    if (job.isCanceled()) {
                                        // The cancel check comes after the page is registered, so
                                        // its file is still deleted in MSG_FINISH; returning false
                                        // asks the renderer to abort.
                                        Log.i(MessageHandler.this.tag,
                                                "#message: canceled printing(while rendering).");
                                        return false;
                                    }

                                    // If true, it accepts the next page to render.
                                    return true;
                                }
                            });
                        }
                    };
                    renderThread.start();
                    break;
                }
                case MSG_PRINT:
                    Log.i(this.tag, "#message: started printing.");

                    // Received the print request which was sent from MSG_RENDER process,
                    // after all rendering in background thread has been completed.

                    // Accept this request.
                    this.removeMessages(MessageHandler.MSG_PRINT);

                    final CanonPrintJob printingJob = (CanonPrintJob) message.obj;

                    // Change rendering status.
                    // This "Printing" status is regarded as that the object has been prepared.
                    // It means sending command and data is not finished yet.
                    printingJob.setDevice(this.deviceRef.get());
                    // Printing here means the files are ready, not that sending has finished. The
                    // device stays attached to the job until MSG_FINISH detaches it.
                    printingJob.setStatus(CanonPrintJob.PrintJobStatus.Printing);
                    if (this.callbackRef.get() != null) {
                        this.callbackRef.get().onChangedJobStatus(printingJob);
                    }

                    // Starting print command.
                    // Note: IJPrintTask has been already instantiated and held by the caller.

                    // Create API parameters.
                    int colorMode = printingJob.getPrintConfiguration(
                            CanonPrintJob.Configuration.ColorMode);
                    int paperSize = printingJob.getPrintConfiguration(
                            CanonPrintJob.Configuration.PaperSize);
                    int mediaType = printingJob.getPrintConfiguration(
                            CanonPrintJob.Configuration.MediaType);
                    int borderless = printingJob.getPrintConfiguration(
                            CanonPrintJob.Configuration.Borderless);
                    int duplex = printingJob.getPrintConfiguration(
                            CanonPrintJob.Configuration.Duplex);
                    int copy = printingJob.getPrintConfiguration(
                            CanonPrintJob.Configuration.Copies);
                    // Copies is fixed at 1 in the settings; extra copies come from repeating the
                    // file list below.
                    CLSSPrintSettings setting = new CLSSPrintSettings(paperSize, mediaType,
                            borderless, colorMode, duplex, 1); // Copies are controlled with multiple files.

                    final PrintSettingsParcel printSettings = new PrintSettingsParcel(setting);
                    // Captured strongly so the monitoring callback below can still reach the job
                    // callback for the whole send.
                    final CanonPrintCallback callback = this.callbackRef.get();
                    final PrinterInfo printerInfo = this.deviceRef.get().printerData;
                    // thread is the variable declared in the MSG_GET_STATUS case; all cases of one
                    // switch share a single scope.
                    thread = new Thread() {
                        @Override
                        public void run() {
                            Message msg;

                            try {
                                // Start status monitoring before the print command is sent.
                                msg = MessageHandler.this.obtainMessage(
                                        MSG_START_MONITORING,
                                        new CanonStatusCallback() {

                                    // The last status passed on. A status equal to it under
                                    // CanonPrinterStatus.equals is skipped, so the job callback
                                    // hears only changes.
                                    private CanonPrinterStatus lastStatus = null;

                                    @Override
                                    public void onGotStatus(CanonPrinterStatus status) {
                                        if ((this.lastStatus != null)
                                                && (this.lastStatus.equals(status))) {
                                            // Skip notification because there is no status change
                                            return;
                                        }
                                        this.lastStatus = status;
                                        if (callback != null) {
                                            callback.onChangedPrinterStatus(printingJob, status);
                                        }
                                    }
                                });
                                // Queued before the list is built and the data sent, so polling is
                                // already under way while sending.
                                MessageHandler.this.sendMessage(msg);

                                // Make print parameters
                                ArrayList<String> filePathList = new ArrayList<String>();
                                int page;
                                boolean isSetPagePerCopy = false;
                                // Each copy appends every page file again and, for a duplex value
                                // other than 65535 and 1, an empty path when the page count is
                                // odd. E.g. 3 pages, 2 copies and duplex 2 give 8 entries, 4 pages
                                // per copy and a total of 8.
                                for (int currentCopy = 1; currentCopy <= copy; currentCopy++) {
                                    // Set each file in current copy.
                                    for (File file : printingJob.getSourceFiles()) {
                                        filePathList.add(file.getAbsolutePath());
                                    }
                                    page = printingJob.getSourceFiles().size();
                                    
                                    if ((duplex != 65535)
                                            && (duplex != 1)) {
                                        if ((page % 2) != 0) {
                                            // Add blank page to keep even number of pages for 
                                            // duplex printing.
                                            filePathList.add("");
                                        }
                                    }
                                    // Taken after the first copy, so it counts any padding entry;
                                    // the progress code divides succeeded pages by it to count
                                    // copies.
                                    if (!isSetPagePerCopy) {
                                        printingJob.setPagesPerCopy(filePathList.size());
                                        isSetPagePerCopy = true;
                                    }
                                }
                                printingJob.setTotalPage(filePathList.size());

                                // Check cancel flag.
                                if (printingJob.isCanceled()) {
                                    // Returning here still runs the finally block, so monitoring
                                    // stops and MSG_FINISH is still posted.
                                    Log.i(tag, "#message: canceled printing(before sending data).");
                                    printingJob.setStatus(CanonPrintJob.PrintJobStatus.Canceled);
                                    return;
                                }

                                // Print job.
                                if (!MessageHandler.this.taskRef.get().startPrintWithFormat(
                                        printerInfo.getIpv4(),
                                        printerInfo.getMacBytes(),
                                        filePathList,
                                        printSettings,
                                        printerInfo.getFormat(),
                                        printerInfo.getTagValueOrNull(true),
                                        null,
                                        new IJPrintTask.ProgressListener() {

                                    // Throttle state for job callbacks: the time and the progress
                                    // value of the last notice sent.
                                    private Date lastUpdate = new Date();
                                    private float lastProgress = 0f;

                                    @Override
                                    public void onProgress(float progress) {
                                        // Update progress counter.
                                        int succeeded
                                                = MessageHandler.this.taskRef.get().getSucceededCount();
                                        // Only whole copies count, through integer division: 6
                                        // succeeded pages at 4 per copy give 1.
                                        int copy = MessageHandler.this.taskRef.get().getSucceededCount() / printingJob.getPagePerCopy();
                                        printingJob.setTotalPrintedPage(succeeded);
                                        printingJob.setTotalPrintedCopy(copy);

                                        // Calculate and notify total progress
                                        float progressTotal = 0.2f + ((printingJob.getTotalPrintedPage() / (float)printingJob.getTotalPage()) * 0.8f);
                                        // Finished pages fill 0.2 to 1.0 in equal shares, and the
                                        // current page's progress fills part of the next share.
                                        // E.g. 8 total pages, 2 succeeded and progress 0.5 give
                                        // 0.2 + 0.2 + 0.05 = 0.45.
                                        progressTotal += ((0.8f/(float)printingJob.getTotalPage()) * progress);

                                        printingJob.setJobProgress(progressTotal);
                                        if (MessageHandler.this.callbackRef.get() != null) {
                                            Date tmpDate = new Date();
                                            // The job always stores its progress, but the callback
                                            // hears of it only if more than a second has passed
                                            // since the last notice or progress rose by over 0.1
                                            // since then.
                                            if (tmpDate.getTime() - this.lastUpdate.getTime() > 1000
                                                    || (progress - this.lastProgress > 0.1f)) {
                                                MessageHandler.this.callbackRef.get()
                                                        .onChangedJobStatus(printingJob);
                                                this.lastUpdate = tmpDate;
                                                this.lastProgress = progress;
                                            }
                                        }
                                    }
                                })) {
                                    // Returned with error.
                                    if (MessageHandler.this.taskRef.get().getStatus().getStatus() == 102) {
                                        // A false return takes its status from the task: 102 and
                                        // 12 become Canceled, 13 becomes Failed_InvalidConfig and
                                        // anything else becomes Failed.
                                        printingJob.setStatus(CanonPrintJob.PrintJobStatus.Canceled);
                                    } else if (MessageHandler.this.taskRef.get().getStatus().getStatus() == 12) {
                                        printingJob.setStatus(CanonPrintJob.PrintJobStatus.Canceled);
                                    } else if (MessageHandler.this.taskRef.get().getStatus().getStatus() == 13) {
                                        printingJob.setStatus(CanonPrintJob.PrintJobStatus.Failed_InvalidConfig);
                                    } else {
                                        printingJob.setStatus(CanonPrintJob.PrintJobStatus.Failed);
                                    }
                                } else {
                                    // Returned with success.
                                    if (MessageHandler.this.taskRef.get().getStatus().getStatus() == 102) {
                                        // A true return can still end as Canceled when the task
                                        // status is 102 or 12; otherwise the job is Succeeded.
                                        printingJob.setStatus(CanonPrintJob.PrintJobStatus.Canceled);
                                    } else if (MessageHandler.this.taskRef.get().getStatus().getStatus() == 12) {
                                        printingJob.setStatus(CanonPrintJob.PrintJobStatus.Canceled);
                                    } else {
                                        printingJob.setStatus(CanonPrintJob.PrintJobStatus.Succeeded);
                                    }
                                }

                                // A canceled job ends as Canceled whatever status was just chosen.
                                if (printingJob.isCanceled()) {
                                    printingJob.setStatus(CanonPrintJob.PrintJobStatus.Canceled);
                                }
                            } catch (RemoteException e) {
                                // Failed
                                printingJob.setStatus(CanonPrintJob.PrintJobStatus.Failed_Connection);
                            } catch (Exception e) {
                                // Failed
                                printingJob.setStatus(CanonPrintJob.PrintJobStatus.Failed);
                            } finally {
                                // Stop monitoring.
                                // Regardless succeeded or failed.
                                msg = MessageHandler.this.obtainMessage(
                                        MessageHandler.MSG_STOP_MONITORING);
                                // Posted on every path, including the early cancel return and
                                // thrown exceptions, so polling never outlives the send.
                                MessageHandler.this.sendMessage(msg);

                                // Notify total status.
                                int succeeded = MessageHandler.this.taskRef.get().getSucceededCount();
                                // The final counts are read from the task again and overwrite the
                                // last values set during progress.
                                int copy = MessageHandler.this.taskRef.get().getSucceededCount() / printingJob.getPagePerCopy();
                                printingJob.setTotalPrintedPage(succeeded);
                                printingJob.setTotalPrintedCopy(copy);
                                // A task result code of 8 replaces any status chosen above with
                                // Failed_PaperJam.
                                if (MessageHandler.this.taskRef.get().getResultCode() == 8) {
                                    printingJob.setStatus(CanonPrintJob.PrintJobStatus.Failed_PaperJam);
                                }

                                Message finishMsg = MessageHandler.this.obtainMessage(
                                        MessageHandler.MSG_FINISH, printingJob);
                                // MSG_FINISH is the only step that releases the busy flag, so this
                                // post must happen on every path.
                                MessageHandler.this.sendMessage(finishMsg);
                            }
                        }
                    };
                    thread.start();
                    break;
                case MSG_FINISH:
                    // Received the request to finish printing.
                    this.removeMessages(MessageHandler.MSG_FINISH);

                    CanonPrintJob finishingJob = (CanonPrintJob) message.obj;
                    // Progress is set to 1.0 whatever the outcome; the status set earlier tells
                    // success from failure.
                    finishingJob.setJobProgress(1.0f);

                    // Temporary files are useless from here. Delete them.
                    finishingJob.deleteSourceFiles();

                    // Detached before the callback runs, so the callback sees a job no longer tied
                    // to this device.
                    finishingJob.setDevice(null);

                    // Notify the delegate.
                    if (this.callbackRef.get() != null) {
                        this.callbackRef.get().onChangedJobStatus(finishingJob);
                    }

                    // Released only after the callback has run, so a print started from inside
                    // that callback is still refused.
                    this.deviceRef.get().endPrint();

                    Log.i(tag, "#message: finished printing.");
                    break;
                default:
                    // Unknown message.
                    break;
            }
        }
    }
}
