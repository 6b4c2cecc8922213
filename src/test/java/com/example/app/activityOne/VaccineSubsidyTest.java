package com.example.app.activityOne;

import static com.example.app.TestSupport.login;
import static com.example.app.TestSupport.next;
import static com.example.app.TestSupport.only;
import static com.example.app.TestSupport.openTile;
import static com.example.app.TestSupport.photo;
import static com.example.app.TestSupport.scan;
import static com.example.app.TestSupport.set;
import static com.example.app.TestSupport.text;
import static com.example.app.TestSupport.waitFor;
import static com.example.app.TestSupport.waitForText;
import static com.example.app.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Environment;
import android.util.Base64;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.example.app.TestSupport;
import com.example.app.service.UploadPictureService;
import com.example.qingdaoone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.webservice.WebServiceStandIn;

/**
 * 先打后补 (tile 36): scan a farm's code, the record with ten photos and a signature, the photo
 * upload service, the vaccines of step 2, and a re-scan showing the stored record.
 */
@RunWith(RobolectricTestRunner.class)
public class VaccineSubsidyTest {

    /** The farm of the data file the code names (EnterpriseID 1001). */
    private static final String FARM_CODE = Base64.encodeToString("QY1001-1001".getBytes(), Base64.NO_WRAP);
    /**
     * The address that giveFix puts in the location fix; the test expects it stored as Fsqdiz and
     * shown in tv_address on a re-scan.
     */
    private static final String FIX_ADDRESS = "山东省青岛市黄岛区张家楼镇绿源路8号附近";
    /**
     * The ten photo slots, in the order takePhotos fills them; with four taken the refusal moves
     * from the commitment-letter photo to the invoice photo, so the order must match the screen's
     * checks.
     */
    private static final int[] PHOTO_BUTTONS = {R.id.bt_manager1, R.id.bt_manager2, R.id.bt_anim_qualified,
            R.id.bt_er_code_msg, R.id.bt_years_vaccine_bill, R.id.bt_first_half_year, R.id.bt_second_half_year,
            R.id.bt_vaccine_save, R.id.bt_use_document, R.id.bt_actual_vaccine_bill};

