/*
 * Looks up PackageInfo for a package name with no flags, rejecting a null context or empty name
 * with IllegalArgumentException and returning null when no such package is installed.
 */
package com.zenlanor.cma.uninstall;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * desc: package utility
 */
public final class PackageUtils {

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null) {
            throw new IllegalArgumentException("context may not be null.");
        }
        if (TextUtils.isEmpty(packageName)) {
            throw new IllegalArgumentException("packageName may not be null or empty.");
        }

        final PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            // Flags of 0 request only basic fields such as versionCode, which SurveyUrlBuilder
            // reads.
            info = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        return info;
    }
}
