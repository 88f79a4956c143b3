/*
 * Constant package-name getters; each call returns the same literal, so results can be compared
 * with equals.
 */
package com.zenlanor.cma.keyguard.util;

/**
 * The packages whose notifications are calls and SMS messages.
 */
public final class KeyguardUtil {
    private KeyguardUtil() {
    }

    public static String getCallPackage() {
        return "com.android.phone";
    }

    public static String getSmsPackage() {
        return "com.android.mms";
    }
}
