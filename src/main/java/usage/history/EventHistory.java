/*
 * Reads the time_ key that GuideState.recordEvent writes and compares it with the current time.
 */
package usage.history;

import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * When guided events last happened, as GuideState records them.
 */
public final class EventHistory {
    private EventHistory() {
    }

    /**
     * True when the event was recorded within the last one unit of time (the last day for DAYS).
     */
    public static boolean hasOccurred(TimeUnit unit, String event) {
        SharedPreferences prefs = guide.state.GuideState.prefs();
        if (prefs == null) {
            return false;
        }
        // -1 marks an event never recorded, which gives false.
        long time = prefs.getLong("time_" + event, -1);
        // For DAYS the window is 86,400,000 ms, so an event two hours old gives true; a stored
        // time in the future gives a negative difference and also true.
        return time >= 0 && System.currentTimeMillis() - time < unit.toMillis(1);
    }
}
