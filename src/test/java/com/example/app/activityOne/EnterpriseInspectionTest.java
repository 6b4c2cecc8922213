package com.example.app.activityOne;

import static com.example.app.TestSupport.next;
import static com.example.app.TestSupport.waitFor;
import static com.example.app.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.app.TestSupport;
import com.example.app.activityTwo.AnimalJianchaActivity;
import com.example.app.activityTwo.ComPanyjiancha2Activity;
import com.example.app.activityTwo.ComPanyjianchaActivity;
import com.example.app.activityTwo.Farmjiancha1Activity;
import com.example.app.activityTwo.Farmjiancha2Activity;
import com.example.qingdaoone.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.webservice.WebServiceStandIn;

/** Issue 4: the enterprise and farm inspections, from their tiles through CompanyCodeActivity to the stored record. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EnterpriseInspectionTest {

    private WebServiceStandIn server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    // ---- the jobs ----

    @Test
    public void safetyCheckFromScanToStoredRecord() throws Exception {
        CompanyCodeActivity cc = tile(0);
        assertEquals("安全生产", text(cc, R.id.settxt));
        scan(cc, "QY1001");
        assertEquals("黄岛区张家楼镇绿源路8号", text(cc, R.id.etcompanyAndress));
        assertEquals("王建国", text(cc, R.id.etuniteMan));
        cc.findViewById(R.id.btSafe).performClick();
        SafeProductActivity form = next(cc, SafeProductActivity.class);
        answer(form, R.id.rgp3, "是");
        ((EditText) form.findViewById(R.id.remark3)).setText("消防器材齐全");
        photo(form, R.id.paizhaobt3);
        showFullScreen(form, R.id.img3);
        locateWithDevice(form, R.id.GpsBt, "黄岛区张家楼镇");
        sign(form, R.id.qzbt);
        sign(form, R.id.qyqzbt);
        form.findViewById(R.id.shangchuan).performClick();
        waitForUpload(form);
        Map<String, String> r = only("UplaodAQSCJC");
        assertEquals("AQSCJC_YZC", r.get("_type"));
        assertEquals("1", r.get("_user"));
        assertEquals("黄岛区绿源生猪养殖场", r.get("qyName"));
        assertEquals("黄岛区张家楼镇绿源路8号", r.get("qyAndress"));
        assertEquals("王建国", r.get("unitPerson"));
        assertEquals("规模养殖场", r.get("YZCLX"));
        assertEquals("1001", r.get("Glid"));
        assertEquals("黄岛区张家楼镇", r.get("etgps"));
        assertEquals("是", r.get("rd3"));
        assertEquals("否", r.get("rd4"));
        assertEquals("消防器材齐全", r.get("remark3a"));
        assertPictures(r.get("_id"), "SafeProduct", "img3.jpg", "a0.jpg", "a1.jpg");
    }

    @Test
    public void gspCheckStoresRecordWithDetailsAndPictures() throws Exception {
        CompanyCodeActivity cc = tile(1);
        assertEquals("GSP检查", text(cc, R.id.settxt));
        scan(cc, "QY3001");
        cc.findViewById(R.id.btdoucha).performClick();
        JianduActivity form = next(cc, JianduActivity.class);
        answer(form, R.id.rg1, "是");
        answer(form, R.id.rg2, "否");
        ((CheckBox) ((ViewGroup) form.findViewById(R.id.l2)).getChildAt(1)).setChecked(true);
        answer(form, R.id.rg3, "不涉及");
        ((EditText) form.findViewById(R.id.etqita)).setText("账目不全");
        photo(form, R.id.zilaobt2);
        showFullScreen(form, R.id.zlimg2);
        locate(form, R.id.GpsBt1, "黄岛区长江中路");
        sign(form, R.id.qzbt1);
        sign(form, R.id.qyqzbt1);
        form.findViewById(R.id.shangchuan1).performClick();
        waitForUpload(form);
        Map<String, String> r = only("UplaodSYJYQYXCJD");
        assertEquals("1", r.get("_user"));
        assertEquals("3001", r.get("CCDWID"));
        assertEquals("黄岛区康达兽药店", r.get("qyName"));
        assertEquals("黄岛区长江中路20号", r.get("qyAndress"));
        assertEquals("何康", r.get("unitPerson"));
        assertEquals("黄岛区长江中路", r.get("etgps"));
        assertEquals("是", r.get("rd1"));
        assertEquals("否", r.get("rd2"));
        assertEquals("b1", r.get("cd2"));
        assertEquals("不涉及", r.get("rd3"));
        assertEquals("账目不全", r.get("etqita"));
        assertPictures(r.get("_id"), "JianDu", "zlimg2.jpg", "a0.jpg", "a1.jpg");
    }

    @Test
    public void feedCheckTwoPagesStoredWithPictures() throws Exception {
        CompanyCodeActivity cc = tile(4);
        assertEquals("饲料监督检查", text(cc, R.id.settxt));
        scan(cc, "QY4001");
        cc.findViewById(R.id.feedbutton).performClick();
        FeedsafetyAtivity2 page1 = next(cc, FeedsafetyAtivity2.class);
        assertEquals("张伟", text(page1, R.id.siliaojiancha));
        answer(page1, R.id.siliaorg1, "否");
        ((CheckBox) page1.findViewById(R.id.check1)).setChecked(true);
        answer(page1, R.id.siliaorg2, "是");
        photo(page1, R.id.siliaozilaobt1);
        showFullScreen(page1, R.id.siliaozlimg1);
        locate(page1, R.id.GpsBt1, "胶州市九龙街道");
        page1.findViewById(R.id.nextstep).performClick();
        FeedsafetyAtivity page2 = next(page1, FeedsafetyAtivity.class);
        answer(page2, R.id.siliaoanrg3, "否");
        photo(page2, R.id.siliaoanzilaobt3);
        ((EditText) page2.findViewById(R.id.siliaoanedit)).setText("标签规范");
        ((EditText) page2.findViewById(R.id.siliaoanetqita)).setText("无");
        sign(page2, R.id.siliaoanqzbt1);
        sign(page2, R.id.siliaoanqyqzbt1);
        page2.findViewById(R.id.siliaoshangchuan1).performClick();
        waitForUpload(page2);
        Map<String, String> r = only("UplaodJDJC");
        assertEquals("SLJDJCC", r.get("_type"));
        assertEquals("1", r.get("_user"));
        assertEquals("青岛丰穗饲料有限公司", r.get("Qymc"));
        assertEquals("胶州市九龙街道丰穗路9号", r.get("Qydz"));
        assertEquals("冯穗", r.get("FRDB"));
        assertEquals("13800000007", r.get("FRDBDH"));
        assertEquals("QDJD-0001", r.get("ZJHM"));
        assertEquals("胶州市九龙街道", r.get("DZ"));
        assertEquals("4001", r.get("Glid"));
        assertEquals("否", r.get("T1"));
        assertEquals("情形1", r.get("L1"));
        assertEquals("是", r.get("T2"));
        assertEquals("否", r.get("T20"));
        assertEquals("标签规范", r.get("L35"));
        assertEquals("无", r.get("WFWG"));
        assertPictures(r.get("_id"), "SLJDJC", "siliaozlimg1.jpg", "siliaoanzlimg3.jpg", "a1.jpg", "a2.jpg");
    }

    @Test
    public void vetDrugCheckTwoPagesKeepsPresetAnswerAndLateExplanation() throws Exception {
        CompanyCodeActivity cc = tile(5);
        assertEquals("兽药监督检查", text(cc, R.id.settxt));
        scan(cc, "QY3002");
        cc.findViewById(R.id.shouyaobutton).performClick();
        ShouYaoJianduActivity1 page1 = next(cc, ShouYaoJianduActivity1.class);
        answer(page1, R.id.rg4, "是");
        ((CheckBox) page1.findViewById(R.id.checkfour1)).setChecked(true);
        photo(page1, R.id.zilaobt4);
        showFullScreen(page1, R.id.zlimg4);
        locate(page1, R.id.GpsBt1, "黄岛区前湾港路");
        page1.findViewById(R.id.xiayiye).performClick();
        ShouYaoJianduActivity2 page2 = next(page1, ShouYaoJianduActivity2.class);
        answer(page2, R.id.rg21, "否");
        ((CheckBox) page2.findViewById(R.id.checktwentyone1)).setChecked(true);
        answer(page2, R.id.rg38, "是");
        ((EditText) page2.findViewById(R.id.edit38)).setText("已当场整改");
        photo(page2, R.id.zilaobt21);
        sign(page2, R.id.qzbt1);
        sign(page2, R.id.qyqzbt1);
        page2.findViewById(R.id.shangchuan1).performClick();
        waitForUpload(page2);
        Map<String, String> r = only("UplaodJDJC");
        assertEquals("SYJDJCC", r.get("_type"));
        assertEquals("1", r.get("_user"));
        assertEquals("青岛恒安兽药有限公司", r.get("Qymc"));
        assertEquals("黄岛区前湾港路66号", r.get("Qydz"));
        assertEquals("许恒", r.get("FRDB"));
        assertEquals("13800000006", r.get("FRDBDH"));
        assertEquals("黄岛区前湾港路", r.get("DZ"));
        assertEquals("3002", r.get("Glid"));
        assertEquals("不涉及", r.get("T1"));
        assertEquals("", r.get("L1"));
        assertEquals("是", r.get("T4"));
        assertEquals("情形1", r.get("L4"));
        assertEquals("否", r.get("T21"));
        assertEquals(((CheckBox) page2.findViewById(R.id.checktwentyone1)).getText().toString(), r.get("L21"));
        assertEquals("是", r.get("T38"));
        assertEquals("已当场整改", r.get("L38"));
        assertPictures(r.get("_id"), "SYJDJC", "zlimg4.jpg", "zlimg21.jpg", "a1.jpg", "a2.jpg");
    }

    @Test
    public void clinicCheckKeepsPickedDateAndUploadsSignaturesBeforeClosing() throws Exception {
        CompanyCodeActivity cc = tile(7);
        assertEquals("动物诊疗机构监管", text(cc, R.id.settxt));
        scan(cc, "QY5001");
        cc.findViewById(R.id.jigoubut).performClick();
        AnimalJianchaActivity form = next(cc, AnimalJianchaActivity.class);
        pickDate(form, R.id.buttime, 2024, 4, 20);
        assertEquals("2024-05-20", text(form, R.id.edttime));
        answer(form, R.id.Grd2, "否");
        ((EditText) form.findViewById(R.id.EdResult2)).setText("处方未存档");
        ((EditText) form.findViewById(R.id.EdResult_other)).setText("限期整改");
        ((EditText) form.findViewById(R.id.EdResult_weigui)).setText("警告");
        photo(form, R.id.butpaishe);
        showFullScreen(form, R.id.imgpaishe);
        locate(form, R.id.butGPS, "黄岛区辛安街道");
        sign(form, R.id.butperson1);
        sign(form, R.id.butperson2);
        assertEquals("2024-05-20", text(form, R.id.edttime));
        form.findViewById(R.id.UploadingZL).performClick();
        waitForUpload(form);
        Map<String, String> r = only("UplaodJDJC");
        assertPictures(r.get("_id"), "DWZL", "imgpaishe.jpg", "a1.jpg", "a2.jpg");
        assertEquals("DWZL", r.get("_type"));
        assertEquals("黄岛区安心动物医院", r.get("Qymc"));
        assertEquals("黄岛区辛安街道安心路3号", r.get("Qydz"));
        assertEquals("钱安", r.get("DWFZR"));
        assertEquals("2024-05-20", r.get("Jcsj"));
        assertEquals("黄岛区辛安街道", r.get("DZ"));
        assertEquals("5001", r.get("Glid"));
        assertEquals("是", r.get("T1"));
        assertEquals("否", r.get("T2"));
        assertEquals("处方未存档", r.get("L2"));
        assertEquals("限期整改", r.get("ZGYQ"));
        assertEquals("警告", r.get("CLQK"));
    }

    @Test
    public void slaughterhouseCheckTwoPagesKeepsPickedDate() throws Exception {
        CompanyCodeActivity cc = tile(8);
        assertEquals("屠宰企业现场监督检查", text(cc, R.id.settxt));
        scan(cc, "QY2001");
        cc.findViewById(R.id.qiyebut).performClick();
        ComPanyjianchaActivity page1 = next(cc, ComPanyjianchaActivity.class);
        assertEquals("猪", text(page1, R.id.ettype));
        pickDate(page1, R.id.buttime2, 2024, 5, 1);
        answer(page1, R.id.Grp3, "不合格");
        photo(page1, R.id.ziliaobut3);
        locate(page1, R.id.butGPS2, "黄岛区王台镇");
        page1.findViewById(R.id.button2).performClick();
        ((EditText) page1.findViewById(R.id.Edittext)).setText("待宰圈未消毒");
        page1.findViewById(R.id.butback).performClick();
        ComPanyjiancha2Activity page2 = next(page1, ComPanyjiancha2Activity.class);
        answer(page2, R.id.eGroup2, "否");
        ((EditText) page2.findViewById(R.id.pinzhiNo)).setText("PZ-2024-061");
        ((EditText) page2.findViewById(R.id.zhengminNo)).setText("ZM-0099");
        ((EditText) page2.findViewById(R.id.qitaEdit)).setText("三日内整改");
        photo(page2, R.id.ziliaobut15);
        sign(page2, R.id.butperson3);
        sign(page2, R.id.butperson4);
        page2.findViewById(R.id.tuzaiPut).performClick();
        waitForUpload(page2);
        Map<String, String> r = only("UplaodJDJC");
        assertEquals("TZQYXCC", r.get("_type"));
        assertEquals("1", r.get("_user"));
        assertEquals("黄岛区众鑫生猪屠宰场", r.get("Qymc"));
        assertEquals("黄岛区王台镇众鑫路16号", r.get("Qydz"));
        assertEquals("马国庆", r.get("DWFZR"));
        assertEquals("13800000003", r.get("DH"));
        assertEquals("猪", r.get("Tzzl"));
        assertEquals("2024-06-01", r.get("Jcsj"));
        assertEquals("黄岛区王台镇", r.get("DZ"));
        assertEquals("2001", r.get("Glid"));
        assertEquals("合格", r.get("T1"));
        assertEquals("不合格", r.get("T3"));
        assertEquals("待宰圈未消毒", r.get("T15"));
        assertEquals("否", r.get("T17"));
        assertEquals("PZ-2024-061", r.get("PZBG"));
        assertEquals("ZM-0099", r.get("JYZM"));
        assertEquals("三日内整改", r.get("ZGYQ"));
        assertPictures(r.get("_id"), "TZQYXC", "ziliaoimg3.jpg", "tz2_ziliaoimg15.jpg", "a1.jpg", "a2.jpg");
    }

    @Test
    public void farmCheckOfHouseholdFoundByNumber() throws Exception {
        CompanyCodeActivity cc = tile(6);
        assertEquals("养殖现场监督检查", text(cc, R.id.settxt));
        assertEquals("养殖场名称:", text(cc, R.id.companyName));
        ((EditText) cc.findViewById(R.id.scatteringid)).setText("syh0001");
        cc.findViewById(R.id.scatteringbut).performClick();
        waitForText(cc, R.id.etcompanyName);
        assertEquals("黄岛区张家楼镇李家村", text(cc, R.id.etcompanyAndress));
        assertEquals("13900000011", text(cc, R.id.etunitePhone));
        cc.findViewById(R.id.yangzhibut).performClick();
        Farmjiancha1Activity page1 = next(cc, Farmjiancha1Activity.class);
        assertEquals("散养户", text(page1, R.id.edLeuxing));
        pickDate(page1, R.id.butime2, 2024, 5, 10);
        answer(page1, R.id.group1, "否");
        ((EditText) page1.findViewById(R.id.edit1)).setText("圈舍未消毒");
        photo(page1, R.id.ziliaobut1);
        locate(page1, R.id.butGPS2, "黄岛区张家楼镇李家村东");
        assertEquals("2024-06-10", text(page1, R.id.edtime2));
        page1.findViewById(R.id.butnext).performClick();
        Farmjiancha2Activity page2 = next(page1, Farmjiancha2Activity.class);
        ((Spinner) page2.findViewById(R.id.spin1)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) page2.findViewById(R.id.spin2)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) page2.findViewById(R.id.ed1)).setText("JY-370211-0001");
        ((EditText) page2.findViewById(R.id.shuliang1)).setText("12");
        pickDate(page2, R.id.buttime3, 2024, 5, 11);
        photo(page2, R.id.ziliaobut46);
        ((EditText) page2.findViewById(R.id.edQT)).setText("一周内完成消毒");
        ((EditText) page2.findViewById(R.id.edWFWG)).setText("无");
        sign(page2, R.id.butperson5);
        sign(page2, R.id.butperson6);
        assertEquals("2024-06-11", text(page2, R.id.edttime3));
        page2.findViewById(R.id.setup).performClick();
        waitForUpload(page2);
        Map<String, String> r = only("UplaodJDJC");
        assertEquals("GMYZCC", r.get("_type"));
        assertEquals("1", r.get("_user"));
        assertEquals("SYH0001", r.get("Scartteringid"));
        assertEquals("9001", r.get("EnterpriseID"));
        assertEquals("李大山", r.get("Qymc"));
        assertEquals("黄岛区张家楼镇李家村", r.get("Qydz"));
        assertEquals("李大山", r.get("DWFZR"));
        assertEquals("羊", r.get("Tzzl"));
        assertEquals("散养户", r.get("YZCLX"));
        assertEquals("2024-06-10", r.get("Jcsj"));
        assertEquals("黄岛区张家楼镇李家村东", r.get("DZ"));
        assertEquals("否", r.get("T1"));
        assertEquals("圈舍未消毒", r.get("L1"));
        assertEquals("是", r.get("TCSF"));
        assertEquals("JY-370211-0001", r.get("TCJYZBH"));
        assertEquals("12", r.get("TCSL"));
        assertEquals("一周内完成消毒", r.get("ZGYQ"));
        assertEquals("无", r.get("CLQK"));
        assertPictures(r.get("_id"), "GMYZC", "ziliaoimg1.jpg", "ziliaoimg46.jpg", "a1.jpg", "a2.jpg");
    }

    // ---- the enterprise lookups and the form buttons' rule ----

    @Test
    public void formButtonRefusesIncompleteFields() throws Exception {
        CompanyCodeActivity cc = tile(1);
        ((EditText) cc.findViewById(R.id.etcompanyName)).setText("某兽药店");
        cc.findViewById(R.id.btdoucha).performClick();
        assertEquals("以上数据不完整，请填写数据", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(cc).getNextStartedActivity());
    }

    @Test
    public void householdLookupsAnswerUnknownNumberAndPhone() throws Exception {
        CompanyCodeActivity cc = tile(6);
        ((EditText) cc.findViewById(R.id.scatteringid)).setText("SYH9999");
        cc.findViewById(R.id.scatteringbut).performClick();
        waitForToast("散养户编号不存在！");
        ((EditText) cc.findViewById(R.id.numberStrId)).setText("13000000000");
        cc.findViewById(R.id.numberStrQurey).performClick();
        waitForToast("手机号不存在！");
        assertEquals("", text(cc, R.id.etcompanyName));
        ((EditText) cc.findViewById(R.id.numberStrId)).setText("13900000012");
        cc.findViewById(R.id.numberStrQurey).performClick();
        waitForText(cc, R.id.etcompanyName);
        assertEquals("韩秀英", text(cc, R.id.etcompanyName));
        assertEquals("胶州市铺集镇韩家庄", text(cc, R.id.etcompanyAndress));
        assertEquals("韩秀英", text(cc, R.id.etuniteMan));
    }

    @Test
    public void formWithOneSignatureRefusesToUpload() throws Exception {
        CompanyCodeActivity cc = tile(7);
        ((EditText) cc.findViewById(R.id.etcompanyName)).setText("城阳区宠爱动物诊所");
        ((EditText) cc.findViewById(R.id.etcompanyAndress)).setText("城阳区正阳路1号");
        ((EditText) cc.findViewById(R.id.etuniteMan)).setText("孔宠");
        ((EditText) cc.findViewById(R.id.etunitePhone)).setText("13800000099");
        cc.findViewById(R.id.jigoubut).performClick();
        AnimalJianchaActivity form = next(cc, AnimalJianchaActivity.class);
        assertEquals("城阳区宠爱动物诊所", text(form, R.id.names));
        sign(form, R.id.butperson1);
        form.findViewById(R.id.UploadingZL).performClick();
        waitForToast("缺少电子签字！");
        assertTrue(server.records("UplaodJDJC").isEmpty());
        assertFalse(form.isFinishing());
    }

    // ---- helpers ----

    /** Logs in as admin (every tile) and opens the tile at this grid position. */
    private CompanyCodeActivity tile(int position) throws Exception {
        TestSupport.login("admin", "123456");
        WorkTaskActivity home = Robolectric.buildActivity(WorkTaskActivity.class).setup().get();
        ((GridView) home.findViewById(R.id.gridview1)).performItemClick(null, position, position);
        return next(home, CompanyCodeActivity.class);
    }

    /** Scans the enterprise's QR code through the scanner screen and waits for the fields to fill. */
    private void scan(CompanyCodeActivity cc, String code) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap qr = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                qr.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        write(qr, Bitmap.CompressFormat.PNG, new File(Environment.getExternalStorageDirectory(), CaptureActivity.QR_IMAGE_NAME));
        cc.findViewById(R.id.btCode).performClick();
        Intent scan = shadowOf(cc).getNextStartedActivity();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        shadowOf(cc).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        waitForText(cc, R.id.etcompanyName);
    }

    /** Takes a photo: the screen's camera intent gets a JPEG written to its EXTRA_OUTPUT file, then RESULT_OK. */
    private static void photo(Activity a, int button) throws Exception {
        a.findViewById(button).performClick();
        Intent cam = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        Uri out = cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GREEN);
        write(b, Bitmap.CompressFormat.JPEG, new File(Environment.getExternalStorageDirectory(), out.getLastPathSegment()));
        shadowOf(a).receiveResult(cam, Activity.RESULT_OK, new Intent());
    }

    /** Clicks the photo and checks that the full-screen viewer opens with it. */
    private static void showFullScreen(Activity a, int image) {
        a.findViewById(image).performClick();
        ImgShow show = next(a, ImgShow.class);
        assertTrue(new File(show.getIntent().getStringExtra("pt")).isFile());
        assertNotNull(((ImageView) show.findViewById(R.id.imgda)).getDrawable());
    }

    /** The position screen is started and answers with the address in extra "dz". */
    private static void locate(Activity a, int button, String dz) {
        a.findViewById(button).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(DingweiActivity.class.getName(), i.getComponent().getClassName());
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, new Intent().putExtra("dz", dz));
    }

    /** Runs the position screen itself: a GPS fix that the geocoder turns into the address text. */
    private static void locateWithDevice(Activity a, int button, String address) throws Exception {
        a.findViewById(button).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        final DingweiActivity dw = Robolectric.buildActivity(DingweiActivity.class, i).setup().get();
        Address found = new Address(Locale.CHINA);
        found.setAddressLine(0, address);
        shadowOf(dw.geocoder).setFromLocation(Collections.singletonList(found));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.96);
        fix.setLongitude(120.19);
        shadowOf(lm).simulateLocation(fix);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dw.isFinishing();
            }
        });
        shadowOf(a).receiveResult(i, shadowOf(dw).getResultCode(), shadowOf(dw).getResultIntent());
    }

    /** Signs in the signature dialog the button opens and confirms it. */
    private static void sign(Activity a, int button) {
        a.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        Button ok = button(d.getWindow().getDecorView(), "确定");
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the radio button with this text in the group. */
    private static void answer(Activity a, int group, String label) {
        RadioGroup g = (RadioGroup) a.findViewById(group);
        for (int i = 0; i < g.getChildCount(); i++) {
            RadioButton rb = (RadioButton) g.getChildAt(i);
            if (label.equals(rb.getText().toString())) {
                rb.performClick();
                return;
            }
        }
        throw new AssertionError("no " + label + " in group");
    }

    /** Opens the date picker of the button, sets the date and confirms it (month from 0). */
    private static void pickDate(Activity a, int button, int year, int month, int day) {
        a.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button button(View v, String label) {
        if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), label);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static void write(Bitmap b, Bitmap.CompressFormat format, File f) throws Exception {
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        b.compress(format, 90, out);
        out.close();
    }

    /** Waits until the form closes after its upload (the stand-in then holds what it sent) and checks its message. */
    private static void waitForUpload(final Activity form) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return form.isFinishing();
            }
        });
        assertTrue(ShadowToast.showedToast("数据上传成功"));
    }

    private static void waitForText(final Activity a, final int id) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(a, id).length() > 0;
            }
        });
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Map<String, String> only(String op) {
        List<Map<String, String>> rows = server.records(op);
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    private void assertPictures(String id, String ptype, String... names) {
        for (String n : names) {
            File f = server.picture(id, ptype, n);
            assertNotNull(ptype + "/" + n, f);
            assertTrue(f.length() > 0);
        }
        assertEquals(names.length, server.pictures(id).size());
    }
}
