/*
 * Runs a seventeen-item inspection form. onCreate fills the header from intent extras and the
 * "date" preferences, wires the photo, location, back and next buttons, and attaches one shared
 * listener to all seventeen radio groups. Each radio choice is stored as a T value on the
 * SiLiaoJianDu held in siliao and shows or hides that group's checkbox panel; for items 7 to 17 it
 * also rebuilds the matching Clist list. Photos are written to external-storage files named by
 * each ImageView's tag and tracked in plist. Pressing next runs Baodate4 to copy every field into
 * siliao, then passes siliao and plist to FeedsafetyAtivity.
 */
package com.example.app.activityOne;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.app.entity.SiLiaoJianDu;
import com.example.qingdaoone.R;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * All form state lives in siliao, plist and the Clist lists, while views are looked up by id on
 * each use, so every id referenced here must exist in the feedsafety layout or the casts and calls
 * on the result fail with a null pointer.
 */
public class FeedsafetyAtivity2 extends BaseActivity implements View.OnClickListener {


    private ImageView siliaoback;
    private TextView siliaoName, siliaoAdderss, siliaoMan, siliaophone, siliaojiancha, jianzhengjian1, jianchabumen, siliaojianchatime;
    private LinearLayout Linshow;
    /**
     * Comma-terminated list read from the "date" preferences under "fmid". It defaults to "", so
     * both contains checks in onCreate are false when the key is absent and Linshow stays visible.
     */
    private String fmid = "";
    private EditText etGps1;
    private Button siliaozilaobt1, GpsBt1, nextstep;
    /**
     * Taken from the "fid" and "Glid" intent extras and copied into siliao by Baodate4 as FSmemo1
     * and Glid. They are null when the extras are absent.
     */
    String fid, Glid;
    private String ad1 = "";
    /**
     * Record being built: its T fields are written as radio choices change, but the header fields
     * and the L fields are only filled when Baodate4 runs.
     */
    SiLiaoJianDu siliao;
    /**
     * 记录上传图片的名称和路径
     */
    Map<Integer, String> plist;

