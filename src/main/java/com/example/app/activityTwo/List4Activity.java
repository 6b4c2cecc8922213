package com.example.app.activityTwo;

import com.example.app.entity.MyEventBus4;
import com.example.qingdaoone.R;

/**
 * Sample rows for SpecActivity: 样品编号 (YPBH), 耳标号 (EB), RL, and the immunisation dates
 * MYSJKT, XFCSMYS.
 */
public class List4Activity extends ListEntryActivity {

	public List4Activity() {
		super(R.layout.activity_list4, 5);
	}

	@Override
	protected Object createEvent(String[] v) {
		return new MyEventBus4(v[0], v[1], v[2], v[3], v[4]);
	}

}
