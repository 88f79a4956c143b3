/*
 * Implemented by KeyguardHelper, which ignores drag progress and removes its window on unlock.
 */
package com.zenlanor.cma.keyguard;

/**
 * Receives the lock window's unlock: the progress of a drag, the unlock itself (0 vertical,
 * 1 horizontal) and work to run once the lock is gone.
 */
public interface KeyguardUnlockCallback {
    void onUnlockProgress(int offset);

    void runOnUnlock(Runnable runnable);

    void unlock(int what);
}
