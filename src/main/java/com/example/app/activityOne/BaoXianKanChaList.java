/*
 * Shows a paged list of records that getMyListData fetches from a web service on a worker thread.
 * The handler parses each reply on the main thread, updata appends its rows to the shared list lt,
 * and the inner adapter redraws from lt. Scrolling to the last row while idle asks for the page
 * after maxid, and a reply of "0" clears hasData. Tapping a row saves its a5 id under "FStId" in
 * the "datefactdoct" preferences and opens DocthchActivity for a result; the tapped row may be
 * removed when that activity returns.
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
import android.view.Window;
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

@SuppressLint("HandlerLeak")
public class BaoXianKanChaList extends BaseActivity implements View.OnClickListener {

	private SharedPreferences.Editor editor;
	private SharedPreferences pref;
	/**
	 * Index in lt of the last tapped row, which onActivityResult uses to remove it.
	 */
	int pt;

	ArrayList<Map<String, Object>> lt = new ArrayList<Map<String, Object>>();
	ProgressDialog pd;
	/**
	 * Highest FStId seen so far, sent as the paging cursor; it is -1 before the first page. For
	 * example, a page with ids 5, 9 and 7 leaves it at 9.
	 */
	int maxid = -1;
	/**
	 * Once false, scrolling only shows the "all loaded" toast and no more requests are made.
	 */
	Boolean hasData = true;
	ListView baoxian;
	MyAdapter adapter;
	String _msg = "正在加载数据，请稍后 ...";

	String aa = "11";

	public static final int REQUSET = 1;
	JSONObject date;

	/**
	 * Message 0 carries a reply under "mydata", 1 means the request failed, and 2 means no user id
	 * is stored. Each case dismisses the progress dialog.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				pd.dismiss();
				Bundle bundle = msg.getData();
				Log.v("ffss", bundle.getString("mydata"));
				try {
					Log.i("sssss", bundle.getString("mydata"));
					// "0" means there are no more records to load
					if (bundle.getString("mydata").trim().equals("0")) {
						hasData = false;
					} else {
						JSONObject jsObj = new JSONObject(
								bundle.getString("mydata"));
						// The list is redrawn only when the page added at least one row.
						boolean get = updata(jsObj);
						if (get)
							adapter.notifyChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (msg.what == 1) {
				pd.dismiss();
				Toast.makeText(BaoXianKanChaList.this, "数据加载失败",
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 2) {
				pd.dismiss();
			}
		}
	};

	/**
	 * Appends one map per dataList entry, taking a1 to a5 from SBRQ, YZCCZMC, LXDZ, ZLSL and
	 * FStId. It returns true only for a non-empty array. A JSONException partway through keeps the
	 * rows already added and returns false.
	 */
	private Boolean updata(JSONObject jsObj) {

		try {
			JSONArray plist = jsObj.getJSONArray("dataList");
			for (int i = 0; i < plist.length(); i++) {
				JSONObject p = plist.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("a1", p.getString("SBRQ"));
				map.put("a2", p.getString("YZCCZMC"));
				map.put("a3", p.getString("LXDZ"));
				map.put("a4", p.getString("ZLSL"));
				map.put("a5", p.getString("FStId"));
				// remember the highest id so the next request continues after it
				int mid = Integer.parseInt(p.getString("FStId"));
				if (mid > maxid)
					maxid = mid;
				// lt is the same list the adapter reads, so new rows show once the handler
				// notifies the adapter.
				lt.add(map);
			}

			if (plist.length() > 0) {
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
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.baoxiankangcha);
		pd = new ProgressDialog(this);
		ImageView docthechlistback = (ImageView) findViewById(R.id.docthechlistback);
		docthechlistback.setOnClickListener(this);
		baoxian = (ListView) findViewById(R.id.baoxian);
		
		pref = getSharedPreferences("datefactdoct", MODE_PRIVATE);
		
		baoxian.setOnScrollListener(new AbsListView.OnScrollListener() {
			@SuppressWarnings("static-access")
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (hasData) {
					// load the next page once scrolling stops at the last item
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						// With 10 rows, a last visible position of 9 starts the next page.
						if (view.getLastVisiblePosition() == view.getCount() - 1) {
							getMyListData();
						}
					}
				} else {
					Toast.makeText(BaoXianKanChaList.this, "数据已经全部加载完成！",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		if (adapter == null) {
			adapter = new MyAdapter(this, lt);
		}

		baoxian.setAdapter(adapter);

		// The first request is sent with maxid -1.
		getMyListData();
		
		baoxian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes lt directly, because the adapter reads its rows from lt.
				Map<String, Object> mydata = lt.get(position);
				pt = position;
				Intent intent = new Intent(BaoXianKanChaList.this,
						DocthchActivity.class);
				// Values a1 to a4 travel under the extras name, phone, man and fid.
				intent.putExtra("name", mydata.get("a1").toString());
				intent.putExtra("phone", mydata.get("a2").toString());
				intent.putExtra("man", mydata.get("a3").toString());
				intent.putExtra("fid", mydata.get("a4").toString());
				intent.putExtra("BAO", "保险勘查人员");
				editor = pref.edit();
				editor.putString("FStId", mydata.get("a5").toString());
				// commit writes the id synchronously before the next activity starts.
				editor.commit();

				startActivityForResult(intent, REQUSET);
			}
		});
	}

	/**
	 * Shows the progress dialog and fetches the page after maxid on a background thread. The reply
	 * reaches handler as message 0. Without a stored userid message 2 only dismisses the dialog,
	 * and a failed call sends message 1.
	 */
	private void getMyListData() {
		pd.setMessage(_msg);
		pd.show();
		new Thread() {
			@Override
			public void run() {
				try {
					// Reads the stored user id on the worker thread; if it is empty, message 2 is
					// sent and no request is made.
					SharedPreferences shd = getSharedPreferences("date", 0);
					String uid = shd.getString("userid", "");
					if (!uid.isEmpty()) {
						String url = "http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx";
						String js = WebService.doctMessage(url, uid,
								maxid, "bx");
						Bundle bundle = new Bundle();
						bundle.putString("mydata", js);
						Message msg = new Message();
						msg.setData(bundle);
						msg.what = 0;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
			}
		}.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only the result of the row-tap request is handled here, and pt still indexes the row
		// tapped then.
		if (requestCode == REQUSET) {
			if (aa == DoctxchActivity.SHUZI || aa == DocthchActivity.SHUZI) {
				lt.remove(pt);
			}
			// Resetting the adapter and notifying it redraws the list after the possible removal.
			baoxian.setAdapter(adapter);
			adapter.notifyChanged();
		}

	}

	/**
	 * getCount, getItem and getView read the outer field lt, and _lt holds that same list because
	 * onCreate passes lt in.
	 */
	class MyAdapter extends BaseAdapter {
		ArrayList<Map<String, Object>> _lt;
		private Context context;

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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A fresh row is inflated for every position, with no reuse of convertView.
			LinearLayout lay = (LinearLayout) inflater.inflate(
					R.layout.list_doct, null);
			TextView txt = (TextView) lay.findViewById(R.id.swshenbaotime);
			txt.setText(String.valueOf(lt.get(position).get("a1").toString()));
			TextView txt2 = (TextView) lay.findViewById(R.id.yzhchName);
			txt2.setText(String.valueOf(lt.get(position).get("a2").toString()));
			TextView txt4 = (TextView) lay.findViewById(R.id.yzhchAdress);
			txt4.setText(String.valueOf(lt.get(position).get("a3").toString()));
			TextView txt3 = (TextView) lay.findViewById(R.id.swlei);
			txt3.setText(String.valueOf(lt.get(position).get("a4").toString()));
			return lay;
		}

		/**
		 * The handler and onActivityResult call this to redraw after lt changes.
		 */
		public void notifyChanged() {
			super.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back image closes this screen.
		case R.id.docthechlistback:
			this.finish();
			break;

		default:
			break;
		}

	}
}
