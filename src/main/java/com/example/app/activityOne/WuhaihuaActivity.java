/*
 * Drives a farm report form: it loads the user's farm record from a web service, takes
 * per-category death and insured counts, photos and a signature, then submits the form and uploads
 * the pictures. Loading and uploading run on plain worker threads that report back through the
 * handler by message code (0 loaded, 1 per picture, 2 failure, 4 done). Photos are tracked in
 * three maps from view id, or signature index, to a file path on external storage, and a
 * submission needs every map non-empty. Form values gather in the shared JSON object date2:
 * radio-group listeners fill it as the user picks, and the upload button completes it before
 * sending. Captured files are named after the tag of their target ImageView, so the camera, the
 * thumbnail decoder and the full-screen viewer all find the same file by tag.
 */
package com.example.app.activityOne;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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
import android.widget.DatePicker;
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
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is its own click listener; every tappable view wired in init2 routes to onClick by
 * view id.
 */
public class WuhaihuaActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Full path of the last photo handled by getMyPictureOne; overwritten on each camera result.
	 */
	private String path;
	/**
	 * External storage root passed as PATH to the image viewer; set in onCreate and refreshed in
	 * getMyPictureOne.
	 */
	private String path1;
    /**
     * Signature bitmap from the signing dialog; createSignFile reads it, so it must be set before
     * that call.
     */
    private Bitmap mSignBitmap;
    /**
     * Path returned by createSignFile for the latest signature.
     */
    String signPath;
    /**
     * Set by pictureClickOne to the tag-based file name of the photo being captured.
     */
    private String photoName;
    /**
     * Photo URL from the loaded record's YKTHZP field, kept for download().
     */
    private String lianjie;
	Button pickdate5;
    /**
     * Selects which date field updateDateDisplay writes; taken from the pick-date button's tag,
     * and only the value 1 has an effect.
     */
    int pt;
    /**
     * Set by any failed picture in UpPhtotos and read afterwards on the same upload thread; reset
     * to false before each batch so an earlier failure does not carry into a retry.
     */
    private volatile boolean upFailed;

	
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SHOW_DATAPICK5 ) {
				showDialog(DATE_DIALOG_ID1);
			}
			// Code 0 carries the raw web-service text under "mydata"; it is parsed as one JSON
			// object and shown by updata. A malformed string is caught and only logged, leaving
			// the form empty.
			if(msg.what==0){
				pd.dismiss();
				Bundle data = msg.getData();
				try {
					if (data.getString("mydata")!=null) {
						JSONObject param = new JSONObject(data.getString("mydata"));
						updata(param);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			}
			// Code 1 is posted once before each picture upload, so the user sees one toast per
			// picture.
			if(msg.what==1){
				Toast.makeText(WuhaihuaActivity.this, "图片上传成功", 0).show();
			}
			// Code 2 means the form submit or some picture upload failed; re-enabling the button
			// is what lets the user retry, since the upload branch disables it.
			if(msg.what==2){
				pd.dismiss();
				yzhchshangchuan.setEnabled(true);
				Toast.makeText(WuhaihuaActivity.this, "上传失败，请重新上传！", 0).show();
			}
			// Code 4 is sent only after every picture uploaded and the maps were cleared, so
			// closing the screen here drops nothing pending.
			if(msg.what==4){
				Toast.makeText(WuhaihuaActivity.this, "图片上传完成", 0).show();
				pd.dismiss();
				 finish();
			}
			if(msg.what==9){
				pd.dismiss();
				Toast.makeText(WuhaihuaActivity.this, "缺少必要图片，请拍摄照片或签字", 0).show();
			}
			if (msg.what == SHOW_DATAPICK5 ) {
				showDialog(DATE_DIALOG_ID1);
			}
		};
	};
//疫苗时间
	EditText shijian;
//参保数
	EditText jicbshu,
            jiswshu,
            yangcbshu,
            niucbshu,
            rouniucbshu,
            zhuzicbshu,
            zhucbshu,
            roujiswshu,
            niuswshu,
            roujicbshu,
            yangswshu,
            qtcbshu,
            eswshu,
            ecbshu,
            zhuswshu,
            rouniuswshu,
            zhuziswshu,
            yaswshu,
            yacbshu,
            tucbshu,
            tuswshu,
            qtswshu;
    RadioButton wrbyes1,wrbno1;
    ImageView imgyzhchqiezi;
//数量是否
    LinearLayout linWhhsb,whhll;
//养殖场
	TextView yzhchname,
            yzhchandress,
            yzhchphone,
            yikatong;
    private EditText yzhchpersonCard;

	/**
	 * Dialog id shared by showDialog and onCreateDialog.
	 */
	private static final int DATE_DIALOG_ID1=1;
	public int mYear;
	public int mMonth;
	public int mDay;
	/**
	 * Message code for showing the date dialog; it differs from the handler's other codes 0, 1, 2,
	 * 4 and 9.
	 */
	private static final int SHOW_DATAPICK5=5;


	/**
	 * Shared listener installed by setRg; it forwards to rgclick, which reads the group's tag to
	 * find the layout to show or hide.
	 */
	RadioGroup.OnCheckedChangeListener ccl=new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				rgclick(group, checkedId);			
		}
	};
