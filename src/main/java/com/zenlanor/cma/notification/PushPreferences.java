/*
 * Lazily created singleton holding push state in the private "c2dm" preferences file: last message
 * time and id, last check time and the news switch, cached in fields at construction. It decides
 * whether a poll is due and starts the check service. Message time, id and the push switch are
 * saved through PreferenceApplier, while the check time is committed directly.
 */
package com.zenlanor.cma.notification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.zenlanor.cma.uninstall.AppContext;
import com.zenlanor.cma.uninstall.PreferenceApplier;

public final class PushPreferences {

    private static PushPreferences instance;

    public static PushPreferences getInstance() {
        if (instance == null) {
            instance = new PushPreferences();
        }
        return instance;
    }

    private SharedPreferences prefs;
    private long lastMessageTime;
    private String lastMessageId;
    private long lastCheckTime;
    private int retryCount;

    /**
     * Read once, when the instance is built; a change to the stored value is seen only by an
     * instance created in a new process.
     */
    private boolean newsEnabled;
    
    private PushPreferences() {
        Context context = AppContext.getInstance();
        SharedPreferences prefs = context.getSharedPreferences("c2dm", Context.MODE_PRIVATE);
        this.lastMessageTime = prefs.getLong("last_message_time", 0);
        // null until a first message is stored, so any first id counts as new.
        this.lastMessageId = prefs.getString("last_message_id", null);
        // 0 on first run, so the first shouldCheck passes.
        this.lastCheckTime = prefs.getLong("pref_last_notif_check_time", 0);
        this.retryCount = prefs.getInt("remainder_retry_count", 0);
        this.newsEnabled = prefs.getBoolean("pref_news_notification_enable", true);
        this.prefs = prefs;
    }

    public static void startCheckService(Context context) {
        if (PushPreferences.getInstance().isPushEnabled()) {
            Intent intent = new Intent(context, C2DMService.class);
            // Waits 30 seconds before the check thread starts; the service reads this in
            // onStartCommand.
            intent.putExtra("delay", 30 * 1000L);
            try {
                context.startService(intent);
            } catch (Exception e) {
                // startService can throw; the error is logged and no service starts.
                Log.e("PushNotificationManager", e.getMessage() + "");
            }
        }
    }

    final long getLastMessageTime() {
        return lastMessageTime;
    }

    final void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("last_message_time", lastMessageTime);
        PreferenceApplier.getInstance().saveEditor(editor);
    }

    final String getLastMessageId() {
        return lastMessageId;
    }

    final void setLastMessageId(String lastMessageId) {
        this.lastMessageId = lastMessageId;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("last_message_id", lastMessageId);
        PreferenceApplier.getInstance().saveEditor(editor);
    }

    public final void updateLastCheckTime() {
        lastCheckTime = System.currentTimeMillis();
        SharedPreferences preferences = prefs;
        // commit writes synchronously, so the time is stored before MessageCheckThread kills the
        // process.
        preferences.edit().putLong("pref_last_notif_check_time", lastCheckTime).commit();
    }

    public final boolean shouldCheck() {
        // Due when push is on and more than 21,000,000 ms (5 h 50 min) have passed since the last
        // check; a check at 12:00 allows the next one just after 17:50, so the six-hour alarm
        // finds it due.
        return isPushEnabled() && System.currentTimeMillis() - lastCheckTime > 21000000L;
    }
    
    public final boolean isNewsEnabled() {
        return newsEnabled;
    }

    public final boolean isPushEnabled() {
        // Read from storage on each call rather than cached, so a value saved through
        // setPushEnabled applies at once.
        return prefs.getBoolean("push_notification", true);
    }

    public final void setPushEnabled(boolean enabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("push_notification", enabled);
        PreferenceApplier.getInstance().saveEditor(editor);
    }
}
