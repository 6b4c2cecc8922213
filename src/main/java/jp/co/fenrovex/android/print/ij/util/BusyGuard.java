package jp.co.fenrovex.android.print.ij.util;

/**
 * Simple process-wide busy flag that prevents overlapping operations.
 *
 * Usage:
 *     if (!BusyGuard.tryAcquire()) { return; }
 *     try {
 *         // guarded work
 *     } finally {
 *         BusyGuard.release();
 *     }
 */
public class BusyGuard {
    private static boolean busy = false;

    /**
     * Try to acquire the busy guard.
     *
     * @return true if acquired, false if already held.
     */
    public static synchronized boolean tryAcquire () {
        // Both methods lock the class, so this test and the set below cannot interleave between
        // threads. The guard is not reentrant: a second call from the same thread also gets false.
        if (busy) {
            // Already held
            return false;
        }
        busy = true;
        return true;
    }

    /**
     * Release the busy guard.
     *
     * @return true if the guard was previously held and is now released, false if it was not held.
     */
    public static synchronized boolean release() {
        // Ownership is not tracked and any caller clears the flag, so release only after a
        // successful tryAcquire.
        boolean rc = false;
        if (busy) {
            busy = false;
            rc = true;
        }
        return rc;
    }
}
