/*
 * Gathers the device facts sent with a download report: ANDROID_ID, the launcher's version code,
 * country and channel from AppActionHelper, and the current network type. Every value is read
 * fresh on each call and nothing is cached.
 */
package com.zenlanor.elegant.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.zenlanor.elegant.AppActionHelper;

/**
 * What the theme service is told about the device with a download report.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getSerial(Context ctx) {
        // Settings.Secure.getString returns null when the setting is absent, so callers may get
        // null.
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Version code of the launcher, or "0" when it cannot be read. */
    public static String getVersion(Context ctx) {
        try {
            return String.valueOf(ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    public static String getCountry(Context ctx) {
        return AppActionHelper.getCountryCode(ctx);
    }

    public static String getChannel(Context ctx) {
        return AppActionHelper.getChannelId(ctx);
    }

    /** Name of the active network's type ("WIFI", "MOBILE"), or "none". */
    public static String getNetworkMode(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a missing ConnectivityManager and a device with no active network end up as "none".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "none" : info.getTypeName();
    }
}
