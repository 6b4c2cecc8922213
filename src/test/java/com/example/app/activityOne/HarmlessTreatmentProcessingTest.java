/*
 * Drives a record through the processing plant's later stages and the slaughterhouse's treatment
 * forms, running each screen under Robolectric against a local web service started fresh for each
 * test. The recordAt helper moves a record to a stage by calling WebService directly. role logs in
 * and opens the screen for one account. The test then fills the form, clicks its confirm button
 * and checks what the server stored: the record's `_stage`, its fields, and the pictures filed
 * under an upload's id. The slaughterhouse test shares one menu across three forms, and each
 * form's list shows what the previous form saved.
 */
package com.example.app.activityOne;

import static com.example.app.TestSupport.assertOnlyPictures;
import static com.example.app.TestSupport.assertPictures;
import static com.example.app.TestSupport.back;
import static com.example.app.TestSupport.hasBitmap;
import static com.example.app.TestSupport.jpeg;
import static com.example.app.TestSupport.login;
import static com.example.app.TestSupport.next;
import static com.example.app.TestSupport.only;
import static com.example.app.TestSupport.open;
import static com.example.app.TestSupport.openTile;
import static com.example.app.TestSupport.photo;
import static com.example.app.TestSupport.row;
import static com.example.app.TestSupport.set;
import static com.example.app.TestSupport.sign;
import static com.example.app.TestSupport.text;
import static com.example.app.TestSupport.uploadRefused;
import static com.example.app.TestSupport.waitFor;
import static com.example.app.TestSupport.waitForFinish;
import static com.example.app.TestSupport.waitForItems;
import static com.example.app.TestSupport.waitForText;
import static com.example.app.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.example.app.TestSupport;
import com.example.qingdaoone.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import standin.webservice.WebServiceStandIn;

