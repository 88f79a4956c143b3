/*
 * Static helpers for the promotion screens: resource ids looked up by name in this app's package,
 * a network check, and opening a package's store page with a web fallback.
 */
package com.ralterix.ilauncher.updateilauncher.constance;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Looks up resources by name and opens store pages for the promotion screens.
 */
public class ModUtils {

    public static int findViewId(Context context, String name) {
        // getIdentifier returns 0 when no resource of that name and type exists; getIdLayout
        // behaves the same way.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getIdLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens the package in the Play Store app, or in the browser when no store app is present.
     */
    public static void launchToMaketAppPro(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets a non-activity context start the store.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The same intent, flags kept, is aimed at the store's web page; if nothing handles
            // that either, the call does nothing.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
