/*
 * Opens a landscape screen without a title bar. Its WebView signs into a login page by passing the
 * saved account and password, Base64-encoded, as the key query parameter. onCreate builds key from
 * the "date" preferences before calling init. init sets up the WebView and its clients and then
 * loads path plus key, so key must be filled first. A WebChromeClient mirrors load progress in the
 * shared dialog field, which is created on demand and dropped when a load finishes. The Back key
 * walks the WebView history before the default handling runs.
 */
package com.example.app.activityOne;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.qingdaoone.R;

public class QdaoXUMuXiTongWEB extends BaseActivity {
	ProgressDialog dialog;
	WebView webView;
    String key="";
     /**
      * key is appended right after key=, so the URL is only complete once onCreate has filled key;
      * WebService.IP_ supplies the leading part.
      */
     String path=WebService.IP_ + "QDPT/LoginPage.aspx?key=";
     @SuppressLint("SetJavaScriptEnabled")
	@Override
     protected void onCreate(Bundle savedInstanceState) {
     	super.onCreate(savedInstanceState);
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         setContentView(R.layout.qdaojianguanxinxi);
         SharedPreferences pf=getSharedPreferences("date", MODE_PRIVATE);
          String prefUserName=pf.getString("Account","");
          String prefUserPwd=pf.getString("Pwd", "");
          // Account and password are joined by a comma, and nothing saved gives just ",". Example:
          // account a and password b give a,b, which encodes to YSxi.
          String keys=prefUserName+","+prefUserPwd;
          byte[] encode= keys.getBytes();
           key=Base64.encodeToString(encode, Base64.DEFAULT);
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置横屏显示          
         init();
     } 
     @SuppressLint("SetJavaScriptEnabled")
	private void init() {
 		 webView=(WebView) findViewById(R.id.qdxumuWeb);	
          // Keeping navigation inside the WebView is what gives onKeyDown a history to go back
          // through.
          webView.setWebViewClient(new WebViewClient() {
         	// 覆写shouldOverrideUrlLoading实现内部显示网页
			 @Override
             public boolean shouldOverrideUrlLoading(WebView view, String url) {
 				 // Loading the URL here and returning true keeps every followed link inside this
 				 // WebView instead of handing it to another app.
 				 view.loadUrl(url);
             	return true;
             }
             @Override
             public void onPageFinished(WebView view, String url) {
             	super.onPageFinished(view, url);
             }
         });
          WebSettings webSettings=webView.getSettings();
	  		webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。。
			webSettings.setLoadWithOverviewMode(true);//缩放页面以适应屏幕
			webSettings.setJavaScriptEnabled(true); //允许JavaScript执行      
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认为false  
			webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
			webSettings.setDisplayZoomControls(false);//不显示webview缩放按钮
			webSettings.setAllowFileAccess(true);
			webSettings.setBuiltInZoomControls(true);//设置可以支持缩放 
    /*
     * 用WebView显示图片，可使用这个参数 设置网页布局类型：
     * 1、LayoutAlgorithm.NARROW_COLUMNS ： 适应内容大小
     * 2、LayoutAlgorithm.SINGLE_COLUMN:适应屏幕，内容将自动缩放
     */
    webSettings.setSupportZoom(true);//支持缩放
    webSettings.setLoadWithOverviewMode(true);
    // A cached copy of a page is shown even when it has expired; the network is used only when
    // nothing is cached.
    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
    // GBK is only the fallback, used when a page does not declare its own encoding.
    webSettings.setDefaultTextEncodingName("GBK");//设置编码格式
         webView.setWebChromeClient(new WebChromeClient(){ 
				@Override 
				public void onProgressChanged(WebView view, int newProgress) { 
					// Progress runs from 0 to 100, so only a finished load closes the dialog, and
					// any lower value opens or updates it.
					if(newProgress>99){
						close();
					}else{
						openDialog(newProgress);
					}
				} 
				private void openDialog(int newProgress) { 
					// The first progress event of a load creates and shows the dialog; later
					// events only move its bar.
					if (dialog == null) { 
						dialog = new ProgressDialog(QdaoXUMuXiTongWEB.this); 
						dialog.setMessage("正在加载页面，请稍候....");
						dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); 
						dialog.setProgress(newProgress);
						dialog.show(); 
					} else { 
						dialog.setProgress(newProgress ); 
					} 
				}
				private void close(){
					if (dialog != null && dialog.isShowing()) { 
						dialog.dismiss(); 
						// Clearing the field makes the next load, such as a followed link, build
						// and show a fresh dialog rather than update a dismissed one.
						dialog = null; 
					} 
				}
		}); 

         // Runs after both clients are attached, so the first load already reports progress and
         // keeps links in the WebView.
         webView.loadUrl(path + key);
     } 
     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event)
     {  
         //如果按下的是返回键，且记录的栈中仍然有页面，则返回上一个页面
         if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { 
        	 // Consuming the Back press keeps the activity open while the WebView shows the
        	 // previous page.
        	 webView.goBack(); // 返回前一个页面  
             return true;

         }
         // With no history left the default handling runs, which for Back closes the activity.
         return super.onKeyDown(keyCode, event);
     }
}
