/*
 * Builds the title-less about screen once in onCreate, with the version line filled from
 * getVersion; the back button just finishes.
 */
package com.example.app.activityOne;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.qingdaoone.R;

/**
 * "关于" screen opened from MyMoreActivity: shows the app's version text and a back button.
 */
public class GuanyuActivity extends BaseActivity implements View.OnClickListener {

	private TextView guanyuVersion;
	private Button guanyuback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, since Android throws once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guanyu);
		guanyuVersion = (TextView) findViewById(R.id.guanyu_version);
		guanyuback = (Button) findViewById(R.id.guanyuback);
		guanyuback.setOnClickListener(this);
		guanyuVersion.setText(getVersion());
	}

	/**
	 * The about_version text followed by the package's version name, as WorkTaskActivity builds
	 * it.
	 */
	public String getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			// For example, if about_version were "版本：" and versionName "1.2", the text would read
			// "版本：1.2".
			return this.getString(R.string.about_version) + info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return this.getString(R.string.about_version);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guanyuback:
			finish();
			break;
		}
	}

}
