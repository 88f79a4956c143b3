/*
 * Subclasses supply the url, and init is the only entry point. The duplicate check and the script
 * share one tag. The script carries that tag as a no-op ':' argument so it appears in the shell's
 * command line under /proc, which is where isRunning looks.
 */
package com.zenlanor.cma.uninstall;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;

/**
 * Opens a survey page in the browser once the app is uninstalled. A small shell process waits
 * for the app's data folder to go away and then starts the browser on getUrl(). Only up to
 * Android 4.4 does such a process outlive the app; from 5.0 on it dies with the app, so nothing
 * is started there.
 */
public abstract class UninstallWatcher {

    private static final String TAG = "UninstallWatcher";

    private final Context context;

    protected UninstallWatcher(Context context) {
        this.context = context;
    }

    public abstract String getUrl();

    public abstract int getVersion();

    /**
     * Starts the watcher unless one for this package is already running.
     */
    public void init() {
        // Nothing happens without a context, or on API level 21 and above.
        if (context == null || Build.VERSION.SDK_INT >= 21) {
            return;
        }
        String dataDir = context.getApplicationInfo().dataDir;
        String tag = "uninstall_watch:" + context.getPackageName();
        if (isRunning(tag)) {
            return;
        }
        // The loop checks every 3 seconds whether the data directory still exists. The trailing ':
        // tag' does nothing except label the process.
        String script = "while [ -d '" + dataDir + "' ]; do sleep 3; done; "
                + "am start -a android.intent.action.VIEW -d '" + getUrl() + "'; : " + tag;
        try {
            Runtime.getRuntime().exec(new String[] {"/system/bin/sh", "-c", script});
        } catch (Exception e) {
            Log.w(TAG, "watcher not started: " + e);
        }
    }

    /**
     * Looks through /proc for a process whose command line carries the tag.
     */
    private static boolean isRunning(String tag) {
        // Only the entries NumericFileFilter accepts are checked. If /proc cannot be listed, the
        // watcher counts as not running, so a new one is started.
        File[] processes = new File("/proc").listFiles(new NumericFileFilter());
        if (processes == null) {
            return false;
        }
        for (File process : processes) {
            // cmdline separates arguments with NUL bytes, but the whole tag sits inside the single
            // script argument, so contains still finds it. An unreadable entry (null) counts as no
            // match.
            String cmdline = IoUtils.readFileText(new File(process, "cmdline").getPath());
            if (cmdline != null && cmdline.contains(tag)) {
                return true;
            }
        }
        return false;
    }
}
