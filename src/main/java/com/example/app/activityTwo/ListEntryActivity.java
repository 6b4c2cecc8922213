package com.example.app.activityTwo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.app.activityOne.BaseActivity;
import com.example.qingdaoone.R;

import org.simple.eventbus.EventBus;

/**
 * Shared part of the sample-row entry forms List2Activity to List6Activity, which work like
 * List1Activity: the fields are the EditTexts edtadd1 to edtaddN of the subclass's layout; each
 * save posts the subclass's event, shows "保存成功", clears the fields and stays open, so several
 * rows can be added in a row. "backto" finishes.
 */
public abstract class ListEntryActivity extends BaseActivity implements View.OnClickListener {

	private static final int[] EDIT_IDS = { R.id.edtadd1, R.id.edtadd2, R.id.edtadd3, R.id.edtadd4, R.id.edtadd5,
			R.id.edtadd6, R.id.edtadd7, R.id.edtadd8, R.id.edtadd9 };

	private final int layoutId;
	private final EditText[] edts;
	Button addshow, backto;

	protected ListEntryActivity(int layoutId, int fieldCount) {
		this.layoutId = layoutId;
		this.edts = new EditText[fieldCount];
	}

	/**
	 * Builds the event from the trimmed field texts, in field order (edtadd1 first).
	 */
	protected abstract Object createEvent(String[] values);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);

		for (int i = 0; i < edts.length; i++) {
			edts[i] = (EditText) findViewById(EDIT_IDS[i]);
		}

		addshow = (Button) findViewById(R.id.addshow);
		addshow.setOnClickListener(this);
		backto = (Button) findViewById(R.id.backto);
		backto.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addshow:
			String[] values = new String[edts.length];
			for (int i = 0; i < edts.length; i++) {
				values[i] = edts[i].getText().toString().trim();
			}
			// Empty fields are posted as "", as in List1Activity.
			EventBus.getDefault().post(createEvent(values));
			Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
			for (int i = 0; i < edts.length; i++) {
				edts[i].setText("");
			}
			break;
		case R.id.backto:
			this.finish();
			break;

		default:
			break;
		}
	}

}
