/*
 * Shows an entry form for one inspection or sampling type, chosen by the "cmdtype" extra, and then
 * opens the matching follow-up screen with the form's values as extras. The four entity fields are
 * filled by typing, by a QR scan, or, in type 9, by looking up a household number or a phone
 * number. Each lookup runs on a background thread that calls WebService and posts the reply to the
 * handler. The handler runs on the UI thread and writes the JSON fields into the EditTexts and
 * into the shared fields zl, tablename, Glid, yz and ScatteringID. Every forwarding button calls
 * checkData first, so none of the follow-up screens opens until all four entity fields hold text.
 */
package com.example.app.activityOne;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.app.activityTwo.AnimalJianchaActivity;
import com.example.app.activityTwo.ComPanyjianchaActivity;
import com.example.app.activityTwo.Farmjiancha1Activity;
import com.example.qingdaoone.R;
import com.zxing.activity.CaptureActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.transport.HttpResponseException;
import org.xmlpull.v1.XmlPullParserException;

//扫录入码

public class CompanyCodeActivity extends BaseActivity implements OnClickListener{
	/**
	 * Form buttons; init hides all of them and then shows at most one, chosen by cmdtype.
	 */
	Button btSafe,btdoucha,numberbut,guimobutton,shouyaobutton,qiyebut,yangzhibut,jigoubut,Housesbutton,Specbutton,
	livebutton,wildbutton,feedbutton,penbutton,scatteringbut;
	/**
	 * Last scanned QR text, kept in a field so the background thread started in onActivityResult
	 * can read it.
	 */
	String code;
	Button btCode;
	EditText etcompanyName,etcompanyAndress,etuniteMan,etunitePhone,etNumber,scatteringid;
	ImageView companyback;
	TextView settxt,companyName,companyAndress,uniteMan,unitePhone;
	/**
	 * Form type from the launching intent; it is 0 when the extra is absent, which selects the
	 * safe production form.
	 */
	int cmdtype;//类别
	/**
	 * Forwarded as the "TYpe" extra by the farm inspection button; nothing in this class assigns
	 * it.
	 */
	String TYpe;//标志
	String TuZaType = "";
	LinearLayout numberlayout,scatteringlayout;
	
	/**
	 * Household id taken from "EnterpriseID" in a number or phone lookup reply and forwarded as
	 * "EnterpriseID" to the farm inspection screen; it stays null until a lookup succeeds.
	 */
	private String ScatteringID = null;
	
