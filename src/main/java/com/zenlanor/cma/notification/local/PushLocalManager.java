/*
 * Central store and helper for the launcher's local notifications. A singleton wraps the
 * "push_local_config" preferences, which hold the first and last push times, per-package shown
 * flags, click times and the search-bar toggle. AlarmReceiver reads and writes these through it.
 * The class schedules the repeating alarm that drives AlarmReceiver, decides through
 * canPushPackage whether a package may still be promoted, builds PushItems and posts notifications
 * under fixed ids: 0 promotion, 2 cleaner, 3 wallpaper, 4 theme, 5 search and 7 default launcher.
 */
package com.zenlanor.cma.notification.local;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.SwitchService;
import com.zenlanor.cma.browser.BrowserActivity;
import com.zenlanor.cma.hidden.StorageUtils;
import com.zenlanor.cma.uninstall.AppContext;
import com.zenlanor.cma.uninstall.IoUtils;
import com.zenlanor.cma.uninstall.PreferenceApplier;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * 负责本地推送相关的操作，
 * 通过本地闹钟计划定时的向用户推送推广通知，每次最多显示一个。
 */
public class PushLocalManager {
    /**
     * volatile, so a thread that sees a non-null instance also sees its constructed fields.
     */
    private static volatile PushLocalManager instance = null;
    private SharedPreferences preferences;
    /**
     * Both are set only by scheduleDailyAlarm and read by cancelAlarm, so cancelling works only
     * after scheduling has run on this instance in the current process.
     */
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;

    /**
     * Every key read and written below lives in this one private preferences file.
     */
    private PushLocalManager(Context context) {
        preferences = context.getSharedPreferences("push_local_config", Context.MODE_PRIVATE);
    }

    /**
     * Created lazily from AppContext.getInstance(), so callers need no Context.
     */
    public static PushLocalManager getInstance() {
        if (instance == null) {
            synchronized (PushLocalManager.class) {
                instance = new PushLocalManager(AppContext.getInstance());
            }
        }
        return instance;
    }

    public static boolean isLocalPushEnabled() {
        return SwitchService.getInstance().hasSwitch("local_push_clauncher");
    }

    /**
     * True only when the remote switch is on and the user has not turned bar search off; the local
     * preference defaults to true.
     */
    public final boolean isSearchPushEnabled() {
        return SwitchService.getInstance().hasSwitch("clauncher_notification_bar_search")
                && isNotificationBarSearchEnabled();
    }

    /**
     * Writes go through PreferenceApplier.saveEditor rather than committing here;
     * setNotificationBarSearchEnabled is the one setter that commits directly.
     */
    public final void setFirstLocalPushTime(long time) {
        Editor editor = preferences.edit();
        editor.putLong("first_local_push_time", time);
        PreferenceApplier.getInstance().saveEditor(editor);
    }

    /**
     * 0 means no promotion has been shown yet, and AlarmReceiver treats that as a passed 4-day
     * gap.
     */
    public final long getAfterLocalPushTime() {
        return preferences.getLong("after_local_push_time", 0);
    }

    public final void setAfterLocalPushTime(long time) {
        Editor editor = preferences.edit();
        editor.putLong("after_local_push_time", time);
        PreferenceApplier.getInstance().saveEditor(editor);
    }

    /**
     * 0 means unset, and AlarmReceiver sends nothing while it is 0.
     */
    public final long getFirstLocalPushTime() {
        return preferences.getLong("first_local_push_time", 0);
    }

    /**
     * The key is the per-package flag, such as "local_push_locx", that canPushPackage checks, so
     * each package is promoted once.
     */
    public final void markPushShown(String key) {
        Editor editor = preferences.edit();
        editor.putBoolean(key, true);
        PreferenceApplier.getInstance().saveEditor(editor);
    }

    public final void setClickCleanerTime(long time) {
        Editor editor = preferences.edit();
        editor.putLong("click_push_cleaner_time", time);
        PreferenceApplier.getInstance().saveEditor(editor);
    }

    public final void setClickWallpaperTime(long time) {
        Editor editor = preferences.edit();
        editor.putLong("click_push_wallpaper_time", time);
        PreferenceApplier.getInstance().saveEditor(editor);
    }

    public final void setClickThemeTime(long time) {
        Editor editor = preferences.edit();
        editor.putLong("click_push_theme_time", time);
        PreferenceApplier.getInstance().saveEditor(editor);
    }

    public final boolean isNotificationBarSearchEnabled() {
        return preferences.getBoolean("notification_bar_search", true);
    }

    /**
     * Cache of package names read from ".local_push.txt" by canPushPackage; it is filled lazily
     * and only ever appended to.
     */
    public ArrayList<String> localPushPackages = new ArrayList<String>();

