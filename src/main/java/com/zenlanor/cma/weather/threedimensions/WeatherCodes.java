/*
 * Static groups of the feed's condition codes for the 3D widget's pictures, plus a day test by
 * local hour. The picture tests together cover every code from 0 to 47, and no code is in two of
 * them, so exactly one test is true for each known code. For 3200 or a negative code, only
 * isUnknown is true.
 */
package com.zenlanor.cma.weather.threedimensions;

import java.util.Calendar;

/**
 * The feed's condition codes (0-47, 3200 for not available) sorted into the pictures of the 3D
 * weather widget, and whether it is day (06:00 to 18:00).
 */
final class WeatherCodes {
    private WeatherCodes() {
    }

    static boolean isDaytime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 6 to 17 count as day: 05:59 is night, 17:59 is day and 18:00 is night again.
        return hour >= 6 && hour < 18;
    }

    static boolean isUnknown(int code) {
        // 3200 falls here, as does any code below 0 or above 47.
        return code < 0 || code > 47;
    }

    /** Sunny, fair, clear, hot. */
    static boolean isSunny(int code) {
        return code == 31 || code == 32 || code == 33 || code == 34 || code == 36;
    }

    static boolean isPartlyCloudy(int code) {
        return code == 29 || code == 30 || code == 44;
    }

    static boolean isFoggy(int code) {
        return code == 20;
    }

    /** Dust, haze, smoke. */
    static boolean isHazy(int code) {
        return code == 19 || code == 21 || code == 22;
    }

    /** Mostly cloudy, windy, cold. */
    static boolean isCloudy(int code) {
        return code >= 23 && code <= 25 || code == 27 || code == 28;
    }

    /** Storms and thunder. */
    static boolean isHeavyRain(int code) {
        return code >= 0 && code <= 4 || code >= 37 && code <= 39 || code == 45 || code == 47;
    }

    static boolean isSnow(int code) {
        return code >= 13 && code <= 16 || code >= 41 && code <= 43 || code == 46;
    }

    /** Drizzle and showers. */
    static boolean isLightRain(int code) {
        return code == 9 || code == 11 || code == 12 || code == 40;
    }

    static boolean isOvercast(int code) {
        return code == 26;
    }

    /** Rain mixed with snow, sleet, hail or freezing rain. */
    static boolean isSleet(int code) {
        return code >= 5 && code <= 8 || code == 10 || code == 17 || code == 18 || code == 35;
    }
}
