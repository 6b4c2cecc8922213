/*
 * Shows the detail page for a scanned record. On it the user photographs ten document slots, draws
 * a signature and captures the current address, then submits everything. onCreate wires the views,
 * builds the location client and starts a background fetch keyed by the intent's QYCode. The reply
 * reaches mHandler, which either starts a fresh record under a new UUID or refills an earlier
 * record from server data. Every local photo and the signature file are named from the shared uuid
 * field plus a V-suffix, which ties files on disk to the record. Submitting posts the record
 * fields while FStId is empty, then queues each matching file to UploadPictureService and opens
 * VaccineScanDetil2Activity.
 */
package com.example.app.activityOne;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.app.entity.BaseMsgBean;
import com.example.app.entity.VaccineScanDetilBean;
import com.example.app.model.PhotoViewModel;
import com.example.app.service.UploadPictureService;
import com.example.app.util.CcWriteDiolog;
import com.example.app.util.DialogListener;
import com.example.app.util.TakePhotoUtil;
import com.example.qingdaoone.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Serves as the click listener for its own buttons and as the callback target for PhotoViewModel,
 * so both camera paths report back here.
 */
public class VaccineScanDetil1Activity extends Activity implements PhotoViewModel.OnClickListener, View.OnClickListener {
    /**
     * Created in bindData and destroyed in onDestroy. The location listener stops it once a usable
     * address has arrived.
     */
    public AMapLocationClient locationClient = null;
    /**
     * Requested once at startup through checkPermissions. Only the entries not yet granted are
     * asked for.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Message kinds that worker threads post to mHandler. The UI thread then parses the reply and
     * touches the views.
     */
    private static final int GET_PAGE_DETIL = 0;
    private static final int UPLOAD_SUCCESS = 1;
    private PhotoViewModel ImageViewModel;
    /**
     * Path of the file the camera is currently writing. onClick and onModelTakePhoto set it, and
     * onActivityResult reads it back, so only one capture can be pending at a time.
     */
    private String currentPhotoFile;
    private TextView tvFarmName;
    private TextView tvFarmAddress;
    private TextView tvVaccineKind;
    private TextView tvDate;
    private TextView tvAddress;
    private Button btUpload;
    private Button btManager1;
    private Button btManager2;
    private Button btAnimQualified;
    private Button btErCodeMsg;
    private Button btYearsVaccineBill;
    private Button btFirstHalfYear;
    private Button btSecondHalfYear;
    private Button btVaccineSave;
    private Button btUseDocument;
    private Button btActualVaccineBill;
    private Button btApplySign;
    private ImageView imgManager1;
    private ImageView imgManager2;
    private ImageView imgAnimQualified;
    private ImageView ImgErCodeMsg;
    private ImageView imgYearsVaccineBill;
    private ImageView imgFirstHalfYear;
    private ImageView imgSecondHalfYear;
    private ImageView imgVaccineSave;
    private ImageView imgUseDocument;
    private ImageView imgActualVaccineBill;
    private ImageView imgApplySign;
    /**
     * Record key. A first scan sets it from a random UUID, and a repeat scan sets it from the
     * server's Fguid. Upload selects files by whether their name contains it.
     */
    private String uuid;
    private View containerParent;
    /**
     * These initial values are built at construction, before uuid is assigned. updatePageCommon
     * rebuilds all eleven once uuid is set, and it is also the only place that attaches the button
     * listeners, so no photo can be taken under these first values.
     */
    private String nameManager1 = uuid + "V1";
    private String nameManager2 = uuid + "V2";
    private String nameAnimQualified = uuid + "V3";
    private String nameErcodeMsg = uuid + "V4";
    private String nameYearsVaccineBill = uuid + "V5";
    private String nameFirstHalfYear = uuid + "V6";
    private String nameSecondHalfYear = uuid + "V7";
    private String nameVaccineSave = uuid + "V8";
    private String nameUseDocument = uuid + "V9";
    private String nameActualVaccineBill = uuid + "V10";
    private String nameApplysign = uuid + "V11";
    /**
     * Second dash-separated piece of the decoded QYCode. It is sent in the upload payload as
     * FGlids.
     */
    private String FGlid;
    /**
     * Server id of the saved record. While it is empty, upload() first posts the record fields.
     * Once it is set, upload() only queues pictures and moves on.
     */
    private String FStId;
    /**
     * Built with the no-argument Handler constructor on the main thread, so handleMessage runs on
     * the UI thread. Worker threads therefore post their replies here instead of touching views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_PAGE_DETIL:
                    // Any exception while parsing the reply or filling the page, including a reply
                    // that does not parse to a bean, ends in the parse-error toast.
                    String result = (String) msg.obj;
                    try {
                        VaccineScanDetilBean bean = new Gson().fromJson(result, VaccineScanDetilBean.class);
                        // Error code 0 starts a new record, 3 reloads an existing one, and 10
                        // sends the same request again. Any other code leaves the page unchanged.
                        if (bean.getErrCode() == 0) {
                            updatePageFirst(bean.getData());
                        } else if (bean.getErrCode() == 3) {
                            updatePageEver(bean.getData());
                        } else if (bean.getErrCode() == 10) {
                            // Each reply with code 10 starts another fetch, and no count of
                            // repeats is kept.
                            getPagerDetil();
                        }
                    } catch (Exception e) {
                        Toast.makeText(VaccineScanDetil1Activity.this, "解析出错", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case UPLOAD_SUCCESS:
                    // upload() disabled the button before posting, so it is re-enabled here
                    // whatever the reply turns out to be.
                    btUpload.setEnabled(true);
                    String uplodResult = (String) msg.obj;
                    Log.e("VaccineScanDetilActivit", "uplodResult: " + uplodResult);
                    try {
                        BaseMsgBean baseMsgBean = new Gson().fromJson(uplodResult, BaseMsgBean.class);
                        if (baseMsgBean.getErrCode() == 0) {
                            // Keeping the id means a later tap on upload skips the record post and
                            // goes straight to queuing pictures.
                            FStId = baseMsgBean.getData().getResult();
                            //开启服务
                            File[] files = TakePhotoUtil.getVaccineDir().listFiles();
                            for (File file : files) {
                                if (file.getName().contains(uuid)) {
                                    Intent intent = new Intent(VaccineScanDetil1Activity.this, UploadPictureService.class);
                                    intent.setAction("com.mingnong.changshaapp.addTask");
                                    intent.putExtra("localName", file.getName());
                                    intent.putExtra("address", TakePhotoUtil.getVaccineDir().getAbsolutePath());
                                    intent.putExtra("uuid", uuid);
                                    startService(intent);
                                }
                            }
                            // The next screen receives FStId under the key "FGlid", together with
                            // the vaccine kind shown on this page.
                            Intent intent = new Intent(VaccineScanDetil1Activity.this, VaccineScanDetil2Activity.class);
                            intent.putExtra("FGlid", FStId);
                            intent.putExtra("Fymzl", tvVaccineKind.getText().toString());
                            startActivity(intent);
                        } else if (baseMsgBean.getErrCode() == 1) {
                            Toast.makeText(VaccineScanDetil1Activity.this, baseMsgBean.getErrMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(VaccineScanDetil1Activity.this, "上传失败: " + baseMsgBean.getErrMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(VaccineScanDetil1Activity.this, "解析出错", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Updates arrive every second because the option is continuous. Only a fix with error
            // code 0 and a non-empty ad code fills the address and stops the client. Failed fixes
            // are logged and updates keep coming.
            if (null != location) {
                if (location.getErrorCode() == 0) {
                    if (!TextUtils.isEmpty(location.getAdCode())) {
                        tvAddress.setText(location.getAddress());
                        locationClient.stopLocation();
                    }
                } else {
                    Log.e("LOCation", String.valueOf(location.getErrorCode()) + "_____________________" + location.getErrorInfo());
                }
            } else {
                Toast.makeText(VaccineScanDetil1Activity.this, "定位失败", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * First scan of a record: fresh UUID, empty photo slots, the local time as the date, and a
     * live location lookup.
     */
    private void updatePageFirst(VaccineScanDetilBean.DataBean data) {
        // The UUID must be set before updatePageCommon, because every file name is derived from
        // it.
        uuid = UUID.randomUUID().toString();
        updatePageCommon();
        tvFarmName.setText(data.getFsusername());
        tvFarmAddress.setText(data.getFYunitAddress());
        tvVaccineKind.setText(data.getZL());
        // Each slot gets the same request code (400–409) and file name that onClick and
        // onActivityResult use for it, so all three stay in step.
        ImageViewModel.bindData(imgManager1, 400, nameManager1, TakePhotoUtil.getVaccineDir(), this);
        ImageViewModel.bindData(imgManager2, 401, nameManager2, TakePhotoUtil.getVaccineDir(), this);
        ImageViewModel.bindData(imgAnimQualified, 402, nameAnimQualified, TakePhotoUtil.getVaccineDir(), this);
        ImageViewModel.bindData(ImgErCodeMsg, 403, nameErcodeMsg, TakePhotoUtil.getVaccineDir(), this);
        ImageViewModel.bindData(imgYearsVaccineBill, 404, nameYearsVaccineBill, TakePhotoUtil.getVaccineDir(), this);
        ImageViewModel.bindData(imgFirstHalfYear, 405, nameFirstHalfYear, TakePhotoUtil.getVaccineDir(), this);
        ImageViewModel.bindData(imgSecondHalfYear, 406, nameSecondHalfYear, TakePhotoUtil.getVaccineDir(), this);
        ImageViewModel.bindData(imgVaccineSave, 407, nameVaccineSave, TakePhotoUtil.getVaccineDir(), this);
        ImageViewModel.bindData(imgUseDocument, 408, nameUseDocument, TakePhotoUtil.getVaccineDir(), this);
        ImageViewModel.bindData(imgActualVaccineBill, 409, nameActualVaccineBill, TakePhotoUtil.getVaccineDir(), this);
        // Formats the current time as yyyy/MM/dd HH:mm:ss. The upload payload sends this text as
        // Fsqrrq.
        tvDate.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).format(new Date()));
        // Only a first scan starts location. A repeat scan takes its address from the server, so
        // check() finds it already filled.
        startLocation();
    }

    //二次扫描
    private void updatePageEver(VaccineScanDetilBean.DataBean data) {
        // Reusing the server's guid keeps the derived file names matching the record's earlier
        // files.
        uuid = data.getFguid();
        updatePageCommon();
        tvFarmName.setText(data.getFsusername());
        tvFarmAddress.setText(data.getFYunitAddress());
        tvVaccineKind.setText(data.getZL());
        tvDate.setText(data.getFsqrrq());
        tvAddress.setText(data.getFsqdiz());
        // A non-empty FStId from the server makes upload() skip the record post.
        FStId = data.getFStId();
        // The extra argument passes the server's value for each slot, V1 through V10, to the view
        // model along with the usual binding.
        ImageViewModel.bindData(imgManager1, 400, nameManager1, TakePhotoUtil.getVaccineDir(), this, data.getV1());
        ImageViewModel.bindData(imgManager2, 401, nameManager2, TakePhotoUtil.getVaccineDir(), this, data.getV2());
        ImageViewModel.bindData(imgAnimQualified, 402, nameAnimQualified, TakePhotoUtil.getVaccineDir(), this, data.getV3());
        ImageViewModel.bindData(ImgErCodeMsg, 403, nameErcodeMsg, TakePhotoUtil.getVaccineDir(), this, data.getV4());
        ImageViewModel.bindData(imgYearsVaccineBill, 404, nameYearsVaccineBill, TakePhotoUtil.getVaccineDir(), this, data.getV5());
        ImageViewModel.bindData(imgFirstHalfYear, 405, nameFirstHalfYear, TakePhotoUtil.getVaccineDir(), this, data.getV6());
        ImageViewModel.bindData(imgSecondHalfYear, 406, nameSecondHalfYear, TakePhotoUtil.getVaccineDir(), this, data.getV7());
        ImageViewModel.bindData(imgVaccineSave, 407, nameVaccineSave, TakePhotoUtil.getVaccineDir(), this, data.getV8());
        ImageViewModel.bindData(imgUseDocument, 408, nameUseDocument, TakePhotoUtil.getVaccineDir(), this, data.getV9());
        ImageViewModel.bindData(imgActualVaccineBill, 409, nameActualVaccineBill, TakePhotoUtil.getVaccineDir(), this, data.getV10());
        // The signature slot is loaded straight from V11 with Picasso and is not bound through the
        // view model.
        Picasso.with(this).load(data.getV11()).into(imgApplySign);
    }

    /**
     * Shared by both scan paths. It rebuilds every file name from the current uuid, then attaches
     * the button listeners, so the buttons do nothing until a server reply has been handled.
     */
    private void updatePageCommon() {
        nameManager1 = uuid + "V1";
        nameManager2 = uuid + "V2";
        nameAnimQualified = uuid + "V3";
        nameErcodeMsg = uuid + "V4";
        nameYearsVaccineBill = uuid + "V5";
        nameFirstHalfYear = uuid + "V6";
        nameSecondHalfYear = uuid + "V7";
        nameVaccineSave = uuid + "V8";
        nameUseDocument = uuid + "V9";
        nameActualVaccineBill = uuid + "V10";
        nameApplysign = uuid + "V11";

        btUpload.setOnClickListener(this);
        btManager1.setOnClickListener(this);
        btManager2.setOnClickListener(this);
        btAnimQualified.setOnClickListener(this);
        btErCodeMsg.setOnClickListener(this);
        btYearsVaccineBill.setOnClickListener(this);
        btFirstHalfYear.setOnClickListener(this);
        btSecondHalfYear.setOnClickListener(this);
        btVaccineSave.setOnClickListener(this);
        btUseDocument.setOnClickListener(this);
        btActualVaccineBill.setOnClickListener(this);
        btApplySign.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, and findViews must run before
        // bindData, whose async reply fills those views.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_vaccine_scan_detil);
        findViews();
        bindData();
        bindListener();
    }

    private void findViews() {
        containerParent = findViewById(R.id.container_parent);
        tvFarmName = (TextView) findViewById(R.id.tv_farm_name);
        tvFarmAddress = (TextView) findViewById(R.id.tv_farm_address);
        tvVaccineKind = (TextView) findViewById(R.id.tv_vaccine_kind);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        btUpload = (Button) findViewById(R.id.bt_upload);
        btManager1 = (Button) findViewById(R.id.bt_manager1);
        btManager2 = (Button) findViewById(R.id.bt_manager2);
        btAnimQualified = (Button) findViewById(R.id.bt_anim_qualified);
        btErCodeMsg = (Button) findViewById(R.id.bt_er_code_msg);
        btYearsVaccineBill = (Button) findViewById(R.id.bt_years_vaccine_bill);
        btFirstHalfYear = (Button) findViewById(R.id.bt_first_half_year);
        btSecondHalfYear = (Button) findViewById(R.id.bt_second_half_year);
        btVaccineSave = (Button) findViewById(R.id.bt_vaccine_save);
        btUseDocument = (Button) findViewById(R.id.bt_use_document);
        btActualVaccineBill = (Button) findViewById(R.id.bt_actual_vaccine_bill);
        btApplySign = (Button) findViewById(R.id.bt_apply_sign);
        imgManager1 = (ImageView) findViewById(R.id.img_manager1);
        imgManager2 = (ImageView) findViewById(R.id.img_manager2);
        imgAnimQualified = (ImageView) findViewById(R.id.img_anim_qualified);
        ImgErCodeMsg = (ImageView) findViewById(R.id.img_er_code_msg);
        imgYearsVaccineBill = (ImageView) findViewById(R.id.img_years_vaccine_bill);
        imgFirstHalfYear = (ImageView) findViewById(R.id.img_first_half_year);
        imgSecondHalfYear = (ImageView) findViewById(R.id.img_second_half_year);
        imgVaccineSave = (ImageView) findViewById(R.id.img_vaccine_save);
        imgUseDocument = (ImageView) findViewById(R.id.img_use_document);
        imgActualVaccineBill = (ImageView) findViewById(R.id.img_actual_vaccine_bill);
        imgApplySign = (ImageView) findViewById(R.id.img_apply_sign);
    }

    private void bindData() {
        // The view model is created before getPagerDetil, because the reply handler calls bindData
        // on it.
        ImageViewModel = new PhotoViewModel(this);
        //设置定位参数
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationOption(getDefaultOption());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);

        // The page fetch and the permission request are started one after the other and run
        // independently.
        getPagerDetil();
        checkPermissions(needPermissions);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Builds a continuous option: a fix every 1000 ms, a 10000 ms network timeout and a
        // reverse-geocoded address, which the listener needs for getAddress.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//设置定位模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(10000);//设置网络请求超时时间
        mOption.setInterval(1000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        return mOption;
    }


    private void startLocation() {
        locationClient.startLocation();
    }


    /**
     * Base64-decodes the intent's QYCode, splits it on "-" and keeps piece 1 as FGlid. For
     * example, a decoded "a-b-c" gives "b". If QYCode is missing, fails to decode or has no second
     * piece, it returns without a request, and the page stays empty with inert buttons.
     */
    private void getPagerDetil() {
        final String QYCode = getIntent().getStringExtra("QYCode");
        String lid;
        try {
            lid = new String(Base64.decode(QYCode, Base64.DEFAULT)).split("-")[1];
            FGlid = lid;
        } catch (Exception e) {
            return;
        }
        // The network call runs on a plain thread, and its result is handed to mHandler as a
        // GET_PAGE_DETIL message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends the undecoded QYCode, not the extracted FGlid.
                String result = WebService.getVaccineScanDetil(QYCode);
                mHandler.obtainMessage(GET_PAGE_DETIL, result).sendToTarget();
            }
        }).start();
    }

    private void bindListener() {
        // The back control simply finishes the activity. Pending messages are dropped in
        // onDestroy.
        findViewById(R.id.dctxchback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VaccineScanDetil1Activity.this.finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture leaves the slot unchanged. Otherwise the file at currentPhotoFile is
        // compressed, then decoded as a sampled bitmap, and a null bitmap aborts.
        if (resultCode == RESULT_OK) {
            Bitmap bitmap = TakePhotoUtil.decodeSampleBitmapFromFile(TakePhotoUtil.compressBmpToFile(currentPhotoFile));
            if (bitmap == null) return;
            // The request code selects the slot. For example, 404 from the bt_years_vaccine_bill
            // button puts the bitmap into imgYearsVaccineBill, which check() then sees as filled.
            switch (requestCode) {
                case 400:
                    imgManager1.setImageBitmap(bitmap);
                    break;
                case 401:
                    imgManager2.setImageBitmap(bitmap);
                    break;
                case 402:
                    imgAnimQualified.setImageBitmap(bitmap);

                    break;
                case 403:
                    ImgErCodeMsg.setImageBitmap(bitmap);
                    break;
                case 404:
                    imgYearsVaccineBill.setImageBitmap(bitmap);
                    break;
                case 405:
                    imgFirstHalfYear.setImageBitmap(bitmap);
                    break;
                case 406:
                    imgSecondHalfYear.setImageBitmap(bitmap);
                    break;
                case 407:
                    imgVaccineSave.setImageBitmap(bitmap);
                    break;
                case 408:
                    imgUseDocument.setImageBitmap(bitmap);
                    break;
                case 409:
                    imgActualVaccineBill.setImageBitmap(bitmap);
                    break;
            }
        }
        // super is called for every result, including codes outside 400–409, which fall through
        // the switch untouched.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onModelTakePhoto(String path) {
        currentPhotoFile = path;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // On gaining focus the parent container takes focus, and super is called only when focus
        // is lost.
        if (hasFocus) {
            containerParent.requestFocus();
        } else {
            super.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_manager1:
                // takePicture receives the slot's request code and file name and returns the path,
                // which is stored for onActivityResult.
                currentPhotoFile = TakePhotoUtil.takePicture(VaccineScanDetil1Activity.this, 400, nameManager1, TakePhotoUtil.getVaccineDir());
                break;
            case R.id.bt_manager2:
                currentPhotoFile = TakePhotoUtil.takePicture(VaccineScanDetil1Activity.this, 401, nameManager2, TakePhotoUtil.getVaccineDir());
                break;
            case R.id.bt_anim_qualified:
                currentPhotoFile = TakePhotoUtil.takePicture(VaccineScanDetil1Activity.this, 402, nameAnimQualified, TakePhotoUtil.getVaccineDir());
                break;
            case R.id.bt_er_code_msg:
                currentPhotoFile = TakePhotoUtil.takePicture(VaccineScanDetil1Activity.this, 403, nameErcodeMsg, TakePhotoUtil.getVaccineDir());
                break;
            case R.id.bt_years_vaccine_bill:
                currentPhotoFile = TakePhotoUtil.takePicture(VaccineScanDetil1Activity.this, 404, nameYearsVaccineBill, TakePhotoUtil.getVaccineDir());
                break;
            case R.id.bt_first_half_year:
                currentPhotoFile = TakePhotoUtil.takePicture(VaccineScanDetil1Activity.this, 405, nameFirstHalfYear, TakePhotoUtil.getVaccineDir());
                break;
            case R.id.bt_second_half_year:
                currentPhotoFile = TakePhotoUtil.takePicture(VaccineScanDetil1Activity.this, 406, nameSecondHalfYear, TakePhotoUtil.getVaccineDir());
                break;
            case R.id.bt_vaccine_save:
                currentPhotoFile = TakePhotoUtil.takePicture(VaccineScanDetil1Activity.this, 407, nameVaccineSave, TakePhotoUtil.getVaccineDir());
                break;
            case R.id.bt_use_document:
                currentPhotoFile = TakePhotoUtil.takePicture(VaccineScanDetil1Activity.this, 408, nameUseDocument, TakePhotoUtil.getVaccineDir());
                break;
            case R.id.bt_actual_vaccine_bill:
                currentPhotoFile = TakePhotoUtil.takePicture(VaccineScanDetil1Activity.this, 409, nameActualVaccineBill, TakePhotoUtil.getVaccineDir());
                break;
            case R.id.bt_apply_sign:
                // The dialog hands back the drawn bitmap. It is saved under nameApplysign, so the
                // upload loop picks it up by uuid, and shown in imgApplySign, so check() treats
                // the signature as done.
                new CcWriteDiolog(this, new DialogListener() {
                    @Override
                    public void refreshActivity(Object object) {
                        TakePhotoUtil.saveSignPicture((Bitmap) object, nameApplysign);
                        imgApplySign.setImageBitmap((Bitmap) object);
                    }
                }).show();
                break;
            case R.id.bt_upload:
                // Nothing is sent unless every rule in check() passes.
                if (check()) {
                    upload();
                }
                break;
        }
    }

    /**
     * Rules are checked in order, and only the first failing one shows its toast before false is
     * returned. The address must be non-empty and each slot needs a drawable.
     */
    private boolean check() {
        if (TextUtils.isEmpty(tvAddress.getText().toString())) {
            Toast.makeText(this, "没有定位信息", Toast.LENGTH_SHORT).show();
        } else if (imgManager1.getDrawable() == null) {
            Toast.makeText(this, "与当地畜牧医生主管部门签订的承诺书必须拍照", Toast.LENGTH_SHORT).show();
        } else if (imgManager2.getDrawable() == null) {
            Toast.makeText(this, "与当地畜牧医生主管部门签订的承诺书必须拍照", Toast.LENGTH_SHORT).show();
        } else if (imgAnimQualified.getDrawable() == null) {
            Toast.makeText(this, "《动物检疫合格证明》必须拍照", Toast.LENGTH_SHORT).show();
        } else if (ImgErCodeMsg.getDrawable() == null) {
            Toast.makeText(this, "全年自购的每批疫苗的二维码标识信息必须拍照", Toast.LENGTH_SHORT).show();
        } else if (imgYearsVaccineBill.getDrawable() == null) {
            Toast.makeText(this, "全年自购的每批疫苗的发票必须拍照", Toast.LENGTH_SHORT).show();
        } else if (imgFirstHalfYear.getDrawable() == null && imgSecondHalfYear.getDrawable() == null) {
            Toast.makeText(this, "上半年或者下半年必须拍摄一张", Toast.LENGTH_SHORT).show();
        } else if (imgVaccineSave.getDrawable() == null) {
            Toast.makeText(this, "疫苗保存、存储设备必须拍照", Toast.LENGTH_SHORT).show();
        } else if (imgUseDocument.getDrawable() == null) {
            Toast.makeText(this, "疫苗管理制度、使用档案必须拍照", Toast.LENGTH_SHORT).show();
        } else if (imgActualVaccineBill.getDrawable() == null) {
            Toast.makeText(this, "实际注射疫苗发票必须拍照", Toast.LENGTH_SHORT).show();
        } else if (imgApplySign.getDrawable() == null) {
            Toast.makeText(this, "必须进行签字", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    /**
     * With FStId empty, the record fields are posted and the handler continues the flow. Otherwise
     * the pictures are queued and the next screen opens straight away.
     */
    private void upload() {
        if (TextUtils.isEmpty(FStId)) {
            // Disabling the button blocks a second post while one is in flight. The UPLOAD_SUCCESS
            // branch re-enables it.
            btUpload.setEnabled(false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Gson serializes Data under its field names ImageGuid, FGlids, Fsqrrq and
                    // Fsqdiz, taking the date and address from the on-screen text.
                    String data = new Gson().toJson(new Data(uuid, FGlid, tvDate.getText().toString(), tvAddress.getText().toString()));
                    String result = WebService.uploadVaccineScanData(data);
                    mHandler.obtainMessage(UPLOAD_SUCCESS, result).sendToTarget();
                }
            }).start();
        } else {
            // Same queuing as the handler's success branch: one service intent per file whose name
            // contains uuid.
            File[] files = TakePhotoUtil.getVaccineDir().listFiles();
            for (File file : files) {
                if (file.getName().contains(uuid)) {
                    Intent intent = new Intent(this, UploadPictureService.class);
                    intent.setAction("com.mingnong.changshaapp.addTask");
                    intent.putExtra("localName", file.getName());
                    intent.putExtra("address", TakePhotoUtil.getVaccineDir().getAbsolutePath());
                    intent.putExtra("uuid", uuid);
                    startService(intent);
                }
            }
            Intent intent = new Intent(this, VaccineScanDetil2Activity.class);
            intent.putExtra("FGlid", FStId);
            intent.putExtra("Fymzl", tvVaccineKind.getText().toString());
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued replies keeps a late server answer from being handled after the activity
        // is gone. Location is stopped, then released.
        mHandler.removeMessages(GET_PAGE_DETIL);
        mHandler.removeMessages(UPLOAD_SUCCESS);
        locationClient.stopLocation();
        locationClient.onDestroy();
    }


    /**
     * 检查并申请权限
     */
    private void checkPermissions(String... permissions) {
        // Only permissions returned by findDeniedPermissions are requested, with request code 0.
        // An empty list sends no request.
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList
                && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]),
                    0);
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        // A permission is added when it is not granted, or when the system says a rationale should
        // be shown.
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this,
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * JSON body for the record post: the record's UUID, the id from QYCode, the shown date and the
     * shown address.
     */
    private class Data {
        private String ImageGuid;
        private String FGlids;
        private String Fsqrrq;
        private String Fsqdiz;

        public Data(String ImageGuid, String FGlids, String Fsqrrq, String Fsqdiz) {
            this.ImageGuid = ImageGuid;
            this.FGlids = FGlids;
            this.Fsqrrq = Fsqrrq;
            this.Fsqdiz = Fsqdiz;
        }
    }

}
