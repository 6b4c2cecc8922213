/*
 * Shows a vehicle's intake details and expected counts passed in by Intent, lets the user enter
 * actual counts and other values, capture two handwritten signatures, compute a ratio and submit
 * it all. onCreate fills the read-only fields and wires the buttons, and onClick routes each tap.
 * Signatures are written to JPEG files by createSignFile, and their paths are kept in plist keyed
 * by type 7 or 8. On confirm, the form is packed into date2, and a background thread posts it with
 * WebService.chulishang, then uploads each signature file and reports the outcome to handler by
 * message code.
 */
package com.example.app.activityOne;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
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
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "UseSparseArrays", "HandlerLeak" })
public class FactoryDorctorTwochuliOneActivity extends BaseActivity implements View.OnClickListener{
	ProgressDialog pd;
	JSONObject date2;
	private Bitmap mSignBitmap;
	String signPath;
	String zcsj;
	ImageView dctjdback;
	// Gets results from the upload thread and acts on them on the thread that created the
	// activity. Code 1 shows a success toast and opens WhhmModeActivity, code 2 shows a failure
	// toast and keeps this screen open so the user can resubmit, and code 4 closes this screen. On
	// success the thread sends 1 and then 4, so the next activity is started before this one
	// finishes.
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			if (msg.what==1) {
				pd.dismiss();
				Toast.makeText(FactoryDorctorTwochuliOneActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
				Intent intent=new Intent(FactoryDorctorTwochuliOneActivity.this, WhhmModeActivity.class);
				startActivity(intent);
				
			}
			if (msg.what==2) {
				pd.dismiss();
				Toast.makeText(FactoryDorctorTwochuliOneActivity.this, "上传失败，请重新上传", Toast.LENGTH_SHORT).show();
			}
			if (msg.what==4) {
				pd.dismiss();
				Toast.makeText(FactoryDorctorTwochuliOneActivity.this, "图片上传完成", Toast.LENGTH_SHORT).show();
				finish();
			}

		};
	};
	/** 图片集合 **/
	Map<Integer, String> plist;
	ImageView imgchlirenqzqiezi,imgzhuchangyishqzqiezi;
	EditText etzhql;
	Button jszql;
	TextView jzhchulitime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_factorydoctorytwochuli);
		pd = new ProgressDialog(this);
		Intent intent=getIntent();
		// zcsj is not shown on screen; it is only forwarded unchanged under the key ZCSJ when the
		// form is submitted.
		zcsj = intent.getStringExtra("ZCSJ");
		String cph=intent.getStringExtra("cph");
		TextView tvcph=(TextView)findViewById(R.id.carcard);
		// Appending "" turns a missing extra into the text "null", which is later read back from
		// this view and submitted as CPH.
		tvcph.setText(cph+"");
		
		String time=intent.getStringExtra("rchtime");
		TextView tvrhtime=(TextView)findViewById(R.id.tvrchangtime);
		tvrhtime.setText(time+"");
		
		String jsz1=intent.getStringExtra("jsz1");
		TextView tvjsz1=(TextView)findViewById(R.id.zhuygchlshu);
		tvjsz1.setText(jsz1+"");
		
		String jsz2=intent.getStringExtra("jsz2");
		TextView tvjsz2=(TextView)findViewById(R.id.niuygchlshu);
		tvjsz2.setText(jsz2+"");
		
		String jsz3=intent.getStringExtra("jsz3");
		TextView tvjsz3=(TextView)findViewById(R.id.yangygchlshu);
		tvjsz3.setText(jsz3+"");
		
		String jsz4=intent.getStringExtra("jsz4");
		TextView tvjsz4=(TextView)findViewById(R.id.jiygchlshu);
		tvjsz4.setText(jsz4+"");
		
		String jsz5=intent.getStringExtra("jsz5");
		TextView tvjsz5=(TextView)findViewById(R.id.yaygchlshu);
		tvjsz5.setText(jsz5+"");
		
		String jsz6=intent.getStringExtra("jsz6");
		TextView tvjsz6=(TextView)findViewById(R.id.eygchlshu);
		tvjsz6.setText(jsz6+"");
		
		String jsz7=intent.getStringExtra("jsz7");
		TextView tvjsz7=(TextView)findViewById(R.id.tuygchlshu);
		tvjsz7.setText(jsz7+"");
		
		String jsz8=intent.getStringExtra("jsz8");
		TextView tvjsz8=(TextView)findViewById(R.id.qtygchlshu);
		tvjsz8.setText(jsz8+"");
		
		String jsz9=intent.getStringExtra("jsz9");
		TextView tvjsz9=(TextView)findViewById(R.id.zhuziygchlshu);
		tvjsz9.setText(jsz9+"");
		
		String jsz10=intent.getStringExtra("jsz10");
		TextView tvjsz10=(TextView)findViewById(R.id.rouniuygchlshu);
		tvjsz10.setText(jsz10+"");
		
		String jsz11=intent.getStringExtra("jsz11");
		TextView tvjsz11=(TextView)findViewById(R.id.roujiygchlshu);
		tvjsz11.setText(jsz11+"");
		
		Button twochuliqueren=(Button)findViewById(R.id.twochuliqueren);
		twochuliqueren.setOnClickListener(this);
		
		// createSignFile writes to plist on the UI thread, and the upload thread iterates over it
		// and clears it. A ConcurrentHashMap lets that iteration run without a
		// ConcurrentModificationException.
		plist=new ConcurrentHashMap<Integer, String>();
		Button chlirenqzbt=(Button)findViewById(R.id.chlirenqzbt);
		Button zhuchangyishqzbt=(Button)findViewById(R.id.zhuchangyishqzbt);
		imgchlirenqzqiezi=(ImageView)findViewById(R.id.imgchlirenqzqiezi);
		imgzhuchangyishqzqiezi=(ImageView)findViewById(R.id.imgzhuchangyishqzqiezi);
		chlirenqzbt.setOnClickListener(this);
		zhuchangyishqzbt.setOnClickListener(this);
		
		etzhql=(EditText)findViewById(R.id.etzhql);
		jszql=(Button)findViewById(R.id.jszql);
		dctjdback=(ImageView)findViewById(R.id.dctjdback);
		jszql.setOnClickListener(this);
		dctjdback.setOnClickListener(this);
		jzhchulitime=(TextView)findViewById(R.id.jzhchulitime);
		// 获取当前时间
		Time t = new Time("Asia/Hong_Kong");
		// The Time object is fixed to the Asia/Hong_Kong zone whatever the device zone is.
		t.setToNow(); // 取得系统时间
		// Gives text in the form year-month-day hour:minute:second. The text is read back from
		// jzhchulitime when the form is submitted as JZCLSJ.
		String date1 = t.format("%Y-%m-%d %H:%M:%S");
		jzhchulitime.setText(date1);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dctjdback:
			finish();
			break;
		case R.id.jszql:
			try {
			// Adds the eleven expected counts filled in from the Intent extras. Any empty or
			// non-integer text, including "null" from a missing extra, throws
			// NumberFormatException, which is caught below with a toast.
			float zong1=Integer.parseInt(getTextEditValue1(R.id.zhuygchlshu))+
			Integer.parseInt(getTextEditValue1(R.id.niuygchlshu))+Integer.parseInt(getTextEditValue1(R.id.rouniuygchlshu))+
			Integer.parseInt(getTextEditValue1(R.id.yangygchlshu))+Integer.parseInt(getTextEditValue1(R.id.jiygchlshu))+
			Integer.parseInt(getTextEditValue1(R.id.roujiygchlshu))+Integer.parseInt(getTextEditValue1(R.id.yaygchlshu))+
			Integer.parseInt(getTextEditValue1(R.id.eygchlshu))+Integer.parseInt(getTextEditValue1(R.id.tuygchlshu))+
			Integer.parseInt(getTextEditValue1(R.id.qtygchlshu))+Integer.parseInt(getTextEditValue1(R.id.zhuziygchlshu));
			// Adds the actual counts the user typed into the EditText fields.
			float zong2=Integer.parseInt(getTextValue1(R.id.zhushjchlshu))+
					Integer.parseInt(getTextValue1(R.id.niushjchlshu))+Integer.parseInt(getTextValue1(R.id.rouniushjchlshu))+
					Integer.parseInt(getTextValue1(R.id.yangshjchlshu))+Integer.parseInt(getTextValue1(R.id.jishjchlshu))+
					Integer.parseInt(getTextValue1(R.id.roujishjchlshu))+Integer.parseInt(getTextValue1(R.id.yashjchlshu))+
					Integer.parseInt(getTextValue1(R.id.eshjchlshu))+Integer.parseInt(getTextValue1(R.id.tushjchlshu))+
					Integer.parseInt(getTextValue1(R.id.qtshjchlshu))+ Integer.parseInt(getTextEditValue1(R.id.zhuzishjchlshu));
		
			// Float division of actual by expected. For example, an actual total of 8 and an
			// expected total of 10 show "0.8". An expected total of 0 gives Infinity or NaN rather
			// than an exception.
			etzhql.setText((zong2/zong1)+"");
			} catch (NumberFormatException e) {
				Toast.makeText(FactoryDorctorTwochuliOneActivity.this, "请填写完整的数量", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.chlirenqzbt:
			// 处理人签字按钮
			CcWriteDiolog chlSignDialog = new CcWriteDiolog(FactoryDorctorTwochuliOneActivity.this, new DialogListener() {
						@Override
						public void refreshActivity(Object object) {
							 mSignBitmap = (Bitmap) object; 
							 signPath = createSignFile(7);
							  imgchlirenqzqiezi.setImageBitmap(mSignBitmap);
						}
					});
			chlSignDialog.show();
			break;
		case R.id.zhuchangyishqzbt:
			CcWriteDiolog zhuSignDialog = new CcWriteDiolog(FactoryDorctorTwochuliOneActivity.this, new DialogListener() {
				@Override
				public void refreshActivity(Object object) {
					 mSignBitmap = (Bitmap) object; 
					 // Type 8 uses its own file and plist key, so the two signatures don't
					 // overwrite each other. signPath holds only the path written last.
					 signPath = createSignFile(8);
					  imgzhuchangyishqzqiezi.setImageBitmap(mSignBitmap);
				}
			});
			zhuSignDialog.show();
			break;
		case R.id.twochuliqueren:
			pd.show();
			try {
				// Both preference reads fall back to an empty string when the key is absent, and
				// the empty value is then sent as is.
				SharedPreferences aq = getSharedPreferences("date",
						Context.MODE_PRIVATE);
				String uid = aq.getString("userid", "");
				SharedPreferences aq1=getSharedPreferences("datefactdoct", Context.MODE_PRIVATE);
				String FStId=aq1.getString("FStId", "");
				// date2 is a field so the anonymous thread below can read it. It is fully built
				// before the thread starts.
				date2 = new JSONObject();
				date2.put("ZCSJ", zcsj);
				date2.put("uid", uid);
				
				date2.put("FStId", FStId);
				date2.put("CPH", getTextEditValue1(R.id.carcard));//车牌号
				date2.put("RCSJ", getTextEditValue1(R.id.tvrchangtime));//进场时间
				date2.put("JZCLSJ", getTextEditValue1(R.id.jzhchulitime));//集中处理时间(当前时间)
				
				date2.put("WD", getTextValue1(R.id.etwendu));//温度
				date2.put("YL", getTextValue1(R.id.etyali));//压力
				date2.put("CXSJ", getTextValue1(R.id.etchixuTime));//持续时间
				
				date2.put("ZZIYGCLS", getTextEditValue1(R.id.zhuziygchlshu));
				date2.put("ZZISJCLS", getTextValue1(R.id.zhuzishjchlshu));
				
				date2.put("ZYGCLS", getTextEditValue1(R.id.zhuygchlshu));//猪肉
				date2.put("ZSJCLS", getTextValue1(R.id.zhushjchlshu));
				
				date2.put("NYGCLS", getTextEditValue1(R.id.niuygchlshu));//牛肉
				date2.put("NSJCLS", getTextValue1(R.id.niushjchlshu));
				
				date2.put("RNYGCLS", getTextEditValue1(R.id.rouniuygchlshu));//肉牛
				date2.put("RNSJCLS", getTextValue1(R.id.rouniushjchlshu));
				
				date2.put("YYGCLS", getTextEditValue1(R.id.yangygchlshu));//羊肉
				date2.put("YSJCLS", getTextValue1(R.id.yangshjchlshu));
				
				date2.put("JYGCLS", getTextEditValue1(R.id.jiygchlshu));//鸡肉
				date2.put("JSJCLS", getTextValue1(R.id.jishjchlshu));
				
				date2.put("RJYGCLS", getTextEditValue1(R.id.roujiygchlshu));//肉鸡
				date2.put("RJSJCLS", getTextValue1(R.id.roujishjchlshu));
				
				date2.put("YYYGCLS", getTextEditValue1(R.id.yaygchlshu));//鸭肉
				date2.put("YYSJCLS", getTextValue1(R.id.yashjchlshu));
				
				date2.put("EYGCLS", getTextEditValue1(R.id.eygchlshu));//鹅肉
				date2.put("ESJCLS", getTextValue1(R.id.eshjchlshu));
				
				date2.put("TYGCLS", getTextEditValue1(R.id.tuygchlshu));//兔肉
				date2.put("TSJCLS", getTextValue1(R.id.tushjchlshu));
				
				date2.put("TTYGCLS", getTextEditValue1(R.id.qtygchlshu));//其他
				date2.put("TTSJCLS", getTextValue1(R.id.qtshjchlshu));
				
				// ZQL is whatever etzhql shows at submit time: the computed ratio, text the user
				// typed, or empty.
				date2.put("ZQL", getTextValue1(R.id.etzhql));
				
				date2.put("YZSL", getTextValue1(R.id.youzhishu));//油脂数量
				date2.put("YZQX", getTextValue1(R.id.youzhiquxiang));//油脂去向
				
				date2.put("RZSL", getTextValue1(R.id.roushu));
				date2.put("RZQX", getTextValue1(R.id.rouquxiang));
				
				new Thread() {
					public void run() {
						pd.show();
						try {
							String result = WebService
									.chulishang("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
											date2);
							// A reply of "0" means the form upload failed. Any other reply is
							// passed to upPicture as the key that each signature upload is tied
							// to.
							if (result.equals("0")) {
								Message msg = new Message();
								msg.what = 2;
								handler.sendMessage(msg);
							} else {
								// Each stored signature is sent with the tag "jzcl", its file name
								// and the string built by PictureFun.getPictureStr. A local file
								// is deleted only when the server answers "1".
								Iterator<String> iterator = plist.values().iterator();
								boolean allOk = true;
								while (iterator.hasNext()) {
									String picPath = iterator.next();
									String sign="jzcl";
									String upResult=WebService.upPicture("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", result, sign,
											CommonFun.getFileName(picPath),
											PictureFun.getPictureStr(picPath));
									Log.i("aaa", "Picture="+upResult);
									if("1".equals(upResult))
									{
										File file=new File(picPath);
										if(file.isFile()&&file.exists())
										{
											file.delete();
										}
									}
									else
									{
										allOk = false;
									}
								}
								// If any picture fails, the thread reports failure and returns
								// before plist.clear. The paths stay in plist, so the next confirm
								// uploads them again together with a new form post.
								if (!allOk) {
									handler.sendEmptyMessage(2);
									return;
								}
								plist.clear();
								handler.sendEmptyMessage(1);
								//上传成功后结束界面
								handler.sendEmptyMessage(4);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}.start();
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	// Casts to TextView, which also covers EditText, so this works for both the read-only fields
	// and the inputs.
	private String getTextEditValue1(int id) {
		TextView edt = (TextView) findViewById(id);
		String rv;
		rv = edt.getText().toString().trim();
		return rv;
	}
	// Casts to EditText, so it must only get ids of EditText views; a plain TextView id would
	// throw ClassCastException.
	private String getTextValue1(int id) {
		EditText edt = (EditText) findViewById(id);
		String rv;
		rv = edt.getText().toString().trim();
		return rv;
	}
	/**
	 * 创建签字文件(图片文件)，返回文件路径
	 */
	private String createSignFile(int typeId) {
		// Writes mSignBitmap to external storage under QingDaoOne/image as "sh" plus typeId plus
		// ".jpg", for example sh7.jpg. Each type has one fixed file, so signing again overwrites
		// the earlier image.
		String photopaths = null;
		ByteArrayOutputStream baos = null;
		try {
			String fileDir = Environment.getExternalStorageDirectory()
					+ File.separator + "QingDaoOne" + File.separator + "image";
			File dirFile = new File(fileDir);
			// Creates the directory tree on first use; mkdirs' result is not checked, so a failure
			// shows up as an IOException when the file is opened.
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			photopaths = fileDir + File.separator + "sh" + typeId + ".jpg";
			 
			// The path is registered in plist before the image bytes are written. The catch below
			// removes it again if writing fails.
			if (plist.containsKey(typeId)) {
			        	plist.remove(Integer.valueOf(typeId));
			 }
			 plist.put(typeId, photopaths);
 
			
			baos = new ByteArrayOutputStream();
			// Quality 100 gives the least JPEG compression; the bytes are buffered in memory and
			// then written in one call.
			mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] fileData = baos.toByteArray();
			if (fileData != null) {

				FileOutputStream outStream = new FileOutputStream(new File(
						photopaths));

				try {
					outStream.write(fileData);
					outStream.flush();
				} finally {
					outStream.close();
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
			// On failure plist loses this type's entry, but the path is still returned and stored
			// in signPath.
			plist.remove(Integer.valueOf(typeId));
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return photopaths;
	}
}
