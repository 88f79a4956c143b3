/*
 * Receives the clock and theme broadcasts for TimeLayerNew and calls its update methods for each.
 */
package com.zenlanor.cma.weather.weather2x1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Flips the 2x1 clock's digits and redraws its date on each minute tick and on time or zone
 * changes, and its colours on a theme change.
 */
final class TimeTickReceiver extends BroadcastReceiver {
    /** Stagger between the digits that flip in one tick. */
    private static final int FLIP_INTERVAL = 250;
    private final TimeLayerNew layer;

    TimeTickReceiver(TimeLayerNew layer) {
        this.layer = layer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A theme change only reloads the theme and colours and then returns, leaving the time as
        // it is.
        if ("action_theme_changed".equals(intent.getAction())) {
            layer.loadTheme();
            layer.updateColors();
            return;
        }
        // The time is read when the broadcast arrives, in the device's current zone and in 24-hour
        // form, so after a zone change the new local hour shows.
        Calendar c = Calendar.getInstance();
        layer.updateTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true, FLIP_INTERVAL);
        layer.updateDateText();
    }
}
