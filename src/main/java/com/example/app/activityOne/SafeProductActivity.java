/*
 * Drives an on-site inspection form: it shows the company details passed in the launching intent
 * and the current time, then collects a location text, up to thirteen camera photos, two
 * hand-drawn signatures, 26 yes/no answers and 13 remarks. Each photo is written to an
 * external-storage file named after its ImageView's tag. Each signature is saved as a JPEG. Every
 * file path is recorded in plist. On upload, the form fields go to WebService.upDateOne on a
 * background thread, and each file in plist is then sent with the returned record id. Progress is
 * reported back to the UI thread through handler, which closes the screen only when every step
 * succeeded.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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

public class SafeProductActivity extends BaseActivity implements View.OnClickListener {

	TextView qyName;
	TextView unitpersonphone;
	TextView unitPerson;
	TextView jianchaTime;
	ImageView imgqiezi;
	ImageView imgqyqiezi;
	Button btgps;
	EditText etgps;
	LinearLayout linearLayout;
	LinearLayout qylinearLayout;
	/**
	 * Latest bitmap from either signature dialog; both callbacks overwrite it before
	 * createSignFile reads it.
	 */
	private Bitmap mSignBitmap;
	/**
	 * Path of whichever signature was saved most recently; the upload itself uses plist.
	 */
	String signPath;
	/**
	 * Passed unchanged from the intent extra to WebService.upDateOne.
	 */
	String tableName;
	String Yz;
	/**
	 * Public and static, so it outlives this screen; init clears it, and it becomes "11" only
	 * after a complete successful upload.
	 */
	public static String SHUZI = "";
	String Glid; //关联ID
	String andress;
	ProgressDialog pd;
	ImageView safeimg;
	/**
	 * Filled on the UI thread, then read by the upload thread through SafeProductActivity.this.
	 */
	JSONObject date1;
	Button qzbt; //签字
	Button qyqzbt; //签字
	Button shangchuan; //上传
	String fid;
	/**
	 * Files waiting to be uploaded. Photos are keyed by ImageView id, and signatures by index 0 or
	 * 1; one entry per key, the latest path winning.
	 */
	Map<Integer, String> plist;
	
	@SuppressLint({ "UseSparseArrays", "SimpleDateFormat" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to run before setContentView, or the framework throws.
		setContentView(R.layout.activity_safeproduct);
		init();
	}

	@SuppressLint("UseSparseArrays")
	private void init() {
		pd = new ProgressDialog(this);
		plist = new HashMap<Integer, String>();
		// 获取Intent
		Intent intentx = getIntent();
		String nm = intentx.getStringExtra("name");
		String ad = intentx.getStringExtra("man");
		String mn = intentx.getStringExtra("phone");
		tableName = intentx.getStringExtra("tablename");
		fid = intentx.getStringExtra("fid");
		Yz = intentx.getStringExtra("yz");
		Glid = intentx.getStringExtra("Glid");
		andress = intentx.getStringExtra("andress");
		// Reset for each new form. The incoming intent is then handed back as the result with
		// RESULT_OK, before any upload has happened.
		SHUZI = "";
		// 回传的数据
		setResult(RESULT_OK, intentx);

		qyName = (TextView) findViewById(R.id.qyName);
		qyName.setText(nm);

		unitpersonphone = (TextView) findViewById(R.id.unitpersonphone);
		unitpersonphone.setText(mn);

		unitPerson = (TextView) findViewById(R.id.unitPerson);
		unitPerson.setText(ad);

		// 获取系统时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		// Captured once, when the form opens, and sent as jianchaTime, so it records the opening
		// time rather than the upload time.
		String str = formatter.format(curDate);
		jianchaTime = (TextView) findViewById(R.id.jianchaTime);
		jianchaTime.setText(str);
		
		imgqiezi = (ImageView) findViewById(R.id.imgqiezi);
		imgqyqiezi = (ImageView) findViewById(R.id.imgqyqiezi);
		btgps = (Button) findViewById(R.id.GpsBt);
		etgps = (EditText) findViewById(R.id.etGps);
		linearLayout = (LinearLayout) findViewById(R.id.llqiezi);
		qylinearLayout = (LinearLayout) findViewById(R.id.llqyqiezi);
		safeimg = (ImageView) findViewById(R.id.safeback1);

		btgps.setOnClickListener(this);

		Button paizhao1 = (Button) findViewById(R.id.paizhaobt1);
		paizhao1.setOnClickListener(this);

		Button paizhao2 = (Button) findViewById(R.id.paizhaobt2);
		paizhao2.setOnClickListener(this);

		Button paizhao3 = (Button) findViewById(R.id.paizhaobt3);
		paizhao3.setOnClickListener(this);

		Button paizhao4 = (Button) findViewById(R.id.paizhaobt4);
		paizhao4.setOnClickListener(this);

		Button paizhao5 = (Button) findViewById(R.id.paizhaobt5);
		paizhao5.setOnClickListener(this);

		Button paizhao6 = (Button) findViewById(R.id.paizhaobt6);
		paizhao6.setOnClickListener(this);

		Button paizhao7 = (Button) findViewById(R.id.paizhaobt7);
		paizhao7.setOnClickListener(this);

		Button paizhao8 = (Button) findViewById(R.id.paizhaobt8);
		paizhao8.setOnClickListener(this);

		Button paizhao9 = (Button) findViewById(R.id.paizhaobt9);
		paizhao9.setOnClickListener(this);

		Button paizhao10 = (Button) findViewById(R.id.paizhaobt10);
		paizhao10.setOnClickListener(this);

		Button paizhao11 = (Button) findViewById(R.id.paizhaobt11);
		paizhao11.setOnClickListener(this);

		Button paizhao12 = (Button) findViewById(R.id.paizhaobt12);
		paizhao12.setOnClickListener(this);

		Button paizhao13 = (Button) findViewById(R.id.paizhaobt13);
		paizhao13.setOnClickListener(this);

		qzbt = (Button) findViewById(R.id.qzbt);
		qzbt.setOnClickListener(this);
		
		qyqzbt = (Button) findViewById(R.id.qyqzbt);
		qyqzbt.setOnClickListener(this);

		shangchuan = (Button) findViewById(R.id.shangchuan);
		shangchuan.setOnClickListener(this);
		
		safeimg.setOnClickListener(this);
	}

	// 活动返回值
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 101 comes from the location screen. Every other handled code is the id of
		// the ImageView whose photo was taken, as set by pictureClick.
		switch (requestCode) {
		// The location screen returns its text in the "dz" extra; each null check leaves the field
		// unchanged when the value is absent.
		case 101:
			if (data != null) {
				Bundle bdl = data.getExtras();
				if (bdl != null) {
					String wzhi = bdl.getString("dz");
					if (wzhi != null) {
						etgps.setText(wzhi);
					}
				}
			}
			break;
		// These cases run for any result code and reload the preview from the file path.
		case R.id.img1:
			getMyPicture(R.id.img1);
			break;
		case R.id.img2:
			getMyPicture(R.id.img2);
			break;
		case R.id.img3:
			getMyPicture(R.id.img3);
			break;
		case R.id.img4:
			getMyPicture(R.id.img4);
			break;
		case R.id.img5:
			getMyPicture(R.id.img5);
			break;
		case R.id.img6:
			getMyPicture(R.id.img6);
			break;
		case R.id.img7:
			getMyPicture(R.id.img7);
			break;
		case R.id.img8:
			getMyPicture(R.id.img8);
			break;
		case R.id.img9:
			getMyPicture(R.id.img9);
			break;
		case R.id.img10:
			getMyPicture(R.id.img10);
			break;
		case R.id.img11:
			getMyPicture(R.id.img11);
			break;
		case R.id.img12:
			getMyPicture(R.id.img12);
			break;
		case R.id.img13:
			getMyPicture(R.id.img13);
			break;
		default:
			break;
		}
		// Called after the switch, so the superclass still sees every result.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 图片高度宽度
	 * @param imgid
	 */
	private void getMyPicture(int imgid) { 
		// Loads a thumbnail of the photo into its ImageView and registers that file for upload.
		ImageView img = (ImageView) findViewById(imgid);
        BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
        // The path is built the same way as in pictureClick and show_click, from the ImageView's
        // tag, so all three agree on the file.
        String path = Environment.getExternalStorageDirectory().getPath()+"/" + img.getTag().toString()+".jpg";
        
        // Re-taking a photo replaces its entry rather than adding a second one.
        if(plist.containsKey(img.getId())){
        	plist.remove(img.getId());
        }
        plist.put(img.getId(), path);
        
        int w = 100;
        int h = 100;
        
        // This first pass reads only the image dimensions into factoryOptions; it allocates no
        // pixels.
        factoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, factoryOptions);
 
        int iw = factoryOptions.outWidth;
        int ih = factoryOptions.outHeight;
        
        // The factor shrinks the image toward a 100x100 thumbnail, e.g. a 1000x800 photo gives
        // min(10, 8) = 8. A photo smaller than 100 px gives 0, which the decoder treats as 1.
        int scaleFactor = Math.min(iw/w, ih/h);
 
        factoryOptions.inJustDecodeBounds = false;
        factoryOptions.inSampleSize = scaleFactor;
        factoryOptions.inPurgeable = true;
 
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, which a camera photo does
        // not need.
        factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        factoryOptions.inPurgeable = true;
        factoryOptions.inInputShareable = true;
 
        // The second decode returns the subsampled bitmap using the options set above.
        img.setImageBitmap(BitmapFactory.decodeFile(path, factoryOptions));
    }
	
	// 拍照，结果以图片控件ID为请求码返回
	private void pictureClick(int id){
		// Without camera permission this asks for it, using the ImageView id as request code, and
		// returns without launching the camera.
		if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
		{
			ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, id);
			return;
		}
		
		ImageView img = (ImageView) findViewById(id);
		// The target file sits at the root of external storage, named "<tag>.jpg".
		File file = new File(Environment.getExternalStorageDirectory(),img.getTag().toString() + ".jpg");
		Intent intentP = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		
		if(Build.VERSION.SDK_INT >= 24) {
			Uri uri = FileProvider.getUriForFile(this, "com.example.qingdaoone.fileprovider", file);
			intentP.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			intentP.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		} else {
			intentP.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		}
		
		// The ImageView id is the request code, so onActivityResult knows which preview to
		// refresh.
		startActivityForResult(intentP, id);
		
		// startActivityForResult returns at once, so this removes any earlier photo at the path
		// before the camera writes a new one.
		if (file.exists()) {
			file.delete();
		}
	}
	
	/**
	 * 单选值
	 * @param gid
	 * @param yid
	 * @return
	 */
	private String GetRdValeu(int gid, int yid) {
		// Returns the yes value only when the checked button is yid; no selection (-1) or any
		// other button gives the no value.
		RadioGroup rgp = (RadioGroup) findViewById(gid);
		String rv = rgp.getCheckedRadioButtonId() == yid ? "是":"否";
		return rv;
	}
	
	/**
	 * 抽取TextView数据的方法
	 * @param id
	 * @return
	 */
	private String getTextEditValue(int id) {
		// Used for read-only TextViews, which the form filled from intent extras or the clock.
		TextView edt = (TextView) findViewById(id);
		String rv = edt.getText().toString().trim();
		return rv;
	}
	
	/**
	 * 抽取EditText数据的方法
	 * @param id
	 * @return
	 */
	private String getTextValue(int id) {
		// Used for editable fields; the cast requires the view to be an EditText.
		EditText edt = (EditText) findViewById(id);
		String rv = edt.getText().toString().trim(); 
		return rv;
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// 0 is sent only when the form and every queued file uploaded.
			if(msg.what==0){
				pd.dismiss();
				Toast.makeText(SafeProductActivity.this, "数据上传成功", Toast.LENGTH_SHORT).show();
				SHUZI="11";
				finish();
			}
			// Sent once per file that uploaded; the dialog stays open.
			if(msg.what==1){
				Toast.makeText(SafeProductActivity.this, "图上传成功", Toast.LENGTH_SHORT).show();
			}	
			// 2 covers a rejected form, any failed file, or a JSON error in the thread.
			if(msg.what==2){
				pd.dismiss();
				Toast.makeText(SafeProductActivity.this, "上传失败，请重新上传！", Toast.LENGTH_SHORT).show();
			}	
		};
	};

	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.GpsBt:
			// Result comes back under request code 101.
			Intent intent = new Intent(this,DingweiActivity.class);
			startActivityForResult(intent, 101);
			break;
			
		case R.id.paizhaobt1:
			pictureClick(R.id.img1);
			break;

		case R.id.paizhaobt2:
			pictureClick(R.id.img2);
			break;

		case R.id.paizhaobt3:
			pictureClick(R.id.img3);
			break;

		case R.id.paizhaobt4:
			pictureClick(R.id.img4);
			break;

		case R.id.paizhaobt5:
			pictureClick(R.id.img5);
			break;

		case R.id.paizhaobt6:
			pictureClick(R.id.img6);
			break;

		case R.id.paizhaobt7:
			pictureClick(R.id.img7);
			break;

		case R.id.paizhaobt8:
			pictureClick(R.id.img8);
			break;

		case R.id.paizhaobt9:
			pictureClick(R.id.img9);
			break;

		case R.id.paizhaobt10:
			pictureClick(R.id.img10);
			break;

		case R.id.paizhaobt11:
			pictureClick(R.id.img11);
			break;

		case R.id.paizhaobt12:
			pictureClick(R.id.img12);
			break;

		case R.id.paizhaobt13:
			pictureClick(R.id.img13);
			break;
			
		case R.id.qzbt:
			// Signature 0 is saved as a0.jpg, shown in imgqiezi and queued under plist key 0.
			CcWriteDiolog cd = new CcWriteDiolog(this, new DialogListener() {
				public void refreshActivity(Object object) {
					Log.i("aaa", "0000000000000000000");
					mSignBitmap = (Bitmap) object;
					signPath = createSignFile(0);
					imgqiezi.setImageBitmap(mSignBitmap);
				}
			});
			cd.show();
			break;
			
		case R.id.qyqzbt:
			// Signature 1 is saved as a1.jpg, shown in imgqyqiezi and queued under plist key 1.
			CcWriteDiolog cd1 = new CcWriteDiolog(this, new DialogListener() {
				public void refreshActivity(Object object) {
					Log.i("aaa", "111111111111");
					mSignBitmap = (Bitmap) object;
					signPath = createSignFile(1);
					imgqyqiezi.setImageBitmap(mSignBitmap);
				}
			});
			cd1.show();
			break;

		case R.id.shangchuan:
			// The dialog is dismissed only by handler messages 0 or 2.
			pd.show();
			try {
				// 创建需要传递的JSONObject
				date1 = new JSONObject();
				// Missing user id is sent as an empty string.
				SharedPreferences oreferences = getSharedPreferences("date", MODE_PRIVATE);
				date1.put("fsuseid", oreferences.getString("userid", ""));
				date1.put("FStId", fid);
				date1.put("YZCLX", Yz);
				date1.put("qyName", getTextEditValue(R.id.qyName));
				date1.put("qyAndress", andress);
				date1.put("unitPerson", getTextEditValue(R.id.unitPerson));
				date1.put("jianchaTime", getTextEditValue(R.id.jianchaTime));
				date1.put("etgps", getTextValue(R.id.etGps));
				date1.put("Glid", Glid);
				// Each answer comes from a RadioGroup rgpN paired with its "yes" button rbyesN.
				date1.put("rd1",GetRdValeu(R.id.rgp1, R.id.rbyes1));
				date1.put("rd2",GetRdValeu(R.id.rgp2, R.id.rbyes2));
				date1.put("rd3",GetRdValeu(R.id.rgp3, R.id.rbyes3));
				date1.put("rd4",GetRdValeu(R.id.rgp4, R.id.rbyes4));
				date1.put("rd5",GetRdValeu(R.id.rgp5, R.id.rbyes5));
				date1.put("rd6",GetRdValeu(R.id.rgp6, R.id.rbyes6));
				date1.put("rd7",GetRdValeu(R.id.rgp7, R.id.rbyes7));
				date1.put("rd8",GetRdValeu(R.id.rgp8, R.id.rbyes8));
				date1.put("rd9",GetRdValeu(R.id.rgp9, R.id.rbyes9));
				date1.put("rd10",GetRdValeu(R.id.rgp10, R.id.rbyes10));
				date1.put("rd11",GetRdValeu(R.id.rgp11, R.id.rbyes11));
				date1.put("rd12",GetRdValeu(R.id.rgp12, R.id.rbyes12));
				date1.put("rd13",GetRdValeu(R.id.rgp13, R.id.rbyes13));
				date1.put("rd14",GetRdValeu(R.id.rgp14, R.id.rbyes14));
				date1.put("rd15",GetRdValeu(R.id.rgp15, R.id.rbyes15));
				date1.put("rd16",GetRdValeu(R.id.rgp16, R.id.rbyes16));
				date1.put("rd17",GetRdValeu(R.id.rgp17, R.id.rbyes17));
				date1.put("rd18",GetRdValeu(R.id.rgp18, R.id.rbyes18));
				date1.put("rd19",GetRdValeu(R.id.rgp19, R.id.rbyes19));
				date1.put("rd20",GetRdValeu(R.id.rgp20, R.id.rbyes20));
				date1.put("rd21",GetRdValeu(R.id.rgp21, R.id.rbyes21));
				date1.put("rd22",GetRdValeu(R.id.rgp22, R.id.rbyes22));
				date1.put("rd23",GetRdValeu(R.id.rgp23, R.id.rbyes23));
				date1.put("rd24",GetRdValeu(R.id.rgp24, R.id.rbyes24));
				date1.put("rd25",GetRdValeu(R.id.rgp25, R.id.rbyes25));
				date1.put("rd26",GetRdValeu(R.id.rgp26, R.id.rbyes26));
				// Remark keys carry an "a" suffix: field remarkN is sent as remarkNa.
				date1.put("remark1a",getTextValue(R.id.remark1));
				date1.put("remark2a",getTextValue(R.id.remark2));
				date1.put("remark3a",getTextValue(R.id.remark3));
				date1.put("remark4a",getTextValue(R.id.remark4));
				date1.put("remark5a",getTextValue(R.id.remark5));
				date1.put("remark6a",getTextValue(R.id.remark6));
				date1.put("remark7a",getTextValue(R.id.remark7));
				date1.put("remark8a",getTextValue(R.id.remark8));
				date1.put("remark9a",getTextValue(R.id.remark9));
				date1.put("remark10a",getTextValue(R.id.remark10));
				date1.put("remark11a",getTextValue(R.id.remark11));
				date1.put("remark12a",getTextValue(R.id.remark12));
				date1.put("remark13a",getTextValue(R.id.remark13));
				// The web calls run off the UI thread; results return only through handler.
				new Thread(){
					public void run() {
						try {
							// The returned string is the id of the new record; "0" means the
							// record was not created.
							String rid = WebService.upDateOne("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", SafeProductActivity.this.date1, tableName);
							// With no record, no pictures are sent.
							if("0".equals(rid)){
								Message msg=new Message();
								msg.what=2;
								handler.sendMessage(msg);
							}else{
								// Every path in plist is sent, including both signatures. An empty
								// plist leaves allOk true and reports success straight away.
								Iterator<Integer> iterator = plist.keySet().iterator();
								boolean allOk = true;
								while (iterator.hasNext()) {
								 String path = plist.get(iterator.next());
								 // Each picture is attached to the record rid under "SafeProduct",
								 // together with its file name and encoded content.
								 String trv=WebService.upPicture("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", rid, "SafeProduct", CommonFun.getFileName(path), PictureFun.getPictureStr(path));
								 Log.i("aaa", "Picture="+trv);
								 // Only "1" counts as success; that file is then deleted, so a
								 // failed one stays on disk for another try.
								 if("1".equals(trv)){
									 Message msg=new Message();
									 msg.what=1;
									 handler.sendMessage(msg);
									 File file = new File(path);
										if (file.isFile() && file.exists()) {
											file.delete();
										}
								 } else {
								 	allOk = false;
								 }
								}
									// One final message: 0 finishes the activity and 2 keeps the
									// form open.
									handler.sendEmptyMessage(allOk?0:2);
								}
						} catch (JSONException e) {
							e.printStackTrace();
							handler.sendEmptyMessage(2);
						}
					};
				}.start();
			} catch (Exception e) {
				// Failures while building the JSON are only logged; the thread is not started and
				// no handler message is sent.
				e.printStackTrace();
			}
			break;
		case R.id.safeback1:
			// Goes to CompanyCodeActivity and closes this screen without uploading.
			Intent back = new Intent(this, CompanyCodeActivity.class);
			startActivity(back);
			finish();
			break;
		}
	}
	
	/**
	 * Writes mSignBitmap as JPEG to "<external>/QingDaoOne/image/a<index>.jpg" and records that
	 * path in plist under index.
	 */
	private String createSignFile(int index) {
		String _pathq = null;
		ByteArrayOutputStream baos = null;
		try {
			// The directory is created on first use; mkdirs is a no-op once it exists.
			String sign_dir = Environment.getExternalStorageDirectory()+ File.separator + "QingDaoOne"+ File.separator + "image";
			File file = new File(sign_dir);
			if (!file.exists()) {
				file.mkdirs();
			}
			// The path is set before any I/O, so it is returned even when writing fails.
			_pathq = sign_dir + File.separator  + "a"  + index + ".jpg";
			if(plist.containsKey(index)){
				plist.remove(index);
			}
			plist.put(index, _pathq);
			
			baos = new ByteArrayOutputStream();
			// Quality 100 is the lowest JPEG compression.
			mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] photoBytes = baos.toByteArray();
			if (photoBytes != null) {
				FileOutputStream fos = new FileOutputStream(new File(_pathq));
				try {
					fos.write(photoBytes);
				} finally {
					fos.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (baos != null)
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		// The path is null only if building the directory path failed before the assignment.
		return _pathq;
	}

	
	public void show_click(View v) {
		// Builds the same "<tag>.jpg" path as pictureClick from the tapped view's tag and opens
		// ImgShow with it in the "pt" extra.
		String path = Environment.getExternalStorageDirectory().getPath()+"/" + v.getTag().toString()+".jpg";
		Intent intent = new Intent(this, ImgShow.class);
		intent.putExtra("pt", path);
		startActivity(intent);
	}
}
