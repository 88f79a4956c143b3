/*
 * Hosts the 2x1 widget: it inflates a layout holding a TimeLayerNew, a temperature label and a
 * weather icon, then styles them with a theme or wallpaper-based color. After inflation it moves a
 * stored location id from an older preferences file into PreferencesManager if needed. While
 * attached it shows the cached or default weather, keeps a count of attached widgets that starts
 * and stops NewWeatherService, and listens for weather, unit, theme and city broadcasts. A layout
 * pass limits the weather holder's width.
 */
package com.zenlanor.cma.weather.weather2x1;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.iconres.IconLoadCallback;
import com.zenlanor.cma.iconres.IconRefreshListener;
import com.zenlanor.cma.iconres.LoadOptions;
import com.zenlanor.cma.iconres.ThemeManager;
import com.zenlanor.cma.weather.TimeWeatherLayer;
import com.zenlanor.cma.weather.WeatherLocator;
import com.zenlanor.cma.weather.newWeather.NewWeatherService;
import com.zenlanor.cma.weather.newWeather.TemperatureUnit;
import com.zenlanor.cma.weather.newWeather.WeatherFormatter;
import com.zenlanor.cma.weather.newWeather.WeatherInfo;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public class TimeWeatherLayerNew extends FrameLayout implements OnClickListener,
		IconRefreshListener {

	private TimeLayerNew timeLayer;
	private TextView temperatureView;
	private ImageView weatherIcon;
	private OnClickListener clickListener = new TimeWeatherClickListener(
			this);

	public TimeWeatherLayerNew(Context context) {
		super(context);
	}

	public TimeWeatherLayerNew(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public TimeWeatherLayerNew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Switching to the new digit style before inflating means the inner time layer's own
		// onFinishInflate already draws with the new drawables.
		TimeLayerNew.enableNewStyle();
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.weather_time_widget_2x1, this, true);
		timeLayer = (TimeLayerNew) findViewById(R.id.time_widget);
		temperatureView = (TextView) findViewById(R.id.tv_temperature);
		weatherIcon = (ImageView) findViewById(R.id.iv_weather);
		timeLayer.setGravity(Gravity.TOP);
		weatherIcon.setOnClickListener(clickListener);
		weatherHolder = findViewById(R.id.weather_holder);

		SharedPreferences oldPreference = this.getContext().getSharedPreferences("currentcity",  Context.MODE_PRIVATE);
		PreferencesManager newPreference = PreferencesManager.getInstance();
		String oldWoeid = oldPreference.getString("woeid", null);
		String newWoeid = newPreference.getWoeid();
		if (!TextUtils.isEmpty(oldWoeid) && TextUtils.isEmpty(newWoeid))
		{// 只有在新版为空，旧版不为空才进行转移工作
			newPreference.setWoeid(oldWoeid);
			// Writing null for a key removes it from SharedPreferences, so the migration only
			// happens once.
			oldPreference.edit().putString("woeid", null).apply();
		}
		applyTheme();
	}

	@Override
	public void onClick(View v) {
	}

	public final void showContent() {
	}

	public final void hideContent() {
	}

	public final boolean isEditing() {
		return false;
	}

	public final void refreshState() {
	}

	public TextView getInnerTextViewForDockbar() {
		return null;
	}

	@Override
	public final void loadIconAsync(IconLoadCallback pLoader, LoadOptions pOptions)
	{
		if (pLoader != null)
		{
			pLoader.post(new Runnable() {

				@Override
				public void run()
				{
					applyTheme();
				}
			});
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}
	
	/**
	 * Uses the same color rule as TimeLayerNew.loadTheme: the theme color if it is not -1,
	 * otherwise dark text above a wallpaper value of 195 and white below it. The icon is tinted
	 * only for colors other than 0 and white, while the temperature text always takes the color.
	 */
	final void applyTheme()
	{
		ThemeManager.ensureLoaded();
		int color = ThemeManager.getTheme().getCustomTextColor();
		if (color == -1) {
			PreferencesManager pm = PreferencesManager.getInstance();
			float currentColor = pm.getWallpaperColor();
			boolean whiter = currentColor > 195;
			if (whiter) {
				color = getResources().getColor(R.color.time_dark_text);
			} else {
				color = Color.WHITE;
			}
		}
		if (weatherIcon != null) {
            boolean hasCustomizeColor = (color != 0 && color != Color.WHITE);
            if (hasCustomizeColor) {
            	weatherIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            } else {
            	weatherIcon.clearColorFilter();
            }
		}
		Drawable contentDrawable = getResources().getDrawable(R.drawable.timeweather_location);
            ((BitmapDrawable) contentDrawable).setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		temperatureView.setTextColor(color);
		// Calling onFinishInflate again re-runs the inner layer's view lookup, theme, color, time
		// and date setup, so a theme change reaches the clock too.
		timeLayer.onFinishInflate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// set weather
		Context context = this.getContext();

		PreferencesManager preferences = PreferencesManager.getInstance();
		String weatherXml = preferences.getWeatherXml();
		WeatherInfo weatherInfo;
		// Cached XML is parsed into a WeatherInfo; without it the formatter's default weather is
		// shown instead.
		if (!TextUtils.isEmpty(weatherXml))
		{
			weatherInfo = NewWeatherService.parseWeather(weatherXml);
			applyWeather(weatherInfo);
		}
		else
		{
			weatherInfo = WeatherFormatter.getDefaultWeather(context);
		}
		applyWeather(weatherInfo);

		// activeWidgetCount is shared through TimeWeatherLayer and counts every attach. The service
		// is asked for an immediate update only by the first.
		if (TimeWeatherLayer.activeWidgetCount++ == 0) {
			Intent intent = new Intent();
			intent.setClass(getContext(), NewWeatherService.class);
			intent.putExtra("key_update_weather_right_now", 1);
			getContext().startService(intent);
		}

		// The receiver is registered only once per attach. On failure the field stays null, so
		// onDetachedFromWindow skips unregistering it.
		if (layerReceiver == null) {
			layerReceiver = new Layer_Receiver(this);
			try {
				getContext().registerReceiver(layerReceiver,
						layerReceiver.filter);
			} catch (Exception e) {
				layerReceiver = null;
			}
		}
	}
	
	/**
	 * A null WeatherInfo is ignored. The icon is always set from the weather code, but the
	 * temperature text changes only when the forecast list is non-empty, in Celsius or Fahrenheit
	 * depending on the stored unit preference.
	 */
	final void applyWeather(WeatherInfo weather)
	{
		if (weather != null)
		{
			String weatherDesc = WeatherFormatter.describe(getContext(), weather.code);
			WeatherFormatter.setWeatherIcon(weatherIcon, weather.code);
			if (weather.forecasts.size() > 0 )
			{
				PreferencesManager preferencesManager = PreferencesManager.getInstance();
				if (preferencesManager.getTemperatureType() == TemperatureUnit.C.value)
				{
					String temp = WeatherFormatter.formatCelsius(weather.tempValue);
					temperatureView.setText(temp);
				}
				else
				{ // °F
					int temperature = weather.tempValue;
					String temp = WeatherFormatter.formatFahrenheit(temperature);
					temperatureView.setText(temp);
				}
			}
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (layerReceiver != null) {
			getContext().unregisterReceiver(layerReceiver);
			layerReceiver = null;
		}
		// Pairs with the increment in onAttachedToWindow. When the last widget detaches the
		// service is stopped and its cached weather is dropped, so a later apply of that field
		// receives null and changes nothing.
		TimeWeatherLayer.activeWidgetCount--;
		if (TimeWeatherLayer.activeWidgetCount == 0) {
			Intent intent = new Intent();
			intent.setClass(getContext(), NewWeatherService.class);
			getContext().stopService(intent);
			NewWeatherService.currentWeather = null;
		}
	}
	
	View weatherHolder;

	/**
	 * The filter is built in the constructor and used when the receiver is registered. Weather
	 * updates and unit changes both re-render NewWeatherService.currentWeather, a theme change
	 * re-runs applyTheme, and a city change asks WeatherLocator for an immediate update.
	 */
	public class Layer_Receiver extends android.content.BroadcastReceiver {
		IntentFilter filter;
		final TimeWeatherLayerNew owner;

		public Layer_Receiver(TimeWeatherLayerNew owner) {
			super();

			filter = new IntentFilter();
			this.owner = owner;
			filter.addAction("action_get_weather_scuess");
			filter.addAction("action_changed_temperature_type");
			filter.addAction("action_theme_changed");
			filter.addAction("com.zenlanor.cma.weather.toCityChanged");
		}

		@Override
		public void onReceive(android.content.Context context,
				android.content.Intent intent) {

			if (intent.getAction().equals(
					"action_get_weather_scuess")) {
				owner.applyWeather(NewWeatherService.currentWeather);
			} else if (intent.getAction().equals(
					"action_changed_temperature_type")) {
				owner.applyWeather(NewWeatherService.currentWeather);
			} else if (intent.getAction().equals("action_theme_changed")) {
				owner.applyTheme();
			} else if (intent.getAction().equals(
					"com.zenlanor.cma.weather.toCityChanged")) {
				WeatherLocator.updateWeatherNow(owner.getContext());
			}
		}
	}

	private Layer_Receiver layerReceiver;
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		// Clamps the weather holder to 22dp and requests another layout. On that pass the width no
		// longer exceeds the limit, so the clamp does not repeat.
		if (weatherHolder.getWidth() > this.getResources().getDimensionPixelSize(R.dimen.size_22dp))
		{
			ViewGroup.LayoutParams layoutParamsParams = weatherHolder.getLayoutParams();
			layoutParamsParams.width = getResources().getDimensionPixelOffset(R.dimen.size_22dp);
			weatherHolder.setLayoutParams(layoutParamsParams);
			requestLayout();
		}
	}
}
