/*
 * Static access to the lock screen settings: each getter and setter passes through to
 * PreferencesManager. The notify app list is stored as one colon-joined string that getNotifyApps
 * splits and setNotifyApps joins. The access checks read secure system settings and look for this
 * package followed by a slash. Several methods are aliases of one another, so either name reads
 * and writes the same preference.
 */
package com.zenlanor.cma.keyguard.config;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.zenlanor.cma.PreferencesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lock screen settings, kept in PreferencesManager.
 */
public final class KeyguardConfig {
    private KeyguardConfig() {
    }

    /**
     * The packages whose notifications the lock screen shows (stored colon-separated); empty when
     * none are chosen.
     */
    public static List<String> getNotifyApps() {
        // Example: a stored "a.b:c.d" gives [a.b, c.d]; null or empty gives an empty list, never a
        // list holding one empty string.
        String list = PreferencesManager.getInstance().getKeyguardMsgEnableList();
        if (TextUtils.isEmpty(list)) {
            return new ArrayList<String>();
        }
        // Wrapped in an ArrayList so callers can add and remove; the list from Arrays.asList alone
        // has a fixed size.
        return new ArrayList<String>(Arrays.asList(list.split(":")));
    }

    public static void setNotifyApps(List<String> packages) {
        // An empty list is stored as an empty string, which getNotifyApps reads back as an empty
        // list.
        PreferencesManager.getInstance().setKeyguardMsgEnableList(TextUtils.join(":", packages));
    }

    /** The chosen packages as stored, colon-separated, or null. */
    public static String getNotifyPackages() {
        return PreferencesManager.getInstance().getKeyguardMsgEnableList();
    }

    /** The system UI posts ongoing notifications that never belong on the lock screen. */
    public static String getExcludedPackage() {
        return "com.android.systemui";
    }

    public static String getSecondExcludedPackage() {
        // Notifications from the core system package are excluded too.
        return "android";
    }

    /** The lock screen switch (pref locker_switch, on by default). */
    public static boolean isLockEnabled() {
        return PreferencesManager.getInstance().isLockerSwitch();
    }

    public static void setLockEnabled(boolean enabled) {
        PreferencesManager.getInstance().setLockerSwitch(enabled);
    }

    public static boolean isLockerEnabled() {
        return isLockEnabled();
    }

    public static void setLockerEnabled(boolean enabled) {
        setLockEnabled(enabled);
    }

    public static boolean isMsgSwitchOn() {
        return PreferencesManager.getInstance().isKeyguardMsgSwitchOn();
    }

    public static void setMsgSwitchOn(boolean on) {
        PreferencesManager.getInstance().setKeyguardMsgSwitchOn(on);
    }

    /** Whether the user let this app read notifications (system notification-access page). */
    public static boolean hasNotificationAccess(Context context) {
        return listed(context, "enabled_notification_listeners");
    }

    /** Whether the accessibility service of this app is on (the way below API 18). */
    public static boolean isAccessibilityEnabled(Context context) {
        return listed(context, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
    }

    private static boolean listed(Context context, String key) {
        String services = Settings.Secure.getString(context.getContentResolver(), key);
        // Matching the package plus "/" finds any component of this app in the setting's list; a
        // null setting means nothing is listed.
        return services != null && services.contains(context.getPackageName() + "/");
    }

    /** No lock-screen ad units are configured, so no ads are asked for. */
    public static boolean isAdsEnabled() {
        return getPrimaryAdId() != null;
    }

    public static String getPrimaryAdId() {
        return null;
    }

    public static String getSecondaryAdId() {
        return null;
    }
}
