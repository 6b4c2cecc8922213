/*
 * Lists tasks fetched page by page from a web service and opens a form for the task the user taps.
 * getMyListData runs the request on a background thread and hands the raw reply to handler on the
 * main thread. A reply of "0" ends paging; any other reply goes to updata, which appends rows to
 * lt and raises maxid, the cursor for the next request. Scrolling to the bottom while idle asks
 * for the next page until hasData is false. A tapped row opens through startActivityForResult, and
 * onActivityResult removes that row from lt when a form's static SHUZI value matches aa.
 */
package com.example.app.activityOne;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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

import com.example.app.activityTwo.AnimalJianchaActivity;
import com.example.app.activityTwo.ComPanyjianchaActivity;
import com.example.app.activityTwo.Farmjiancha1Activity;
import com.example.app.util.SPUtils;
import com.example.eventbus.MessageEvent;
import com.example.qingdaoone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NowtaskActivity extends BaseActivity implements View.OnClickListener {
	ImageView nowback;
	/**
	 * One request code is shared by every form launch, so onActivityResult cannot tell which form
	 * returned and relies on the SHUZI values instead.
	 */
	public static final int REQUSET = 1;
	ListView lv;
	/**
	 * Compared with == against the forms' static SHUZI values in onActivityResult, so a row is
	 * removed only when one of them is the very same String object as this one.
	 */
	String aa = "11";
	/**
	 * Index in lt of the last tapped row, removed after a matching return. New pages only append
	 * to lt, so the index still points at the same row.
	 */
	int pt;

	Map<String, Object> map;
	MyAdapter adapter;
	JSONObject date;
	ProgressDialog pd;
	ArrayList<Map<String, Object>> lt = new ArrayList<Map<String, Object>>();
	/**
	 * Highest FStId loaded so far, sent with each request; it is -1 before the first page.
	 */
	int maxid = -1;
	/**
	 * Set to false once the server answers "0" and never set back in this class; after that,
	 * scrolling only shows a toast.
	 */
	Boolean hasData = true;
	String _msg = "正在加载数据，请稍后 ...";
	String type;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread because the Handler is created during activity construction.
			// The dialog is dismissed before parsing, so it closes even when the reply is not
			// valid JSON.
			if (msg.what == 0) {
				pd.dismiss();
				Bundle b = msg.getData();
				Log.v("ffss", b.getString("mydata"));
				try {
					Log.i("sssss", b.getString("mydata"));
					// A trimmed reply of "0" marks the end of the data; anything else must be a
					// JSON object holding a dataList array.
					if (b.getString("mydata").trim().equals("0")) {
						hasData = false;

					} else {

					JSONObject re = new JSONObject(b.getString("mydata"));
					// The list is refreshed only when updata reports at least one entry in the
					// page.
					if (updata(re))
						adapter.notifyChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Appends one row map per dataList entry to lt and returns true only when the array had
	 * entries. Each row keeps server fields under short keys: a1 FSuserName through a11 yz, plus
	 * tablename and Glid. The adapter and the item click handler read these keys back. A missing
	 * field makes getString throw, which stops the loop and returns false, but rows added before
	 * that entry stay in lt.
	 */
	private Boolean updata(JSONObject date) {
		try {
			JSONArray jsonArray = date.getJSONArray("dataList");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jo = jsonArray.getJSONObject(i);
				Map<String, Object> p = new HashMap<String, Object>();
				p.put("a1", jo.getString("FSuserName"));
				p.put("a2", jo.getString("GZRY"));
				p.put("a3", jo.getString("CCDW"));
				p.put("a4", jo.getString("JCLX"));
				p.put("a5", jo.getString("FScTime"));
				p.put("a6", jo.getString("LXR"));
				p.put("a7", jo.getString("LXRDH"));
				p.put("a8", jo.getString("FStId"));
				p.put("a9", jo.getString("DZ"));
				p.put("a10", jo.getString("zl"));
				p.put("a11", jo.getString("yz"));
				p.put("tablename", jo.getString("tableName"));
				p.put("Glid", jo.getString("CCDWID"));
				// maxid follows the largest FStId, not the last one: entries with FStId 12, 15 and
				// 9 leave maxid at 15.
				int mid = Integer.parseInt(jo.getString("FStId"));
				if (mid > maxid)
					maxid = mid;
				lt.add(p);
			}
			if (jsonArray.length() > 0) {

				return true;
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return false;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nowtask);
		// Each time this screen is created, the stored current task is cleared and a MessageEvent
		// with -1 is posted, before any data loads.
		SPUtils.getInstance().saveData("current_task", "");
		EventBus.getDefault().post(new MessageEvent(-1));
		pd = new ProgressDialog(this);
		nowback = (ImageView) this.findViewById(R.id.nowback);
		lv = (ListView) findViewById(R.id.lv);

		nowback.setOnClickListener(this);
		lv.setOnScrollListener(dls);
		// The adapter reads lt itself, so rows that updata appends appear after notifyChanged
		// without passing in a new list.
		if (adapter == null)
			adapter = new MyAdapter(this, lt);
		lv.setAdapter(adapter);
		getMyListData();
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Map<String, Object> al = lt.get(position);
				pt = position;

				// The a4 text must match the server's type name exactly. Any unmatched type falls
				// through to SafeProductActivity, the only target that gets "tablename". The
				// extras differ by branch: "andress" goes to all, "zl" only to
				// the slaughter and farm forms, and "yz" only to the farm form.
				if (al.get("a4").toString().equals("兽药经营企业现场监督检查记录")) {

					// The extras are: name is CCDW (a3), man and phone are LXR and LXRDH, fid is
					// FStId, fun and dw are FSuserName and GZRY, lx is the type text, tm is
					// FScTime and Glid is CCDWID.
					Intent intent = new Intent(NowtaskActivity.this,
							JianduActivity.class);
					intent.putExtra("name", al.get("a3").toString());
					intent.putExtra("phone", al.get("a7").toString());
					intent.putExtra("man", al.get("a6").toString());
					intent.putExtra("fid", al.get("a8").toString());
					intent.putExtra("andress", al.get("a9").toString());
					intent.putExtra("fun", al.get("a1").toString());
					intent.putExtra("dw", al.get("a2").toString());
					intent.putExtra("lx", al.get("a4").toString());
					intent.putExtra("tm", al.get("a5").toString());
					intent.putExtra("Glid", al.get("Glid").toString());
					startActivityForResult(intent, REQUSET);

				} else if (al.get("a4").toString().equals("兽药生产企业现场监督检查")) {
					Intent intent = new Intent(NowtaskActivity.this,
							ShouYaoJianduActivity1.class);
					intent.putExtra("name", al.get("a3").toString());
					intent.putExtra("phone", al.get("a7").toString());
					intent.putExtra("man", al.get("a6").toString());
					intent.putExtra("fid", al.get("a8").toString());
					intent.putExtra("andress", al.get("a9").toString());
					intent.putExtra("fun", al.get("a1").toString());
					intent.putExtra("dw", al.get("a2").toString());
					intent.putExtra("lx", al.get("a4").toString());
					intent.putExtra("tm", al.get("a5").toString());
					intent.putExtra("Glid", al.get("Glid").toString());
					startActivityForResult(intent, REQUSET);
				} else if (al.get("a4").toString().equals("畜禽屠宰企业现场监督检查")) {
					Intent intent = new Intent(NowtaskActivity.this,
							ComPanyjianchaActivity.class);
					intent.putExtra("name", al.get("a3").toString());
					intent.putExtra("phone", al.get("a7").toString());
					intent.putExtra("man", al.get("a6").toString());
					intent.putExtra("fid", al.get("a8").toString());
					intent.putExtra("andress", al.get("a9").toString());
					intent.putExtra("zl", al.get("a10").toString());
					intent.putExtra("fun", al.get("a1").toString());
					intent.putExtra("dw", al.get("a2").toString());
					intent.putExtra("lx", al.get("a4").toString());
					intent.putExtra("tm", al.get("a5").toString());
					intent.putExtra("Glid", al.get("Glid").toString());
					startActivityForResult(intent, REQUSET);

				} else if (al.get("a4").toString().equals("动物诊疗机构监管")) {
					Intent intent = new Intent(NowtaskActivity.this,
							AnimalJianchaActivity.class);
					intent.putExtra("name", al.get("a3").toString());
					intent.putExtra("phone", al.get("a7").toString());
					intent.putExtra("man", al.get("a6").toString());
					intent.putExtra("fid", al.get("a8").toString());
					intent.putExtra("andress", al.get("a9").toString());
					intent.putExtra("fun", al.get("a1").toString());
					intent.putExtra("dw", al.get("a2").toString());
					intent.putExtra("lx", al.get("a4").toString());
					intent.putExtra("tm", al.get("a5").toString());
					intent.putExtra("Glid", al.get("Glid").toString());
					startActivityForResult(intent, REQUSET);

				} else if (al.get("a4").toString().equals("饲料和饲料添加剂生产企业现场监督检查")) {
					Intent intent = new Intent(NowtaskActivity.this,
							FeedsafetyAtivity2.class);
					intent.putExtra("name", al.get("a3").toString());
					intent.putExtra("phone", al.get("a7").toString());
					intent.putExtra("man", al.get("a6").toString());
					intent.putExtra("fid", al.get("a8").toString());
					intent.putExtra("andress", al.get("a9").toString());
					intent.putExtra("fun", al.get("a1").toString());
					intent.putExtra("dw", al.get("a2").toString());
					intent.putExtra("lx", al.get("a4").toString());
					intent.putExtra("tm", al.get("a5").toString());
					intent.putExtra("Glid", al.get("Glid").toString());
					startActivityForResult(intent, REQUSET);

				} else if (al.get("a4").toString().equals("畜禽养殖场监督检查")) {
					Intent intent = new Intent(NowtaskActivity.this,
							Farmjiancha1Activity.class);
					intent.putExtra("name", al.get("a3").toString());
					intent.putExtra("phone", al.get("a7").toString());
					intent.putExtra("man", al.get("a6").toString());
					intent.putExtra("fid", al.get("a8").toString());
					intent.putExtra("andress", al.get("a9").toString());
					intent.putExtra("zl", al.get("a10").toString());
					intent.putExtra("yz", al.get("a11").toString());
					intent.putExtra("fun", al.get("a1").toString());
					intent.putExtra("dw", al.get("a2").toString());
					intent.putExtra("lx", al.get("a4").toString());
					intent.putExtra("tm", al.get("a5").toString());
					intent.putExtra("Glid", al.get("Glid").toString());
					startActivityForResult(intent, REQUSET);

				} else {

					Intent intent = new Intent(NowtaskActivity.this,
							SafeProductActivity.class);
					intent.putExtra("name", al.get("a3").toString());
					intent.putExtra("phone", al.get("a7").toString());
					intent.putExtra("man", al.get("a6").toString());
					intent.putExtra("fid", al.get("a8").toString());
					intent.putExtra("andress", al.get("a9").toString());
					intent.putExtra("tablename", al.get("tablename").toString());
					intent.putExtra("fun", al.get("a1").toString());
					intent.putExtra("dw", al.get("a2").toString());
					intent.putExtra("lx", al.get("a4").toString());
					intent.putExtra("tm", al.get("a5").toString());
					intent.putExtra("Glid", al.get("Glid").toString());
					startActivityForResult(intent, REQUSET);

				}

			}

		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.nowback:
			// Starts MymainActivity without finishing this activity.
			Intent my = new Intent(this, MymainActivity.class);
			startActivity(my);

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code is accepted, including cancel; only the SHUZI values decide whether row
		// pt is removed.
		if (requestCode == REQUSET) {

			if (aa == JianduActivity.SHUZI || aa == SafeProductActivity.SHUZI) {
				lt.remove(pt);
			}
			// Both flags are static: cleared here so that only the next submit removes a row.
			JianduActivity.SHUZI = "";
			SafeProductActivity.SHUZI = "";
			// Setting the adapter again and notifying makes the ListView redraw after row pt may
			// have been removed.
			lv.setAdapter(adapter);
			adapter.notifyChanged();
		}

	}

	/** 从服务器读取任务数据 */
	private void getMyListData() {

		// The dialog shown here is dismissed by the handler when a reply arrives.
		pd.setMessage(_msg);

		pd.show();

		new Thread() {
			@Override
			public void run() {
				try {
					// 获取数据
					String myuid = getSharedPreferences("date", MODE_PRIVATE).getString("userid", "");
					// Nothing is requested or sent back when no userid is saved in the "date"
					// preferences.
					if(!myuid.isEmpty()){
					// maxid passes the highest FStId loaded so far as the request cursor.
					String js = WebService.upTask("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", myuid, maxid);
					// 返回线程
					Bundle b = new Bundle();
					b.putString("mydata", js);
					Message m = new Message();
					m.setData(b);
					m.what = 0;
					// The reply goes back through handler so that lt and the views are only
					// changed on the main thread.
					handler.sendMessage(m);
				}} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();

	}

	// 滑动监听
	private OnScrollListener dls = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Once hasData is false, every scroll state change shows the completion toast, not
			// only reaching the bottom.
			if (hasData) {
				// A new page is requested only when scrolling stops with the last row visible.
				// Example: with 20 rows loaded, a last visible position of 19 equals the count
				// minus 1, so the next page loads.
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {

					getMyListData();

				}
			} else {

				Toast.makeText(NowtaskActivity.this, "数据已经全部加载完成！",
						Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
							 int visibleItemCount, int totalItemCount) {

		}
	};

	/**
	 * Builds each row from the activity's lt directly. The constructor receives that same list in
	 * onCreate, so _lt and lt are one list.
	 */
	class MyAdapter extends BaseAdapter {
		private Context context;
		ArrayList<Map<String, Object>> _lt;

		public MyAdapter(Context context, ArrayList<Map<String, Object>> nowlt) {
			this.context = context;

			_lt = nowlt;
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
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout linearLayout = (LinearLayout) mInflater.inflate(
					R.layout.list_item, null);
			TextView namew = (TextView) linearLayout.findViewById(R.id.a1);
			TextView fun = (TextView) linearLayout.findViewById(R.id.a2);
			TextView qiye = (TextView) linearLayout.findViewById(R.id.a3);
			TextView leiex = (TextView) linearLayout.findViewById(R.id.a4);
			TextView timew = (TextView) linearLayout.findViewById(R.id.a5);
			TextView manwz = (TextView) linearLayout.findViewById(R.id.a6);
			TextView phonew = (TextView) linearLayout.findViewById(R.id.a7);
			// The a1 value goes into TextView a2 and the a2 value into TextView a1; every other
			// key matches its view id.
			fun.setText(String.valueOf(lt.get(position).get("a1").toString()));
			namew.setText(String.valueOf(lt.get(position).get("a2").toString()));
			qiye.setText(String.valueOf(lt.get(position).get("a3").toString()));
			leiex.setText(String.valueOf(lt.get(position).get("a4").toString()));
			timew.setText(String.valueOf(lt.get(position).get("a5").toString()));
			manwz.setText(String.valueOf(lt.get(position).get("a6").toString()));
			phonew.setText(String.valueOf(lt.get(position).get("a7").toString()));

			return linearLayout;
		}

		/**
		 * Called by the handler after a page is added and by onActivityResult after a possible
		 * removal.
		 */
		public void notifyChanged() {
			this.notifyDataSetChanged();
		}

	}
}
