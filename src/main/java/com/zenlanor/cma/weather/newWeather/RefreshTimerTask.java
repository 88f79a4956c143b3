/*
 * Runs on the Timer's own thread each period. Its only work is the static call to
 * NewWeatherService.requestWeather.
 */
package com.zenlanor.cma.weather.newWeather;

import java.util.TimerTask;

/**
 * Periodic refresh of the stored city's weather.
 */
final class RefreshTimerTask extends TimerTask {
    private final NewWeatherService service;

    RefreshTimerTask(NewWeatherService service) {
        this.service = service;
    }

    @Override
    public void run() {
        NewWeatherService.requestWeather(service);
    }
}
