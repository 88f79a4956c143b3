/*
 * Sets the wallpaper-changed flag through PreferencesManager when this broadcast arrives while
 * Launcher.getInstance returns null. If a launcher instance exists, the broadcast is ignored.
 */
package com.zenlanor.cma.statistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.PreferencesManager;

public class WallpaperChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Launcher activity = Launcher.getInstance();
        if (activity == null) { // no running launcher instance
            PreferencesManager.getInstance().setWallpaperChanged(true);
        }
    }
}
