package com.zenlanor.cma.keyguard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenlanor.cma.PreferencesManager;

/**
 * The launcher's lock screen. Once started it puts a full-screen lock window up each time the
 * screen goes off while the locker switch is on; swiping up more than a quarter of the screen
 * unlocks it and takes the window down. The window shows the time and date and needs the
 * draw-over-other-apps permission; without it nothing is shown.
 */
public final class KeyguardHelper extends BroadcastReceiver implements View.OnTouchListener {

    private static final String TAG = "KeyguardHelper";
    private static KeyguardHelper instance;

    private final Context context;
    private final WindowManager windowManager;
    private TextView lockView;
    private float downY;

    private KeyguardHelper(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Starts watching the screen; later calls change nothing.
     */
    public static synchronized void start(Context context) {
        if (instance == null) {
            instance = new KeyguardHelper(context.getApplicationContext());
            instance.context.registerReceiver(instance, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())
                && PreferencesManager.getInstance().isLockerSwitch()) {
            showLock();
        }
    }

    /**
     * Puts the lock window up, or refreshes its clock when it is already up.
     */
    private void showLock() {
        if (lockView == null) {
            if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)) {
                Log.w(TAG, "no permission to draw the lock screen");
                return;
            }
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(0xff101820);
            view.setTextSize(40);
            view.setOnTouchListener(this);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    PixelFormat.OPAQUE);
            try {
                windowManager.addView(view, lp);
            } catch (RuntimeException e) {
                Log.w(TAG, "lock screen not shown: " + e);
                return;
            }
            lockView = view;
        }
        long now = System.currentTimeMillis();
        lockView.setText(DateFormat.getTimeFormat(context).format(now) + "\n"
                + DateFormat.getLongDateFormat(context).format(now));
    }

    /**
     * Takes the lock window down.
     */
    private void unlock() {
        if (lockView != null) {
            windowManager.removeView(lockView);
            lockView = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getRawY();
            break;
        case MotionEvent.ACTION_UP:
            if (downY - event.getRawY() > v.getHeight() / 4f) {
                unlock();
            }
            break;
        default:
            break;
        }
        return true;
    }
}
