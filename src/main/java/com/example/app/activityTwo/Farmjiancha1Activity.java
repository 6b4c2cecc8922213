/*
 * Fills in the first page of an inspection form for the enterprise named in the launching intent,
 * then passes the gathered data to Farmjiancha2Activity. Radio-group choices go straight into the
 * shared YangZhiXianChang object through change listeners. Free-text fields are copied into it
 * only when BaoDate runs on the next button. Each photo button starts the camera with an ImageView
 * id as the request code, and onActivityResult loads the picture into that view and records its
 * path in plist. onCreate must run init and init2, then create yangzhi, and only then DefaultInit,
 * because checking buttons fires listeners that write into yangzhi.
 */
package com.example.app.activityTwo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.app.activityOne.BaseActivity;
import com.example.app.activityOne.DingweiActivity;
import com.example.app.entity.YangZhiXianChang;
import com.example.qingdaoone.R;
import com.igexin.sdk.GTServiceManager;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity itself is the click listener for every button that init and init2 register, and
 * onClick dispatches on the view id. Photo, location and date-picker results return through
 * onActivityResult and the date listener.
 */
public class Farmjiancha1Activity extends BaseActivity implements View.OnClickListener {

    ImageView imgback;
    /**
     * Filled from the intent extras "man", "andress" and "name" in init. BaoDate reads these views
     * again by id through getEditValue rather than through these fields, so the text sent on is
     * whatever the user last typed.
     */
    EditText Name, Man, Andress;
    Button butnext;

    /**
     * DATE_DIALOG_ID1 is the managed-dialog id handled in onCreateDialog. SHOW_DATAPICK5 is the
     * Message.what value that makes the handler open that dialog.
     */
    private static final int DATE_DIALOG_ID1 = 1;
    private static final int SHOW_DATAPICK5 = 5;

    /**
     * mMonth is zero-based, as Calendar and DatePickerDialog use it, so 0 means January.
     * updateDateDisplay adds one before printing. setDateTime and the date listener are the only
     * writers.
     */
    public int mYear;
    public int mMonth;
    public int mDay;

    /**
     * edit1 to edit29 each belong to one yes/no radio group wired in init2, which shows or hides
     * them, and BaoDate copies them in order into L1 to L29. edtime2 holds the check date as
     * yyyy-MM-dd, and edXuzhon holds the "zl" extra.
     */
    EditText edtime2, edXuzhon, edit1, edit2, edit3, edit4, edit5, edit6, edit7, edit8, edit9, edit10, edit11, edit12, edit13,
            edit14, edit15, edit16, edit17, edit18, edit19, edit20, edit21, edit22, edit23, edit24, edit25, edit26, edit27, edit28,
            edit29;
    /**
     * The tag of butime2 is parsed as an integer into pt on each click. Only the value 1 makes the
     * date code write into edtime2.
     */
    TextView butime2;

    /**
     * Each ImageView's tag is the base name of the jpg file under external storage that the camera
     * writes. Its view id doubles as the request code for that capture.
     */
    ImageView ziliaoimg1, ziliaoimg2, ziliaoimg3, ziliaoimg4, ziliaoimg5, ziliaoimg6, ziliaoimg7, ziliaoimg8,
            ziliaoimg9, ziliaoimg10, ziliaoimg11, ziliaoimg12, ziliaoimg13, ziliaoimg14, ziliaoimg15, ziliaoimg16,
            ziliaoimg17, ziliaoimg18, ziliaoimg19, ziliaoimg20, ziliaoimg21, ziliaoimg22, ziliaoimg23, ziliaoimg24,
            ziliaoimg25, ziliaoimg26, ziliaoimg27, ziliaoimg28, ziliaoimg29;
    /**
     * onClick maps each ziliaobutN to ziliaoimgN, so button 14 photographs into image 14 even
     * though its case is listed out of order.
     */
    Button ziliaobut1, ziliaobut2, ziliaobut3, ziliaobut4, ziliaobut5, ziliaobut6, ziliaobut7, ziliaobut8,
            ziliaobut9, ziliaobut10, ziliaobut11, ziliaobut12, ziliaobut13, ziliaobut14, ziliaobut15, ziliaobut16,
            ziliaobut17, ziliaobut18, ziliaobut19, ziliaobut20, ziliaobut21, ziliaobut22, ziliaobut23, ziliaobut24,
            ziliaobut25, ziliaobut26, ziliaobut27, ziliaobut28, ziliaobut29;

    /**
     * Hidden in onCreate when fmid contains "15," but not "14,". In that case DefaultInit is also
     * skipped.
     */
    private LinearLayout linShow;
    /**
     * These fields are assigned only in init2, which runs after init. init therefore looks the
     * same views up into local variables when it relabels them.
     */
    TextView gui3, gui4, gui5, gui6, gui7, gui8, gui9, gui10, gui11, gui12, gui13, gui14, gui15;
    /**
     * guiMo, sanyangHu and sanYangHu1 are shown or hidden in init according to the type text taken
     * from the "yz" extra.
     */
    private LinearLayout guiMo;

    private LinearLayout sanyangHu;
    /**
     * scartteringid comes from the "scartteringid" extra. When it is null, BaoDate sends an empty
     * string; otherwise it sends an upper-cased copy. Scattering carries the "EnterpriseID" extra
     * and is passed unchanged as EnterpriseID.
     */
    String scartteringid = null;
    String Scattering = null;
    private LinearLayout sanYangHu1;
    Button butGPS2;
    /**
     * Maps an ImageView id to the absolute path of its photo. getMyPictureOne replaces the entry
     * after a successful capture, and a capture that fails removes it. The whole map goes to the
     * next screen as "picture2".
     */
    Map<Integer, String> plist;

    EditText edtGPS2;
    /**
     * Created in onCreate and mutated by dateRadioButton on every radio change, then by BaoDate.
     * The same object is serialized as "date2" when moving on.
     */
    YangZhiXianChang yangzhi;
    /**
     * Read from the private preferences file "date", with "" when absent. An empty value contains
     * neither marker, so the defaults in DefaultInit are applied.
     */
    private String fmid = "";
    /**
     * Glid goes into setGlid and fid into setFSmemo1 in BaoDate. Both come straight from the
     * intent and may be null.
     */
    String Glid;
    String fid;
    /**
     * dateRadioButton appends the same map instance to date on each radio change. After three
     * changes, date holds three references to one object.
     */
    ArrayList<HashMap<String, Object>> date = new ArrayList<HashMap<String, Object>>();
    public HashMap<String, Object> map = new HashMap<String, Object>();

