/*
 * Exercises the first half of the harmless-treatment flow: the role menu and its badges, the
 * farm's declaration, the vet's check and on-site check, the vet's record sheet, and the insurer's
 * survey. Most records are made through the farm's own screen by the declare helper; the tests
 * then read back what the server stored, by upload kind or by record id. A server is started
 * before each test and stopped after it. A test that stops it must put a new one in the field, so
 * that tearDown stops the right one. Screens load data in the background, so the tests wait with
 * waitFor-style polls instead of reading the screen at once.
 */
package com.example.app.activityOne;

import static com.example.app.TestSupport.hasBitmap;
import static com.example.app.TestSupport.login;
import static com.example.app.TestSupport.next;
import static com.example.app.TestSupport.open;
import static com.example.app.TestSupport.openTile;
import static com.example.app.TestSupport.photo;
import static com.example.app.TestSupport.pickDate;
import static com.example.app.TestSupport.set;
import static com.example.app.TestSupport.sign;
import static com.example.app.TestSupport.text;
import static com.example.app.TestSupport.uploadRefused;
import static com.example.app.TestSupport.waitFor;
import static com.example.app.TestSupport.waitForItems;
import static com.example.app.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.example.app.TestSupport;
import com.example.app.receiver.DemoIntentService;
import com.example.qingdaoone.R;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.webservice.WebServiceStandIn;

/** Harmless treatment, part 1: the menu, the farm declaration, the vet and on-site checks, the record sheet, the insurance survey. */
@RunWith(RobolectricTestRunner.class)
public class HarmlessTreatmentTest {

