/*
 * Tests the sign-in screen, the current task list and the record list against a local web service,
 * with each test starting from TestSupport.login. Form screens are reached through the task list,
 * and TestSupport's open, back and next helpers pass launched intents and results between
 * activities. What the app sent is then checked against what the server kept, through only,
 * server.records and server.tasks. Lists load in pages: scrollToEnd followed by waitForLoaded
 * reproduces a user scrolling to the bottom to ask for the next page, and a second scroll gets the
 * all-loaded toast.
 */
package com.example.app.activityOne;

import static com.example.app.TestSupport.assertPictures;
import static com.example.app.TestSupport.back;
import static com.example.app.TestSupport.locate;
import static com.example.app.TestSupport.login;
import static com.example.app.TestSupport.next;
import static com.example.app.TestSupport.only;
import static com.example.app.TestSupport.open;
import static com.example.app.TestSupport.openTile;
import static com.example.app.TestSupport.photo;
import static com.example.app.TestSupport.row;
import static com.example.app.TestSupport.text;
import static com.example.app.TestSupport.waitFor;
import static com.example.app.TestSupport.waitForFinish;
import static com.example.app.TestSupport.waitForItems;
import static com.example.app.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.example.app.TestSupport;
import com.example.app.activityTwo.AnimalJianchaActivity;
import com.example.app.activityTwo.ComPanyjianchaActivity;
import com.example.app.activityTwo.Farmjiancha1Activity;
import com.example.app.entity.HomeBean;
import com.example.app.util.SPUtils;
import com.example.qingdaoone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import standin.webservice.WebServiceStandIn;

/** Electronic sign-in (tile 3), current tasks (tile 10) and inspection records (tile 11). */
@RunWith(RobolectricTestRunner.class)
public class SignInTasksTest {

    /**
     * Kept so tests can read back the tasks and records the app sent.
     */
    private WebServiceStandIn server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    /** Scrolls the list to its end and lets it stop there, as a user does to load the next page. */
    private static void scrollToEnd(ListView list) {
        // Lays the list out at 480 by 4000 pixels so its loaded rows, the last one included, are
        // laid out. Reporting the idle scroll state then fires the screen's listener as if a
        // scroll had stopped at the end.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Waits until the list screen's loading dialog is closed again (its reply has arrived). */
    private static void waitForLoaded() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Uses the most recently shown dialog, which is the loading dialog the scroll
                // opened.
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    @Test
    public void signInIsStoredWithItsPhoto() throws Exception {
        login("checker", "123456");
        QiaodaoActivity sign = openTile(3, QiaodaoActivity.class);
        // The abattoir spinner fills asynchronously, so waitForItems waits until it holds 2
        // entries before the default selection is read.
        assertEquals("胶州市放心肉联厂", waitForItems(sign, R.id.TUSpinner, 2).getSelectedItem());
        assertEquals("刘芳", text(sign, R.id.userName));

        // Upload attempts fail on the first missing piece in order, address before photo; locate
        // and photo fill them through GPSbut and imagebut.
        sign.findViewById(R.id.shangchuan).performClick();
        assertEquals("地址不能为空，不能上传！！！", ShadowToast.getTextOfLatestToast());
        locate(sign, R.id.GPSbut, "胶州市胶东街道肉联路1号");

        sign.findViewById(R.id.shangchuan).performClick();
        assertEquals("没有图片，无法上传，请拍照!", ShadowToast.getTextOfLatestToast());
        photo(sign, R.id.imagebut);

        sign.findViewById(R.id.shangchuan).performClick();
        waitForFinish(sign);
        assertEquals("数据上传成功", ShadowToast.getTextOfLatestToast());
        // The single UploadQD record carries user 10, the located address and the abattoir, and
        // assertPictures checks the photo saved under that record's _id.
        Map<String, String> row = only("UploadQD");
        assertEquals("10", row.get("uid"));
        assertEquals("胶州市胶东街道肉联路1号", row.get("dizhi"));
        assertEquals("2002", row.get("Glid"));
        assertEquals("胶州市放心肉联厂", row.get("TName"));
        assertPictures(row.get("_id"), "qd", "userImage.jpg");
    }

    @Test
    public void signInWithoutAbattoirSaysSo() throws Exception {
        login("clerk", "123456");
        openTile(3, QiaodaoActivity.class);
        // clerk has no abattoir, so the screen only answers with a toast once the reply arrives.
        waitForToast("当前用户没有屠宰场信息！");
    }

    @Test
    public void submittedTasksLeaveTheListAndOneLeftWithBackStays() throws Exception {
        login("checker", "123456");
        // A pending current_task makes tile 10 show its badge. Clicking the tile hides the badge,
        // clears the preference and resets the HomeBean's remark flag, as the checks below
        // confirm.
        SPUtils.getInstance().saveData("current_task", "10");
        WorkTaskActivity home = Robolectric.buildActivity(WorkTaskActivity.class).setup().get();
        GridView grid = (GridView) home.findViewById(R.id.gridview1);
        View tile = grid.getAdapter().getView(10, null, grid);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.img_remark).getVisibility());
        grid.performItemClick(tile, 10, 10);
        assertEquals(View.GONE, tile.findViewById(R.id.img_remark).getVisibility());

