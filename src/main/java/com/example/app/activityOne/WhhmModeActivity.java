/*
 * Shows a menu whose buttons are shown or hidden by the comma-separated permission codes saved
 * under "fmid" in the "date" preferences. It puts a "New!" badge on four of them from three
 * sources: flags stored through SPUtils, MessageEvents received over EventBus while the screen is
 * started, and a web service reply fetched on a background thread and handed back through a
 * Handler. Tapping a badged button clears its flag, hides its badge and recomputes the shared
 * "process" flag. If no flag is left, that step posts a MessageEvent(-2).
 */
package com.example.app.activityOne;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.example.app.util.BadgeView;
import com.example.app.util.SPUtils;
import com.example.eventbus.MessageEvent;
import com.example.qingdaoone.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhhmModeActivity extends BaseActivity implements OnClickListener {
    Button btjgsDoctor,btyzhchang,baoxianRen,btwhhfoctoryxc,btwhhfoctorydoctqr,btwhhfoctorydoctchltime, tuzawuhaihuachuli;
    ImageView whhmdback;
    /**
     * Read once in onCreate. An empty value splits to a single empty token, so every button stays
     * hidden.
     */
    private String fmid="";
    /**
     * badge1 to badge4 belong to codes 3 to 6 and to the process_check, process_collect,
     * process_supervision and process_jizhong flags. badge5 is only hidden here, never shown.
     */
    BadgeView badge1,badge2,badge3,badge4,badge5,badge10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_whhmokuai);
        // The same "date" file is read again in init for the user id.
        SharedPreferences preferences = getSharedPreferences("date", MODE_PRIVATE);
        fmid = preferences.getString("fmid","");
        btjgsDoctor = (Button)findViewById(R.id.btjgsDoctor);
        btwhhfoctoryxc= (Button)findViewById(R.id.btwhhfoctoryxc);
        btyzhchang = (Button)findViewById(R.id.btyzhchang);
        btwhhfoctorydoctqr = (Button)findViewById(R.id.btwhhfoctorydoctqr);
        btwhhfoctorydoctchltime = (Button)findViewById(R.id.btwhhfoctorydoctchltime);
        tuzawuhaihuachuli = (Button)findViewById(R.id.tuzawuhaihuachuli);
        btyzhchang.setVisibility(View.GONE);
        btjgsDoctor.setVisibility(View.GONE);
        btwhhfoctoryxc.setVisibility(View.GONE);
        btwhhfoctorydoctqr.setVisibility(View.GONE);
        btwhhfoctorydoctchltime.setVisibility(View.GONE);
        tuzawuhaihuachuli.setVisibility(View.GONE);
        // Tokens are compared exactly, so "31" does not match "3". For example, fmid "2,31" shows
        // only btyzhchang and tuzawuhaihuachuli.
        String[] s = fmid.split(",");
        for (int i = 0; i < s.length; i ++){
            if (s[i].equals("2")){
                btyzhchang.setVisibility(View.VISIBLE);
            }else if (s[i].equals("3")){
                btjgsDoctor.setVisibility(View.VISIBLE);
            }else if (s[i].equals("4")){
                btwhhfoctoryxc.setVisibility(View.VISIBLE);

            }else if (s[i].equals("5")){
                btwhhfoctorydoctqr.setVisibility(View.VISIBLE);

            }else if (s[i].equals("6")){
                btwhhfoctorydoctchltime.setVisibility(View.VISIBLE);

            }else if (s[i].equals("31")){
                tuzawuhaihuachuli.setVisibility(View.VISIBLE);
            }
        }
        whhmdback =(ImageView)findViewById(R.id.whhmdback);

        badge1 = new BadgeView(this, btjgsDoctor);
        badge1.setText("New!");
        badge1.setTextColor(Color.BLUE);
        badge1.setBadgeBackgroundColor(Color.YELLOW);
        badge1.setTextSize(12);
        btjgsDoctor.setOnClickListener(new OnClickListener() {  //监管兽医检销
            @Override
            public void onClick(View v) {

                // The flag is cleared before setHomeProcess so that checkMessage only sees the
                // flags that are still set.
                SPUtils.getInstance().saveData("process_check", "");
                setHomeProcess();
                Intent intent1 = new Intent(WhhmModeActivity.this, DoctListActivity.class);
                startActivity(intent1);
                badge1.hide();

            }
        });

        badge2 = new BadgeView(this, btwhhfoctoryxc);
        badge2.setText("New!");
        badge2.setTextColor(Color.BLUE);
        badge2.setBadgeBackgroundColor(Color.YELLOW);
        badge2.setTextSize(12);
        btwhhfoctoryxc.setOnClickListener(new OnClickListener() {  //厂长选择
            @Override
            public void onClick(View v) {
                SPUtils.getInstance().saveData("process_collect", "");//厂长选择
                setHomeProcess();
                Intent intent4 = new Intent(WhhmModeActivity.this, FactorymanListActivity.class);
                startActivity(intent4);
                badge2.hide();
            }
        });
        badge3 = new BadgeView(this, btwhhfoctorydoctqr);
        badge3.setText("New!");
        badge3.setTextColor(Color.BLUE);
        badge3.setBadgeBackgroundColor(Color.YELLOW);
        badge3.setTextSize(12);
        btwhhfoctorydoctqr.setOnClickListener(new OnClickListener() {  //监管兽医确认
            @Override
            public void onClick(View v) {
                SPUtils.getInstance().saveData("process_supervision", "");
                setHomeProcess();
                Intent intent5 = new Intent(WhhmModeActivity.this, FactorydoctListActivity.class);
                startActivity(intent5);
                badge3.hide();

            }
        });
        badge4 = new BadgeView(this, btwhhfoctorydoctchltime);
        badge4.setText("New!");
        badge4.setTextColor(Color.BLUE);
        badge4.setBadgeBackgroundColor(Color.YELLOW);
        badge4.setTextSize(12);
        btwhhfoctorydoctchltime.setOnClickListener(new OnClickListener() {  //集中处理时间
            @Override
            public void onClick(View v) {
                SPUtils.getInstance().saveData("process_jizhong", "");
                setHomeProcess();
                Intent intent6 = new Intent(WhhmModeActivity.this, FactorydocttwoListActivity.class);
                startActivity(intent6);
                badge4.hide();

            }
        });
        badge5 = new BadgeView(this, tuzawuhaihuachuli);
        badge5.setText("New!");
        badge5.setTextColor(Color.BLUE);
        badge5.setBadgeBackgroundColor(Color.YELLOW);
        badge5.setTextSize(12);
        // Unlike the four buttons above, this one clears no flag and does not call setHomeProcess.
        tuzawuhaihuachuli.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent7 = new Intent(WhhmModeActivity.this, TuzaChuliActivity.class);
                startActivity(intent7);
                badge5.hide();

            }
        });


        // These two views share the activity's onClick switch at the end of the class.
        btyzhchang.setOnClickListener(this);
        whhmdback.setOnClickListener(this);

        // Restores badges from the persisted flags. The code test is a substring match on the code
        // plus a comma, unlike the token split above: fmid "3,5" contains "3," but not "5,".
        if (!TextUtils.isEmpty((String) SPUtils.getInstance().getData("process_check", "",String.class))){
            if (fmid.contains("3,")){ //监管兽医检销
                badge1.show();
            }
        }

        if (!TextUtils.isEmpty((String) SPUtils.getInstance().getData("process_collect", "",String.class))){

            if (fmid.contains("4,")){//厂长选择
                badge2.show();
            }
        }

        if (!TextUtils.isEmpty((String) SPUtils.getInstance().getData("process_supervision", "",String.class))){
            if (fmid.contains("5,")){//监管兽医确认
                badge3.show();
            }
        }

        if (!TextUtils.isEmpty((String) SPUtils.getInstance().getData("process_jizhong", "",String.class))){
            if (fmid.contains("6,")){ //集中处理时间
                badge4.show();
            }
        }
        // Started last, so the handler only touches badges that have already been created.
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so pushMessage runs only while the activity is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // This method will be called when a MessageEvent is posted
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushMessage(MessageEvent event) {
        // Each event type only shows a badge, and only when fmid holds the matching code. Type 2
        // also writes an empty process_check.
        if (event.getType() == 2) {//监管兽医检销
            if (fmid.contains("3,")) {
                badge1.show();
                SPUtils.getInstance().saveData("process_check", "");
            }
        }

        if (event.getType() == 3) {//厂长选择
            if (fmid.contains("4,")){
                badge2.show();
            }

        }

        if (event.getType() == 4) {//监管兽医确认
            if (fmid.contains("5,")) {
                badge3.show();
            }
        }

        if (event.getType() == 5) {//集中处理时间
            if (fmid.contains("6,")) {
                badge4.show();
            }
        }
    }

    /**
     * Sets "process" to "data" while any of the four flags is non-empty. Otherwise it empties
     * "process" and posts a -2 event for other subscribers.
     */
    private void setHomeProcess() {
        if (checkMessage()) {
            SPUtils.getInstance().saveData("process", "data");//进行中有数据
        } else {
            SPUtils.getInstance().saveData("process", "");//进行中无数据
            EventBus.getDefault().post(new MessageEvent(-2));
        }
    }

    private boolean checkMessage() {
        boolean result = false;
        // The else-if chain stops at the first non-empty flag. The result is true if any of the
        // four flags holds text.
        if (!TextUtils.isEmpty((String) SPUtils.getInstance().getData("process_check", "",String.class))) {//监管兽医检销
            result = true;
        } else if (!TextUtils.isEmpty((String) SPUtils.getInstance().getData("process_collect", "",String.class))) {//厂长选择
            result = true;
        } else if (!TextUtils.isEmpty((String) SPUtils.getInstance().getData("process_supervision", "",String.class))){
            result = true;
        }else if (!TextUtils.isEmpty((String) SPUtils.getInstance().getData("process_jizhong","",String.class))){
            result = true;
        }
        return result;
    }
    private void  init(){
        // The web service call runs off the main thread. Its reply reaches the main thread as a
        // what=0 message to the handler.
        new Thread() {
            @Override
            public void run() {
                try {
                    SharedPreferences preferences = getSharedPreferences("date", MODE_PRIVATE);
                    String wsid = preferences.getString("userid","");
                    // With no stored user id, no request is made and no message is sent.
                    if (!wsid.isEmpty()){
                        String m_wsurl_string = "http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx";
                        String returnstr = WebService.xinXin(m_wsurl_string, wsid);
                        Message message = new Message();
                        message.what = 0;
                        Bundle bundle = new Bundle();
                        bundle.putString("mydata", returnstr);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    // Any failure is only printed, so the badges keep whatever state onCreate gave
                    // them.
                    e.printStackTrace();
                }
            }
        }.start();
    }
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                Bundle bd = msg.getData();
                try {
                    String s = bd.getString("mydata");
                    // A null reply is skipped. Malformed JSON, or a reply without a dataList,
                    // throws a JSONException that is caught below.
                    if (s != null) {
                        JSONObject jso = new JSONObject(s);
                        updata(jso);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        private void updata(JSONObject jso) throws JSONException {
            // Each entry is checked against all four notice types separately, so one list can
            // light several badges.
            JSONArray dl = jso.getJSONArray("dataList");
            for (int i = 0; i < dl.length(); i++){
                JSONObject jb = dl.getJSONObject(i);
                // The TZLX text is trimmed before comparing. An entry without TZLX throws and ends
                // the loop through the catch in handleMessage.
                if (jb.getString("TZLX").toString().trim().equals("监管兽医核查")){
                    if (fmid.contains("3,")){
                        badge1.show();
                    }
                }
                if (jb.getString("TZLX").toString().trim().equals("无害化处理厂现场收集")){
                    if (fmid.contains("4,")){

                        badge2.show();
                    }
                }
                if (jb.getString("TZLX").toString().trim().equals("驻厂兽医确认监督")){
                    if (fmid.contains("5,")){
                        badge3.show();
                    }
                }
                if (jb.getString("TZLX").toString().trim().equals("无害化集中处理")){
                    if (fmid.contains("6,")){
                        badge4.show();
                    }
                }
            }
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon starts MymainActivity as a new screen rather than calling finish on
            // this one.
            case R.id.whhmdback:
                Intent intent7 = new Intent(WhhmModeActivity.this, MymainActivity.class);
                startActivity(intent7);
                break;
            case R.id.btyzhchang:
                Intent intent3 = new Intent(WhhmModeActivity.this, WuhaihuaActivity.class);
                startActivity(intent3);
                break;

        }
    }
}
