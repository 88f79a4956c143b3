/*
 * Handler's no-argument constructor binds it to the looper of the thread that creates it. Requests
 * arrive as messages, so they run one at a time.
 */
package com.zenlanor.cma.weather.newWeather;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the service's start requests on its worker thread; what 1 asks for a refresh at once.
 */
final class ServiceHandler extends Handler {
    private final NewWeatherService service;

    ServiceHandler(NewWeatherService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            NewWeatherService.requestWeather(service);
        }
    }
}
