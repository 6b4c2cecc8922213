/*
 * Collects a record form with counts, a time stamp, two picklists, up to six camera photos and a
 * drawn signature, then sends the form and uploads each image to a web service. On creation, two
 * background threads fetch the name picklist (looked up by the stored userid) and an existing
 * record (looked up by the stored FStId). Both post what=0 to the handler, which tells them apart
 * by their Bundle key and fills the views on the UI thread. Photos and the signature are tracked
 * in plist as key-to-file-path entries. The upload button first saves the form, then sends every
 * path in plist under the id the server returns, deleting each file and entry as it succeeds.
 * Worker threads never touch views directly; they report through handler codes that dismiss the
 * progress dialog, show a toast, redraw images or finish the activity.
 */
package com.example.app.activityOne;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WuhaiHuaChuliActivity extends BaseActivity implements View.OnClickListener {

    public static String SHUZI = "";
    private EditText wuhaicqNumbertext;
    private EditText wuhaisiwangNumbertext;
    private EditText wuhaitimeText;
    /**
     * Adapter for the tuzaname spinner, rebuilt by updata1 from the pro list each time the
     * picklist arrives.
     */
    private ArrayAdapter<String> adapter;
    private ImageView wuhaiback;
    private Button paizhaobut1;
    private Button paizhaobut2;
    private Button paizhaobut3;
    private Button paizhaobut4;
    private Button paizhaobut5;
    private Button paizhaobut6;
    private Button qianzibut;
    private Button wuhaishangchuanbut;
    private ImageView wuhaiimgGFqianziview;
    WuhailistchuliActivity wuhailist = new WuhailistchuliActivity();
    ProgressDialog pd;
    PictureFun pictureFun = new PictureFun();
    /**
     * map1 and map2 are assigned on the background thread started in updata and drawn by
     * refleshImg only after message 6 reaches the UI thread.
     */
    Bitmap map1, map2, map3;
    /**
     * Bitmap handed back by the signing dialog; createSignFile compresses this field, so it must
     * be assigned before that call.
     */
    private Bitmap mSignBitmap;
    /**
     * JSON body built on the UI thread when upload is pressed and read by the upload thread; a new
     * object is assigned on every press.
     */
    JSONObject date2;
    private Spinner wuhaispinner;
    private Spinner tuzaname;
    String str = "";
    LinearLayout whhll;
    /**
     * Images waiting for upload, from key to file path: photos are keyed by their ImageView id and
     * the signature by the index passed to createSignFile (1). Successful uploads remove their
     * entries, so whatever remains is what still has to be sent.
     */
    Map<Integer, String> plist;
    /**
     * Picklist name to its FStId, filled by updata1 and used to find the id for the selected name
     * at upload time.
     */
    Map<String, Integer> proList = new HashMap<String, Integer>();
    /**
     * Picklist names in server order; this list backs the tuzaname spinner.
     */
    List<String> pro = new ArrayList<String>();
    String signPath;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Code 0 carries either the picklist or the existing record; each payload is handled
            // under its own key, so one handler case serves both loaders.
            if (msg.what == 0) {
                pd.dismiss();
                Bundle data;
                data = msg.getData();
                try {
                    // A JSON parse error in either payload lands in the catch below and shows the
                    // load-failure toast instead of crashing.
                    if (data.getString("GetTZCMC") != null) {
                        JSONObject param = new JSONObject(data.getString("GetTZCMC"));
                        updata1(param);
                    }
                    if (data.getString("mydata") != null) {
                        updata(new JSONObject(data.getString("mydata")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(WuhaiHuaChuliActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                }

            }
            // Every image in plist was uploaded, so the screen closes.
            if (msg.what == 1) {
                pd.dismiss();
                Toast.makeText(WuhaiHuaChuliActivity.this, "图片上传成功", Toast.LENGTH_SHORT).show();
                finish();

            }
            // Either the form save returned "0", at least one image failed, or the upload thread
            // threw; the screen stays open so the user can press upload again.
            if (msg.what == 2) {
                pd.dismiss();
                Toast.makeText(WuhaiHuaChuliActivity.this, "上传失败，请重新上传！", Toast.LENGTH_SHORT).show();

            }
            if (msg.what == 4) {
                Toast.makeText(WuhaiHuaChuliActivity.this, "图片上传完成", Toast.LENGTH_SHORT).show();
                pd.dismiss();
                finish();

            }
            // Sent by updata's picture thread once both downloads have been attempted.
            if (msg.what == 6) {
                refleshImg();
            }
            // plist was empty when upload was pressed, so nothing is sent to the server.
            if (msg.what == 9) {
                pd.dismiss();
                Toast.makeText(WuhaiHuaChuliActivity.this, "缺少必要图片，请拍摄照片或签字", Toast.LENGTH_SHORT).show();

            }
        }

    };

    /**
     * Draws the two downloaded pictures; a null bitmap clears its view, which is what happens when
     * a download failed.
     */
    public void refleshImg() {

        ((ImageView) findViewById(R.id.wuhaishouyipaizhao)).setImageBitmap(map1);
        ((ImageView) findViewById(R.id.wuhaiimgGFqianzi)).setImageBitmap(map2);

    }


    /**
     * Fills the form from an existing record. Text fields are set at once on the UI thread, while
     * the two image paths are fetched on a separate thread because a network read cannot run on
     * the main thread.
     */
    protected void updata(JSONObject param) throws JSONException, IOException {
        //获取图片路径
        final String imgpath1 = param.getString("Fhpzsc").toString().trim();
        final String imgPath2 = param.getString("Fhqzqr").toString().trim();
        // map1 and map2 are written here and read on the UI thread only after message 6, so the
        // handler message orders the write before the read.
        new Thread() {
            public void run() {
                try {
                    map1 = PictureFun.getPicture(imgpath1);
                    map2 = PictureFun.getPicture(imgPath2);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Sent even after an IOException, so refleshImg still runs and shows whichever
                // bitmap loaded.
                handler.sendEmptyMessage(6);
            }

            ;
        }
                .start();
        ((TextView) findViewById(R.id.wuhaiName)).setText(param.getString("FhName").toString().trim());
        ((EditText) findViewById(R.id.wuhaiNumber)).setText(param.getString("FhBhzsl").toString().trim());
        ((EditText) findViewById(R.id.wuhaicpNumber)).setText(param.getString("FhBksy").toString().trim());
        ((EditText) findViewById(R.id.wuhaiwangNumber)).setText(param.getString("Fhswsl").toString().trim());
    }

    /**
     * Builds the name picklist from the dataList array. Entries are appended to pro and proList,
     * so a second call would add the names again.
     */
    private void updata1(JSONObject param) throws JSONException {

        // The object is round-tripped through toString before dataList is read; any missing key or
        // wrong type throws JSONException to the handler's catch.
        JSONArray array = new JSONObject(param.toString()).getJSONArray("dataList");
        for (int i = 0; i < array.length(); i++) {
            JSONObject mjJsonObject2 = array.getJSONObject(i);
            pro.add(mjJsonObject2.getString("FhName"));
            // With duplicate names, pro shows the name twice but proList keeps only the FStId of
            // the last entry.
            proList.put(mjJsonObject2.getString("FhName"), mjJsonObject2.getInt("FStId"));
        }
        tuzaname = (Spinner) findViewById(R.id.tuzaname);
        this.adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, pro);
        this.adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.tuzaname.setAdapter(this.adapter);
        tuzaname.setVisibility(View.VISIBLE);
    }

    @Override
    @SuppressLint({"SimpleDateFormat", "UseSparseArrays"})
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws when the content
        // is already set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);/*去除头部文件*/
        this.setContentView(R.layout.wuhaihuachuliactivity);
        plist = new HashMap<Integer, String>();
        pd = new ProgressDialog(WuhaiHuaChuliActivity.this);
        tuzaname = (Spinner) findViewById(R.id.tuzaname);
        wuhaitimeText = (EditText) findViewById(R.id.wuhaitime);
        wuhaicqNumbertext = (EditText) findViewById(R.id.wuhaiNumber);
        wuhaisiwangNumbertext = (EditText) findViewById(R.id.wuhaiwangNumber);
        // Restricts both count fields to digits so the values sent as FhBhzsl and Fhswsl are
        // numeric text.
        wuhaicqNumbertext.setInputType(InputType.TYPE_CLASS_NUMBER);
        wuhaisiwangNumbertext.setInputType(InputType.TYPE_CLASS_NUMBER);
        wuhaiimgGFqianziview = (ImageView) findViewById(R.id.wuhaiimgGFqianzi);
        wuhaiback = (ImageView) findViewById(R.id.wuhaiback);
        paizhaobut1 = (Button) findViewById(R.id.wuhaipaizhao1);
        paizhaobut2 = (Button) findViewById(R.id.wuhaipaizhao2);
        paizhaobut3 = (Button) findViewById(R.id.wuhaipaizhao3);
        paizhaobut4 = (Button) findViewById(R.id.wuhaipaizhao4);
        paizhaobut5 = (Button) findViewById(R.id.wuhaipaizhao5);
        paizhaobut6 = (Button) findViewById(R.id.wuhaipaizhao6);
        qianzibut = (Button) findViewById(R.id.wuhaiqianzi);
        wuhaishangchuanbut = (Button) findViewById(R.id.wuhaijianchashangchuan);
        wuhaispinner = (Spinner) findViewById(R.id.wuhaispinner);
        // The second picklist comes from a fixed string-array resource, not from the server.
        String[] zhu = getResources().getStringArray(R.array.zhuq);
        ArrayAdapter<String> zhuAdapter = new ArrayAdapter<String>(WuhaiHuaChuliActivity.this, android.R.layout.simple_spinner_item, zhu);
        wuhaispinner.setAdapter(zhuAdapter);
        this.paizhaobut1.setOnClickListener(this);
        this.paizhaobut2.setOnClickListener(this);
        this.paizhaobut3.setOnClickListener(this);
        this.paizhaobut4.setOnClickListener(this);
        this.paizhaobut5.setOnClickListener(this);
        this.paizhaobut6.setOnClickListener(this);
        this.qianzibut.setOnClickListener(this);
        this.wuhaiback.setOnClickListener(this);
        this.wuhaishangchuanbut.setOnClickListener(this);

        //上传当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
        // The pattern ends in a space, so the field shows e.g. "2020-01-05 09:30:00 ";
        // getTextEditValue1 trims that space before upload.
        Date curDate = new Date(System.currentTimeMillis());
        String str1 = formatter.format(curDate);
        wuhaitimeText.setText(str1);
        // Loads the name picklist off the main thread; the result goes to the handler under
        // GetTZCMC.
        Thread chang = new Thread(new Runnable() {

            @Override
            public void run() {
                Message message = new Message();

                try {
                    SharedPreferences pref2 = WuhaiHuaChuliActivity.this.getSharedPreferences("date",
                            Context.MODE_PRIVATE);
                    String userid = pref2.getString("userid", "");
                    // With no stored userid no message is sent, so the tuzaname spinner stays
                    // empty.
                    if (!userid.isEmpty()) {
                        message.what = 0;
                        Bundle data = new Bundle();
                        // The response is also kept in the str field.
                        str = WebService.tuzaname("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", userid);
                        data.putString("GetTZCMC", str);
                        message.setData(data);
                        WuhaiHuaChuliActivity.this.handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        chang.start();
        // Starts the second loader; both threads run in parallel, and their messages can arrive in
        // either order.
        this.init();
    }

    /**
     * Fetches an existing record with the stored FStId preference (held in a variable named
     * userid) and posts it to the handler under mydata.
     */
    private void init() {
        new Thread() {
            @Override
            public void run() {
                Message message;
                try {
                    message = new Message();
                    SharedPreferences pref2 = WuhaiHuaChuliActivity.this.getSharedPreferences("date",
                            Context.MODE_PRIVATE);
                    String userid = pref2.getString("FStId", "");

                    if (!userid.isEmpty()) {
                        String result = WebService.wuhaihuachuli("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", userid);
                        message.what = 0;
                        Bundle data = new Bundle();
                        data.putString("mydata", result);
                        message.setData(data);
                        WuhaiHuaChuliActivity.this.handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    @Override
    public void onClick(View v) {
        // Each photo button passes the id of its ImageView, which pictureClick uses both to find
        // the target file name and as the request code.
        switch (v.getId()) {
            case R.id.wuhaiback:
                finish();
                break;
            case R.id.wuhaipaizhao1:
                // That same id comes back as requestCode in onActivityResult.
                pictureClick(R.id.wuhaishouyipaizhao1);
                break;
            case R.id.wuhaipaizhao2:
                pictureClick(R.id.wuhaishouyipaizhao2);
                break;
            case R.id.wuhaipaizhao3:
                pictureClick(R.id.wuhaishouyipaizhao3);
                break;
            case R.id.wuhaipaizhao4:
                pictureClick(R.id.wuhaishouyipaizhao4);
                break;
            case R.id.wuhaipaizhao5:
                pictureClick(R.id.wuhaishouyipaizhao5);
                break;
            case R.id.wuhaipaizhao6:
                pictureClick(R.id.wuhaishouyipaizhao6);
                break;
            case R.id.wuhaiqianzi:
                CcWriteDiolog cw = new CcWriteDiolog(WuhaiHuaChuliActivity.this,
                        new DialogListener() {
                            @Override
                            public void refreshActivity(Object object) {

                                // Stores the signature, writes it to disk and registers its path
                                // in plist under key 1, replacing any earlier signature.
                                mSignBitmap = (Bitmap) object;
                                signPath = createSignFile(1);
                                wuhaiimgGFqianziview
                                        .setImageBitmap(mSignBitmap);
                            }
                        }
                );
                cw.show();

                break;
            case R.id.wuhaijianchashangchuan:
                // The dialog is shown before the body is built; every outcome below dismisses it,
                // either through a handler code or in the catch.
                pd.show();
                try {
                    date2 = new JSONObject();
                    SharedPreferences pref2 = getSharedPreferences("date",
                            Context.MODE_PRIVATE);
                    date2.put("uid", pref2.getString("userid", ""));
                    date2.put("FhDate", getTextEditValue1(R.id.wuhaitime));
                    // The selected text of the fixed picklist is sent as is, not as an index.
                    date2.put("BHZL", wuhaispinner.getSelectedItem().toString());
                    date2.put("FhBhzsl", getTextEditValue1(R.id.wuhaiNumber));
                    date2.put("FhBksy", getTextEditValue1(R.id.wuhaicpNumber));
                    date2.put("Fhswsl", getTextEditValue1(R.id.wuhaiwangNumber));
                    // If the picklist never loaded, getSelectedItem returns null and toString
                    // throws; the catch below then dismisses the dialog and shows the failure
                    // toast.
                    String myvalue = tuzaname.getSelectedItem().toString();
                    // Looks up the FStId for the chosen name; a name absent from proList yields
                    // null.
                    Integer mykey = proList.get(myvalue);
                    date2.put("FhNameid", mykey);
                    date2.put("FhName", myvalue);
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // Checked before the form is sent, so a form without any image is
                                // never saved.
                                if (plist.isEmpty()) {
                                    handler.sendEmptyMessage(9);
                                    return;
                                }
                                // The returned string is the record id; "0" marks a failed save,
                                // and any other value is used to attach the images.
                                String rid = WebService.WuhaiUpApp("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", date2);
                                if (rid.equals("0")) {
                                    Message msg = new Message();
                                    msg.what = 2;
                                    handler.sendMessage(msg);
                                } else {
                                    // Iterates over a snapshot-free key view, so entries must be
                                    // removed through the iterator, not through plist.
                                    Iterator<Integer> it = plist.keySet().iterator();
                                    if (plist.size() >= 1) {
                                        while (it.hasNext()) {
                                            String path = plist.get(it.next());
                                            // Each image is sent as a string built from the file,
                                            // together with the record id, the fixed category
                                            // "clqr" and the file name from the path.
                                            String trv = WebService.upPicture("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", rid, "clqr", CommonFun.getFileName(path), PictureFun.getPictureStr(path));
                                            Log.i("aaa", "Picture=" + trv);
                                            // Only a reply of "1" counts as success; failed files
                                            // stay on disk and in plist for the next attempt.
                                            if ("1".equals(trv)) {
                                                File file = new File(path);
                                                if (file.isFile() && file.exists()) {
                                                    file.delete();
                                                }
                                                // it.remove keeps the iteration valid while
                                                // shrinking plist, which the emptiness check below
                                                // relies on.
                                                it.remove();
                                            }
                                        }
                                        // An empty map means every image was accepted, e.g. three
                                        // of three; if two of three succeed, one entry remains and
                                        // code 2 is sent.
                                        if (plist.isEmpty()) {
                                            handler.sendEmptyMessage(1);
                                        } else {
                                            handler.sendEmptyMessage(2);
                                        }
                                    } else {
                                        Message msg = new Message();
                                        msg.what = 9;
                                        handler.sendMessage(msg);
                                    }

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception, including a failed file read, reports code 2 so
                                // the dialog is always dismissed.
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }.start();
                } catch (Exception e) {
                    // Reached when building the body fails on the UI thread, before any network
                    // call.
                    e.printStackTrace();
                    pd.dismiss();
                    Toast.makeText(WuhaiHuaChuliActivity.this, "上传失败，请重新上传！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // 系统拍照
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the ImageView id used as request code, whatever the result code;
        // getMyPicture works out the outcome from whether the file exists.
        switch (requestCode) {
            case R.id.wuhaishouyipaizhao1:
                this.getMyPicture(R.id.wuhaishouyipaizhao1);
                break;
            case R.id.wuhaishouyipaizhao2:
                this.getMyPicture(R.id.wuhaishouyipaizhao2);
                break;
            case R.id.wuhaishouyipaizhao3:
                this.getMyPicture(R.id.wuhaishouyipaizhao3);
                break;
            case R.id.wuhaishouyipaizhao4:
                this.getMyPicture(R.id.wuhaishouyipaizhao4);
                break;
            case R.id.wuhaishouyipaizhao5:
                this.getMyPicture(R.id.wuhaishouyipaizhao5);
                break;
            case R.id.wuhaishouyipaizhao6:
                this.getMyPicture(R.id.wuhaishouyipaizhao6);
                break;
        }
    }

    /**
     * 获取系统拍摄的图片
     *
     * @param imgid
     */
    private void getMyPicture(int imgid) {
        ImageView img = (ImageView) findViewById(imgid);
        // The file name comes from the ImageView's tag, the same one pictureClick used to tell the
        // camera where to write.
        String path = Environment.getExternalStorageDirectory().getPath() + "/"
                + img.getTag().toString() + ".jpg";
        // Drops the previous entry first, so a retake or a cancelled capture never leaves an old
        // path in plist.
        if (this.plist.containsKey(img.getId())) {
            this.plist.remove(img.getId());
        }
        // No file means no photo, so the preview is cleared and the view has no plist entry.
        if (!new File(path).exists()) {
            img.setImageBitmap(null);
            return;
        }
        // The full-size file path is what gets uploaded; the scaled bitmap below is only for the
        // preview.
        this.plist.put(img.getId(), path);
        int w = 100, h = 100;
        BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
        factoryOptions.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call reads only the image size into outWidth and
        // outHeight.
        BitmapFactory.decodeFile(path, factoryOptions);
        int iw = factoryOptions.outWidth;
        int ih = factoryOptions.outHeight;
        // Example: 4000x3000 gives min(40, 30) = 30; a 90-pixel-wide image gives 0, which the
        // decoder treats as 1.
        int scaleedFactory = Math.min(iw / w, ih / h);// 缩小
        factoryOptions.inJustDecodeBounds = false; // 设置为false的时候可以将图片中的内容放到内存中
        // The decoder rounds this down to a power of two, so 30 becomes 16 and a 4000x3000 photo
        // decodes to 250x187.
        factoryOptions.inSampleSize = scaleedFactory; // 缩小你的比例
        factoryOptions.inPurgeable = true;
        // RGB_565 uses two bytes per pixel instead of four, halving the preview's memory.
        factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        factoryOptions.inPurgeable = true;
        factoryOptions.inInputShareable = true;
        Bitmap dsf = BitmapFactory.decodeFile(path, factoryOptions);
        // A file that cannot be decoded is removed from plist, so it is never uploaded.
        if (dsf == null) {
            this.plist.remove(img.getId());
        }
        img.setImageBitmap(dsf);
    }

    /**调用系统相机
     * @param id
     */
    private void pictureClick(int id) {
        // Without camera permission it asks for it, using the view id as request code, and returns
        // without launching the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, id);
            return;
        }
        ImageView img = (ImageView) findViewById(id);
        File file = new File(Environment.getExternalStorageDirectory(),
                img.getTag().toString() + ".jpg");
        Intent intentP;

        intentP = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 设置 FileProvider
            Uri uri = FileProvider.getUriForFile(this, "com.example.qingdaoone.fileprovider", file);
            intentP.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intentP.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intentP.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        // startActivityForResult returns at once, so the delete below runs before the camera
        // writes; it clears any earlier photo at this path, and a cancelled capture then leaves no
        // file.
        startActivityForResult(intentP, id);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Writes mSignBitmap as a JPEG under the QingDaoOne/image folder and registers the path in
     * plist under index. The path is returned and stays in plist even when the write fails.
     */
    private String createSignFile(int index) {
        FileOutputStream fos = null;
        ByteArrayOutputStream baos = null;
        String sign_dir = Environment.getExternalStorageDirectory() + File.separator + "QingDaoOne" + File.separator
                + "image";
        File file = new File(sign_dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Example: index 1 gives …/QingDaoOne/image/qz1.jpg, so each new signature overwrites the
        // previous file.
        String path = sign_dir + File.separator + "qz" + index + ".jpg";

        if (this.plist.containsKey(index)) {
            this.plist.remove(index);
        }
        this.plist.put(index, path);

        try {
            baos = new ByteArrayOutputStream();
            // Quality 100 keeps the most detail, at the cost of a larger file to upload.
            mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] photoBytes = baos.toByteArray();
            if (photoBytes != null) {
                fos = new FileOutputStream(new File(path));
                fos.write(photoBytes);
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
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return path;
    }

    /**
     * Casting to TextView also covers EditText, a subclass; the value is trimmed, which removes
     * the time field's trailing space.
     */
    private String getTextEditValue1(int id) {
        TextView edt = (TextView) findViewById(id);
        String rv = edt.getText().toString().trim();
        return rv;
    }

}
