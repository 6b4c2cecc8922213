/*
 * Shows a confirmed slaughterhouse entry record for the site ID stored in preferences, lets the
 * vet adjust actual entry counts, sign and take a photo, then uploads the result. onCreate wires
 * the views and starts init, whose worker thread fetches the record and posts it to handler with
 * what 0. updata then fills lt, and getZhi totals three counts per species into the summary views.
 * Editing a row's actual count in MyAdapter calls bianhua, which adjusts the matching species
 * total. The confirm button builds date2 from those summary views, saves it on a worker thread,
 * uploads every file in plist under the returned id, and reports to handler with what 2 or 4;
 * choosing "是" instead exposes btchuli, which forwards the totals to another screen.
 */
package com.example.app.activityOne;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入场统计单(已确认)
 * 
 */
public class FactoryDoctorOnequerenActivity extends BaseActivity implements View.OnClickListener {
	
	
	/**
	 * One row per entry from lt; its touch listener keeps the outer ScrollView from taking
	 * vertical drags away from the list.
	 */
	ListView lvfactdocttongji;
	/**
	 * Per-species sums of the a3 field (SWSL) of the rows in lt, rebuilt by getZhi.
	 */
	int slzhuzi,slzhu,slniu,slrouniu,slyang,slji,slrouji,slya,sle,sltu,slqt;
	/**
	 * Per-species sums of the a4 field (CBS) of the rows in lt, rebuilt by getZhi.
	 */
	int cslzhuzi,cslzhu,cslniu,cslrouniu,cslyang,cslji,cslrouji,cslya,csle,csltu,cslqt;
	/**
	 * Value of the "name" extra from the launching intent; it is sent as ZCSJ on upload and
	 * forwarded to the next screen.
	 */
	String zcsj;
	/**
	 * Upload body, built on the UI thread in onClick and read by the upload thread started right
	 * after it.
	 */
	JSONObject date2;
	LinearLayout llww;
	/**
	 * Files waiting for upload, keyed by the photo ImageView's id or by the signature index 6;
	 * each key keeps only its latest path.
	 */
	Map<Integer,String> plist;
	EditText jizhongchuliTime;
	/**
	 * Static flag, cleared in onCreate and set to "11" by handler just before this screen finishes
	 * after a successful upload.
	 */
	public static String SHUZI="";
	ProgressDialog pd;
	MyAdapter myAdapter;
	
