/*
 * Returns MemoryUsage's used percentage from a new MemoryUsage created on each call.
 */
package com.zenlanor.elegant.util;

import android.content.Context;

import com.zenlanor.cma.cleanmemory.MemoryUsage;

/**
 * Memory figures of the device.
 */
public final class MemoryUtil {
    private MemoryUtil() {
    }

    /** Share of the memory in use, 0 to 100. */
    public static int getMemoryPercent(Context context) {
        return MemoryUsage.create(context).getUsedPercent();
    }
}
