/*
 * One static index, shared by the whole process, that starts at 0.
 */
package com.zenlanor.cma.diskcache;

/**
 * Where the wallpaper shuffle stands in the local picture list; the next tap applies this index.
 */
public final class PicWheelState {
    public static int localPicIndex;

    private PicWheelState() {
    }
}
