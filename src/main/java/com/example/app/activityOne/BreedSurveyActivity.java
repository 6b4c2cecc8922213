/*
 * Collects one survey form and uploads it. Header details come from Intent extras. Vaccine maker
 * names and a grid value come from two background web-service calls. Checkboxes, radio groups,
 * seven date buttons, a camera photo and three drawn signatures fill the shared guimo record.
 * Background threads pass their results to handler as numbered messages, and handler updates
 * views, shows toasts, opens the date picker or closes the screen. Rows posted from another screen
 * arrive as MyEventBus1 events in list2, which MyAdapterAddList shows. Upload first copies every
 * field into guimo through getDate; only when all three signatures exist does it send the record
 * as JSON and upload each signature and photo file under the record id the server returns.
 */
package com.example.app.activityOne;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivan.app.shiti.GuiMoYangZhiChang;
import com.example.app.activityTwo.List1Activity;
import com.example.app.entity.MyEventBus1;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.transport.HttpResponseException;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Buttons use the activity as click listener and the five vaccine maker spinners use it as
 * item-selected listener; the checkboxes and radio groups get their own anonymous listeners.
 */
@SuppressLint("HandlerLeak")
public class BreedSurveyActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener{
	/**
	 * Message code that makes handler open the date picker; every date button sends it, and 5 is
	 * apart from the other codes handler checks, 0 to 4 and 6.
	 */
	private static final int SHOW_DATAPICK5 = 5;
	
	
	
	
	/**
	 * Record written by the checkbox and radio listeners, by getDate and by the upload thread;
	 * Gson turns it into the JSON sent to the server.
	 */
	GuiMoYangZhiChang guimo;
	ImageView BSAback;
	 ProgressDialog pd;
	 String TAG1="BreedSurveyActivity";
	
	 EditText wanggeEdt,edtcyrq1, edtcyrq2, edtcyrq3, edtcyrq4, edtcyrq5, edtcyrq6, edtcyrq7,edGPS;//采样日期
	 /**
	  * Vaccine maker names filled by updata1; all five vaccine spinners show this one list through
	  * one adapter.
	  */
	 List<String> KouTiSpinner =new ArrayList<String>();
	 Spinner KouTiSpin, GaoWenSpin, ZhuYiSpin, GaoZhiSpin, XinChenSpin;
	 LinearLayout ll_KouTiLayout1, ll_KouTiLayout2, GaoWenLayout1, GaoWenLayout2, ZhuyiLayout1, ZhuyiLayout2,  GaoZhiLayout1,  GaoZhiLayout2,   XinChenLayout1, XinChenLayout2 ;
	 Button butcyrq1, butcyrq2, butcyrq3, butcyrq4, butcyrq5, butcyrq6, butcyrq7,GPS,butshowlist,butpaizhao;
	ImageView imgpaizhao,
	imgbcyd,
	imgqyfz,
	imgjgsy;
	
	 /**
	  * Maps each maker name to its FStId from the same response; a repeated name keeps the last
	  * id, while the spinner list keeps every copy.
	  */
	 Map<String, Integer> proListtu = new HashMap<String, Integer>();
	 
	 /**
	  * Sample types offered by spnyangping; the chosen one becomes YPMC in getDate.
	  */
	 String[] datasource ={"血清","棉拭子","野鸟粪便",  "组织","牛奶","O-P液"}; 
	 TextView changName, address, linkman, telephone,animalKind;
	 String w="";
	/**
	 * Set by updata1; onItemSelected looks up positions in it for all five spinners, which works
	 * only while they share this single list.
	 */
	private ArrayAdapter adapter;
	private static final int DATE_DIALOG_ID1 = 1;
	/**
	 * Each checkN holds the texts of one group's checked boxes, each followed by a comma, in the
	 * order they were checked, e.g. "A,B,".
	 */
	String check1 = "";
	String check2 = "";
	String check3 = "";
	String check4 = "";
	String check5 = "";
	String Glid;
	/**
	 * Tag number of the last date button pressed, 1 to 7, selecting the edtcyrq field
	 * updateDateDisplay writes; onDateSet sets it back to 0.
	 */
	int pt;
	/**
	 * createSignFile writes whatever bitmap is here, so each signature callback sets it just
	 * before calling it.
	 */
	private Bitmap mSignBitmap;// 签名图片文件
	String signPath;// 签名图片路径
	
	/**
	 * Signature number, 1 to 3 for the three signature buttons, mapped to its JPEG path; the
	 * upload starts only with exactly three entries.
	 */
	Map<Integer, String> qianzi;
	
	Spinner spnyangping;
	JSONObject date;
	JSONObject date2;
	CheckBox chkyuanzhong, chkzudai, checkBox3, checkBox4;	
	public MyAdapterAddList adapter2;
	/**
	 * list2 holds rows from MyEventBus1 events, each a map with keys T1 to T4; both the list view
	 * and getDate read it.
	 */
	ArrayList<Map<String, Object>> list,list2;
	/**
	 * ImageView id mapped to the photo path it shows; getMyPictureOne adds the entry and removes
	 * it again when the file cannot be decoded.
	 */
	Map<Integer,String> plist;
	ListView listshow;
	
	@SuppressLint("UseSparseArrays")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示标题栏
		setContentView(R.layout.activity_breedsurvey);
		// Registered here and unregistered in onDestroy, so onEvent receives rows only while this
		// screen exists.
		EventBus.getDefault().register(this );
		guimo=new GuiMoYangZhiChang();
		list2 = new ArrayList<Map<String, Object>>();
		// imit must run before setintent, because setintent writes into animalKind, which imit
		// looks up.
		imit();
		
