package com.example.app.activityOne;

import android.os.Bundle;
import android.view.Window;

import com.example.qingdaoone.R;

/**
 * Content of the second tab ("我的考试") in MymainActivity; it shows the tab's title.
 */
public class QueryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_query);
	}

}
