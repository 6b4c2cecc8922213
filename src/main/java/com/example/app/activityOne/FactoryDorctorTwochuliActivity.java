/*
 * An Android screen for a second processing step on a record. On start, a background thread
 * fetches the record whose id ("FStId") is stored in preferences, and the handler fills the
 * read-only fields. The user types the actual counts and can compute a ratio of actual to
 * expected. Two signatures can be captured and written as JPEG files. On confirm, every field is
 * packed into one JSON object and sent by a worker thread, which then uploads each signature file
 * against the id the server returns. Worker threads never touch views; they report to the handler
 * through message codes 0, 2 and 4.
 */
package com.example.app.activityOne;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Handler is an anonymous inner subclass, which is what HandlerLeak flags, and UseSparseArrays
 * covers the Integer-keyed HashMap in plist.
 */
@SuppressLint({ "UseSparseArrays", "HandlerLeak" })
public class FactoryDorctorTwochuliActivity extends BaseActivity implements View.OnClickListener{
	// Shown when confirm is pressed and dismissed by handler messages 0, 2 and 4.
	ProgressDialog pd;
	// Maps a signature slot code (7 or 8) to the JPEG path written for it; the upload thread
	// removes entries as each upload succeeds.
	Map<Integer, String> plist;
	int shuliang;
	// Built on the UI thread in onClick and read by the upload thread, so it is held in a field
	// the anonymous Thread can reach.
	JSONObject date2;
	// Shared by both signature dialogs, so it holds whichever signature was drawn last;
	// createSignFile reads it.
	private Bitmap mSignBitmap;
	// Path of the most recently written signature file; uploads take their paths from plist
	// instead.
	String signPath;
	int shuzi;
	// Cleared in onCreate and set to "11" just before finish() on a completed upload, so after
	// this screen closes it tells whether the submit went through.
	public static String SHUZI = "";
	EditText etzhql;
	Button jszql;
	EditText zhuzishjchlshu;
	ImageView imgchlirenqzqiezi;
	ImageView imgzhuchangyishqzqiezi;
	EditText zhushjchlshu;
	EditText niushjchlshu;
	EditText yangshjchlshu;
	EditText jishjchlshu;
	EditText yashjchlshu;
	EditText eshjchlshu;
	EditText tushjchlshu;
	EditText qtshjchlshu;
	