		// This local adapter only serves spnyangping and hides the adapter field, which updata1
		// sets later for the vaccine spinners.
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,android.R.id.text1,datasource);
		spnyangping.setAdapter(adapter);
		setintent();
		list = new ArrayList<Map<String, Object>>();
		//用来接收图片路径list
		plist=new HashMap<Integer,String>();
		qianzi = new HashMap<Integer, String>();
		adapter2 = new MyAdapterAddList();
		listshow.setAdapter(adapter2);
		adapter2.notifyDataSetChanged();
		Date1();
		setRg(R.id.Grop);
		setRg(R.id.Grop1);
		// Runs last because the grid request sends the plant name that setintent has just put into
		// changName.
		getDataFromNet();
		
	}
	    /**
	     * Starts two independent threads. Code 3 carries the maker list JSON under "dataList" and
	     * code 6 carries the grid text under "wg". When a call throws one of the caught
	     * exceptions, it is only printed and no message is sent, so the spinners or the grid field
	     * keep their current state.
	     */
	    private void getDataFromNet(){
	    Thread YMCJ =	new Thread(new Runnable() {
				
				@Override
				public void run() {
					Message message = new Message();
					try {
						String xiala =WebService.GetYMCJ();
						message.what = 3;
					Bundle data = new Bundle();
					data.putString("dataList", xiala);
					message.setData(data);
					handler.sendMessage(message);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
	    YMCJ.start();
	    Thread wgh=	new Thread(new Runnable() {
				
				@Override
				public void run() {
					Message message = new Message();
					try {
					// Asks for the grid value of this plant, passing the key "gmyzc" and the
					// trimmed name shown in changName.
					String resp=WebService.getWGH("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", "gmyzc" , getTextValue(R.id.changName));
					message.what = 6;
					Bundle data = new Bundle();
					data.putString("wg", resp);
					message.setData(data);
					handler.sendMessage(message);
					Log.v("wg", resp);
					} catch (HttpResponseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					}
					
				}
			});
	    wgh.start();
	    }
	    /**
	     * Both helpers look the view up by id on every call and return its text trimmed, so a
	     * field holding only spaces reads as an empty string.
	     */
	    private String getEditValue(int id) {
			EditText edt = (EditText) this.findViewById(id);
			String rv = edt.getText().toString().trim();
			return rv;
		}

		private String getTextValue(int id) {
			TextView txt = (TextView) this.findViewById(id);
			String rv1 = txt.getText().toString().trim();
			return rv1;
		}
	 /**
	  * Copies the form fields into guimo right before upload. It reads the selected item of every
	  * spinner, so it relies on updata1 having filled the five vaccine spinners. Checkbox groups
	  * one to four and the radio groups are not read here, because their listeners already wrote
	  * them into guimo when they changed.
	  */
	 private  void  getDate(){
		 
		 guimo.setGlid(Glid);//绑定项目ID
		 guimo.setCM(getTextValue(R.id.changName));//厂名
		 guimo.setDZ(getEditValue(R.id.edGPS));//地址
		guimo.setLXR(getTextValue(R.id.linkman));//联系人
		guimo.setDH(getTextValue(R.id.telephone));//电话号码
	guimo.setDWZL(getTextValue(R.id.animalKind));//动物种类
		guimo.setCLSL(getEditValue(R.id.cunlan));//存栏数量
		guimo.setYMSL(getEditValue(R.id.yingmian));//应免数量
	guimo.setMYSL(getEditValue(R.id.mianyi));//免疫数量
	guimo.setCYSL(getEditValue(R.id.cyshuliang));//采样数量
		guimo.setCYRQ(getEditValue(R.id.edtcyrq1));//采样日期	
	guimo.setTYMCJ(KouTiSpin.getSelectedItem().toString().trim());
	guimo.setTPH(getEditValue(R.id.pihao));
		guimo.setTZJYC(getEditValue(R.id.edtcyrq2));
		guimo.setGYMCJ(GaoWenSpin.getSelectedItem().toString().trim());//高致病高温
		 guimo.setGPH(getEditValue(R.id.pihao2));	
		 guimo.setGZJYC(getEditValue(R.id.edtcyrq3)	);	 
		 guimo.setZYMCJ(ZhuYiSpin.getSelectedItem().toString().trim());
		guimo.setZPH(getEditValue(R.id.pihao3));
		 
		 guimo.setXYMPH(getEditValue(R.id.xcpihao));
		 guimo.setCYMPH(getEditValue(R.id.xfcspihao));
	 guimo.setZZJYC(getEditValue(R.id.edtcyrq4));
		 guimo.setQYMCJ(GaoZhiSpin.getSelectedItem().toString().trim());
		 
		 guimo.setQPH(getEditValue(R.id.pihao4));
	guimo.setQZJYC( getEditValue(R.id.edtcyrq7));
		 guimo.setXYMCJ(XinChenSpin.getSelectedItem().toString().trim());
		 guimo.setXYMLX( getEditValue(R.id.ymleixing));
		 guimo.setXZJYC(getEditValue(R.id.edtcyrq5));
		 guimo.setCYMCJ(getEditValue(R.id.ymchangjia6));
	 guimo.setCYMLX(getEditValue(R.id.ymleixing2));
		 guimo.setCZJYC( getEditValue(R.id.edtcyrq6));
		 guimo.setQTZJ( getEditValue(R.id.editQT));
		 guimo.setYPMC(spnyangping.getSelectedItem().toString().trim());
		 guimo.setJGWG(getEditValue(R.id.wanggeEdt));
		 //listshow
		 String s1="",s2="",s3="",s4="";
		 Map<String, Object> map = new HashMap<String, Object>();
		for(int i=0;i<list2.size();i++){
			
			 map=list2.get(i);
			 s1=s1+(String)map.get("T1")+",";
			 s2=s2+(String)map.get("T2")+",";
			 s3=s3+(String)map.get("T3")+",";
			 s4=s4+(String)map.get("T4")+",";
			}
		guimo.setYPBX(endsent(s1));
		guimo.setDS(endsent(s2));
		guimo.setEB(endsent(s3));
		guimo.setRL(endsent(s4));
	 }
	 
		/**
		 * Wires 25 checkboxes in five groups of 4, 4, 3, 7 and 7 boxes, which Oncl maps to check1
		 * to check5. A new box must be added both here and in Oncl; otherwise its clicks change no
		 * group string.
		 */
		private void Date1() {
			Oncl(R.id.chkyuanzhong);
			Oncl(R.id.chkzudai);
			Oncl(R.id.checkBox3);
			Oncl(R.id.checkBox4);
			//一级按钮项目	
			Oncl(R.id.Oyimiao);
			Oncl(R.id.OAyimiao);
			Oncl(R.id.Ayimiao);
			Oncl(R.id.Ohcyimiao);
			Oncl(R.id.chkmiehuo);
			Oncl(R.id.chkduhuo);
			Oncl(R.id.chkqita);
			Oncl(R.id.box1);
			Oncl(R.id.box2);
			Oncl(R.id.box3);
			Oncl(R.id.box4);
			Oncl(R.id.box5);
			Oncl(R.id.box6);
			Oncl(R.id.box7);
			Oncl(R.id.checkBox5);
			Oncl(R.id.checkBox6);
			Oncl(R.id.checkBox7 );
		Oncl(R.id.checkBox8);
		Oncl(R.id.checkBox9);
		Oncl(R.id.checkBox10);
		Oncl(R.id.checkBox11);  
			}
		 /**
		  * Every box shares this listener, which finds its group by view id. A checked box appends
		  * its text plus "," to that group's string, unless the text is already there. Unchecking
		  * a box takes its text out of that group's string.
		  */
		 private void Oncl(int Chek) {
			// Each call creates its own listener, but every listener tests the clicked id against
			// all groups, so only the branch for that box changes a string.
			CheckBox b = (CheckBox) this.findViewById(Chek);
			b.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v.getId() == R.id.chkyuanzhong) {
						check1 = Checkd(R.id.chkyuanzhong,check1);
					} else if (v.getId() == R.id.chkzudai) {
						check1 = Checkd(R.id.chkzudai,check1);
					} else if (v.getId() == R.id.checkBox3) {
						check1 = Checkd(R.id.checkBox3,check1);
					} else if (v.getId() == R.id.checkBox4) {
						check1 = Checkd(R.id.checkBox4,check1);
					}
					//一级项目
					if (v.getId() == R.id.Oyimiao) {
						check2 = Checkd(R.id.Oyimiao,check2);
					} else if (v.getId() == R.id.OAyimiao) {
						check2 = Checkd(R.id.OAyimiao,check2);
					} else if (v.getId() == R.id.Ayimiao) {
						check2 = Checkd(R.id.Ayimiao,check2);
					} else if (v.getId() == R.id.Ohcyimiao) {
						check2 = Checkd(R.id.Ohcyimiao,check2);
					} 
					
					//二级项目
					
					if (v.getId() == R.id.chkmiehuo) {
						check3 = Checkd(R.id.chkmiehuo,check3);
					} else if (v.getId() == R.id.chkduhuo) {
						check3 = Checkd(R.id.chkduhuo,check3);
					} else if (v.getId() == R.id.chkqita) {
						check3 = Checkd(R.id.chkqita,check3);
					}
					
					//三级项目
					
					if (v.getId() == R.id.box1) {
						check4 = Checkd(R.id.box1,check4);
					} else if (v.getId() == R.id.box2) {
						check4 = Checkd(R.id.box2,check4);
					} else if (v.getId() == R.id.box3) {
						check4 = Checkd(R.id.box3,check4);
					} else if (v.getId() == R.id.box4) {
						check4 = Checkd(R.id.box4,check4);
					} else if (v.getId() == R.id.box5) {
						check4 = Checkd(R.id.box5,check4);
					} else if (v.getId() == R.id.box6) {
						check4 = Checkd(R.id.box6,check4);
					} else if (v.getId() == R.id.box7) {
						check4 = Checkd(R.id.box7,check4);
					}
					if(v.getId()==R.id.checkBox5){
						check5 = Checkd(R.id.checkBox5,check5);
					}else if(v.getId()==R.id.checkBox6){
						check5 = Checkd(R.id.checkBox6,check5);
					}else if(v.getId()==R.id.checkBox7){
						check5 = Checkd(R.id.checkBox7,check5);
					}else if(v.getId()==R.id.checkBox8){
						check5 = Checkd(R.id.checkBox8,check5);
					}else if(v.getId()==R.id.checkBox9){
						check5 = Checkd(R.id.checkBox9,check5);
					}else if(v.getId()==R.id.checkBox10){
						check5 = Checkd(R.id.checkBox10,check5);
					}else if(v.getId()==R.id.checkBox11){
						check5 = Checkd(R.id.checkBox11,check5);
					}
					// Groups one to four go into guimo on every click, without the trailing comma;
					// check5 stays local until upload, when Checkd1 adds the editText1 text.
					guimo.setXP(endsent(check1));
					guimo.setTYMLX(endsent(check2));
					guimo.setGYMLX(endsent(check3));
					guimo.setQYMLX(endsent(check4));
					
				}
			});
		}
		 /**
		  * Passes every change in the group with this id to dateRadioButton; onCreate calls it for
		  * Grop and Grop1.
		  */
		 public void setRg(int id) {
				RadioGroup rg = (RadioGroup) findViewById(id);
				rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					//当一个组内的按钮状态发生变化触发该事件

					@Override
					public void onCheckedChanged(RadioGroup group, int checkid) {
						dateRadioButton(group, checkid);
					}
				});
			}
		 /**
		  * Stores the trimmed text of the newly checked button: Grop sets YWMYDA and Grop1 sets
		  * ZYMLX, and any other group is ignored.
		  */
		 public void dateRadioButton(RadioGroup group, int checkid) {
				RadioButton rb =(RadioButton)findViewById(checkid);
				String ShouRequest=rb.getText().toString().trim();//getText 获取值,或者是()中定义的属性名称，trim去空格
				if(group.getId() == R.id.Grop){
					
					guimo.setYWMYDA(ShouRequest);
				}else if(group.getId() == R.id.Grop1){
					guimo.setZYMLX(ShouRequest);
				}
			}
		 /**
		  * Drops one trailing comma only: "a,b," becomes "a,b", "a,," becomes "a,", and an empty
		  * string stays empty.
		  */
		 private String endsent(String dd){
			 if(dd.endsWith(",")){
				 return dd.substring(0, dd.length() - 1);
			 } else{
			 return dd;
			 }
		 }
		/**
		 * Returns ss with the box text followed by "," added when the box is checked and its text
		 * is not yet one of the comma-separated items in ss, or with that item removed when the box
		 * is unchecked. When ss is "", splitting gives one empty item, so the first checked box is
		 * always added.
		 */
		public String Checkd(int byid, String ss) {
			CheckBox box = (CheckBox) findViewById(byid);
			if (box.isChecked()) {
				// Splitting on commas tests for a whole item, so a box with text "A" is not
				// treated as present in "AB,".
				String[] ss1 = ss.split(",");
				for (int k = 0; k < ss1.length; k++) {
					if (ss1[k].equals(box.getText())) {
						return ss;
					}
				}
				String s = box.getText() + ",";
				return ss + s;
			} else {
				// The leading comma lets the first item match too: unchecking A in "A,B," turns
				// ",A,B," into ",B," and substring(1) gives "B,"; text that is not present leaves
				// ss as it was.
				return ("," + ss).replace("," + box.getText() + ",", ",").substring(1);
			}
		}
		/**
		 * Rebuilds a comma list where the item "其它" becomes "其它:" plus the editText1 text, or is
		 * dropped when that field is empty; every kept item ends with a comma. "A,其它" with
		 * editText1 "X" gives "A,其它:X,"; an empty value splits into one empty item and gives ",",
		 * which endsent then trims to nothing.
		 */
		public String Checkd1(String value){
					
			   String s = "",aa=getEditValue(R.id.editText1);
			   String[] ss = value.split(",");
				for (int i = 0; i < ss.length; i++) {
					 if(ss[i].equals("其它")){
						 if(!aa.equals("")){
							 s += ss[i]+":"+aa+",";
						 } 
					 }else{
					s+=ss[i]+",";
					 }
				}
				
				
			return s;
		
			
			
		}
		/**
		 * Called through the event bus with one row; each event appends a map keyed T1 to T4 to
		 * list2 and refreshes the list view. Rows are only ever added here, and all of them go
		 * into the upload through getDate.
		 */
		@Subcriber
	    public void onEvent(MyEventBus1 event){
	    	
	    	Map<String, Object> map = new HashMap<String, Object>();
	    	 map.put("T1", event.getEt1());
	    	 map.put("T2", event.getEt2());
	    	 map.put("T3", event.getEt3());
	    	 map.put("T4", event.getEt4());
	    	 list2.add(map);
	    	 adapter2.notifyDataSetChanged();
	     }
