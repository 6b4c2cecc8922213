/*
 * Lists records from the web service's doctMessage call for the user id in the "date" preferences,
 * and adds pages as the list is scrolled to the bottom. getMyListData shows a progress dialog,
 * fetches on a new thread and posts the reply to handler on the main thread. handler parses the
 * reply through updata into lt, which DoctListAdapter shows. maxid and hasData are shared paging
 * state: maxid goes with every request, and hasData stops loading after a reply of "0". A tapped
 * row opens DocthchActivity for a result, and onActivityResult may then remove that row.
 */
package com.example.app.activityOne;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.Adapter.DoctListAdapter;
import com.example.qingdaoone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Must match the literal 1 checked in onActivityResult.
	 */
	public static final int REQUSET=1;
	JSONObject date;
	ListView lv1;
	DoctListAdapter adapter;
	private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    ProgressDialog pd;
    int pt;
    /**
     * Rows shown by the adapter; keys a1 to a5 hold SBRQ, YZCCZMC, LXDZ, ZLSL and FStId as
     * strings.
     */
    ArrayList<Map<String, Object>> lt = new ArrayList<Map<String, Object>>();
    ArrayList<Map<String, Object>> ltAll = new ArrayList<Map<String, Object>>();
    /**
     * -1 before the first reply, then the FStId of the last row parsed.
     */
    int maxid = -1;
    Boolean hasData = true;
    String _msg = "正在加载数据，请稍后 ...";
    /**
     * Compared in onActivityResult with the SHUZI fields of DoctxchActivity and DocthchActivity.
     */
    String aa="11";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_doctlist);
		
		pd = new ProgressDialog(this);   
		ImageView	docthechlistback= (ImageView)findViewById(R.id.docthechlistback);
		docthechlistback.setOnClickListener(this);
		lv1 = (ListView) this.findViewById(R.id.lvdoct);
		pref = getSharedPreferences("datefactdoct", 0);
		// The fetch starts before the adapter exists, but its reply is handled through the main
		// looper only after onCreate returns, and by then the adapter is set.
		getMyListData();
		lv1.setOnScrollListener(new AbsListView.OnScrollListener() {  
            @Override  
            public void onScrollStateChanged(AbsListView view, int scrollState) {  
                // 如果滑动停止并且滑动条在底部则继续加载下一页数据  
                if (hasData) {  
                    // The same bottom test applies: with 15 rows the last visible position must be
                    // 14, and an empty list also matches.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE  
                            && view.getLastVisiblePosition() == view.getCount() - 1) {  
                    	getMyListData();  
                    }  
                } else {  
                    Toast.makeText(DoctListActivity.this, "数据已经全部加载完成！",  
                            Toast.LENGTH_SHORT).show();  
                }  
            }  
      
            @Override  
            public void onScroll(AbsListView view, int firstVisibleItem,  
                    int visibleItemCount, int totalItemCount) {  
            }  
        });  
		if (adapter == null) {
			adapter = new DoctListAdapter(this, lt);
		}
		lv1.setAdapter(adapter);
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Map<String, Object> mydata = lt.get(position);
				pt=position;
				// Values a1 to a4 go as the extras name, phone, man and fid, while FStId goes into
				// the "datefactdoct" preferences.
				Intent intent = new Intent(DoctListActivity.this,DocthchActivity.class);
				intent.putExtra("name",mydata.get("a1") .toString());
				intent.putExtra("phone", mydata.get("a2").toString());
				intent.putExtra("man", mydata.get("a3").toString());
				intent.putExtra("fid", mydata.get("a4").toString());
				intent.putExtra("BAO", "监管兽医核查");
				editor = pref.edit();
	            editor.putString("FStId", mydata.get("a5").toString());
	            editor.commit();
				startActivityForResult(intent, REQUSET);				
			}	
		});
	}
	@SuppressLint("HandlerLeak") 
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
				// what 0 carries the reply, 1 means no stored user id, and 2 means the fetch
				// threw; each case closes the dialog.
				if (msg.what == 0) {
					pd.dismiss();
					Bundle data = msg.getData();
					Log.v("ffss", data.getString("mydata"));
					try {
						Log.i("sssss", data.getString("mydata"));
						// "0" after trimming means no more rows; any other reply must be a JSON
						// object, or the parse error is only logged.
						if (data.getString("mydata").trim().equals("0")) {
							hasData = false;
						} else {
							JSONObject param = new JSONObject(data.getString("mydata"));
							if (updata(param)) {
								adapter.notifyDataSetChanged();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					pd.dismiss();
					if (msg.what == 2) {
						Toast.makeText(DoctListActivity.this, "数据加载失败！",
								Toast.LENGTH_SHORT).show();
					}
				}
		

		}
	};
	private Boolean updata(JSONObject param){
		try {
			JSONArray data = param.getJSONArray("dataList");
			for (int i = 0; i < data.length(); i++) {
				JSONObject info = data.getJSONObject(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("a1", info.getString("SBRQ"));
				map.put("a2", info.getString("YZCCZMC"));
				map.put("a3", info.getString("LXDZ"));
				map.put("a4", info.getString("ZLSL"));
				map.put("a5", info.getString("FStId"));
				int mid = Integer.parseInt(info.getString("FStId"));
				// maxid is overwritten by each row, so for ids 12, 9, 15 it ends at 15, and that
				// value goes with the next request.
				maxid=mid;
				lt.add(map);
			}
			// Only a non-empty dataList triggers a refresh.
			if (data.length() > 0) {
				return true;
			}
		} catch (JSONException e) {
			// Rows added before the bad entry remain in lt, but nothing here triggers a refresh.
			e.printStackTrace();
		}
		return false;
	}
	private void getMyListData() {
        pd.setMessage(_msg);  
        pd.show();  
		new Thread() {
			public void run() {
				try {
					// The user id comes from the "date" file, not the "datefactdoct" file that
					// holds FStId.
					SharedPreferences uid = getSharedPreferences("date", 0);
		            String userid = uid.getString("userid", "");
		            // Without a stored userid, nothing is requested and the dialog is closed.
		            if(!userid.isEmpty())
		            {
						String js = WebService.doctMessage(
								"http://203.0.113.178:8181/QDPTAPP/APPWebService.asmx",userid,maxid,"");
						Bundle data = new Bundle();
						data.putString("mydata", js);
						Message message = new Message();
						message.setData(data);
						message.what = 0;
						handler.sendMessage(message);
		            } else {
		            	handler.sendEmptyMessage(1);
		            }

				} catch (Exception e) {
					e.printStackTrace();
					// Any exception during the call becomes message 2 and a failure toast.
					handler.sendEmptyMessage(2);
				}
			}
		}.start();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==1)
		{
			// The row is removed when aa is the same String object as either screen's SHUZI;
			// resultCode is not used.
			if(aa==DoctxchActivity.SHUZI||aa==DocthchActivity.SHUZI)
			{
				lt.remove(pt);
			}
			// Re-attaching the adapter and notifying redraws the list after a possible removal.
			lv1.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.docthechlistback:
				// Back opens WhhmModeActivity as a new screen instead of finishing this one.
				Intent intent = new Intent(this,WhhmModeActivity.class);
				startActivity(intent);
				break;
		}
	}

}
