/*
 * Activity extending BaseActivity that declares no members of its own.
 */
package com.example.app.activityOne;

public class RecordWebActivity extends BaseActivity {
}
