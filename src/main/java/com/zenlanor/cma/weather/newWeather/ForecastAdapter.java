/*
 * Keeps no copy of the data: every call reads detial.weatherInfo afresh, so the rows follow
 * whatever feed the activity holds when the list asks. The activity also serves as the Context for
 * inflating rows.
 */
package com.zenlanor.cma.weather.newWeather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * The detail screen's forecast rows: day, condition icon and the day's range in the chosen unit.
 */
final class ForecastAdapter extends BaseAdapter {
    private final NewWeatherDetial detial;

    ForecastAdapter(NewWeatherDetial detial) {
        this.detial = detial;
    }

    @Override
    public int getCount() {
        // With no feed yet the list is empty. getItem and getView are only asked for positions
        // below this count.
        return detial.weatherInfo == null ? 0 : detial.weatherInfo.forecasts.size();
    }

    @Override
    public Object getItem(int position) {
        return detial.weatherInfo.forecasts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows are reused as they are, so every view in the row is set again below.
        if (view == null) {
            view = LayoutInflater.from(detial).inflate(R.layout.new_weather_forecast_item, parent,
                    false);
        }
        ForecastDay day = detial.weatherInfo.forecasts.get(position);
        ((TextView) view.findViewById(R.id.forecast_day)).setText(day.dayName);
        WeatherFormatter.setWeatherIcon((ImageView) view.findViewById(R.id.forecast_icon), day.code);
        ((TextView) view.findViewById(R.id.forecast_range)).setText(
                detial.unitType == TemperatureUnit.C
                        ? WeatherFormatter.formatTemperatureRange(day.lowText, day.highText)
                        : WeatherFormatter.formatTemperatureRange(day.lowValue, day.highValue));
        return view;
    }
}
