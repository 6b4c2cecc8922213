package jp.co.fenrovex.android.print.ij.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.printer.PrinterStandIn;

/**
 * The print module against the printer stand-in on 127.0.0.1 (the natives run as the shadows in
 * standin.clsswrapper and standin.genie; discovery goes to the address in printer.broadcast).
 */
@RunWith(RobolectricTestRunner.class)
public class PrintStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context context;
    private File dir;
    private PrinterStandIn printer;

    @Before
    public void setUp() {
        System.setProperty("printer.broadcast", "127.0.0.1");
        context = RuntimeEnvironment.getApplication();
        dir = tmp.getRoot();
    }

    @After
    public void tearDown() {
        if (printer != null) {
            printer.stop();
        }
    }

    @Test
    public void printsJpegToStandInPrinter() throws Exception {
        printer = new PrinterStandIn(new File(dir, "printer"));
        printer.start();

        List<CanonPrintDeviceBase> found = discover();
        assertEquals(1, found.size());
        final CanonPrintDeviceBase device = found.get(0);
        assertEquals(PrinterStandIn.MODEL, device.getPrinterName());
        assertTrue(device.isReadyDevice());

        final CanonPrinterStatus[] status = new CanonPrinterStatus[1];
        assertTrue(device.getStatus(new CanonStatusCallback() {
            @Override
            public void onGotStatus(CanonPrinterStatus s) {
                status[0] = s;
            }
        }));
        waitFor(30, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return status[0] != null;
            }
        });
        assertEquals(CanonPrintDevice.DeviceStatus.Idle, status[0].getStatus());

        byte[] sheet = new byte[150000];
        new Random(7).nextBytes(sheet);
        sheet[0] = (byte) 0xFF;
        sheet[1] = (byte) 0xD8;
        File jpeg = new File(dir, "sheet.jpg");
        FileOutputStream out = new FileOutputStream(jpeg);
        out.write(sheet);
        out.close();

        // the record sheet's settings
        final CanonPrintJob job = new CanonPrintJob();
        assertTrue(job.setDefaultPrintConfiguration(context, device));
        assertTrue(device.isPrintableConfiguration(job));
        job.setPrintFile(jpeg, 1, 3);
        job.setPrintConfiguration(CanonPrintJob.Configuration.MediaType, 11);
        job.setPrintConfiguration(CanonPrintJob.Configuration.PaperSize, 3);
        job.setPrintConfiguration(CanonPrintJob.Configuration.ColorMode, 0);
        job.setPrintConfiguration(CanonPrintJob.Configuration.Borderless, 1);
        job.setPrintConfiguration(CanonPrintJob.Configuration.Duplex, 1);
        job.setPrintConfiguration(CanonPrintJob.Configuration.Copies, 1);
        final List<CanonPrintJob.PrintJobStatus> reported =
                Collections.synchronizedList(new ArrayList<CanonPrintJob.PrintJobStatus>());
        assertTrue(device.print(job, new CanonPrintCallback() {
            @Override
            public void onChangedJobStatus(CanonPrintJob j) {
                reported.add(j.getStatus());
            }
        }));
        waitFor(180, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reported.contains(CanonPrintJob.PrintJobStatus.Succeeded)
                        || (job.isFinished() && job.getJobProgress() == 1.0f);
            }
        });
        assertEquals(CanonPrintJob.PrintJobStatus.Succeeded, job.getStatus());

        List<File> received = printer.getJobFiles();
        assertEquals(1, received.size());
        assertArrayEquals(sheet, Files.readAllBytes(received.get(0).toPath()));
        // the time-setting job and the page's job
        assertEquals(2, printer.getFinishedJobs().size());
        assertTrue(jpeg.exists());
    }

    @Test
    public void searchWithoutPrinterFindsNone() throws Exception {
        List<CanonPrintDeviceBase> found = discover();
        assertTrue(found.isEmpty());
    }

    /** Runs a whole discovery and returns the printers it reported. */
    private List<CanonPrintDeviceBase> discover() throws Exception {
        final List<CanonPrintDeviceBase> found =
                Collections.synchronizedList(new ArrayList<CanonPrintDeviceBase>());
        final boolean[] finished = new boolean[1];
        assertTrue(CanonPrintDeviceBase.startDiscovery(context, new CanonDiscoveryCallback() {
            @Override
            public void onFoundPrinter(CanonPrintDeviceBase p) {
                found.add(p);
            }

            @Override
            public void onFinished(boolean result) {
                finished[0] = true;
            }
        }));
        waitFor(60, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return finished[0];
            }
        });
        // the discovery thread is freed right after onFinished
        Thread.sleep(200);
        return new ArrayList<CanonPrintDeviceBase>(found);
    }

    /** Runs the main looper (its clock in step with real time) until done, at most seconds. */
    private static void waitFor(int seconds, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
