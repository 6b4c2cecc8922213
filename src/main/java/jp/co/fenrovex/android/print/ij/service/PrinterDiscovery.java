/*
 * Runs a printer search on a worker thread and reports results through a DiscoveryCallback, with
 * all state kept inside one static Handler. start2 and cancel only post messages. The handler
 * starts a BroadcastSearcher thread, which posts each found printer and the end of the search back
 * to the handler, and the handler's thread calls the callback. Only one search runs at a time, and
 * the lock guards the flags that both the worker and the handler touch.
 */
package jp.co.fenrovex.android.print.ij.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.net.InetAddress;

import jp.co.fenrovex.android.print.ij.search.BroadcastSearcher;
import jp.co.fenrovex.android.print.ij.search.PrinterInfo;
import jp.co.fenrovex.android.print.ij.search.SearchCallback;

/**
 * To start/cancel to search printers.
 */
public class PrinterDiscovery {

	public static interface DiscoveryCallback {
		public abstract void onPrinterFound(String name, InetAddress address);
		public abstract void onSearchFinished(boolean succeeded);
	}
	
	private static final String TAG = "CanonPrinterDiscovery";
	private static final int MSG_START = 0;
	private static final int MSG_DONE = 1;
	private static final int MSG_FOUND = 2;
	private static final int MSG_CANCEL = 3;
	
	/**
	 * new Handler() binds to the Looper of the thread that loads this class, and that thread must
	 * have one; every callback then runs on that thread.
	 */
	private static Handler handler = new Handler(){
		private Context context;
		private DiscoveryCallback callback;
		private Object lock = new Object();
		private boolean searching = false;
    	private boolean cancelled = false;
    	private boolean result = false;
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
    		case MSG_START:
    			SearchParams sp = (SearchParams)msg.obj;
    			synchronized (lock) {
        			// A second start while a search is running, or one with a null context or
        			// callback, is refused at once with onSearchFinished(false); the running
        			// search is not affected.
        			if (searching || (sp.context == null) || (sp.callback == null)) {
        				if (sp.callback != null) {
        					sp.callback.onSearchFinished(false);
        				}
        				break;
        			} else {
        				searching = true;
        				result = false;
        				cancelled = false;
        				context = sp.context;
        				callback = sp.callback;
        			} 
				}
    			new Thread(new Runnable(){

					@Override
					public void run() {
						BroadcastSearcher searcher = new BroadcastSearcher(context);
						SearchCallback cb = new SearchCallback(){

							@Override
							public void onDeviceFound(PrinterInfo dev) {
								synchronized (lock) {
									if (!cancelled) {
										sendMessage(obtainMessage(MSG_FOUND, dev));
									}
								}
							}
							
						};
						result = (searcher.searchDevices(0, cb) != null);
						synchronized (lock) {
							// report the end 5 seconds later unless cancelled
							if (!cancelled) sendEmptyMessageDelayed(MSG_DONE, 5000L);
							else sendEmptyMessage(MSG_DONE);
						}
					}
    				
    			}).start();
    			break;
    		// searching stays true through the 5 second delay, so a start2 in that window is
    		// refused.
    		case MSG_DONE:
    			synchronized (lock) {
    				searching = false;
    				cancelled = false;
				}
    			if (callback != null) {
    				callback.onSearchFinished(result);
    			}
    			break;
    		case MSG_FOUND:
    			synchronized (lock) {
					// searching stays true after cancel until MSG_DONE, so found messages already
					// queued are still reported.
					if (!searching) break;
				}
    			PrinterInfo pi = (PrinterInfo)(msg.obj);
				InetAddress addr;
				try {
					// The display name is the model followed by the IPv4 in brackets, so model M
					// at address A becomes M(A).
					String devFriendlyName = pi.getModel() + "(" + pi.getIpv4() + ")";
					Log.i(TAG, "#found\u3000printer: " + devFriendlyName);
					addr = InetAddress.getByName(pi.getIpv4());
					callback.onPrinterFound(devFriendlyName, addr);
				} catch (Exception e) {
					Log.w(TAG, "failed to report found printer", e);
				}
    			break;
    		case MSG_CANCEL:
    			synchronized (lock) {
    				if (searching) cancelled = true;
				}
    			break;
    		}
        }
    };
    
    private boolean searching = false;
    private Object lock = new Object();	
	
	/**
	 * a class to convert multi-arguments to a single argument
	 */
	private static class SearchParams {
		public Context context;
		public DiscoveryCallback callback;
	}
	
	/**
	 * To start to search printers. 
	 * DiscoveryCallback#onSearchFinished is invoked 5 seconds after the search has ended.
	 */
	public static void start2(Context _ctx, DiscoveryCallback _callback){
		SearchParams sp = new SearchParams();
		sp.context = _ctx;
		sp.callback = _callback;
		Message msg = handler.obtainMessage(MSG_START, sp);
		handler.sendMessage(msg);
	}
	
	
	/**
	 * To cancel to search printers.
	 * Printers found after this call are not reported, and the search ends without the 5 second wait.
	 */
	public static void cancel(){
		// Posting at the front lets the cancel flag be set before any queued messages are handled.
		handler.sendMessageAtFrontOfQueue(handler.obtainMessage(MSG_CANCEL));
	}
    
}
