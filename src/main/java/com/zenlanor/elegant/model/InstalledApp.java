/*
 * Builds the display data of one installed app from its ApplicationInfo. Label, icon, package file
 * size and first install time are all read through the PackageManager of the given context.
 */
package com.zenlanor.elegant.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;

import java.io.File;

/**
 * An app installed on the device, as the market's manager tab lists it.
 */
public class InstalledApp {

    public String packageName;

    public CharSequence label;

    public Drawable icon;

    /** Size of the app's package file, formatted for display. */
    public String size;

    /** Install time; the newest app has the highest key. */
    public long sortKey;

    public static InstalledApp fromApplicationInfo(ApplicationInfo info, Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        InstalledApp app = new InstalledApp();
        app.packageName = info.packageName;
        app.label = info.loadLabel(pm);
        app.icon = info.loadIcon(pm);
        // A missing sourceDir counts as 0 bytes. File.length also gives 0 for a file that cannot
        // be read.
        app.size = Formatter.formatFileSize(ctx,
                info.sourceDir == null ? 0 : new File(info.sourceDir).length());
        try {
            app.sortKey = pm.getPackageInfo(info.packageName, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            app.sortKey = 0;
        }
        return app;
    }
}
