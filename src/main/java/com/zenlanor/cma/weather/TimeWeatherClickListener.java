/*
 * Opens a weather screen when the weather area is tapped. A stored woeid leads to
 * NewWeatherDetial; without one, CityListActivity opens so a city can be picked. An analytics
 * event is logged after either start.
 */
package com.zenlanor.cma.weather;

import android.content.Intent;
import android.view.View;

import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.weather.newWeather.NewWeatherDetial;
import com.zenlanor.elegant.analytics.Analytics;

/**
 * 点击天气区域：已有城市时打开天气详情，否则打开城市选择
 */
final class TimeWeatherClickListener implements View.OnClickListener {

    final TimeWeatherLayer timeWeatherLayer;

    TimeWeatherClickListener(TimeWeatherLayer timeWeatherLayer) {
        this.timeWeatherLayer = timeWeatherLayer;
    }

    public final void onClick(View view) {
        Intent intent;
        // Only null counts as no city here, so an empty stored woeid still opens NewWeatherDetial;
        // refreshWeatherIfNoCity treats empty as missing.
        if (PreferencesManager.getInstance().getWoeid() != null) {
            intent = new Intent(this.timeWeatherLayer.getContext(), NewWeatherDetial.class);
        } else {
            intent = new Intent(this.timeWeatherLayer.getContext(), CityListActivity.class);
        }
        this.timeWeatherLayer.getContext().startActivity(intent);
        // Logged after startActivity on both paths; an exception from the start skips it.
        Analytics.logEvent("homepage", "click", "click_weather_btn");
    }
}
