/*
 * Drives a check-in form. It stamps the current time, shows the user name and a location picked in
 * DingweiActivity, takes a camera photo and loads the user's abattoirs into a spinner. Network
 * calls run on plain threads and report through handler with what codes: 0 upload done, 1 one
 * picture sent, 2 failure, 3 abattoir JSON ready, 5 no abattoirs. Uploading sends the form fields
 * first; the returned record id then tags each photo in plist, and a photo file is deleted once
 * its upload succeeds. plist and date2 are filled on the main thread before the upload thread
 * reads them.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.app.receiver.MyApplication;
import com.example.app.util.CommonFun;
import com.example.app.util.PictureFun;
import com.example.qingdaoone.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QiaodaoActivity extends BaseActivity implements View.OnClickListener {

	private EditText userName; // 用户名
	private EditText userTime; // 打卡时间
	private EditText GPStext; // 定位
	private Button GPSbut; // 定位按钮
	private Button imagebut;// 图片按钮
	private ImageView qiandaoback;// 返回键
	ProgressDialog pd;
	/**
	 * Set to "11" just before finish after a full upload; being static, it outlives this activity.
	 */
	public static String SHUZI = "";
	private Spinner tuSpinner;// 屠宰场
	/**
	 * Built in onClick and read by the upload thread, so it is complete before that thread starts.
	 */
	JSONObject date2;
	private Button shangchuanbut;
	/**
	 * Maps an ImageView id to the photo path for that view. Only R.id.userImage is used here, so
	 * it holds at most one entry, and an empty map blocks uploading.
	 */
	Map<Integer, String> plist;// 图片路径存储
	String Abattoir = "";
	/**
	 * Filled by updata2 from the server list; upload looks the selected name up here to get the id
	 * sent as Glid. If two entries share a name, the last id wins.
	 */
	Map<String, Integer> proListtu = new HashMap<String, Integer>(); // 存屠宰场的显示名字和id
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;

	@SuppressLint({ "UseSparseArrays", "SimpleDateFormat" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qiandaoactivity);

		plist = new HashMap<>();
		pd = new ProgressDialog(this);
		pref = getSharedPreferences("date", MODE_PRIVATE);
		userName = (EditText) findViewById(R.id.userName);
		userTime = (EditText) findViewById(R.id.userTime);

		GPStext = (EditText) findViewById(R.id.GPStext);
		GPSbut = (Button) findViewById(R.id.GPSbut);
		imagebut = (Button) findViewById(R.id.imagebut);
		shangchuanbut = (Button) findViewById(R.id.shangchuan);
		qiandaoback = (ImageView) findViewById(R.id.qiaodaoback);

		// The field's starting text is trimmed and written back; the FuName read below then
		// replaces it.
		String uName = userName.getText().toString().trim();

		userName.setText(uName);
		qiandaoback.setOnClickListener(this);
		GPSbut.setOnClickListener(this);
		imagebut.setOnClickListener(this);
		shangchuanbut.setOnClickListener(this);
		// 当前打卡时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
		// The form time is fixed when the screen is created, not when upload is tapped; the
		// pattern's trailing space is removed later by the trim in getTextEditValue1.
		Date curDate = new Date(System.currentTimeMillis());
		String str1 = formatter.format(curDate);
		userTime.setText(str1);
		
		/**
		 * 用户名称显示
		 * */
		try {
			// This local shadows the pref field, and mode 0 is MODE_PRIVATE, so it reads the same
			// "date" store; a missing FuName leaves the name empty.
			SharedPreferences pref = getSharedPreferences("date", 0);
			String FuName = pref.getString("FuName", "");

			userName.setText(FuName);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 屠宰场
		tuSpinner = (Spinner) findViewById(R.id.TUSpinner);
		// Called after tuSpinner is found, since the code 3 reply fills that spinner.
		GetAbattoirData();

	}

	// 发送接收屠宰场信息
	private void GetAbattoirData() {
		// Runs the blocking web call off the main thread; results reach the views only through
		// handler messages.
		new Thread() {

			@Override
			public void run() {
				Message message = new Message();
				String FSunitUstrId = pref.getString("fsunitustrid", "");
				String uid=pref.getString("fuquanxian", "");
				Log.v("FSunitUstrId", FSunitUstrId);
				try {					
					String AbatooirData = WebService.GetAbattoirData(FSunitUstrId,uid);
					// A reply of "0" means the user has no abattoirs (code 5); any other text goes
					// on as JSON under AbatooirData (code 3). A JSONException is only logged,
					// which leaves the spinner empty, so upload later refuses to run.
					if(AbatooirData.equals("0")){
						message.what = 5;
						handler.sendMessage(message);
					}else{
						Bundle data=new Bundle();
						data.putString("AbatooirData", AbatooirData);		
						message.setData(data);
						message.what = 3;
						handler.sendMessage(message);

					}

					Log.v("AbatooirData", AbatooirData);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}.start();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Code 0 is sent only after the record and every picture went up, so the screen closes
			// on it.
			if (msg.what == 0) {

				Toast.makeText(QiaodaoActivity.this, "数据上传成功", Toast.LENGTH_SHORT).show();
				SHUZI = "11";
				finish();
			}
			if (msg.what == 1) {
				Toast.makeText(QiaodaoActivity.this, "图上传成功", Toast.LENGTH_SHORT).show();

			}
			// Failure re-enables the upload button that onClick disabled, so the user can try
			// again.
			if (msg.what == 2) {
				pd.dismiss();
				shangchuanbut.setEnabled(true);
				Toast.makeText(QiaodaoActivity.this, "上传失败，请重新上传！", Toast.LENGTH_SHORT).show();
			}
			if (msg.what==3) {
				Bundle data=msg.getData();
				if (data.getString("AbatooirData")!=null) {
					try {
						// Bad JSON, or a reply without dataList, ends in the catch below with a
						// toast and leaves the spinner unfilled.
						JSONObject param=new JSONObject(data.getString("AbatooirData"));
						updata2(param);
					} catch (JSONException e) {						
						Toast.makeText(QiaodaoActivity.this, "屠宰场信息解析失败！", Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}
				}
			}
			if (msg.what==5) {
				Toast.makeText(MyApplication.getContext(), "当前用户没有屠宰场信息！", Toast.LENGTH_LONG).show();
			}

		};
	};

	/**
	 * 当前账号所属屠宰场的数据
	 *
	 * */

	@SuppressLint("UseSparseArrays")
	private void updata2(JSONObject param) throws JSONException {

		JSONObject mJsonObject = new JSONObject(param.toString());

		List<String> protu = new ArrayList<String>();// 存屠宰场的显示名称
		Map<Integer, String> chongfu = new HashMap<Integer, String>(); // 屠宰场id到名称，用于按已保存的id选中

		// Each dataList item needs FhName and an int FStId; a missing key throws to the caller's
		// parse-failure toast.
		JSONArray array = mJsonObject.getJSONArray("dataList");
		for (int i = 0; i < array.length(); i++) {

			JSONObject mjJsonObject2 = array.getJSONObject(i);
			protu.add(mjJsonObject2.getString("FhName"));
			proListtu.put(mjJsonObject2.getString("FhName"), mjJsonObject2.getInt("FStId"));
			// The id to name map lets the saved id below be turned into a display name the adapter
			// can find.
			chongfu.put(mjJsonObject2.getInt("FStId"), mjJsonObject2.getString("FhName"));

		}

		ArrayAdapter<String> adaptertu = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, protu);
		adaptertu.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		tuSpinner.setAdapter(adaptertu);
		tuSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		// fsmemo2 holds a saved abattoir id as text; when it is present, the spinner preselects
		// the entry with that id, and otherwise the first entry.
		String fsmemo2=getSharedPreferences("date", MODE_PRIVATE).getString("fsmemo2","");
		
		
		if (fsmemo2.equals("")) {
			tuSpinner.setSelection(0, true);  
		}else {
			// Example: fsmemo2 "7" with items {FStId 3, FhName A} and {FStId 7, FhName B} gives
			// name B, which sits at adapter position 1, so position 1 is selected.
			String Mvaluvre=chongfu.get(Integer.valueOf(fsmemo2));
			tuSpinner.setSelection(adaptertu . getPosition(Mvaluvre), true);
		}
		

	}

	/**
	 * Reads any TextView-based control by id and trims it.
	 */
	private String getTextEditValue1(int id) {

		TextView edt = (TextView) findViewById(id);

		String rv = edt.getText().toString().trim();
		return rv;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.shangchuan: // 上传

			// The checks run in order (address, photo, abattoir list), and the first that fails
			// shows a toast and stops before any network call.
			if (GPStext.getText().toString().trim().equals("")) {
				Toast.makeText(this, "地址不能为空，不能上传！！！", Toast.LENGTH_LONG).show();
				return;
			} else if (plist.size() == 0) {
				Toast.makeText(this, "没有图片，无法上传，请拍照!", Toast.LENGTH_LONG).show();
				return;
			} else {
				int myvalu1e = tuSpinner.getCount();
				Log.v("Nu", String.valueOf(myvalu1e));
				// An empty spinner means the abattoir list never arrived or was empty;
				// getSelectedItem below would then have nothing to return.
				if (myvalu1e==0) {
					Toast.makeText(this, "没有屠宰场的信息，不能上传！", Toast.LENGTH_LONG).show();
					return;
				}
			}

			try {
				date2 = new JSONObject();
				SharedPreferences pref = getSharedPreferences("date", MODE_PRIVATE);
				date2.put("uid", pref.getString("userid", ""));

				date2.put("ShiJian", getTextEditValue1(R.id.userTime));
				date2.put("dizhi", getTextEditValue1(R.id.GPStext));

				// The selected display name is sent as TName and also used as the key into
				// proListtu for the id.
				String myvalue = tuSpinner.getSelectedItem().toString();
				Integer mykey = proListtu.get(myvalue);

				date2.put("Glid", mykey); // 屠宰场对应的ID,用于传给服务器判断
				date2.put("TName", myvalue); // 屠宰场名称
				// 在线程中上传数据和图片
				shangchuanbut.setEnabled(false);
				// Uploads in two steps: first the form record, whose returned id links the
				// pictures, then each picture in turn.
				new Thread() {
					public void run() {
						try {
							// 先上传信息
							String rid = WebService.upAPPqd("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", date2);
							// "0" means the record was refused, so no picture is sent and code 2
							// re-enables the button.
							if ("0".equals(rid)) {
								Message msg = new Message();
								msg.what = 2;
								handler.sendMessage(msg);
							} else {
								// 上传图片
								Iterator<Integer> it = plist.keySet().iterator();
								// Any picture whose reply is not "1" stops the loop at once with
								// code 2, so code 0 is never sent after a partial upload.
								while (it.hasNext()) {
									{
										String path = plist.get(it.next());
										String trv = WebService.upPicture("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", rid, "qd",
												CommonFun.getFileName(path), PictureFun.getPictureStr(path));

										Log.i("aaa", "Picture=" + trv);
										if ("1".equals(trv)) {
											Message msg = new Message();
											msg.what = 1;
											handler.sendMessage(msg);
											// The local photo is removed only after the server
											// confirmed it.
											File file = new File(path);
											if (file.isFile() && file.exists()) {
												file.delete();
											}

										} else {
											handler.sendEmptyMessage(2);
											return;
										}
									}
								}

								handler.sendEmptyMessage(0);

							}
						} catch (JSONException e) {
							// A JSON error in either call is treated like a refused upload.
							e.printStackTrace();
							handler.sendEmptyMessage(2);
						}
					}
				}.start();
			} catch (Exception e) {
				// Errors while building date2 are only logged; the button stays enabled because it
				// is disabled only after the JSON is complete.
				e.printStackTrace();
			}

			break;
		case R.id.qiaodaoback:
			finish();
			break;
		case R.id.GPSbut:
			Intent intent1 = new Intent(this, DingweiActivity.class);
			// Request code 101 is matched in onActivityResult, which copies the dz extra into the
			// address field.
			startActivityForResult(intent1, 101);
			break;
		case R.id.imagebut:
			// The control id doubles as the camera request code, so the R.id.userImage case in
			// onActivityResult receives the photo.
			this.pictureClick(R.id.userImage);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 101:
			// Only a non-null dz string replaces the address, so a picker closed without data
			// leaves the old text.
			if (data != null) {
				Log.i("sssss", "fffff");
				Bundle bdl = data.getExtras();
				if (bdl != null) {
					String wzhi = bdl.getString("dz");
					if (wzhi != null) {
						GPStext.setText(wzhi);
					}
				}
			}
			break;
		case R.id.userImage:
			// Runs for any result code; if the camera saved nothing, the decode fails and
			// getMyPicture clears plist, which blocks upload.
			this.getMyPicture(R.id.userImage);
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * 
	 * 作用： 根据给定的id，在对应的ImageView中显示图片并记录图片路径 参数：int型变量，要显示图片的控件id
	 * 
	 */
	private void getMyPicture(int imgid) {
		ImageView img = (ImageView) findViewById(imgid);
		// The file name comes from the view's tag and matches the file pictureClick handed to the
		// camera.
		String path = Environment.getExternalStorageDirectory().getPath() + "/" + img.getTag().toString() + ".jpg";
		// Taking the photo again replaces the old path for this view.
		if (plist.containsKey(img.getId())) {
			plist.remove(img.getId());
		}
		plist.put(img.getId(), path);
		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		int w = 100;
		int h = 100;
		// This first pass reads only the dimensions, so no pixels are allocated.
		factoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, factoryOptions);
		int iw = factoryOptions.outWidth;
		int ih = factoryOptions.outHeight;
		// Integer division picks a downsample factor that keeps both sides at about 100 px or
		// more: a 3000 x 4000 photo gives min(30, 40) = 30. An image under 100 px gives 0, which
		// the decoder treats as no scaling.
		int scaleFactor = Math.min(iw / w, ih / h);
		factoryOptions.inJustDecodeBounds = false;
		factoryOptions.inSampleSize = scaleFactor;
		factoryOptions.inPurgeable = true;
		// RGB_565 stores 2 bytes per pixel instead of 4, which is enough for a thumbnail.
		factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		factoryOptions.inPurgeable = true;
		factoryOptions.inInputShareable = true;
		Bitmap dsf = BitmapFactory.decodeFile(path, factoryOptions);
		// A failed decode, for example after a cancelled camera, empties plist so upload refuses
		// to proceed, and the view is cleared.
		if (dsf == null) {
			plist.clear();
		}
		img.setImageBitmap(dsf);
	}

	/**
	 * 
	 * 作用：点击拍照按钮后，创建照片，并且添加按钮与图片对应的编号
	 * 
	 */
	private void pictureClick(int id) {
		// 判断是否拥有了权限
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			// 还没有“打开相机的权限”
			// 请求获得 打开相机的权限
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, id);// 请求码使用控件id
			// Without permission the camera is not opened on this click; it opens on a later tap
			// once access is granted.
			return;
		}
		ImageView img = (ImageView) findViewById(id);
		// 路径
		File file = new File(Environment.getExternalStorageDirectory(), img.getTag().toString() + ".jpg");

		// 去打开相机，使用相机拍照   intent指定具体要干嘛
		Intent intentP = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);/* 利用系统自带的相机应用:拍照 */
		// From Android N, a content Uri from the FileProvider under this authority is passed, with
		// read and write grants so the camera app can write the photo.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

			Uri uri = FileProvider.getUriForFile(this, "com.example.qingdaoone.fileprovider", file);
			intentP.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			intentP.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		} else {
			// 指定图片存放的位置
			intentP.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));/* 指定照片存储位置 */
		}
		startActivityForResult(intentP, id);

		// startActivityForResult returns before the camera runs, so this removes any earlier photo
		// of the same name before the new one is written.
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 
	 * 作用：点击显示按钮，在新的Activity中显示对应的图片
	 * 
	 */
	public void show_click(View v) {
		// Builds the same tag-based path as getMyPicture and hands it to ImgShow under pt, so v
		// must carry that tag.
		String path = Environment.getExternalStorageDirectory().getPath() + "/" + v.getTag().toString() + ".jpg";

		Intent intent1 = new Intent(this, ImgShow.class);
		intent1.putExtra("pt", path);
		startActivity(intent1);

	}
}
