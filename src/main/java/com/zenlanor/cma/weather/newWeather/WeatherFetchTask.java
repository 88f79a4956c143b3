/*
 * The parsing happens on whichever thread runs this task. The task only forwards the raw xml,
 * together with the callback's activity, to the static loadWeatherXml.
 */
package com.zenlanor.cma.weather.newWeather;

/**
 * Parses a fetched feed off the main thread and hands it to the detail screen.
 */
final class WeatherFetchTask implements Runnable {
    private final WeatherLoadCallback callback;
    private final String xml;

    WeatherFetchTask(WeatherLoadCallback callback, String xml) {
        this.callback = callback;
        this.xml = xml;
    }

    @Override
    public void run() {
        NewWeatherDetial.loadWeatherXml(callback.detial, xml);
    }
}
