/*
 * Activity that shows current weather and a forecast list for the saved city, with a
 * Celsius/Fahrenheit toggle. onCreate binds the views, fills in placeholder data, reads the saved
 * unit and city code, then calls refreshWeather. refreshWeather either parses cached XML or starts
 * a network request whose callback is weatherCallback. Parsed results are stored in weatherInfo
 * and message 1 is posted to handler. updateWeatherViews reads weatherInfo, unitType and
 * forecastAdapter together. Tapping the unit toggle flips, saves and broadcasts the unit and then
 * refreshes; tapping the city name opens the city list.
 */
package com.zenlanor.cma.weather.newWeather;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.clauncher.CmaActivity;
import com.zenlanor.cma.clauncher.WallpaperUtils;
import com.zenlanor.cma.clauncher.menu.online.http.request.WeatherRequestTask;
import com.zenlanor.cma.clauncher.menu.online.http.callback.WeatherCallback;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.cma.weather.CityListActivity;
import com.zenlanor.cma.weather.WeatherConstants;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.List;

public class NewWeatherDetial extends CmaActivity implements View.OnClickListener {
	private LinearLayout temperatureContainer;
	private TextView fToggle, cToggle;
	ListView forecastList;
	TemperatureUnit unitType;
	private TemperatureReceiver temperatureReceiver;
	WeatherInfo weatherInfo;
	ForecastAdapter forecastAdapter;
	TextView cityNameView, nowTemperatureView, todayTemperatureView;
	TextView todayWeatherText;
	ImageView todayWeatherImage;
	private TextView nowDateView;
	private TextView nowWeatherTextView;
	private ImageView nowWeatherImage;
	private FrameLayout adsContainer;
	private NetworkImageView adsBannerView;
	private NetworkImageView adsIconView;
	private TextView adsNameView;
	private TextView adsButtonView;
	private TextView adsMessageView;

