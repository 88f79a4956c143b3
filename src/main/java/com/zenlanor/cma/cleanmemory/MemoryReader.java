/*
 * Adds up the total PSS of every pid of one app through reflective ActivityManager and
 * Debug.MemoryInfo calls, caching the Method objects. The result is returned in bytes.
 */
package com.zenlanor.cma.cleanmemory;

import android.app.ActivityManager;
import android.os.Debug;

import java.lang.reflect.Method;

public final class MemoryReader {
    /**
     * These Methods are looked up one time and reused on later calls.
     */
    private static Method processMemoryInfoMethod = null;

    private static Method totalPssMethod = null;

    public static long getTotalPssBytes(ActivityManager manager, ProcessInfo process) {
        // getPids must be non-null here, because ProcessInfo creates that list only on the first
        // addPid.
        int size = process.getPids().size();
        int[] pids = new int[size];
        for (int i = 0; i < size; i++) {
            pids[i] = process.getPids().get(i);
        }

        long memSize = 0;
        try {
            Debug.MemoryInfo[] infos = fetchProcessMemoryInfo(manager, pids);
            // The array is indexed by pid count. If the fetch returned null, the exception is
            // caught and the sum gathered so far is returned.
            for (int i = 0; i < size; i++) {
                memSize += readTotalPss(infos[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // total PSS is reported in kilobytes
        return memSize * 1024L;
    }

    private static int readTotalPss(Debug.MemoryInfo info) {
        int rss = 0;
        try {
            if (totalPssMethod == null) {
                totalPssMethod = info.getClass().getMethod("getTotalPss");
            }

            // A failed call leaves 0 for this entry, so it adds nothing to the total.
            rss = (Integer) totalPssMethod.invoke(info);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rss;
    }

    private static Debug.MemoryInfo[] fetchProcessMemoryInfo(ActivityManager manager, int[] pids) {
        Debug.MemoryInfo[] debugInfo = null;

        try {
            if (processMemoryInfoMethod == null) {
                processMemoryInfoMethod = ActivityManager.class.getMethod("getProcessMemoryInfo", int[].class);
            }

            // The int[] is wrapped in an Object[] so that invoke passes it as the single argument
            // instead of spreading it.
            debugInfo = (Debug.MemoryInfo[]) processMemoryInfoMethod.invoke(manager, new Object[] {
                pids
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return debugInfo;
    }
}
