/*
 * Runs the first page of a multi-page inspection form: twenty single-choice questions, optional
 * checkbox details, a location field and one photo slot per question, all gathered into one
 * ShouYaoJianCha record. onCreate fills the header from intent extras and the "date"
 * SharedPreferences, ties each RadioGroup to ccl and each photo button to onClick. A radio change
 * goes through rgclick, which shows or hides that question's checkbox panel, and then
 * dateRadioButton, which stores the answer in T1–T20 and tracks the checkboxes of items 10–20.
 * Tapping xiayiye runs Baodate5 to finish the record and hands it, with the photo path map, to
 * ShouYaoJianduActivity2; photo and location results return through onActivityResult.
 */
package com.example.app.activityOne;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.app.entity.ShouYaoJianCha;
import com.example.qingdaoone.R;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Form state lives in shouyaoJC, plist and Clist10–Clist20. The radio, photo and result callbacks
 * update it, and the xiayiye handler reads it when leaving the page.
 */
@SuppressLint({"SimpleDateFormat", "UseSparseArrays"})
public class ShouYaoJianduActivity1 extends BaseActivity implements
		OnClickListener {
	private TextView jianchabumen;
	//TextView 类型
	TextView qyName1, unitpersonphone1, unitPerson1, lianxidianhua,
			 jianchaTime1;
	Button xiayiye;
	// Record being built for this inspection. onCreate creates a new one, radio changes set its T
	// fields, and Baodate5 sets its L and header fields.
	ShouYaoJianCha shouyaoJC;
	// Value of the "fid" intent extra; Baodate5 copies it into the record's FSmemo1.
	String fid;
	// 接收fmid的值
	String fmid = "";
	// Value of the "Glid" intent extra; Baodate5 copies it into the record.
	String Glid;

	private TextView jiancharenyuan1, zhengjianhaoma;
	//经纬度地址
	EditText etGps1;
	LinearLayout linearLayout1, linearLayout2;
	String signPath;
	List<String> list;
	// Maps an ImageView id to the path of the photo taken for that slot. getMyPictureOne fills it,
	// pictureClickOne checks it, and the next page receives it as "picture5".
	Map<Integer, String> plist;
	ImageView  jiandouback2;

	// Static, so every instance of this activity shares one value; onCreate resets it to an empty
	// string.
	public static String SHUZI = "";

	// Stores the detail panel's layout id as the group's tag, and rgclick reads it back through
	// Integer.valueOf to find the panel to show or hide. The group must exist in activity_jiandu1,
	// otherwise findViewById gives null and setTag throws.
	private void setRg(int rgid, int lid) {
		RadioGroup rg = (RadioGroup) findViewById(rgid);
		rg.setTag(lid);
		rg.setOnCheckedChangeListener(ccl);
	}
    //返回评估
    private void ShouYaoReselt(int id,int shu){
    	 // Copies the text of a button that is already checked into the matching T field. The
    	 // group listener fires only on a change, so this is the only step that gives a button
    	 // checked in the layout a value before any tap. An unchecked button leaves the field as
    	 // it was, and a number outside 1–20 matches no branch and stores nothing.
    	 RadioButton df=(RadioButton) findViewById(id);
    	 if(df.isChecked()){
    	  String asd=df.getText().toString().trim();
    	  if(shu==1){
    		  shouyaoJC.setT1(asd);
    	  }else if(shu==2){
    		  shouyaoJC.setT2(asd);
    	  }else if(shu==3){
    		  shouyaoJC.setT3(asd); 
    	  }else if(shu==4){
    		  shouyaoJC.setT4(asd);
    	  }else if(shu==5){
    		  shouyaoJC.setT5(asd);
    	  }else if(shu==6){
    		  shouyaoJC.setT6(asd);
    	  }else if(shu==7){
    		  shouyaoJC.setT7(asd);
    	  }else if(shu==8){
    		  shouyaoJC.setT8(asd);
    	  }else if(shu==9){
    		  shouyaoJC.setT9(asd);
    	  }else if(shu==10){
    		  shouyaoJC.setT10(asd);
    	  }else if(shu==11){
    		  shouyaoJC.setT11(asd);
    	  }else if(shu==12){
    		  shouyaoJC.setT12(asd);
    	  }else if(shu==13){
    		  shouyaoJC.setT13(asd);
    	  }else if(shu==14){
    		  shouyaoJC.setT14(asd);
    	  }else if(shu==15){
    		  shouyaoJC.setT15(asd);
    	  }else if(shu==16){
    		  shouyaoJC.setT16(asd);
    	  }else if(shu==17){
    		  shouyaoJC.setT17(asd);
    	  }else if(shu==18){
    		  shouyaoJC.setT18(asd);
    	  }else if(shu==19){
    		  shouyaoJC.setT19(asd);
    	  }else if(shu==20){
    		  shouyaoJC.setT20(asd);
    	  }
    	 }
	}

	//得到TextView值
	private String getTextValue(int id) {
		TextView edt = (TextView) findViewById(id);
		// The text is trimmed, so the trailing space left by the time pattern in onCreate is
		// dropped before the value reaches the record.
		String rv = edt.getText().toString().trim();
		return rv;
	}

	// 得到edit值
	private String getEditValue(int id) {
		EditText edt = (EditText) findViewById(id);
		// Works like getTextValue but for an EditText, and also trims.
		String rv = edt.getText().toString().trim();
		return rv;
	}

	//把数据传过去
	private void Baodate5() {
		// Items 10–20 come from the tracked checkbox lists. Each publi call joins the ticked texts
		// of one list and stores them in L10–L20 by its code key. An empty list, as after a 是 or
		// 不涉及 answer, gives an empty string.
		publi(Clist10, code10);
		publi(Clist11, code11);
		publi(Clist12, code12);
		publi(Clist13, code13);
		publi(Clist14, code14);
		publi(Clist15, code15);
		publi(Clist16, code16);
		publi(Clist17, code17);
		publi(Clist18, code18);
		publi(Clist19, code19);
		publi(Clist20, code20);


		// Header values go in as displayed. Qydz gets unitPerson1, which onCreate filled from the
		// "andress" extra, and FRDB gets unitpersonphone1, filled from the "man" extra.
		shouyaoJC.setQymc(getTextValue(R.id.qyName1));
		shouyaoJC.setQydz(getTextValue(R.id.unitPerson1));
		shouyaoJC.setFRDB(getTextValue(R.id.unitpersonphone1));
		shouyaoJC.setFRDBDH(getTextValue(R.id.lianxidianhua));
		shouyaoJC.setJCRY(getTextValue(R.id.jiancharenyuan1));
		shouyaoJC.setZJHM(getTextValue(R.id.zhengjianhaoma));
		shouyaoJC.setJCBM(getTextValue(R.id.jianchabumen));
		shouyaoJC.setJcsj(getTextValue(R.id.jianchaTime1));
		shouyaoJC.setDZ(getEditValue(R.id.etGps1));
		shouyaoJC.setFSmemo1(fid);
		shouyaoJC.setGlid(Glid);
		// L1–L9 are computed only when all nine answers exist, because each answer is dereferenced
		// with toString and trim below. If any of these questions is unanswered, all of L1–L9 keep
		// their previous values.
		if(shouyaoJC.getT1()!=null&&shouyaoJC.getT2()!=null&&shouyaoJC.getT3()!=null&&shouyaoJC.getT4()!=null
				&&shouyaoJC.getT5()!=null&&shouyaoJC.getT6()!=null&&shouyaoJC.getT7()!=null&&shouyaoJC.getT8()!=null&&shouyaoJC.getT9()!=null){
			String k1="";
			// Each of items 1–9 has one detail checkbox. Checkd1 is used where 是 or 不涉及 rules the
			// box out, and Checkd2 (items 4–6) where 否 or 不涉及 does. Example: the answer 否 with
			// check1 ticked and labelled "A" gives "A,", and endsent turns it into "A". The k
			// strings are empty, so split yields a single empty entry.
			shouyaoJC.setL1(endsent(Checkd1(R.id.check1,k1,shouyaoJC.getT1().toString().trim())));
			String k2="";
			shouyaoJC.setL2(endsent(Checkd1(R.id.check2,k2,shouyaoJC.getT2().toString().trim())));
			String k3="";
			shouyaoJC.setL3(endsent(Checkd1(R.id.check3,k3,shouyaoJC.getT3().toString().trim())));
			String k4="";
			shouyaoJC.setL4(endsent(Checkd2(R.id.checkfour1,k4,shouyaoJC.getT4().toString().trim())));
			String k5="";
			shouyaoJC.setL5(endsent(Checkd2(R.id.check5,k5,shouyaoJC.getT5().toString().trim())));
			String k6="";
			shouyaoJC.setL6(endsent(Checkd2(R.id.checksix1,k6,shouyaoJC.getT6().toString().trim())));
			String k7="";
			shouyaoJC.setL7(endsent(Checkd1(R.id.checkseven1,k7,shouyaoJC.getT7().toString().trim())));
			String k8="";
			shouyaoJC.setL8(endsent(Checkd1(R.id.checkeight1,k8,shouyaoJC.getT8().toString().trim())));
			String k9="";
			shouyaoJC.setL9(endsent(Checkd1(R.id.checknine1,k9,shouyaoJC.getT9().toString().trim())));
		}







	}

    //检查是否勾选
	public String Checkd1(int i,String ss,String value){
		// Returns the box text plus a comma when the answer does not rule the detail out and the
		// box is ticked. It returns an empty string when the answer is 是 or 不涉及, when the box is
		// unticked, or when its text equals an entry of the comma list ss. value must not be null.
		CheckBox box=(CheckBox) findViewById(i);
		String s="";
		Boolean result=GetNoSheAndYes(value);
		if(!result){
			if(box.isChecked()){
				String[] ss1=ss.split(",");
				for(int k=0;k<ss1.length;k++){
					if(ss1[k].equals(box.getText())){
						return "";
					}
				}
				s = box.getText()+",";
			}else{
				s = "";
			}
		}
		return s;
	}


	// Mirrors Checkd1 but uses GetNoSheAndFou, so 否 or 不涉及 rules the detail out instead of 是 or
	// 不涉及. Baodate5 uses it for items 4, 5 and 6.
	public String Checkd2(int i,String ss,String value){
		CheckBox box=(CheckBox) findViewById(i);
		String s="";
		Boolean result=GetNoSheAndFou(value);
		if(!result){
			if(box.isChecked()){
				String[] ss1=ss.split(",");
				for(int k=0;k<ss1.length;k++){
					if(ss1[k].equals(box.getText())){
						return "";
					}
				}
				s = box.getText()+",";
			}else{
				s = "";
			}
		}
		return s;
	}





	//判断未涉及和是
	public Boolean GetNoSheAndYes(String result){
		// True only for the exact texts 不涉及 or 是. The comparison is space-sensitive, so callers
		// pass trimmed text, and a null argument throws.
		Boolean lean=false;
		if(result.equals("不涉及")||result.equals("是")){
			lean=true;
		}
		return lean;
	}


	//判断未涉及和否
	public Boolean GetNoSheAndFou(String result){
		// Same test as GetNoSheAndYes, with 否 in place of 是.
		Boolean lean=false;
		if(result.equals("不涉及")||result.equals("否")){
			lean=true;
		}
		return lean;
	}






	// ------------------未涉及-------------------------------------------------------

	//10
	public void Nocheckd10(int i,String value){
		// Handles one checkbox of item 10 per call. An answer of 是 or 不涉及 empties the whole list.
		// Any other answer appends the box so that publi reads its ticked state later.
		// dateRadioButton calls this for checkten5 through checkten8 in turn.
		CheckBox box=(CheckBox) findViewById(i);
		Boolean result=GetNoSheAndYes(value);
		if(result){
			Clist10.clear();
		}else{
			Clist10.add(box);
		}
	}


	//11
	public void Nocheckd11(int i,String value){
		// Same as Nocheckd10, for item 11 and Clist11.
		CheckBox box=(CheckBox) findViewById(i);
		Boolean result=GetNoSheAndYes(value);
		if(result){
			Clist11.clear();
		}else{
			Clist11.add(box);
		}
	}



	//12
	public void Nocheckd12(int i,String value){
		// Same as Nocheckd10, for item 12 and Clist12.
		CheckBox box=(CheckBox) findViewById(i);
		Boolean result=GetNoSheAndYes(value);
		if(result){
			Clist12.clear();
		}else{
			Clist12.add(box);
		}
	}





	//13
	public void Nocheckd13(int i,String value){
		// Same as Nocheckd10, for item 13 and Clist13.
		CheckBox box=(CheckBox) findViewById(i);
		Boolean result=GetNoSheAndYes(value);
		if(result){
			Clist13.clear();
		}else{
			Clist13.add(box);
		}
	}





	//14
	public void Nocheckd14(int i,String value){
		// Same as Nocheckd10, for item 14 and Clist14.
		CheckBox box=(CheckBox) findViewById(i);
		Boolean result=GetNoSheAndYes(value);
		if(result){
			Clist14.clear();
		}else{
			Clist14.add(box);
		}
	}



	//15
	public void Nocheckd15(int i,String value){
		// Same as Nocheckd10, for item 15 and Clist15.
		CheckBox box=(CheckBox) findViewById(i);
		Boolean result=GetNoSheAndYes(value);
		if(result){
			Clist15.clear();
		}else{
			Clist15.add(box);
		}
	}



	//16
	public void Nocheckd16(int i,String value){
		// Same as Nocheckd10, for item 16 and Clist16.
		CheckBox box=(CheckBox) findViewById(i);
		Boolean result=GetNoSheAndYes(value);
		if(result){
			Clist16.clear();
		}else{
			Clist16.add(box);
		}
	}




	//17
	public void Nocheckd17(int i,String value){
		// Same as Nocheckd10, for item 17 and Clist17, which can receive twelve boxes per answer.
		CheckBox box=(CheckBox) findViewById(i);
		Boolean result=GetNoSheAndYes(value);
		if(result){
			Clist17.clear();
		}else{
			Clist17.add(box);
		}
	}




	//18
	public void Nocheckd18(int i,String value){
		// Same as Nocheckd10, for item 18 and Clist18.
		CheckBox box=(CheckBox) findViewById(i);
		Boolean result=GetNoSheAndYes(value);
		if(result){
			Clist18.clear();
		}else{
			Clist18.add(box);
		}
	}



	//19
	public void Nocheckd19(int i,String value){
		// Same as Nocheckd10, for item 19 and Clist19.
		CheckBox box=(CheckBox) findViewById(i);
		Boolean result=GetNoSheAndYes(value);
		if(result){
			Clist19.clear();
		}else{
			Clist19.add(box);
		}
	}




	//20
	public void Nocheckd20(int i,String value){
		// Same as Nocheckd10, for item 20 and Clist20.
		CheckBox box=(CheckBox) findViewById(i);
		Boolean result=GetNoSheAndYes(value);
		if(result){
			Clist20.clear();
		}else{
			Clist20.add(box);
		}
	}






	/**
	 * 判断值
	 * 
	 * */
    public void publi(ArrayList<CheckBox> list,String cont){
    	// Joins the text of each ticked box, each followed by a comma, then uses cont to choose
    	// the L field that gets the result. A cont that matches no code key stores nothing.
    	// Example: boxes "A" ticked, "B" unticked and "C" ticked give "A,C,", which endsent turns
    	// into "A,C".
    	String fangshi="";
    	for (CheckBox cb : list) {
			if (cb.isChecked()) {
				fangshi += cb.getText()+",";
			}
		}
    	String QDWYunZai = fangshi;
    	// Keys are compared by content with equals, so any string "10" through "20" selects the
    	// same field as the codeN field itself.
    	if (cont.equals(code10)) {
    		shouyaoJC.setL10(endsent(QDWYunZai));
		}else if(cont.equals(code11)){
			shouyaoJC.setL11(endsent(QDWYunZai));
		}else if(cont.equals(code12)){
			shouyaoJC.setL12(endsent(QDWYunZai));
		}else if(cont.equals(code13)){
			shouyaoJC.setL13(endsent(QDWYunZai));
		}else if(cont.equals(code14)){
			shouyaoJC.setL14(endsent(QDWYunZai));
		}else if(cont.equals(code15)){
			shouyaoJC.setL15(endsent(QDWYunZai));
		}else if(cont.equals(code16)){
			shouyaoJC.setL16(endsent(QDWYunZai));
		}else if(cont.equals(code17)){
			shouyaoJC.setL17(endsent(QDWYunZai));
		}else if(cont.equals(code18)){
			shouyaoJC.setL18(endsent(QDWYunZai));
		}else if(cont.equals(code19)){
			shouyaoJC.setL19(endsent(QDWYunZai));
		}else if(cont.equals(code20)){
			shouyaoJC.setL20(endsent(QDWYunZai));
		}

	}



	JSONObject date2;




	//未涉及
	String code10="10";
	String code11="11";
	String code12="12";
	String code13="13";
	String code14="14";
	String code15="15";
	String code16="16";
	String code17="17";
	String code18="18";
	String code19="19";
	String code20="20";



























	// Checkboxes tracked for items 10–20, one list per item, each paired with the codeN key of the
	// same number. Nocheckd10–Nocheckd20 fill and clear them as answers change, and publi reads
	// them when the page is left.
	ArrayList<CheckBox> Clist10=new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist11=new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist12=new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist13=new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist14=new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist15=new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist16=new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist17=new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist18=new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist19=new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist20=new ArrayList<CheckBox>();

	//------------------点击判断---------------------------------------
	RadioGroup.OnCheckedChangeListener ccl = new RadioGroup.OnCheckedChangeListener() {
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// rgclick runs first and resets the panel's visibility and ticks. dateRadioButton then
		// records the answer and updates the tracked list for items 10–20. Both look up the
		// checked RadioButton by checkedId.
		rgclick(group, checkedId);
		dateRadioButton(group,checkedId);
		}
	};
	private String endsent(String dd) {
		// Drops one trailing comma only, so "A,B," becomes "A,B" and "" stays "". A null argument
		// throws.
		return dd.endsWith(",") ? dd.substring(0, dd.length() - 1) : dd;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jiandu1);
		// fmid later decides whether the item sections are hidden; a missing key gives an empty
		// string.
		SharedPreferences data = getSharedPreferences("date", Context.MODE_PRIVATE);
	    fmid = data.getString("fmid", "");
	    // A new record is created each time the activity is created, so answers from an earlier
	    // instance are not carried over.
	    shouyaoJC = new ShouYaoJianCha();
		xiayiye = (Button) findViewById(R.id.xiayiye);
		//-------------------下一页-----------------------------------------
		xiayiye.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Baodate5 runs before the bundle is built, so the record already holds every
				// field. The extras are copied when the intent is sent, so a change made on this
				// page afterwards reaches the next page only if xiayiye is tapped again.
				Baodate5();
				Intent newIntent5 = new Intent();
		        newIntent5.setClass(ShouYaoJianduActivity1.this,ShouYaoJianduActivity2.class);
		        Bundle bundle = new Bundle();
		        bundle.putSerializable("date5",shouyaoJC);
		        Log.v("data", shouyaoJC.toString());
		        // plist is a HashMap, which implements Serializable, so this cast holds.
		        bundle.putSerializable("picture5", (Serializable)plist);
		        newIntent5.putExtras(bundle);
		        startActivity(newIntent5);
				
			}
		});
		SHUZI = "";
		// A new map per creation, so photo paths start empty for each instance.
		plist = new HashMap<Integer, String>();
		linearLayout1 = (LinearLayout) findViewById(R.id.llqiezi1);
		linearLayout2 = (LinearLayout) findViewById(R.id.llqyqiezi2);
		Intent intentxx = getIntent();
		
		
		//生产单位被检查单位、联系人、联系电话、地址
		String nm1 = intentxx.getStringExtra("name");
		String ad1 = intentxx.getStringExtra("man");
		String mn1 = intentxx.getStringExtra("phone");
		String address = intentxx.getStringExtra("andress");
		fid = intentxx.getStringExtra("fid");


		Glid = intentxx.getStringExtra("Glid");
		
		// ----------返回传值------------------------
		setResult(RESULT_OK, intentxx);
		// ------------返回传值 ----------------------
		//地址经纬度 
		etGps1 = (EditText) findViewById(R.id.etGps1);
		jiandouback2 = (ImageView) findViewById(R.id.jiandouback2);
       //接收一级的值
		qyName1 = (TextView) findViewById(R.id.qyName1);
		qyName1.setText(nm1);
		unitpersonphone1 = (TextView) findViewById(R.id.unitpersonphone1);
		unitpersonphone1.setText(ad1);
		unitPerson1 = (TextView) findViewById(R.id.unitPerson1);
		unitPerson1.setText(address);
		lianxidianhua = (TextView) findViewById(R.id.lianxidianhua);
		lianxidianhua.setText(mn1);
		// 表头检查时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");

		// The pattern ends in a space, so the displayed time carries a trailing space that
		// getTextValue trims away in Baodate5. The time is read once, when the page opens.
		Date curDate = new Date(System.currentTimeMillis());
		String str1 = formatter.format(curDate);
		jianchaTime1 = (TextView) findViewById(R.id.jianchaTime1);
		jianchaTime1.setText(str1);
		// 设置检查人以及证件号码 公司名称
		SharedPreferences pref = getSharedPreferences("date",
				Context.MODE_PRIVATE);
		// Inspector name, department and ID number come from the same "date" preferences as fmid;
		// missing keys give empty strings.
		String UserName = pref.getString("FuName", "");
		String UserFuse = pref.getString("FuseEName", "");
		String UserNumber = pref.getString("funumber", "");
		jiancharenyuan1 = (TextView) findViewById(R.id.jiancharenyuan1);
		zhengjianhaoma = (TextView) findViewById(R.id.zhengjianhaoma);
		jianchabumen = (TextView) findViewById(R.id.jianchabumen);
		jiancharenyuan1.setText(UserName);
		zhengjianhaoma.setText(UserNumber);
		jianchabumen.setText(UserFuse);

		// Ties each question group to its detail panel lN. Each lN must be a LinearLayout whose
		// children are all CheckBoxes, because rgclick casts every child.
		setRg(R.id.rg1, R.id.l1);
		setRg(R.id.rg2, R.id.l2);
		setRg(R.id.rg3, R.id.l3);
		setRg(R.id.rg4, R.id.l4);
		setRg(R.id.rg5, R.id.l5);
		setRg(R.id.rg6, R.id.l6);
		setRg(R.id.rg7, R.id.l7);
		setRg(R.id.rg8, R.id.l8);
		setRg(R.id.rg9, R.id.l9);
		setRg(R.id.rg10, R.id.l10);
		setRg(R.id.rg11, R.id.l11);
		setRg(R.id.rg12, R.id.l12);
		setRg(R.id.rg13, R.id.l13);
		setRg(R.id.rg14, R.id.l14);
		setRg(R.id.rg15, R.id.l15);
		setRg(R.id.rg16, R.id.l16);
		setRg(R.id.rg17, R.id.l17);
		setRg(R.id.rg18, R.id.l18);
		setRg(R.id.rg19, R.id.l19);
		setRg(R.id.rg20, R.id.l20);



		//返回评估
	      ShouYaoReselt(R.id.rtbu1,1);
	      // Records buttons rtbu1–rtbu20 that are checked in the layout. Setting a listener does
	      // not fire it, so these default answers are captured only here.
	      ShouYaoReselt(R.id.rtbu2,2);
	      ShouYaoReselt(R.id.rtbu3,3);
	      ShouYaoReselt(R.id.rtbu4,4);
	      ShouYaoReselt(R.id.rtbu5,5);
	      ShouYaoReselt(R.id.rtbu6,6);
	      ShouYaoReselt(R.id.rtbu7,7);
	      ShouYaoReselt(R.id.rtbu8,8);
	      ShouYaoReselt(R.id.rtbu9,9);
	      ShouYaoReselt(R.id.rtbu10,10);
	      ShouYaoReselt(R.id.rtbu11,11);
	      ShouYaoReselt(R.id.rtbu12,12);
	      ShouYaoReselt(R.id.rtbu13,13);
	      ShouYaoReselt(R.id.rtbu14,14);
	      ShouYaoReselt(R.id.rtbu15,15);
	      ShouYaoReselt(R.id.rtbu16,16);
	      ShouYaoReselt(R.id.rtbu17,17);
	      ShouYaoReselt(R.id.rtbu18,18);
	      ShouYaoReselt(R.id.rtbu19,19);
	      ShouYaoReselt(R.id.rtbu20,20);

		((Button)findViewById(R.id.GpsBt1)).setOnClickListener(this);
		((Button)findViewById(R.id.zilaobt1)).setOnClickListener(this);
		((Button)findViewById(R.id.zilaobt2)).setOnClickListener(this);
		((Button)findViewById(R.id.zilaobt3)).setOnClickListener(this);
		((Button)findViewById(R.id.zilaobt4)).setOnClickListener(this);
		((Button)findViewById(R.id.zilaobt5)).setOnClickListener(this);
		((Button)findViewById(R.id.zilaobt6)).setOnClickListener(this);
		((Button)findViewById(R.id.zilaobt7)).setOnClickListener(this);
		((Button)findViewById(R.id.zilaobt8)).setOnClickListener(this);
		((Button)findViewById(R.id.zilaobt9)).setOnClickListener(this);
		((Button)findViewById(R.id.zilaobt10)).setOnClickListener(this);
		((Button)findViewById(R.id.zilaobt11)).setOnClickListener(this);
		((Button)findViewById(R.id.zilaobt12)).setOnClickListener(this);
		((Button)findViewById(R.id.zilaobt13)).setOnClickListener(this);
		((Button)findViewById(R.id.zilaobt14)).setOnClickListener(this);
		((Button)findViewById(R.id.zilaobt15)).setOnClickListener(this);
		((Button)findViewById(R.id.zilaobt16)).setOnClickListener(this);
		((Button)findViewById(R.id.zilaobt17)).setOnClickListener(this);
		((Button)findViewById(R.id.zilaobt18)).setOnClickListener(this);
		((Button)findViewById(R.id.zilaobt19)).setOnClickListener(this);
		((Button)findViewById(R.id.zilaobt20)).setOnClickListener(this);


		// These section containers are used only by the fmid check below.
		LinearLayout ltone=(LinearLayout) findViewById(R.id.ltone);
		LinearLayout xianchang=(LinearLayout) findViewById(R.id.xianchang);
		LinearLayout lttwo=(LinearLayout) findViewById(R.id.lttwo);
		LinearLayout ltthree=(LinearLayout) findViewById(R.id.ltthree);
		LinearLayout ltfour=(LinearLayout) findViewById(R.id.ltfour);
		LinearLayout ltfive=(LinearLayout) findViewById(R.id.ltfive);
		LinearLayout ltsix=(LinearLayout) findViewById(R.id.ltsix);
		LinearLayout ltseven=(LinearLayout) findViewById(R.id.ltseven);
		LinearLayout lteight=(LinearLayout) findViewById(R.id.lteight);
		LinearLayout ltnine=(LinearLayout) findViewById(R.id.ltnine);
		LinearLayout ltten=(LinearLayout) findViewById(R.id.ltten);
		LinearLayout lteleven=(LinearLayout) findViewById(R.id.lteleven);
		LinearLayout lttwelfth=(LinearLayout) findViewById(R.id.lttwelfth);
		LinearLayout ltthirteenth=(LinearLayout) findViewById(R.id.ltthirteenth);
		LinearLayout ltfourteen=(LinearLayout) findViewById(R.id.ltfourteen);
		LinearLayout ltfifteen=(LinearLayout) findViewById(R.id.ltfifteen);
		LinearLayout ltsixteen=(LinearLayout) findViewById(R.id.ltsixteen);
		LinearLayout ltseventeen=(LinearLayout) findViewById(R.id.ltseventeen);
		LinearLayout lteighteen=(LinearLayout) findViewById(R.id.lteighteen);
		LinearLayout ltnineteen=(LinearLayout) findViewById(R.id.ltnineteen);
		LinearLayout lttwenty=(LinearLayout) findViewById(R.id.lttwenty);

		// The back image shares the onClick switch, where it finishes the activity.
		jiandouback2.setOnClickListener(this);










		// A plain substring test on the comma list. fmid "22," hides xianchang and all twenty item
		// rows, while "21,22," or "" leaves them shown. Hidden rows keep their radio state, so the
		// defaults recorded by ShouYaoReselt still reach the record.
		if(fmid.contains("22,")&&!fmid.contains("21,")){
			xianchang.setVisibility(View.GONE);
			ltone.setVisibility(View.GONE);
			lttwo.setVisibility(View.GONE);
			ltthree.setVisibility(View.GONE);
			ltfour.setVisibility(View.GONE);
			ltfive.setVisibility(View.GONE);
			ltsix.setVisibility(View.GONE);
			ltseven.setVisibility(View.GONE);
			lteight.setVisibility(View.GONE);
			ltnine.setVisibility(View.GONE);
			ltten.setVisibility(View.GONE);
			lteleven.setVisibility(View.GONE);
			lttwelfth.setVisibility(View.GONE);
			ltthirteenth.setVisibility(View.GONE);
			ltfourteen.setVisibility(View.GONE);
			ltfifteen.setVisibility(View.GONE);
			ltsixteen.setVisibility(View.GONE);
			ltseventeen.setVisibility(View.GONE);
			lteighteen.setVisibility(View.GONE);
			ltnineteen.setVisibility(View.GONE);
			lttwenty.setVisibility(View.GONE);
		}
	}
	//---------------------定位和拍照返回------------------------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The request code 101 comes from GpsBt1. The other codes are image view ids passed from
        // pictureClickOne. A cancelled capture leaves the slot's thumbnail and path as they were.
        if (requestCode != 101 && resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // For 101, the location screen returns an address string under the extra "dz", which
        // replaces etGps1's text; a missing intent, bundle or key leaves the field unchanged. Each
        // photo case reads the file the camera wrote at the path derived from that image's tag.
        switch (requestCode){
        case 101:
        	if(data!=null){
        		Log.i("sssss", "fffff");
        		Bundle bdl=data.getExtras();
        		if(bdl!=null){
        			String wzhi=bdl.getString("dz");
        			if(wzhi!=null){
        				etGps1.setText(wzhi);
        			}
        		}
        	}
        	break;
            case R.id.zlimg1:
                getMyPictureOne(R.id.zlimg1);
                break;
            case R.id.zlimg2:
                getMyPictureOne(R.id.zlimg2);
                break;
            case R.id.zlimg3:
                getMyPictureOne(R.id.zlimg3);
                break;
            case R.id.zlimg4:
                getMyPictureOne(R.id.zlimg4);
                break;
            case R.id.zlimg5:
                getMyPictureOne(R.id.zlimg5);
                break;
            case R.id.zlimg6:
                getMyPictureOne(R.id.zlimg6);
                break;
            case R.id.zlimg7:
                getMyPictureOne(R.id.zlimg7);
                break;
            case R.id.zlimg8:
                getMyPictureOne(R.id.zlimg8);
                break;
            case R.id.zlimg9:
                getMyPictureOne(R.id.zlimg9);
                break;
            case R.id.zlimg10:
                getMyPictureOne(R.id.zlimg10);
                break;
            case R.id.zlimg11:
                getMyPictureOne(R.id.zlimg11);
                break;
            case R.id.zlimg12:
                getMyPictureOne(R.id.zlimg12);
                break;
            case R.id.zlimg13:
                getMyPictureOne(R.id.zlimg13);
                break;
            case R.id.zlimg14:
                getMyPictureOne(R.id.zlimg14);
                break;
            case R.id.zlimg15:
                getMyPictureOne(R.id.zlimg15);
                break;
            case R.id.zlimg16:
                getMyPictureOne(R.id.zlimg16);
                break;
            case R.id.zlimg17:
                getMyPictureOne(R.id.zlimg17);
                break;
            case R.id.zlimg18:
                getMyPictureOne(R.id.zlimg18);
                break;
            case R.id.zlimg19:
                getMyPictureOne(R.id.zlimg19);
                break;
            case R.id.zlimg20:
                getMyPictureOne(R.id.zlimg20);
                break;
            default:
                break;
        }
	// Handled codes reach super here; the early-return path calls it separately.
	super.onActivityResult(requestCode, resultCode, data);
	}

	//保存单选结果
	public void dateRadioButton(RadioGroup group,int checkedId){
		// The group id selects the T field that gets the trimmed button text. For items 10–20, the
		// same text also decides, through NocheckdN, whether that item's tracked boxes are cleared
		// or appended. A group outside rg1–rg20 stores nothing.
		RadioButton rb = (RadioButton) findViewById(checkedId);
		String ShouRequest = rb.getText().toString().trim();
     if(group.getId()==R.id.rg1){
    	 shouyaoJC.setT1(ShouRequest);
     }else if(group.getId()==R.id.rg2){
    	 shouyaoJC.setT2(ShouRequest);
     }else if(group.getId()==R.id.rg3){
    	 shouyaoJC.setT3(ShouRequest); 
     }else if(group.getId()==R.id.rg4){
    	 shouyaoJC.setT4(ShouRequest);
     }else if(group.getId()==R.id.rg5){
    	 shouyaoJC.setT5(ShouRequest);
     }else if(group.getId()==R.id.rg6){
    	 shouyaoJC.setT6(ShouRequest);
     }else if(group.getId()==R.id.rg7){
    	 shouyaoJC.setT7(ShouRequest);
     }else if(group.getId()==R.id.rg8){
    	 shouyaoJC.setT8(ShouRequest);
     }else if(group.getId()==R.id.rg9){
    	 shouyaoJC.setT9(ShouRequest);
     }else if(group.getId()==R.id.rg10){
    	 shouyaoJC.setT10(ShouRequest);
    	  //----------------------判断未涉及---------------------------------
    		Nocheckd10(R.id.checkten5,ShouRequest);
    		Nocheckd10(R.id.checkten6,ShouRequest);
    		Nocheckd10(R.id.checkten7,ShouRequest);
    		Nocheckd10(R.id.checkten8,ShouRequest);
    		//------------------------------------------------------------
     }else if(group.getId()==R.id.rg11){
    	 shouyaoJC.setT11(ShouRequest);
    	  Nocheckd11(R.id.checkeleven1,ShouRequest);
  		  Nocheckd11(R.id.checkeleven2,ShouRequest);
  		  Nocheckd11(R.id.checkeleven3,ShouRequest);
  		  Nocheckd11(R.id.checkeleven4,ShouRequest);
     }else if(group.getId()==R.id.rg12){
    	 shouyaoJC.setT12(ShouRequest);
    	  Nocheckd12(R.id.checktwelfth1,ShouRequest);
    	  Nocheckd12(R.id.checktwelfth2,ShouRequest);
    	  Nocheckd12(R.id.checktwelfth3,ShouRequest);
    	  Nocheckd12(R.id.checktwelfth4,ShouRequest);
    	  Nocheckd12(R.id.checktwelfth5,ShouRequest);
     }else if(group.getId()==R.id.rg13){
    	 shouyaoJC.setT13(ShouRequest); 
    	  Nocheckd13(R.id.checkthirteenth1,ShouRequest);
    	  Nocheckd13(R.id.checkthirteenth2,ShouRequest);
    	  Nocheckd13(R.id.checkthirteenth3,ShouRequest);
    	  Nocheckd13(R.id.checkthirteenth4,ShouRequest);
    	  Nocheckd13(R.id.checkthirteenth5,ShouRequest);
     }else if(group.getId()==R.id.rg14){
    	 shouyaoJC.setT14(ShouRequest);
    	  Nocheckd14(R.id.checkfourteen1,ShouRequest);
  		  Nocheckd14(R.id.checkfourteen2,ShouRequest);
  		  Nocheckd14(R.id.checkfourteen3,ShouRequest);
  		  Nocheckd14(R.id.checkfourteen4,ShouRequest);
  		  Nocheckd14(R.id.checkfourteen5,ShouRequest);
     }else if(group.getId()==R.id.rg15){
    	 shouyaoJC.setT15(ShouRequest);
    	  Nocheckd15(R.id.checkfifteen1,ShouRequest);
  		  Nocheckd15(R.id.checkfifteen2,ShouRequest);
  		  Nocheckd15(R.id.checkfifteen3,ShouRequest);
  		  Nocheckd15(R.id.checkfifteen4,ShouRequest);
  		  Nocheckd15(R.id.checkfifteen5,ShouRequest);
  	      Nocheckd15(R.id.checkfifteen6,ShouRequest);
    	 
     }else if(group.getId()==R.id.rg16){
    	 shouyaoJC.setT16(ShouRequest);
    	  Nocheckd16(R.id.checksixteen1,ShouRequest);
    	  Nocheckd16(R.id.checksixteen2,ShouRequest);
    	  Nocheckd16(R.id.checksixteen3,ShouRequest);
    	  Nocheckd16(R.id.checksixteen4,ShouRequest);
    	  Nocheckd16(R.id.checksixteen5,ShouRequest);
     }else if(group.getId()==R.id.rg17){
    	 shouyaoJC.setT17(ShouRequest);
    	     Nocheckd17(R.id.checkseventeen1,ShouRequest);
    		 Nocheckd17(R.id.checkseventeen2,ShouRequest);
    		 Nocheckd17(R.id.checkseventeen3,ShouRequest);
    		 Nocheckd17(R.id.checkseventeen4,ShouRequest);
    		 Nocheckd17(R.id.checkseventeen5,ShouRequest);
    		 Nocheckd17(R.id.checkseventeen6,ShouRequest);
    		 Nocheckd17(R.id.checkseventeen7,ShouRequest);
    		 Nocheckd17(R.id.checkseventeen8,ShouRequest);
    		 Nocheckd17(R.id.checkseventeen9,ShouRequest);
    		 Nocheckd17(R.id.checkseventeen10,ShouRequest);
    		 Nocheckd17(R.id.checkseventeen11,ShouRequest);
    		 Nocheckd17(R.id.checkseventeen12,ShouRequest);
     }else if(group.getId()==R.id.rg18){
    	 shouyaoJC.setT18(ShouRequest);
    	  Nocheckd18(R.id.checkeighteen1,ShouRequest);
    	  Nocheckd18(R.id.checkeighteen2,ShouRequest);
    	  Nocheckd18(R.id.checkeighteen3,ShouRequest);
    	  Nocheckd18(R.id.checkeighteen4,ShouRequest);
     }else if(group.getId()==R.id.rg19){
    	 shouyaoJC.setT19(ShouRequest);
    	  Nocheckd19(R.id.checknineteen1,ShouRequest);
    	  Nocheckd19(R.id.checknineteen2,ShouRequest);
    	  Nocheckd19(R.id.checknineteen3,ShouRequest);
    	  Nocheckd19(R.id.checknineteen4,ShouRequest);
    	  Nocheckd19(R.id.checknineteen5,ShouRequest);
		 
     }else if(group.getId()==R.id.rg20){
    	 shouyaoJC.setT20(ShouRequest);
    	  Nocheckd20(R.id.checktwenty1,ShouRequest);
    	  Nocheckd20(R.id.checktwenty2,ShouRequest);
    	  Nocheckd20(R.id.checktwenty3,ShouRequest);
    	  Nocheckd20(R.id.checktwenty4,ShouRequest);
     }


	}

    //照片
	private void getMyPictureOne(int imgid) {
		// Runs after the camera returns. The path is built from the ImageView's tag exactly as
		// pictureClickOne built the capture file, so the tag must be set and stable. The entry for
		// this id is replaced, so a retake keeps one path per slot.
		ImageView img = (ImageView) findViewById(imgid);
		String path = Environment.getExternalStorageDirectory().getPath() + "/" + img.getTag().toString()+".jpg";
        
		if (plist.containsKey(img.getId()))
			plist.remove(img.getId());
        
		plist.put(img.getId(),path);
        
        // The thumbnail is bounded to about 100 by 100 pixels.
        int w=100,h=100;
        
		int iw, ih,scaleFactor;
        Options factoryOptions = new Options();
        //InJustDecodeBounds为真安，但解码器将返回一个空的位图，但它返回图像的高度和宽度信息。这里很明显指的高度和宽度的图像本身，而不是imageview。
        factoryOptions.inJustDecodeBounds = true;
        //得到图片对象
        BitmapFactory.decodeFile(path, factoryOptions);
        //得到图片的长
        iw = factoryOptions.outWidth;
        //得到图片的高
        ih = factoryOptions.outHeight;
        //压缩图片
        scaleFactor = Math.min(iw/w, ih/h);
        // The ratio uses integer division and the smaller result, and the decoder rounds
        // inSampleSize down to a power of two. Example: a 4000×3000 photo gives min(40, 30) = 30,
        // is decoded with 16, and comes out about 250×187. A factor of 0 or 1, which occurs when
        // either side is under 200 pixels, decodes at full size.
        factoryOptions.inJustDecodeBounds = false;
        factoryOptions.inSampleSize = scaleFactor;//要缩小多少倍
        // Together with the RGB_565 setting below, each pixel takes two bytes instead of four and
        // has no alpha.
        factoryOptions.inPurgeable = true;
        // 指定格式
        factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        factoryOptions.inPurgeable = true;
        factoryOptions.inInputShareable = true;
        //得到最终得图片
        img.setImageBitmap(BitmapFactory.decodeFile(path, factoryOptions));
        img.setImageBitmap(BitmapFactory.decodeFile(path, factoryOptions));
    }

    //多余图片删除操作
	@Override
	protected void onDestroy() {
		// Removes the file named ".jpg" inside a QingDaoOne folder on external storage, if it
		// exists, when the activity is destroyed. The per-slot photos at the storage root are not
		// touched here.
		super.onDestroy();
		String sign_dirone = Environment.getExternalStorageDirectory()
				+ File.separator + "QingDaoOne" + File.separator + ".jpg";
		File file = new File(sign_dirone);
		if (file.exists()) {
			file.delete();
		}
	}
