package com.zenlanor.cma.download.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.io.File;
import java.util.HashMap;

/**
 * The status-bar notification of each app download, one per download key: a progress bar while
 * it runs, then "complete" (a tap opens the package installer) or "failed".
 */
public final class DownLoadNotify {
    private static Context context;

    /** The app name each running download shows, by key. */
    private static final HashMap<String, String> titles = new HashMap<String, String>();

    private DownLoadNotify() {
    }

    /** Shows the download of the app at 0 %. */
    public static void start(Context c, String key, String appName) {
        context = c.getApplicationContext();
        titles.put(key, appName);
        updateProgress(key, 0);
    }

    /** @param percent 0 to 100 */
    public static void updateProgress(String key, int percent) {
        show(key, builder(key).setOngoing(true).setProgress(100, percent, false)
                .setContentText(percent + "%"));
    }

    public static void notifyComplete(String key, File apk) {
        Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(ApkProvider.uriFor(context, apk),
                ApkProvider.TYPE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        show(key, builder(key).setAutoCancel(true).setContentText(
                context.getString(R.string.download_complete)).setContentIntent(
                PendingIntent.getActivity(context, key.hashCode(), install,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)));
        titles.remove(key);
    }

    public static void notifyFailed(String key) {
        show(key, builder(key).setAutoCancel(true).setContentText(
                context.getString(R.string.download_failed)));
        titles.remove(key);
    }

    /** Takes the notification of the download away. */
    public static void cancel(String key) {
        if (context != null) {
            manager().cancel(key.hashCode());
        }
        titles.remove(key);
    }

    @SuppressWarnings("deprecation")
    private static Notification.Builder builder(String key) {
        return new Notification.Builder(context).setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(titles.get(key)).setWhen(System.currentTimeMillis());
    }

    private static void show(String key, Notification.Builder builder) {
        manager().notify(key.hashCode(), builder.build());
    }

    private static NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