    // Copies the fetched record into the TextViews, one JSON key per view. getString throws
    // JSONException on a missing key, so views after the first missing key keep their layout text.
    public void updata(JSONObject jsonObject) throws JSONException{ 	
    	TextView textview=(TextView)this.findViewById(R.id.carcard);
		textview.setText(jsonObject.getString("CPH").toString().trim());
		TextView textviewone=(TextView)this.findViewById(R.id.zhuziygchlshu);
		textviewone.setText(jsonObject.getString("ZZISJRCS").toString().trim());
		TextView textviewtwo=(TextView)this.findViewById(R.id.zhuygchlshu);
		textviewtwo.setText(jsonObject.getString("ZSJRCS").toString().trim());
		TextView textviewthree=(TextView)this.findViewById(R.id.niuygchlshu);
		textviewthree.setText(jsonObject.getString("NSJRCS").toString().trim());
		TextView textviewfour=(TextView)this.findViewById(R.id.rouniuygchlshu);
		textviewfour.setText(jsonObject.getString("RNSJRCS").toString().trim());
		TextView textviewfive=(TextView)this.findViewById(R.id.yangygchlshu);
		textviewfive.setText(jsonObject.getString("YSJRCS").toString().trim());
		TextView textviewsix=(TextView)this.findViewById(R.id.tvrchangtime);
		textviewsix.setText(jsonObject.getString("RCSJ").toString().trim());
		TextView textviewseven=(TextView)this.findViewById(R.id.jzhchulitime);
		textviewseven.setText(jsonObject.getString("JZCLSJ").toString().trim());
		TextView textvieweight=(TextView)this.findViewById(R.id.jiygchlshu);
		textvieweight.setText(jsonObject.getString("JSJRCS").toString().trim());
		TextView textviewnight=(TextView)this.findViewById(R.id.roujiygchlshu);
		textviewnight.setText(jsonObject.getString("RJSJRCS").toString().trim());
		TextView textviewten=(TextView)this.findViewById(R.id.yaygchlshu);
		textviewten.setText(jsonObject.getString("YYSJRCS").toString().trim());
		TextView textvieweleven=(TextView)this.findViewById(R.id.eygchlshu);
		textvieweleven.setText(jsonObject.getString("ESJRCS").toString().trim());
		TextView textviewtwelve=(TextView)this.findViewById(R.id.tuygchlshu);
		textviewtwelve.setText(jsonObject.getString("TSJRCS").toString().trim());
		TextView textviewthirteen=(TextView)this.findViewById(R.id.qtygchlshu);
		textviewthirteen.setText(jsonObject.getString("TTSJRCS").toString().trim());
    }
	// Runs on the main thread. Code 0 carries the fetched record under "mydata", 2 means the
	// submit or a picture upload failed, and 4 means the record and every picture were accepted.
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				pd.dismiss();
				Bundle data = msg.getData();
				try {
					// init only sends code 0 after a web service call, but the call may still
					// return null, in which case nothing is shown.
					if (data.getString("mydata") != null) {
						JSONObject jsonObject = new JSONObject(
								data.getString("mydata"));	
						updata(jsonObject);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			}
			if (msg.what == 1) {
				Toast.makeText(FactoryDorctorTwochuliActivity.this, "上传成功", Toast.LENGTH_SHORT)
						.show();
				SHUZI = "11";
				finish();
			}
			if (msg.what == 2) {
				pd.dismiss();
				Toast.makeText(FactoryDorctorTwochuliActivity.this,
						"上传失败，请重新上传！", Toast.LENGTH_SHORT).show();
			}
			if (msg.what == 4) {
				pd.dismiss();
				Toast.makeText(FactoryDorctorTwochuliActivity.this,
						"图片上传完成", Toast.LENGTH_SHORT).show();
				// Only reached once plist is empty, so every signature file has been uploaded and
				// deleted.
				SHUZI = "11";
				finish();
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_factorydoctorytwochuli);
		// Reset on every launch so a "11" left by an earlier submit is not read as this screen's
		// result.
		SHUZI = "";
		ImageView backtowchweidet = (ImageView) findViewById(R.id.dctjdback);
		backtowchweidet.setOnClickListener(this);
		pd = new ProgressDialog(this);
		plist = new HashMap<Integer, String>();
		Button twochuliqueren = (Button) findViewById(R.id.twochuliqueren);//确认
		Button chlirenqzbt = (Button) findViewById(R.id.chlirenqzbt);// 处理人签字
		Button zhuchangyishqzbt = (Button) findViewById(R.id.zhuchangyishqzbt);// 住场医师签字
		imgchlirenqzqiezi = (ImageView) findViewById(R.id.imgchlirenqzqiezi);
		imgzhuchangyishqzqiezi = (ImageView) findViewById(R.id.imgzhuchangyishqzqiezi);
		zhuzishjchlshu = (EditText) findViewById(R.id.zhuzishjchlshu);
		zhushjchlshu = (EditText) findViewById(R.id.zhushjchlshu);
		niushjchlshu = (EditText) findViewById(R.id.niushjchlshu);
		yangshjchlshu = (EditText) findViewById(R.id.yangshjchlshu);
		jishjchlshu = (EditText) findViewById(R.id.jishjchlshu);
		yashjchlshu = (EditText) findViewById(R.id.yashjchlshu);
		eshjchlshu = (EditText) findViewById(R.id.eshjchlshu);
		tushjchlshu = (EditText) findViewById(R.id.tushjchlshu);
		qtshjchlshu = (EditText) findViewById(R.id.qtshjchlshu);
		chlirenqzbt .setOnClickListener(this);
		zhuchangyishqzbt .setOnClickListener(this);
		twochuliqueren .setOnClickListener(this);
		etzhql = (EditText) findViewById(R.id.etzhql);
		jszql = (Button) findViewById(R.id.jszql);
		jszql.setOnClickListener(this);
		// Called after setContentView, because updata looks views up by id when the fetched data
		// arrives.
		init();
	}
	
