/*
 * Drives the six sampling sheets reached from tile 9 under Robolectric, each against a fresh
 * WebServiceStandIn started before every test. Each sheet test runs the same path: openSheet logs
 * in and fills CompanyCodeActivity, addRows saves sample rows in the sheet's list screen, and
 * fillAndUpload picks the date, locates, photographs and signs. That upload is first refused with
 * two signatures and then accepted with three. The test then checks the single UplaodCYD record's
 * fields and the four pictures stored under its id. The refusal test signs all three boxes and
 * expects each sheet to report the failure and stay open.
 */
package com.example.app.activityOne;

import static com.example.app.TestSupport.assertOnlyPictures;
import static com.example.app.TestSupport.locate;
import static com.example.app.TestSupport.login;
import static com.example.app.TestSupport.next;
import static com.example.app.TestSupport.only;
import static com.example.app.TestSupport.openTile;
import static com.example.app.TestSupport.photo;
import static com.example.app.TestSupport.pickDate;
import static com.example.app.TestSupport.set;
import static com.example.app.TestSupport.sign;
import static com.example.app.TestSupport.text;
import static com.example.app.TestSupport.uploadRefused;
import static com.example.app.TestSupport.waitFor;
import static com.example.app.TestSupport.waitForText;
import static com.example.app.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.example.app.TestSupport;
import com.example.app.activityTwo.List1Activity;
import com.example.app.activityTwo.List2Activity;
import com.example.app.activityTwo.List3Activity;
import com.example.app.activityTwo.List4Activity;
import com.example.app.activityTwo.List5Activity;
import com.example.app.activityTwo.List6Activity;
import com.example.qingdaoone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import standin.webservice.WebServiceStandIn;

