/*
 * Collects one field sampling record in a form, with a location picker, a date picker, three drawn
 * signatures, one camera photo and a list of rows added from another screen, then uploads it. The
 * form's text is copied into the shared record object, which Gson turns into JSON and a background
 * thread sends to a SOAP web service. That call returns a record id, under which every signature
 * file kept in qianzi and every photo path kept in plist is then uploaded. Results come back to
 * the UI thread as handler messages.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivan.app.shiti.YeNiaoQiXiDi;
import com.example.app.activityTwo.List6Activity;
import com.example.app.entity.MyEventBus6;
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
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * Signature paths in qianzi are keyed 1 to 3, and photo paths in plist are keyed by ImageView id;
 * both maps feed the upload loops. mlist6 holds the rows that come in through EventBus and that
 * the list adapter shows.
 */
public class WildspecAcitvity extends BaseActivity implements View.OnClickListener{
	Map<Integer,String> plist;
	ArrayList<Map<String,Object>> mlist6;
	private ImageView wildback;
	private TextView wildlian;
	private TextView wildphone;
	private TextView wildspecdate;
	private EditText wildadderss;
	private EditText wilddate;
	private Button wildGPS;
	private Button wildqixidate;
	private ImageView wildspecImage1;
	private Button wildspecsign1;
	private ImageView wildspecImage2;
	private Button wildspecsign2;
	private ImageView wildspecImage3;
	private Button wildspecsign3;
	Button wildspecuploading;
	Button butpzhao;
	ImageView imgpzhao;
	Button addlist6;
	ListView list6;
	public int mYear;
	public int mMonth;
	public int mDay;
	private static final int DATE_DIALOG_ID1 = 1;
	private static final int SHOW_DATAPICK5=5;
	int pt;
	YeNiaoQiXiDi yeniao;
	Map<Integer,String> qianzi;
	private Bitmap mSignBitmap;
	String signPath;
	@SuppressLint("UseSparseArrays")
	 @Override
	   protected void onCreate(Bundle savedInstanceState) 
	{
		// The no-title feature has to be requested before setContentView, or the window throws.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		setContentView(R.layout.activity_wildspec);
		yeniao=new YeNiaoQiXiDi();
		plist=new HashMap<Integer, String>();
		qianzi=new HashMap<Integer, String>();
		init();
		// The activity must be registered for onEvent to receive rows; onDestroy unregisters it
		// again.
		EventBus.getDefault().register(this);
		mlist6=new ArrayList<Map<String,Object>>();
		adapter=new MyAdapter6(this);
		list6.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// The pickup date field starts at today, in the same yyyy-MM-dd shape that
		// updateDateDisplay writes.
		wilddate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
	}
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	@SuppressLint("SimpleDateFormat")
	private void init(){
		 Intent intent = getIntent();
		 intent.getStringExtra("name");
		 // Only the contact and phone extras are shown; the name and address extras are read but
		 // not used.
		 String man=intent.getStringExtra("man");
		 String phone=intent.getStringExtra("phone");
		 intent.getStringExtra("andress");
		 wildback=(ImageView)findViewById(R.id.wildback);
		 wildspecImage1=(ImageView)findViewById(R.id.wildspecImage1);
		 wildspecImage2=(ImageView)findViewById(R.id.wildspecImage2);
		 wildspecImage3=(ImageView)findViewById(R.id.wildspecImage3);
		 wildback.setOnClickListener(this);
		 wildlian=(TextView)findViewById(R.id.wildlian);
		 wildphone=(TextView)findViewById(R.id.wildphone);
		 wildspecdate=(TextView)findViewById(R.id.wildspecdate);
		 wildlian.setText(man);
		 wildphone.setText(phone);
		 // The pattern ends in a space, which getTextValue trims off when the record is filled.
		 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");       
		 Date    curDate    =   new    Date(System.currentTimeMillis());//获取当前时间       
		 String    str    =    formatter.format(curDate);  
		 wildspecdate.setText(str);
		 wildadderss=(EditText)findViewById(R.id.wildadderss);
		 wilddate=(EditText)findViewById(R.id.wilddate);
		 wildGPS=(Button)findViewById(R.id.wildGPS);
		 wildqixidate=(Button)findViewById(R.id.wildqixidate);
		 wildspecsign1=(Button)findViewById(R.id.wildspecsign1);
		 wildspecsign2=(Button)findViewById(R.id.wildspecsign2);
		 wildspecsign3=(Button)findViewById(R.id.wildspecsign3);
		 wildspecuploading=(Button)findViewById(R.id.wildspecuploading);
		 wildspecuploading.setOnClickListener(this);
		 wildGPS.setOnClickListener(this);
		 wildqixidate.setOnClickListener(this);
		 wildspecsign1.setOnClickListener(this);
		 wildspecsign2.setOnClickListener(this);
		 wildspecsign3.setOnClickListener(this);
		 butpzhao=(Button)findViewById(R.id.butpzhao);
		 butpzhao.setOnClickListener(this);
		 imgpzhao=(ImageView)findViewById(R.id.imgpzhao);
		 addlist6=(Button)findViewById(R.id.addlist6);
		 addlist6.setOnClickListener(this);
		 list6=(ListView)findViewById(R.id.list6);
	}
	private MyAdapter6 adapter;
	private String getEditValue(int id){
		EditText edt = (EditText)findViewById(id);
		String rv=edt.getText().toString().trim();
		return rv;
	}
	private String getTextValue(int id){
		TextView txt= (TextView)findViewById(id);
		String rv1=txt.getText().toString().trim();
		return rv1;
	}
	/**
	 * Strips a single trailing comma, so "A1,A2," becomes "A1,A2"; an empty string comes back
	 * unchanged.
	 */
	private String endsent(String dd){
		if (dd.endsWith(",")) {
			dd=dd.substring(0, dd.length()-1);
		}
		return dd;
		
	}
	/**
	 * Copies the trimmed form values into yeniao and joins each list column with commas. For
	 * example, rows with p1 "A1" and "A2" build "A1,A2," and endsent turns that into "A1,A2". This
	 * must run before the upload thread serializes yeniao.
	 */
	private void getDate6(){
		yeniao.setDM(getEditValue(R.id.editText1));
		yeniao.setLXR(getTextValue(R.id.wildlian));
		yeniao.setDZ(getEditValue(R.id.wildadderss));
		yeniao.setDH(getTextValue(R.id.wildphone));
		yeniao.setHQZL(getEditValue(R.id.wildName));
		yeniao.setQXSJ(getEditValue(R.id.wilddate));
		yeniao.setCYRQ(getTextValue(R.id.wildspecdate));
		yeniao.setQCCYSL(getEditValue(R.id.wildquanchangNumber));
		yeniao.setYPMC(getEditValue(R.id.wildspecmingc));
		yeniao.setJGWG(getEditValue(R.id.specGrid));
		String s1="";
		String s2="";
		HashMap<String ,Object> map=new HashMap<String ,Object>();
		for (int i = 0; i < mlist6.size(); i++) {
			map=(HashMap<String ,Object>) mlist6.get(i);
			s1+=(String)map.get("p1")+",";
			s2+=(String)map.get("p2")+",";
		}
		yeniao.setYPBH(endsent(s1));
		yeniao.setBZ(endsent(s2));
	}
	@Subcriber
	 private void   onEvent(MyEventBus6 event){
	 Map<String, Object> map6=new HashMap<String ,Object>();
	 map6.put("p1", event.getS1());
	 map6.put("p2", event.getS2());
	 mlist6.add(map6);
	 adapter.notifyDataSetChanged();
	 Log.i("TAG", event.getS1());
	 Log.i("TAG", event.getS2());
	 }
	/**
	 * Message codes: 5 opens the date dialog, 0 reports success and closes the screen, 2 reports a
	 * failed upload, and 3 reports that signatures are missing.
	 */
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what==SHOW_DATAPICK5){
				showDialog(DATE_DIALOG_ID1);
			}
			if (msg.what==0) {//上传成功
			Toast.makeText(WildspecAcitvity.this, "上传成功", Toast.LENGTH_LONG).show();
			finish();
			}
			if (msg.what==2) {//上传失败
				Toast.makeText(WildspecAcitvity.this, "上传失败，请重新上传", Toast.LENGTH_LONG).show();	
				}
			if (msg.what==3) {//缺少电子签字
				Toast.makeText(WildspecAcitvity.this, "缺少电子签字！", Toast.LENGTH_LONG).show();	
			}
			
		};
	};
	@Override
	public void onClick(View v) {
		// Each click resets the stored date to today, and the setDateTime(pt) call at the end of
		// onClick uses it.
		Calendar c = Calendar.getInstance();// 都是从日历类对象中获取日期
		mYear = c.get(Calendar.YEAR);// 这里是获取年月日，用成员变量记录，方便选择时候的不选择导致没日期
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		switch (v.getId()) {
		case R.id.wildback:
			finish();
			break;
		case R.id.wildGPS:
			 Intent int101=new Intent(WildspecAcitvity.this,DingweiActivity.class);
			 startActivityForResult(int101, REQUEST_CODEDDD);
			break;
		case R.id.wildqixidate:
			Message msg=new Message();
			if (wildqixidate.equals(v)) {
				msg.what = SHOW_DATAPICK5;
				// The button tag has to be a numeric string. A value of 1 makes updateDateDisplay
				// write to wilddate.
				pt=Integer.parseInt(wildqixidate.getTag().toString());
			}
			// The dialog opens from the queued message, after this onClick has finished, including
			// its setDateTime call.
			handler.sendMessage(msg);
			break;
		case R.id.addlist6:
			Intent int6=new Intent(WildspecAcitvity.this,List6Activity.class);
			startActivity(int6);
			break;
		case R.id.butpzhao:
			pictureClickOne(imgpzhao.getId());
			break;
			//添加电子签名按钮
		case R.id.wildspecsign1:
			// The dialog hands back the drawn Bitmap. createSignFile saves it under key 1 in
			// qianzi, which the upload needs.
			CcWriteDiolog cw=new CcWriteDiolog(WildspecAcitvity.this, new DialogListener() {	
				@Override
				public void refreshActivity(Object object) {		
					mSignBitmap = (Bitmap) object;
                    signPath = createSignFile(1);
					wildspecImage1.setImageBitmap(mSignBitmap);
				}
			});
			cw.show();
			break;
			//添加电子签名按钮
		case R.id.wildspecsign2:
			CcWriteDiolog cw1=new CcWriteDiolog(WildspecAcitvity.this, new DialogListener() {	
				@Override
				public void refreshActivity(Object object) {		
					mSignBitmap = (Bitmap) object;
                    signPath = createSignFile(2);
					wildspecImage2.setImageBitmap(mSignBitmap);
				}
			});
			cw1.show();
			break;
			//添加电子签名按钮
		case R.id.wildspecsign3:
			CcWriteDiolog cw3=new CcWriteDiolog(WildspecAcitvity.this, new DialogListener() {	
				@Override
				public void refreshActivity(Object object) {		
					mSignBitmap = (Bitmap) object;
                    signPath = createSignFile(3);
					wildspecImage3.setImageBitmap(mSignBitmap);
				}
			});
			cw3.show();
			break;
		case R.id.wildspecuploading:
			// The form is read on the UI thread; only the network work runs on the new thread.
			getDate6();
			new Thread(){
				public void run() {
					// Uploading needs all three signature keys; otherwise message 3 is sent and
					// nothing goes out.
					if (qianzi.size()==3) {
						
					
					try {
					Gson json=new Gson();
					String JsonDate=json.toJson(yeniao);
					SharedPreferences preferences = getSharedPreferences("date", MODE_PRIVATE);
					String userid=preferences.getString("userid", "");
					// The user id must be stored as an integer string.
					int id=Integer.valueOf(userid);
					String PathSoap="http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx";
					String rid=WebService.UplaodCYD(PathSoap,JsonDate,"YNQXD",id);
					Log.i("TAG", JsonDate+"+++"+id+"++"+rid);
					// A record id of "0" means the record was refused, so no files are sent.
					if (rid.equals("0")) {
						Message msg=new Message();
						msg.what=2;
						handler.sendMessage(msg);
					}else {
						Iterator<Integer> it=plist.keySet().iterator();
						Iterator<Integer> qian=qianzi.keySet().iterator();
						boolean allOk = true;
						// Signatures are sent first, then photos. A reply of "1" means success and
						// deletes the local file; any other reply clears allOk, so the final
						// message is 2.
						while(qian.hasNext()){
							Message msg=new Message();
							msg.what=1;
							handler.sendMessage(msg);
							String path=qianzi.get(qian.next());
							String trv=WebService.upPicture(PathSoap, rid, "YNQXD", CommonFun.getFileName(path),PictureFun.getPictureStr(path));
							Log.i("aaa", "Picture="+trv);
							if ("1".equals(trv)) {
								File file=new File(path);
								if (file.isFile()&&file.exists()) {
									file.delete();
								}
							} else {
								allOk = false;
							}
						}
						while(it.hasNext()){
							Message msg=new Message();
							msg.what=1;
							handler.sendMessage(msg);
							String path=plist.get(it.next());
							String trv=WebService.upPicture(PathSoap, rid, "YNQXD", CommonFun.getFileName(path),PictureFun.getPictureStr(path));
							Log.i("aaa", "Picture="+trv);
							if ("1".equals(trv)) {
								File file=new File(path);
								if (file.isFile()&&file.exists()) {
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
							handler.sendEmptyMessage(2);
						}
				}else {
					Message msg=new Message();
					msg.what=3;
					handler.sendMessage(msg);
				}
				};
			}.start();
			break;
		}
		// While pt is 1, every click rewrites wilddate to today. After a date is picked, pt
		// becomes 0 and this stops.
		setDateTime(pt);
	}
	/**
	 * Request code for the location picker. Its result's "dz" extra fills the address field.
	 */
	final int REQUEST_CODEDDD = 101;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		switch (requestCode) {
		case REQUEST_CODEDDD:
			if(data!=null){
    			Log.i("sssss", "fffff");
    			Bundle bdl=data.getExtras();
    			if(bdl!=null){
    				String wzhi=bdl.getString("dz");
    				if(wzhi!=null){
    					wildadderss.setText(wzhi);  				
    				}
    			}
    		}
			break;
		// The camera is started with the ImageView id as its request code, so the result is routed
		// by that id. A cancelled shot drops the photo from plist and clears the preview.
		case R.id.imgpzhao:
			if (resultCode == RESULT_OK) {
				getMyPictureOne(imgpzhao.getId());
			} else {
				plist.remove(imgpzhao.getId());
				imgpzhao.setImageBitmap(null);
			}
			break;
		case R.id.wildspecImage1:
			getMyPictureOne(wildspecImage1.getId());
			break;
		case R.id.wildspecImage2:
			getMyPictureOne(wildspecImage2.getId());
			break;
		case R.id.wildspecImage3:
			getMyPictureOne(wildspecImage3.getId());
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Without camera permission it only asks for it and returns, so the user has to tap again. The
	 * shot is written to the external storage root and named after the ImageView's tag.
	 */
	private void pictureClickOne(int id){
		if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, id);
            return;
        }
		 ImageView img=(ImageView)findViewById(id);
		 File file=new File(Environment.getExternalStorageDirectory(),img.getTag().toString()+".jpg");
		 Intent intentP=new Intent("android.media.action.IMAGE_CAPTURE"); 
         // From API 24, plain file URIs cannot be shared with other apps. A content URI is built
         // through the FileProvider authority instead, and the camera is granted read and write
         // access to it.
         if(Build.VERSION.SDK_INT >= 24) {
        	 Uri uri=FileProvider.getUriForFile(this,"com.example.qingdaoone.fileprovider",file);
             intentP.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		    intentP.putExtra(MediaStore.EXTRA_OUTPUT,uri );
        } else {
		    intentP.putExtra(MediaStore.EXTRA_OUTPUT,
            Uri.fromFile(file) );
        }
		// startActivityForResult returns at once, so the old file is deleted before the camera app
		// writes the new shot.
		startActivityForResult(intentP, id);
		if (file.exists()) {
			file.delete();
		}
	}
	/**
	 * Rebuilds the same path that pictureClickOne used, replaces this image's entry in plist, and
	 * shows a reduced preview.
	 */
	private void getMyPictureOne(int imgid){
		ImageView img = (ImageView) findViewById(imgid);
	    String path = Environment.getExternalStorageDirectory().getPath()+
			 	    	"/"+img.getTag().toString()+".jpg";
	    if (plist.containsKey(img.getId())) {
	    	plist.remove(img.getId());
		}
	    plist.put(img.getId(), path);
	    int w=100,h=100;
	    BitmapFactory.Options factoryOptions=new BitmapFactory.Options();
		// A first decode reads only the size. For a 4000x3000 shot, the factor is min(40, 30) =
		// 30. The decoder rounds that down to a power of two, 16, so the preview is about 250x188.
		// Images smaller than 100 px give 0, which the decoder treats as 1.
		factoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, factoryOptions);
		int iw = factoryOptions.outWidth;
	    int ih = factoryOptions.outHeight;
	    int scaleFactor = Math.min(iw/w, ih/h);
	    factoryOptions.inJustDecodeBounds = false;
	    factoryOptions.inSampleSize = scaleFactor;
	    factoryOptions.inPurgeable = true;
	    factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
	    factoryOptions.inPurgeable = true;
	    factoryOptions.inInputShareable = true;
	    Bitmap map=BitmapFactory.decodeFile(path, factoryOptions);
	    img.setImageBitmap(map);	
	}
	private void setDateTime(int i){
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay(i);
	}
	/**
	 * Only slot 1 (wilddate) is written. The month is zero-based, so index 2 and day 5 become
	 * "-03-05".
	 */
	private void updateDateDisplay(int i) {
		switch (i) {
        case 1:	 		
        	wilddate.setText(new StringBuilder().append(mYear).append("-")
        			.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-")
        			.append((mDay < 10) ? "0" + mDay : mDay));
			break;
		default:
			break;
		}		
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID1:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear,
					mMonth, mDay);
			break;
		default:
			break;
		}
		return dialog;
	}
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		 switch (id) {
	        case DATE_DIALOG_ID1:
	            ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
	            break;
		 }
	}
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;			
			updateDateDisplay(pt);
			pt = 0;// 已填入选中的日期；之后的点击不再把它改回今天
			
		}
	};
	/**
	 * Writes the signature Bitmap as a quality-100 JPEG named "a" plus the slot number, under the
	 * app's image folder. The path is recorded in qianzi before writing, and removed if an
	 * IOException occurs, so a failed save fails the three-signature check. The path is returned
	 * in either case.
	 */
	private String createSignFile(int id) {
        String sign_path = null;
        ByteArrayOutputStream baos = null;
        try {
            String sign_dir = Environment.getExternalStorageDirectory() + File.separator + "QingDaoOne"
                    + File.separator + "image";
            File dir = new File(sign_dir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            sign_path = sign_dir + File.separator + "a" + id+ ".jpg";


			// A repeated signature for the same slot replaces its entry, so the map never holds
			// more than one path per slot.
			if (qianzi.containsKey(id)) {
				qianzi.remove(id);
			}
			qianzi.put(id, sign_path);
            baos = new ByteArrayOutputStream();
            //压缩bitmap写入baos
            mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            //baos.toByteArray()是bitmap压缩后的字节数组
            byte[] bytes = baos.toByteArray();
            if (bytes != null) {
                FileOutputStream fos = new FileOutputStream(new File(sign_path));
                //直接将字节数组转成文件
                try {
                    fos.write(bytes);
                } finally {
                    fos.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            qianzi.remove(id);
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sign_path;
    }
	/**
	 * Caches the two row TextViews on a recycled view, so getView skips findViewById for it.
	 */
	public class ViewHolder{
		 private TextView edit1;
		 private TextView edit2;
	}
	/**
	 * Adapts mlist6 to the list; each row shows the "p1" and "p2" values of one map, and positions
	 * double as ids.
	 */
	public class MyAdapter6 extends BaseAdapter{
		private Context context;
		private LayoutInflater Inflater;
		public MyAdapter6(Context context) {
			super();
			this.context = context;
			this.Inflater=LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			
			return mlist6.size();
		}

		@Override
		public Object getItem(int position) {
			
			return mlist6.get(position);
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}
		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			 ViewHolder holder=null;
			 // A new row is inflated only when there is no recycled view; otherwise the holder
			 // stored in its tag is reused.
			 if(convertView==null){
				 convertView=Inflater.inflate(R.layout.addlist_item6, null);
				 holder= new ViewHolder();  
				 holder.edit1= (TextView)convertView.findViewById(R.id.showTxt1);
				 holder.edit2= (TextView)convertView.findViewById(R.id.showTxt2);
				 convertView.setTag(holder);
			 }else{
				 holder=(ViewHolder)convertView.getTag();
			 }
			 Map<String ,Object> map6  =mlist6.get(position);
			 String t1=(String)map6.get("p1");
			 String t2=(String)map6.get("p2");
		 	 holder.edit1.setText(t1);
		 	 holder.edit2.setText(t2);
			return convertView;
		}
	}
}
