/*
 * On a package broadcast, checks whether the package is a theme; if so it removes the stored theme
 * name, sends the app's theme broadcast and starts a PackageRemovalThread that clears the matching
 * database entry and its data.
 */
package com.zenlanor.elegant.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenlanor.elegant.theme.install.ThemeInstaller;
import com.zenlanor.elegant.util.CountryPrefs;

/**
 * 
 * 监听系统包装变化的广播接收器
 * 
 */
final class PackageChangeReceiver extends BroadcastReceiver {

    /** 主题模块的Activity */
    final ThemeActivity activity;

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final Uri uri = intent.getData();
        if (uri != null) {
            // For a URI such as package:com.example.app, the scheme-specific part is the bare
            // package name.
            final String packageName = uri.getSchemeSpecificPart();
            if (packageName != null) {
                final boolean isTheme = ThemeInstaller.isThemePackage(context,
                        packageName);
                if (isTheme) {
                    final String themeName = ThemeInstaller.getThemeName(
                            context, packageName);
                    CountryPrefs.removeThemeName(context, themeName);

                    activity.sendBroadcast(new Intent(
                            "com.zenlanor.elegant.BubbleTheme"));

                    final PackageRemovalThread thread = new PackageRemovalThread(
                            this, themeName);
                    thread.start();
                }
            }
        }
    }

    private PackageChangeReceiver(final ThemeActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument is not read; this constructor only delegates to the private one.
     */
    PackageChangeReceiver(final ThemeActivity activity, final byte unused) {
        this(activity);
    }
}
