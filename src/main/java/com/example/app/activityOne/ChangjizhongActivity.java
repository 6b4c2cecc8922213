/*
 * Runs a form screen that collects a date, an animal type, three numeric counts, a processing
 * method and a slaughterhouse picked from lists fetched from the web service, up to six camera
 * photos and a handwritten signature, and then uploads it all. onCreate starts two worker threads
 * that fetch the two lists, and these report back through the handler using integer message codes,
 * so all widget updates happen on the main thread. The photo flow and the signature flow both
 * record local file paths in plist, which the upload thread reads. The upload thread sends the
 * form first and, only when the server accepts it, sends each file from plist under the record id
 * it returned.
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
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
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
import com.google.gson.JsonArray;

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

@SuppressLint("UseSparseArrays")
public class ChangjizhongActivity extends BaseActivity implements OnClickListener {
    /**
     * 返回按钮
     */
    private ImageView jizhongbackview;
    /**
     * 动物种类Spinner
     */
    private Spinner dongwuspinner;
    /**
     * 处理方式Spinner
     */
    private Spinner jizhongchulifangshi;
    /**
     * 屠宰场Spinner
     */
    private Spinner jizhongtuzaspinner;
    /**
     * 时间编辑框
     */
    private EditText jizhongtimeText;
    /**
     * FhBhzsl数量编辑框
     */
    private EditText jizhongcqNumbertext;
    /**
     * FhBksy数量编辑框
     */
    private EditText jizhongcpNumbertext;
    /**
     * 死亡数量编辑框
     */
    private EditText jizhongsiwangNumbertext;
    /**
     * 签字显示图片
     */
    private ImageView jizhongimgGFqianziview;
    /**
     * 签字后的bitmap
     */
    private Bitmap mSignBitmap;
    /**
     * 签字后图片的存放地址
     */
    String signPath;
    /**
     * 拍照1按钮
     */
    private Button jizhongpaizhao1;
    /**
     * 拍照2按钮
     */
    private Button jizhongpaizhao2;
    /**
     * 拍照3按钮
     */
    private Button jizhongpaizhao3;
    /**
     * 拍照4按钮
     */
    private Button jizhongpaizhao4;
    /**
     * 拍照5按钮
     */
    private Button jizhongpaizhao5;
    /**
     * 拍照6按钮
     */
    private Button jizhongpaizhao6;
    /**
     * 签字按钮
     */
    private Button qianzibut;
    /**
     * 上传按钮
     */
    private Button jizhongshangchuan;
    /**
     * Declared here but never assigned or read anywhere in this class.
     */
    LinearLayout whhll;
    /**
     * 处理方式和屠宰场适配器
     */
    ArrayAdapter<String> adapter, adaptertu;
    /**
     * Shared by the list fetches and the upload; every handler branch that ends a network step
     * dismisses it.
     */
    ProgressDialog pd;
    /**
     * Backs ChangAdapter only; no code in this class adds entries to it.
     */
    ArrayList<Map<String, Object>> lt = new ArrayList<Map<String, Object>>();
    /**
     * pro and proList are filled together in updata: pro keeps the display order for the spinner,
     * and proList maps each name back to its FStId. Two entries with the same name both appear in
     * pro, but proList keeps only the later id.
     */
    List<String> pro = new ArrayList<String>();
    /**
     * protu and proListtu are the slaughterhouse equivalents of pro and proList, filled in updata2
     * from FhName to FStId.
     */
    List<String> protu = new ArrayList<String>();
    Map<String, Integer> proList = new HashMap<String, Integer>();
    Map<String, Integer> proListtu = new HashMap<String, Integer>();
    /**
     * 要上传的数据
     */
    JSONObject date2;
    /**
     * 待上传图片的路径，以控件id或签字序号为键
     */
    Map<Integer, String> plist;
    //服务器上下载图片到本地进行展示
    Bitmap map1;
    /**
     * Filled by the download thread in updata1 and read by refleshImg after message 6; map3 is
     * never assigned.
     */
    Bitmap map2, map3;

    /**
     * 下载图片进行显示
     */
    public void refleshImg() {
        // map1 or map2 may still be null if a download failed, and setting a null bitmap simply
        // clears the view.
        ImageView img1 = (ImageView) findViewById(R.id.jizhongshouyipaizhaoview1);
        img1.setImageBitmap(map1);
        ImageView img3 = (ImageView) findViewById(R.id.jizhongimgGFqianzi);
        img3.setImageBitmap(map2);
    }

    /**
     * 取到服务器发过来的数据
     *
     * @throws JSONException
     * @throws IOException
     */
    protected void updata1(JSONObject param) throws JSONException, IOException {
        // Both image paths must be read here, before the thread starts, because getString throws
        // JSONException and only the IOException inside run is caught; the second path is final so
        // the anonymous thread can capture it.
        String imgpath1 = param.getString("Fhpzsc").toString().trim();
        final String imgPath2 = param.getString("Fhqzqr").toString().trim();
        new Thread() {
            public void run() {
                try {
                    map1 = PictureFun.getPicture(imgpath1);
                    map2 = PictureFun.getPicture(imgPath2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Sent even after an IOException, so refleshImg still runs and shows whatever was
                // downloaded, possibly nothing.
                handler.sendEmptyMessage(6);

            }

            ;
        }.start();
        ((EditText) findViewById(R.id.jizhongcqNumber)).setText(param.getString("FhBhzsl").toString().trim());
        ((EditText) findViewById(R.id.jizhongcpNumber)).setText(param.getString("FhBksy").toString().trim());
        ((EditText) findViewById(R.id.jizhongsiwangNumber)).setText(param.getString("Fhswsl").toString().trim());

    }

    /**
     * 处理后台线程发回的消息
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // Message codes: 0 carries the processing-method list, 3 the slaughterhouse list, 1 a full
        // successful upload, 2 a failed upload, 4 a finished picture upload, 5 opens the date
        // dialog, 6 refreshes downloaded images and 9 means no photo or signature was attached.
        // The branches are independent ifs, but each message has a single what value, so only one
        // branch runs.
        @Override
        public void handleMessage(Message msg) {
            JSONObject param;
            if (msg.what == 0) {
                pd.dismiss();
                Bundle data = msg.getData();
                try {
                    // The Bundle key has to match the one used by the sending thread in onCreate;
                    // if that key is missing, getString returns null and the spinner stays empty.
                    if (data.getString("GetWCLMC") != null) {
                        param = new JSONObject(data.getString("GetWCLMC"));
                        updata(param);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (msg.what == 1) {
                // The literal 0 equals Toast.LENGTH_SHORT; finish closes the form only after both
                // the record and every image have been accepted.
                Toast.makeText(ChangjizhongActivity.this, "数据上传成功", 0).show();
                pd.dismiss();
                finish();
            }

            if (msg.what == 2) {
                pd.dismiss();
                // The activity stays open with its fields and plist intact, so the user can press
                // upload again.
                Toast.makeText(ChangjizhongActivity.this, "上传失败，请重新上传！", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 3) {
                pd.dismiss();
                Bundle data = msg.getData();
                try {
                    if (data.getString("GetTZCMC") != null) {
                        param = new JSONObject(data.getString("GetTZCMC"));
                        updata2(param);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (msg.what == 4) {
                Toast.makeText(ChangjizhongActivity.this, "图片上传完成", 0).show();
                pd.dismiss();
                finish();
            }
            if (msg.what == 5) {
                // 参数为id
                showDialog(DATE_DIALOG_ID1);
            }
            if (msg.what == 6) {
                //直接在主线程中更新图片显示
                refleshImg();
            }
            // Sent before any network call when plist is empty, so a form with no photo or
            // signature never reaches the server.
            if (msg.what == 9) {
                pd.dismiss();
                Toast.makeText(ChangjizhongActivity.this, "缺少必要图片，请拍摄照片或签字", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * SHUZI, SHOW_DATAPICK5, datecheng and str are not used by the shown methods; DATE_DIALOG_ID1
     * is passed to showDialog only by message 5.
     */
    public static String SHUZI = "";
    private static final int DATE_DIALOG_ID1 = 1;
    private static final int SHOW_DATAPICK5 = 5;
    JsonArray datecheng;
    String str = "";

    /**
     * 把webservice取到的数据放到Spinner中，并将list赋值给ArrayAdapter
     *
     * @param param
     * @throws JSONException
     */
    private void updata2(JSONObject param) throws JSONException {
        // Rebuilding the object from its own string gives the same content; only the dataList
        // array is read, and a missing key throws JSONException, which the handler catches and
        // prints.
        JSONArray array = new JSONObject(param.toString()).getJSONArray("dataList");
        for (int i = 0; i < array.length(); i++) {
            JSONObject mJsonObject2 = array.getJSONObject(i);
            // The names are appended to protu rather than replacing it, so a second call would
            // show every name twice.
            protu.add(mJsonObject2.getString("FhName"));
            proListtu.put(mJsonObject2.getString("FhName"), mJsonObject2.getInt("FStId"));
        }
        // The spinner is looked up again here even though onCreate already found it.
        jizhongtuzaspinner = (Spinner) findViewById(R.id.jizhongtuzaspinner);
        adaptertu = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                protu);
        adaptertu.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        jizhongtuzaspinner.setAdapter(adaptertu);
        // The selection listener does nothing; the upload reads getSelectedItem directly instead.
        jizhongtuzaspinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Forces the spinner visible after its data arrives, in case the layout starts it hidden.
        jizhongtuzaspinner.setVisibility(View.VISIBLE);

    }

    /**
     * 把webservice取到的数据放到Spinner中，并将list赋值给ArrayAdapter
     */
    public void updata(JSONObject param) throws JSONException {

        // 解析返回的Json字符串
        JSONArray array = new JSONObject(param.toString()).getJSONArray("dataList");

        // Each dataList entry must have both FFcmc and FStId; if one is missing, the whole call
        // throws and the spinner keeps no adapter.
        for (int i = 0; i < array.length(); i++) {
            JSONObject mJsonObject2 = array.getJSONObject(i);
            // 取出来的名称放到列表中
            pro.add(mJsonObject2.getString("FFcmc"));
            proList.put(mJsonObject2.getString("FFcmc"), mJsonObject2.getInt("FStId"));
        }
        // Only this call assigns jizhongchulifangshi, so until message 0 has been handled the
        // field is null.
        jizhongchulifangshi = (Spinner) findViewById(R.id.changName);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                pro);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        jizhongchulifangshi.setAdapter(adapter);
        jizhongchulifangshi.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        jizhongchulifangshi.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters: requestWindowFeature must be called before setContentView, and pd and plist
     * must exist before any click or handler message uses them.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.changjizhongactivity);
        pd = new ProgressDialog(this);
        plist = new HashMap<>();
        // 获得控件
        jizhongtuzaspinner = (Spinner) findViewById(R.id.jizhongtuzaspinner);
        jizhongtimeText = (EditText) findViewById(R.id.jizhongtuzatime);
        jizhongcqNumbertext = (EditText) findViewById(R.id.jizhongcqNumber);
        jizhongcpNumbertext = (EditText) findViewById(R.id.jizhongcpNumber);
        jizhongsiwangNumbertext = (EditText) findViewById(R.id.jizhongsiwangNumber);
        dongwuspinner = (Spinner) this.findViewById(R.id.dongwuspinner);
        // The animal-type spinner is the only list taken from local resources rather than from the
        // server.
        String[] zhu = this.getResources().getStringArray(R.array.zhuq);
        ArrayAdapter<String> zhuAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, zhu);
        dongwuspinner.setAdapter(zhuAdapter);
        jizhongcqNumbertext.setInputType(InputType.TYPE_CLASS_NUMBER);
        // All three watcher callbacks are empty, so typing in this field triggers nothing.
        jizhongcpNumbertext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        jizhongsiwangNumbertext.setInputType(InputType.TYPE_CLASS_NUMBER);
        jizhongimgGFqianziview = (ImageView) findViewById(R.id.jizhongimgGFqianzi);

        jizhongbackview = (ImageView) findViewById(R.id.jizhongback);
        jizhongpaizhao1 = (Button) findViewById(R.id.jizhongpaizhao1);
        jizhongpaizhao2 = (Button) findViewById(R.id.jizhongpaizhao2);
        jizhongpaizhao3 = (Button) findViewById(R.id.jizhongpaizhao3);
        jizhongpaizhao4 = (Button) findViewById(R.id.jizhongpaizhao4);
        jizhongpaizhao5 = (Button) findViewById(R.id.jizhongpaizhao5);
        jizhongpaizhao6 = (Button) findViewById(R.id.jizhongpaizhao6);
        qianzibut = (Button) findViewById(R.id.qianzibut);
        jizhongshangchuan = (Button) findViewById(R.id.jizhongshangchuan);
        // 给按钮添加相应的监听
        jizhongpaizhao1.setOnClickListener(this);
        jizhongpaizhao2.setOnClickListener(this);
        jizhongpaizhao3.setOnClickListener(this);
        jizhongpaizhao4.setOnClickListener(this);
        jizhongpaizhao5.setOnClickListener(this);
        jizhongpaizhao6.setOnClickListener(this);
        qianzibut.setOnClickListener(this);
        jizhongshangchuan.setOnClickListener(this);
        jizhongbackview.setOnClickListener(this);

        // 获取系统时间作为默认时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
        // The trailing space in the pattern ends up in the text, but getTextEditValue1 trims it
        // before upload; with a current time of 14:05:09 the field shows "2024-03-01 14:05:09 " if
        // that is the date.
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str1 = formatter.format(curDate);
        jizhongtimeText.setText(str1);
        // 用户已登录时，从服务器取处理方式列表

        Thread chang = new Thread(new Runnable() {

            @Override
            public void run() {
                Message message = new Message();
                try {
                    // Mode 0 is MODE_PRIVATE; the list is fetched only when a non-empty userid is
                    // stored, and otherwise no message is sent, pd is never touched and the
                    // spinner stays unset.
                    SharedPreferences sp = getSharedPreferences("date", 0);
                    String fstid = sp.getString("userid", "");
                    if (!fstid.isEmpty()) {
                        message.what = 0;
                        Bundle data = new Bundle();
                        // WebService.ChangJizhong runs a blocking network call, which is why it
                        // sits on this worker thread; its result string is handed to the handler
                        // as message 0 under the key GetWCLMC.
                        String str = WebService.ChangJizhong("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx");
                        data.putString("GetWCLMC", str);
                        message.setData(data);
                        handler.sendMessage(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        chang.start();

        //屠宰场名称
        Thread tuza = new Thread(new Runnable() {

            @Override
            public void run() {
                // Same pattern as the thread above, but it passes the stored userid to the call
                // and replies with message 3 under the key GetTZCMC, which the handler hands to
                // updata2.
                Message message = new Message();
                String uid;
                try {
                    SharedPreferences sp = getSharedPreferences("date", 0);
                    uid = sp.getString("userid", "");
                    if (!uid.isEmpty()) {
                        message.what = 3;
                        Bundle data = new Bundle();
                        String str = WebService.tuzaname("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", uid);
                        data.putString("GetTZCMC", str);
                        message.setData(data);
                        handler.sendMessage(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        tuza.start();

    }

    // 点击按钮的处理事件
    @Override
    public void onClick(View v) {
        // 判段是哪一个按钮被点击
        switch (v.getId()) {
            // Each photo button passes the id of its matching ImageView, and that id is reused as
            // the camera request code and as the plist key.
            case R.id.jizhongback:
                finish();
                break;
            case R.id.jizhongpaizhao1:// 拍照功能1
                pictureClick(R.id.jizhongshouyipaizhaoview1);
                break;
            case R.id.jizhongpaizhao2:// 拍照功能2
                pictureClick(R.id.jizhongshouyipaizhaoview2);
                break;
            case R.id.jizhongpaizhao3:// 拍照功能3
                pictureClick(R.id.jizhongshouyipaizhaoview3);
                break;
            case R.id.jizhongpaizhao4:// 拍照功能4
                pictureClick(R.id.jizhongshouyipaizhaoview4);
                break;
            case R.id.jizhongpaizhao5:// 拍照功能5
                pictureClick(R.id.jizhongshouyipaizhaoview5);
                break;
            case R.id.jizhongpaizhao6:// 拍照功能6
                pictureClick(R.id.jizhongshouyipaizhaoview6);
                break;
            case R.id.qianzibut:// 签字功能
                CcWriteDiolog cw = new CcWriteDiolog(ChangjizhongActivity.this, new DialogListener() {
                    @Override
                    public void refreshActivity(Object object) {
                        // The dialog's callback gives back the drawn signature; createSignFile(1)
                        // saves it under plist key 1, so a new signature replaces the old entry
                        // instead of adding one.
                        mSignBitmap = (Bitmap) object;
                        signPath = createSignFile(1);// 生成签名文件
                        jizhongimgGFqianziview.setImageBitmap(mSignBitmap);
                    }
                });
                cw.show();
                break;
            case R.id.jizhongshangchuan://上传按钮
                // Shown before the form is built; if any step below throws, the catch at the end
                // dismisses it again.
                pd.show();
                try {
                    //得到数据进行上传
                    date2 = new JSONObject();

                    // 获得手机用户登陆名
                    SharedPreferences sp = getSharedPreferences("date", 0);
                    date2.put("uid", sp.getString("userid", ""));
                    date2.put("FhDate", getTextEditValue1(R.id.jizhongtuzatime));
                    // Every getSelectedItem here throws a NullPointerException if its spinner has
                    // no adapter or no items, and the outer catch then only dismisses the dialog.
                    date2.put("BHZL", dongwuspinner.getSelectedItem().toString());
                    date2.put("FhBhzsl", getTextEditValue1(R.id.jizhongcqNumber));
                    date2.put("FhBksy", getTextEditValue1(R.id.jizhongcpNumber));
                    date2.put("Fhswsl", getTextEditValue1(R.id.jizhongsiwangNumber));

                    String myvalue = jizhongchulifangshi.getSelectedItem()
                            .toString();
                    // Returns null if the name is missing from the map; JSONObject.put with a null
                    // value removes the key, so WHHCLMCid is then left out of the request.
                    Integer mykey = (Integer) proList.get(myvalue);
                    date2.put("WHHCLMCid", mykey);
                    date2.put("WHHCLMC", myvalue);

                    String myvalue1 = jizhongtuzaspinner.getSelectedItem()
                            .toString();
                    Integer mykey1 = (Integer) proListtu.get(myvalue1);
                    date2.put("FStId", mykey1);
                    date2.put("FhName", myvalue1);


                    // The network work runs off the main thread; the results come back only as
                    // handler messages 1, 2 or 9.
                    new Thread() {
                        public void run() {
                            try {
                                if (plist.size() < 1) {
                                    handler.sendEmptyMessage(9);
                                    return;
                                }
                                // The server answers with a record id, and "0" means it rejected
                                // the form, in which case no images are sent.
                                String rid = WebService.changjizhongUpApp("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", date2);
                                if (rid.equals("0")) {
                                    Message msg = new Message();
                                    msg.what = 2;
                                    handler.sendMessage(msg);
                                } else {
                                    Iterator<Integer> it = plist.keySet().iterator();
                                    // This check repeats the one above; since nothing in this
                                    // thread removes entries between the two, the else branch is
                                    // the one that runs.
                                    if (plist.size() < 1) {
                                        Message msg2 = new Message();
                                        msg2.what = 9;
                                        handler.sendMessage(msg2);
                                    } else {
                                        boolean upOk = true;
                                        while (it.hasNext()) {
                                            String path = plist.get(it.next());
                                            // Each file is sent as an encoded string under the
                                            // record id rid with the type tag "jz"; for example, a
                                            // signature saved as qz1.jpg is sent with the name
                                            // CommonFun.getFileName returns for its path.
                                            String trv = WebService.upPicture("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", rid, "jz", CommonFun.getFileName(path),
                                                    PictureFun.getPictureStr(path));
                                            Log.i("aaa", "Picture=" + trv);
                                            // Only an answer of "1" counts as success; in that
                                            // case the local file is deleted, so it cannot be
                                            // uploaded again from the same path.
                                            if ("1".equals(trv)) {
                                                File file = new File(path);
                                                if (file.isFile()) {
                                                    if (file.exists()) {
                                                        file.delete();
                                                    }
                                                }
                                            } else {
                                                // A failed image does not stop the loop, so the rest
                                                // are still tried; plist is left unchanged, which
                                                // means a retry sends the form again and then every
                                                // image whose file still exists.
                                                upOk = false;
                                            }
                                        }
                                        if (upOk) {
                                            plist.clear();
                                            handler.sendEmptyMessage(1);
                                        } else {
                                            handler.sendEmptyMessage(2);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                }
                break;
            default:
                break;
        }

    }

    /**
     * 拍照返回后显示对应的图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so a cancelled capture also reaches getMyPicture; there a
        // missing file decodes to null and its path is removed from plist.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case R.id.jizhongshouyipaizhaoview1:
                getMyPicture(R.id.jizhongshouyipaizhaoview1);
                break;
            case R.id.jizhongshouyipaizhaoview2:
                getMyPicture(R.id.jizhongshouyipaizhaoview2);
                break;
            case R.id.jizhongshouyipaizhaoview3:
                getMyPicture(R.id.jizhongshouyipaizhaoview3);
                break;
            case R.id.jizhongshouyipaizhaoview4:
                getMyPicture(R.id.jizhongshouyipaizhaoview4);
                break;
            case R.id.jizhongshouyipaizhaoview5:
                getMyPicture(R.id.jizhongshouyipaizhaoview5);
                break;
            case R.id.jizhongshouyipaizhaoview6:
                getMyPicture(R.id.jizhongshouyipaizhaoview6);
                break;
            default:
                break;
        }
    }

    /**
     * 根据传递过来的控件Id获取相应的图片
     *
     * @param imgid
     */
    private void getMyPicture(int imgid) {
        ImageView img = (ImageView) findViewById(imgid);
        // The file name comes from the ImageView's tag and must match the one pictureClick gave
        // the camera, because that is where the photo was written.
        String path = Environment.getExternalStorageDirectory().getPath() + "/" + img.getTag().toString() + ".jpg";
        if (plist.containsKey(img.getId())) {
            plist.remove(img.getId());
        }
        // The path is recorded before decoding and taken back out below if decoding fails, so
        // plist only keeps paths whose images loaded.
        plist.put(img.getId(), path);
        final int w = 100, h = 100;
        BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
        // This first pass reads only the image size and allocates no pixels, so the sample size
        // can be picked before the real decode.
        factoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, factoryOptions);
        int iw = factoryOptions.outWidth;
        int ih = factoryOptions.outHeight;
        // Integer division picks the sample size; for example, a 3000x4000 photo gives min(30, 40)
        // = 30, and the decoder rounds that down to a power of two, 16. An image under 100 pixels
        // on a side gives 0, which the decoder treats as 1.
        int scaleFactor = Math.min(iw / w, ih / h);
        factoryOptions.inJustDecodeBounds = false;
        factoryOptions.inSampleSize = scaleFactor;
        factoryOptions.inPurgeable = true;
        // RGB_565 uses two bytes per pixel instead of four and drops alpha, which is fine for
        // camera photos shown as thumbnails.
        factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        factoryOptions.inPurgeable = true;
        factoryOptions.inInputShareable = true;
        Bitmap dsf = BitmapFactory.decodeFile(path, factoryOptions);
        if (dsf == null) {
            plist.remove(img.getId());
        }
        img.setImageBitmap(dsf);
    }

    /**
     * 打开摄像头拍照，安卓版本大于7.0时进行判断
     *
     * @param id
     */
    private void pictureClick(int id) {
//Android 6.0以上动态权限申请
        if (ContextCompat.checkSelfPermission(ChangjizhongActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The ImageView id is used as the permission request code, and the method returns
            // without starting the camera, so no capture happens on this tap.
            ActivityCompat.requestPermissions(ChangjizhongActivity.this, new String[]{Manifest.permission.CAMERA}, id);
            return;
        }
        ImageView img = (ImageView) findViewById(id);
        Intent intentP;
        File file = new File(Environment.getExternalStorageDirectory(), img.getTag()
                .toString() + ".jpg");
        intentP = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 调用android自带的照相
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uri = FileProvider.getUriForFile(ChangjizhongActivity.this, "com.example.qingdaoone.fileprovider", file);
            intentP.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intentP.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intentP.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));// 指定存放拍摄的照片的位置
        }
        // startActivityForResult returns at once; the existence check below runs before the camera
        // has written anything, so it only removes an image left from an earlier capture with the
        // same tag.
        startActivityForResult(intentP, id);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 创建签字文件信息
     */
    private String createSignFile(int index) {
        ByteArrayOutputStream stream = null;
        String outPath = null;
        try {
            // Signatures are stored under QingDaoOne/image on external storage, separate from the
            // photos, which sit at the storage root.
            String sign_dir = Environment.getExternalStorageDirectory()
                    + File.separator + "QingDaoOne" + File.separator + "image";
            File file = new File(sign_dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            // With index 1 this gives qz1.jpg; the path is recorded in plist before the write, and
            // the catch below takes it out again if writing fails.
            outPath = sign_dir + File.separator + "qz" + index
                    + ".jpg";
            if (plist.containsKey(index)) {
                plist.remove(index);
            }
            plist.put(index, outPath);
            // 将签名图片保存为JPEG文件
            stream = new ByteArrayOutputStream();
            // Quality 100 keeps the largest JPEG output; the compress call writes into memory
            // first, and those bytes are then copied to the file.
            mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] photoBytes = stream.toByteArray();
            if (photoBytes != null) {
                // The inner finally closes the file stream even when write throws; that
                // IOException then reaches the outer catch.
                FileOutputStream fos = new FileOutputStream(new File(outPath));
                try {
                    fos.write(photoBytes);
                } finally {
                    fos.close();
                }
            }
        } catch (IOException e1) {
            plist.remove(index);
            e1.printStackTrace();
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // outPath is returned even when writing failed, so signPath can name a file that does not
        // exist, though plist no longer lists it.
        return outPath;
    }

    /**
     * Returns the trimmed text of any TextView-based view, EditText included; a missing id makes
     * findViewById return null, and the call throws.
     */
    private String getTextEditValue1(int id) {
        TextView edt = (TextView) findViewById(id);
        String rv = edt.getText().toString().trim();
        return rv;
    }

    /**
     * getCount and getItem read the enclosing activity's lt rather than the _lt passed in, and
     * getView returns no view.
     */
    class ChangAdapter extends BaseAdapter {
        ArrayList<Map<String, Object>> _lt;

        public ChangAdapter(Context context, ArrayList<Map<String, Object>> lt) {
            this._lt = lt;
        }

        @Override
        public int getCount() {

            return lt.size();
        }

        @Override
        public Object getItem(int position) {
            return lt.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int index, View view, ViewGroup parent) {
            return null;
        }
    }

}
