/*
 * Drives a form screen that loads one record from a web service, lets the user fill in paired
 * numeric counts, take one camera photo and draw up to three signatures, then checks everything
 * and uploads it. On create, init runs a background request whose JSON reply reaches the main
 * thread through handler message 0. There updata fills the views, stores fstid and starts a second
 * thread that loads ten remote pictures and answers with message 6. Photo and signature paths
 * collect in plist and qianzi. The confirm button checks the counts and both maps, then a worker
 * thread posts the form, uploads each stored file and reports back through handler codes 1, 2 and
 * 4.
 */
package com.example.app.activityOne;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose state is split between the main thread and short-lived worker threads. The
 * workers write fields or send Message codes to handler instead of touching views, and handler
 * runs on the main thread that built the activity.
 */
@SuppressLint({ "UseSparseArrays", "SimpleDateFormat" })
public class FactoryXchActivity extends BaseActivity implements View.OnClickListener {
	// Last bitmap returned by any of the three signature dialogs. createSignFile compresses this
	// field, so each dialog callback must assign it before calling createSignFile.
	private Bitmap mSignBitmap;
	String signPath;
	// Button
	Button btqueren, paishe4, yangzhichangqiezi, biaoxianqiezi, shoujirenqiezi;
	ImageView imgyangzhichangqiezi, imgbaoxianqiezi, imgshoujiqiezi;
	// date2 is the form payload; it is built on the main thread and read by the upload thread.
	// fstid is set by updata from the record's FStId and passed to every upload call, so it stays
	// null until a load succeeds.
	JSONObject date2;String fstid;
	// Only nine count pairs are held as fields. The rouniu and rouji pairs on the form are reached
	// only through findViewById by id.
	private EditText zhuziswshu, zhuzicbshu, zhuswshu, zhucbshu, niuswshu,
			niucbshu, yangswshu, yangcbshu, jiswshu, jicbshu, yaswshu,
			yacbshu, eswshu, ecbshu, tuswshu, tucbshu, qtswshu, qtcbshu;
//照片加图
	Bitmap map1, map2, map3, map4, map5, map6, map7, map8, map9, map10;
	// Shared progress dialog. It is shown when an upload starts and dismissed by handler codes 0,
	// 2, 4 and 9.
	ProgressDialog pd;
	// Read from the datefactman preferences in onCreate and shown in the carCard view by updata;
	// submit then sends it from that view as CPH.
	String cph;
	// Camera photo paths keyed by ImageView id. Only imgpaishezhuangche is ever added, so the
	// submit check expects exactly one entry.
	Map<Integer, String> plist;
	// Signature file paths keyed by the index passed to createSignFile (1, 2 or 3). Redrawing a
	// signature replaces its entry, so the size counts distinct signers.
	Map<Integer, String> qianzi;
	// Dispatches on msg.what. The cases are separate ifs rather than else-ifs, but each message
	// carries one code, so at most one branch runs.
	Handler handler = new Handler() {

		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			// Code 0 carries the raw reply of init under key mydata. A reply that is not valid
			// JSON only prints a stack trace. A key missing inside updata ends updata early
			// through the same catch, so the fields after that key stay unset.
			if (msg.what == 0) {
				pd.dismiss();
				Bundle data = msg.getData();
				try {
					if (data.getString("mydata") != null) {
						JSONObject param = new JSONObject(data
								.getString("mydata"));
						updata(param);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Code 1 is sent once per file just before that file's upload, so several toasts can
			// queue during one submit.
			if (msg.what == 1) {
				Toast.makeText(FactoryXchActivity.this, "图片上传成功！",
						Toast.LENGTH_SHORT).show();
			}
			if (msg.what == 9) {
				pd.dismiss();
				Toast.makeText(FactoryXchActivity.this, "缺少保险公司人员签字！请签字后上传",
						Toast.LENGTH_SHORT).show();
			}
			if (msg.what == 2) {
				pd.dismiss();
				Toast.makeText(FactoryXchActivity.this, "上传失败，请重新上传！",
						Toast.LENGTH_SHORT).show();
			}
			// Code 4 means the form and every file were uploaded. SHUZI is public and static, so
			// its value outlives this activity after finish.
			if (msg.what == 4) {
				pd.dismiss();
				Toast.makeText(FactoryXchActivity.this, "数据上传成功！",
						Toast.LENGTH_SHORT).show();
				SHUZI = "11";
				finish();
			}
			// Code 6 comes from the picture thread in updata after all ten loads have returned, so
			// the bitmap fields are complete when read here.
			if (msg.what == 6) {
				refleshImg();
			}

		}
	};

	// Copies map1 to map10, in order, into the ten image views. A bitmap left null by a failed
	// load clears its view.
	public void refleshImg() {
		((ImageView) this.findViewById(R.id.imgpaisheone))
		.setImageBitmap(map1);
		((ImageView) this.findViewById(R.id.imgpaishetwo))
		.setImageBitmap(map2);
		((ImageView) this.findViewById(R.id.xianshi2))
		.setImageBitmap(map3);
		((ImageView) this.findViewById(R.id.xianshi3))
		.setImageBitmap(map4);
		((ImageView) this.findViewById(R.id.imgpaishethree))
		.setImageBitmap(map5);
		((ImageView) this.findViewById(R.id.imgpaishethree2))
		.setImageBitmap(map6);
		((ImageView) this.findViewById(R.id.imgpaishethree3))
		.setImageBitmap(map7);
		((ImageView) this.findViewById(R.id.imgpaishethree4))
		.setImageBitmap(map8);
		((ImageView) this.findViewById(R.id.imgpaishethree5))
		.setImageBitmap(map9);
		((ImageView) this.findViewById(R.id.imgpaishethree6))
		.setImageBitmap(map10);
	}

	// Wraps PictureFun.getPicture so that an IOException yields null instead of leaving the
	// loading thread. The remaining loads still run.
	private Bitmap loadPicture(String path) {
		try {
			return PictureFun.getPicture(path);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	// Fills the screen from the loaded record. Every key is read with getString, which throws
	// JSONException when the key is absent, so each key is effectively required. The ten picture
	// paths are read first. A missing picture key stops everything, while a missing text key still
	// lets the picture thread start. fstid is read last, so any earlier missing key leaves it
	// unset.
	protected	void updata(JSONObject param) throws JSONException
	{
		//增加图片url
		final String imgpath1 = param.getString("CZSFZHYKTH").toString().trim();
		final String imgPath2 = param.getString("SWCQRBZP").toString().trim();
		final String imgPath3 = param.getString("SWCQRBZP1").toString().trim();
		final String imgPath4 = param.getString("SWCQRBZP2").toString().trim();
		final String imgPath5 = param.getString("SWCQCZBZP").toString().trim();
		final String imgPath6 = param.getString("SWCQCZBZP1").toString().trim();
		final String imgPath7 = param.getString("SWCQCZBZP2").toString().trim();
		final String imgPath8 = param.getString("SWCQCZBZP3").toString().trim();
		final String imgPath9 = param.getString("SWCQCZBZP4").toString().trim();
		final String imgPath10 = param.getString("SWCQCZBZP5").toString().trim();
		// Pictures load off the main thread. The fields written here are only read after message
		// 6, and code 6 is sent even when a load throws an Exception, so the views are refreshed
		// either way.
		new Thread(){  
			public void run(){
					try {
						map1 = loadPicture(imgpath1);
						map2 = loadPicture(imgPath2);
							map3 = loadPicture(imgPath3);
							map4 = loadPicture(imgPath4);
							map5 = loadPicture(imgPath5);
							map6 = loadPicture(imgPath6);
							map7 = loadPicture(imgPath7);
							map8 = loadPicture(imgPath8);
							map9 = loadPicture(imgPath9);
							map10 = loadPicture(imgPath10);
							
					} catch (Exception e) {
						e.printStackTrace();
					}
				handler.sendEmptyMessage(6);
		}}
		.start();
		
		((TextView) this.findViewById(R.id.yzhchname)).setText(param.getString("BSCQCZXM")
				.toString().trim());
		((TextView) this.findViewById(R.id.yzhchandress)).setText(param.getString("BSCQCZDZ")
				.toString().trim());
		((TextView) this.findViewById(R.id.yzhchphone)).setText(param.getString("LXDH")
				.toString().trim());
		((TextView) this.findViewById(R.id.yzhchpersonCard)).setText(param.getString("CZSFZH")
				.toString().trim());
		((TextView) this.findViewById(R.id.yikatong)).setText(param.getString("YKTH")
				.toString().trim());
			
					((EditText) this.findViewById(R.id.zhuziswshu)).setText(param.getString("ZZISL")
							.toString().trim());
					((EditText) this.findViewById(R.id.zhuzicbshu)).setText(param.getString("ZZICBS")
							.toString().trim());
					((EditText) this.findViewById(R.id.zhuswshu)).setText(param.getString("ZSL")
							.toString().trim());
					((EditText) this.findViewById(R.id.zhucbshu)).setText(param.getString("ZCBS")
							.toString().trim());
					((EditText) this.findViewById(R.id.niuswshu)).setText(param.getString("NSL")
							.toString().trim());
					((EditText) this.findViewById(R.id.niucbshu)).setText(param.getString("NCBS")
							.toString().trim());
					((EditText) this.findViewById(R.id.rouniuswshu)).setText(param.getString("RNSL")
							.toString().trim());
					((EditText) this.findViewById(R.id.rouniucbshu)).setText(param.getString("RNCBS")
							.toString().trim());
					((EditText) this.findViewById(R.id.yangswshu)).setText(param.getString("YSL")
							.toString().trim());
					((EditText) this.findViewById(R.id.yangcbshu)).setText(param.getString("YCBS")
							.toString().trim());
					((EditText) this.findViewById(R.id.jiswshu)).setText(param.getString("JSL")
							.toString().trim());
					((EditText) this.findViewById(R.id.jicbshu)).setText(param.getString("JCBS")
							.toString().trim());
					((EditText) this.findViewById(R.id.roujiswshu)).setText(param.getString("RJSL")
							.toString().trim());
					((EditText) this.findViewById(R.id.roujicbshu)).setText(param.getString("RJCBS")
							.toString().trim());
					((EditText) this.findViewById(R.id.yaswshu)).setText(param.getString("YYSL")
							.toString().trim());
					((EditText) this.findViewById(R.id.yacbshu)).setText(param.getString("YYCBS")
							.toString().trim());
					((EditText) this.findViewById(R.id.eswshu)).setText(param.getString("ESL")
							.toString().trim());
					((EditText) this.findViewById(R.id.ecbshu)).setText(param.getString("ECBS")
							.toString().trim());
					((EditText) this.findViewById(R.id.tuswshu)).setText(param.getString("TSL")
							.toString().trim());
					((EditText) this.findViewById(R.id.tucbshu)).setText(param.getString("TCBS")
							.toString().trim());
					((EditText) this.findViewById(R.id.qtswshu)).setText(param.getString("TTSL")
							.toString().trim());
					((EditText) this.findViewById(R.id.qtcbshu)).setText(param.getString("TTCBS")
							.toString().trim());
					((TextView) this.findViewById(R.id.carCard)).setText(cph);
					fstid=param.getString("FStId")
							.toString().trim();
				
						
					
	}
	// Only the camera request started by pictureClickOne is handled, and resultCode is not
	// checked. getMyPictureOne decodes whatever file sits at the capture path; if none was
	// written, the decode fails and plist is cleared.
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 相机返回后处理
		switch (requestCode) {
		case R.id.imgpaishezhuangche:
			getMyPictureOne(R.id.imgpaishezhuangche);
			break;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	// Builds the screen, resets SHUZI, shows the current time to the second in zhuangchetime
	// (later sent as ZCSJ), reads cph and starts init. init delivers its result only through
	// handler, so updata runs after onCreate returns, even though the EditText fields are assigned
	// after init is called.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		setContentView(R.layout.activity_whhfactorymanxianchang);
		SHUZI = "";
		// 返回键
		ImageView whhback = (ImageView) findViewById(R.id.whhback);
		whhback.setOnClickListener(this);
		pd = new ProgressDialog(this);
		plist = new HashMap<Integer, String>();
		qianzi = new HashMap<Integer, String>();
		// 确认
		btqueren = (Button) findViewById(R.id.btqueren);
		paishe4 = (Button) findViewById(R.id.paishe4);
		// 签字
		yangzhichangqiezi = (Button) findViewById(R.id.yangzhichangqiezi);
		biaoxianqiezi = (Button) findViewById(R.id.biaoxianqiezi);
		shoujirenqiezi = (Button) findViewById(R.id.shoujirenqiezi);

		imgyangzhichangqiezi = (ImageView) findViewById(R.id.imgyangzhichangqiezi);
		imgbaoxianqiezi = (ImageView) findViewById(R.id.imgbaoxianqiezi);
		imgshoujiqiezi = (ImageView) findViewById(R.id.imgshoujiqiezi);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		((TextView) this.findViewById(R.id.zhuangchetime)).setText(str);
		yangzhichangqiezi.setOnClickListener(this);
		biaoxianqiezi.setOnClickListener(this);
		shoujirenqiezi.setOnClickListener(this);
		paishe4.setOnClickListener(this);
		btqueren.setOnClickListener(this);
		// Mode 0 is Context.MODE_PRIVATE. A missing cph yields an empty string rather than null.
		SharedPreferences pref = this.getSharedPreferences("datefactman", 0);
		cph = pref.getString("cph", "");

		init();
		// 给变量赋值
		zhuziswshu = (EditText) findViewById(R.id.zhuziswshu);
		zhuzicbshu = (EditText) findViewById(R.id.zhuzicbshu);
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
		// Only nine of the eleven pairs get the focus check. The rouniu and rouji pairs are
		// checked only on submit, by panduan.
		SWAndCB(zhuzicbshu,R.id.zhuzicbshu,R.id.zhuziswshu);
		SWAndCB(zhucbshu,R.id.zhucbshu,R.id.zhuswshu);
		SWAndCB(niucbshu,R.id.niucbshu,R.id.niuswshu);
		SWAndCB(yangcbshu,R.id.yangcbshu,R.id.yangswshu);
		SWAndCB(jicbshu,R.id.jicbshu,R.id.jiswshu);
		SWAndCB(yacbshu,R.id.yacbshu,R.id.yaswshu);
		SWAndCB(ecbshu,R.id.ecbshu,R.id.eswshu);
		SWAndCB(tucbshu,R.id.tucbshu,R.id.tuswshu);
		SWAndCB(qtcbshu,R.id.qtcbshu,R.id.qtswshu);
	
	
	
	}
	

	// Attaches a check that runs when the first field loses focus. Both counts stay 0 unless both
	// fields are non-empty, so a half-filled pair never warns. With cb 5 and sw 3 the toast
	// appears; with 3 and 5 nothing happens. The listener reads both values by id, so the first
	// argument must be the view for cbid.
	public void SWAndCB(EditText name,final int cbid,final int swid) {
		name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override		
            public void onFocusChange(View v, boolean hasFocus) {		
                if (!hasFocus) {	
                    int cbshu=0;
                    int swshu=0;
                    if( getTextEditlenth(cbid)>0&&getTextEditlenth(swid)>0){	
                    	cbshu=Integer.valueOf(getTextValue(cbid));
                    	swshu=Integer.valueOf(getTextValue(swid));
                    }
                    if(cbshu>swshu)
                    {
                    	Toast.makeText(FactoryXchActivity.this, "参保数不能大于死亡数", Toast.LENGTH_SHORT)
        				.show();
                    }
                }		
            }		
        });
	}
	
	// Returns the length of the raw, untrimmed text. It is used only as an emptiness test before
	// parsing.
	private int getTextEditlenth(int id) {
		EditText edt = (EditText) this.findViewById(id);
		int rv = edt.getText().length();
		return rv;
	}

	// Shared static status marker: onCreate clears it and a successful upload (code 4) sets it.
	public static String SHUZI = "";

	// Fetches the record on a worker thread, using the FStId saved in datefactman. With no saved
	// id nothing is requested and the screen keeps its defaults. Any exception is only printed and
	// no message is sent.
	private void init() {
		new Thread() {
			public void run() {
				Message message = null;
				try {
					message = new Message();
					SharedPreferences pref = FactoryXchActivity.this
							.getSharedPreferences("datefactman", 0);

					String uid = pref.getString("FStId", "");
					if (!uid.isEmpty()) {
						String resp = WebService.factorymanshouxia(
								"http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", uid);

						// Message 0 hands the reply to the main thread, because updata writes to
						// views.
						message.what = 0;
						Bundle data = new Bundle();
						data.putString("mydata", resp);
						message.setData(data);
						handler.sendMessage(message);
					}

				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}.start();
	}

	// Returns true only when the field holds a positive integer; empty text and 0 give false. For
	// example, "12" gives true and "0" gives false. Submit uses this to require at least one
	// positive sw count.
	public boolean panduan(int id) {
		EditText et = (EditText) this.findViewById(id);
		String str = et.getText().toString();

		if (!TextUtils.isEmpty(str)) {
			int s = Integer.valueOf(str).intValue();

			if (s > 0)
				return true;
			else
				return false;

		} else {
			return false;
		}

	}
	// Returns true when the pair breaks the rule cb <= sw, that is, when the cb value is larger.
	// Like SWAndCB, it compares only when both fields are non-empty, so "4" against an empty field
	// gives false. Values are trimmed by getTextEditValue before parsing.
	public boolean panduan(int cbid,int swid) {
	int cbshu=0;
	int swshu=0;
	if( getTextEditlenth(cbid)>0&&getTextEditlenth(swid)>0){
		
		cbshu=Integer.valueOf(getTextEditValue(cbid));
	swshu=Integer.valueOf(getTextEditValue(swid));}
	if(cbshu>swshu)
	{ 
		return true;}
	else{return false;
	}

}


	// Routes every click. Back starts FactorymanListActivity without finishing this one, paishe4
	// opens the camera, the three sign buttons open a drawing dialog, and btqueren checks the form
	// and uploads.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.whhback:
			Intent itt = new Intent(this, FactorymanListActivity.class);
			startActivity(itt);
			break;
		case R.id.paishe4:
			pictureClickOne(R.id.imgpaishezhuangche);
			break;
		case R.id.yangzhichangqiezi:
			// Each dialog callback stores the drawn bitmap in mSignBitmap before calling
			// createSignFile, which reads that field. Indexes 3, 2 and 1 select files ww3, ww2 and
			// ww1 and the matching qianzi key for each signer.
			new CcWriteDiolog(this, new DialogListener() {
				@Override
				public void refreshActivity(Object object) {
					mSignBitmap = (Bitmap) object;
					signPath = createSignFile(3);// 将Bitmap类型的数据转化为文件类存储到本地
					imgyangzhichangqiezi.setImageBitmap(mSignBitmap);
				}
			}).show();
			break;
		case R.id.biaoxianqiezi:
			new CcWriteDiolog(this, new DialogListener() {
				@Override
				public void refreshActivity(Object object) {
					mSignBitmap = (Bitmap) object;
					signPath = createSignFile(2);// 将Bitmap类型的数据转化为文件类存储到本地
					imgbaoxianqiezi.setImageBitmap(mSignBitmap);
				}
			}).show();
			break;

		case R.id.shoujirenqiezi:
			new CcWriteDiolog(this, new DialogListener() {
				@Override
				public void refreshActivity(Object object) {
					mSignBitmap = (Bitmap) object;
					signPath = createSignFile(1);// 将Bitmap类型的数据转化为文件类存储到本地
					imgshoujiqiezi.setImageBitmap(mSignBitmap);
				}
			}).show();
			break;
		// Checks run in a fixed order, and the first failure only shows a toast. The order is:
		// every sw count empty or not positive, then any pair with cb above sw, then fewer than
		// two signatures, then the photo count. Example: all sw counts 0 except one 3 whose cb is
		// 2, with two signatures and one photo, passes every check.
		case R.id.btqueren:

			// All eleven pair results are computed before the first check, so they run even when
			// the sw test then fails.
			boolean zhupan = panduan(R.id.zhucbshu, R.id.zhuswshu);
			boolean zhuzipan = panduan(R.id.zhuzicbshu, R.id.zhuziswshu);
			boolean niupan = panduan(R.id.niucbshu, R.id.niuswshu);
			boolean rouniupan = panduan(R.id.rouniucbshu, R.id.rouniuswshu);
			boolean yangpan = panduan(R.id.yangcbshu, R.id.yangswshu);
			boolean jipan = panduan(R.id.jicbshu, R.id.jiswshu);
			boolean roujipan = panduan(R.id.roujicbshu, R.id.roujiswshu);
			boolean yapan = panduan(R.id.yacbshu, R.id.yaswshu);
			boolean epan = panduan(R.id.ecbshu, R.id.eswshu);
			boolean tupan = panduan(R.id.tucbshu, R.id.tuswshu);
			boolean qtupan = panduan(R.id.qtcbshu, R.id.qtswshu);

			if (!panduan(R.id.zhuziswshu) && !panduan(R.id.zhuswshu)
					&& !panduan(R.id.niuswshu) && !panduan(R.id.rouniuswshu)
					&& !panduan(R.id.yangswshu) && !panduan(R.id.jiswshu)
					&& !panduan(R.id.roujiswshu) && !panduan(R.id.yaswshu)
					&& !panduan(R.id.eswshu) && !panduan(R.id.tuswshu) && !panduan(R.id.qtswshu)) 
			{
				Toast.makeText(this, "死亡数不能都是0或者空", Toast.LENGTH_SHORT).show();
			} else 
			{	if (zhuzipan || zhupan || niupan || rouniupan || roujipan
					|| yangpan || jipan || yapan || epan || tupan || qtupan){
					Toast.makeText(this, "参保数不能大于死亡数", Toast.LENGTH_SHORT).show();}
				else{if (qianzi.size() < 2) {Toast.makeText(this, "缺少收集人员和兽医签字！", Toast.LENGTH_SHORT).show();
				} else {

					// Exactly one photo entry is required. getMyPictureOne clears plist when its
					// decode fails, which blocks submission until a new capture decodes.
					if (plist.size() == 1) {

						// pd is shown before date2 is built. Handler codes 2 and 4 dismiss it.
						pd.show();
						date2 = new JSONObject();
						try {
							// The user id comes from the separate date preferences file, not
							// datefactman. The count keys match those read in updata, but the name
							// and address go out under YZCCZMC and LXDZ rather than the keys they
							// were loaded from.
							SharedPreferences pref1 = this.getSharedPreferences(
									"date", 0);

							date2.put("uid", pref1.getString("userid", ""));
							date2.put("FStId",fstid);
							date2.put("YZCCZMC", getTextValue(R.id.yzhchname)); // 养殖场或承运商名称
							date2.put("LXDZ", getTextValue(R.id.yzhchandress));
							date2.put("LXDH", getTextValue(R.id.yzhchphone));
							date2.put("CZSFZH", getTextValue(R.id.yzhchpersonCard));
							date2.put("YKTH", getTextValue(R.id.yikatong));
							date2.put("ZZISL",
									getTextEditValue(R.id.zhuziswshu));
							date2.put("ZZICBS",
									getTextEditValue(R.id.zhuzicbshu));
							date2.put("ZSL", getTextEditValue(R.id.zhuswshu));
							date2.put("ZCBS", getTextEditValue(R.id.zhucbshu));
							date2.put("NSL", getTextEditValue(R.id.niuswshu));
							date2.put("NCBS", getTextEditValue(R.id.niucbshu));
							date2.put("RNSL", getTextEditValue(R.id.rouniuswshu));
							date2.put("RNCBS", getTextEditValue(R.id.rouniucbshu));
							date2.put("YSL", getTextEditValue(R.id.yangswshu));
							date2.put("YCBS", getTextEditValue(R.id.yangcbshu));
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
							date2.put("CPH", getTextValue(R.id.carCard));
							date2.put("ZCSJ", getTextValue(R.id.zhuangchetime));// 装车时间
						} catch (JSONException e1) {
							e1.printStackTrace();
							return;
						}
						// 子线程中上传数据
						new Thread() {
							public void run() {
								try {

									// 上传表单
									if ("0".equals(WebService.factorymanshoushang(
											"http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", date2))) {
										Message msg = new Message();
										msg.what = 2;
										handler.sendMessage(msg);
									} else { // 得到所有键的集合
										// Signatures upload before the photo. Each file sends code
										// 1 first, so its toast appears before the result is
										// known. A reply of "1" deletes the local file; any other
										// reply sets failed, but the loop goes on to the next
										// file.
										Iterator<Integer> it = plist.keySet()
												.iterator();
										Iterator<Integer> qian = qianzi
												.keySet().iterator();
										boolean failed = false;
										while (qian.hasNext()) {
											Message msg = new Message();
											msg.what = 1;
											handler.sendMessage(msg);
											String path = qianzi.get(qian
													.next()); // 取值取值用get()
											String trv = WebService.upPicture(
													"http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", fstid, "whhclcxcsj",
													CommonFun.getFileName(path),
													PictureFun.getPictureStr(path));
											Log.i("aaa", "Picture=" + trv);
											if ("1".equals(trv)) {
												File file = new File(path);
												if (file.isFile() && file.exists())
													file.delete();
											} else {
												failed = true;
											}
										}
										// 上传图片
										while (it.hasNext()) {
											Message msg = new Message();
											msg.what = 1;
											handler.sendMessage(msg);
											String path = plist.get(it.next()); // 取值取值用get()
											String trv = WebService.upPicture(
													"http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", fstid, "whhclcxcsj",
													CommonFun.getFileName(path),
													PictureFun.getPictureStr(path));
											Log.i("aaa", "Picture=" + trv);
											if ("1".equals(trv)) {
												File file = new File(path);
												if (file.isFile() && file.exists())
													file.delete();
											} else {
												failed = true;
											}
										}
										// On any failure both maps keep their paths and the user
										// stays on the screen. Only full success clears both maps
										// and sends 4.
										if (failed) {
											handler.sendEmptyMessage(2);
										} else {
											plist.clear();
											qianzi.clear();
											handler.sendEmptyMessage(4);
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
									handler.sendEmptyMessage(2);
								}
							}
						}.start();
					} else {
						Toast.makeText(this, "缺少装车的图片！", Toast.LENGTH_SHORT)
								.show();
					}
				}}
			}
			break;
		default:
			break;
		}
	}

	// Returns the trimmed EditText content; the payload and panduan parse this value.
	private String getTextEditValue(int id) {
		EditText edt = (EditText) this.findViewById(id);
		String rv = edt.getText().toString().trim();

		return rv;
	}

	// Returns the trimmed text of any TextView. EditText is a TextView subclass, so SWAndCB also
	// uses this on count fields.
	private String getTextValue(int id) {
		TextView tx = (TextView) this.findViewById(id);
		String tv = tx.getText().toString().trim();
		return tv;
	}

	// Records the capture path for the view and shows a thumbnail. The path is built from the
	// view's tag exactly as in pictureClickOne, so the two must agree.
	private void getMyPictureOne(int imgid) {
		ImageView img = (ImageView) this.findViewById(imgid);
		String path = Environment.getExternalStorageDirectory().getPath() + "/"
				+ img.getTag().toString() + ".jpg"; // 图片存储路径

		if (plist.containsKey(((View) img).getId())) {
			plist.remove(((View) img).getId());
		}
		plist.put(((View) img).getId(), path); // img 组件的ID

		// The first pass reads only the size. The sample factor is the smaller of width/100 and
		// height/100: a 4000x3000 photo gives min(40, 30) = 30. An image under 100 pixels on a
		// side gives 0, which the decoder treats as no scaling. A missing file leaves both sizes
		// at -1, which divide to 0, and the second decode returns null.
		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		factoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, factoryOptions); // 只读取图片尺寸

		int w = 100;
		int h = 100;
		int iw = factoryOptions.outWidth;
		int ih = factoryOptions.outHeight;

		int scaleFactor = Math.min(iw / w, ih / h);
		factoryOptions.inJustDecodeBounds = false;
		factoryOptions.inSampleSize = scaleFactor;
		factoryOptions.inPurgeable = true;

		// RGB_565 stores two bytes per pixel instead of four, halving thumbnail memory.
		factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		factoryOptions.inPurgeable = true;
		factoryOptions.inInputShareable = true;
		Bitmap dsf = BitmapFactory.decodeFile(path, factoryOptions);

		// A failed decode empties plist, so submit reports the missing photo.
		if (dsf == null) {
			plist.clear();
		}
		img.setImageBitmap(dsf);
	}

	// Starts the system camera with an output file named from the view's tag under external
	// storage. The view id doubles as the request code so onActivityResult can route the result.
	// Without camera permission it only requests the permission and returns, so the camera does
	// not open on that tap.
	private void pictureClickOne(int id) {
		// 检测是否有权限
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(FactoryXchActivity.this,
					new String[] { Manifest.permission.CAMERA }, id);
			return;
		}
		// 调用系统的拍照功能
		ImageView img = (ImageView) findViewById(id);
		File file = new File(Environment.getExternalStorageDirectory(), img
				.getTag().toString() + ".jpg");
		Intent intentP = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断版本
		if (Build.VERSION.SDK_INT >= 24) { // 如果在Android7.0以上,使用FileProvider获取Uri
			// 要和你在清单文件里设置的一样
			Uri uri = FileProvider.getUriForFile(this,
					"com.example.qingdaoone.fileprovider", file);
			intentP.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
					| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			intentP.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		} else {
			intentP.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		}
		startActivityForResult(intentP, id);
		// startActivityForResult returns at once, so this deletes a file left by an earlier
		// capture before the camera app has started. getMyPictureOne then finds only a fresh image
		// or nothing.
		if (file.exists()) {
			file.delete();
		}
	}

	// Writes mSignBitmap as a quality-100 JPEG to ww<index>.jpg in the app image folder, creating
	// the folder if needed. The path is put in qianzi before the write, so it is recorded and
	// returned even if an IOException stops the write.
	private String createSignFile(int index) {
		ByteArrayOutputStream baos = null;
		String _path = null;
		try {
			String sign_dir = Environment.getExternalStorageDirectory()
					+ File.separator + "QingDaoOne" + File.separator + "image";
			File file = new File(sign_dir);
			if (!file.exists()) {
				file.mkdirs();
			}
			_path = sign_dir + File.separator + "ww" + index + ".jpg";

			if (qianzi.containsKey(index)) {
				qianzi.remove(index);
			}
			qianzi.put(index, _path);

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
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return _path;
	}
}
