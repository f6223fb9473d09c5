/*
 * Checks that checkDay compares calendar dates rather than elapsed time, and that the watch check
 * turns true at 15 s. Every stamp is built from the current clock, as the app's callers build
 * theirs.
 */
package app.com.mppplay1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class AdWatchTimerTest {
    private final AdWatchTimer timer = new AdWatchTimer();

    private static String stamp(Calendar time) {
        return Long.toString(time.getTimeInMillis());
    }

    @Test
    public void dayIsTheCalendarDayNotTheLast24Hours() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        assertEquals(1, timer.checkDay(stamp(midnight)));
        // One millisecond before midnight is yesterday, so the result is 0 even though almost no
        // time has passed.
        midnight.add(Calendar.MILLISECOND, -1);
        assertEquals(0, timer.checkDay(stamp(midnight)));
        // A year back and a day forward lands on this date last year, so it is the YEAR comparison
        // that yields 0 here.
        midnight.add(Calendar.YEAR, -1);
        midnight.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals("the same day a year ago", 0, timer.checkDay(stamp(midnight)));
    }

    @Test
    public void watchTimeIsReachedAfter15Seconds() {
        Calendar opened = Calendar.getInstance();
        // At 14 s the elapsed time is below 15000 ms; a further second back reaches it, because
        // the check uses >=.
        opened.add(Calendar.MILLISECOND, -14000);
        assertFalse(timer.isWatchTimeReached(stamp(opened)));
        opened.add(Calendar.MILLISECOND, -1000);
        assertTrue(timer.isWatchTimeReached(stamp(opened)));
    }
}
