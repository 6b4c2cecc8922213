package com.example.app.activityTwo;

import com.example.app.entity.MyEventBus6;
import com.example.qingdaoone.R;

/**
 * Sample rows for WildspecAcitvity: 样品编号 (YPBH), 备注 (BZ).
 */
public class List6Activity extends ListEntryActivity {

	public List6Activity() {
		super(R.layout.activity_list6, 2);
	}

	@Override
	protected Object createEvent(String[] v) {
		return new MyEventBus6(v[0], v[1]);
	}

}