    public static PushItem createPushItem(String packageName) {
        PushItem pushItem = null;
        if (TextUtils.equals("com.zenlanor.muslim", packageName)) {
            pushItem = new PushItem();
            pushItem.setTitleRes(R.string.imuxlim_app_name);
            pushItem.setSummaryRes(R.string.imuxlim_app_summary);
            pushItem.setIconRes(R.drawable.imuslim);
            // The referrer is percent-encoded so the channel and utm parameters stay inside one
            // referrer value instead of becoming separate query parameters of the market URI.
            pushItem
                    .setUrl("market://details?id=com.zenlanor.muslim"
                            + "&referrer=channel_id%3Dclauncher" +
                            "%26utm_source%3Dclauncher%26utm_medium%3Dnotification_bar%26utm_campaign%3Dnotification_bar");
            pushItem.setPackageName("com.zenlanor.muslim");
        } else if (TextUtils.equals("com.zenlanor.privacysecurity", packageName)) {
            pushItem = new PushItem();
            pushItem.setTitleRes(R.string.locx_app_name);
            pushItem.setSummaryRes(R.string.locx_app_summary);
            pushItem.setIconRes(R.drawable.locx);
            pushItem.setUrl("market://details?id=com.zenlanor.privacysecurity"
                            + "&referrer=channel_id%3Dclauncher" +
                            "%26utm_source%3Dclauncher%26utm_medium%3Dnotification_bar%26utm_campaign%3Dnotification_bar");
            pushItem.setPackageName("com.zenlanor.privacysecurity");
        } else if (TextUtils.equals("com.zenlanor.security", packageName)) {
            pushItem = new PushItem();
            pushItem.setTitleRes(R.string.security_app_name);
            pushItem.setSummaryRes(R.string.security_app_summary);
            pushItem.setIconRes(R.drawable.security);
            pushItem.setUrl("market://details?id=com.zenlanor.security"
                            + "&referrer=channel_id%3Dclauncher" +
                            "%26utm_source%3Dclauncher%26utm_medium%3Dnotification_bar%26utm_campaign%3Dnotification_bar");
            pushItem.setPackageName("com.zenlanor.security");
        } else if (TextUtils.equals("com.zenlanor.clean", packageName)) {
            pushItem = new PushItem();
            pushItem.setTitleRes(R.string.pc_app_name);
            pushItem.setSummaryRes(R.string.pc_app_summary);
            pushItem.setIconRes(R.drawable.phone_clean);
            // Same URL pattern as the other items, only split across more literals.
            pushItem.setUrl("market://details?id=com.zenlanor.clean"
                            + "&referrer=channel_id%3Dclauncher" +
                            "%26utm_source%3Dclauncher%" +
                            "26utm_medium%3Dnotification_bar%26utm_campaign%3Dnotification_bar");
            pushItem.setPackageName("com.zenlanor.clean");
        } else if (TextUtils.equals("mobi.mgeek.TunnyBrowser", packageName)) {
            pushItem = new PushItem();
            pushItem.setTitleRes(R.string.db_app_name);
            pushItem.setSummaryRes(R.string.db_app_summary);
            pushItem.setIconRes(R.drawable.dolphin);
            pushItem.setUrl("market://details?id=mobi.mgeek.TunnyBrowser"
                            + "&referrer=channel_id%3Dclauncher" +
                            "%26utm_source%3Dclauncher%26utm_medium%3Dnotification_bar%26utm_campaign%3Dnotification_bar");
            pushItem.setPackageName("mobi.mgeek.TunnyBrowser");
        } else if (TextUtils.equals("io.topstory.now", packageName)) {
            pushItem = new PushItem();
            pushItem.setTitleRes(R.string.headlines_app_name);
            pushItem.setSummaryRes(R.string.headlines_app_summary);
            pushItem.setIconRes(R.drawable.head_lines_24);
            pushItem.setUrl("market://details?id=io.topstory.now"
                            + "&referrer=channel_id%3Dclauncher" +
                            "%26utm_source%3Dclauncher%26utm_medium%3Dnotification_bar%26utm_campaign%3Dnotification_bar");
            pushItem.setPackageName("io.topstory.now");
        }
        return pushItem;
    }

    /**
     * Compares the default locale's language code. Both "id" and "in" are listed because Java's
     * Locale reports Indonesian as "in".
     */
    public static boolean isEligibleLocaleOne() {
        return TextUtils.equals("ar", Locale.getDefault().getLanguage())
                || TextUtils.equals("id", Locale.getDefault().getLanguage())
                || TextUtils.equals("in", Locale.getDefault().getLanguage())
                || TextUtils.equals("fa", Locale.getDefault().getLanguage())
                || TextUtils.equals("tr", Locale.getDefault().getLanguage());
    }

