/*
 * Shows a grid of fourteen work-task tiles, allows a tap only when the user holds the permission
 * id that tile needs, and uploads saved error files in the background at start-up. onCreate
 * registers with EventBus, builds the grid in init, and starts UpErrorData only when an "Error"
 * directory exists under the app's external files directory. UpErrorData joins getVersion,
 * getMobileInfo and encodeBase64File into one POST per file, and deletes each file the server
 * answers with "1". pushMessage1 turns the badge flags on tiles 2 and 10 on and off as events
 * arrive, and onDestroy unregisters so events stop reaching the activity.
 */
package com.example.app.activityOne;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.example.Adapter.HomeAdapter;
import com.example.app.entity.HomeBean;
import com.example.app.receiver.MyApplication;
import com.example.app.util.BadgeView;
import com.example.app.util.HttpUtil;
import com.example.app.util.SPUtils;
import com.example.eventbus.MessageEvent;
import com.example.qingdaoone.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkTaskActivity extends BaseActivity {

    GridView gridView;
    private SharedPreferences pref;
    /**
     * ps and ts are parallel arrays: index i gives the icon and the title of tile i. init walks
     * ts.length and indexes ps with the same i, so both arrays must keep the same length (14
     * here). The click switch and pushMessage1 also rely on this order, using positions 2 and 10
     * as the tiles that carry badges.
     */
    int[] ps=new int[]{
            R.drawable.anquan,R.drawable.sjiandou,R.drawable.whhcl,R.drawable.qd,R.drawable.slqyjc,
            R.drawable.syqyjc,R.drawable.yzcjc,R.drawable.zljgjg,R.drawable.tzqyjc,R.drawable.ybjc,
            R.drawable.sdangqian,R.drawable.sjiancha,R.drawable.baoxian,R.drawable.xdhb};
    String[] ts=new String[]{"安全生产","GSP检查","无害化处理","电子签到","饲料企业检查","兽药企业检查","养殖场检查",
            "诊疗机构监管","屠宰企业检查","疫病监测采样","当前任务","检查记录","保险勘查人员","先打后补",};

    public static final int REQUSET =1;
    HomeAdapter adapter;
    /**
     * Holds the comma-separated permission ids that init loads from preferences. With the empty
     * default, split(",") yields one empty element, so no id matches and every tile shows its
     * denial toast.
     */
    private  String fmid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_worktask);
        // Preferences file "date" is also read by UpErrorData for "userid" and by init for "fmid".
        pref = getSharedPreferences("date", MODE_PRIVATE);
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        init();
        // Upload is started only when the directory exists; an existing but empty directory still
        // starts the thread, which then only logs.
        File urlFile = new File(MyApplication.getContext().getExternalFilesDir("").getAbsolutePath() + File.separator + "Error");
        if(urlFile.exists()){
            UpErrorData();
        }

    }

    /**
     * Runs on a new thread because HttpUtil.postRequest does network I/O, which Android does not
     * allow on the main thread. For each file in the Error directory it Base64-encodes the file,
     * puts version, device info, payload and user id into one shared map, posts it, and deletes
     * the file when the reply is "1". The same map is reused, so each iteration overwrites the
     * same four keys. Exceptions from the post are caught per file, so one failure does not stop
     * the remaining files.
     */
    private void UpErrorData() {
        new Thread() {
            public void run() {
                int length = 0;
                Map<String, String> rawParams = new HashMap<String, String>();
                File urlFile = new File(MyApplication.getContext().getExternalFilesDir("").getAbsolutePath() + File.separator + "Error");
                File urlFiles = new File(MyApplication.getContext().getExternalFilesDir("").getAbsolutePath() + File.separator + "Error"+ File.separator +"Error_json_.txt");
                final File[] files = urlFile.listFiles();
                ArrayList<String> deletefiles= new ArrayList<>();
                if(files.length==0){
                    Log.v("fall",files.toString());
                }else{
                    for (int i = 0; i < files.length; i++) {
                        String fileName = files[i].getName();
                        String JsonInfo = ReadXml(fileName);
                        JsonInfo.split(",");
                    String buffer = null;
                    try {
                        // If encoding throws, buffer stays null and the map is sent with a null
                        // errorinfo for this file.
                        buffer = encodeBase64File(files[i]);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // userid is read from the background thread; when it was never stored, an
                    // empty string is sent.
                    String UserID = pref.getString("userid", "");
                    rawParams.put("versioninfo", getVersion());
                    rawParams.put("mobileInfo",getMobileInfo());
                    rawParams.put("errorinfo", buffer);
                    rawParams.put("UserID", UserID);

                    Log.v("versioninfo", getVersion());
                    Log.v("UserID", UserID);
                    try {
                        // The endpoint is the WebService.IP_ prefix with a fixed handler path
                        // appended.
                        String ErrorURL = WebService.IP_ + "QDPTAPP/HtmlAshx/ErrorMessage.ashx";
                        String requse = HttpUtil.postRequest(ErrorURL, rawParams);
                        // A reply of exactly "1" counts as accepted. deletefiles keeps every
                        // accepted path, so each later success also tries to delete the earlier
                        // paths again; File.delete on a file that is already gone just returns
                        // false.
                        if(requse.equals("1")) {
                            deletefiles.add(files[i].getAbsolutePath());
                            for (String bj : deletefiles) {
                                File hh = new File(bj);
                                hh.delete();
                            }
                        }
                        Log.v("jiegou",requse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    }
                }
            }
        }.start();
    }
    /**
     * Uses reflection over Build's declared fields, reading each static field with get(null), and
     * writes one "name=value" line per field. An exception on any field (for example a null
     * value's toString) ends the loop, and the lines gathered up to that point are returned.
     */
    private String getMobileInfo() {
        StringBuffer sb = new StringBuffer();
        try {
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                String name = field.getName();
                String value = field.get(null).toString();
                sb.append(name + "=" + value);
                sb.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
    /**
     * Returns the about_version string resource followed by versionName; for example, a
     * versionName of "2.1" is appended directly after that prefix. If the package lookup fails,
     * only the prefix is returned. UpErrorData calls it twice per file, once for the map and once
     * for the log.
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            Log.i("jsc", "当前版本:" + version);
            return this.getString(R.string.about_version) + version;
        } catch (Exception e) {
            e.printStackTrace();
            return this.getString(R.string.about_version);
        }
    }
    /**
     * Reads a file by name from the Error directory as UTF-8 and joins its lines without line
     * breaks, so the lines "a" and "b" give "ab". Returns null when the file does not exist or an
     * IOException occurs.
     */
    public String ReadXml(String fileName) {
        String readJson = null;
        try {
            File urlFile = new File(MyApplication.getContext().getExternalFilesDir("").getAbsolutePath() + File.separator + "Error" + File.separator + fileName);
            if (urlFile.exists()) {
                InputStreamReader isr = new InputStreamReader(new FileInputStream(urlFile), "UTF-8");
                BufferedReader br = new BufferedReader(isr);
                try {
                    String mimeTypeLine = null;
                    String str = "";
                    while ((mimeTypeLine = br.readLine()) != null) {
                        str = str + mimeTypeLine;
                    }
                    readJson = str;
                } finally {
                    // Closing the BufferedReader in finally also closes the wrapped reader and
                    // stream, even when a read fails.
                    br.close();
                }
            } else {
                System.out.println("1没有这张图片");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return readJson;
    }

    /**
     * Sizes the buffer to the file length (cast to int) and fills it with a single read call.
     * Base64.DEFAULT wraps the output with line breaks every 76 characters; each 3 input bytes
     * become 4 output characters.
     */
    @SuppressWarnings("resource")
    private String encodeBase64File(File urlFiles) throws IOException {
        FileInputStream inputFile = new FileInputStream(urlFiles);
        byte[] buffer = new byte[(int) urlFiles.length()];
        inputFile.read(buffer);
        String ff = Base64.encodeToString(buffer, Base64.DEFAULT);
        inputFile.close();
        Log.v("jiegou1", ff);

        return ff;
    }

    /**
     * Builds one HomeBean per title, sets the badge flag for tiles 2 and 10 from stored values,
     * hands the list to HomeAdapter, and installs the tap handler.
     */
    private void init() {
        gridView=(GridView) findViewById(R.id.gridview1);
        // fmid is read only here, so permission changes made after onCreate are not seen until the
        // activity is created again.
        fmid = getSharedPreferences("date", MODE_PRIVATE).getString("fmid", "");
        final ArrayList<HomeBean> list = new ArrayList<>();
        for (int i = 0; i < ts.length; i++) {
            HomeBean bean = new HomeBean();
            bean.setResId(ps[i]);
            bean.setTitle(ts[i]);
            boolean isRemark=false;
            // Tile 2 gets a badge when the stored "process" value is non-empty and equals the
            // stored "userid". For example, "u1" and "u1" give a badge. The isEmpty check stops an
            // empty value from matching an empty userid.
            if(i==2){
                //判断是否处理
                if(!TextUtils.isEmpty(SPUtils.getInstance().getData("process","",String.class))
                        &&SPUtils.getInstance().getData("process","",String.class).equals(SPUtils.getInstance().getData("userid","",String.class))){
                   isRemark=true;
                }
            }

            // Same rule for tile 10, using the stored "current_task" value instead of "process".
            if(i==10){
                if(!TextUtils.isEmpty(SPUtils.getInstance().getData("current_task","",String.class))
                        &&SPUtils.getInstance().getData("current_task","",String.class).equals(SPUtils.getInstance().getData("userid","",String.class))){
                    isRemark=true;
                }
            }
            bean.setRemark(isRemark);
            list.add(bean);
        }
        // The adapter's list keeps the order of ts, which pushMessage1 depends on when it reaches
        // tiles through getmDatas() by index.
        adapter = new HomeAdapter(list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // fmid is split again on every tap. Each case compares whole elements, so "17"
                 // does not satisfy a check for "7".
                 String[] split = fmid.split(",");
                // position equals the tile index in ts. Example: with fmid "7,13", tapping 0 finds
                // "7" and opens CompanyCodeActivity with cmdtype 0, while tapping 4 needs "17",
                // finds none and shows the toast.
                switch(position){
                    case 0:{
                        boolean isquanxian=false;
                        for(int i=0;i<split.length;i++) {
                            if(split[i].equals("7")) {
                                isquanxian=true;
                                break;
                            }
                        }
                        if(!isquanxian) {
                            Toast.makeText(WorkTaskActivity.this, "没有安全生产访问权限", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent(WorkTaskActivity.this, CompanyCodeActivity.class);
                            // cmdtype tells CompanyCodeActivity which check flow to run; the tiles
                            // at positions 0, 1, 4, 5, 6, 7 and 8 pass 0, 1, 11, 12, 9, 10 and 8.
                            intent.putExtra("cmdtype", 0);
                            startActivity(intent);
                        }
                    } break;
                    case 1:{
                        boolean isquanxian=false;
                        for(int i=0;i<split.length;i++) {
                            if(split[i].equals("8")) {
                                isquanxian=true;
                                break;
                            }
                        }
                        if(!isquanxian) {
                            Toast.makeText(WorkTaskActivity.this, "没有GSP检查访问权限", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent(WorkTaskActivity.this, CompanyCodeActivity.class);
                            intent.putExtra("cmdtype", 1);
                            startActivity(intent);
                        }
                    } break;
                    case 2:{

                        boolean isquanxian=false;
                        for(int i=0;i<split.length;i++) {
                            if(split[i].equals("1")) {
                                isquanxian=true;
                                break;
                            }
                        }
                        if(!isquanxian) {
                            Toast.makeText(WorkTaskActivity.this, "没有无害化处理访问权限", Toast.LENGTH_LONG).show();
                        } else {
                            // This tile and the ones at positions 3, 9, 10, 11, 12 and 13 open
                            // their own activity without extras.
                            Intent intent = new Intent(WorkTaskActivity.this,  WhhmModeActivity.class);
                            startActivity(intent);
                        }
                    } break;
                    case 3:{
                        boolean isquanxian=false;
                        for(int i=0;i<split.length;i++) {
                            if(split[i].equals("35")) {
                                isquanxian=true;
                                break;
                            }
                        }
                        if(!isquanxian) {
                            Toast.makeText(WorkTaskActivity.this, "没有签到访问权限", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent(WorkTaskActivity.this, QiaodaoActivity.class);
                            startActivity(intent);
                        }
                    } break;
                    case 4:{

                        boolean isquanxian=false;
                        for(int i=0;i<split.length;i++) {
                            if(split[i].equals("17")) {
                                isquanxian=true;
                                break;
                            }
                        }
                        if(!isquanxian) {
                            Toast.makeText(WorkTaskActivity.this, "没有饲料监督检查权限", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent(WorkTaskActivity.this, CompanyCodeActivity.class);
                            intent.putExtra("cmdtype", 11);
                            startActivity(intent);
                        }

                    } break;
                    case 5:{
                        boolean isquanxian=false;
                        for(int i=0;i<split.length;i++) {
                            if(split[i].equals("20")) {
                                isquanxian=true;
                                break;
                            }
                        }
                        if(!isquanxian) {
                            Toast.makeText(WorkTaskActivity.this, "没有兽药监督检查权限", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent(WorkTaskActivity.this, CompanyCodeActivity.class);
                            intent.putExtra("cmdtype", 12);
                            startActivity(intent);
                        }
                    } break;
                    case 6:{
                        boolean isquanxian=false;
                        for(int i=0;i<split.length;i++) {
                            if(split[i].equals("13")) {
                                isquanxian=true;
                                break;
                            }
                        }
                        if(!isquanxian) {
                            Toast.makeText(WorkTaskActivity.this, "没有养殖场监督检查权限", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intyangzhi = new Intent(WorkTaskActivity.this, CompanyCodeActivity.class);
                            intyangzhi.putExtra("cmdtype", 9);
                            startActivity(intyangzhi);
                        }
                    } break;
                    case 7:{
                        boolean isquanxian=false;
                        for(int i=0;i<split.length;i++) {
                            if(split[i].equals("16")) {
                                isquanxian=true;
                                break;
                            }
                        }
                        if(!isquanxian) {
                            Toast.makeText(WorkTaskActivity.this, "没有动物诊疗机构监管权限", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intjigou = new Intent(WorkTaskActivity.this, CompanyCodeActivity.class);
                            intjigou.putExtra("cmdtype", 10);
                            startActivity(intjigou);

                        }
                    } break;
                    case 8:{
                        boolean isquanxian=false;
                        for(int i=0;i<split.length;i++) {
                            if(split[i].equals("10")) {
                                isquanxian=true;
                                break;
                            }
                        }
                        if(!isquanxian) {
                            Toast.makeText(WorkTaskActivity.this, "没有屠宰企业现场监督检查权限", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intqiye = new Intent(WorkTaskActivity.this, CompanyCodeActivity.class);
                            intqiye.putExtra("cmdtype", 8);
                            startActivity(intqiye);
                        }
                    } break;
                    case 9:{
                        boolean isquanxian=false;
                        for(int i=0;i<split.length;i++) {
                            if(split[i].equals("23")) {
                                isquanxian=true;
                                break;
                            }
                        }
                        if(!isquanxian) {
                            Toast.makeText(WorkTaskActivity.this, "没有采样单访问权限", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent(WorkTaskActivity.this,USVCBActivity.class);
                            startActivity(intent);
                        }
                    } break;
                    case 10:{
                        boolean isquanxian=false;
                        for(int i=0;i<split.length;i++) {
                            // Tiles 10 and 11 accept either id "7" or id "8", the same ids that
                            // gate tiles 0 and 1.
                            if(split[i].equals("8")||split[i].equals("7")) {
                                isquanxian=true;
                                break;
                            }
                        }
                        if(!isquanxian) {
                            Toast.makeText(WorkTaskActivity.this, "没有当前任务访问权限", Toast.LENGTH_LONG).show();
                        } else {
                            ((BadgeView) view.findViewById(R.id.img_remark)).hide();
                            // The badge was hidden just before in the tapped cell's view only; the
                            // bean's remark flag is left unchanged here.
                            Intent intentq = new Intent(WorkTaskActivity.this, NowtaskActivity.class);
                            startActivity(intentq);
                        }
                    }  break;
                    case 11:{
                        boolean isquanxian=false;
                        for(int i=0;i<split.length;i++) {
                            if(split[i].equals("8")||split[i].equals("7")) {
                                isquanxian=true;
                                break;
                            }
                        }
                        if(!isquanxian) {
                            Toast.makeText(WorkTaskActivity.this, "没有检查记录访问权限", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent2 = new Intent(WorkTaskActivity.this, RecordActivity.class);
                            startActivity(intent2);
                        }
                    } break;
                    case 12:{
                        boolean isquanxian=false;
                        for(int i=0;i<split.length;i++) {
                            if(split[i].equals("30")) {
                                isquanxian=true;
                                break;
                            }
                        }
                        if(!isquanxian) {
                            Toast.makeText(WorkTaskActivity.this, "没有保险勘查访问权限", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intentf12 = new Intent(WorkTaskActivity.this, BaoXianKanChaList.class);
                            startActivity(intentf12);
                        }
                    } break;
                    case 13:{
                        boolean isquanxian=false;
                        for(int i=0;i<split.length;i++) {
                            if(split[i].equals("36")) {
                                isquanxian=true;
                                break;
                            }
                        }
                        if(!isquanxian) {
                            Toast.makeText(WorkTaskActivity.this, "没有疫苗使用访问权限", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent2 = new Intent(WorkTaskActivity.this, VaccineScanActivity.class);
                            startActivity(intent2);
                        }
                    }  break;


                }
            }
        });



    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so that events stop arriving after the activity
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes adapter data and calls notifyDataSetChanged. Type
     * 0 sets the badge on tile 10 and -1 clears it; 1 sets the badge on tile 2 and -2 clears it.
     * Any other type changes nothing.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void pushMessage1(MessageEvent event){

        if(event.getType()==0){
            adapter.getmDatas().get(10).setRemark(true);
            adapter.notifyDataSetChanged();
        }
        if(event.getType()==-1){
            adapter.getmDatas().get(10).setRemark(false);
            adapter.notifyDataSetChanged();
        }

        if(event.getType()==-2){
            adapter.getmDatas().get(2).setRemark(false);
            adapter.notifyDataSetChanged();
        }
        if(event.getType()==1){
            adapter.getmDatas().get(2).setRemark(true);
            adapter.notifyDataSetChanged();
        }
    }

}
