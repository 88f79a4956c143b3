/*
 * Background service that keeps weather data fresh and parses the feed XML. onCreate starts a
 * worker thread whose run method prepares a Looper and publishes looper and handler.
 * onStartCommand and onDestroy block until those fields are set. A Timer task fires immediately
 * and then every four hours. requestWeather starts a network request for the saved woeid, with
 * weatherCallback receiving the result. parseWeather is static and is also used by
 * NewWeatherDetial.
 */
package com.zenlanor.cma.weather.newWeather;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Xml;

import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.clauncher.menu.online.http.callback.WeatherCallback;
import com.zenlanor.cma.clauncher.menu.online.http.request.WeatherRequestTask;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.xmlpull.v1.XmlPullParser;

public class NewWeatherService extends Service implements Runnable {
	private Timer refreshTimer;
	WeatherCallback weatherCallback = new WeatherServiceCallback(this);
	private volatile Looper looper;
	private volatile Handler handler;
	public static WeatherInfo currentWeather;

	/**
	 * No request is made while no woeid is saved.
	 */
	static void requestWeather(NewWeatherService service) {
		String woeid = PreferencesManager.getInstance().getWoeid();
		if (!TextUtils.isEmpty(woeid)) {
			new WeatherRequestTask(service, service.weatherCallback).execute(WeatherUrlBuilder.buildUrl(woeid), null);
		}
	}

	static void saveWeatherXml(String xml) {
		PreferencesManager.getInstance().setWeatherXml(xml);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		new Thread(null, this, "NewWeatherService").start();
		refreshTimer = new Timer();
		// A delay of 0 with a period of four hours makes the first refresh run at once.
		refreshTimer.schedule(new RefreshTimerTask(this),
				DateUtils.HOUR_IN_MILLIS * 0, DateUtils.HOUR_IN_MILLIS * 4);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Polls in 100 ms waits until the worker thread has created handler, so an intent that
		// arrives before the looper is ready still gets queued.
		synchronized (this) {
			while (handler == null) {
				try {
					wait(100);
				} catch (InterruptedException e) {
				}
			}
		}
		if (intent == null)
			return START_NOT_STICKY;
		Message msg = handler.obtainMessage();
		msg.arg1 = startId;
		msg.obj = intent.getSerializableExtra("info");
		// what carries the "key_update_weather_right_now" extra (0 when absent), obj carries the
		// "info" extra and arg1 carries the start id, all delivered on the worker thread.
		msg.what = intent.getIntExtra("key_update_weather_right_now", 0);
		handler.sendMessage(msg);
		// A null intent returns START_NOT_STICKY. Otherwise START_REDELIVER_INTENT asks the system
		// to redeliver the intent if the process is killed before it finishes.
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		// Waits for the worker to publish looper, so quit is never called on null when the service
		// is destroyed right after it is created.
		synchronized (this) {
			while (looper == null) {
				try {
					wait(100);
				} catch (InterruptedException e) {
				}
			}
		}
		looper.quit();
	}

	@Override
	public void run() {
		android.os.Process.setThreadPriority(13);
		Looper.prepare();
		// looper and handler are volatile, so threads waiting in onStartCommand and onDestroy see
		// them as soon as they are set.
		looper = Looper.myLooper();
		handler = new ServiceHandler(this);
		Looper.loop();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Walks the feed with a pull parser and matches the local names location, condition and
	 * forecast. A condition tag sets the current temperature as text and as a parsed value, plus
	 * the weather code. Each forecast tag appends a ForecastDay in document order. Codes default
	 * to 0 when missing or non-numeric, since parseInt throws and the exception is caught. If
	 * parsing throws after info is created, the fields and forecasts read so far are still
	 * returned.
	 */
	public static WeatherInfo parseWeather(final String xmlData) {
		XmlPullParser pullParser = Xml.newPullParser();
		List<ForecastDay> forecastDays = new ArrayList<ForecastDay>();
		WeatherInfo info = null;

		try {
			// The feed's elements are prefixed (yweather:location); names are compared without it.
			pullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			pullParser.setInput(new StringReader(xmlData));
			int eventType = pullParser.getEventType();
			info = new WeatherInfo();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = pullParser.getName();
					if (name.equals("location")) {
						info.cityName = pullParser.getAttributeValue(null,
								"city");
						info.country = pullParser.getAttributeValue(null,
								"country");
					} else if (name.equals("condition")) {
						info.tempText = pullParser
								.getAttributeValue(null, "temp");
						info.tempValue = WeatherFormatter.parseTemperature(info.tempText);
						int parseCode = 0;
						try {
							parseCode = Integer.parseInt(pullParser
									.getAttributeValue(null, "code"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						info.code = parseCode;
					} else if (name.equals("forecast")) {
						ForecastDay day = new ForecastDay();
						day.dayName = pullParser.getAttributeValue(null, "day");
						day.date = pullParser.getAttributeValue(null, "date");
						day.lowText = pullParser.getAttributeValue(null, "low");
						day.lowValue = WeatherFormatter.parseTemperature(day.lowText);
						day.highText = pullParser.getAttributeValue(null, "high");
						day.highValue = WeatherFormatter.parseTemperature(day.highText);
						int parseCode = 0;
						try {
							parseCode = Integer.parseInt(pullParser
									.getAttributeValue(null, "code"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						day.code = parseCode;
						forecastDays.add(day);
					}
					break;
				}
				eventType = pullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Replaces any forecasts already held by info with the ones just parsed.
		info.forecasts.clear();
		info.forecasts.addAll(forecastDays);
		return info;
	}
}
