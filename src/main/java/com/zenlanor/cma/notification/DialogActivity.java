/*
 * Activity that rebuilds a Command from an intent's "command_action" and "command_value" extras
 * and runs it with itself as context and close listener, so the activity finishes when the command
 * ends. Notification taps and dismissals and PopupCommand all arrive here. A missing action, or
 * any failure while parsing or running, finishes it at once.
 */
package com.zenlanor.cma.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenlanor.elegant.analytics.Analytics;

import org.json.JSONObject;

public class DialogActivity extends Activity implements CloseListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    /**
     * A new intent for a running instance is handled like the first one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Set by NotificationCommand on the notification's delete intent; only other intents are
        // logged as clicks.
        boolean isDeleting = intent.getBooleanExtra("is_deleting_intent", false);
        if (intent.hasExtra("command_action")) {
            String action = intent.getStringExtra("command_action");
            try {
                Command cmd = Command.create(action, new JSONObject(intent.getStringExtra("command_value")));
                if (!isDeleting) {
                    PushPreferences preferences = PushPreferences.getInstance();
                    // Uses the id stored when the message was received, tying the click to the
                    // latest message.
                    Analytics.logEvent("push_notification", "click", preferences.getLastMessageId());
                }
                cmd.setTag("notification");
                // A DialogCommand calls back when its dialog is dismissed, a NullCommand at once;
                // either way this activity finishes.
                cmd.setListener(this);
                cmd.execute(this);
                intent.getIntExtra("message_id", 0);
            } catch (Exception e) {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public final void onFinish() {
        finish();
    }
}
