/*
 * Presents a screen of buttons that all share one onClick handler, where four of them open another
 * screen or close this one. On a released back key, onKeyUp ends the whole process only if the
 * press comes within 800 ms of the last one; otherwise it shows a toast.
 */
package com.example.app.activityOne;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.example.qingdaoone.R;

public class MyMoreActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_exit;
	private Button btn_genxin;
	private Button btn_haoping;
	private Button btn_tuijian;
	private Button btn_fankui;
	private Button btn_guanyu;
	private Button btn_qindaoxm;
	private Button btn_qindaoxtoxm;

	/**
	 * Time in milliseconds of the last back press that showed the toast. Starting at 0 makes the
	 * first press always show the toast, because the current clock is far above 800.
	 */
	long firstTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_more);
		// 保持竖屏显示
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		btn_exit = (Button) findViewById(R.id.btn_more_exit);
		btn_genxin = (Button) findViewById(R.id.btn_genxin);
		btn_haoping = (Button) findViewById(R.id.btn_haoping);
		btn_tuijian = (Button) findViewById(R.id.btn_tuijian);
		btn_fankui = (Button) findViewById(R.id.btn_fankui);
		btn_guanyu = (Button) findViewById(R.id.btn_guanyu);
		btn_qindaoxm = (Button) findViewById(R.id.btn_qindaoxm);
		btn_qindaoxtoxm = (Button) findViewById(R.id.btn_qindaoxtoxm);

		btn_exit.setOnClickListener(this);
		btn_genxin.setOnClickListener(this);
		btn_haoping.setOnClickListener(this);
		btn_tuijian.setOnClickListener(this);
		btn_fankui.setOnClickListener(this);
		btn_guanyu.setOnClickListener(this);
		btn_qindaoxm.setOnClickListener(this);
		btn_qindaoxtoxm.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_qindaoxm:
			Intent x = new Intent(this, QdxmActivity.class);
			startActivity(x);
			break;

		case R.id.btn_guanyu:
			Intent y = new Intent(this, GuanyuActivity.class);
			startActivity(y);
			break;
		case R.id.btn_qindaoxtoxm:
			Intent z = new Intent(this, QdaoXUMuXiTongWEB.class);
			startActivity(z);
			break;
		case R.id.btn_more_exit:
			finish();

			break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long secondTime = System.currentTimeMillis();
			// Example: a press at 10,000 ms shows the toast and stores 10,000. A press at 10,500
			// gives 500, which is not above 800, so the process exits; a press at 11,000 gives
			// 1,000 and shows the toast again.
			if (secondTime - firstTime > 800) {
				Toast.makeText(this, "再按一次退出程序...", Toast.LENGTH_SHORT).show();
				firstTime = secondTime;
				return true;
			} else {
				System.exit(0);
			}
		}

		return super.onKeyUp(keyCode, event);
	}

}
