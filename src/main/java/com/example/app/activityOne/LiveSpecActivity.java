/*
 * Runs a sampling form screen. It fills contact fields from the launching intent, collects sample
 * rows posted back over EventBus, and gathers a camera photo, an address from a location screen,
 * two dates and three handwritten signatures. init binds the views; onEvent appends rows to
 * mlist5, which MyAdapter5 renders; camera results record photo paths in plist and signature
 * callbacks record file paths in qianzi. On upload, getDate5 copies the form into huoqing on the
 * UI thread, then a worker thread posts it as JSON and uploads the signature and photo files
 * against the returned id. The thread reports back through the handler's what codes.
 */
package com.example.app.activityOne;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.View.OnClickListener;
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

import com.brivivan.app.shiti.HuoQingJiaoYi;
import com.example.app.activityTwo.List5Activity;
import com.example.app.entity.MyEventBus5;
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

public class LiveSpecActivity extends BaseActivity implements OnClickListener {
		
	private ImageView liveback,liveImage1,liveImage2,liveImage3;
	private TextView livephone,livedate,livechangName,livelian;
	private EditText liveadderss,livegrippe,liveimmune;
	private Button liveGPS,livegrippedate,liveimmunedate,livesign1,livesign2,livesign3,liveuploading;
	
		/**
		 * Message what code that makes the handler open the date picker dialog.
		 */
		private final static int SHOW_DATAPICK5 = 5;
		Button butadd5;
		private static final int DATE_DIALOG_ID1 = 1;
		/**
		 * Shared by onClick, the picker dialog and its listener; each click resets them to today,
		 * so the picker opens on the current date.
		 */
		public int mYear;
		public int mMonth;
		public int mDay;
		
