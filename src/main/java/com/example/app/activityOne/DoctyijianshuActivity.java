/*
 * Shows the activity_xchyijianshu layout without a title bar; opened from DoctjilubiaoActivity's
 * btdyyjsh button, with no other logic.
 */
package com.example.app.activityOne;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.example.qingdaoone.R;

public class DoctyijianshuActivity extends BaseActivity{
    Button btjiancha;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_xchyijianshu);

    }
}
