/*
 * Fixed lookup from widget view ids to layer depths for ThreeDimensionsFrameLayout. The background
 * is 1, city and date are 2, temperature and every clock part are 3, and the weather image and its
 * moving overlays are 4. TimeWeather3DLayer passes one shared instance to its 3D layout.
 */
package com.zenlanor.cma.weather.threedimensions;

import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.HashMap;

final class LayerIdMap extends HashMap<Integer, Integer> {
    LayerIdMap() {
        put(R.id.weather_widget_bg, 1);
        put(R.id.weather_widget_temperature, 3);
        put(R.id.weather_widget_city, 2);
        put(R.id.weather_widget_time, 3);
        put(R.id.weather_widget_time_1, 3);
        put(R.id.weather_widget_time_2, 3);
        put(R.id.weather_widget_time_colon, 3);
        put(R.id.weather_widget_time_3, 3);
        put(R.id.weather_widget_time_4, 3);
        put(R.id.weather_widget_pm_or_am, 3);
        put(R.id.weather_widget_date, 2);
        put(R.id.weather_widget_weather, 4);
        put(R.id.weather_widget_weather_horizon_move, 4);
        put(R.id.weather_widget_weather_vertical_move_1, 4);
        put(R.id.weather_widget_weather_vertical_move_2, 4);
    }
}
