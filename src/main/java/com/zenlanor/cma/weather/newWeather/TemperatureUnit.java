/*
 * For example, a stored temperature_type of 0 maps through values()[0] to F, and 1 maps to C.
 */
package com.zenlanor.cma.weather.newWeather;

/**
 * The unit the weather views show temperatures in; value is the stored temperature_type
 * (also the index into values()), whose default 1 is Celsius.
 */
public enum TemperatureUnit {
    F(0), C(1);

    public final int value;

    TemperatureUnit(int value) {
        this.value = value;
    }
}
