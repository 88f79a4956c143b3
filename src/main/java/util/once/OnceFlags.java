/*
 * Keeps one-time marks as timestamps. init must run before any other call, or the prefs field is
 * null and every call throws. isDone compares a mark with the package's last update time for
 * version scope, and with the class's load time for session scope.
 */
package util.once;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Remembers one-time actions by tag: the time a tag was last marked is kept in preferences, and a
 * scope says how long a mark counts (0 this install, 1 this app version, 2 this process).
 */
public final class OnceFlags {
    public static final int THIS_APP_INSTALL = 0;
    public static final int THIS_APP_VERSION = 1;
    public static final int THIS_APP_SESSION = 2;

    private static SharedPreferences prefs;
    private static long versionTime;
    /**
     * Set when the class is first initialised in this process, so it marks the session start.
     */
    private static final long sessionTime = System.currentTimeMillis();

    private OnceFlags() {
    }

    public static void init(Context context) {
        prefs = context.getSharedPreferences("once_flags", Context.MODE_PRIVATE);
        try {
            // lastUpdateTime is the install time, or the time of the latest update.
            versionTime = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            // A zero version time makes version scope count every mark.
            versionTime = 0;
        }
    }

    public static boolean isDone(int scope, String tag) {
        long time = prefs.getLong(tag, -1);
        if (time < 0) {
            return false;
        }
        switch (scope) {
            case THIS_APP_VERSION:
                return time >= versionTime;
            case THIS_APP_SESSION:
                return time >= sessionTime;
            default:
                // Install scope, and any unknown scope, counts any mark.
                return true;
        }
    }

    public static void markDone(String tag) {
        prefs.edit().putLong(tag, System.currentTimeMillis()).apply();
    }

    /**
     * Refreshes the time of a tag that is already marked; an unmarked tag stays unmarked.
     */
    public static void update(String tag) {
        // The contains check means update never creates a mark.
        if (prefs.contains(tag)) {
            markDone(tag);
        }
    }
}
