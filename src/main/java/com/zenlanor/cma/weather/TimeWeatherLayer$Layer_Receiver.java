package com.zenlanor.cma.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenlanor.cma.weather.newWeather.NewWeatherService;

/**
 * Forwards weather, unit, theme and city broadcasts to its owning layer. One instance exists per
 * attached layer.
 */
public class TimeWeatherLayer$Layer_Receiver extends BroadcastReceiver {
	IntentFilter intentFilter;
	final TimeWeatherLayer owner;
	private boolean registered;
	
	public TimeWeatherLayer$Layer_Receiver(TimeWeatherLayer layer) {
		this.intentFilter = new IntentFilter();
		this.owner = layer;
		this.intentFilter.addAction("action_get_weather_scuess");
		this.intentFilter.addAction("action_changed_temperature_type");
		this.intentFilter.addAction("action_theme_changed");
		this.intentFilter.addAction("com.zenlanor.cma.weather.toCityChanged");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A fresh result and a unit change both redraw from the shared
		// NewWeatherService.currentWeather. If that is null, nothing changes.
		if (intent.getAction().equals("action_get_weather_scuess")) {
			this.owner.showWeather(NewWeatherService.currentWeather);
			return;
		}
		if (intent.getAction().equals("action_changed_temperature_type")) {
			this.owner.showWeather(NewWeatherService.currentWeather);
			return;
		}
		if (intent.getAction().equals("action_theme_changed")) {
			this.owner.applyTheme();
			return;
		}
		// A city change triggers a new weather fetch rather than a redraw.
		if (intent.getAction().equals("com.zenlanor.cma.weather.toCityChanged")) {
			WeatherLocator.updateWeatherNow(owner.getContext());
			return;
		}
	}
	
	void register() {
		try {
			// Registration failures are swallowed; unregister then skips the receiver.
			this.owner.getContext().registerReceiver(this, this.intentFilter);
			registered = true;
			return;
		} catch (Exception e) {
		}
	}
	
	void unregister() {
		if (registered)
			this.owner.getContext().unregisterReceiver(this);
	}
}
