/*
 * Plain mutable holder whose public fields are set directly by whoever builds it, such as
 * NewWeatherService.parseWeather or WeatherFormatter.getDefaultWeather.
 */
package com.zenlanor.cma.weather.newWeather;

import java.util.ArrayList;
import java.util.List;

/**
 * Current weather of one city as parsed from the weather feed: place, current temperature and
 * condition code, and the daily forecasts.
 */
public class WeatherInfo {
    public String cityName;
    public String country;
    /** Current temperature as the feed gives it. */
    public String tempText;
    /**
     * The int formatters of WeatherFormatter take this as Celsius degrees.
     */
    public int tempValue;
    /** Condition code of the feed (0-47, 3200 for not available). */
    public int code;
    public final List<ForecastDay> forecasts = new ArrayList<ForecastDay>();
}