		Button butpaiz;
		EditText edtshow1,edtshow2;
		ImageView imgpaiz;
		private MyAdapter5 adapter;
		ListView list5;
		/**
		 * One map per sample row with string keys v1 to v6; the keys match what onEvent stores and
		 * what getDate5 and the adapter read.
		 */
		ArrayList<Map<String, Object>> mlist5;
		/**
		 * Read from the date button's tag; updateDateDisplay writes to livegrippe for 1 and
		 * liveimmune for 2.
		 */
		int pickerTarget;//选中的记录日期
		String signPath;
		Spinner spnchoose;
		String[] datsourse={"鸡","鸭","鹅","鸽子"};
		/**
		 * Upload payload, filled by getDate5 and serialized with Gson on the upload thread.
		 */
		HuoQingJiaoYi huoqing;
		@SuppressLint("UseSparseArrays")
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_livespec);
			// plist and qianzi must exist before any camera or signature result arrives, because
			// both callbacks write into them.
			plist = new HashMap<Integer, String>();
			qianzi = new HashMap<Integer, String>();
			mlist5 = new ArrayList<Map<String, Object>>();
			EventBus eb5 = EventBus.getDefault();
			// Registering here lets onEvent receive rows posted while List5Activity is on top;
			// onDestroy unregisters to stop delivery to a finished screen.
			eb5.register(this);
			huoqing = new HuoQingJiaoYi();
			init();
			// Created after init because list5 is only assigned there; onEvent also relies on this
			// field to refresh the list.
			adapter = new MyAdapter5(this);
			list5.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// This local adapter shadows the field and only feeds the spinner's fixed list of four
			// choices.
			ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1,
					android.R.id.text1, datsourse);
			spnchoose.setAdapter(adapter);
		}

		@Override
		protected void onDestroy() {
			EventBus.getDefault().unregister(this);
			super.onDestroy();
		}

		private void init(){
			//接受从第一页面的信息
			Intent intent = getIntent();
			String changming = intent.getStringExtra("name");
			String Men = intent.getStringExtra("man");
			String phone = intent.getStringExtra("phone");
			intent.getStringExtra("andress");
			liveback = (ImageView) findViewById(R.id.liveback);
			liveImage1 = (ImageView) findViewById(R.id.liveImage1);
			liveImage2 = (ImageView) findViewById(R.id.liveImage2);
			liveImage3 = (ImageView) findViewById(R.id.liveImage3);
			liveback.setOnClickListener(this);
			livechangName = (TextView) findViewById(R.id.livechangName);
			livelian = (TextView) findViewById(R.id.livelian);
			livephone = (TextView) findViewById(R.id.livephone);
			livedate = (TextView) findViewById(R.id.livedate);
			livechangName.setText(changming);
			livelian.setText(Men);
			livephone.setText(phone);
			 /*获取当前时间*/
			 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss "); 
			 Date curDate =  new Date(System.currentTimeMillis());//获取当前时间 
			 String str1 = formatter.format(curDate); 
			 livedate.setText(str1);
			 
			liveadderss = (EditText) findViewById(R.id.liveadderss);
			livegrippe = (EditText) findViewById(R.id.livegrippe);
			liveimmune = (EditText) findViewById(R.id.liveimmune);
			liveGPS = (Button) findViewById(R.id.liveGPS);
			livegrippedate = (Button) findViewById(R.id.livegrippedate);
			liveimmunedate = (Button) findViewById(R.id.liveimmunedate);
			livesign1 = (Button) findViewById(R.id.livesign1);
			livesign2 = (Button) findViewById(R.id.livesign2);
			livesign3 = (Button) findViewById(R.id.livesign3);
			liveuploading = (Button) findViewById(R.id.liveuploading);
			liveGPS.setOnClickListener(this);
			livegrippedate.setOnClickListener(this);
			liveimmunedate.setOnClickListener(this);
			livesign1.setOnClickListener(this);
			livesign2.setOnClickListener(this);
			livesign3.setOnClickListener(this);
			liveuploading.setOnClickListener(this);
			spnchoose = (Spinner) findViewById(R.id.spnchoose);
			butpaiz = (Button) findViewById(R.id.butpaiz);
			butpaiz.setOnClickListener(this);
			imgpaiz = (ImageView) findViewById(R.id.imgpaiz);
			list5 = (ListView) findViewById(R.id.list5);
			butadd5 = (Button) findViewById(R.id.butadd5);
			butadd5.setOnClickListener(this);
		}
	//照片的点击事件
		public void pictureClickOne(int id) {
			// When the camera permission is missing, it is requested with the view id as request
			// code and nothing is launched; the user has to tap again once it is granted.
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
	            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},id);
	            return;
	        }
			ImageView img = (ImageView) findViewById(id);
			// The file name is the view's tag plus .jpg in external storage root; getMyPictureOne
			// rebuilds the same path, so the two must stay in step.
			File file = new File(Environment.getExternalStorageDirectory(), 
					img.getTag().toString()+".jpg");
			Intent intentP = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// From API 24 a file Uri passed to another app throws, so a FileProvider content Uri
			// with read and write grants is used instead.
			if (Build.VERSION.SDK_INT >= 24) {
			    Uri uri = FileProvider.getUriForFile(this,"com.example.qingdaoone.fileprovider", file);
			    //添加这一句表示对目标应用临时授权该Uri所代表的文件
			    intentP.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			    intentP.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			} else {
				intentP.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			}	
			// The view id doubles as the request code, which is how onActivityResult routes the
			// result back to R.id.imgpaiz.
			startActivityForResult(intentP, id);
			if (file.exists()) {
				file.delete();
			}
		}
		//获取编辑框的值的方法
		private String getEditValue(int id) {
			EditText edt = (EditText) findViewById(id);
			String rv = edt.getText().toString().trim();
			return rv;
		}	
		//获取文本框内的值的方法
		private String getTextValue(int id) {
			TextView txt = (TextView) findViewById(id);
			String rv1 = txt.getText().toString().trim();
			return rv1;
			}
			//向要上传的对象里设置值
			private void getDate5() {
				
				huoqing.setCM(getTextValue(R.id.livechangName));
				huoqing.setLXR(getTextValue(R.id.livelian));
				huoqing.setDZ(getEditValue(R.id.liveadderss));
				huoqing.setDH(getTextValue(R.id.livephone));
				huoqing.setHQZL(spnchoose.getSelectedItem().toString().trim());
				huoqing.setCYRQ(getTextValue(R.id.livedate));
				huoqing.setDRCLL(getEditValue(R.id.livecunlan));
				huoqing.setQCCYSL(getEditValue(R.id.liveNumber));
				huoqing.setYPMC(getEditValue(R.id.livemingc));
				huoqing.setJGWG(getEditValue(R.id.liveGrid));
				// Each column is joined in row order, so position i in all six strings refers to
				// the same sample; two rows with v1 "A" and "B" give "A,B," before endsent trims
				// it.
				String s1 = "",s2 ="",s3 ="",s4 ="",s5 ="",s6 ="";
				Map<String,Object> map2 = new HashMap<String,Object>();
				for (int i =0; i<mlist5.size(); i++) {
					map2 = mlist5.get(i);
					s1 += (String)map2.get("v1") + ",";
					s2 += (String)map2.get("v2") + ",";
					s3 += (String)map2.get("v3") + ",";
					s4 += (String)map2.get("v4") + ",";
					s5 += rowDate(map2, "v5", R.id.livegrippe) + ",";
					s6 += rowDate(map2, "v6", R.id.liveimmune) + ",";
				}
				huoqing.setYPBH(endsent(s1));
				huoqing.setHQLYD(endsent(s2));
				huoqing.setCYBW(endsent(s3));
				huoqing.setTW(endsent(s4));
				huoqing.setQLGMYSJ(endsent(s5));
				huoqing.setXCMYSJ(endsent(s6));
					
	}
			//样品没有填免疫时间时，用表单上选择的日期
			private String rowDate(Map<String, Object> map, String key, int dateId) {
				String date = (String) map.get(key);
				// An empty row value falls back to the form's date field, so rows without their
				// own date inherit the form-level one.
				return date.isEmpty() ? getEditValue(dateId) : date;
			}
			private String endsent(String dd){
				// Removes only one trailing comma; an empty list leaves the string empty.
				if (dd.endsWith(",")) {
					dd = dd.substring(0, dd.length()-1);
				}
				return dd;
			}
			//eventbus接收值
			@Subcriber
		private void onEvent(MyEventBus5 event){
			// Each event becomes one row keyed v1 to v6; notifyDataSetChanged makes the list show
			// it at once.
			Map<String, Object> map5 = new HashMap<String, Object>();
			map5.put("v1", event.getC1());
			map5.put("v2", event.getC2());
			map5.put("v3", event.getC3());
			map5.put("v4", event.getC4());
			map5.put("v5", event.getC5());
			map5.put("v6", event.getC6());
			mlist5.add(map5);
			adapter.notifyDataSetChanged();
			Log.i("TAG", event.getC1());
			Log.i("TAG", event.getC2());
			Log.i("TAG", event.getC3());
			Log.i("TAG", event.getC4());
			Log.i("TAG", event.getC5());
			Log.i("TAG", event.getC6());
			}
			
		@Override
		public void onClick(View v) {
			Calendar c  = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
			switch(v.getId()){
			case R.id.liveback:
				finish();
				break;
			case R.id.liveGPS:										//获取GPS
				Intent intent1 = new Intent(this,DingweiActivity.class);
				startActivityForResult(intent1, 101);
				break;
			case R.id.livegrippedate:								//选择日期
				Message msg = new Message();
				// The equality check is always true inside this case; it gates setting the what
				// code and the target, and without them the message carries what 0.
				if (livegrippedate.equals(v)) {
					msg.what=SHOW_DATAPICK5;
					pickerTarget=Integer.parseInt(livegrippedate.getTag().toString());
				}
				// The dialog is opened through the handler rather than directly, using the same
				// SHOW_DATAPICK5 branch as the other date button.
				handler.sendMessage(msg);
				break;
			case R.id.liveimmunedate:
				Message msg1=new Message();
				if (liveimmunedate.equals(v)) {
					msg1.what=SHOW_DATAPICK5;
					pickerTarget=Integer.parseInt(liveimmunedate.getTag().toString());
				}
				handler.sendMessage(msg1);
				break;	
			// Opens the row entry screen; its rows come back through onEvent, not through an
			// activity result.
			case R.id.butadd5://添加
				Intent int5 = new Intent(this,List5Activity.class);
				startActivity(int5);
				break;
			case R.id.butpaiz:
				pictureClickOne(R.id.imgpaiz);
				
				break;
			case R.id.livesign1:									//弹出签字对话框
				// The three signature cases differ only in index and target image; the index picks
				// the file name a1 to a3 and the qianzi key.
				CcWriteDiolog cw = new CcWriteDiolog(this, new DialogListener() {
					
					@Override
					public void refreshActivity(Object object) {
						mSignBitmap = (Bitmap) object;
						signPath = createSignFile(1);
						liveImage1.setImageBitmap(mSignBitmap);
					}
				
				});
				cw.show();
				break;
			case R.id.livesign2:
				CcWriteDiolog cw2 = new CcWriteDiolog(this, new DialogListener() {
					
					@Override
					public void refreshActivity(Object object) {
						mSignBitmap = (Bitmap) object;
						signPath = createSignFile(2);
						liveImage2.setImageBitmap(mSignBitmap);
					}
				
				});
				cw2.show();
				break;
			case R.id.livesign3:
				CcWriteDiolog cw3 = new CcWriteDiolog(this, new DialogListener() {
					
					@Override
					public void refreshActivity(Object object) {
						mSignBitmap = (Bitmap) object;
						signPath = createSignFile(3);
						liveImage3.setImageBitmap(mSignBitmap);
					}
				
				});
				cw3.show();
				break;
			case R.id.liveuploading:
				getDate5();
				// Network calls run off the main thread; results come back only as handler
				// messages, since views may be touched only on the UI thread.
				new Thread(){						
					@Override
					public void run() {
				// qianzi can only hold keys 1, 2 and 3 from the signature callbacks, so a size of
				// three means every signature was saved.
				if (qianzi.size()==3) {
					try {
						Gson json = new Gson();
						String JsonDate = json.toJson(huoqing);
						int id = Integer.valueOf(getSharedPreferences("date",MODE_PRIVATE).getString("userid", ""));
						// If no userid is stored, parsing the empty default throws
						// NumberFormatException, which the catch below reports as a failed
						// upload.
						String rid = WebService.UplaodCYD("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", JsonDate,"HQJYSC",id);
						// A reply of "0" means the record was rejected; any other reply is used as
						// the record id the signatures and the photo are attached to.
						if ("0".equals(rid)) {
							Message msg = new Message();
							msg.what=2;
							handler.sendMessage(msg);
						}else{
							//遍历Map集合
							boolean allSent = true;
							Iterator<Integer> it = plist.keySet().iterator();
							Iterator<Integer> qian = qianzi.keySet().iterator();
							// Signatures are sent before photos; each file is deleted locally only
							// after the service replies "1".
							while (qian.hasNext()) {
								Message msg = new Message();
								msg.what=1;
								handler.sendMessage(msg);
								String path = qianzi.get(qian.next());
								String trv = WebService.upPicture("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", rid, "HQJYSC", CommonFun.getFileName(path),
										PictureFun.getPictureStr(path));
								Log.i("aaa", "Picture="+trv);
								if( "1".equals(trv) ){
									File file = new File(path);
									if (file.isFile() && file.exists()) {
										file.delete();
									}
								}else{
									allSent = false;
								}
								}
							while (it.hasNext()) {
								String path = plist.get(it.next());
								String trv = WebService.upPicture("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", rid, "HQJYSC", CommonFun.getFileName(path),
										PictureFun.getPictureStr(path));
								Log.i("aaa", "Picture="+trv);
								if( "1".equals(trv) ){
									File file = new File(path);
									if (file.isFile() && file.exists()) {
										file.delete();
									}
								}else{
									allSent = false;
								}
							}
						// One non-"1" reply anywhere turns the result into what 2, so the screen
						// stays open for a retry; full success gives what 0, which closes it.
						handler.sendEmptyMessage(allSent ? 0 : 2);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// Both failure kinds report what 2, so the user sees the same retry
						// message.
						handler.sendEmptyMessage(2);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(2);
					}
				}else{
					Message msg = new Message();
					msg.what=3;
					handler.sendMessage(msg);
				}
				
				}
				}.start();
				break;
			}
		}
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			 super.onActivityResult(requestCode, resultCode, data);
			 switch (requestCode) {
			// The location screen returns the address in the "dz" extra; a cancelled result with
			// no data leaves the address field as it was.
			case 101:												//获取GPS     	具体请看 DingweiActivity
				 if(data!=null){
					 Log.i("sssss", "fffff");
			          Bundle bdl=data.getExtras();
			          if(bdl!=null){
			        String wzhi = bdl.getString("dz");
			        if (wzhi != null) {
			        	liveadderss.setText(wzhi);

					}
			          	}
				 	}
				break;
			case R.id.imgpaiz:
				// On cancel the entry is dropped from plist and the preview cleared, so no photo
				// is uploaded for it.
				if (resultCode == RESULT_OK) {
					getMyPictureOne(R.id.imgpaiz);
				} else {
					plist.remove(R.id.imgpaiz);
					imgpaiz.setImageBitmap(null);
				}
				
				break;
			// These cases decode the file without checking resultCode.
			case R.id.liveImage1:
				getMyPictureOne(R.id.liveImage1);
				break;
			case R.id.liveImage2:
				getMyPictureOne(R.id.liveImage2);
				break;
			case R.id.liveImage3:
				getMyPictureOne(R.id.liveImage3);
				break;
			}
		}
		/**
		 * plist maps an image view id to its photo path; qianzi maps signature index 1 to 3 to its
		 * signature file path. Both are read by the upload thread.
		 */
		Map<Integer,String> plist,qianzi;
		/**
		 * Records the path before decoding, so the photo is queued for upload even if decoding
		 * yields nothing.
		 */
		private void getMyPictureOne(int imgid) {
			ImageView img = (ImageView) findViewById(imgid);
			String path = Environment.getExternalStorageDirectory().getPath()+"/"
			    	+img.getTag().toString()+".jpg";
			if (plist.containsKey(img.getId())) {
				plist.remove(img.getId());
			}
			plist.put(img.getId(), path);
			int w = 100;
			int h = 100;
			BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
			// The first decode only reads the image size, without allocating pixels, to work out
			// the sample size.
			factoryOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, factoryOptions);
			
			int iw = factoryOptions.outWidth;
			int ih = factoryOptions.outHeight;
			
			// Scales toward a 100 by 100 preview: a 3000 by 2000 image gives min(30, 20) = 20,
			// which BitmapFactory rounds down to 16. Images under 100 pixels give 0, which it
			// treats as 1.
			int scaleFactor = Math.min(iw/w, ih/h);
			factoryOptions.inJustDecodeBounds = false;
			factoryOptions.inSampleSize = scaleFactor;
			factoryOptions.inPurgeable = true;
			// RGB_565 uses two bytes per pixel instead of four, halving preview memory at the cost
			// of alpha.
			factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
			factoryOptions.inPurgeable = true;
			factoryOptions.inInputShareable = true;

			Bitmap bitmap = BitmapFactory.decodeFile(path, factoryOptions);
			img.setImageBitmap(bitmap);
		}
		//保存电子签字
				private Bitmap mSignBitmap;
				/**
				 * Writes the current mSignBitmap to QingDaoOne/image/a{index}.jpg, so signing the
				 * same slot again overwrites its file and its qianzi entry.
				 */
				private String createSignFile(int index) {
					String sign_dir = Environment.getExternalStorageDirectory()
							+ File.separator + "QingDaoOne"
							+ File.separator + "image";
					File file = new File(sign_dir);
					if (!file.exists()) {
						file.mkdirs();
					}
					
					String _path = sign_dir + File.separator + "a"+ index + ".jpg";
					if (qianzi.containsKey(index)) {
						qianzi.remove(index);
					}
					// The path is registered before writing and removed on IOException, so a
					// failed write does not count toward the three signatures; the path is
					// returned either way.
					qianzi.put(index, _path);
					ByteArrayOutputStream baos = null;
					try {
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
						qianzi.remove(index);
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
			/**
			 * Resets the date to today and writes it to the chosen field without showing the
			 * picker.
			 */
			private void setDateTime(int targrt){
				Calendar c  = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);
				updateDateDisplay(targrt);
			}
			/**
			 * monthOfYear is zero-based, so index 2 prints as 03 and day 5 as 05; targets other
			 * than 1 and 2 change nothing.
			 */
			private void updateDateDisplay(int target) {
				if (target==1) {
					livegrippe.setText(
							new StringBuilder().append(mYear).append("-").append(
									(mMonth+1)<10?"0"+(mMonth + 1):(mMonth + 1)).append("-").append(
											(mDay < 10) ? "0" + mDay : mDay));
				}
				if (target==2) {
					liveimmune.setText(
							new StringBuilder().append(mYear).append("-").append(
									(mMonth+1)<10?"0"+(mMonth + 1):(mMonth + 1)).append("-").append(
											(mDay < 10) ? "0" + mDay : mDay));
				}				
			}
			@Override
			protected Dialog onCreateDialog(int id) {
				Dialog dialog =null;
				switch (id) {
				case DATE_DIALOG_ID1:
					dialog=new DatePickerDialog(this, mDateSetListener,
							mYear, mMonth, mDay);
					break;
				}
				return dialog;
			}
			@Override
			protected void onPrepareDialog(int id, Dialog dialog) {
				switch (id) {
				case DATE_DIALOG_ID1:
					((DatePickerDialog) dialog).updateDate(mYear, mMonth,
							mDay);
					break;
				default:
				}
			}
			private DatePickerDialog.OnDateSetListener mDateSetListener=new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					mYear = year;
					mMonth = monthOfYear;
					mDay = dayOfMonth;
					// The picked date goes to whichever field pickerTarget names, as set by the
					// button that opened the picker.
					updateDateDisplay(pickerTarget);
				}
			};
			/**
			 * what codes: 5 opens the date picker, 0 reports success and closes the screen, 2
			 * reports a failed upload, 3 reports missing signatures.
			 */
			Handler handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					if (msg.what==SHOW_DATAPICK5) {
						showDialog(DATE_DIALOG_ID1);
					}else if (msg.what==0) {
						Toast.makeText(LiveSpecActivity.this, "数据上传成功", Toast.LENGTH_LONG).show();
						finish();
					}else if (msg.what==2) {
						Toast.makeText(LiveSpecActivity.this, "数据上传失败，请重新上传", Toast.LENGTH_LONG).show();
					}else if (msg.what==3) {
						Toast.makeText(LiveSpecActivity.this, "缺少电子签字！", Toast.LENGTH_LONG).show();
					}					
				};
			};

			/**
			 * Renders mlist5 rows; getCount reads the live list, so notifyDataSetChanged after
			 * each onEvent is enough to show new rows.
			 */
			public class MyAdapter5 extends BaseAdapter{
				private Context context;
				private LayoutInflater Inflater;
				private MyAdapter5(Context context) {
					this.context = context;
					Inflater = LayoutInflater.from(context);
				}
				@Override
				public int getCount() {
					return mlist5.size();
				}

				@Override
				public Object getItem(int position) {
					return mlist5.get(position);
				}

				@Override
				public long getItemId(int position) {
					return position;
				}
				 
					@SuppressLint("InflateParams")
					@Override
					public View getView(int position, View view, ViewGroup parent) {
						// Recycled rows reuse the holder stored in the view tag, skipping the six
						// findViewById lookups.
						ViewHolder holder = null;
						if (view==null) {
							view = Inflater.inflate(R.layout.addlist_item5, null);
							holder = new ViewHolder();
							holder.txt1 = (TextView) view.findViewById(R.id.textView1);
							holder.txt2 = (TextView) view.findViewById(R.id.textView2);
							holder.txt3 = (TextView) view.findViewById(R.id.textView3);
							holder.txt4 = (TextView) view.findViewById(R.id.textView4);
							holder.txt5 = (TextView) view.findViewById(R.id.textView5);
							holder.txt6 = (TextView) view.findViewById(R.id.textView6);
							view.setTag(holder);
						}else {
							holder = (ViewHolder) view.getTag();
						}
						Map<String, Object> map = mlist5.get(position);
						String C1 = (String) map.get("v1");
						String C2 = (String) map.get("v2");
						String C3 = (String) map.get("v3");
						String C4 = (String) map.get("v4");
						String C5 = (String) map.get("v5");
						String C6 = (String) map.get("v6");
						holder.txt1.setText(C1);
						holder.txt2.setText(C2);
						holder.txt3.setText(C3);
						holder.txt4.setText(C4);
						holder.txt5.setText(C5);
						holder.txt6.setText(C6);
						return view;
					}
					
				}
			/**
			 * Holds the six row text views that getView fills in order from keys v1 to v6.
			 */
			public class ViewHolder{
				TextView txt1,txt2,txt3,txt4,txt5,txt6;
			}
}