    /**
     * Replaced in each setUp and stopped in each tearDown, so records and pictures never carry
     * over from one test to the next.
     */
    private WebServiceStandIn server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Admin is the default user; a test that needs another user logs in again itself.
        login("admin", "123456");
        // granted before, as on a phone where the screen ran once
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void scanOpensTheFarmsNewRecordAndAnUnreadableCodeStays() throws Exception {
        // The inspector is refused at grid position 13, the same position openTile uses; admin is
        // logged in again afterwards so the later openTile calls pass.
        login("inspector", "123456");
        WorkTaskActivity refused = Robolectric.buildActivity(WorkTaskActivity.class).setup().get();
        ((GridView) refused.findViewById(R.id.gridview1)).performItemClick(null, 13, 13);
        assertEquals("没有疫苗使用访问权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(refused).getNextStartedActivity());
        login("admin", "123456");

        VaccineScanActivity scan = openTile(13, VaccineScanActivity.class);
        // A code that is not a farm code only shows a toast: nothing starts and the scan screen
        // stays open.
        scan(scan, R.id.bt_scan, "not a farm code");
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertFalse(scan.isFinishing());

        final VaccineScanDetil1Activity record = scanRecord(scan);
        assertEquals(FARM_CODE, record.getIntent().getStringExtra("QYCode"));
        assertEquals("黄岛区张家楼镇绿源路8号", text(record, R.id.tv_farm_address));
        assertEquals("猪", text(record, R.id.tv_vaccine_kind));
        // The record date has the form year/month/day hour:minute:second, for example 2024/03/05
        // 08:09:10.
        assertTrue(text(record, R.id.tv_date).matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The address stays empty until a location fix arrives.
        assertEquals("", text(record, R.id.tv_address));
    }

    @Test
    public void recordIsRefusedInOrderThenStoredWithItsPhotosAndShownAgainOnRescan() throws Exception {
        VaccineScanActivity scan = openTile(13, VaccineScanActivity.class);
        VaccineScanDetil1Activity record = scanRecord(scan);
        // Each tap meets one more requirement, so each toast can only show up once the earlier
        // check has passed: first the fix, then the first photos, then the invoice photos, then
        // the signature.
        record.findViewById(R.id.bt_upload).performClick();
        assertEquals("没有定位信息", ShadowToast.getTextOfLatestToast());
        giveFix(record);
        record.findViewById(R.id.bt_upload).performClick();
        assertEquals("与当地畜牧医生主管部门签订的承诺书必须拍照", ShadowToast.getTextOfLatestToast());
        takePhotos(record, 4);
        record.findViewById(R.id.bt_upload).performClick();
        assertEquals("全年自购的每批疫苗的发票必须拍照", ShadowToast.getTextOfLatestToast());
        takePhotos(record, PHOTO_BUTTONS.length);
        record.findViewById(R.id.bt_upload).performClick();
        assertEquals("必须进行签字", ShadowToast.getTextOfLatestToast());
        sign(record);
        Intent step2 = upload(record);

        // The stored main record; its _id is what step 2 receives as FGlid, and its ImageGuid ties
        // every photo task to it.
        Map<String, String> main = only("InsertYMMainData");
        assertEquals("1001", main.get("FGlids"));
        assertEquals(FIX_ADDRESS, main.get("Fsqdiz"));
        assertEquals(text(record, R.id.tv_date), main.get("Fsqrrq"));
        assertEquals(main.get("_id"), step2.getStringExtra("FGlid"));
        assertEquals("猪", step2.getStringExtra("Fymzl"));
        final String guid = main.get("ImageGuid");
        List<Intent> tasks = queued(record, "com.mingnong.changshaapp.addTask");
        // Eleven starts, as many as the ten photos plus the signature, and every one carries the
        // record's ImageGuid as uuid.
        assertEquals(11, tasks.size());
        for (Intent task : tasks) {
            assertEquals(guid, task.getStringExtra("uuid"));
            // Robolectric only records startService, so each queued start is run here by hand.
            runService(task);
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Done only when the server holds all eleven pictures under the guid and no local
                // file with the guid in its name is left.
                return server.pictures(guid).size() == 11 && dirFilesOf(guid).isEmpty();
            }
        });
        // The last picture, named from the guid with V11.jpg, is filed under folder YMSM.
        assertNotNull(server.picture(guid, "YMSM", guid + "V11.jpg"));
        // the home screen's clear_db start prunes the finished tasks from the queue
        MymainActivity home = Robolectric.buildActivity(MymainActivity.class).setup().get();
        List<Intent> clear = queued(home, "com.mingnong.changshaapp.clear_db");
        assertEquals(1, clear.size());
        // Running the clear_db start rewrites the upload_task preference, and the test waits until
        // its tasks list is "[]".
        runService(clear.get(0));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "[]".equals(RuntimeEnvironment.getApplication()
                        .getSharedPreferences("upload_task", 0).getString("tasks", ""));
            }
        });

        final VaccineScanDetil1Activity again = scanRecord(openTile(13, VaccineScanActivity.class));
        // The re-scan shows the stored date and fix address, not a new date or an empty address.
        assertEquals(main.get("Fsqrrq"), text(again, R.id.tv_date));
        assertEquals(FIX_ADDRESS, text(again, R.id.tv_address));
        final int[] images = {R.id.img_manager1, R.id.img_actual_vaccine_bill, R.id.img_apply_sign};
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Picasso's dispatcher delivers its batch after a delay of the (paused) clock
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                for (int id : images) {
                    if (((ImageView) again.findViewById(id)).getDrawable() == null) {
                        return false;
                    }
                }
                return true;
            }
        });
        // Upload on a stored record opens step 2 with the same FGlid and stores no second main
        // record.
        again.findViewById(R.id.bt_upload).performClick();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(VaccineScanDetil2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(main.get("_id"), next.getStringExtra("FGlid"));
        assertEquals(1, server.records("InsertYMMainData").size());
    }

    @Test
    public void stepTwoStoresTheVaccinesAndShowsARefusal() throws Exception {
        VaccineScanDetil1Activity record = scanRecord(openTile(13, VaccineScanActivity.class));
        giveFix(record);
        takePhotos(record, PHOTO_BUTTONS.length);
        sign(record);
        Intent step2 = upload(record);
        VaccineScanDetil2Activity vaccines = Robolectric.buildActivity(VaccineScanDetil2Activity.class, step2).setup().get();
        assertEquals("猪", text(vaccines, R.id.tv_fymzl));
        vaccines.findViewById(R.id.bt_submit_vaccine).performClick();
        // Submitting an empty vaccine list is refused before anything is sent.
        assertEquals("请先添加疫苗", ShadowToast.getTextOfLatestToast());
        addVaccine(vaccines, "猪瘟活疫苗", "兽药生字(2020)150011", "海岱生物疫苗有限公司", "200头份");
        addVaccine(vaccines, "口蹄疫灭活疫苗", "兽药生字(2021)150022", "东岳动物药业有限公司", "100毫升");
        assertEquals(2, ((ListView) vaccines.findViewById(R.id.lv_vaccine)).getAdapter().getCount());
        vaccines.findViewById(R.id.bt_submit_vaccine).performClick();
        waitForToast("上传成功");
        List<Map<String, String>> rows = server.records("InsertYMCData");
        assertEquals(2, rows.size());
        // Rows come back in the order they were added, and each carries the record's FGlid and
        // animal kind.
        assertEquals(step2.getStringExtra("FGlid"), rows.get(0).get("FGlid"));
        assertEquals("口蹄疫灭活疫苗", rows.get(1).get("Fymmc"));
        assertEquals("100毫升", rows.get(1).get("Fyl"));
        assertEquals("猪", rows.get(1).get("Fymzl"));
        assertTrue(vaccines.isFinishing());

        // a record the server does not know is refused with its message
        step2.putExtra("FGlid", "999999");
        // The same step-2 intent is reused with an id the server does not know.
        VaccineScanDetil2Activity unknown = Robolectric.buildActivity(VaccineScanDetil2Activity.class, step2).setup().get();
        addVaccine(unknown, "猪瘟活疫苗", "兽药生字(2020)150011", "海岱生物疫苗有限公司", "200头份");
        unknown.findViewById(R.id.bt_submit_vaccine).performClick();
        waitForToast("没有找到该疫苗记录");
        assertFalse(unknown.isFinishing());
        // After the refusal the screen stays open and no rows are added.
        assertEquals(2, server.records("InsertYMCData").size());
    }

    // ---- helpers ----

    /** Scans the farm's code and waits until the record screen has loaded the farm. */
    private VaccineScanDetil1Activity scanRecord(VaccineScanActivity scan) throws Exception {
        scan(scan, R.id.bt_scan, FARM_CODE);
        VaccineScanDetil1Activity record = next(scan, VaccineScanDetil1Activity.class);
        // The farm name shows only once the record screen has loaded the farm, so its later fields
        // can then be read.
        waitForText(record, R.id.tv_farm_name, "黄岛区绿源生猪养殖场");
        return record;
    }

    /** The location service can't be had here: the screen's listener gets one fix, as the service would give it. */
    private void giveFix(VaccineScanDetil1Activity record) {
        // Error code 0 marks the fix as good; the listener is called directly on the screen's own
        // field.
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setAdCode("370211");
        fix.setAddress(FIX_ADDRESS);
        record.locationListener.onLocationChanged(fix);
    }

    /** Takes the photos of the first count slots: the camera writes a JPEG to the file the screen named. */
    private void takePhotos(VaccineScanDetil1Activity record, int count) throws Exception {
        for (int i = 0; i < count; i++) {
            photo(record, PHOTO_BUTTONS[i]);
        }
    }

    /**
     * Asserts that the signature image is set, since upload refuses a record without a signature.
     */
    private void sign(VaccineScanDetil1Activity record) {
        TestSupport.sign(record, R.id.bt_apply_sign);
        assertNotNull(((ImageView) record.findViewById(R.id.img_apply_sign)).getDrawable());
    }

    /** Taps upload on a complete record and returns the intent of step 2 it opens. */
    private Intent upload(final VaccineScanDetil1Activity record) throws Exception {
        record.findViewById(R.id.bt_upload).performClick();
        // A one-slot array carries the intent out of the anonymous Callable, which can only read
        // final locals.
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(record).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(VaccineScanDetil2Activity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The starts of the upload service with this action that the app made since the last call. */
    private List<Intent> queued(Activity from, String action) {
        List<Intent> list = new ArrayList<Intent>();
        Intent i;
        // Drains every recorded service start and drops those for other services or actions, so
        // the next call sees only starts made after this one.
        while ((i = shadowOf(from).getNextStartedService()) != null) {
            if (i.getComponent() != null && UploadPictureService.class.getName().equals(i.getComponent().getClassName())
                    && action.equals(i.getAction())) {
                list.add(i);
            }
        }
        return list;
    }

    /**
     * Each started command needs a new id; JUnit makes a new test instance for each test, so the
     * count restarts at 1.
     */
    private int startId = 1;

    private void runService(Intent intent) {
        Robolectric.buildService(UploadPictureService.class, intent).create().startCommand(0, startId++);
    }

    private List<File> dirFilesOf(String guid) {
        List<File> list = new ArrayList<File>();
        File[] files = new File(Environment.getExternalStorageDirectory(), "QingDaoOne/vaccine").listFiles();
        // listFiles returns null when the folder does not exist, which is treated as no files.
        for (File f : files == null ? new File[0] : files) {
            if (f.getName().contains(guid)) {
                list.add(f);
            }
        }
        return list;
    }

    private void addVaccine(VaccineScanDetil2Activity screen, String name, String approval, String maker, String amount) {
        set(screen, R.id.et_fymmc, name);
        set(screen, R.id.et_fpzwh, approval);
        set(screen, R.id.et_fscqy, maker);
        set(screen, R.id.et_fyl, amount);
        // The add button takes the four fields as they are now; each call adds one row to
        // lv_vaccine.
        screen.findViewById(R.id.bt_add_vaccine).performClick();
    }
}
