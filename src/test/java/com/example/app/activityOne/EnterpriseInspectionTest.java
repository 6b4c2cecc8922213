/*
 * Runs the enterprise and farm inspection forms reached from tiles 0, 1 and 4 to 8 under
 * Robolectric, each against a fresh WebServiceStandIn. Each job opens CompanyCodeActivity through
 * tile and fills it by QR scan, household number or phone lookup. It then answers radio groups and
 * checkboxes over one or two form pages, photographs, locates, signs twice, uploads and checks the
 * single stored record and its pictures. Helpers share the steps: answer clicks a radio button by
 * label and showFullScreen checks the photo viewer. locateWithDevice runs the position screen with
 * a simulated fix, and waitForUpload waits for the form to close. Further tests cover incomplete
 * unit fields, unknown lookups, one signature and a refused signature file.
 */
package com.example.app.activityOne;

import static com.example.app.TestSupport.assertOnlyPictures;
import static com.example.app.TestSupport.back;
import static com.example.app.TestSupport.locate;
import static com.example.app.TestSupport.login;
import static com.example.app.TestSupport.next;
import static com.example.app.TestSupport.only;
import static com.example.app.TestSupport.openTile;
import static com.example.app.TestSupport.photo;
import static com.example.app.TestSupport.pickDate;
import static com.example.app.TestSupport.scan;
import static com.example.app.TestSupport.set;
import static com.example.app.TestSupport.sign;
import static com.example.app.TestSupport.text;
import static com.example.app.TestSupport.uploadRefused;
import static com.example.app.TestSupport.waitForFinish;
import static com.example.app.TestSupport.waitForText;
import static com.example.app.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.example.app.TestSupport;
import com.example.app.activityTwo.AnimalJianchaActivity;
import com.example.app.activityTwo.ComPanyjiancha2Activity;
import com.example.app.activityTwo.ComPanyjianchaActivity;
import com.example.app.activityTwo.Farmjiancha1Activity;
import com.example.app.activityTwo.Farmjiancha2Activity;
import com.example.qingdaoone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import standin.webservice.WebServiceStandIn;

