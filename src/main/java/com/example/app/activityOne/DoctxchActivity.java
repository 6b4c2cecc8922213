/*
 * Loads one inspection record from a web service, shows it for review and editing, collects two
 * handwritten signatures and uploads the edited record with the signature images. The record is
 * keyed by the FStId stored in the "datefactdoct" preferences. onCreate starts two worker threads:
 * init fetches the record and another fetches the options for the disposal-method spinner. Each
 * worker posts a numbered Message to the shared handler, which does all view work on the main
 * thread. The signature dialogs save JPEGs whose paths collect in plist. The confirm button checks
 * the form, sends the field values as JSON, then uploads each signature file and deletes it once
 * the server accepts it.
 */
package com.example.app.activityOne;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.app.util.CcWriteDiolog;
import com.example.app.util.CommonFun;
import com.example.app.util.DialogListener;
import com.example.app.util.PictureFun;
import com.example.qingdaoone.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctxchActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Static, so it is shared across instances; the handler sets it to "11" only when message 4
	 * reports a full upload, just before finishing, and nothing else in this class reads it.
	 */
	public static String SHUZI = "";
	ProgressDialog pd;
	Spinner sp;
	ArrayAdapter<String> adapter;
	private EditText zhuswshu;
	private EditText zhucbshu;
	private EditText niuswshu;
	private EditText niucbshu;
	private EditText yangswshu;
	private EditText yangcbshu;
	private EditText jiswshu;
	private EditText jicbshu;
	private EditText yaswshu;
	private EditText yacbshu;
	private EditText eswshu;
	private EditText ecbshu;
	private EditText tuswshu;
	private EditText tucbshu;
	private EditText qtswshu;
	private EditText qtcbshu;
	private EditText zhuziswshu;
	private EditText zhuzicbshu;
	/**
	 * Built on the main thread in the confirm branch, then read by the upload worker thread; it is
	 * replaced on each confirm.
	 */
	JSONObject date2;
	Button docxchqueren;
	Button doctxchxiayig;
	private RadioGroup WENty;
	private RadioGroup Lanty;
	private RadioGroup Kangty;
	private RadioGroup kouty;
	/**
	 * map1 to map10 are written by the download thread in updata and shown by refleshImg after
	 * message 6; an IOException ends the download chain early, so later fields keep their earlier
	 * value, which starts as null.
	 */
	Bitmap map1;
	Bitmap map2;
	Bitmap map3;
	Bitmap map4;
	Bitmap map5;
	Bitmap map6;
	Bitmap map7;
	Bitmap map8;
	Bitmap map9;
	Bitmap map10;
	/**
	 * Latest bitmap returned by a signature dialog; createSignFile compresses this field, so it
	 * must be set before that call.
	 */
	private Bitmap mSignBitmap;
	String signPath;
	/**
	 * Maps a signature index (2 or 3 from the dialog callbacks) to its saved JPEG path; confirm
	 * requires exactly two entries, and the upload worker walks these paths.
	 */
	Map<Integer, String> plist;
	Button jyzhchqiezi;
	Button jjgshyqiezi;
	ImageView jimgyzhchqiezi;
	ImageView jimgjgshyqiezi;
	/**
	 * Spinner labels in server order; a label returned twice shows twice here.
	 */
	List<String> pro = new ArrayList<String>();
	/**
	 * Label to FStId from the option list; a duplicate label keeps the id of its last occurrence.
	 */
	Map<String, Integer> proListtu = new HashMap<String, Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_doctxchhecha);
		// The back image only finishes the activity, with no save.
		ImageView dctxchback = (ImageView) this.findViewById(R.id.dctxchback);
		dctxchback.setOnClickListener(this);
		sp = (Spinner) findViewById(R.id.spinner2);
		plist = new HashMap<Integer, String>();
		pd = new ProgressDialog(DoctxchActivity.this);

		docxchqueren = (Button) findViewById(R.id.docxchqueren);
		doctxchxiayig = (Button) findViewById(R.id.doctxchxiayig);
		jyzhchqiezi = (Button) findViewById(R.id.jyzhchqiezi);
		jjgshyqiezi = (Button) findViewById(R.id.jjgshyqiezi);
		jimgyzhchqiezi = (ImageView) findViewById(R.id.jimgyzhchqiezi);
		jimgjgshyqiezi = (ImageView) findViewById(R.id.jimgjgshyqiezi);

		jyzhchqiezi.setOnClickListener(DoctxchActivity.this);
		jjgshyqiezi.setOnClickListener(DoctxchActivity.this);
		doctxchxiayig.setOnClickListener(DoctxchActivity.this);
		docxchqueren.setOnClickListener(DoctxchActivity.this);

		// 初始化数据
		init();
		// 初始化下拉框
		Thread wuhai = new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				try {
					String xiala = WebService.GetWHHClCNameID();
					message.what = 5;
					Bundle data = new Bundle();
					data.putString("dataList", xiala);
					message.setData(data);
					handler.sendMessage(message);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
		// Fetches the spinner options off the main thread and posts them as message 5; on
		// JSONException nothing is posted, the spinner stays empty and confirm then stops at the
		// selection check.
		wuhai.start();

		// 判断死亡
		zhuswshu = (EditText) findViewById(R.id.zhuswshu);
		zhucbshu = (EditText) findViewById(R.id.zhucbshu);
		niuswshu = (EditText) findViewById(R.id.niuswshu);
		niucbshu = (EditText) findViewById(R.id.niucbshu);
		yangswshu = (EditText) findViewById(R.id.yangswshu);
		yangcbshu = (EditText) findViewById(R.id.yangcbshu);
		jiswshu = (EditText) findViewById(R.id.jiswshu);
		jicbshu = (EditText) findViewById(R.id.jicbshu);
		yaswshu = (EditText) findViewById(R.id.yaswshu);
		yacbshu = (EditText) findViewById(R.id.yacbshu);
		eswshu = (EditText) findViewById(R.id.eswshu);
		ecbshu = (EditText) findViewById(R.id.ecbshu);
		tuswshu = (EditText) findViewById(R.id.tuswshu);
		tucbshu = (EditText) findViewById(R.id.tucbshu);
		qtswshu = (EditText) findViewById(R.id.qtswshu);
		qtcbshu = (EditText) findViewById(R.id.qtcbshu);

		// The warning listener is attached to the insured field of each pair, so the comparison
		// runs when the user leaves that field; the zhuzi pair gets no listener here and is not
		// among the confirm checks.
		SWAndCB(zhucbshu, R.id.zhucbshu, R.id.zhuswshu);
		SWAndCB(niucbshu, R.id.niucbshu, R.id.niuswshu);
		SWAndCB(yangcbshu, R.id.yangcbshu, R.id.yangswshu);
		SWAndCB(jicbshu, R.id.jicbshu, R.id.jiswshu);
		SWAndCB(yacbshu, R.id.yacbshu, R.id.yaswshu);
		SWAndCB(ecbshu, R.id.ecbshu, R.id.eswshu);
		SWAndCB(tucbshu, R.id.tucbshu, R.id.tuswshu);
		SWAndCB(qtcbshu, R.id.qtcbshu, R.id.qtswshu);

	}

	/**
	 * Trimmed text of any TextView by id; it has the same result as getTextEditValue and is used
	 * by the focus listener.
	 */
	private String getTextValue(int id) {
		TextView edt = (TextView) findViewById(id);
		String rv = edt.getText().toString().trim();
		return rv;
	}

	/**
	 * Attaches to name a focus listener that compares the insured field cbid with the death field
	 * swid; it only warns and changes no text.
	 */
	public void SWAndCB(EditText name, final int cbid, final int swid) {
		name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// Both fields must be non-empty and hold integer text; for example, insured 5
					// and deaths 3 give 5 > 3 and the toast shows, while 3 and 5 show nothing.
					if (getTextEditlenth(cbid) > 0
							&& getTextEditlenth(swid) > 0) {
						// / 将获取过来的进行转成Int数据类型
						int cbshu = Integer.valueOf(getTextValue(cbid));
						int swshu = Integer.valueOf(getTextValue(swid));
						if (cbshu > swshu) {
							Toast.makeText(DoctxchActivity.this, "参保数不能大于死亡数", 0)
									.show();
						}
					}
				}

			}
		});
	}

	/**
	 * Length of the untrimmed text, so it only reports whether the field has any characters at
	 * all.
	 */
	private int getTextEditlenth(int id) {
		EditText edt = (EditText) findViewById(id);
		int rv = edt.getText().length();
		return rv;
	}

	/**
	 * Fetches the record for the stored FStId on a background thread and posts the raw JSON as
	 * message 0; the handler parses it and fills the screen through updata.
	 */
	private void init() {
		new Thread() {
			@Override
			public void run() {
				Message message = new Message();
				String mydata;
				try {
					SharedPreferences pref = DoctxchActivity.this
							.getSharedPreferences("datefactdoct", MODE_PRIVATE);
					String fstid = pref.getString("FStId", "");
					// With no stored FStId no request is made and no message is sent, so the
					// screen keeps its layout defaults.
					if (!fstid.isEmpty()) {
						mydata = WebService
								.whhdoctxianchangxia(
										"http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
										fstid);
						message.what = 0;
						Bundle data = new Bundle();
						data.putString("mydata", mydata);
						message.setData(data);
						handler.sendMessage(message);
					}

				} catch (Exception e) {
					// Any failure in the request is only logged, and no message reaches the
					// handler.
					e.printStackTrace();
				}

			}
		}.start();
	}

	/**
	 * Dispatches by msg.what: 0 is the record, 5 is the option list, 6 means the pictures are
	 * decoded, 1 is one accepted signature, 3 is failure and 4 is complete success; it runs on the
	 * main thread, so each branch may touch views.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Bundle data = msg.getData();
				JSONObject param;
				try {
					// A record JSON that lacks any key read by updata throws JSONException partway
					// through, so the fields filled before that key keep their new values.
					if (data.getString("mydata") != null) {
						param = new JSONObject(data.getString("mydata"));
						updata(param);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Sent once per accepted signature file; it leaves the progress dialog open for the
			// remaining uploads.
			if (msg.what == 1) {
				Toast toast = Toast.makeText(DoctxchActivity.this, "图片上传成功",
						Toast.LENGTH_SHORT);
				toast.show();
			}
			// Failure from either the data upload or a picture upload; dismissing here lets the
			// user press confirm again.
			if (msg.what == 3) {
				pd.dismiss();
				Toast toast = Toast.makeText(DoctxchActivity.this,
						"上传失败", Toast.LENGTH_SHORT);
				toast.show();
			}
			// Reached only after the data and every signature file are accepted; the activity then
			// closes.
			if (msg.what == 4) {
				pd.dismiss();
				Toast toast = Toast.makeText(DoctxchActivity.this,
						"图片，数据全部上传成功", Toast.LENGTH_SHORT);
				toast.show();
				SHUZI = "11";
				finish();
			}
			if (msg.what == 6) {
				// Sent by the download thread in updata after the ten download attempts finish.
				refleshImg();
			}
			if (msg.what == 5) {
				Bundle data = msg.getData();
				JSONObject param;
				if (data.getString("dataList") != null) {
					try {
						param = new JSONObject(data.getString("dataList"));
						updata1(param);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
	};
	public void updata1(JSONObject param) throws JSONException {
		// Expects {"dataList":[{"FFcmc":name,"FStId":id},...]}; for example,
		// [{"FFcmc":"A","FStId":3}] adds "A" to the spinner and maps "A" to 3, which confirm later
		// sends as WHHCLFS.
		JSONArray array = param.getJSONArray("dataList");
		for (int i = 0; i < array.length(); i++) {
			JSONObject mjJsonObject2 = array.getJSONObject(i);
			// Appends to pro and does not clear it, so each call adds its rows after the existing
			// ones.
			pro.add(mjJsonObject2.getString("FFcmc"));
			proListtu.put(mjJsonObject2.getString("FFcmc"),
					mjJsonObject2.getInt("FStId"));
		}

		// 为spinner设置数据适配器
		sp = (Spinner) findViewById(R.id.spinner2);
		// The adapter is backed by pro, so the spinner lists the labels in the order they arrived.
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, pro);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(adapter);
		// Both callbacks are empty; confirm reads the choice directly through getSelectedItem.
		sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
	}

	/**
	 * Must run on the main thread, which is why it is reached through message 6 and not called
	 * from the download thread; a null field clears its ImageView.
	 */
	public void refleshImg() {
		ImageView img1 = (ImageView) findViewById(R.id.imgpaisheone);
		img1.setImageBitmap(map1);

		ImageView img2 = (ImageView) findViewById(R.id.imgpaishetwo);
		img2.setImageBitmap(map2);

		ImageView img3 = (ImageView) findViewById(R.id.xianshi2);
		img3.setImageBitmap(map3);

		ImageView img4 = (ImageView) findViewById(R.id.xianshi3);
		img4.setImageBitmap(map4);

		ImageView img5 = (ImageView) findViewById(R.id.imgpaishethree);
		img5.setImageBitmap(map5);

		ImageView img6 = (ImageView) findViewById(R.id.imgpaishethree2);
		img6.setImageBitmap(map6);

		ImageView img7 = (ImageView) findViewById(R.id.imgpaishethree3);
		img7.setImageBitmap(map7);

		ImageView img8 = (ImageView) findViewById(R.id.imgpaishethree4);
		img8.setImageBitmap(map8);

		ImageView img9 = (ImageView) findViewById(R.id.imgpaishethree5);
		img9.setImageBitmap(map9);

		ImageView img10 = (ImageView) findViewById(R.id.imgpaishethree6);
		img10.setImageBitmap(map10);
	}

	/**
	 * Fills the screen from one record JSON; each getString throws JSONException on a missing key,
	 * and the handler catches it.
	 */
	protected void updata(JSONObject param) throws JSONException {
		// 赋值图片地址
		final String imgpath1 = param.getString("CZSFZHYKTH").toString().trim();
		final String imgPath2 = param.getString("SWCQRBZP").toString().trim();
		final String imgPath3 = param.getString("SWCQRBZP1").toString().trim();
		final String imgPath4 = param.getString("SWCQRBZP2").toString().trim();
		final String imgPath5 = param.getString("SWCQCZBZP").toString().trim();
		final String imgPath6 = param.getString("SWCQCZBZP1").toString().trim();
		final String imgPath7 = param.getString("SWCQCZBZP2").toString().trim();
		final String imgPath8 = param.getString("SWCQCZBZP3").toString().trim();
		final String imgPath9 = param.getString("SWCQCZBZP4").toString().trim();
		final String imgPath10 = param.getString("SWCQCZBZP5").toString()
				.trim();

		// Downloads off the main thread; the results are passed through the map fields and shown
		// by message 6.
		new Thread() {
			@Override
			public void run() {
				try {
					map1 = PictureFun.getPicture(imgpath1);
					map2 = PictureFun.getPicture(imgPath2);
					map3 = PictureFun.getPicture(imgPath3);
					map4 = PictureFun.getPicture(imgPath4);
					map5 = PictureFun.getPicture(imgPath5);
					map6 = PictureFun.getPicture(imgPath6);
					map7 = PictureFun.getPicture(imgPath7);
					map8 = PictureFun.getPicture(imgPath8);
					map9 = PictureFun.getPicture(imgPath9);
					map10 = PictureFun.getPicture(imgPath10);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Sent after the try block, so the refresh happens even after an IOException,
				// showing whatever was loaded.
				handler.sendEmptyMessage(6);
			}
		}.start();

		// 赋值姓名
		TextView yzname = (TextView) this.findViewById(R.id.yzhchname);
		// Each text value is trimmed before it is shown; the same trim applies when values are
		// read back on confirm.
		yzname.setText(param.getString("YZCCZMC").toString().trim());

		// 赋值地址
		TextView yzldress = (TextView) this.findViewById(R.id.yzhchandress);
		yzldress.setText(param.getString("LXDZ").toString().trim());

		// 赋值电话
		TextView yzphone = (TextView) this.findViewById(R.id.yzhchphone);
		yzphone.setText(param.getString("LXDH").toString().trim());

		// 赋值身份证
		TextView personCard = (TextView) this
				.findViewById(R.id.yzhchpersonCard);
		personCard.setText(param.getString("CZSFZH").toString().trim());

		// 赋值一卡通

		TextView ykt = (TextView) this.findViewById(R.id.yikatong);
		ykt.setText(param.getString("YKTH").toString().trim());

		// 死亡数
		EditText zzisl = (EditText) this.findViewById(R.id.zhuziswshu);
		// The count fields are filled here and read back by confirm under the same JSON keys, so
		// an unchanged record is sent with the values it arrived with.
		zzisl.setText(param.getString("ZZISL").toString().trim());
		// 参保数
		EditText zzicbs = (EditText) this.findViewById(R.id.zhuzicbshu);
		zzicbs.setText(param.getString("ZZICBS").toString().trim());

		// 死亡数
		EditText zsl = (EditText) this.findViewById(R.id.zhuswshu);
		zsl.setText(param.getString("ZSL").toString().trim());
		// 参保数
		EditText zcbs = (EditText) this.findViewById(R.id.zhucbshu);
		zcbs.setText(param.getString("ZCBS").toString().trim());
		// 死亡数
		EditText nsl = (EditText) this.findViewById(R.id.niuswshu);
		nsl.setText(param.getString("NSL").toString().trim());
		// 参保数
		EditText ncbs = (EditText) this.findViewById(R.id.niucbshu);
		ncbs.setText(param.getString("NCBS").toString().trim());
		// 死亡数
		EditText ysl = (EditText) this.findViewById(R.id.yangswshu);
		ysl.setText(param.getString("YSL").toString().trim());
		// 参保数
		EditText ycbs = (EditText) this.findViewById(R.id.yangcbshu);
		ycbs.setText(param.getString("YCBS").toString().trim());
		// 死亡数
		EditText jsl = (EditText) this.findViewById(R.id.jiswshu);
		jsl.setText(param.getString("JSL").toString().trim());
		// 参保数
		EditText jcbs = (EditText) this.findViewById(R.id.jicbshu);
		jcbs.setText(param.getString("JCBS").toString().trim());
		// 死亡数
		EditText yysl = (EditText) this.findViewById(R.id.yaswshu);
		yysl.setText(param.getString("YYSL").toString().trim());
		// 参保数
		EditText yycbs = (EditText) this.findViewById(R.id.yacbshu);
		yycbs.setText(param.getString("YYCBS").toString().trim());
		// 死亡数
		EditText esl = (EditText) this.findViewById(R.id.eswshu);
		esl.setText(param.getString("ESL").toString().trim());
		// 参保数
		EditText ecbs = (EditText) this.findViewById(R.id.ecbshu);
		ecbs.setText(param.getString("ECBS").toString().trim());
		// 死亡数
		EditText tsl = (EditText) this.findViewById(R.id.tuswshu);
		tsl.setText(param.getString("TSL").toString().trim());
		// 参保数
		EditText tcbs = (EditText) this.findViewById(R.id.tucbshu);
		tcbs.setText(param.getString("TCBS").toString().trim());
		// 死亡数
		EditText ttsl = (EditText) this.findViewById(R.id.qtswshu);
		ttsl.setText(param.getString("TTSL").toString().trim());
		// 参保数
		EditText ttcbs = (EditText) this.findViewById(R.id.qtcbshu);
		ttcbs.setText(param.getString("TTCBS").toString().trim());
		String sdfs = param.getString("KTYSJ").toString().trim();
		// Each radio group is only switched to its YES button when the value equals "是", the same
		// marker GetRdValeu1 sends; any other value leaves the layout default.
		if (sdfs.equals("是")) {
			RadioButton rb = (RadioButton) this.findViewById(R.id.KOYES);
			rb.setChecked(true);
		}
		kouty = (RadioGroup) findViewById(R.id.kouty);
		WENty = (RadioGroup) findViewById(R.id.WENty);
		Lanty = (RadioGroup) findViewById(R.id.Lanty);
		Kangty = (RadioGroup) findViewById(R.id.Kangty);
		// 赋值温
		String wen = param.getString("ZWSJ").toString().trim();
		if (wen.equals("是")) {
			RadioButton rb = (RadioButton) this.findViewById(R.id.WenYES);
			rb.setChecked(true);
		}
		String lan = param.getString("GZBXZLEBSJ").toString().trim();
		if (lan.equals("是")) {
			RadioButton rb = (RadioButton) this.findViewById(R.id.LanYES);
			rb.setChecked(true);
		}
		String qi = param.getString("GZBXQLGSJ").toString().trim();
		if (qi.equals("是")) {
			RadioButton rb = (RadioButton) this.findViewById(R.id.KangYES);
			rb.setChecked(true);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dctxchback:
			finish();
			break;
		case R.id.jyzhchqiezi:
			// Signature dialog whose bitmap is saved as index 2 in plist and previewed in
			// jimgyzhchqiezi.
			new CcWriteDiolog(DoctxchActivity.this, new DialogListener() {
				@Override
				public void refreshActivity(Object object) {
					mSignBitmap = (Bitmap) object;
					signPath = createSignFile(2);
					jimgyzhchqiezi.setImageBitmap(mSignBitmap);
				}
			}).show();
			break;
		case R.id.jjgshyqiezi:
			// Same flow as the first signature, using index 3 and the jimgjgshyqiezi preview;
			// signing again overwrites the same file and plist entry.
			new CcWriteDiolog(DoctxchActivity.this, new DialogListener() {
				@Override
				public void refreshActivity(Object object) {
					mSignBitmap = (Bitmap) object;
					signPath = createSignFile(3);
					jimgjgshyqiezi.setImageBitmap(mSignBitmap);
				}
			}).show();
			;

			break;

		case R.id.doctxchxiayig:
			// Opens the next screen without extras and keeps this one on the back stack.
			Intent intent = new Intent(DoctxchActivity.this,
					DoctjilubiaoActivity.class);
			startActivity(intent);
			break;
		// 上传
		case R.id.docxchqueren:
			// Each call is true only when both fields of a pair are filled and the insured count
			// exceeds the death count.
			boolean zhupan = panduan(R.id.zhucbshu, R.id.zhuswshu); // 猪
			boolean niupan = panduan(R.id.niucbshu, R.id.niuswshu); // 牛
			boolean yangpan = panduan(R.id.yangcbshu, R.id.yangswshu); // 羊
			boolean jipan = panduan(R.id.jicbshu, R.id.jiswshu); // 鸡
			boolean yapan = panduan(R.id.yacbshu, R.id.yaswshu); // 鸭
			boolean epan = panduan(R.id.ecbshu, R.id.eswshu); // 鹅
			boolean tupan = panduan(R.id.tucbshu, R.id.tuswshu); // 兔
			boolean qtupan = panduan(R.id.qtcbshu, R.id.qtswshu); // 其它畜禽

			// Any single failing pair blocks the whole upload before anything is sent.
			if ((zhupan || niupan || yangpan || jipan || yapan || epan || tupan || qtupan) != false) {
				Toast.makeText(DoctxchActivity.this, "参保数不能大于死亡数", 0).show();
				break;
			}
			// Two entries are needed, one for each signature index; a failed file write leaves its
			// index out.
			if (plist.size() != 2) {
				Toast.makeText(this, "请手写签字...", Toast.LENGTH_LONG).show();
				break;
			}
			// The selection is null while the option list is empty, for example when the list
			// request failed.
			if (sp.getSelectedItem() == null) {
				Toast.makeText(this, "请选择无害化处理方式", Toast.LENGTH_LONG).show();
				break;
			}
			// The dialog stays up until message 3 or 4, or the local JSONException branch below,
			// dismisses it.
			pd.show();

			try {
				// 上传所需数据
				date2 = new JSONObject();
				SharedPreferences pref = getSharedPreferences("datefactdoct",
						MODE_PRIVATE);
				date2.put("FStId", pref.getString("FStId", ""));
				// SF1 to SF8 send "是" only when the YES button of each group is checked, and "否"
				// otherwise, including when nothing is checked.
				date2.put("SF1", GetRdValeu1(R.id.wrgp1, R.id.wrbyes1));
				date2.put("SF2", GetRdValeu1(R.id.wrgp2, R.id.wrbyes2));
				date2.put("SF3", GetRdValeu1(R.id.wrgp3, R.id.wrbyes3));
				date2.put("SF4", GetRdValeu1(R.id.wrgp4, R.id.wrbyes4));
				date2.put("SF5", GetRdValeu1(R.id.wrgp5, R.id.wrbyes5));
				date2.put("SF6", GetRdValeu1(R.id.wrgp6, R.id.wrbyes6));
				date2.put("SF7", GetRdValeu1(R.id.wrgp7, R.id.wrbyes7));
				date2.put("SF8", GetRdValeu1(R.id.wrgp8, R.id.wrbyes8));
				date2.put("ZZISL", getTextEditValue(R.id.zhuziswshu));// 死亡
				date2.put("ZZICBS", getTextEditValue(R.id.zhuzicbshu));// 参保
				date2.put("ZSL", getTextEditValue(R.id.zhuswshu));// 死亡
				date2.put("ZCBS", getTextEditValue(R.id.zhucbshu));// 参保
				date2.put("NSL", getTextEditValue(R.id.niuswshu));// 死亡
				date2.put("NCBS", getTextEditValue(R.id.niucbshu));// 参保
				date2.put("YSL", getTextEditValue(R.id.yangswshu));// 死亡
				date2.put("YCBS", getTextEditValue(R.id.yangcbshu));// 参保
				date2.put("JSL", getTextEditValue(R.id.jiswshu));// 死亡
				date2.put("JCBS", getTextEditValue(R.id.jicbshu));// 参保
				date2.put("YYSL", getTextEditValue(R.id.yaswshu));// 死亡
				date2.put("YYCBS", getTextEditValue(R.id.yacbshu));// 参保
				date2.put("ESL", getTextEditValue(R.id.eswshu));// 死亡
				date2.put("ECBS", getTextEditValue(R.id.ecbshu));// 参保
				date2.put("TSL", getTextEditValue(R.id.tuswshu));// 死亡
				date2.put("TCBS", getTextEditValue(R.id.tucbshu));// 参保
				date2.put("TTSL", getTextEditValue(R.id.qtswshu));// 死亡
				date2.put("TTCBS", getTextEditValue(R.id.qtcbshu));// 参保
				date2.put("YZSL", getTextEditValue(R.id.youzhishu));// 油脂
				date2.put("YZQX", getTextEditValue(R.id.youzhiquxiang));// 油脂
				date2.put("RZSL", getTextEditValue(R.id.roushu)); // 肉质
				date2.put("RZQX", getTextEditValue(R.id.rouquxiang));// 肉质
				date2.put("BZ1", getTextEditValue(R.id.docxchRemark));// 备注
				// The label is sent as FB, and its id from proListtu as WHHCLFS.
				String myvalue1 = sp.getSelectedItem().toString();
				Integer mykey1 = proListtu.get(myvalue1);
				// 无害处理方式;
				date2.put("WHHCLFS", mykey1);
				date2.put("FB", myvalue1);

				// 开启一个子线程
				new Thread() {
					@Override
					public void run() {
						try {
							String urlpath = "http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx";
							String key = WebService.whhdoctxianchangshang(
									urlpath, date2);
							// The server answer "0" means the data upload failed, and the
							// signatures are then not sent.
							if ("0".equals(key)) {
								Message msg = new Message();
								msg.what = 3;
								handler.sendMessage(msg);
							} else {
								String trv;
								String path;
								String uid;
								if (plist.size() != 0) {
									for (Iterator<Integer> it = plist.keySet()
											.iterator(); it.hasNext();) {
										int myKey = it.next();
										path = plist.get(myKey);
										// Each signature is uploaded under the record's FStId with
										// the "whhshb" tag and the file name taken from its path.
										SharedPreferences pref = getSharedPreferences(
												"datefactdoct",
												MODE_PRIVATE);
										uid = pref
												.getString(
														"FStId",
														"");
										trv = WebService
												.upPicture(
														urlpath,
														uid,
														"whhshb",
														CommonFun
																.getFileName(path),
														PictureFun
																.getPictureStr(path));
										Log.i("aaa", "Picture=" + trv);
										// The answer "1" accepts the file; the local JPEG is then
										// deleted, while its path stays in plist.
										if ("1".equals(trv)) {
											handler.sendEmptyMessage(1);
											File file = new File(path);
											if (file.isFile() && file.exists()) {
												file.delete();
											}
										} else {
											// The first rejected file stops the loop, so later
											// signatures are not sent and no message 4 follows.
											handler.sendEmptyMessage(3);
											return;
										}
									}
									// Sent only after every entry in plist was accepted.
									handler.sendEmptyMessage(4);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A JSONException in the worker is reported like any other upload
							// failure.
							handler.sendEmptyMessage(3);
						}
					}
				}.start();

			} catch (JSONException e) {
				// A JSONException while building date2 hides the dialog without any toast.
				e.printStackTrace();
				pd.dismiss();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Empty fields count as 0, so a pair with either field blank returns 0 > 0, which is false;
	 * with insured 7 and deaths 4 it returns true.
	 */
	public boolean panduan(final int cbid, final int swid) {
		int cbshu = 0;
		int swshu = 0;
		if (getTextEditlenth(cbid) > 0 && getTextEditlenth(swid) > 0) {
			// / 将获取过来的进行转成Int数据类型
			cbshu = Integer.valueOf(getTextEditValue(cbid));
			swshu = Integer.valueOf(getTextEditValue(swid));

		}
		return cbshu > swshu;
	}

	/**
	 * Returns "是" only when the checked button of group gid is yid.
	 */
	private String GetRdValeu1(int gid, int yid) {
		RadioGroup rgp = (RadioGroup) findViewById(gid);
		if (rgp.getCheckedRadioButtonId() == yid)
			return "是";
		return "否";
	}

	/**
	 * Trimmed text of an EditText; confirm sends these strings as they are, so blank fields go out
	 * as empty strings.
	 */
	private String getTextEditValue(int id) {
		EditText edt = (EditText) findViewById(id);
		String rv = edt.getText().toString().trim();
		return rv;
	}

	/**
	 * Writes mSignBitmap as wh<index>.jpg under QingDaoOne/image in external storage and records
	 * the path in plist under index.
	 */
	private String createSignFile(int index) {
		ByteArrayOutputStream outStream = null;
		String path = null;
		try {
			String sign_dir = Environment.getExternalStorageDirectory()
					+ File.separator + "QingDaoOne" + File.separator + "image";

			File file = new File(sign_dir);
			if (!file.exists()) {
				file.mkdirs();
			}
			path = sign_dir + File.separator + "wh" + index + ".jpg";
			// The old entry is removed before writing, so a failed write leaves this index out of
			// plist and confirm then asks for the signature again.
			if (plist.containsKey(index)) {
				plist.remove(index);
			}
			outStream = new ByteArrayOutputStream();
			// Quality 100 keeps the JPEG at full quality.
			mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);// 压缩比例
			byte[] photoBytes = outStream.toByteArray();
			if (photoBytes != null) {
				FileOutputStream fileStream = new FileOutputStream(new File(path));
				try {
					fileStream.write(photoBytes);
				} finally {
					fileStream.close();
				}
				// The path enters plist only after the file has been written and closed.
				plist.put(index, path);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Returns the path even when writing failed, and null if an exception came before the path
		// was set.
		return path;
	}

	// 按控件的tag加载缩小后的图片
	private void getMyPictureOne(int imgid) {
		ImageView img = (ImageView) findViewById(imgid);
		String path = Environment.getExternalStorageDirectory().getPath() + "/"
				+ img.getTag().toString() + ".jpg";
		int w = 100;
		int h = 100;
		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		factoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, factoryOptions);
		int iw = factoryOptions.outWidth;
		int ih = factoryOptions.outHeight;
		int scaleFactor = Math.min(iw / w, ih / h);
		factoryOptions.inJustDecodeBounds = false;
		factoryOptions.inSampleSize = scaleFactor;
		factoryOptions.inPurgeable = true;
		factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		factoryOptions.inPurgeable = true;
		factoryOptions.inInputShareable = true;
		Bitmap dsf = BitmapFactory.decodeFile(path, factoryOptions);
		if (dsf == null) {
			plist.remove(img.getId());
		}
		img.setImageBitmap(dsf);
	}
}
