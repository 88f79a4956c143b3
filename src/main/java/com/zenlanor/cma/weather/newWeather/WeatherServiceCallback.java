/*
 * Receives the fetch result for NewWeatherService. An empty feed, an unparseable feed or one
 * without a city goes to onError, which only logs. In that case the previous current weather and
 * the stored text stay as they were.
 */
package com.zenlanor.cma.weather.newWeather;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zenlanor.cma.clauncher.menu.online.http.callback.WeatherCallback;

/**
 * Takes the fetched weather feed: keeps it as the current weather, stores the text, and tells
 * the weather views with action_get_weather_scuess.
 */
final class WeatherServiceCallback implements WeatherCallback {
    private final NewWeatherService service;

    WeatherServiceCallback(NewWeatherService service) {
        this.service = service;
    }

    @Override
    public void onLoaded(String xml) {
        if (TextUtils.isEmpty(xml)) {
            onError();
            return;
        }
        WeatherInfo info = NewWeatherService.parseWeather(xml);
        if (info == null || info.cityName == null) {
            onError();
            return;
        }
        // Set before the broadcast, so receivers that read currentWeather already see the new
        // data.
        NewWeatherService.currentWeather = info;
        NewWeatherService.saveWeatherXml(xml);
        Intent intent = new Intent("action_get_weather_scuess");
        // Limiting the broadcast to this app's package keeps other apps from receiving it.
        intent.setPackage(service.getPackageName());
        service.sendBroadcast(intent);
    }

    @Override
    public void onError() {
        Log.w("NewWeatherService", "weather not loaded");
    }
}
