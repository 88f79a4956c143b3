/*
 * Static helpers over one preferences file, with keys prefixed count_, time_ and done_. prefs
 * returns null when the application instance is missing, and each writer then does nothing.
 * EventHistory reads the time_ keys written here.
 */
package guide.state;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlanor.cma.clauncher.LauncherApplication;

/**
 * Progress of the user guide: how often each guided action happened and which guide steps are
 * done, kept in the "guide_state" preferences.
 */
public final class GuideState {


    private GuideState() {
    }

    public static SharedPreferences prefs() {
        LauncherApplication app = LauncherApplication.getInstance();
        return app == null ? null : app.getSharedPreferences("guide_state", Context.MODE_PRIVATE);
    }

    /**
     * Counts one more occurrence of the event and remembers when it happened.
     */
    public static void recordEvent(String event) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // Example: three calls with "share" leave count_share at 3 and time_share at the last
            // call's time; apply writes asynchronously.
            prefs.edit().putInt("count_" + event, prefs.getInt("count_" + event, 0) + 1)
                    .putLong("time_" + event, System.currentTimeMillis()).apply();
        }
    }

    /**
     * Marks the guide step as done, so its hint is not shown again.
     */
    public static void markDone(String step) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // Only ever sets true; nothing here clears a done flag.
            prefs.edit().putBoolean("done_" + step, true).apply();
        }
    }
}