/**
 * Tile 疫病监测采样: the six sampling sheets, each from the tile through USVCBActivity and
 * CompanyCodeActivity to the record the stand-in stores (UplaodCYD) with its rows and pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class DiseaseSamplingTest {

    /**
     * The address text handed to locate for every sheet; abattoirSheet expects it back unchanged
     * in the record's DZ field.
     */
    private static final String GPS = "黄岛区定位路1号";
    /**
     * Column i of a row array is typed into ROW_FIELDS[i], so a row may hold at most nine values
     * before the index runs out, and a shorter row leaves the later fields untouched.
     */
    private static final int[] ROW_FIELDS = {R.id.edtadd1, R.id.edtadd2, R.id.edtadd3, R.id.edtadd4, R.id.edtadd5,
            R.id.edtadd6, R.id.edtadd7, R.id.edtadd8, R.id.edtadd9};

    /**
     * Replaced before each test, so records from one test cannot reach another test's assertions.
     */
    private WebServiceStandIn server;

    @Before
    public void setUp() throws Exception {
        // Started before the sheet is opened, because openSheet and largeFarm need it to answer
        // the login and the lists the sheets wait for.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Runs even after householdSheetUploadBeforeTheListsArriveSaysSo has already stopped the
        // server itself.
        server.stop();
    }

    @Test
    public void largeFarmSheet() throws Exception {
        // largeFarm returns only after the maker spinner and grid number have arrived, so the rows
        // and checkboxes below are entered into a loaded sheet.
        BreedSurveyActivity form = largeFarm();
        addRows(form, R.id.butshowlist, List1Activity.class, new String[]{"Y1", "D1", "E1", "30"},
                new String[]{"Y2", "D2", "E2", "45"});
        set(form, R.id.cunlan, "500");
        // The second checkbox is clicked twice and so ends where it began, which is why XP below
        // expects only the first box's label.
        form.findViewById(R.id.chkyuanzhong).performClick();
        form.findViewById(R.id.chkzudai).performClick();
        form.findViewById(R.id.chkzudai).performClick();
        // Each sheet passes its own date, GPS, photo, three signature and upload buttons, its
        // success message and the _type the record must carry.
        Map<String, String> r = fillAndUpload(form, R.id.butcyrq1, R.id.GPS, R.id.butPaizhao,
                new int[]{R.id.butbcyd, R.id.butqyfz, R.id.butjgsy}, R.id.butshangchuan, "数据上传成功", "GMYZC");
        assertEquals("黄岛区绿源生猪养殖场", r.get("CM"));
        assertEquals("HD-03-012", r.get("JGWG"));
        // pickDate received month 4, and the stored text shows 05, so the month argument is one
        // lower than the month in the text.
        assertEquals("2023-05-06", r.get("CYRQ"));
        assertEquals("500", r.get("CLSL"));
        assertEquals("原种", r.get("XP"));
        // Row values come back comma-joined in the order the rows were saved, so two rows give two
        // entries.
        assertEquals("Y1,Y2", r.get("YPBX"));
        assertEquals("30,45", r.get("RL"));
        // The picture type here carries a trailing 1, unlike the record's _type.
        assertPictures(r, "GMYZC1", "imgpaizhao");
    }

    @Test
    public void householdSheet() throws Exception {
        // The household sheet opens from its own menu button with its own unit name and phone.
        final BreedUserSurveyActivity form = openSheet(R.id.butsanyang, R.id.penbutton,
                BreedUserSurveyActivity.class, "王老五", "13900000009");
        // The fields are set only after spinner1 has an adapter, which is how this test knows the
        // sheet's lists have loaded.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((AdapterView<?>) form.findViewById(R.id.spinner1)).getAdapter() != null;
            }
        });
        set(form, R.id.changName, "王老五");
        set(form, R.id.linkman, "猪");
        set(form, R.id.telephone, "血清");
        // Two-column rows fill only the first two list fields.
        addRows(form, R.id.addbut2, List2Activity.class, new String[]{"B1", "E1"}, new String[]{"B2", "E2"});
        // This sheet uses sedUP and butPaizhao2 in place of the large-farm buttons, but the same
        // refused-then-accepted signature sequence.
        Map<String, String> r = fillAndUpload(form, R.id.butmysj5, R.id.GPS, R.id.butPaizhao2,
                new int[]{R.id.butbcyd, R.id.butjcfz, R.id.butjgsy}, R.id.sedUP, "数据上传成功", "SYHCY");
        assertEquals("王老五", r.get("HZMC"));
        assertEquals("2023-05-06", r.get("CYSJ"));
        assertEquals("B1,B2", r.get("YBBH"));
        assertEquals("E1,E2", r.get("EBH"));
        // The photo file name comes from the image view id.
        assertPictures(r, "SYHCY", "imgpaizhao2");
    }

    @Test
    public void householdSheetUploadBeforeTheListsArriveSaysSo() throws Exception {
        // Logging in needs the server, so it is stopped only afterwards; the sheet then cannot
        // receive its lists.
        login("admin", "123456");
        server.stop();
        // The sheet is built directly rather than through the tile, and no fields are filled, so
        // the click meets a sheet without its lists.
        BreedUserSurveyActivity form = Robolectric.buildActivity(BreedUserSurveyActivity.class).setup().get();
        form.findViewById(R.id.sedUP).performClick();
        waitForToast("上传失败，请重新上传！");
    }

    @Test
    public void abattoirSheet() throws Exception {
        // The abattoir sheet is reached the same way, with its own menu and sheet buttons.
        final HousesSpecActivity form = openSheet(R.id.buttuzaichang, R.id.Housesbutton, HousesSpecActivity.class,
                "黄岛区众鑫生猪屠宰场", "13800000003");
        // housesGrid must show text before the sheet is filled; the JGWG assertion below expects
        // that grid number.
        waitForText(form, R.id.housesGrid);
        set(form, R.id.CYSL, "2");
        // These rows use all nine list fields, the most ROW_FIELDS allows.
        addRows(form, R.id.butADD, List3Activity.class,
                new String[]{"血清", "T1", "E1", "", "2023-01-02", "", "", "", ""},
                new String[]{"血清", "T2", "E2", "2023-02-03", "", "", "", "", ""});
        // The upload success text is shorter here, so fillAndUpload is passed the exact message
        // this sheet shows.
        Map<String, String> r = fillAndUpload(form, R.id.houseskoutidate, R.id.housesGPS, R.id.butPaizhao3,
                new int[]{R.id.housessign1, R.id.housessign2, R.id.housessign3}, R.id.housesuploading, "上传成功",
                "TZCCY");
        assertEquals("HD-01-005", r.get("JGWG"));
        assertEquals(GPS, r.get("DZ"));
        assertEquals("T1,T2", r.get("YPBH"));
        // The first row left its fourth column blank and comes back holding the date picked on the
        // sheet. The second row keeps its own value.
        assertEquals("2023-05-06,2023-02-03", r.get("MYSJKT"));
        // A blank fifth column is not replaced, so the second row's empty value leaves a trailing
        // comma.
        assertEquals("2023-01-02,", r.get("MYSJLEB"));
        assertPictures(r, "TZCCY", "imgpaizhao3");
    }

    @Test
    public void cattleMarketSheet() throws Exception {
        // The cattle-market sheet uses spec-prefixed buttons for every step.
        SpecActivity form = openSheet(R.id.butniuyang, R.id.Specbutton, SpecActivity.class, "黄岛区牛羊交易市场",
                "13700000001");
        set(form, R.id.specGrid, "HD-02-001");
        addRows(form, R.id.addlist4, List4Activity.class, new String[]{"N1", "E1", "90", "", "2023-03-04"},
                new String[]{"N2", "E2", "120", "2023-01-01", ""});
        Map<String, String> r = fillAndUpload(form, R.id.speckoutidate, R.id.specGPS, R.id.butpz,
                new int[]{R.id.specsign1, R.id.specsign2, R.id.specsign3}, R.id.specuploading, "数据传成功", "NYJYSC");
        assertEquals("牛", r.get("CQZL"));
        assertEquals("N1,N2", r.get("YPBH"));
        // Same pattern as the abattoir sheet: the first row's blank fourth column becomes the
        // picked date.
        assertEquals("2023-05-06,2023-01-01", r.get("MYSJKT"));
        // Only the first row's fifth column had a value, so the join ends with a comma.
        assertEquals("2023-03-04,", r.get("XFCSMYS"));
        assertPictures(r, "NYJYSC", "imgpz");
    }

    @Test
    public void poultryMarketSheet() throws Exception {
        LiveSpecActivity form = openSheet(R.id.buthuoqin, R.id.livebutton, LiveSpecActivity.class, "黄岛区活禽交易市场",
                "13700000002");
        // Six-column rows here carry an origin place, a site and a number; the origins come back
        // in HQLYD.
        addRows(form, R.id.butadd5, List5Activity.class, new String[]{"H1", "胶州", "咽喉", "41.5", "", "2023-01-01"},
                new String[]{"H2", "即墨", "泄殖腔", "41.8", "2023-02-02", ""});
        Map<String, String> r = fillAndUpload(form, R.id.livegrippedate, R.id.liveGPS, R.id.butpaiz,
                new int[]{R.id.livesign1, R.id.livesign2, R.id.livesign3}, R.id.liveuploading, "数据上传成功", "HQJYSC");
        assertEquals("鸡", r.get("HQZL"));
        assertEquals("胶州,即墨", r.get("HQLYD"));
        // Here the blank fifth column of the first row is the one that takes the picked date.
        assertEquals("2023-05-06,2023-02-02", r.get("QLGMYSJ"));
        assertPictures(r, "HQJYSC", "imgpaiz");
    }

    @Test
    public void wildBirdSheet() throws Exception {
        WildspecAcitvity form = openSheet(R.id.butyeniao, R.id.wildbutton, WildspecAcitvity.class, "胶州湾湿地",
                "13700000003");
        set(form, R.id.editText1, "胶州湾湿地");
        // The second column lands in BZ, so free text there is kept as typed.
        addRows(form, R.id.addlist6, List6Activity.class, new String[]{"W1", "白鹭粪便"}, new String[]{"W2", "野鸭"});
        Map<String, String> r = fillAndUpload(form, R.id.wildqixidate, R.id.wildGPS, R.id.butpzhao,
                new int[]{R.id.wildspecsign1, R.id.wildspecsign2, R.id.wildspecsign3}, R.id.wildspecuploading,
                "上传成功", "YNQXD");
        assertEquals("胶州湾湿地", r.get("DM"));
        assertEquals("2023-05-06", r.get("QXSJ"));
        assertEquals("W1,W2", r.get("YPBH"));
        assertEquals("白鹭粪便,野鸭", r.get("BZ"));
        assertPictures(r, "YNQXD", "imgpzhao");
    }

    @Test
    public void sheetsWithARefusedSignatureSaySoAndStayOpen() throws Exception {
        // Four of the six sheets are checked, each signed three times. The failure text differs
        // slightly per sheet, so each call passes its own.
        refused(largeFarm(), new int[]{R.id.butbcyd, R.id.butqyfz, R.id.butjgsy}, R.id.butshangchuan,
                "上传失败，请重新上传！");
        HousesSpecActivity abattoir = openSheet(R.id.buttuzaichang, R.id.Housesbutton, HousesSpecActivity.class,
                "黄岛区众鑫生猪屠宰场", "13800000003");
        // The abattoir sheet again waits for its grid number before signing, as in abattoirSheet.
        waitForText(abattoir, R.id.housesGrid);
        refused(abattoir, new int[]{R.id.housessign1, R.id.housessign2, R.id.housessign3}, R.id.housesuploading, "上传失败");
        refused(openSheet(R.id.butniuyang, R.id.Specbutton, SpecActivity.class, "黄岛区牛羊交易市场", "13700000001"),
                new int[]{R.id.specsign1, R.id.specsign2, R.id.specsign3}, R.id.specuploading, "上传失败，请重新上传！");
        refused(openSheet(R.id.butyeniao, R.id.wildbutton, WildspecAcitvity.class, "胶州湾湿地", "13700000003"),
                new int[]{R.id.wildspecsign1, R.id.wildspecsign2, R.id.wildspecsign3}, R.id.wildspecuploading,
                "上传失败，请重新上传");
    }

    // ---- the shared path ----

    /** Logs in as admin, opens the tile, the sheet's menu button and the unit screen's sheet button. */
    private <T extends Activity> T openSheet(int menuButton, int sheetButton, Class<T> form, String name, String phone)
            throws Exception {
        // Every open starts with a fresh admin login, so each sheet in the refusal test begins
        // from the tile again.
        login("admin", "123456");
        // Position 9 of the tile grid opens USVCBActivity, whose buttons choose the sheet.
        USVCBActivity menu = openTile(9, USVCBActivity.class);
        menu.findViewById(menuButton).performClick();
        CompanyCodeActivity unit = next(menu, CompanyCodeActivity.class);
        // The sheet button must already be visible after the menu choice; a hidden one would make
        // the click below do nothing.
        assertEquals(View.VISIBLE, unit.findViewById(sheetButton).getVisibility());
        set(unit, R.id.etcompanyName, name);
        set(unit, R.id.etcompanyAndress, "青岛市黄岛区");
        set(unit, R.id.etuniteMan, "联系人甲");
        set(unit, R.id.etunitePhone, phone);
        // All four unit fields are filled first. formButtonRefusesIncompleteFields shows that
        // CompanyCodeActivity refuses a sheet button when only the name is set.
        unit.findViewById(sheetButton).performClick();
        return next(unit, form);
    }

    /** The large-farm sheet, once its maker list and grid number have arrived. */
    private BreedSurveyActivity largeFarm() throws Exception {
        // Uses the large-farm menu and sheet buttons with that unit's name and phone.
        final BreedSurveyActivity form = openSheet(R.id.butguimo, R.id.guimobutton, BreedSurveyActivity.class,
                "黄岛区绿源生猪养殖场", "13800000001");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both conditions must hold: an adapter on KouTiSpin and non-empty wanggeEdt text,
                // since the two can arrive separately.
                return form.KouTiSpin.getAdapter() != null && text(form, R.id.wanggeEdt).length() > 0;
            }
        });
        return form;
    }

    /** Saves each row in the sheet's ListNActivity, which hands it back through the event bus. */
    private void addRows(Activity form, int addButton, Class<? extends Activity> listClass, String[]... rows) {
        // One list screen is opened per call and all rows are saved in it before going back.
        form.findViewById(addButton).performClick();
        Activity list = next(form, listClass);
        for (String[] row : rows) {
            for (int i = 0; i < row.length; i++) {
                set(list, ROW_FIELDS[i], row[i]);
            }
            // addshow saves the row currently in the fields; each loop overwrites the fields with
            // the next row before saving again.
            list.findViewById(R.id.addshow).performClick();
            // Checked after every row, so a refused save stops the test at the row that failed.
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        }
        list.findViewById(R.id.backto).performClick();
        // Idling the main looper lets the rows posted back to the sheet be delivered before the
        // test reads or uploads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks 2023-05-06 in the sheet's first date field, then does what else the sheet needs (GPS,
     * photo, signatures); an upload with two signatures is refused. Returns the stored record.
     */
    private Map<String, String> fillAndUpload(Activity form, int dateButton, int gpsButton, int photoButton,
            int[] signs, int upload, String done, String type) throws Exception {
        // Month 4 shows as 05 in the stored dates, as the CYRQ and CYSJ assertions expect.
        pickDate(form, dateButton, 2023, 4, 6);
        locate(form, gpsButton, GPS);
        photo(form, photoButton);
        sign(form, signs[0]);
        sign(form, signs[1]);
        // Only two of three signatures exist at this click, so the sheet must refuse.
        form.findViewById(upload).performClick();
        waitForToast("缺少电子签字！");
        // The refused click must not have reached the server; the only() call below then sees just
        // the accepted upload.
        assertTrue(server.records("UplaodCYD").isEmpty());
        // The third signature completes the set; the same upload button is clicked again.
        sign(form, signs[2]);
        form.findViewById(upload).performClick();
        waitForToast(done);
        // A successful upload closes the sheet.
        assertTrue(form.isFinishing());

        // Every sampling sheet stores to UplaodCYD, told apart by _type.
        Map<String, String> r = only("UplaodCYD");
        assertEquals(type, r.get("_type"));
        // Logged in as admin, the uploader is expected as user 1.
        assertEquals("1", r.get("_user"));
        return r;
    }

    /** The three signatures, the first lost before the upload. */
    private static void refused(Activity form, int[] signs, int upload, String failed) throws Exception {
        // Unlike fillAndUpload, all three signatures are made before the single upload attempt.
        for (int button : signs) {
            sign(form, button);
        }
        // The a1.jpg path is the first signature's file, handed to uploadRefused along with the
        // upload button and the sheet's failure text.
        uploadRefused(form, "QingDaoOne/image/a1.jpg", upload, failed);
    }

    /** The three signatures and the photo, stored under the record's id. */
    private static void assertPictures(Map<String, String> r, String ptype, String photo) {
        // Three signature files a1 to a3 plus the photo named after its image view, for example
        // imgpaizhao.jpg for the large-farm sheet.
        assertOnlyPictures(r.get("_id"), ptype, "a1.jpg", "a2.jpg", "a3.jpg", photo + ".jpg");
    }
}
