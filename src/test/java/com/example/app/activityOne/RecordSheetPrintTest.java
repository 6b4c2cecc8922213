/*
 * Checks that the record sheet activity finds a local printer server, and that its print button
 * sends exactly the JPEG it saves under QingDaoOne/Table. The print SDK searches on a background
 * thread that can outlive an activity, so setUp and tearDown wait until no such thread is alive,
 * and the no-printer test waits for the search to end before reading the list. waitFor advances
 * the paused main looper in step with real time, so callbacks that SDK threads post to it get run.
 * The activity's private printerList and job fields are read by reflection.
 */
package com.example.app.activityOne;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.example.qingdaoone.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import jp.co.fenrovex.android.print.ij.sdk.CanonPrintJob;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.printer.PrinterStandIn;

/**
 * Printing the record sheet (DoctjilubiaoActivity, button btdy) through the print module to the
 * printer stand-in on 127.0.0.1 (surefire points printer.broadcast there). Native graphics, so
 * the printed JPEG holds the sheet as DrawUtil draws it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordSheetPrintTest {

    /**
     * Receives the printer server's job files; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PrinterStandIn printer;
    /**
     * Kept so tearDown can take the activity through pause, stop and destroy and then wait for its
     * search thread to end.
     */
    private ActivityController<DoctjilubiaoActivity> sheet;

    @Before
    public void setUp() throws Exception {
        // The sheet is saved to external storage before printing, so storage must report as
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a search left by an earlier test in this JVM would refuse the sheet's own
        waitFor(30, searchesOver());
    }

    @After
    public void tearDown() throws Exception {
        // Null in the test that runs without a printer.
        if (printer != null) {
            printer.stop();
        }
        if (sheet != null) {
            sheet.pause().stop().destroy();
            waitFor(30, searchesOver());
        }
    }

    @Test
    public void printButtonPrintsTheSavedSheet() throws Exception {
        printer = new PrinterStandIn(tmp.newFolder("printer"));
        printer.start();
        final DoctjilubiaoActivity activity = openSheet();
        ((EditText) activity.findViewById(R.id.etyzhchName)).setText("青岛一号养殖场");
        ((EditText) activity.findViewById(R.id.etl1)).setText("合格");
        // the search the sheet starts lists the printer and asks its status
        waitFor(60, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return listed(activity).contains("Ready:true");
            }
        });
        // The list's string form begins with the printer server's model name, showing that server
        // was the one found.
        assertTrue(listed(activity).startsWith("[" + PrinterStandIn.MODEL + "("));
        // Waited out before the click, so printing never overlaps the listing search.
        waitFor(30, searchesOver());

        activity.findViewById(R.id.btdy).performClick();
        // Printing is awaited for up to 120 seconds through the sheet's toast; the job's status is
        // then read by reflection.
        waitFor(120, new Callable<Boolean>() {
            public Boolean call() {
                return "正在打印请稍后！！！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(CanonPrintJob.PrintJobStatus.Succeeded, ((CanonPrintJob) field(activity, "job")).getStatus());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "QingDaoOne/Table").listFiles();
        // Exactly one sheet file was saved and the printer received exactly one file, which must
        // equal it byte for byte.
        assertEquals(1, saved.length);
        assertEquals(1, printer.getJobFiles().size());
        byte[] printed = Files.readAllBytes(printer.getJobFiles().get(0).toPath());
        assertArrayEquals(Files.readAllBytes(saved[0].toPath()), printed);
        // Decoding the printed bytes works only under native graphics mode; the page must then be
        // exactly 1020 by 1920 pixels.
        Bitmap page = BitmapFactory.decodeByteArray(printed, 0, printed.length);
        assertEquals(1020, page.getWidth());
        assertEquals(1920, page.getHeight());
        // the printer's time-setting job and the page's job
        assertEquals(2, printer.getFinishedJobs().size());
    }

    @Test
    public void printButtonWithoutPrinterSaysNoneSelected() throws Exception {
        DoctjilubiaoActivity activity = openSheet();
        waitFor(30, searchesOver());
        // With no printer server running, the search ends with an empty list that prints as "[]",
        // and the print button answers at once with the not-selected toast.
        assertEquals("[]", listed(activity));

        activity.findViewById(R.id.btdy).performClick();
        assertEquals("Print is not selected", ShadowToast.getTextOfLatestToast());
    }

    private DoctjilubiaoActivity openSheet() {
        sheet = Robolectric.buildActivity(DoctjilubiaoActivity.class).setup();
        return sheet.get();
    }

    /** The sheet's printer list as its items show themselves. */
    private static String listed(DoctjilubiaoActivity activity) throws Exception {
        // String.valueOf turns a null field into "null", so the callers' contains and startsWith
        // checks fail instead of throwing.
        return String.valueOf(field(activity, "printerList"));
    }

    private static Object field(DoctjilubiaoActivity activity, String name) throws Exception {
        // getDeclaredField sees only fields declared on DoctjilubiaoActivity itself and throws
        // NoSuchFieldException for an unknown name; setAccessible opens the private field.
        Field f = DoctjilubiaoActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(activity);
    }

    /** No printer search is running (its thread quits once the search has ended). */
    private static Callable<Boolean> searchesOver() {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Looks the search thread up by name among all live threads; the search counts as
                // over once no such thread remains.
                for (Thread t : Thread.getAllStackTraces().keySet()) {
                    if (t.isAlive() && "CanonDeviceDiscovery".equals(t.getName())) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    /** Runs the main looper with its clock in step with real time until done, at most seconds. */
    private static void waitFor(int seconds, Callable<Boolean> done) throws Exception {
        // Deadline in wall-clock time; for example, seconds 30 gives now plus 30000 ms.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Each round advances the looper's clock by 100 ms and runs what fell due, then sleeps
            // 100 ms of real time so SDK threads progress; on timeout the latest toast goes into
            // the failure message.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // A final idle runs anything posted just before done became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
