/*
 * Shows a clock, the current temperature and a weather icon, and keeps them current. On inflation
 * it builds its child views, moves a saved place id into the preferences manager and applies theme
 * colors. On attach it draws cached or default weather, starts the weather service for the first
 * attached instance and registers a receiver. That receiver redraws from the service's static
 * current weather, reapplies the theme or asks for a new update. Attach and detach share a static
 * counter that decides when the service starts and stops.
 */
package com.zenlanor.cma.weather;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.AlarmClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.iconres.IconLoadCallback;
import com.zenlanor.cma.iconres.IconRefreshListener;
import com.zenlanor.cma.iconres.LoadOptions;
import com.zenlanor.cma.iconres.ThemeManager;
import com.zenlanor.cma.weather.newWeather.NewWeatherService;
import com.zenlanor.cma.weather.newWeather.TemperatureUnit;
import com.zenlanor.cma.weather.newWeather.WeatherFormatter;
import com.zenlanor.cma.weather.newWeather.WeatherInfo;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.List;

/**
 * Home-screen view showing a clock and the current temperature with a weather icon. It also serves
 * as a theme-refresh listener.
 */
public class TimeWeatherLayer extends FrameLayout implements
		View.OnClickListener, IconRefreshListener {

	private Layer_Receiver layerReceiver;
	/**
	 * Counts the instances currently attached to a window; it is changed only in the attach and
	 * detach callbacks, which run on the UI thread.
	 */
	public static int activeWidgetCount = 0;
	private TextView temperatureView;
	private ImageView weatherIcon;
	private View.OnClickListener weatherClickListener = new TimeWeatherClickListener(
			this);
	private TimeLayer timeLayer;

	public TimeWeatherLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeWeatherLayer(Context context) {
		super(context);
	}

	/**
	 * A null weather is ignored, which matters because the receiver passes the service's static
	 * current weather, and that is cleared when the last instance detaches. The icon follows the
	 * weather code, but the temperature text changes only when at least one forecast is present.
	 * Any stored unit other than Celsius is shown as Fahrenheit.
	 */
	final void showWeather(WeatherInfo weather) {
		if (weather != null) {
			String unknow = this.getResources().getString(
					R.string.new_weather_unknow);
			if (TextUtils.isEmpty(weather.cityName)) {

			}
			WeatherFormatter.setWeatherIcon(weatherIcon, weather.code);

			if (weather.forecasts.size() > 0) {
				if (PreferencesManager.getInstance().getTemperatureType() == TemperatureUnit.C.value) {
					temperatureView.setText(WeatherFormatter
							.formatCelsius(weather.tempValue));

				} else {
					temperatureView.setText(WeatherFormatter
							.formatFahrenheit(weather.tempValue));
				}
			}
		}
	}

	/**
	 * Apply the theme colors to the time weather view.
	 */
	final void applyTheme() {
		// -1 from the theme means no custom color. In that case a wallpaper color value above 195
		// selects the dark text color, and anything else keeps -1, which as an ARGB int is opaque
		// white. Example: 200 gives dark text and 195 gives white.
		int textColor = ThemeManager.getTheme().getCustomTextColor();
		if (textColor == -1) {
			if (PreferencesManager.getInstance().getWallpaperColor() > 195f) {
				textColor = this.getResources().getColor(
						R.color.time_dark_text);
			} else {
				textColor = -1;
			}
		}
		if (weatherIcon != null) {
			// Neither 0 nor -1 (white) is applied as a tint; in those cases the icon keeps its own
			// colors.
			if (textColor != 0 && textColor != -1) {
				weatherIcon.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);
			} else {
				weatherIcon.clearColorFilter();
			}
		}
		((BitmapDrawable) getResources().getDrawable(
				R.drawable.timeweather_location)).setColorFilter(textColor,
				PorterDuff.Mode.MULTIPLY);
		// temperatureView is not null-checked, so applyTheme must run only after onFinishInflate
		// has looked it up; the receiver that also calls it is registered only on attach.
		temperatureView.setTextColor(textColor);

		timeLayer.onFinishInflate();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		final LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.new_weather_widget, this, true);
		this.timeLayer = (TimeLayer) this.findViewById(R.id.time_widget);
		this.temperatureView = (TextView) this
				.findViewById(R.id.tv_temperature);
		this.weatherIcon = (ImageView) this.findViewById(R.id.iv_weather);

		timeLayer.setGravity(Gravity.TOP);
		weatherIcon.setOnClickListener(weatherClickListener);
		/* 兼容APP中关注城市为CITY */
		SharedPreferences mSharedPreferences = this.getContext()
				.getSharedPreferences("currentcity", Context.MODE_PRIVATE);
		PreferencesManager pm = PreferencesManager.getInstance();
		String cityPreferences = mSharedPreferences.getString("woeid", null);
		String cityPm = pm.getWoeid();
		// The place id is copied to the preferences manager only when the manager has none.
		// Writing null then removes the old key, so the move happens once; afterwards
		// WeatherService.isLocationUnset sees the key as missing.
		if (!TextUtils.isEmpty(cityPreferences) && TextUtils.isEmpty(cityPm)) {
			pm.setWoeid(cityPreferences);
			mSharedPreferences.edit().putString("woeid", null).apply();
		}
		applyTheme();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		WeatherInfo weather = null;
		String weatherXml = PreferencesManager.getInstance().getWeatherXml();
		// Cached weather XML from the preferences manager is parsed when present; otherwise a
		// default weather for this context is shown.
		if (!TextUtils.isEmpty(weatherXml)) {
			weather = NewWeatherService.parseWeather(weatherXml);
			showWeather(weather);
		} else {
			weather = WeatherFormatter.getDefaultWeather(getContext());
		}
		showWeather(weather);
		// Only the first attached instance asks the service for an immediate update; every attach
		// is counted, so the service stops when the last one detaches.
		if (TimeWeatherLayer.activeWidgetCount++ == 0) {
			Intent intent = new Intent();
			intent.setClass(this.getContext(), NewWeatherService.class);
			intent.putExtra("key_update_weather_right_now", 1);
			this.getContext().startService(intent);
		}
		// The null check keeps a second attach without a detach from registering a second
		// receiver.
		if (this.layerReceiver == null) {
			this.layerReceiver = new Layer_Receiver(this);
			this.layerReceiver.register();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The receiver is unregistered and dropped, so the next attach creates and registers a
		// fresh one.
		if (this.layerReceiver != null) {
			this.layerReceiver.unregister();
			this.layerReceiver = null;
		}

		// Stopping the service also drops the shared currentWeather so that it is not reused.
		if (--TimeWeatherLayer.activeWidgetCount == 0) {
			Intent intent = new Intent();
			intent.setClass(this.getContext(), NewWeatherService.class);
			this.getContext().stopService(intent);
			NewWeatherService.currentWeather = null;
		}
	}

	@Override
	public void onClick(View view) {
		// Only the city name, weather description, date, week and time ids act; the other listed
		// ids fall through to a no-op break.
		int id = view.getId();
		switch (id) {

		case R.id.timeweather_skin:
			break;

		case R.id.refresh:
			break;
		case R.id.timeweather_trends_back:
		case R.id.timeweather_trends:
		case R.id.weather:
			break;
		case R.id.cityname:
		case R.id.weatherdescription: {
			// The city list is read from the raw resource on every click and sent as a
			// serializable "info" extra. NEW_TASK lets the start succeed even when the view's
			// context is not an activity.
			CityList cityStore = new CityList(getContext());
			Intent cityListIntent = new Intent();
			cityListIntent.setClass(getContext(), CityListActivity.class);
			cityListIntent.putExtra("info", cityStore);
			cityListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(cityListIntent);
			break;
		}
		case R.id.temperature:
			break;
		case R.id.date:
		case R.id.week:
			openCalendar();
			break;

		case R.id.timeview:
		try {
			// One device model does nothing on tap. One manufacturer and model pair opens its
			// vendor world clock, and every other device opens the set-alarm screen. Any failure,
			// such as no activity handling the intent, is swallowed.
			if (!"Lenovo S960".equals(Build.MODEL)) {
				boolean isSpecial = false;
				String manufacturer = Build.MANUFACTURER;
				String model = Build.MODEL;
				if (manufacturer.equalsIgnoreCase("htc")
						&& model.equalsIgnoreCase("HTC T328W")) {
					ComponentName component = new ComponentName(
							"com.htc.android.worldclock",
							"com.htc.android.worldclock.WorldClockTabControl");
					Intent i = new Intent();
					i.setComponent(component);
					isSpecial = true;
					getContext().startActivity(i);

				}
				if (!isSpecial) {
					Intent i = new Intent(AlarmClock.ACTION_SET_ALARM);
					getContext().startActivity(i);
				}

			}

		} catch (Exception e) {
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Tries an explicit calendar activity first. If starting it throws, for example because the
	 * component is missing or the context is not a Launcher, it queries activities for the
	 * calendar view intent. It then starts the launch intent of every matching package through
	 * startActivitySafely, in query order. Nothing happens when none match.
	 */
	private void openCalendar() {
		try {
			ComponentName component = new ComponentName("com.android.calendar",
					"com.android.calendar.LaunchActivity");
			Intent i = new Intent();
			i.setComponent(component);
			((Launcher) getContext()).startActivity(i);

		} catch (Exception e) {

			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setDataAndType(
					Uri.parse("content://com.android.calendar:9527"),
					"time/epoch");

			List<ResolveInfo> apps = getContext().getPackageManager()
					.queryIntentActivities(intent, 0);
			if (!apps.isEmpty()) {
				for (int i = 0; i < apps.size(); i++) {
					intent = getContext().getPackageManager()
							.getLaunchIntentForPackage(
									apps.get(i).activityInfo.packageName);
					((Launcher) getContext()).startActivitySafely(intent,
							TimeWeatherLayer.class.getName());
				}
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	public final void onEnter() {

	}

	@Override
	public final void loadIconAsync(IconLoadCallback callback, LoadOptions loadOptions) {
		if (callback != null) {
			callback.post(new TimeWeatherRefreshTask(this));
		}
	}

	public final boolean isRemovable() {
		return false;
	}

	public final void onExit() {

	}

	public final void onTap() {
	}

	public TextView getInnerTextViewForDockbar() {
		return (TextView) this.findViewById(R.id.cm_name);
	}

	public static class Layer_Receiver extends BroadcastReceiver {
		IntentFilter intentFilter;
		final TimeWeatherLayer owner;
		private boolean registered;

		public Layer_Receiver(TimeWeatherLayer layer) {
			this.intentFilter = new IntentFilter();
			this.owner = layer;
			// Listens for weather results, unit changes, theme changes and city changes.
			// WeatherService.broadcastResult sends the city-change action when it stores a new
			// place id.
			this.intentFilter.addAction("action_get_weather_scuess");
			this.intentFilter.addAction("action_changed_temperature_type");
			this.intentFilter.addAction("action_theme_changed");
			this.intentFilter.addAction("com.zenlanor.cma.weather.toCityChanged");
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("action_get_weather_scuess")) {
				// Both weather actions redraw from the service's static current weather, not from
				// the intent extras; showWeather ignores it when it is null.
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
			if (intent.getAction().equals("com.zenlanor.cma.weather.toCityChanged")) {
				// A city change calls WeatherLocator.updateWeatherNow instead of redrawing
				// directly.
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
			// Only a receiver whose registration succeeded is unregistered, since unregistering an
			// unknown receiver throws IllegalArgumentException.
			if (registered)
				this.owner.getContext().unregisterReceiver(this);
		}
	}
}
