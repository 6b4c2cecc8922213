/*
 * Collects a form of counts, a time, a spinner choice, up to six camera photos and a drawn
 * signature, and uploads it to a web service. onCreate fills the time field and starts a thread
 * that fetches name/id pairs for tuzaspinner; the reply reaches the main thread through handler.
 * Photos and the signature are saved as files whose paths collect in plist. On submit, a worker
 * thread sends the form as JSON, takes the returned record id and uploads each file in plist under
 * it. The handler turns worker results into toasts and closes the screen on success.
 */
package com.example.app.activityOne;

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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.app.util.CcWriteDiolog;
import com.example.app.util.CommonFun;
import com.example.app.util.DialogListener;
import com.example.app.util.PictureFun;
import com.example.app.util.RegexuUitl;
import com.example.qingdaoone.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One OnClickListener (this) serves every button and the back image, dispatching on the view id.
 */
public class JianchaBingHaiActivity extends BaseActivity implements View.OnClickListener{
	private Spinner tuzaspinner;
	private Spinner shuSpinner;
	private EditText cqNumbertext;
	private EditText siwangNumbertext;
	private EditText timeText;
	private ImageView imgGFqianziview;
	private ImageView jianchaview;
	private Button qianzibut,shangchuangbut;
	private Button paizhaobut1,paizhaobut2,paizhaobut3,paizhaobut4,paizhaobut5,paizhaobut6;
	/**
	 * Set by the signature dialog callback and read by createSignFile, which must run after it is
	 * set.
	 */
	private Bitmap mSignBitmap;
	private static final int DATE_DIALOG_ID1 = 1 ;
	private static final int SHOW_DATAPICK5 = 5;
	ArrayAdapter<String> adapter;
	/**
	 * Built on the main thread in onClick and then read by the upload thread.
	 */
	JSONObject date2;
	ProgressDialog pd;
	/**
	 * Pending uploads: local file path keyed by the photo ImageView id, or by 1 for the signature.
	 * Submit sends every entry; a full success clears it.
	 */
	Map<Integer,String> plist;
	String signPath;
	LinearLayout whhll;
	/**
	 * Name to id, filled from the list reply and used at submit to turn the chosen name into
	 * FhNameid. A repeated name keeps the id of its last occurrence.
	 */
	Map<String,Integer> proList = new HashMap<String,Integer>();
	/**
	 * Backs the spinner adapter in reply order; a repeated name shows twice here but has one id in
	 * proList.
	 */
	List<String> pro = new ArrayList<String>();
	String str = "";
	RegexuUitl regeuitl = new RegexuUitl();
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes: 0 brings the list reply, 1 and 4 close the screen, 2 is a refused
			// record or picture and 9 means no picture or signature is in plist.
			if (msg.what == 0) {
				pd.dismiss();
				Bundle data = msg.getData();
				try {
					// The loader sends code 0 only when a user id is stored, and a null reply
					// string leaves the spinner without an adapter.
					if (data.getString("GetTZCMC") != null) {
						JSONObject param = new JSONObject(data.getString("GetTZCMC"));
						updata1(param);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (msg.what == 1) {
				pd.dismiss();
				Toast.makeText(JianchaBingHaiActivity.this, "\u56fe\u7247\u4e0a\u4f20\u6210\u529f", Toast.LENGTH_SHORT).show();
				finish();
			}
			if (msg.what == 2) {
				pd.dismiss();
				Toast.makeText(JianchaBingHaiActivity.this,
						"\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u4e0a\u4f20\uff01", Toast.LENGTH_SHORT).show();
			}
			if (msg.what == 4) {
				Toast.makeText(JianchaBingHaiActivity.this, "\u56fe\u7247\u4e0a\u4f20\u5b8c\u6210", Toast.LENGTH_SHORT).show();
				pd.dismiss();
				finish();
			}
			if (msg.what == 9) {
				pd.dismiss();
				Toast.makeText(JianchaBingHaiActivity.this,
						"\u7f3a\u5c11\u5fc5\u8981\u56fe\u7247\uff0c\u8bf7\u62cd\u6444\u7167\u7247\u6216\u7b7e\u5b57", Toast.LENGTH_SHORT).show();
			}
			if (msg.what == 5) {
				showDialog(DATE_DIALOG_ID1);
			}
		}
		// 填充屠宰场下拉列表
		private void updata1(JSONObject param) throws JSONException {
			// Each item must have FhName and FStId. A missing key throws before the adapter is
			// set, so earlier items stay in pro but the spinner shows nothing; the catch above
			// only logs.
			JSONArray array = new JSONObject(param.toString()).getJSONArray("dataList");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				pro.add(item.getString("FhName"));
				proList.put(item.getString("FhName"), item.getInt("FStId"));
			}
			tuzaspinner = (Spinner)findViewById(R.id.tuzaspinner);
			adapter = new ArrayAdapter<String>(JianchaBingHaiActivity.this,
					android.R.layout.simple_spinner_item, pro);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			tuzaspinner.setAdapter(adapter);
			// Selection is read directly at submit, so these callbacks need no body.
			tuzaspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			tuzaspinner.setVisibility(View.VISIBLE);
		}
	};
	@SuppressLint({ "SimpleDateFormat", "UseSparseArrays" }) @Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Must come before setContentView, or the window feature request fails.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.jianchabinghai);
	    pd=new ProgressDialog(this);	
	    plist = new HashMap<Integer,String>();
	    tuzaspinner = (Spinner)findViewById(R.id.tuzaspinner);
	    timeText = (EditText) findViewById(R.id.tuzatime);	
	    cqNumbertext = (EditText) findViewById(R.id.cqNumber);	
	    siwangNumbertext = (EditText) findViewById(R.id.siwangNumber); 
	    cqNumbertext.setInputType(0x00000002);
	    siwangNumbertext.setInputType(0x00000002);	
	    //将图片放进去
	    imgGFqianziview = (ImageView)findViewById(R.id.imgGFqianzi);		
	    jianchaview = (ImageView)findViewById(R.id.jianchaback);
	    qianzibut = (Button)findViewById(R.id.qianzibut);
	    shangchuangbut = (Button)findViewById(R.id.jianchashangchuan);
	    
	    paizhaobut1 = (Button)findViewById(R.id.paizhao1);
	    paizhaobut2 = (Button)findViewById(R.id.paizhao2);
	    paizhaobut3 = (Button)findViewById(R.id.paizhao3);
	    paizhaobut4 = (Button)findViewById(R.id.paizhao4);
	    paizhaobut5 = (Button)findViewById(R.id.paizhao5);
	    paizhaobut6 = (Button)findViewById(R.id.paizhao6);
	    shuSpinner = (Spinner)findViewById(R.id.shuSpinner);
	    String[] zhuItems = getResources().getStringArray(R.array.zhuq);
	    ArrayAdapter<String> zhuAdapter = new ArrayAdapter<String>(this,
	            android.R.layout.simple_spinner_item, zhuItems);
	    shuSpinner.setAdapter(zhuAdapter);
	    paizhaobut1.setOnClickListener(this);
	    paizhaobut2.setOnClickListener(this);
	    paizhaobut3.setOnClickListener(this);
	    paizhaobut4.setOnClickListener(this);
	    paizhaobut5.setOnClickListener(this);
	    paizhaobut6.setOnClickListener(this);
	    qianzibut.setOnClickListener(this);
	    shangchuangbut.setOnClickListener(this);
	    jianchaview.setOnClickListener(this);
	    //时间    
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");     
	    Date curDate = new Date(System.currentTimeMillis()); 
	    String str = formatter.format(curDate);
	    timeText.setText(str);
        // The list fetch is network work, so it runs off the main thread and hands its result to
        // handler.
        Thread loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
            	String FStId;
                Message message = new Message();
                try {
                	SharedPreferences pref=getSharedPreferences("date",MODE_PRIVATE);
                	FStId = pref.getString("userid", "");
                	if(!FStId.isEmpty()){
	                           message.what = 0;
			   	               Bundle data = new Bundle();
			   	               // The qualified name writes the field, because the local str
			   	               // declared above shadows it.
			   	               JianchaBingHaiActivity.this.str=WebService.tuzaname("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", FStId);					   
			   	               data.putString("GetTZCMC", JianchaBingHaiActivity.this.str);					  
			   	               message.setData(data);
			   	               handler.sendMessage(message);
                	}
                } catch (JSONException e) {
          	        e.printStackTrace();
                }
            }
        });
        loadThread.start();
 }
	//控件点击事件监听
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.qianzibut:
			// The dialog passes back the drawn bitmap; it is saved at once so its path joins plist
			// under key 1.
			CcWriteDiolog cw = new CcWriteDiolog(this, new DialogListener(){
				@Override
				public void refreshActivity(Object object) {
					mSignBitmap = (Bitmap)object;
					signPath = createSignFile(1);
					imgGFqianziview.setImageBitmap(mSignBitmap);
				}
			});
			cw.show();			
			break;
		case R.id.jianchaback:
			this.finish();
			break;	
		case R.id.paizhao1:
			// The ImageView id is passed through as the camera request code, and onActivityResult
			// maps it back to the same view.
			pictureClick(R.id.shouyipaizhaoview1);
			break;		
		case R.id.paizhao2:
			pictureClick(R.id.shouyipaizhaoview2);
			break;
		case R.id.paizhao3:
			pictureClick(R.id.shouyipaizhaoview3);
			break;
		case R.id.paizhao4:
			pictureClick(R.id.shouyipaizhaoview4);
			break;
		case R.id.paizhao5:
			pictureClick(R.id.shouyipaizhaoview5);
			break;
		case R.id.paizhao6:
			pictureClick(R.id.shouyipaizhaoview6);
			break;
		case R.id.jianchashangchuan: // 提交
			// Shown before the work starts; every outcome, including the exceptions below, ends in
			// a handler message that dismisses it.
			pd.show();
		try {
			date2 = new JSONObject();
			SharedPreferences pref=getSharedPreferences("date",MODE_PRIVATE);
			date2.put("uid",pref.getString("userid", ""));
			date2.put("FhDate",getTextEditValue1(R.id.tuzatime));
			// getSelectedItem returns null for an empty spinner, so the toString calls then throw
			// and the outer catch sends code 2.
			date2.put("BHZL",shuSpinner.getSelectedItem().toString());
			date2.put("FhBhzsl",getTextEditValue1(R.id.cqNumber));
			// Read from cpNumber, a view that has no field in this class.
			date2.put("FhBksy",getTextEditValue1(R.id.cpNumber));
			date2.put("Fhswsl",getTextEditValue1(R.id.siwangNumber));
			date2.put("FhName", tuzaspinner.getSelectedItem().toString());			
			String myvalue = tuzaspinner.getSelectedItem().toString();
		    // A name missing from proList gives null, and JSONObject.put with a null value removes
		    // the key instead of storing it.
		    Integer mykey =proList.get(myvalue);
			date2.put("FhNameid",mykey);
			date2.put("FhName",myvalue);
			new Thread() { // 网络线程在此新建
					@Override
					public void run() {//开始网络操作
					try {
						// Checked before any network call, so no record is sent without at least
						// one photo or signature.
						if(plist.size() < 1){
							handler.sendEmptyMessage(9);
							return;
						}
						// A reply of "0" means the record was refused. Any other reply is taken as
						// the record id that every picture upload is filed under.
						String rid=WebService.TuzaUpApp("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",date2);
						if(rid.equals("0")){
							Message msg = new Message();
							msg.what = 2;
							handler.sendMessage(msg);								
						}else{
						    Set<Integer> key = plist.keySet();//返回所有key 
						    Iterator<Integer> ir = key.iterator();
						    if(plist.size() < 1){
						    	Message msg = new Message();
						    	msg.what = 9;
						    	handler.sendMessage(msg);
						    }else{
							    // Stays true only if every picture reply is "1". One failure gives
							    // code 2 and keeps plist, but files already uploaded are deleted.
							    boolean upOk = true;
							    while(ir.hasNext()){
							    	Integer i = ir.next();//得到key 
							    	String path = plist.get(i);
									// Each upload sends the record id, the tag "jc", the file name
									// and the string PictureFun builds from the path.
									String uploadResult = WebService.upPicture(
											"http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", rid, "jc",
											CommonFun.getFileName(path), PictureFun.getPictureStr(path));
									Log.i("aaa","Picture="+uploadResult);									
									if("1".equals(uploadResult)){
										File file = new File(path);
										if (file.isFile() && file.exists()) {
											file.delete();
										}									
									} else {
										upOk = false;
									}
							    }
								if (upOk) {
									plist.clear();
									handler.sendEmptyMessage(1);
								} else {
									handler.sendEmptyMessage(2);
								}
						    }
						}						
					 } catch (JSONException e) {		    	    
			            e.printStackTrace();
			            handler.sendEmptyMessage(2);
			         }
					}
			}.start();
		}catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(2);
		}
		break;
	} 	
}
	/**
	 * The result code is not checked, so a cancelled capture also reaches getMyPicture; that
	 * method drops the entry when no image can be decoded.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case R.id.shouyipaizhaoview1:
			getMyPicture(R.id.shouyipaizhaoview1);
			break;		
		case R.id.shouyipaizhaoview2:
			getMyPicture(R.id.shouyipaizhaoview2);
			break;
		case R.id.shouyipaizhaoview3:
			getMyPicture(R.id.shouyipaizhaoview3);
			break;
		case R.id.shouyipaizhaoview4:
			getMyPicture(R.id.shouyipaizhaoview4);
			break;
		case R.id.shouyipaizhaoview5:
			getMyPicture(R.id.shouyipaizhaoview5);
			break;
		case R.id.shouyipaizhaoview6:
			getMyPicture(R.id.shouyipaizhaoview6);
			break;
		default:
			break;
		}	
	}
	private void getMyPicture(int imgid){
		final ImageView img = (ImageView) findViewById(imgid);	
		// Rebuilt from the view tag exactly as pictureClick built the capture path, so both name
		// the same file.
		String path = Environment.getExternalStorageDirectory().getPath() + "/"
				+ img.getTag().toString() + ".jpg";	
			if(plist.containsKey(img.getId())){
				plist.remove(img.getId());
			}
			// A retake for the same view replaces its earlier path, so each view keeps at most one
			// pending photo.
			plist.put(img.getId(), path); 
	     int w = 100;//转化的宽度	
	     int h = 100;//转化的高度	
	          BitmapFactory.Options factoryOptions = new BitmapFactory.Options();	
		      // The first decode reads only the dimensions and allocates no pixels.
		      factoryOptions.inJustDecodeBounds = true;     
		      BitmapFactory.decodeFile(path, factoryOptions);//获取原始长宽	
		      int imageWidth = factoryOptions.outWidth;	
		      int imageHeight = factoryOptions.outHeight;	
	    // For a 4000x3000 photo: min(4000/100, 3000/100) = min(40, 30) = 30. The decoder rounds a
	    // sample size down to a power of two, so it uses 16. An image under 100 pixels on a side
	    // gives 0, which decodes at full size.
	    int scaleFactor = Math.min(imageWidth / w, imageHeight / h);//计算缩放比例
		      // Decode the image file into a Bitmap sized to fill the view	
		      factoryOptions.inJustDecodeBounds = false;	
		      factoryOptions.inSampleSize = scaleFactor;	
		      factoryOptions.inPurgeable = true;
		      // RGB_565 uses two bytes per pixel, half of ARGB_8888.
		      factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;     	
	      factoryOptions.inPurgeable = true;	
	      factoryOptions.inInputShareable = true; 
	      Bitmap decoded= BitmapFactory.decodeFile(path, factoryOptions); 
	      // A missing or unreadable file decodes to null, so its path is dropped and never
	      // uploaded.
	      if(decoded == null){
	    	  plist.remove(img.getId());
	      }		
		img.setImageBitmap(decoded);
	}
	private void pictureClick(int id){
		ImageView img = (ImageView) findViewById(id);
		File file = new File(Environment.getExternalStorageDirectory(),
				img.getTag().toString() + ".jpg");	
		Intent intentP = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 照相
		// The camera writes the full-size photo to this file; the result intent then carries no
		// image data.
		intentP.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intentP, id);		
	    // startActivityForResult returns at once, so this deletes any old photo for the view
	    // before the camera app saves a new one.
	    if (file.exists()) {
	    	file.delete();
	    }	
	}
	// 将签名图片保存为文件并登记到待上传列表
	private String createSignFile(int index){
		FileOutputStream fos = null;
		String signFilePath = null;
		ByteArrayOutputStream baos = null;
		try{			
			String sign_dir = Environment.getExternalStorageDirectory()
					+ File.separator + "QingDaoOne" + File.separator + "image";
			File file = new File(sign_dir);
			if (!file.exists()) {
				file.mkdirs();
			}			
			signFilePath = sign_dir + File.separator + "qz" + index + ".jpg";
			if(plist.containsKey(index)){
				plist.remove(index);
			}
			plist.put(index, signFilePath); 
			baos = new ByteArrayOutputStream();
			mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] photoBytes = baos.toByteArray();	
			if (photoBytes != null) {
				fos = new FileOutputStream(new File(signFilePath));
				fos.write(photoBytes);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(baos!= null){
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
	 * Reads any TextView subclass by id and trims it; a blank field gives an empty string, which
	 * is sent as is.
	 */
	private String getTextEditValue1(int id) {
		TextView edt = (TextView) findViewById(id);
		String rv = edt.getText().toString().trim();				
		return rv;
}
}