    /**
     * Order matters here: requestWindowFeature must run before setContentView, and setContentView
     * must run before any findViewById in init, getintentData and getShiFou.
     */
    @SuppressLint("UseSparseArrays")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.feedsafety);
        SharedPreferences pref = getSharedPreferences("date", Context.MODE_PRIVATE);
        fmid = pref.getString("fmid", "");
        // A HashMap is used instead of the SparseArray the lint suggests because onClick casts
        // plist to Serializable to put it in the Bundle.
        plist = new HashMap<Integer, String>();
        siliao = new SiLiaoJianDu();
        init();
        getintentData();
        getShiFou();
        Linshow = (LinearLayout) findViewById(R.id.Linshow);

        // Example: "3,19," hides Linshow, while "18,19," or "3," leaves it shown.
        if (fmid.contains("19,") && !fmid.contains("18,")) {


            Linshow.setVisibility(View.GONE);

        }

    }


    /**
     * Each numbered photo button reaches onClick, which maps button N to the ImageView
     * siliaozlimgN.
     */
    private void init() {
        ((Button) findViewById(R.id.siliaozilaobt1)).setOnClickListener(this);
        ((Button) findViewById(R.id.siliaozilaobt2)).setOnClickListener(this);
        ((Button) findViewById(R.id.siliaozilaobt3)).setOnClickListener(this);
        ((Button) findViewById(R.id.siliaozilaobt4)).setOnClickListener(this);
        ((Button) findViewById(R.id.siliaozilaobt5)).setOnClickListener(this);
        ((Button) findViewById(R.id.siliaozilaobt6)).setOnClickListener(this);
        ((Button) findViewById(R.id.siliaozilaobt7)).setOnClickListener(this);
        ((Button) findViewById(R.id.siliaozilaobt8)).setOnClickListener(this);
        ((Button) findViewById(R.id.siliaozilaobt9)).setOnClickListener(this);
        ((Button) findViewById(R.id.siliaozilaobt10)).setOnClickListener(this);
        ((Button) findViewById(R.id.siliaozilaobt11)).setOnClickListener(this);
        ((Button) findViewById(R.id.siliaozilaobt12)).setOnClickListener(this);
        ((Button) findViewById(R.id.siliaozilaobt13)).setOnClickListener(this);
        ((Button) findViewById(R.id.siliaozilaobt14)).setOnClickListener(this);
        ((Button) findViewById(R.id.siliaozilaobt15)).setOnClickListener(this);
        ((Button) findViewById(R.id.siliaozilaobt16)).setOnClickListener(this);
        ((Button) findViewById(R.id.siliaozilaobt17)).setOnClickListener(this);

        siliaoback = (ImageView) findViewById(R.id.siliaoback);
        nextstep = (Button) findViewById(R.id.nextstep);
        GpsBt1 = (Button) findViewById(R.id.GpsBt1);

        etGps1 = (EditText) findViewById(R.id.etGps1);
        siliaoback.setOnClickListener(this);
        nextstep.setOnClickListener(this);
        GpsBt1.setOnClickListener(this);
    }


    /**
     * Missing extras give null, and setText shows null as empty text. The address comes from the
     * extra keyed "andress", so callers must use that key as spelled.
     */
    private void getintentData() {
        Intent intent = getIntent();
        String qiyeName = intent.getStringExtra("name");
        String Man = intent.getStringExtra("man");
        String Phone = intent.getStringExtra("phone");
        String address = intent.getStringExtra("andress");
        fid = intent.getStringExtra("fid");
        Glid = intent.getStringExtra("Glid");

        siliaoName = (TextView) findViewById(R.id.siliaoName);
        siliaoAdderss = (TextView) findViewById(R.id.siliaoAdderss);
        siliaoMan = (TextView) findViewById(R.id.siliaoMan);
        siliaophone = (TextView) findViewById(R.id.siliaophone);
        siliaojiancha = (TextView) findViewById(R.id.siliaojiancha);
        jianzhengjian1 = (TextView) findViewById(R.id.jianzhengjian1);
        jianchabumen = (TextView) findViewById(R.id.jianchabumen);
        // The pattern ends in a space, but Baodate4 reads this field through getTextValue, whose
        // trim drops it before it is stored as Jcsj.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str1 = formatter.format(curDate);
        siliaojianchatime = (TextView) findViewById(R.id.siliaojianchatime);
        siliaojianchatime.setText(str1);
        siliaoName.setText(qiyeName);
        siliaoAdderss.setText(address);
        siliaoMan.setText(Man);
        siliaophone.setText(Phone);
        // Inspector name, number and department come from the same "date" preferences that
        // onCreate reads, each defaulting to "".
        SharedPreferences pref = getSharedPreferences("date", Context.MODE_PRIVATE);
        String UserName = pref.getString("FuName", "");
        String UserFuse = pref.getString("FuseEName", "");
        String UserNumber = pref.getString("funumber", "");

        siliaojiancha.setText(UserName);
        jianzhengjian1.setText(UserNumber);
        jianchabumen.setText(UserFuse);

    }


    /**
     * setRg links radio group N to panel siliaolN. ShouYaoReselt then seeds T1 to T17 from buttons
     * already checked in the layout, because those checks were made before the listener was
     * attached and so never reach dateRadioButton.
     */
    private void getShiFou() {


        setRg(R.id.siliaorg1, R.id.siliaol1);
        setRg(R.id.siliaorg2, R.id.siliaol2);
        setRg(R.id.siliaorg3, R.id.siliaol3);
        setRg(R.id.siliaorg4, R.id.siliaol4);
        setRg(R.id.siliaorg5, R.id.siliaol5);
        setRg(R.id.siliaorg6, R.id.siliaol6);
        setRg(R.id.siliaorg7, R.id.siliaol7);
        setRg(R.id.siliaorg8, R.id.siliaol8);
        setRg(R.id.siliaorg9, R.id.siliaol9);

        setRg(R.id.siliaorg10, R.id.siliaol10);
        setRg(R.id.siliaorg11, R.id.siliaol11);
        setRg(R.id.siliaorg12, R.id.siliaol12);
        setRg(R.id.siliaorg13, R.id.siliaol13);
        setRg(R.id.siliaorg14, R.id.siliaol14);
        setRg(R.id.siliaorg15, R.id.siliaol15);
        setRg(R.id.siliaorg16, R.id.siliaol16);
        setRg(R.id.siliaorg17, R.id.siliaol17);

        ShouYaoReselt(R.id.siliaortbu1, 1);
        ShouYaoReselt(R.id.siliaortbu2, 2);
        ShouYaoReselt(R.id.siliaortbu3, 3);
        ShouYaoReselt(R.id.siliaortbu4, 4);
        ShouYaoReselt(R.id.siliaortbu5, 5);
        ShouYaoReselt(R.id.siliaortbu6, 6);
        ShouYaoReselt(R.id.siliaortbu7, 7);
        ShouYaoReselt(R.id.siliaortbu8, 8);
        ShouYaoReselt(R.id.siliaortbu9, 9);
        ShouYaoReselt(R.id.siliaortbu10, 10);
        ShouYaoReselt(R.id.siliaortbu11, 11);
        ShouYaoReselt(R.id.siliaortbu12, 12);
        ShouYaoReselt(R.id.siliaortbu13, 13);
        ShouYaoReselt(R.id.siliaortbu14, 14);
        ShouYaoReselt(R.id.siliaortbu15, 15);
        ShouYaoReselt(R.id.siliaortbu16, 16);
        ShouYaoReselt(R.id.siliaortbu17, 17);


    }

    /**
     * Boxes whose checked state Baodate4 reads for items 7 to 17. The matching Nocheckd method
     * adds them when the group's answer is neither "不涉及" nor "是", and empties the list when it is.
     */
    ArrayList<CheckBox> Clist7 = new ArrayList<CheckBox>();
    ArrayList<CheckBox> Clist8 = new ArrayList<CheckBox>();
    ArrayList<CheckBox> Clist9 = new ArrayList<CheckBox>();
    ArrayList<CheckBox> Clist10 = new ArrayList<CheckBox>();
    ArrayList<CheckBox> Clist11 = new ArrayList<CheckBox>();
    ArrayList<CheckBox> Clist12 = new ArrayList<CheckBox>();
    ArrayList<CheckBox> Clist13 = new ArrayList<CheckBox>();
    ArrayList<CheckBox> Clist14 = new ArrayList<CheckBox>();
    ArrayList<CheckBox> Clist15 = new ArrayList<CheckBox>();
    ArrayList<CheckBox> Clist16 = new ArrayList<CheckBox>();
    ArrayList<CheckBox> Clist17 = new ArrayList<CheckBox>();

    /**
     * Joins the text of each checked box with a trailing comma, trims the last comma and stores
     * the result in the L field chosen by cont. Example: boxes "A" checked, "B" unchecked, "C"
     * checked give "A,C," and then "A,C". An empty list, or one with no checked box, stores "".
     */
    public void publi(ArrayList<CheckBox> list, String cont) {
        String fangshi = "";
        for (CheckBox cb : list) {
            if (cb.isChecked()) {
                fangshi += cb.getText() + ",";
            }
        }
        String QDWYunZai = fangshi;
        // cont must be one of "7" to "17". Any other value builds the string but stores nothing.
        if (cont.equals("7")) {
            siliao.setL7(endsent(QDWYunZai));
        }
        if (cont.equals("8")) {
            siliao.setL8(endsent(QDWYunZai));
        }
        if (cont.equals("9")) {
            siliao.setL9(endsent(QDWYunZai));
        }
        if (cont.equals("10")) {
            siliao.setL10(endsent(QDWYunZai));
        }
        if (cont.equals("11")) {
            siliao.setL11(endsent(QDWYunZai));
        }
        if (cont.equals("12")) {
            siliao.setL12(endsent(QDWYunZai));
        }
        if (cont.equals("13")) {
            siliao.setL13(endsent(QDWYunZai));
        }
        if (cont.equals("14")) {
            siliao.setL14(endsent(QDWYunZai));
        }
        if (cont.equals("15")) {
            siliao.setL15(endsent(QDWYunZai));
        }
        if (cont.equals("16")) {
            siliao.setL16(endsent(QDWYunZai));
        }
        if (cont.equals("17")) {
            siliao.setL17(endsent(QDWYunZai));
        }
    }


    /**
     * Removes one trailing comma only: "A,B," becomes "A,B", "A,," becomes "A,", and "" stays "".
     */
    private String endsent(String dd) {
        if (dd.endsWith(",")) {
            dd = dd.substring(0, dd.length() - 1);
        }
        return dd;
    }

    /**
     * aa1 to aa6 are the ss exclusion lists for Checkd1 and Checkd2. Splitting "" yields a single
     * empty piece, so only a box with empty text would be excluded. aa7 to aa17 are the selectors
     * publi matches against.
     */
    String aa1 = "";
    String aa2 = "";
    String aa3 = "";
    String aa4 = "";
    String aa5 = "";
    String aa6 = "";
    String aa7 = "7";
    String aa8 = "8";
    String aa9 = "9";
    String aa10 = "10";
    String aa11 = "11";
    String aa12 = "12";
    String aa13 = "13";
    String aa14 = "14";
    String aa15 = "15";
    String aa16 = "16";
    String aa17 = "17";

    /**
     * Adds box i to Clist7 when value is neither "不涉及" nor "是", and clears the list when it is
     * either. dateRadioButton calls it once per box of item 7 each time that group's answer
     * changes.
     */
    public void Nocheckd7(int i, String value) {
        CheckBox box = (CheckBox) findViewById(i);
        Boolean result = GetNoSheAndYes(value);
        if (result) {
            // With the list empty, publi finds no boxes and stores "" for item 7.
            Clist7.clear();

        } else {
            Clist7.add(box);
        }
    }

    /**
     * Same rule as Nocheckd7, applied to Clist8. Nocheckd9 through Nocheckd17 follow it for their
     * own lists.
     */
    public void Nocheckd8(int i, String value) {
        CheckBox box = (CheckBox) findViewById(i);
        Boolean result = GetNoSheAndYes(value);
        if (result) {
            Clist8.clear();

        } else {
            Clist8.add(box);
        }
    }

    public void Nocheckd9(int i, String value) {
        CheckBox box = (CheckBox) findViewById(i);
        Boolean result = GetNoSheAndYes(value);
        if (result) {
            Clist9.clear();

        } else {
            Clist9.add(box);
        }
    }

    public void Nocheckd10(int i, String value) {
        CheckBox box = (CheckBox) findViewById(i);
        Boolean result = GetNoSheAndYes(value);
        if (result) {
            Clist10.clear();

        } else {
            Clist10.add(box);
        }
    }

    public void Nocheckd11(int i, String value) {
        CheckBox box = (CheckBox) findViewById(i);
        Boolean result = GetNoSheAndYes(value);
        if (result) {
            Clist11.clear();

        } else {
            Clist11.add(box);
        }
    }

    public void Nocheckd12(int i, String value) {
        CheckBox box = (CheckBox) findViewById(i);
        Boolean result = GetNoSheAndYes(value);
        if (result) {
            Clist12.clear();

        } else {
            Clist12.add(box);
        }
    }

    public void Nocheckd13(int i, String value) {
        CheckBox box = (CheckBox) findViewById(i);
        Boolean result = GetNoSheAndYes(value);
        if (result) {
            Clist13.clear();

        } else {
            Clist13.add(box);
        }
    }

    public void Nocheckd14(int i, String value) {
        CheckBox box = (CheckBox) findViewById(i);
        Boolean result = GetNoSheAndYes(value);
        if (result) {
            Clist14.clear();

        } else {
            Clist14.add(box);
        }
    }

    public void Nocheckd15(int i, String value) {
        CheckBox box = (CheckBox) findViewById(i);
        Boolean result = GetNoSheAndYes(value);
        if (result) {
            Clist15.clear();

        } else {
            Clist15.add(box);
        }
    }

    public void Nocheckd16(int i, String value) {
        CheckBox box = (CheckBox) findViewById(i);
        Boolean result = GetNoSheAndYes(value);
        if (result) {
            Clist16.clear();

        } else {
            Clist16.add(box);
        }
    }

    public void Nocheckd17(int i, String value) {
        CheckBox box = (CheckBox) findViewById(i);
        Boolean result = GetNoSheAndYes(value);
        if (result) {
            Clist17.clear();

        } else {
            Clist17.add(box);
        }
    }


    /**
     * Returns the box text plus a comma when value is neither "不涉及" nor "是" and the box is
     * checked. It returns "" when the answer rules the box out, when the box is unchecked, or when
     * the text matches a piece of ss.
     */
    public String Checkd1(int i, String ss, String value) {
        CheckBox box = (CheckBox) findViewById(i);
        String s = "";
        Boolean result = GetNoSheAndYes(value);
        if (!result) {
            if (box.isChecked()) {
                // ss is a comma-separated list of texts to exclude. A match returns "" at once
                // instead of the text.
                String[] ss1 = ss.split(",");
                for (int k = 0; k < ss1.length; k++) {
                    if (ss1[k].equals(box.getText())) {
                        return "";
                    }
                }
                s = box.getText() + ",";
            } else {
                s = "";
            }

        }
        return s;
    }

    /**
     * Mirror of Checkd1 for items whose details apply on "是": it returns "" when value is "不涉及" or
     * "否". This matches rgclick, which shows the panels of items 5 and 6 on "是" and hides them on
     * "否".
     */
    public String Checkd2(int i, String ss, String value) {
        CheckBox box = (CheckBox) findViewById(i);
        String s = "";
        Boolean result = GetNoSheAndFou(value);
        if (!result) {
            if (box.isChecked()) {
                String[] ss1 = ss.split(",");
                for (int k = 0; k < ss1.length; k++) {
                    if (ss1[k].equals(box.getText())) {
                        return "";
                    }
                }
                s = box.getText() + ",";
            } else {
                s = "";
            }
        }
        return s;
    }

    /**
     * True for "不涉及" or "是", meaning the item's checkboxes do not count. The comparison is exact,
     * so callers pass trimmed text.
     */
    public Boolean GetNoSheAndYes(String result) {
        Boolean lean = false;
        if (result.equals("不涉及") || result.equals("是")) {
            lean = true;
        }
        return lean;
    }

    /**
     * True for "不涉及" or "否". This is the inverse selection used by Checkd2 for items 5 and 6.
     */
    public Boolean GetNoSheAndFou(String result) {
        Boolean lean = false;
        if (result.equals("不涉及") || result.equals("否")) {
            lean = true;
        }
        return lean;
    }

    @Override
    public void onClick(View v) {

        // Photo buttons pass their ImageView's id, which pictureClickOne then uses as the request
        // code. Because of this, onActivityResult can send each result back to the view that asked
        // for it.
        switch (v.getId()) {
            case R.id.GpsBt1:
                Intent intent1 = new Intent(this, DingweiActivity.class);
                // Request code 101 is the one onActivityResult treats as a location result.
                startActivityForResult(intent1, 101);
                break;
            case R.id.siliaoback:
                finish();
                break;
            case R.id.siliaozilaobt1:
                pictureClickOne(R.id.siliaozlimg1);
                break;
            case R.id.siliaozilaobt2:

                pictureClickOne(R.id.siliaozlimg2);
                break;
            case R.id.siliaozilaobt3:

                pictureClickOne(R.id.siliaozlimg3);
                break;


            case R.id.siliaozilaobt4:

                pictureClickOne(R.id.siliaozlimg4);
                break;


            case R.id.siliaozilaobt5:

                pictureClickOne(R.id.siliaozlimg5);
                break;


            case R.id.siliaozilaobt6:

                pictureClickOne(R.id.siliaozlimg6);
                break;


            case R.id.siliaozilaobt7:

                pictureClickOne(R.id.siliaozlimg7);
                break;


            case R.id.siliaozilaobt8:

                pictureClickOne(R.id.siliaozlimg8);
                break;


            case R.id.siliaozilaobt9:

                pictureClickOne(R.id.siliaozlimg9);
                break;


            case R.id.siliaozilaobt10:

                pictureClickOne(R.id.siliaozlimg10);
                break;


            case R.id.siliaozilaobt11:

                pictureClickOne(R.id.siliaozlimg11);
                break;


            case R.id.siliaozilaobt12:

                pictureClickOne(R.id.siliaozlimg12);
                break;


            case R.id.siliaozilaobt13:

                pictureClickOne(R.id.siliaozlimg13);
                break;


            case R.id.siliaozilaobt14:

                pictureClickOne(R.id.siliaozlimg14);
                break;


            case R.id.siliaozilaobt15:

                pictureClickOne(R.id.siliaozlimg15);
                break;


            case R.id.siliaozilaobt16:

                pictureClickOne(R.id.siliaozlimg16);
                break;


            case R.id.siliaozilaobt17:

                pictureClickOne(R.id.siliaozlimg17);
                break;


            case R.id.nextstep:
                // Baodate4 runs first so that siliao holds the current header, address and L
                // values before it is serialized into the Bundle.
                Baodate4();
                Intent newIntent = new Intent();
                newIntent.setClass(this, FeedsafetyAtivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("date4", siliao);
                // The cast works because plist is a HashMap, which is Serializable.
                bundle.putSerializable("picture4", (Serializable) plist);
                newIntent.putExtras(bundle);
                startActivity(newIntent);
                break;

        }


    }


    /**
     * Trimmed text of an EditText. It is used for the address field filled by the location result.
     */
    private String getEditValue(int id) {
        EditText edt = (EditText) findViewById(id);
        String rv = edt.getText().toString().trim();
        return rv;
    }

    private String getTextValue(int id) {
        TextView edt = (TextView) findViewById(id);
        String rv = edt.getText().toString().trim();
        return rv;
    }


    /**
     * Copies the header views and the address into siliao, then derives L1 to L17 from the
     * checkboxes. The L fields are written only when T1 to T6 are all set, so an unanswered item
     * among the first six leaves every L field as it was.
     */
    private void Baodate4() {
        siliao.setQymc(getTextValue(R.id.siliaoName));
        siliao.setQydz(getTextValue(R.id.siliaoAdderss));
        siliao.setFRDB(getTextValue(R.id.siliaoMan));
        siliao.setFRDBDH(getTextValue(R.id.siliaophone));
        siliao.setJCRY(getTextValue(R.id.siliaojiancha));
        siliao.setZJHM(getTextValue(R.id.jianzhengjian1));
        siliao.setJCBM(getTextValue(R.id.jianchabumen));
        siliao.setJcsj(getTextValue(R.id.siliaojianchatime));
        // etGps1 is filled from the "dz" extra returned for request 101, or typed by hand.
        siliao.setDZ(getEditValue(R.id.etGps1));


        siliao.setFSmemo1(fid);
        siliao.setGlid(Glid);
        if (siliao.getT1() != null && siliao.getT2() != null && siliao.getT3() != null && siliao.getT3() != null && siliao.getT4() != null && siliao.getT5() != null && siliao.getT6() != null) {

            // Example: if T1 is "否" and check1 is checked with text "X", Checkd1 returns "X," and
            // endsent stores "X". If T1 is "是", it stores "".
            siliao.setL1(endsent(Checkd1(R.id.check1, aa1, siliao.getT1().toString().trim())));
            siliao.setL2(endsent(Checkd1(R.id.check2, aa2, siliao.getT2().toString().trim())));
            siliao.setL3(endsent(Checkd1(R.id.check3, aa3, siliao.getT3().toString().trim())));
            siliao.setL4(endsent(Checkd1(R.id.check4, aa4, siliao.getT4().toString().trim())));
            // Items 5 and 6 use Checkd2 because their details count on "是" rather than on "否".
            siliao.setL5(endsent(Checkd2(R.id.check5, aa5, siliao.getT5().toString().trim())));
            siliao.setL6(endsent(Checkd2(R.id.check6, aa6, siliao.getT6().toString().trim())));
            // These read the Clist lists built by dateRadioButton, so only boxes of groups last
            // answered with something other than "不涉及" or "是" contribute.
            publi(Clist7, aa7);
            publi(Clist8, aa8);
            publi(Clist9, aa9);
            publi(Clist10, aa10);
            publi(Clist11, aa11);
            publi(Clist12, aa12);
            publi(Clist13, aa13);
            publi(Clist14, aa14);
            publi(Clist15, aa15);
            publi(Clist16, aa16);
            publi(Clist17, aa17);

        }

    }

    /**
     * 拍照返回得接口
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode is not checked. After a cancelled capture the file was already deleted by
        // pictureClickOne, so getMyPicture decodes nothing, drops the plist entry and clears the
        // image.
        switch (requestCode) {
            case 101:
                // data is null when the location screen finishes without setting a result. Both
                // that case and a missing "dz" extra leave etGps1 unchanged.
                if (data != null) {
                    Log.i("sssss", "fffff");
                    Bundle bdl = data.getExtras();
                    if (bdl != null) {
                        String wzhi = bdl.getString("dz");
                        if (wzhi != null) {
                            etGps1.setText(wzhi);
                        }
                    }


                }
                break;
            // Each remaining case is a request code equal to an ImageView id from pictureClickOne,
            // and it loads that view's photo.
            case R.id.siliaozlimg1:

                getMyPicture(R.id.siliaozlimg1);
                break;
            case R.id.siliaozlimg2:
                getMyPicture(R.id.siliaozlimg2);
                break;
            case R.id.siliaozlimg3:

                getMyPicture(R.id.siliaozlimg3);
                break;


            case R.id.siliaozlimg4:

                getMyPicture(R.id.siliaozlimg4);
                break;


            case R.id.siliaozlimg5:

                getMyPicture(R.id.siliaozlimg5);
                break;


            case R.id.siliaozlimg6:

                getMyPicture(R.id.siliaozlimg6);
                break;


            case R.id.siliaozlimg7:

                getMyPicture(R.id.siliaozlimg7);
                break;


            case R.id.siliaozlimg8:

                getMyPicture(R.id.siliaozlimg8);
                break;


            case R.id.siliaozlimg9:

                getMyPicture(R.id.siliaozlimg9);
                break;


            case R.id.siliaozlimg10:

                getMyPicture(R.id.siliaozlimg10);
                break;


            case R.id.siliaozlimg11:

                getMyPicture(R.id.siliaozlimg11);
                break;


            case R.id.siliaozlimg12:

                getMyPicture(R.id.siliaozlimg12);
                break;


            case R.id.siliaozlimg13:

                getMyPicture(R.id.siliaozlimg13);
                break;


            case R.id.siliaozlimg14:

                getMyPicture(R.id.siliaozlimg14);
                break;


            case R.id.siliaozlimg15:

                getMyPicture(R.id.siliaozlimg15);
                break;


            case R.id.siliaozlimg16:

                getMyPicture(R.id.siliaozlimg16);
                break;


            case R.id.siliaozlimg17:

                getMyPicture(R.id.siliaozlimg17);
                break;


        }

    }


    /**
     * 查看图片的接口
     */
    public void show_click1(View v) {


        // Opens the photo saved for the clicked view. The view's tag must name the same file that
        // pictureClickOne wrote to, in the external storage root with a ".jpg" suffix.
        String path = Environment.getExternalStorageDirectory().getPath() + "/" + v.getTag().toString() + ".jpg";
        Intent intent = new Intent(this, ImgShow.class);
        intent.putExtra("pt", path);
        startActivity(intent);
    }

    /**
     * 拍照得接口
     */
    public void pictureClickOne(int id) {
        // Without the camera permission it asks for it, using the ImageView id as the request
        // code, and returns. onRequestPermissionsResult then calls this method again with that id.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, id);
            return;
        }
        ImageView img = (ImageView) findViewById(id);
        File file;
        // The file name comes from the ImageView's tag, so each view's photo replaces its previous
        // one.
        file = new File(Environment.getExternalStorageDirectory(), img.getTag().toString() + ".jpg");
        Intent intentP = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uri = FileProvider.getUriForFile(this, "com.example.qingdaoone.fileprovider", file);
            intentP.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentP.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intentP.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        // startActivityForResult returns before the camera app runs, so the deletion below removes
        // any earlier photo before a new one can be written.
        startActivityForResult(intentP, id);
        if (file.exists()) {
            file.delete();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only one permission is requested, so only the first result is checked. A denial does
        // nothing and the photo button must be pressed again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is the image view id passed by pictureClickOne.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pictureClickOne(requestCode);
        }
    }

    /**
     * 加载图片的接口
     */
    private void getMyPicture(int imgid) {
        // Records the photo path under the ImageView's id in plist, then decodes a reduced bitmap
        // for display. The entry is removed again when the file cannot be decoded.
        ImageView img = (ImageView) findViewById(imgid);
        String path = Environment.getExternalStorageDirectory().getPath() + "/" + img.getTag().toString() + ".jpg";
        if (plist.containsKey(img.getId())) {
            plist.remove(img.getId());
        }
        plist.put(img.getId(), path);
        // The first decode with inJustDecodeBounds reads only the width and height, so the sample
        // size can be chosen before any pixels are loaded.
        int w = 100, h = 100;
        BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
        factoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, factoryOptions);
        int iw = factoryOptions.outWidth;
        int ih = factoryOptions.outHeight;
        // Integer division. For 3000 by 4000 the factor is min(30, 40) = 30, and the decoder
        // rounds it down to 16, giving about 187 by 250. Below 100 pixels in either side, or for a
        // missing file (size -1), the factor is 0, which the decoder treats as 1.
        int scaleFactor = Math.min(iw / w, ih / h);
        factoryOptions.inJustDecodeBounds = false;
        factoryOptions.inSampleSize = scaleFactor;
        factoryOptions.inPurgeable = true;
        // RGB_565 uses 2 bytes per pixel instead of 4, halving the memory used for the preview.
        factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        factoryOptions.inPurgeable = true;
        factoryOptions.inInputShareable = true;
        Bitmap dsf = BitmapFactory.decodeFile(path, factoryOptions);
        // A null bitmap means no readable photo, so the path is dropped so that it is not passed
        // on. setImageBitmap(null) then clears the view.
        if (dsf == null) {
            plist.remove(img.getId());
        }
        img.setImageBitmap(dsf);
    }

    /**
     * rgclick runs first and unchecks the panel's boxes, then dateRadioButton stores the answer
     * and rebuilds the Clist list from the now-unchecked boxes.
     */
    RadioGroup.OnCheckedChangeListener ccl = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            rgclick(group, checkedId);
            dateRadioButton(group, checkedId);
        }
    };

    /**
     * The group's tag holds its panel id from setRg, and the checked button's tag holds an
     * integer. Every child of the panel must be a CheckBox. Buttons tagged 5 or 6 show the panel
     * on "是" and hide it on "否"; all other tags do the reverse.
     */
    public void rgclick(RadioGroup group, int checkedId) {
        RadioButton rb = (RadioButton) findViewById(checkedId);
        // The button tag must parse as an integer, or Integer.valueOf throws
        // NumberFormatException.
        int tag = Integer.valueOf(rb.getTag().toString()).intValue();
        // On "否" and "是" the boxes are always unchecked, so a changed answer never carries old
        // ticks into Baodate4.
        if (rb.getText().toString().equals("否")) {
            if (tag == 5) {
                LinearLayout si5 = (LinearLayout) findViewById(Integer.valueOf(group.getTag().toString()));
                si5.setVisibility(View.GONE);
                for (int i = 0; i < si5.getChildCount(); i++) {
                    CheckBox ck = (CheckBox) si5.getChildAt(i);
                    ck.setChecked(false);
                }

            } else if (tag == 6) {
                LinearLayout si6 = (LinearLayout) findViewById(Integer.valueOf(group.getTag().toString()));
                si6.setVisibility(View.GONE);
                for (int i = 0; i < si6.getChildCount(); i++) {
                    CheckBox ck = (CheckBox) si6.getChildAt(i);
                    ck.setChecked(false);
                }

            } else {
                LinearLayout rg = (LinearLayout) findViewById(Integer.valueOf(group.getTag().toString()));
                rg.setVisibility(View.VISIBLE);
                for (int i = 0; i < rg.getChildCount(); i++) {
                    CheckBox ck = (CheckBox) rg.getChildAt(i);
                    ck.setChecked(false);
                }
            }

        } else if (rb.getText().toString().equals("是")) {
            if (tag == 5) {
                LinearLayout si5 = (LinearLayout) findViewById(Integer.valueOf(group.getTag().toString()));
                si5.setVisibility(View.VISIBLE);
                for (int i = 0; i < si5.getChildCount(); i++) {
                    CheckBox ck = (CheckBox) si5.getChildAt(i);
                    ck.setChecked(false);
                }

            } else if (tag == 6) {
                LinearLayout si6 = (LinearLayout) findViewById(Integer.valueOf(group.getTag().toString()));
                si6.setVisibility(View.VISIBLE);
                for (int i = 0; i < si6.getChildCount(); i++) {
                    CheckBox ck = (CheckBox) si6.getChildAt(i);
                    ck.setChecked(false);
                }

            } else {
                LinearLayout rg = (LinearLayout) findViewById(Integer.valueOf(group.getTag().toString()));
                rg.setVisibility(View.GONE);
                for (int i = 0; i < rg.getChildCount(); i++) {
                    CheckBox ck = (CheckBox) rg.getChildAt(i);
                    ck.setChecked(false);
                }
            }
        } else {
            LinearLayout rg = (LinearLayout) findViewById(Integer.valueOf(group.getTag().toString()));
            rg.setVisibility(View.GONE);

        }
    }

    /**
     * Joins post plus the child index for each checked box. Example: post "a" with children 0 and
     * 2 checked gives "a0 a2", which becomes "a0,a2". Spaces inside post would also turn into
     * commas.
     */
    private String setCC(int llid, String post) {
        int i;
        StringBuilder rv = new StringBuilder();
        LinearLayout ll = (LinearLayout) findViewById(llid);
        for (i = 0; i < ll.getChildCount(); i++) {
            CheckBox cb = (CheckBox) ll.getChildAt(i);
            if (cb.isChecked()) {
                rv.append(post + i + " ");
            }
        }
        return rv.toString().trim().replace(" ", ",");
    }

    /**
     * Stores the trimmed text of the checked button as the T value of the group's item. For items
     * 7 to 17 it also passes each of that item's boxes to its Nocheckd method, so those lists
     * always follow the latest answer.
     */
    public void dateRadioButton(RadioGroup group, int checkedId) {
        RadioButton rb = (RadioButton) findViewById(checkedId);
        String ShouRequest = rb.getText().toString().trim();
        if (group.getId() == R.id.siliaorg1) {


            siliao.setT1(ShouRequest);

        } else if (group.getId() == R.id.siliaorg2) {

            siliao.setT2(ShouRequest);

        } else if (group.getId() == R.id.siliaorg3) {
            siliao.setT3(ShouRequest);
        } else if (group.getId() == R.id.siliaorg4) {
            siliao.setT4(ShouRequest);
        } else if (group.getId() == R.id.siliaorg5) {

            siliao.setT5(ShouRequest);
        } else if (group.getId() == R.id.siliaorg6) {
            siliao.setT6(ShouRequest);
        } else if (group.getId() == R.id.siliaorg7) {
            // Item 7 owns checke1 to checke4. Each later branch lists the boxes of its own panel
            // in the same way.
            siliao.setT7(ShouRequest);
            Nocheckd7(R.id.checke1, ShouRequest);
            Nocheckd7(R.id.checke2, ShouRequest);
            Nocheckd7(R.id.checke3, ShouRequest);
            Nocheckd7(R.id.checke4, ShouRequest);

        } else if (group.getId() == R.id.siliaorg8) {
            siliao.setT8(ShouRequest);
            Nocheckd8(R.id.checkq1, ShouRequest);
            Nocheckd8(R.id.checkq2, ShouRequest);
            Nocheckd8(R.id.checkq3, ShouRequest);
            Nocheckd8(R.id.checkq4, ShouRequest);
            Nocheckd8(R.id.checkq5, ShouRequest);

        } else if (group.getId() == R.id.siliaorg9) {
            siliao.setT9(ShouRequest);

            Nocheckd9(R.id.checkw1, ShouRequest);
            Nocheckd9(R.id.checkw2, ShouRequest);
        } else if (group.getId() == R.id.siliaorg10) {
            siliao.setT10(ShouRequest);
            Nocheckd10(R.id.checka1, ShouRequest);
            Nocheckd10(R.id.checka2, ShouRequest);
            Nocheckd10(R.id.checka3, ShouRequest);
            Nocheckd10(R.id.checka4, ShouRequest);
            Nocheckd10(R.id.checka5, ShouRequest);
        } else if (group.getId() == R.id.siliaorg11) {
            siliao.setT11(ShouRequest);

            Nocheckd11(R.id.checkr1, ShouRequest);
            Nocheckd11(R.id.checkr2, ShouRequest);
        } else if (group.getId() == R.id.siliaorg12) {

            siliao.setT12(ShouRequest);

            Nocheckd12(R.id.checkz1, ShouRequest);
            Nocheckd12(R.id.checkz2, ShouRequest);
            Nocheckd12(R.id.checkz3, ShouRequest);
        } else if (group.getId() == R.id.siliaorg13) {
            siliao.setT13(ShouRequest);

            Nocheckd13(R.id.checks1, ShouRequest);
            Nocheckd13(R.id.checks2, ShouRequest);
            Nocheckd13(R.id.checks3, ShouRequest);
        } else if (group.getId() == R.id.siliaorg14) {
            siliao.setT14(ShouRequest);
            Nocheckd14(R.id.checkx1, ShouRequest);
            Nocheckd14(R.id.checkx2, ShouRequest);
            Nocheckd14(R.id.checkx3, ShouRequest);
        } else if (group.getId() == R.id.siliaorg15) {
            siliao.setT15(ShouRequest);
            Nocheckd15(R.id.checkd1, ShouRequest);
            Nocheckd15(R.id.checkd2, ShouRequest);
            Nocheckd15(R.id.checkd3, ShouRequest);
            Nocheckd15(R.id.checkd4, ShouRequest);
            Nocheckd15(R.id.checkd5, ShouRequest);
            Nocheckd15(R.id.checkd6, ShouRequest);
            Nocheckd15(R.id.checkd7, ShouRequest);
            Nocheckd15(R.id.checkd8, ShouRequest);
            Nocheckd15(R.id.checkd9, ShouRequest);
            Nocheckd15(R.id.checkd10, ShouRequest);
            Nocheckd15(R.id.checkd11, ShouRequest);
            Nocheckd15(R.id.checkd12, ShouRequest);
            Nocheckd15(R.id.checkd13, ShouRequest);
            Nocheckd15(R.id.checkd14, ShouRequest);
            Nocheckd15(R.id.checkd15, ShouRequest);
            Nocheckd15(R.id.checkd16, ShouRequest);
            Nocheckd15(R.id.checkd17, ShouRequest);
            Nocheckd15(R.id.checkd18, ShouRequest);
            Nocheckd15(R.id.checkd19, ShouRequest);
            Nocheckd15(R.id.checkd20, ShouRequest);
            Nocheckd15(R.id.checkd21, ShouRequest);
        } else if (group.getId() == R.id.siliaorg16) {
            siliao.setT16(ShouRequest);
            Nocheckd16(R.id.checkc1, ShouRequest);
            Nocheckd16(R.id.checkc2, ShouRequest);
            Nocheckd16(R.id.checkc3, ShouRequest);


        } else if (group.getId() == R.id.siliaorg17) {
            siliao.setT17(ShouRequest);


            Nocheckd17(R.id.checkf1, ShouRequest);
            Nocheckd17(R.id.checkf2, ShouRequest);


        }
    }


    /**
     * Stores the panel id as the group's tag for rgclick to find, and gives every group the same
     * listener.
     */
    private void setRg(int rgid, int lid) {
        RadioGroup rg = (RadioGroup) findViewById(rgid);
        rg.setTag(Integer.valueOf(lid));
        rg.setOnCheckedChangeListener(ccl);
    }


    /**
     * Copies the text of a layout-checked button into field T shu. Nothing happens when the button
     * is unchecked or when shu falls outside 1 to 18.
     */
    private void ShouYaoReselt(int id, int shu) {
        RadioButton df = (RadioButton) findViewById(id);
        if (df.isChecked()) {
            String asd = df.getText().toString().trim();
            if (shu == 1) {
                siliao.setT1(asd);
            } else if (shu == 2) {
                siliao.setT2(asd);
            } else if (shu == 3) {
                siliao.setT3(asd);
            } else if (shu == 4) {
                siliao.setT4(asd);

            } else if (shu == 5) {
                siliao.setT5(asd);
            } else if (shu == 6) {
                siliao.setT6(asd);
            } else if (shu == 7) {
                siliao.setT7(asd);
            } else if (shu == 8) {
                siliao.setT8(asd);
            } else if (shu == 9) {

                siliao.setT9(asd);
            } else if (shu == 10) {
                siliao.setT10(asd);
            } else if (shu == 11) {
                siliao.setT11(asd);
            } else if (shu == 12) {
                siliao.setT12(asd);
            } else if (shu == 13) {
                siliao.setT13(asd);
            }
            else  if(shu==14) {
                siliao.setT14(asd);
            } else if (shu == 15) {
                siliao.setT15(asd);

            } else if (shu == 16) {
                siliao.setT16(asd);
            } else if (shu == 17) {
                siliao.setT17(asd);
            } else if (shu == 18) {
                siliao.setT18(asd);
            }
        }
    }

}