	private void init() {
		 new Thread() {// 后台加载本次处理记录
		 	public void run() {
		 		Message message = new Message();  
		 		try {
		 			// The same preference file and key are read again at submit time, so the
		 			// record loaded here is the record that gets updated.
		 			SharedPreferences prefs = getSharedPreferences("datefactdocttwo",MODE_PRIVATE);
		 			String FStId = prefs.getString("FStId", "");
					// With no stored id no message is sent, pd is not involved, and the fields
					// keep their layout defaults.
					if (!FStId.isEmpty()) {
		 			String mydata = WebService.factorydocchulixia(
		 					"http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", FStId);
		 			message.what = 0;
		 			Bundle bundle = new Bundle();
		 			bundle.putString("mydata", mydata);
		 			message.setData(bundle);
		 			handler.sendMessage(message);
					}
		 		} catch (Exception e) {
		 			e.printStackTrace();
		 		}
		 	}
		 }.start();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dctjdback:
			Intent backtochuliList = new Intent(FactoryDorctorTwochuliActivity.this,FactorydocttwoListActivity.class);
			startActivity(backtochuliList);
			break;
		case R.id.jszql:
			// Sums the eleven expected counts (TextViews) and the eleven actual counts
			// (EditTexts), then shows actual / expected. Both sums are cast to float, so the
			// division is not truncated to an integer.
			try {
			float sum1 = (float) (Integer.parseInt(getTextEditValue1(R.id.zhuygchlshu))
					+ Integer.parseInt(getTextEditValue1(R.id.niuygchlshu))
					+ Integer.parseInt(getTextEditValue1(R.id.rouniuygchlshu))
					+ Integer.parseInt(getTextEditValue1(R.id.yangygchlshu))
					+ Integer.parseInt(getTextEditValue1(R.id.jiygchlshu))
					+ Integer.parseInt(getTextEditValue1(R.id.roujiygchlshu))
					+ Integer.parseInt(getTextEditValue1(R.id.yaygchlshu))
					+ Integer.parseInt(getTextEditValue1(R.id.eygchlshu))
					+ Integer.parseInt(getTextEditValue1(R.id.tuygchlshu))
					+ Integer.parseInt(getTextEditValue1(R.id.qtygchlshu))
					+ Integer.parseInt(getTextEditValue1(R.id.zhuziygchlshu)));
			float sum2 = (float) (Integer.parseInt(getTextValue1(R.id.zhushjchlshu))
					+ Integer.parseInt(getTextValue1(R.id.niushjchlshu))
					+ Integer.parseInt(getTextValue1(R.id.rouniushjchlshu))
					+ Integer.parseInt(getTextValue1(R.id.yangshjchlshu))
					+ Integer.parseInt(getTextValue1(R.id.jishjchlshu))
					+ Integer.parseInt(getTextValue1(R.id.roujishjchlshu))
					+ Integer.parseInt(getTextValue1(R.id.yashjchlshu))
					+ Integer.parseInt(getTextValue1(R.id.eshjchlshu))
					+ Integer.parseInt(getTextValue1(R.id.tushjchlshu))
					+ Integer.parseInt(getTextValue1(R.id.qtshjchlshu))
					+ Integer.parseInt(getTextEditValue1(R.id.zhuzishjchlshu)));
			// For example, expected counts adding up to 40 and actual counts adding up to 38 show
			// "0.95". If the expected sum is 0, float division gives Infinity or NaN rather than
			// throwing.
			etzhql.setText("" + sum2 / sum1);
			} catch (NumberFormatException e) {
				Toast.makeText(FactoryDorctorTwochuliActivity.this, "请输入完整的数量", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.chlirenqzbt:// 处理人签字
			// The dialog passes the drawn Bitmap back through refreshActivity. The callback saves
			// it under slot 7 and shows a preview, and signing again overwrites the same file.
			CcWriteDiolog cw = new CcWriteDiolog(
					FactoryDorctorTwochuliActivity.this, new DialogListener() {

						public void refreshActivity(Object object) {
							mSignBitmap = (Bitmap) object;
							signPath = createSignFile(7);// 编码，签字地方代码
							imgchlirenqzqiezi.setImageBitmap(mSignBitmap);
						}
					});
			cw.show();
			break;
		case R.id.zhuchangyishqzbt:// 住场医师签字
			CcWriteDiolog cw2 = new CcWriteDiolog(
					FactoryDorctorTwochuliActivity.this, new DialogListener() {
						public void refreshActivity(Object object) {
							mSignBitmap = (Bitmap) object;
							signPath = createSignFile(8);// 编码，签字地方代码
							imgzhuchangyishqzqiezi.setImageBitmap(mSignBitmap);
						}
					});
			cw2.show();
			break;
		case R.id.twochuliqueren:
			// On a JSONException thrown while building date2 no thread starts and no handler
			// message is sent.
			pd.show();
			try {
				// The user id comes from a different preference file ("date") than the record id.
				SharedPreferences prefs = getSharedPreferences("date", MODE_PRIVATE);
				String uid = prefs.getString("userid", "");// 用户登录的userid

				SharedPreferences prefs1 = getSharedPreferences("datefactdocttwo", MODE_PRIVATE);
				String FStId =prefs1.getString("FStId", "");
				date2 = new JSONObject();
				date2.put("uid", uid);
				date2.put("FStId", FStId);// id
				// The car, time and expected-count values come from the TextViews that updata
				// filled, so they echo the fetched record back to the server.
				date2.put("CPH", getTextEditValue1(R.id.carcard));
				date2.put("RCSJ",getTextEditValue1(R.id.tvrchangtime));
				date2.put("JZCLSJ",getTextEditValue1(R.id.jzhchulitime));
				date2.put("WD", getTextValue1(R.id.etwendu));
				date2.put("YL", getTextValue1(R.id.etyali));
				date2.put("CXSJ", getTextValue1(R.id.etchixuTime));
				date2.put("ZZIYGCLS",getTextEditValue1(R.id.zhuziygchlshu));
				date2.put("ZZISJCLS",getTextValue1(R.id.zhuzishjchlshu));
				date2.put("ZYGCLS",getTextEditValue1(R.id.zhuygchlshu));
				date2.put("ZSJCLS", getTextValue1(R.id.zhushjchlshu));
				date2.put("NYGCLS",getTextEditValue1(R.id.niuygchlshu));
				date2.put("NSJCLS", getTextValue1(R.id.niushjchlshu));
				date2.put("RNYGCLS",getTextEditValue1(R.id.rouniuygchlshu));
				date2.put("RNSJCLS", getTextValue1(R.id.rouniushjchlshu));
				date2.put("YYGCLS",getTextEditValue1(R.id.yangygchlshu));
				date2.put("YSJCLS", getTextValue1(R.id.yangshjchlshu));
				date2.put("JYGCLS",getTextEditValue1(R.id.jiygchlshu));
				date2.put("JSJCLS", getTextValue1(R.id.jishjchlshu));
				date2.put("RJYGCLS",getTextEditValue1(R.id.roujiygchlshu));
				date2.put("RJSJCLS", getTextValue1(R.id.roujishjchlshu));
				date2.put("YYYGCLS",getTextEditValue1(R.id.yaygchlshu));
				date2.put("YYSJCLS", getTextValue1(R.id.yashjchlshu));
				date2.put("EYGCLS",getTextEditValue1(R.id.eygchlshu));
				date2.put("ESJCLS", getTextValue1(R.id.eshjchlshu));
				date2.put("TYGCLS",getTextEditValue1(R.id.tuygchlshu));
				date2.put("TSJCLS", getTextValue1(R.id.tushjchlshu));
				date2.put("TTYGCLS",getTextEditValue1(R.id.qtygchlshu));
				date2.put("TTSJCLS", getTextValue1(R.id.qtshjchlshu));
				// Sends whatever the ratio field holds. That is only the computed value if the
				// calculate button was pressed after the last count edit.
				date2.put("ZQL", getTextValue1(R.id.etzhql));
				date2.put("YZSL", getTextValue1(R.id.youzhishu));
				date2.put("YZQX", getTextValue1(R.id.youzhiquxiang));
				date2.put("RZSL", getTextValue1(R.id.roushu));
				date2.put("RZQX", getTextValue1(R.id.rouquxiang));
				// Network calls run off the main thread, and the outcome reaches the UI only
				// through handler messages.
				new Thread() {
					public void run() {
						try {
							String chulishang = WebService.chulishang(
									"http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", date2);
							// A reply of "0" means the record was rejected. Any other reply is
							// passed to every picture upload as the record key.
							if (chulishang.equals("0")) {
								Message msg = new Message();
								msg.what = 2;
								handler.sendMessage(msg);
							} else {
								// Each remaining signature file is read, encoded by PictureFun and
								// sent with the file name taken from its path.
								Iterator<Integer> iterator = plist.keySet()
										.iterator();
								while (iterator.hasNext()) {
									String picturePath = (String) plist
											.get(iterator.next());
									String strResult = WebService
											.upPicture("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
													chulishang,
													"jzcl",
													CommonFun
															.getFileName(picturePath),
													PictureFun
															.getPictureStr(picturePath));
									Log.i("aaa", "Picture=" + strResult);
									// Only a "1" reply counts as stored. The local file is then
									// deleted and its entry dropped, while failed entries stay for
									// the next confirm.
									if ("1".equals(strResult)) {
										File file = new File(picturePath);
										if (file.isFile() && file.exists()) {
											file.delete();// 删除文件
										}
										// Removing through the iterator keeps the loop valid.
										// Calling plist.remove here would throw
										// ConcurrentModificationException.
										iterator.remove();
									}

								}
								// An empty plist means every upload succeeded, including the case
								// of no signatures at all. Any leftover entry reports failure.
								if (plist.isEmpty()) {
									handler.sendEmptyMessage(4);
								} else {
									handler.sendEmptyMessage(2);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							handler.sendEmptyMessage(2);
						}
					}
				}.start();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	// Looks the id up as a TextView, so it works for both read-only TextViews and EditTexts. A
	// wrong id gives a null view and a NullPointerException.
	private String getTextEditValue1(int id) {
		TextView edt = (TextView) this.findViewById(id);
		String rv = edt.getText().toString().trim();
		return rv;
	}

	// Casts to EditText, so it is used only on editable fields. A plain TextView id would throw
	// ClassCastException.
	private String getTextValue1(int id) {
		EditText edt = (EditText) this.findViewById(id);
		String rv = edt.getText().toString().trim();
		return rv;
	}
	
	// Writes mSignBitmap as a JPEG to QingDaoOne/image/sh<index>.jpg on external storage and
	// records that path in plist under index. It returns the path, or null if building the path
	// itself failed.
	private String createSignFile(int index) {
		String filename = null;
		ByteArrayOutputStream baos = null;
		try {
			String sign_dir = Environment.getExternalStorageDirectory()
					+ File.separator + "QingDaoOne"
					+ File.separator + "image";
			File file = new File(sign_dir);
			if (!file.exists()) {
				file.mkdirs();
			}
			// The file name depends only on index, so a new signature for the same slot overwrites
			// the old file instead of adding one.
			filename = sign_dir + File.separator + "sh" + index + ".jpg";
			if (plist.containsKey(index)) {
				plist.remove(index);
			}
			// The entry is recorded before any bytes are written, so on an IOException during the
			// write it stays in plist and the name is still returned.
			plist.put(index, filename);
			baos = new ByteArrayOutputStream();
			// Quality 100 is the highest JPEG quality. The whole image is buffered in memory
			// before the file is opened.
			mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] photoBytes = baos.toByteArray();
			if (photoBytes != null) {
				FileOutputStream fos = new FileOutputStream(new File(filename));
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
		// Null only when an exception occurred before the name was assigned.
		return filename;
	}
}
