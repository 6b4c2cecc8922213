package com.example.app.activityOne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.webservice.WebServiceStandIn;

/** Issue 6: electronic sign-in (tile 3), current tasks (tile 10) and inspection records (tile 11). */
@RunWith(RobolectricTestRunner.class)
public class SignInTasksTest {

    private WebServiceStandIn server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // FileProvider keeps its roots in a static cache; each test has a new external storage folder
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Logs in and opens the home grid's tile at position. */
    private WorkTaskActivity openTile(String account, int position) throws Exception {
        TestSupport.login(account, "123456");
        WorkTaskActivity home = Robolectric.buildActivity(WorkTaskActivity.class).setup().get();
        GridView grid = (GridView) home.findViewById(R.id.gridview1);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return home;
    }

    private static void waitForFinish(final Activity activity) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    private static void waitForRows(final ListView list, final int rows) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == rows;
            }
        });
    }

    /** Scrolls the list to its end and lets it stop there, as a user does to load the next page. */
    private static void scrollToEnd(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Waits until the list screen's loading dialog is closed again (its reply has arrived). */
    private static void waitForLoaded() throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    private static String rowText(ListView list, int position) {
        return TestSupport.texts(list.getAdapter().getView(position, null, list));
    }

    @Test
    public void signInIsStoredWithItsPhoto() throws Exception {
        final QiaodaoActivity sign = TestSupport.next(openTile("checker", 3), QiaodaoActivity.class);
        final Spinner abattoirs = (Spinner) sign.findViewById(R.id.TUSpinner);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return abattoirs.getCount() == 2;
            }
        });
        assertEquals("胶州市放心肉联厂", abattoirs.getSelectedItem());
        assertEquals("刘芳", ((EditText) sign.findViewById(R.id.userName)).getText().toString());

        sign.findViewById(R.id.shangchuan).performClick();
        assertEquals("地址不能为空，不能上传！！！", ShadowToast.getTextOfLatestToast());
        sign.findViewById(R.id.GPSbut).performClick();
        Intent gps = shadowOf(sign).getNextStartedActivity();
        assertEquals(DingweiActivity.class.getName(), gps.getComponent().getClassName());
        shadowOf(sign).receiveResult(gps, Activity.RESULT_OK, new Intent().putExtra("dz", "胶州市胶东街道肉联路1号"));

        sign.findViewById(R.id.shangchuan).performClick();
        assertEquals("没有图片，无法上传，请拍照!", ShadowToast.getTextOfLatestToast());
        sign.findViewById(R.id.imagebut).performClick();
        Intent camera = shadowOf(sign).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(Environment.getExternalStorageDirectory(), "userImage.jpg");
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(sign).receiveResult(camera, Activity.RESULT_OK, new Intent());

        sign.findViewById(R.id.shangchuan).performClick();
        waitForFinish(sign);
        assertEquals("数据上传成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> stored = server.records("UploadQD");
        assertEquals(1, stored.size());
        Map<String, String> row = stored.get(0);
        assertEquals("10", row.get("uid"));
        assertEquals("胶州市胶东街道肉联路1号", row.get("dizhi"));
        assertEquals("2002", row.get("Glid"));
        assertEquals("胶州市放心肉联厂", row.get("TName"));
        assertNotNull(server.picture(row.get("_id"), "qd", "userImage.jpg"));
    }

    @Test
    public void signInWithoutAbattoirSaysSo() throws Exception {
        TestSupport.next(openTile("clerk", 3), QiaodaoActivity.class);
        TestSupport.waitForToast("当前用户没有屠宰场信息！");
    }

    @Test
    public void submittedTasksLeaveTheListAndOneLeftWithBackStays() throws Exception {
        TestSupport.login("checker", "123456");
        SPUtils.getInstance().saveData("current_task", "10");
        WorkTaskActivity home = Robolectric.buildActivity(WorkTaskActivity.class).setup().get();
        GridView grid = (GridView) home.findViewById(R.id.gridview1);
        View tile = grid.getAdapter().getView(10, null, grid);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.img_remark).getVisibility());
        grid.performItemClick(tile, 10, 10);
        assertEquals(View.GONE, tile.findViewById(R.id.img_remark).getVisibility());

        NowtaskActivity now = TestSupport.next(home, NowtaskActivity.class);
        assertEquals("", SPUtils.getInstance().getData("current_task", "", String.class));
        assertFalse(((HomeBean) grid.getAdapter().getItem(10)).isRemark());
        ListView list = (ListView) now.findViewById(R.id.lv);
        waitForRows(list, 3);
        assertTrue(rowText(list, 0).contains("兽药经营企业现场监督检查记录"));
        scrollToEnd(list);
        waitForLoaded();
        scrollToEnd(list);
        assertEquals("数据已经全部加载完成！", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getAdapter().getCount());

        // GSP form, submitted
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(now).peekNextStartedActivity();
        JianduActivity gsp = TestSupport.next(now, JianduActivity.class);
        assertTrue(TestSupport.texts(gsp.getWindow().getDecorView()).contains("黄岛区康达兽药店"));
        gsp.findViewById(R.id.shangchuan1).performClick();
        waitForFinish(gsp);
        shadowOf(now).receiveResult(opened, shadowOf(gsp).getResultCode(), shadowOf(gsp).getResultIntent());
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(rowText(list, 0).contains("安全生产检查"));

        // farm form, left with Back
        list.performItemClick(null, 1, 1);
        opened = shadowOf(now).peekNextStartedActivity();
        Farmjiancha1Activity farm = TestSupport.next(now, Farmjiancha1Activity.class);
        farm.onBackPressed();
        shadowOf(now).receiveResult(opened, shadowOf(farm).getResultCode(), shadowOf(farm).getResultIntent());
        assertEquals(2, list.getAdapter().getCount());

        // safety form, submitted
        list.performItemClick(null, 0, 0);
        opened = shadowOf(now).peekNextStartedActivity();
        SafeProductActivity safe = TestSupport.next(now, SafeProductActivity.class);
        safe.findViewById(R.id.shangchuan).performClick();
        waitForFinish(safe);
        shadowOf(now).receiveResult(opened, shadowOf(safe).getResultCode(), shadowOf(safe).getResultIntent());
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(rowText(list, 0).contains("畜禽养殖场监督检查"));

        for (Map<String, String> task : server.tasks()) {
            if (task.get("FStId").equals("601") || task.get("FStId").equals("602")) {
                assertEquals("1", task.get("done"));
            } else if (task.get("FStId").equals("603")) {
                assertEquals("0", task.get("done"));
            }
        }
        assertEquals("601", server.records("UplaodSYJYQYXCJD").get(0).get("FStId"));
        assertEquals("602", server.records("UplaodAQSCJC").get(0).get("FStId"));
        // opened again, the screen lists only the open task
        NowtaskActivity again = Robolectric.buildActivity(NowtaskActivity.class).setup().get();
        waitForRows((ListView) again.findViewById(R.id.lv), 1);
    }

    @Test
    public void eachTaskKindOpensItsForm() throws Exception {
        TestSupport.login("admin", "123456");
        NowtaskActivity now = Robolectric.buildActivity(NowtaskActivity.class).setup().get();
        ListView list = (ListView) now.findViewById(R.id.lv);
        waitForRows(list, 7);
        Class<?>[] forms = {JianduActivity.class, ShouYaoJianduActivity1.class, ComPanyjianchaActivity.class,
                AnimalJianchaActivity.class, FeedsafetyAtivity2.class, Farmjiancha1Activity.class, SafeProductActivity.class};
        for (int i = 0; i < forms.length; i++) {
            list.performItemClick(null, i, i);
            Intent opened = shadowOf(now).getNextStartedActivity();
            assertEquals(forms[i].getName(), opened.getComponent().getClassName());
            assertEquals(String.valueOf(502 + i), opened.getStringExtra("fid"));
        }
    }

    @Test
    public void recordListShowsSubmittedInspections() throws Exception {
        TestSupport.login("checker", "123456");
        NowtaskActivity now = Robolectric.buildActivity(NowtaskActivity.class).setup().get();
        ListView tasks = (ListView) now.findViewById(R.id.lv);
        waitForRows(tasks, 3);
        tasks.performItemClick(null, 0, 0);
        JianduActivity gsp = TestSupport.next(now, JianduActivity.class);
        gsp.findViewById(R.id.shangchuan1).performClick();
        waitForFinish(gsp);

        WorkTaskActivity home = Robolectric.buildActivity(WorkTaskActivity.class).setup().get();
        GridView grid = (GridView) home.findViewById(R.id.gridview1);
        grid.performItemClick(null, 11, 11);
        RecordActivity records = TestSupport.next(home, RecordActivity.class);
        ListView list = (ListView) records.findViewById(R.id.lv1);
        waitForRows(list, 2);
        assertTrue(rowText(list, 0).contains("胶州市放心肉联厂"));
        assertTrue(rowText(list, 1).contains("兽药经营企业现场监督检查记录"));
        assertTrue(rowText(list, 1).contains("黄岛区康达兽药店"));
        scrollToEnd(list);
        waitForLoaded();
        scrollToEnd(list);
        assertEquals("数据已经全部加载完成！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());
    }
}