@Override
protected void onDestroy() {
	super.onDestroy();
	// Unregisters so the bus stops delivering events to this activity after it is destroyed.
	EventBus.getDefault().unregister(this);
}
	    	@SuppressLint("CutPasteId")
		void imit(){
	    		spnyangping=(Spinner) findViewById(R.id.spnyangping);
	    		
	    		butpaizhao=(Button) findViewById(R.id.butPaizhao);
				butpaizhao.setOnClickListener(this);
				imgpaizhao=(ImageView) findViewById(R.id.imgpaizhao);
				
				
				
	    		((Button) findViewById(R.id.butbcyd)).setOnClickListener(this);
	    		
	    		((Button) findViewById(R.id.butqyfz)).setOnClickListener(this);
	    		
	    		((Button) findViewById(R.id.butjgsy)).setOnClickListener(this);
	    		
	    		
	    		((Button) findViewById(R.id.butshangchuan)).setOnClickListener(this);
	    		
	    		GPS=(Button) this.findViewById(R.id.GPS);
	    		GPS.setOnClickListener(this);
	    		
	    		imgbcyd=(ImageView) findViewById(R.id.imgbcyd);
				imgqyfz=(ImageView) findViewById(R.id.imgqyfz);
				imgjgsy=(ImageView) findViewById(R.id.imgjgsy);
	    		
	    		edGPS=(EditText) findViewById(R.id.edGPS);
	    		edGPS.requestFocus();
	    		animalKind=(TextView) findViewById(R.id.animalKind);
	    		
	    		//采样日期
	    		edtcyrq1 = (EditText) this.findViewById(R.id.edtcyrq1);//采样日期
	    		edtcyrq2 = (EditText) this.findViewById(R.id.edtcyrq2);
				edtcyrq3 = (EditText) this.findViewById(R.id.edtcyrq3);
				edtcyrq4 = (EditText) this.findViewById(R.id.edtcyrq4);
				edtcyrq5 = (EditText) this.findViewById(R.id.edtcyrq5);
				edtcyrq6 = (EditText) this.findViewById(R.id.edtcyrq6);
				edtcyrq7 = (EditText) this.findViewById(R.id.edtcyrq7);
				 //获取Calendar对象
		   	    Calendar now = Calendar.getInstance(); 
		   	    //格式化数据
		        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		        // Only the first date field starts with today's date in yyyy-MM-dd form; the other
		        // six stay empty until their button is used.
		        edtcyrq1.setText(fmt.format(now.getTime()));

				butcyrq1 = (Button) this.findViewById(R.id.butcyrq1);
				butcyrq2 = (Button) this.findViewById(R.id.butcyrq2);
				butcyrq3 = (Button) this.findViewById(R.id.butcyrq3);
				
				butcyrq4 = (Button) this.findViewById(R.id.butcyrq4);
				butcyrq5 = (Button) this.findViewById(R.id.butcyrq5);
				butcyrq6 = (Button) this.findViewById(R.id.butcyrq6);
				butcyrq7 = (Button) this.findViewById(R.id.butcyrq7);
				butcyrq1.setOnClickListener(this);
				butcyrq2.setOnClickListener(this);
				butcyrq3.setOnClickListener(this);
				butcyrq4.setOnClickListener(this);
				butcyrq5.setOnClickListener(this);
				butcyrq6.setOnClickListener(this);
				butcyrq7.setOnClickListener(this);
				
				listshow=(ListView) findViewById(R.id.listshow);
				butshowlist=(Button) findViewById(R.id.butshowlist);
				butshowlist.setOnClickListener(this);
				
	    		BSAback=(ImageView) findViewById(R.id.BSAback);
	        	BSAback.setOnClickListener(this);
	        	
	        	
	        	//口蹄疫
	        	KouTiSpin =( Spinner) findViewById(R.id.KouTiSpin);
	        	ll_KouTiLayout1 = (LinearLayout) findViewById(R.id.ll_KouTiLayout1);
				ll_KouTiLayout2 = (LinearLayout) findViewById(R.id.ll_KouTiLayout2);
				//高温
	        	GaoWenSpin =( Spinner) findViewById(R.id.GaoWenSpin);
				GaoWenLayout1 = (LinearLayout) findViewById(R.id.GaoWenLayout1);
				GaoWenLayout2 = (LinearLayout) findViewById(R.id.GaoWenLayout2);
				//猪瘟
				ZhuYiSpin =( Spinner) findViewById(R.id.ZhuYiSpin);
				ZhuyiLayout1 = (LinearLayout) findViewById(R.id.ZhuYiLayout1);
				ZhuyiLayout2 = (LinearLayout) findViewById(R.id.ZhuYiLayout2);
				//高致病
				GaoZhiSpin =( Spinner) findViewById(R.id.GaoZhiSpin);
				GaoZhiLayout1 = (LinearLayout) findViewById(R.id.GaoZhiLayout1);
				GaoZhiLayout2 = (LinearLayout) findViewById(R.id.GaoZhiLayout2);
				//新城疫
				XinChenSpin =( Spinner) findViewById(R.id.XinChenSpin);
				XinChenLayout1= (LinearLayout) findViewById(R.id.XinChenLayout1);
				XinChenLayout2 = (LinearLayout) findViewById(R.id.XinChenLayout2);
				KouTiSpin.setOnItemSelectedListener(this);
				GaoWenSpin.setOnItemSelectedListener(this);
				ZhuYiSpin.setOnItemSelectedListener(this);
				GaoZhiSpin.setOnItemSelectedListener(this);
				XinChenSpin.setOnItemSelectedListener(this);
				//wanggestring
				wanggeEdt=(EditText) findViewById(R.id.wanggeEdt);
	    	}
	    	
	    	/**
	    	 * 用于显示或设置日期
	    	 * 判断是哪一个日期button引用该函数
	    	 * */
	    	 private void updateDateDisplay(int i) {
	    	    	// Writes mYear, mMonth and mDay as yyyy-MM-dd into the field for i from 1 to
	    	    	// 7. mMonth is 0-based, so month 2 and day 5 give "-03-05". Any other i,
	    	    	// including 0, writes nothing.
	    	    	if(i==1){
	    	    		 edtcyrq1.setText(
		    		    		new StringBuilder()
								.append(mYear).append("-")
								.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
								.append("-")
								.append((mDay < 10) ? "0" + mDay : mDay));
		    			   
	    		} 
	    		else if(i==2){
	    		    edtcyrq2.setText(
			    		    		new StringBuilder()
									.append(mYear).append("-")
									.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
									.append("-")
									.append((mDay < 10) ? "0" + mDay : mDay));
		    			
	    		}else if(i==3){
	    			edtcyrq3.setText(
		    		    		new StringBuilder()
								.append(mYear).append("-")
								.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
								.append("-")
								.append((mDay < 10) ? "0" + mDay : mDay));
	    		}else if(i==4){

	    	    	edtcyrq4.setText(
	    		    		new StringBuilder()
							.append(mYear).append("-")
							.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
							.append("-")
							.append((mDay < 10) ? "0" + mDay : mDay));
	    		}else if (i == 5) {

					edtcyrq5.setText(new StringBuilder().append(mYear).append("-")
							.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-")
							.append((mDay < 10) ? "0" + mDay : mDay));
				} else if (i == 6) {

					edtcyrq6.setText(new StringBuilder().append(mYear).append("-")
							.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-")
							.append((mDay < 10) ? "0" + mDay : mDay));
				} 
	    		else if (i == 7) {

					edtcyrq7.setText(new StringBuilder().append(mYear).append("-")
							.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-")
							.append((mDay < 10) ? "0" + mDay : mDay));
				} 
}
		    	
		    	/**
			     * 设置日期
			     * 并区分button表示哪一个日期对话框
			     */
			   
				
		private void setDateTime(int i) {
			// Resets the shared date to today before writing it, so the picker that opens next
			// starts on today and field pt shows today until a date is picked.
			final Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
			updateDateDisplay(i);
		}

		/**
		 * Date shared by the picker, its listener and updateDateDisplay; mMonth is 0-based as in
		 * Calendar and DatePicker.
		 */
		public int mYear;
		public int mMonth;
		public int mDay;
	    	/**
	    	 * The date button set pt before the dialog opened, so the picked date goes into that
	    	 * button's field.
	    	 */
	    	private DatePickerDialog.OnDateSetListener mDateSetListener =
	         new DatePickerDialog.OnDateSetListener() {

	               @Override
	               public void onDateSet(DatePicker view, int year, int monthOfYear,
	                                     int dayOfMonth) {
	                   mYear = year;
	                   mMonth = monthOfYear;
	                   mDay = dayOfMonth;
	                 updateDateDisplay(pt);
	                 pt = 0;// 已填入选中的日期；之后的点击不再把它改回今天
	               }
	           };
	    	   

	       	 /**
	       	  * Called by showDialog from handler; the activity builds the picker once for
	       	  * DATE_DIALOG_ID1 and reuses it later, so onPrepareDialog below moves it to the
	       	  * current date each time it opens.
	       	  */
	       	 @Override
	         protected Dialog onCreateDialog(int id){
	    		 Dialog dialog = null;
	            switch (id) {
	                case DATE_DIALOG_ID1:
	                	dialog = new DatePickerDialog(this,
	                			  mDateSetListener,
	                			  mYear, mMonth, mDay);
	                	break;
	                   
	                default:
	                   break;  
	            }
	            return dialog;
	         }
	    	
	    
	         /**
	          * Runs before every showing of the reused dialog; without it the picker would open on
	          * the date it last held.
	          */
	         @Override
	         protected void onPrepareDialog(int id, Dialog dialog) {
	            switch (id) {   
	            case DATE_DIALOG_ID1:
	                ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
	            	break;
	            default:
	            	break;
	            }
	         }
	      
	         
	         // 从Intent中取出厂名，联系人，联系电话,动物种类
	         void setintent() {
	             // Fills the header views from the extras "name", "man", "phone", "andress" and
	             // "ZL", and keeps "Glid" for getDate.
	             changName = (TextView) findViewById(R.id.changName);
	     		address = (TextView) findViewById(R.id.address);
	     		linkman = (TextView) findViewById(R.id.linkman);
	     		telephone = (TextView) findViewById(R.id.telephone);
	     		Intent intentxx = this.getIntent();
	     		String name1 = intentxx.getStringExtra("name");
	     		String man1 = intentxx.getStringExtra("man");
	     		String phone1 = intentxx.getStringExtra("phone");
	     		String address1 = intentxx.getStringExtra("andress");
	     		String zl =intentxx.getStringExtra("ZL");
	     		Glid=intentxx.getStringExtra("Glid");
	     		animalKind.setText(zl);
	     		changName.setText(name1);
	     		address.setText(address1);
	     		linkman.setText(man1);
	     		telephone.setText(phone1);
	         }
	 		/**
	 		 * 根据签名Bitmap创建文件
	 		 * @param i 签名图片位置
	 		 * @return 签名图片路径
	 		 */
	 		private String createSignFile(int i) {
	 			// Writes mSignBitmap as a quality-100 JPEG to the image folder under external
	 			// storage, named "a" plus i, so i = 2 gives a2.jpg and signing again overwrites
	 			// the same file. The path goes into qianzi before the write, so the entry exists
	 			// even when writing throws.
	 			String sign_dir = Environment.getExternalStorageDirectory() + File.separator+ "QingDaoOne" + File.separator + "image";
	 		
	 			FileOutputStream fos = null;
				ByteArrayOutputStream baos = null;
				byte[] photoBytes = {};
				File file = new File(sign_dir);
				if (!file.exists()) {
				file.mkdirs();
				}
				String mPath = sign_dir + File.separator + "a" + i + ".jpg";
				if (qianzi.containsKey(i)) {
				qianzi.remove(i);
				}
				qianzi.put(i, mPath);
				try {
				baos = new ByteArrayOutputStream();
				mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				photoBytes = baos.toByteArray();
				if (photoBytes != null) {
				fos = new FileOutputStream(new File(mPath));
				fos.write(photoBytes); // 保存文件
				}
				} catch (IOException e) {
				e.printStackTrace();
				} finally {
				try {
				if (fos != null)
				fos.close();
				if (baos != null)
				baos.close();
				} catch (IOException e) {
				e.printStackTrace();
				}
				}
				return mPath;

	 		}
	         
	 		/**
	 		 * Handles two request codes: 101 from the location screen, whose "dz" extra fills
	 		 * edGPS, and the photo ImageView id used by pictureClickOne, which loads the new
	 		 * picture. The result code is not checked; if no readable file is at the path,
	 		 * getMyPictureOne drops the entry.
	 		 */
	 		@Override
	 		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	 			switch (requestCode) {
	 			case 101:
	 				if(data!=null){
	 					Log.i("sssss", "fffff");
	 					Bundle bdl=data.getExtras();
	 					if(bdl != null){
	 						String wzhi=bdl.getString("dz");
	 						if(wzhi!= null){
	 							edGPS.setText(wzhi);
	 						}
	 					}
	 				}
	 				break;
	 			case R.id.imgpaizhao:
	 				getMyPictureOne(R.id.imgpaizhao);
	 				
	 				break;
	 			}
	 			super.onActivityResult(requestCode, resultCode, data);
	 		}
	         /**
	     	 * 点击照片时调用
	     	 * @param i 照片ID
	     	 */
	     	public void pictureClickOne(int i) {
	     		//拍照请求
	     		//检查权限
	     		if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ){
	     			 // Without the permission it only requests it, using the ImageView id as
	     			 // request code, and returns; this call does not open the camera.
	     			 ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, i);
	     			 return;
	     		}
	     		ImageView img = (ImageView) findViewById(i);
	     		// The file name comes from the ImageView tag, and getMyPictureOne builds the same
	     		// path from the same tag; that is how the photo is found again after the camera
	     		// returns.
	     		File file = new File(Environment.getExternalStorageDirectory(), img.getTag().toString() + ".jpg");
	     		Intent intentP = new Intent("android.media.action.IMAGE_CAPTURE");
	     		//判断当前系统版本是否为7.0及以上，是否使用FileProvider
	     		if (Build.VERSION.SDK_INT >= 24){
	     			//生成Uri类
	     			Uri uri = FileProvider.getUriForFile(BreedSurveyActivity.this,
	     			    "com.example.qingdaoone.fileprovider",file);
	     			//加入uri权限
	     			intentP.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);
	     			intentP.putExtra(MediaStore.EXTRA_OUTPUT, uri);
	     		}else{
	     			intentP.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
	     		}
	     		// The result comes back to onActivityResult with the ImageView id as request code.
	     		startActivityForResult(intentP, i);
	     		// startActivityForResult returns at once, so this removes any earlier photo at
	     		// that path before the camera app writes the new one.
	     		if(file.exists()){
	     			file.delete();
	     		}
	     	}
	     	/**
	     	 * 获得照片文件
	     	 * @param imgid 照片ID
	     	 */
	     	private void getMyPictureOne(int imgid) {
	     		// Records the photo path under the ImageView id, replacing an earlier one, and
	     		// shows a reduced copy.
	     		ImageView img = (ImageView) findViewById(imgid);
	     		final String path = Environment.getExternalStorageDirectory()
	     				.getPath() + "/" + img.getTag().toString() + ".jpg";
	     		if (plist.containsKey(img.getId())) {
	     			plist.remove(img.getId());
	     		}
	     		plist.put(img.getId(), path);
	     		
	     		

				int w = 100, h = 100; // 设定显示图片的宽高为100
				Bitmap bitmap;
				BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
				factoryOptions.inJustDecodeBounds = true;

				BitmapFactory.decodeFile(path, factoryOptions);

				int iw = factoryOptions.outWidth;
				int ih = factoryOptions.outHeight;

				// Integer division: a 3000 by 4000 photo gives min(30, 40) = 30 as inSampleSize.
				// An image smaller than 100 pixels on a side, or a missing file whose bounds come
				// back as -1, gives 0, which means no reduction.
				int scaleFactor = Math.min(iw / w, ih / h);

				factoryOptions.inJustDecodeBounds = false; // 解码bitmap
				factoryOptions.inSampleSize = scaleFactor; // 设置缩放比例
				factoryOptions.inPurgeable = true; // 允许系统对内存不足时回收
				// 16位
				factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
				factoryOptions.inPurgeable = true;
				factoryOptions.inInputShareable = true;
				bitmap = BitmapFactory.decodeFile(path, factoryOptions);
	     		// A failed decode removes the entry so the upload skips this path, and
	     		// setImageBitmap(null) clears the view.
	     		if (bitmap == null) {
	     			plist.remove(img.getId());
	     		}
	     		img.setImageBitmap(bitmap);
	     	}
	         
	    	/**
	    	 * Each of the seven date buttons stores its numeric tag in pt and asks handler to open
	    	 * the picker. After the switch, setDateTime(pt) runs for every click, so a date
	    	 * button's field shows today at once; when pt is 0 it only resets the shared date.
	    	 */
	    	@Override
	    	public void onClick(View v) {
	    		switch (v.getId()) {
	    		case R.id.BSAback:
					finish();
					break;
				//定位
					case R.id.GPS:
						Intent intent=new Intent(BreedSurveyActivity.this,DingweiActivity.class);
						// onActivityResult maps request code 101 to the location result.
						startActivityForResult(intent,101);
						break;
					case R.id.butcyrq1:
						
						Message msg1=new Message();
						if(butcyrq1.equals(v)){
							msg1.what=SHOW_DATAPICK5;
							// The tag must hold a number from 1 to 7 that matches this button's
							// field; otherwise parseInt throws, or updateDateDisplay writes
							// nothing.
							pt = Integer.parseInt(butcyrq1.getTag().toString());//取出Tag值
						}
						handler.sendMessage(msg1);
						break;
					case R.id.butcyrq2:
						
						Message msg2=new Message();
						if(butcyrq2.equals(v)){
							msg2.what=SHOW_DATAPICK5;
							pt = Integer.parseInt(butcyrq2.getTag().toString());//取出Tag值
						}
						handler.sendMessage(msg2);
						break;
					case R.id.butcyrq3:
						
						Message msg3=new Message();
						if(butcyrq3.equals(v)){
							msg3.what=SHOW_DATAPICK5;
							pt = Integer.parseInt(butcyrq3.getTag().toString());//取出Tag值
						}
						handler.sendMessage(msg3);
						break;
					case R.id.butcyrq4:
						
						Message msg4=new Message();
						if(butcyrq4.equals(v)){
							msg4.what=SHOW_DATAPICK5;
							pt = Integer.parseInt(butcyrq4.getTag().toString());//取出Tag值
						}
						handler.sendMessage(msg4);
						break;
					
					case R.id.butcyrq7:
					
						Message msg7=new Message();
						if(butcyrq7.equals(v)){
							msg7.what=SHOW_DATAPICK5;
							pt = Integer.parseInt(butcyrq7.getTag().toString());//取出Tag值
						}
						handler.sendMessage(msg7);
						break;
						
						
					case R.id.butcyrq5:
						
						Message msg5=new Message();
						if(butcyrq5.equals(v)){
							msg5.what=SHOW_DATAPICK5;
							pt = Integer.parseInt(butcyrq5.getTag().toString());//取出Tag值
						}
						handler.sendMessage(msg5);
						break;
					case R.id.butcyrq6:
						
						Message msg6=new Message();
						if(butcyrq6.equals(v)){
							msg6.what=SHOW_DATAPICK5;
							pt = Integer.parseInt(butcyrq6.getTag().toString());//取出Tag值
						}
						handler.sendMessage(msg6);
						break;
					case R.id.butshowlist:
						Intent twoActivity = new Intent(this, List1Activity.class);
						startActivity(twoActivity);
						break;
	    		case R.id.butPaizhao:
					pictureClickOne(R.id.imgpaizhao);
					break;
	    		case R.id.butbcyd:
					// Each signature button opens the drawing dialog and, when it returns, saves
					// the bitmap under its own number, 1, 2 or 3, and shows it; those three
					// numbers fill qianzi to the size the upload requires.
					CcWriteDiolog cd1=new CcWriteDiolog(this, new DialogListener() {
						
						@Override
						public void refreshActivity(Object object) {
							mSignBitmap = (Bitmap) object;
							signPath = createSignFile(1);
							imgbcyd.setImageBitmap(mSignBitmap);
							
							
						}
					});
					cd1.show();
					break;
					case R.id.butqyfz:
						CcWriteDiolog cd2=new CcWriteDiolog(this,new DialogListener() {
							
							@Override
							public void refreshActivity(Object object) {
								mSignBitmap = (Bitmap) object;
								signPath = createSignFile(2);
								imgqyfz.setImageBitmap(mSignBitmap);
								
							}
						} );
						cd2.show();
						
						break;
					case R.id.butjgsy:
						CcWriteDiolog cd3=new CcWriteDiolog(this, new DialogListener() {
							
							@Override
							public void refreshActivity(Object object) {
								mSignBitmap = (Bitmap) object;
								signPath = createSignFile(3);
								imgjgsy.setImageBitmap(mSignBitmap);
								
							}
						});
						cd3.show();
						break;
	 
	    		case R.id.butshangchuan:
	    			
	    	
	    			// getDate runs here, on the main thread, before the upload thread starts.
	    			getDate();
	    			new Thread() {

						@Override
						public void run() {
							// 三个签名都已完成才上传
							if (qianzi.size() == 3) {

								
								try {
									Gson json = new Gson();
									// JQFS is built only now, from check5 plus the editText1 text
									// for "其它".
									guimo.setJQFS(endsent(Checkd1(endsent(check5))));
									String JsonDate = json.toJson(guimo);
									SharedPreferences sp = getSharedPreferences("date", 0);
									// Expects "userid" to be stored as a decimal string in the
									// "date" preferences.
									int id = Integer.valueOf(sp.getString("userid", ""));
									// The server answers "0" to reject the record; any other
									// answer is the id under which each signature and photo is
									// then uploaded with the key "GMYZC1".
									String rid =WebService.UplaodCYD("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", JsonDate, "GMYZC", id );
									if (rid.equals("0")) {
										Message msg1 = new Message();
										msg1.what = 2;
										handler.sendMessage(msg1);

									} else {
										Iterator<Integer> it = plist.keySet().iterator();
										Iterator<Integer> qian = qianzi.keySet().iterator();
										
										// Signatures are uploaded first, then photos. Message 1 is
										// sent for each upload that the server answers "1", and only
										// then is its local file deleted.
										boolean allOk = true;
										while (qian.hasNext()) {
											String path = qianzi.get(qian.next());
											String trv = WebService.upPicture("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
													rid, "GMYZC1",CommonFun.getFileName(path),
													PictureFun.getPictureStr(path));
											Log.i("aaa", "Picture=" + trv);
											if ("1".equals(trv)) {
												Message msg = new Message();
												msg.what = 1;
												handler.sendMessage(msg);
												File file = new File(path);
												if (file.isFile() && file.exists()) {
													file.delete();
												}
											} else {
												allOk = false;
											}

										}
										while (it.hasNext()) {
											String path = plist.get(it.next());
											String trv = WebService.upPicture("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
													rid, "GMYZC1",CommonFun.getFileName(path),
													PictureFun.getPictureStr(path));
											Log.i("aaa", "Picture=" + trv);
											if ("1".equals(trv)) {
												Message msg = new Message();
												msg.what = 1;
												handler.sendMessage(msg);
												File file = new File(path);
												if (file.isFile() && file.exists()) {
													file.delete();
												}
											} else {
												allOk = false;
											}
										}
										// Message 0 shows the success toast and closes the
										// activity; 2 says that an upload was refused.
										BreedSurveyActivity.this.handler.sendEmptyMessage(allOk ? 0 : 2);
							}
									}catch(JSONException e)
									{
										e.printStackTrace();
									}

							}else{
								Message msg = new Message();
								msg.what = 4;
								handler.sendMessage(msg);
							}

						}

					}
					.start();
	    			break;
					default:
						break;
				}
				setDateTime(pt);
	    	}

	    	
	 /**
	  * Created with the activity on the main thread, so the background threads reach the views
	  * through it. Codes: 5 opens the date picker, 0 shows success and closes the screen, 1 and 2
	  * show a toast for a photo upload or a refused upload, 3 fills the vaccine spinners, 4
	  * reports missing signatures, and 6 fills the grid field.
	  */
	 Handler handler=new Handler(){

		 @Override
		 public void handleMessage(Message msg) {
			 if(msg.what==SHOW_DATAPICK5){
				 showDialog(DATE_DIALOG_ID1);
				}  
			 if(msg.what==0){
					Toast.makeText(BreedSurveyActivity.this, "数据上传成功", Toast.LENGTH_SHORT).show();
					finish();
				}
				if(msg.what==1){
					Toast.makeText(BreedSurveyActivity.this, "图上传成功",Toast.LENGTH_SHORT).show();
				
				}
				
					if(msg.what==2){
						Toast.makeText(BreedSurveyActivity.this, "上传失败，请重新上传！", Toast.LENGTH_SHORT).show();
					}
					
					if (msg.what == 3) {
						Bundle data = msg.getData();
						if (data.getString("dataList") != null) {
							try {
								// The body must be a JSON object with an array "dataList"; when
								// parsing fails, the spinners stay as they were.
								JSONObject param = new JSONObject(data.getString("dataList"));
								updata1(param);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
			if(msg.what==4){
				Toast.makeText(BreedSurveyActivity.this, "缺少电子签字！", Toast.LENGTH_SHORT).show();
			}
			if (msg.what == 6) {
				Bundle data = msg.getData();
				String WG=(String) data.getString("wg");
				wanggeEdt.setText(WG);
				
			}
		 }
	 };

		/**
		 * Appends each entry's "FWzsccj" name to KouTiSpinner and maps it to its "FStId", then
		 * gives all five vaccine spinners one new adapter over that list. The list is appended to,
		 * not cleared, so entries from earlier calls remain.
		 */
		public void updata1(JSONObject param) throws JSONException {
			JSONArray array = param.getJSONArray("dataList");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				KouTiSpinner.add(item.getString("FWzsccj"));
				proListtu.put(item.getString("FWzsccj"),item.getInt("FStId"));
			}
			adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, KouTiSpinner);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			KouTiSpin.setAdapter(adapter);
			GaoWenSpin.setAdapter(adapter);
			ZhuYiSpin.setAdapter(adapter);
			GaoZhiSpin.setAdapter(adapter);
			XinChenSpin.setAdapter(adapter);
		}
	 /**
	  * Each vaccine spinner hides its two detail layouts when the chosen maker is "无" and shows
	  * them for any other item. It reads the text through the shared adapter field, which serves
	  * all five because they show the same list.
	  */
	 @Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		
		switch (parent.getId()) {
		case R.id.KouTiSpin:
			
			if (  adapter.getItem(position).toString().equals("无" )){
				ll_KouTiLayout1.setVisibility(View.GONE);
				ll_KouTiLayout2.setVisibility(View.GONE);
			}
			else {
				ll_KouTiLayout1.setVisibility(View.VISIBLE);
				ll_KouTiLayout2.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.GaoWenSpin:
			
			if ( adapter.getItem(position).toString().equals("无" )){
				GaoWenLayout1.setVisibility(View.GONE);
				GaoWenLayout2.setVisibility(View.GONE);
				
			} else {
				GaoWenLayout1.setVisibility(View.VISIBLE);
				GaoWenLayout2.setVisibility(View.VISIBLE);
				
			} 
			break;
		case R.id.ZhuYiSpin:
			
			if ( adapter.getItem(position).toString().equals("无" )){
				ZhuyiLayout1.setVisibility(View.GONE);
				ZhuyiLayout2.setVisibility(View.GONE);
			} else {
				ZhuyiLayout1.setVisibility(View.VISIBLE);
				ZhuyiLayout2.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.GaoZhiSpin:
			
			if (  adapter.getItem(position).toString().equals("无" )) {
				GaoZhiLayout1.setVisibility(View.GONE);
				GaoZhiLayout2.setVisibility(View.GONE);
			} else {
				GaoZhiLayout1.setVisibility(View.VISIBLE);
				GaoZhiLayout2.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.XinChenSpin:
			
			if ( adapter.getItem(position).toString().equals("无" )) {
				XinChenLayout1.setVisibility(View.GONE);
				XinChenLayout2.setVisibility(View.GONE);
			} else {
				XinChenLayout1.setVisibility(View.VISIBLE);
				XinChenLayout2.setVisibility(View.VISIBLE);
			}
			break;
		}
		
	}

	/**
	 * The layouts keep their last visibility when nothing is selected.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	//ListShow
	public class MyAdapterAddList extends BaseAdapter {
		/**
		 * Shows one row per list2 entry, with the T1 to T4 values in the four text views of layout
		 * list1.
		 */
		private LayoutInflater mInflater = LayoutInflater.from(BreedSurveyActivity.this);

		private MyAdapterAddList() {
		}

		@Override
		public int getCount() {
			// When list2 is null the list shows no rows.
			return list2 != null ? list2.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list2 != null ? list2.get(position) : null;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled row brings its holder in the tag, so findViewById runs only when a row is
			// first inflated.
			ViewHoder vHolder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list1, null);
				vHolder = new ViewHoder();

				vHolder.add1 = (TextView) convertView.findViewById(R.id.text1);
				vHolder.add2 = (TextView) convertView.findViewById(R.id.text2);
				vHolder.add3 = (TextView) convertView.findViewById(R.id.text3);
				vHolder.add4 = (TextView) convertView.findViewById(R.id.text4);

				convertView.setTag(vHolder);
			} else {
				vHolder = (ViewHoder) convertView.getTag();
			}
			Map<String, Object> map = list2.get(position);
			String edt1 = (String) map.get("T1");
			String edt2 = (String) map.get("T2");
			String edt3 = (String) map.get("T3");
			String edt4 = (String) map.get("T4");
			vHolder.add1.setText(edt1);
			vHolder.add2.setText(edt2);
			vHolder.add3.setText(edt3);
			vHolder.add4.setText(edt4);
			return convertView;
		}
	}

	/**
	 * Holds the four text views of one list row and is stored as that row's tag.
	 */
	public class ViewHoder {
		TextView add1;
		TextView add2;
		TextView add3;
		TextView add4;
	}
}