//私有上传的东西
	Button yzhchshangchuan;
	ProgressDialog pd;  
	private ImageView imageView;
	/**
	 * date2 is the request body; radio listeners write into it as soon as a choice is made and the
	 * upload button adds the rest, so it must exist before init2 installs those listeners.
	 */
	JSONObject date,date2;
	/**
	 * Holds photos from imgpaisheone and imgpaishefour, the downloaded record photo, and the
	 * signature under key 1; the two maps below hold the xianshi photos and the imgpaishethree
	 * photos.
	 */
	Map<Integer, String> plist;
//耳牌 
	Map<Integer, String> erpaizhao;
//悬挂 
	Map<Integer, String> xuzhupaizhao;

	Spinner sp;
	
	@Override
	@SuppressLint("UseSparseArrays")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shenbaoone);
        // Concurrent maps because the upload thread iterates and clears them while the main thread
        // may add new photos, and the record download thread writes into plist.
        plist=new ConcurrentHashMap<>();
//耳牌
		erpaizhao=new ConcurrentHashMap<>();
//悬挂
		xuzhupaizhao=new ConcurrentHashMap<>();
		// Created before init starts its thread, because handler codes 0, 2, 4 and 9 call dismiss
		// on it.
		pd = new ProgressDialog(this);
		path1 = Environment.getExternalStorageDirectory().getPath();
		// Must exist before init2, whose radio listeners write into it.
		date2=new JSONObject();
		// init2 binds the views before init starts the load, because the loaded record is written
		// into those views through the handler.
		init2();
		init();
	}
	
	/**
	 * Binds every view, routes clicks to onClick, attaches the count check to each insured-count
	 * field and installs the radio listeners. The optional block whhll starts hidden and only
	 * rgclick shows it.
	 */
	private void init2() {
        imgyzhchqiezi=(ImageView)findViewById(R.id.imgyzhchqiezi);
        whhll=(LinearLayout)findViewById(R.id.whhll);
		wrbyes1=(RadioButton)findViewById(R.id.wrbyes1);
		wrbno1=(RadioButton)findViewById(R.id.wrbno1);

		linWhhsb=(LinearLayout)findViewById(R.id.lin_whhsb);
        whhll.setVisibility(View.GONE);
		((ImageView)findViewById(R.id.whhback)).setOnClickListener(this);
		((Button)findViewById(R.id.paisheOne)).setOnClickListener(this);
		((Button)findViewById(R.id.paishethree)).setOnClickListener(this);
		((Button)findViewById(R.id.paishefour)).setOnClickListener(this);
        ((Button)findViewById(R.id.yzhchqiezi)).setOnClickListener(this);


		((ImageView)findViewById(R.id.imgpaisheone)).setOnClickListener(this);
		((ImageView)findViewById(R.id.xianshi1)).setOnClickListener(this);
		((ImageView)findViewById(R.id.xianshi2)).setOnClickListener(this);
		((ImageView)findViewById(R.id.xianshi3)).setOnClickListener(this);

		((ImageView)findViewById(R.id.imgpaishethree)).setOnClickListener(this);
		((ImageView)findViewById(R.id.imgpaishethree2)).setOnClickListener(this);
		((ImageView)findViewById(R.id.imgpaishethree3)).setOnClickListener(this);
		((ImageView)findViewById(R.id.imgpaishethree4)).setOnClickListener(this);
		((ImageView)findViewById(R.id.imgpaishethree5)).setOnClickListener(this);
		((ImageView)findViewById(R.id.imgpaishethree6)).setOnClickListener(this);
		yzhchshangchuan=(Button)findViewById(R.id.yzhchshangchuan);
		pickdate5= (Button) findViewById(R.id.pickdate5);
		pickdate5.setOnClickListener(this);
		yzhchshangchuan.setOnClickListener(this);
		imageView=(ImageView)findViewById(R.id.imgpaisheone);

		((Button)findViewById(R.id.paishethree2)).setOnClickListener(this);
		((Button)findViewById(R.id.paishethree3)).setOnClickListener(this);
		((Button)findViewById(R.id.paishethree4)).setOnClickListener(this);
		((Button)findViewById(R.id.paishethree5)).setOnClickListener(this);
		((Button)findViewById(R.id.paishethree6)).setOnClickListener(this);
		((Button)findViewById(R.id.paishe1)).setOnClickListener(this);
		((Button)findViewById(R.id.paishe2)).setOnClickListener(this);
		((Button)findViewById(R.id.paishe3)).setOnClickListener(this);
		
		yzhchname =(TextView)findViewById(R.id.yzhchname);
		yzhchandress=(TextView)findViewById(R.id.yzhchandress);
		yzhchphone=(TextView)findViewById(R.id.yzhchphone);
		yzhchpersonCard=(EditText) findViewById(R.id.yzhchpersonCard);
		yikatong=(TextView)findViewById(R.id.yikatong);

		// Stores the whhll id as the tag of wrgp1, which rgclick later reads back.
		setRg(R.id.wrgp1, R.id.whhll);		

		sp = (Spinner) findViewById(R.id.spinner2);
		zhuziswshu=(EditText)findViewById(R.id.zhuziswshu);
		zhuzicbshu=(EditText)findViewById(R.id.zhuzicbshu);
		zhuswshu=(EditText)findViewById(R.id.zhuswshu);
		zhucbshu=(EditText)findViewById(R.id.zhucbshu);
		niuswshu=(EditText)findViewById(R.id.niuswshu);
		niucbshu=(EditText)findViewById(R.id.niucbshu);
		rouniuswshu=(EditText)findViewById(R.id.rouniuswshu);
		rouniucbshu=(EditText)findViewById(R.id.rouniucbshu);
		yangswshu=(EditText)findViewById(R.id.yangswshu);
		yangcbshu=(EditText)findViewById(R.id.yangcbshu);
		jiswshu=(EditText)findViewById(R.id.jiswshu);
		jicbshu=(EditText)findViewById(R.id.jicbshu);
		roujiswshu=(EditText)findViewById(R.id.roujiswshu);
		roujicbshu=(EditText)findViewById(R.id.roujicbshu);
		yaswshu=(EditText)findViewById(R.id.yaswshu);
		yacbshu=(EditText)findViewById(R.id.yacbshu);
		eswshu=(EditText)findViewById(R.id.eswshu);
		ecbshu=(EditText)findViewById(R.id.ecbshu);
		tuswshu=(EditText)findViewById(R.id.tuswshu);
		tucbshu=(EditText)findViewById(R.id.tucbshu);
		qtswshu=(EditText)findViewById(R.id.qtswshu);
		qtcbshu=(EditText)findViewById(R.id.qtcbshu);
		shijian=(EditText)findViewById(R.id.shijian);

		// Each pair is checked only when its insured-count field loses focus; the death-count
		// field has no listener, so editing it alone gives no warning.
		SWAndCB(zhuzicbshu, R.id.zhuzicbshu, R.id.zhuziswshu);
		SWAndCB(zhucbshu, R.id.zhucbshu, R.id. zhuswshu);
		SWAndCB(niucbshu, R.id.niucbshu, R.id. niuswshu);
		SWAndCB(rouniucbshu, R.id.rouniucbshu, R.id.rouniuswshu);
		SWAndCB(yangcbshu, R.id.yangcbshu, R.id.yangswshu);
		SWAndCB(jicbshu, R.id.jicbshu, R.id.jiswshu);
		SWAndCB(roujicbshu, R.id.roujicbshu, R.id.roujiswshu);
		SWAndCB(yacbshu, R.id.yacbshu, R.id.yaswshu);
		SWAndCB(ecbshu, R.id.ecbshu, R.id.eswshu);
		SWAndCB(tucbshu, R.id.tucbshu, R.id.tuswshu);
		SWAndCB(qtcbshu, R.id.qtcbshu, R.id.qtswshu);

		GEtRadioGropData(R.id.Koyi);
		GEtRadioGropData(R.id.WENyi);
		GEtRadioGropData(R.id.LANER);
		GEtRadioGropData(R.id.KANG);
	}
	
	/**
	 * Warns, without blocking, when the insured count exceeds the death count. Both fields must be
	 * non-empty: insured 5 and deaths 3 shows the toast, while an empty death field skips the
	 * check. Integer.valueOf throws NumberFormatException on text that is not an integer.
	 */
	public void SWAndCB(EditText name,final int cbid,final int swid){

		name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					if(getTextEditlenth(cbid)>0&&getTextEditlenth(swid)>0){
						int cbshu=Integer.valueOf(getTextValue(cbid));
						int swshu=Integer.valueOf(getTextValue(swid));
						if(cbshu>swshu){
							Toast.makeText(WuhaihuaActivity.this, "参保数不能大于死亡数", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
	}
	
	/**
	 * Writes the date as year-month-day with two-digit month and day; Calendar months start at 0,
	 * so mMonth 2 and mDay 7 give "-03-07". Only i == 1 writes, into shijian.
	 */
	private void updateDateDisplay(int i)
	{	
		if (i == 1) {
			shijian.setText(new StringBuilder().append(mYear).append("-")
					.append(mMonth + 1 < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-")
					.append(mDay < 10 ? "0" + mDay : mDay));
		}
	}
//时间1
	private void setDateTime(int i)
	{
		// Resets the fields to today and shows that in shijian before the dialog opens, so the
		// dialog and the field start from the same date.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay(i);
	}

	/**
	 * Receives the chosen date from the picker and writes it to the field selected by pt, which
	 * onClick set just before opening the dialog.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = 
			new DatePickerDialog.OnDateSetListener()
	{

		@Override			
		public void onDateSet(DatePicker view, int year, 
				int monthOfYear, int dayOfMonth) 
		{
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay(pt);
		}

	};
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id)
		{
		case DATE_DIALOG_ID1:
			dialog = new DatePickerDialog(this,
					mDateSetListener,
					mYear, mMonth, mDay); 	
			break;
		}
		return dialog;
	}
	
	/**
	 * Fetches this user's record off the main thread. The user id comes from the "date"
	 * preferences; with no id nothing is requested and the form stays empty.
	 */
	private void init()
	{
		Thread t = new Thread() {
			@Override
			public void run() {
				Message message = new Message();
				try {
					SharedPreferences hy = getSharedPreferences("date", MODE_PRIVATE);
					String uid=hy.getString("userid","");
					if (!uid.isEmpty()) {
						String url="http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx";
						String str = WebService.whhSan(url, uid);
						Log.v("fd",str);
						// A reply of "0" means no record, and nothing is posted; any exception is
						// only logged.
						if (!str.equals("0")) {
							message.what = 0;
							Bundle data = new Bundle();
							data.putString("mydata", str);
							message.setData(data);
							handler.sendMessage(message);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		t.start();
	}

    //养殖场图片下载
	public void updata(final  JSONObject param) throws JSONException {
		try {
			lianjie=param.getString("YKTHZP").toString().trim();

			if(!TextUtils.isEmpty(param.getString("YKTHZP").toString().trim())){
				new Thread(new Runnable() {
					public void run() {
			try {
				 // The photo is fetched synchronously with OkHttp, decoded, then re-encoded as
				 // JPEG at quality 100 into sh1.jpg at the storage root; a failed request or write
				 // is caught and logged.
				 Response response=new OkHttpClient.Builder().build().newCall(
						new Request.Builder().url(param.getString("YKTHZP").toString().trim()).build()).execute();
						 File file = new File(Environment.getExternalStorageDirectory(), "sh1" + ".jpg");
					  final byte[] bytes = response.body().bytes();
					  final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    FileOutputStream ostream = null;
                    try {
                            ostream = new FileOutputStream(file);
                             bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                               } catch (Exception e) {
                              e.printStackTrace();
                            } finally {
                              if (ostream != null) {
                                  try {
                                      ostream.close();
                                  } catch (IOException e) {
                                      e.printStackTrace();
                                  }
                              }
                            }
						// View updates must happen on the main thread; the tag "sh1" matches the
						// saved file name, which is how the viewer in onClick finds this photo.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								imageView.setTag("sh1");
								imageView.setImageBitmap(bitmap);
							}
						});
						// Recording the path under imgpaisheone's id counts this photo toward the
						// plist requirement, and the file is uploaded with the others.
						plist.put(imageView.getId(), file.getAbsolutePath());
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
			e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
			}
				}).start();
			}

		yzhchname.setText(param.getString("YZCCZMC").toString().trim());
		yzhchphone.setText(param.getString("LXDH").toString().trim());
		yzhchandress.setText(param.getString("LXDZ").toString().trim());
		yzhchpersonCard.setText(param.getString("CZSFZH").toString().trim());
		yikatong.setText(param.getString("YKTH").toString().trim());	
			
		if (param.getString("SF").equals("是")) {
			wrbyes1. setEnabled(true);
			wrbno1. setEnabled(true);
			wrbyes1.setChecked(true);
			wrbno1.setChecked(false);
		}else{
			wrbyes1. setEnabled(false);
			wrbno1. setEnabled(false);
			wrbyes1.setChecked(false);
			wrbno1.setChecked(true);
		}
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}

//本地图片加载
	public static Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
// 显示--图片下载
	private void download(){
		String url=lianjie;
	Target target = new Target() {
        @Override
        public void onBitmapLoaded( Bitmap bitmap, Picasso.LoadedFrom from ) {
            File file = new File(Environment.getExternalStorageDirectory().getPath(), "sh1" + ".jpg");
            try {
						FileOutputStream ostream = new FileOutputStream(file);
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
						ostream.close();
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }

        @Override public void onBitmapFailed(Drawable errorDrawable) {}
        @Override public void onPrepareLoad( Drawable placeHolderDrawable ) {}
    };
    Picasso.with( this ).load(url).into(target);
}

//判断死亡数是否大于0
	public boolean panduan(int swid){
		EditText et = (EditText)findViewById(swid);
        String str = et.getText().toString();
        return !TextUtils.isEmpty(str)&& Integer.valueOf(str)>0;
	}

//判断参保数是否大于死亡数
	public boolean panduan(int cbid, int swid){
		int cbshu=0,swshu=0;
		if(getTextEditlenth(cbid)>0&&getTextEditlenth(swid)>0){
			cbshu= Integer.valueOf(getTextEditValue(cbid));
			swshu= Integer.valueOf(getTextEditValue(swid));
		}
		return cbshu>swshu;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the main photo only when plist has any entry; the downloaded record photo and a
		// captured one both carry a tag naming their file, so tag plus ".jpg" under the storage
		// root opens it.
		case R.id.imgpaisheone:
			// 照片查看
			if (plist.size() > 0) {
				String name = imageView.getTag().toString() + ".jpg";
				String path1 = Environment.getExternalStorageDirectory()
						.getPath();
				Intent intent15 = new Intent(WuhaihuaActivity.this,
						TuPianActivity.class);
				intent15.putExtra("PATH", path1);
				intent15.putExtra("NAME", name);
				startActivity(intent15);
			} else {
				Toast.makeText(this, "没有图片", Toast.LENGTH_SHORT).show();
			}
			break;
		// The remaining thumbnail cases differ only in view id; each opens the file named by that
		// view's tag in the storage root.
		case R.id.xianshi2:
			ImageView xianshi2=(ImageView)findViewById(R.id.xianshi2);
			String name2= xianshi2.getTag().toString() + ".jpg";
			Intent intent2 = new Intent(this, TuPianActivity.class);
			intent2.putExtra("PATH", path1);
			intent2.putExtra("NAME", name2);
			startActivity(intent2);
			break;
		case R.id.xianshi3:
			ImageView xianshi3=(ImageView)findViewById(R.id.xianshi3);
			String name3 = xianshi3.getTag().toString() + ".jpg";
			Intent intent3 = new Intent(this, TuPianActivity.class);
			intent3.putExtra("PATH", path1);
			intent3.putExtra("NAME", name3);
			startActivity(intent3);
			break;
		case R.id.imgpaishethree:
			ImageView imgpaishethree=(ImageView)findViewById(R.id.imgpaishethree);
			String name4 = imgpaishethree.getTag().toString() + ".jpg";
			Intent intent = new Intent(this, TuPianActivity.class);
			intent.putExtra("PATH", path1);
			intent.putExtra("NAME", name4);
			startActivity(intent);
			break;
		case R.id.imgpaishethree2:
			ImageView imgpaishethree2=(ImageView)findViewById(R.id.imgpaishethree2);
			String name5= imgpaishethree2.getTag().toString() + ".jpg";
			Intent intent12= new Intent(this, TuPianActivity.class);
			intent12.putExtra("PATH", path1);
			intent12.putExtra("NAME", name5);
			startActivity(intent12);
			break;

		case R.id.imgpaishethree3:
			ImageView imgpaishethree3=(ImageView)findViewById(R.id.imgpaishethree3);
			String name6= imgpaishethree3.getTag().toString() + ".jpg";
			Intent intent13= new Intent(this, TuPianActivity.class);
			intent13.putExtra("PATH", path1);
			intent13.putExtra("NAME", name6);
			startActivity(intent13);
			break;
		case R.id.imgpaishethree4:
			ImageView  imgpaishethree4=(ImageView)findViewById(R.id.imgpaishethree4);
			String name7= imgpaishethree4.getTag().toString() + ".jpg";
			Intent intent4= new Intent(this, TuPianActivity.class);
			intent4.putExtra("PATH", path1);
			intent4.putExtra("NAME", name7);
			startActivity(intent4);
			break;
		case R.id.imgpaishethree5:
			ImageView imgpaishethree5=(ImageView)findViewById(R.id.imgpaishethree5);
			String name8= imgpaishethree5.getTag().toString() + ".jpg";
			Intent intent5= new Intent(this, TuPianActivity.class);
			intent5.putExtra("PATH", path1);
			intent5.putExtra("NAME", name8);
			startActivity(intent5);
			break;
		case R.id.imgpaishethree6:
			ImageView imgpaishethree6=(ImageView)findViewById(R.id.imgpaishethree6);
			String name9= imgpaishethree6.getTag().toString() + ".jpg";
			Intent intent6= new Intent(this, TuPianActivity.class);
			intent6.putExtra("PATH", path1);
			intent6.putExtra("NAME", name9);
			startActivity(intent6);
			break;
		// Opens the mode screen as a new activity rather than finishing this one.
		case R.id.whhback://返回
			Intent intent18= new Intent(this ,WhhmModeActivity.class);
			startActivity(intent18);
			break;
		// Each shoot button captures into the thumbnail with the given id; which photo map the
		// result goes to is decided in onActivityResult.
		case R.id.paishe1:
			pictureClickOne(R.id.xianshi1);
			break;
		case R.id.paisheOne:
			pictureClickOne(R.id.imgpaisheone);
			break;
		case R.id.paishe2:
			pictureClickOne(R.id.xianshi2);
			break;
		case R.id.paishe3:
			pictureClickOne(R.id.xianshi3);
			break;
		case R.id.xianshi1:
			ImageView xianshi1=(ImageView)findViewById(R.id.xianshi1);
			String name= xianshi1.getTag().toString() + ".jpg";
			Intent intent1 = new Intent(this, TuPianActivity.class);
			intent1.putExtra("PATH", path1);
			intent1.putExtra("NAME", name);
			startActivity(intent1);
			break;
		case R.id.paishethree:
			pictureClickOne(R.id.imgpaishethree);
			break;
		case R.id.paishethree2:
			pictureClickOne(R.id.imgpaishethree2);
			break;
		case R.id.paishethree3:
			pictureClickOne(R.id.imgpaishethree3);
			break;
		case R.id.paishethree4:
			pictureClickOne(R.id.imgpaishethree4);
			break;
		case R.id.paishethree5:
			pictureClickOne(R.id.imgpaishethree5);
			break;
		case R.id.paishethree6:
			pictureClickOne(R.id.imgpaishethree6);
			break;
		// The button's tag is parsed as the date target, so it must hold an integer or parseInt
		// throws. The dialog is shown through the handler with code SHOW_DATAPICK5.
		case R.id.pickdate5:
			Message msg5=new Message();
			if (pickdate5.equals(v)) {
				msg5.what=SHOW_DATAPICK5;
				pt=Integer.parseInt(pickdate5.getTag().toString());
			}
			setDateTime(pt);
			handler.sendMessage(msg5);
			break;
		case R.id.paishefour:
			pictureClickOne(R.id.imgpaishefour);
			break;
			// Opens the signature dialog; its callback saves the drawing as a file and registers
			// it in plist under key 1, which on its own satisfies the plist requirement.
			case R.id.yzhchqiezi:
                new CcWriteDiolog(WuhaihuaActivity.this, new DialogListener() {
                    @Override
                    public void refreshActivity(Object object) {
                        mSignBitmap = (Bitmap) object;
                        //  保存的路径
                        signPath = createSignFile(1);
                        imgyzhchqiezi.setImageBitmap(mSignBitmap);
                    }
                }).show();
			break;
			// Checks run in order and each failure stops with a toast: no insured count above its
			// death count, at least one death count above zero, and at least one picture in each
			// map.
			case R.id.yzhchshangchuan:
				boolean zhuzipan=panduan(R.id.zhuzicbshu, R.id.zhuziswshu);
				boolean zhupan=panduan(R.id.zhucbshu,R.id.zhuswshu);
				boolean rouniu=panduan(R.id.rouniucbshu, R.id.rouniuswshu);
				boolean nainiu=panduan(R.id.niucbshu,R.id.niuswshu);
				boolean yangpan=panduan(R.id.yangcbshu, R.id.yangswshu);
				boolean jipan=panduan(R.id.jicbshu, R.id.jiswshu);
				boolean rouji=panduan(R.id.roujicbshu, R.id.roujiswshu);
				boolean yapan=panduan(R.id.yacbshu,R.id.yaswshu);
				boolean epan=panduan(R.id.ecbshu,R.id.eswshu);
				boolean tupan=panduan(R.id.tucbshu,R.id.tuswshu);
				boolean qtupan=panduan(R.id.qtcbshu, R.id.qtswshu);
				if(zhuzipan||zhupan||rouniu
						||nainiu||yangpan||jipan
						||yapan||epan||tupan||rouji||qtupan ){
					Toast.makeText(WuhaihuaActivity.this, "参保数不能大于死亡数", Toast.LENGTH_SHORT).show();
					return;
				}
				boolean zhuzipan_siwang=panduan(R.id.zhuziswshu);
				boolean zhupan_siwang=panduan(R.id.zhuswshu);
				boolean niupan_siwang=panduan(R.id.niuswshu);
				boolean rouniu_siwang=panduan(R.id.rouniuswshu);
				boolean yangpan_siwang=panduan(R.id.yangswshu);
				boolean jipan_siwang=panduan(R.id.jiswshu);
				boolean rouji_siwang=panduan(R.id.roujiswshu);
				boolean yapan_siwang=panduan(R.id.yaswshu);
				boolean epan_siwang=panduan(R.id.eswshu);
				boolean tupan_siwang=panduan(R.id.tuswshu);
				boolean qtupan_siwang=panduan(R.id.qtswshu);
				if(zhuzipan_siwang||zhupan_siwang||niupan_siwang
						||rouniu_siwang||yangpan_siwang||jipan_siwang
						||rouji_siwang||yapan_siwang||epan_siwang||tupan_siwang||qtupan_siwang ){
				}else{
					Toast.makeText(WuhaihuaActivity.this, "死亡数不能都是0", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!zhuswshu.getText().equals("")&&!niuswshu.getText().equals("")&&!yangswshu.getText().equals("")){

				}else{
					return;
				}
				if (zhuswshu.getText().equals("")&&!niuswshu.getText().equals("")&&!yangswshu.getText().equals("")){
					break;
				}

				// All three maps must be non-empty, not just one photo overall.
				if (plist.size()==0||erpaizhao.size()==0||xuzhupaizhao.size()==0) {
					Toast.makeText(WuhaihuaActivity.this, "至少要拍一张图片！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Disabling here blocks a second submission while the worker runs; code 2
				// re-enables it, and code 4 finishes the activity instead.
				yzhchshangchuan.setEnabled(false);
				try {
					// Every value is read on the main thread before the worker starts, so the
					// worker only sends the finished object. Values are trimmed strings, and empty
					// fields are sent as empty strings.
					SharedPreferences pref = getSharedPreferences("date",
							MODE_PRIVATE);
					date2.put("fsuseid",
							pref.getString("userid", ""));
					date2.put("YZCCZMC", getTextValue(R.id.yzhchname));
					date2.put("LXDZ",getTextValue(R.id.yzhchandress));
					date2.put("LXDH", getTextValue(R.id.yzhchphone));
					// "是" when the yes button of wrgp1 is checked, otherwise "否".
					date2.put("YWCLSS",GetRdValeu1(R.id.wrgp1, R.id.wrbyes1));
					date2.put("CLFS", sp.getSelectedItem().toString());
					date2.put("SWD", getTextEditValue(R.id.etwendu));
					date2.put("SYL",getTextEditValue(R.id.etyali));
					date2.put("SSJ", getTextEditValue(R.id.shijian));
					date2.put("CZSFZH",getTextEditValue(R.id.yzhchpersonCard));
					date2.put("KHX", getTextEditValue(R.id.kaihu));
					date2.put("YHKH", getTextEditValue(R.id.kahao));
					date2.put("YKTH",getTextValue(R.id.yikatong));
					date2.put("ZSL", getTextEditValue(R.id.zhuswshu));
					date2.put("ZCBS", getTextEditValue(R.id.zhucbshu));
					date2.put("ZZISL",getTextEditValue(R.id.zhuziswshu));
					date2.put("ZZICBS",getTextEditValue(R.id.zhuzicbshu));
					date2.put("NSL", getTextEditValue(R.id.niuswshu));
					date2.put("NCBS",getTextEditValue(R.id.niucbshu));
					date2.put("RNSL",getTextEditValue(R.id.rouniuswshu));
					date2.put("RNCBS",getTextEditValue(R.id.rouniucbshu));
					date2.put("RJSL",getTextEditValue(R.id.roujiswshu));
					date2.put("RJCBS",getTextEditValue(R.id.roujicbshu));
					date2.put("YSL", getTextEditValue(R.id.yangswshu));
					date2.put("YCBS", getTextEditValue(R.id.yangcbshu));
					date2.put("JSL", getTextEditValue(R.id.jiswshu));
					date2.put("JCBS", getTextEditValue(R.id.jicbshu));
					date2.put("YYSL",getTextEditValue(R.id.yaswshu));
					date2.put("YYCBS", getTextEditValue(R.id.yacbshu));
					date2.put("ESL", getTextEditValue(R.id.eswshu));
					date2.put("ECBS", getTextEditValue(R.id.ecbshu));
					date2.put("TSL", getTextEditValue(R.id.tuswshu));
					date2.put("TCBS", getTextEditValue(R.id.tucbshu));
					date2.put("TTSL", getTextEditValue(R.id.qtswshu));
					date2.put("TTCBS",getTextEditValue(R.id.qtcbshu));
					// Sends the form first; "0" means rejection, otherwise the reply is passed to
					// every picture upload as the form's key. All three maps are uploaded even
					// when one picture fails, and only a fully successful run clears them and
					// sends code 4.
					Thread t = new Thread() {
						@Override
						public void run() {
							try {
								String url = "http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx";
								String ss = WebService.whhUpdate(url, date2);
								if (ss.equals("0")) {
									Message msg = new Message();
									msg.what = 2;
									handler.sendMessage(msg);
								} else {
									Iterator<Integer> it = plist.keySet().iterator();
									Iterator<Integer> erbaio = erpaizhao.keySet().iterator();
									Iterator<Integer> xuzhu = xuzhupaizhao.keySet().iterator();
									upFailed = false;
									UpPhtotos(it, ss, plist);
									UpPhtotos(erbaio, ss, erpaizhao);
									UpPhtotos(xuzhu, ss, xuzhupaizhao);
									if (upFailed) {
										handler.sendEmptyMessage(2);
									} else {
										plist.clear();
										erpaizhao.clear();
										xuzhupaizhao.clear();
										handler.sendEmptyMessage(4);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					};
					t.start();
				} catch (Exception e1) {
					e1.printStackTrace();
					break;
				}
			default:
				break;
		}
	}
	/**
	 * Uploads every picture of one map under the form key ss, encoding each file with
	 * PictureFun.getPictureStr. A reply of "1" deletes the local file; any other reply sets
	 * upFailed and moves on to the next picture.
	 */
	public void UpPhtotos(Iterator<Integer> it, String ss,Map<Integer, String> jihe) {
		while (it.hasNext()) {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
			Integer key = it.next();
			String path =jihe.get(key);
			String url = "http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx";
			String trv = WebService.upPicture(url, ss, "whhshb", CommonFun.getFileName(path), PictureFun.getPictureStr(path));
			Log.i("aaa", "Picture=" + trv);
			if ("1".equals(trv)) {
				File file = new File(path);
				if (file.isFile() && file.exists()) {
					file.delete();
				}
			} else {
				upFailed = true;
			}
		}
	}

	/**
	 * Without camera permission this requests it, using the view id as request code, and returns
	 * without launching the camera. Otherwise the camera writes into tag.jpg at the storage root,
	 * and the view id is the request code that onActivityResult switches on.
	 */
	private void pictureClickOne(int id){
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] {
					Manifest.permission.CAMERA }, id);
			return;
		}
		ImageView img = (ImageView) findViewById(id);
		photoName = img.getTag().toString() + ".jpg";
		File file = new File(Environment.getExternalStorageDirectory(), img.getTag().toString() + ".jpg");
		Intent intentP = new Intent("android.media.action.IMAGE_CAPTURE");
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
			Uri uri = FileProvider.getUriForFile(this,
					"com.example.qingdaoone.fileprovider", file);
			intentP.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			intentP.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		}else{
			intentP.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(file));
		}
		startActivityForResult(intentP, id);
		if(file.exists()) file.delete();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case R.id.imgpaisheone:
				getMyPictureOne(R.id.imgpaisheone,plist);
				break;
			case R.id.xianshi2:
				getMyPictureOne(R.id.xianshi2,erpaizhao);
				break;
			case R.id.xianshi3:
				getMyPictureOne(R.id.xianshi3,erpaizhao);
				break;
			case R.id.imgpaishethree:
				getMyPictureOne(R.id.imgpaishethree,xuzhupaizhao);
				break;
			case R.id.imgpaishethree2:
				getMyPictureOne(R.id.imgpaishethree2,xuzhupaizhao);
				break;
			case R.id.imgpaishethree3:
				getMyPictureOne(R.id.imgpaishethree3,xuzhupaizhao);
				break;

			case R.id.imgpaishethree4:
				getMyPictureOne(R.id.imgpaishethree4,xuzhupaizhao);
				break;
			case R.id.imgpaishethree5:
				getMyPictureOne(R.id.imgpaishethree5,xuzhupaizhao);
				break;
			case R.id.imgpaishethree6:
				getMyPictureOne(R.id.imgpaishethree6,xuzhupaizhao);
				break;
			case R.id.xianshi1:
				getMyPictureOne(R.id.xianshi1,erpaizhao);
				break;
			case R.id.imgpaishefour:
				getMyPictureOne(R.id.imgpaishefour,plist);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Works for any TextView, including EditText, and returns the trimmed text.
	 */
	private String getTextValue(int id)
	{
		TextView edt=(TextView)findViewById(id);
		String rv = edt.getText().toString().trim();
		return rv;
	}
	
	private String getTextEditValue(int id)
	{
		EditText edt=(EditText)findViewById(id);
		String rv = edt.getText().toString().trim();
		return rv;
	}
	/**
	 * Untrimmed length, so a field of only spaces counts as filled.
	 */
	private int getTextEditlenth(int id){
		EditText edt=(EditText)findViewById(id);
		int rv = edt.getText().length();
		return rv;
	}
	/**
	 * Registers the tag-named file under the view id, replacing any earlier entry, and shows a
	 * small preview. The first decode only reads bounds; the sample size is the smaller of
	 * width/100 and height/100, so 4000x3000 gives min(40, 30) = 30, which the decoder rounds down
	 * to a power of two, 16. A null decode removes the entry again.
	 */
	private void getMyPictureOne(int imgid, Map<Integer, String> list) {
		ImageView img = (ImageView) findViewById(imgid);
        path1 = Environment.getExternalStorageDirectory().getPath();
		path = Environment.getExternalStorageDirectory().getPath() + "/" + img.getTag().toString() + ".jpg";
		if (list.containsKey(img.getId())) {
			list.remove(img.getId());
		}
		list.put(img.getId(), path);
		int w = 100;
		int h = 100;
		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		factoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, factoryOptions);
		int iw = factoryOptions.outWidth;
		int ih = factoryOptions.outHeight;
		// Images under 100 pixels on a side, or a missing file whose bounds read as -1, give 0,
		// which the decoder treats as 1.
		int scaleFactor = Math.min(iw / w, ih / h);
		factoryOptions.inJustDecodeBounds = false;
		factoryOptions.inSampleSize = scaleFactor;
		factoryOptions.inPurgeable = true;
		// RGB_565 uses two bytes per pixel instead of four, which is enough for a thumbnail.
		factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		factoryOptions.inPurgeable = true;
		factoryOptions.inInputShareable = true;
		Bitmap dsf = BitmapFactory.decodeFile(path, factoryOptions);
		if (dsf == null) {
			list.remove(img.getId());
		}
		img.setImageBitmap(dsf);
	}
	//签名图片  私有 保存到sdcard、需要传递的集合
    private String createSignFile(int index) {
        // 保存的路径
        String sign_dir = Environment.getExternalStorageDirectory()
                + File.separator + "QingDaoOne" +File.separator+"image";
        // Saves mSignBitmap as a JPEG in a fixed folder on external storage, creating the folder
        // if needed, and records the path in plist under key index. The map entry is made before
        // writing, and the path is returned even if the write failed.
        File file = new File(sign_dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // With index 1, as the signature callback passes, the file is wh1.jpg.
        String _path = sign_dir + File.separator + "wh"+index+ ".jpg";
        if (plist.containsKey(index)) {
            plist.remove(index);
        }
        plist.put(index, _path);
        ByteArrayOutputStream baos = null;
        try {
            // 得到图片的流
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
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return _path;
    }
	/**
	 * Both branches make the group's tagged layout visible; for wrgp1 that layout is whhll itself,
	 * so "是" leaves it shown and any other choice then hides it again. The tag is stored as an
	 * Integer by setRg and read back by parsing its string form.
	 */
	public void rgclick(RadioGroup group, int checkedId) {
		RadioButton rb = (RadioButton)findViewById(checkedId);
			if (rb.getText().toString().equals("是")) {
				LinearLayout rg = (LinearLayout)findViewById(Integer.valueOf(group.getTag().toString()));
				rg.setVisibility(View.VISIBLE);
				whhll.setVisibility(View.VISIBLE);
			} else {		
				LinearLayout rg = (LinearLayout)findViewById(Integer.valueOf(group.getTag().toString()));
				rg.setVisibility(View.VISIBLE);
				whhll.setVisibility(View.GONE);
			}

	}

	
	/**
	 * Links a radio group to the layout it controls through its tag and installs the shared
	 * listener ccl.
	 */
	private void setRg(int rgid, int lid) {
		RadioGroup rg = (RadioGroup) findViewById(rgid);
		rg.setTag(lid);
		rg.setOnCheckedChangeListener(ccl);
	}
	
	/**
	 * Returns "是" when the checked button is yid and "否" otherwise, including when nothing is
	 * checked and the id is -1.
	 */
	private String GetRdValeu1(int gid, int yid) {
		RadioGroup rgp = (RadioGroup) findViewById(gid);
		return rgp.getCheckedRadioButtonId() == yid ? "是" : "否";
	}

	/**
	 * Copies the chosen button's trimmed text into date2 whenever the selection of one of the four
	 * groups changes, under a key picked by the group's id. A group never touched leaves its key
	 * out of date2, and date2 keeps values from earlier submissions.
	 */
	public void GEtRadioGropData(int df){
		final RadioGroup radio=(RadioGroup)findViewById(df);
		radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int radioButtonId = group.getCheckedRadioButtonId();
				RadioButton rb = (RadioButton) findViewById(radioButtonId);
				String sss = rb.getText().toString().trim();
				if (radio.getId() == R.id.Koyi) {
					try {
						date2.put("KTYSJ", sss);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else if(radio.getId() ==R. id.WENyi){
					try {
						date2.put("ZWSJ", sss);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else if(radio.getId()==R.id.LANER){
					try {
						date2.put("GZBXZLEBSJ", sss);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else if(radio.getId()==R.id.KANG){
					try {
						date2.put("GZBXQLGSJ", sss);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
}
