/*
 * Runs login, push handling and crash-log upload against a local web service that
 * TestSupport.startServer starts before each test and tearDown stops. TestSupport.login stores the
 * user's tile codes in the "date" preferences, and WorkTaskActivity instances built later read
 * them. Calls that reach the server are confirmed through the records it keeps, via waitForRecord
 * and only. Robolectric only queues service starts, so push delivery is run by hand:
 * runStartedService drains the application's started-service queue until it finds
 * DemoIntentService, then runs that intent.
 */
package com.example.app.activityOne;

import static com.example.app.TestSupport.login;
import static com.example.app.TestSupport.only;
import static com.example.app.TestSupport.set;
import static com.example.app.TestSupport.waitFor;
import static com.example.app.TestSupport.waitForRecord;
import static com.example.app.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.GridView;

import com.example.app.TestSupport;
import com.example.app.receiver.DemoIntentService;
import com.example.app.receiver.MyApplication;
import com.example.qingdaoone.R;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import standin.webservice.WebServiceStandIn;

/** Login at start, the push messages and the error log, against the stand-in web service. */
@RunWith(RobolectricTestRunner.class)
public class LoginPushTest {

    /**
     * Kept per test so tearDown can stop it before the next test starts its own.
     */
    private WebServiceStandIn server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginOpensHomeWithTheUsersTiles() throws Exception {
        login("inspector", "123456");
        // The inspector account comes back with codes "7,35,", stored under fmid; these decide
        // which tiles open below.
        assertEquals("7,35,", app.getSharedPreferences("date", Context.MODE_PRIVATE).getString("fmid", ""));
        WorkTaskActivity home = Robolectric.buildActivity(WorkTaskActivity.class).setup().get();
        GridView grid = (GridView) home.findViewById(R.id.gridview1);
        // Under these codes tile 1 is refused with a toast and no launch, while tile 3 opens the
        // sign-in screen.
        grid.performItemClick(null, 1, 1);
        assertEquals("没有GSP检查访问权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        grid.performItemClick(null, 3, 3);
        assertEquals(QiaodaoActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordOrEmptyFieldStaysOnLogin() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        set(login, R.id.login_account, "inspector");
        // With the password still empty, the click shows some toast and leaves the activity open;
        // the toast text itself is not checked.
        login.findViewById(R.id.loginbut).performClick();
        assertFalse(login.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        set(login, R.id.login_pwd, "wrong");
        login.findViewById(R.id.loginbut).performClick();
        // Unlike the check above, this toast is awaited with waitForToast because it appears only
        // later, not during the click.
        waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void pushMessageMarksTheCurrentTaskTile() throws Exception {
        Intent home = login("admin", "123456");
        // Built from the intent login returned, so the main screen starts as it does after a real
        // login.
        Robolectric.buildActivity(MymainActivity.class, home).setup();
        // the push stand-in hands the app's service its client id, which goes to the server
        runStartedService();
        waitForRecord("UploadClientID");
        WorkTaskActivity work = Robolectric.buildActivity(WorkTaskActivity.class).setup().get();
        GridView grid = (GridView) work.findViewById(R.id.gridview1);
        // Tile 10 shows no badge before any push arrives.
        assertEquals(View.GONE, badgeOfTile(grid, 10));
        // Sending "0" through the push SDK queues another service start; once that start is run,
        // the badge is polled with waitFor rather than checked once, as it may change after
        // handleIntent returns.
        PushManager.getInstance().sendMessage(app, "0");
        runStartedService();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return badgeOfTile(grid, 10) == View.VISIBLE;
            }
        });
    }

    @Test
    public void errorLogIsUploadedAndRemoved() throws Exception {
        login("admin", "123456");
        File dir = new File(MyApplication.getContext().getExternalFilesDir(""), "Error");
        dir.mkdirs();
        final File log = new File(dir, "Error_json_.txt");
        FileOutputStream out = new FileOutputStream(log);
        out.write("{\"error\":\"crash\"}".getBytes("UTF-8"));
        out.close();
        // Building WorkTaskActivity is what sends the log: the test waits until the file is gone,
        // then decodes the single ErrorMessage record's Base64 errorinfo back to the file's exact
        // bytes.
        Robolectric.buildActivity(WorkTaskActivity.class).setup();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !log.exists();
            }
        });
        assertEquals("{\"error\":\"crash\"}",
                new String(Base64.decode(only("ErrorMessage").get("errorinfo"), Base64.DEFAULT), "UTF-8"));
    }

    /**
     * Skips queued service starts until one targets DemoIntentService. The loop also stops at null
     * once the queue runs out, and that intent is then handed to a freshly created service.
     */
    private void runStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        while (intent != null && !DemoIntentService.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildIntentService(DemoIntentService.class, intent).create().handleIntent();
    }

    private static int badgeOfTile(GridView grid, int position) {
        // Asks the adapter for a brand-new view (null convertView), so the badge's visibility
        // reflects the adapter's current data rather than a recycled view.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.img_remark).getVisibility();
    }
}
