/*
 * Opens the weather detail screen when a location id is already stored, and the city list
 * otherwise, then logs a click event; it is attached to the weather icon of the layer it is given.
 */
package com.zenlanor.cma.weather.weather2x1;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.weather.CityListActivity;
import com.zenlanor.cma.weather.newWeather.NewWeatherDetial;
import com.zenlanor.elegant.stats.Analytics;

final class TimeWeatherClickListener implements OnClickListener
{
    final TimeWeatherLayerNew weatherLayer;
    
    TimeWeatherClickListener(TimeWeatherLayerNew weatherLayerNew)
    {
        weatherLayer = weatherLayerNew;
    }
    
    @Override
    public final void onClick(View view)
    {
        Intent intent;
        // A stored location id (non-null) means a city has been chosen, so the detail screen can
        // show its weather. Without one, the user is sent to pick a city first.
        if (PreferencesManager.getInstance().getWoeid() != null)
        {
            intent = new Intent(weatherLayer.getContext(), NewWeatherDetial.class);
        }
        else
        {
            intent = new Intent(weatherLayer.getContext(), CityListActivity.class);
        }
        weatherLayer.getContext().startActivity(intent);
        Analytics.logEvent("homepage", "click", "click_weather_btn");
    }
}
