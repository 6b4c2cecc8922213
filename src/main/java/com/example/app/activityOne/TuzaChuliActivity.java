/*
 * Routes four buttons to screens: the back button starts WhhmModeActivity anew instead of
 * finishing, and the other three start their list or check screens on top of this one. No flags
 * are set and finish() is never called, so this menu stays on the back stack below whatever it
 * opens.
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
 * Menu of the slaughterhouse harmless-treatment work (WhhmModeActivity button
 * tuzawuhaihuachuli): the 集中处理 list, the treatment-confirmation list and the 病害 check.
 */
public class TuzaChuliActivity extends BaseActivity implements OnClickListener {

	Button tuzachuliback;// 返回
	Button buttuzajizhong, buttuzachuli, buttuzajiancha;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tuzachuli);

		// All four ids must exist in activity_tuzachuli, or findViewById returns null and the
		// setOnClickListener calls below throw.
		tuzachuliback = (Button) findViewById(R.id.tuzachuliback);
		buttuzajizhong = (Button) findViewById(R.id.buttuzajizhong);
		buttuzachuli = (Button) findViewById(R.id.buttuzachuli);
		buttuzajiancha = (Button) findViewById(R.id.buttuzajiancha);

		tuzachuliback.setOnClickListener(this);
		buttuzajizhong.setOnClickListener(this);
		buttuzachuli.setOnClickListener(this);
		buttuzajiancha.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tuzachuliback:
			// Like the other back buttons of this module, it opens the parent screen.
			Intent intent = new Intent(TuzaChuliActivity.this, WhhmModeActivity.class);
			startActivity(intent);
			break;
		case R.id.buttuzajizhong:
			startActivity(new Intent(this, ChangjizhonglistActivity.class));
			break;
		case R.id.buttuzachuli:
			startActivity(new Intent(this, WuhailistchuliActivity.class));
			break;
		case R.id.buttuzajiancha:
			startActivity(new Intent(this, JianchaBingHaiActivity.class));
			break;
		// Clicks from any other view are ignored.
		default:
			break;
		}
	}
}
