/*
 * Runs a sampling form screen that fills its header from the launching intent, collects sample
 * rows that arrive as MyEventBus4 events, takes three drawn signatures and one camera photo, and
 * uploads everything. onCreate must register with EventBus and create mlist4, plist and qianzi
 * before any click, event or activity result can use them, and onDestroy unregisters. On upload,
 * getDate4 copies the views into niuyang on the UI thread. A worker thread then sends the Gson
 * JSON and each saved picture, and reports back only through handler message codes. Date buttons
 * go through the handler as well, then showDialog and mDateSetListener, with pt choosing the
 * target field.
 */
package com.example.app.activityOne;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivan.app.shiti.NiuYangJiaoYi;
import com.example.app.activityTwo.List4Activity;
import com.example.app.entity.MyEventBus4;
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
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

//检验勘(kàn)验抽样单
public class SpecActivity extends BaseActivity implements View.OnClickListener {
    private ImageView specback,specImage1,specimage2,specimage3;
    private TextView specchangName,speclian,specadderss,specphone,specdate;
    private Button specGPS,speckoutidate,specxiaofandate,specsign1,specsign2,specsign3,specuploading;
    private EditText speckouti,specxiaofan;
    Spinner spn;
    /**
     * Items shown by the spinner spn; getDate4 sends whichever item is selected.
     */
    String [] datasource = {"牛","羊","马","驴"};
    /**
     * Holds the target date field: 1 means speckouti and 2 means specxiaofan, read from the
     * clicked button's tag. updateDateDisplay ignores any other value, and onDateSet sets it back
     * to 0.
     */
    int pt;//显示点击的日期
    /**
     * Id that showDialog(1), onCreateDialog and onPrepareDialog all match on.
     */
    private static final int DATE_DIALOG_ID1 = 1;
    private final static int SHOW_DATAPICK5 = 5;
    /**
     * Last bitmap returned by the signature dialog; createSignFile compresses this field, so it
     * must be set before that call.
     */
    private Bitmap mSignBitmap; //电子签名
    /**
     * Date shared by the picker and updateDateDisplay; mMonth is zero-based, as Calendar returns
     * it.
     */
    public int mYear,mMonth,mDay;
    public MyAdapter4 adapter4;
    ListView listview4;
    Button addlist4;
    Button butpz;
    NiuYangJiaoYi niuyang;
    /**
     * One map per sample row, with String values under keys v1 to v5; OnEvent appends to it, while
     * MyAdapter4 and getDate4 read it in list order.
     */
    ArrayList<Map<String, Object>> mlist4 ;
    ImageView imgpz;
    String signPath;
    @SuppressLint("UseSparseArrays")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_spec);
        
        EventBus.getDefault().register(this);
        niuyang = new NiuYangJiaoYi();
        // imit must run before setAdapter because it is what assigns listview4.
        imit();
        // These three collections are created here and never replaced, so later code can use them
        // without null checks.
        mlist4 = new ArrayList<>();
        plist = new HashMap<>();
        qianzi = new HashMap<>();
        adapter4 = new MyAdapter4();
        listview4.setAdapter(adapter4);
        adapter4.notifyDataSetChanged();
        
    }
    
    
    @SuppressLint("SimpleDateFormat")
	private void imit(){
    	
        Intent intent=getIntent();
        String changming=intent.getStringExtra("name");
        String Men=intent.getStringExtra("man");
        String phone=intent.getStringExtra("phone");
        intent.getStringExtra("andress");
        
        specback=(ImageView)findViewById(R.id.specback);
        specImage1=(ImageView)findViewById(R.id.specImage1);
        specimage2=(ImageView)findViewById(R.id.specImage2);
        specimage3=(ImageView)findViewById(R.id.specImage3);
        specback.setOnClickListener(this);
        //企业名称
        specchangName=(TextView)findViewById(R.id.specchangName);
        //联系人
        speclian=(TextView)findViewById(R.id.speclian);
        //地址
        specadderss=(TextView)findViewById(R.id.specadderss);
        //电话
        specphone=(TextView)findViewById(R.id.specphone);
        //日期
        specdate=(TextView)findViewById(R.id.specdate);
        //设置值
        specchangName.setText(changming);
        speclian.setText(Men);
        specphone.setText(phone);
        
        
        // The pattern ends in a space; getTextValue trims it before the value reaches setCYRQ.
        SimpleDateFormat   formatter   =   new   SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");       
        Date   curDate   =   new   Date(System.currentTimeMillis());//获取当前时间       
        String   str   =   formatter.format(curDate);       
        specdate.setText(str);
        
        specGPS=(Button)findViewById(R.id.specGPS);
        speckoutidate=(Button)findViewById(R.id.speckoutidate);
        specxiaofandate=(Button)findViewById(R.id.specxiaofandate);
        specsign1=(Button)findViewById(R.id.specsign1);
        specsign2=(Button)findViewById(R.id.specsign2);
        specsign3=(Button)findViewById(R.id.specsign3);
        specuploading=(Button)findViewById(R.id.specuploading);
        specGPS.setOnClickListener(this);
        speckoutidate.setOnClickListener(this);
        specxiaofandate.setOnClickListener(this);
        specsign1.setOnClickListener(this);
        specsign2.setOnClickListener(this);
        specsign3.setOnClickListener(this);
        specuploading.setOnClickListener(this);
        speckouti=(EditText)findViewById(R.id.speckouti);
        specxiaofan=(EditText)findViewById(R.id.specxiaofan);
        spn=(Spinner)findViewById(R.id.spn);
        butpz=(Button)findViewById(R.id.butpz);
        butpz.setOnClickListener(this);
        imgpz = (ImageView) findViewById(R.id.imgpz);
        
        //检验项目
        listview4=(ListView)findViewById(R.id.listview4);
        addlist4=(Button)findViewById(R.id.addlist4);
        addlist4.setOnClickListener(this);
        
        // Shows each string of datasource in the platform's one-line list item layout.
        ArrayAdapter<String> adapter  =  new ArrayAdapter<>(this ,android.R.layout.simple_list_item_1 ,android.R.id.text1,datasource);
        spn.setAdapter(adapter);
       
    }
    
  //edittext获取value及转换格式
  	private String getEditValue(int id) {
  		// The id must belong to an EditText, or the cast fails.
  		EditText edt=(EditText) findViewById(id);
  		String rv=edt.getText().toString().trim();
  		return rv;	
  	}
  	//textview获取value及转换格式
  	private String getTextValue(int id) {
  		// Works for any TextView, including an EditText, because it only reads the text.
  		TextView txt=(TextView) findViewById(id);
  		String rv1=txt.getText().toString().trim();
  		return rv1;	
  	}
  	/**
  	 * Copies the header views into niuyang, then joins each sample column across all rows. Two
  	 * rows with v1 "A" and "B" build s1 "A," then "A,B,", and endsent turns that into "A,B". With
  	 * no rows, every joined field is "". A null value is concatenated as the text "null".
  	 */
  	private void getDate4() {
  		niuyang.setCM(getTextValue(R.id.specchangName));
  		niuyang.setLXR(getTextValue(R.id.speclian));
  		niuyang.setDZ(getEditValue(R.id.specadderss));
  		niuyang.setCQZL(spn.getSelectedItem().toString().trim());
  		niuyang.setDH(getTextValue(R.id.specphone));
  		niuyang.setCYRQ(getTextValue(R.id.specdate));
  		niuyang.setDRCLL(getEditValue(R.id.speccunlan));
  		niuyang.setCYSL(getEditValue(R.id.specNumber));
  		niuyang.setYPMC(getEditValue(R.id.specmingc));
  		niuyang.setJGWG(getEditValue(R.id.specGrid));
  	
  		String s1="" , s2="" , s3="" , s4="" , s5="";
  		@SuppressWarnings("unused")
		Map<String, Object> h = new HashMap<>();
  		for (int i = 0; i < mlist4.size(); i++) {  
  			HashMap<String, Object> map = (HashMap<String, Object>)mlist4.get(i); 
  			s1 += map.get("v1")+",";
  			s2 += map.get("v2")+",";
  			s3 += map.get("v3")+",";
  			// Date columns use rowDate, so a row without its own date takes the date typed on the
  			// form.
  			s4 += rowDate(map, "v4", R.id.speckouti)+",";
  			s5 += rowDate(map, "v5", R.id.specxiaofan)+",";
  		}
  		
  		niuyang.setYPBH(endsent(s1));
  		niuyang.setEB(endsent(s2));
  		niuyang.setRL(endsent(s3));
  		niuyang.setMYSJKT(endsent(s4));
  		niuyang.setXFCSMYS(endsent(s5));

  	}
  	
  	//样品没有填免疫时间时，用表单上选择的日期
  	private String rowDate(Map<String, Object> map, String key, int dateId) {
  		// The row value must be a non-null String; an empty one is replaced by the current text of
  		// the form's date EditText for that column.
  		String date = (String) map.get(key);
  		return date.isEmpty() ? getEditValue(dateId) : date;
  	}

  	private String endsent(String dd) {
  		// Removes only one trailing comma, which is the one the loop adds after the last row.
  		return ( dd.endsWith(",")? dd.substring(0, dd.length()-1) : dd);
  	}

  	//接收信息
    @Subcriber
  	private void OnEvent(MyEventBus4 event) {
  		// Each event adds exactly one row at the end of the list, and notifyDataSetChanged makes
  		// the ListView draw it.
  		Map<String, Object> map = new HashMap<>();	
  		map.put("v1",event.getEv1());
  		map.put("v2",event.getEv2());
  		map.put("v3",event.getEv3());
  		map.put("v4",event.getEv4());
  		map.put("v5",event.getEv5());
  		mlist4.add(map);
  		adapter4.notifyDataSetChanged();
  		Log.i("TAG",event.getEv1());
  		Log.i("TAG",event.getEv2());
  		Log.i("TAG",event.getEv3());
  		Log.i("TAG",event.getEv4());
  		Log.i("TAG",event.getEv5());
  	
  	}
  	
  	@Override
  	protected void onDestroy() {
  		super.onDestroy();
  		// Unregisters so that later events no longer reach this finished screen.
  		EventBus.getDefault().unregister(this);
  	}
    
    
    
	@Override
	public void onClick(View v) {
		 //连接点击的要显示的按钮
        Calendar c = Calendar.getInstance();
        // Runs on every click, so the picker and setDateTime both start from today's date.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

		switch(v.getId()) {
		case R.id.specback:
			finish();
			break;
		case R.id.specGPS:
			Intent intent1 = new Intent(this, DingweiActivity.class);
			// Request code 101 is how onActivityResult tells the location result apart from photo
			// results, which use ImageView ids.
			startActivityForResult(intent1, 101);
			break;
		case R.id.speckoutidate:
			Message msg = new Message();
			// Message 5 makes the handler open the date dialog; pt decides which field the chosen
			// date goes to.
			if (speckoutidate.equals(v)) {
				msg.what = 5;
				pt = Integer.parseInt(speckoutidate.getTag().toString());
				}
			
			handler.sendMessage(msg);
			break;
		case R.id.specxiaofandate:
			Message msg1=new Message();
			if (specxiaofandate.equals(v)) {
				msg1.what = 5;
				pt = Integer.parseInt(specxiaofandate.getTag().toString());
				}
			handler.sendMessage(msg1);
			break;
		case R.id.addlist4:
			//监视跳转
			Intent int4= new Intent(this,List4Activity.class);
			startActivity(int4);
			break;
		case R.id.butpz:
			//现场抽样人拍照
			pictureClickOne(R.id.imgpz);
			break;
		case R.id.specsign1:
			// The dialog hands back a Bitmap. createSignFile(1) writes it to a1.jpg and stores
			// that path in qianzi under key 1. Signing again overwrites the same file and key.
			CcWriteDiolog cw = new CcWriteDiolog(this, new DialogListener() {

				@Override
				public void refreshActivity(Object object) {
					mSignBitmap = (Bitmap) object;
					signPath = createSignFile(1);
					specImage1.setImageBitmap(mSignBitmap);
				}
			});
			cw.show();
			break;
		case R.id.specsign2:
			CcWriteDiolog cw1 = new CcWriteDiolog(this, new DialogListener() {

				@Override
				public void refreshActivity(Object object) {
					mSignBitmap = (Bitmap) object;
					signPath = createSignFile(2);
					specimage2.setImageBitmap(mSignBitmap);
				}
			});
			cw1.show();
			break;
		case R.id.specsign3:											
			CcWriteDiolog cw3 = new CcWriteDiolog(this, new DialogListener() {

				@Override
				public void refreshActivity(Object object) {
					mSignBitmap = (Bitmap) object;
					signPath = createSignFile(3);
					specimage3.setImageBitmap(mSignBitmap);
				}
			});
			cw3.show();
			break;
		case R.id.specuploading:
			// Reads every view on the UI thread before the worker thread starts, because the
			// thread only uses niuyang.
			getDate4();
			//数据传入数据库
			new Thread() {
				@Override
				public void run() {
					//判断签字后才能上传数据
					if (qianzi.size()==3) {
						//上传资料调用
					try {
						//上传信息
						Gson json = new Gson();
						String JsonDate = json.toJson(niuyang);	
						//用户id
						SharedPreferences sp=getSharedPreferences("date", Context.MODE_PRIVATE); 
						// The user id is stored as a string under "userid" in the "date"
						// preferences.
						int id=Integer.valueOf(sp.getString("userid", ""));
						String  rid= WebService.UplaodCYD("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",JsonDate, "NYJYSC",id);
						
						// A result of "0" counts as failure. Any other result is used as the
						// record id that the pictures are attached to.
						if("0".equals(rid)) {
							Message msg = new Message();
							msg.what = 2;
							handler.sendMessage(msg);
						}
						else {
		                    
							// Signatures are uploaded first and photos after. A picture whose
							// reply is not "1" clears allOk, but the loop still tries the rest.
							// Each file that was accepted is deleted from local storage.
							Iterator<Integer> it = plist.keySet().iterator();
							Iterator<Integer> qian = qianzi.keySet().iterator();
							boolean allOk = true;
							while (qian.hasNext()) {
								Message msg = new Message();
								msg.what = 1;
								handler.sendMessage(msg);
                                
		                        
								String Path=qianzi.get(qian.next());
								String trv=WebService.upPicture("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",rid, "NYJYSC",
										CommonFun.getFileName(Path),PictureFun.getPictureStr(Path));
								Log.i("aaa","Picture="+trv);
								if ("1".equals(trv)) {//如果当前图片上传返回的结果是1就删除图片
		                              
									File file =new File(Path);	  
									if (file.isFile()&&file.exists()) {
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
                             
		                        
								String Path=plist.get(it.next());
								String trv=WebService.upPicture("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",rid, "NYJYSC",
										CommonFun.getFileName(Path),PictureFun.getPictureStr(Path));
								Log.i("aaa","Picture="+trv);
								if ("1".equals(trv)) {//如果当前图片上传返回的结果是1就删除图片
		                              
									File file =new File(Path);	  
									if (file.isFile()&&file.exists()) {
										file.delete();
									}
								} else {
									allOk = false;
								}
							}	
		                    
							// 0 tells the handler to show success and finish; 2 keeps the screen
							// open so the user can upload again.
							handler.sendEmptyMessage(allOk ? 0 : 2);
						}
					
					} catch (JSONException e) {
						e.printStackTrace();
						// A JSONException shows the same failure toast and leaves the form as it
						// is.
						handler.sendEmptyMessage(2);
					}	
				}
					else {

						Message msg = new Message();
						msg.what = 3;
						handler.sendMessage(msg);
					}
			 }
		}.start();
			break;
		}
		// Runs after every click. With pt at 1 or 2 it writes today into that field before the
		// picker opens. For example, a date button tagged "1" sets pt to 1, speckouti shows today,
		// and the date the user then picks replaces it.
		setDateTime(pt);
		
	}
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			// Message 5 is sent from the UI thread; showDialog builds the dialog once through
			// onCreateDialog and calls onPrepareDialog before every showing.
			if (msg.what == 5) {
				showDialog(1);
			}

			if (msg.what == 0) {
				// The duration 1 is the value of Toast.LENGTH_LONG.
				Toast.makeText(SpecActivity.this, "数据传成功", 1).show();
				finish();
			}
			if (msg.what == 2) {
				Toast.makeText(SpecActivity.this, "上传失败，请重新上传！", 1).show();
			}
			if (msg.what == 3) {
				Toast.makeText(SpecActivity.this, "缺少电子签字！", 1).show();
			}
		}
	};
	
	/**
	 * Maps signature index 1 to 3 to the file path that createSignFile wrote.
	 */
	Map<Integer, String> qianzi;
	//接收定位及拍照结果并显示到当前界面
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns early only when the request is not 101 and the result is not OK. It then removes
		// that request code's photo entry and blanks the ImageView whose id equals the request
		// code.
		if (requestCode != 101 && resultCode != RESULT_OK) {
			plist.remove(requestCode);
			((ImageView) findViewById(requestCode)).setImageBitmap(null);
			return;
		}
		switch (requestCode) {
		case 101:
			if (data != null) {
				Log.i("sssss", "fffff");
				Bundle bdl = data.getExtras();
				if (bdl != null) {
					// The location screen returns the address as the extra "dz", and the value is
					// only shown if present.
					String wzhi = bdl.getString("dz");
					if (wzhi != null)
						specadderss.setText(wzhi);
				}
			}
			break;
		// Photo requests use the target ImageView's id as their request code, so each case reloads
		// the file for that view.
		case R.id.imgpz:
			getMyPictureOne(R.id.imgpz);
			break;
		case R.id.specImage1:
			getMyPictureOne(R.id.specImage1);
			break;
		case R.id.specImage2:
			getMyPictureOne(R.id.specImage2);
			break;
		case R.id.specImage3:
			getMyPictureOne(R.id.specImage3);
			break;
		default:
			break;
	    }
	}
	/**
	 * Maps an ImageView id to the path of its photo; the upload loop sends these after the
	 * signatures.
	 */
	Map<Integer, String> plist; 
	//保存拍照的数据
	private void pictureClickOne(int id) {
		//检测权限
		if (ContextCompat.checkSelfPermission(SpecActivity.this,
				Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
			// Without the camera permission, this only requests it and returns; the camera opens
			// on a later tap once permission is granted.
			ActivityCompat.requestPermissions(SpecActivity.this,
					new String[] {Manifest.permission.CAMERA},id);
			return;
		}
		ImageView img=(ImageView)findViewById(id);
		
		// The file name comes from the ImageView's tag; getMyPictureOne rebuilds the same path
		// from the same tag, so the two must stay in step.
		File file = new File(Environment.getExternalStorageDirectory(),img.getTag().toString() + ".jpg");
		Intent intentP = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调用系统相机
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Uri uri = FileProvider.getUriForFile(SpecActivity.this, 
					"com.example.qingdaoone.fileprovider", file);
			// Lets the camera app write the photo into that URI.
			intentP.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			intentP.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		} else {
			intentP.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		} 
		startActivityForResult(intentP, id);//启动intent
		if (file.exists()) {
			//没有数据传入，将文件废了
			file.delete();
		}
	}
	//显示照片
	private void getMyPictureOne(int imgid) {
		ImageView img=(ImageView)findViewById(imgid);
		String path= Environment.getExternalStorageDirectory().getPath()
				+"/"+img.getTag().toString() + ".jpg";
		// Removing and then putting simply replaces any older path for the same view.
		if (plist.containsKey(img.getId())) {
			plist.remove(img.getId());
		}
		plist.put(img.getId(), path);
		int w=100;
		int h=100;
		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		
		// This pass reads only the image size, without allocating pixels.
		factoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, factoryOptions);
		int iw = factoryOptions.outWidth;
		int ih = factoryOptions.outHeight;
		
		// A 3000x4000 photo gives min(30, 40) = 30. The decoder rounds that down to 16, giving
		// about 187x250. Images under 100 pixels give 0, which the decoder treats as 1.
		int scaleFactor =Math.min(iw/w, ih/h);//求最小值
		factoryOptions.inJustDecodeBounds = false;
		factoryOptions.inSampleSize = scaleFactor;
		factoryOptions.inPurgeable = true;
		// RGB_565 uses two bytes per pixel and drops alpha.
		factoryOptions.inPreferredConfig= Bitmap.Config.RGB_565;
		factoryOptions.inPurgeable = true;
		factoryOptions.inInputShareable =true;
		Bitmap bitmap=BitmapFactory.decodeFile(path, factoryOptions);
		img.setImageBitmap(bitmap);
		
	}
	
		/**
		 * Overwrites mYear, mMonth and mDay with today, so a date picked earlier is lost whenever
		 * this runs with pt set.
		 */
		private void setDateTime(int i) {
			// 为显示框设置默认值，就是当前时间
			Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
			//显示设置的日期
			updateDateDisplay(i);
		}


		//更新日期
		private void updateDateDisplay(int i) {
			// mMonth is zero-based, hence the +1. Month and day are padded to two digits, so
			// mMonth 2 and mDay 5 become "-03-05".
			if (i==1) {
				speckouti.setText(new StringBuilder().append(mYear).append("-")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
					.append("-")
					.append((mDay < 10) ? "0" + mDay : mDay));
			}
			if (i==2) {
				specxiaofan.setText(new StringBuilder().append(mYear).append("-")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
					.append("-")
					.append((mDay < 10) ? "0" + mDay : mDay));
			}
			
		}
		
		//显示日期选择对话框
		@Override
		protected Dialog onCreateDialog(int id) {
			Dialog dialog = null;

			switch (id) {
			case DATE_DIALOG_ID1:
				// Created once, starting from the mYear, mMonth and mDay set by the click that
				// opened it.
				dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
				break;

			}
			return dialog;
		}

		//更新日期选择对话框
		
		@Override
		protected void onPrepareDialog(int id, Dialog dialog) {
			switch (id) {
			case DATE_DIALOG_ID1:
				((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
				break;
	
			}
		}
		
		//监听对话框选择日期裡面的内容
		private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view,  int year, int monthOfYear, int dayOfMonth) {
				// Stores the chosen date, then writes it into the field selected by pt.
				mYear = year;
				mMonth = monthOfYear;
				mDay = dayOfMonth;
				
				updateDateDisplay(pt);
				pt = 0;// 已填入选中的日期；之后的点击不再把它改回今天
			}
		};

		//电子签名
		private String createSignFile(int index) {
			String filePath = null;
			ByteArrayOutputStream baos = null;
			FileOutputStream fos = null;
			try {
				// Signature files are kept in a fixed folder under external storage, which is
				// created if missing.
				String sign_dir = Environment.getExternalStorageDirectory()
						+ File.separator + "QingDaoOne" //文件夹
						+ File.separator + "image";
				File file = new File(sign_dir);
				if (!file.exists()) {
					file.mkdirs();
				}
				// One fixed name per index (a1.jpg, a2.jpg, a3.jpg), so a new signature replaces
				// the old file.
				filePath = sign_dir + File.separator +"a"+index+".jpg";//图片名称
				if (qianzi.containsKey(index)) {
					qianzi.remove(index);
				} 
				qianzi.put(index, filePath);
				baos = new ByteArrayOutputStream();
				// Quality 100 keeps the JPEG as close to the drawn bitmap as JPEG allows.
				mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				byte[] photoBytes = baos.toByteArray();
				if (photoBytes != null) {
					
					fos = new FileOutputStream(new File(filePath));
					fos.write(photoBytes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (baos != null)
						baos.close();
					if (fos != null)
						fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return filePath;
		} 
    

		//listview项目列表
		public class MyAdapter4 extends BaseAdapter{
			/**
			 * Inflater is created once from the activity and reused for every row.
			 */
			private LayoutInflater Inflater;
			private MyAdapter4()
			{
				Inflater=LayoutInflater.from(SpecActivity.this);
			}
			@Override
			public int getCount() {
				// mlist4 is only null before onCreate creates it; until then the list shows no
				// rows.
				return (mlist4!=null)?mlist4.size():0;
			}

			@Override
			public Object getItem(int position) {
				return(mlist4!=null)?mlist4.get(position):null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@SuppressLint("InflateParams")
			@Override
			public View getView(int position, View view, ViewGroup parent) 
			{
				ViewHolder holder;
				// Recycled row views keep their ViewHolder in the tag, so findViewById runs only
				// when a row is first inflated.
				if(view == null)
				{
					holder = new ViewHolder();
					view = Inflater.inflate(R.layout.addlist_item4, null);
					holder. edt1 = (EditText) view.findViewById(R.id.d1);
					holder. edt2 = (EditText) view.findViewById(R.id.d2);
					holder. edt3 = (EditText) view.findViewById(R.id.d3);
					holder. edtshowtime1 = (EditText) view.findViewById(R.id.d4);
					holder. edtshowtime2 = (EditText) view.findViewById(R.id.d5);	
					view.setTag(holder);
				}
				else{
				 holder = (ViewHolder) view.getTag();	
				}
				
				// Each row shows the five strings of its map in the order v1 to v5.
				Map<String, Object> map = mlist4.get(position);
				String  edt1 = (String) map.get("v1");
				String  edt2 = (String) map.get("v2");	
				String  edt3 = (String) map.get("v3");
				String  edt4 = (String) map.get("v4");
				String  edt5 = (String) map.get("v5");
				
				holder. edt1.setText(edt1);
				holder. edt2.setText(edt2);
				holder. edt3.setText(edt3);
				holder. edtshowtime1.setText(edt4);
				holder. edtshowtime2.setText(edt5);
				return view;
			}
		}
		//存储展示
		public class ViewHolder {
			/**
			 * Holds the five EditTexts of one row so getView can refill them without looking them
			 * up again.
			 */
			private EditText edt1;
			private EditText edt2;
			private EditText edt3;
			private EditText edtshowtime1;
			private EditText edtshowtime2;
		}
}
