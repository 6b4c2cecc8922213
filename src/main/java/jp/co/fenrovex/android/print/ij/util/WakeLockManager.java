package jp.co.fenrovex.android.print.ij.util;

import android.content.Context;
import android.os.PowerManager;

import jp.co.fenrovex.android.print.ij.search.SearchConstants;

/**
 * Small helper to manage PowerManager.WakeLock for long-running operations
 * such as printing or scanning.
 *
 */
public class WakeLockManager implements SearchConstants{

	PowerManager.WakeLock wakeLock;

	/**
	 * Acquire a wake lock using the supplied tag.
	 *
	 * @param context calling context
	 * @param tagName tag for the WakeLock
	 */
	public void acquireLock(Context context, String tagName) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// A new lock is created on every call and replaces the field, so release before acquiring
		// again. acquire() has no timeout and holds until releaseLock.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, tagName);
		try {
			wakeLock.acquire();
		} catch (Exception e) {
			AppLogger.warn("warn pm : " + e);
		}
	}

	/**
	 * Acquire a wake lock based on the request type. Scan/Search/Print each
	 * have distinct tags.
	 *
	 * @param context calling context
	 * @param type request type
	 */
	public void acquireLockFor(Context context, RequestType type) {
		// Any type other than SCAN or SEARCH, including null, gets the printing tag.
		String lockName = "PRINTING_PM";
		if(type == RequestType.SCAN) {
			lockName = "SCANNING_PM";
		}
		else if(type == RequestType.SEARCH) {
			lockName = "SEARCHING_PM";
		}
		acquireLock(context, lockName);
	}

	public void releaseLock() {
		try {
			// Calling this before acquireLock throws NullPointerException, which is caught and
			// logged as a warning like any other release failure.
			wakeLock.release();
		} catch (Exception e) {
			AppLogger.warn("warn pm : " + e);
		}
	}

}
