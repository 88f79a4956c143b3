/*
 * Background service that keeps the flashlight state. In onCreate it starts a worker thread that
 * builds its own Looper and FlashLightHandler, then onStartCommand maps each start intent's action
 * to a direct update of the static flashOn flag or a message for that handler. Status actions sent
 * back by the torch activity set flashOn; the toggle action picks MSG_ON or MSG_OFF from flashOn
 * and refreshes the toolbar notification when it is enabled. flashOn and mode are static, so they
 * outlive each service instance within the process.
 */
package com.zenlanor.cma.flashlight;

import android.app.Service;
import android.content.Intent;
import android.hardware.Camera;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zenlanor.cma.hidden.PreferenceUtils;
import com.zenlanor.cma.notification.toolbar.ToolbarNotification;

/**
 * desc:service for flash light
 */
public class FlashLightService extends Service implements Runnable {
    /**
     * Set true by a statusOn intent and false by statusOff; it decides whether a toggle means on
     * or off and how init queries are answered.
     */
    public static boolean flashOn = false;
    /**
     * Message codes FlashLightHandler compares against msg.what.
     */
    static int MSG_ON = 0, MSG_OFF = 1, MSG_OPEN_ACTIVITY = 2, MSG_INIT_QUERY = 4;
    /**
     * Starts as UNKNOWN; FlashLightHandler replaces it with TORCH or BACK_LIGHT on the first
     * message it handles.
     */
    static int mode = FlashLightMode.UNKNOWN;
    /**
     * Written by the worker thread in run and read by the main thread, hence volatile; null until
     * the worker has prepared its looper.
     */
    private volatile Looper looper;
    private volatile FlashLightHandler handler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The worker runs this service's run method, which creates the looper and handler after
        // onCreate returns, so onStartCommand and onDestroy wait for them.
        new Thread(null, this, "FlashLightService").start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Blocks the calling thread in waits of at most 100 ms, rechecking after each, until run
        // has created the handler.
        while (handler == null) {
            synchronized (this) {
                try {
                    wait(100);
                } catch (InterruptedException ie) {
                }
            }
        }

        int result;
        // A null intent returns START_NOT_STICKY without posting anything.
        if (intent == null) {
            result = START_NOT_STICKY;
        } else {
            // getAction is dereferenced directly, so every non-null start intent must carry an
            // action.
            if (intent.getAction().equals(FlashLightActions.statusOn)) {
                flashOn = true;
                stopSelf();
            } else if (intent.getAction().equals(FlashLightActions.statusOff)) {
                flashOn = false;
                stopSelf();
            } else if (intent.getAction().equals(FlashLightActions.statusFail)) {
                // A torch failure reported by FlashLightTorchActivity becomes MSG_OPEN_ACTIVITY,
                // which shows the backlight screen.
                Message msg = handler.obtainMessage();
                msg.arg1 = startId;
                msg.what = MSG_OPEN_ACTIVITY;
                handler.sendMessage(msg);
            } else if (intent.getAction().equals(FlashLightActions.actionLayerToService)) {
                Message msg = handler.obtainMessage();
                msg.arg1 = startId;
                // flashOn is not changed here; it flips only when the torch activity later reports
                // statusOn or statusOff.
                if (flashOn == false) {
                    msg.what = MSG_ON;
                    // 状态栏通知开关状态更新
                    if (PreferenceUtils.getBoolean("key_notification_toolbar_enabled",
                            false)) {
                        ToolbarNotification.setTorchState(true);
                        ToolbarNotification.showToolbarNotification();
                    }

                } else {
                    msg.what = MSG_OFF;
                    // 状态栏通知开关状态更新
                    if (PreferenceUtils.getBoolean("key_notification_toolbar_enabled",
                            false)) {
                        ToolbarNotification.setTorchState(false);
                        ToolbarNotification.showToolbarNotification();
                    }
                }
                handler.sendMessage(msg);
            } else if (intent.getAction().equals(FlashLightActions.actionServiceInit)) {
                Message msg = handler.obtainMessage();
                msg.what = MSG_INIT_QUERY;
                handler.sendMessage(msg);
            }

            // Recognised actions return the default Service result; an unrecognised action posts
            // nothing.
            result = super.onStartCommand(intent, flags, startId);
        }

        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (FlashLightActions.debugLogEnabled) {
            Log.e("xxx", "  flashLightService  onDestroy  this:" + this);
        }
        // Waits for the worker to publish its looper, then quits it so Looper.loop in run returns
        // and the thread ends.
        while (looper == null) {
            synchronized (this) {
                try {
                    wait(100);
                } catch (InterruptedException ie) {
                }
            }
        }

        looper.quit();
    }

    @Override
    public void run() {
        // one step below background priority
        android.os.Process.setThreadPriority(11);
        // The looper and handler are published before loop, because loop blocks until onDestroy
        // calls quit.
        Looper.prepare();
        looper = Looper.myLooper();
        handler = new FlashLightHandler(this);
        Looper.loop();

        // Reached only after looper.quit in onDestroy has ended the loop.
        if (FlashLightActions.debugLogEnabled) {
            Log.e("xxx", "  flashLightService  run  this:" + this);
        }
    }

    /**
     * Returns true when Camera.open throws or returns null; when it succeeds, the camera is
     * released at once so it is not left held.
     */
    static boolean isCameraMissing() {
        try {
            Camera cam = Camera.open();

            if (cam != null) {
                cam.release();
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Starting an activity from a Service context requires the new-task flag set here.
     */
    final void openBackLightActivity() {
        Intent intent = new Intent();
        intent.setClass(getBaseContext(), FlashLightBackLightActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