    @SuppressLint({"UseSparseArrays", "SimpleDateFormat"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView adds content; calling it
        // afterwards makes Android throw.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_farmjiancha1);
        // Must exist before any photo result arrives, because onActivityResult and getMyPictureOne
        // read and write it without a null check.
        plist = new HashMap<>();

        SharedPreferences sharedPreferences = getSharedPreferences("date",
                Activity.MODE_PRIVATE); // 实例化SharedPreferences对象（参数1：存储文件名称，参数2：工作模式）
        fmid = sharedPreferences.getString("fmid", "");

        // init reads the intent, sets the date and the type-dependent layout, and registers the
        // answer listeners. init2 wires the photo buttons and the yes/no groups that toggle edit
        // fields. Neither one checks a button, so no listener fires before yangzhi exists.
        init();// 初始化
        init2();
        // Has to be assigned before DefaultInit. Its setChecked calls fire the setRg listeners,
        // which call yangzhi setters straight away and would fail on a null yangzhi.
        yangzhi = new YangZhiXianChang();

        // For example, fmid "3,15," hides linShow and leaves every answer unset until the user
        // picks one. "14,15," or "" keeps the section visible and preselects the defaults.
        if (fmid.contains("15,") && !fmid.contains("14,")) {
            linShow.setVisibility(View.GONE);
        } else {
            DefaultInit();
        }
    }

    /**
     * Preselects one button in many groups. A button that was not already checked fires its
     * group's listener. For setRg groups this writes that button's text into yangzhi; for the
     * yes/no groups of init2 it makes the matching edit field visible. yangzhibut4, 7, 40 and 46
     * are not touched here.
     */
    private void DefaultInit(){
        RadioButton yang1 = (RadioButton) findViewById(R.id.yangzhibut1);
        yang1.setChecked(true);
        // yangzhibut2 is the same button init2 treats as the yes choice of group2, so checking it
        // here also shows edit1. The same holds for 5, 8, 11 and every other yes button init2
        // looks up.
        RadioButton yang2 = (RadioButton) findViewById(R.id.yangzhibut2);
        yang2.setChecked(true);
        RadioButton yang3 = (RadioButton) findViewById(R.id.yangzhibut3);
        yang3.setChecked(true);
        RadioButton yang5 = (RadioButton) findViewById(R.id.yangzhibut5);
        yang5.setChecked(true);
        RadioButton yang6 = (RadioButton) findViewById(R.id.yangzhibut6);
        yang6.setChecked(true);
        RadioButton yang8 = (RadioButton) findViewById(R.id.yangzhibut8);
        yang8.setChecked(true);
        RadioButton yang9 = (RadioButton) findViewById(R.id.yangzhibut9);
        yang9.setChecked(true);
        RadioButton yang10 = (RadioButton) findViewById(R.id.yangzhibut10);
        yang10.setChecked(true);
        RadioButton yang11 = (RadioButton) findViewById(R.id.yangzhibut11);
        yang11.setChecked(true);
        RadioButton yang12 = (RadioButton) findViewById(R.id.yangzhibut12);
        yang12.setChecked(true);
        RadioButton yang13 = (RadioButton) findViewById(R.id.yangzhibut13);
        yang13.setChecked(true);
        RadioButton yang14 = (RadioButton) findViewById(R.id.yangzhibut14);
        yang14.setChecked(true);
        RadioButton yang15 = (RadioButton) findViewById(R.id.yangzhibut15);
        yang15.setChecked(true);
        RadioButton yang16 = (RadioButton) findViewById(R.id.yangzhibut16);
        yang16.setChecked(true);
        RadioButton yang17 = (RadioButton) findViewById(R.id.yangzhibut17);
        yang17.setChecked(true);
        RadioButton yang18 = (RadioButton) findViewById(R.id.yangzhibut18);
        yang18.setChecked(true);
        RadioButton yang19 = (RadioButton) findViewById(R.id.yangzhibut19);
        yang19.setChecked(true);
        RadioButton yang20 = (RadioButton) findViewById(R.id.yangzhibut20);
        yang20.setChecked(true);
        RadioButton yang21 = (RadioButton) findViewById(R.id.yangzhibut21);
        yang21.setChecked(true);
        RadioButton yang22 = (RadioButton) findViewById(R.id.yangzhibut22);
        yang22.setChecked(true);
        RadioButton yang23 = (RadioButton) findViewById(R.id.yangzhibut23);
        yang23.setChecked(true);
        RadioButton yang24 = (RadioButton) findViewById(R.id.yangzhibut24);
        yang24.setChecked(true);
        RadioButton yang25 = (RadioButton) findViewById(R.id.yangzhibut25);
        yang25.setChecked(true);
        RadioButton yang26 = (RadioButton) findViewById(R.id.yangzhibut26);
        yang26.setChecked(true);
        RadioButton yang27 = (RadioButton) findViewById(R.id.yangzhibut27);
        yang27.setChecked(true);
        RadioButton yang28 = (RadioButton) findViewById(R.id.yangzhibut28);
        yang28.setChecked(true);
        RadioButton yang29 = (RadioButton) findViewById(R.id.yangzhibut29);
        yang29.setChecked(true);
        RadioButton yang30 = (RadioButton) findViewById(R.id.yangzhibut30);
        yang30.setChecked(true);
        RadioButton yang31 = (RadioButton) findViewById(R.id.yangzhibut31);
        yang31.setChecked(true);
        RadioButton yang32 = (RadioButton) findViewById(R.id.yangzhibut32);
        yang32.setChecked(true);
        RadioButton yang33 = (RadioButton) findViewById(R.id.yangzhibut33);
        yang33.setChecked(true);
        RadioButton yang34 = (RadioButton) findViewById(R.id.yangzhibut34);
        yang34.setChecked(true);
        RadioButton yang35 = (RadioButton) findViewById(R.id.yangzhibut35);
        yang35.setChecked(true);
        RadioButton yang36 = (RadioButton) findViewById(R.id.yangzhibut36);
        yang36.setChecked(true);
        RadioButton yang37 = (RadioButton) findViewById(R.id.yangzhibut37);
        yang37.setChecked(true);
        RadioButton yang38 = (RadioButton) findViewById(R.id.yangzhibut38);
        yang38.setChecked(true);
        RadioButton yang39 = (RadioButton) findViewById(R.id.yangzhibut39);
        yang39.setChecked(true);
        RadioButton yang41 = (RadioButton) findViewById(R.id.yangzhibut41);
        yang41.setChecked(true);
        RadioButton yang42 = (RadioButton) findViewById(R.id.yangzhibut42);
        yang42.setChecked(true);
        RadioButton yang43 = (RadioButton) findViewById(R.id.yangzhibut43);
        yang43.setChecked(true);
        RadioButton yang44 = (RadioButton) findViewById(R.id.yangzhibut44);
        yang44.setChecked(true);
        RadioButton yang45 = (RadioButton) findViewById(R.id.yangzhibut45);
        yang45.setChecked(true);
        RadioButton yang47 = (RadioButton) findViewById(R.id.yangzhibut47);
        yang47.setChecked(true);
        RadioButton yang48 = (RadioButton) findViewById(R.id.yangzhibut48);
        yang48.setChecked(true);
        RadioButton yang49 = (RadioButton) findViewById(R.id.yangzhibut49);
        yang49.setChecked(true);
        RadioButton yang50 = (RadioButton) findViewById(R.id.yangzhibut50);
        yang50.setChecked(true);
        RadioButton yang51 = (RadioButton) findViewById(R.id.yangzhibut51);
        yang51.setChecked(true);
        RadioButton yang52 = (RadioButton) findViewById(R.id.yangzhibut52);
        yang52.setChecked(true);
        RadioButton yang53 = (RadioButton) findViewById(R.id.yangzhibut53);
        yang53.setChecked(true);
        RadioButton yang54 = (RadioButton) findViewById(R.id.yangzhibut54);
        yang54.setChecked(true);
        RadioButton yang55 = (RadioButton) findViewById(R.id.yangzhibut55);
        yang55.setChecked(true);
        RadioButton yang56 = (RadioButton) findViewById(R.id.yangzhibut56);
        yang56.setChecked(true);
        RadioButton yang57 = (RadioButton) findViewById(R.id.yangzhibut57);
        yang57.setChecked(true);
        RadioButton yang58 = (RadioButton) findViewById(R.id.yangzhibut58);
        yang58.setChecked(true);
        RadioButton yang59 = (RadioButton) findViewById(R.id.yangzhibut59);
        yang59.setChecked(true);
        RadioButton yang60 = (RadioButton) findViewById(R.id.yangzhibut60);
        yang60.setChecked(true);
        RadioButton yang61 = (RadioButton) findViewById(R.id.yangzhibut61);
        yang61.setChecked(true);
        RadioButton yang62 = (RadioButton) findViewById(R.id.yangzhibut62);
        yang62.setChecked(true);
        RadioButton yang63 = (RadioButton) findViewById(R.id.yangzhibut63);
        yang63.setChecked(true);
        RadioButton yang64 = (RadioButton) findViewById(R.id.yangzhibut64);
        yang64.setChecked(true);
        RadioButton yang65 = (RadioButton) findViewById(R.id.yangzhibut65);
        yang65.setChecked(true);
        RadioButton yang66 = (RadioButton) findViewById(R.id.yangzhibut66);
        yang66.setChecked(true);
        RadioButton yang67 = (RadioButton) findViewById(R.id.yangzhibut67);
        yang67.setChecked(true);
        RadioButton yang68 = (RadioButton) findViewById(R.id.yangzhibut68);
        yang68.setChecked(true);
        RadioButton yang69 = (RadioButton) findViewById(R.id.yangzhibut69);
        yang69.setChecked(true);
        RadioButton yang70 = (RadioButton) findViewById(R.id.yangzhibut70);
        yang70.setChecked(true);
        RadioButton yang71 = (RadioButton) findViewById(R.id.yangzhibut71);
        yang71.setChecked(true);
        RadioButton yang72 = (RadioButton) findViewById(R.id.yangzhibut72);
        yang72.setChecked(true);
        RadioButton yang73 = (RadioButton) findViewById(R.id.yangzhibut73);
        yang73.setChecked(true);
        RadioButton yang74 = (RadioButton) findViewById(R.id.yangzhibut74);
        yang74.setChecked(true);
        RadioButton yang75 = (RadioButton) findViewById(R.id.yangzhibut75);
        yang75.setChecked(true);
        RadioButton yang76 = (RadioButton) findViewById(R.id.yangzhibut76);
        yang76.setChecked(true);
        RadioButton yang77 = (RadioButton) findViewById(R.id.yangzhibut77);
        yang77.setChecked(true);
        RadioButton yang78 = (RadioButton) findViewById(R.id.yangzhibut78);
        yang78.setChecked(true);
        RadioButton yang79 = (RadioButton) findViewById(R.id.yangzhibut79);
        yang79.setChecked(true);
        RadioButton yang80 = (RadioButton) findViewById(R.id.yangzhibut80);
        yang80.setChecked(true);
        // gro1up83 is the yes button of group83 in init2, so checking it shows edit29. gro1up81
        // and gro1up82 are checked the same way as the yangzhibut buttons.
        RadioButton grp1up81 = (RadioButton) findViewById(R.id.gro1up81);
        grp1up81.setChecked(true);
        RadioButton grp1up82 = (RadioButton) findViewById(R.id.gro1up82);
        grp1up82.setChecked(true);
        RadioButton grp1up83 = (RadioButton) findViewById(R.id.gro1up83);
        grp1up83.setChecked(true);
    }

    /**
     * Called by the legacy showDialog mechanism. The activity builds a managed dialog once per id
     * and reuses it afterwards, so the picker starts at whatever mYear, mMonth and mDay held on
     * its first showing. Any id other than DATE_DIALOG_ID1 yields null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        switch (id) {

            case DATE_DIALOG_ID1:
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);

        }

        return null;
    }

    /**
     * Stores the chosen date in the shared fields and redraws. Because it passes pt, the picked
     * date reaches edtime2 only when the last butime2 click set pt to 1.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;

            updateDateDisplay(pt);

        }

    };

    @SuppressWarnings("deprecation")
    private void updateDateDisplay(int which) {

        if (which == 1) {
            edtime2.setText(new StringBuilder().append(mYear).append("-")
                    .append(mMonth + 1 < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-")
                    .append((mDay < 10) ? "0" + mDay : mDay));
        }
    }

    /**
     * Wires every photo button to onClick, caches the image views and gui labels, and sets 29
     * yes/no groups. Each of these groups shows its own edit field for one choice and hides it for
     * the other. None of these groups write to yangzhi; their answers leave this screen only as
     * edit text in BaoDate.
     */
    void init2() {
        ziliaobut1 = (Button) findViewById(R.id.ziliaobut1);
        ziliaobut2 = (Button) findViewById(R.id.ziliaobut2);
        ziliaobut3 = (Button) findViewById(R.id.ziliaobut3);
        ziliaobut4 = (Button) findViewById(R.id.ziliaobut4);
        ziliaobut5 = (Button) findViewById(R.id.ziliaobut5);
        ziliaobut6 = (Button) findViewById(R.id.ziliaobut6);
        ziliaobut7 = (Button) findViewById(R.id.ziliaobut7);
        ziliaobut8 = (Button) findViewById(R.id.ziliaobut8);
        ziliaobut9 = (Button) findViewById(R.id.ziliaobut9);
        ziliaobut10 = (Button) findViewById(R.id.ziliaobut10);
        ziliaobut11 = (Button) findViewById(R.id.ziliaobut11);
        ziliaobut12 = (Button) findViewById(R.id.ziliaobut12);
        ziliaobut13 = (Button) findViewById(R.id.ziliaobut13);
        ziliaobut14 = (Button) findViewById(R.id.ziliaobut14);
        ziliaobut15 = (Button) findViewById(R.id.ziliaobut15);
        ziliaobut16 = (Button) findViewById(R.id.ziliaobut16);
        ziliaobut17 = (Button) findViewById(R.id.ziliaobut17);
        ziliaobut18 = (Button) findViewById(R.id.ziliaobut18);
        ziliaobut19 = (Button) findViewById(R.id.ziliaobut19);
        ziliaobut20 = (Button) findViewById(R.id.ziliaobut20);
        ziliaobut21 = (Button) findViewById(R.id.ziliaobut21);
        ziliaobut22 = (Button) findViewById(R.id.ziliaobut22);
        ziliaobut23 = (Button) findViewById(R.id.ziliaobut23);
        ziliaobut24 = (Button) findViewById(R.id.ziliaobut24);
        ziliaobut25 = (Button) findViewById(R.id.ziliaobut25);
        ziliaobut26 = (Button) findViewById(R.id.ziliaobut26);
        ziliaobut27 = (Button) findViewById(R.id.ziliaobut27);
        ziliaobut28 = (Button) findViewById(R.id.ziliaobut28);
        ziliaobut29 = (Button) findViewById(R.id.ziliaobut29);
        ziliaobut1.setOnClickListener(this);
        ziliaobut2.setOnClickListener(this);
        ziliaobut3.setOnClickListener(this);
        ziliaobut4.setOnClickListener(this);
        ziliaobut5.setOnClickListener(this);
        ziliaobut6.setOnClickListener(this);
        ziliaobut7.setOnClickListener(this);
        ziliaobut8.setOnClickListener(this);
        ziliaobut9.setOnClickListener(this);
        ziliaobut10.setOnClickListener(this);
        ziliaobut11.setOnClickListener(this);
        ziliaobut12.setOnClickListener(this);
        ziliaobut13.setOnClickListener(this);
        ziliaobut14.setOnClickListener(this);
        ziliaobut15.setOnClickListener(this);
        ziliaobut16.setOnClickListener(this);
        ziliaobut17.setOnClickListener(this);
        ziliaobut18.setOnClickListener(this);
        ziliaobut19.setOnClickListener(this);
        ziliaobut20.setOnClickListener(this);
        ziliaobut21.setOnClickListener(this);
        ziliaobut22.setOnClickListener(this);
        ziliaobut23.setOnClickListener(this);
        ziliaobut24.setOnClickListener(this);
        ziliaobut25.setOnClickListener(this);
        ziliaobut26.setOnClickListener(this);
        ziliaobut27.setOnClickListener(this);
        ziliaobut28.setOnClickListener(this);
        ziliaobut29.setOnClickListener(this);// 照相按钮

        ziliaoimg1 = (ImageView) findViewById(R.id.ziliaoimg1);
        ziliaoimg2 = (ImageView) findViewById(R.id.ziliaoimg2);
        ziliaoimg3 = (ImageView) findViewById(R.id.ziliaoimg3);
        ziliaoimg4 = (ImageView) findViewById(R.id.ziliaoimg4);
        ziliaoimg5 = (ImageView) findViewById(R.id.ziliaoimg5);
        ziliaoimg6 = (ImageView) findViewById(R.id.ziliaoimg6);
        ziliaoimg7 = (ImageView) findViewById(R.id.ziliaoimg7);
        ziliaoimg8 = (ImageView) findViewById(R.id.ziliaoimg8);
        ziliaoimg9 = (ImageView) findViewById(R.id.ziliaoimg9);
        ziliaoimg10 = (ImageView) findViewById(R.id.ziliaoimg10);
        ziliaoimg11 = (ImageView) findViewById(R.id.ziliaoimg11);
        ziliaoimg12 = (ImageView) findViewById(R.id.ziliaoimg12);
        ziliaoimg13 = (ImageView) findViewById(R.id.ziliaoimg13);
        ziliaoimg14 = (ImageView) findViewById(R.id.ziliaoimg14);
        ziliaoimg15 = (ImageView) findViewById(R.id.ziliaoimg15);
        ziliaoimg16 = (ImageView) findViewById(R.id.ziliaoimg16);
        ziliaoimg17 = (ImageView) findViewById(R.id.ziliaoimg17);
        ziliaoimg18 = (ImageView) findViewById(R.id.ziliaoimg18);
        ziliaoimg19 = (ImageView) findViewById(R.id.ziliaoimg19);
        ziliaoimg20 = (ImageView) findViewById(R.id.ziliaoimg20);
        ziliaoimg21 = (ImageView) findViewById(R.id.ziliaoimg21);
        ziliaoimg22 = (ImageView) findViewById(R.id.ziliaoimg22);
        ziliaoimg23 = (ImageView) findViewById(R.id.ziliaoimg23);
        ziliaoimg24 = (ImageView) findViewById(R.id.ziliaoimg24);
        ziliaoimg25 = (ImageView) findViewById(R.id.ziliaoimg25);
        ziliaoimg26 = (ImageView) findViewById(R.id.ziliaoimg26);
        ziliaoimg27 = (ImageView) findViewById(R.id.ziliaoimg27);
        ziliaoimg28 = (ImageView) findViewById(R.id.ziliaoimg28);
        ziliaoimg29 = (ImageView) findViewById(R.id.ziliaoimg29);

        gui3 = (TextView) findViewById(R.id.gui3);
        gui4 = (TextView) findViewById(R.id.gui4);
        gui5 = (TextView) findViewById(R.id.gui5);
        gui6 = (TextView) findViewById(R.id.gui6);
        gui7 = (TextView) findViewById(R.id.gui7);
        gui8 = (TextView) findViewById(R.id.gui8);
        gui9 = (TextView) findViewById(R.id.gui9);
        gui10 = (TextView) findViewById(R.id.gui10);
        gui11 = (TextView) findViewById(R.id.gui11);
        gui12 = (TextView) findViewById(R.id.gui12);
        gui13 = (TextView) findViewById(R.id.gui13);
        gui14 = (TextView) findViewById(R.id.gui14);
        gui15 = (TextView) findViewById(R.id.gui15);

        // In group2, choosing the yangzhibut2 button shows edit1 and choosing gr2oup2 hides it.
        // Any other id in the group, including -1 after a clear, leaves the visibility as it was.
        // Every block below repeats this shape with the next group and edit.
        RadioGroup group2 = (RadioGroup) findViewById(R.id.group2);
        RadioButton gr1oup2 = (RadioButton) findViewById(R.id.yangzhibut2);
        RadioButton gr2oup2 = (RadioButton) findViewById(R.id.gr2oup2);
        edit1 = (EditText) findViewById(R.id.edit1);
        group2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Compares view ids rather than button text, so relabelling the buttons in the
                // layout does not change which choice reveals the field.
                if (checkedId == gr1oup2.getId()) {
                    edit1.setVisibility(View.VISIBLE);
                } else if (checkedId == gr2oup2.getId()) {
                    edit1.setVisibility(View.GONE);
                }
            }
        });

        RadioGroup group5 = (RadioGroup) findViewById(R.id.group5);
        RadioButton gro1up5 = (RadioButton) findViewById(R.id.yangzhibut5);
        RadioButton gro2up5 = (RadioButton) findViewById(R.id.gro2up5);
        edit2 = (EditText) findViewById(R.id.edit2);
        group5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up5.getId()) {
                    edit2.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up5.getId()) {
                    edit2.setVisibility(View.GONE);
                }
            }
        });

        RadioGroup group8 = (RadioGroup) findViewById(R.id.group8);
        RadioButton gro1up8 = (RadioButton) findViewById(R.id.yangzhibut8);
        RadioButton gro2up8 = (RadioButton) findViewById(R.id.gro2up8);
        edit3 = (EditText) findViewById(R.id.edit3);
        group8.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up8.getId()) {
                    edit3.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up8.getId()) {
                    edit3.setVisibility(View.GONE);
                }
            }
        });

        RadioGroup group11 = (RadioGroup) findViewById(R.id.group11);
        RadioButton gro1up11 = (RadioButton) findViewById(R.id.yangzhibut11);
        RadioButton gro2up11 = (RadioButton) findViewById(R.id.gro2up11);
        edit4 = (EditText) findViewById(R.id.edit4);
        group11.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up11.getId()) {
                    edit4.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up11.getId()) {
                    edit4.setVisibility(View.GONE);
                }
            }
        });

        RadioGroup group14 = (RadioGroup) findViewById(R.id.group14);
        RadioButton gro1up14 = (RadioButton) findViewById(R.id.yangzhibut14);
        RadioButton gro2up14 = (RadioButton) findViewById(R.id.gro2up14);
        edit5 = (EditText) findViewById(R.id.edit5);
        group14.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up14.getId()) {
                    edit5.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up14.getId()) {
                    edit5.setVisibility(View.GONE);
                }
            }
        });

        RadioGroup group17 = (RadioGroup) findViewById(R.id.group17);
        RadioButton gro1up17 = (RadioButton) findViewById(R.id.yangzhibut17);
        RadioButton gro2up17 = (RadioButton) findViewById(R.id.gro2up17);
        edit6 = (EditText) findViewById(R.id.edit6);
        group17.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up17.getId()) {
                    edit6.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up17.getId()) {
                    edit6.setVisibility(View.GONE);
                }
            }
        });

        RadioGroup group20 = (RadioGroup) findViewById(R.id.group20);
        RadioButton gro1up20 = (RadioButton) findViewById(R.id.yangzhibut20);
        RadioButton gro2up20 = (RadioButton) findViewById(R.id.gro2up20);
        edit7 = (EditText) findViewById(R.id.edit7);
        group20.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up20.getId()) {
                    edit7.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up20.getId()) {
                    edit7.setVisibility(View.GONE);
                }
            }
        });
        // Group numbers in this run step by three (20, 23, 26, and so on). edit numbers step by
        // one, so group N's field is found by order, not by arithmetic on N.
        RadioGroup group23 = (RadioGroup) findViewById(R.id.group23);
        RadioButton gro1up23 = (RadioButton) findViewById(R.id.yangzhibut23);
        RadioButton gro2up23 = (RadioButton) findViewById(R.id.gro2up23);
        edit8 = (EditText) findViewById(R.id.edit8);
        group23.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up23.getId()) {
                    edit8.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up23.getId()) {
                    edit8.setVisibility(View.GONE);
                }
            }
        });
        RadioGroup group26 = (RadioGroup) findViewById(R.id.group26);
        RadioButton gro1up26 = (RadioButton) findViewById(R.id.yangzhibut26);
        RadioButton gro2up26 = (RadioButton) findViewById(R.id.gro2up26);
        edit9 = (EditText) findViewById(R.id.edit9);
        group26.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up26.getId()) {
                    edit9.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up26.getId()) {
                    edit9.setVisibility(View.GONE);
                }
            }
        });
        RadioGroup group29 = (RadioGroup) findViewById(R.id.group29);
        RadioButton gro1up29 = (RadioButton) findViewById(R.id.yangzhibut29);
        RadioButton gro2up29 = (RadioButton) findViewById(R.id.gro2up29);
        edit10 = (EditText) findViewById(R.id.edit10);
        group29.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up29.getId()) {
                    edit10.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up29.getId()) {
                    edit10.setVisibility(View.GONE);
                }
            }
        });
        RadioGroup group32 = (RadioGroup) findViewById(R.id.group32);
        RadioButton gro1up32 = (RadioButton) findViewById(R.id.yangzhibut32);
        RadioButton gro2up32 = (RadioButton) findViewById(R.id.gro2up32);
        edit11 = (EditText) findViewById(R.id.edit11);
        group32.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up32.getId()) {
                    edit11.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up32.getId()) {
                    edit11.setVisibility(View.GONE);
                }
            }
        });
        RadioGroup group35 = (RadioGroup) findViewById(R.id.group35);
        RadioButton gro1up35 = (RadioButton) findViewById(R.id.yangzhibut35);
        RadioButton gro2up35 = (RadioButton) findViewById(R.id.gro2up35);
        edit12 = (EditText) findViewById(R.id.edit12);
        group35.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up35.getId()) {
                    edit12.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up35.getId()) {
                    edit12.setVisibility(View.GONE);
                }
            }
        });
        RadioGroup group38 = (RadioGroup) findViewById(R.id.group38);
        RadioButton gro1up38 = (RadioButton) findViewById(R.id.yangzhibut38);
        RadioButton gro2up38 = (RadioButton) findViewById(R.id.gro2up38);
        edit13 = (EditText) findViewById(R.id.edit13);
        group38.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up38.getId()) {
                    edit13.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up38.getId()) {
                    edit13.setVisibility(View.GONE);
                }
            }
        });
        RadioGroup group41 = (RadioGroup) findViewById(R.id.group41);
        RadioButton gro1up41 = (RadioButton) findViewById(R.id.yangzhibut41);
        RadioButton gro2up41 = (RadioButton) findViewById(R.id.gro2up41);
        edit14 = (EditText) findViewById(R.id.edit14);
        group41.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up41.getId()) {
                    edit14.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up41.getId()) {
                    edit14.setVisibility(View.GONE);
                }
            }
        });
        RadioGroup group44 = (RadioGroup) findViewById(R.id.group44);
        RadioButton gro1up44 = (RadioButton) findViewById(R.id.yangzhibut44);
        RadioButton gro2up44 = (RadioButton) findViewById(R.id.gro2up44);
        edit15 = (EditText) findViewById(R.id.edit15);
        group44.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up44.getId()) {
                    edit15.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up44.getId()) {
                    edit15.setVisibility(View.GONE);
                }
            }
        });
        RadioGroup group47 = (RadioGroup) findViewById(R.id.group47);
        RadioButton gro1up47 = (RadioButton) findViewById(R.id.yangzhibut47);
        RadioButton gro2up47 = (RadioButton) findViewById(R.id.gro2up47);
        edit16 = (EditText) findViewById(R.id.edit16);
        group47.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up47.getId()) {
                    edit16.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up47.getId()) {
                    edit16.setVisibility(View.GONE);
                }
            }
        });
        RadioGroup group50 = (RadioGroup) findViewById(R.id.group50);
        RadioButton gro1up50 = (RadioButton) findViewById(R.id.yangzhibut50);
        RadioButton gro2up50 = (RadioButton) findViewById(R.id.gro2up50);
        edit17 = (EditText) findViewById(R.id.edit17);
        group50.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up50.getId()) {
                    edit17.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up50.getId()) {
                    edit17.setVisibility(View.GONE);
                }
            }
        });
        RadioGroup group53 = (RadioGroup) findViewById(R.id.group53);
        RadioButton gro1up53 = (RadioButton) findViewById(R.id.yangzhibut53);
        RadioButton gro2up53 = (RadioButton) findViewById(R.id.gro2up53);
        edit18 = (EditText) findViewById(R.id.edit18);
        group53.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up53.getId()) {
                    edit18.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up53.getId()) {
                    edit18.setVisibility(View.GONE);
                }
            }
        });
        RadioGroup group56 = (RadioGroup) findViewById(R.id.group56);
        RadioButton gro1up56 = (RadioButton) findViewById(R.id.yangzhibut56);
        RadioButton gro2up56 = (RadioButton) findViewById(R.id.gro2up56);
        edit19 = (EditText) findViewById(R.id.edit19);
        group56.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up56.getId()) {
                    edit19.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up56.getId()) {
                    edit19.setVisibility(View.GONE);
                }
            }
        });
        RadioGroup group59 = (RadioGroup) findViewById(R.id.group59);
        RadioButton gro1up59 = (RadioButton) findViewById(R.id.yangzhibut59);
        RadioButton gro2up59 = (RadioButton) findViewById(R.id.gro2up59);
        edit20 = (EditText) findViewById(R.id.edit20);
        group59.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up59.getId()) {
                    edit20.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up59.getId()) {
                    edit20.setVisibility(View.GONE);
                }
            }
        });
        RadioGroup group62 = (RadioGroup) findViewById(R.id.group62);
        RadioButton gro1up62 = (RadioButton) findViewById(R.id.yangzhibut62);
        RadioButton gro2up62 = (RadioButton) findViewById(R.id.gro2up62);
        edit21 = (EditText) findViewById(R.id.edit21);
        group62.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up62.getId()) {
                    edit21.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up62.getId()) {
                    edit21.setVisibility(View.GONE);
                }
            }
        });
        RadioGroup group65 = (RadioGroup) findViewById(R.id.group65);
        RadioButton gro1up65 = (RadioButton) findViewById(R.id.yangzhibut65);
        RadioButton gro2up65 = (RadioButton) findViewById(R.id.gro2up65);
        edit22 = (EditText) findViewById(R.id.edit22);
        group65.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up65.getId()) {
                    edit22.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up65.getId()) {
                    edit22.setVisibility(View.GONE);
                }
            }
        });
        RadioGroup group68 = (RadioGroup) findViewById(R.id.group68);
        RadioButton gro1up68 = (RadioButton) findViewById(R.id.yangzhibut68);
        RadioButton gro2up68 = (RadioButton) findViewById(R.id.gro2up68);
        edit23 = (EditText) findViewById(R.id.edit23);
        group68.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up68.getId()) {
                    edit23.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up68.getId()) {
                    edit23.setVisibility(View.GONE);
                }
            }
        });
        RadioGroup group71 = (RadioGroup) findViewById(R.id.group71);
        RadioButton gro1up71 = (RadioButton) findViewById(R.id.yangzhibut71);
        RadioButton gro2up71 = (RadioButton) findViewById(R.id.gro2up71);
        edit24 = (EditText) findViewById(R.id.edit24);
        group71.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up71.getId()) {
                    edit24.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up71.getId()) {
                    edit24.setVisibility(View.GONE);
                }
            }
        });
        RadioGroup group74 = (RadioGroup) findViewById(R.id.group74);
        RadioButton gro1up74 = (RadioButton) findViewById(R.id.yangzhibut74);
        RadioButton gro2up74 = (RadioButton) findViewById(R.id.gro2up74);
        edit25 = (EditText) findViewById(R.id.edit25);
        group74.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up74.getId()) {
                    edit25.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up74.getId()) {
                    edit25.setVisibility(View.GONE);
                }
            }
        });
        // From here the group ids step by two (74, 76, 78, 80), yet the edit numbering keeps going
        // up by one to edit29.
        RadioGroup group76 = (RadioGroup) findViewById(R.id.group76);
        RadioButton gro1up76 = (RadioButton) findViewById(R.id.yangzhibut76);
        RadioButton gro2up76 = (RadioButton) findViewById(R.id.gro2up76);
        edit26 = (EditText) findViewById(R.id.edit26);
        group76.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up76.getId()) {
                    edit26.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up76.getId()) {
                    edit26.setVisibility(View.GONE);
                }
            }
        });
        RadioGroup group78 = (RadioGroup) findViewById(R.id.group78);
        RadioButton gro1up78 = (RadioButton) findViewById(R.id.yangzhibut78);
        RadioButton gro2up78 = (RadioButton) findViewById(R.id.gro2up78);
        edit27 = (EditText) findViewById(R.id.edit27);
        group78.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up78.getId()) {
                    edit27.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up78.getId()) {
                    edit27.setVisibility(View.GONE);
                }
            }
        });
        RadioGroup group80 = (RadioGroup) findViewById(R.id.group80);
        RadioButton gro1up80 = (RadioButton) findViewById(R.id.yangzhibut80);
        RadioButton gro2up80 = (RadioButton) findViewById(R.id.gro2up80);
        edit28 = (EditText) findViewById(R.id.edit28);
        group80.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up80.getId()) {
                    edit28.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up80.getId()) {
                    edit28.setVisibility(View.GONE);
                }
            }
        });
        // group83 uses gro1up83 as its yes button instead of a yangzhibut id, and DefaultInit
        // checks that same button.
        RadioGroup group83 = (RadioGroup) findViewById(R.id.group83);
        RadioButton gro1up83 = (RadioButton) findViewById(R.id.gro1up83);
        RadioButton gro2up83 = (RadioButton) findViewById(R.id.gro2up83);
        edit29 = (EditText) findViewById(R.id.edit29);
        group83.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gro1up83.getId()) {
                    edit29.setVisibility(View.VISIBLE);
                } else if (checkedId == gro2up83.getId()) {
                    edit29.setVisibility(View.GONE);
                }
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    void init() {
        butnext = (Button) findViewById(R.id.butnext);
        imgback = (ImageView) findViewById(R.id.imgback);
        butnext.setOnClickListener(this);
        imgback.setOnClickListener(this);
        edXuzhon = (EditText) findViewById(R.id.edXuzhon);
        butime2 = (TextView) findViewById(R.id.butime2);
        butime2.setOnClickListener(this);
        edtime2 = (EditText) findViewById(R.id.edtime2);
        // Uses the same yyyy-MM-dd pattern as updateDateDisplay, so the field looks the same
        // whether or not the user opens the picker.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        edtime2.setText(str);

        guiMo = (LinearLayout) findViewById(R.id.guiMo);
        sanyangHu = (LinearLayout) findViewById(R.id.sanyangHu);
        sanYangHu1 = (LinearLayout) findViewById(R.id.sanYangHu1);
        butGPS2 = (Button) findViewById(R.id.butGPS2);
        butGPS2.setOnClickListener(this);
        edtGPS2 = (EditText) findViewById(R.id.edtGPS2);
        linShow = (LinearLayout) findViewById(R.id.linShow);
        Name = (EditText) findViewById(R.id.Name);
        Andress = (EditText) findViewById(R.id.Andress);
        Man = (EditText) findViewById(R.id.Man);
        EditText edLeuxing = (EditText) findViewById(R.id.edLeuxing);
        // Every value comes from the launching intent. A missing extra gives null, which makes
        // scartteringid choose the empty-id branch in BaoDate.
        Intent getTo = getIntent();
        scartteringid = getTo.getStringExtra("scartteringid");
        Name.setText(getTo.getStringExtra("name"));
        Scattering = getTo.getStringExtra("EnterpriseID");
        Glid = getTo.getStringExtra("Glid");
        Man.setText(getTo.getStringExtra("man"));
        edXuzhon.setText(getTo.getStringExtra("zl"));
        edLeuxing.setText(getTo.getStringExtra("yz"));
        fid = getTo.getStringExtra("fid");
        Andress.setText(getTo.getStringExtra("andress"));

        // Only these three exact type strings change the layout. Any other value, including an
        // empty one, keeps the visibility set in the layout file.
        if (edLeuxing.getText().toString().equals("散养户")) {

            guiMo.setVisibility(View.GONE);
            sanyangHu.setVisibility(View.GONE);
            sanYangHu1.setVisibility(View.VISIBLE);
        } else if (edLeuxing.getText().toString().equals("种畜禽场")) {

            guiMo.setVisibility(View.VISIBLE);
            sanyangHu.setVisibility(View.VISIBLE);
            sanYangHu1.setVisibility(View.GONE);
        } else if (edLeuxing.getText().toString().equals("规模养殖场")) {
            guiMo.setVisibility(View.GONE);
            sanYangHu1.setVisibility(View.GONE);
            sanyangHu.setVisibility(View.VISIBLE);

            // These locals shadow the gui fields, which are still unassigned at this point. The
            // displayed numbers do not follow the view ids: gui7 shows item 6 and gui6 shows item
            // 7, and gui16 and gui18 have no fields at all.
            TextView gui3 = (TextView) findViewById(R.id.gui3);
            gui3.setText("3.动物防疫条件合格证");
            TextView gui4 = (TextView) findViewById(R.id.gui4);
            gui4.setText("4.畜禽养殖场免疫程序");
            TextView gui5 = (TextView) findViewById(R.id.gui5);
            gui5.setText("5.畜禽养殖场管理制度");
            TextView gui7 = (TextView) findViewById(R.id.gui7);
            gui7.setText("6.生产记录");
            TextView gui6 = (TextView) findViewById(R.id.gui6);
            gui6.setText("7.饲料，饲料添加剂使用记录");
            TextView gui9 = (TextView) findViewById(R.id.gui9);
            gui9.setText("8.兽药使用记录");
            TextView gui8 = (TextView) findViewById(R.id.gui8);
            gui8.setText("9.消毒记录");
            TextView gui10 = (TextView) findViewById(R.id.gui10);
            gui10.setText("10.免疫记录");
            TextView gui12 = (TextView) findViewById(R.id.gui12);
            gui12.setText("11.诊疗记录");
            TextView gui13 = (TextView) findViewById(R.id.gui13);
            gui13.setText("12.防疫记录");
            TextView gui11 = (TextView) findViewById(R.id.gui11);
            gui11.setText("13.出栏畜禽申报检疫记录");
            TextView gui15 = (TextView) findViewById(R.id.gui15);
            gui15.setText("14.病死畜禽无害化处理记录");
            TextView gui16 = (TextView) findViewById(R.id.gui16);
            gui16.setText("15.畜禽粪污处理达标排放");
            TextView gui14 = (TextView) findViewById(R.id.gui14);
            gui14.setText("16.环评材料");
            TextView gui18 = (TextView) findViewById(R.id.gui18);
            gui18.setText("17.属地监督检查记录");
        }
        // Every group listed here gets dateRadioButton as its only change listener. None of them
        // is also wired in init2; there, a later setOnCheckedChangeListener would replace this
        // one.
        setRg(R.id.group1);
        setRg(R.id.group3);
        setRg(R.id.group6);
        setRg(R.id.group9);
        setRg(R.id.group10);
        setRg(R.id.group12);
        setRg(R.id.group13);
        setRg(R.id.group15);
        setRg(R.id.group16);
        setRg(R.id.group18);
        setRg(R.id.group19);
        setRg(R.id.group21);
        setRg(R.id.group22);
        setRg(R.id.group24);
        setRg(R.id.group25);
        setRg(R.id.group27);
        setRg(R.id.group28);
        setRg(R.id.group30);
        setRg(R.id.group31);
        setRg(R.id.group33);
        setRg(R.id.group34);
        setRg(R.id.group36);
        setRg(R.id.group37);
        setRg(R.id.group39);
        setRg(R.id.group42);
        setRg(R.id.group43);
        setRg(R.id.group45);
        setRg(R.id.group48);
        setRg(R.id.group49);
        setRg(R.id.group51);
        setRg(R.id.group52);
        setRg(R.id.group54);
        setRg(R.id.group55);
        setRg(R.id.group57);
        setRg(R.id.group58);
        setRg(R.id.group60);
        setRg(R.id.group61);
        setRg(R.id.group63);
        setRg(R.id.group64);
        setRg(R.id.group66);
        setRg(R.id.group67);
        setRg(R.id.group69);
        setRg(R.id.group70);
        setRg(R.id.group72);
        setRg(R.id.group73);
        setRg(R.id.group75);
        setRg(R.id.group77);
        setRg(R.id.group79);
        setRg(R.id.group81);
        setRg(R.id.group82);
    }

    /**
     * rgid must name a RadioGroup in the content view; otherwise findViewById returns null and the
     * next line throws. The listener forwards every change to dateRadioButton.
     */
    public void setRg(int rgid) {
        final RadioGroup rg = (RadioGroup) findViewById(rgid);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                dateRadioButton(group, checkedId);
            }
        });
    }

    /**
     * Stores the trimmed label of the chosen button, not its id, into the yangzhi field for that
     * group. A label with spaces around it is therefore saved without them.
     */
    public void dateRadioButton(RadioGroup group, int checkedId) {
        // Relies on checkedId being a real button in the current view. Android passes -1 when a
        // group is cleared, and that case is not branched on here.
        RadioButton rb = (RadioButton) findViewById(checkedId);
        String ShouRequest = rb.getText().toString().trim();
        if (group.getId() == R.id.group1) {
            yangzhi.setT1(ShouRequest);
        } else if (group.getId() == R.id.group3) {
            yangzhi.setT2(ShouRequest);
        } else if (group.getId() == R.id.group6) {
            yangzhi.setT3(ShouRequest);
        } else if (group.getId() == R.id.group9) {
            yangzhi.setT4(ShouRequest);
        } else if (group.getId() == R.id.group10) {
            // The T and G setters are interleaved by group id and do not follow a formula. group9
            // writes T4, group10 writes G3, and group12 writes T5, so a new group needs its own
            // explicit branch.
            yangzhi.setG3(ShouRequest);
        } else if (group.getId() == R.id.group12) {
            yangzhi.setT5(ShouRequest);
        } else if (group.getId() == R.id.group13) {
            yangzhi.setG4(ShouRequest);
        } else if (group.getId() == R.id.group15) {
            yangzhi.setT6(ShouRequest);
        } else if (group.getId() == R.id.group16) {
            yangzhi.setG5(ShouRequest);
        } else if (group.getId() == R.id.group18) {
            yangzhi.setT7(ShouRequest);
        } else if (group.getId() == R.id.group19) {
            yangzhi.setG6(ShouRequest);
        } else if (group.getId() == R.id.group21) {
            yangzhi.setT8(ShouRequest);
        } else if (group.getId() == R.id.group22) {
            yangzhi.setG7(ShouRequest);
        } else if (group.getId() == R.id.group24) {
            yangzhi.setT9(ShouRequest);
        } else if (group.getId() == R.id.group25) {
            yangzhi.setG8(ShouRequest);
        } else if (group.getId() == R.id.group27) {
            yangzhi.setT10(ShouRequest);
        } else if (group.getId() == R.id.group28) {
            yangzhi.setG9(ShouRequest);
        } else if (group.getId() == R.id.group30) {
            yangzhi.setT11(ShouRequest);
        } else if (group.getId() == R.id.group31) {
            yangzhi.setG10(ShouRequest);
        } else if (group.getId() == R.id.group33) {
            yangzhi.setT12(ShouRequest);
        } else if (group.getId() == R.id.group34) {
            yangzhi.setG11(ShouRequest);
        } else if (group.getId() == R.id.group36) {
            yangzhi.setT13(ShouRequest);
        } else if (group.getId() == R.id.group37) {
            yangzhi.setG12(ShouRequest);
        } else if (group.getId() == R.id.group39) {
            yangzhi.setT14(ShouRequest);
        } else if (group.getId() == R.id.group42) {
            yangzhi.setT15(ShouRequest);
        } else if (group.getId() == R.id.group43) {
            yangzhi.setG14(ShouRequest);
        } else if (group.getId() == R.id.group45) {
            yangzhi.setT16(ShouRequest);
        } else if (group.getId() == R.id.group48) {
            yangzhi.setT17(ShouRequest);
        } else if (group.getId() == R.id.group49) {
            yangzhi.setG16(ShouRequest);
        } else if (group.getId() == R.id.group51) {
            yangzhi.setT18(ShouRequest);
        } else if (group.getId() == R.id.group52) {
            yangzhi.setG17(ShouRequest);
        } else if (group.getId() == R.id.group54) {
            yangzhi.setT19(ShouRequest);
        } else if (group.getId() == R.id.group55) {
            yangzhi.setG18(ShouRequest);
        } else if (group.getId() == R.id.group57) {
            yangzhi.setT20(ShouRequest);
        } else if (group.getId() == R.id.group58) {
            yangzhi.setG19(ShouRequest);
        } else if (group.getId() == R.id.group60) {
            yangzhi.setT21(ShouRequest);
        } else if (group.getId() == R.id.group61) {
            yangzhi.setG20(ShouRequest);
        } else if (group.getId() == R.id.group63) {
            yangzhi.setT22(ShouRequest);
        } else if (group.getId() == R.id.group64) {
            yangzhi.setG21(ShouRequest);
        } else if (group.getId() == R.id.group66) {
            yangzhi.setT23(ShouRequest);
        } else if (group.getId() == R.id.group67) {
            yangzhi.setG22(ShouRequest);
        } else if (group.getId() == R.id.group69) {
            yangzhi.setT24(ShouRequest);
        } else if (group.getId() == R.id.group70) {
            yangzhi.setG23(ShouRequest);
        } else if (group.getId() == R.id.group72) {
            yangzhi.setT25(ShouRequest);
        } else if (group.getId() == R.id.group73) {
            yangzhi.setG24(ShouRequest);
        } else if (group.getId() == R.id.group75) {
            yangzhi.setT26(ShouRequest);
        } else if (group.getId() == R.id.group77) {
            yangzhi.setT27(ShouRequest);
        } else if (group.getId() == R.id.group79) {
            yangzhi.setT28(ShouRequest);
        } else if (group.getId() == R.id.group82) {
            // group82 is tested before group81 here; since each id matches only one branch, the
            // order of these two tests does not change the outcome.
            yangzhi.setG28(ShouRequest);
        } else if (group.getId() == R.id.group81) {
            yangzhi.setT29(ShouRequest);
        }

        // Runs after every branch, including for a group with no matching branch, so date grows by
        // one entry per radio change.
        date.add(map);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == SHOW_DATAPICK5)
                showDialog(DATE_DIALOG_ID1);
        }

    };
    /**
     * Starts at 0, so until butime2 is clicked the date listener and updateDateDisplay do not
     * touch edtime2.
     */
    int pt;

    // 记下当前日期
    @SuppressLint("HandlerLeak")
    private void setDateTime(int which) {

        // This runs on each butime2 click. It resets the date fields to today, and
        // updateDateDisplay then writes them to edtime2 only when which is 1. Calendar.MONTH is
        // zero-based, which matches what DatePickerDialog expects.
        final Calendar c = Calendar.getInstance();

        mYear = c.get(Calendar.YEAR);

        mMonth = c.get(Calendar.MONTH);

        mDay = c.get(Calendar.DAY_OF_MONTH);

        updateDateDisplay(which);

    }

    /**
     * Loads the camera result for one image view at a reduced size and records where the file is.
     * The path is built from the tag exactly as pictureClickOne built the capture file, so both
     * refer to the same jpg.
     */
    private void getMyPictureOne(int imgid) {
        ImageView img = (ImageView) findViewById(imgid);
        String path = Environment.getExternalStorageDirectory().getPath() + "/"
                + img.getTag().toString() + ".jpg";

        // After this step plist holds exactly one path per image id, the latest one captured.
        if (plist.containsKey(img.getId())) {
            plist.remove(img.getId());
        }
        plist.put(img.getId(), path);
        // w and h are the target size in pixels used to pick the sample size below.
        int w = 100;
        int h = 100;

        // Dimensions of the file
        BitmapFactory.Options holder = new BitmapFactory.Options();

        // With this flag set, decodeFile only fills outWidth and outHeight and allocates no
        // pixels. A missing or unreadable file leaves outWidth at -1.
        holder.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, holder);

        int iw = holder.outWidth;
        int ih = holder.outHeight;

        // Integer division picks the smaller ratio. A 3000 by 4000 photo gives min(30, 40) = 30;
        // the decoder rounds that down to 16, giving about 187 by 250. A 90 by 120 image gives 0,
        // which the decoder treats as 1, so it is loaded at full size.
        int scaleFactor = Math.min(iw / w, ih / h);

        // Load the actual bitmap
        holder.inJustDecodeBounds = false;
        holder.inSampleSize = scaleFactor;
        holder.inPurgeable = true;

        // always prefer RGB_565 over ARGB_8888 as it takes half of the space
        holder.inPreferredConfig = Bitmap.Config.RGB_565;
        holder.inPurgeable = true;

        // This allows the system to reclaim the memory of
        // a bitmap if needed
        holder.inInputShareable = true;
        // decodeFile returns null if the file cannot be decoded, and setImageBitmap(null) then
        // leaves the view empty while plist still holds the path.
        img.setImageBitmap(BitmapFactory.decodeFile(path, holder));

        img.setImageBitmap(BitmapFactory.decodeFile(path, holder));
    }

    /**
     * requestCode 101 is the location screen started from butGPS2. Every other handled code is the
     * ImageView id that pictureClickOne passed as the request code. A capture that does not return
     * RESULT_OK drops that view's path from plist and clears the view.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Location results (101) skip this block even when cancelled and fall through to the
        // switch, where a null data intent does nothing. For photos, any non-OK result ends here
        // before getMyPictureOne runs.
        if (requestCode != 101 && resultCode != RESULT_OK) {
            // remove returns the old path or null, so the view is cleared only if an earlier photo
            // had been recorded for it.
            if (plist.remove(requestCode) != null) {
                ((ImageView) findViewById(requestCode)).setImageBitmap(null);
            }
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case 101:
                // The location screen returns the text in the "dz" extra. edtGPS2 is updated only
                // when the intent, its extras and that value are all present.
                if (null != data) {
                    Log.i("sssss", "fffff");
                    Bundle bdl = data.getExtras();
                    if (null != bdl) {
                        String wzhi = bdl.getString("dz");
                        if (null != wzhi) {
                            edtGPS2.setText(wzhi);
                        }
                    }
                }
                break;

            // Each case is an ImageView id, because pictureClickOne used that id as the request
            // code. A RESULT_OK code that matches none of these cases falls to default and changes
            // nothing.
            case R.id.ziliaoimg1:
                getMyPictureOne(R.id.ziliaoimg1);
                break;
            case R.id.ziliaoimg2:
                getMyPictureOne(R.id.ziliaoimg2);
                break;
            case R.id.ziliaoimg14:
                getMyPictureOne(R.id.ziliaoimg14);
                break;
            case R.id.ziliaoimg3:
                getMyPictureOne(R.id.ziliaoimg3);
                break;
            case R.id.ziliaoimg4:
                getMyPictureOne(R.id.ziliaoimg4);
                break;
            case R.id.ziliaoimg5:
                getMyPictureOne(R.id.ziliaoimg5);
                break;
            case R.id.ziliaoimg6:
                getMyPictureOne(R.id.ziliaoimg6);
                break;
            case R.id.ziliaoimg7:
                getMyPictureOne(R.id.ziliaoimg7);
                break;
            case R.id.ziliaoimg8:
                getMyPictureOne(R.id.ziliaoimg8);
                break;
            case R.id.ziliaoimg9:
                getMyPictureOne(R.id.ziliaoimg9);
                break;
            case R.id.ziliaoimg10:
                getMyPictureOne(R.id.ziliaoimg10);
                break;
            case R.id.ziliaoimg11:
                getMyPictureOne(R.id.ziliaoimg11);
                break;
            case R.id.ziliaoimg12:
                getMyPictureOne(R.id.ziliaoimg12);
                break;
            case R.id.ziliaoimg13:
                getMyPictureOne(R.id.ziliaoimg13);
                break;

            case R.id.ziliaoimg15:
                getMyPictureOne(R.id.ziliaoimg15);
                break;
            case R.id.ziliaoimg16:
                getMyPictureOne(R.id.ziliaoimg16);
                break;
            case R.id.ziliaoimg17:
                getMyPictureOne(R.id.ziliaoimg17);
                break;
            case R.id.ziliaoimg18:
                getMyPictureOne(R.id.ziliaoimg18);
                break;

            case R.id.ziliaoimg19:
                getMyPictureOne(R.id.ziliaoimg19);
                break;
            case R.id.ziliaoimg20:
                getMyPictureOne(R.id.ziliaoimg20);
                break;
            case R.id.ziliaoimg21:
                getMyPictureOne(R.id.ziliaoimg21);
                break;
            case R.id.ziliaoimg22:
                getMyPictureOne(R.id.ziliaoimg22);
                break;
            case R.id.ziliaoimg23:
                getMyPictureOne(R.id.ziliaoimg23);
                break;
            case R.id.ziliaoimg24:
                getMyPictureOne(R.id.ziliaoimg24);
                break;
            case R.id.ziliaoimg25:
                getMyPictureOne(R.id.ziliaoimg25);
                break;
            case R.id.ziliaoimg26:
                getMyPictureOne(R.id.ziliaoimg26);
                break;
            case R.id.ziliaoimg27:
                getMyPictureOne(R.id.ziliaoimg27);
                break;
            case R.id.ziliaoimg28:
                getMyPictureOne(R.id.ziliaoimg28);
                break;
            case R.id.ziliaoimg29:
                getMyPictureOne(R.id.ziliaoimg29);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the camera so it writes its picture to the file named by the view's tag. The result
     * comes back to onActivityResult under the view's id. The tag must be set on the view, or
     * toString throws.
     */
    public void pictureClickOne(int id) {
        ImageView img = (ImageView) findViewById(id);

        // Same directory and name rule as getMyPictureOne. A tag of "p1" gives p1.jpg at the root
        // of external storage.
        File file = new File(Environment.getExternalStorageDirectory(), img.getTag()
                .toString()
                + ".jpg");
        Intent intentP = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (Build.VERSION.SDK_INT >= 24) {
            Uri uri = FileProvider.getUriForFile(GTServiceManager.context,
                    "com.example.qingdaoone.fileprovider", file);
            intentP.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentP.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intentP.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intentP.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        // The view id is the request code that routes the result to the matching case in
        // onActivityResult.
        startActivityForResult(intentP, id);
        // startActivityForResult returns before the camera runs, so this removes any earlier photo
        // at the same path. If the capture is cancelled, no stale image is left there to be shown.
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Looks the view up by id each time and returns its trimmed text. A view that is hidden with
     * GONE still returns whatever text it holds.
     */
    private String getEditValue(int id) {
        String rv;
        EditText edt = (EditText) findViewById(id);
        rv = edt.getText().toString().trim();
        return rv;
    }

    @SuppressLint("DefaultLocale")
    public void BaoDate() {

        yangzhi.setGlid(Glid);
        // A null scartteringid is sent as "". Otherwise the value is upper-cased with the device's
        // default locale, so "ab12-cd" becomes "AB12-CD".
        if (scartteringid == null) {
            yangzhi.setScartteringid("");
            yangzhi.setEnterpriseID(Scattering);
            yangzhi.setQymc(getEditValue(R.id.Name));
            yangzhi.setQydz(getEditValue(R.id.Andress));
            // Both Xcjcdw and DWFZR are taken from the same Man field.
            yangzhi.setXcjcdw(getEditValue(R.id.Man));
            yangzhi.setDWFZR(getEditValue(R.id.Man));
            yangzhi.setTzzl(getEditValue(R.id.edXuzhon));
            yangzhi.setYZCLX(getEditValue(R.id.edLeuxing));
            yangzhi.setJcsj(getEditValue(R.id.edtime2));
            yangzhi.setDZ(getEditValue(R.id.edtGPS2));
            // edit fields that a "no" answer hid are still read, so text typed before the answer
            // was switched is still sent.
            yangzhi.setL1(getEditValue(R.id.edit1));
            yangzhi.setL2(getEditValue(R.id.edit2));
            yangzhi.setL3(getEditValue(R.id.edit3));
            yangzhi.setL4(getEditValue(R.id.edit4));
            yangzhi.setL5(getEditValue(R.id.edit5));
            yangzhi.setL6(getEditValue(R.id.edit6));
            yangzhi.setL7(getEditValue(R.id.edit7));
            yangzhi.setL8(getEditValue(R.id.edit8));
            yangzhi.setL9(getEditValue(R.id.edit9));
            yangzhi.setL10(getEditValue(R.id.edit10));
            yangzhi.setL11(getEditValue(R.id.edit11));
            yangzhi.setL12(getEditValue(R.id.edit12));
            yangzhi.setL13(getEditValue(R.id.edit13));
            yangzhi.setL14(getEditValue(R.id.edit14));
            yangzhi.setL15(getEditValue(R.id.edit15));
            yangzhi.setL16(getEditValue(R.id.edit16));
            yangzhi.setL17(getEditValue(R.id.edit17));
            yangzhi.setL18(getEditValue(R.id.edit18));
            yangzhi.setL19(getEditValue(R.id.edit19));
            yangzhi.setL20(getEditValue(R.id.edit20));
            yangzhi.setL21(getEditValue(R.id.edit21));
            yangzhi.setL22(getEditValue(R.id.edit22));
            yangzhi.setL23(getEditValue(R.id.edit23));
            yangzhi.setL24(getEditValue(R.id.edit24));
            yangzhi.setL25(getEditValue(R.id.edit25));
            yangzhi.setL26(getEditValue(R.id.edit26));
            yangzhi.setL27(getEditValue(R.id.edit27));
            yangzhi.setL28(getEditValue(R.id.edit28));
            yangzhi.setL29(getEditValue(R.id.edit29));
            yangzhi.setFSmemo1(fid);
        } else {
            yangzhi.setScartteringid(scartteringid.toUpperCase());
            yangzhi.setEnterpriseID(Scattering);
            yangzhi.setQymc(getEditValue(R.id.Name));
            yangzhi.setQydz(getEditValue(R.id.Andress));
            yangzhi.setXcjcdw(getEditValue(R.id.Man));
            yangzhi.setDWFZR(getEditValue(R.id.Man));
            yangzhi.setTzzl(getEditValue(R.id.edXuzhon));
            yangzhi.setYZCLX(getEditValue(R.id.edLeuxing));
            yangzhi.setJcsj(getEditValue(R.id.edtime2));
            yangzhi.setDZ(getEditValue(R.id.edtGPS2));
            yangzhi.setL1(getEditValue(R.id.edit1));
            yangzhi.setL2(getEditValue(R.id.edit2));
            yangzhi.setL3(getEditValue(R.id.edit3));
            yangzhi.setL4(getEditValue(R.id.edit4));
            yangzhi.setL5(getEditValue(R.id.edit5));
            yangzhi.setL6(getEditValue(R.id.edit6));
            yangzhi.setL7(getEditValue(R.id.edit7));
            yangzhi.setL8(getEditValue(R.id.edit8));
            yangzhi.setL9(getEditValue(R.id.edit9));
            yangzhi.setL10(getEditValue(R.id.edit10));
            yangzhi.setL11(getEditValue(R.id.edit11));
            yangzhi.setL12(getEditValue(R.id.edit12));
            yangzhi.setL13(getEditValue(R.id.edit13));
            yangzhi.setL14(getEditValue(R.id.edit14));
            yangzhi.setL15(getEditValue(R.id.edit15));
            yangzhi.setL16(getEditValue(R.id.edit16));
            yangzhi.setL17(getEditValue(R.id.edit17));
            yangzhi.setL18(getEditValue(R.id.edit18));
            yangzhi.setL19(getEditValue(R.id.edit19));
            yangzhi.setL20(getEditValue(R.id.edit20));
            yangzhi.setL21(getEditValue(R.id.edit21));
            yangzhi.setL22(getEditValue(R.id.edit22));
            yangzhi.setL23(getEditValue(R.id.edit23));
            yangzhi.setL24(getEditValue(R.id.edit24));
            yangzhi.setL25(getEditValue(R.id.edit25));
            yangzhi.setL26(getEditValue(R.id.edit26));
            yangzhi.setL27(getEditValue(R.id.edit27));
            yangzhi.setL28(getEditValue(R.id.edit28));
            yangzhi.setL29(getEditValue(R.id.edit29));
            yangzhi.setFSmemo1(fid);
        }
    }

    // 定义控件对应的事件监听
    @Override
    public void onClick(View v) {

        // Photo buttons, the location button, the date field and the next and back controls all
        // arrive here. Ids not listed fall to default and are ignored.
        switch (v.getId()) {
            case R.id.butGPS2:
                Intent intent = new Intent(this, DingweiActivity.class);
                // Request code 101 marks the location screen. onActivityResult lets that code
                // through even without RESULT_OK.
                startActivityForResult(intent, 101);
                break;
            case R.id.ziliaobut1:
                pictureClickOne(R.id.ziliaoimg1);
                break;
            case R.id.ziliaobut2:
                pictureClickOne(R.id.ziliaoimg2);
                break;
            case R.id.ziliaobut14:
                pictureClickOne(R.id.ziliaoimg14);
                break;
            case R.id.ziliaobut3:
                pictureClickOne(R.id.ziliaoimg3);
                break;
            case R.id.ziliaobut4:
                pictureClickOne(R.id.ziliaoimg4);
                break;
            case R.id.ziliaobut5:
                pictureClickOne(R.id.ziliaoimg5);
                break;
            case R.id.ziliaobut6:
                pictureClickOne(R.id.ziliaoimg6);
                break;
            case R.id.ziliaobut7:
                pictureClickOne(R.id.ziliaoimg7);
                break;
            case R.id.ziliaobut8:
                pictureClickOne(R.id.ziliaoimg8);
                break;
            case R.id.ziliaobut9:
                pictureClickOne(R.id.ziliaoimg9);
                break;
            case R.id.ziliaobut10:
                pictureClickOne(R.id.ziliaoimg10);
                break;
            case R.id.ziliaobut11:
                pictureClickOne(R.id.ziliaoimg11);
                break;
            case R.id.ziliaobut12:
                pictureClickOne(R.id.ziliaoimg12);
                break;
            case R.id.ziliaobut13:
                pictureClickOne(R.id.ziliaoimg13);
                break;
            case R.id.imgback:
                finish();
                break;
            case R.id.ziliaobut15:
                pictureClickOne(R.id.ziliaoimg15);
                break;
            case R.id.ziliaobut16:
                pictureClickOne(R.id.ziliaoimg16);
                break;
            case R.id.ziliaobut17:
                pictureClickOne(R.id.ziliaoimg17);
                break;
            case R.id.ziliaobut18:
                pictureClickOne(R.id.ziliaoimg18);
                break;
            // Sends the message that opens the picker, then resets the date to today. Because the
            // handler runs after this method returns, the dialog's first showing sees today's
            // date.
            case R.id.butime2: {

                Message msg1 = new Message();

                if (butime2.equals(v)) {
                    msg1.what = SHOW_DATAPICK5;

                    // The tag must be an integer string; a missing or non-numeric tag throws here.
                    // pt then decides whether onDateSet and the setDateTime call below write to
                    // edtime2.
                    pt = Integer.parseInt(butime2.getTag().toString());

                }

                // The handler runs this message only after onClick returns. By then setDateTime
                // below has already set mYear, mMonth and mDay to today, so those are the values
                // onCreateDialog reads.
                handler.sendMessage(msg1);
                setDateTime(pt);

            }
            break;
            case R.id.ziliaobut19:
                pictureClickOne(R.id.ziliaoimg19);
                break;
            case R.id.ziliaobut20:
                pictureClickOne(R.id.ziliaoimg20);
                break;
            case R.id.ziliaobut21:
                pictureClickOne(R.id.ziliaoimg21);
                break;
            case R.id.ziliaobut22:
                pictureClickOne(R.id.ziliaoimg22);
                break;
            case R.id.ziliaobut23:
                pictureClickOne(R.id.ziliaoimg23);
                break;
            case R.id.ziliaobut24:
                pictureClickOne(R.id.ziliaoimg24);
                break;
            case R.id.ziliaobut25:
                pictureClickOne(R.id.ziliaoimg25);
                break;
            case R.id.ziliaobut26:
                pictureClickOne(R.id.ziliaoimg26);
                break;
            case R.id.ziliaobut27:
                pictureClickOne(R.id.ziliaoimg27);
                break;
            case R.id.ziliaobut28:
                pictureClickOne(R.id.ziliaoimg28);
                break;
            case R.id.ziliaobut29:
                pictureClickOne(R.id.ziliaoimg29);
                break;
            // BaoDate fills yangzhi first. Then yangzhi goes in as "date2" and plist as
            // "picture2", which works because HashMap is Serializable. The next screen receives
            // the photo paths, not the images.
            case R.id.butnext:
                BaoDate();

                Intent newIntent = new Intent();
                newIntent.setClass(Farmjiancha1Activity.this, Farmjiancha2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("date2", yangzhi);
                bundle.putSerializable("picture2", (Serializable) plist);
                newIntent.putExtras(bundle);
                // This activity is not finished here, so going back from the next screen returns
                // to this form with its entries intact.
                startActivity(newIntent);

                break;
            default:
                break;
        }
    }

}
