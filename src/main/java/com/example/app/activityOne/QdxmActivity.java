/*
 * Shows a fixed web portal on a screen without a title bar. onCreate turns on wide viewport,
 * overview scaling, JavaScript and windows opened by scripts, sets GBK as the fallback text
 * encoding and loads path. No WebViewClient is attached, so link handling is left to the WebView
 * default. The back image is the only click source handled.
 */
package com.example.app.activityOne;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.qingdaoone.R;

public class QdxmActivity extends BaseActivity implements View.OnClickListener{
    WebView webView;  
    LinearLayout ll;
    ImageView webback;
    String path="http://www.portal.example/";
    @SuppressLint("SetJavaScriptEnabled")
	@Override
     protected void onCreate(Bundle savedInstanceState) {
     	super.onCreate(savedInstanceState);
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         setContentView(R.layout.activity_qdxm);                               
         webback=findViewById(R.id.webback);
         webback.setOnClickListener(this);
		webView=findViewById(R.id.qdxmWeb);
		 WebSettings webSettings=webView.getSettings();
  		webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。。
		webSettings.setLoadWithOverviewMode(true);//缩放页面以适应屏幕
		webSettings.setJavaScriptEnabled(true); //允许JavaScript执行      
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认为false  
		webSettings.setDefaultTextEncodingName("GBK");
         webView.loadUrl(path);
     } 
	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.webback:
			// Starts MymainActivity without finishing this screen.
			Intent intent=new Intent(this,MymainActivity.class);
			startActivity(intent);
			break;		
		 }
	} 
}
