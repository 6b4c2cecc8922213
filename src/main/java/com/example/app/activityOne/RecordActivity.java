/*
 * Shows a paged list of history records fetched from a web service. onCreate wires the list, the
 * adapter and the scroll listener, then starts the first fetch. getMyListData sends a request on a
 * background thread, using the stored user id and the highest record id seen so far, and posts the
 * JSON text to the handler. The handler either marks that no more data exists or passes the reply
 * to updata. updata appends rows to the shared list lt and advances maxid, and the adapter is then
 * refreshed. Stopping on the last row loads the next page.
 */
package com.example.app.activityOne;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.qingdaoone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//历史记录
public class RecordActivity extends BaseActivity implements View.OnClickListener {

    ImageView jiluback;
    ListView lv1;
    /**
     * Rows shared by updata, which appends to it, and the adapter, which reads it; each map holds
     * the keys a1 to a8.
     */
    ArrayList<Map<String, Object>> lt = new ArrayList<Map<String, Object>>();
    MyAdapter adapter;
    JSONObject date;
    /**
     * Largest FStId received so far, sent with every request as the paging position; it stays -1
     * until a row arrives.
     */
    int maxid = -1;
    /**
     * Becomes false once the service replies "0"; from then on, scrolling shows a toast instead of
     * fetching.
     */
    Boolean hasData = true;
    String _msg = "正在加载数据，请稍后 ...";
    ProgressDialog pd;
    /**
     * Runs on the main thread, so the dialog and the adapter are updated here rather than on the
     * worker thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                pd.dismiss();
                Bundle data = msg.getData();
				Log.v("ffss", data.getString("mydata"));
                try {
                	Log.i("sssss", data.getString("mydata"));
                    // A reply of "0" (after trimming) means there are no more records. Any other
                    // reply must parse as a JSON object, or the JSONException is printed and no
                    // rows are added.
                    if(data.getString("mydata").trim().equals("0")){
                    	hasData = false;
                    }else{
                    	JSONObject param = new JSONObject(data.getString("mydata"));
                        // The list is redrawn only when at least one row was appended.
                        if (updata(param)) {
                            adapter.notifyChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * Copies every entry of dataList into a map in lt and tracks the largest FStId in maxid. It
     * returns true only when the array had entries. A missing key throws partway, which leaves the
     * earlier rows in lt and returns false.
     */
    private Boolean updata(JSONObject date2) {
        try {
            JSONArray dd = date2.getJSONArray("dataList");
            for (int i = 0; i < dd.length(); i++) {
                JSONObject ds = dd.getJSONObject(i);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("a1", ds.getString("FSuserName"));
                map.put("a2", ds.getString("GZRY"));
                map.put("a3", ds.getString("CCDW"));
                map.put("a4", ds.getString("JCLX"));
                map.put("a5", ds.getString("FScTime"));
                map.put("a6", ds.getString("LXR"));
                map.put("a7", ds.getString("LXRDH"));
                map.put("a8", ds.getString("FStId"));
                // Example: entries with FStId 12, 15 and 9 leave maxid at 15, and 15 is sent with
                // the next request.
                int mid = Integer.parseInt(ds.getString("FStId"));
                if (mid > maxid) {
                    maxid = mid;
                }
                lt.add(map);
            }
            if (dd.length() > 0) {
                return true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_record);
        pd = new ProgressDialog(this);
        jiluback = (ImageView) findViewById(R.id.jiluback);
        jiluback.setOnClickListener(this);
        lv1 = (ListView) findViewById(R.id.lv1);

        //监听Listview

        lv1.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // While hasData is false, every scroll state change shows the "all loaded" toast.
                if (hasData) {
                	if(scrollState == SCROLL_STATE_IDLE){
                		// Fetches only when scrolling has stopped with the final row of lt
                		// visible.
                		if(view.getLastVisiblePosition() == view.getCount()-1){
                			getMyListData();
                		}
                	}
                }else{
                	Toast.makeText(RecordActivity.this, "数据已经全部加载完成！", Toast.LENGTH_SHORT).show();
                }
            }
            //滑动事件
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        if (adapter == null) {
            adapter = new MyAdapter(RecordActivity.this, lt);
        }
        lv1.setAdapter(adapter);
        // The first page is requested with maxid still at -1.
        getMyListData();
    }

    /**
     * Shows the loading dialog, then on a new thread reads the stored user id. If that id is
     * empty, no request is made and no message is posted.
     */
    private void getMyListData() {
        pd.setMessage(_msg);
        pd.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    SharedPreferences pf = getSharedPreferences("date", MODE_PRIVATE);
                    String UserID = pf.getString("userid", "");
                    if (!UserID.isEmpty()) {
                        String apiUrl = "http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx";
                        // maxid is passed so the service can return the records that follow those
                        // already shown.
                        String json = WebService.upRecord(apiUrl, UserID, maxid);
                        Bundle date = new Bundle();
                        date.putString("mydata", json);
                        Message ms = new Message();
                        ms.setData(date);
                        ms.what = 0;
                        handler.sendMessage(ms);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // The back icon starts MymainActivity as a new activity.
        Intent i = new Intent(RecordActivity.this, MymainActivity.class);

        startActivity(i);
    }

    /**
     * The row methods read the activity's lt directly, so rows added by updata appear after
     * notifyChanged.
     */
    class MyAdapter extends BaseAdapter {

        private Context context;
        ArrayList<Map<String, Object>> _lt;

        public MyAdapter(Context context, ArrayList<Map<String, Object>> lt) {
            this.context = context;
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
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row view is inflated on every call.
            LinearLayout buju = (LinearLayout) inflater.inflate(R.layout.list_item, null);
            TextView t1 = (TextView) buju.findViewById(R.id.a1);
            // View a1 shows key a2 and view a2 shows key a1; key a8 (the record id) is not
            // displayed.
            t1.setText(String.valueOf(lt.get(position).get("a2").toString()));
            TextView t2 = (TextView) buju.findViewById(R.id.a2);
            t2.setText(String.valueOf(lt.get(position).get("a1").toString()));
            TextView t3 = (TextView) buju.findViewById(R.id.a3);
            t3.setText(String.valueOf(lt.get(position).get("a3").toString()));
            TextView t4 = (TextView) buju.findViewById(R.id.a4);
            t4.setText(String.valueOf(lt.get(position).get("a4").toString()));
            TextView t5 = (TextView) buju.findViewById(R.id.a5);
            t5.setText(String.valueOf(lt.get(position).get("a5").toString()));
            TextView t6 = (TextView) buju.findViewById(R.id.a6);
            t6.setText(String.valueOf(lt.get(position).get("a6").toString()));
            TextView t7 = (TextView) buju.findViewById(R.id.a7);
            t7.setText(String.valueOf(lt.get(position).get("a7").toString()));
            return buju;
        }

        /**
         * Lets the handler request a redraw after rows are appended.
         */
        public void notifyChanged() {
            this.notifyDataSetChanged();
        }
    }
}
