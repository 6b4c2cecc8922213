/*
 * Collects vaccine rows in an in-memory list shown by the inner ScanAdapter, then serialises them
 * with the record id into one JSON body posted from a worker thread. The reply comes back through
 * mHandler on the main thread, which re-enables submit and either finishes or stays with a toast.
 * The list, the adapter and the handler are shared by the click handlers and the upload thread,
 * and only the main thread changes the list.
 */
package com.example.app.activityOne;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.app.entity.BaseMsgBean;
import com.example.app.entity.ScanBean;
import com.example.qingdaoone.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Second step of a vaccine record (started by VaccineScanDetil1Activity with the record id
 * "FGlid" and the vaccine kind "Fymzl"): the vaccines used are entered one by one into a list and
 * then sent together with WebService.uploadVaccineScanData2.
 */
public class VaccineScanDetil2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * The what code of the only message kind the upload thread posts.
     */
    private static final int UPLOAD_RESULT = 1;
    /**
     * Read from the intent extra; it is null if the starter left the extra out, and Gson by
     * default then omits FGlid from the body.
     */
    private String FGlid;
    private String Fymzl;
    private EditText etFymmc;
    private EditText etFpzwh;
    private EditText etFscqy;
    private EditText etFyl;
    private TextView tvFymzl;
    private Button btAdd;
    private Button btSubmit;
    private Button vaccinedetil2back;
    private ListView lvVaccine;
    /**
     * Rows entered so far; ScanAdapter reads this list directly, so every change must be followed
     * by notifyDataSetChanged.
     */
    private List<ScanBean> list = new ArrayList<ScanBean>();
    private ScanAdapter adapter;

    /**
     * Takes the reply of the upload thread on the main thread. The reply has the shape
     * VaccineScanDetil1Activity reads with BaseMsgBean: errCode 0 is success, 1 carries a message
     * for the user, anything else is a failure.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_RESULT:
                    // Re-enabled before parsing, so every outcome, including a parse failure, lets
                    // the user submit again.
                    btSubmit.setEnabled(true);
                    String uplodResult = (String) msg.obj;
                    try {
                        // A null or empty reply makes fromJson return null, and the resulting
                        // NullPointerException at getErrCode lands in the catch below, as does
                        // malformed JSON.
                        BaseMsgBean baseMsgBean = new Gson().fromJson(uplodResult, BaseMsgBean.class);
                        if (baseMsgBean.getErrCode() == 0) {
                            Toast.makeText(VaccineScanDetil2Activity.this, "上传成功", Toast.LENGTH_SHORT).show();
                            // Only success finishes and drops the rows; for errCode 1 or any other
                            // code the list stays, so the same rows can be resubmitted.
                            finish();
                        } else if (baseMsgBean.getErrCode() == 1) {
                            Toast.makeText(VaccineScanDetil2Activity.this, baseMsgBean.getErrMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(VaccineScanDetil2Activity.this, "上传失败: " + baseMsgBean.getErrMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(VaccineScanDetil2Activity.this, "解析出错", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_vaccine_scan_detil2);
        FGlid = getIntent().getStringExtra("FGlid");
        Fymzl = getIntent().getStringExtra("Fymzl");

        etFymmc = (EditText) findViewById(R.id.et_fymmc);
        etFpzwh = (EditText) findViewById(R.id.et_fpzwh);
        etFscqy = (EditText) findViewById(R.id.et_fscqy);
        etFyl = (EditText) findViewById(R.id.et_fyl);
        tvFymzl = (TextView) findViewById(R.id.tv_fymzl);
        btAdd = (Button) findViewById(R.id.bt_add_vaccine);
        btSubmit = (Button) findViewById(R.id.bt_submit_vaccine);
        vaccinedetil2back = (Button) findViewById(R.id.vaccinedetil2back);
        lvVaccine = (ListView) findViewById(R.id.lv_vaccine);

        tvFymzl.setText(Fymzl);
        adapter = new ScanAdapter(this);
        lvVaccine.setAdapter(adapter);
        btAdd.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        vaccinedetil2back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add_vaccine:
                addVaccine();
                break;
            case R.id.bt_submit_vaccine:
                // An empty list never reaches the network.
                if (list.size() == 0) {
                    Toast.makeText(this, "请先添加疫苗", Toast.LENGTH_SHORT).show();
                } else {
                    upload();
                }
                break;
            case R.id.vaccinedetil2back:
                finish();
                break;
        }
    }

    /**
     * Appends one row from the four fields and the vaccine kind, then clears the fields for the
     * next entry.
     */
    private void addVaccine() {
        String fymmc = etFymmc.getText().toString().trim();
        String fpzwh = etFpzwh.getText().toString().trim();
        String fscqy = etFscqy.getText().toString().trim();
        String fyl = etFyl.getText().toString().trim();
        // The fields are trimmed first, so a field of only spaces counts as empty and no row is
        // added.
        if (fymmc.isEmpty() || fpzwh.isEmpty() || fscqy.isEmpty() || fyl.isEmpty()) {
            Toast.makeText(this, "以上数据不完整，请填写数据", Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: name A, number B, maker C and amount 2 with kind K append ScanBean(A, B, C, 2,
        // K) as the last row; the fields are cleared only after a row is added, so an incomplete
        // entry keeps what was typed.
        list.add(new ScanBean(fymmc, fpzwh, fscqy, fyl, Fymzl));
        adapter.notifyDataSetChanged();
        etFymmc.setText("");
        etFpzwh.setText("");
        etFscqy.setText("");
        etFyl.setText("");
    }

    private void upload() {
        // Disabled so a second tap cannot send the list twice; the handler enables it again.
        btSubmit.setEnabled(false);
        // The JSON is built on the main thread before the thread starts, so rows added while the
        // upload runs cannot change the body being sent.
        final String data = new Gson().toJson(new Data(FGlid, new ArrayList<ScanBean>(list)));
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = WebService.uploadVaccineScanData2(data);
                // obtainMessage takes a pooled Message, and sendToTarget delivers it to mHandler
                // on the main thread, where views may be touched.
                mHandler.obtainMessage(UPLOAD_RESULT, result).sendToTarget();
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a reply already queued when the screen is destroyed, so the handler does not toast
        // or call finish on it.
        mHandler.removeMessages(UPLOAD_RESULT);
    }

    /**
     * Upload body; Gson uses the field names as JSON keys:
     * {"FGlid":"...","dataList":[{"Fymmc","Fpzwh","Fscqy","Fyl","Fymzl"}, ...]}.
     */
    private class Data {
        /**
         * Gson uses these field names as JSON keys, so renaming them changes the upload body.
         */
        private String FGlid;
        private List<ScanBean> dataList;

        public Data(String FGlid, List<ScanBean> dataList) {
            this.FGlid = FGlid;
            this.dataList = dataList;
        }
    }

    /**
     * An inner, non-static class so that it can read the activity's list; having no view holder,
     * it looks up the four text views on every getView call.
     */
    class ScanAdapter extends BaseAdapter {
        private Context context;

        public ScanAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row keeps its old texts until all four are set below, so each one has
                // to be overwritten.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_vaccine_scan, parent, false);
            }
            // Fymzl is not shown per row, since every row carries the same kind that is already
            // shown in tvFymzl.
            ScanBean bean = list.get(position);
            ((TextView) convertView.findViewById(R.id.item_fymmc)).setText(bean.getFymmc());
            ((TextView) convertView.findViewById(R.id.item_fpzwh)).setText(bean.getFpzwh());
            ((TextView) convertView.findViewById(R.id.item_fscqy)).setText(bean.getFscqy());
            ((TextView) convertView.findViewById(R.id.item_fyl)).setText(bean.getFyl());
            return convertView;
        }
    }
}
