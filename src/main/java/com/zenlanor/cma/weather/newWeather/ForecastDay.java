/*
 * A plain holder. ForecastAdapter shows the text temperatures for Celsius and the ints otherwise,
 * and code picks the icon through WeatherCodes.
 */
package com.zenlanor.cma.weather.newWeather;

/**
 * One day of the forecast: day name, date, low and high temperatures and condition code.
 */
public class ForecastDay {
    public String dayName;
    public String date;
    public String lowText;
    public int lowValue;
    public String highText;
    public int highValue;
    public int code;
}