    /**
     * Gates only the last candidate in AlarmReceiver, just as isEligibleLocaleOne gates only the
     * first.
     */
    public static boolean isEligibleLocaleTwo() {
        return TextUtils.equals("ar", Locale.getDefault().getLanguage())
                || TextUtils.equals("ru", Locale.getDefault().getLanguage())
                || TextUtils.equals("tr", Locale.getDefault().getLanguage());
    }

    /**
     * Schedules AlarmReceiver on the elapsed-realtime clock, first at the coming 20:00 hour of the
     * local day and then every 2 days plus 10 seconds.
     */
    public final void scheduleDailyAlarm(Context context) {
        Intent alarmItent = new Intent(context, AlarmReceiver.class);
        // Only the immutable flag (required from Android 12) and request code 0, so an existing
        // matching PendingIntent is reused.
        alarmIntent = PendingIntent.getBroadcast(context, 0, alarmItent, PendingIntent.FLAG_IMMUTABLE);

        // Set the alarm to start at 8:00PM
        long baseTime = SystemClock.elapsedRealtime();
        long currentTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // Only HOUR_OF_DAY changes, so minutes, seconds and millis keep their current values. At
        // 18:15:30 the target is 20:15:30 today; at 21:15:30 it is 20:15:30 tomorrow.
        calendar.set(Calendar.HOUR_OF_DAY, 20); // 20:00
        long calendarTime = calendar.getTimeInMillis();
        long alarmTime = calendarTime;
        if (currentTime > calendarTime) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            alarmTime = calendar.getTimeInMillis();
        }

