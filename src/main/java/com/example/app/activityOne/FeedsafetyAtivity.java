/*
 * Drives an on-screen inspection form that fills a SiLiaoJianDu record and uploads it with its
 * signature and photo files. The record and a photo map arrive in the launching intent. Radio
 * groups then write their answers into the record's T18 to T35 fields and show or hide checkbox
 * panels, while camera and signature buttons add file paths to plist and qianzi. On upload,
 * Baodate4 copies the edit texts and checkbox choices into the record on the UI thread. A
 * background thread then posts the record as Gson JSON, uploads every signature and then every
 * photo against the returned id, and reports each outcome to handler, which shows toasts and
 * closes the screen on full success.
 */
package com.example.app.activityOne;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.app.entity.SiLiaoJianDu;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

/**
 * The record, the two path maps and the checkbox lists are plain fields touched only on the UI
 * thread, except during upload, when the worker thread reads siliao, plist and qianzi.
 */
public class FeedsafetyAtivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Comma-separated list from the "date" preferences; init only tests whether it contains "18,"
	 * and "19,".
	 */
	private String fmid = "";// 家庭信息
	/**
	 * Type code passed with the record upload; init sets it to one of three values from fmid.
	 */
	private String QF = "";

	private ImageView siliaoback;
	private ImageView siliaoanimgqiezi1;
	private ImageView siliaoanimgqyqiezi2;
	/**
	 * Replaced by the "date4" intent extra in GetIntent4; radio listeners and Baodate4 mutate it
	 * in place, and the upload sends it whole.
	 */
	SiLiaoJianDu siliao;
	// 签名存放图片地址a1,a2
	String signPath;
	/**
	 * Keyed by ImageView id, so retaking a photo for the same view replaces its path. Filled first
	 * from the "picture4" extra, so photos taken before this screen opened are uploaded too.
	 */
	Map<Integer, String> plist;// 现场拍照
	/**
	 * Keys are 1 and 2 (the two signature buttons); the upload refuses to run unless both are
	 * present.
	 */
	Map<Integer, String> qianzi;// 签字
	Button siliaoshangchuan1;

	private LinearLayout Linshow;
	/**
	 * Holds the latest dialog bitmap until createSignFile writes it, so it must be set before that
	 * call.
	 */
	private Bitmap mSignBitmap;// 签字

	// 表格字段的
	ArrayList<CheckBox> Clist20 = new ArrayList<CheckBox>();
	/**
	 * Each list gathers the CheckBoxes of one question while its answer is neither 是 nor 不涉及;
	 * publi later joins the checked ones' texts into the matching L field.
	 */
	ArrayList<CheckBox> Clist23 = new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist24 = new ArrayList<CheckBox>();

	ArrayList<CheckBox> Clist25 = new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist26 = new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist27 = new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist28 = new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist29 = new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist30 = new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist31 = new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist32 = new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist33 = new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist34 = new ArrayList<CheckBox>();
	/**
	 * Passed to Checkd as the already-chosen text. Being empty, its split gives one empty element,
	 * so it blocks no real box label.
	 */
	String k1 = "";
	String k2 = "";

	String k3 = "";
	String k4 = "";
	String k5 = "";
	/**
	 * Dispatch keys for publi; each must equal one of the literals publi compares against, or that
	 * list's text is dropped.
	 */
	String k20 = "20";
	String k23 = "23";
	String k24 = "24";
	String k25 = "25";
	String k26 = "26";
	String k27 = "27";
	String k28 = "28";
	String k29 = "29";
	String k30 = "30";
	String k31 = "31";
	String k32 = "32";
	String k33 = "33";
	String k34 = "34";

	/**
	 * Created on the UI thread, so it shows toasts for the upload thread. what: 0 done (and closes
	 * the screen), 1 after each accepted file, 2 record or a file rejected, 3 a signature is missing.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				Toast.makeText(FeedsafetyAtivity.this, "数据上传成功",
						Toast.LENGTH_SHORT).show();
				// Only the full-success code closes the screen; codes 2 and 3 leave the form open
				// for another upload attempt.
				finish();
			}
			if (msg.what == 1) {
				Toast.makeText(FeedsafetyAtivity.this, "图上传成功",
						Toast.LENGTH_SHORT).show();
			}
			if (msg.what == 2) {
				Toast.makeText(FeedsafetyAtivity.this, "上传失败，请重新上传！",
						Toast.LENGTH_SHORT).show();
			}
			if (msg.what == 3) {
				Toast.makeText(FeedsafetyAtivity.this, "缺少电子签字！",
						Toast.LENGTH_SHORT).show();
			}
		};
	};

	@Override
	@SuppressLint("UseSparseArrays")
	protected void onCreate(Bundle savedInstanceState) {
		// GetIntent4 runs before init and getShiFou because ShouYaoReselt writes into siliao,
		// which is null until the intent extra is read.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.siliaoanquanactivity);
		SharedPreferences preferences = getSharedPreferences("date",
				MODE_PRIVATE);
		fmid = preferences.getString("fmid", "");
		siliaoback = (ImageView) findViewById(R.id.siliaoback);
		GetIntent4();
		siliaoback.setOnClickListener(this);

		// A fresh map each time the activity is created, so both signatures must be drawn again in
		// this instance before upload is accepted.
		qianzi = new HashMap<Integer, String>();
		init();// 加载数据
		getShiFou();// 获取yes,or no
	}

	/**
	 * Registers this activity as click handler for the 17 photo buttons, the 2 signature buttons
	 * and the upload button, then picks QF.
	 */
	private void init() {
		((Button) findViewById(R.id.siliaoanzilaobt1)).setOnClickListener(this);
		((Button) findViewById(R.id.siliaoanzilaobt2)).setOnClickListener(this);
		((Button) findViewById(R.id.siliaoanzilaobt3)).setOnClickListener(this);
		((Button) findViewById(R.id.siliaoanzilaobt4)).setOnClickListener(this);
		((Button) findViewById(R.id.siliaoanzilaobt5)).setOnClickListener(this);
		((Button) findViewById(R.id.siliaoanzilaobt6)).setOnClickListener(this);
		((Button) findViewById(R.id.siliaoanzilaobt7)).setOnClickListener(this);
		((Button) findViewById(R.id.siliaoanzilaobt8)).setOnClickListener(this);
		((Button) findViewById(R.id.siliaoanzilaobt9)).setOnClickListener(this);
		((Button) findViewById(R.id.siliaoanzilaobt10))
				.setOnClickListener(this);
		((Button) findViewById(R.id.siliaoanzilaobt11))
				.setOnClickListener(this);
		((Button) findViewById(R.id.siliaoanzilaobt12))
				.setOnClickListener(this);
		((Button) findViewById(R.id.siliaoanzilaobt13))
				.setOnClickListener(this);
		((Button) findViewById(R.id.siliaoanzilaobt14))
				.setOnClickListener(this);
		((Button) findViewById(R.id.siliaoanzilaobt15))
				.setOnClickListener(this);
		((Button) findViewById(R.id.siliaoanzilaobt16))
				.setOnClickListener(this);
		((Button) findViewById(R.id.siliaoanzilaobt17))
				.setOnClickListener(this);
		((Button) findViewById(R.id.siliaoanqzbt1)).setOnClickListener(this);
		((Button) findViewById(R.id.siliaoanqyqzbt1)).setOnClickListener(this);
		siliaoanimgqiezi1 = (ImageView) findViewById(R.id.siliaoanimgqiezi1);
		siliaoanimgqyqiezi2 = (ImageView) findViewById(R.id.siliaoanimgqyqiezi2);
		Linshow = (LinearLayout) findViewById(R.id.linShow);
		siliaoshangchuan1 = (Button) findViewById(R.id.siliaoshangchuan1);
		siliaoshangchuan1.setOnClickListener(this);
		// Example: fmid "18,5," gives SLJDJC and hides Linshow; "19," gives SLJDJCS; both or
		// neither present gives SLJDJCC.
		if (fmid.contains("18,") && !fmid.contains("19,")) {
			QF = "SLJDJC";
			Linshow.setVisibility(View.GONE);
		} else if (fmid.contains("19,") && !fmid.contains("18,")) {
			QF = "SLJDJCS";
		} else {
			QF = "SLJDJCC";
		}

	}

	/**
	 * Two passes. setRg stores each group's panel id and attaches the shared listener.
	 * ShouYaoReselt then copies any button already checked by the layout into the record, because
	 * the listener fires only on later changes.
	 */
	private void getShiFou() {
		setRg(R.id.siliaoanrg1, R.id.siliaoanl1);
		setRg(R.id.siliaoanrg2, R.id.siliaoanl2);
		setRg(R.id.siliaoanrg3, R.id.siliaoanl3);
		setRg(R.id.siliaoanrg4, R.id.siliaoanl4);
		setRg(R.id.siliaoanrg5, R.id.siliaoanl5);
		setRg(R.id.siliaoanrg6, R.id.siliaoanl6);
		setRg(R.id.siliaoanrg7, R.id.siliaoanl7);
		setRg(R.id.siliaoanrg8, R.id.siliaoanl8);
		setRg(R.id.siliaoanrg9, R.id.siliaoanl9);
		setRg(R.id.siliaoanrg10, R.id.siliaoanl10);
		setRg(R.id.siliaoanrg11, R.id.siliaoanl11);
		setRg(R.id.siliaoanrg12, R.id.siliaoanl12);
		setRg(R.id.siliaoanrg13, R.id.siliaoanl13);
		setRg(R.id.siliaoanrg14, R.id.siliaoanl14);
		setRg(R.id.siliaoanrg15, R.id.siliaoanl15);
		setRg(R.id.siliaoanrg16, R.id.siliaoanl16);
		setRg(R.id.siliaoanrg17, R.id.siliaoanl17);
		setRg(R.id.siliaoanrg18, R.id.siliaoanl18);

		// Button rtbuN writes T field N+17, e.g. rtbu1 to T18 and rtbu18 to T35.
		ShouYaoReselt(R.id.siliaoanrtbu1, 18);
		ShouYaoReselt(R.id.siliaoanrtbu2, 19);
		ShouYaoReselt(R.id.siliaoanrtbu3, 20);
		ShouYaoReselt(R.id.siliaoanrtbu4, 21);
		ShouYaoReselt(R.id.siliaoanrtbu5, 22);
		ShouYaoReselt(R.id.siliaoanrtbu6, 23);
		ShouYaoReselt(R.id.siliaoanrtbu7, 24);
		ShouYaoReselt(R.id.siliaoanrtbu8, 25);
		ShouYaoReselt(R.id.siliaoanrtbu9, 26);

		ShouYaoReselt(R.id.siliaoanrtbu10, 27);
		ShouYaoReselt(R.id.siliaoanrtbu11, 28);
		ShouYaoReselt(R.id.siliaoanrtbu12, 29);

		ShouYaoReselt(R.id.siliaoanrtbu13, 30);
		ShouYaoReselt(R.id.siliaoanrtbu14, 31);
		ShouYaoReselt(R.id.siliaoanrtbu15, 32);

		ShouYaoReselt(R.id.siliaoanrtbu16, 33);
		ShouYaoReselt(R.id.siliaoanrtbu17, 34);
		ShouYaoReselt(R.id.siliaoanrtbu18, 35);

	}

	// 处理checkbox
	public void publi(ArrayList<CheckBox> list, String cont) {
		// Joins the texts of checked boxes in list order. Example: checked "A" and "C" gives
		// "A,C,", which endsent cuts to "A,C". An empty list or no checked box stores "".
		String fangshi = "";
		for (CheckBox cb : list) {
			if (cb.isChecked()) {

				fangshi += cb.getText() + ",";
			}
		}
		String QDWYunZai = fangshi;
		// A key matching no branch leaves the record unchanged.
		if (cont.equals("20")) {
			siliao.setL20(endsent(QDWYunZai));
		} else if (cont.equals("23")) {
			siliao.setL23(endsent(QDWYunZai));
		} else if (cont.equals("24")) {
			siliao.setL24(endsent(QDWYunZai));
		} else if (cont.equals("25")) {
			siliao.setL25(endsent(QDWYunZai));
		} else if (cont.equals("26")) {
			siliao.setL26(endsent(QDWYunZai));
		} else if (cont.equals("27")) {
			siliao.setL27(endsent(QDWYunZai));
		} else if (cont.equals("28")) {
			siliao.setL28(endsent(QDWYunZai));
		} else if (cont.equals("29")) {
			siliao.setL29(endsent(QDWYunZai));
		} else if (cont.equals("30")) {
			siliao.setL30(endsent(QDWYunZai));
		} else if (cont.equals("31")) {
			siliao.setL31(endsent(QDWYunZai));
		} else if (cont.equals("32")) {
			siliao.setL32(endsent(QDWYunZai));
		} else if (cont.equals("33")) {
			siliao.setL33(endsent(QDWYunZai));
		} else if (cont.equals("34")) {
			siliao.setL34(endsent(QDWYunZai));
		}
	}

	/**
	 * Removes at most one trailing comma; "" and strings without a trailing comma come back as
	 * they are.
	 */
	private String endsent(String dd) {
		if (dd.endsWith(",")) {
			return dd.substring(0, dd.length() - 1);

		} else {
			return dd;
		}

	}

	// 多选
	public String Checkd(int i, String ss, String value) {
		// Returns "" when value is 是 or 不涉及, when the box is unchecked, or when its text already
		// appears in ss. Otherwise it returns the text plus a comma, which callers trim with
		// endsent.
		CheckBox box = (CheckBox) findViewById(i);
		String s = "";
		Boolean result = GetNoSheAndYes(value);
		if (result) {

		} else {
			if (box.isChecked()) {
				// Example: ss "A,B" and a checked box labelled "B" returns "", so a label is never
				// listed twice.
				String[] ss1 = ss.split(",");
				for (int k = 0; k < ss1.length; k++) {
					if (ss1[k].equals(box.getText())) {
						return "";
					}
				}
				s = box.getText() + ",";
			} else {
				s = "";
			}
		}
		return s;
	}

	// 第一节点摄影检查接收
	private void GetIntent4() {
		// Both extras are required. A missing bundle or record leads to a null dereference later
		// in onCreate.
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		siliao = (SiLiaoJianDu) bundle.getSerializable("date4");
		plist = (Map<Integer, String>) bundle.getSerializable("picture4");
	}

	@Override
	public void onClick(View v) {

		// Each photo button passes the id of its ImageView, and that id also serves as the camera
		// request code, which onActivityResult switches on.
		switch (v.getId()) {
		case R.id.siliaoback:
			finish();
			break;
		case R.id.siliaoanzilaobt1:
			pictureClickOne(R.id.siliaoanzlimg1);
			break;
		case R.id.siliaoanzilaobt2:
			pictureClickOne(R.id.siliaoanzlimg2);
			break;
		case R.id.siliaoanzilaobt3:
			pictureClickOne(R.id.siliaoanzlimg3);
			break;
		case R.id.siliaoanzilaobt4:
			pictureClickOne(R.id.siliaoanzlimg4);
			break;
		case R.id.siliaoanzilaobt5:
			pictureClickOne(R.id.siliaoanzlimg5);
			break;
		case R.id.siliaoanzilaobt6:
			pictureClickOne(R.id.siliaoanzlimg6);
			break;
		case R.id.siliaoanzilaobt7:
			pictureClickOne(R.id.siliaoanzlimg7);
			break;
		case R.id.siliaoanzilaobt8:
			pictureClickOne(R.id.siliaoanzlimg8);
			break;
		case R.id.siliaoanzilaobt9:
			pictureClickOne(R.id.siliaoanzlimg9);
			break;
		case R.id.siliaoanzilaobt10:
			pictureClickOne(R.id.siliaoanzlimg10);
			break;
		case R.id.siliaoanzilaobt11:
			pictureClickOne(R.id.siliaoanzlimg11);
			break;
		case R.id.siliaoanzilaobt12:
			pictureClickOne(R.id.siliaoanzlimg12);
			break;
		case R.id.siliaoanzilaobt13:
			pictureClickOne(R.id.siliaoanzlimg13);
			break;
		case R.id.siliaoanzilaobt14:
			pictureClickOne(R.id.siliaoanzlimg14);
			break;
		case R.id.siliaoanzilaobt15:
			pictureClickOne(R.id.siliaoanzlimg15);
			break;
		case R.id.siliaoanzilaobt16:
			pictureClickOne(R.id.siliaoanzlimg16);
			break;
		case R.id.siliaoanzilaobt17:
			pictureClickOne(R.id.siliaoanzlimg17);
			break;
		case R.id.siliaoanqzbt1:
			// Signature dialog for key 1: the callback saves the bitmap as a1.jpg, records its
			// path in qianzi and shows it in the first preview.
			CcWriteDiolog cd2 = new CcWriteDiolog(this, new DialogListener() {
				public void refreshActivity(Object object) {
					mSignBitmap = (Bitmap) object;
					// signPath holds only the most recent signature; the upload reads paths from
					// qianzi instead.
					signPath = createSignFile(1);
					siliaoanimgqiezi1.setImageBitmap(mSignBitmap);
				}
			});
			cd2.show();
			break;
		case R.id.siliaoanqyqzbt1:
			// Same as the first signature but with key 2, file a2.jpg and the second preview.
			CcWriteDiolog cd3 = new CcWriteDiolog(this, new DialogListener() {
				public void refreshActivity(Object object) {
					mSignBitmap = (Bitmap) object;
					signPath = createSignFile(2);
					siliaoanimgqyqiezi2.setImageBitmap(mSignBitmap);
				}
			});
			cd3.show();
			break;
		case R.id.siliaoshangchuan1:
			// Baodate4 reads views, so it runs here on the UI thread before the worker starts; the
			// worker only reads the prepared data.
			Baodate4();
			new Thread() {
				public void run() {
					try {
						// Both signature keys must be present; otherwise only code 3 is sent and
						// nothing goes to the server.
						if (qianzi.size() == 2) {
							Gson json = new Gson();
							String JsonDate = json.toJson(siliao);
							// The stored userid is parsed as an int and sent with the record.
							int id = Integer
									.valueOf(getSharedPreferences("date",
											MODE_PRIVATE).getString("userid", ""));
							String rid = WebService
									.UplaodJDJC(
											"http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
											JsonDate, QF, id); 
							// A returned "0" means the record was rejected, so no files are
							// uploaded. Any other value is used as the record id for each file.
							if ("0".equals(rid)) {
								Message msg = new Message();
								msg.what = 2;
								handler.sendMessage(msg);
							} else {
								// Signatures go up before photos. After both loops the done message
								// is sent, or 2 if any file was refused.
								Iterator<Integer> it = plist.keySet()
										.iterator();
								// 二级节点签字
								Iterator<Integer> qian = qianzi.keySet()
										.iterator();
								// One result for both loops: a single refused file turns the final
								// code into 2. Files already accepted stay deleted locally.
								boolean allOk = true;
								while (qian.hasNext()) {
									// Each file is sent with the record id, the literal type
									// "SLJDJC" (whatever QF is), its file name and the string
									// PictureFun builds from it.
									String path = qianzi.get(qian.next());

									String trv = WebService
											.upPicture(
													"http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
													rid, "SLJDJC",
													CommonFun.getFileName(path),
													PictureFun
															.getPictureStr(path));
									Log.i("aaa", "Picture=" + trv);
									if ("1".equals(trv)) {
										Message msg = new Message();
										msg.what = 1;
										handler.sendMessage(msg);
										// 删除，签字
										File file = new File(path);
										// The local file is deleted only after the server returns
										// "1", so a refused file stays on disk for a later
										// attempt.
										if (file.isFile() && file.exists()) {
											file.delete();
										}
									} else {
										allOk = false;
									}
								}

								// 上传图片
								while (it.hasNext()) {
									// Photos follow the signatures in the map's iteration order; a
									// key's path is what getMyPictureOne or the intent extra
									// stored.
									String path = plist.get(it.next());

									String trv = WebService
											.upPicture(
													"http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
													rid, "SLJDJC",
													CommonFun.getFileName(path),
													PictureFun
															.getPictureStr(path));
									Log.i("aaa", "Picture=" + trv);
									if ("1".equals(trv)) {
										Message msg = new Message();
										msg.what = 1;
										handler.sendMessage(msg);
										// 删除图片
										File file = new File(path);
										if (file.isFile() && file.exists()) {
											file.delete();
										}
									} else {
										allOk = false;
									}
								}

								// Example: two signatures and three photos all accepted give five
								// code-1 toasts, then code 0, which closes the screen.
								handler.sendEmptyMessage(allOk ? 0 : 2);
							}
						} else {
							Message msg = new Message();
							msg.what = 3;
							handler.sendMessage(msg);
						}

					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(2);
					}
				};
			}.start();
			break;
		}

	}

	// 多选
	public void Nocheckd20(int i, String value) {
		// An answer of 是 or 不涉及 clears the list. Any other answer appends the box without clearing
		// first, so the list reflects the answers chosen since the last clear.
		CheckBox box = (CheckBox) findViewById(i);
		Boolean result = GetNoSheAndYes(value);
		if (result) {
			Clist20.clear();
		} else {
			Clist20.add(box);
		}
	}

	public void Nocheckd23(int i, String value) {
		CheckBox box = (CheckBox) findViewById(i);
		Boolean result = GetNoSheAndYes(value);
		if (result) {
			Clist23.clear();
		} else {
			Clist23.add(box);
		}
	}

	public void Nocheckd24(int i, String value) {
		CheckBox box = (CheckBox) findViewById(i);
		Boolean result = GetNoSheAndYes(value);
		if (result) {
			Clist24.clear();
		} else {
			Clist24.add(box);
		}
	}

	public void Nocheckd25(int i, String value) {
		CheckBox box = (CheckBox) findViewById(i);
		Boolean result = GetNoSheAndYes(value);
		if (result) {
			Clist25.clear();
		} else {
			Clist25.add(box);
		}
	}

	public void Nocheckd26(int i, String value) {
		CheckBox box = (CheckBox) findViewById(i);
		Boolean result = GetNoSheAndYes(value);
		if (result) {
			Clist26.clear();
		} else {
			Clist26.add(box);
		}
	}

	public void Nocheckd27(int i, String value) {
		CheckBox box = (CheckBox) findViewById(i);
		Boolean result = GetNoSheAndYes(value);
		if (result) {
			Clist27.clear();
		} else {
			Clist27.add(box);
		}
	}

	public void Nocheckd28(int i, String value) {
		CheckBox box = (CheckBox) findViewById(i);
		Boolean result = GetNoSheAndYes(value);
		if (result) {
			Clist28.clear();
		} else {
			Clist28.add(box);
		}
	}

	public void Nocheckd29(int i, String value) {
		CheckBox box = (CheckBox) findViewById(i);
		Boolean result = GetNoSheAndYes(value);
		if (result) {
			Clist29.clear();
		} else {
			Clist29.add(box);
		}
	}

	public void Nocheckd30(int i, String value) {
		CheckBox box = (CheckBox) findViewById(i);
		Boolean result = GetNoSheAndYes(value);
		if (result) {
			Clist30.clear();
		} else {
			Clist30.add(box);
		}
	}

	public void Nocheckd31(int i, String value) {
		CheckBox box = (CheckBox) findViewById(i);
		Boolean result = GetNoSheAndYes(value);
		if (result) {
			Clist31.clear();
		} else {
			Clist31.add(box);
		}
	}

	public void Nocheckd32(int i, String value) {
		CheckBox box = (CheckBox) findViewById(i);
		Boolean result = GetNoSheAndYes(value);
		if (result) {
			Clist32.clear();
		} else {
			Clist32.add(box);
		}
	}

	public void Nocheckd33(int i, String value) {
		CheckBox box = (CheckBox) findViewById(i);
		Boolean result = GetNoSheAndYes(value);
		if (result) {
			Clist33.clear();
		} else {
			Clist33.add(box);
		}
	}

	/**
	 * The Nocheckd23 to Nocheckd34 methods repeat Nocheckd20, each on its own list, which publi
	 * reads with the matching key.
	 */
	public void Nocheckd34(int i, String value) {
		CheckBox box = (CheckBox) findViewById(i);
		Boolean result = GetNoSheAndYes(value);
		if (result) {
			Clist34.clear();
		} else {
			Clist34.add(box);
		}
	}

	// 删除空格
	private String getEditValue(int id) {
		// Trimmed so that text made only of spaces is stored as "".
		EditText edt = (EditText) findViewById(id);
		String rv = edt.getText().toString().trim();
		return rv;

	}

	// 判断页面是否不涉及和是
	public Boolean GetNoSheAndYes(String result) {
		// Exact match on 不涉及 or 是, so callers pass trimmed text. Checkd and the Nocheckd methods
		// treat true as "no checkbox detail needed".
		Boolean lean = false;
		if (result.equals("不涉及") || result.equals("是")) {
			lean = true;
		}
		return lean;
	}

	// 判断是否不涉及和否
	public Boolean GetNoSheAndFou(String result) {
		// Same exact-match rule as GetNoSheAndYes, but for 不涉及 or 否.
		Boolean lean = false;
		if (result.equals("不涉及") || result.equals("否")) {
			lean = true;
		}
		return lean;
	}

	// 打包
	private void Baodate4() {
		// Fills L35 and WFWG from the two edit fields, then L20 and L23 to L34 from the checkbox
		// lists.
		siliao.setL35(getEditValue(R.id.siliaoanedit));
		siliao.setWFWG(getEditValue(R.id.siliaoanetqita));
		publi(Clist20, k20);
		publi(Clist23, k23);
		publi(Clist24, k24);
		publi(Clist25, k25);
		publi(Clist26, k26);
		publi(Clist27, k27);
		publi(Clist28, k28);
		publi(Clist29, k29);

		publi(Clist30, k30);
		publi(Clist31, k31);
		publi(Clist32, k32);

		publi(Clist33, k33);
		publi(Clist34, k34);
		// L18, L19, L21 and L22 are recomputed only when T18, T19, T21 and T22 are all non-empty;
		// otherwise those four keep whatever the intent record held.
		if (siliao.getT18().toString().equals("")
				|| siliao.getT19().toString().equals("")
				|| siliao.getT21().toString().equals("")
				|| siliao.getT22().toString().equals("")) {

		} else {
			// 2,CheckBox 第二节点的判断
			siliao.setL18(endsent(Checkd(R.id.check1, k1, siliao.getT18()
					.toString().trim())));
			siliao.setL19(endsent(Checkd(R.id.checke19, k2, siliao.getT19()
					.toString().trim())));

			siliao.setL21(endsent(Checkd(R.id.checkt21, k4, siliao.getT21()
					.toString().trim())));
			siliao.setL22(endsent(Checkd(R.id.checky1, k5, siliao.getT22()
					.toString().trim())));
		}
	}

	// 选择完回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request codes are ImageView ids, and resultCode is not checked. A cancelled capture
		// therefore also reaches getMyPictureOne, where a missing file decodes to null and its
		// entry is dropped.
		switch (requestCode) {
		case R.id.siliaoanzlimg1:
			getMyPictureOne(R.id.siliaoanzlimg1);
			break;
		case R.id.siliaoanzlimg2:
			getMyPictureOne(R.id.siliaoanzlimg2);
			break;
		case R.id.siliaoanzlimg3:
			getMyPictureOne(R.id.siliaoanzlimg3);
			break;
		case R.id.siliaoanzlimg4:
			getMyPictureOne(R.id.siliaoanzlimg4);
			break;
		case R.id.siliaoanzlimg5:
			getMyPictureOne(R.id.siliaoanzlimg5);
			break;
		case R.id.siliaoanzlimg6:
			getMyPictureOne(R.id.siliaoanzlimg6);
			break;
		case R.id.siliaoanzlimg7:
			getMyPictureOne(R.id.siliaoanzlimg7);
			break;
		case R.id.siliaoanzlimg8:
			getMyPictureOne(R.id.siliaoanzlimg8);
			break;
		case R.id.siliaoanzlimg9:
			getMyPictureOne(R.id.siliaoanzlimg9);
			break;
		case R.id.siliaoanzlimg10:
			getMyPictureOne(R.id.siliaoanzlimg10);
			break;
		case R.id.siliaoanzlimg11:
			getMyPictureOne(R.id.siliaoanzlimg11);
			break;
		case R.id.siliaoanzlimg12:
			getMyPictureOne(R.id.siliaoanzlimg12);
			break;
		case R.id.siliaoanzlimg13:
			getMyPictureOne(R.id.siliaoanzlimg13);
			break;
		case R.id.siliaoanzlimg14:
			getMyPictureOne(R.id.siliaoanzlimg14);
			break;
		case R.id.siliaoanzlimg15:
			getMyPictureOne(R.id.siliaoanzlimg15);
			break;
		case R.id.siliaoanzlimg16:
			getMyPictureOne(R.id.siliaoanzlimg16);
			break;
		case R.id.siliaoanzlimg17:
			getMyPictureOne(R.id.siliaoanzlimg17);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	// 手机图片缓存指定文件内，第二级
	public void show_click1(View v) {
		// Builds the same <external storage>/<tag>.jpg path as pictureClickOne and opens ImgShow
		// with it under the "pt" extra.
		String path = Environment.getExternalStorageDirectory().getPath() + "/"
				+ v.getTag().toString() + ".jpg";
		Intent intent = new Intent(this, ImgShow.class);
		intent.putExtra("pt", path);
		startActivity(intent);

	}

	// 根据所选项显示或隐藏多选区域，并清空其勾选
	public void rgclick(RadioGroup group, int checkedId) {
		// The button's tag holds the question number, and the group's tag holds the panel id
		// stored by setRg.
		RadioButton rb = (RadioButton) findViewById(checkedId);

		int tag = Integer.valueOf(rb.getTag().toString());
		// For 否, question 18 hides panel l18, while every other question shows its panel and
		// unchecks all its boxes.
		if (rb.getText().toString().equals("否")) {

			if (tag == 18) {
				LinearLayout si18 = (LinearLayout) findViewById(R.id.siliaoanl18);
				si18.setVisibility(View.GONE);
			} else {
				LinearLayout rg = (LinearLayout) findViewById(Integer
						.valueOf(group.getTag().toString()));
				rg.setVisibility(View.VISIBLE);
				// Every child of the panel is cast to CheckBox, so any other child view would
				// throw ClassCastException.
				for (int i = 0; i < rg.getChildCount(); i++) {
					CheckBox ck = (CheckBox) rg.getChildAt(i);
					ck.setChecked(false);
				}
			}

		} else {
			// For 是 the behaviour is reversed: question 18 shows l18, while other questions hide
			// their panel and uncheck it.
			if (rb.getText().toString().equals("是")) {
				if (tag == 18) {
					LinearLayout si18 = (LinearLayout) findViewById(R.id.siliaoanl18);
					si18.setVisibility(View.VISIBLE);
				} else {
					LinearLayout rg = (LinearLayout) findViewById(Integer
							.valueOf(group.getTag().toString()));
					rg.setVisibility(View.GONE);
					for (int i = 0; i < rg.getChildCount(); i++) {
						CheckBox ck = (CheckBox) rg.getChildAt(i);
						ck.setChecked(false);
					}
				}
			} else {
				// Any other answer, such as 不涉及, hides the panel but leaves its boxes as they
				// were.
				LinearLayout rg = (LinearLayout) findViewById(Integer
						.valueOf(group.getTag().toString()));
				rg.setVisibility(View.GONE);
			}
		}
	}

	// 获取数据
	public void dateRadioButton(RadioGroup group, int checkedId) {
		// Groups rg1 to rg18 write T18 to T35, with the trimmed button text. Groups that have
		// checkbox panels also update the matching Clist through the Nocheckd calls.
		RadioButton rb = (RadioButton) findViewById(checkedId);
		String ShouRequest = rb.getText().toString().trim();
		if (group.getId() == R.id.siliaoanrg1) {
			siliao.setT18(ShouRequest);
		} else if (group.getId() == R.id.siliaoanrg2) {
			siliao.setT19(ShouRequest);
		} else if (group.getId() == R.id.siliaoanrg3) {
			siliao.setT20(ShouRequest);
			Nocheckd20(R.id.checkr1, ShouRequest);
			Nocheckd20(R.id.checkr2, ShouRequest);
		} else if (group.getId() == R.id.siliaoanrg4) {
			siliao.setT21(ShouRequest);
		} else if (group.getId() == R.id.siliaoanrg5) {
			siliao.setT22(ShouRequest);
		} else if (group.getId() == R.id.siliaoanrg6) {
			siliao.setT23(ShouRequest);
			Nocheckd23(R.id.checku1, ShouRequest);
			Nocheckd23(R.id.checku2, ShouRequest);
			Nocheckd23(R.id.checku3, ShouRequest);
			Nocheckd23(R.id.checku4, ShouRequest);
		} else if (group.getId() == R.id.siliaoanrg7) {
			siliao.setT24(ShouRequest);
			Nocheckd24(R.id.checki1, ShouRequest);
			Nocheckd24(R.id.checki2, ShouRequest);
			Nocheckd24(R.id.checki3, ShouRequest);
		} else if (group.getId() == R.id.siliaoanrg8) {
			siliao.setT25(ShouRequest);
			Nocheckd25(R.id.checko1, ShouRequest);
			Nocheckd25(R.id.checko2, ShouRequest);
			Nocheckd25(R.id.checko3, ShouRequest);
		} else if (group.getId() == R.id.siliaoanrg9) {
			siliao.setT26(ShouRequest);
			Nocheckd26(R.id.checkp1, ShouRequest);
			Nocheckd26(R.id.checkp2, ShouRequest);
		} else if (group.getId() == R.id.siliaoanrg10) {
			siliao.setT27(ShouRequest);
			Nocheckd27(R.id.checka1, ShouRequest);
			Nocheckd27(R.id.checka2, ShouRequest);
			Nocheckd27(R.id.checka3, ShouRequest);
		} else if (group.getId() == R.id.siliaoanrg11) {
			siliao.setT28(ShouRequest);
			Nocheckd28(R.id.checks1, ShouRequest);
			Nocheckd28(R.id.checks2, ShouRequest);
		} else if (group.getId() == R.id.siliaoanrg12) {
			siliao.setT29(ShouRequest);
			Nocheckd29(R.id.checkd1, ShouRequest);
			Nocheckd29(R.id.checkd2, ShouRequest);
		} else if (group.getId() == R.id.siliaoanrg13) {
			siliao.setT30(ShouRequest);
			Nocheckd30(R.id.checkf1, ShouRequest);
			Nocheckd30(R.id.checkf2, ShouRequest);
		} else if (group.getId() == R.id.siliaoanrg14) {
			siliao.setT31(ShouRequest);
			Nocheckd31(R.id.checkg1, ShouRequest);
			Nocheckd31(R.id.checkg2, ShouRequest);
		} else if (group.getId() == R.id.siliaoanrg15) {
			siliao.setT32(ShouRequest);
			Nocheckd32(R.id.checkh1, ShouRequest);
			Nocheckd32(R.id.checkh2, ShouRequest);
		} else if (group.getId() == R.id.siliaoanrg16) {
			siliao.setT33(ShouRequest);
			Nocheckd33(R.id.checkj1, ShouRequest);
			Nocheckd33(R.id.checkj2, ShouRequest);
		} else if (group.getId() == R.id.siliaoanrg17) {
			siliao.setT34(ShouRequest);
			Nocheckd34(R.id.checkk1, ShouRequest);
			Nocheckd34(R.id.checkk2, ShouRequest);
			Nocheckd34(R.id.checkk3, ShouRequest);
		} else if (group.getId() == R.id.siliaoanrg18) {
			siliao.setT35(ShouRequest);
		}

	}

	/**
	 * The panel id is stored as the group's tag and read back by rgclick; every group shares the
	 * same listener.
	 */
	private void setRg(int rgid, int lid) {
		RadioGroup rg = (RadioGroup) findViewById(rgid);
		rg.setTag(lid);
		rg.setOnCheckedChangeListener(ccl);
	}

	/**
	 * rgclick runs first and unchecks or hides boxes; dateRadioButton then records the answer and
	 * rebuilds the list.
	 */
	RadioGroup.OnCheckedChangeListener ccl = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			rgclick(group, checkedId);
			dateRadioButton(group, checkedId);
		}
	};

	/**
	 * Only a checked button writes its field; an unchecked one, or shu outside 18 to 35, changes
	 * nothing.
	 */
	private void ShouYaoReselt(int id, int shu) {
		RadioButton df = (RadioButton) findViewById(id);
		if (df.isChecked()) {
			String asd = df.getText().toString().trim();
			if (shu == 18) {
				siliao.setT18(asd);
			} else if (shu == 19) {
				siliao.setT19(asd);
			} else if (shu == 20) {
				siliao.setT20(asd);
			} else if (shu == 21) {
				siliao.setT21(asd);
			} else if (shu == 22) {
				siliao.setT22(asd);
			} else if (shu == 23) {
				siliao.setT23(asd);
			} else if (shu == 24) {
				siliao.setT24(asd);
			} else if (shu == 25) {
				siliao.setT25(asd);
			} else if (shu == 26) {
				siliao.setT26(asd);
			} else if (shu == 27) {
				siliao.setT27(asd);
			} else if (shu == 28) {
				siliao.setT28(asd);
			} else if (shu == 29) {
				siliao.setT29(asd);
			} else if (shu == 30) {
				siliao.setT30(asd);

			} else if (shu == 31) {
				siliao.setT31(asd);
			} else if (shu == 32) {
				siliao.setT32(asd);
			} else if (shu == 33) {
				siliao.setT33(asd);
			} else if (shu == 34) {
				siliao.setT34(asd);
			} else if (shu == 35) {
				siliao.setT35(asd);
			}
		}

	}

	// 现场拍照一级节点,或者多个按钮
	public void pictureClickOne(int id) {
		// The capture target is <external storage>/<tag>.jpg, and the image id is the request
		// code, so the result comes back to the same view.
		ImageView img = (ImageView) findViewById(id);
		File file = new File(Environment.getExternalStorageDirectory(), img
				.getTag().toString() + ".jpg");
		Intent intentP = new Intent("android.media.action.IMAGE_CAPTURE");
		intentP.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intentP, id);
		if (file.exists()) {
			file.delete();
		}

	}

	// 通过文件在指定内找到图片显示
	private void getMyPictureOne(int imgid) {
		// Records the path under the image id. The remove before put gives the same result as a
		// put that replaces the entry.
		ImageView img = (ImageView) findViewById(imgid);
		String path = Environment.getExternalStorageDirectory().getPath() + "/"
				+ img.getTag().toString() + ".jpg";
		if (plist.containsKey(img.getId())) {
			plist.remove(Integer.valueOf(img.getId()));
		}
		plist.put(img.getId(), path);
		int w = 100;
		int h = 100;
		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		factoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, factoryOptions);
		int iw = factoryOptions.outWidth;
		int ih = factoryOptions.outHeight;
		// Example: a 4000×3000 photo gives min(40, 30) = 30, which the decoder rounds down to a
		// power of two (16), giving about 250×187. Images under 100 px give 0, which the decoder
		// treats as 1.
		int scaleFactor = Math.min(iw / w, ih / h);
		factoryOptions.inJustDecodeBounds = false;
		factoryOptions.inSampleSize = scaleFactor;
		factoryOptions.inPurgeable = true;
		// 降低图片从ARGB888到RGB565
		factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		factoryOptions.inPurgeable = true;
		factoryOptions.inInputShareable = true;
		Bitmap dsf = BitmapFactory.decodeFile(path, factoryOptions);
		// An undecodable or missing file is dropped from plist so the upload will not send it; the
		// view then shows no bitmap.
		if (dsf == null) {
			plist.remove(Integer.valueOf(img.getId()));
		}
		img.setImageBitmap(dsf);
	}

	/**
	 * 创建电子签名存储文件
	 */
	private String createSignFile(int index) {
		// Files go to <external storage>/QingDaoOne/image as a1.jpg or a2.jpg, and the directory
		// is created on first use.
		String sign_dir = Environment.getExternalStorageDirectory()
				+ File.separator + "QingDaoOne" + File.separator + "image";

		File file = new File(sign_dir);
		if (!file.exists()) {
			file.mkdirs();
		}

		String _path = sign_dir + File.separator + "a" + index + ".jpg";
		if (qianzi.containsKey(index)) {
			qianzi.remove(Integer.valueOf(index));
		}
		// The path is stored before the bitmap is written, so a failed write still leaves the
		// entry in qianzi and counts toward the two required signatures.
		qianzi.put(index, _path);
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			// JPEG at quality 100 into memory first; the bytes are then written in one call.
			mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

			byte[] photoBytes = baos.toByteArray();
			if (photoBytes != null) {
				FileOutputStream fos = new FileOutputStream(new File(_path));
				try {
					fos.write(photoBytes);
				} finally {
					// Closed in finally so a failed write does not leave the file stream open.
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

		// The path is returned even when writing failed; callers store it in signPath without
		// checking.
		return _path;
	}
}
