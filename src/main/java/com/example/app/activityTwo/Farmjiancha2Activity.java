/*
 * Collects the second page of a farm inspection form, adds two drawn signatures and up to three
 * photos, and uploads it all to a web service. The YangZhiXianChang record and the photo map come
 * in through the launching Intent. Spinner and radio-group listeners show or hide rows of the
 * form, and also write the radio choices into the record. The submit button copies the remaining
 * fields into the record on the UI thread, then a worker thread posts the JSON and then each
 * picture file. The worker reports back through the Handler using what codes 0 to 3.
 */
package com.example.app.activityTwo;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.app.activityOne.BaseActivity;
import com.example.app.activityOne.WebService;
import com.example.app.entity.YangZhiXianChang;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

/**
 * Activity that handles every click itself: the back image, the signature buttons, the photo
 * buttons, the date buttons and the submit button.
 */
@SuppressLint("UseSparseArrays")
public class Farmjiancha2Activity extends BaseActivity implements View.OnClickListener {
	/**
	 * spin1 picks the branch of the form. spin2 to spin5 are yes/no questions whose answers decide
	 * which li rows are visible.
	 */
	Spinner spin1, spin2, spin3, spin4, spin5;
	ImageView imgperson5, imgperson6, imgback;
	Button butperson5, butperson6, setup, buttime3, buttime4, buttime5,
			ziliaobut46, ziliaobut47, ziliaobut48;
	EditText edttime3, edttime4, edttime5;
	ImageView ziliaoimg46, ziliaoimg47, ziliaoimg48;
	/**
	 * Id passed to showDialog and onCreateDialog for the one managed date picker.
	 */
	private static final int DATE_DIALOG_ID1 = 1;// 时间弹出框口
	/**
	 * Handler message code that asks the UI thread to open the date picker.
	 */
	private static final int SHOW_DATAPICK5 = 5;// 时间选择
	/**
	 * Date currently used by the picker and the text fields. setDateTime fills it with today, and
	 * the picker's listener overwrites it with the chosen date.
	 */
	public int mYear;
	public int mMonth;
	public int mDay;
	/**
	 * Tag value of the last pressed date button (1, 2 or 3). It selects which EditText
	 * updateDateDisplay writes.
	 */
	int pt;
	// 签字文件路径
	String signPath;
	// 电子签字
	private Bitmap mSignBitmap;
	/**
	 * Photo paths keyed by ImageView id. onCreate replaces it with the map passed in the Intent,
	 * so photos from the earlier page are uploaded with these.
	 */
	Map<Integer, String> plist;
	/**
	 * Signature file paths keyed by signer slot 1 or 2. Uploading requires exactly two entries.
	 */
	Map<Integer, String> qianzi;
	/**
	 * Record shared by every listener and by BaoDate. The upload thread serializes it with Gson.
	 */
	YangZhiXianChang yangzhi;
	private LinearLayout show1, show2, show3, show4, show6;
	/**
	 * Form code sent with the JSON. init picks it from the saved fmid string.
	 */
	private String QF = "";
	private String fmid = "";
	/**
	 * Index 0 of each spinner source is the placeholder. The listeners and BaoDate compare against
	 * it by text, so the strings must stay identical.
	 */
	String[] datasource1 = { "请选择", "调出", "调入" };
	String[] datasource2 = { "请选择", "是", "否" };
	String[] datasource3 = { "请选择", "是", "否" };
	String[] datasource4 = { "请选择", "是", "否" };
	String[] datasource5 = { "请选择", "是", "否" };
	public HashMap<String, Object> map = new HashMap<String, Object>();
	ProgressDialog pd;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SHOW_DATAPICK5) {
				showDialog(DATE_DIALOG_ID1);
			}

			// 数据上传成功
			if (msg.what == 0) {

				// Code 0 is sent only after the record and every picture were accepted, so the
				// page closes.
				pd.dismiss();
				Toast.makeText(Farmjiancha2Activity.this, "数据上传成功",
						Toast.LENGTH_SHORT).show();
				finish();
			}
			// Code 1 is sent once per picture the server accepted, so a full upload shows several
			// toasts.
			if (msg.what == 1) {
				Toast.makeText(Farmjiancha2Activity.this, "图上传成功",
						Toast.LENGTH_SHORT).show();

			}
			// 上传失败！
			if (msg.what == 2) {
				// Code 2 covers a rid of "0", a picture that was rejected, and a JSONException.
				pd.dismiss();
				Toast.makeText(Farmjiancha2Activity.this, "上传失败，请重新上传！",
						Toast.LENGTH_SHORT).show();
			}

			// 缺少电子签字！
			if (msg.what == 3) {
				// Code 3 means fewer or more than two signatures were stored when submit was
				// pressed.
				pd.dismiss();
				Toast.makeText(Farmjiancha2Activity.this, "缺少电子签字！",
						Toast.LENGTH_SHORT).show();
			}

		}
	};

	/**
	 * Order matters here: fmid must be read before init uses it, and the Intent extras before any
	 * listener touches yangzhi.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_farmjiancha2);
		plist = new HashMap<Integer, String>();
		// Shared preferences named "date" hold fmid and, later for the upload, userid.
		SharedPreferences share = getSharedPreferences("date", MODE_PRIVATE);
		fmid = share.getString("fmid", "");
		// Replaces the empty plist created just above with the map from the Intent.
		GetIntent();
		pd = new ProgressDialog(this);
		init();

		// Registers listeners on the three radio groups. Their choices go into T30, T31 and T32 of
		// the record.
		this.setRg(R.id.grp30);
		this.setRg(R.id.grp31);
		this.setRg(R.id.grp32);
		imgback = (ImageView) findViewById(R.id.imgback);
		imgback.setOnClickListener(this);
		qianzi = new HashMap<Integer, String>();
		// Spinners are found and wired here, so the radio listener can reset spin1 once the radio
		// buttons below are checked.
		SpinnerChanged();
		// Checking these buttons after every listener is set fires the group listeners when the
		// state changes. That stores the default choices in yangzhi and applies the matching
		// visibility.
		RadioButton b2 = (RadioButton) findViewById(R.id.yangzhi2but1);
		b2.setChecked(true);
		RadioButton b4 = (RadioButton) findViewById(R.id.yangzhi2but2);
		b4.setChecked(true);
		RadioButton b5 = (RadioButton) findViewById(R.id.yangzhi2but3);
		b5.setChecked(true);
	}

	/**
	 * Binds the five spinners and builds a cascade: each spinner's listener shows or hides rows
	 * and may reset a dependent spinner to its placeholder, whose own listener then hides its
	 * rows.
	 */
	void SpinnerChanged() {
		spin1 = (Spinner) findViewById(R.id.spin1);
		spin2 = (Spinner) findViewById(R.id.spin2);
		spin3 = (Spinner) findViewById(R.id.spin3);
		spin4 = (Spinner) findViewById(R.id.spin4);
		spin5 = (Spinner) findViewById(R.id.spin5);

		final LinearLayout li1 = (LinearLayout) findViewById(R.id.li1);
		final LinearLayout li2 = (LinearLayout) findViewById(R.id.li2);
		final LinearLayout li3 = (LinearLayout) findViewById(R.id.li3);
		final LinearLayout li4 = (LinearLayout) findViewById(R.id.li4);
		final LinearLayout li5 = (LinearLayout) findViewById(R.id.li5);
		final LinearLayout li6 = (LinearLayout) findViewById(R.id.li6);
		final LinearLayout li7 = (LinearLayout) findViewById(R.id.li7);
		final LinearLayout li8 = (LinearLayout) findViewById(R.id.li8);
		final LinearLayout li9 = (LinearLayout) findViewById(R.id.li9);
		final LinearLayout li10 = (LinearLayout) findViewById(R.id.li10);
		final LinearLayout li11 = (LinearLayout) findViewById(R.id.li11);
		final LinearLayout li12 = (LinearLayout) findViewById(R.id.li12);
		final LinearLayout li13 = (LinearLayout) findViewById(R.id.li13);
		final LinearLayout li14 = (LinearLayout) findViewById(R.id.li14);
		final LinearLayout li15 = (LinearLayout) findViewById(R.id.li15);
		final LinearLayout li16 = (LinearLayout) findViewById(R.id.li16);
		final LinearLayout li17 = (LinearLayout) findViewById(R.id.li17);
		final LinearLayout libianhao = (LinearLayout) findViewById(R.id.libianhao);
		// Registers the grp32 listener again. The new listener replaces the one set in onCreate,
		// with the same behaviour.
		this.setRg(R.id.grp32);

		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				datasource1);
		spin1.setAdapter(adapter1);
		spin1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {

				// Branches on the item text, not the position. For example, position 1 yields
				// "调出".
				Spinner spinner = (Spinner) adapterView;
				String request1 = (String) spinner.getItemAtPosition(position);
				if (request1.equals("调出")) {
					li2.setVisibility(View.VISIBLE);
					li6.setVisibility(View.GONE);
					li7.setVisibility(View.GONE);
					li8.setVisibility(View.GONE);
					li9.setVisibility(View.GONE);
					li10.setVisibility(View.GONE);
					li11.setVisibility(View.GONE);
					li12.setVisibility(View.GONE);
					li13.setVisibility(View.GONE);
					li14.setVisibility(View.GONE);
					li15.setVisibility(View.GONE);
					li16.setVisibility(View.GONE);
					li17.setVisibility(View.GONE);
					// Resetting spin2 to the placeholder, when that changes its selection, makes
					// its listener hide li3, li4, li5 and libianhao.
					spin2.setSelection(0, true);
				} else if (request1.equals("调入")) {
					li2.setVisibility(View.GONE);
					li6.setVisibility(View.VISIBLE);
					li11.setVisibility(View.VISIBLE);
					li15.setVisibility(View.VISIBLE);

					li3.setVisibility(View.GONE);
					li4.setVisibility(View.GONE);
					li5.setVisibility(View.GONE);
					libianhao.setVisibility(View.GONE);

					// The three spinners of the "调入" branch go back to the placeholder, and their
					// listeners hide li7 to li10, li12 to li14 and li16/li17.
					spin3.setSelection(0, true);
					spin4.setSelection(0, true);
					spin5.setSelection(0, true);

				} else if (request1.equals("请选择")) {
					li2.setVisibility(View.GONE);
					li6.setVisibility(View.GONE);
					li11.setVisibility(View.GONE);
					li15.setVisibility(View.GONE);
					li7.setVisibility(View.GONE);
					li8.setVisibility(View.GONE);
					li9.setVisibility(View.GONE);
					li10.setVisibility(View.GONE);
					li4.setVisibility(View.GONE);
					li5.setVisibility(View.GONE);
					libianhao.setVisibility(View.GONE);
					li3.setVisibility(View.GONE);
					li14.setVisibility(View.GONE);
					li16.setVisibility(View.GONE);
					li17.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				datasource2);
		spin2.setAdapter(adapter2);
		spin2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {

				Spinner spinner = (Spinner) adapterView;
				String request2 = (String) spinner.getItemAtPosition(position);
				// "是" shows the number row libianhao. "否" below shows li5 instead and also hides
				// li16.
				if (request2.equals("是")) {
					li3.setVisibility(View.VISIBLE);
					li4.setVisibility(View.VISIBLE);
					libianhao.setVisibility(View.VISIBLE);
					li5.setVisibility(View.GONE);
				}

				// This is a separate if, not an else-if, so exactly one of the three branches
				// applies for each of the three possible texts.
				if (request2.equals("否")) {
					li3.setVisibility(View.VISIBLE);
					li4.setVisibility(View.VISIBLE);
					li5.setVisibility(View.VISIBLE);
					libianhao.setVisibility(View.GONE);
					li16.setVisibility(View.GONE);
				} else if (request2.equals("请选择")) {
					li3.setVisibility(View.GONE);
					li4.setVisibility(View.GONE);
					li5.setVisibility(View.GONE);
					libianhao.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				datasource3);
		spin3.setAdapter(adapter3);
		spin3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {

				Spinner spinner = (Spinner) adapterView;
				String request3 = (String) spinner.getItemAtPosition(position);
				// "是" shows only li7. "否" shows li8, li9 and li10 and hides li7.
				if (request3.equals("是")) {
					li7.setVisibility(View.VISIBLE);
					li8.setVisibility(View.GONE);
					li9.setVisibility(View.GONE);
					li10.setVisibility(View.GONE);
				}

				if (request3.equals("否")) {
					li7.setVisibility(View.GONE);
					li8.setVisibility(View.VISIBLE);
					li9.setVisibility(View.VISIBLE);
					li10.setVisibility(View.VISIBLE);
				} else if (request3.equals("请选择")) {
					li7.setVisibility(View.GONE);
					li8.setVisibility(View.GONE);
					li9.setVisibility(View.GONE);
					li10.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				datasource4);
		spin4.setAdapter(adapter4);
		spin4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {

				Spinner spinner = (Spinner) adapterView;
				String request4 = (String) spinner.getItemAtPosition(position);
				// Only "否" reveals li12 to li14; "是" and the placeholder both hide them.
				if (request4.equals("是")) {
					li12.setVisibility(View.GONE);
					li13.setVisibility(View.GONE);
					li14.setVisibility(View.GONE);

				}

				if (request4.equals("否")) {
					li12.setVisibility(View.VISIBLE);
					li13.setVisibility(View.VISIBLE);
					li14.setVisibility(View.VISIBLE);
				} else if (request4.equals("请选择")) {
					li12.setVisibility(View.GONE);
					li13.setVisibility(View.GONE);
					li14.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				datasource5);
		spin5.setAdapter(adapter5);
		spin5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {

				Spinner spinner = (Spinner) adapterView;
				String request5 = (String) spinner.getItemAtPosition(position);
				// li16 and li17 exclude each other: "是" shows li16 and "否" shows li17.
				if (request5.equals("是")) {
					li16.setVisibility(View.VISIBLE);
					li17.setVisibility(View.GONE);

				}

				if (request5.equals("否")) {
					li17.setVisibility(View.VISIBLE);
					li16.setVisibility(View.GONE);

				} else if (request5.equals("请选择")) {
					li16.setVisibility(View.GONE);
					li17.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	/**
	 * Reads the record under "date2" and the photo map under "picture2". Both must be present in
	 * the extras, because later code dereferences them without checks.
	 */
	private void GetIntent() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		yangzhi = (YangZhiXianChang) bundle.getSerializable("date2");
		plist = (Map<Integer, String>) bundle.getSerializable("picture2");

	}

	/**
	 * Binds the photo, date and signature controls, then picks QF and which show sections are
	 * visible from fmid.
	 */
	void init() {

		ziliaobut46 = (Button) findViewById(R.id.ziliaobut46);
		ziliaobut47 = (Button) findViewById(R.id.ziliaobut47);
		ziliaobut48 = (Button) findViewById(R.id.ziliaobut48);

		ziliaobut46.setOnClickListener(this);
		ziliaobut47.setOnClickListener(this);
		ziliaobut48.setOnClickListener(this);

		ziliaoimg46 = (ImageView) findViewById(R.id.ziliaoimg46);
		ziliaoimg47 = (ImageView) findViewById(R.id.ziliaoimg47);
		ziliaoimg48 = (ImageView) findViewById(R.id.ziliaoimg48);

		buttime3 = (Button) findViewById(R.id.buttime3);
		buttime4 = (Button) findViewById(R.id.buttime4);
		buttime5 = (Button) findViewById(R.id.buttime5);

		buttime3.setOnClickListener(this);
		buttime4.setOnClickListener(this);
		buttime5.setOnClickListener(this);

		edttime3 = (EditText) findViewById(R.id.edttime3);
		edttime4 = (EditText) findViewById(R.id.edttime4);
		edttime5 = (EditText) findViewById(R.id.edttime5);

		butperson5 = (Button) findViewById(R.id.butperson5);
		butperson6 = (Button) findViewById(R.id.butperson6);

		butperson5.setOnClickListener(this);
		butperson6.setOnClickListener(this);

		imgperson5 = (ImageView) findViewById(R.id.imgperson5);
		imgperson6 = (ImageView) findViewById(R.id.imgperson6);

		show1 = (LinearLayout) findViewById(R.id.show1);
		show2 = (LinearLayout) findViewById(R.id.show2);
		show3 = (LinearLayout) findViewById(R.id.show3);
		show4 = (LinearLayout) findViewById(R.id.show4);
		show6 = (LinearLayout) findViewById(R.id.show6);

		setup = (Button) findViewById(R.id.setup);
		setup.setOnClickListener(this);

		// These are plain substring checks. For example, fmid "14,7," gives "GMYZC" and hides five
		// sections, "15,7," gives "GMYZCS", and "14,15," or "" gives "GMYZCC".
		if (fmid.contains("14,") && !fmid.contains("15,")) {

			QF = "GMYZC";
			show1.setVisibility(View.GONE);
			show2.setVisibility(View.GONE);
			show3.setVisibility(View.GONE);
			show4.setVisibility(View.GONE);
			show6.setVisibility(View.GONE);
		} else if (fmid.contains("15,") && !fmid.contains("14,")) {

			QF = "GMYZCS";
		} else {

			QF = "GMYZCC";
		}
	}

	/**
	 * Starts the camera with the ImageView id as request code. The image is saved as <tag>.jpg in
	 * external storage root, so each ImageView needs a string tag.
	 */
	public void pictureClickOne(int id) {
		ImageView img = ((ImageView) findViewById(id));
		File file = new File(Environment.getExternalStorageDirectory(),
				img.getTag().toString() + ".jpg");

		// 启动系统的照相处理
		Intent intentP = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定照片的保存路径，以图片控件的tag作为照片的文件名
		intentP.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		// startActivityForResult returns at once, so any older file with this name is deleted
		// before the camera writes the new photo.
		startActivityForResult(intentP, id);
		if (file.exists())
			file.delete();
	}

	// 资料配图（取图片）
	private void getMyPictureOne(int imgid) {
		// Called after the camera returns. It records the photo path under the ImageView id and
		// shows a small version of it in that view.
		ImageView img = (ImageView) findViewById(imgid);
		String path = Environment.getExternalStorageDirectory().getPath() + "/"
				+ img.getTag().toString() + ".jpg";
		// The remove before put leaves one entry per ImageView id. put alone would also overwrite
		// it.
		if (plist.containsKey(img.getId()))
			plist.remove(img.getId());
		plist.put(img.getId(), path);

		// First pass reads only the image size. The second pass decodes a copy shrunk toward about
		// 100 by 100 pixels.
		int w = 100;
		int h = 100;
		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		factoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, factoryOptions);

		int iw = factoryOptions.outWidth;
		int ih = factoryOptions.outHeight;

		// Uses the smaller ratio so neither side drops below the target. For example, 3000 by 4000
		// gives min(30, 40) = 30. An image under 100 pixels gives 0, which the decoder treats like
		// 1.
		int scaleFactor = Math.min(iw / w, ih / h);

		factoryOptions.inJustDecodeBounds = false;
		factoryOptions.inSampleSize = scaleFactor;
		factoryOptions.inPurgeable = true;
		factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		factoryOptions.inPurgeable = true;
		factoryOptions.inInputShareable = true;
		// 将路径中的图片放到img中
		img.setImageBitmap(BitmapFactory.decodeFile(path, factoryOptions));
		img.setImageBitmap(BitmapFactory.decodeFile(path, factoryOptions));
	}

	/**
	 * requestCode is the ImageView id given in pictureClickOne, so the result finds its view
	 * directly.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled or failed capture drops that photo from plist and clears its view, so
		// nothing stale is uploaded.
		if (resultCode != RESULT_OK) {
			plist.remove(requestCode);
			((ImageView) findViewById(requestCode)).setImageBitmap(null);
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		// Only the three photo views are handled. Any other request code just goes to super.
		switch (requestCode) {
		case R.id.ziliaoimg46:
			getMyPictureOne(R.id.ziliaoimg46);
			break;
		case R.id.ziliaoimg47:
			getMyPictureOne(R.id.ziliaoimg47);
			break;
		case R.id.ziliaoimg48:
			getMyPictureOne(R.id.ziliaoimg48);
			break;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sets the shared date to today and writes it into the field chosen by i. onClick calls it
	 * after each date button press.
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
	 * Listener shared by the single date dialog. It writes the picked date into the field chosen
	 * by pt at the moment of selection.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay(pt);
		}
	};

	/**
	 * showDialog calls this only the first time for an id, so later openings reuse the same dialog
	 * and its earlier date.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {

		case DATE_DIALOG_ID1:
			dialog = new DatePickerDialog(Farmjiancha2Activity.this,
					mDateSetListener, mYear, mMonth, mDay);
			break;
		}
		return dialog;
	}

	/**
	 * Formats as year-month-day with zero padding. Calendar months start at 0, so month index 8
	 * becomes "09" and index 9 becomes "10". A value of i outside 1 to 3 writes nothing.
	 */
	private void updateDateDisplay(int i) {

		if (i == 1) {
			edttime3.setText(new StringBuilder().append(mYear).append("-")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
					.append("-").append((mDay < 10) ? "0" + mDay : mDay));
		} else if (i == 2) {
			edttime4.setText(new StringBuilder().append(mYear).append("-")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
					.append("-").append((mDay < 10) ? "0" + mDay : mDay));

		}
		if (i == 3) {
			edttime5.setText(new StringBuilder().append(mYear).append("-")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
					.append("-").append((mDay < 10) ? "0" + mDay : mDay));
		}

	}

	/**
	 * 创建电子签字文件，返回文件路径
	 */
	private String createSignFile(int i) {
		// Writes mSignBitmap as JPEG to QingDaoOne/image/a<i>.jpg and records the path in qianzi
		// under i. Drawing signature 1 twice overwrites a1.jpg and keeps a single entry.
		String signFilePath = null;
		ByteArrayOutputStream baos = null;
		try {
			String sign_dir = Environment.getExternalStorageDirectory()
					+ File.separator + "QingDaoOne" + File.separator + "image";
			File file = new File(sign_dir);
			if (!file.exists())
				file.mkdirs();
			// The path is put in qianzi before writing. If the write throws IOException, the catch
			// removes the entry again, so the upload check does not count it.
			signFilePath = sign_dir + File.separator + "a" + i + ".jpg";

			if (qianzi.containsKey(i)) {
				qianzi.remove(i);
			}
			qianzi.put(i, signFilePath);

			baos = new ByteArrayOutputStream();
			// Quality 100 keeps the signature at full JPEG quality. The whole file is written from
			// memory in one call.
			mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] photoBytes = baos.toByteArray();
			if (photoBytes != null) {
				FileOutputStream fos = new FileOutputStream(
						new File(signFilePath));
				try {
					fos.write(photoBytes);
				} finally {
					fos.close();
				}
			}
		} catch (IOException e) {
			// The method still returns the path after a failure, so signPath can name a file that
			// was never written.
			qianzi.remove(i);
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
	 * Sets a listener on one radio group. Every change stores the checked text through
	 * dateRadioButton, and two specific buttons also control the whole li1 to li17 block.
	 */
	public void setRg(int rgid) {
		final LinearLayout li1 = (LinearLayout) findViewById(R.id.li1);
		final LinearLayout li2 = (LinearLayout) findViewById(R.id.li2);
		final LinearLayout li3 = (LinearLayout) findViewById(R.id.li3);
		final LinearLayout li4 = (LinearLayout) findViewById(R.id.li4);
		final LinearLayout li5 = (LinearLayout) findViewById(R.id.li5);
		final LinearLayout li6 = (LinearLayout) findViewById(R.id.li6);
		final LinearLayout li7 = (LinearLayout) findViewById(R.id.li7);
		final LinearLayout li8 = (LinearLayout) findViewById(R.id.li8);
		final LinearLayout li9 = (LinearLayout) findViewById(R.id.li9);
		final LinearLayout li10 = (LinearLayout) findViewById(R.id.li10);
		final LinearLayout li11 = (LinearLayout) findViewById(R.id.li11);
		final LinearLayout li12 = (LinearLayout) findViewById(R.id.li12);
		final LinearLayout li13 = (LinearLayout) findViewById(R.id.li13);
		final LinearLayout li14 = (LinearLayout) findViewById(R.id.li14);
		final LinearLayout li15 = (LinearLayout) findViewById(R.id.li15);
		final LinearLayout li16 = (LinearLayout) findViewById(R.id.li16);
		final LinearLayout li17 = (LinearLayout) findViewById(R.id.li17);

		final RadioButton rad1 = (RadioButton) findViewById(R.id.yangzhi2but3);

		final RadioButton rad2 = (RadioButton) findViewById(R.id.rad2);
		final LinearLayout libianhao = (LinearLayout) findViewById(R.id.libianhao);
		RadioGroup rg = ((RadioGroup) findViewById(rgid));
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Runs for every group and every button, before the visibility logic below.
				dateRadioButton(group, checkedId);
				// Choosing yangzhi2but3 opens the branch row li1 and resets spin1, whose listener
				// then hides the sub-rows.
				if (checkedId == rad1.getId()) {
					li1.setVisibility(View.VISIBLE);
					spin1.setSelection(0, true);
				} else if (checkedId == rad2.getId()) {
					li1.setVisibility(View.GONE);
					li2.setVisibility(View.GONE);
					li3.setVisibility(View.GONE);
					li4.setVisibility(View.GONE);
					li5.setVisibility(View.GONE);
					li6.setVisibility(View.GONE);
					li7.setVisibility(View.GONE);
					li8.setVisibility(View.GONE);
					li9.setVisibility(View.GONE);
					li10.setVisibility(View.GONE);
					li11.setVisibility(View.GONE);
					li12.setVisibility(View.GONE);
					li13.setVisibility(View.GONE);
					li14.setVisibility(View.GONE);
					li15.setVisibility(View.GONE);
					li16.setVisibility(View.GONE);
					li17.setVisibility(View.GONE);
					libianhao.setVisibility(View.GONE);
				}

			}
		});
	}

	/**
	 * Copies the trimmed label of the checked button into T30, T31 or T32 according to the group
	 * id. Other groups are ignored.
	 */
	public void dateRadioButton(RadioGroup group, int checkedId) {

		RadioButton rb = ((RadioButton) findViewById(checkedId));
		String ShouRequest = rb.getText().toString().trim();
		if (group.getId() == R.id.grp30)
		{
			yangzhi.setT30(ShouRequest);
		} else if (group.getId() == R.id.grp31)
		{
			yangzhi.setT31(ShouRequest);
		} else if (group.getId() == R.id.grp32)
		{
			yangzhi.setT32(ShouRequest);
		}

	}

	/**
	 * Copies the spinner answers and text fields into yangzhi just before upload. This runs on the
	 * UI thread because it reads views.
	 */
	private void BaoDate() {

		yangzhi.setTCSF(spin2.getSelectedItem().toString().trim());
		yangzhi.setNSF(spin3.getSelectedItem().toString().trim());
		yangzhi.setWSF(spin4.getSelectedItem().toString().trim());
		yangzhi.setGSF(spin5.getSelectedItem().toString().trim());
		// The placeholder is sent as the literal text "null", not as a null reference.
		if (spin2.getSelectedItem().toString().equals("请选择")) {
			yangzhi.setTCSF("null");
		}
		if (spin3.getSelectedItem().toString().equals("请选择")) {
			yangzhi.setNSF("null");
		}
		if (spin4.getSelectedItem().toString().equals("请选择")) {
			yangzhi.setWSF("null");
		}
		if (spin5.getSelectedItem().toString().equals("请选择")) {
			yangzhi.setGSF("null");
		}
		EditText ed1 = (EditText) findViewById(R.id.ed1);
		String bianhao = ed1.getText().toString().trim();
		yangzhi.setTCJYZBH(bianhao);
		EditText shuliang1 = (EditText) findViewById(R.id.shuliang1);
		String s1 = shuliang1.getText().toString().trim();
		// An empty quantity is sent as 0. Other text goes through Integer.valueOf, which accepts
		// only an optionally signed decimal integer.
		if (s1.equals("")) {
			yangzhi.setTCSL(0);
		} else {
			int edi3 = Integer.valueOf(s1);
			yangzhi.setTCSL(edi3);
		}
		EditText edchufa = (EditText) findViewById(R.id.edchufa);
		String qingkuang = edchufa.getText().toString().trim();
		yangzhi.setTCCLCFQK(qingkuang);

		EditText Ed1 = (EditText) findViewById(R.id.Ed1);
		String edi1 = Ed1.getText().toString().trim();
		yangzhi.setNJYZBH(edi1);
		String edi2 = edttime4.getText().toString().trim();
		yangzhi.setNTYSJ(edi2);
		EditText Edshuliang = (EditText) findViewById(R.id.Edshuliang);
		String s2 = Edshuliang.getText().toString().trim();
		if (s2.equals("")) {
			yangzhi.setNSL(0);
		} else {

			int edi3 = Integer.valueOf(s2);
			yangzhi.setNSL(edi3);
		}
		EditText Edqk = (EditText) findViewById(R.id.Edqk);
		String edi4 = Edqk.getText().toString().trim();
		yangzhi.setNCLCFQK(edi4);
		String edi5 = edttime5.getText().toString().trim();
		yangzhi.setWTRTYSJ(edi5);
		EditText SL = (EditText) findViewById(R.id.SL);
		String s = SL.getText().toString().trim();
		if (s.equals("")) {
			yangzhi.setWTRSL(0);
		} else {
			int edi6 = Integer.valueOf(s);
			yangzhi.setWTRSL(edi6);
		}
		EditText edQk = (EditText) findViewById(R.id.edQk);
		String edi7 = edQk.getText().toString().trim();
		yangzhi.setWTRCLCFQK(edi7);
		EditText edBH = (EditText) findViewById(R.id.edBH);
		String edi8 = edBH.getText().toString().trim();
		yangzhi.setGJYZBH(edi8);
		EditText edcf = (EditText) findViewById(R.id.edcf);
		String edi9 = edcf.getText().toString().trim();
		yangzhi.setGCLCFQK(edi9);
		EditText edQT = (EditText) findViewById(R.id.edQT);
		String edi10 = edQT.getText().toString().trim();
		yangzhi.setZGYQ(edi10);
		EditText edWFWG = (EditText) findViewById(R.id.edWFWG);
		String edi11 = edWFWG.getText().toString().trim();
		yangzhi.setCLQK(edi11);

	}

	/**
	 * After the switch, the three date buttons also fall through to setDateTime at the end of this
	 * method.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgback:
			finish();
			break;

		// 人员签字
		case R.id.butperson5: {
			// The drawing dialog passes back a Bitmap. It is saved as slot 1 and shown in
			// imgperson5.
			CcWriteDiolog cd1 = new CcWriteDiolog(this, new DialogListener() {
				@Override
				public void refreshActivity(Object object) {
					mSignBitmap = (Bitmap) object;

					// mSignBitmap is shared, so it is saved at once, before the other signature
					// dialog can replace it.
					signPath = createSignFile(1);
					imgperson5.setImageBitmap(mSignBitmap);
				}
			});
			cd1.show();
		}
			break;
		case R.id.butperson6: {
			CcWriteDiolog cd2 = new CcWriteDiolog(this, new DialogListener() {
				@Override
				public void refreshActivity(Object object) {
					mSignBitmap = (Bitmap) object;
					signPath = createSignFile(2);
					imgperson6.setImageBitmap(mSignBitmap);
				}
			});
			cd2.show();

		}
			break;

		// The photo buttons pass the id of the ImageView the picture belongs to, not their own id.
		case R.id.ziliaobut46:
			pictureClickOne(R.id.ziliaoimg46);
			break;
		case R.id.ziliaobut47:
			pictureClickOne(R.id.ziliaoimg47);
			break;

		case R.id.ziliaobut48:
			pictureClickOne(R.id.ziliaoimg48);
			break;
		// pt comes from the button's tag, so tags 1, 2 and 3 map to edttime3, edttime4 and
		// edttime5. The message queues the dialog, so it opens after setDateTime has filled the
		// field.
		case R.id.buttime3: {
			Message msg3 = new Message();
			if (buttime3.equals(v)) {
				msg3.what = SHOW_DATAPICK5;
				pt = Integer.parseInt(buttime3.getTag().toString());
			}
			handler.sendMessage(msg3);
			break;
		}
		case R.id.buttime4: {
			Message msg4 = new Message();
			if (buttime4.equals(v)) {
				msg4.what = SHOW_DATAPICK5;
				pt = Integer.parseInt(buttime4.getTag().toString());
			}
			handler.sendMessage(msg4);
			break;
		}
		case R.id.buttime5: {
			Message msg5 = new Message();
			if (buttime5.equals(v)) {
				msg5.what = SHOW_DATAPICK5;
				pt = Integer.parseInt(buttime5.getTag().toString());
			}
			handler.sendMessage(msg5);
			break;
		}

		// Form values are read here on the UI thread. Network calls and file reads run on a new
		// thread.
		case R.id.setup:
			BaoDate();
			new Thread() {
				@Override
				public void run() {

					// Both signature slots must hold a path. Otherwise only code 3 is sent and
					// nothing is uploaded.
					if (qianzi.size() == 2) {
						Iterator<Integer> it;
						Iterator<Integer> qian;
						try {
							Gson json = new Gson();
							String JsonDate = json.toJson(yangzhi);
							SharedPreferences mydate = getSharedPreferences(
									"date", MODE_PRIVATE);
							// userid is stored as text. An empty or non-numeric value makes
							// parseInt throw NumberFormatException, which the catch below does not
							// handle.
							int usersid = Integer.parseInt(mydate.getString(
									"userid", ""));
							String rid = WebService.UplaodJDJC(
									"http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
									JsonDate, QF, usersid);
							// The service returns "0" on failure. Any other value is used as the
							// record id that the pictures are attached to.
							if ("0".equals(rid)) {
								Message msg = new Message();
								msg.what = 2;
								handler.sendMessage(msg);
								return;
							} else {
								// 图片上传之前验证rid是否生成
								it = plist.keySet().iterator();
								// Signatures are uploaded first, then the photos. The first
								// rejected picture sends code 2 and stops the loop, and later
								// files stay on disk.
								qian = qianzi.keySet().iterator();
								// 电子签字上传
								while (qian.hasNext()) {
									String path = qianzi.get(qian.next());
									String Picture = WebService.upPicture(
											"http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
											rid, "GMYZC",
											CommonFun.getFileName(path),
											PictureFun.getPictureStr(path));
									Log.i("aaa", "Picture=" + Picture);
									if ("1".equals(Picture)) {
										Message msg11 = new Message();
										msg11.what = 1;
										handler.sendMessage(msg11);
										// Only a picture the server accepted ("1") is deleted
										// locally, so a retry can still find the rest.
										File file = new File(path);
										if (file.isFile() && file.exists()) { // 判断文件是否存在
											file.delete();
										}
									} else {
										handler.sendEmptyMessage(2);
										return;
									}
								}
								// 资料图片上传
								while (it.hasNext()) {
									String path = plist.get((it.next()));
									String Picture = WebService.upPicture(
											"http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
											rid, "GMYZC",
											CommonFun.getFileName(path),
											PictureFun.getPictureStr(path));
									Log.i("aaa", "Picture=" + Picture);
									if ("1".equals(Picture)) {
										Message msg11 = new Message();
										msg11.what = 1;
										handler.sendMessage(msg11);
										File file = new File(path);
										if (file.isFile() && file.exists()) { // 判断文件是否存在
											file.delete();
										}
									} else {
										handler.sendEmptyMessage(2);
										return;
									}

								}
								// Reached only when every signature and photo returned "1". The
								// handler then closes the activity.
								handler.sendEmptyMessage(0);
							}
						} catch (JSONException e) {
							// A JSONException from the service calls is reported as a failed
							// upload.
							e.printStackTrace();
							handler.sendEmptyMessage(2);
						}
					} else {
						Message msg = new Message();
						msg.what = 3;
						handler.sendMessage(msg);
					}
				}
			}.start();
			break;

		}
		// Runs right after the date message is queued. The chosen field shows today's date and the
		// dialog gets today's values, if it is created for the first time.
		if (v == buttime3 || v == buttime4 || v == buttime5) {
			setDateTime(pt);
		}
	}

}
