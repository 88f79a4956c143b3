/*
 * Each lookup first maps a code to one of eight kinds. It then uses that kind as an index into
 * ICONS or TEXTS, so a view always gets a matching icon and label.
 */
package com.zenlanor.cma.weather.newWeather;

import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * The feed's condition codes (0-47, 3200 for not available) grouped into the kinds the views
 * draw: storm, snow, rain, fog, cloudy, sunny, clear night.
 */
final class WeatherCodes {
    /**
     * The kind values are indexes into ICONS and TEXTS, whose entries must stay in this same
     * order.
     */
    private static final int STORM = 0, SNOW = 1, RAIN = 2, FOG = 3, CLOUDY = 4, SUNNY = 5,
            NIGHT = 6, UNKNOWN = 7;
    /** Kind of each code 0-47. */
    private static final int[] KINDS = {
            STORM, STORM, STORM, STORM, STORM, SNOW, SNOW, SNOW, RAIN, RAIN,
            RAIN, RAIN, RAIN, SNOW, SNOW, SNOW, SNOW, SNOW, SNOW, FOG,
            FOG, FOG, FOG, CLOUDY, CLOUDY, CLOUDY, CLOUDY, CLOUDY, CLOUDY, CLOUDY,
            CLOUDY, NIGHT, SUNNY, NIGHT, SUNNY, RAIN, SUNNY, STORM, STORM, STORM,
            RAIN, SNOW, SNOW, SNOW, CLOUDY, STORM, SNOW, STORM };
    private static final int[] ICONS = {
            R.drawable.weather_storm, R.drawable.weather_snow, R.drawable.weather_rain,
            R.drawable.weather_fog, R.drawable.weather_cloudy, R.drawable.weather_sunny,
            R.drawable.weather_night, R.drawable.weather_unknown };
    private static final int[] TEXTS = {
            R.string.weather_storm, R.string.weather_snow, R.string.weather_rain,
            R.string.weather_fog, R.string.weather_cloudy, R.string.weather_sunny,
            R.string.weather_night, R.string.new_weather_unknow };

    private WeatherCodes() {
    }

    private static int kind(int code) {
        // For example, code 32 is SUNNY and draws weather_sunny. The code 3200, any negative code
        // and anything past 47 all become UNKNOWN.
        return code >= 0 && code < KINDS.length ? KINDS[code] : UNKNOWN;
    }

    static int iconOf(int code) {
        return ICONS[kind(code)];
    }

    static int textOf(int code) {
        return TEXTS[kind(code)];
    }
}
