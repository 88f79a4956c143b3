/*
 * The theme action only reloads and reapplies the tint. Any other broadcast that reaches this
 * receiver redraws the digits from the current 24-hour clock and then the date.
 */
package com.zenlanor.cma.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Redraws the time layer's digits and date on each minute tick and on time or zone changes, and
 * its tint on a theme change.
 */
final class TimeTickReceiver extends BroadcastReceiver {
    private final TimeLayer layer;

    TimeTickReceiver(TimeLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_theme_changed".equals(intent.getAction())) {
            layer.loadThemeColor();
            layer.applyTint();
            // Returns early so that a theme change does not redraw the time.
            return;
        }
        Calendar c = Calendar.getInstance();
        // HOUR_OF_DAY runs from 0 to 23, so 9 pm arrives as 21.
        TimeLayer.refreshTime(layer, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
        layer.updateDate();
    }
}
