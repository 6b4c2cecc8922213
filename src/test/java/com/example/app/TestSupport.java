package com.example.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.content.FileProvider;

import com.example.app.activityOne.DingweiActivity;
import com.example.app.activityOne.LoginActivity;
import com.example.app.activityOne.MymainActivity;
import com.example.app.activityOne.WorkTaskActivity;
import com.example.app.util.SPUtils;
import com.example.qingdaoone.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zxing.activity.CaptureActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.webservice.WebServiceStandIn;

/**
 * What the tests share: the stand-in web service and what it stored, the login, waiting for worker
 * threads, filling and reading screens, and the camera, scanner, position, date and signature pads.
 */
public final class TestSupport {

    /** The port of the webservice.url setting that surefire hands the app. */
    public static final int PORT = 18181;
    private static final String RUNNING = "qingdao.test.standin";
    /** The stand-in started last; only, waitForRecord and the picture checks read it. */
    private static WebServiceStandIn server;

    private TestSupport() {
    }

    /**
     * A fresh stand-in (data file as shipped, nothing uploaded) on the setting's port; also forgets
     * what the previous test's application left in static caches (SPUtils, FileProvider's roots).
     */
    public static WebServiceStandIn startServer() throws Exception {
        ReflectionHelpers.setStaticField(SPUtils.class, "instance", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Object old = System.getProperties().get(RUNNING);
        if (old != null) {
            // it may come from another Robolectric sandbox's class loader
            old.getClass().getMethod("stop").invoke(old);
        }
        server = WebServiceStandIn.start(PORT);
        System.getProperties().put(RUNNING, server);
        return server;
    }

    /** The one record the stand-in holds for op. */
    public static Map<String, String> only(String op) {
        List<Map<String, String>> rows = server.records(op);
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /** Waits until the stand-in holds a record for op; returns it (the only one). */
    public static Map<String, String> waitForRecord(final String op) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !server.records(op).isEmpty();
            }
        });
        return only(op);
    }

    /** The stand-in holds these pictures of the record id under ptype, none of them empty. */
    public static void assertPictures(String id, String ptype, String... names) {
        for (String n : names) {
            File f = server.picture(id, ptype, n);
            assertNotNull(ptype + "/" + n, f);
            assertTrue(f.length() > 0);
        }
    }

    /** As assertPictures, and the record id has no other picture. */
    public static void assertOnlyPictures(String id, String ptype, String... names) {
        assertPictures(id, ptype, names);
        assertEquals(names.length, server.pictures(id).size());
    }

    /** Runs the main looper until the condition holds (worker threads post back to it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(20);
        }
    }

    public static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    public static void waitForFinish(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** Waits until the text view shows value (any text for null). */
    public static void waitForText(final Activity activity, final int id, final String value) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return value == null ? text(activity, id).length() > 0 : value.equals(text(activity, id));
            }
        });
    }

    public static void waitForText(Activity activity, int id) throws Exception {
        waitForText(activity, id, null);
    }

    /** Waits until the list or spinner holds count items; returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends AdapterView<?>> T waitForItems(Activity activity, int id, final int count)
            throws Exception {
        final AdapterView<?> view = (AdapterView<?>) activity.findViewById(id);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return view.getAdapter() != null && view.getAdapter().getCount() == count && view.getCount() == count;
            }
        });
        return (T) view;
    }

    /** The texts of a list's row. */
    public static String row(ListView list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }

    /** Logs in through the login screen; returns the started home screen's intent. */
    public static Intent login(String account, String pwd) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        set(login, R.id.login_account, account);
        set(login, R.id.login_pwd, pwd);
        login.findViewById(R.id.loginbut).performClick();
        waitForFinish(login);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MymainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps the home grid's tile at position; returns the screen it opens. */
    public static <T extends Activity> T openTile(int position, Class<T> screen) {
        WorkTaskActivity home = Robolectric.buildActivity(WorkTaskActivity.class).setup().get();
        GridView grid = (GridView) home.findViewById(R.id.gridview1);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return next(home, screen);
    }

    /** Starts the activity that the given one started last, with its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Taps the list's row at position; returns the screen it opens. */
    public static <T extends Activity> T open(Activity from, ListView list, int position, Class<T> screen) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return next(from, screen);
    }

    /** Hands the finished screen's result to the activity that started it. */
    public static void back(Activity from, Activity screen) {
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    public static void set(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The image view shows a real bitmap. */
    public static boolean hasBitmap(Activity activity, int image) {
        Drawable d = ((ImageView) activity.findViewById(image)).getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null;
    }

    /** A 320x240 green JPEG. */
    public static byte[] jpeg() {
        Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GREEN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Takes a photo, the camera allowed: a JPEG goes where the camera intent's EXTRA_OUTPUT says, then RESULT_OK. */
    public static void photo(Activity activity, int button) throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(button).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        OutputStream out = activity.getContentResolver().openOutputStream(
                (Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        out.write(jpeg());
        out.close();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    /** Scans text: its QR code goes where the scanner stand-in reads it, the button starts it, its answer comes back. */
    public static void scan(Activity activity, int button, String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap qr = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                qr.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        OutputStream out = new FileOutputStream(
                new File(Environment.getExternalStorageDirectory(), CaptureActivity.QR_IMAGE_NAME));
        qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        activity.findViewById(button).performClick();
        CaptureActivity capture = next(activity, CaptureActivity.class);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        back(activity, capture);
    }

    /** The position screen the button starts answers with the address in extra "dz". */
    public static void locate(Activity activity, int button, String dz) {
        activity.findViewById(button).performClick();
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(DingweiActivity.class.getName(), i.getComponent().getClassName());
        shadowOf(activity).receiveResult(i, Activity.RESULT_OK, new Intent().putExtra("dz", dz));
    }

    /** Picks the date in the picker the button opens and confirms it (month from 0). */
    public static void pickDate(Activity activity, int button, int year, int month, int day) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Uploads with one picture (a path under external storage) gone, which the web service refuses
     * as empty: the form must say the upload failed and stay open.
     */
    public static void uploadRefused(Activity form, String picture, int upload, String failed) throws Exception {
        assertTrue(new File(Environment.getExternalStorageDirectory(), picture).delete());
        ShadowToast.reset();
        form.findViewById(upload).performClick();
        waitForToast(failed);
        assertFalse(form.isFinishing());
    }

    /** Confirms the signature pad (CcWriteDiolog) the button opens with its 确定 button. */
    public static void sign(Activity activity, int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog pad = ShadowDialog.getLatestDialog();
        Button ok = button(pad.getWindow().getDecorView(), "确定");
        assertNotNull(ok);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button button(View view, String label) {
        if (view instanceof Button && label.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button b = button(((ViewGroup) view).getChildAt(i), label);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /** The texts of the visible views, in screen order, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) {
                sb.append(t).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
