/*
 * Built on the main looper, so any thread may send what 1. The redraw is skipped while no feed has
 * been loaded.
 */
package com.zenlanor.cma.weather.newWeather;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the detail screen's redraw (what 1) on the main thread.
 */
final class UiHandler extends Handler {
    private final NewWeatherDetial detial;

    UiHandler(NewWeatherDetial detial) {
        super(Looper.getMainLooper());
        this.detial = detial;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && detial.weatherInfo != null) {
            NewWeatherDetial.updateWeatherViews(detial);
        }
    }
}
