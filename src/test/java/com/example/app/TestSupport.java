package com.example.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v4.content.FileProvider;

import com.example.app.activityOne.LoginActivity;
import com.example.app.activityOne.MymainActivity;
import com.example.app.util.SPUtils;
import com.example.qingdaoone.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.Callable;

import standin.webservice.WebServiceStandIn;

/** What the tests share: the stand-in web service, the login, waiting for worker threads, screen texts. */
public final class TestSupport {

    /** The port of the webservice.url setting that surefire hands the app. */
    public static final int PORT = 18181;
    private static final String RUNNING = "qingdao.test.standin";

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
        WebServiceStandIn server = WebServiceStandIn.start(PORT);
        System.getProperties().put(RUNNING, server);
        return server;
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

    /** Logs in through the login screen; returns the started home screen's intent. */
    public static Intent login(String account, String pwd) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(pwd);
        login.findViewById(R.id.loginbut).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MymainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the activity that the given one started last, with its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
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