/** The enterprise and farm inspections, from their tiles through CompanyCodeActivity to the stored record. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EnterpriseInspectionTest {

    /**
     * Replaced before each test by setUp.
     */
    private WebServiceStandIn server;

    @Before
    public void setUp() throws Exception {
        // Started before each test, since login and every lookup go through it.
        server = TestSupport.startServer();
    }

    // ---- the jobs ----

    @Test
    public void safetyCheckFromScanToStoredRecord() throws Exception {
        // Tile 0's title in settxt tells which form buttons this CompanyCodeActivity offers.
        CompanyCodeActivity cc = tile(0);
        assertEquals("安全生产", text(cc, R.id.settxt));
        // The scan fills the unit fields from the enterprise code; the record's Glid below is
        // expected as the code's digits, 1001 for QY1001.
        scanCompany(cc, "QY1001");
        assertEquals("黄岛区张家楼镇绿源路8号", text(cc, R.id.etcompanyAndress));
        assertEquals("王建国", text(cc, R.id.etuniteMan));
        cc.findViewById(R.id.btSafe).performClick();
        SafeProductActivity form = next(cc, SafeProductActivity.class);
        answer(form, R.id.rgp3, "是");
        set(form, R.id.remark3, "消防器材齐全");
        // The photo is taken before showFullScreen, which needs the picture file to exist.
        photo(form, R.id.paizhaobt3);
        showFullScreen(form, R.id.img3);
        // Only this job runs the real position screen; the others use locate.
        locateWithDevice(form, R.id.GpsBt, "黄岛区张家楼镇");
        sign(form, R.id.qzbt);
        sign(form, R.id.qyqzbt);
        form.findViewById(R.id.shangchuan).performClick();
        // Waits for the form to close, which happens only after the upload finishes.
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
        // rd4 was never answered but is expected as 否, so the form starts that group on a preset
        // answer.
        assertEquals("否", r.get("rd4"));
        assertEquals("消防器材齐全", r.get("remark3a"));
        // Signature files here are a0 and a1, where the two-page forms below expect a1 and a2.
        assertOnlyPictures(r.get("_id"), "SafeProduct", "img3.jpg", "a0.jpg", "a1.jpg");
    }

    @Test
    public void gspCheckStoresRecordWithDetailsAndPictures() throws Exception {
        CompanyCodeActivity cc = tile(1);
        assertEquals("GSP检查", text(cc, R.id.settxt));
        scanCompany(cc, "QY3001");
        // The GSP tile opens JianduActivity from btdoucha.
        cc.findViewById(R.id.btdoucha).performClick();
        JianduActivity form = next(cc, JianduActivity.class);
        answer(form, R.id.rg1, "是");
        answer(form, R.id.rg2, "否");
        ((CheckBox) ((ViewGroup) form.findViewById(R.id.l2)).getChildAt(1)).setChecked(true);
        answer(form, R.id.rg3, "不涉及");
        set(form, R.id.etqita, "账目不全");
        photo(form, R.id.zilaobt2);
        showFullScreen(form, R.id.zlimg2);
        locate(form, R.id.GpsBt1, "黄岛区长江中路");
        sign(form, R.id.qzbt1);
        sign(form, R.id.qyqzbt1);
        form.findViewById(R.id.shangchuan1).performClick();
        waitForUpload(form);
        // This form stores to its own record set, with the enterprise id under CCDWID rather than
        // Glid.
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
        assertOnlyPictures(r.get("_id"), "JianDu", "zlimg2.jpg", "a0.jpg", "a1.jpg");
    }

    @Test
    public void feedCheckTwoPagesStoredWithPictures() throws Exception {
        CompanyCodeActivity cc = tile(4);
        assertEquals("饲料监督检查", text(cc, R.id.settxt));
        scanCompany(cc, "QY4001");
        cc.findViewById(R.id.feedbutton).performClick();
        // Page one is FeedsafetyAtivity2 and page two FeedsafetyAtivity; the numbering runs the
        // other way to the page order.
        FeedsafetyAtivity2 page1 = next(cc, FeedsafetyAtivity2.class);
        // The inspector field is filled before any input, from the scanned enterprise.
        assertEquals("张伟", text(page1, R.id.siliaojiancha));
        answer(page1, R.id.siliaorg1, "否");
        ((CheckBox) page1.findViewById(R.id.check1)).setChecked(true);
        answer(page1, R.id.siliaorg2, "是");
        photo(page1, R.id.siliaozilaobt1);
        showFullScreen(page1, R.id.siliaozlimg1);
        locate(page1, R.id.GpsBt1, "胶州市九龙街道");
        // Page one's answers and photo are carried to page two and uploaded from there in one
        // record.
        page1.findViewById(R.id.nextstep).performClick();
        FeedsafetyAtivity page2 = next(page1, FeedsafetyAtivity.class);
        // Page two's siliaoanrg3 is stored as T20 and siliaoanedit as L35 below.
        answer(page2, R.id.siliaoanrg3, "否");
        photo(page2, R.id.siliaoanzilaobt3);
        set(page2, R.id.siliaoanedit, "标签规范");
        set(page2, R.id.siliaoanetqita, "无");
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
        // One record holds pictures from both pages plus the two signatures.
        assertOnlyPictures(r.get("_id"), "SLJDJC", "siliaozlimg1.jpg", "siliaoanzlimg3.jpg", "a1.jpg", "a2.jpg");
    }

    @Test
    public void vetDrugCheckTwoPagesKeepsPresetAnswerAndLateExplanation() throws Exception {
        CompanyCodeActivity cc = tile(5);
        assertEquals("兽药监督检查", text(cc, R.id.settxt));
        scanCompany(cc, "QY3002");
        cc.findViewById(R.id.shouyaobutton).performClick();
        ShouYaoJianduActivity1 page1 = next(cc, ShouYaoJianduActivity1.class);
        // Only rg4 on page one is answered; T1 below still comes back as 不涉及, the preset answer.
        answer(page1, R.id.rg4, "是");
        ((CheckBox) page1.findViewById(R.id.checkfour1)).setChecked(true);
        photo(page1, R.id.zilaobt4);
        showFullScreen(page1, R.id.zlimg4);
        locate(page1, R.id.GpsBt1, "黄岛区前湾港路");
        page1.findViewById(R.id.xiayiye).performClick();
        ShouYaoJianduActivity2 page2 = next(page1, ShouYaoJianduActivity2.class);
        answer(page2, R.id.rg21, "否");
        ((CheckBox) page2.findViewById(R.id.checktwentyone1)).setChecked(true);
        // rg38 and edit38 give T38 and L38; the explanation is typed after the answer is picked.
        answer(page2, R.id.rg38, "是");
        set(page2, R.id.edit38, "已当场整改");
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
        // An unchecked reason stores an empty L value rather than leaving the key out.
        assertEquals("", r.get("L1"));
        assertEquals("是", r.get("T4"));
        assertEquals("情形1", r.get("L4"));
        assertEquals("否", r.get("T21"));
        assertEquals(((CheckBox) page2.findViewById(R.id.checktwentyone1)).getText().toString(), r.get("L21"));
        assertEquals("是", r.get("T38"));
        assertEquals("已当场整改", r.get("L38"));
        assertOnlyPictures(r.get("_id"), "SYJDJC", "zlimg4.jpg", "zlimg21.jpg", "a1.jpg", "a2.jpg");
    }

    @Test
    public void clinicCheckKeepsPickedDateAndUploadsSignaturesBeforeClosing() throws Exception {
        CompanyCodeActivity cc = tile(7);
        assertEquals("动物诊疗机构监管", text(cc, R.id.settxt));
        scanCompany(cc, "QY5001");
        cc.findViewById(R.id.jigoubut).performClick();
        AnimalJianchaActivity form = next(cc, AnimalJianchaActivity.class);
        // Month 4 with day 20 is expected as -05-20 in edttime, one month above the argument.
        pickDate(form, R.id.buttime, 2024, 4, 20);
        assertEquals("2024-05-20", text(form, R.id.edttime));
        answer(form, R.id.Grd2, "否");
        set(form, R.id.EdResult2, "处方未存档");
        set(form, R.id.EdResult_other, "限期整改");
        set(form, R.id.EdResult_weigui, "警告");
        photo(form, R.id.butpaishe);
        showFullScreen(form, R.id.imgpaishe);
        locate(form, R.id.butGPS, "黄岛区辛安街道");
        sign(form, R.id.butperson1);
        sign(form, R.id.butperson2);
        // Read again after photo, location and signing, to show those steps do not reset the
        // picked date.
        assertEquals("2024-05-20", text(form, R.id.edttime));
        form.findViewById(R.id.UploadingZL).performClick();
        waitForUpload(form);
        Map<String, String> r = only("UplaodJDJC");
        // Pictures are checked before the fields here, but both come from the same record.
        assertOnlyPictures(r.get("_id"), "DWZL", "imgpaishe.jpg", "a1.jpg", "a2.jpg");
        assertEquals("DWZL", r.get("_type"));
        assertEquals("黄岛区安心动物医院", r.get("Qymc"));
        assertEquals("黄岛区辛安街道安心路3号", r.get("Qydz"));
        assertEquals("钱安", r.get("DWFZR"));
        assertEquals("2024-05-20", r.get("Jcsj"));
        assertEquals("黄岛区辛安街道", r.get("DZ"));
        assertEquals("5001", r.get("Glid"));
        // T1 was not answered; its preset is 是.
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
        scanCompany(cc, "QY2001");
        cc.findViewById(R.id.qiyebut).performClick();
        ComPanyjianchaActivity page1 = next(cc, ComPanyjianchaActivity.class);
        // The slaughter species field is filled before page one is touched, from the scanned
        // enterprise.
        assertEquals("猪", text(page1, R.id.ettype));
        // Month 5 becomes 06 in Jcsj below.
        pickDate(page1, R.id.buttime2, 2024, 5, 1);
        answer(page1, R.id.Grp3, "不合格");
        photo(page1, R.id.ziliaobut3);
        locate(page1, R.id.butGPS2, "黄岛区王台镇");
        // button2 reveals or enables Edittext, whose text lands in T15.
        page1.findViewById(R.id.button2).performClick();
        set(page1, R.id.Edittext, "待宰圈未消毒");
        // butback moves forward to page two despite its name.
        page1.findViewById(R.id.butback).performClick();
        ComPanyjiancha2Activity page2 = next(page1, ComPanyjiancha2Activity.class);
        answer(page2, R.id.eGroup2, "否");
        set(page2, R.id.pinzhiNo, "PZ-2024-061");
        set(page2, R.id.zhengminNo, "ZM-0099");
        set(page2, R.id.qitaEdit, "三日内整改");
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
        // T1 was not answered; its preset is 合格.
        assertEquals("合格", r.get("T1"));
        assertEquals("不合格", r.get("T3"));
        assertEquals("待宰圈未消毒", r.get("T15"));
        assertEquals("否", r.get("T17"));
        assertEquals("PZ-2024-061", r.get("PZBG"));
        assertEquals("ZM-0099", r.get("JYZM"));
        assertEquals("三日内整改", r.get("ZGYQ"));
        // Page two's photo is stored with a tz2_ prefix, keeping it apart from page one's names.
        assertOnlyPictures(r.get("_id"), "TZQYXC", "ziliaoimg3.jpg", "tz2_ziliaoimg15.jpg", "a1.jpg", "a2.jpg");
    }

    @Test
    public void farmCheckOfHouseholdFoundByNumber() throws Exception {
        CompanyCodeActivity cc = tile(6);
        assertEquals("养殖现场监督检查", text(cc, R.id.settxt));
        assertEquals("养殖场名称:", text(cc, R.id.companyName));
        set(cc, R.id.scatteringid, "syh0001");
        cc.findViewById(R.id.scatteringbut).performClick();
        waitForText(cc, R.id.etcompanyName);
        assertEquals("黄岛区张家楼镇李家村", text(cc, R.id.etcompanyAndress));
        assertEquals("13900000011", text(cc, R.id.etunitePhone));
        cc.findViewById(R.id.yangzhibut).performClick();
        Farmjiancha1Activity page1 = next(cc, Farmjiancha1Activity.class);
        assertEquals("散养户", text(page1, R.id.edLeuxing));
        // Month 5 gives 06 in edtime2, checked once location is set.
        pickDate(page1, R.id.butime2, 2024, 5, 10);
        answer(page1, R.id.group1, "否");
        set(page1, R.id.edit1, "圈舍未消毒");
        photo(page1, R.id.ziliaobut1);
        locate(page1, R.id.butGPS2, "黄岛区张家楼镇李家村东");
        assertEquals("2024-06-10", text(page1, R.id.edtime2));
        page1.findViewById(R.id.butnext).performClick();
        Farmjiancha2Activity page2 = next(page1, Farmjiancha2Activity.class);
        ((Spinner) page2.findViewById(R.id.spin1)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) page2.findViewById(R.id.spin2)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        set(page2, R.id.ed1, "JY-370211-0001");
        set(page2, R.id.shuliang1, "12");
        // The second page has its own date, with the same one-month shift, checked in edttime3
        // after signing.
        pickDate(page2, R.id.buttime3, 2024, 5, 11);
        photo(page2, R.id.ziliaobut46);
        set(page2, R.id.edQT, "一周内完成消毒");
        set(page2, R.id.edWFWG, "无");
        sign(page2, R.id.butperson5);
        sign(page2, R.id.butperson6);
        assertEquals("2024-06-11", text(page2, R.id.edttime3));
        page2.findViewById(R.id.setup).performClick();
        waitForUpload(page2);
        Map<String, String> r = only("UplaodJDJC");
        assertEquals("GMYZCC", r.get("_type"));
        assertEquals("1", r.get("_user"));
        assertEquals("SYH0001", r.get("Scartteringid"));
        // EnterpriseID comes from the number lookup, not from a scan.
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
        assertOnlyPictures(r.get("_id"), "GMYZC", "ziliaoimg1.jpg", "ziliaoimg46.jpg", "a1.jpg", "a2.jpg");
    }

    // ---- the enterprise lookups and the form buttons' rule ----

    @Test
    public void formButtonRefusesIncompleteFields() throws Exception {
        CompanyCodeActivity cc = tile(1);
        set(cc, R.id.etcompanyName, "某兽药店");
        cc.findViewById(R.id.btdoucha).performClick();
        assertEquals("以上数据不完整，请填写数据", ShadowToast.getTextOfLatestToast());
        // A null next intent proves no form was launched.
        assertEquals(null, shadowOf(cc).getNextStartedActivity());
    }

    @Test
    public void householdLookupsAnswerUnknownNumberAndPhone() throws Exception {
        CompanyCodeActivity cc = tile(6);
        set(cc, R.id.scatteringid, "SYH9999");
        cc.findViewById(R.id.scatteringbut).performClick();
        waitForToast("散养户编号不存在！");
        set(cc, R.id.numberStrId, "13000000000");
        cc.findViewById(R.id.numberStrQurey).performClick();
        waitForToast("手机号不存在！");
        assertEquals("", text(cc, R.id.etcompanyName));
        set(cc, R.id.numberStrId, "13900000012");
        cc.findViewById(R.id.numberStrQurey).performClick();
        waitForText(cc, R.id.etcompanyName);
        assertEquals("韩秀英", text(cc, R.id.etcompanyName));
        assertEquals("胶州市铺集镇韩家庄", text(cc, R.id.etcompanyAndress));
        assertEquals("韩秀英", text(cc, R.id.etuniteMan));
    }

    @Test
    public void formWithOneSignatureRefusesToUpload() throws Exception {
        CompanyCodeActivity cc = tile(7);
        set(cc, R.id.etcompanyName, "城阳区宠爱动物诊所");
        set(cc, R.id.etcompanyAndress, "城阳区正阳路1号");
        set(cc, R.id.etuniteMan, "孔宠");
        set(cc, R.id.etunitePhone, "13800000099");
        cc.findViewById(R.id.jigoubut).performClick();
        AnimalJianchaActivity form = next(cc, AnimalJianchaActivity.class);
        // The typed name reaches the form's names field.
        assertEquals("城阳区宠爱动物诊所", text(form, R.id.names));
        sign(form, R.id.butperson1);
        form.findViewById(R.id.UploadingZL).performClick();
        waitForToast("缺少电子签字！");
        // The refused upload stored nothing and left the form open.
        assertTrue(server.records("UplaodJDJC").isEmpty());
        assertFalse(form.isFinishing());
    }

    @Test
    public void formsWithARefusedSignatureSaySoAndStayOpen() throws Exception {
        // Six forms are tried, each with both signatures before the refused upload.
        refused(form(0, "QY1001", R.id.btSafe, SafeProductActivity.class), R.id.qzbt, R.id.qyqzbt, R.id.shangchuan);
        refused(form(1, "QY3001", R.id.btdoucha, JianduActivity.class), R.id.qzbt1, R.id.qyqzbt1, R.id.shangchuan1);
        FeedsafetyAtivity2 feed = form(4, "QY4001", R.id.feedbutton, FeedsafetyAtivity2.class);
        // Two-page forms go straight to page two, whose upload button is the one refused.
        feed.findViewById(R.id.nextstep).performClick();
        refused(next(feed, FeedsafetyAtivity.class), R.id.siliaoanqzbt1, R.id.siliaoanqyqzbt1, R.id.siliaoshangchuan1);
        ShouYaoJianduActivity1 drug = form(5, "QY3002", R.id.shouyaobutton, ShouYaoJianduActivity1.class);
        drug.findViewById(R.id.xiayiye).performClick();
        refused(next(drug, ShouYaoJianduActivity2.class), R.id.qzbt1, R.id.qyqzbt1, R.id.shangchuan1);
        refused(form(7, "QY5001", R.id.jigoubut, AnimalJianchaActivity.class), R.id.butperson1, R.id.butperson2,
                R.id.UploadingZL);
        ComPanyjianchaActivity abattoir = form(8, "QY2001", R.id.qiyebut, ComPanyjianchaActivity.class);
        abattoir.findViewById(R.id.butback).performClick();
        refused(next(abattoir, ComPanyjiancha2Activity.class), R.id.butperson3, R.id.butperson4, R.id.tuzaiPut);
    }

    // ---- helpers ----

    /** Logs in as admin (every tile) and opens the tile at this grid position. */
    private CompanyCodeActivity tile(int position) throws Exception {
        // Every tile is opened after a fresh admin login.
        login("admin", "123456");
        return openTile(position, CompanyCodeActivity.class);
    }

    /** The form that the tile opens for the scanned enterprise. */
    private <T extends Activity> T form(int tile, String code, int button, Class<T> screen) throws Exception {
        // Scans before clicking, so the form opens with a filled enterprise.
        CompanyCodeActivity cc = tile(tile);
        scanCompany(cc, code);
        cc.findViewById(button).performClick();
        return next(cc, screen);
    }

    /** Both signatures, the first lost before the upload. */
    private static void refused(Activity form, int sign1, int sign2, int upload) throws Exception {
        sign(form, sign1);
        sign(form, sign2);
        // The first signature's file path and the common failure text are passed with the upload
        // button.
        uploadRefused(form, "QingDaoOne/image/a1.jpg", upload, "上传失败，请重新上传！");
    }

    /** Scans the enterprise's QR code through the scanner screen and waits for the fields to fill. */
    private static void scanCompany(CompanyCodeActivity cc, String code) throws Exception {
        scan(cc, R.id.btCode, code);
        // Waits for the name field, as the lookup answer arrives later than the scan returns.
        waitForText(cc, R.id.etcompanyName);
    }

    /** Clicks the photo and checks that the full-screen viewer opens with it. */
    private static void showFullScreen(Activity a, int image) {
        a.findViewById(image).performClick();
        ImgShow show = next(a, ImgShow.class);
        // The viewer is started with the picture's path in the pt extra, which must name an
        // existing file.
        assertTrue(new File(show.getIntent().getStringExtra("pt")).isFile());
        // A missing drawable would mean the viewer failed to load the file.
        assertNotNull(((ImageView) show.findViewById(R.id.imgda)).getDrawable());
    }

    /** Runs the position screen itself: a GPS fix that the geocoder turns into the address text. */
    private static void locateWithDevice(Activity a, int button, String address) throws Exception {
        a.findViewById(button).performClick();
        // The intent the form started is captured so DingweiActivity can be built with it, and its
        // result later handed back by back.
        Intent i = shadowOf(a).getNextStartedActivity();
        // Permission and an enabled GPS provider must be in place before the screen is set up, or
        // it would get no location updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DingweiActivity dw = Robolectric.buildActivity(DingweiActivity.class, i).setup().get();
        Address found = new Address(Locale.CHINA);
        found.setAddressLine(0, address);
        // The geocoder's shadow returns this one address for whatever fix arrives.
        shadowOf(dw.geocoder).setFromLocation(Collections.singletonList(found));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.96);
        fix.setLongitude(120.19);
        // The simulated fix drives the screen to geocode and finish.
        shadowOf(lm).simulateLocation(fix);
        waitForFinish(dw);
        // Returns the screen's result to the form, which fills its address field.
        back(a, dw);
    }

    /** Clicks the radio button with this text in the group. */
    private static void answer(Activity a, int group, String label) {
        RadioGroup g = (RadioGroup) a.findViewById(group);
        // Every child is cast to RadioButton, so a group holding any other view would fail here.
        for (int i = 0; i < g.getChildCount(); i++) {
            RadioButton rb = (RadioButton) g.getChildAt(i);
            if (label.equals(rb.getText().toString())) {
                rb.performClick();
                return;
            }
        }
        // Fails the test when no button carries the label.
        throw new AssertionError("no " + label + " in group");
    }

    /** Waits until the form closes after its upload (the stand-in then holds what it sent) and checks its message. */
    private static void waitForUpload(Activity form) throws Exception {
        // The form closes only after the server has answered.
        waitForFinish(form);
        // Checks that the message was shown at any point, not only last.
        assertTrue(ShadowToast.showedToast("数据上传成功"));
    }
}
