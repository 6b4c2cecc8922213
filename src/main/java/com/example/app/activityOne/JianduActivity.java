/*
 * Runs an on-site inspection form. It fills the header from the launching Intent and the current
 * time, then lets the user answer thirteen yes / not-applicable / no questions with optional
 * checkbox details, attach up to thirteen camera photos, draw two signatures and fetch a location
 * string, and finally uploads it all. As each photo or signature is captured, its file path goes
 * into plist, keyed by image view id or by signature index. The upload button packs the form into
 * date2, and a worker thread sends it, then sends each file in plist under the record id the
 * server returns. The worker reports back through handler, which runs on the UI thread and either
 * finishes the activity with SHUZI set or dismisses the progress dialog so the user can retry.
 */
package com.example.app.activityOne;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import android.widget.Toast;

import com.example.app.util.CcWriteDiolog;
import com.example.app.util.CommonFun;
import com.example.app.util.DialogListener;
import com.example.app.util.PictureFun;
import com.example.qingdaoone.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every clickable control in the layout is routed through this class's onClick, which switches on
 * the view id. Every radio group goes through the shared listener ccl.
 */
@SuppressLint({"SimpleDateFormat", "UseSparseArrays"})
public class JianduActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout linearLayout1;
    LinearLayout linearLayout2;

    TextView qyName1;
    TextView unitpersonphone1;
    TextView unitPerson1;
    TextView jianchaTime1;
    EditText etGps1;
    //签字
    Button qzbt1;
    //企业签字
    Button qyqzbt1;
    //保存
    Button shangchuan1;
    ImageView imgqiezi1;
    ImageView imgqyqiezi1;
    //用于保存一个人签字的功能
    private Bitmap mSignBitmap;
    ImageView jiandouback1;
    //签字图片的路径
    String signPath;
    // Record identifiers taken from the launching Intent; only the upload payload uses them, as
    // FStId, CCDWID and qyAddress.
    String fid;
    String Glid;
    String andress;

    EditText etqita;

    // Photo entries use the image view's resource id as key, and signatures use 0 and 1. Resource
    // ids are large positive values, so the two kinds do not clash. Each new capture removes the
    // old entry first, so a slot never holds two paths.
    Map<Integer, String> plist; //这里保存所有待上传的照片和签字图片的路径

    // Cleared to an empty string in init and set to "11" only when the whole upload succeeds.
    // Because it is static, other screens can read it after this one finishes.
    public static String SHUZI = "";

    List<String> list;


    // A single listener is shared by every registered group; the group's tag tells rgclick which
    // checkbox list to show or hide.
    RadioGroup.OnCheckedChangeListener ccl = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            rgclick(group, checkedId);
        }
    };

    //设置多选的RadioGroup
    private void setRg(int rgid, int lid) {
        // The group's tag stores the id of the LinearLayout of detail checkboxes, so rgclick and
        // the upload can find the list from the group alone.
        RadioGroup rg = (RadioGroup) findViewById(rgid);
        rg.setTag(lid);
        rg.setOnCheckedChangeListener(ccl);
    }

    //获取被选中的ＣＢ
    private String setCC(int llid, String post) {
        // Every child of the layout must be a CheckBox, or the cast fails. Checked boxes are named
        // by prefix plus child index: with prefix "a" and boxes 0 and 2 checked, the builder holds
        // "a0 a2 ", and trim plus replace turn it into "a0,a2". If nothing is checked, the result
        // is an empty string. Visibility is not consulted, so ticks left in a hidden list are
        // still reported.
        StringBuilder rv = new StringBuilder();
        LinearLayout ll = (LinearLayout) findViewById(llid);
        for (int i = 0; i < ll.getChildCount(); i++) {
            CheckBox cb = (CheckBox) ll.getChildAt(i);
            if (cb.isChecked()) {
                rv.append(post + i + " ");
            }
        }
        return rv.toString().trim().replace(" ", ",");
    }

    // init must run after setContentView, because every findViewById call in it depends on the
    // inflated layout.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_jiandu);
        init();
    }

    //设置进度条
    ProgressDialog pd;

    private void init() {
        // One dialog instance is reused: the upload shows it, and handler dismisses it on success
        // or failure.
        pd = new ProgressDialog(JianduActivity.this);
        SHUZI = "";
        plist = new HashMap<Integer, String>();
        linearLayout1 = (LinearLayout) findViewById(R.id.llqiezi1);
        linearLayout2 = (LinearLayout) findViewById(R.id.llqyqiezi2);
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String man = intent.getStringExtra("man");
        String phone = intent.getStringExtra("phone");
        fid = intent.getStringExtra("fid");
        Glid = intent.getStringExtra("Glid");
        andress = intent.getStringExtra("andress");
        // -1 is RESULT_OK. The shown code sets a result only here, so the caller gets OK together
        // with the original extras whichever way this screen closes.
        setResult(-1, intent);

        etGps1 = (EditText) findViewById(R.id.etGps1);
        imgqiezi1 = (ImageView) findViewById(R.id.imgqiezi1);
        imgqyqiezi1 = (ImageView) findViewById(R.id.imgqyqiezi1);
        jiandouback1 = (ImageView) findViewById(R.id.jiandouback1);

        qyName1 = (TextView) findViewById(R.id.qyName1);
        qyName1.setText(name);
        unitpersonphone1 = (TextView) findViewById(R.id.unitpersonphone1);
        unitpersonphone1.setText(phone);
        unitPerson1 = (TextView) findViewById(R.id.unitPerson1);
        unitPerson1.setText(man);

        // The pattern ends with a space, which getTextEditValue1 trims away when the time is
        // uploaded.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
        Date curDate = new Date(System.currentTimeMillis());
        String str0 = formatter.format(curDate);
        jianchaTime1 = (TextView) findViewById(R.id.jianchaTime1);
        jianchaTime1.setText(str0);

        // Only these twelve groups get the listener; rg11 has no detail list. Its answer is still
        // read at upload as rd11, and it has no matching cd11.
        setRg(R.id.rg1, R.id.l1);
        setRg(R.id.rg2, R.id.l2);
        setRg(R.id.rg3, R.id.l3);
        setRg(R.id.rg4, R.id.l4);
        setRg(R.id.rg5, R.id.l5);
        setRg(R.id.rg6, R.id.l6);
        setRg(R.id.rg7, R.id.l7);
        setRg(R.id.rg8, R.id.l8);
        setRg(R.id.rg9, R.id.l9);
        setRg(R.id.rg10, R.id.l10);
        setRg(R.id.rg12, R.id.l12);
        setRg(R.id.rg13, R.id.l13);

        ((Button) findViewById(R.id.GpsBt1)).setOnClickListener(this);

        ((Button) findViewById(R.id.zilaobt1)).setOnClickListener(this);
        ((Button) findViewById(R.id.zilaobt2)).setOnClickListener(this);

        ((Button) findViewById(R.id.zilaobt3)).setOnClickListener(this);
        ((Button) findViewById(R.id.zilaobt4)).setOnClickListener(this);

        ((Button) findViewById(R.id.zilaobt5)).setOnClickListener(this);
        ((Button) findViewById(R.id.zilaobt6)).setOnClickListener(this);

        ((Button) findViewById(R.id.zilaobt7)).setOnClickListener(this);

        ((Button) findViewById(R.id.zilaobt8)).setOnClickListener(this);

        ((Button) findViewById(R.id.zilaobt9)).setOnClickListener(this);

        ((Button) findViewById(R.id.zilaobt10)).setOnClickListener(this);

        ((Button) findViewById(R.id.zilaobt11)).setOnClickListener(this);

        ((Button) findViewById(R.id.zilaobt12)).setOnClickListener(this);

        ((Button) findViewById(R.id.zilaobt13)).setOnClickListener(this);

        ((Button) findViewById(R.id.qzbt1)).setOnClickListener(this);
        ((Button) findViewById(R.id.qyqzbt1)).setOnClickListener(this);
        ((Button) findViewById(R.id.shangchuan1)).setOnClickListener(this);
        // The buttons above and this back image all land in onClick. Adding a control needs both a
        // listener here and a case there.
        jiandouback1.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 101 comes from the location screen. Every other handled code is the id of
        // the image view whose photo was requested, because pictureClickOne passes that id to
        // startActivityForResult.
        switch (requestCode) {
            // The location screen returns its text in the "dz" extra. A missing Intent, extras or
            // value leaves the GPS field unchanged.
            case 101:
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
            // resultCode is not checked. getMyPictureOne decides only by whether the photo file
            // exists, so a cancelled capture clears the slot.
            case R.id.zlimg1:
                getMyPictureOne(R.id.zlimg1);
                break;
            case R.id.zlimg2:
                getMyPictureOne(R.id.zlimg2);
                break;
            case R.id.zlimg3:
                getMyPictureOne(R.id.zlimg3);
                break;
            case R.id.zlimg4:
                getMyPictureOne(R.id.zlimg4);
                break;
            case R.id.zlimg5:
                getMyPictureOne(R.id.zlimg5);
                break;
            case R.id.zlimg6:
                getMyPictureOne(R.id.zlimg6);
                break;
            case R.id.zlimg7:
                getMyPictureOne(R.id.zlimg7);
                break;
            case R.id.zlimg8:
                getMyPictureOne(R.id.zlimg8);
                break;
            case R.id.zlimg9:
                getMyPictureOne(R.id.zlimg9);
                break;
            case R.id.zlimg10:
                getMyPictureOne(R.id.zlimg10);
                break;
            case R.id.zlimg11:
                getMyPictureOne(R.id.zlimg11);
                break;
            case R.id.zlimg12:
                getMyPictureOne(R.id.zlimg12);
                break;
            case R.id.zlimg13:
                getMyPictureOne(R.id.zlimg13);
                break;
            default:
                break;

        }

        // The superclass call comes after the local handling, so any fragment-level result
        // dispatch still happens.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Called after each camera return. It refreshes both the thumbnail and the plist entry for one
    // photo slot.
    private void getMyPictureOne(int imgid) {
        ImageView img = (ImageView) findViewById(imgid);
        // The file name comes from the image view's tag. pictureClickOne and show_click1 build the
        // same path, so all three must change together.
        String path = Environment.getExternalStorageDirectory().getPath()
                + "/" + img.getTag().toString() + ".jpg";
        // The old entry is dropped first, so a missing file leaves the slot out of the upload
        // instead of pointing at a stale path.
        if (plist.containsKey(img.getId())) {
            plist.remove(img.getId());
        }
        if (!fileIsExists1(path)) {
            img.setImageBitmap(null);
            return;
        }
        plist.put(img.getId(), path);

        // The thumbnail target is about 100 by 100 pixels.
        int w = 100, h = 100;
        BitmapFactory.Options factoryOptions = new BitmapFactory.Options();

        // The first decode reads only the width and height, without allocating pixels, so the
        // sample size can be chosen before the real decode.
        factoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, factoryOptions);

        int iw = factoryOptions.outWidth;
        int ih = factoryOptions.outHeight;

        // Example: a 4000 by 3000 photo gives min(40, 30) = 30, which the decoder rounds down to a
        // power of two, 16, producing a 250 by 187 bitmap. An image smaller than 100 pixels on a
        // side gives 0, which the decoder treats as 1, so it is shown at full size.
        int scaleFactor = Math.min(iw / w, ih / h);

        factoryOptions.inJustDecodeBounds = false;
        factoryOptions.inSampleSize = scaleFactor;
        factoryOptions.inPurgeable = true;
        // RGB_565 uses two bytes per pixel instead of four, which halves thumbnail memory; photos
        // need no alpha.
        factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        factoryOptions.inPurgeable = true;
        factoryOptions.inInputShareable = true;
        // The second decode runs with bounds-only mode off, so it returns real pixels at the
        // reduced size.
        img.setImageBitmap(BitmapFactory.decodeFile(path, factoryOptions));

        img.setImageBitmap(BitmapFactory.decodeFile(path, factoryOptions));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes a file literally named ".jpg" in the app's folder under external storage when
        // the screen is destroyed.
        String sign_dirone = Environment.getExternalStorageDirectory()
                + File.separator + "QingDaoOne" + File.separator + ".jpg";
        File file = new File(sign_dirone);
        // 查看文件file是否存在，若存在则执行删除
        if (file.exists())
            file.delete();

    }

    // Camera permission must be granted before the capture Intent is sent. Otherwise a request is
    // made and this method returns; onRequestPermissionsResult calls it again with the same id.
    public void pictureClickOne(int id) {
        if ((ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)) != PackageManager.PERMISSION_GRANTED) {
            // The image view id doubles as the permission request code, so the grant callback
            // knows which slot to resume.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, id);
            return;
        }
        ImageView img = (ImageView) findViewById(id);
        // The capture target sits in the external storage root, named by the view's tag, which is
        // the same path getMyPictureOne later reads.
        File file = new File(Environment.getExternalStorageDirectory(), img
                .getTag().toString()
                + ".jpg");
        Intent intentP = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            // This authority string must match the provider declared in the app manifest, or
            // getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(JianduActivity.this, "com.example.qingdaoone.fileprovider", file);
            intentP.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentP.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intentP.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intentP.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        // The launch returns at once, so the deletion below runs before the camera writes
        // anything. A cancelled capture then leaves no file, and getMyPictureOne drops the slot
        // instead of reusing an older photo.
        startActivityForResult(intentP, id);
        // 查看文件file是否存在，若存在则执行删除
        if (file.exists())
            file.delete();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since a single permission was requested. A denial does
        // nothing, and the user must press the button again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pictureClickOne(requestCode);
        }
    }


    /**
     * 获取是否选择的值
     *
     * @param gid 组ＩＤ
     * @param yid 是ＩＤ
     * @param bid 不涉及ＩＤ
     * @return 判断后的结果
     */
    private String GetRdValeu1(int gid, int yid, int bid) {
        // If neither the yes id nor the not-applicable id is checked, the answer is "否". This
        // includes a group with no selection, where getCheckedRadioButtonId returns -1.
        RadioGroup rgp = (RadioGroup) findViewById(gid);
        return rgp.getCheckedRadioButtonId() == yid ? "是" : rgp
                .getCheckedRadioButtonId() == bid ? "不涉及" : "否";
    }

    /**
     * 获取TextEidtView中内容的值
     *
     * @param id el的ID
     * @return 文字值
     */
    private String getTextEditValue1(int id) {
        // Reads any TextView, which covers the read-only header labels. The trimmed text drops the
        // trailing space of the time string.
        TextView edt = (TextView) findViewById(id);
        String rv = edt.getText().toString().trim();
        return rv;
    }

    /**
     * 获取TextEidtView中内容的值
     *
     * @param id el的ID
     * @return 文字值
     */
    private String getTextValue1(int id) {
        // Same as getTextEditValue1, but the view must actually be an EditText, or the cast fails.
        EditText edt = (EditText) findViewById(id);
        String rv = edt.getText().toString().trim();
        return rv;
    }

    /**
     * 判断文件是否存在
     *
     * @param strFile 文件路径
     * @return 是否存在
     */
    public boolean fileIsExists1(String strFile) {
        // A path that cannot be checked is reported as missing, so callers treat it like an absent
        // file.
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    // 将图片转换为文件
    private String createSignFile(int index) {
        // Returns the path even when writing fails, and returns null only if the exception comes
        // before the path is built.
        String signFile = null;
        ByteArrayOutputStream baos = null;
        try {
            // Signatures go to an image subfolder of the app's folder under external storage,
            // created on first use.
            String sign_dir = Environment.getExternalStorageDirectory()
                    + File.separator
                    + "QingDaoOne" + File.separator + "image";
            File file = new File(sign_dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Index 0 is the inspector signature and 1 is the company signature, so the files are
            // a0.jpg and a1.jpg. Signing again overwrites the same file.
            signFile = sign_dir + File.separator + "a" + index + ".jpg";
            // The path is registered before the bytes are written, so the upload loop picks up the
            // signature along with the photos.
            if (plist.containsKey(index)) {
                plist.remove(index);
            }
            plist.put(index, signFile);
            // 将bitmap转换到字节数组输出流中
            baos = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting; the whole image is buffered in memory
            // before it is written.
            mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] photoBytes = baos.toByteArray();
            if (photoBytes != null) {
                // The inner finally closes the file stream even if the write throws; the outer
                // handler then logs the error.
                FileOutputStream fos = new FileOutputStream(new File(signFile));
                try {
                    fos.write(photoBytes);
                } finally {
                    fos.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return signFile;
    }

    public void show_click1(View v) {
        // Builds the same tag-based path as pictureClickOne, so the viewer opens whatever photo is
        // currently on disk for that slot.
        String path = Environment.getExternalStorageDirectory().getPath()
                + "/" + v.getTag().toString() + ".jpg";
        Intent intent = new Intent(JianduActivity.this, ImgShow.class);
        intent.putExtra("pt", path);
        startActivity(intent);
    }

    /**
     * 多选 和 单选事件
     *
     * @param group     被点击的RadioGroup，tag中保存对应的CheckBox LinearLayout的ID
     * @param checkedId 被选中的RadioButton的ID
     */
    public void rgclick(RadioGroup group, int checkedId) {
        // The radio button's tag must parse as an integer: 9 and 10 select the wording swaps
        // below, and any other value just shows or hides the list.
        RadioButton rb = (RadioButton) findViewById(checkedId);
        int tag = Integer.valueOf(rb.getTag().toString());

        // Choosing "否" always shows the group's detail list and unchecks every box in it. It also
        // resets the texts of the question 9 and 10 boxes to the negative wording, whichever group
        // fired.
        if (rb.getText().toString().equals("否")) {
            LinearLayout layout = (LinearLayout) findViewById(Integer.valueOf(group.getTag().toString()));
            layout.setVisibility(View.VISIBLE);
            //恢复为“不具有”的选项文字
            CheckBox box1 = (CheckBox) findViewById(R.id.checknine1);
            CheckBox box2 = (CheckBox) findViewById(R.id.checknine2);
            CheckBox box3 = (CheckBox) findViewById(R.id.checknine3);
            box1.setText("1.不具有兽药，兽医，水产等大专以上学历人员");
            box2.setText("2.不具有中专学历，有5年以上兽药从业经验的人员");
            box3.setText("3.不具有兽药，兽医，水产等初级以上专业技术职称人员");

            CheckBox box10 = (CheckBox) findViewById(R.id.checkten1);
            CheckBox box20 = (CheckBox) findViewById(R.id.checkten2);

            box10.setText("1.不具有兽药，畜牧兽医，水产养殖等大专以上学历");
            box20.setText("2.不具有兽药，畜牧兽医，水产养殖等中级以上专业技术职称");

            //清除所有选项
            for (int i = 0; i < layout.getChildCount(); i++) {
                // Every child must be a CheckBox. Unchecking here means a switched answer never
                // carries over old details.
                CheckBox cb = (CheckBox) layout.getChildAt(i);
                cb.setChecked(false);
            }
        } else if (rb.getText().toString().equals("是")) {
            // For a yes answer, only questions 9 and 10 keep their list visible; there the wording
            // becomes positive and old ticks are cleared.
            LinearLayout layout = (LinearLayout) findViewById(Integer.valueOf(group.getTag().toString()));
            //这里主要针对tag为９和１０的题
            if (tag == 9) {
                // These checkbox ids are fixed, so this branch assumes that the group tagged 9
                // owns the checknine list.
                CheckBox box1 = (CheckBox) findViewById(R.id.checknine1);
                CheckBox box2 = (CheckBox) findViewById(R.id.checknine2);
                CheckBox box3 = (CheckBox) findViewById(R.id.checknine3);
                box1.setText("1.具有兽药，兽医，水产等大专以上学历人员");
                box2.setText("2.具有中专学历，有5年以上兽药从业经验的人员");
                box3.setText("3.具有兽药，兽医，水产等初级以上专业技术职称人员");


                for (int i = 0; i < layout.getChildCount(); i++) {
                    CheckBox cb = (CheckBox) layout.getChildAt(i);
                    cb.setChecked(false);
                }
                layout.setVisibility(View.VISIBLE);

            } else if (tag == 10) {

                // The same pattern for question 10, which has two boxes instead of three.
                CheckBox box1 = (CheckBox) findViewById(R.id.checkten1);
                CheckBox box2 = (CheckBox) findViewById(R.id.checkten2);

                box1.setText("1.具有兽药，畜牧兽医，水产养殖等大专以上学历");
                box2.setText("2.具有兽药，畜牧兽医，水产养殖等中级以上专业技术职称");

                for (int i = 0; i < layout.getChildCount(); i++) {
                    CheckBox cb = (CheckBox) layout.getChildAt(i);
                    cb.setChecked(false);
                }
                layout.setVisibility(View.VISIBLE);
            } else {
                // For a yes answer on any other question, the list is hidden but its ticks are not
                // cleared, so setCC still uploads them.
                layout.setVisibility(View.GONE);
            }

        } else {
            // Any other text, such as not applicable, hides the list and leaves its checkboxes as
            // they were.
            LinearLayout layout = (LinearLayout) findViewById(Integer.valueOf(group.getTag().toString()));
            layout.setVisibility(View.GONE);
        }
    }

    // 处理上传结果
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // Created on the main thread as a field, so messages from the upload thread are handled on
        // the UI thread, where toasts and finish are allowed.
        public void handleMessage(Message msg) {
            // 上传所有数据成功
            if (msg.what == 0) {
                // Code 0 is sent once, only after the form and every file have uploaded. It closes
                // the dialog, marks SHUZI and leaves the screen.
                pd.dismiss();
                Toast.makeText(JianduActivity.this, "数据上传成功", Toast.LENGTH_SHORT).show();
                SHUZI = "11";
                finish();
            }
            // Code 1 arrives once per picture that the server accepts; the dialog stays up while
            // the others continue.
            if (msg.what == 1) {
                // 上传图片成功
                Toast.makeText(JianduActivity.this, "图上传成功", Toast.LENGTH_SHORT).show();
            }
            // 上传失败
            if (msg.what == 2) {
                // Code 2 means the form or at least one picture failed. The screen stays open with
                // its data so the user can upload again.
                pd.dismiss();
                Toast.makeText(JianduActivity.this, "上传失败，请重新上传！",
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    // Kept as a field so that the anonymous upload thread can read the payload built on the UI
    // thread.
    JSONObject date2;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Going back opens the company code screen with cmdtype 1 and closes this one, so it
            // does not stay on the back stack.
            case R.id.jiandouback1:
                Intent jiandouback = new Intent(JianduActivity.this,
                        CompanyCodeActivity.class);
                jiandouback.putExtra("cmdtype", 1);
                startActivity(jiandouback);
                finish();
                break;
            case R.id.GpsBt1:
                Intent intent = new Intent(JianduActivity.this,
                        DingweiActivity.class);
                // 101 is the request code that onActivityResult matches to fill the GPS field.
                startActivityForResult(intent, 101);
                break;
            case R.id.zilaobt1:
                pictureClickOne(R.id.zlimg1);
                break;
            case R.id.zilaobt2:
                pictureClickOne(R.id.zlimg2);
                break;
            case R.id.zilaobt3:
                pictureClickOne(R.id.zlimg3);
                break;
            case R.id.zilaobt4:
                pictureClickOne(R.id.zlimg4);
                break;
            case R.id.zilaobt5:
                pictureClickOne(R.id.zlimg5);
                break;
            case R.id.zilaobt6:
                pictureClickOne(R.id.zlimg6);
                break;
            case R.id.zilaobt7:
                pictureClickOne(R.id.zlimg7);
                break;
            case R.id.zilaobt8:
                pictureClickOne(R.id.zlimg8);
                break;
            case R.id.zilaobt9:
                pictureClickOne(R.id.zlimg9);
                break;
            case R.id.zilaobt10:
                pictureClickOne(R.id.zlimg10);
                break;
            case R.id.zilaobt11:
                pictureClickOne(R.id.zlimg11);
                break;
            case R.id.zilaobt12:
                pictureClickOne(R.id.zlimg12);
                break;
            case R.id.zilaobt13:
                pictureClickOne(R.id.zlimg13);
                break;
            // Both signature buttons open the same drawing dialog. Its callback receives the
            // finished Bitmap on the UI thread.
            case R.id.qzbt1:
                CcWriteDiolog cd2 = new CcWriteDiolog(JianduActivity.this,
                        new DialogListener() {
                            @Override
                            public void refreshActivity(Object object) {
                                // The shared mSignBitmap must be set before createSignFile, which
                                // compresses exactly that field.
                                mSignBitmap = (Bitmap) object;
                                signPath = createSignFile(0);
                                imgqiezi1.setImageBitmap(mSignBitmap);
                            }
                        });
                cd2.show();
                break;
            case R.id.qyqzbt1:
                CcWriteDiolog cd3 = new CcWriteDiolog(JianduActivity.this,
                        new DialogListener() {
                            @Override
                            public void refreshActivity(Object object) {
                                // The company signature uses index 1, so its file and plist entry
                                // stay separate from the inspector's.
                                mSignBitmap = (Bitmap) object;
                                signPath = createSignFile(1);
                                imgqyqiezi1.setImageBitmap(mSignBitmap);
                            }
                        });
                cd3.show();
                break;
            case R.id.shangchuan1:
                // The dialog stays up until handler receives code 0 or 2.
                pd.show();
                try {
                    date2 = new JSONObject();
                    // The user id comes from the "date" preferences; if it is missing, an empty
                    // string is sent.
                    SharedPreferences pref = getSharedPreferences("date", MODE_PRIVATE);
                    date2.put("FStId", fid);
                    date2.put("CCDWID", Glid);
                    date2.put("fsuseid", pref.getString("userid", ""));
                    date2.put("qyName", getTextEditValue1(R.id.qyName1));
                    date2.put("qyAndress", andress);
                    date2.put("unitPerson", getTextEditValue1(R.id.unitPerson1));
                    date2.put("jianchaTime", getTextEditValue1(R.id.jianchaTime1));
                    date2.put("etgps", getTextValue1(R.id.etGps1));
                    // Each question sends rdN, the radio answer text, and cdN, the comma list of
                    // checked detail boxes. The letter prefixes run a to m, skipping k because
                    // question 11 has no list.
                    date2.put("rd1", GetRdValeu1(R.id.rg1, R.id.rtyes1, R.id.rtbu1));
                    date2.put("cd1", setCC(R.id.l1, "a"));
                    date2.put("rd2", GetRdValeu1(R.id.rg2, R.id.rtyes2, R.id.rtbu2));
                    date2.put("cd2", setCC(R.id.l2, "b"));
                    date2.put("rd3", GetRdValeu1(R.id.rg3, R.id.rtyes3, R.id.rtbu3));
                    date2.put("cd3", setCC(R.id.l3, "c"));
                    date2.put("rd4", GetRdValeu1(R.id.rg4, R.id.rtyes4, R.id.rtbu4));
                    date2.put("cd4", setCC(R.id.l4, "d"));
                    date2.put("rd5", GetRdValeu1(R.id.rg5, R.id.rtyes5, R.id.rtbu5));
                    date2.put("cd5", setCC(R.id.l5, "e"));
                    date2.put("rd6", GetRdValeu1(R.id.rg6, R.id.rtyes6, R.id.rtbu6));
                    date2.put("cd6", setCC(R.id.l6, "f"));
                    date2.put("rd7", GetRdValeu1(R.id.rg7, R.id.rtyes7, R.id.rtbu7));
                    date2.put("cd7", setCC(R.id.l7, "g"));
                    date2.put("rd8", GetRdValeu1(R.id.rg8, R.id.rtyes8, R.id.rtbu8));
                    date2.put("cd8", setCC(R.id.l8, "h"));
                    date2.put("rd9", GetRdValeu1(R.id.rg9, R.id.rtyes9, R.id.rtbu9));
                    date2.put("cd9", setCC(R.id.l9, "i"));
                    date2.put("rd10", GetRdValeu1(R.id.rg10, R.id.rtyes10, R.id.rtbu10));
                    date2.put("cd10", setCC(R.id.l10, "j"));
                    date2.put("rd11", GetRdValeu1(R.id.rg11, R.id.rtyes11, R.id.rtbu11));
                    date2.put("rd12", GetRdValeu1(R.id.rg12, R.id.rtyes12, R.id.rtbu12));
                    date2.put("cd12", setCC(R.id.l12, "l"));
                    date2.put("rd13", GetRdValeu1(R.id.rg13, R.id.rtyes13, R.id.rtbu13));
                    date2.put("cd13", setCC(R.id.l13, "m"));
                    date2.put("etqita", getTextValue1(R.id.etqita));

                    // The network calls run off the UI thread; results come back only through
                    // handler messages.
                    new Thread() {
                        public void run() {
                            try {
                                String rid = WebService.upDateTwo(
                                        "http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
                                        date2);
                                // The service answers "0" for a rejected form. Any other value is
                                // taken as the new record id, and the pictures are attached to it.
                                if ("0".equals(rid)) {
                                    Message msg = new Message();
                                    msg.what = 2;
                                    handler.sendMessage(msg);
                                } else {
                                    // Every picture is tried even after one fails; allOk records
                                    // whether any failed, so one final code 0 or 2 sums up the
                                    // batch.
                                    boolean allOk = true;
                                    for (int t : plist.keySet()) {
                                        String path = plist.get(t);
                                        String trv = WebService
                                                .upPicture(
                                                        "http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
                                                        rid, "JianDu",
                                                        CommonFun
                                                                .getFileName(path),
                                                        PictureFun
                                                                .getPictureStr(path));

                                        Log.i("aaa", "Picture=" + trv);
                                        // The service answers "1" for an accepted picture. Only
                                        // then is the local file deleted, so failed files remain
                                        // for a retry.
                                        if ("1".equals(trv)) {
                                            Message msg = new Message();
                                            msg.what = 1;
                                            handler.sendMessage(msg);
                                            File file = new File(path);
                                            if (file.isFile() && file.exists()) {
                                                file.delete();
                                            }
                                        } else {
                                            // Its plist entry is kept, so the next press of upload
                                            // sends this file again.
                                            allOk = false;
                                        }
                                    }
                                    //全部的请求完成后的，上传状态
                                    handler.sendEmptyMessage(allOk ? 0 : 2);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }.start();
                } catch (Exception e) {
                    // Exceptions while building the payload are only logged here, and in that case
                    // the upload thread is not started.
                    e.printStackTrace();
                }
                break;
            default:
                break;

        }

    }

}
