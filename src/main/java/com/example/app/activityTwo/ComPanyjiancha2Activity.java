/*
 * Collects form data on one screen: five text fields, five radio groups, up to five camera photos
 * and two handwritten signatures, then uploads them. The record object and a map of existing photo
 * paths come from the starting intent. Radio listeners, onActivityResult and the signature dialog
 * callbacks fill that record and two maps: photo paths keyed by ImageView id, and signature paths
 * keyed by signer number. On submit, BaoDate copies the text fields into the record. A worker
 * thread then posts the record as JSON, uploads every signature and photo against the returned id,
 * and reports to the handler, which closes the screen only when all succeed.
 */
package com.example.app.activityTwo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.example.app.activityOne.BaseActivity;
import com.example.app.activityOne.WebService;
import com.example.app.entity.TUZAXIanChang;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

public class ComPanyjiancha2Activity extends BaseActivity implements OnClickListener {
	ImageView imgback;//返回
	EditText edtwrite1;//经营报告
	EditText pinzhiNo;//品质对标
	EditText zhengminNo;//检验证明
	EditText qitaEdit;//其他
	EditText weiEdit;//查处违法及不规范问题整改情况
	
	LinearLayout erzi;
	Button ziliaobut14,ziliaobut15,ziliaobut16,ziliaobut17,ziliaobut18;//图片选择按钮
	ImageView ziliaoimg14,ziliaoimg15,ziliaoimg16,ziliaoimg17,ziliaoimg18;//图片显示区
	Button butperson3;//企业负责人
	Button butperson4;//现场负责人
	ImageView imgperson3;
	ImageView imgperson4;
	Button tuzaiPut;//提交
	/**
	 * Form type code sent with the record; init picks it from fmid.
	 */
	private String QF = "";
	/**
	 * Latest bitmap returned by either signature dialog; createSignFile writes whatever is held
	 * here, so each callback sets it first.
	 */
	private Bitmap mSignBitmap = null;	
	
