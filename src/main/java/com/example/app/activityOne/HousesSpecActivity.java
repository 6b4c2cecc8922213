/*
 * Collects one sampling form on an Android screen and uploads it with its signatures and photos.
 * The intent supplies the header fields, a background thread fills the grid field from a
 * web-service lookup on the name, and sample rows arrive as MyEventBus3 events into listshow3,
 * which MyAdapter shows in the list. Date buttons, the picker dialog and the shared mYear, mMonth,
 * mDay and pt fields work together through the handler. Signature dialogs record their files in
 * qianzi and camera shots record theirs in plist. On upload, getDate3 copies the views into
 * tuzaichang on the main thread, then a worker thread posts it as JSON, sends each recorded file
 * against the returned id and reports back through handler codes.
 */
package com.example.app.activityOne;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivan.app.shiti.TuZaiChang;
import com.example.app.activityTwo.List3Activity;
import com.example.app.entity.MyEventBus3;
import com.example.app.util.CcWriteDiolog;
import com.example.app.util.CommonFun;
import com.example.app.util.DialogListener;
import com.example.app.util.PictureFun;
import com.example.qingdaoone.R;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.ksoap2.transport.HttpResponseException;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;
import org.xmlpull.v1.XmlPullParserException;

public class HousesSpecActivity extends BaseActivity implements View.OnClickListener {
	private ImageView housesback;
	private TextView houseschangName;
	private TextView houseslian;
	private TextView housesphone;
	private EditText housesadderss;
	private TextView housesspecdate;
	private EditText houseskouti;
	private EditText houseslaner;
	private EditText housesswine;
	private EditText housesxiaofan;
	private EditText housesbird;
	private EditText housesxincheng;
	private EditText CYSL;
	private Button housesGPS;
	private Button houseskoutidate;
	private Button houseslanerdate;
	private Button housesswinedate;
	private Button housesxiaofandate;
	private Button housesbirddate;
	private Button housesxinchengdate;
	private Button housessign1;
	private Button housessign2;
	private Button housessign3;
	private Button housesuploading;
	private EditText housesGrid;
	private Button butadd;
	private ListView listsh;
	Button butpaizhao3;
	ImageView imgpaizhao3;
	private ImageView housesImage1;
	private ImageView housesImage2;
	private ImageView housesImage3;
	private TextView ZooName;
	public int mYear;
	public int mMonth;
	public int mDay;

	/**
	 * Taken from the intent in init and copied unchanged into tuzaichang by getDate3.
	 */
	String Glid;
	/**
	 * Latest bitmap from a signature dialog; createSignFile compresses whatever is held here, so
	 * it must be set before that call.
	 */
	private Bitmap mSignBitmap;
	String signPath;
	/**
	 * Number of the date field that the next default or picked date is written to, parsed from a
	 * date button's tag; 0 means no field, which updateDateDisplay ignores.
	 */
	int pt;
	/**
	 * Photo file paths keyed by ImageView id; during upload each entry is sent and its file
	 * deleted when the reply is "1".
	 */
	Map<Integer, String> plist;
	/**
	 * Signature file paths keyed 1, 2 and 3 by createSignFile; the upload only proceeds when this
	 * map holds three entries.
	 */
	Map<Integer, String> qianzi;
	/**
	 * One map per sample row with String values under keys t1 to t9; shared by onEvent, MyAdapter
	 * and getDate3.
	 */
	ArrayList<Map<String, Object>> listshow3;

	private MyAdapter adapter;
	TuZaiChang tuzaichang;

