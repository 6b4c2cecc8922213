/*
 * Collects the first page of a site inspection and forwards it to ComPanyjiancha2Activity.
 * onCreate reads the fmid preference, wires views and intent extras through init, fills today's
 * date and creates the Tuza record. Radio-group listeners then copy each chosen answer into Tuza
 * as it changes. Photo buttons launch the camera with a request code equal to the target ImageView
 * id, and onActivityResult routes that code back to getMyPictureOne, which records the file path
 * in plist and shows a thumbnail. The next-page button copies the text fields into Tuza and passes
 * Tuza and plist on as serializable extras.
 */
package com.example.app.activityTwo;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.app.activityOne.BaseActivity;
import com.example.app.activityOne.DingweiActivity;
import com.example.app.entity.TUZAXIanChang;
import com.example.qingdaoone.R;
import com.igexin.sdk.GTServiceManager;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ComPanyjianchaActivity extends BaseActivity implements View.OnClickListener {
	// 工地检查-1
	private String fmid = "";
	EditText man1, name1, andress1, Edittext, ettype;
	ImageView imgbackto;
	Button button2, butback, butGPS2, buttime2;
	EditText edtGPS2, edttime2;
	ImageView ziliaoimg1, ziliaoimg2, ziliaoimg3, ziliaoimg4, ziliaoimg5,
			ziliaoimg6, ziliaoimg7, ziliaoimg8, ziliaoimg9, ziliaoimg10,
			ziliaoimg11, ziliaoimg12, ziliaoimg13, ziliaoimg14;
	Button ziliaobut1, ziliaobut2, ziliaobut3, ziliaobut4, ziliaobut5,
			ziliaobut6, ziliaobut7, ziliaobut8, ziliaobut9, ziliaobut10,
			ziliaobut11, ziliaobut12, ziliaobut13, ziliaobut14;

	/**
	 * Taken from the launching intent in init and written into Tuza only by BaoDate, so they reach
	 * the next page only through that call.
	 */
	String fid, Glid, phone;

	ArrayList<HashMap<String, Object>> date = new ArrayList<HashMap<String, Object>>();
	public HashMap<String, Object> map = new HashMap<String, Object>();

	TUZAXIanChang Tuza;
	/**
	 * Maps the ImageView id, written as a decimal string, to the path of a non-empty photo file;
	 * it is sent to the next page under "picture".
	 */
	Map<String, String> plist;
	/**
	 * Section that holds the radio groups; init hides it for some fmid values.
	 */
	LinearLayout yincang;

	private static final int DATE_DIALOG_ID1 = 1;// 时间设置
	static final int SHOW_DATAPICK5 = 5;
	/**
	 * Read from buttime2's tag when the date button is clicked; updateDateDisplay writes to
	 * edttime2 only when this is 1.
	 */
	int pt;
	public int mYear;
	public int mMonth;
	public int mDay;

	@SuppressLint({ "UseSparseArrays", "SimpleDateFormat" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_companyjiancha1);

		SharedPreferences preferences =this.getSharedPreferences("date", Context.MODE_PRIVATE);
		fmid   = preferences.getString("fmid", "");
		init();

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		edttime2.setText(str);

		// Tuza must exist before the setChecked calls below: the listeners were registered in
		// init, and checking a button that was not already checked fires dateRadioButton, which
		// writes to Tuza. Those calls also store each group's default answer.
		Tuza = new TUZAXIanChang();

		RadioButton rad1 = (RadioButton) findViewById(R.id.hege1);
		rad1.setChecked(true);
		RadioButton rad2 = (RadioButton) findViewById(R.id.hege2);
		rad2.setChecked(true);
		RadioButton rad3 = (RadioButton) findViewById(R.id.hege3);
		rad3.setChecked(true);
		RadioButton rad4 = (RadioButton) findViewById(R.id.hege4);
		rad4.setChecked(true);
		RadioButton rad5 = (RadioButton) findViewById(R.id.hege5);
		rad5.setChecked(true);
		RadioButton rad6 = (RadioButton) findViewById(R.id.hege6);
		rad6.setChecked(true);
		RadioButton rad7 = (RadioButton) findViewById(R.id.hege7);
		rad7.setChecked(true);
		RadioButton rad8 = (RadioButton) findViewById(R.id.hege8);
		rad8.setChecked(true);
		RadioButton rad9 = (RadioButton) findViewById(R.id.hege9);
		rad9.setChecked(true);
		RadioButton rad10 = (RadioButton) findViewById(R.id.hege10);
		rad10.setChecked(true);
		RadioButton rad11 = (RadioButton) findViewById(R.id.hege11);
		rad11.setChecked(true);
		RadioButton rad12 = (RadioButton) findViewById(R.id.hege12);
		rad12.setChecked(true);
		RadioButton rad13 = (RadioButton) findViewById(R.id.hege13);
		rad13.setChecked(true);
		RadioButton rad14 = (RadioButton) findViewById(R.id.hege14);
		rad14.setChecked(true);

	}

	@SuppressLint("UseSparseArrays")
	private void init() {
		ziliaobut1 = (Button) findViewById(R.id.ziliaobut1);
		ziliaobut2 = (Button) findViewById(R.id.ziliaobut2);
		ziliaobut3 = (Button) findViewById(R.id.ziliaobut3);
		ziliaobut4 = (Button) findViewById(R.id.ziliaobut4);
		ziliaobut5 = (Button) findViewById(R.id.ziliaobut5);
		ziliaobut6 = (Button) findViewById(R.id.ziliaobut6);
		ziliaobut7 = (Button) findViewById(R.id.ziliaobut7);
		ziliaobut8 = (Button) findViewById(R.id.ziliaobut8);
		ziliaobut9 = (Button) findViewById(R.id.ziliaobut9);
		ziliaobut10 = (Button) findViewById(R.id.ziliaobut10);
		ziliaobut11 = (Button) findViewById(R.id.ziliaobut11);
		ziliaobut12 = (Button) findViewById(R.id.ziliaobut12);
		ziliaobut13 = (Button) findViewById(R.id.ziliaobut13);
		ziliaobut14 = (Button) findViewById(R.id.ziliaobut14);

		button2 = (Button) findViewById(R.id.button2);
		button2.setOnClickListener(this);
		ziliaobut1.setOnClickListener(this);
		ziliaobut2.setOnClickListener(this);
		ziliaobut3.setOnClickListener(this);
		ziliaobut4.setOnClickListener(this);
		ziliaobut5.setOnClickListener(this);
		ziliaobut6.setOnClickListener(this);
		ziliaobut7.setOnClickListener(this);
		ziliaobut8.setOnClickListener(this);
		ziliaobut9.setOnClickListener(this);
		ziliaobut10.setOnClickListener(this);
		ziliaobut11.setOnClickListener(this);
		ziliaobut12.setOnClickListener(this);
		ziliaobut13.setOnClickListener(this);
		ziliaobut14.setOnClickListener(this);

		ziliaoimg1 = (ImageView) findViewById(R.id.ziliaoimg1);
		ziliaoimg2 = (ImageView) findViewById(R.id.ziliaoimg2);
		ziliaoimg3 = (ImageView) findViewById(R.id.ziliaoimg3);
		ziliaoimg4 = (ImageView) findViewById(R.id.ziliaoimg4);
		ziliaoimg5 = (ImageView) findViewById(R.id.ziliaoimg5);
		ziliaoimg6 = (ImageView) findViewById(R.id.ziliaoimg6);
		ziliaoimg7 = (ImageView) findViewById(R.id.ziliaoimg7);
		ziliaoimg8 = (ImageView) findViewById(R.id.ziliaoimg8);
		ziliaoimg9 = (ImageView) findViewById(R.id.ziliaoimg9);
		ziliaoimg10 = (ImageView) findViewById(R.id.ziliaoimg10);
		ziliaoimg11 = (ImageView) findViewById(R.id.ziliaoimg11);
		ziliaoimg12 = (ImageView) findViewById(R.id.ziliaoimg12);
		ziliaoimg13 = (ImageView) findViewById(R.id.ziliaoimg13);
		ziliaoimg14 = (ImageView) findViewById(R.id.ziliaoimg14);

		name1 = (EditText) findViewById(R.id.name1);
		andress1 = (EditText) findViewById(R.id.andress1);
		Edittext = (EditText) findViewById(R.id.Edittext);
		ettype = (EditText) findViewById(R.id.ettype);
		plist = new HashMap<String, String>();
		butback = (Button) findViewById(R.id.butback);
		butback.setOnClickListener(this);
		imgbackto = (ImageView) findViewById(R.id.imgbackto);
		imgbackto.setOnClickListener(this);
		buttime2 = (Button) findViewById(R.id.buttime2);
		buttime2.setOnClickListener(this);
		edttime2 = (EditText) findViewById(R.id.edttime2);
		butGPS2 = (Button) findViewById(R.id.butGPS2);
		butGPS2.setOnClickListener(this);
		edtGPS2 = (EditText) findViewById(R.id.edtGPS2);

		ziliaobut1 = (Button) findViewById(R.id.ziliaobut1);
		ziliaobut1.setOnClickListener(this);
		ziliaoimg1 = (ImageView) findViewById(R.id.ziliaoimg1);

		yincang = (LinearLayout) findViewById(R.id.yincang);
		man1 = (EditText) findViewById(R.id.man1);

		//读取页面传递的参数
		Intent getint = this.getIntent();
		name1.setText(getint.getStringExtra("name"));
		man1.setText(getint.getStringExtra("man"));
		fid = getint.getStringExtra("fid");
		Glid= getint.getStringExtra("Glid");
		andress1.setText(getint.getStringExtra("andress"));
		ettype.setText(getint.getStringExtra("zl"));
		phone=getint.getStringExtra("phone");

		//检查隐藏部分
		if(fmid.contains("12,")&&!fmid.contains("11,"))
		{
			yincang.setVisibility(View.GONE);
		}
		else
		{
		setRg(R.id.Grp1);
		setRg(R.id.Grp2);
		setRg(R.id.Grp3);
		setRg(R.id.Grp4);
		setRg(R.id.Grp5);
		setRg(R.id.Grp6);
		setRg(R.id.Grp7);
		setRg(R.id.Grp8);
		setRg(R.id.Grp9);
		setRg(R.id.Grp10);
		setRg(R.id.Grp11);
		setRg(R.id.Grp12);
		setRg(R.id.Grp13);
		setRg(R.id.Grp14);
		}
	}



	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID1:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
			break;
		}
		return dialog;
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			// pt is the value saved when the date button was last clicked.
			updateDateDisplay(pt);
		}
	};

	/**
	 * Month is zero-based and gets 1 added, and month and day are padded to two digits: month
	 * index 2 becomes "03" and day 5 becomes "05", joined to the year with dashes.
	 */
	private void updateDateDisplay(int pt) {
		if (pt == 1) {
			edttime2.setText(new StringBuilder()
					.append(mYear)
					.append("-")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1)
							: (mMonth + 1)).append("-")
					.append((mDay < 10) ? "0" + mDay : mDay));
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DATAPICK5:
				showDialog(DATE_DIALOG_ID1);
				break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	private void setDateTime(int pt) {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay(pt);

	}

	// 图片加载
	private void getMyPictureOne(int imgid) {
		ImageView img = (ImageView) findViewById(imgid);
		String path = Environment.getExternalStorageDirectory().getPath() + "/"
				+ img.getTag().toString() + ".jpg";

		if (plist.containsKey(img.getId())) {
			plist.remove(img.getId());
		}

		String ff = String.valueOf(img.getId());
		File photo = new File(path);
		if (photo.exists() && photo.length() > 0) {
			plist.put(ff, path);
		} else {
			plist.remove(ff);
		}

		int w = 100;
		int h = 100;

		// Get the dimensions of the bitmap
		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		// Only the image size is read at this point, so no pixel memory is allocated.
		factoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, factoryOptions);
		int iw = factoryOptions.outWidth;
		int ih = factoryOptions.outHeight;
		// The sample size is the smaller of the two width and height ratios against 100. For a
		// 4000x3000 photo, min(40, 30) requests 30. An image under 100 pixels gives 0, which the
		// decoder treats as no subsampling.
		int scaleFactor = Math.min(iw / w, ih / h);
		factoryOptions.inJustDecodeBounds = false;
		factoryOptions.inSampleSize = scaleFactor;
		factoryOptions.inPurgeable = true;
		factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		factoryOptions.inPurgeable = true;
		factoryOptions.inInputShareable = true;

		img.setImageBitmap(BitmapFactory.decodeFile(path, factoryOptions));

		img.setImageBitmap(BitmapFactory.decodeFile(path, factoryOptions));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 101 comes from the GPS button, and each other code is an ImageView id
		// passed in pictureClickOne. resultCode is not checked here; whether a photo is kept
		// depends only on whether its file exists.
		switch (requestCode) {

		case 101:
			if (data != null) {
				Log.i("sssss", "fffff");
				Bundle bdl = data.getExtras();
				if (bdl != null) {
					// DingweiActivity returns the location text under the extra "dz"; edtGPS2
					// keeps its old text if that extra is missing.
					String wzhi = bdl.getString("dz");
					if (wzhi != null) {
						edtGPS2.setText(wzhi);

					}
				}
			}
			break;
		case R.id.ziliaoimg1:
			getMyPictureOne(R.id.ziliaoimg1);
			break;
		case R.id.ziliaoimg2:
			getMyPictureOne(R.id.ziliaoimg2);
			break;
		case R.id.ziliaoimg14:
			getMyPictureOne(R.id.ziliaoimg14);
			break;

		case R.id.ziliaoimg3:
			getMyPictureOne(R.id.ziliaoimg3);
			break;
		case R.id.ziliaoimg4:
			getMyPictureOne(R.id.ziliaoimg4);
			break;
		case R.id.ziliaoimg5:
			getMyPictureOne(R.id.ziliaoimg5);
			break;
		case R.id.ziliaoimg6:
			getMyPictureOne(R.id.ziliaoimg6);
			break;

		case R.id.ziliaoimg7:
			getMyPictureOne(R.id.ziliaoimg7);
			break;
		case R.id.ziliaoimg8:
			getMyPictureOne(R.id.ziliaoimg8);
			break;
		case R.id.ziliaoimg9:
			getMyPictureOne(R.id.ziliaoimg9);
			break;
		case R.id.ziliaoimg10:
			getMyPictureOne(R.id.ziliaoimg10);
			break;
		case R.id.ziliaoimg11:
			getMyPictureOne(R.id.ziliaoimg11);
			break;
		case R.id.ziliaoimg12:
			getMyPictureOne(R.id.ziliaoimg12);
			break;
		case R.id.ziliaoimg13:
			getMyPictureOne(R.id.ziliaoimg13);
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	// 图片上传
	public void pictureClickOne(int id) {

		ImageView img = (ImageView) findViewById(id);
		File file = new File(Environment.getExternalStorageDirectory(), img
				.getTag().toString() + ".jpg");
		Intent intentP = new Intent("android.media.action.IMAGE_CAPTURE");
		// 判断版本
		if (Build.VERSION.SDK_INT >= 24) { // 如果在Android7.0以上,使用FileProvider获取Uri
			Uri uri = FileProvider.getUriForFile(
					GTServiceManager.context,
					"com.example.qingdaoone.fileprovider", file);
			intentP.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
					| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			intentP.putExtra(MediaStore.EXTRA_OUTPUT, uri);// 传人一个uri为目标存储

		} else {
			// 传人目标存储路径
			intentP.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		}
		startActivityForResult(intentP, id);

		//删除拍摄的照片
		if (file.exists()) {
			file.delete();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回按钮
		case R.id.imgbackto:
			this.finish();
			break;
		case R.id.buttime2: {
			Message msg1 = new Message();
			// The message's what is set only when v is buttime2; a message without it is ignored
			// by the handler.
			if (buttime2.equals(v)) {
				msg1.what = SHOW_DATAPICK5;
				String pp = buttime2.getTag().toString();
				pt = Integer.parseInt(pp);

			}
			// Queued rather than shown directly. setDateTime below first resets the date to
			// today, so the dialog is created with today's date.
			handler.sendMessage(msg1);
			setDateTime(pt);

			break;
		}
		case R.id.butGPS2:
			// Opens the location picker; its answer comes back under request code 101.
			Intent intent = new Intent(this, DingweiActivity.class);
			startActivityForResult(intent, 101);
			break;
				// Each photo button maps to its matching ImageView, and that view's id becomes the
				// camera request code.
				case R.id.ziliaobut1:
			pictureClickOne(R.id.ziliaoimg1);
			break;
		case R.id.ziliaobut2:
			pictureClickOne(R.id.ziliaoimg2);
			break;
		case R.id.ziliaobut14:
			pictureClickOne(R.id.ziliaoimg14);
			break;
		case R.id.ziliaobut3:
			pictureClickOne(R.id.ziliaoimg3);
			break;
		case R.id.ziliaobut4:
			pictureClickOne(R.id.ziliaoimg4);
			break;
		case R.id.ziliaobut5:
			pictureClickOne(R.id.ziliaoimg5);
			break;
		case R.id.ziliaobut6:
			pictureClickOne(R.id.ziliaoimg6);
			break;
		case R.id.ziliaobut7:
			pictureClickOne(R.id.ziliaoimg7);
			break;
		case R.id.ziliaobut8:
			pictureClickOne(R.id.ziliaoimg8);
			break;
		case R.id.ziliaobut9:
			pictureClickOne(R.id.ziliaoimg9);
			break;
		case R.id.ziliaobut10:
			pictureClickOne(R.id.ziliaoimg10);
			break;
		case R.id.ziliaobut11:
			pictureClickOne(R.id.ziliaoimg11);
			break;
		case R.id.ziliaobut12:
			pictureClickOne(R.id.ziliaoimg12);
			break;
		case R.id.ziliaobut13:
			pictureClickOne(R.id.ziliaoimg13);
			break;

		
			case R.id.button2:
			// Clears the free-text field and makes it visible; BaoDate later saves its content as
			// T15.
			Edittext.setText("");
			Edittext.setVisibility(View.VISIBLE);
			break;
		//下一页按钮
			case R.id.butback: {
				// Must run first so the current text fields are in Tuza before it is serialized.
				// Radio answers are already in Tuza through the listeners.
				BaoDate();
				Intent newIntent = new Intent();
				// 设置意图由A跳转到B
				newIntent.setClass(ComPanyjianchaActivity.this,ComPanyjiancha2Activity.class);
				Bundle bundle = new Bundle();
				// 传递名字为date1，内容为Tuza的对象
				bundle.putSerializable("date1", Tuza);
				// 传递名字为picture,内容为plist的对象
				bundle.putSerializable("picture", (Serializable) plist);
				newIntent.putExtras(bundle);
				startActivity(newIntent);
				break;
			}
			default:
				break;
		}

	}

	// -------------------------------------------------
	/*
	 * 把页面数据保存到Tuza对象
	 */
	public void BaoDate() {
		Tuza.setQymc(getEditValue(R.id.name1));
		Tuza.setQydz(getEditValue(R.id.andress1));
		Tuza.setXcjcry(getEditValue(R.id.man1));// 检查人
		Tuza.setDWFZR(getEditValue(R.id.man1));
		Tuza.setTzzl(getEditValue(R.id.ettype));//施工类型
		Tuza.setJcsj(getEditValue(R.id.edttime2));//检查时间
		Tuza.setDZ(getEditValue(R.id.edtGPS2));

		Tuza.setT15(getEditValue(R.id.Edittext));
		Tuza.setDH(phone);
		Tuza.setFSmemo1(fid);
		Tuza.setGlid(Glid);
	}

	// 设置单选组切换时获取值并赋到Tuza
	public void setRg(int rgid) {
		RadioGroup rg = (RadioGroup) findViewById(rgid);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				dateRadioButton(group, checkedId);
			}
		});
	}

	// 获得radiobutton的值
	public void dateRadioButton(RadioGroup group, int checkedId) {
		// checkedId is the newly selected button; its trimmed label text is what gets stored.
		RadioButton rb = (RadioButton) findViewById(checkedId);
		String ShouRequest = rb.getText().toString().trim();
		// Grp1 to Grp14 map to T1 to T14 in order. A group not in this chain is ignored.
		if (group.getId() == R.id.Grp1) {
			Tuza.setT1(ShouRequest);
		} else if (group.getId() == R.id.Grp2) {
			Tuza.setT2(ShouRequest);
		} else if (group.getId() == R.id.Grp3) {
			Tuza.setT3(ShouRequest);
		} else if (group.getId() == R.id.Grp4) {
			Tuza.setT4(ShouRequest);
		} else if (group.getId() == R.id.Grp5) {
			Tuza.setT5(ShouRequest);
		} else if (group.getId() == R.id.Grp6) {
			Tuza.setT6(ShouRequest);
		} else if (group.getId() == R.id.Grp7) {
			Tuza.setT7(ShouRequest);
		} else if (group.getId() == R.id.Grp8) {
			Tuza.setT8(ShouRequest);
		} else if (group.getId() == R.id.Grp9) {
			Tuza.setT9(ShouRequest);
		} else if (group.getId() == R.id.Grp10) {
			Tuza.setT10(ShouRequest);
		} else if (group.getId() == R.id.Grp11) {
			Tuza.setT11(ShouRequest);
		} else if (group.getId() == R.id.Grp12) {
			Tuza.setT12(ShouRequest);
		} else if (group.getId() == R.id.Grp13) {
			Tuza.setT13(ShouRequest);
		} else if (group.getId() == R.id.Grp14) {
			Tuza.setT14(ShouRequest);
		}
	}

	/**
	 * 获取EditText的数据
	 */
	private String getEditValue(int id) {
		EditText edt = (EditText) findViewById(id);
		String rv = edt.getText().toString().trim();
		return rv;
	}

}
