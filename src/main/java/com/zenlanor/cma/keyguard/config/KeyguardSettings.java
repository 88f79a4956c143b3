/*
 * Static helpers over the stored lock password and lock type. The type is stored as a LockType
 * ordinal and read back with a range check, and the password is a string compared exactly. A
 * password counts only when one is stored and the type is not NONE, which is why clearing resets
 * both.
 */
package com.zenlanor.cma.keyguard.config;

import android.text.TextUtils;

import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.keyguard.settings.LockType;

/**
 * The lock password (a 4-digit PIN or a pattern string) and its type, kept in PreferencesManager.
 */
public final class KeyguardSettings {
    private KeyguardSettings() {
    }

    public static boolean hasPassword() {
        return !TextUtils.isEmpty(PreferencesManager.getInstance().getKeyguardPassword());
    }

    /** A password page is shown only when a password is stored for a lock type that asks for one. */
    public static boolean isPasswordEnabled() {
        return hasPassword() && getLockType() != LockType.NONE;
    }

    public static LockType getLockType() {
        int type = PreferencesManager.getInstance().getKeyguardPasswordType();
        LockType[] types = LockType.values();
        // Out-of-range values such as -1 or 3 fall back to NONE instead of throwing.
        return type >= 0 && type < types.length ? types[type] : LockType.NONE;
    }

    public static void setLockType(LockType type) {
        PreferencesManager.getInstance().setKeyguardPasswordType(type.ordinal());
    }

    public static void setPassword(String password) {
        PreferencesManager.getInstance().setKeyguardPassword(password);
    }

    /** Saves a PIN; only four digits are taken. */
    public static boolean savePassword(String digits) {
        // Exactly four digits: "1234" is saved, while "123" or "12345" is rejected and nothing is
        // stored. The lock type is not set here, so DIGITAL must be set as well for
        // isPasswordEnabled to report true.
        if (digits == null || !digits.matches("\\d{4}")) {
            return false;
        }
        setPassword(digits);
        return true;
    }

    /** Removes the password, leaving the lock without one. */
    public static void clearPassword() {
        setPassword(null);
        setLockType(LockType.NONE);
    }

    public static boolean checkPassword(String input) {
        // A null input never matches, not even when no password is stored.
        return input != null && input.equals(PreferencesManager.getInstance().getKeyguardPassword());
    }

    public static boolean verifyPassword(String input) {
        return checkPassword(input);
    }
}
