/*
 * Plain int constants; UNKNOWN is 0, the value an unset int field already holds.
 */
package com.zenlanor.cma.flashlight;

/**
 * How the flashlight lights up: not yet worked out, the camera torch, or a white screen kept on.
 */
final class FlashLightMode {
    static final int UNKNOWN = 0;
    static final int TORCH = 1;
    static final int BACK_LIGHT = 2;

    private FlashLightMode() {
    }
}
