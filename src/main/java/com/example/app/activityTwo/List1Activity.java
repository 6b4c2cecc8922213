/*
 * Form with four text fields that publishes their trimmed values as a MyEventBus1 event on the
 * default EventBus, then clears the form for the next entry. The fields are static, so they point
 * to the most recently created instance's views, and onDestroy clears them only if they still
 * belong to the instance being destroyed.
 */
package com.example.app.activityTwo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.app.activityOne.BaseActivity;
import com.example.app.entity.MyEventBus1;
import com.example.qingdaoone.R;

import org.simple.eventbus.EventBus;

public class List1Activity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static, so they are shared across instances and always refer to the last onCreate's views.
	 */
	static EditText edt1, edt2, edt3, edt4;
	Button addshow, backto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list1);

		edt1 = (EditText) findViewById(R.id.edtadd1);
		edt2 = (EditText) findViewById(R.id.edtadd2);
		edt3 = (EditText) findViewById(R.id.edtadd3);
		edt4 = (EditText) findViewById(R.id.edtadd4);

		addshow = (Button) findViewById(R.id.addshow);
		addshow.setOnClickListener(this);
		backto = (Button) findViewById(R.id.backto);
		backto.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		// The identity check keeps an older instance being destroyed from clearing fields that a
		// newer instance has already reassigned.
		if (edt1 == findViewById(R.id.edtadd1)) {
			edt1 = null;
			edt2 = null;
			edt3 = null;
			edt4 = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addshow:
			String et1 = edt1.getText().toString().trim();
			String et2 = edt2.getText().toString().trim();
			String et3 = edt3.getText().toString().trim();
			String et4 = edt4.getText().toString().trim();
			// Subscribers get the four values in field order; empty fields are sent as empty
			// strings after trimming.
			EventBus.getDefault().post(new MyEventBus1(et1, et2, et3, et4));
			Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
			edt1.setText("");
			edt2.setText("");
			edt3.setText("");
			edt4.setText("");
			break;
		case R.id.backto:
			this.finish();
			break;

		default:
			break;
		}

	}

}
