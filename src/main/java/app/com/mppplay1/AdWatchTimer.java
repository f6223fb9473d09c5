package app.com.mppplay1;

import java.util.Calendar;

/**
 * Day and ad-watching checks on epoch-millisecond stamps. It reads the clock the callers stamp
 * with, Calendar.getInstance().
 */
public class AdWatchTimer {
    /** How long an opened ad must be watched before the coins are submitted. */
    private static final long WATCH_MILLIS = 15000;

    /** 1 while the stamp lies in today, 0 for an earlier day. */
    public int checkDay(String epochMillis) {
        Calendar stamp = Calendar.getInstance();
        stamp.setTimeInMillis(Long.parseLong(epochMillis));
        Calendar now = Calendar.getInstance();
        boolean today = stamp.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && stamp.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return today ? 1 : 0;
    }

    /** True once 15 s have passed since the stamp. */
    public boolean isWatchTimeReached(String epochMillis) {
        return Calendar.getInstance().getTimeInMillis() - Long.parseLong(epochMillis) >= WATCH_MILLIS;
    }
}
