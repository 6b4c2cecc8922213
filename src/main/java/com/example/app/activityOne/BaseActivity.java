/*
 * A base Activity for this package whose onCreate only delegates to Activity.
 */
package com.example.app.activityOne;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
