package com.example.app.activityTwo;

import com.example.app.entity.MyEventBus3;
import com.example.qingdaoone.R;

/**
 * Sample rows for HousesSpecActivity: 样品名称 (YPMC), 样品编号 (YPBH), 耳标号 (EB) and the
 * immunisation dates MYSJKT, MYSJLEB, MYSJZW, XFCSMYS, QLGMYSJ, XCMYSJ.
 */
public class List3Activity extends ListEntryActivity {

	public List3Activity() {
		super(R.layout.activity_list3, 9);
	}

	@Override
	protected Object createEvent(String[] v) {
		return new MyEventBus3(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8]);
	}

}
