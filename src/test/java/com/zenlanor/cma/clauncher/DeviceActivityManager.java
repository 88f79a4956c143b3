/*
 * Shadows ActivityManager with a static, test-filled table of cached processes. run adds a process
 * and its PSS, killBackgroundProcesses logs the package and drops its processes, and
 * getProcessMemoryInfo reports the stored PSS. Tests call clear before each case and read killed
 * to see what the cleaner ended.
 */
package com.zenlanor.cma.clauncher;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The device's activity manager as the cleaner tests need it: running app processes that a kill
 * ends, the packages killed, and the memory (PSS) each process holds.
 */
@Implements(ActivityManager.class)
public class DeviceActivityManager extends ShadowActivityManager {
    static final List<ActivityManager.RunningAppProcessInfo> processes =
            new ArrayList<ActivityManager.RunningAppProcessInfo>();
    static final List<String> killed = new ArrayList<String>();
    /**
     * PSS in kilobytes, keyed by PID. run stores 40 MB as 40960, and the same PID twice keeps the
     * later figure.
     */
    static final HashMap<Integer, Integer> pssKb = new HashMap<Integer, Integer>();

    static void clear() {
        processes.clear();
        killed.clear();
        pssKb.clear();
    }

    /** A background process of the package, holding the given memory. */
    static void run(String packageName, int pid, int pssMb) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                packageName, pid, new String[] { packageName });
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        processes.add(info);
        pssKb.put(pid, pssMb * 1024);
    }

    @Implementation
    @Override
    protected List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
        synchronized (processes) {
            // An empty table falls back to Robolectric's own answer. Otherwise a copy is returned,
            // so a caller looping over it while kills remove entries never iterates the shared
            // list.
            if (processes.isEmpty()) {
                return super.getRunningAppProcesses();
            }
            return new ArrayList<ActivityManager.RunningAppProcessInfo>(processes);
        }
    }

    @Implementation
    @Override
    protected void killBackgroundProcesses(String packageName) {
        synchronized (processes) {
            // Every call is logged in order, duplicates included, even when no process matches.
            // Only the first package of each process's list is compared.
            killed.add(packageName);
            for (Iterator<ActivityManager.RunningAppProcessInfo> it = processes.iterator(); it
                    .hasNext();) {
                if (packageName.equals(it.next().pkgList[0])) {
                    it.remove();
                }
            }
        }
    }

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            Integer kb = pssKb.get(pids[i]);
            // A PID with no stored figure reports 0, and the figure is placed in otherPss.
            infos[i].otherPss = kb == null ? 0 : kb;
        }
        return infos;
    }
}