/**
 * Harmless treatment, part 2: the plant's stages of a record, collection (code 4), arrival
 * confirmation (code 5, and on to central processing) and central processing (code 6), whose
 * earlier stages are stored through the web service as the farm's and the vet's screens would;
 * and the slaughterhouse treatment menu (code 31), whose three forms take one record in turn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HarmlessTreatmentProcessingTest {

    /**
     * The endpoint argument passed to every direct WebService call in this class.
     */
    private static final String URL = WebService.USER_Login;
    /**
     * Replaced before each test, so records from one test never reach another; this class never
     * stops it.
     */
    private WebServiceStandIn server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    // ---- the jobs ----

    @Test
    public void collectionStoresPickupWithSignaturesAndLoadingPhoto() throws Exception {
        // Stage 3 is what the collector's list shows; an earlier record would leave the list empty
        // and waitForItems would not return.
        String id = recordAt(3);
        FactorymanListActivity list = role("collector", R.id.btwhhfoctoryxc, FactorymanListActivity.class);
        ListView rows = waitForItems(list, R.id.lvman, 1);
        assertEquals("鲁B·W1001", text(list, R.id.etchepaihao));
        assertTrue(row(rows, 0).contains("黄岛区绿源生猪养殖场"));
        FactoryXchActivity x = open(list, rows, 0, FactoryXchActivity.class);
        waitForText(x, R.id.yzhchname, "黄岛区绿源生猪养殖场");
        assertEquals("鲁B·W1001", text(x, R.id.carCard));
        assertEquals("5", text(x, R.id.zhuswshu));
        // The first confirm has no signatures yet, so the signature check must refuse it before
        // anything is sent.
        x.findViewById(R.id.btqueren).performClick();
        assertEquals("缺少收集人员和兽医签字！", ShadowToast.getTextOfLatestToast());
        sign(x, R.id.shoujirenqiezi);
        sign(x, R.id.biaoxianqiezi);
        sign(x, R.id.yangzhichangqiezi);
        x.findViewById(R.id.btqueren).performClick();
        assertEquals("缺少装车的图片！", ShadowToast.getTextOfLatestToast());
        // With the three signatures in place, only the loading photo was missing; after it, the
        // edited pig count of 4 is what gets stored as ZSL.
        photo(x, R.id.paishe4);
        set(x, R.id.zhuswshu, "4");
        x.findViewById(R.id.btqueren).performClick();
        waitForToast("数据上传成功！");
        assertTrue(x.isFinishing());
        // The collection is stored on the declared record itself, keyed by its id, so `_stage`
        // moves from 3 to 4.
        Map<String, String> r = server.record(id);
        assertEquals("4", r.get("_stage"));
        assertEquals("4", r.get("ZSL"));
        assertEquals("鲁B·W1001", r.get("CPH"));
        // The loading time is taken from the screen, not from the test, because the form fills it
        // itself.
        assertEquals(text(x, R.id.zhuangchetime), r.get("ZCSJ"));
        assertPictures(id, "whhclcxcsj", "ww1.jpg", "ww2.jpg", "ww3.jpg", "imgpaishezhuangche.jpg");
        // Going back makes the list reload; the collected record has left stage 3, so no row
        // remains.
        back(list, x);
        assertEquals(0, rows.getAdapter().getCount());
        // With its first argument "5", the collector's list query now answers "0", so the server
        // holds nothing further for that list.
        assertEquals("0", WebService.factorymanMessage(URL, "5", -1));
        // The record now shows up in the arrival query, the work of the next stage.
        assertTrue(WebService.factorydoctMessage(URL, "6", -1).contains("\"FStId\":\"" + id + "\""));
    }

    @Test
    public void arrivalConfirmationStoresActualCounts() throws Exception {
        // Stage 4 gives the arrival vet a collected record; recordAt collected it as 5 pigs and 2
        // beef cattle.
        String id = recordAt(4);
        FactorydoctListActivity list = role("zcvet", R.id.btwhhfoctorydoctqr, FactorydoctListActivity.class);
        ListView rows = waitForItems(list, R.id.factdoctlv, 1);
        assertTrue(row(rows, 0).contains("鲁B·W1001"));
        FactoryDoctorOnequerenActivity q = open(list, rows, 0, FactoryDoctorOnequerenActivity.class);
        waitForText(q, R.id.carCard, "鲁B·W1001");
        assertEquals("5", text(q, R.id.zhurchshu));
        assertEquals("2", text(q, R.id.rouniurchshu));
        // Row 0 is the pig row: the arrived count replaces the collected 5 with 3, and the next
        // assert checks that the total field follows.
        arrived(q, 0, "3");
        assertEquals("3", text(q, R.id.zhurchshu));
        ((RadioButton) q.findViewById(R.id.rgchlino1)).setChecked(true);
        q.findViewById(R.id.btqueding).performClick();
        // The photo is added after this refusal, so the toast shows the signature check failing
        // first, with the photo still missing.
        assertEquals("驻场兽医签字不能是空", ShadowToast.getTextOfLatestToast());
        photo(q, R.id.btpaisherk);
        sign(q, R.id.zhuchangqiezi);
        q.findViewById(R.id.btqueding).performClick();
        waitForToast("数据，图片上传成功");
        // Beef cattle were left at the collected 2, so RNSJRCS stays "2" while the pig count is
        // the edited 3.
        Map<String, String> r = server.record(id);
        assertEquals("5", r.get("_stage"));
        assertEquals("3", r.get("ZSJRCS"));
        assertEquals("2", r.get("RNSJRCS"));
        assertEquals("否", r.get("SFLJCL"));
        assertEquals(text(q, R.id.jizhongchuliTime), r.get("JHJZCLSJ"));
        // Unlike collection, these pictures are filed under the id of the UploadWuHaiHuaChuLiFPZSS
        // upload, not the record id.
        assertPictures(only("UploadWuHaiHuaChuLiFPZSS").get("_id"), "whhclcxcsjs", "imgpaisherk.jpg", "sh6.jpg");
        back(list, q);
        assertEquals(0, rows.getAdapter().getCount());
        // A record confirmed without immediate processing waits in the central-processing query.
        assertTrue(WebService.factorydocchulitMessage(URL, "7", -1).contains("\"FStId\":\"" + id + "\""));
    }

    @Test
    public void arrivalGoesOnToCentralProcessing() throws Exception {
        String id = recordAt(4);
        FactorydoctListActivity list = role("zcvet", R.id.btwhhfoctorydoctqr, FactorydoctListActivity.class);
        FactoryDoctorOnequerenActivity q = open(list, waitForItems(list, R.id.factdoctlv, 1), 0, FactoryDoctorOnequerenActivity.class);
        waitForText(q, R.id.carCard, "鲁B·W1001");
        // Row 1 is the beef row; setting it to 1 yields the beef count of 1 that the processing
        // screen shows below.
        arrived(q, 1, "1");
        ((RadioButton) q.findViewById(R.id.rgchliyes1)).setChecked(true);
        assertEquals(View.VISIBLE, q.findViewById(R.id.btchuli).getVisibility());
        q.findViewById(R.id.btchuli).performClick();
        // Processing opened from arrival receives the record's counts: 5 pigs still expected, and
        // 1 beef from the arrived row.
        FactoryDorctorTwochuliOneActivity c = next(q, FactoryDorctorTwochuliOneActivity.class);
        assertEquals("鲁B·W1001", text(c, R.id.carcard));
        assertEquals("5", text(c, R.id.zhuygchlshu));
        assertEquals("1", text(c, R.id.rouniuygchlshu));
        process(c, "4", "1");
        // The rate matches 5 processed (4 pigs + 1 beef) out of 6 expected (5 + 1): 5/6 =
        // 0.8333333.
        assertEquals("0.8333333", text(c, R.id.etzhql));
        c.findViewById(R.id.twochuliqueren).performClick();
        waitForToast("图片上传完成");
        assertTrue(c.isFinishing());
        Map<String, String> r = server.record(id);
        // This one save moves the record from 4 to 6, skipping the separate arrival save that
        // would set 5.
        assertEquals("6", r.get("_stage"));
        assertEquals("4", r.get("ZSJCLS"));
        assertEquals("1", r.get("RNYGCLS"));
        assertEquals("0.8333333", r.get("ZQL"));
        // The temperature typed by process() is stored as WD.
        assertEquals("130", r.get("WD"));
        assertPictures(only("UploadBSDWWHHJZCL").get("_id"), "jzcl", "sh7.jpg", "sh8.jpg");
    }

    @Test
    public void centralProcessingOfAConfirmedArrival() throws Exception {
        // Stage 5 carries the arrival counts set by recordAt: 4 pigs, 2 beef, planned date
        // 2018-05-06, as the following asserts show.
        String id = recordAt(5);
        FactorydocttwoListActivity list = role("processor", R.id.btwhhfoctorydoctchltime, FactorydocttwoListActivity.class);
        ListView rows = waitForItems(list, R.id.factdocttwolv, 1);
        assertTrue(row(rows, 0).contains("鲁B·W1001"));
        FactoryDorctorTwochuliActivity c = open(list, rows, 0, FactoryDorctorTwochuliActivity.class);
        waitForText(c, R.id.carcard, "鲁B·W1001");
        assertEquals("4", text(c, R.id.zhuygchlshu));
        assertEquals("2", text(c, R.id.rouniuygchlshu));
        assertEquals("2018-05-06", text(c, R.id.jzhchulitime));
        process(c, "4", "1");
        // Expected 4 + 2 = 6 and processed 4 + 1 = 5 give the same 5/6 as the path through
        // arrival.
        assertEquals("0.8333333", text(c, R.id.etzhql));
        c.findViewById(R.id.twochuliqueren).performClick();
        waitForToast("图片上传完成");
        Map<String, String> r = server.record(id);
        assertEquals("6", r.get("_stage"));
        // RNSJCLS holds the beef count actually processed (1), not the 2 that arrived.
        assertEquals("1", r.get("RNSJCLS"));
        assertEquals("0.8333333", r.get("ZQL"));
        assertEquals("7", only("UploadBSDWWHHJZCL").get("_user"));
        assertPictures(only("UploadBSDWWHHJZCL").get("_id"), "jzcl", "sh7.jpg", "sh8.jpg");
        back(list, c);
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void slaughterhouseCheckThenConcentratedTreatmentThenConfirmation() throws Exception {
        // A single menu activity starts all three forms, so each step below clicks a different
        // button on the same menu.
        TuzaChuliActivity menu = role("tuzai", R.id.tuzawuhaihuachuli, TuzaChuliActivity.class);
        // 1. the disease check
        menu.findViewById(R.id.buttuzajiancha).performClick();
        JianchaBingHaiActivity j = next(menu, JianchaBingHaiActivity.class);
        waitForItems(j, R.id.tuzaspinner, 1);
        ((Spinner) j.findViewById(R.id.shuSpinner)).setSelection(2);
        set(j, R.id.cqNumber, "40");
        set(j, R.id.cpNumber, "1");
        set(j, R.id.siwangNumber, "2");
        photo(j, R.id.paizhao1);
        sign(j, R.id.qianzibut);
        j.findViewById(R.id.jianchashangchuan).performClick();
        waitForFinish(j);
        // only() returns the single stored upload of that kind, so a second save would make this
        // lookup fail.
        Map<String, String> r = only("UploadTZJC");
        assertEquals("羊", r.get("BHZL"));
        assertEquals("40", r.get("FhBhzsl"));
        assertEquals("1", r.get("FhBksy"));
        assertEquals("2", r.get("Fhswsl"));
        // FhNameid is the slaughterhouse id; the concentrated upload below carries the same 2001
        // as FStId, which links the two entries.
        assertEquals("2001", r.get("FhNameid"));
        assertEquals("黄岛区众鑫生猪屠宰场", r.get("FhName"));
        assertEquals("9", r.get("_user"));
        assertPictures(r.get("_id"), "jc", "shouyipaizhaoview1.jpg", "qz1.jpg");
        // 2. listed for concentrated treatment, which is stored
        menu.findViewById(R.id.buttuzajizhong).performClick();
        ChangjizhonglistActivity list = next(menu, ChangjizhonglistActivity.class);
        ListView rows = waitForItems(list, R.id.jizhongview, 1);
        // Each row reads name, date and count, each followed by a newline; the count 40 is the one
        // typed in the check.
        assertEquals("黄岛区众鑫生猪屠宰场\n" + r.get("FhDate") + "\n40\n", row(rows, 0));
        ChangjizhongActivity c = open(list, rows, 0, ChangjizhongActivity.class);
        waitForItems(c, R.id.changName, 2);
        waitForItems(c, R.id.jizhongtuzaspinner, 1);
        ((Spinner) c.findViewById(R.id.changName)).setSelection(1);
        set(c, R.id.jizhongcqNumber, "6");
        set(c, R.id.jizhongcpNumber, "2");
        set(c, R.id.jizhongsiwangNumber, "4");
        photo(c, R.id.jizhongpaizhao1);
        sign(c, R.id.qianzibut);
        c.findViewById(R.id.jizhongshangchuan).performClick();
        waitForToast("数据上传成功");
        r = only("UploadTZJZCL");
        assertEquals("6", r.get("FhBhzsl"));
        assertEquals("4", r.get("Fhswsl"));
        assertEquals("2", r.get("WHHCLMCid"));
        assertEquals("胶州市无害化处理厂", r.get("WHHCLMC"));
        assertEquals("2001", r.get("FStId"));
        assertEquals("黄岛区众鑫生猪屠宰场", r.get("FhName"));
        assertEquals("9", r.get("_user"));
        assertOnlyPictures(r.get("_id"), "jz", "jizhongshouyipaizhaoview1.jpg", "qz1.jpg");
        // 3. listed for confirmation, shown with its counts and pictures, and confirmed
        menu.findViewById(R.id.buttuzachuli).performClick();
        WuhailistchuliActivity confirmations = next(menu, WuhailistchuliActivity.class);
        rows = waitForItems(confirmations, R.id.jizhongview, 1);
        // The confirmation row shows the count 6 from the concentrated entry, not the 40 from the
        // check.
        assertEquals("黄岛区众鑫生猪屠宰场\n" + r.get("FhDate") + "\n6\n", row(rows, 0));
        final WuhaiHuaChuliActivity w = open(confirmations, rows, 0, WuhaiHuaChuliActivity.class);
        waitForText(w, R.id.wuhaiName, "黄岛区众鑫生猪屠宰场");
        assertEquals("6", text(w, R.id.wuhaiNumber));
        assertEquals("2", text(w, R.id.wuhaicpNumber));
        assertEquals("4", text(w, R.id.wuhaiwangNumber));
        // The saved photo and signature load in the background; the form is only edited once both
        // bitmaps are set.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return hasBitmap(w, R.id.wuhaishouyipaizhao) && hasBitmap(w, R.id.wuhaiimgGFqianzi);
            }
        });
        waitForItems(w, R.id.tuzaname, 1);
        set(w, R.id.wuhaiNumber, "5");
        photo(w, R.id.wuhaipaizhao1);
        sign(w, R.id.wuhaiqianzi);
        w.findViewById(R.id.wuhaijianchashangchuan).performClick();
        waitForToast("图片上传成功");
        assertTrue(w.isFinishing());
        r = only("UploadTZCLQR");
        assertEquals("5", r.get("FhBhzsl"));
        assertEquals("2001", r.get("FhNameid"));
        assertEquals("黄岛区众鑫生猪屠宰场", r.get("FhName"));
        assertEquals("9", r.get("_user"));
        assertPictures(r.get("_id"), "clqr", "wuhaishouyipaizhao1.jpg", "qz1.jpg");
    }

    // ---- the rules ----

    @Test
    public void pickupRefusesMissingDeathsAndInsuredAboveDead() throws Exception {
        // The record id is not needed: the tests below check that nothing was stored at all.
        recordAt(3);
        FactorymanListActivity list = role("collector", R.id.btwhhfoctoryxc, FactorymanListActivity.class);
        FactoryXchActivity x = open(list, waitForItems(list, R.id.lvman, 1), 0, FactoryXchActivity.class);
        waitForText(x, R.id.yzhchname, "黄岛区绿源生猪养殖场");
        set(x, R.id.zhuswshu, "0");
        set(x, R.id.rouniuswshu, "");
        // Pigs are 0 and beef cattle empty, and every other species is blank, so the check for
        // all-zero-or-empty deaths refuses.
        x.findViewById(R.id.btqueren).performClick();
        assertEquals("死亡数不能都是0或者空", ShadowToast.getTextOfLatestToast());
        set(x, R.id.rouniuswshu, "1");
        set(x, R.id.rouniucbshu, "2");
        // 2 insured against 1 dead beef cattle breaks the insured-above-dead rule.
        x.findViewById(R.id.btqueren).performClick();
        assertEquals("参保数不能大于死亡数", ShadowToast.getTextOfLatestToast());
        // dairy cows' insured count is held against dairy cows' deaths only, not beef cattle's
        set(x, R.id.zhuswshu, "5");
        set(x, R.id.rouniucbshu, "1");
        set(x, R.id.niuswshu, "3");
        set(x, R.id.niucbshu, "3");
        // Every count check now passes, because each insured count is at most its own species'
        // deaths, so the click reaches the signature check instead.
        x.findViewById(R.id.btqueren).performClick();
        assertEquals("缺少收集人员和兽医签字！", ShadowToast.getTextOfLatestToast());
        // Every attempt stopped at a check, so no pickup record was sent.
        assertEquals(0, server.records("UploadWuHaiHuaChuLiFPZS").size());
    }

    @Test
    public void concentratedEntryWithoutPicturesSaysSoAndStopsWaiting() throws Exception {
        login("tuzai", "123456");
        // Built directly, without a list, so the form has no concentrated record behind it.
        ChangjizhongActivity c = Robolectric.buildActivity(ChangjizhongActivity.class).setup().get();
        waitForItems(c, R.id.changName, 2);
        waitForItems(c, R.id.jizhongtuzaspinner, 1);
        c.findViewById(R.id.jizhongshangchuan).performClick();
        waitForToast("缺少必要图片，请拍摄照片或签字");
        // The progress dialog must close after the refusal; otherwise the screen would stay
        // blocked.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, server.records("UploadTZJZCL").size());
    }

    @Test
    public void arrivalListSaysNoDataWhenTheServiceGivesNothing() throws Exception {
        login("zcvet", "123456");
        // The server stops before the list is built, so its load gets no answer.
        server.stop();
        FactorydoctListActivity list = Robolectric.buildActivity(FactorydoctListActivity.class).setup().get();
        waitForToast("没有数据");
        assertEquals(0, ((ListView) list.findViewById(R.id.factdoctlv)).getAdapter().getCount());
    }

    @Test
    public void refusedPictureIsReportedAndTheFormStaysOpen() throws Exception {
        // arrival confirmation
        recordAt(4);
        FactorydoctListActivity list = role("zcvet", R.id.btwhhfoctorydoctqr, FactorydoctListActivity.class);
        FactoryDoctorOnequerenActivity q = open(list, waitForItems(list, R.id.factdoctlv, 1), 0, FactoryDoctorOnequerenActivity.class);
        waitForText(q, R.id.carCard, "鲁B·W1001");
        ((RadioButton) q.findViewById(R.id.rgchlino1)).setChecked(true);
        photo(q, R.id.btpaisherk);
        sign(q, R.id.zhuchangqiezi);
        uploadRefused(q, "imgpaisherk.jpg", R.id.btqueding, "上传失败");
        // The progress dialog is dismissed even though the picture upload failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // central processing opened from it
        ((RadioButton) q.findViewById(R.id.rgchliyes1)).setChecked(true);
        q.findViewById(R.id.btchuli).performClick();
        FactoryDorctorTwochuliOneActivity c = next(q, FactoryDorctorTwochuliOneActivity.class);
        process(c, "4", "1");
        uploadRefused(c, "QingDaoOne/image/sh7.jpg", R.id.twochuliqueren, "上传失败，请重新上传");
        // the slaughterhouse's disease check
        TuzaChuliActivity menu = role("tuzai", R.id.tuzawuhaihuachuli, TuzaChuliActivity.class);
        menu.findViewById(R.id.buttuzajiancha).performClick();
        JianchaBingHaiActivity j = next(menu, JianchaBingHaiActivity.class);
        waitForItems(j, R.id.tuzaspinner, 1);
        set(j, R.id.cqNumber, "40");
        photo(j, R.id.paizhao1);
        sign(j, R.id.qianzibut);
        uploadRefused(j, "QingDaoOne/image/qz1.jpg", R.id.jianchashangchuan, "上传失败，请重新上传！");
    }

    // ---- helpers ----

    /**
     * A declared record (5 pigs, 2 beef cattle) with a farm photo, moved on through the web
     * service to the stage given: 3 checked on site for plant 1, 4 collected, 5 arrival confirmed.
     */
    private String recordAt(int stage) throws Exception {
        // The declaration holds 5 pigs (2 insured) and 2 beef cattle (1 insured), and the later
        // stages' expected counts come from it.
        JSONObject d = new JSONObject().put("fsuseid", "3").put("YZCCZMC", "黄岛区绿源生猪养殖场")
                .put("LXDZ", "黄岛区张家楼镇绿源路8号").put("LXDH", "13800000001").put("YWCLSS", "是")
                .put("ZSL", "5").put("ZCBS", "2").put("RNSL", "2").put("RNCBS", "1");
        // whhUpdate returns the new record's id, which every later call refers to by FStId.
        String id = WebService.whhUpdate(URL, d);
        String photo = Base64.encodeToString(jpeg(), Base64.DEFAULT);
        // The farm photo is uploaded the way the declaration screen does it; "1" means the server
        // accepted it.
        assertEquals("1", WebService.upPicture(URL, id, "whhshb", "imgpaisheone.jpg", photo));
        WebService.whhdocthechashang(URL, new JSONObject().put("FStId", id).put("uid", "4").put("BXLX", ""));
        // The on-site check that names the plant and method leaves the record at stage 3.
        WebService.whhdoctxianchangshang(URL, new JSONObject().put("FStId", id).put("WHHCLFS", 1).put("FB", "市无害化处理中心"));
        // Stages build on each other: stage 5 runs both blocks, so the record passes through 4
        // first.
        if (stage >= 4) {
            WebService.factorymanshoushang(URL, new JSONObject().put("FStId", id).put("uid", "5")
                    .put("CPH", "鲁B·W1001").put("ZCSJ", "2018年05月05日    08:00:00").put("ZSL", "5").put("RNSL", "2"));
        }
        if (stage >= 5) {
            WebService.factorydoctoronequerenshang(URL, new JSONObject().put("FStId", id)
                    .put("RCSJ", "2018-05-05 10:00:00").put("ZSJRCS", "4").put("RNSJRCS", "2")
                    .put("SFLJCL", "否").put("JHJZCLSJ", "2018-05-06"));
        }
        // A call the server quietly ignored fails here rather than later in a screen; any stage
        // outside 3 to 5 also fails here, since the helper only goes that far.
        assertEquals(String.valueOf(stage), server.record(id).get("_stage"));
        return id;
    }

    /** Logs in, opens the harmless-treatment tile and its menu's button for the role. */
    private static <T extends Activity> T role(String account, int button, Class<T> screen) throws Exception {
        login(account, "123456");
        WhhmModeActivity menu = openTile(2, WhhmModeActivity.class);
        // The button must be visible for that account, so a login with the wrong role fails here
        // instead of at the click.
        assertEquals(View.VISIBLE, menu.findViewById(button).getVisibility());
        menu.findViewById(button).performClick();
        return next(menu, screen);
    }

    /** Types the actual count into a row of the arrival list, as focus moves in and out of it. */
    private static void arrived(FactoryDoctorOnequerenActivity q, int position, String count) {
        ListView list = (ListView) q.findViewById(R.id.lvfactdocttongji);
        // getView with a null convertView builds a new row view whose listener writes to the
        // adapter, so it can be driven without laying out the list.
        EditText ed = (EditText) list.getAdapter().getView(position, null, list).findViewById(R.id.etshijinrchshu);
        // The count is taken on focus loss, so focus is given and then taken away around the text
        // change, as a user's tap would do; Robolectric does not move focus by itself.
        ed.getOnFocusChangeListener().onFocusChange(ed, true);
        ed.setText(count);
        ed.getOnFocusChangeListener().onFocusChange(ed, false);
    }

    /** Fills the central-processing form: actual counts (pigs, beef cattle, the rest 0), conditions, rate, 2 signatures. */
    private static void process(Activity c, String pigs, String beef) {
        // Species not under test are set to 0 rather than left blank, so the form's numeric checks
        // see a value in every field.
        int[] actual = {R.id.zhuzishjchlshu, R.id.niushjchlshu, R.id.yangshjchlshu, R.id.jishjchlshu,
                R.id.roujishjchlshu, R.id.yashjchlshu, R.id.eshjchlshu, R.id.tushjchlshu, R.id.qtshjchlshu};
        for (int id : actual) {
            set(c, id, "0");
        }
        set(c, R.id.zhushjchlshu, pigs);
        set(c, R.id.rouniushjchlshu, beef);
        set(c, R.id.etwendu, "130");
        set(c, R.id.etyali, "0.3");
        set(c, R.id.etchixuTime, "30");
        // Computes the rate into etzhql, which the tests read back and which is saved as ZQL.
        c.findViewById(R.id.jszql).performClick();
        sign(c, R.id.chlirenqzbt);
        sign(c, R.id.zhuchangyishqzbt);
    }
}
