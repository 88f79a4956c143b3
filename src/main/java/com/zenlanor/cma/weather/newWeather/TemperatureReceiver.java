/*
 * register ties this receiver to the activity for the action NewWeatherService broadcasts.
 * onReceive ignores the intent's contents and only calls refreshWeather, which runs on the main
 * thread because registerReceiver without a handler delivers there.
 */
package com.zenlanor.cma.weather.newWeather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Redraws the detail screen when NewWeatherService has stored a new weather feed.
 */
final class TemperatureReceiver extends BroadcastReceiver {
    final NewWeatherDetial activity;

    TemperatureReceiver(NewWeatherDetial activity) {
        this.activity = activity;
    }

    void register() {
        activity.registerReceiver(this, new IntentFilter("action_get_weather_scuess"));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshWeather();
    }
}
