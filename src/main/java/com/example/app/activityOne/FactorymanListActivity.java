/*
 * Shows a paged list of records fetched from a web service for the logged-in user, and lets the
 * user open one record in a detail screen. getMyListData calls WebService.factorymanMessage on a
 * background thread and posts the raw reply to handler on the UI thread. The handler passes the
 * parsed JSON to updata, which appends rows to lt and advances maxid, then refreshes MyAdapter.
 * Scrolling to the bottom loads the next page until the service answers "0". Tapping a row saves
 * its FStId to preferences, opens FactoryXchActivity for a result, and onActivityResult may then
 * drop that row.
 */
package com.example.app.activityOne;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class FactorymanListActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Request code passed to startActivityForResult and matched again in onActivityResult.
	 */
	public static final int REQUSET = 1;
	/**
	 * Index in lt of the last tapped row; onActivityResult removes the row at this index.
	 */
	int pt;
	ProgressDialog pd;
	JSONObject date;

	/**
	 * Largest FStId parsed so far, sent with every request; it starts at -1 before the first page.
	 * For example, a page with FStId 5, 9 and 7 leaves it at 9.
	 */
	int maxid = -1;
	/**
	 * Becomes false once the service replies "0"; after that, scrolling shows a toast instead of
	 * loading.
	 */
	Boolean hasData = true;
	String _msg = "正在加载数据，请稍后 ...";
	/**
	 * Compared with FactoryXchActivity.SHUZI in onActivityResult to decide whether the tapped row
	 * is removed.
	 */
	String aa = "11";

	MyAdapter adapter;
	/**
	 * Backing list shared by the adapter, the click handler, updata and onActivityResult; each
	 * entry maps keys a1 to a7 to one record's fields.
	 */
	ArrayList<Map<String, Object>> lt = new ArrayList<Map<String, Object>>();

	ListView lv1;

	private SharedPreferences pref;

	private Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_factmanlist);
		ImageView manlistback = (ImageView) findViewById(R.id.manlistback);
		manlistback.setOnClickListener(this);
		pd = new ProgressDialog(this);
		lv1 = (ListView) findViewById(R.id.lvman);
		// Private store that receives the tapped row's FStId and the first row's a1 value under
		// "cph".
		pref = getSharedPreferences("datefactman", MODE_PRIVATE);

		lv1.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The next page loads only when scrolling stops with the last item visible, so one
				// fling triggers at most one request.
				if (hasData) {
					// 表示当前滚动到底部
					if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
							&& view.getLastVisiblePosition() == view.getCount() - 1) {
						getMyListData();
					}
				} else {
					Toast.makeText(FactorymanListActivity.this, "数据已经全部加载完成！",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		// Built once over lt, so later appends to lt reach the list through notifyChanged.
		if (adapter == null) {
			adapter = new MyAdapter(this, lt);
		}
		lv1.setAdapter(adapter);
		// Loads the first page right away, before any scrolling.
		getMyListData();

		lv1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes lt directly; the values under a2, a3 and a4 go out as the
				// extras "phone", "man" and "fid".
				Map<String, Object> mydata = lt.get(position);
				pt = position;
				Intent intent = new Intent(FactorymanListActivity.this,
						FactoryXchActivity.class);
				intent.putExtra("phone", mydata.get("a2").toString());
				intent.putExtra("man", mydata.get("a3").toString());
				intent.putExtra("fid", mydata.get("a4").toString());
				// commit writes synchronously, so the FStId is stored before the next screen
				// starts.
				editor = pref.edit();
				editor.putString("FStId", mydata.get("a7").toString());
				editor.commit();
				startActivityForResult(intent, REQUSET);

			}
		});
	}

	/**
	 * Shows the progress dialog, then fetches one page off the UI thread using the "userid" from
	 * the "date" preferences. If that id is empty, no request is made.
	 */
	private void getMyListData() {
		pd.setMessage(_msg);
		pd.show();
		new Thread() {
			public void run() {
				try {
					SharedPreferences pref1 = getSharedPreferences("date",
							MODE_PRIVATE);
					String uid = pref1.getString("userid", "");
					String jsonChpda = "";

					if (!(uid.isEmpty())) {

						String wszm = "http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx";

						// Blocking network call; its reply string travels to the handler in a
						// Bundle under "mydata", with what = 0.
						jsonChpda = WebService.factorymanMessage(wszm, uid,
								maxid);
						Bundle data = new Bundle();
						data.putString("mydata", jsonChpda);
						Message message = new Message();
						message.setData(data);

						message.what = 0;
						handler.sendMessage(message);

					}
				} catch (Exception ex) {
					ex.printStackTrace();
					// Any failure sends what = 1; the handler then only dismisses the dialog.
					handler.sendEmptyMessage(1);
				}
			}
		}.start();
	}

	/**
	 * Created during field initialisation on the UI thread, so handleMessage runs there and may
	 * touch views and lt.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			pd.dismiss();
			if (msg.what == 0) {

				Bundle data = msg.getData();

				Log.v("ffss", data.getString("mydata"));

				try {
					Log.i("sssss", data.getString("mydata"));

					// A trimmed reply of "0" means there are no more records.
					if (data.getString("mydata").trim().equals("0")) {
						hasData = false;
					} else {
						JSONObject param = new JSONObject(
								data.getString("mydata"));

						// The adapter is refreshed only when the page held at least one record.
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
	 * Turns each element of dataList into a map under keys a1 to a7, appends it to lt and raises
	 * maxid. A missing field throws JSONException, which returns false, but rows added before it
	 * stay in lt.
	 */
	private Boolean updata(JSONObject param) {

		JSONArray data;
		try {
			data = param.getJSONArray("dataList");
			JSONObject info;
			for (int i = 0; i < data.length(); i++) {

				info = data.getJSONObject(i);

				HashMap<String, Object> map = new HashMap<String, Object>();

				map.put("a1", info.getString("CPH"));
				map.put("a2", info.getString("CLRQ"));
				map.put("a3", info.getString("BSCQCZXM"));
				map.put("a4", info.getString("BSCQCZDZ"));
				map.put("a5", info.getString("BSDWSL"));
				map.put("a6", info.getString("CBS"));

				map.put("a7", info.getString("FStId"));

				int mid = Integer.parseInt(info.getString("FStId"));

				if (mid > maxid) {
					maxid = mid;
				}

				lt.add(map);

			}

			// The header shows a1 of the first row of the whole list, not of this page, and stores
			// it as "cph".
			if (lt.size() > 0) {
				TextView cph = (TextView) findViewById(R.id.etchepaihao);
				cph.setText(lt.get(0).get("a1").toString());
				editor = pref.edit();
				editor.putString("cph", lt.get(0).get("a1").toString());
				editor.commit();
			}
			// Returns true only when this page contained at least one element.
			if (data.length() > 0) {

				return true;
			} else {
				return false;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Reads counts and rows from the activity's lt, which is the same list passed as mylist in
	 * onCreate.
	 */
	class MyAdapter extends BaseAdapter {

		private Context context;

		ArrayList<Map<String, Object>> _lt;

		public MyAdapter(Context context,
				ArrayList<Map<String, Object>> mylist) {
			this.context = context;
			_lt = mylist;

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

			// Uses the row position as its id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout layout = null;

			layout = (LinearLayout) mInflater.inflate(
					R.layout.list_factorymantask, null);
			TextView tv;

			tv = (TextView) layout.findViewById(R.id.etchulitime);
			tv.setText(String.valueOf(lt.get(position).get("a2").toString()));

			tv = (TextView) layout.findViewById(R.id.etyzhchName);
			tv.setText(String.valueOf(lt.get(position).get("a3").toString()));
			tv = (TextView) layout.findViewById(R.id.etadress);
			tv.setText(String.valueOf(lt.get(position).get("a4").toString()));
			tv = (TextView) layout.findViewById(R.id.etswzhlshl);
			tv.setText(String.valueOf(lt.get(position).get("a5").toString()));
			tv = (TextView) layout.findViewById(R.id.etcbzhlshl);
			tv.setText(String.valueOf(lt.get(position).get("a6").toString()));

			return layout;
		}

		/**
		 * Lets the handler and onActivityResult trigger a redraw after lt changes.
		 */
		public void notifyChanged() {

			notifyDataSetChanged();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUSET:
			// The tapped row is removed only when aa matches SHUZI. The adapter is then reattached
			// and notified so the list redraws.
			if (aa == FactoryXchActivity.SHUZI) {
				lt.remove(pt);
			}
			lv1.setAdapter(adapter);

			adapter.notifyChanged();

			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.manlistback:

			// Starts WhhmModeActivity as a new screen rather than finishing this one.
			Intent intentt = new Intent(FactorymanListActivity.this,
					WhhmModeActivity.class);
			startActivity(intentt);
			break;
		default:
			break;
		}
	};

}
