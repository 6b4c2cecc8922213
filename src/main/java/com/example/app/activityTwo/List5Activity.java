package com.example.app.activityTwo;

import com.example.app.entity.MyEventBus5;
import com.example.qingdaoone.R;

/**
 * Sample rows for LiveSpecActivity: 样品编号 (YPBH), 活禽来源地 (HQLYD), 采样部位 (CYBW), TW, and
 * the immunisation dates QLGMYSJ, XCMYSJ.
 */
public class List5Activity extends ListEntryActivity {

	public List5Activity() {
		super(R.layout.activity_list5, 6);
	}

	@Override
	protected Object createEvent(String[] v) {
		return new MyEventBus5(v[0], v[1], v[2], v[3], v[4], v[5]);
	}

}
