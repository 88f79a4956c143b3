/*
 * Each start attaches the application context to the AppDataManager singleton, then loads themes
 * on a new named thread that stops the service when done. Stopping with this start's id ends the
 * service only if no later start came in; START_NOT_STICKY keeps the system from restarting it,
 * and onBind's null refuses binding.
 */
package com.zenlanor.elegant.data;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenlanor.elegant.AppDataManager;

/**
 * Started with the launcher: reads the theme table into AppDataManager's cache off the main
 * thread, so the theme centre opens on a warm list, then stops.
 */
public class ElegantDataService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final AppDataManager manager = AppDataManager.getInstance();
        manager.attach(getApplicationContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                manager.loadThemes(getApplicationContext(), true);
                stopSelf(startId);
            }
        }, "ElegantDataService").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