//照片拍摄
	public void pictureClickOne(int id) {
		// Without camera permission, this requests it with the image id as the request code.
		// onRequestPermissionsResult calls this method again with that code once permission is
		// granted; a denial ends the action with no further notice.
		if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
            //请求权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},id);
            return;
        }
		ImageView img = (ImageView) findViewById(id);
     
		// Uses the same naming as getMyPictureOne and show_click1: the external storage root plus
		// the view's tag and ".jpg".
		File file = new File(Environment.getExternalStorageDirectory(), img.getTag().toString()+".jpg");
      
        Intent intentP = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
 
        if (Build.VERSION.SDK_INT >= 24) {//适配android 7.0
            Uri uri = FileProvider.getUriForFile(this, "com.example.qingdaoone.fileprovider", file);
            intentP.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION); 
            intentP.putExtra(MediaStore.EXTRA_OUTPUT,uri);
        }else{
            intentP.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(file));
        }
        
        // startActivityForResult returns at once, so this delete runs before the camera writes. It
        // only removes a leftover file for a slot that has no photo recorded on this screen.
        startActivityForResult(intentP, id);
        if (file.exists() && !plist.containsKey(id)) {
            file.delete();
        }
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first entry is checked, which matches the single CAMERA permission requested.
		// requestCode carries the ImageView id, so the retry targets the same slot.
		if (permissions.length > 0 && Manifest.permission.CAMERA.equals(permissions[0])
				&& grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			pictureClickOne(requestCode);
		}
	}

	//判断照片文件是否存在
	public boolean fileIsExists1(String strFile) {
		// Returns false when the file is missing or the check throws, and true otherwise.
		try {
			File f = new File(strFile);
			if (!f.exists()) {
				return false;
			}

		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	//显示照片
	public void show_click1(View v){
		// Opens ImgShow with this view's photo path under the extra "pt". The path is built the
		// same way as at capture, so the view's tag must match the slot's image tag. Nothing
		// checks that the file exists.
		String path = Environment.getExternalStorageDirectory().getPath() + "/" + v.getTag().toString()+".jpg";
	
		Intent intent=new Intent(this,ImgShow.class);
		intent.putExtra("pt", path);
		startActivity(intent);
	}
	//根据选项显示或隐藏勾选项
	public void rgclick(RadioGroup group,int checkedId){
		// The checked button's tag, a number string, marks the items whose panel opens on 否 rather
		// than on 是: a 否 button tagged 4 hides the panel, while one tagged 1 shows it. Each 是 or 否
		// change unticks every box in the panel. Any other text, such as 不涉及, only hides it. A
		// missing or non-numeric tag throws.
		RadioButton rb = (RadioButton)findViewById(checkedId);
	   int tag=Integer.valueOf(rb.getTag().toString());
	   if(rb.getText().toString().equals("否")){
		   if(tag==4){
		   // The group's tag is the Integer set in setRg, turned back into a view id through its
		   // string form.
		   LinearLayout si4=(LinearLayout) findViewById(Integer.valueOf(group.getTag().toString()));
		   si4.setVisibility(View.GONE);
		   for (int i = 0; i < si4.getChildCount(); i++) {
             ((CheckBox) si4.getChildAt(i)).setChecked(false);
		   } 
		   }else if(tag==5){
			   LinearLayout si5=(LinearLayout) findViewById(Integer.valueOf(group.getTag().toString()));
			   si5.setVisibility(View.GONE);
			   for (int i = 0; i < si5.getChildCount(); i++) {
	             ((CheckBox) si5.getChildAt(i)).setChecked(false);
			   } 
			   }else if(tag==6){
				   LinearLayout si6=(LinearLayout) findViewById(Integer.valueOf(group.getTag().toString()));
				   si6.setVisibility(View.GONE);
				   for (int i = 0; i < si6.getChildCount(); i++) {
		             ((CheckBox) si6.getChildAt(i)).setChecked(false);
				   } 
				   }else{
		   LinearLayout rg=(LinearLayout) findViewById(Integer.valueOf(group.getTag().toString()));
		   rg.setVisibility(View.VISIBLE);
		   for (int i = 0; i < rg.getChildCount(); i++) {
	             ((CheckBox) rg.getChildAt(i)).setChecked(false);
			   } 
	   }
	   }else if(rb.getText().toString().equals("是")){
		   if(tag==4){
			   LinearLayout si4=(LinearLayout) findViewById(Integer.valueOf(group.getTag().toString()));
			   si4.setVisibility(View.VISIBLE);
			   for (int i = 0; i < si4.getChildCount(); i++) {
		             ((CheckBox) si4.getChildAt(i)).setChecked(false);
			   } 
			   }else if(tag==5){
				   LinearLayout si5=(LinearLayout) findViewById(Integer.valueOf(group.getTag().toString()));
				   si5.setVisibility(View.VISIBLE);
				   for (int i = 0; i < si5.getChildCount(); i++) {
			             ((CheckBox) si5.getChildAt(i)).setChecked(false);
					   } 
					   }else if(tag==6){
						   LinearLayout si6=(LinearLayout) findViewById(Integer.valueOf(group.getTag().toString()));
						   si6.setVisibility(View.VISIBLE);
						   for (int i = 0; i < si6.getChildCount(); i++) {
				             ((CheckBox) si6.getChildAt(i)).setChecked(false);
						   } 
						   }else{
			   LinearLayout rg=(LinearLayout) findViewById(Integer.valueOf(group.getTag().toString()));
			   rg.setVisibility(View.GONE);
			   for (int i = 0; i < rg.getChildCount(); i++) {
		             ((CheckBox) rg.getChildAt(i)).setChecked(false);
				   }
		   }
	   }
	   else{
		   // Boxes here keep their ticks. For items 10–20, the 不涉及 answer clears the tracked list
		   // in dateRadioButton, so publi no longer reads them.
		   LinearLayout rg12=(LinearLayout) findViewById(Integer.valueOf(group.getTag().toString()));
		   rg12.setVisibility(View.GONE);
	   }
	}

	@Override
	public void onClick(View v) {
		// The location button and the photo buttons start other activities. Their results come
		// back through onActivityResult, with 101 for location and the ImageView id for each
		// photo.
		switch (v.getId()) {
		case R.id.GpsBt1://返回具体经纬度
			Intent intent = new Intent(this,DingweiActivity.class);
			startActivityForResult(intent, 101);
			break;
			case R.id.zilaobt1:
				pictureClickOne(R.id.zlimg1);
				break;
			case R.id.zilaobt2:
				pictureClickOne(R.id.zlimg2);
				break;
			case R.id.zilaobt3:
				pictureClickOne(R.id.zlimg3);
				break;
			case R.id.zilaobt4:
				pictureClickOne(R.id.zlimg4);
				break;
			case R.id.zilaobt5:
				pictureClickOne(R.id.zlimg5);
				break;
			case R.id.zilaobt6:
				pictureClickOne(R.id.zlimg6);
				break;
			case R.id.zilaobt7:
				pictureClickOne(R.id.zlimg7);
				break;
			case R.id.zilaobt8:
				pictureClickOne(R.id.zlimg8);
				break;
			case R.id.zilaobt9:
				pictureClickOne(R.id.zlimg9);
				break;
			case R.id.zilaobt10:
				pictureClickOne(R.id.zlimg10);
				break;
			case R.id.zilaobt11:
				pictureClickOne(R.id.zlimg11);
				break;
			case R.id.zilaobt12:
				pictureClickOne(R.id.zlimg12);
				break;
			case R.id.zilaobt13:
				pictureClickOne(R.id.zlimg13);
				break;
			case R.id.jiandouback2:
				finish();
				break;
			case R.id.zilaobt14:
				pictureClickOne(R.id.zlimg14);
				break;
			   case R.id.zilaobt15:
					pictureClickOne(R.id.zlimg15);
					break;
			   case R.id.zilaobt16:
					pictureClickOne(R.id.zlimg16);
					break;
			   case R.id.zilaobt17:
					pictureClickOne(R.id.zlimg17);
					break;
			   case R.id.zilaobt18:
					pictureClickOne(R.id.zlimg18);
					break;
			   case R.id.zilaobt19:
					pictureClickOne(R.id.zlimg19);
					break;
			   case R.id.zilaobt20:
					pictureClickOne(R.id.zlimg20);
					break;
		default:
			break;
		}

	}

	// Holds the text of the last button passed to onCheckedChanged below, and stays empty until
	// then.
	String Checkbox1 = "";
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Checkbox1 = buttonView.getText().toString();

	}
}
