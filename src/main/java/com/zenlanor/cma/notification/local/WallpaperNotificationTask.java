/*
 * Runnable that posts the hot-wallpaper or hot-theme notification from a thread started by
 * PushLocalManager. It first downloads the preview image to a private temp file, decodes it and
 * deletes the file. It then builds one RemoteViews used as the normal view and, on API 16 and up,
 * as the expanded view. A tap broadcasts to WallpaperAndThemeReceiver with the caller's intent as
 * "realIntent"; noticeId 4 picks the theme title and analytics label, and any other value picks
 * the wallpaper ones.
 */
package com.zenlanor.cma.notification.local;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.zenlanor.cma.beauty.center.WallpaperAndThemeReceiver;
import com.zenlanor.cma.notification.HttpUtils;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Downloads an optional wallpaper or theme preview and posts the wallpaper notification, id 3, or
 * the theme notification, id 4. Any failure is logged instead of thrown.
 */
final class WallpaperNotificationTask implements Runnable {
    final PushLocalManager manager;
    final String wallpaperUrl;
    final Context context;
    /**
     * Holds the wallpaper name as well as the theme name, and fills the title's placeholder.
     */
    final String themeName;
    final Intent intent;
    final int noticeId;

    WallpaperNotificationTask(PushLocalManager manager, String wallpaperUrl, Context context,
            String themeName, Intent intent, int noticeId) {
        this.manager = manager;
        this.wallpaperUrl = wallpaperUrl;
        this.context = context;
        this.themeName = themeName;
        this.intent = intent;
        this.noticeId = noticeId;
    }

    @Override
    public final void run() {
        try {
            Bitmap bitmap = null;
            // An empty or null URL skips the download, and the notification is posted without a
            // picture.
            if (!TextUtils.isEmpty(wallpaperUrl)) {
                // Download and decode errors are swallowed here, so the notification is still
                // posted without the image.
                try {
                    // One fixed file name in the app's private files directory; it is removed
                    // after decoding so no copy stays on disk.
                    File file =
                            context.getFileStreamPath("temp_notification_wallpaper_image");
                    if (HttpUtils.downloadFile(wallpaperUrl,file)) {
                        // decodeFile returns null for an undecodable file, which leaves the image
                        // slot unset below.
                        bitmap = BitmapFactory.decodeFile(file.getPath());
                    }
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                }
            }

            NotificationManager nm =
                    (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification();
            notification.icon = R.drawable.wallpaper_icon;
            notification.when = System.currentTimeMillis();
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            // Only AUTO_CANCEL is set, so unlike the promotion this notification can be cleared by
            // the user.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            RemoteViews remoteView =
                    new RemoteViews(context.getPackageName(),
                            R.layout.custom_push_wallpaper_view);
            remoteView.setImageViewResource(R.id.push_wallpaper_icon, R.drawable.wallpaper_icon);
            // The title resources are expected to contain a format placeholder that takes the name.
            remoteView.setTextViewText(R.id.push_wallpaper_title, String.format(context.getResources()
                    .getString(noticeId == 4 ? R.string.notification_theme_title
                            : R.string.notification_wallpaper_title), themeName));
            remoteView.setTextViewText(R.id.push_wallpaper_summary, context.getResources()
                    .getText(R.string.notification_wallpaper_theme_summary));
            remoteView.setTextViewText(R.id.push_wallpaper_button, context.getResources()
                    .getText(R.string.notification_wallpaper_button));
            if (bitmap != null) {
                remoteView.setImageViewBitmap(R.id.push_wallpaper_image, bitmap);
            }
            // bigContentView is set by reflection to the same RemoteViews as the collapsed view.
            // If the field can't be set, the error is logged and only contentView is used.
            if (Build.VERSION.SDK_INT >= 16) {
                try {
                    Field bigContentView = notification.getClass().getDeclaredField("bigContentView");
                    bigContentView.setAccessible(true);
                    bigContentView.set(notification, remoteView);
                } catch (Exception e) {
                    Log.e("PushLocalManager", e.getMessage());
                }
            }
            notification.contentView = remoteView;

            Intent clickIntent = new Intent(context, WallpaperAndThemeReceiver.class);
            clickIntent.putExtra("realIntent", intent);
            // Passes "noticeId", matching the notify id below, so WallpaperAndThemeReceiver gets
            // the notification id.
            clickIntent.putExtra("noticeId", noticeId);

            // The request code is noticeId, so the wallpaper and theme PendingIntents, which share
            // a target component, stay separate, and UPDATE_CURRENT refreshes only the one with
            // the same id.
            PendingIntent pendingIntent =
                    PendingIntent.getBroadcast(context,
                            noticeId, clickIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notification.contentIntent = pendingIntent;
            // Reposting with the same id replaces the previous wallpaper or theme notification.
            nm.notify(noticeId, notification);
            Analytics.logEvent("notification_bar", "show", "show_feature_push");
            Analytics.logEvent("notification_bar", "show",
                    noticeId == 4 ? "theme_push" : "wallpaper_push");
        } catch (Exception e) {
            Log.e("PushLocalManager", e.getMessage());
        }
    }
}
