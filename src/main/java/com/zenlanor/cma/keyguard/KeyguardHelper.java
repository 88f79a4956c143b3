/*
 * A broadcast receiver registered once per application for screen-off and for the notification
 * broadcast. Screen-off builds the overlay window and replays the queued notifications; a
 * notification broadcast becomes a NotificationInfo that goes straight to the window when it is
 * up. The window's unlock comes back through KeyguardUnlockCallback, which tears the view down in
 * lifecycle order and removes the window. A non-null lockView is the only sign that the window is
 * up, and pending holds notifications only while it is null.
 */
package com.zenlanor.cma.keyguard;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.keyguard.notification.NotificationInfo;
import com.zenlanor.cma.keyguard.settings.LockSoundSettings;
import com.zenlanor.cma.keyguard.view.KeyguardViewRoot;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's lock screen. Once started it puts the lock window (KeyguardViewRoot, with the
 * password page when a password is set) up each time the screen goes off while the locker switch
 * is on, and takes it down when the lock view unlocks. Notifications that the notification
 * listener broadcasts go to the lock window; those that come while it is down wait for the next
 * lock. The window needs the draw-over-other-apps permission; without it nothing is shown.
 */
public final class KeyguardHelper extends BroadcastReceiver implements KeyguardUnlockCallback {

    private static final String TAG = "KeyguardHelper";
    static final String ACTION_NOTIFICATION = "com.zenlanor.cma.keyguard.notification.changed";
    /**
     * The single registered receiver; it is replaced only when start is called with a different
     * application context.
     */
    private static KeyguardHelper instance;

    private final Context context;
    private final WindowManager windowManager;
    private KeyguardViewRoot lockView;
    /**
     * Notifications received while no lock window exists; the list is emptied when the next window
     * goes up and has no size limit until then.
     */
    private final List<NotificationInfo> pending = new ArrayList<NotificationInfo>();

    private KeyguardHelper(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Starts watching the screen; later calls in the same application change nothing.
     */
    public static synchronized void start(Context context) {
        // Comparing against the application context means activity contexts of the same app reuse
        // the existing instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new KeyguardHelper(context.getApplicationContext());
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            filter.addAction(ACTION_NOTIFICATION);
            // From API 33 a receiver for non-system broadcasts must declare whether it is
            // exported; not exporting it keeps other apps' broadcasts out, so the notification
            // action must come from this app.
            if (Build.VERSION.SDK_INT >= 33) {
                instance.context.registerReceiver(instance, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                instance.context.registerReceiver(instance, filter);
            }
        }
    }

    /** Started from the locker promotion once the locker is switched on. */
    public static void startKeyguard(Context context) {
        start(context);
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            // The switch is read on each screen-off, so turning it off takes effect at the next
            // one without a restart.
            if (PreferencesManager.getInstance().isLockerSwitch()) {
                showLock();
            }
        } else if (ACTION_NOTIFICATION.equals(intent.getAction())) {
            NotificationInfo info = new NotificationInfo();
            info.packageName = intent.getStringExtra("notify_msg_package_name");
            // When the time extra is missing, the time of receipt is used.
            info.timeMillis = intent.getLongExtra("notify_msg_time", System.currentTimeMillis());
            info.pendingIntent = (PendingIntent) intent.getParcelableExtra("notify_msg_intent");
            info.content = intent.getStringExtra("notify_msg_content");
            // Defaults to 1 when the extra is absent.
            info.isPost = intent.getIntExtra("notify_msg_type", 1);
            // Any failure, such as an uninstalled package, leaves the package name as the title.
            // If the label loads but the icon fails, the label is kept and the icon stays unset.
            try {
                info.title = String.valueOf(ctx.getPackageManager().getApplicationLabel(
                        ctx.getPackageManager().getApplicationInfo(info.packageName, 0)));
                info.icon = ctx.getPackageManager().getApplicationIcon(info.packageName);
            } catch (Exception e) {
                info.title = info.packageName;
            }
            // Broadcasts to a receiver registered without a Handler arrive on the main thread.
            if (lockView != null) {
                lockView.onNotificationUpdated(info);
            } else {
                pending.add(info);
            }
        }
    }

    /**
     * Puts the lock window up, or refreshes its date when it is already up.
     */
    private void showLock() {
        // Checking lockView keeps a second screen-off from stacking another window on top of the
        // first.
        if (lockView != null) {
            lockView.onResume();
            return;
        }
        // Overlay windows need this permission from API 23 on; without it no view is inflated and
        // pending keeps its notifications.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)) {
            Log.w(TAG, "no permission to draw the lock screen");
            return;
        }
        // Inflated with a null parent because the window manager, not a layout, holds the view.
        KeyguardViewRoot root = (KeyguardViewRoot) LayoutInflater.from(context).inflate(R.layout.keyguard_root, null);
        root.setIKeyguardUnlock(this);
        // From API 26, such windows must use TYPE_APPLICATION_OVERLAY, while older versions take
        // TYPE_SYSTEM_ALERT. FLAG_SHOW_WHEN_LOCKED lets the window show over the system lock, and
        // the other flags let it cover the whole screen, including the status bar area.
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
            // addView throws a RuntimeException, such as BadTokenException, when the window is
            // refused; the view is then dropped and lockView stays null.
            windowManager.addView(root, lp);
        } catch (RuntimeException e) {
            Log.w(TAG, "lock screen not shown: " + e);
            return;
        }
        // Set only after addView succeeds, so lockView never points at a view that is not in a
        // window.
        lockView = root;
        // The view is started, resumed and then put in the locked state; unlock undoes these steps
        // in reverse order.
        root.onStart();
        root.onResume();
        root.onKeyguardStateChanged(true, 0);
        // Queued notifications are replayed in arrival order, then cleared so they are not
        // delivered twice.
        for (NotificationInfo info : pending) {
            root.onNotificationUpdated(info);
        }
        pending.clear();
        playLockSound();
    }

    /** The lock window follows the drag itself; the window stays as it is until the unlock. */
    @Override
    public void onUnlockProgress(int offset) {
    }

    @Override
    public void runOnUnlock(Runnable runnable) {
        // The lock comes down before the work runs, so whatever the runnable opens is not hidden
        // behind the lock window.
        unlock(0);
        runnable.run();
    }

    /**
     * Takes the lock window down.
     */
    @Override
    public void unlock(int what) {
        KeyguardViewRoot root = lockView;
        if (root == null) {
            return;
        }
        // Cleared first, so a repeated unlock, or one made during teardown, returns early instead
        // of removing the window twice.
        lockView = null;
        // Teardown reverses showLock: the locked state is turned off, then the view is stopped,
        // cleaned up and destroyed, and finally the window is removed.
        root.onKeyguardStateChanged(false, 0);
        root.onStop();
        root.onCleanup();
        root.onDestroy();
        windowManager.removeView(root);
        playLockSound();
    }

    /** The lock sound, when switched on, as the lock goes up or down. */
    private void playLockSound() {
        // Checked on each play, so changing the sound setting affects the next lock or unlock.
        if (LockSoundSettings.isLockSoundEnabled()) {
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }
}
