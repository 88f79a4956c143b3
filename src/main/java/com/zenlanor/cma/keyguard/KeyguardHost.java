/*
 * Calls the unlock gestures make back into the touch layer of the lock screen.
 */
package com.zenlanor.cma.keyguard;

/**
 * The touch layer of the lock screen that the unlock gestures run on.
 */
public interface KeyguardHost {
    void postReset();

    void cancelTouch();

    void release();
}