	TUZAXIanChang Tuza;
	//保存路径
	String signPath;
	ProgressDialog pd; //进度条
	/**
	 * Photo paths keyed by the id of the ImageView that shows them. It starts as the map passed in
	 * the intent, so entries from the caller are uploaded along with new photos.
	 */
	Map<Integer,String> plist;
	/**
	 * Signature file paths keyed by signer number, 1 or 2; the upload thread proceeds only when
	 * both are present.
	 */
	Map<Integer,String> qianzi;
	private String fmid = "";
	@Override
	@SuppressLint("UseSparseArrays")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_companyjiancha2);
		SharedPreferences  sharepre=getSharedPreferences("date", MODE_PRIVATE);
		// An empty or missing value matches neither "11," nor "12," in init and falls through to
		// the combined code.
		fmid = sharepre.getString("fmid", "");
		GetIntent();//得到传递过来的数据
		pd = new ProgressDialog(this);
		init();
	}
	private void GetIntent() {//得到传递过来的数据
		Intent it = this.getIntent();	
		Bundle bd = it.getExtras();
		// The record is filled in place by dateRadioButton and BaoDate and later serialized to
		// JSON as a whole.
		Tuza = (TUZAXIanChang)bd.getSerializable("date1");
		plist=(Map<Integer, String>) bd.getSerializable("picture");
		qianzi = new HashMap<Integer ,String>();
	}
	
	void init(){

		imgback = (ImageView)findViewById(R.id.imgback);
		imgback.setOnClickListener(this);
		edtwrite1 = (EditText)findViewById(R.id.edtwrite1);
		edtwrite1.requestFocus();//获取焦点
		pinzhiNo = (EditText)findViewById(R.id.pinzhiNo);
		zhengminNo = (EditText)findViewById(R.id.zhengminNo);
		qitaEdit = (EditText)findViewById(R.id.qitaEdit);
		weiEdit = (EditText)findViewById(R.id.weiEdit);
		
		// Listeners are attached before the default buttons below are checked, so checking a
		// button that belongs to one of these groups runs dateRadioButton, and Tuza starts out
		// holding the default texts.
		setRg(R.id.eGroup1);
		setRg(R.id.eGroup2);
		setRg(R.id.eGroup3);
		setRg(R.id.eGroup4);
		setRg(R.id.eGroup5);
		RadioButton rdbbutone = (RadioButton)findViewById(R.id.shi1);
		rdbbutone.setChecked(true);
		RadioButton rdbbuttwo = (RadioButton)findViewById(R.id.shi2);
		rdbbuttwo.setChecked(true);
		RadioButton rdbbutthree = (RadioButton)findViewById(R.id.shi3);
		rdbbutthree.setChecked(true);
		RadioButton rdbbutfour = (RadioButton)findViewById(R.id.shi4);
		rdbbutfour.setChecked(true);
		RadioButton rdbbutfive = (RadioButton)findViewById(R.id.shi5);
		rdbbutfive.setChecked(true);
		
		ziliaobut14 = (Button)findViewById(R.id.ziliaobut14);
		ziliaobut15 = (Button)findViewById(R.id.ziliaobut15);
		ziliaobut16 = (Button)findViewById(R.id.ziliaobut16);
		ziliaobut17 = (Button)findViewById(R.id.ziliaobut17);
		ziliaobut18 = (Button)findViewById(R.id.ziliaobut18);
		ziliaobut14.setOnClickListener(this);
		ziliaobut15.setOnClickListener(this);
		ziliaobut16.setOnClickListener(this);
		ziliaobut17.setOnClickListener(this);
		ziliaobut18.setOnClickListener(this);
		
		ziliaoimg14 = (ImageView)findViewById(R.id.ziliaoimg14);
		ziliaoimg15 = (ImageView)findViewById(R.id.ziliaoimg15);
		ziliaoimg16 = (ImageView)findViewById(R.id.ziliaoimg16);
		ziliaoimg17 = (ImageView)findViewById(R.id.ziliaoimg17);
		ziliaoimg18 = (ImageView)findViewById(R.id.ziliaoimg18);
		
		butperson3 = (Button)findViewById(R.id.butperson3);
		butperson4 = (Button)findViewById(R.id.butperson4);
		butperson3.setOnClickListener(this);
		butperson4.setOnClickListener(this);
		
		imgperson3 = (ImageView)findViewById(R.id.imgperson3);
		imgperson4 = (ImageView)findViewById(R.id.imgperson4);
		
		tuzaiPut = (Button)findViewById(R.id.tuzaiPut);
		tuzaiPut.setOnClickListener(this);
		
		erzi = (LinearLayout)findViewById(R.id.erzi);
		// fmid "11," alone gives TZQYXC and hides erzi. "12," alone gives TZQYXCS. Both, as in
		// "11,12,", or neither gives TZQYXCC.
		if (fmid.contains("11,") && !fmid.contains("12,")) {
			QF = "TZQYXC";
			erzi.setVisibility(View.GONE);
		} else if (fmid.contains("12,") && !fmid.contains("11,")) {
			QF = "TZQYXCS";
		} else {
			QF = "TZQYXCC";
		}
	}
	
	public void pictureClickOne(int buttonid){//拍照
		ImageView img=(ImageView) findViewById(buttonid);
		// The file name is the ImageView's tag plus ".jpg" in the external storage root, which is
		// the same path getMyPictureOne rebuilds, so the two must stay in step.
		File file = new File(Environment.getExternalStorageDirectory(),img.getTag().toString()+".jpg");
		Intent intentP = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intentP.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		// The ImageView id doubles as the request code, which is how onActivityResult knows which
		// slot the photo belongs to.
		startActivityForResult(intentP, buttonid);
		
		if(file.exists()){
			file.delete();
		}
	}
	
	private void getMyPictureOne(int imgid ){//把照片路径保存到plist并显示缩略图
		ImageView img = (ImageView)findViewById(imgid);
		int targetWidth = 100;
		int targetHeight = 100;
		String path=Environment.getExternalStorageDirectory().getPath()+"/"+img.getTag().toString()+".jpg";
		// Replacing the entry keeps exactly one path per slot when a photo is retaken.
		if(plist.containsKey(img.getId())){
			plist.remove(img.getId());
		}
		plist.put(img.getId(), path);
		
		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		// The first decode reads only the image dimensions, so no pixel memory is allocated.
		factoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, factoryOptions);
		int iw = factoryOptions.outWidth;
		int ih = factoryOptions.outHeight;
		// Example: a 3264x2448 photo gives min(32, 24) = 24, and the decoder rounds that down to a
		// power of two, 16. An image smaller than 100 pixels gives 0, which the decoder treats as
		// 1.
		int scaleFactor = Math.min(iw / targetWidth, ih / targetHeight);
		factoryOptions.inJustDecodeBounds = false;
		factoryOptions.inSampleSize = scaleFactor;
		factoryOptions.inPurgeable = true;
		// RGB_565 stores two bytes per pixel instead of four, halving the thumbnail's memory.
		factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		factoryOptions.inPurgeable = true;
		factoryOptions.inInputShareable = true;
		img.setImageBitmap(BitmapFactory.decodeFile(path,
		factoryOptions));
		
		img.setImageBitmap(BitmapFactory.decodeFile(path,
				factoryOptions));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On cancel or failure the slot is cleared, both its path and its thumbnail, so a slot
		// never keeps a path for a photo that was not taken.
		if (resultCode != RESULT_OK) {
			plist.remove(requestCode);
			((ImageView) findViewById(requestCode)).setImageBitmap(null);
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		switch (requestCode) {
		case R.id.ziliaoimg14:
			getMyPictureOne(R.id.ziliaoimg14);
			break;
		case R.id.ziliaoimg15:
			getMyPictureOne(R.id.ziliaoimg15);
			break;
		case R.id.ziliaoimg16:
			getMyPictureOne(R.id.ziliaoimg16);
			break;
		case R.id.ziliaoimg17:
			getMyPictureOne(R.id.ziliaoimg17);
			break;
		case R.id.ziliaoimg18:
			getMyPictureOne(R.id.ziliaoimg18);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private String createSignFile(int type) {
		File signDir = null;
		String signName = "a";
		ByteArrayOutputStream baos = null;
//获取电子签字路径
		String photoRoot = Environment.getExternalStorageDirectory() + File.separator + "QingDaoOne" + File.separator + "image";
		signDir = new File(photoRoot);
		if (!signDir.exists()) {
			signDir.mkdirs();
		}
		String path = photoRoot + File.separator + signName +type+ ".jpg";
//记录签字路径
		if(qianzi.containsKey(type)){
			qianzi.remove(type);
		}
		qianzi.put(type, path);
		
		try {
			baos = new ByteArrayOutputStream();
			// Quality 100 keeps the signature at full JPEG quality.
			mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] photoBytes = baos.toByteArray();
			if (photoBytes != null) {
				FileOutputStream fos = new FileOutputStream(new File(path));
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
		return path;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ziliaobut14:
			pictureClickOne(R.id.ziliaoimg14);//照片图片按钮
			break;
		case R.id.imgback://返回
			finish();
			break;
		case R.id.ziliaobut15:
			pictureClickOne(R.id.ziliaoimg15);
			break;
		case R.id.ziliaobut16:
			pictureClickOne(R.id.ziliaoimg16);
			break;
		case R.id.ziliaobut17:
			pictureClickOne(R.id.ziliaoimg17);
			break;
		case R.id.ziliaobut18:
			pictureClickOne(R.id.ziliaoimg18);
			break;
		case R.id.butperson3://签字按钮
			// Signer 1 and signer 2 share one flow; only the number passed to createSignFile and
			// the preview view differ.
			CcWriteDiolog cd1 = new CcWriteDiolog(ComPanyjiancha2Activity.this,
					new DialogListener() {
						@Override
						public void refreshActivity(Object object) {
							mSignBitmap = (Bitmap) object;
							signPath = createSignFile(1);
							imgperson3.setImageBitmap(mSignBitmap);
						}
					});
			cd1.show();
			break;
		case R.id.butperson4://签字按钮
			CcWriteDiolog cd2 = new CcWriteDiolog(ComPanyjiancha2Activity.this,
					new DialogListener() {
						@Override
						public void refreshActivity(Object object) {
							mSignBitmap = (Bitmap) object;
							signPath = createSignFile(2);
							imgperson4.setImageBitmap(mSignBitmap);
						}
					});
			cd2.show();
			break;
		case R.id.tuzaiPut://提交
			BaoDate();
			// Snapshots are taken on the UI thread, so the worker iterates fixed copies while the
			// user may still change the live maps.
			final Map<Integer,String> pcopy=new HashMap<Integer,String>(plist);
			final Map<Integer,String> qcopy=new HashMap<Integer,String>(qianzi);
			new Thread(){
				public void run() {
					// Without both signatures nothing is sent and message 3 reports the missing
					// signature.
					if(qianzi.size()==2){
					try {
						Gson gson=new Gson();
						int id=Integer.valueOf(getSharedPreferences("date", MODE_PRIVATE).getString("userid", ""));
						String Tuva=gson.toJson(Tuza);
						// The server returns the new record id; "0" means the record was rejected
						// and no pictures are sent.
						String rid=WebService.UplaodJDJC("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", Tuva,QF,id);
						if("0".equals(rid)){
							Message msg = new Message();
							msg.what=2;
							handler.sendMessage(msg);
						}
						else{
							Iterator<Integer> it=pcopy.keySet().iterator();
							Iterator<Integer> qiz=qcopy.keySet().iterator();
							boolean allOk=true;
							// Each signature is uploaded under the returned id. A reply of "1"
							// posts a per-picture toast and deletes the local file. Any other
							// reply marks the batch failed, but the loop goes on with the rest.
							while(qiz.hasNext()){
								String path=qcopy.get(qiz.next());
								String trv=WebService.upPicture("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
										rid,"TZQYXC",
										CommonFun.getFileName(path),
										PictureFun.getPictureStr(path));
								Log.i("aaa", "Picture="+trv);
								if("1".equals(trv)){
									Message msg = new Message();
									msg.what=1;
									handler.sendMessage(msg);
									File file=new File(path);
									if(file.isFile()&&file.exists()){
										file.delete();
									}
								}else{
									allOk=false;
								}
							}
							// Photos follow the same rule as signatures, so a failed photo leaves
							// its file on disk for another try.
							while(it.hasNext()){
								String path=pcopy.get(it.next());
								String trv=WebService.upPicture("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
										rid,"TZQYXC",
										CommonFun.getFileName(path),
										PictureFun.getPictureStr(path));
								Log.i("aaa", "Picture="+trv);
								if("1".equals(trv)){
									Message msg = new Message();
									msg.what=1;
									handler.sendMessage(msg);
									File file=new File(path);
									if(file.isFile()&&file.exists()){
										file.delete();
									}
								}else{
									allOk=false;
								}
							}
							// Message 0 closes the screen, so it is sent only when every picture
							// returned "1".
							handler.sendEmptyMessage(allOk?0:2);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(2);
					}
					}else{
						Message msg = new Message();
						msg.what=3;
						handler.sendMessage(msg);
					}
				};
			}.start();
			
			
			break;
		default:
			break;
		}
	}
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			// Codes: 0 means everything uploaded, 1 means one picture uploaded, 2 means failure, 3
			// means a signature is missing.
			if(msg.what==0){
				Toast.makeText(ComPanyjiancha2Activity.this, "数据上传成功", Toast.LENGTH_SHORT).show();
				finish();
			}
			if(msg.what==1){
				Toast.makeText(ComPanyjiancha2Activity.this, "图上传成功", Toast.LENGTH_SHORT).show();
			}
			if(msg.what==2){
				Toast.makeText(ComPanyjiancha2Activity.this, "上传失败，请重新上传！", Toast.LENGTH_SHORT).show();
			}
			if(msg.what==3){
				Toast.makeText(ComPanyjiancha2Activity.this, "缺少电子签字！", Toast.LENGTH_SHORT).show();
			}
		};
	};
	private void BaoDate(){//把表单数据写入Tuza
		// Trimmed text is stored, so input made only of spaces is sent as an empty string.
		String baogao = edtwrite1.getText().toString().trim();
		String pinz = pinzhiNo.getText().toString().trim();
		String zhengm = zhengminNo.getText().toString().trim();
		String qit = qitaEdit.getText().toString().trim();
		String weif = weiEdit.getText().toString().trim();
		Tuza.setJYBG(baogao);
		Tuza.setPZBG(pinz);
		Tuza.setJYZM(zhengm);
		Tuza.setZGYQ(qit);
		Tuza.setCLQK(weif);
	}
	
	public void setRg(int rgid){
		RadioGroup rg = (RadioGroup)findViewById(rgid);
		rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				dateRadioButton(group, checkedId);
			}
		});
	}
	
	public void dateRadioButton(RadioGroup group,int checkedId){
		// The chosen button's label text, not its id, is stored into the field for that group.
		RadioButton rb = (RadioButton)findViewById(checkedId);
		String ShouRequest = rb.getText().toString().trim();//得到选择的数据
		if(group.getId()==R.id.eGroup1){
			Tuza.setT16(ShouRequest);
		}else if(group.getId()==R.id.eGroup2){
			Tuza.setT17(ShouRequest);
		}else if(group.getId()==R.id.eGroup3){
			Tuza.setT18(ShouRequest);
		}else if(group.getId()==R.id.eGroup4){
			Tuza.setT19(ShouRequest);
		}else if(group.getId()==R.id.eGroup5){
			Tuza.setT20(ShouRequest);
		}
	}
}
