package jp.co.fenrovex.android.print.ij.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Provides miscellaneous network-related utilities used by the
 * application. Only Wi-Fi connectivity detection is implemented in
 * this helper.
 *
 */
public class NetworkUtil {

	/**
	 * Check whether currently Wi-Fi is connected or not.
	 *
	 * @param aContext the calling context
	 * @return true if connected, otherwise false
	 */
	public static boolean isWifiConnected (Context aContext) {
		boolean rtn = false;
		ConnectivityManager cm = (ConnectivityManager)aContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network gives null and therefore false. Any other active type, such as mobile,
		// gives false even when connected.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				rtn = info.isConnected();
			}
		}
		return rtn;
	}
}
