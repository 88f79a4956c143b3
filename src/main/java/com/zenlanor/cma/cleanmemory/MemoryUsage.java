/*
 * Computes used RAM as a percent. Available memory comes from ActivityManager. Total RAM comes
 * from a preference, or from the first line of /proc/meminfo on the first read, and is then saved.
 */
package com.zenlanor.cma.cleanmemory;

import android.app.ActivityManager;
import android.content.Context;

import com.zenlanor.cma.clauncher.Launcher;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public final class MemoryUsage {
    /**
     * Both values are in bytes and are refreshed by each getUsedPercent call.
     */
    public long totalMemory;

    public long availMemory;
    
    private ActivityManager activityManager = null;
    
    private Context context = null;

    private MemoryUsage(Context ctx) {
        this.context = ctx;
        this.activityManager = (ActivityManager) ctx.getSystemService(Launcher.ACTIVITY_SERVICE);
    }

    public static MemoryUsage create(Context ctx) {
        return new MemoryUsage(ctx);
    }

    public final int getUsedPercent() {
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        this.activityManager.getMemoryInfo(memInfo);
        this.availMemory = memInfo.availMem;

        // A saved value of 0 means total RAM has not been read yet.
        long saved = MemoryPrefs.getRamSize(context);
        if (saved == 0) {
            BufferedReader reader = null;
            try {
                FileReader fileReader = new FileReader("/proc/meminfo");
                reader = new BufferedReader(fileReader, 2048);
                // This takes the second whitespace-separated token of the first line, in
                // kilobytes, and converts it to bytes. For example, "MemTotal: 2048000 kB" gives
                // 2048000 * 1024.
                this.totalMemory = Long.valueOf(reader.readLine().split("\\s+")[1])
                        .longValue() * 1024L;
                MemoryPrefs.setRamSize(context, this.totalMemory);
            } catch (FileNotFoundException e) {
                // nothing to do
            } catch (IOException e) {
                // nothing to do
            } catch (ArrayIndexOutOfBoundsException e) {
                // nothing to do
            } finally {
                // The reader is closed on every path. A failure while closing is ignored.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }
        } else {
            this.totalMemory = saved;
        }
        
        // For example, 4 GB total and 1 GB available give 75.
        double percent = (double) (this.totalMemory - availMemory) / this.totalMemory * 100;;
        return (int) percent;
    }
}
