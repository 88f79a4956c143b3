/*
 * Reads and writes the lock sound flag through PreferencesManager; LockSoundClickListener reads
 * it, inverts it and writes it back on each click.
 */
package com.zenlanor.cma.keyguard.settings;

import com.zenlanor.cma.PreferencesManager;

/**
 * The lock sound switch (pref key_lock_sound_switch, off by default).
 */
public final class LockSoundSettings {
    private LockSoundSettings() {
    }

    public static boolean isLockSoundEnabled() {
        return PreferencesManager.getInstance().isKeyLockSoundOn();
    }

    public static void setLockSoundEnabled(boolean enabled) {
        PreferencesManager.getInstance().setKeyLockSoundOn(enabled);
    }
}
