/*
 * Loads one record from a web service into a form of paired count fields, yes/no radio groups and
 * ten photos, and submits the edited form back with signature images. onCreate starts two worker
 * threads: one fetches the spinner's option list and one fetches the record whose id is stored
 * under "FStId" in the "datefactdoct" preferences. The main-thread handler turns their replies
 * into filled views and reports upload results. The "BAO" intent extra picks between two roles,
 * which decides which sections, signing buttons and radio buttons are usable. Signing saves a JPEG
 * and records its path in plist, and submitting validates the counts, posts a JSON object, then
 * uploads every file in plist.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Acts as its own click listener. Every helper looks views up with findViewById, so none of them
 * may run before setContentView in onCreate.
 */
public class DocthchActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Holds the latest bitmap returned by a signing dialog; createSignFile and createSignFile1
	 * compress this field, so it must be set before either is called.
	 */
	private Bitmap mSignBitmap;
	/**
	 * Path returned by the most recent signature save.
	 */
	String signPath;
	private EditText zhuziswshu, zhuzicbshu, zhuswshu, zhucbshu, niuswshu,
			niucbshu, rouniuswshu, rouniucbshu, yangswshu, yangcbshu, jiswshu,
			jicbshu, roujiswshu, roujicbshu, yaswshu, yacbshu, eswshu, ecbshu,
			tuswshu, tucbshu, qtswshu, qtcbshu, dctremark,Baodctremark;
	Button dctxcjiancha, docthchashangchuan, baoxianqiezi;
	ImageView  baoxianfqiezi;
	LinearLayout baoxianglayout;
	RadioGroup Lanty, WENty, Kangty, kouty, rgp;
	Spinner sp;
	TextView baoview;
	LinearLayout lldoctqiezi;
	/**
	 * Public static, so it outlives this instance: onCreate clears it and message 0x02 sets it to
	 * "11" once the data and every picture have uploaded.
	 */
	public static String SHUZI = "";
	JSONObject date2;
	ProgressDialog pd;
	/**
	 * Files waiting for upload, keyed by an int: 2 for the first signature, 4 for the second
	 * signature, or an ImageView id in getMyPictureOne. Updates refuses to submit while this map
	 * is empty, so at least one saved image is required.
	 */
	Map<Integer, String> plist;
	ImageView imgdoctqiezi;// 签字照片
	String dfdf = "";
	/**
	 * Written by the picture thread in updata and shown by refleshImg when message 6 arrives.
	 */
	Bitmap map1, map2, map3, map4, map5, map6, map7, map8, map9, map10;
	/**
	 * Spinner labels in the order of the dataList array; each updata1 call appends, so a second
	 * call would list labels twice.
	 */
	List<String> pro = new ArrayList<String>();
	ArrayAdapter adapter;
	Map<String, Integer> proList = new HashMap<String, Integer>();
	/**
	 * Maps a spinner label to its FStId so Updates can send the id of the chosen label; a repeated
	 * label keeps the id of its last occurrence.
	 */
	Map<String, Integer> proListtu = new HashMap<String, Integer>();

	/**
	 * Copies the ten bitmaps into their fixed ImageViews. It touches views, so it must run on the
	 * main thread, which is why it is only called from the handler on message 6; a null bitmap
	 * simply clears its view.
	 */
	public void refleshImg() {
		ImageView img = (ImageView) findViewById(R.id.imgpaisheone);
		img.setImageBitmap(map1);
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
	 * Builds the spinner from the "dataList" array in the reply; a missing "FFcmc" or "FStId" key
	 * throws before the adapter is set, leaving the spinner without choices.
	 */
	public void updata1(JSONObject paramString) throws JSONException {

		JSONArray AdvanceExpenseIdList = paramString
				.getJSONArray("dataList");
		for (int i = 0; i < AdvanceExpenseIdList.length(); i++) {
			JSONObject mjJsonObject2 = AdvanceExpenseIdList.getJSONObject(i);
			// The label is both the visible spinner text and the key into proListtu.
			pro.add(mjJsonObject2.getString("FFcmc"));
			proListtu.put(mjJsonObject2.getString("FFcmc"), mjJsonObject2.getInt("FStId"));
		}

		sp = (Spinner) findViewById(R.id.spggg);
		adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, pro);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(adapter);
		sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


			// Selection is not handled here; Updates reads the current item with getSelectedItem
			// at submit time.
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Copies the record into the form. getString throws JSONException on any missing key; the
	 * handler catches it, so every view after the failing key keeps its previous content.
	 */
	protected void updata(JSONObject paramString) throws JSONException,
			IOException {
		// Only the exact value "是" checks wrbyes1; any other value leaves the group as it was.
		if (paramString.getString("YWCLSS").toString().trim().equals("是")) {
			rgp.check(R.id.wrbyes1);
		}
		// The ten photo paths are captured as final locals so the anonymous thread below can read
		// them.
		final String imgpath1 = paramString.getString("CZSFZHYKTH").toString()
				.trim();
		final String imgPath2 = paramString.getString("SWCQRBZP").toString()
				.trim();
		final String imgPath3 = paramString.getString("SWCQRBZP1").toString()
				.trim();
		final String imgPath4 = paramString.getString("SWCQRBZP2").toString()
				.trim();
		final String imgPath5 = paramString.getString("SWCQCZBZP").toString()
				.trim();
		final String imgPath6 = paramString.getString("SWCQCZBZP1").toString()
				.trim();
		final String imgPath7 = paramString.getString("SWCQCZBZP2").toString()
				.trim();
		final String imgPath8 = paramString.getString("SWCQCZBZP3").toString()
				.trim();
		final String imgPath9 = paramString.getString("SWCQCZBZP4").toString()
				.trim();
		final String imgPath10 = paramString.getString("SWCQCZBZP5")
				.toString().trim();

		// Pictures are fetched off the main thread. An IOException stops the sequence, so the
		// bitmaps after the failing one keep their old values, but message 6 is still sent so the
		// ones already fetched are displayed.
		new Thread() {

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

				handler.sendEmptyMessage(6);

			}
		}.start();
		((TextView) findViewById(R.id.yzhchname)).setText(paramString
				.getString("YZCCZMC").toString().trim());
		((TextView) findViewById(R.id.yzhchandress)).setText(paramString
				.getString("LXDZ").toString().trim());
		((TextView) findViewById(R.id.yzhchphone)).setText(paramString
				.getString("LXDH").toString().trim());
		((TextView) findViewById(R.id.yzhchpersonCard)).setText(paramString
				.getString("CZSFZH").toString().trim());
		((TextView) findViewById(R.id.kaihu)).setText(paramString.getString(
				"KHX").toString().trim());
		((TextView) findViewById(R.id.kahao)).setText(paramString.getString(
				"YHKH").toString().trim());
		((TextView) findViewById(R.id.yikatong)) // 一卡通卡号
				.setText(paramString.getString("YKTH").toString().trim());

		((EditText) findViewById(R.id.zhuziswshu)).setText(paramString
				.getString("ZZISL").toString().trim());
		((EditText) findViewById(R.id.zhuzicbshu)).setText(paramString
				.getString("ZZICBS").toString().trim());
		((EditText) findViewById(R.id.zhuswshu)).setText(paramString.getString(
				"ZSL").toString().trim());
		((EditText) findViewById(R.id.zhucbshu)).setText(paramString.getString(
				"ZCBS").toString().trim());
		((EditText) findViewById(R.id.niuswshu)).setText(paramString.getString(
				"NSL").toString().trim());
		((EditText) findViewById(R.id.niucbshu)).setText(paramString.getString(
				"NCBS").toString().trim());
		((EditText) findViewById(R.id.rouniuswshu)).setText(paramString
				.getString("RNSL").toString().trim());
		((EditText) findViewById(R.id.rouniucbshu)).setText(paramString
				.getString("RNCBS").toString().trim());
		((EditText) findViewById(R.id.yangswshu)).setText(paramString.getString(
				"YSL").toString().trim());
		((EditText) findViewById(R.id.yangcbshu)).setText(paramString.getString(
				"YCBS").toString().trim());
		((EditText) findViewById(R.id.jiswshu)).setText(paramString.getString(
				"JSL").toString().trim());
		((EditText) findViewById(R.id.jicbshu)).setText(paramString.getString(
				"JCBS").toString().trim());
		((EditText) findViewById(R.id.roujiswshu)).setText(paramString
				.getString("RJSL").toString().trim());
		((EditText) findViewById(R.id.roujicbshu)).setText(paramString
				.getString("RJCBS").toString().trim());
		((EditText) findViewById(R.id.yaswshu)).setText(paramString.getString(
				"YYSL").toString().trim());
		((EditText) findViewById(R.id.yacbshu)).setText(paramString.getString(
				"YYCBS").toString().trim());
		((EditText) findViewById(R.id.eswshu)).setText(paramString.getString(
				"ESL").toString().trim());
		((EditText) findViewById(R.id.ecbshu)).setText(paramString.getString(
				"ECBS").toString().trim());
		((EditText) findViewById(R.id.tuswshu)).setText(paramString.getString(
				"TSL").toString().trim());
		((EditText) findViewById(R.id.tucbshu)).setText(paramString.getString(
				"TCBS").toString().trim());
		((EditText) findViewById(R.id.qtswshu)).setText(paramString.getString(
				"TTSL").toString().trim());
		((EditText) findViewById(R.id.qtcbshu)).setText(paramString.getString(
				"TTCBS").toString().trim());

		// "是" checks the yes button; any other value, empty included, checks the no button, so one
		// of the pair is always selected after loading.
		String sdfs = paramString.getString("KTYSJ").toString().trim();

		if (sdfs.equals("是")) {
			RadioButton kouyes = (RadioButton) findViewById(R.id.KOYES);
			kouyes.setChecked(true);
		} else {
			((RadioButton) findViewById(R.id.KONo)).setChecked(true);
		}
		// These fields are assigned only here; Updates and GetRdValeu1 look the groups up by id
		// instead of using them.
		kouty = (RadioGroup) findViewById(R.id.kouty);
		WENty = (RadioGroup) findViewById(R.id.WENty);
		Lanty = (RadioGroup) findViewById(R.id.Lanty);
		Kangty = (RadioGroup) findViewById(R.id.Kangty);

		if (paramString.getString("ZWSJ").toString().trim().equals("是")) {

			((RadioButton) findViewById(R.id.WenYES)).setChecked(true);
		} else {
			((RadioButton) findViewById(R.id.WenNo)).setChecked(true);
		}

		if (paramString.getString("GZBXZLEBSJ").toString().trim().equals("是")) {
			((RadioButton) findViewById(R.id.LanYES)).setChecked(true);
		} else {
			((RadioButton) findViewById(R.id.LanNo)).setChecked(true);
		}
		String qi = paramString.getString("GZBXQLGSJ").toString().trim();

		if (qi.equals("是")) {
			((RadioButton) findViewById(R.id.KangYES)).setChecked(true);
		} else {
			((RadioButton) findViewById(R.id.KangNo)).setChecked(true);
		}
		// Logs one photo path for debugging only.
		Log.i("ffss", paramString.getString("SWCQRBZP").toString().trim());
	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there and may
	 * touch views. Codes: 0x00 record loaded, 0x01 one picture accepted, 0x02 everything uploaded,
	 * 0x03 spinner options, 0x04 upload failed, 0x05 missing signature, 6 photos ready.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Record reply from init. Parsing is skipped when the worker stored a null string.
			if (msg.what == 0x00) {
				pd.dismiss();
				Bundle shuaxin = msg.getData();
				try {
					if (shuaxin.getString("mydata") != null) {
						JSONObject auto = new JSONObject(shuaxin
								.getString("mydata"));
						updata(auto);

						Log.v("String", shuaxin.getString("mydata"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			// Sent once per accepted picture, so several pictures give several toasts.
			if (msg.what == 0x01) {
				Toast.makeText(DocthchActivity.this, "图片上传成功！",
						Toast.LENGTH_SHORT).show();
			}
			// Terminal success: clears the dialog, sets the shared flag and closes the screen.
			if (msg.what == 0x02) {
				pd.dismiss();
				Toast.makeText(DocthchActivity.this, "图片，数据上传成功！",
						Toast.LENGTH_SHORT).show();
				SHUZI = "11";
				finish();
			}
			// Spinner options from the thread started in onCreate.
			if (msg.what == 0x03) {
				Bundle shuaxin = msg.getData();
				if (shuaxin.getString("dataList") != null) {

					try {
						JSONObject fd = new JSONObject(shuaxin
								.getString("dataList"));
						updata1(fd);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// Sent when the data post returns "0" or when at least one picture was rejected.
			if (msg.what == 0x04) {
				pd.dismiss();

				Toast.makeText(DocthchActivity.this, "上传失败，请重新上传！",
						Toast.LENGTH_SHORT).show();

			}
			// Posted by the picture thread in updata after all ten fetches were attempted.
			if (6 == msg.what) {

				refleshImg();
			}
			if (msg.what == 0x05) {
				pd.dismiss();
				Toast.makeText(DocthchActivity.this, "缺少电子签字！",
						Toast.LENGTH_SHORT).show();

			}

		}

	};

	/**
	 * Order matters here: the layout is set first, views are bound, and init runs last.
	 */
	@SuppressLint("UseSparseArrays")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_doctorhecha);
		// Both the flag of this screen and the one of the on-site check screen start empty for
		// each new visit.
		SHUZI = "";
		DoctxchActivity.SHUZI = "";
		ImageView dcthchback = (ImageView) findViewById(R.id.dcthchback);
		dcthchback.setOnClickListener(this);

		plist = new HashMap<Integer, String>();
		pd = new ProgressDialog(DocthchActivity.this);

		rgp = (RadioGroup) findViewById(R.id.wrgp1);
		sp = (Spinner) findViewById(R.id.spggg);

		Button doctqiezi = (Button) findViewById(R.id.doctqiezi);
		docthchashangchuan = (Button) findViewById(R.id.docthchashangchuan);
		baoxianqiezi = (Button) findViewById(R.id.baoxianqiezi);
		baoxianglayout = (LinearLayout) findViewById(R.id.baoxianglayout);
		lldoctqiezi = (LinearLayout) findViewById(R.id.lldoctqiezi);
		dctxcjiancha = (Button) findViewById(R.id.dctxcjiancha);
		imgdoctqiezi = (ImageView) findViewById(R.id.imgdoctqiezi);
		baoxianfqiezi = (ImageView) findViewById(R.id.baoxianfqiezi);
		docthchashangchuan.setOnClickListener(this);
		dctxcjiancha.setOnClickListener(this);
		doctqiezi.setOnClickListener(this);
		baoxianqiezi.setOnClickListener(this);

		// An empty reply sends no message, leaving the spinner with no items; a JSONException is
		// only logged.
		Thread wuhai = new Thread(new Runnable() {

			public void run() {
				Message msg = new Message();
				try {
					String xiala = WebService.GetWHHClCNameID();
					if (!xiala.equals("")) {
						msg.what = 0x03;
						Bundle datasa = new Bundle();
						datasa.putString("dataList", xiala);
						msg.setData(datasa);
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();

				}

			}
		});
		wuhai.start();
		zhuziswshu = (EditText) findViewById(R.id.zhuziswshu);
		zhuzicbshu = (EditText) findViewById(R.id.zhuzicbshu);
		zhuswshu = (EditText) findViewById(R.id.zhuswshu);
		zhucbshu = (EditText) findViewById(R.id.zhucbshu);
		niuswshu = (EditText) findViewById(R.id.niuswshu);
		niucbshu = (EditText) findViewById(R.id.niucbshu);
		rouniuswshu = (EditText) findViewById(R.id.rouniuswshu);
		rouniucbshu = (EditText) findViewById(R.id.rouniucbshu);
		yangswshu = (EditText) findViewById(R.id.yangswshu);
		yangcbshu = (EditText) findViewById(R.id.yangcbshu);
		jiswshu = (EditText) findViewById(R.id.jiswshu);
		jicbshu = (EditText) findViewById(R.id.jicbshu);
		roujiswshu = (EditText) findViewById(R.id.roujiswshu);
		roujicbshu = (EditText) findViewById(R.id.roujicbshu);
		yaswshu = (EditText) findViewById(R.id.yaswshu);
		yacbshu = (EditText) findViewById(R.id.yacbshu);
		eswshu = (EditText) findViewById(R.id.eswshu);
		ecbshu = (EditText) findViewById(R.id.ecbshu);
		tuswshu = (EditText) findViewById(R.id.tuswshu);
		tucbshu = (EditText) findViewById(R.id.tucbshu);
		qtswshu = (EditText) findViewById(R.id.qtswshu);
		qtcbshu = (EditText) findViewById(R.id.qtcbshu);

		dctremark = (EditText) findViewById(R.id.dctremark);
		Baodctremark = (EditText) findViewById(R.id.Baodctremark);
		// Each insured-count field gets a focus-loss check against its matching death-count field.
		SWAndCB(zhuzicbshu, R.id.zhuzicbshu, R.id.zhuziswshu);
		SWAndCB(zhucbshu, R.id.zhucbshu, R.id.zhuswshu);
		SWAndCB(niucbshu, R.id.niucbshu, R.id.niuswshu);
		SWAndCB(rouniucbshu, R.id.rouniucbshu, R.id.rouniuswshu);
		SWAndCB(yangcbshu, R.id.yangcbshu, R.id.yangswshu);
		SWAndCB(jicbshu, R.id.jicbshu, R.id.jiswshu);
		SWAndCB(roujicbshu, R.id.roujicbshu, R.id.roujiswshu);
		SWAndCB(yacbshu, R.id.yacbshu, R.id.yaswshu);
		SWAndCB(ecbshu, R.id.ecbshu, R.id.eswshu);
		SWAndCB(tucbshu, R.id.tucbshu, R.id.tuswshu);
		SWAndCB(qtcbshu, R.id.qtcbshu, R.id.qtswshu);

		LinearLayout fenpei = (LinearLayout) findViewById(R.id.fenpei);
		LinearLayout Jianguan = (LinearLayout) findViewById(R.id.Jianguan);
		LinearLayout Baoxian = (LinearLayout) findViewById(R.id.Baoxian);
		LinearLayout JianguanBZ = (LinearLayout) findViewById(R.id.JianguanBZ);
		LinearLayout BaoxianBZ = (LinearLayout) findViewById(R.id.BaoxianBZ);
		// Role string from the caller; "保险勘查人员" selects the second role, any other value selects
		// the first.
		dfdf = getIntent().getStringExtra("BAO");
		baoview = (TextView) findViewById(R.id.baoview);
		baoview.setText(dfdf);
		// Second role: hides the first role's sections, check button and signing row, shows the
		// second role's signing and remark areas, and makes the eight yes/no buttons unclickable,
		// so loaded answers can only be viewed.
		if (dfdf.equals("保险勘查人员")) {
			fenpei.setVisibility(View.GONE);
			dctxcjiancha.setVisibility(View.GONE);
			lldoctqiezi.setVisibility(View.GONE);
			baoxianglayout.setVisibility(View.VISIBLE);
			imgdoctqiezi.setVisibility(View.GONE);

			GEtRadioGropData(R.id.KOYES);
			GEtRadioGropData(R.id.KONo);
			GEtRadioGropData(R.id.WenYES);
			GEtRadioGropData(R.id.WenNo);
			GEtRadioGropData(R.id.LanYES);
			GEtRadioGropData(R.id.LanNo);
			GEtRadioGropData(R.id.KangYES);
			GEtRadioGropData(R.id.KangNo);

			Jianguan.setVisibility(View.GONE);
			Baoxian.setVisibility(View.VISIBLE);

			JianguanBZ.setVisibility(View.GONE);
			BaoxianBZ.setVisibility(View.VISIBLE);
		} else {
			fenpei.setVisibility(View.VISIBLE);
			dctxcjiancha.setVisibility(View.VISIBLE);
			baoxianglayout.setVisibility(View.GONE);
			lldoctqiezi.setVisibility(View.VISIBLE);
			GEtRadioGropData1(R.id.KOYES);
			GEtRadioGropData1(R.id.KONo);
			GEtRadioGropData1(R.id.WenYES);
			GEtRadioGropData1(R.id.WenNo);
			GEtRadioGropData1(R.id.LanYES);
			GEtRadioGropData1(R.id.LanNo);
			GEtRadioGropData1(R.id.KangYES);
			GEtRadioGropData1(R.id.KangNo);
			Jianguan.setVisibility(View.VISIBLE);
			Baoxian.setVisibility(View.GONE);
			JianguanBZ.setVisibility(View.VISIBLE);
			BaoxianBZ.setVisibility(View.GONE);

		}
		// Started after every view is bound, so the handler can fill them when the reply arrives.
		init();

	}

	/**
	 * Makes a single radio button ignore taps; its checked state can still be set from code.
	 */
	public void GEtRadioGropData(int df) {
		RadioButton abc = (RadioButton) findViewById(df);
		abc.setClickable(false);
	}

	public void GEtRadioGropData1(int df) {
		RadioButton abc = (RadioButton) findViewById(df);
		abc.setClickable(true);
	}

	/**
	 * Only warns: when the insured field loses focus and both fields have text, a toast appears if
	 * insured is greater than deaths, for example insured 5 with deaths 3; the entered values are
	 * not changed.
	 */
	public void SWAndCB(EditText name, final int cbid, final int swid) {
		name.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (getTextEditlenth(cbid)> 0&& getTextEditlenth(swid)> 0) {
					
		          	int  cbshu=Integer.valueOf(getTextValue(cbid));
		          	int  swshu=Integer.valueOf(getTextValue(swid));
		           
		           if(cbshu>swshu){
		        	   
		        	   Toast.makeText(DocthchActivity.this,
								"参保数不能大于死亡数", Toast.LENGTH_SHORT).show();
		           }
				} 
		
			
				} 
				}
		});
	}	
	/**
	 * Returns the character count of an EditText, used to skip parsing of empty fields.
	 */
	private int getTextEditlenth(int id) {
		   
		EditText edt =(EditText) findViewById(id);    

		 int rv=edt.getText().length();
		 return rv;
         }
	/**
	 * Fetches the stored record on a worker thread and hands the raw reply to the handler as
	 * message 0x00.
	 */
	private void init() {

		new Thread() {

			public void run() {
				Message msg = new Message();
				String url = "http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx";
				try {

					SharedPreferences pref = getSharedPreferences(
							"datefactdoct", MODE_PRIVATE);

					// With no stored id no request is made and no message is sent, so the form
					// stays blank.
					String fstid = pref.getString("FStId", "");
					if (!fstid.isEmpty()) {

						String auto = WebService.whhdocthechaxia(url, fstid);

						msg.what = 0x00;
						Bundle data = new Bundle();
						data.putString("mydata", auto);
						msg.setData(data);
						handler.sendMessage(msg);
					}

				} catch (Exception paramLogin) {
					paramLogin.printStackTrace();

				}

			}
		}.start();
	}

	/**
	 * True only for a positive integer: empty gives false, "0" gives false, "7" gives true.
	 */
	public boolean panduan(int id) {
		EditText et = (EditText) findViewById(id);
		int shushu = 0;
		String str = et.getText().toString();
		if (!TextUtils.isEmpty(str)) {
			shushu = Integer.valueOf(str);
		} else {
			return false;

		}
		if (shushu > 0) {
			return true;
		}
		return false;
	}

/**
 * True when the pair breaks the rule insured ≤ deaths, for example insured 4 with deaths 2. If
 * either field is empty both values stay 0, so the pair counts as valid.
 */
public boolean panduan(int cbid,int swid) {
		
		int  cbshu=0,swshu = 0;
		if (getTextEditlenth(cbid)> 0&& getTextEditlenth(swid)> 0) {
			  cbshu=Integer.valueOf(getTextEditValue(cbid));
      	      swshu=Integer.valueOf(getTextEditValue(swid));
			}
	     if(cbshu>swshu){
        	   
	        	  return true;
	           }

		return false;
	}
	
	public void onClick(View v) {
		switch (v.getId()) {

		// The second role just closes this screen; the first role opens the list screen on top of
		// this one.
		case R.id.dcthchback:// 返回
			if (dfdf.equals("保险勘查人员")) {
				finish();
			} else {
				Intent intent1 = new Intent(this, DoctListActivity.class);
				startActivity(intent1);

			}

			break;

		case R.id.doctqiezi:// 手写签字

			// Signing dialog for the first role; its bitmap is saved under plist key 2 and
			// previewed.
			CcWriteDiolog wdl = new CcWriteDiolog(this, new DialogListener() {

				public void refreshActivity(Object object) {
					mSignBitmap = (Bitmap) object;
					signPath = createSignFile(2);
					imgdoctqiezi.setImageBitmap(mSignBitmap);
				}
			});
			wdl.show();

			break;
		case R.id.baoxianqiezi:

			// Signing dialog for the second role; saved under key 4 and previewed in its own view.
			CcWriteDiolog wdl1 = new CcWriteDiolog(this, new DialogListener() {

				public void refreshActivity(Object object) {

					mSignBitmap = (Bitmap) object;
					signPath = createSignFile1(4);
					baoxianfqiezi.setImageBitmap(mSignBitmap);

				}
			});
			wdl1.show();

			break;
		case R.id.dctxcjiancha:// 现场检查
			Intent intent = new Intent(this, DoctxchActivity.class);
			startActivity(intent);

			break;
		// Checks run in this order: at least one death count must be positive, no pair may have
		// more insured than deaths, and a "否" answer on the role's correctness group requires a
		// non-empty remark before Updates runs.
		case R.id.docthchashangchuan:// 数据上传
			boolean zhuzipan=panduan(R.id.zhuzicbshu,R.id.zhuziswshu);
			boolean zhupan=panduan(R.id.zhucbshu,R.id.zhuswshu);
			boolean niupan=panduan(R.id.niucbshu,R.id.niuswshu);
			boolean rouniupan=panduan(R.id.rouniucbshu,R.id.rouniuswshu);
			boolean yangpan=panduan(R.id.yangcbshu,R.id.yangswshu);
			boolean jipan=panduan(R.id.jicbshu,R.id.jiswshu);
			boolean roujipan=panduan(R.id.roujicbshu,R.id.roujiswshu);
			boolean yapan=panduan(R.id.yacbshu,R.id.yaswshu);
			boolean epan=panduan(R.id.ecbshu,R.id.eswshu);
			boolean tupan=panduan(R.id.tucbshu,R.id.tuswshu);
			boolean qtupan=panduan(R.id.qtcbshu,R.id.qtswshu);
			// Short-circuits at the first positive death count, so the later fields are not read.
			boolean juedui=     panduan(R.id.zhuziswshu)|| panduan(R.id.zhuswshu)||
						        panduan(R.id.niuswshu)  || panduan(R.id.rouniuswshu)|| 
                                panduan(R.id.yangswshu) || panduan(R.id.jiswshu)||
                                panduan(R.id.roujiswshu)|| panduan(R.id.yaswshu)||
                                panduan(R.id.eswshu)    || panduan(R.id.tuswshu)||
                                panduan(R.id.qtswshu);
			
			if (juedui) {
				// Every pair check must be false; one pair with insured above deaths blocks
				// submission.
				if(!zhuzipan && !zhupan && !niupan && !rouniupan&& !yangpan&& 
				   !jipan&& !roujipan&& !yapan&& !epan&& !tupan&& !qtupan){
				if (!dfdf.equals("保险勘查人员")) {
					// GetRdValeu1 returns "否" whenever the yes button is not checked, so a group
					// left unanswered also demands a remark.
					String date = GetRdValeu1(R.id.wrgp2,
							R.id.wrbyes2);
					if (date.equals("否")) {
						String Remark = dctremark.getText().toString().trim();
						if (!Remark.equals("")) {
							Updates();
						} else {
							Toast.makeText(DocthchActivity.this,
									"请在备注中填写不正确的理由！", Toast.LENGTH_SHORT).show();
						}
					} else {
						Updates();
					}

				} else {	
					String date = GetRdValeu1(R.id.baowrgp2,
							R.id.baowrbyes2);		
					if (date.equals("否")) {
						String Remark1 = Baodctremark.getText().toString().trim();
						if (!Remark1.equals("")) {
							Updates();
						} else {
							Toast.makeText(DocthchActivity.this,
									"请在备注中填写不正确的理由！", Toast.LENGTH_SHORT).show();
						}
					}else{
						Updates();
					}
			

				}
			}else{
				Toast.makeText(DocthchActivity.this,
						              	"参保数不能大于死亡数", Toast.LENGTH_SHORT).show();
			}
			}else{
				Toast.makeText(DocthchActivity.this, "死亡数不能都是0或者空",
						Toast.LENGTH_SHORT).show();
			}
			break;

		}
	}

	/**
	 * Builds the JSON on the main thread from the current view contents, then posts it and uploads
	 * the pending files on a worker thread. The request is only built when plist holds at least
	 * one path.
	 */
	public void Updates() {

		if (plist.size() != 0) {
			try {
				date2 = new JSONObject();
				SharedPreferences pref = getSharedPreferences("datefactdoct",
						MODE_PRIVATE);
				// The record id comes from the same preference that init used to load the record.
				date2.put("FStId", pref.getString("FStId", ""));
				date2.put("YZCCZMC", getTextValue(R.id.yzhchname));
				date2.put("LXDZ", getTextValue(R.id.yzhchandress));
				date2.put("LXDH", getTextValue(R.id.yzhchphone));
				date2.put("YWCLSS", GetRdValeu1(R.id.wrgp1, R.id.wrbyes1));
				date2.put("CZSFZH", getTextValue(R.id.yzhchpersonCard));// 身份证
				date2.put("YKTH", getTextValue(R.id.yikatong));// 一卡通卡号
				date2.put("ZZISL",
						getTextEditValue(R.id.zhuziswshu));
				date2.put("ZZICBS",
						getTextEditValue(R.id.zhuzicbshu));
				date2.put("ZSL", getTextEditValue(R.id.zhuswshu));
				date2.put("ZCBS", getTextEditValue(R.id.zhucbshu));
				date2.put("NSL", getTextEditValue(R.id.niuswshu));
				date2.put("NCBS", getTextEditValue(R.id.niucbshu));
				date2.put("RNSL",
						getTextEditValue(R.id.rouniuswshu));
				date2.put("RNCBS",
						getTextEditValue(R.id.rouniucbshu));
				date2.put("YSL", getTextEditValue(R.id.yangswshu));
				date2.put("YCBS",
						getTextEditValue(R.id.yangcbshu));
				date2.put("JSL", getTextEditValue(R.id.jiswshu));
				date2.put("JCBS", getTextEditValue(R.id.jicbshu));
				date2.put("RJSL", getTextEditValue(R.id.roujiswshu));
				date2.put("RJCBS", getTextEditValue(R.id.roujicbshu));
				date2.put("YYSL", getTextEditValue(R.id.yaswshu));
				date2.put("YYCBS", getTextEditValue(R.id.yacbshu));
				date2.put("ESL", getTextEditValue(R.id.eswshu));
				date2.put("ECBS", getTextEditValue(R.id.ecbshu));
				date2.put("TSL", getTextEditValue(R.id.tuswshu));
				date2.put("TCBS", getTextEditValue(R.id.tucbshu));
				date2.put("TTSL", getTextEditValue(R.id.qtswshu));
				date2.put("TTCBS", getTextEditValue(R.id.qtcbshu));
				date2.put("KTYSJ", GetRdValeu1(R.id.kouty, R.id.KOYES));
				date2.put("ZWSJ", GetRdValeu1(R.id.WENty, R.id.WenYES));
				date2.put("GZBXZLEBSJ",
						GetRdValeu1(R.id.Lanty, R.id.LanYES));
				date2.put("GZBXQLGSJ",
						GetRdValeu1(R.id.Kangty, R.id.KangYES));
				// The role string is sent as is; the branch below then adds only that role's
				// correctness answer and remark.
				date2.put("BXLX", dfdf);
				if (dfdf.equals("保险勘查人员")) {
					date2.put("BXSF",
							GetRdValeu1(R.id.baowrgp2, R.id.baowrbyes2));
					date2.put("BXBZ", getTextEditValue(R.id.Baodctremark));
				} else {
					date2.put("SSFQR", GetRdValeu1(R.id.wrgp2, R.id.wrbyes2));
					date2.put("BZ", getTextEditValue(R.id.dctremark));
				}
				
				// Maps the selected label back to its id; a label missing from proListtu gives a
				// null id.
				String  myvalue1  =  sp.getSelectedItem().toString();  	
			    Integer mykey1=proListtu.get(myvalue1);
			    date2.put("WHHCLFS", mykey1);
			    date2.put("FB", myvalue1);
				
				Log.v("ji", date2.toString());

				new Thread() {
					public void run() {

						try {
							// A reply of "0" means the data was rejected: message 0x04 is sent and
							// no picture is uploaded.
							if (WebService
									.whhdocthechashang(
											"http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
											date2).equals("0")) {
								Message msg = new Message();
								msg.what = 0x04;
								handler.sendMessage(msg);

							} else {
								// Uploads each pending file in turn. A reply of "1" toasts and
								// deletes the local file; any other reply keeps the file and marks
								// the batch as failed, and the loop continues with the next file.
								Iterator<Integer> fdfdfdf = plist.keySet()
										.iterator();
								boolean allOk = true;
								while (fdfdfdf.hasNext()) {

									String path = plist.get(fdfdfdf.next());
									SharedPreferences pref = getSharedPreferences(
											"datefactdoct", MODE_PRIVATE);

									// The same record id is attached to each upload so the service
									// can link the picture to the record.
									String uid = pref.getString("FStId", "");
									String ak = WebService
											.upPicture(
													"http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
													uid, "whhshb",
													CommonFun.getFileName(path),
													PictureFun
															.getPictureStr(path));
									if ("1".equals(ak)) {
										Message msg = new Message();
										msg.what = 0x01;
										handler.sendMessage(msg);

										File file = new File(path);
										// 下面这个判断条件是相对文件的
										if (file.isFile() && file.exists()) {
											file.delete();
										}
										continue;
									}
									allOk = false;
								}

								// 2 and 4 are the same codes as 0x02 and 0x04 above: success
								// closes the screen, failure shows the retry toast.
								handler.sendEmptyMessage(allOk ? 2 : 4);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					};
				}.start();

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, "请手写签字...", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Returns the trimmed text of any TextView, used for the read-only record fields.
	 */
	private String getTextValue(int id) {

		TextView edt = (TextView) findViewById(id);

		String rv = edt.getText().toString().trim();
		return rv;
	}
	/**
	 * Same as getTextValue but cast to EditText, used for editable counts and remarks.
	 */
	private String getTextEditValue(int id) {

		EditText edt = (EditText) findViewById(id);

		String rv = edt.getText().toString().trim();
		return rv;
	}

	/**
	 * Registers a photo named by the ImageView's tag in external storage, keyed by that view's id,
	 * then shows a downsampled copy.
	 */
	private void getMyPictureOne(int imgid) {

		ImageView img = (ImageView) findViewById(imgid);
		String path = Environment.getExternalStorageDirectory().getPath() + "/"
				+ img.getTag().toString() + ".jpg";

		if (plist.containsKey(img.getId())) {
			plist.remove(img.getId());
		}
		plist.put(img.getId(), path);

		int w = 100, h = 100;
		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		// The first decode only reads the image size without allocating pixels.
		factoryOptions.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(path, factoryOptions);
		int iw = factoryOptions.outWidth;
		int ih = factoryOptions.outHeight;
		// Sample size is the smaller of the two ratios to 100 pixels, for example 1600x1200 gives
		// min(16, 12) = 12.
		int scaleFactor = Math.min(iw / w, ih / h);
		factoryOptions.inJustDecodeBounds = false;
		factoryOptions.inSampleSize = scaleFactor;
		factoryOptions.inPurgeable = true;
		factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		factoryOptions.inPurgeable = true;
		factoryOptions.inInputShareable = true;

		Bitmap dsf = BitmapFactory.decodeFile(path, factoryOptions);
		// A failed decode clears the whole plist, signatures included.
		if (dsf == null) {
			plist.clear();
		}
		img.setImageBitmap(dsf);

	}

	/**
	 * 保存相关的圖片
	 */

	private String createSignFile(int biaoji) {

		// Saves mSignBitmap as a JPEG in an image folder under external storage and records the
		// path in plist under biaoji; returns the path, or null if the folder or file step throws
		// before the path is set.
		String _path = null;
		ByteArrayOutputStream baos = null;

		try {
			String sign_dir = Environment.getExternalStorageDirectory()
					+ File.separator + "QingDaoOne" + File.separator + "image";

			File file = new File(sign_dir);
			if (!file.exists()) {
				file.mkdirs();
			}
			// The name depends only on biaoji, for example 2 gives wh2.jpg, so a new signature
			// overwrites the previous file of the same key.
			_path = sign_dir + File.separator + "wh" + biaoji + ".jpg";

			if (plist.containsKey(biaoji)) {
				plist.remove(biaoji);
			}
			plist.put(biaoji, _path);
			baos = new ByteArrayOutputStream();
			// Full quality JPEG; the bytes are buffered in memory, then written in one call.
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
			if (null != baos) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return _path;
	}

	/**
	 * Same steps as createSignFile; the second role's dialog calls it with key 4.
	 */
	private String createSignFile1(int biaoji) {

		String _path = null;

		ByteArrayOutputStream baos = null;

		try {
			String sign_dir = Environment.getExternalStorageDirectory()
					+ File.separator + "QingDaoOne" + File.separator + "image";

			File file = new File(sign_dir);
			if (!file.exists()) {
				file.mkdirs();
			}
			_path = sign_dir + File.separator + "wh" + biaoji + ".jpg";

			if (plist.containsKey(biaoji)) {
				plist.remove(biaoji);
			}
			plist.put(biaoji, _path);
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
			if (null != baos) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return _path;
	}

	/**
	 * Deletes one file named ".jpg" in the app's storage folder; the signature files in its image
	 * subfolder are not touched here.
	 */
	protected void onDestroy() {

		super.onDestroy();

		String sign_dirone = Environment.getExternalStorageDirectory()
				+ File.separator + "QingDaoOne" + File.separator + ".jpg";
		File fileone = new File(sign_dirone);
		if (fileone.exists()) {
			fileone.delete();
		}

	}

	private String GetRdValeu1(int id, int xid) { // 选中指定按钮时返回“是”，否则返回“否”

		// getCheckedRadioButtonId returns -1 when nothing is checked, which never equals a real
		// id, so an empty group gives "否".
		RadioGroup rgp = (RadioGroup) findViewById(id);
		int select = rgp.getCheckedRadioButtonId();
		if (select == xid) {
			return "是";
		}
		return "否";
	}

}
