package com.zenlanor.cma.weather.newWeather;

/**
 * Turns the feed's temperature texts into numbers.
 */
public final class WeatherFormatter {

    private WeatherFormatter() {
    }

    /**
     * The whole degrees in the text (a decimal part is dropped), or 0 when there are none.
     */
    public static int parseTemperature(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
