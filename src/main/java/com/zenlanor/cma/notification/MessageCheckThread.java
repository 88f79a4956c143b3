/*
 * Performs one poll on a background thread. If a check is due, it fetches the message newer than
 * the stored time, stores that message's time, and runs its command only when its id differs from
 * the last one stored. It then stops the service and kills the process whether or not a check ran.
 */
package com.zenlanor.cma.notification;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

final class MessageCheckThread extends Thread {
    
    final C2DMService service;

    MessageCheckThread(C2DMService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (service.preferences.shouldCheck()) {
            PushPreferences prefs = service.preferences;
            try {
                Log.d("C2DMService", "Start checking message...");
                // Passing the last stored time asks only for a newer message; a 304 reply yields
                // null.
                Message message = service.messageClient.fetchMessage(prefs.getLastMessageTime());
                if (message != null) {
                    Log.d("C2DMService", "Receive message " + message);
                    prefs.setLastMessageTime(message.getTime());
                    String msgId = String.valueOf(message.getId());
                    // Duplicate guard: the same id 42 delivered twice runs its command only the
                    // first time, though its time is stored both times.
                    if (!TextUtils.isEmpty(msgId) && !msgId.equals(prefs.getLastMessageId())) {
                        prefs.setLastMessageId(msgId);
                        Context context = service.getBaseContext();
                        message.getCommand().execute(context);
                    }
                } else {
                    Log.d("C2DMService", "Checking message returned null");
                }
                // Recorded only after a completed fetch; shouldCheck then holds off new checks for
                // 21,000,000 ms.
                prefs.updateLastCheckTime();
            } catch (IOException e) {
                Log.d("C2DMService", "Retrieve message error", e);
            } catch (Exception e) {
                // Other failures, including a status other than 200 or 304, still count as a check
                // and are not retried until the interval passes.
                prefs.updateLastCheckTime();
                Log.d("C2DMService", "Retrieve message error", e);
            }
        }
        service.stopServiceAndKill();
        service.checkThread = null;
    }

}