	/**
	 * Starts as an empty string and is overwritten by a scan reply or a lookup reply.
	 */
	String zl = "";
	/**
	 * Set only by a scan reply, from "EnterpriseID"; the number and phone lookups leave it
	 * unchanged.
	 */
	String Glid;
	/**
	 * Set from "LX" by a scan reply; while it is still empty, the safe production and farm
	 * inspection buttons replace it with a default household label before forwarding.
	 */
	String yz = "";
	String tablename = "";
	/**
	 * The handler also uses the literal codes 0, 3 and 4 for a scan reply, a phone match and a
	 * phone miss; these constants name codes 2, 1 and 5.
	 */
	private final int SCATTERING = 0x02; //散户
	private final int FAIL = 0x01;     //错误
	private final int NETERROR = 0x05; //网络错误
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_companycode);
		init();
		
		
	}
	/**
	 * Binds the views, applies the form type and wires the listeners. The safe production, GSP,
	 * feed and veterinary drug buttons get their own anonymous listeners; every other clickable
	 * view routes to onClick(View).
	 */
	private void init(){
		
		btSafe = (Button) findViewById(R.id.btSafe);
		btdoucha =(Button) findViewById(R.id.btdoucha);
		feedbutton = (Button) findViewById(R.id.feedbutton);
		shouyaobutton = (Button) findViewById(R.id.shouyaobutton);
		guimobutton=(Button) findViewById(R.id.guimobutton);
		penbutton = (Button) findViewById(R.id.penbutton);
		Housesbutton = (Button) findViewById(R.id.Housesbutton);
		Specbutton=(Button) findViewById(R.id.Specbutton);
		livebutton = (Button) findViewById (R.id.livebutton);
		wildbutton=(Button) findViewById(R.id.wildbutton);
		scatteringlayout=(LinearLayout) findViewById(R.id.scatteringlayout);
		scatteringbut=(Button) findViewById(R.id.scatteringbut);
		scatteringbut.setOnClickListener(this);
		scatteringid=(EditText) findViewById(R.id.scatteringid);
		scatteringid.setFocusable(true);
		
		numberbut=(Button) findViewById(R.id.numberStrQurey);
		numberbut.setOnClickListener(this);
		numberlayout=(LinearLayout) findViewById(R.id.numberlayout);
		
		etNumber=(EditText) findViewById(R.id.numberStrId);
		etNumber.setFocusable(true);
		guimobutton.setOnClickListener(this);
		penbutton.setOnClickListener(this);
		Housesbutton.setOnClickListener(this);
		Specbutton.setOnClickListener(this);
		livebutton.setOnClickListener(this);
		wildbutton.setOnClickListener(this);
		qiyebut=(Button) findViewById(R.id.qiyebut);
		yangzhibut = (Button) findViewById(R.id.yangzhibut);
		jigoubut = (Button) findViewById(R.id.jigoubut);
		qiyebut.setOnClickListener(this);
		yangzhibut.setOnClickListener(this);
		jigoubut.setOnClickListener(this);
		settxt = (TextView) findViewById(R.id.settxt);
		companyName= (TextView) findViewById(R.id.companyName);
		companyAndress= (TextView) findViewById(R.id.companyAndress);
		uniteMan= (TextView) findViewById(R.id.uniteMan);
		unitePhone= (TextView) findViewById(R.id.unitePhone);
		
		// Each value from 0 to 12 shows one button and sets one title; for example, 4 shows
		// Housesbutton with the slaughterhouse title, and any other value leaves every form button
		// hidden.
		cmdtype=getIntent().getIntExtra("cmdtype", 0);
		Log.i("Value+++++", cmdtype+"+++++++");
		
		// Hiding everything first ensures that at most one form button stays visible for a given
		// cmdtype.
		btSafe.setVisibility(View.GONE);
		btdoucha.setVisibility(View.GONE);
		feedbutton.setVisibility(View.GONE);
		shouyaobutton.setVisibility(View.GONE);
		guimobutton.setVisibility(View.GONE);
		penbutton.setVisibility(View.GONE);
		Housesbutton.setVisibility(View.GONE);
		Specbutton.setVisibility(View.GONE);
		livebutton.setVisibility(View.GONE);
		wildbutton.setVisibility(View.GONE);
		qiyebut.setVisibility(View.GONE);
		yangzhibut.setVisibility(View.GONE);
		jigoubut.setVisibility(View.GONE);
		
		if(cmdtype==0){
			btSafe.setVisibility(View.VISIBLE);
			settxt.setText("安全生产");	
		}
		if(cmdtype==1){
			btdoucha.setVisibility(View.VISIBLE);
			settxt.setText("GSP检查");
		}
		if(cmdtype==2){
			guimobutton.setVisibility(View.VISIBLE);
			settxt.setText("规模养殖场采样单");
		}
		if(cmdtype==3){
			penbutton.setVisibility(View.VISIBLE);
			settxt.setText("散养户采样单");
		
		}
		if(cmdtype==4){
			Housesbutton.setVisibility(View.VISIBLE);
			settxt.setText("屠宰场采样单");
		}
		if(cmdtype==5){
			Specbutton.setVisibility(View.VISIBLE);
			settxt.setText("牛（羊）交易市场采样单");
		}
		if(cmdtype==6){
			livebutton.setVisibility(View.VISIBLE);
			settxt.setText("活禽交易市场采样单");
		}
		
		if(cmdtype==7){
			wildbutton.setVisibility(View.VISIBLE);
			settxt.setText("野鸟栖息地采样单");
		}
		
		if(cmdtype==8){
			qiyebut.setVisibility(View.VISIBLE);
			settxt.setText("屠宰企业现场监督检查");
		}
		
		// Only type 9 relabels the field captions and reveals the household number and phone
		// lookup rows.
		if(cmdtype==9){
			yangzhibut.setVisibility(View.VISIBLE);
			settxt.setText("养殖现场监督检查");
			companyName.setText("养殖场名称:");
			companyAndress.setText("地   址 :");
			uniteMan.setText("单位负责人:");
			unitePhone.setText("电   话 ：");
			
			scatteringlayout.setVisibility(View.VISIBLE);
			numberlayout.setVisibility(View.VISIBLE);
		}
		
		if(cmdtype==10){
			jigoubut.setVisibility(View.VISIBLE);
			settxt.setText("动物诊疗机构监管");
		}
		if(cmdtype==11){
			feedbutton.setVisibility(View.VISIBLE);
			settxt.setText("饲料监督检查");
		}
		if(cmdtype==12){
			shouyaobutton.setVisibility(View.VISIBLE);
			settxt.setText("兽药监督检查");
		}
		
		// The scan button starts the scanner; its reply arrives in onActivityResult.
		btCode = (Button) findViewById(R.id.btCode);
		btCode.setOnClickListener(this);
		
		etcompanyName = (EditText) findViewById(R.id.etcompanyName);
		etcompanyAndress = (EditText) findViewById(R.id.etcompanyAndress);
		etuniteMan = (EditText) findViewById(R.id.etuniteMan);
		etunitePhone = (EditText) findViewById(R.id.etunitePhone);

		companyback = (ImageView) findViewById(R.id.companyback);
		companyback.setOnClickListener(this);
		
		//安全生产
		btSafe.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// checkData shows its own toast on failure, so the listener simply does nothing
				// when it returns false.
				if(checkData()){
				Intent intent = new Intent(CompanyCodeActivity.this,SafeProductActivity.class);
				// The default is written back to the field, so later forwards in this activity
				// also see it.
				if(yz.equals("")){
					yz="散养户";
				}
				
				intent.putExtra("name", etcompanyName.getText().toString());
				intent.putExtra("andress", etcompanyAndress.getText().toString());
				intent.putExtra("man", etuniteMan.getText().toString());
				intent.putExtra("phone", etunitePhone.getText().toString());

				// This is the only button that forwards tablename, which is filled only by a scan
				// reply.
				intent.putExtra("tablename", tablename);

				intent.putExtra("yz", yz);
				
				intent.putExtra("Glid", Glid);
				
				
				startActivity(intent);
				}
			}
		});
		
		//GSP检查
		btdoucha.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(checkData()){
				Intent intent = new Intent(CompanyCodeActivity.this,JianduActivity.class);
				intent.putExtra("name", etcompanyName.getText().toString());
				intent.putExtra("andress", etcompanyAndress.getText().toString());
				intent.putExtra("man", etuniteMan.getText().toString());
				intent.putExtra("phone", etunitePhone.getText().toString());
				
				intent.putExtra("Glid", Glid);
				startActivity(intent);
				}
			}
		});
		
		//饲料检查
		feedbutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(checkData()){
				Intent intent = new Intent(CompanyCodeActivity.this,FeedsafetyAtivity2.class);
				intent.putExtra("name", etcompanyName.getText().toString());
				intent.putExtra("andress", etcompanyAndress.getText().toString());
				intent.putExtra("man", etuniteMan.getText().toString());
				intent.putExtra("phone", etunitePhone.getText().toString());

				intent.putExtra("Glid", Glid);
				startActivity(intent);
				}
			}
		});
		//兽药检查
		shouyaobutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(checkData()){
				Intent intent = new Intent(CompanyCodeActivity.this,ShouYaoJianduActivity1.class);
				intent.putExtra("name", etcompanyName.getText().toString());
				intent.putExtra("andress", etcompanyAndress.getText().toString());
				intent.putExtra("man", etuniteMan.getText().toString());
				intent.putExtra("phone", etunitePhone.getText().toString());

				intent.putExtra("Glid", Glid);
				startActivity(intent);
				}
			}
		});
		

		
	}
	

	/**
	 * Copies a scan reply into the form and the shared fields in a fixed order: name, address,
	 * person, phone, ZL, tablename, EnterpriseID, LX. getString throws on the first missing key,
	 * so the values before it are already updated and the rest keep their old values. For example,
	 * a reply without "tablename" updates the four text fields and zl but leaves Glid and yz as
	 * they were. The exception is only printed.
	 */
	public void updata(JSONObject params) {
		
		try {
			etcompanyName.setText(params.getString("fsusername"));
			etcompanyAndress.setText(params.getString("FYunitAddress"));
			
			etuniteMan.setText(params.getString("FYZPerson"));
			etunitePhone.setText(params.getString("FYZPhone"));
			
			
			zl = params.getString("ZL");
			tablename = params.getString("tablename");
			Glid = params.getString("EnterpriseID");			
			yz = params.getString("LX");

		} catch (JSONException e) {
			e.printStackTrace();

		}
		
	}

	@SuppressLint("HandlerLeak")
	Handler handler= new Handler(){
		public void handleMessage(Message msg){
			Bundle data = msg.getData();
			if(msg.what == 0){
				Log.v("ffss", data.getString("mydata"));
				try {
					// The reply is parsed here rather than on the worker thread; a reply that is
					// not JSON only prints a JSONException and leaves the form unchanged.
					JSONObject params = new JSONObject(data.getString("mydata"));
					updata(params);
					if(cmdtype==9){
						yangzhibut.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			//根据散户编号查询
			if(msg.what == 2){
				// After a household match the number field stops taking focus; nothing in this
				// class makes it focusable again.
				scatteringid.setFocusable(false);
				try {
					JSONObject ScatteringValue = new JSONObject(data.getString("ScatteringValue"));
					etcompanyName.setText(ScatteringValue.getString("fsusername"));
					etcompanyAndress.setText(ScatteringValue.getString("FYunitAddress"));
					
					// The contact person field is filled from the same "fsusername" key as the
					// name field.
					etuniteMan.setText(ScatteringValue.getString("fsusername"));
					etunitePhone.setText(ScatteringValue.getString("FYZPhone"));
					
					//养殖户电子ID
					ScatteringID=ScatteringValue.getString("EnterpriseID");
					zl = ScatteringValue.getString("ZL");
					
					// Showing the farm inspection button lets the looked-up household be forwarded
					// straight away.
					yangzhibut.setVisibility(View.VISIBLE);

					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			// Sent by GetScatterdata when the service answers "0", meaning no such household
			// number.
			if(msg.what == 1){
				Toast.makeText(CompanyCodeActivity.this, "散养户编号不存在！", Toast.LENGTH_SHORT).show();
			}
			
			
			//手机号查询养殖户
			if(msg.what == 3){
				// As with the number lookup, a phone match makes the phone field stop taking
				// focus.
				etNumber.setFocusable(false);
				try {
					JSONObject ScatteringValue = new JSONObject(data.getString("numberValue"));
					etcompanyName.setText(ScatteringValue.getString("fsusername"));
					etcompanyAndress.setText(ScatteringValue.getString("FYunitAddress"));
					
					etuniteMan.setText(ScatteringValue.getString("fsusername"));
					etunitePhone.setText(ScatteringValue.getString("FYZPhone"));
					
					//养殖户电子ID
					ScatteringID=ScatteringValue.getString("EnterpriseID");
					zl = ScatteringValue.getString("ZL");
					
					yangzhibut.setVisibility(View.VISIBLE);

					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			// Sent by GetNumberInfo when the service answers "0" for the phone number.
			if(msg.what == 4){
				Toast.makeText(CompanyCodeActivity.this, "手机号不存在！", Toast.LENGTH_SHORT).show();
			}
			// Posted by all three worker threads on transport or parse failures.
			if(msg.what == NETERROR){
				Toast.makeText(CompanyCodeActivity.this, "网络连接失败，请稍后重试！", Toast.LENGTH_SHORT).show();
			}
		};
	};

	@Override
	public void onClick(View v) {
		// Dispatches by view id, so every view registered with setOnClickListener(this) needs a
		// case here.
		switch (v.getId()) {
		case R.id.companyback:
			finish();
			break;
		case R.id.btCode:
			Intent startScan = new Intent(CompanyCodeActivity.this, CaptureActivity.class);
			// Request code 0 is not checked in onActivityResult; any successful result is treated
			// as a scan.
			startActivityForResult(startScan, 0);
			break;
			
			//散户编号查询
		case R.id.scatteringbut:
			// Trimming makes an input of only spaces count as empty, so it triggers the toast
			// instead of a lookup.
			final String scaValue=scatteringid.getText().toString().trim();
			if(!scaValue.equals("")){
				
				GetScatterdata(scaValue);
			}
			else{
				Toast.makeText(this, "散养户编号不能为空！", Toast.LENGTH_LONG).show();
				
			}
			break;
			
			//手机号
		case R.id.numberStrQurey:
			// The same empty check as the household number, applied to the phone lookup.
			final String numberValue=etNumber.getText().toString().trim();
			if(!numberValue.equals("")){
				
				GetNumberInfo(numberValue);
			}
			else{
				Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_LONG).show();
				
			}
			break;
			
		case R.id.guimobutton:
			if(checkData()){
			Intent intent = new Intent(CompanyCodeActivity.this,BreedSurveyActivity.class);
			intent.putExtra("name", this.etcompanyName.getText().toString());
			intent.putExtra("andress", this.etcompanyAndress.getText().toString());
			intent.putExtra("man", this.etuniteMan.getText().toString());
			intent.putExtra("phone", this.etunitePhone.getText().toString());
			// The large-scale farm form receives the category under the upper-case key "ZL".
			intent.putExtra("ZL", zl);
			
			intent.putExtra("Glid", Glid);
			startActivity(intent);
			}
			break;
		// The free-range form is gated by checkData but receives no extras.
		case R.id.penbutton:
			if(checkData()){
			Intent penintent = new Intent(CompanyCodeActivity.this,BreedUserSurveyActivity.class);
			startActivity(penintent);
			}
			break;
			
		case R.id.Housesbutton:
			if(checkData()){
			Intent Housesintent = new Intent(CompanyCodeActivity.this,HousesSpecActivity.class);
			Housesintent.putExtra("name", this.etcompanyName.getText().toString());	
			Housesintent.putExtra("andress", this.etcompanyAndress.getText().toString());
			Housesintent.putExtra("man", this.etuniteMan.getText().toString());
			Housesintent.putExtra("phone", this.etunitePhone.getText().toString());
			//传值
			Housesintent.putExtra("ZL", zl);
			
			Housesintent.putExtra("Glid", Glid);
			
			startActivity(Housesintent);
			}
			break;
		// The cattle and sheep, live poultry and wild bird forms receive only the four entity
		// strings.
		case R.id.Specbutton:
			if(checkData()){
			Intent Specintent = new Intent(CompanyCodeActivity.this,SpecActivity.class);
			Specintent.putExtra("name", this.etcompanyName.getText().toString());
			Specintent.putExtra("andress", this.etcompanyAndress.getText().toString());
			Specintent.putExtra("man", this.etuniteMan.getText().toString());
			Specintent.putExtra("phone", this.etunitePhone.getText().toString());
			startActivity(Specintent);
			}
			break;
		case R.id.livebutton:
			if(checkData()){
			Intent liveintent = new Intent(CompanyCodeActivity.this,LiveSpecActivity.class);
			liveintent.putExtra("name", this.etcompanyName.getText().toString());
			liveintent.putExtra("andress", this.etcompanyAndress.getText().toString());
			liveintent.putExtra("man", this.etuniteMan.getText().toString());
			liveintent.putExtra("phone", this.etunitePhone.getText().toString());
			startActivity(liveintent);
			}
			break;
		case R.id.wildbutton:
			if(checkData()){
			Intent wildintent = new Intent(CompanyCodeActivity.this,WildspecAcitvity.class);
			wildintent.putExtra("name", this.etcompanyName.getText().toString());
			wildintent.putExtra("andress", this.etcompanyAndress.getText().toString());
			wildintent.putExtra("man", this.etuniteMan.getText().toString());
			wildintent.putExtra("phone", this.etunitePhone.getText().toString());
			startActivity(wildintent);
			}
			break;
		case R.id.qiyebut:
			if(checkData()){
			Intent intqiye = new Intent(CompanyCodeActivity.this,ComPanyjianchaActivity.class);
			intqiye.putExtra("name", this.etcompanyName.getText().toString());
			intqiye.putExtra("andress", this.etcompanyAndress.getText().toString());
			intqiye.putExtra("man", this.etuniteMan.getText().toString());
			intqiye.putExtra("phone", this.etunitePhone.getText().toString());
			intqiye.putExtra("Glid", Glid);
			// The slaughter enterprise form takes the category under the lower-case key "zl",
			// unlike the "ZL" key used by the large-scale farm and slaughterhouse forms.
			intqiye.putExtra("zl", zl);
			startActivity(intqiye);
			}
			break;
		case R.id.yangzhibut:
			if(checkData()){
			Intent intyangzhi = new Intent(CompanyCodeActivity.this,Farmjiancha1Activity.class);
			intyangzhi.putExtra("name", this.etcompanyName.getText().toString());
			intyangzhi.putExtra("andress", this.etcompanyAndress.getText().toString());
			intyangzhi.putExtra("man", this.etuniteMan.getText().toString());
			intyangzhi.putExtra("phone", this.etunitePhone.getText().toString());
			intyangzhi.putExtra("Glid", Glid);
			if(yz.equals("")){
				yz="散养户";
			}
			
			//先判断是否根据编号查询
			if(!scatteringid.getText().toString().trim().equals("")){
				intyangzhi.putExtra("TYpe",TYpe);
				intyangzhi.putExtra("zl", zl);
				intyangzhi.putExtra("yz", yz);
				intyangzhi.putExtra("EnterpriseID",ScatteringID);
				intyangzhi.putExtra("scartteringid",scatteringid.getText().toString().trim());
				startActivity(intyangzhi);
				
			}
			else{
				intyangzhi.putExtra("TYpe",TYpe);
				intyangzhi.putExtra("zl", zl);
				intyangzhi.putExtra("yz", yz);
				intyangzhi.putExtra("EnterpriseID",ScatteringID);
				intyangzhi.putExtra("scartteringid","");
				
				startActivity(intyangzhi);
				
			}
		
			}
			break;
		case R.id.jigoubut:
			if(checkData()){
			Intent jigoubut = new Intent(CompanyCodeActivity.this, AnimalJianchaActivity.class);
			
			jigoubut.putExtra("name", this.etcompanyName.getText().toString());
			jigoubut.putExtra("andress", this.etcompanyAndress.getText().toString());
			jigoubut.putExtra("man", this.etuniteMan.getText().toString());
			jigoubut.putExtra("phone", this.etunitePhone.getText().toString());
			jigoubut.putExtra("Glid", Glid);
			startActivity(jigoubut);
			}
			break;
		default:
			break;
		}
	}

	//获取散户编号联网
	@SuppressLint("DefaultLocale")
	private void GetScatterdata(final String scaValue){
		// Runs the household number lookup off the UI thread. It upper-cases the input with the
		// default locale, which the lint suppression covers; for example, "ab12" is sent as
		// "AB12". It calls getScattering in mode 1, posts FAIL when the reply is "0", and
		// otherwise posts the raw reply string as SCATTERING.
		new Thread(){
			public void run(){
				super.run();
				final String ScaValue=scaValue.toUpperCase();
				try {
					 String ScatteringValue= WebService.getScattering("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", 1, ScaValue);
					Log.v("Value", ScatteringValue);
				
					if(!ScatteringValue.equals("0")){
						Message msg = new Message();
						msg.what = SCATTERING;
						Bundle bun = new Bundle();
						bun.putString("ScatteringValue", ScatteringValue);
						msg.setData(bun);
						// sendMessage hands the reply to the UI thread; views must not be touched
						// from this worker thread.
						handler.sendMessage(msg);
						
					}
					else{
						Message msg = new Message();
						msg.what=FAIL;
						handler.sendMessage(msg);
					}
					
					
					
					
				} catch (HttpResponseException e) {
					
					e.printStackTrace();
					// A failed request or a bad SOAP reply shows the network error toast instead
					// of leaving the user without feedback.
					handler.sendEmptyMessage(NETERROR);
				} catch (IOException e) {
					
					e.printStackTrace();
					handler.sendEmptyMessage(NETERROR);
				} catch (XmlPullParserException e) {
					handler.sendEmptyMessage(NETERROR);
					
					e.printStackTrace();
				}
				
				
			}
		}.start();
		
	}
	
	//根据手机号查找养殖户
		@SuppressLint("DefaultLocale")
		private void GetNumberInfo(final String scaValue){
			// Mirrors GetScatterdata, but calls getScattering in mode 2 and posts code 3 for a
			// match or 4 for a miss.
			new Thread(){
				public void run(){
					super.run();
					// Upper-casing leaves a plain digit string unchanged, so a phone number is
					// sent as typed, apart from the trimming.
					final String ScaValue=scaValue.toUpperCase();
					try {
						 String ScatteringValue= WebService.getScattering("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", 2, ScaValue);
						 Log.i("Value+++++", ScatteringValue);
					
						if(!ScatteringValue.equals("0")){
							Message msg = new Message();
							msg.what = 3;
							Bundle bun = new Bundle();
							bun.putString("numberValue", ScatteringValue);
							msg.setData(bun);
							handler.sendMessage(msg);
							
						}
						else{
							Message msg = new Message();
							msg.what=4;
							handler.sendMessage(msg);
						}
						
						
					} catch (HttpResponseException e) {
						
						e.printStackTrace();
						handler.sendEmptyMessage(NETERROR);
					} catch (IOException e) {
						
						e.printStackTrace();
						handler.sendEmptyMessage(NETERROR);
					} catch (XmlPullParserException e) {
						handler.sendEmptyMessage(NETERROR);
						
						e.printStackTrace();
					}
					
					
				}
			}.start();
			
		}
		
		
	
	
	//检查Edittext非空
	private Boolean checkData(){
		// Reads the four entity fields without trimming, so a field holding only a space counts as
		// filled.
		String compName =etcompanyName.getText().toString();  
		String comAndress = etcompanyAndress.getText().toString(); 
		String utMan = etuniteMan.getText().toString(); 
		String utPhone = etunitePhone.getText().toString(); 
		
		Boolean b ;
		
		// All four must be non-empty; if any is empty the user gets a toast and the caller skips
		// starting the next screen.
		if(!compName.isEmpty() && !utPhone.isEmpty() && !utMan.isEmpty() && !comAndress.isEmpty()){
			b = true;
		}else{
			Toast.makeText(this, "以上数据不完整，请填写数据", Toast.LENGTH_SHORT).show(); 
			b = false;
		}
		
		// Returns a boxed Boolean, which the callers unbox in their if conditions.
		return b;
	}

	// 开启二维码扫描成功后的回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled scan returns a result other than RESULT_OK and changes nothing.
		if (resultCode == RESULT_OK) {
			// The scanner returns the decoded text under the "result" extra.
			String result = data.getExtras().getString("result").toString();
			Log.i("fds", result);
			code = result;
			new Thread() {
				public void run() {
					Message message = new Message();
					try {
						// The scanned code is sent to getCode, and the raw reply is handed to
						// handler case 0, which parses it and fills the form through updata.
						String resp = WebService.getCode("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx",
								code);
						
						Log.i("vaer", resp);
						message.what = 0;
						Bundle data = new Bundle();
						data.putString("mydata", resp);
						message.setData(data);
						handler.sendMessage(message);// 发送消息
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(NETERROR);

					}

				}

			}.start();
		}
	}
}