    /**
     * Can be replaced mid-test; tearDown stops whichever instance is held last.
     */
    private WebServiceStandIn server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void menuShowsTheUsersRolesAndTheirBadges() throws Exception {
        WhhmModeActivity menu = menu("farmer");
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btyzhchang).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.btjgsDoctor).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.tuzawuhaihuachuli).getVisibility());
        // A declaration gives the vet waiting work, so the vet's menu has something to badge.
        declare("1", "");
        // the vet's menu asks the server which work waits (GetZCSYJZCLTX)
        final WhhmModeActivity vet = menu("vet");
        assertEquals(View.VISIBLE, vet.findViewById(R.id.btjgsDoctor).getVisibility());
        assertEquals(View.GONE, vet.findViewById(R.id.btyzhchang).getVisibility());
        // The badge is set only after the menu's background query returns, so it is polled.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return vet.badge1.getVisibility() == View.VISIBLE;
            }
        });
        vet.findViewById(R.id.btjgsDoctor).performClick();
        // Opening the work list clears the badge at once, before any screen loads.
        assertEquals(View.GONE, vet.badge1.getVisibility());
        assertEquals(DoctListActivity.class.getName(),
                shadowOf(vet).getNextStartedActivity().getComponent().getClassName());
        // a push message of the vet's type marks the button again
        Robolectric.buildIntentService(DemoIntentService.class, new Intent(PushManager.ACTION_MESSAGE)
                .putExtra(PushManager.EXTRA_PAYLOAD, "2")).create().handleIntent();
        assertEquals(View.VISIBLE, vet.badge1.getVisibility());
    }

    @Test
    public void farmDeclaresDeadAnimalsWithPhotosAndSignature() throws Exception {
        final WuhaihuaActivity form = declarationForm();
        assertEquals("黄岛区绿源生猪养殖场", text(form, R.id.yzhchname));
        set(form, R.id.zhuswshu, "3");
        set(form, R.id.zhucbshu, "2");
        // Month 2 in the picker comes out as March, "2024-03-05": months are zero-based, as in
        // Android's DatePicker.
        pickDate(form, R.id.pickdate5, 2024, 2, 5);
        assertEquals("2024-03-05", text(form, R.id.shijian));
        photo(form, R.id.paishe1);
        // the photo opens full screen
        form.findViewById(R.id.xianshi1).performClick();
        // The full-screen viewer is started by the thumbnail click; a drawable there means the
        // photo was passed on.
        ImageView shown = (ImageView) next(form, TuPianActivity.class).findViewById(R.id.imgda);
        assertNotNull(shown.getDrawable());
        photo(form, R.id.paishethree);
        sign(form, R.id.yzhchqiezi);
        form.findViewById(R.id.yzhchshangchuan).performClick();
        waitForToast("图片上传完成");
        assertTrue(form.isFinishing());
        Map<String, String> sent = server.records("UplaodWHHCL").get(0);
        assertEquals("3", sent.get("fsuseid"));
        assertEquals("3", sent.get("ZSL"));
        assertEquals("2", sent.get("ZCBS"));
        assertEquals("2024-03-05", sent.get("SSJ"));
        // The form never sets YWCLSS, so "是" is the value it sends by default.
        assertEquals("是", sent.get("YWCLSS"));
        // A new declaration starts at stage 1.
        assertEquals("1", server.record(sent.get("_id")).get("_stage"));
        // the ear-tag photo fetched from the stand-in, two photos and the signature
        assertEquals(4, server.pictures(sent.get("_id")).size());
        // The file names of the ear-tag photo, the two photos and the signature are fixed by the
        // form.
        assertNotNull(server.picture(sent.get("_id"), "whhshb", "wh1.jpg"));
    }

    @Test
    public void declarationRefusesBadCountsAndMissingPhotos() throws Exception {
        WuhaihuaActivity form = declarationForm();
        set(form, R.id.yangswshu, "1");
        set(form, R.id.yangcbshu, "2");
        // 2 insured sheep against 1 dead breaks insured-above-dead.
        form.findViewById(R.id.yzhchshangchuan).performClick();
        assertEquals("参保数不能大于死亡数", ShadowToast.getTextOfLatestToast());
        set(form, R.id.yangswshu, "");
        set(form, R.id.yangcbshu, "");
        // With the sheep cleared, no species has a death; this message differs from the pickup
        // form's, which also names empty fields.
        form.findViewById(R.id.yzhchshangchuan).performClick();
        assertEquals("死亡数不能都是0", ShadowToast.getTextOfLatestToast());
        set(form, R.id.yangswshu, "1");
        // The preloaded ear-tag photo does not count as a taken photo, so the form still asks for
        // one.
        form.findViewById(R.id.yzhchshangchuan).performClick();
        assertEquals("至少要拍一张图片！", ShadowToast.getTextOfLatestToast());
        // Nothing was sent through all three refusals.
        assertTrue(server.records("UplaodWHHCL").isEmpty());
    }

    @Test
    public void failedDeclarationCanBeSentAgain() throws Exception {
        WuhaihuaActivity form = declarationForm();
        set(form, R.id.niuswshu, "1");
        photo(form, R.id.paishe1);
        photo(form, R.id.paishethree);
        // The upload fails because nothing is listening, which is the case the retry must survive.
        server.stop();
        form.findViewById(R.id.yzhchshangchuan).performClick();
        waitForToast("上传失败，请重新上传！");
        // After a failure the send button is enabled again, and the test depends on that to retry.
        assertTrue(form.findViewById(R.id.yzhchshangchuan).isEnabled());
        // The new server is put in the field so that tearDown stops this one and not the stopped
        // one.
        server = TestSupport.startServer();
        form.findViewById(R.id.yzhchshangchuan).performClick();
        waitForToast("图片上传完成");
        // The single dead beef animal from niuswshu arrives as NSL on the second try.
        assertEquals("1", server.records("UplaodWHHCL").get(0).get("NSL"));
    }

    @Test
    public void vetChecksDeclarationOnSiteAndItLeavesTheList() throws Exception {
        String first = declare("3", "");
        // A second record stays untouched, to show that only the checked one leaves the list.
        declare("", "2");
        WhhmModeActivity menu = menu("vet");
        menu.findViewById(R.id.btjgsDoctor).performClick();
        final DoctListActivity list = next(menu, DoctListActivity.class);
        waitForItems(list, R.id.lvdoct, 2);
        // Row 0 is the first declaration, as its 3 pigs confirm.
        DocthchActivity check = openRow(list, R.id.lvdoct, 0);
        assertEquals("3", text(check, R.id.zhuswshu));
        // on-site check: farm and vet sign
        check.findViewById(R.id.dctxcjiancha).performClick();
        final DoctxchActivity site = next(check, DoctxchActivity.class);
        waitForLoaded(site, R.id.spinner2);
        sign(site, R.id.jyzhchqiezi);
        sign(site, R.id.jjgshyqiezi);
        site.findViewById(R.id.docxchqueren).performClick();
        // The on-site screen still shows the record's photo when the upload is confirmed.
        assertTrue(hasBitmap(site, R.id.imgpaisheone));
        waitForToast("图片，数据全部上传成功");
        // The on-site confirmation alone moves the record to stage 3.
        assertEquals("3", server.record(first).get("_stage"));
        assertNotNull(server.picture(first, "whhshb", "wh3.jpg"));
        // the vet's check with signature
        ((RadioButton) check.findViewById(R.id.wrbyes2)).setChecked(true);
        sign(check, R.id.doctqiezi);
        check.findViewById(R.id.docthchashangchuan).performClick();
        waitForToast("图片，数据上传成功！");
        assertTrue(check.isFinishing());
        // The local signature file is deleted once the upload succeeds.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "QingDaoOne/image/wh2.jpg").exists());
        Map<String, String> checked = server.records("UploadJGSYHCWHH").get(0);
        assertEquals(first, checked.get("FStId"));
        assertEquals("是", checked.get("SSFQR"));
        // FB is the plant named by the on-site step, so the vet's check sees what that step saved.
        assertEquals("市无害化处理中心", checked.get("FB"));
        // The list reloads when the check screen returns; the checked record is gone, which leaves
        // 1 row.
        returnTo(list, R.id.lvdoct);
        assertEquals(1, rows(list, R.id.lvdoct));
        // the other record opened and left unsaved stays
        openRow(list, R.id.lvdoct, 0).finish();
        returnTo(list, R.id.lvdoct);
        assertEquals(1, rows(list, R.id.lvdoct));
        // a fresh list has only the record still waiting
        DoctListActivity again = Robolectric.buildActivity(DoctListActivity.class).setup().get();
        waitForItems(again, R.id.lvdoct, 1);
    }

    @Test
    public void onSiteCheckWithTheServiceDownSaysSoAndStays() throws Exception {
        DocthchActivity check = declaredAndOpenedByTheVet();
        check.findViewById(R.id.dctxcjiancha).performClick();
        DoctxchActivity site = next(check, DoctxchActivity.class);
        waitForLoaded(site, R.id.spinner2);
        sign(site, R.id.jyzhchqiezi);
        sign(site, R.id.jjgshyqiezi);
        // The server stops only after the screen has loaded, so only the upload fails.
        server.stop();
        site.findViewById(R.id.docxchqueren).performClick();
        waitForToast("上传失败");
        // The progress dialog is closed and the screen stays open for another try.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(site.isFinishing());
    }

    @Test
    public void vetCheckWithARefusedSignatureSaysSoAndStays() throws Exception {
        DocthchActivity check = declaredAndOpenedByTheVet();
        ((RadioButton) check.findViewById(R.id.wrbyes2)).setChecked(true);
        sign(check, R.id.doctqiezi);
        uploadRefused(check, "QingDaoOne/image/wh2.jpg", R.id.docthchashangchuan, "上传失败，请重新上传！");
    }

    @Test
    public void recordSheetFromTheOnSiteCheckIsSaved() throws Exception {
        // External storage must be mounted for the sheet to write its files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        login("vet", "123456");
        DoctxchActivity site = Robolectric.buildActivity(DoctxchActivity.class).setup().get();
        site.findViewById(R.id.doctxchxiayig).performClick();
        Intent open = shadowOf(site).getNextStartedActivity();
        assertEquals(DoctjilubiaoActivity.class.getName(), open.getComponent().getClassName());
        // The sheet is built with the exact intent the on-site screen started, extras included.
        ActivityController<DoctjilubiaoActivity> controller = Robolectric.buildActivity(DoctjilubiaoActivity.class, open).setup();
        DoctjilubiaoActivity sheet = controller.get();
        set(sheet, R.id.etyzhchName, "黄岛区绿源生猪养殖场");
        set(sheet, R.id.etjianchaperson, "赵强");
        set(sheet, R.id.etl1, "合格");
        sheet.findViewById(R.id.btdy).performClick();
        // showedToast finds the toast even if later toasts replaced it as the latest.
        assertTrue(ShadowToast.showedToast("保存成功！"));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "QingDaoOne/json").listFiles();
        assertEquals(1, saved.length);
        String json = new String(Files.readAllBytes(saved[0].toPath()), "UTF-8");
        assertTrue(json, json.contains("黄岛区绿源生猪养殖场") && json.contains("赵强") && json.contains("合格"));
        // Saving writes one JSON file and one file under Table.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "QingDaoOne/Table").listFiles().length);
        sheet.findViewById(R.id.btdyyjsh).performClick();
        next(sheet, DoctyijianshuActivity.class);
        // The sheet is taken down through its lifecycle, and the main looper is run until idle, so
        // posted work finishes inside the test.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void insurerSurveysAnInsuredRecordOnce() throws Exception {
        String id = declare("2", "");
        login("insurer", "123456");
        BaoXianKanChaList list = openTile(12, BaoXianKanChaList.class);
        // performItemClick with a null view and position 0 is enough for the list to start the
        // survey.
        waitForItems(list, R.id.baoxian, 1).performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        // The BAO extra puts the check screen into survey mode, in which the on-site button is
        // hidden.
        assertEquals("保险勘查人员", open.getStringExtra("BAO"));
        DocthchActivity survey = loaded(Robolectric.buildActivity(DocthchActivity.class, open).setup().get());
        // Both screens load before either one saves, so the second still shows the record as not
        // yet surveyed.
        DocthchActivity twice = loaded(Robolectric.buildActivity(DocthchActivity.class, open).setup().get());
        assertEquals(View.GONE, survey.findViewById(R.id.dctxcjiancha).getVisibility());
        ((RadioButton) survey.findViewById(R.id.baowrbyes2)).setChecked(true);
        sign(survey, R.id.baoxianqiezi);
        survey.findViewById(R.id.docthchashangchuan).performClick();
        waitForToast("图片，数据上传成功！");
        assertEquals("是", server.record(id).get("BXSF"));
        assertNotNull(server.picture(id, "whhshb", "wh4.jpg"));
        // A cancelled result still makes the list reload; the surveyed record no longer appears.
        shadowOf(list).receiveResult(open, Activity.RESULT_CANCELED, null);
        assertEquals(0, rows(list, R.id.baoxian));
        // the same record surveyed a second time is refused
        ((RadioButton) twice.findViewById(R.id.baowrbyes2)).setChecked(true);
        sign(twice, R.id.baoxianqiezi);
        twice.findViewById(R.id.docthchashangchuan).performClick();
        // The server refuses the second survey, and the screen stays open.
        waitForToast("上传失败，请重新上传！");
        assertFalse(twice.isFinishing());
        // Only the first survey's UploadJGSYHCWHH was kept.
        assertEquals(1, server.records("UploadJGSYHCWHH").size());
    }

    // ---- helpers ----

    /** Declares dead pigs and sheep as the farm, through its screen; returns the record id. */
    private String declare(String pigs, String sheep) throws Exception {
        WuhaihuaActivity form = declarationForm();
        set(form, R.id.zhuswshu, pigs);
        set(form, R.id.yangswshu, sheep);
        photo(form, R.id.paishe2);
        photo(form, R.id.paishethree2);
        form.findViewById(R.id.yzhchshangchuan).performClick();
        waitForToast("图片上传完成");
        List<Map<String, String>> sent = server.records("UplaodWHHCL");
        // The latest UplaodWHHCL is this call's, because uploads are recorded in the order they
        // were sent.
        return sent.get(sent.size() - 1).get("_id");
    }

    private static int rows(Activity list, int listView) {
        return ((ListView) list.findViewById(listView)).getAdapter().getCount();
    }

    /** Taps a row; the check screen it opens, loaded. */
    private static DocthchActivity openRow(Activity list, int listView, int row) throws Exception {
        // The row's screen counts as loaded once spggg holds both processing methods.
        return loaded(open(list, (ListView) list.findViewById(listView), row, DocthchActivity.class));
    }

    /** A record of 3 dead pigs, declared and opened from the vet's list. */
    private DocthchActivity declaredAndOpenedByTheVet() throws Exception {
        declare("3", "");
        WhhmModeActivity menu = menu("vet");
        menu.findViewById(R.id.btjgsDoctor).performClick();
        DoctListActivity list = next(menu, DoctListActivity.class);
        waitForItems(list, R.id.lvdoct, 1);
        return openRow(list, R.id.lvdoct, 0);
    }

    /** Hands the list the check screen's return, as when it closes. */
    private static void returnTo(Activity list, int listView) {
        // The list takes any result from the check screen as the cue to reload; RESULT_CANCELED is
        // enough.
        shadowOf(list).receiveResult(new Intent(list, DocthchActivity.class), Activity.RESULT_CANCELED, null);
    }

    private static DocthchActivity loaded(DocthchActivity check) throws Exception {
        waitForLoaded(check, R.id.spggg);
        return check;
    }

    /** Waits for the record, its photos and the processing methods. */
    private static void waitForLoaded(final Activity screen, final int methods) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Spinner sp = (Spinner) screen.findViewById(methods);
                // Loaded means: the farm name is filled in, the record's photo is drawn, and the
                // given spinner holds exactly 2 processing methods.
                return text(screen, R.id.yzhchname).length() > 0 && hasBitmap(screen, R.id.imgpaisheone)
                        && sp.getAdapter() != null && sp.getAdapter().getCount() == 2;
            }
        });
    }

    /** Logs in as the farm and opens the declaration from the menu, its farm data and ear-tag photo loaded. */
    private WuhaihuaActivity declarationForm() throws Exception {
        WhhmModeActivity menu = menu("farmer");
        menu.findViewById(R.id.btyzhchang).performClick();
        final WuhaihuaActivity form = next(menu, WuhaihuaActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The ear-tag photo must be drawn and also entered in plist; only then is it sent
                // with the declaration, as the fourth picture.
                return hasBitmap(form, R.id.imgpaisheone) && form.plist.containsKey(R.id.imgpaisheone);
            }
        });
        return form;
    }

    /** Logs in and opens the harmless-treatment tile. */
    private WhhmModeActivity menu(String account) throws Exception {
        login(account, "123456");
        // Tile 2 is the harmless-treatment tile for every account these tests use.
        return openTile(2, WhhmModeActivity.class);
    }
}
