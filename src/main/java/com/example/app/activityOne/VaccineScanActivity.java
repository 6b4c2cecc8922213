package com.example.app.activityOne;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.example.qingdaoone.R;
import com.zxing.activity.CaptureActivity;

/**
 * Tile 先打后补: scans a farm's QR code and opens VaccineScanDetil1Activity with the scanned text
 * as the String extra "QYCode". A cancelled scan, or a text that VaccineScanDetil1Activity could
 * not use, shows a toast and stays here.
 */
public class VaccineScanActivity extends BaseActivity implements View.OnClickListener {

	private static final int REQUEST_SCAN = 0;
	private Button btScan;
	private Button vaccinescanback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_vaccine_scan);
		btScan = (Button) findViewById(R.id.bt_scan);
		vaccinescanback = (Button) findViewById(R.id.vaccinescanback);
		btScan.setOnClickListener(this);
		vaccinescanback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_scan:
			Intent startScan = new Intent(this, CaptureActivity.class);
			startActivityForResult(startScan, REQUEST_SCAN);
			break;
		case R.id.vaccinescanback:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SCAN) {
			String result = null;
			if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
				result = data.getExtras().getString("result");
			}
			if (isVaccineCode(result)) {
				Intent intent = new Intent(this, VaccineScanDetil1Activity.class);
				intent.putExtra("QYCode", result);
				startActivity(intent);
			} else {
				Toast.makeText(this, "无法识别的二维码", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * The same test VaccineScanDetil1Activity applies to QYCode: Base64 text whose decoded form
	 * has a part after "-" (the record id).
	 */
	private boolean isVaccineCode(String code) {
		try {
			String[] parts = new String(Base64.decode(code, Base64.DEFAULT)).split("-");
			return parts.length > 1;
		} catch (Exception e) {
			return false;
		}
	}
}
