/*
 * Drives one on-site inspection form: the user fills it in, signs it twice, and the record goes to
 * a web service together with a site photo and both signatures. The screen starts with today's
 * date and with the text of the intent extras passed to it. Two results come back from other
 * screens: a location text from the picker, and a photo from the camera. Radio choices go straight
 * into the shared DonWuZhengLiao record as they change, and BaoDate3 copies the text fields in
 * just before upload. A background thread then sends the JSON record, then each photo, then each
 * signature, and reports back through the handler.
 */
package com.example.app.activityTwo;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.app.activityOne.BaseActivity;
import com.example.app.activityOne.DingweiActivity;
import com.example.app.activityOne.ImgShow;
import com.example.app.activityOne.WebService;
import com.example.app.entity.DonWuZhengLiao;
import com.example.app.util.CcWriteDiolog;
import com.example.app.util.CommonFun;
import com.example.app.util.DialogListener;
import com.example.app.util.PictureFun;
import com.example.qingdaoone.R;
import com.google.gson.Gson;
import com.igexin.sdk.GTServiceManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Single screen that acts as the click listener for all its buttons and the back image,
 * dispatching on view id in onClick.
 */
public class AnimalJianchaActivity extends BaseActivity implements
		View.OnClickListener {
	private static final int DATE_DIALOG_ID1 = 1;
	private static final int SHOW_DATAPICK5 = 5;
	ImageView imgback;
	DonWuZhengLiao zhengliao;
	Button buttime, butGPS, butperson1, butperson2, butpaishe, UploadingZL;
	EditText edttime, edGPS;
	ImageView imgperson1, imgperson2, imgpaishe;
	/**
	 * Tag value of the time button, read on each click; only the value 1 makes updateDateDisplay
	 * write into edttime.
	 */
	int pt;
	String fid;
	private String fmid = "";
	String Glid;
	/**
	 * Signature index (1 or 2) to JPEG path; upload requires exactly two entries, so both
	 * signatures must be present.
	 */
	Map<Integer, String> qianzi;
	/**
	 * ImageView id to photo path on external storage; every entry is uploaded and its file deleted
	 * once the server replies "1".
	 */
	Map<Integer, String> plist;
	List<String> list;
	/**
	 * Last bitmap returned by a signature dialog; createSignFile writes whatever this holds, so it
	 * must be set first.
	 */
	private Bitmap mSignBitmap;
	// 签字图片路径
	String signPath;
	ProgressDialog pd;

	@SuppressLint("UseSparseArrays")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_animaljiancha);

		fmid = getSharedPreferences("date", Context.MODE_PRIVATE).getString(
				"fmid", "");
		zhengliao = new DonWuZhengLiao();
		plist = new HashMap<Integer, String>();
		qianzi = new HashMap<Integer, String>();

		pd = new ProgressDialog(AnimalJianchaActivity.this);

		// init registers the radio group listeners before the default buttons below are checked,
		// so those setChecked calls fire the listeners and fill T1 to T14 with the default
		// answers; reversing the order would leave them null.
		init();
		
		
		((RadioButton)findViewById(R.id.shi1)).setChecked(true);
		((RadioButton)findViewById(R.id.shi2)).setChecked(true);
		((RadioButton)findViewById(R.id.shi3)).setChecked(true);
		((RadioButton)findViewById(R.id.shi4)).setChecked(true);
		((RadioButton)findViewById(R.id.shi5)).setChecked(true);
		((RadioButton)findViewById(R.id.shi6)).setChecked(true);
		((RadioButton)findViewById(R.id.shi7)).setChecked(true);
		((RadioButton)findViewById(R.id.shi8)).setChecked(true);
		((RadioButton)findViewById(R.id.shi9)).setChecked(true);
		((RadioButton)findViewById(R.id.shi10)).setChecked(true);
		((RadioButton)findViewById(R.id.shi11)).setChecked(true);
		((RadioButton)findViewById(R.id.shi12)).setChecked(true);
		((RadioButton)findViewById(R.id.shi13)).setChecked(true);
		((RadioButton)findViewById(R.id.shi14)).setChecked(true);
		
	}

	/**
	 * Binds views and listeners, copies the intent extras "name", "man" and "andress" into the
	 * form and keeps "fid" and "Glid" for the upload record.
	 */
	@SuppressLint({ "UseSparseArrays", "SimpleDateFormat" })
	private void init() {
		imgback = (ImageView) findViewById(R.id.imgbackto);
		imgback.setOnClickListener(this);
		buttime = (Button) findViewById(R.id.buttime);
		buttime.setOnClickListener(this);
		edttime = (EditText) findViewById(R.id.edttime);
		butGPS = (Button) findViewById(R.id.butGPS);
		butGPS.setOnClickListener(this);
		edGPS = (EditText) findViewById(R.id.edGPS);

		butperson1 = (Button) findViewById(R.id.butperson1);
		butperson2 = (Button) findViewById(R.id.butperson2);
		butperson1.setOnClickListener(this);
		butperson2.setOnClickListener(this);
		imgperson1 = (ImageView) findViewById(R.id.imgperson1);
		imgperson2 = (ImageView) findViewById(R.id.imgperson2);
		butpaishe = (Button) findViewById(R.id.butpaishe);
		butpaishe.setOnClickListener(this);
		imgpaishe = (ImageView) findViewById(R.id.imgpaishe);

		UploadingZL = (Button) findViewById(R.id.UploadingZL);
		UploadingZL.setOnClickListener(this);

		// Only groups 1 to 14 get a listener here, so only they feed the record through
		// dateRadioButton.
		this.setRg(R.id.Grd1);
		this.setRg(R.id.Grd2);
		this.setRg(R.id.Grd3);
		this.setRg(R.id.Grd4);
		this.setRg(R.id.Grd5);
		this.setRg(R.id.Grd6);
		this.setRg(R.id.Grd7);
		this.setRg(R.id.Grd8);
		this.setRg(R.id.Grd9);
		this.setRg(R.id.Grd10);
		this.setRg(R.id.Grd11);
		this.setRg(R.id.Grd12);
		this.setRg(R.id.Grd13);
		this.setRg(R.id.Grd14);
		
		EditText names=(EditText)findViewById(R.id.names);
		EditText address=(EditText)findViewById(R.id.address);
		EditText mans=(EditText)findViewById(R.id.mans);
		Intent getTo=this.getIntent();
		names.setText(getTo.getStringExtra("name"));
		mans.setText(getTo.getStringExtra("man"));
		fid=getTo.getStringExtra("fid");
		Glid=getTo.getStringExtra("Glid");
		address.setText(getTo.getStringExtra("andress"));
		
		// Pre-fills the date field with today in yyyy-MM-dd, the same layout updateDateDisplay
		// produces.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		String   str   =   formatter.format(curDate);
		edttime.setText(str);
	}

	/**
	 * Built once per id by the legacy showDialog mechanism; later showings reuse it and rely on
	 * onPrepareDialog to reset the date.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID1:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);

		}
		return null;
	}

	public int mYear;
	public int mMonth;
	public int mDay;

	/**
	 * Stores the picked date and redraws through pt, so the chosen date lands in edttime only when
	 * pt is 1.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay(pt);
		}
	};

	/**
	 * Runs before each showing and moves the reused picker to the fields that setDateTime just
	 * filled.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID1:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}

	/**
	 * Carries upload results from the worker thread back to the UI thread; what codes are 5 show
	 * date picker, 0 all uploaded, 1 one file uploaded, 2 failure, 3 signatures missing.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SHOW_DATAPICK5) {
				showDialog(DATE_DIALOG_ID1);
			}
			// Full success closes the progress dialog and the screen.
			if (msg.what == 0) {
				pd.dismiss();
				Toast.makeText(AnimalJianchaActivity.this, "数据上传成功",
						Toast.LENGTH_SHORT).show();
				finish();
			}
			// Sent once per file accepted, so several toasts can appear during one upload.
			if (msg.what == 1) {
				Toast.makeText(AnimalJianchaActivity.this, "图上传成功",
						Toast.LENGTH_SHORT).show();
			}
			if (msg.what == 2) {
				pd.dismiss();
				Toast.makeText(AnimalJianchaActivity.this, "上传失败，请重新上传！",
						Toast.LENGTH_SHORT).show();
			}
			// Sent when fewer than two signatures were captured; no network call is made in that
			// case.
			if (msg.what == 3) {
				pd.dismiss();
				Toast.makeText(AnimalJianchaActivity.this, "缺少电子签字！",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Resets the date fields to the device's current day and redraws, so each picker opening
	 * starts on today.
	 */
	@SuppressLint("HandlerLeak")
	private void setDateTime(int i) {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay(i);
	}

	/**
	 * Zero-pads month and day; for example mMonth 2 (a zero-based index) and mDay 5 give "-03-05"
	 * after the year.
	 */
	private void updateDateDisplay(int i) {
		if (i == 1) {
			edttime.setText(new StringBuilder()
					.append(mYear)
					.append("-")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1)
							: (mMonth + 1))
					.append("-")
					.append((mDay < 10) ? "0" + mDay : mDay));

		}
	}


	/**
	 * Registers the captured photo for upload under the view id and shows a downscaled preview;
	 * the file name comes from the view's tag, matching pictureClickOne.
	 */
	private void getMyPictureOne(int imgid) {

		ImageView img = (ImageView) findViewById(imgid);
		String path = Environment.getExternalStorageDirectory().getPath() + "/"
 + img.getTag().toString() + ".jpg";

		// A retake replaces the earlier path, so each view has at most one upload entry.
		if (plist.containsKey(img.getId())) {
			plist.remove(img.getId());
		}

		plist.put(img.getId(), path);
		int w = 100;
		int h = 100;
		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();

		// First pass reads only the image size, without allocating pixels.
		factoryOptions.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(path, factoryOptions);

		int iw = factoryOptions.outWidth;
		int ih = factoryOptions.outHeight;

		// Target is about 100x100; a 4000x3000 photo gives min(40, 30) = 30. An image smaller than
		// 100 in either side gives 0, which the decoder treats as 1.
		int scaleFactor = Math.min(iw / w, ih / h);

		factoryOptions.inJustDecodeBounds = false;

		factoryOptions.inSampleSize = scaleFactor;
		factoryOptions.inPurgeable = true;
		// RGB_565 uses two bytes per pixel, half of ARGB_8888, enough for a thumbnail.
		factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		factoryOptions.inPurgeable = true;
		factoryOptions.inInputShareable = true;
		// 转换成bitmap
		img.setImageBitmap(BitmapFactory.decodeFile(path, factoryOptions));
		img.setImageBitmap(BitmapFactory.decodeFile(path, factoryOptions));
	}
	 /**
	  * Request codes are 101 for the location picker and the target ImageView id for camera shots.
	  */
	 @Override protected void onActivityResult(int requestCode, int resultCode,
	 Intent data) {
	 switch (requestCode) {
	 // The location screen returns its text in the "dz" extra; a missing intent, bundle or value
	 // leaves edGPS untouched.
	 case 101:
		 if(data!=null){
			 Log.i("sssss", "fffff");
			 Bundle bdl = data.getExtras();
			 if(bdl!=null){
				 String wzhi = bdl.getString("dz");
				 if(wzhi!=null){
					 edGPS.setText(wzhi);
				 }
			 }
		 }
		 break;
	 // A cancelled or failed shot drops the photo from the upload set and clears the preview.
	 case R.id.imgpaishe:
	 if (resultCode == RESULT_OK) {
	 getMyPictureOne(R.id.imgpaishe);
	 } else {
	 plist.remove(R.id.imgpaishe);
	 imgpaishe.setImageBitmap(null);
	 }
	 break;
	 }
	 super.onActivityResult(requestCode, resultCode, data);
	 }

	// 调用相机拍照
	 public void pictureClickOne(int id) {
	
	 // 定义图片路径
	 ImageView img = (ImageView) findViewById(id);
	 // Photo is written at the storage root under the ImageView's tag name, the same path
	 // getMyPictureOne and show_click1 rebuild.
	 File file = new File(Environment.getExternalStorageDirectory(), img
	 .getTag().toString()
	 + ".jpg");
	 Intent intentP = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	 if(Build.VERSION.SDK_INT>=24){
		
		 Uri uri=FileProvider.getUriForFile(GTServiceManager.context, "com.example.qingdaoone.fileprovider", file);
		 intentP.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		 intentP.putExtra(MediaStore.EXTRA_OUTPUT, uri);
	 }else{
		 intentP.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
	 }
	 // The view id is used as request code so onActivityResult knows which preview to fill.
	 startActivityForResult(intentP, id);
	 if (file.exists()) {
	 file.delete();
	 }
	 }
	// 判断图片是否存在
	public boolean fileIsExists1(String strFile) {
		// Any exception while checking, such as a null path, is reported as false.
		try {
			File f = new File(strFile);
			if (f.exists()) {
				return true;
			} else {
				return false;
			}

		} catch (Exception e) {
			return false;
		}
	}

	// 点击显示图片
	public void show_click1(View v) {
		// Opens the full-size viewer on the photo named by the clicked view's tag, passed in the
		// "pt" extra.
		String path = Environment.getExternalStorageDirectory().getPath() + "/"
 + v.getTag().toString() + ".jpg";
		Intent intent = new Intent(AnimalJianchaActivity.this,
				ImgShow.class);
		intent.putExtra("pt", path);
		startActivity(intent);
	}

	/**
	 * Saves mSignBitmap as a quality-100 JPEG named a1.jpg or a2.jpg under QingDaoOne/image on
	 * external storage and returns that path.
	 */
	private String createSignFile(int index) {
		ByteArrayOutputStream baos = null;
		String signFilePath = null;
		try {
			String sign_dir = Environment.getExternalStorageDirectory()
					+ File.separator + "QingDaoOne" + File.separator  + "image";
			File file = new File(sign_dir);
			if (!file.exists()) {
				file.mkdirs();
			}

			// 生成jpg图片
			signFilePath = sign_dir + File.separator + "a" + index + ".jpg";
			// 判断图片是否已存在
			if (qianzi.containsKey(index)) {
				qianzi.remove(index);
			}
			// The path is recorded before the write, so an IOException still leaves the entry in
			// qianzi and the path is still returned.
			qianzi.put(index, signFilePath);
			baos = new ByteArrayOutputStream();
			// Compresses into memory first, then writes the bytes to the file in one call; the
			// file stream is closed in its own finally block.
			mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] photoBytes = baos.toByteArray();
			if (photoBytes != null) {
				FileOutputStream fos = new FileOutputStream(new File(signFilePath));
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
		return signFilePath;
	}

	/**
	 * Every click is dispatched here by view id; unmatched ids fall through to the default branch.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbackto:
			finish();
			break;
		case R.id.buttime:
			Message msg1 = new Message();

			// The date message is only queued; setDateTime below runs first on this thread, so
			// when the handler opens the picker its date is already today.
			if (buttime.equals(v)) {
				msg1.what = SHOW_DATAPICK5;
				pt = Integer.parseInt(buttime.getTag().toString());
			}
			handler.sendMessage(msg1);
			setDateTime(pt);
			break;
		case R.id.butGPS:
			Intent intent = new Intent(this,DingweiActivity.class);
			// Result arrives in onActivityResult under code 101.
			startActivityForResult(intent, 101);
			break;
		case R.id.butpaishe:
			pictureClickOne(R.id.imgpaishe);
			break;
		case R.id.butperson1:
			CcWriteDiolog cd1 = new CcWriteDiolog(AnimalJianchaActivity.this,
					new DialogListener() {

						@Override
						public void refreshActivity(Object object) {
							// The signature bitmap is saved to disk at once and shown as a
							// preview; signing again overwrites index 1.
							mSignBitmap = (Bitmap) object;
							signPath = createSignFile(1);
							imgperson1.setImageBitmap(mSignBitmap);
						}
					});
			cd1.show();
			break;
		case R.id.butperson2:
			CcWriteDiolog cd2 = new CcWriteDiolog(AnimalJianchaActivity.this,
					new DialogListener() {

						@Override
						public void refreshActivity(Object object) {
							mSignBitmap = (Bitmap) object;
							signPath = createSignFile(2);
							imgperson2.setImageBitmap(mSignBitmap);
						}
					});
			cd2.show();
			break;
		case R.id.UploadingZL:
			// Copies the form into zhengliao on the UI thread, because the worker below must not
			// touch views.
			BaoDate3();
			new Thread() {
				public void run() {
					// Requires both signature entries; with only one or none the handler is sent
					// code 3.
					if(qianzi.size()==2){
					try {
						Gson json = new Gson();
						String JsonDate = json.toJson(zhengliao);
						// The user id is read from the "date" preferences as text and parsed to an
						// int for the service call.
						int id = Integer.valueOf(getSharedPreferences("date",
								MODE_PRIVATE).getString("userid", ""));
						String rid = WebService.UplaodJDJC("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", JsonDate,
								"DWZL", id);
						// A reply of "0" means the record was rejected; in that case no pictures
						// are sent.
						if ("0".equals(rid)) {
							Message msg = new Message();
							msg.what = 2;
							handler.sendMessage(msg);
						} else {
							// Any other reply is treated as the new record id, and each file is
							// attached to it under the "DWZL" kind.
							Iterator<Integer> it = plist.keySet().iterator();
							Iterator<Integer> qian = qianzi.keySet().iterator();
							// Turns false if any single file upload does not return "1"; the loops
							// still try every remaining file.
							boolean allOk = true;
							while (it.hasNext()) {
								String path = plist.get(it.next());
								String trv = WebService.upPicture("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
										rid, "DWZL", CommonFun.getFileName(path),
										PictureFun.getPictureStr(path));
								Log.i("aaa", "Picture=" + trv);
								if ("1".equals(trv)) {
									Message msg = new Message();
									msg.what = 1;
									handler.sendMessage(msg);
									File file = new File(path);
									if (file.isFile()) {
										if (file.exists()) {
											file.delete();
										}
									}
								} else {
									allOk = false;
								}
							}
							// Signatures follow the photos with the same per-file handling. At the
							// end one message is sent: 0 if all files succeeded, 2 otherwise.
							while (qian.hasNext()) {
								String path = qianzi.get(qian.next());
								String trv = WebService.upPicture("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
										rid, "DWZL", CommonFun.getFileName(path),
										PictureFun.getPictureStr(path));
								Log.i("aaa", "Picture=" + trv);
								if ("1".equals(trv)) {
									Message msg = new Message();
									msg.what = 1;
									handler.sendMessage(msg);
									File file = new File(path);
									if (file.isFile()) {
										if (file.exists()) {
											file.delete();
										}
									}
								} else {
									allOk = false;
								}
							}
							// 发送消息；
							handler.sendEmptyMessage(allOk ? 0 : 2);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A JSON failure during upload is reported as code 2, which closes the
						// progress dialog.
						handler.sendEmptyMessage(2);
					}
					}else{
						Message msg = new Message();
						msg.what = 3;
						handler.sendMessage(msg);
					}
				};
			}.start();
			break;

		default:
			break;
		}
	}

	/**
	 * Stores the trimmed label of the newly checked button in the record field T1 to T16 that
	 * belongs to the group's id.
	 */
	public void dateRadioButton(RadioGroup group, int checkedId) {

		RadioButton rb = (RadioButton) findViewById(checkedId);
		String ShouRequest = rb.getText().toString().trim();
		if (group.getId() == R.id.Grd1) {
			zhengliao.setT1(ShouRequest);
		} else if (group.getId() == R.id.Grd2) {
			zhengliao.setT2(ShouRequest);
		} else if (group.getId() == R.id.Grd3) {
			zhengliao.setT3(ShouRequest);
		} else if (group.getId() == R.id.Grd4) {
			zhengliao.setT4(ShouRequest);
		} else if (group.getId() == R.id.Grd5) {
			zhengliao.setT5(ShouRequest);
		} else if (group.getId() == R.id.Grd6) {
			zhengliao.setT6(ShouRequest);
		} else if (group.getId() == R.id.Grd7) {
			zhengliao.setT7(ShouRequest);
		} else if (group.getId() == R.id.Grd8) {
			zhengliao.setT8(ShouRequest);
		} else if (group.getId() == R.id.Grd9) {
			zhengliao.setT9(ShouRequest);
		} else if (group.getId() == R.id.Grd10) {
			zhengliao.setT10(ShouRequest);
		} else if (group.getId() == R.id.Grd11) {
			zhengliao.setT11(ShouRequest);
		} else if (group.getId() == R.id.Grd12) {
			zhengliao.setT12(ShouRequest);
		} else if (group.getId() == R.id.Grd13) {
			zhengliao.setT13(ShouRequest);
		}
		else if (group.getId() == R.id.Grd14) {
			zhengliao.setT14(ShouRequest);
		}
		else if (group.getId() == R.id.Grd15) {
			zhengliao.setT15(ShouRequest);
		}
		else if (group.getId() == R.id.Grd16) {
			zhengliao.setT16(ShouRequest);
		}
	}

	/**
	 * Routes every checked change in the group to dateRadioButton, including changes made by code
	 * through setChecked.
	 */
	public void setRg(int rgid) {
		RadioGroup rg = (RadioGroup) findViewById(rgid);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				dateRadioButton(group, checkedId);
			}
		});
	}

	/**
	 * Copies every text field into the record, overwriting the values from any earlier upload
	 * attempt, so pressing upload again sends the current form.
	 */
	private void BaoDate3() {
		
		zhengliao.setQymc(getEditValue(R.id.names));
		zhengliao.setQydz(getEditValue(R.id.address));
		zhengliao.setDWFZR(getEditValue(R.id.mans));
		zhengliao.setJcsj(getEditValue(R.id.edttime));
		zhengliao.setDZ(getEditValue(R.id.edGPS));
		
		zhengliao.setL1(getEditValue(R.id.EdResult1));
		zhengliao.setL2(getEditValue(R.id.EdResult2));
		zhengliao.setL3(getEditValue(R.id.EdResult3));
		zhengliao.setL4(getEditValue(R.id.EdResult4));
		zhengliao.setL5(getEditValue(R.id.EdResult5));
		zhengliao.setL6(getEditValue(R.id.EdResult6));
		zhengliao.setL7(getEditValue(R.id.EdResult7));
		zhengliao.setL8(getEditValue(R.id.EdResult8));
		zhengliao.setL9(getEditValue(R.id.EdResult9));
		zhengliao.setL10(getEditValue(R.id.EdResult10));
		zhengliao.setL11(getEditValue(R.id.EdResult11));
		zhengliao.setL12(getEditValue(R.id.EdResult12));
		zhengliao.setL13(getEditValue(R.id.EdResult13));
		zhengliao.setL14(getEditValue(R.id.EdResult14));
		zhengliao.setL15(getEditValue(R.id.EdResult15));
		zhengliao.setL16(getEditValue(R.id.EdResult16));
		
		zhengliao.setZGYQ(getEditValue(R.id.EdResult_other));
		zhengliao.setCLQK(getEditValue(R.id.EdResult_weigui));
		// Both come from the launching intent and may be null if the caller did not supply them.
		zhengliao.setFSmemo1(fid);
		zhengliao.setGlid(Glid);
		
	}

	/**
	 * Returns the trimmed text of the EditText with this id; an empty field yields "".
	 */
	private String getEditValue(int id) {
		String rv = "";
		EditText edt = (EditText) findViewById(id);
		rv = edt.getText().toString().trim();
		return rv;
	}
}