        // 1000×60×60×24×2 = 172,800,000, which fits in int before widening to long; the 10,000 ms
        // is added in the call below.
        long interval = 1000 * 60 * 60 * 24 * 2; // 2 days
        // Converts the wall-clock target to ELAPSED_REALTIME. The 2 h wait from 18:15:30 to
        // 20:15:30 (7,200,000 ms) is added to the current elapsedRealtime, so later clock changes
        // don't move the first trigger.
        long delayTime = alarmTime - currentTime + baseTime;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // setRepeating with an equal PendingIntent replaces any earlier schedule for it.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, delayTime, interval + 10000, alarmIntent);
    }

    public final void cancelAlarm() {
        if (alarmManager != null && alarmIntent != null) {
            alarmManager.cancel(alarmIntent);
        }
    }

    /**
     * Returns false when the package is installed or its preference flag is set. Otherwise it
     * checks the cached list, loading ".local_push.txt" from external storage on a miss, and
     * returns true only if the package is in neither.
     */
    public final boolean canPushPackage(Context context, String packageName, String localPushKey) {
        if (LauncherUtils.isAppInstalled(context, packageName) || preferences.getBoolean(localPushKey, false)) {
            return false;
        }
        boolean exists = localPushPackages.contains(packageName);
        if (!exists) {
            String localPackage = IoUtils.readFileText(StorageUtils.getExternalDir()
                    + File.separator
                    + ".local_push.txt");
            // An empty read leaves the cache unchanged and the package allowed.
            if (!TextUtils.isEmpty(localPackage)) {
                // Lines are split on the platform line separator. Each miss re-reads the file and
                // appends its lines again, which duplicates entries but does not change what
                // contains returns.
                localPushPackages.addAll(Arrays.asList(localPackage.split(System.getProperty("line.separator"))));
                exists = localPushPackages.contains(packageName);
            }
        }
        return exists ? false : true;
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public static void showPushNotification(Context context, PushItem mPushItem) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This bare Notification only carries the icon, defaults and flags into the builder result
        // below.
        Notification notification = new Notification();
        notification.icon = mPushItem.getIconRes();
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // NO_CLEAR keeps it from being removed by clear-all, while AUTO_CANCEL still removes it on
        // tap.
        notification.flags |= Notification.FLAG_NO_CLEAR;

        Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(mPushItem.getUrl()));
        it.addCategory(Intent.CATEGORY_BROWSABLE);
        // NEW_TASK is required because ClickReceiver starts this intent from a receiver context.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent realIntent = new Intent(context, ClickReceiver.class);
        realIntent.putExtra("realIntent", it);
        realIntent.putExtra("packageName", mPushItem.getPackageName());
        // Request code 0 with UPDATE_CURRENT means a later push overwrites this PendingIntent's
        // extras, matching the single id-0 notification.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, 0, realIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification built = new NotificationCompat.Builder(context)
                .setSmallIcon(notification.icon)
                .setContentTitle(context.getResources().getString(mPushItem.getTitleRes()))
                .setContentText(context.getResources().getString(mPushItem.getSummaryRes()))
                .setContentIntent(pendingIntent)
                .setDefaults(notification.defaults)
                .getNotification();
        // The builder only received the defaults, so the holder's flags are merged in by hand.
        built.flags |= notification.flags;
        notification = built;
        nm.notify(0, notification);

        Analytics.logEvent("notification_bar", "show", mPushItem.getPackageName());
    }

    /**
     * Posts the cleaner notification, id 2, with a custom RemoteViews layout; a tap broadcasts to
     * CleanerReceiver.
     */
    public static void showCleanerNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        notification.icon = R.drawable.notification_cleaner;
        notification.when = System.currentTimeMillis();
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.custom_push_ads_view);
        remoteView.setImageViewResource(R.id.push_ads_icon, R.drawable.notification_cleaner);
        remoteView.setTextViewText(R.id.push_ads_title, context.getResources().getText(R.string.notification_cleaner_title));
        remoteView.setTextViewText(R.id.push_ads_summary, context.getResources().getText(R.string.notification_cleaner_summary));
        remoteView.setTextViewText(R.id.push_ads_button, context.getResources().getText(R.string.notification_cleaner_button));
        notification.contentView = remoteView;

        Intent clickIntent = new Intent(context, CleanerReceiver.class);
        // This shares request code 0 with the promotion's PendingIntent, but its target component
        // differs, so the two stay distinct.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, 0, clickIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notification.contentIntent = pendingIntent;
        nm.notify(2, notification);

        Analytics.logEvent("notification_bar", "show", "show_feature_push");
        Analytics.logEvent("notification_bar", "show", "clean_push");
    }

    /**
     * The download and posting happen in WallpaperNotificationTask on a new thread, not the
     * caller's; the task posts id 3.
     */
    public final void showWallpaperNotification(Context context, String wallpaperName,
            String wallpaperUrl, Intent intent) {
        new Thread(new WallpaperNotificationTask(this, wallpaperUrl, context,
                wallpaperName, intent, 3)).start();
    }

    /** The hot theme's notification, id 4, posted as the wallpaper's is. */
    public final void showThemeNotification(Context context, String themeName,
            String thumbnailUrl, Intent intent) {
        new Thread(new WallpaperNotificationTask(this, thumbnailUrl, context,
                themeName, intent, 4)).start();
    }

    /**
     * Posts an ongoing search bar, id 5, that clear-all does not remove and that opens
     * BrowserActivity with "isSearch" set. A failure to notify is ignored.
     */
    public static void showSearchNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification n = new Notification();
        n.icon = R.drawable.notification_bar_search_icon;
        n.when = System.currentTimeMillis();
        n.flags |= Notification.FLAG_ONGOING_EVENT;
        n.flags |= Notification.FLAG_NO_CLEAR;
        RemoteViews searchRemoteView = new RemoteViews(context.getPackageName(), R.layout.notification_bar_search);
        n.contentView = searchRemoteView;

        Intent searchIntent = new Intent(context, BrowserActivity.class);
        searchIntent.putExtra("isSearch", true);
        // CLEAR_TOP with NEW_TASK brings an existing BrowserActivity forward and closes activities
        // above it instead of stacking another copy.
        searchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, 0, searchIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        n.contentIntent = pendingIntent;
        try {
            nm.notify(5, n);
        } catch (Throwable t) {

        }
    }

    @SuppressWarnings("deprecation")
    public static void showDefaultLauncherNotification(Context context) {
        if (!LauncherUtils.isDefaultLauncher(context)) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification;
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            Intent clickIntent = new Intent(context, DefaultLauncherSetReceiver.class);
            PendingIntent pendingIntent =
                    PendingIntent.getBroadcast(context, 0, clickIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            builder.setSmallIcon(R.drawable.ic_about_desktop_logo)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setTicker(context.getResources().getString(R.string.default_launcher_notification_title))
                    .setContentTitle(context.getResources().getString(R.string.default_launcher_notification_title))
                    .setContentText(context.getResources().getString(R.string.default_launcher_notification_content))
                    .setContentIntent(pendingIntent);
            notification = builder.getNotification();
            nm.notify(7, notification);
        }
    }

    /**
     * Removes id 7, the prompt posted above.
     */
    public static void cancelDefaultLauncherNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(7);
    }

    /**
     * Commits synchronously, unlike the other setters; isSearchPushEnabled reads this value.
     */
    public final void setNotificationBarSearchEnabled(boolean enabled) {
        preferences.edit().putBoolean("notification_bar_search", enabled).commit();
    }
}
