/*
 * Posts a status-bar notification described by JSON: title, description, clearable (default true),
 * an optional icon URL, and click and delete commands. The two commands are not run here; their
 * type and JSON travel in PendingIntents to DialogActivity, which rebuilds and runs them when the
 * user taps or dismisses the notification. News links are dropped when news notifications are off.
 * Errors while building or posting are swallowed, and the close listener is then told.
 */
package com.zenlanor.cma.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.io.File;

import org.json.JSONObject;

public final class NotificationCommand extends Command {
    
    private String title;
    private String description;
    private boolean clearable;
    private String icon;
    private Command clickAction;
    private Command deleteAction;

    /**
     * value must be non-null; missing click or delete fields give NONE through Command.create.
     */
    NotificationCommand(String type, JSONObject value) {
        super(type, value);
        title = value.optString("title");
        description = value.optString("description");
        clearable = value.optBoolean("clearable", true);
        clickAction = Command.create(
                value.optString("clickAction"), 
                value.optJSONObject("clickValue"));
        deleteAction = Command.create(
                value.optString("deleteAction"), 
                value.optJSONObject("deleteValue"));
        icon = value.optString("icon");
    }

    @Override
    public final void execute(Context context) {
        
        PushPreferences prefs = PushPreferences.getInstance();
        // News notifications are skipped when the user disabled them.
        if (!prefs.isNewsEnabled()) {
            boolean isNews = false;
            // Only a UrlCommand click can count as news; other click types are posted regardless.
            if (clickAction instanceof UrlCommand) {
                UrlCommand urlCommand = (UrlCommand)clickAction;
                // A news link is a valid URL on the news portal; a missing url is no news.
                String url = urlCommand.url;
                if (UrlUtils.isValid(url) && url.startsWith("http://news-portal.example")) {
                    isNews = true;
                }
            }
            if (isNews) {
                return;
            }
        }
        
        try {
            Bitmap bitmap = null;
            // The icon is fetched into a temporary file in the app's file directory, decoded and
            // deleted; any failure leaves bitmap null and the notification keeps only its small
            // icon.
            if (!TextUtils.isEmpty(icon)) {
                try {
                    File tempFile = context.getFileStreamPath("temp_notification_icon");
                    boolean downloaded = HttpUtils.downloadFile(icon, tempFile);
                    if (downloaded) {
                        bitmap = BitmapFactory.decodeFile(tempFile.getPath());
                    }
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                } catch (Exception e) {
                }
            }
            NotificationManager notifyManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            PendingIntent clickIntent = createPendingIntent(context, clickAction, false);
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.ic_launcher_home)
                    .setContentTitle(title)
                    .setContentText(description)
                    .setContentIntent(clickIntent)
                    .build();
            // The downloaded image replaces the standard icon view only when the built
            // notification has a RemoteViews content view.
            if (notification.contentView != null && bitmap != null) {
                notification.contentView.setBitmap(android.R.id.icon, "setImageBitmap", bitmap);
            }
            notification.when = System.currentTimeMillis();
            // Tapping removes the notification; when not clearable, the ongoing flag also stops
            // the user from swiping it away.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            if (!clearable) {
                notification.flags |= Notification.FLAG_ONGOING_EVENT;
            }
            // Dismissal runs the delete command through DialogActivity, which skips click
            // analytics for it.
            notification.deleteIntent = createPendingIntent(context, deleteAction, true);
            // No default sound, vibration or lights.
            notification.defaults = 0;
            notification.sound = null;
            // A fixed id, so each new notification replaces the one posted before it.
            int id = 428278805;
            notifyManager.notify(id, notification);
            prefs = PushPreferences.getInstance();
            // The message id was stored by MessageCheckThread before execute ran.
            Analytics.logEvent("push_notification", "received", prefs.getLastMessageId());
        } catch (Exception e) {
        }
        notifyClosed();
    }

    /**
     * Builds an intent to DialogActivity carrying the command's type and JSON; for NONE no command
     * extras are added and DialogActivity just finishes.
     */
    private static PendingIntent createPendingIntent(Context context, Command command, boolean deleteIntent) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("is_deleting_intent", deleteIntent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (command != NONE) {
            intent.putExtra("command_action", command.getType());
            intent.putExtra("command_value", command.getValue());
        }
        // Separate request codes keep the click and delete PendingIntents apart; their intents
        // differ only in extras, so with one code FLAG_UPDATE_CURRENT would make the delete intent
        // overwrite the click intent's extras.
        int requestCode = deleteIntent ? 1 : 0;
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