        NowtaskActivity now = next(home, NowtaskActivity.class);
        assertEquals("", SPUtils.getInstance().getData("current_task", "", String.class));
        assertFalse(((HomeBean) grid.getAdapter().getItem(10)).isRemark());
        // checker gets three tasks. The first end-scroll loads a page that adds nothing, and the
        // second gets the all-loaded toast with the count still 3.
        ListView list = waitForItems(now, R.id.lv, 3);
        assertTrue(row(list, 0).contains("兽药经营企业现场监督检查记录"));
        scrollToEnd(list);
        waitForLoaded();
        scrollToEnd(list);
        assertEquals("数据已经全部加载完成！", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getAdapter().getCount());

        // GSP form, submitted
        JianduActivity gsp = open(now, list, 0, JianduActivity.class);
        // Submitting and returning through back lets the list screen drop the finished task, so
        // the safety task moves up to row 0.
        assertTrue(TestSupport.texts(gsp.getWindow().getDecorView()).contains("黄岛区康达兽药店"));
        gsp.findViewById(R.id.shangchuan1).performClick();
        waitForFinish(gsp);
        back(now, gsp);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(row(list, 0).contains("安全生产检查"));

        // farm form, left with Back
        Farmjiancha1Activity farm = open(now, list, 1, Farmjiancha1Activity.class);
        // Leaving by Back submits nothing, so the task stays and the count remains 2.
        farm.onBackPressed();
        back(now, farm);
        assertEquals(2, list.getAdapter().getCount());

        // safety form, submitted
        SafeProductActivity safe = open(now, list, 0, SafeProductActivity.class);
        safe.findViewById(R.id.shangchuan).performClick();
        waitForFinish(safe);
        back(now, safe);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(row(list, 0).contains("畜禽养殖场监督检查"));

        // On the server, tasks 601 and 602 are marked done ("1") and 603 is left open ("0"); other
        // task ids are not checked.
        for (Map<String, String> task : server.tasks()) {
            if (task.get("FStId").equals("601") || task.get("FStId").equals("602")) {
                assertEquals("1", task.get("done"));
            } else if (task.get("FStId").equals("603")) {
                assertEquals("0", task.get("done"));
            }
        }
        // Each form kind submits to its own endpoint and carries its task's FStId.
        assertEquals("601", server.records("UplaodSYJYQYXCJD").get(0).get("FStId"));
        assertEquals("602", server.records("UplaodAQSCJC").get(0).get("FStId"));
        // opened again, the screen lists only the open task
        NowtaskActivity again = Robolectric.buildActivity(NowtaskActivity.class).setup().get();
        waitForItems(again, R.id.lv, 1);
    }

    @Test
    public void eachTaskKindOpensItsForm() throws Exception {
        login("admin", "123456");
        NowtaskActivity now = Robolectric.buildActivity(NowtaskActivity.class).setup().get();
        // admin gets seven tasks in the order of forms, and task i carries fid 502 + i; for
        // example, row 3 opens AnimalJianchaActivity with fid "505".
        ListView list = waitForItems(now, R.id.lv, 7);
        Class<?>[] forms = {JianduActivity.class, ShouYaoJianduActivity1.class, ComPanyjianchaActivity.class,
                AnimalJianchaActivity.class, FeedsafetyAtivity2.class, Farmjiancha1Activity.class, SafeProductActivity.class};
        for (int i = 0; i < forms.length; i++) {
            // Each click's intent is taken off the queue before the next click, so index i lines
            // up with forms[i].
            list.performItemClick(null, i, i);
            Intent opened = shadowOf(now).getNextStartedActivity();
            assertEquals(forms[i].getName(), opened.getComponent().getClassName());
            assertEquals(String.valueOf(502 + i), opened.getStringExtra("fid"));
        }
    }

    @Test
    public void recordListShowsSubmittedInspections() throws Exception {
        login("checker", "123456");
        NowtaskActivity now = Robolectric.buildActivity(NowtaskActivity.class).setup().get();
        ListView tasks = waitForItems(now, R.id.lv, 3);
        // Submitting the GSP task first puts it in the record list, where it shows at row 1 behind
        // an existing record.
        JianduActivity gsp = open(now, tasks, 0, JianduActivity.class);
        gsp.findViewById(R.id.shangchuan1).performClick();
        waitForFinish(gsp);

        RecordActivity records = openTile(11, RecordActivity.class);
        ListView list = waitForItems(records, R.id.lv1, 2);
        assertTrue(row(list, 0).contains("胶州市放心肉联厂"));
        assertTrue(row(list, 1).contains("兽药经营企业现场监督检查记录"));
        assertTrue(row(list, 1).contains("黄岛区康达兽药店"));
        // The end-scroll brings no new rows: the second scroll gets the all-loaded toast and the
        // count stays 2.
        scrollToEnd(list);
        waitForLoaded();
        scrollToEnd(list);
        assertEquals("数据已经全部加载完成！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());
    }
}
