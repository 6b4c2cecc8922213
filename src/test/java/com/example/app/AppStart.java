/*
 * Runs the app end to end under Robolectric: starts the WebServiceStandIn server, builds the
 * manifest's launcher activity, logs in as admin, then builds the home and task screens and prints
 * each one's visible texts. TestSupport.startServer comes first because it also clears the SPUtils
 * instance and FileProvider roots an earlier test left.
 */
package com.example.app;

import android.app.Activity;
import android.content.Intent;

import com.example.app.activityOne.MymainActivity;
import com.example.app.activityOne.WorkTaskActivity;
import com.example.qingdaoone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.webservice.WebServiceStandIn;

/**
 * The app's start (mvn test -Pstart): the stand-in web service first, then the launcher activity as
 * Robolectric creates it from the manifest; prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        WebServiceStandIn server = TestSupport.startServer();
        System.out.println("web service stand-in on " + server.url());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is loaded by name from the launch intent's component, so whichever activity
        // the manifest marks as launcher is the one built.
        Activity login = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show(login);
        TestSupport.set(login, R.id.login_account, "admin");
        TestSupport.set(login, R.id.login_pwd, "123456");
        System.out.println("[logging in as admin]");
        login.findViewById(R.id.loginbut).performClick();
        // Idles the main looper for up to 20 seconds until the login screen finishes, so the
        // intent it started can be read next.
        TestSupport.waitForFinish(login);
        show(Robolectric.buildActivity(MymainActivity.class,
                org.robolectric.Shadows.shadowOf(login).getNextStartedActivity()).setup().get());
        show(Robolectric.buildActivity(WorkTaskActivity.class).setup().get());
        server.stop();
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        System.out.print(TestSupport.texts(activity.getWindow().getDecorView()));
    }
}