	/**
	 * 驻场确认签字
	 */
	Button zhuchangqiezi,btchuli;
	ImageView imgzhuchangqiezi;
	/**
	 * Path returned by createSignFile for the latest signature.
	 */
	String signPath;
	private Bitmap mSignBitmap;
	ScrollView scr;  
	private static final int DATE_DIALOG_ID2 = 2;
	/**
	 * mYear, mMonth and mDay hold the date shown in jizhongchuliTime; mMonth is zero-based as in
	 * Calendar.
	 */
	public int mYear;
	public int mMonth;
	/**
	 * jsz1 to jsz11 hold the latest total written by bianhua for, in order, 猪, 奶牛, 羊, 蛋鸡, 鸭, 鹅, 兔,
	 * 其它, 猪仔, 肉牛 and 肉鸡.
	 */
	public int mDay,jsz1,jsz2,jsz3,jsz4,jsz5,jsz6,jsz7,jsz8,jsz9,jsz10,jsz11;
	/**
	 * Message code that makes the handler open the date picker.
	 */
	private static final int SHOW_DATAPICK6 = 6;
	 Button showTimeone,btqueding,btpaisherk;
	 /**
	  * Rows from the server, one map per entry with keys a1 to a6; the adapter reads this same
	  * list instance.
	  */
	 ArrayList<Map<String,Object>> lt=new ArrayList<Map<String,Object>>();
	 HashMap<String, Object> map1;
	 /**
	  * s1 and s2 hold the edited row's value on focus gain and on focus loss; the *sum fields are
	  * per-species sums of a6, the actual entry counts.
	  */
	 int s1,s2,zhuzisum, zhusum, niusum, rouniusum, yangsum, jisum,roujisum,yasum, esum,tusum,qitasum;
 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.activity_factorydoctoronequeren);
		 // Cleared on every creation; it becomes "11" again only after this screen uploads
		 // successfully.
		 SHUZI="";
		  ImageView dctjdback=(ImageView)findViewById(R.id.dctjdback);
		  dctjdback.setOnClickListener(this);
		 pd = new ProgressDialog(FactoryDoctorOnequerenActivity.this);
		 plist=new HashMap<Integer,String>();
		 btpaisherk=(Button)findViewById(R.id.btpaisherk);//拍摄原屠宰证明
		 btqueding=(Button)findViewById(R.id.btqueding);//确定
		 btchuli=(Button)findViewById(R.id.btchuli);//要进入集中处理
		 // Stays hidden until "是" is chosen in the radio group.
		 btchuli.setVisibility(View.GONE);
		 llww=(LinearLayout)findViewById(R.id.llww);
		 llww.setVisibility(View.VISIBLE); 
		 scr = (ScrollView)findViewById(R.id.scr);
		 zhuchangqiezi=(Button)findViewById(R.id.zhuchangqiezi);//驻场兽医签字
		 imgzhuchangqiezi=(ImageView)findViewById(R.id.imgzhuchangqiezi);
		 jizhongchuliTime=(EditText)findViewById(R.id.jizhongchuliTime);
		 showTimeone=(Button)findViewById(R.id.showTimeone);
		 zhuchangqiezi.setOnClickListener(this);
		 lvfactdocttongji=(ListView)findViewById(R.id.lvfactdocttongji);
		 lvfactdocttongji.setOnTouchListener(new View.OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Requested on every move so the ListView can scroll inside the ScrollView;
					// returning false still passes the event on to the list.
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						scr.requestDisallowInterceptTouchEvent(true);       //禁止可滑的父布局拦截事件
					}
					return false;
				}         
			});
		 // The pattern ends in a space, so the entry-time text has a trailing space, which
		 // getTextEditValue trims before upload.
		 SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss ");
	     Date curDate = new Date(System.currentTimeMillis());
	     String str = formatter.format(curDate);
        TextView rchtime=(TextView)findViewById(R.id.rchtime);//获取入场时间
		rchtime.setText(str);
		 // Does nothing; it is only attached to each row's EditText by the adapter.
		 TextWatcher tw=new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) { 
			}
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		};
		// The adapter gets the same lt instance, so adding to lt and calling notifyDataSetChanged
		// is enough to show new rows.
		myAdapter =new MyAdapter(this, lt,tw);
		lvfactdocttongji.setAdapter(myAdapter);
		btqueding.setOnClickListener(this);//确定
		btpaisherk.setOnClickListener(this);//拍照屠宰证
		btchuli.setOnClickListener(this);//进入集中处理页面
		// Tags the radio group with llww's id so rgclick can find the layout it toggles.
		setRg(R.id.rgchli,R.id.llww);//是否进入集中处理
		// The request runs on a worker thread, so the list fills later through handler.
		init();
		inittime();
		Intent zc=getIntent();
		zcsj=zc.getStringExtra("name");
	} 
		/**
		 * Seeds the picker date with today, routes taps on showTimeone through handler to the date
		 * dialog, and shows today in jizhongchuliTime through setDateTime.
		 */
		private void inittime()
		{
			//选择时间
			final Calendar c =   Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
			//弹出日期选择
			showTimeone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new Message has what 0; it is switched to SHOW_DATAPICK6 because the tapped
				// view is showTimeone.
				Message msg = new Message();
				if (showTimeone.equals(v)) {
					msg.what = SHOW_DATAPICK6;
				}
				handler.sendMessage(msg);
			}
		});
			 setDateTime();
		}
	 /**设置为当前日期*/
	   private void setDateTime() {
		final Calendar c =   Calendar.getInstance();
	    mYear = c.get(Calendar.YEAR);
	   	mMonth = c.get(Calendar.MONTH);
	   	mDay = c.get(Calendar.DAY_OF_MONTH);
	   	updateDateDisplay(); 
	   }
 /**
  * Writes year-month-day with the month and day padded to two digits; Calendar months start at 0,
  * so mMonth 2 and mDay 5 render as "-03-05".
  */
 private void updateDateDisplay() {
	 jizhongchuliTime.setText((new StringBuilder().append(mYear).append("-").append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-").append((mDay < 10) ? "0" + mDay : mDay)));
		} 
 /**  选择定时日期  */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only DATE_DIALOG_ID2 builds a dialog and any other id returns null; showDialog(2)
		// reaches this once, and the activity reuses the dialog after that.
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID2:
			dialog = new DatePickerDialog(this,mDateSetListener, mYear, mMonth,  mDay);
			break;
		}
		return dialog;
	}
	/**
	 * Stores the picked date and refreshes the text field, so the next time the picker opens it
	 * starts from this date.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet		(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();
		}
	};
	/**  Prepare a dialog for display  */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Pushes the current fields into the reused picker each time it is shown.
		switch (id) {
		case DATE_DIALOG_ID2:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
		 } 
 /**
  * Runs on the main thread and receives results from the worker threads: what 0 carries the
  * fetched record, 1 and 4 show success and close the screen, 2 reports failure, and
  * SHOW_DATAPICK6 opens the date picker.
  */
 @SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
  public void handleMessage(Message msg) {
	  if(msg.what==0){
						pd.dismiss();
					    // The record is under the "mydata" key; a null value skips updata, and a
					    // JSON parse error is only printed, so the list stays empty.
					    Bundle data=msg.getData();
						try {
							if(data.getString("mydata")!=null){
							  JSONObject date=new JSONObject(data.getString("mydata")); 
							  updata(date);	
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
	  if(msg.what==1){
		  Toast.makeText(FactoryDoctorOnequerenActivity.this,"上传成功", Toast.LENGTH_SHORT).show();
		  SHUZI="11";
		  finish();
		  }
	  // Sent when either the record save or a picture upload fails; it closes the progress dialog
	  // and leaves the screen open for another try.
	  if(msg.what==2){
		  pd.dismiss();
		  Toast.makeText(FactoryDoctorOnequerenActivity.this,"上传失败", Toast.LENGTH_SHORT).show();  
		  }
	  // Sent after the record and every queued picture have uploaded; like what 1, it sets SHUZI
	  // and finishes.
	  if(msg.what==4){
		  Toast.makeText(FactoryDoctorOnequerenActivity.this,"数据，图片上传成功", Toast.LENGTH_SHORT).show();
		  SHUZI="11";
		  finish();
		  }
	  if (msg.what == SHOW_DATAPICK6) { 
		  showDialog(2);  
	  } 
	}};
	/**
	 * Registers ccl on the group and stores the target layout id in the group's tag for rgclick.
	 */
	private void setRg(int rgid,final int lid){
		RadioGroup rg=(RadioGroup)findViewById(rgid);
		rg.setTag(lid);
		rg.setOnCheckedChangeListener(ccl);
	}
	RadioGroup.OnCheckedChangeListener ccl=new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			rgclick(group,checkedId);			
			}
	};
		 /** 获得进入单一屠宰场记录单 */
		private void init(){
			// Reads the site ID FStId from the "datefactdoct" preferences and, if it is not empty,
			// fetches the record from the web service; with no ID no message is sent and the list
			// stays empty. Exceptions are only printed.
			new Thread(){
				public void run(){
					Message message=new Message();
					    try {
							SharedPreferences pref=getSharedPreferences("datefactdoct", 0);
							String shid=pref.getString("FStId","");
							if(!shid.isEmpty()){
								String path = "http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx"; 
							    String mydata=WebService.factorydoctoronequerenxia(path,shid);
							    message.what=0;
							    Bundle bundle=new Bundle();
							    bundle.putString("mydata",mydata);
							    message.setData(bundle);
							    handler.sendMessage(message);
							    } 
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
			}.start();
		}
 
	/**
	 * 我封装的拍照--调用系统相机
	 * @param id
	 */
	private void pictureClickOne(int id){
		 // Without camera permission it asks for it, using the ImageView id as the request code,
		 // and returns without starting the camera.
		 if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)        
				 != PackageManager.PERMISSION_GRANTED) {
			 ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},id);
			 return;
	            }  
		ImageView img = (ImageView)findViewById(id);
	    // The photo file name is the ImageView's tag plus ".jpg" in the external storage root;
	    // getMyPictureOne rebuilds the same path.
	    File file = new File(Environment.getExternalStorageDirectory(), 
				img.getTag().toString()+".jpg");
		Intent intentP = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
		   if (Build.VERSION.SDK_INT >= 24) {
			  Uri uri = FileProvider.getUriForFile(
		               this, "com.example.qingdaoone.fileprovider", file);
		       intentP.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION); 
		       intentP.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		   }else{
			   Uri uri = Uri.fromFile(file);
			   intentP.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		   }
			// The request code is the ImageView id, which onActivityResult maps back to the image.
			startActivityForResult(intentP, id);
		// startActivityForResult returns before the camera runs, so this removes any older photo
		// at the path; if the capture is cancelled, no file is there afterwards and
		// getMyPictureOne clears the image.
		if (file.exists()) {
			file.delete();
		}
	}
	/**
	 * 我封装的取回拍的照--调用系统相机
	 * @param imgid
	 */
	private void getMyPictureOne(int imgid){
		// Loads the captured photo as a thumbnail into the ImageView and registers its path in
		// plist; a missing file leaves the image empty and queues nothing.
		ImageView img = (ImageView)findViewById(imgid);
		String path = Environment.getExternalStorageDirectory().getPath()+"/"
				+img.getTag().toString()+".jpg"; 
		// Drops the earlier entry first, so a cancelled retake also takes the old photo off the
		// upload list.
		if (plist.containsKey(img.getId())) {
			plist.remove(img.getId());
		}
		if (!new File(path).exists()) {
			img.setImageBitmap(null);
			return;
		}
		plist.put(img.getId(), path);
		int w=100;int h=100;
		// 源图片的高度和宽度
		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		//只解码出outWidth, outHeight并不解码出pixel，这样可以避免为bitmap申请内存
		factoryOptions.inJustDecodeBounds = true;
		// This pass reads only the width and height; no pixels are decoded.
		BitmapFactory.decodeFile(path, factoryOptions);
		int iw = factoryOptions.outWidth;
		int ih = factoryOptions.outHeight;
		// 计算出实际宽高和目标宽高的比率
		int w1 = iw / w;
		int h1 = ih / h;
		// 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终
		// 的高和宽 不小于目标的高和款
		int scaleFactor = Math.min(w1, h1);
		//解码成bitMap，把整个文件读取进内存的，
		factoryOptions.inJustDecodeBounds = false;
		factoryOptions.inSampleSize = scaleFactor;
		factoryOptions.inPurgeable = true;
		// RGB_565 uses 2 bytes per pixel instead of 4 for the thumbnail.
		factoryOptions.inPreferredConfig=Bitmap.Config.RGB_565;
		factoryOptions.inPurgeable = true;    
		factoryOptions.inInputShareable = true;
		Bitmap bm=BitmapFactory.decodeFile(path, factoryOptions);
		img.setImageBitmap(bm);
	}
	 @Override
		public void onClick(View v) {
			// Dispatches on the id of the tapped view; only the views registered with this
			// listener reach it.
			switch (v.getId()) {
			case R.id.dctjdback:
				// Starts the list screen as a new activity; this screen is not finished here.
				Intent itt=new Intent(FactoryDoctorOnequerenActivity.this,FactorydoctListActivity.class);
				startActivity(itt);
			    break;
			case R.id.btpaisherk:
				pictureClickOne(R.id.imgpaisherk);
				break;
			case R.id.zhuchangqiezi:
				//驻场兽医签字
				CcWriteDiolog cw1 = new CcWriteDiolog(this, new DialogListener() {
		    		@Override
		    		public void refreshActivity(Object object) {
		    			mSignBitmap = (Bitmap) object;
						signPath = createSignFile(6);
						imgzhuchangqiezi.setImageBitmap(mSignBitmap);
		    		}
		    	});
		    	cw1.show();
				break;
			case R.id.btqueding:
				// A signature is required only when rgchlino1 is checked; with the other choice,
				// or with nothing checked, the upload goes ahead without one.
				RadioButton rb=(RadioButton)findViewById(R.id.rgchlino1);//不进入集中处理，获取签字图片
					if (rb.isChecked()&& imgzhuchangqiezi.getDrawable() == null) {
							Toast.makeText(FactoryDoctorOnequerenActivity.this,"驻场兽医签字不能是空", Toast.LENGTH_SHORT).show();	 
				}else{
				 pd.show();
				 try {
					  // The counts come from the summary views kept by getZhi and bianhua, not
					  // from the list rows.
					  date2=new JSONObject();
					  SharedPreferences pref=getSharedPreferences("datefactdoct", 0);  	    
					    date2.put("FStId", pref.getString("FStId",""));//进入屠宰场区位
						date2.put("RCSJ", getTextEditValue(R.id.rchtime));//入场时间
						date2.put("ZCSJ", zcsj);//装车时间
						date2.put("ZZISJRCS", getTextEditValue(R.id.zhuzirchshu));//生猪仔(实际入场数)入场数
						date2.put("ZSJRCS", getTextEditValue(R.id.zhurchshu));//猪入场數
						date2.put("NSJRCS", getTextEditValue(R.id.niurchshu));//牛入场数
						date2.put("RNSJRCS", getTextEditValue(R.id.rouniurchshu));//肉牛入场数
						date2.put("YSJRCS", getTextEditValue(R.id.yangrchshu));//羊入场数
						date2.put("JSJRCS", getTextEditValue(R.id.jirchshu));//带蛋鸡入场数
						date2.put("RJSJRCS", getTextEditValue(R.id.roujirchshu));//肉鸡入场数
						date2.put("YYSJRCS", getTextEditValue(R.id.yarchshu));//鸭入场数
						date2.put("ESJRCS", getTextEditValue(R.id.erchshu));//鹅入场数
						date2.put("TSJRCS", getTextEditValue(R.id.turchshu));//兔入场数
						date2.put("TTSJRCS", getTextEditValue(R.id.qtrchshu));//其它入场数
						// "是" only when rgchliyes1 is the checked button, otherwise "否".
						date2.put("SFLJCL", GetRdValeu1(R.id.rgchli,R.id.rgchliyes1));//是否集中处理
						date2.put("JHJZCLSJ", getTextEditValue(R.id.jizhongchuliTime));//集中处理时间
			         // Network calls run off the main thread, and the outcome returns to handler
			         // as what 2 or 4.
			         new Thread(){
							public void run() {
					            try {
									String path = "http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx"; 
									String rid=WebService.factorydoctoronequerenshang(path,date2);
									// A reply of "0" means the save failed; any other value is
									// used as the record id for the picture uploads.
									if(rid.equals("0")){
										Message msg = new Message();
										msg.what = 2;
										handler.sendMessage(msg);   
										}else{
										      //图片名
									 boolean allOk = true;
									 // Each queued file is sent with the record id. A reply of "1"
									 // deletes the local file; any other reply marks the batch
									 // failed, but the loop still tries the rest. With nothing
									 // queued, allOk stays true and what 4 is sent.
									 for(int i : plist.keySet()){ 
											String str= plist.get(i);
									        String trv=WebService.upPicture(path,rid,"whhclcxcsjs", CommonFun.getFileName(str), PictureFun.getPictureStr(str));
										      	Log.i("aaa", "Picture="+trv);
										      	if ("1".equals(trv)) {
										        	File file = new File(str);     
													if (file.isFile() && file.exists()) { 
														file.delete();
													}	
													} else {
														allOk = false;
													}
												}	 
									 handler.sendEmptyMessage(allOk ? 4 : 2);
					                 }
								} catch (JSONException e) {
									e.printStackTrace();
								}}}.start();
						           
					} catch (JSONException e) {
						   e.printStackTrace();
					    }}
					break;
			case R.id.btchuli:
				// Forwards the plate, the times and the eleven current species totals as jsz1 to
				// jsz11; this numbering does not follow the view order, for example jsz9 is 猪仔.
				Intent intent =new Intent(FactoryDoctorOnequerenActivity.this,FactoryDorctorTwochuliOneActivity.class);
				intent.putExtra("ZCSJ", zcsj);//装车时间
				intent.putExtra("cph", getTextEditValue(R.id.carCard));//车牌号
				intent.putExtra("rchtime", getTextEditValue(R.id.rchtime));//入场时间
				intent.putExtra("jsz1", getTextEditValue(R.id.zhurchshu));//猪入场数
				intent.putExtra("jsz2", getTextEditValue(R.id.niurchshu));//牛入场数
				intent.putExtra("jsz3", getTextEditValue(R.id.yangrchshu));//羊入场数
				intent.putExtra("jsz4", getTextEditValue(R.id.jirchshu));//带蛋鸡入场数
				intent.putExtra("jsz5", getTextEditValue(R.id.yarchshu));//鸭入场数
				intent.putExtra("jsz6", getTextEditValue(R.id.erchshu));//鹅入场数
				intent.putExtra("jsz7", getTextEditValue(R.id.turchshu));//兔入场数
				intent.putExtra("jsz8", getTextEditValue(R.id.qtrchshu));//其它入场数
				intent.putExtra("jsz9", getTextEditValue(R.id.zhuzirchshu));//生猪仔(实际入场数)入场数
				intent.putExtra("jsz10", getTextEditValue(R.id.rouniurchshu));//肉牛入场数
				intent.putExtra("jsz11", getTextEditValue(R.id.roujirchshu));//肉鸡入场数
				startActivity(intent);
				break;
			default:
				break;
			}
		}
		/**
		 * Returns "否" also when nothing in the group is checked, because getCheckedRadioButtonId
		 * then gives -1.
		 */
		private String GetRdValeu1(int gid,int yid){
			String rv;
			RadioGroup rgp = (RadioGroup) findViewById(gid);
		    int rchid = rgp.getCheckedRadioButtonId();
		    if(rchid==yid){
		    	rv = "是";
		    }else{
		    	rv = "否";
		    }
			return rv;
		}
		/**
		 * Works for any TextView, EditText included, and trims the text, which drops the trailing
		 * space of the entry-time pattern.
		 */
		private String getTextEditValue(int id){
			TextView edt = (TextView)findViewById(id);
			String rv = edt.getText().toString();
			rv = rv.trim();
			return(rv);
		}
	//加载物种
		public void getZhi(){
			// Three passes over lt sum a3, a4 and a6 per species name into the sl*, csl* and *sum
			// fields, then write each set of three into that species' swshu, cbshu and rchshu
			// views. Names must match exactly, and rows of any other kind are skipped. Each value
			// must parse as an int, or parseInt throws. Example: two 猪 rows with a6 "10" and "5"
			// put 15 into zhurchshu.
			slzhuzi=0;slzhu=0;slniu=0;slrouniu=0;slyang=0;slji=0;slrouji=0;slya=0;sle=0;sltu=0;slqt=0;
			  for(int i=0;i<lt.size();i++){
					if(lt.get(i).get("a2").toString().equals("猪仔")){
						slzhuzi=slzhuzi+Integer.parseInt(lt.get(i).get("a3").toString().toString());
						}
					if(lt.get(i).get("a2").toString().equals("猪")){
						slzhu=slzhu+Integer.parseInt(lt.get(i).get("a3").toString().toString());
					} 
					if(lt.get(i).get("a2").toString().equals("奶牛")){
						slniu=slniu+Integer.parseInt(lt.get(i).get("a3").toString().toString());
					}
					if(lt.get(i).get("a2").toString().equals("肉牛")){
						slrouniu=slrouniu+Integer.parseInt(lt.get(i).get("a3").toString().toString());
					}
					if(lt.get(i).get("a2").toString().equals("羊")){
						slyang=slyang+Integer.parseInt(lt.get(i).get("a3").toString().toString());
					}
					if(lt.get(i).get("a2").toString().equals("蛋鸡")){
						slji=slji+Integer.parseInt(lt.get(i).get("a3").toString().toString());
					}
					if(lt.get(i).get("a2").toString().equals("肉鸡")){
						slrouji=slrouji+Integer.parseInt(lt.get(i).get("a3").toString().toString());
					}
					if(lt.get(i).get("a2").toString().equals("鸭")){
						slya=slya+Integer.parseInt(lt.get(i).get("a3").toString().toString());
					}
					if(lt.get(i).get("a2").toString().equals("鹅")){
						sle=sle+Integer.parseInt(lt.get(i).get("a3").toString().toString());
					}
					if(lt.get(i).get("a2").toString().equals("兔")){
						sltu=sltu+Integer.parseInt(lt.get(i).get("a3").toString().toString());
					}
					if(lt.get(i).get("a2").toString().equals("其它")){
						slqt=slqt+Integer.parseInt(lt.get(i).get("a3").toString().toString());
					}
			  }
			  cslzhuzi=0;cslzhu=0;cslniu=0;cslrouniu=0;cslyang=0;cslji=0;cslrouji=0;cslya=0;csle=0;csltu=0;cslqt=0;
			  for(int i=0;i<lt.size();i++){
					if(lt.get(i).get("a2").toString().equals("猪仔")){
						cslzhuzi=cslzhuzi+Integer.parseInt(lt.get(i).get("a4").toString().toString());
						}
					if(lt.get(i).get("a2").toString().equals("猪")){
						cslzhu=cslzhu+Integer.parseInt(lt.get(i).get("a4").toString().toString());
					} 
					if(lt.get(i).get("a2").toString().equals("奶牛")){
						cslniu=cslniu+Integer.parseInt(lt.get(i).get("a4").toString().toString());
					}
					if(lt.get(i).get("a2").toString().equals("肉牛")){
						cslrouniu=cslrouniu+Integer.parseInt(lt.get(i).get("a4").toString().toString());
					}
					if(lt.get(i).get("a2").toString().equals("羊")){
						cslyang=cslyang+Integer.parseInt(lt.get(i).get("a4").toString().toString());
					}
					if(lt.get(i).get("a2").toString().equals("蛋鸡")){
						cslji=cslji+Integer.parseInt(lt.get(i).get("a4").toString().toString());
					}
					if(lt.get(i).get("a2").toString().equals("肉鸡")){
						cslrouji=cslrouji+Integer.parseInt(lt.get(i).get("a4").toString().toString());
					}
					if(lt.get(i).get("a2").toString().equals("鸭")){
						cslya=cslya+Integer.parseInt(lt.get(i).get("a4").toString().toString());
					}
					if(lt.get(i).get("a2").toString().equals("鹅")){
						csle=csle+Integer.parseInt(lt.get(i).get("a4").toString().toString());
					}
					if(lt.get(i).get("a2").toString().equals("兔")){
						csltu=csltu+Integer.parseInt(lt.get(i).get("a4").toString().toString());
					}
					if(lt.get(i).get("a2").toString().equals("其它")){
						cslqt=cslqt+Integer.parseInt(lt.get(i).get("a4").toString().toString());
					}
			  }
			  // a6 may hold an Integer once bianhua has stored it; toString lets both forms parse.
			  zhuzisum = 0; zhusum = 0; niusum = 0; rouniusum = 0; yangsum = 0; jisum = 0;roujisum=0;yasum = 0; esum = 0;tusum = 0;qitasum = 0;			   
			  for(int i=0;i<lt.size();i++){
					if(lt.get(i).get("a2").toString().equals("猪仔")){
						zhuzisum=zhuzisum+Integer.parseInt(lt.get(i).get("a6").toString());
						}
					if(lt.get(i).get("a2").toString().equals("猪")){
						zhusum=zhusum+Integer.parseInt(lt.get(i).get("a6").toString());
					} 
					if(lt.get(i).get("a2").toString().equals("奶牛")){
						niusum=niusum+Integer.parseInt(lt.get(i).get("a6").toString());
					}
					if(lt.get(i).get("a2").toString().equals("肉牛")){
						rouniusum=rouniusum+Integer.parseInt(lt.get(i).get("a6").toString());
					}
					if(lt.get(i).get("a2").toString().equals("羊")){
						yangsum=yangsum+Integer.parseInt(lt.get(i).get("a6").toString());
					}
					if(lt.get(i).get("a2").toString().equals("蛋鸡")){
						jisum=jisum+Integer.parseInt(lt.get(i).get("a6").toString());
					}
					if(lt.get(i).get("a2").toString().equals("肉鸡")){
						roujisum=roujisum+Integer.parseInt(lt.get(i).get("a6").toString());
					}
					if(lt.get(i).get("a2").toString().equals("鸭")){
						yasum=yasum+Integer.parseInt(lt.get(i).get("a6").toString());
					}
					if(lt.get(i).get("a2").toString().equals("鹅")){
						esum=esum+Integer.parseInt(lt.get(i).get("a6").toString());
					}
					if(lt.get(i).get("a2").toString().equals("兔")){
						tusum=tusum+Integer.parseInt(lt.get(i).get("a6").toString());
					}
					if(lt.get(i).get("a2").toString().equals("其它")){
						qitasum=qitasum+Integer.parseInt(lt.get(i).get("a6").toString());
					}
			  }
			  // The rchshu views written here are the ones bianhua adjusts and the confirm button
			  // uploads.
			  TextView zhuswshu=(TextView)findViewById(R.id.zhuziswshu);
				 zhuswshu.setText(""+slzhuzi); 
			 TextView zhucbshu=(TextView)findViewById(R.id.zhuzicbshu);
					 zhucbshu.setText(""+cslzhuzi);
			 TextView txzsbrchshu=(TextView)findViewById(R.id.zhuzirchshu);
					 txzsbrchshu.setText(""+zhuzisum); 
				  TextView txzswshu=(TextView)findViewById(R.id.zhuswshu);
						 txzswshu.setText(""+slzhu ); 
				 TextView txzcbshu=(TextView)findViewById(R.id.zhucbshu);
						 txzcbshu.setText(""+cslzhu); 
				 TextView txzrchshu=(TextView)findViewById(R.id.zhurchshu);
						 txzrchshu.setText(""+zhusum); 
			TextView txnswshu=(TextView)findViewById(R.id.niuswshu);
				 txnswshu.setText(""+slniu); 
			 TextView txncbshu=(TextView)findViewById(R.id.niucbshu);
					 txncbshu.setText(""+cslniu); 
			 TextView txnrchshu=(TextView)findViewById(R.id.niurchshu);
					 txnrchshu.setText(""+niusum); 
			   TextView txrswshu=(TextView)findViewById(R.id.rouniuswshu);
					  txrswshu.setText(""+slrouniu ); 
				  TextView txrcbshu=(TextView)findViewById(R.id.rouniucbshu);
						 txrcbshu.setText(""+cslrouniu); 
				  TextView txrchshu=(TextView)findViewById(R.id.rouniurchshu);
						 txrchshu.setText(""+rouniusum); 
				TextView txswshu1=(TextView)findViewById(R.id.yangswshu);
					 txswshu1.setText(""+slyang); 
				 TextView txcbshu1=(TextView)findViewById(R.id.yangcbshu);
						 txcbshu1.setText(""+cslyang); 
				  TextView txrchshu1=(TextView)findViewById(R.id.yangrchshu);
						 txrchshu1.setText(""+yangsum);
				 TextView txjzswshu=(TextView)findViewById(R.id.jiswshu);
						txjzswshu.setText(""+slji); 
				   TextView txjzcbshu=(TextView)findViewById(R.id.jicbshu);
							txjzcbshu.setText(""+cslji); 
					TextView tjzrcbshu=(TextView)findViewById(R.id.jirchshu);
							tjzrcbshu.setText(""+jisum); 
						TextView txjzswshu1=(TextView)findViewById(R.id.roujiswshu);
								txjzswshu1.setText(""+slrouji); 
						  TextView txjzcbshu1=(TextView)findViewById(R.id.roujicbshu);
									txjzcbshu1.setText(""+cslrouji); 
						  TextView tjzrcbshu1=(TextView)findViewById(R.id.roujirchshu);
									tjzrcbshu1.setText(""+roujisum);
						   TextView tuwswshu=(TextView)findViewById(R.id.yaswshu);
									tuwswshu.setText(""+slya); 
							 TextView tuwcbshu=(TextView)findViewById(R.id.yacbshu);
									tuwcbshu.setText(""+cslya); 
							 TextView rcbshu=(TextView)findViewById(R.id.yarchshu);
									 rcbshu.setText(""+yasum); 
								TextView txecb=(TextView)findViewById(R.id.eswshu);
									 txecb.setText(""+sle); 
								 TextView tuewcbshu=(TextView)findViewById(R.id.ecbshu);
										tuewcbshu.setText(""+csle); 
								 TextView tuewrcbshu=(TextView)findViewById(R.id.erchshu);
										tuewrcbshu.setText(""+esum); 
									TextView txttuswshu=(TextView)findViewById(R.id.tuswshu);
										 txttuswshu.setText(""+sltu); 
									 TextView txttcbshu=(TextView)findViewById(R.id.tucbshu);
											txttcbshu.setText(""+csltu); 
									 TextView txttrcbshu=(TextView)findViewById(R.id.turchshu);
											txttrcbshu.setText(""+tusum); 
										TextView qtswshu=(TextView)findViewById(R.id.qtswshu);
											 qtswshu.setText(""+slqt); 
										 TextView qtcbshu=(TextView)findViewById(R.id.qtcbshu);
												qtcbshu.setText(""+cslqt); 
										 TextView qtrchshu=(TextView)findViewById(R.id.qtrchshu);
												qtrchshu.setText(""+qitasum); 
		}
		protected void updata(JSONObject date) throws JSONException {
			// Appends one map per dataList entry to lt without clearing it first; a1 to a6 keep
			// the farm name, kind, the two server counts, the site and the actual entry count.
			JSONArray data = date.getJSONArray("dataList");
			 for(int i=0;i<data.length();i++)
			 {
				JSONObject info=data.getJSONObject(i);
				HashMap<String, Object> map=new HashMap<String, Object>(); 
				map.put("a1", info.getString("YZCCZMC"));
				map.put("a2", info.getString("ZL"));//种类
				map.put("a3", info.getString("SWSL"));//待宰实物数量
				map.put("a4", info.getString("CBS"));
				map.put("a6", info.getString("SJRCS"));//实际入场数
				map.put("a5", info.getString("FStId"));//区位
				// Every entry rewrites the plate view, so the CPH of the last entry is the one
				// shown.
				TextView tev=(TextView)findViewById(R.id.carCard);//车牌号
				tev.setText(info.get("CPH").toString());
				lt.add(map);
				  }  
			 // Refreshes the list, then rebuilds the totals from the new rows.
			 myAdapter.notifyDataSetChanged();
			 getZhi();
		}
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Runs for any result code; a cancelled capture shows up as a missing file, not
			// through resultCode.
			switch (requestCode) {
			case R.id.imgpaisherk :
				getMyPictureOne(R.id.imgpaisherk );
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data); 
		}
		public void rgclick(RadioGroup group, int checkedId){
			// The tagged layout is llww itself (see setRg), so in the "是" branch it is first made
			// visible and then hidden. The net effect of "是" is llww hidden and btchuli shown; any
			// other choice shows llww and hides btchuli.
			RadioButton rb = (RadioButton) findViewById(checkedId);
			if(rb.getText().toString().equals("是")){
		    	LinearLayout rg = (LinearLayout) findViewById(Integer.valueOf(group.getTag().toString()));
		    	rg.setVisibility(View.VISIBLE);
		    	btchuli.setVisibility(View.VISIBLE);
		    	llww.setVisibility(View.GONE); 
		    }else{
		    	LinearLayout rg = (LinearLayout) findViewById(Integer.valueOf(group.getTag().toString()));
		    	llww.setVisibility(View.VISIBLE); 
		    	btchuli.setVisibility(View.GONE);
		    	rg.setVisibility(View.VISIBLE);
		    }
		}
		/**
		 * Called when a row's actual count changes from s1 to s2: stores s2 as the row's a6 and
		 * subtracts valeu, which is s1 minus s2, from the species total view. Example: total 15,
		 * row edited from 10 to 7, valeu 3, new total 12. The total view must hold an int. Kinds
		 * outside the eleven names update only a6.
		 */
		public void bianhua(String dwzl,int valeu,int p,int v){
			Map<String, Object> obj=lt.get(p);
		 obj.put("a6", v);
			if(dwzl.equals("猪")){
				TextView edt1 = (TextView)findViewById(R.id.zhurchshu);
				int yuanzhi1 = Integer.parseInt(edt1.getText().toString());
				jsz1=yuanzhi1-valeu;
				 edt1.setText(""+jsz1);
			}
			if(dwzl.equals("奶牛")){
				TextView edt2 = (TextView)findViewById(R.id.niurchshu);
				int yuanzhi2 = Integer.parseInt(edt2.getText().toString());
				 jsz2=yuanzhi2-valeu;
				 edt2.setText(""+jsz2);
			}
			if(dwzl.equals("羊")){
				TextView edt3 = (TextView)findViewById(R.id.yangrchshu);
				int yuanzhi3 = Integer.parseInt(edt3.getText().toString());
				jsz3=yuanzhi3-valeu;
				 edt3.setText(""+jsz3);
			}
			if(dwzl.equals("蛋鸡")){
				TextView edt4 = (TextView)findViewById(R.id.jirchshu);
				int yuanzhi4 = Integer.parseInt(edt4.getText().toString());
				jsz4=yuanzhi4-valeu;
				 edt4.setText(""+jsz4);
			}
			if(dwzl.equals("鸭")){
				TextView edt5=(TextView)findViewById(R.id.yarchshu);
				int yuanzhi5 = Integer.parseInt(edt5.getText().toString());
				jsz5=yuanzhi5-valeu;
				edt5.setText(""+jsz5);
			}
			if(dwzl.equals("鹅")){
				TextView edt6=(TextView)findViewById(R.id.erchshu);
				int yuanzhi6 = Integer.parseInt(edt6.getText().toString());
				jsz6=yuanzhi6-valeu;
				edt6.setText(""+jsz6);
			}
			if(dwzl.equals("兔")){
				TextView edt7=(TextView)findViewById(R.id.turchshu);
				int yuanzhi7 = Integer.parseInt(edt7.getText().toString());
				jsz7=yuanzhi7-valeu;
				edt7.setText(""+jsz7);
			}
			if(dwzl.equals("其它")){
				TextView edt8=(TextView)findViewById(R.id.qtrchshu);
				int yuanzhi8 = Integer.parseInt(edt8.getText().toString());
				jsz8=yuanzhi8-valeu;
				edt8.setText(""+jsz8);
			}
			if(dwzl.equals("猪仔")){
				TextView edt1 = (TextView)findViewById(R.id.zhuzirchshu);
				int yuanzhi1 = Integer.parseInt(edt1.getText().toString());
				 jsz9=yuanzhi1-valeu;
				 edt1.setText(""+jsz9);
			}
			if(dwzl.equals("肉牛")){
				TextView edt2 =(TextView)findViewById(R.id.rouniurchshu);
				int yuanzhi2 = Integer.parseInt(edt2.getText().toString());
				 jsz10=yuanzhi2-valeu;
				 edt2.setText(""+jsz10);
			}
			 if(dwzl.equals("肉鸡")){
				   TextView edt4 = (TextView)findViewById(R.id.roujirchshu);
					int yuanzhi4 = Integer.parseInt(edt4.getText().toString());
				jsz11=yuanzhi4-valeu;
					 edt4.setText(""+jsz11);
				}
		}	 
		/**
		 * Adapter over the activity's lt; items holds the same list that is passed in. getView
		 * inflates a fresh row on every call, so row contents always come from lt, and an edit
		 * must be written back to lt, as bianhua does, to survive a refresh.
		 */
		@SuppressLint({"ViewHolder", "InflateParams"})
		class MyAdapter extends BaseAdapter{
			private Context context;
			ArrayList<Map<String, Object>> items;
			TextWatcher yc;
			public MyAdapter(Context context,ArrayList<Map<String, Object>> lt,TextWatcher tw) {
				this.context = context;
				items = lt;
				yc=tw;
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
			public View getView(final int position, View convertView, ViewGroup parent) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				LinearLayout rootView = (LinearLayout)inflater.inflate(R.layout.list_fdoneqr, null);
				TextView yzhchnm=(TextView)rootView.findViewById(R.id.yzhchnm);
				yzhchnm.setText(String.valueOf(lt.get(position).get("a1").toString()));
				TextView txzhlei=(TextView)rootView.findViewById(R.id.txzhlei);
				txzhlei.setText(String.valueOf(lt.get(position).get("a2").toString()));
				TextView txswshu=(TextView)rootView.findViewById(R.id.txswshu);
				txswshu.setText(String.valueOf(lt.get(position).get("a3").toString()));
				TextView txcbaoshu=(TextView)rootView.findViewById(R.id.txcbaoshu);
				txcbaoshu.setText(String.valueOf(lt.get(position).get("a4").toString()));
				// The species name is kept in the tag so the focus listener can tell bianhua which
				// total to adjust.
				final EditText ed=(EditText)rootView.findViewById(R.id.etshijinrchshu);
				ed.setTag(lt.get(position).get("a2").toString());
				ed.setText(String.valueOf(lt.get(position).get("a6").toString()));//实际入场数，可修改
				ed.setOnFocusChangeListener(new View.OnFocusChangeListener() { 
		    		@Override 
		    		public void onFocusChange(View view, boolean hasFocus) {
		    			     // Focus gain stores the current value in s1; focus loss stores the
		    			     // new value in s2 and calls bianhua when they differ. Empty text
		    			     // counts as 0. All rows share s1 and s2, which works because a field
		    			     // gains focus before it loses it.
		    			     if(hasFocus){
							String str = ed.getText().toString(); 
							s1=Integer.parseInt(TextUtils.isEmpty(str)?"0":str);
						
		    			}else{
		    				TextView tx=(TextView) view;
			    			String str = tx.getText().toString(); 
			    			s2=Integer.parseInt(TextUtils.isEmpty(str)?"0":str);
			    			int chazhi=s1-s2;
			    			if(chazhi!=0){
			    			bianhua(tx.getTag().toString().trim(),chazhi,position,s2);
		    			}}}
		    	});
			 ed.addTextChangedListener(yc);
			 return rootView;
			}	
			public void notifyChanged(){
				notifyDataSetChanged();
			}
		}
		 //将签名图片保存为文件，并加入上传列表
		private String createSignFile(int index) {
			// Saves mSignBitmap as a JPEG at quality 100 to QingDaoOne/image/sh<index>.jpg on
			// external storage, creating the folder first, and registers the path in plist under
			// index, replacing any older signature. The path is returned and stays queued even
			// when writing fails, because the IOException is only printed.
			String path = null;
			String sign_dir = Environment.getExternalStorageDirectory()
					+ File.separator + "QingDaoOne"+ File.separator + "image";
			File file = new File(sign_dir);
			if (!file.exists()) {
				file.mkdirs();
			}
			path = sign_dir + File.separator + "sh" + index + ".jpg";
			if (plist.containsKey(index)) {
				plist.remove(index);
			}
			plist.put(index, path);
			ByteArrayOutputStream bos = null;
			try {
				bos = new ByteArrayOutputStream();
				// Compresses into memory first, then writes the bytes in one go; fos is closed in
				// finally even if the write throws.
				mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 保存图片到指定文件
				byte[] bytes = bos.toByteArray();
				if (bytes != null) {
					FileOutputStream fos = new FileOutputStream(new File(path));
					try {
						fos.write(bytes);
					} finally {
						fos.close();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (bos != null) {
					try {
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return path;
		}
}
