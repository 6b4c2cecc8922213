/*
 * Presents a menu of five inspection categories. A button is shown only when the comma-separated
 * "fmid" string in the "date" preferences contains that category's code followed by a comma.
 * Tapping a permitted button opens CompanyCodeActivity with a distinct "cmdtype". Codes 10, 13,
 * 16, 17 and 20 map to cmdtype 8, 9, 10, 11 and 12. The same code is checked again on click; if it
 * is missing, a toast appears instead.
 */
package com.example.app.activityOne;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.qingdaoone.R;

public class JDJCActivity extends BaseActivity implements OnClickListener {

	ImageView jdjcback;// 返回
	Button butqiye, butyangzhi, butjigou, butsiliao, butshouyao;
	/**
	 * Permission string read once in init. For example, "10,17," shows only the company and feed
	 * buttons.
	 */
	private String fmid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jdjc);
		init();
	}

	private void init() {
		SharedPreferences pref = getSharedPreferences("date", MODE_PRIVATE);
		fmid = pref.getString("fmid", "");

		jdjcback = (ImageView) findViewById(R.id.usvcbback);
		butqiye = (Button) findViewById(R.id.butqiye);
		butyangzhi = (Button) findViewById(R.id.butyangzhi);
		butjigou = (Button) findViewById(R.id.butjigou);
		butsiliao = (Button) findViewById(R.id.butsiliao);
		butshouyao = (Button) findViewById(R.id.butshouyao);

		jdjcback.setOnClickListener(this);
		butqiye.setOnClickListener(this);
		butyangzhi.setOnClickListener(this);
		butjigou.setOnClickListener(this);
		butsiliao.setOnClickListener(this);
		butshouyao.setOnClickListener(this);

		// Each button's visibility follows one substring test; buttons whose code is absent are
		// GONE and take no layout space.
		if (fmid.contains("10,")) {
			butqiye.setVisibility(View.VISIBLE);
		} else {
			butqiye.setVisibility(View.GONE);
		}
		if (fmid.contains("13,")) {
			butyangzhi.setVisibility(View.VISIBLE);
		} else {
			butyangzhi.setVisibility(View.GONE);
		}
		if (fmid.contains("16,")) {
			butjigou.setVisibility(View.VISIBLE);
		} else {
			butjigou.setVisibility(View.GONE);
		}
		if (fmid.contains("17,")) {
			butsiliao.setVisibility(View.VISIBLE);
		} else {
			butsiliao.setVisibility(View.GONE);
		}
		if (fmid.contains("20,")) {
			butshouyao.setVisibility(View.VISIBLE);
		} else {
			butshouyao.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		// Each case repeats the visibility test before starting CompanyCodeActivity, so the
		// permission decides even if a button is reached. The toast duration 1 equals
		// Toast.LENGTH_LONG.
		Intent intqiye, intyangzhi, intjigou, intsliao, intsyao;

		switch (v.getId()) {
		case R.id.usvcbback:
			// Back closes this screen and returns to the one below it on the stack.
			finish();
			break;
		case R.id.butqiye:
			if (fmid.contains("10,")) {
				intqiye = new Intent(this, CompanyCodeActivity.class);
				// CompanyCodeActivity reads this int extra to know which category to handle; here
				// 8 matches code 10.
				intqiye.putExtra("cmdtype", 8);
				startActivity(intqiye);
			} else {
				Toast.makeText(JDJCActivity.this, "没有屠宰企业现场监督检查权限", 1).show();
			}
			break;
		case R.id.butyangzhi:
			if (fmid.contains("13,")) {
				intyangzhi = new Intent(this, CompanyCodeActivity.class);
				intyangzhi.putExtra("cmdtype", 9);
				startActivity(intyangzhi);
			} else {
				Toast.makeText(JDJCActivity.this, "没有养殖场监督检查权限", 1).show();
			}
			break;
		case R.id.butjigou:
			if (fmid.contains("16,")) {
				intjigou = new Intent(this, CompanyCodeActivity.class);
				intjigou.putExtra("cmdtype", 10);
				startActivity(intjigou);
			} else {
				Toast.makeText(JDJCActivity.this, "没有动物诊疗机构监管权限", 1).show();
			}
			break;
		case R.id.butsiliao:
			if (fmid.contains("17,")) {
				intsliao = new Intent(this, CompanyCodeActivity.class);
				intsliao.putExtra("cmdtype", 11);
				startActivity(intsliao);
			} else {
				Toast.makeText(JDJCActivity.this, "没有饲料监督检查权限", 1).show();
			}
			break;
		case R.id.butshouyao:
			if (fmid.contains("20,")) {
				intsyao = new Intent(this, CompanyCodeActivity.class);
				intsyao.putExtra("cmdtype", 12);
				startActivity(intsyao);
			} else {
				Toast.makeText(JDJCActivity.this, "没有兽药监督检查权限", 1).show();
			}
			break;
		default:
			break;
		}

	}
}
