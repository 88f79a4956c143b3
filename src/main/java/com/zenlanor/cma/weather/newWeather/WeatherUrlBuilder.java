/*
 * Every URL passes through resolve, which reads the system property on each call, so a changed
 * property takes effect with the next request.
 */
package com.zenlanor.cma.weather.newWeather;

import android.net.Uri;
import android.text.TextUtils;

import com.zenlanor.weatherserver.WeatherServer;

/**
 * Builds the query URL for the current weather and forecast of a place, in Celsius, and moves
 * every weather URL to the server the system property "clauncher.weather.server" names: an
 * address such as "http://127.0.0.1:8090", or "local" for the replacement server of this machine.
 * Unset, each URL keeps the code's own host.
 */
public final class WeatherUrlBuilder {
    public static final String SERVER_PROPERTY = "clauncher.weather.server";

    private WeatherUrlBuilder() {
    }

    public static String buildUrl(String woeid) {
        // Uri.Builder encodes the query text, so the spaces and quotes of the statement are sent
        // encoded; woeid is inserted into the statement as it is.
        return resolve(Uri.parse("http://query.yahooapis.com/v1/public/yql").buildUpon()
                .appendQueryParameter("q",
                        "select * from weather.forecast where woeid=" + woeid + " and u='c'")
                .appendQueryParameter("format", "xml")
                .build().toString());
    }

    /**
     * The URL with its scheme and host replaced by the configured server; path and query stay.
     */
    public static String resolve(String url) {
        String base = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(base)) {
            return url;
        }
        if ("local".equals(base)) {
            base = WeatherServer.baseUrl();
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return base + (pathStart < 0 ? "" : url.substring(pathStart));
    }
}