	/**
	 * Copies weatherInfo into the views. In Celsius mode temperatures come from the raw feed
	 * strings (tempText, lowText/highText), otherwise from the parsed numeric values. Today's
	 * range is taken from the first forecast entry and is left unchanged when the forecast list is
	 * null or empty.
	 */
	static void updateWeatherViews(NewWeatherDetial detial) {
		detial.cityNameView.setText(detial.weatherInfo.cityName);
		if (detial.unitType == TemperatureUnit.C) {
			detial.nowTemperatureView.setText(WeatherFormatter.formatTemperature(detial.weatherInfo.tempText));
		} else {
			detial.nowTemperatureView.setText(WeatherFormatter.formatTemperature(detial.weatherInfo.tempValue));
		}
		WeatherFormatter.setWeatherIcon(detial.todayWeatherImage, detial.weatherInfo.code);
		WeatherFormatter.setWeatherText(detial.todayWeatherText, detial.weatherInfo.code);
		List<ForecastDay> forecasts = detial.weatherInfo.forecasts;
		if (forecasts != null && forecasts.size() > 0) {
			ForecastDay today = forecasts.get(0);
			if (detial.unitType == TemperatureUnit.C) {
				detial.todayTemperatureView.setText(WeatherFormatter.formatTemperatureRange(today.lowText, today.highText));
			} else {
				detial.todayTemperatureView.setText(WeatherFormatter.formatTemperatureRange(today.lowValue, today.highValue));
			}
		}
		detial.forecastAdapter.notifyDataSetChanged();
		// Stretch the list to the summed height of its rows so it shows all of them
		ListView listView = detial.forecastList;
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View item = adapter.getView(i, null, listView);
				// measure(0, 0) passes UNSPECIFIED specs for both dimensions, so each row reports
				// its natural height.
				item.measure(0, 0);
				totalHeight += item.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Adds one divider between each pair of rows: five rows of 100 px with a 2 px divider
			// give 2 * 4 + 500 = 508 px.
			params.height = listView.getDividerHeight() * (adapter.getCount() - 1) + totalHeight;
			listView.setLayoutParams(params);
		}
	}

	/**
	 * Accepts the XML only if parsing yields at least one forecast. It then replaces weatherInfo,
	 * posts message 1 and caches the XML, so later refreshWeather calls skip the network. Rejected
	 * input leaves the current data and the cache untouched.
	 */
	static void loadWeatherXml(NewWeatherDetial detial, String xml) {
		WeatherInfo info = NewWeatherService.parseWeather(xml);
		if (info != null && info.forecasts != null && info.forecasts.size() > 0) {
			detial.weatherInfo = info;
			detial.handler.sendEmptyMessage(1);
			PreferencesManager.getInstance().setWeatherXml(xml);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LauncherUtils.setupActivity(this);
		setContentView(R.layout.new_weather_activity);
		findViewById(R.id.bg_blur).setBackgroundDrawable(
				WallpaperUtils.getBlurDrawable(this));
		temperatureContainer = (LinearLayout) findViewById(R.id.ll_change_temperature_container);
		cityNameView = (TextView) findViewById(R.id.tv_city_name);
		forecastList = (ListView) findViewById(R.id.listview_weather);
		nowTemperatureView = (TextView) findViewById(R.id.tv_now_temperature);
		nowTemperatureView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
		nowWeatherTextView = (TextView) findViewById(R.id.tv_now_weather_text);
		nowWeatherImage = (ImageView) findViewById(R.id.iv_weather_img);
		fToggle = (TextView) findViewById(R.id.tv_f);
		cToggle = (TextView) findViewById(R.id.tv_c);
		nowDateView = (TextView) findViewById(R.id.tv_now_date);
		todayWeatherImage = (ImageView) findViewById(R.id.today_weather_image);
		todayWeatherText = (TextView) findViewById(R.id.today_weather_text);
		todayTemperatureView = (TextView) findViewById(R.id.today_temperature);
		adsContainer = (FrameLayout) findViewById(R.id.weather_ads_container);
		adsBannerView = (NetworkImageView) findViewById(R.id.weather_ads_banner);
		adsIconView = (NetworkImageView) findViewById(R.id.weather_ads_icon);
		adsNameView = (TextView) findViewById(R.id.weather_ads_name);
		adsButtonView = (TextView) findViewById(R.id.weather_ads_button);
		adsMessageView = (TextView) findViewById(R.id.weather_ads_message);
		temperatureContainer.setOnClickListener(this);
		cityNameView.setOnClickListener(this);
		// Keep the toggle above the navigation bar
		if (DeviceUtils.supportsTranslucentNavigation() && LauncherUtils.hasNavigationBar(this)) {
			temperatureContainer.setPadding(0,
					temperatureContainer.getPaddingTop(), 0,
					temperatureContainer.getPaddingBottom() + LauncherUtils.getNavigationBarHeight(this));
		}
		// Registered here and unregistered in onDestroy through the receiver's activity field.
		temperatureReceiver = new TemperatureReceiver(this);
		temperatureReceiver.register();
		PreferencesManager prefs = PreferencesManager.getInstance();
		weatherInfo = new WeatherInfo();
		forecastAdapter = new ForecastAdapter(this);
		// Placeholder text is shown until real weather data replaces weatherInfo.
		weatherInfo.cityName = getString(R.string.new_weather_select_city_plz);
		weatherInfo.country = getString(R.string.new_weather_unknow);
		nowWeatherTextView.setText(getString(R.string.new_weather_unknow));
		cityNameView.setText(weatherInfo.cityName);
		nowTemperatureView.setText(WeatherFormatter.formatTemperature("0"));
		// Five placeholder days with "0" temperatures give the forecast list rows to show before
		// any data has loaded.
		for (int i = 0; i < 5; i++) {
			ForecastDay day = new ForecastDay();
			day.code = 0;
			day.dayName = null;
			day.date = null;
			day.highText = "0";
			day.lowText = "0";
			weatherInfo.forecasts.add(day);
		}
		Calendar calendar = Calendar.getInstance();
		// Produces a weekday string, the locale's short month name and the day of month, e.g. a
		// Monday, January 5 gives "<Monday string>, Jan 5". Calendar.MONTH is 0-based, which
		// matches the short-months array. The ternary chain converts Calendar's weekday constants
		// into weekdayNameRes indices.
		nowDateView.setText(String.format("%1$s, %3$s %2$d",
				getResources().getString(
						calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ? WeatherConstants.weekdayNameRes[0]
								: calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY ? WeatherConstants.weekdayNameRes[1]
										: calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY ? WeatherConstants.weekdayNameRes[2]
												: calendar
														.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY ? WeatherConstants.weekdayNameRes[3]
														: calendar
																.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY ? WeatherConstants.weekdayNameRes[4]
																: calendar
																		.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? WeatherConstants.weekdayNameRes[5]
																		: calendar
																				.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? WeatherConstants.weekdayNameRes[6]
																				: R.string.new_weather_unknow),
				calendar.get(Calendar.DAY_OF_MONTH),
				DateFormatSymbols.getInstance().getShortMonths()[calendar.get(Calendar.MONTH)]));
		forecastList.setAdapter(forecastAdapter);
		// The stored integer is used directly as an index into TemperatureUnit.values(), so it
		// must be within the enum's range.
		unitType = TemperatureUnit.values()[prefs.getTemperatureType()];
		if (unitType == TemperatureUnit.C) {
			fToggle.setTextColor(getResources().getColor(R.color.weather_unit_off));
			cToggle.setTextColor(getResources().getColor(R.color.weather_unit_on));
		} else {
			fToggle.setTextColor(getResources().getColor(R.color.weather_unit_on));
			cToggle.setTextColor(getResources().getColor(R.color.weather_unit_off));
		}
		// cityCode must be set before refreshWeather runs, because it builds the request URL from
		// it when no cached XML exists.
		cityCode = prefs.getWoeid();
		refreshWeather();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (temperatureReceiver != null) {
			TemperatureReceiver receiver = temperatureReceiver;
			receiver.activity.unregisterReceiver(receiver);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Swaps the on/off colors of both unit labels so the newly active unit is highlighted.
		case R.id.ll_change_temperature_container: {
			PreferencesManager prefs = PreferencesManager.getInstance();
			if (unitType == TemperatureUnit.C) {
				fToggle.setTextColor(getResources().getColor(R.color.weather_unit_on));
				cToggle.setTextColor(getResources().getColor(R.color.weather_unit_off));
				unitType = TemperatureUnit.F;
			} else {
				fToggle.setTextColor(getResources().getColor(R.color.weather_unit_off));
				cToggle.setTextColor(getResources().getColor(R.color.weather_unit_on));
				unitType = TemperatureUnit.C;
			}
			// Saves the new unit and broadcasts the change so other receivers can reread it.
			// refreshWeather then redraws using the cached XML when there is one.
			prefs.setTemperatureType(unitType.value);
			Intent intent = new Intent();
			intent.setAction("action_changed_temperature_type");
			sendBroadcast(intent);
			refreshWeather();
			break;
		}
		case R.id.tv_city_name: {
			startActivity(new Intent(this, CityListActivity.class));
			break;
		}
		}
	}

	// Uses the cached weather xml if present, otherwise requests it for the saved city
	final void refreshWeather() {
		PreferencesManager prefs = PreferencesManager.getInstance();
		String xml = prefs.getWeatherXml();
		if (TextUtils.isEmpty(xml)) {
			WeatherRequestTask weatherRequestTask = new WeatherRequestTask(
					this, weatherCallback);
			String url = WeatherUrlBuilder.buildUrl(cityCode);
			// The response text arrives at weatherCallback, a WeatherLoadCallback bound to this
			// activity.
			weatherRequestTask.execute(url, null);
		} else {
			// The cached path parses right away and posts message 1 without the forecast-count
			// check that loadWeatherXml applies.
			weatherInfo = NewWeatherService.parseWeather(xml);
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Field initializers run at construction, so weatherCallback and handler already exist when
	 * onCreate calls refreshWeather.
	 */
	private WeatherCallback weatherCallback = new WeatherLoadCallback(this);
	Handler handler = new UiHandler(this);
	private String cityCode;

}
