/*
 * Maps six sheet buttons to int cmdtype codes and hands the chosen code to CompanyCodeActivity
 * through startSheet, while the back button finishes. Because every launch goes through
 * startSheet, the target screen and the extra's key are set in one place.
 */
package com.example.app.activityOne;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.example.qingdaoone.R;

/**
 * Menu of the disease-monitoring sampling sheets (tile 疫病监测采样). Each button opens
 * CompanyCodeActivity with the sheet's cmdtype (2 to 7).
 */
public class USVCBActivity extends BaseActivity implements OnClickListener {

	Button usvcbback;// 返回
	Button butguimo, butsanyang, buttuzaichang, butniuyang, buthuoqin, butyeniao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_usvcb);
		// init must run after setContentView, because findViewById searches the inflated layout.
		init();
	}

	private void init() {
		usvcbback = (Button) findViewById(R.id.usvcbback);
		butguimo = (Button) findViewById(R.id.butguimo);
		butsanyang = (Button) findViewById(R.id.butsanyang);
		buttuzaichang = (Button) findViewById(R.id.buttuzaichang);
		butniuyang = (Button) findViewById(R.id.butniuyang);
		buthuoqin = (Button) findViewById(R.id.buthuoqin);
		butyeniao = (Button) findViewById(R.id.butyeniao);

		usvcbback.setOnClickListener(this);
		butguimo.setOnClickListener(this);
		butsanyang.setOnClickListener(this);
		buttuzaichang.setOnClickListener(this);
		butniuyang.setOnClickListener(this);
		buthuoqin.setOnClickListener(this);
		butyeniao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.usvcbback:
			finish();
			break;
		case R.id.butguimo:// 规模养殖场采样单
			// Example: tapping butguimo calls startSheet(2), which starts CompanyCodeActivity with
			// the int extra cmdtype = 2.
			startSheet(2);
			break;
		case R.id.butsanyang:// 散养户采样单
			startSheet(3);
			break;
		case R.id.buttuzaichang:// 屠宰场采样单
			startSheet(4);
			break;
		case R.id.butniuyang:// 牛羊交易市场采样单
			startSheet(5);
			break;
		case R.id.buthuoqin:// 活禽交易市场采样单
			startSheet(6);
			break;
		case R.id.butyeniao:// 野鸟栖息地采样单
			startSheet(7);
			break;
		// Clicks from any other view do nothing.
		default:
			break;
		}
	}

	/**
	 * The extra is put as an int, so the receiver has to read it with getIntExtra; reading it as a
	 * String extra would give null.
	 */
	private void startSheet(int cmdtype) {
		Intent intent = new Intent(this, CompanyCodeActivity.class);
		intent.putExtra("cmdtype", cmdtype);
		startActivity(intent);
	}
}
