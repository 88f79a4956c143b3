/*
 * Reacts to package removal and installation broadcasts for PackageMonitorService. Removals are
 * counted in TrendingManager; once at least three are counted and the clean-up prompt is allowed,
 * the count resets to zero and, if the owner has a launcher, the prompt's show time and count are
 * recorded and an analytics event is logged. Every removal also logs a user-behaviour event.
 */
package com.zenlanor.cma.uninstall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zenlanor.cma.browser.TrendingManager;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.elegant.analytics.Analytics;

/**
 * desc: receiver for broadcast of package removed
 */
final class PackageChangeReceiver extends BroadcastReceiver {
    final PackageMonitorService owner;

    PackageChangeReceiver(PackageMonitorService packageMonitorService) {
        owner = packageMonitorService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(Intent.ACTION_PACKAGE_REMOVED, intent.getAction())) {
            // 卸载
            int uninstallAppNum = TrendingManager.getInstance()
                    .getUninstallAppNum();
            // Starting from 0, removals one to three raise the stored count to 3, so the fourth
            // reaches this branch; while the prompt is not allowed the count keeps rising.
            if (uninstallAppNum >= 3 && TrendingManager.getInstance().canShowUninstallPhoneCleanPrompt()) {
                // The cast requires owner.launcher to be a Launcher or null.
                Launcher launcher = (Launcher) owner.launcher;
                if (launcher != null) {
                    TrendingManager.getInstance().setUninstallPhoneCleanShowTime(System
                                    .currentTimeMillis());
                    TrendingManager.getInstance().setUninstallPhoneCleanShowCount(
                            TrendingManager.getInstance().getUninstallPhoneCleanShowCount() + 1);
                    Analytics.logEvent("product_matrix", "show",
                            "uninstall_show_phoneclean");
                }
                TrendingManager.getInstance().setUninstallAppNum(0);

            } else {
                TrendingManager.getInstance().setUninstallAppNum(uninstallAppNum + 1);
            }
            Analytics.logEvent("user_behavior", "drag", "uninstall_apps");

        } else if (TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, intent.getAction())) {
            // 安装

            Log.d("jdoe", "onReceive: ");
            // The returned value is discarded; only the call's own effects matter here.
            TrendingManager.getInstance().canShowInstallSecurityPrompt();
        }

    }
}
