/*
 * Shows toasts from the application context and suppresses quick repeats. isRepeatMessage compares
 * each message, ignoring case, with the last one, which is held in a soft reference. A repeat is
 * shown only after a window has passed since the last toast: 2000 ms in showToast, and in
 * showToastWithDuration 3500 ms for duration 1 (LENGTH_LONG) or 2000 ms otherwise. Both paths
 * share the statics lastToastTime and lastMessage.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.SoftReference;

public final class ToastUtils {
    private static long lastToastTime = 0;
    private static SoftReference<String> lastMessage = null;

    /**
     * Any exception in the lookup, such as a missing resource id, is swallowed, so no toast
     * appears.
     */
    public static final void showStringResToast(Context context, int resId, int duration) {
        context = context.getApplicationContext();
        try {
            ToastUtils.showToastWithDuration(context, context.getResources().getString(resId), duration);
        } catch (Exception e) {
        }
    }

    public static final void showToast(Context context, String message) {
        if (!TextUtils.isEmpty(message)) {
            context = context.getApplicationContext();
            // "Saved" shown at t=0 makes "saved" at t=1500 ms a skipped repeat, while "saved" at
            // t=2500 ms shows; a skipped repeat does not move lastToastTime.
            if (isRepeatMessage(message)) {
                long now = System.currentTimeMillis();
                if (now - lastToastTime > 2000) {
                    Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                    TextView view = (TextView) toast.getView().findViewById(android.R.id.message);
                    view.setGravity(Gravity.CENTER);
                    toast.show();
                    lastToastTime = now;
                }
            } else {
                Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                TextView view = (TextView) toast.getView().findViewById(android.R.id.message);
                view.setGravity(Gravity.CENTER);
                toast.show();
                lastToastTime = System.currentTimeMillis();
            }
        }
    }

    public static final void showToastWithDuration(Context context, String message, int duration) {
        if (!TextUtils.isEmpty(message)) {
            context = context.getApplicationContext();
            long showTime;
            if (duration == 1) {
                showTime = 3500;
            } else {
                showTime = 2000;
            }
            if (isRepeatMessage(message)) {
                long now = System.currentTimeMillis();
                if (now - lastToastTime > showTime) {
                    Toast toast = Toast.makeText(context, message, duration);
                    toast.show();
                    lastToastTime = now;
                }
            } else {
                Toast toast = Toast.makeText(context, message, duration);
                toast.show();
                lastToastTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * On a new message it also replaces the stored one, while a repeat leaves it as is. If the
     * soft reference has been cleared by garbage collection, even an identical message counts as
     * new.
     */
    private static final boolean isRepeatMessage(String message) {
        boolean result = false;
        if (lastMessage != null && lastMessage.get() != null) {
            result = lastMessage.get().equalsIgnoreCase(message);
        }
        if (!result) {
            if (lastMessage != null) {
                lastMessage.clear();
            }
            lastMessage = new SoftReference<String>(message);
        }
        return result;
    }
}
