/*
 * Shows a paged list of records that a web service returns for the user id stored in the "date"
 * preferences, and loads more when the list is scrolled to the bottom. getMyListData shows a
 * progress dialog and fetches on a background thread. The reply goes back to the main thread
 * through handler, which turns the JSON into maps in lt via updata and refreshes the adapter. The
 * fields maxid and hasData carry paging state between these calls: listPage sends maxid with each
 * request, and hasData stops further loads once the service answers "0". Tapping a row opens
 * another screen for a result, and onActivityResult may then drop that row from lt.
 */
package com.example.app.activityOne;

import android.annotation.SuppressLint;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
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

public class ChangjizhonglistActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code for the row screen; onActivityResult checks the literal 1, so the two must stay
	 * equal.
	 */
	public static final int REQUSET=1;
	JSONObject date;
	ListView lv1;
	MyAdapter adapter;
	private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    ProgressDialog pd;
    /**
     * Position of the last tapped row, kept so onActivityResult can remove that same entry from
     * lt.
     */
    int pt;
    private ImageView wuhaichuliback;
    /**
     * Backing rows for the list; each map holds keys a1 (FhDate), a2 (FhName), a3 (FhBhzsl) and a7
     * (FStId) as strings.
     */
    ArrayList<Map<String, Object>> lt = new ArrayList<Map<String, Object>>();
    /**
     * Paging cursor: -1 until the first row arrives, then the smallest FStId seen so far (see
     * updata).
     */
    int maxid = -1;
    /**
     * Set to false once the service replies "0"; after that, scrolling shows a toast instead of
     * loading.
     */
    Boolean hasData = true;
    String _msg = "正在加载数据，请稍后 ...";
    /**
     * Compared with the row screen's SHUZI in onActivityResult to decide whether the opened row is
     * removed.
     */
    String aa="11";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changjizhonglist);
		
		wuhaichuliback= (ImageView)findViewById(R.id.wuhaijizhongback);
		wuhaichuliback.setOnClickListener( this);
		pd = new ProgressDialog(this);   
		lv1 = (ListView) this.findViewById(R.id.jizhongview);
		pref = getSharedPreferences("date", 0);
		lv1.setOnScrollListener(new AbsListView.OnScrollListener() {  
            @Override  
            public void onScrollStateChanged(AbsListView view, int scrollState) {  
                // 如果滑动停止并且滑动条在底部则继续加载下一页数据  
                if (hasData) {
                    // Loads only when scrolling stops with the last item visible; with 20 rows the
                    // last visible position must be 19. On an empty list both sides are -1, so an
                    // idle scroll also loads.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE  
                            && view.getLastVisiblePosition() == view.getCount() - 1) {  
                    	getMyListData();
                    }
                } else {  
                    // Once hasData is false, this runs on every scroll-state change, not only at
                    // the bottom.
                    Toast.makeText(ChangjizhonglistActivity.this, "数据已经全部加载完成！",  
                            Toast.LENGTH_SHORT).show();  
                }  
            }  
      
            @Override  
            public void onScroll(AbsListView view, int firstVisibleItem,  
                    int visibleItemCount, int totalItemCount) {  
            }  
        });  
		// The adapter is attached before the first fetch, so the handler's notifyChanged reaches a
		// list that already shows lt.
		if (adapter == null) {
			adapter = new MyAdapter(this, lt);
		}
		lv1.setAdapter(adapter);
		getMyListData();
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Map<String, Object> mydata = lt.get(position);
				pt=position;
				Intent intent = new Intent(ChangjizhonglistActivity.this,rowScreen());
				intent.putExtra("FhName",mydata.get("a2") .toString());
				intent.putExtra("FhDate", mydata.get("a1").toString());
				intent.putExtra("FhBhzsl", mydata.get("a3").toString());
				// The tapped row's FStId is handed on through the shared "date" preferences rather
				// than the intent.
				editor = pref.edit();
	            editor.putString("FStId", mydata.get("a7").toString());
	            editor.commit();
				startActivityForResult(intent, REQUSET);				
			}	
		});
	}
	@SuppressLint("HandlerLeak") 
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
				// what 0 carries the service reply, 1 means no user id was stored, and 2 means the
				// fetch threw; each case closes the progress dialog.
				if (msg.what == 0) {
					pd.dismiss();
					Bundle data = msg.getData();
					try {
						Log.i("sssss", data.getString("mydata"));
						// A reply of exactly "0" after trimming marks the end of the data;
						// anything else must parse as a JSON object, or the exception is only
						// logged.
						if (data.getString("mydata").trim().equals("0")) {
							hasData = false;
						} else {
							JSONObject param = new JSONObject(data.getString("mydata"));
							// The adapter is refreshed only when updata added at least one row.
							if (updata(param)) {
								adapter.notifyChanged();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					pd.dismiss();
					if (msg.what == 2) {
						Toast.makeText(ChangjizhonglistActivity.this, "数据加载失败！",
								Toast.LENGTH_SHORT).show();
					}
				}
		

		}
	};
	private Boolean updata(JSONObject param){
		try {
			// Each entry of "dataList" becomes one map appended to lt; rows are never replaced or
			// de-duplicated.
			JSONArray data = param.getJSONArray("dataList");
			for (int i = 0; i < data.length(); i++) {
				JSONObject info = data.getJSONObject(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("a1", info.getString("FhDate"));
				map.put("a2", info.getString("FhName"));
				map.put("a3", info.getString("FhBhzsl"));
				map.put("a7", info.getString("FStId"));
				int mid = Integer.parseInt(info.getString("FStId"));
				// The first row ever seen lifts maxid from -1 to its id; later rows only lower it.
				// For ids 40, 35, 38, maxid goes 40, 35, 35, and 35 is sent with the next request.
				if(maxid==-1){
					if(mid>maxid)
					{
						maxid=mid;
					}
				}
				else
				{
					if(mid<maxid)
					{
						maxid=mid;
					}
				}
				lt.add(map);
			}
			// An empty dataList returns false, so the list is not refreshed.
			if (data.length() > 0) {
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Rows parsed before the failing entry stay in lt, so the adapter is refreshed even
			// though false is returned.
			adapter.notifyChanged();
		}
		return false;
	}
	private void getMyListData() {
        // The dialog is shown on the calling main thread before the network work starts on a new
        // thread.
        pd.setMessage(_msg);  
        pd.show();  
		new Thread() {
			public void run() {
				try {
					// Reads the user id from the same "date" file that the item click writes FStId
					// into.
					SharedPreferences uid = getSharedPreferences("date", 0);
		            String userid = uid.getString("userid", "");
		            // Without a stored userid, nothing is requested and message 1 only closes the dialog.
		            if(!userid.isEmpty())
		            {
						String js = listPage(userid);
						Bundle data = new Bundle();
						data.putString("mydata", js);
						Message message = new Message();
						message.setData(data);
						message.what = 0;
						handler.sendMessage(message);
		            }
		            else
		            {
		            	handler.sendEmptyMessage(1);
		            }
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, including a failure inside listPage, becomes message 2 and a
					// failure toast.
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
			// The row at pt is removed only when aa and the screen's SHUZI are the same String
			// object; resultCode and data are not read.
			if(aa==rowScreenShuzi())
			{
				lt.remove(pt);
			}
			// Re-attaching the adapter and notifying redraws the list after a possible removal.
			lv1.setAdapter(adapter);
			adapter.notifyChanged();
		}
	}
	/** The screen that a tapped row opens. */
	protected Class<?> rowScreen() {
		return ChangjizhongActivity.class;
	}

	/** That screen's SHUZI: the opened row leaves the list when it is "11". */
	protected String rowScreenShuzi() {
		return ChangjizhongActivity.SHUZI;
	}

	/** The next page of rows after maxid, from the web service. */
	protected String listPage(String userid) throws JSONException {
		// maxid is -1 for the first request and the smallest FStId kept by updata afterwards.
		return WebService.changjizhonglistMessage(
				"http://203.0.113.178:8181/QDPTAPP/APPWebService.asmx",userid,maxid);
	}

	/**
	 * Renders the rows; getCount, getItem and getView read the outer lt, which is the same list
	 * stored in _lt.
	 */
	@SuppressLint("InflateParams")
	class MyAdapter extends BaseAdapter {
		private Context context;
		ArrayList<Map<String, Object>> _lt;

		public MyAdapter(Context context,
				ArrayList<Map<String, Object>> list) {
			this.context = context;
			_lt = list;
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
			// The id is just the row position.
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row layout is inflated on every call, and convertView is not used.
			LinearLayout layout = (LinearLayout) ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.changjizhongliaobiao, null);
			TextView cz = (TextView) layout.findViewById(R.id.tuzaName);
			// Name (a2), date (a1) and count (a3) fill the three text views.
			cz.setText(String.valueOf(lt.get(position).get("a2")
					.toString()));
			TextView csl = (TextView) layout.findViewById(R.id.jiriqi);
			csl.setText(String.valueOf(lt.get(position).get("a1")
					.toString()));
			TextView je = (TextView) layout.findViewById(R.id.wangshuliang);
			je.setText(String
					.valueOf(lt.get(position).get("a3").toString()));
			return layout;
		}
		public void notifyChanged() {
			// Wraps notifyDataSetChanged so the activity can refresh through its own adapter type.
			notifyDataSetChanged();
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// The back image opens TuzaChuliActivity as a new screen rather than finishing this one.
		case R.id.wuhaijizhongback:
			Intent intent = new Intent(this,TuzaChuliActivity.class);
			startActivity(intent);
			break;
		}
	}

}
