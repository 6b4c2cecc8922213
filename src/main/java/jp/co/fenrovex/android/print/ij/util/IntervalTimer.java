package jp.co.fenrovex.android.print.ij.util;

/**
 * Simple interval timer utility.
 *
 * This lightweight class records the last time an interval occurred and
 * allows a caller to check whether the configured interval has elapsed.
 *
 * Default interval is set to `DEFAULT_INTERVAL_MILLIS` (4000ms) if no
 * custom interval is provided.
 *
 */
public class IntervalTimer
{
    private final long DEFAULT_INTERVAL_MILLIS = 4000L;

    private long lastTimeMillis = 0;
    private long intervalMillis = DEFAULT_INTERVAL_MILLIS;

    public IntervalTimer () {
        // Timing starts at construction, so the first checkExpired returns true only after a full
        // interval.
        lastTimeMillis = System.currentTimeMillis();
        intervalMillis = DEFAULT_INTERVAL_MILLIS;
    }

    // intervalMillis (ms)
    public IntervalTimer (int time) {
        lastTimeMillis = System.currentTimeMillis();
        intervalMillis = time;
    }

    public void reset() {
        lastTimeMillis = System.currentTimeMillis();
    }

    // Set the new interval (ms)
    public void setInterval(long settime) {
        // This does not restart timing. The new interval counts from the last reset or expiry.
        intervalMillis = settime;
    }

    public long getInterval(){
        return intervalMillis;
    }

    /**
     * Check whether the configured interval has expired since the last
     * recorded time. When expired, the internal timestamp is refreshed.
     *
     * @return true if the interval has elapsed, false otherwise
     */
    public boolean checkExpired () {
        long nowTimeMillis = System.currentTimeMillis();
        boolean rtn = false;
        // The comparison is strictly greater: with a last time of 10000 and an interval of 4000,
        // it is true only from 14001. This uses wall-clock time, so a clock change shifts the
        // expiry.
        if (nowTimeMillis > (lastTimeMillis + intervalMillis)) {
            lastTimeMillis = nowTimeMillis;
            rtn = true;
        }
        return rtn;
    }
}
