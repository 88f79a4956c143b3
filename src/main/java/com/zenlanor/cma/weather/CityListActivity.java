/*
 * Lets the user look up a city by name and pick one as the weather location. Typing in the search
 * field goes to CityListTextWatcher. scheduleSearch delays each search with a one-shot Timer, and
 * searchCity sends the query to WeatherService as a CityWeatherRequest. Search results fill the
 * shared fields results, cityItems and cityNames, which CityListAdapter and onItemClick read. A
 * receiver is registered while the window is attached. Tapping a row saves that row's woeid and
 * starts NewWeatherService before closing.
 */
package com.zenlanor.cma.weather;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.clauncher.CmaActivity;
import com.zenlanor.cma.clauncher.WallpaperUtils;
import com.zenlanor.cma.weather.newWeather.NewWeatherService;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class CityListActivity extends CmaActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private TextView backButton;

	/**
	 * Turns the search results into display strings (name followed by
	 * admin levels and country) and fills cityItems along the way.
	 */
	static ArrayList<String> buildCityNames(CityListActivity activity, ArrayList<HashMap<String, String>> list) {
		ArrayList<String> names;
		// Null or empty input returns null and leaves cityItems unchanged; otherwise there is one
		// display string and one CityItem per map, in the same order.
		if (list != null && list.size() != 0) {
			names = new ArrayList<String>();
			int size = list.size();
			for (int i = 0; i < size; i++) {
				CityItem item = new CityItem();
				StringBuffer fullName = new StringBuffer("");
				String name = new String(list.get(i).get("name"));
				fullName.append(name);
				item.cityName = name;
				StringBuffer area = new StringBuffer("");
				// Admin levels are added from 3 down to 1, and only those present, each followed
				// by "-". For admin2 "X" and admin1 "Y", area becomes "X-Y-" and then the country
				// is appended. The name is placed directly in front of area.
				for (int level = 3; level > 0; level--) {
					if (list.get(i).containsKey("admin" + level)) {
						area.append(list.get(i).get("admin" + level) + "-");
					}
				}
				area.append(list.get(i).get("country"));
				fullName.append(area);
				item.description = area.toString();
				names.add(fullName.toString());
				activity.cityItems.add(item);
			}
		} else {
			names = null;
		}
		return names;
	}

	static void cancelTimer(Timer timer) {
		timer.cancel();
	}

	/**
	 * Runs the task once, after searchDelay milliseconds, on the Timer's own thread. Callers keep
	 * the returned Timer so a later keystroke or the clear button can cancel it.
	 */
	static Timer scheduleSearch(CityListActivity activity) {
		Timer timer = new Timer();
		timer.schedule(new CityListRefreshTask(activity, new CityListHandler(activity)), activity.searchDelay);
		return timer;
	}

	static void searchCity(CityListActivity activity) {
		// The progress bar is shown before the request is sent; the clear button hides it again.
		activity.progressBar.setVisibility(View.VISIBLE);
		String query = activity.searchEdit.getText().toString();
		activity.startWeatherService(new CityWeatherRequest(query));
	}

	/**
	 * Widgets must be looked up here before the text watcher is added, because the watcher and the
	 * static helpers use these fields. If inflating the layout throws an Error, the activity is
	 * finished.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LauncherUtils.setupActivity(this);
		try {
			setContentView(R.layout.new_weather_citylist);
		} catch (Error e) {
			finish();
		}
		
		Intent it = getIntent();
		
		cityItems = new ArrayList<CityItem>();
		adapter = new CityListAdapter(this);
		findViewById(R.id.bg_blur).setBackgroundDrawable(WallpaperUtils.getBlurDrawable(this));
		handler = new Handler();
		progressBar = (ProgressBar) findViewById(R.id.citylist_progressbar);
		searchEdit = (EditText) findViewById(R.id.timeweather_search_city_edittext);
		clearButton = (ImageView) findViewById(R.id.timeweather_citylist_edittext_delete);
		clearButton.setVisibility(View.INVISIBLE);
		cityListView = (ListView) findViewById(R.id.timeweather_citylist_autolistview);
		cityListView.setOnItemClickListener(this);
		backButton = (TextView) findViewById(R.id.tv_back);
		backButton.setOnClickListener(this);
		
		clearButton.setOnClickListener(this);
		cityListView.setAdapter(adapter);
		searchEdit.addTextChangedListener(new CityListTextWatcher(this));
	}
	
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with the unregister in onDetachedFromWindow; the receiver supplies its own
		// filter.
		receiver = new CityListAutoCompleteReceiver(this);
		receiver.activity.registerReceiver(receiver, receiver.filter);
	}
	
	final void startWeatherService(RequestInfoBase info) {
		Intent i = new Intent(this, WeatherService.class);
		i.putExtra("info", info);
		startService(i);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.timeweather_back:
			finish();
			break;
		// Clearing also cancels any pending delayed search, so it cannot fill the list again after
		// the reset. notifyDataSetChanged then redraws the now-empty list.
		case R.id.timeweather_citylist_edittext_delete:
			searchEdit.setText("");
			cityItems.clear();
			progressBar.setVisibility(View.INVISIBLE);
			if (CityListActivity.this.searchTimer != null) {
				CityListActivity.this.searchTimer.cancel();
			}
			adapter.notifyDataSetChanged();
			break;
		// The locating broadcast is sent first, and then an AutoLocateRequest goes to
		// WeatherService.
		case R.id.timeweather_locate_button:
			finish();
			Intent intent = new Intent();
			intent.setAction("com.zenlanor.cma.weather.locating");
			sendBroadcast(intent);
			startWeatherService(new AutoLocateRequest());
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		Intent stopIntent = new Intent(this, WeatherService.class);
		stopService(stopIntent);
		super.onDestroy();
	}
	
	/**
	 * Delay in milliseconds between scheduling a search and running it.
	 */
	int searchDelay = 1000;
	CityListAutoCompleteReceiver receiver;
	ImageView clearButton;
	EditText searchEdit;
	ProgressBar progressBar;
	ArrayList<String> cityNames;
	ListView cityListView;
	CityListAdapter adapter;
	List<CityItem> cityItems;
	/**
	 * Raw search results. onItemClick indexes them by list position, so their order must match the
	 * adapter rows.
	 */
	ArrayList<HashMap<String, String>> results;
	Handler handler;
	Timer searchTimer;
	static final String TAG = CityListActivity.class.getSimpleName();

	@Override
	public void onDetachedFromWindow() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDetachedFromWindow();
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Only the woeid of the tapped row is kept. The extra key_update_weather_right_now=1 asks
		// NewWeatherService for an immediate refresh before the screen closes.
		String woeid = results.get(position).get("woeid");
		PreferencesManager.getInstance().setWoeid(woeid);
		
		Intent broadcastIntent = new Intent(this, NewWeatherService.class);
		broadcastIntent.putExtra("key_update_weather_right_now", 1);
		startService(broadcastIntent);
		finish();
	}
	
	
}
