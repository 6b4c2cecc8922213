package com.example.app.activityTwo;

import com.example.app.entity.MyEventBus2;
import com.example.qingdaoone.R;

/**
 * Sample rows for BreedUserSurveyActivity: 样本编号 (YBBH), 耳标号 (EBH).
 */
public class List2Activity extends ListEntryActivity {

	public List2Activity() {
		super(R.layout.activity_list2, 2);
	}

	@Override
	protected Object createEvent(String[] v) {
		return new MyEventBus2(v[0], v[1]);
	}

}
