/*
 * Drives a supervision checklist screen whose questions are numbered 21 to 38, filling a
 * ShouYaoJianCha entity passed in through the intent. Each radio-group answer is written straight
 * into the entity, and it also shows or hides that question's detail checkboxes. Baodate5 copies
 * the checkbox selections and free text into the entity just before upload. The camera captures
 * photos per question into a path map, and a dialog captures two handwritten signatures as files.
 * The upload sends the entity as Gson JSON through WebService on a worker thread, then each
 * signature and photo file, and reports progress to a Handler on the main thread.
 */
package com.example.app.activityOne;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.example.app.entity.ShouYaoJianCha;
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
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 兽药监督
 * Activity
 */
@SuppressLint({ "SimpleDateFormat", "UseSparseArrays" })
public class ShouYaoJianduActivity2 extends BaseActivity implements
		OnClickListener {

	// Containers for the two signature areas.
	LinearLayout linearLayout1, linearLayout2;
	// Bitmap from the most recent signature dialog; createSignFile reads it, so it must be set
	// before that call.
	private Bitmap mSignBitmap;

	// Previews of signature 1 (qzbt1) and signature 2 (qyqzbt1).
	ImageView imgqiezi1, imgqyqiezi1;

	// Path returned by the latest createSignFile call, or null when that write failed.
	String signPath;
	Button qzbt1, qyqzbt1;
	// Maps a signature index (1 or 2, set by the two signature buttons) to its JPEG path; the
	// upload runs only when it holds exactly two entries.
	Map<Integer, String> qianzi;
ShouYaoJianCha shouyaoJC;
	ImageView jiandouback1;

	// Form type code sent with the entity upload; set at the end of onCreate from the fmid flags.
	String QF = "";

	// Candidate detail checkboxes for question 23, filled by Nocheckd23 and read by publi; the
	// lists for questions 26 to 37 below follow the same rule.
	ArrayList<CheckBox> Clist23 = new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist26 = new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist27 = new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist28 = new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist29 = new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist30 = new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist31 = new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist32 = new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist33 = new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist34 = new ArrayList<CheckBox>();
	ArrayList<CheckBox> Clist35 = new ArrayList<CheckBox>();

	ArrayList<CheckBox> Clist36 = new ArrayList<CheckBox>();

	ArrayList<CheckBox> Clist37 = new ArrayList<CheckBox>();

	String fid;

	Button shangchuan1;
	ProgressDialog pd;

	// Maps an ImageView id to the path of its photo file; it comes from the intent,
	// getMyPictureOne adds to it, a cancelled capture removes from it, and every entry is
	// uploaded.
	Map<Integer, String> plist;
	List<String> list;

	// Comma-separated flags read from the "date" preferences; they decide QF and whether layShow
	// is visible.
	private String fmid = "";

	EditText edit38;
	EditText etqita;

	// Keys passed to publi and Checkd; the values 23 to 37 select the matching L field in publi,
	// and k21, k22, k24, k25 serve as the comma-separated list of labels that Checkd excludes.
	String k21 = "";
	String k22 = "";
	String k23 = "23";
	String k24 = "";
	String k25 = "";
	String k26 = "26";
	String k27 = "27";
	String k28 = "28";
	String k29 = "29";
	String k30 = "30";
	String k31 = "31";
	String k32 = "32";
	String k33 = "33";
	String k34 = "34";
	String k35 = "35";
	String k36 = "36";
	String k37 = "37";
	String k38 = "38";

	JSONObject date2;

	// GetIntent5 must run before ShouYaoReselt and the listeners, because all of them write into
	// shouyaoJC and plist, which it loads.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jiandu2);

		pd = new ProgressDialog(this);
		qianzi = new HashMap<Integer, String>();
		GetIntent5();

		SharedPreferences date = this.getSharedPreferences("date",
				Context.MODE_PRIVATE);
		fmid = date.getString("fmid", "");

		linearLayout1 = (LinearLayout) findViewById(R.id.llqiezi1);
		linearLayout2 = (LinearLayout) findViewById(R.id.llqyqiezi2);
		imgqiezi1 = (ImageView) findViewById(R.id.imgqiezi1);
		imgqyqiezi1 = (ImageView) findViewById(R.id.imgqyqiezi1);
		jiandouback1 = (ImageView) findViewById(R.id.jiandouback1);
		edit38 = (EditText) findViewById(R.id.edit38);

		// Each group is tagged with the id of its detail layout, so rgclick can find the layout to
		// show or hide from the group alone.
		setRg(R.id.rg21, R.id.l21);
		setRg(R.id.rg22, R.id.l22);

		setRg(R.id.rg23, R.id.l23);
		setRg(R.id.rg24, R.id.l24);
		setRg(R.id.rg25, R.id.l25);
		setRg(R.id.rg26, R.id.l26);
		setRg(R.id.rg27, R.id.l27);
		setRg(R.id.rg28, R.id.l28);
		setRg(R.id.rg29, R.id.l29);
		setRg(R.id.rg30, R.id.l30);
		setRg(R.id.rg31, R.id.l31);
		setRg(R.id.rg32, R.id.l32);
		setRg(R.id.rg33, R.id.l33);
		setRg(R.id.rg34, R.id.l34);
		setRg(R.id.rg35, R.id.l35);
		setRg(R.id.rg36, R.id.l36);
		setRg(R.id.rg37, R.id.l37);
		setRg(R.id.rg38, R.id.l38);

		// Copies any radio button that the layout already shows as checked into the entity,
		// because no change event fires for it.
		ShouYaoReselt(R.id.rtbu21, 21);
		ShouYaoReselt(R.id.rtbu22, 22);
		ShouYaoReselt(R.id.rtbu23, 23);
		ShouYaoReselt(R.id.rtbu24, 24);
		ShouYaoReselt(R.id.rtbu25, 25);
		ShouYaoReselt(R.id.rtbu26, 26);
		ShouYaoReselt(R.id.rtbu27, 27);
		ShouYaoReselt(R.id.rtbu28, 28);
		ShouYaoReselt(R.id.rtbu29, 29);
		ShouYaoReselt(R.id.rtbu30, 30);
		ShouYaoReselt(R.id.rtbu31, 31);
		ShouYaoReselt(R.id.rtbu32, 32);
		ShouYaoReselt(R.id.rtbu33, 33);
		ShouYaoReselt(R.id.rtbu34, 34);
		ShouYaoReselt(R.id.rtbu35, 35);
		ShouYaoReselt(R.id.rtbu36, 36);
		ShouYaoReselt(R.id.rtbu37, 37);
		ShouYaoReselt(R.id.rtbu38, 38);

		((Button) findViewById(R.id.zilaobt21)).setOnClickListener(this);
		((Button) findViewById(R.id.zilaobt22)).setOnClickListener(this);
		((Button) findViewById(R.id.zilaobt23)).setOnClickListener(this);
		((Button) findViewById(R.id.zilaobt24)).setOnClickListener(this);
		((Button) findViewById(R.id.zilaobt25)).setOnClickListener(this);
		((Button) findViewById(R.id.zilaobt26)).setOnClickListener(this);
		((Button) findViewById(R.id.zilaobt27)).setOnClickListener(this);
		((Button) findViewById(R.id.zilaobt28)).setOnClickListener(this);
		((Button) findViewById(R.id.zilaobt29)).setOnClickListener(this);
		((Button) findViewById(R.id.zilaobt30)).setOnClickListener(this);
		((Button) findViewById(R.id.zilaobt31)).setOnClickListener(this);
		((Button) findViewById(R.id.zilaobt32)).setOnClickListener(this);
		((Button) findViewById(R.id.zilaobt33)).setOnClickListener(this);
		((Button) findViewById(R.id.zilaobt34)).setOnClickListener(this);
		((Button) findViewById(R.id.zilaobt35)).setOnClickListener(this);
		((Button) findViewById(R.id.zilaobt36)).setOnClickListener(this);
		((Button) findViewById(R.id.zilaobt37)).setOnClickListener(this);
		((Button) findViewById(R.id.zilaobt38)).setOnClickListener(this);

		((Button) findViewById(R.id.qzbt1)).setOnClickListener(this);
		((Button) findViewById(R.id.qyqzbt1)).setOnClickListener(this);
		((Button) findViewById(R.id.shangchuan1)).setOnClickListener(this);

		jiandouback1.setOnClickListener(this);

		LinearLayout layShow = (LinearLayout) findViewById(R.id.layShow);
		// Example: fmid "21,5," gives SYJDJC and hides layShow; "22," alone gives SYJDJCS; both
		// flags or neither gives SYJDJCC.
		if (fmid.contains("21,") && !fmid.contains("22,")) {
			QF = "SYJDJC";
			layShow.setVisibility(View.GONE);
		} else if (fmid.contains("22,") && !fmid.contains("21,")) {
			QF = "SYJDJCS";
		} else {
			QF = "SYJDJCC";
		}
	}

	// One listener serves every group: rgclick first adjusts the detail layout and its checkboxes,
	// then dateRadioButton stores the answer and updates the checkbox list.
	OnCheckedChangeListener ccl = new OnCheckedChangeListener() {

		public void onCheckedChanged(RadioGroup group, int checkedId) {
			rgclick(group, checkedId);
			dateRadioButton(group, checkedId);
		}
	};

	// The tag is stored as an Integer; rgclick turns it back into an id through toString and
	// Integer.valueOf.
	private void setRg(int rgid, int lid) {
		RadioGroup rg = (RadioGroup) findViewById(rgid);
		rg.setTag(lid);
		rg.setOnCheckedChangeListener(ccl);
	}

	// Writes the trimmed button text into the T field for question shu, but only if the button is
	// checked; otherwise the value from the intent stays. A shu outside 21 to 38 changes nothing.
	private void ShouYaoReselt(int id, int shu) {

		RadioButton df = (RadioButton) findViewById(id);

		if (df.isChecked() == true) {
			String asd = df.getText().toString().trim();

			if (shu == 21) {
				shouyaoJC.setT21(asd);
			} else if (shu == 22) {
				shouyaoJC.setT22(asd);
			} else if (shu == 23) {
				shouyaoJC.setT23(asd);
			} else if (shu == 24) {
				shouyaoJC.setT24(asd);
			} else if (shu == 25) {
				shouyaoJC.setT25(asd);
			} else if (shu == 26) {
				shouyaoJC.setT26(asd);
			} else if (shu == 27) {
				shouyaoJC.setT27(asd);
			} else if (shu == 28) {
				shouyaoJC.setT28(asd);
			} else if (shu == 29) {
				shouyaoJC.setT29(asd);
			} else if (shu == 30) {
				shouyaoJC.setT30(asd);
			} else if (shu == 31) {
				shouyaoJC.setT31(asd);
			} else if (shu == 32) {
				shouyaoJC.setT32(asd);
			} else if (shu == 33) {
				shouyaoJC.setT33(asd);
			} else if (shu == 34) {
				shouyaoJC.setT34(asd);
			} else if (shu == 35) {
				shouyaoJC.setT35(asd);
			} else if (shu == 36) {
				shouyaoJC.setT36(asd);
			} else if (shu == 37) {
				shouyaoJC.setT37(asd);
			} else if (shu == 38) {
				shouyaoJC.setT38(asd);
			}
		}

	}

	/**
	 * 保存到集合方法
	 * 
	 * @param list
	 * @param cont
	 */
	public void publi(ArrayList<CheckBox> list, String cont) {
		String QDWYunZai = "";
		String fangshi = "";
		for (CheckBox cb : list) {
			if (cb.isChecked() == true) {
				fangshi = fangshi + cb.getText() + ",";

			}
		}
		QDWYunZai = fangshi;

		if (cont.equals("23")) {
			shouyaoJC.setL23(endsent(QDWYunZai));
		} else if (cont.equals("26")) {
			shouyaoJC.setL26(endsent(QDWYunZai));
		} else if (cont.equals("27")) {
			shouyaoJC.setL27(endsent(QDWYunZai));
		} else if (cont.equals("28")) {
			shouyaoJC.setL28(endsent(QDWYunZai));
		} else if (cont.equals("29")) {
			shouyaoJC.setL29(endsent(QDWYunZai));
		} else if (cont.equals("30")) {
			shouyaoJC.setL30(endsent(QDWYunZai));
		} else if (cont.equals("31")) {
			shouyaoJC.setL31(endsent(QDWYunZai));
		} else if (cont.equals("32")) {
			shouyaoJC.setL32(endsent(QDWYunZai));
		} else if (cont.equals("33")) {
			shouyaoJC.setL33(endsent(QDWYunZai));
		} else if (cont.equals("34")) {
			shouyaoJC.setL34(endsent(QDWYunZai));
		} else if (cont.equals("35")) {
			shouyaoJC.setL35(endsent(QDWYunZai));
		} else if (cont.equals("36")) {
			shouyaoJC.setL36(endsent(QDWYunZai));
		} else if (cont.equals("37")) {
			shouyaoJC.setL37(endsent(QDWYunZai));
		}
	}

	/**
	 * 去掉字符串最后的逗号并返回
	 * 
	 * @param dd
	 * @return
	 */
	private String endsent(String dd) {
		// Removes a single trailing comma; a string without one is returned unchanged.
		if (dd.endsWith(",")) {
			dd = dd.substring(0, dd.length() - 1);
		}
		return dd;
	}

	/**
	 * CheckBox，常规选择，选中返回值，和传过来的值进行比较，来实现互斥
	 * 
	 * @param i
	 * @param ss
	 * @param value
	 * @return
	 */
	public String Checkd(int i, String ss, String value) {

		CheckBox box = (CheckBox) findViewById(i);
		String s = "";
		String[] ss1;
		Boolean result = GetNoSheAndYes(value);
		if (result == false) {
			if (box.isChecked() == true) {
				ss1 = ss.split(",");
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
	// For an answer of 不涉及 or 是, the whole list is emptied; any other answer appends this box. The
	// list is cleared only in the first case, so repeated other answers append again. Nocheckd26
	// to Nocheckd37 apply the same rule to their own lists.
	public void Nocheckd23(int i,String value){
		CheckBox box=(CheckBox)findViewById(i);
		Boolean result=GetNoSheAndYes(value);
		if(result==true){
			Clist23.clear();
		}else{
			
			Clist23.add(box);
		}
	}
	public void Nocheckd26(int i,String value){
		CheckBox box=(CheckBox)findViewById(i);
		Boolean result=GetNoSheAndYes(value);
		if(result==true){
			Clist26.clear();
		}else{
			
			Clist26.add(box);
		}
	}
	public void Nocheckd27(int i,String value){
		CheckBox box=(CheckBox)findViewById(i);
		Boolean result=GetNoSheAndYes(value);
		if(result==true){
			Clist27.clear();
		}else{
			
			Clist27.add(box);
		}
	}
	public void Nocheckd28(int i,String value){
		CheckBox box=(CheckBox)findViewById(i);
		Boolean result=GetNoSheAndYes(value);
		if(result==true){
			Clist28.clear();
		}else{
			
			Clist28.add(box);
		}
	}
	
	public void Nocheckd29(int i,String value){
		CheckBox box=(CheckBox)findViewById(i);
		Boolean result=GetNoSheAndYes(value);
		if(result==true){
			Clist29.clear();
		}else{
			
			Clist29.add(box);
		}
	}
	public void Nocheckd30(int i,String value){
		CheckBox box=(CheckBox)findViewById(i);
		Boolean result=GetNoSheAndYes(value);
		if(result==true){
			Clist30.clear();
		}else{
			
			Clist30.add(box);
		}
	}
	
	public void Nocheckd31(int i,String value){
		CheckBox box=(CheckBox)findViewById(i);
		Boolean result=GetNoSheAndYes(value);
		if(result==true){
			Clist31.clear();
		}else{
			
			Clist31.add(box);
		}
	}
	public void Nocheckd32(int i,String value){
		CheckBox box=(CheckBox)findViewById(i);
		Boolean result=GetNoSheAndYes(value);
		if(result==true){
			Clist32.clear();
		}else{
			
			Clist32.add(box);
		}
	}
	public void Nocheckd33(int i,String value){
		CheckBox box=(CheckBox)findViewById(i);
		Boolean result=GetNoSheAndYes(value);
		if(result==true){
			Clist33.clear();
		}else{
			
			Clist33.add(box);
		}
	}
	
	public void Nocheckd34(int i,String value){
		CheckBox box=(CheckBox)findViewById(i);
		Boolean result=GetNoSheAndYes(value);
		if(result==true){
			Clist34.clear();
		}else{
			
			Clist34.add(box);
		}
	}
	
	public void Nocheckd35(int i,String value){
		CheckBox box=(CheckBox)findViewById(i);
		Boolean result=GetNoSheAndYes(value);
		if(result==true){
			Clist35.clear();
		}else{
			
			Clist35.add(box);
		}
	}
	
	public void Nocheckd36(int i,String value){
		CheckBox box=(CheckBox)findViewById(i);
		Boolean result=GetNoSheAndYes(value);
		if(result==true){
			Clist36.clear();
		}else{
			
			Clist36.add(box);
		}
	}
	public void Nocheckd37(int i,String value){
		CheckBox box=(CheckBox)findViewById(i);
		Boolean result=GetNoSheAndYes(value);
		if(result==true){
			Clist37.clear();
		}else{
			
			Clist37.add(box);
		}
	}
	
	// True for 不涉及 or 是, false otherwise; result must not be null, or equals is called on null.
	public Boolean GetNoSheAndYes(String result) {
		Boolean lean = false;
		if (result.equals("不涉及") || result.equals("是")) {
			lean = true;
		}
		return lean;
	}

	// Counterpart of GetNoSheAndYes that is true for 不涉及 or 否.
	public Boolean GetNoSheAndFou(String result) {
		Boolean lean = false;
		if (result.equals("不涉及") || result.equals("否")) {
			lean = true;
		}
		return lean;
	}

	/**
	 * 按上述匹配RedioGroup的Id,然后给实体类相应字段赋值
	 * 
	 * @param group
	 * @param checkedId
	 */
	public void dateRadioButton(RadioGroup group, int checkedId) {
		RadioButton rb = (RadioButton) findViewById(checkedId);
		String ShouRequest2 = rb.getText().toString().trim();
		if (group.getId() == R.id.rg21) {
			shouyaoJC.setT21(ShouRequest2);
		} else if (group.getId() == R.id.rg22) {
			shouyaoJC.setT22(ShouRequest2);
		} else if (group.getId() == R.id.rg23) {
			shouyaoJC.setT23(ShouRequest2);
			Nocheckd23(R.id.checktwentythree1,ShouRequest2);
			Nocheckd23(R.id.checktwentythree2,ShouRequest2);
		} else if (group.getId() == R.id.rg24) {
			shouyaoJC.setT24(ShouRequest2);
		} else if (group.getId() == R.id.rg25) {
			shouyaoJC.setT25(ShouRequest2);
		} else if (group.getId() == R.id.rg26) {
			shouyaoJC.setT26(ShouRequest2);
			Nocheckd26(R.id.checktwentysix1,ShouRequest2);
			Nocheckd26(R.id.checktwentysix2,ShouRequest2);
			Nocheckd26(R.id.checktwentysix3,ShouRequest2);
			Nocheckd26(R.id.checktwentysix4,ShouRequest2);
		} else if (group.getId() == R.id.rg27) {
			shouyaoJC.setT27(ShouRequest2);
			Nocheckd27(R.id.checktwentyseven1,ShouRequest2);
			Nocheckd27(R.id.checktwentyseven2,ShouRequest2);
			Nocheckd27(R.id.checktwentyseven3,ShouRequest2);
		} else if (group.getId() == R.id.rg28) {
			shouyaoJC.setT28(ShouRequest2);
			Nocheckd28(R.id.checktwentyeight1,ShouRequest2);
			Nocheckd28(R.id.checktwentyeight2,ShouRequest2);
			Nocheckd28(R.id.checktwentyeight3,ShouRequest2);
		} else if (group.getId() == R.id.rg29) {
			shouyaoJC.setT29(ShouRequest2);
			Nocheckd29(R.id.checktwentynine1,ShouRequest2);
			Nocheckd29(R.id.checktwentynine2,ShouRequest2);
		} else if (group.getId() == R.id.rg30) {
			shouyaoJC.setT30(ShouRequest2);
			Nocheckd30(R.id.checkthirty1,ShouRequest2);
			Nocheckd30(R.id.checkthirty2,ShouRequest2);
			Nocheckd30(R.id.checkthirty3,ShouRequest2);
		} else if (group.getId() == R.id.rg31) {
			shouyaoJC.setT31(ShouRequest2);
			Nocheckd31(R.id.checkthirtyone1,ShouRequest2);
			Nocheckd31(R.id.checkthirtyone2,ShouRequest2);
		} else if (group.getId() == R.id.rg32) {
			shouyaoJC.setT32(ShouRequest2);
			Nocheckd32(R.id.checkthirtytwo1,ShouRequest2);
			Nocheckd32(R.id.checkthirtytwo2,ShouRequest2);
		} else if (group.getId() == R.id.rg33) {
			shouyaoJC.setT33(ShouRequest2);
			Nocheckd33(R.id.checkthirtythree1,ShouRequest2);
			Nocheckd33(R.id.checkthirtythree2,ShouRequest2);
		} else if (group.getId() == R.id.rg34) {
			shouyaoJC.setT34(ShouRequest2);
			Nocheckd34(R.id.checkthirtyfour1,ShouRequest2);
			Nocheckd34(R.id.checkthirtyfour2,ShouRequest2);
		} else if (group.getId() == R.id.rg35) {
			shouyaoJC.setT35(ShouRequest2);
			Nocheckd35(R.id.checkthirtyfive1,ShouRequest2);
			Nocheckd35(R.id.checkthirtyfive2,ShouRequest2);
		} else if (group.getId() == R.id.rg36) {
			shouyaoJC.setT36(ShouRequest2);
			Nocheckd36(R.id.checkthirtysix1,ShouRequest2);
			Nocheckd36(R.id.checkthirtysix2,ShouRequest2);
		} else if (group.getId() == R.id.rg37) {
			shouyaoJC.setT37(ShouRequest2);
			Nocheckd37(R.id.checkthirtyseven1,ShouRequest2);
			Nocheckd37(R.id.checkthirtyseven2,ShouRequest2);
			Nocheckd37(R.id.checkthirtyseven3,ShouRequest2);
		} else if (group.getId() == R.id.rg38) {
			shouyaoJC.setT38(ShouRequest2);
		}
	}

	// The request code is the ImageView id that pictureClickOne passed to the camera. Because of
	// the &&, a non-101 code with a result other than RESULT_OK drops the photo path and clears
	// the preview. Example: zlimg23 with RESULT_CANCELED removes key zlimg23 from plist. A
	// successful capture falls through to the switch below.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != 101 && resultCode != RESULT_OK) {
			plist.remove(requestCode);
			((ImageView) findViewById(requestCode)).setImageBitmap(null);
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		switch (requestCode) {
		case 101:
			if (data != null) {
				Log.i("sssss", "fffff");
				Bundle bdl = data.getExtras();
				if (bdl != null) {
					bdl.getString("dz");

				}
			}

			break;
		// The camera has written to the path derived from the view's tag, so the file is reloaded
		// into that view and recorded in plist.
		case R.id.zlimg21:
			getMyPictureOne(R.id.zlimg21);
			break;
		case R.id.zlimg22:
			getMyPictureOne(R.id.zlimg22);
			break;
		case R.id.zlimg23:
			getMyPictureOne(R.id.zlimg23);
			break;
		case R.id.zlimg24:
			getMyPictureOne(R.id.zlimg24);
			break;
		case R.id.zlimg25:
			getMyPictureOne(R.id.zlimg25);
			break;
		case R.id.zlimg26:
			getMyPictureOne(R.id.zlimg26);
			break;
		case R.id.zlimg27:
			getMyPictureOne(R.id.zlimg27);
			break;
		case R.id.zlimg28:
			getMyPictureOne(R.id.zlimg28);
			break;
		case R.id.zlimg29:
			getMyPictureOne(R.id.zlimg29);
			break;
		case R.id.zlimg30:
			getMyPictureOne(R.id.zlimg30);
			break;
		case R.id.zlimg31:
			getMyPictureOne(R.id.zlimg31);
			break;
		case R.id.zlimg32:
			getMyPictureOne(R.id.zlimg32);
			break;
		case R.id.zlimg33:
			getMyPictureOne(R.id.zlimg33);
			break;
		case R.id.zlimg34:
			getMyPictureOne(R.id.zlimg34);
			break;
		case R.id.zlimg35:
			getMyPictureOne(R.id.zlimg35);
			break;
		case R.id.zlimg36:
			getMyPictureOne(R.id.zlimg36);
			break;
		case R.id.zlimg37:
			getMyPictureOne(R.id.zlimg37);
			break;
		case R.id.zlimg38:
			getMyPictureOne(R.id.zlimg38);
			break;

		default:
			break;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// Expects a ShouYaoJianCha under "date5" and an Integer-keyed path map under "picture5"; if
	// the intent has no extras, bundle is null and this throws.
	private void GetIntent5() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		shouyaoJC = (ShouYaoJianCha) bundle.getSerializable("date5");
		plist = (Map<Integer, String>) bundle.getSerializable("picture5");
	}

	// The path is built from the view's tag in the same way as in pictureClickOne, so it points at
	// the file the camera just wrote. That path replaces any earlier one for this view in plist.
	private void getMyPictureOne(int imgid) {
		ImageView img = (ImageView) findViewById(imgid);
		String path = Environment.getExternalStorageDirectory().getPath() + "/"
				+ img.getTag().toString() + ".jpg";

		if (plist.containsKey(img.getId())) {
			plist.remove(img.getId());
		}
		plist.put(img.getId(), path);

		int w = 100;
		int h = 100;
		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		// This first decode reads only the image size, so the sample factor can be chosen before
		// any pixels are loaded.
		factoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, factoryOptions);
		int iw = factoryOptions.outWidth;
		int ih = factoryOptions.outHeight;
		// Integer division toward a 100 by 100 target: a 3264 by 2448 photo gives min(32, 24) =
		// 24. An image under 100 pixels on a side gives 0, and the decoder treats that as full
		// size.
		int scaleFactor = Math.min(iw / w, ih / h);
		factoryOptions.inJustDecodeBounds = false;

		factoryOptions.inSampleSize = scaleFactor;
		factoryOptions.inPurgeable = true;
		// RGB_565 uses 2 bytes per pixel, not 4, which halves the memory of each preview.
		factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		factoryOptions.inPurgeable = true;
		factoryOptions.inInputShareable = true;

		img.setImageBitmap(BitmapFactory.decodeFile(path, factoryOptions));
		img.setImageBitmap(BitmapFactory.decodeFile(path, factoryOptions));
	}

	// Deletes the file named ".jpg" in the QingDaoOne folder on external storage, if it exists,
	// when the screen is destroyed.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		String sign_dirone = Environment.getExternalStorageDirectory()
				+ File.separator + "QingDaoOne" + File.separator + ".jpg";
		File file = new File(sign_dirone);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 调用手机拍照功能
	 * 
	 * @param id
	 */
	public void pictureClickOne(int id) {
		ImageView img = (ImageView) findViewById(id);
		File file = new File(Environment.getExternalStorageDirectory(), img
				.getTag().toString() + ".jpg");
		Intent intentP = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		intentP.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intentP, id);

		// startActivityForResult returns at once, so this removes any earlier photo at that path
		// before the camera writes the new one.
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param strFile
	 * @return true 存在
	 */
	public boolean fileIsExists1(String strFile) {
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

	/**
	 * 生成签字文件
	 * 
	 * @return 文件路径
	 */
	private String createSignFile(int index) {
		String _path = null;
		ByteArrayOutputStream baos = null;
		try {
			String sign_dir = Environment.getExternalStorageDirectory()
					+ File.separator + "QingDaoOne" + File.separator + "image";
			File file = new File(sign_dir);
			if (!file.exists()) {
				file.mkdirs();
			}
			_path = sign_dir + File.separator + "a" + index + ".jpg";

			// Signing again with the same index replaces the earlier path, so the two buttons
			// leave at most the keys 1 and 2.
			if (qianzi.containsKey(index)) {
				qianzi.remove(index);
			}
			qianzi.put(index, _path);

			baos = new ByteArrayOutputStream();
			mSignBitmap.compress(CompressFormat.JPEG, 100, baos);

			byte[] photoBytes = baos.toByteArray();
			if (photoBytes != null) {
				FileOutputStream fos = new FileOutputStream(new File(_path));
				try {
					fos.write(photoBytes);
				} finally {
					fos.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			qianzi.remove(index);
			_path = null;
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		}

		return _path;
	}

	// Opens ImgShow on the photo file for the clicked view, using the same tag-to-path rule as
	// pictureClickOne.
	public void show_click1(View v) {

		String path = Environment.getExternalStorageDirectory().getPath() + "/"
				+ v.getTag().toString() + ".jpg";

		Intent intent = new Intent(ShouYaoJianduActivity2.this, ImgShow.class);
		intent.putExtra("pt", path);
		startActivity(intent);

	}

	/**
	 * rg38：选是显示说明输入框，选否隐藏；其余题目：选否显示对应选项，选是隐藏，并清空所有勾选；其他选择隐藏对应选项
	 * 
	 * @param group
	 * @param checkedId
	 */

	public void rgclick(RadioGroup group, int checkedId) {
		RadioButton rb = (RadioButton) findViewById(checkedId);
		if (rb.getText().toString().equals("否")) {
			if (group.getId() == R.id.rg38) {
				LinearLayout rg = (LinearLayout) findViewById(R.id.l38);
				rg.setVisibility(View.GONE);
			} else {
				LinearLayout rg = (LinearLayout) findViewById(Integer
						.valueOf(group.getTag().toString()));
				rg.setVisibility(View.VISIBLE);
				for (int i = 0; i < rg.getChildCount(); i++) {
					CheckBox ck = (CheckBox) rg.getChildAt(i);
					ck.setChecked(false);
				}
			}

		} else if (rb.getText().toString().equals("是")) {
			if (group.getId() == R.id.rg38) {
				LinearLayout rg = (LinearLayout) findViewById(R.id.l38);
				rg.setVisibility(View.VISIBLE);
				// The text is stored as soon as 是 is chosen; Baodate5 reads the box again while
				// l38 is visible, so later edits are kept.
				shouyaoJC.setL38(getEditValue(R.id.edit38));
			} else {
				LinearLayout rg = (LinearLayout) findViewById(Integer
						.valueOf(group.getTag().toString()));
				Integer.valueOf(group.getTag().toString()).intValue();
				rg.setVisibility(View.GONE);
				for (int i = 0; i < rg.getChildCount(); i++) {
					CheckBox ck = (CheckBox) rg.getChildAt(i);
					ck.setChecked(false);
				}

			}
		} else {
			LinearLayout rg = (LinearLayout) findViewById(Integer.valueOf(group
					.getTag().toString()));
			rg.setVisibility(View.GONE);

		}

	}

	/**
	 * 取得传过来那个EditText的值，是内容说明，还是其他说明等
	 * 
	 * @param id
	 * @return
	 */
	private String getEditValue(int id) {
		EditText edt = (EditText) findViewById(id);
		String rv = edt.getText().toString().trim();
		return rv;
	}
	// Must run on the main thread before the upload thread starts, because it reads views to fill
	// the entity's free-text and detail fields.
	private void Baodate5(){
		shouyaoJC.setWFWG(getEditValue(R.id.etqita));
		if (findViewById(R.id.l38).getVisibility() == View.VISIBLE) {
			shouyaoJC.setL38(getEditValue(R.id.edit38));
		}
		publi(Clist23, k23);
		publi(Clist26, k26);
		publi(Clist27, k27);
		publi(Clist28, k28);
		publi(Clist29, k29);
		publi(Clist30, k30);
		publi(Clist31, k31);
		publi(Clist32, k32);
		publi(Clist33, k33);
		publi(Clist34, k34);
		publi(Clist35, k35);
		publi(Clist36, k36);
		publi(Clist37, k37);
		// The single detail boxes for 21, 22, 24 and 25 are read only when all four questions have
		// answers, since Checkd needs each answer text.
		if (shouyaoJC.getT21() != null && shouyaoJC.getT22() != null
				&& shouyaoJC.getT24() != null && shouyaoJC.getT25() != null) {
			shouyaoJC.setL21(endsent(Checkd(R.id.checktwentyone1, k21,
					shouyaoJC.getT21().toString().trim())));
			shouyaoJC.setL22(endsent(Checkd(R.id.checktwentytwo1, k22,
					shouyaoJC.getT22().toString().trim())));

			shouyaoJC.setL24(endsent(Checkd(R.id.checktwentyfour1, k24,
					shouyaoJC.getT24().toString().trim())));
			shouyaoJC.setL25(endsent(Checkd(R.id.checktwentyfive1, k25,
					shouyaoJC.getT25().toString().trim())));
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.jiandouback1:
			finish();
			break;
		case R.id.qzbt1:
			// The dialog callback stores the drawn bitmap, writes it as signature 1, and shows it;
			// the next case does the same for signature 2.
			CcWriteDiolog cd2 = new CcWriteDiolog(
					ShouYaoJianduActivity2.this, new DialogListener() {

						@Override
						public void refreshActivity(Object object) {
							mSignBitmap = (Bitmap) object;
							signPath = createSignFile(1);
							imgqiezi1.setImageBitmap(mSignBitmap);
						}
					});
			cd2.show();

			break;
			
		case R.id.qyqzbt1:
			CcWriteDiolog cd3 = new CcWriteDiolog(
					ShouYaoJianduActivity2.this, new DialogListener() {

						@Override
						public void refreshActivity(Object object) {
							mSignBitmap = (Bitmap) object;
							signPath = createSignFile(2);
							imgqyqiezi1.setImageBitmap(mSignBitmap);
						}
					});
			cd3.show();
			break;
			
		// Baodate5 fills the entity on the main thread. The network calls then run on a new
		// thread, and every result goes through handler, because toasts and finish must run on the
		// main thread.
		case R.id.shangchuan1:
			Baodate5();
			new Thread() {
				public void run() {

				
					// Both signatures must be present; otherwise message 3 reports the missing
					// signature.
					if (qianzi.size() == 2) {
						try {
							Gson json = new Gson();
							String JsonDate = json.toJson(shouyaoJC);
							SharedPreferences dateUser = getSharedPreferences(
									"date", Context.MODE_PRIVATE);
							// The user id is kept in the preferences as a decimal string.
							int id = Integer.valueOf(dateUser.getString(
									"userid", ""));
							String rid = WebService
									.UplaodJDJC(
											"http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
											JsonDate, QF, id);
							// The service answers "0" on failure; any other reply is the record id
							// that the files below are attached to.
							if ("0".equals(rid)) {
								Message msg = new Message();
								msg.what = 2;
								handler.sendMessage(msg);
							} else {
								String trv = "";
								Iterator<Integer> it = plist.keySet()
										.iterator();
								Iterator<Integer> qian = qianzi.keySet()
										.iterator();
								boolean allOk = true;
								// Signatures are sent first, then photos. Each success posts
								// message 1 and deletes the local file. A failure clears allOk,
								// but the loop still goes on to the remaining files.
								while (qian.hasNext()) {
									String path = qianzi.get(qian.next());
									trv = WebService
											.upPicture(
													"http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
													rid, "SYJDJC",
													CommonFun.getFileName(path),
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
									trv = WebService
											.upPicture(
													"http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
													rid, "SYJDJC",
													CommonFun.getFileName(path),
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
								// Message 0 closes the screen after a full success; message 2
								// keeps it open so the user can upload again.
								handler.sendEmptyMessage(allOk ? 0 : 2);
							}

						} catch (JSONException e) {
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
		case R.id.zilaobt21:
			pictureClickOne(R.id.zlimg21);
			break;
		case R.id.zilaobt22:
			pictureClickOne(R.id.zlimg22);
			break;
		case R.id.zilaobt23:
			pictureClickOne(R.id.zlimg23);
			break;
		case R.id.zilaobt24:
			pictureClickOne(R.id.zlimg24);
			break;
		case R.id.zilaobt25:
			pictureClickOne(R.id.zlimg25);
			break;
		case R.id.zilaobt26:
			pictureClickOne(R.id.zlimg26);
			break;
		case R.id.zilaobt27:
			pictureClickOne(R.id.zlimg27);
			break;
		case R.id.zilaobt28:
			pictureClickOne(R.id.zlimg28);
			break;
		case R.id.zilaobt29:
			pictureClickOne(R.id.zlimg29);
			break;
		case R.id.zilaobt30:
			pictureClickOne(R.id.zlimg30);
			break;
		case R.id.zilaobt31:
			pictureClickOne(R.id.zlimg31);
			break;
		case R.id.zilaobt32:
			pictureClickOne(R.id.zlimg32);
			break;
		case R.id.zilaobt33:
			pictureClickOne(R.id.zlimg33);
			break;
		case R.id.zilaobt34:
			pictureClickOne(R.id.zlimg34);
			break;
		case R.id.zilaobt35:
			pictureClickOne(R.id.zlimg35);
			break;
		case R.id.zilaobt36:
			pictureClickOne(R.id.zlimg36);
			break;
		case R.id.zilaobt37:
			pictureClickOne(R.id.zlimg37);
			break;
		case R.id.zilaobt38:
			pictureClickOne(R.id.zlimg38);
			break;
		default:
			break;
		}

	}

	// Message codes: 0 means everything uploaded (toast and finish), 1 means one file was sent, 2
	// means the upload failed, and 3 means a signature is missing.
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			if (msg.what == 0) {
				pd.dismiss();

				Toast.makeText(ShouYaoJianduActivity2.this,"数据上传成功", Toast.LENGTH_SHORT)
						.show();
				finish();
			}

			if (msg.what == 1) {
				Toast.makeText(ShouYaoJianduActivity2.this,"图上传成功", Toast.LENGTH_SHORT).show();
			}
			if (msg.what == 2) {
				pd.dismiss();
				Toast.makeText(ShouYaoJianduActivity2.this,
						"上传失败，请重新上传！", Toast.LENGTH_SHORT).show();
			}
			if (msg.what == 3) {
				pd.dismiss();
				Toast.makeText(ShouYaoJianduActivity2.this,"缺少电子签字！", Toast.LENGTH_SHORT)
						.show();
			}
		};
	};

}
