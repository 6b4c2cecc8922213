/*
 * Hosts the main screen as three tabs, each running its own activity, and a radio group in the
 * layout switches between them by tag. Before building the tabs, onCreate starts the push manager
 * with the application context and registers the push and intent service classes. Each time the
 * screen comes to the foreground, onResume sends the upload service an intent with the clear_db
 * action. The back key sends the user to the home screen instead of closing this screen.
 */
package com.example.app.activityOne;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.example.app.receiver.DemoIntentService;
import com.example.app.receiver.DemoPushService;
import com.example.app.service.UploadPictureService;
import com.example.qingdaoone.R;
import com.igexin.sdk.PushManager;

public class MymainActivity extends TabActivity {

	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mymian);



		PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
		PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);

		 

		tabHost = this.getTabHost();
		TabSpec spec;
		Intent intent;

		/** 添加考试 */
		intent = new Intent().setClass(this, WorkTaskActivity.class);
		spec = tabHost.newTabSpec("添加考试").setIndicator("添加考试")
				.setContent(intent);
		tabHost.addTab(spec);

		/** 我的考试 */
		intent = new Intent().setClass(this, QueryActivity.class);
		spec = tabHost.newTabSpec("我的考试").setIndicator("我的考试")
				.setContent(intent);
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("我的通知").setIndicator("我的通知")
				.setContent(new Intent(this, MyMoreActivity.class));
		tabHost.addTab(spec);

		// The later call by tag decides the starting tab, so the first tab added is the one shown,
		// whatever index 1 selects just before.
		tabHost.setCurrentTab(1);
		tabHost.setCurrentTabByTag("添加考试");
		RadioGroup radioGroup = (RadioGroup) this
				.findViewById(R.id.main_tab_group);

		/** RadioGroup切换界面 */
		radioGroup
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each radio id maps to a tag string that must match one passed to
						// newTabSpec above; an id with no case leaves the current tab unchanged.
						switch (checkedId) {
						case R.id.main_tab_addExam1:
							tabHost.setCurrentTabByTag("添加考试");
							break;
						case R.id.main_tab_myExam:
							tabHost.setCurrentTabByTag("我的考试");
							break;
						case R.id.main_tab_message:
							tabHost.setCurrentTabByTag("我的通知");
							break;
						}
					}
				});

	}
	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = new Intent(MymainActivity.this, UploadPictureService.class);
		intent.setAction("com.mingnong.changshaapp.clear_db");
		startService(intent);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b;
		// Starting the home activity in a new task moves this task to the background without
		// finishing this activity, so the hosted tab activities are not destroyed by this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			home.addCategory(Intent.CATEGORY_HOME);
			startActivity(home);
			b = true;
		} else

			b = super.onKeyDown(keyCode, event);
		return b;
	}

}
