package com.zenlanor.cma.weather.newWeather;

import android.net.Uri;

/**
 * Builds the query URL for the current weather and forecast of a place, in Celsius.
 */
public final class WeatherUrlBuilder {

    private WeatherUrlBuilder() {
    }

    public static String buildUrl(String woeid) {
        return Uri.parse("http://query.yahooapis.com/v1/public/yql").buildUpon()
                .appendQueryParameter("q",
                        "select * from weather.forecast where woeid=" + woeid + " and u='c'")
                .appendQueryParameter("format", "xml")
                .build().toString();
    }
}
