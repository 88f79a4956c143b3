/*
 * Static helpers that turn feed temperatures into numbers and degree texts, and condition codes
 * into icon and text resources through WeatherCodes. The overload that is chosen decides the unit.
 * A String is shown unchanged with a degree sign. An int is taken as Celsius and converted by
 * toFahrenheit first, so tempText and tempValue of the same reading give different texts.
 */
package com.zenlanor.cma.weather.newWeather;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * Turns the feed's temperature texts into numbers and shown texts, and condition codes into
 * icons and words. The feed is asked for Celsius: the String forms show the feed's text as it is,
 * the int forms take Celsius degrees and show Fahrenheit.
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
            // The cast drops the fraction toward zero: "21.7" gives 21 and "-3.9" gives -3.
            // Surrounding spaces are trimmed first. A real reading of 0 and an unreadable text
            // both give 0.
            return (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int toFahrenheit(int celsius) {
        // Worked example: 21 gives 37.8 + 32 = 69.8, which rounds to 70; -40 stays -40.
        return Math.round(celsius * 9f / 5f + 32f);
    }

    public static String formatTemperature(String text) {
        return text + "\u00b0";
    }

    public static String formatTemperature(int celsius) {
        return toFahrenheit(celsius) + "\u00b0";
    }

    public static String formatTemperatureRange(String low, String high) {
        return formatTemperature(low) + " / " + formatTemperature(high);
    }

    public static String formatTemperatureRange(int low, int high) {
        return formatTemperature(low) + " / " + formatTemperature(high);
    }

    public static String formatCelsius(int celsius) {
        // No conversion here, unlike formatTemperature(int): 21 shows as "21°".
        return celsius + "\u00b0";
    }

    public static String formatFahrenheit(int celsius) {
        return formatTemperature(celsius);
    }

    public static void setWeatherIcon(ImageView view, int code) {
        if (view != null) {
            view.setImageResource(WeatherCodes.iconOf(code));
        }
    }

    /** The condition's words, "Unknown" for codes outside the feed's table. */
    public static String describe(Context context, int code) {
        return context.getString(WeatherCodes.textOf(code));
    }

    public static void setWeatherText(TextView view, int code) {
        if (view != null) {
            view.setText(WeatherCodes.textOf(code));
        }
    }

    /**
     * Shown until a feed arrives: no place, the not-available code and no forecasts.
     */
    public static WeatherInfo getDefaultWeather(Context context) {
        WeatherInfo info = new WeatherInfo();
        info.cityName = context.getString(R.string.new_weather_unknow);
        // tempText stays null and tempValue stays 0 in this default.
        info.code = 3200;
        return info;
    }
}