	/**
	 * Created with the activity, so it is bound to the main thread's looper and the worker threads
	 * post here for every view change and toast. Codes: 5 opens the date picker, 0 reports success
	 * and closes the screen, 2 reports failure, 3 and 6 fill the grid field, 4 reports missing
	 * signatures.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			if (msg.what == 5) {
				showDialog(DATE_DIALOG_ID1);
			} else if (msg.what == 0) {
				Toast.makeText(HousesSpecActivity.this, "上传成功", Toast.LENGTH_LONG)
						.show();
				finish();
			} else if (msg.what == 2) {
				Toast.makeText(HousesSpecActivity.this, "上传失败",
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 3) {
				// Code 3 carries the lookup reply under the key TZC, while code 6 stands for a
				// reply of "0" and shows that value literally.
				String TZCha = msg.getData().getString("TZC");
				housesGrid.setText(TZCha);
			} else if (msg.what == 6) {
				housesGrid.setText("0");
			} else if (msg.what == 4) {
				Toast.makeText(HousesSpecActivity.this, "缺少电子签字！",
						Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * Sending SHOW_DATAPICK5 to the handler results in showDialog(DATE_DIALOG_ID1); onCreateDialog
	 * and onPrepareDialog switch on this id.
	 */
	private static final int DATE_DIALOG_ID1 = 1;
	private static final int SHOW_DATAPICK5 = 5;

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			// Writes the chosen date into field pt, replacing the today's date that onClick
			// already put there.
			updateDateDisplay(pt);
			pt = 0;// 已填入选中的日期；之后的点击不再把它改回今天

		}
	};

	/**
	 * Binds the views and starts the grid lookup in init, registers for events, then creates the
	 * row list, both path maps and the adapter.
	 */
	@SuppressLint("UseSparseArrays")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_housesspec);
		tuzaichang = new TuZaiChang();
		init();
		// onEvent uses listshow3 and adapter, which are only built on the next lines, so no event
		// may reach this activity before they exist.
		EventBus.getDefault().register(this);
		listshow3 = new ArrayList<Map<String, Object>>();
		plist = new HashMap<Integer, String>();
		qianzi = new HashMap<Integer, String>();
		adapter = new MyAdapter();
		listsh.setAdapter(adapter);
		// The adapter reads listshow3 directly, so every change to that list needs
		// notifyDataSetChanged on the main thread.
		adapter.notifyDataSetChanged();
	}

	@SuppressLint("SimpleDateFormat")
	private void init() {
		Intent intent = getIntent();
		String changming = intent.getStringExtra("name");
		String Men = intent.getStringExtra("man");
		String phone = intent.getStringExtra("phone");
		intent.getStringExtra("andress");
		String zl = intent.getStringExtra("ZL");
		Glid = intent.getStringExtra("Glid");
		ZooName = (TextView) findViewById(R.id.ZooName);
		ZooName.setText(zl);
		housesback = (ImageView) findViewById(R.id.housesback);
		housesImage1 = (ImageView) findViewById(R.id.housesImage1);
		housesImage2 = (ImageView) findViewById(R.id.housesImage2);
		housesImage3 = (ImageView) findViewById(R.id.housesImage3);
		housesback.setOnClickListener(this);
		houseschangName = (TextView) findViewById(R.id.houseschangName);
		houseslian = (TextView) findViewById(R.id.houseslian);
		housesphone = (TextView) findViewById(R.id.housesphone);
		housesspecdate = (TextView) findViewById(R.id.housesspecdate);
		houseschangName.setText(changming);
		houseslian.setText(Men);
		housesphone.setText(phone);
		// The pattern ends in a space; getTextValue trims it off when the stamp is read back for
		// upload.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		housesspecdate.setText(str);
		housesadderss = (EditText) findViewById(R.id.housesadderss);
		houseskouti = (EditText) findViewById(R.id.houseskouti);
		houseslaner = (EditText) findViewById(R.id.houseslaner);
		housesswine = (EditText) findViewById(R.id.housesswine);
		housesxiaofan = (EditText) findViewById(R.id.housesxiaofan);
		housesbird = (EditText) findViewById(R.id.housesbird);
		housesxincheng = (EditText) findViewById(R.id.housesxincheng);
		CYSL = (EditText) findViewById(R.id.CYSL);
		housesGPS = (Button) findViewById(R.id.housesGPS);
		houseskoutidate = (Button) findViewById(R.id.houseskoutidate);
		houseslanerdate = (Button) findViewById(R.id.houseslanerdate);
		housesswinedate = (Button) findViewById(R.id.housesswinedate);
		housesxiaofandate = (Button) findViewById(R.id.housesxiaofandate);
		housesbirddate = (Button) findViewById(R.id.housesbirddate);
		housesxinchengdate = (Button) findViewById(R.id.housesxinchengdate);
		housessign1 = (Button) findViewById(R.id.housessign1);
		housessign2 = (Button) findViewById(R.id.housessign2);
		housessign3 = (Button) findViewById(R.id.housessign3);
		housesuploading = (Button) findViewById(R.id.housesuploading);
		housesuploading.setOnClickListener(this);
		housesGPS.setOnClickListener(this);
		houseskoutidate.setOnClickListener(this);
		houseslanerdate.setOnClickListener(this);
		housesswinedate.setOnClickListener(this);
		housesxiaofandate.setOnClickListener(this);
		housesbirddate.setOnClickListener(this);
		housesxinchengdate.setOnClickListener(this);
		housessign1.setOnClickListener(this);
		housessign2.setOnClickListener(this);
		housessign3.setOnClickListener(this);
		butpaizhao3 = (Button) findViewById(R.id.butPaizhao3);
		butpaizhao3.setOnClickListener(this);
		imgpaizhao3 = (ImageView) findViewById(R.id.imgpaizhao3);
		listsh = (ListView) findViewById(R.id.list3);
		butadd = (Button) findViewById(R.id.butADD);
		butadd.setOnClickListener(this);
		housesGrid = (EditText) findViewById(R.id.housesGrid);
		// Network calls may not run on the main thread, so the lookup by the displayed name runs
		// here. The reply goes to the handler as code 6 for "0" or code 3 with the text; if one of
		// the caught exceptions occurs, nothing is sent and the grid field stays as it was.
		Thread tz = new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				String resp;
				try {
					resp = WebService.getWGH(
							"http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
							"tzc", getTextValue(R.id.houseschangName));
					if (resp.equals("0")) {
						msg.what = 6;
						handler.sendMessage(msg);
					} else {
						msg.what = 3;
						Bundle data = new Bundle();
						data.putString("TZC", resp);
						msg.setData(data);
						handler.sendMessage(msg);
					}
				} catch (HttpResponseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}

			}
		});
		tz.start();
	}

	/**
	 * 获取编辑框内容
	 */
	private String getEditValue(int id) {
		// Casts to EditText, so the id must name an EditText in the layout; the result is trimmed.
		EditText edt = (EditText) findViewById(id);
		String rv = edt.getText().toString().trim();
		return rv;
	}

	/**
	 * 获取文本框内容
	 */
	private String getTextValue(int id) {
		// Works for any TextView, EditText included, because EditText extends TextView.
		TextView txt = (TextView) findViewById(id);
		String rv1 = txt.getText().toString().trim();
		return rv1;
	}

	/**
	 * Fills tuzaichang from the current views and rows. It must run on the main thread because it
	 * reads views, which is why onClick calls it before starting the upload thread.
	 */
	private void getDate3() {
		tuzaichang.setGlid(Glid);
		tuzaichang.setCM(getTextValue(R.id.houseschangName));// - 场名
		tuzaichang.setLXR(getTextValue(R.id.houseslian));// - 联系人
		tuzaichang.setDH(getTextValue(R.id.housesphone));// - 电话
		tuzaichang.setDZ(getEditValue(R.id.housesadderss));// - 地址
		tuzaichang.setDWZL(getTextValue(R.id.ZooName));
		tuzaichang.setCYRQ(getTextValue(R.id.housesspecdate));// - 采样日期
		// housesNumber is only looked up here, so that id must exist in the layout as an EditText.
		tuzaichang.setDRTZL(getEditValue(R.id.housesNumber));
		tuzaichang.setJGWG(getEditValue(R.id.housesGrid));
		tuzaichang.setYPSL(getEditValue(R.id.CYSL));// - 样品数量
		String tv1 = "";
		String tv2 = "";
		String tv3 = "";
		String tv4 = "";
		String tv5 = "";
		String tv6 = "";
		String tv7 = "";
		String tv8 = "";
		String tv9 = "";
		// Each column is built by appending every row's value plus a comma. Two rows with t1 "A"
		// and "B" give "A,B,", which endsent trims to "A,B"; with no rows every column stays an
		// empty string.
		for (int i = 0; i < listshow3.size(); i++) {
			Map<String, Object> map = listshow3.get(i);
			tv1 = tv1 + (String) map.get("t1") + ",";// - 样品名称
			tv2 = tv2 + (String) map.get("t2") + ",";// - 样品编号
			tv3 = tv3 + (String) map.get("t3") + ",";
			// Date columns fall back to the form-level date field when the row's own date is
			// empty.
			tv4 = tv4 + rowDate(map, "t4", R.id.houseskouti) + ",";
			tv5 = tv5 + rowDate(map, "t5", R.id.houseslaner) + ",";
			tv6 = tv6 + rowDate(map, "t6", R.id.housesswine) + ",";
			tv7 = tv7 + rowDate(map, "t7", R.id.housesxiaofan) + ",";
			tv8 = tv8 + rowDate(map, "t8", R.id.housesbird) + ",";
			tv9 = tv9 + rowDate(map, "t9", R.id.housesxincheng) + ",";
		}
		tuzaichang.setYPMC(endsent(tv1));// - 样本名称
		tuzaichang.setYPBH(endsent(tv2));// - 样本编号
		tuzaichang.setEB(endsent(tv3));
		tuzaichang.setMYSJKT(endsent(tv4));
		tuzaichang.setMYSJLEB(endsent(tv5));
		tuzaichang.setMYSJZW(endsent(tv6));
		tuzaichang.setXFCSMYS(endsent(tv7));
		tuzaichang.setQLGMYSJ(endsent(tv8));
		tuzaichang.setXCMYSJ(endsent(tv9));
	}

	// 样品没有填免疫时间时，用表单上选择的日期
	private String rowDate(Map<String, Object> map, String key, int dateId) {
		// Row values must be non-null Strings, since isEmpty is called on them.
		String date = (String) map.get(key);
		return date.isEmpty() ? getEditValue(dateId) : date;
	}

	// 去掉末尾的逗号
	private String endsent(String dd) {
		// Removes only one trailing comma; an empty string or one without a trailing comma comes
		// back unchanged.
		if (dd.endsWith(",")) {
			return dd.substring(0, dd.length() - 1);
		} else {
			return dd;
		}
	}

	// 监听返回值
	@Subcriber
	private void onEvent(MyEventBus3 event) {
		// Turns one event into a row map with keys t1 to t9 and appends it, then refreshes the
		// list at once.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("t1", event.getTvbus1());
		map.put("t2", event.getTvbus2());
		map.put("t3", event.getTvbus3());
		map.put("t4", event.getTvbus4());
		map.put("t5", event.getTvbus5());
		map.put("t6", event.getTvbus6());
		map.put("t7", event.getTvbus7());
		map.put("t8", event.getTvbus8());
		map.put("t9", event.getTvbus9());
		listshow3.add(map);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Caches a row's TextViews in the row view's tag. getView fills only viewhold2 to viewhold9,
	 * so t1 is uploaded but not shown in the list.
	 */
	private class ViewHolder {
		private TextView viewhold1;
		private TextView viewhold2;
		private TextView viewhold3;
		private TextView viewhold4;
		private TextView viewhold5;
		private TextView viewhold6;
		private TextView viewhold7;
		private TextView viewhold8;
		private TextView viewhold9;
	}

	/**
	 * 定义适配器
	 */
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater Inflater = LayoutInflater
				.from(HousesSpecActivity.this);

		private MyAdapter() {
		}

		@Override
		public int getCount() {
			return listshow3.size();
		}

		@Override
		public Object getItem(int position) {
			return listshow3.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder view;
			// A null convertView means a new row must be inflated and its views looked up once; a
			// recycled row already carries its ViewHolder in its tag.
			if (convertView == null) {
				// Inflated without a parent, so the root layout parameters of the row layout are
				// not applied against the ListView.
				convertView = Inflater.inflate(R.layout.list3, null);
				view = new ViewHolder();
				view.viewhold2 = (TextView) convertView.findViewById(R.id.lst2);
				view.viewhold3 = (TextView) convertView.findViewById(R.id.lst3);
				view.viewhold4 = (TextView) convertView.findViewById(R.id.lst4);
				view.viewhold5 = (TextView) convertView.findViewById(R.id.lst5);
				view.viewhold6 = (TextView) convertView.findViewById(R.id.lst6);
				view.viewhold7 = (TextView) convertView.findViewById(R.id.lst7);
				view.viewhold8 = (TextView) convertView.findViewById(R.id.lst8);
				view.viewhold9 = (TextView) convertView.findViewById(R.id.lst9);
				convertView.setTag(view);
			} else {
				view = (ViewHolder) convertView.getTag();
			}
			Map<String, Object> map = listshow3.get(position);
			String sb = (String) map.get("t2");
			String sc = (String) map.get("t3");
			String sd = (String) map.get("t4");
			String sf = (String) map.get("t5");
			String sg = (String) map.get("t6");
			String sh = (String) map.get("t7");
			String si = (String) map.get("t8");
			String sj = (String) map.get("t9");
			view.viewhold2.setText(sb);
			view.viewhold3.setText(sc);
			view.viewhold4.setText(sd);
			view.viewhold5.setText(sf);
			view.viewhold6.setText(sg);
			view.viewhold7.setText(sh);
			view.viewhold8.setText(si);
			view.viewhold9.setText(sj);
			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		// Every click first resets the shared date to today, and setDateTime at the end of this
		// method does the same before writing field pt.
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		switch (v.getId()) {
		case R.id.housesback:
			finish();
			break;
		case R.id.housesGPS:
			// 定位系统
			Intent intent = new Intent(HousesSpecActivity.this,
					DingweiActivity.class);
			startActivityForResult(intent, 101);
			break;
		case R.id.houseskoutidate:
			// The message is only handled after onClick returns, so setDateTime(pt) at the end of
			// this method writes today's date into the field first, and the picker then opens on
			// today.
			Message msg = new Message();
			if (houseskoutidate.equals(v)) {
				msg.what = SHOW_DATAPICK5;
				// The tag must parse as an integer; for this button to fill houseskouti, its tag
				// must be 1, the number updateDateDisplay uses for that field.
				pt = Integer.parseInt(houseskoutidate.getTag().toString());
			}
			handler.sendMessage(msg);// 发送消息，弹出日期选择框
			break;
		// The other date buttons follow the same pattern, and each button's tag selects the field
		// (2 to 6) that the picker writes to.
		case R.id.houseslanerdate:
			Message msg1 = new Message();
			if (houseslanerdate.equals(v)) {
				msg1.what = SHOW_DATAPICK5;
				pt = Integer.parseInt(houseslanerdate.getTag().toString());
			}
			handler.sendMessage(msg1);// 发送消息，弹出日期选择框
			break;
		case R.id.housesswinedate:
			Message msg2 = new Message();
			if (housesswinedate.equals(v)) {
				msg2.what = SHOW_DATAPICK5;
				pt = Integer.parseInt(housesswinedate.getTag().toString());
			}
			handler.sendMessage(msg2);// 发送消息，弹出日期选择框
			break;
		case R.id.housesxiaofandate:
			Message msg3 = new Message();
			if (housesxiaofandate.equals(v)) {
				msg3.what = SHOW_DATAPICK5;
				pt = Integer.parseInt(housesxiaofandate.getTag().toString());
			}
			handler.sendMessage(msg3);// 发送消息，弹出日期选择框
			break;
		case R.id.housesbirddate:
			Message msg4 = new Message();
			if (housesbirddate.equals(v)) {
				msg4.what = SHOW_DATAPICK5;
				pt = Integer.parseInt(housesbirddate.getTag().toString());
			}
			handler.sendMessage(msg4);// 发送消息，弹出日期选择框
			break;
		case R.id.housesxinchengdate:
			Message msg5 = new Message();
			if (housesxinchengdate.equals(v)) {
				msg5.what = SHOW_DATAPICK5;
				pt = Integer.parseInt(housesxinchengdate.getTag().toString());
			}
			handler.sendMessage(msg5);// 发送消息，弹出日期选择框
			break;
		// Opens List3Activity; rows are added to this screen only through onEvent, not through
		// onActivityResult.
		case R.id.butADD:
			Intent addt = new Intent(HousesSpecActivity.this, List3Activity.class);
			startActivity(addt);
			break;
		case R.id.butPaizhao3:
			pictureClickOne(R.id.imgpaizhao3);
			break;
		// Each of the three signature buttons opens a drawing dialog. Its callback stores the
		// bitmap, writes it through createSignFile under key 1, 2 or 3 and shows it; signing again
		// replaces the earlier entry with the same key.
		case R.id.housessign1:
			CcWriteDiolog cw = new CcWriteDiolog(HousesSpecActivity.this,
					new DialogListener() {

						@Override
						public void refreshActivity(Object object) {
							mSignBitmap = (Bitmap) object;
							signPath = createSignFile(1);
							housesImage1.setImageBitmap(mSignBitmap);
						}

					});
			cw.show();// 弹出dialog
			break;
		case R.id.housessign2:
			CcWriteDiolog cw1 = new CcWriteDiolog(HousesSpecActivity.this,
					new DialogListener() {

						@Override
						public void refreshActivity(Object object) {
							mSignBitmap = (Bitmap) object;
							signPath = createSignFile(2);
							housesImage2.setImageBitmap(mSignBitmap);
						}

					});
			cw1.show();// 弹出dialog
			break;
		case R.id.housessign3:
			CcWriteDiolog cw3 = new CcWriteDiolog(HousesSpecActivity.this,
					new DialogListener() {

						@Override
						public void refreshActivity(Object object) {
							mSignBitmap = (Bitmap) object;
							signPath = createSignFile(3);
							housesImage3.setImageBitmap(mSignBitmap);
						}

					});
			cw3.show();// 弹出dialog
			break;
		case R.id.housesuploading:// 上传采样单
			// getDate3 reads the views here on the main thread, so the worker only touches the
			// filled tuzaichang and the two path maps.
			getDate3();
			Thread uplader = new Thread() {
				@Override
				public void run() {
					// Exactly three signature entries (keys 1 to 3) are required; otherwise code 4
					// is reported and nothing is sent.
					if (qianzi.size() == 3) {
						try {
							// use Gson to json
							Gson json = new Gson();
							String JsonDate = json.toJson(tuzaichang);
							SharedPreferences settings = getSharedPreferences("date",
									MODE_PRIVATE);
							// userid must be stored as a decimal string in the "date" preferences,
							// because Integer.valueOf parses it.
							int id = Integer.valueOf(settings.getString("userid",
									""));
							String rid = WebService.UplaodCYD(
									"http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
									JsonDate, "TZCCY", id);
							// A reply of "0" means the form was not saved. Any other reply is used
							// as the record id that each picture is attached to.
							if ("0".equals(rid)) {
								Message msg = new Message();
								msg.what = 2;
								handler.sendMessage(msg);
							} else {
								Iterator<Integer> it = plist.keySet().iterator();
								Iterator<Integer> qian=qianzi.keySet().iterator();
								// Cleared by any picture whose reply is not "1". Every file is
								// still tried, and the final message is 0 only if all of them
								// succeeded.
								boolean allOk = true;
								// Signatures go first, then photos. Each successful upload deletes
								// its local file, while a failed one keeps its file and its map
								// entry.
								while (qian.hasNext()){
									Message msg = new Message();
									msg.what = 1;
									handler.sendMessage(msg);
									String path=qianzi.get(qian.next());
									String trv = WebService
											.upPicture(
													"http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
													rid,
													"TZCCY",
													CommonFun
															.getFileName(path),
													PictureFun
															.getPictureStr(path));
									Log.i("aaa", "Picture=" + trv);
									if ("1".equals(trv)) {
										File file = new File(path);
										if (file.isFile() && file.exists()) {
											file.delete();
										}
									} else {
										allOk = false;
									}
								}
								while (it.hasNext()) {
									Message msg = new Message();
									msg.what = 1;
									handler.sendMessage(msg);
									String path;
									path = plist.get(it.next());
									String trv = WebService
											.upPicture(
													"http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
													rid,
													"TZCCY",
													CommonFun
															.getFileName(path),
													PictureFun
															.getPictureStr(path));
									Log.i("aaa", "Picture=" + trv);
									if ("1".equals(trv)) {
										File file = new File(path);
										if (file.isFile() && file.exists()) {
											file.delete();
										}
									} else {
										allOk = false;
									}

								}
								handler.sendEmptyMessage(allOk ? 0 : 2);

							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A JSONException reports failure through code 2, so the user still
							// gets feedback.
							handler.sendEmptyMessage(2);
						}
					} else {
						Message msg = new Message();
						msg.what = 4;
						handler.sendMessage(msg);
					}
				}
			};
			uplader.start();
			break;
		default:
			break;
		}
		// If pt still holds a field number, either from the date button just pressed or from a
		// picker closed without choosing, today's date is written into that field; with pt at 0
		// this does nothing.
		setDateTime(pt);// 设置时间
	}

	/**
	 * 处理返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 101 is the location screen. Camera shots use the ImageView id as the request code, so
		// these case labels match the ids passed to startActivityForResult.
		switch (requestCode) {
		case 101:
			if (data != null) {
				Log.i("sssss", "fffff");
				Bundle bdl = data.getExtras();
				if (bdl != null) {
					// The location screen returns the address under "dz"; a missing extra leaves
					// the address field as typed.
					String wzhi = bdl.getString("dz");
					if (wzhi != null) {
						housesadderss.setText(wzhi);
					}
				}
			}
			break;
		case R.id.imgpaizhao3:
			// A cancelled shot drops this view's photo from plist and clears the preview, so that
			// photo is not uploaded.
			if (resultCode == RESULT_OK) {
				getMyPictureOne(R.id.imgpaizhao3);
			} else {
				plist.remove(R.id.imgpaizhao3);
				imgpaizhao3.setImageBitmap(null);
			}
			break;
		// These ids reuse the photo loader, which reads the file named by each view's tag and
		// records it in plist.
		case R.id.housesImage1:
			getMyPictureOne(R.id.housesImage1);
			break;
		case R.id.housesImage2:
			getMyPictureOne(R.id.housesImage2);
			break;
		case R.id.housesImage3:
			getMyPictureOne(R.id.housesImage3);
			break;
		default:
			break;
		}
	}

	/**
	 * Starts the camera for the ImageView with this id, writing to a file on external storage
	 * named after the view's tag; the id also serves as the request code. Without camera
	 * permission it only requests it and returns without starting the camera.
	 */
	private void pictureClickOne(int id) {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[] { Manifest.permission.CAMERA }, id);
			return;
		}
		ImageView img = (ImageView) findViewById(id);
		File file = new File(Environment.getExternalStorageDirectory(), img
				.getTag().toString() + ".jpg");
		Intent intentP = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (Build.VERSION.SDK_INT >= 24) {
			Uri uri = FileProvider.getUriForFile(this,
					"com.example.qingdaoone.fileprovider", file);
			intentP.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
					| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			intentP.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		} else {
			intentP.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		}
		startActivityForResult(intentP, id);
		// startActivityForResult returns at once, so this deletes any file left from an earlier
		// shot before the camera writes the new one.
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 使用Bitmap加载图片 ,打开首张照片
	 */
	private void getMyPictureOne(int imgid) {
		// Builds the same path pictureClickOne wrote to, records it in plist under the view id
		// (replacing any earlier path), and shows a reduced preview.
		ImageView img = (ImageView) findViewById(imgid);
		String path = Environment.getExternalStorageDirectory().getPath() + "/"
				+ img.getTag().toString() + ".jpg";
		if (plist.containsKey(img.getId())) {
			plist.remove(img.getId());
		}
		plist.put(img.getId(), path);
		// 加载本地存在的照片
		final int w = 100;
		final int h = 100;
		final BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		// The first decode reads only the image size and allocates no pixels.
		factoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, factoryOptions);
		int iw = factoryOptions.outWidth;
		int ih = factoryOptions.outHeight;

		// Shrink factor toward a 100 by 100 preview: a 4000 by 3000 photo gives min(40, 30) = 30,
		// which the decoder rounds down to a power of two, 16, for about 250 by 187. An image
		// under 100 pixels on a side gives 0, which the decoder treats as 1.
		int scaleFactor = Math.min(iw / w, ih / h);
		factoryOptions.inJustDecodeBounds = false;
		factoryOptions.inSampleSize = scaleFactor;
		factoryOptions.inPurgeable = true;
		// RGB_565 stores 2 bytes per pixel instead of 4, halving the preview's memory.
		factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		/**
		 * 根据Bitmap图像压缩它的存储大小的标志位图 有可能是真的。如果inPurgeable被设置为true inBitmap和inSampleSize将被忽略
		 */
		factoryOptions.inPurgeable = true;
		/**
		 * 如果这个位图副本是深或浅,这是一个指针,复制。默认情况下这个字段为true。 如果内容inPurgeable true这个字段被忽略的。
		 */
		factoryOptions.inInputShareable = true;
		// 加载文件转换位图
		Bitmap bitmap = BitmapFactory.decodeFile(path, factoryOptions);
		// If the file is missing or unreadable, decodeFile returns null and the preview is
		// cleared, though the path is already in plist.
		img.setImageBitmap(bitmap);

	}

	/**
	 * 日期时间选择
	 */
	private void setDateTime(int i) {
		// Resets the shared date to today and writes it into field i; onClick calls this after
		// every click.
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay(i);
	}

	/**
	 * Writes mSignBitmap as a full-quality JPEG to QingDaoOne/image/a followed by v and .jpg on
	 * external storage, and returns that path. The path is recorded in qianzi before the write, so
	 * it stays recorded even if writing fails; an IOException is only printed.
	 */
	private String createSignFile(int v) {
		ByteArrayOutputStream baos = null;
		String _path = null;
		try {
			String sign_dir = Environment.getExternalStorageDirectory()
					+ File.separator + "QingDaoOne"
					+ File.separator + "image";
			File file = new File(sign_dir);
			if (!file.exists()) {
				file.mkdirs();
			}
			_path = sign_dir + File.separator + "a" + v + ".jpg";
			// 清去重复相同值
			if (qianzi.containsKey(v)) {
				qianzi.remove(v);
			}
			qianzi.put(v, _path);
			baos = new ByteArrayOutputStream();
			mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

			byte[] photoBytes = baos.toByteArray();
			if (photoBytes != null) {
				FileOutputStream fos = new FileOutputStream(new File(_path));
				try {
					fos.write(photoBytes);
				} finally {
					fos.close();
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null)
					baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return _path;
	}

	private void updateDateDisplay(int i) {
		// Writes the shared date as yyyy-MM-dd into the field numbered i (1 to 6); any other i
		// changes nothing. Calendar months start at 0, hence mMonth + 1, and month and day are
		// zero-padded, so mMonth 0 with mDay 9 ends in "-01-09".
		if (i == 1) {
			houseskouti.setText(new StringBuilder().append(mYear).append("-")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
					.append("-").append((mDay < 10) ? "0" + mDay : mDay));
		}
		if (i == 2) {
			houseslaner.setText(new StringBuilder().append(mYear).append("-")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
					.append("-").append((mDay < 10) ? "0" + mDay : mDay));
		}
		if (i == 3) {
			housesswine.setText(new StringBuilder().append(mYear).append("-")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
					.append("-").append((mDay < 10) ? "0" + mDay : mDay));
		}
		if (i == 4) {
			housesxiaofan.setText(new StringBuilder().append(mYear).append("-")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
					.append("-").append((mDay < 10) ? "0" + mDay : mDay));
		}
		if (i == 5) {
			housesbird.setText(new StringBuilder().append(mYear).append("-")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
					.append("-").append((mDay < 10) ? "0" + mDay : mDay));
		}
		if (i == 6) {
			housesxincheng.setText(new StringBuilder().append(mYear).append("-")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
					.append("-").append((mDay < 10) ? "0" + mDay : mDay));
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID1:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Without this update, the reused picker would keep the date from its first showing
		// instead of the current mYear, mMonth and mDay.
		switch (id) {
		case DATE_DIALOG_ID1:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}
}
