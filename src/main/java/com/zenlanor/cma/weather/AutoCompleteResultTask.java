/*
 * Applies one city auto-complete broadcast to CityListActivity on the handler's thread. It shows
 * the list, hides the progress bar and stores the raw results, then rebuilds the row data. When
 * buildCityNames returns null, it shows a single placeholder row that cannot be clicked.
 */
package com.zenlanor.cma.weather;

import android.content.Intent;
import android.view.View;

import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * 在主线程中用自动补全结果刷新城市列表
 */
final class AutoCompleteResultTask implements Runnable {

	final Intent intent;
	final CityListAutoCompleteReceiver receiver;

	AutoCompleteResultTask(CityListAutoCompleteReceiver receiver, Intent intent) {
		this.receiver = receiver;
		this.intent = intent;
	}

	public final void run() {
		this.receiver.activity.cityListView.setVisibility(View.VISIBLE);

		// The intent's "info" extra must hold a CityListInfo.
		final CityListInfo cityListInfo = (CityListInfo) intent
				.getSerializableExtra("info");

		this.receiver.activity.progressBar.setVisibility(View.INVISIBLE);

		this.receiver.activity.results = cityListInfo.cities;

		// Old rows are cleared first so the placeholder never shares the list with rows from a
		// previous search.
		this.receiver.activity.cityItems.clear();

		this.receiver.activity.cityNames = CityListActivity
				.buildCityNames(this.receiver.activity, cityListInfo.cities);

		if (this.receiver.activity.cityNames == null) {
			final CityItem empty = new CityItem();

			empty.cityName = this.receiver.activity
					.getString(R.string.new_weahter_select_city_not_result_title);
			empty.description = this.receiver.activity
					.getString(R.string.new_weahter_select_city_not_result_description);

			this.receiver.activity.cityItems.add(empty);

			this.receiver.activity.adapter.notifyDataSetChanged();
			// Removing the listener keeps taps on the placeholder from reaching the activity's
			// item-click handler.
			this.receiver.activity.cityListView.setOnItemClickListener(null);

			return;
		}

		this.receiver.activity.cityNames.size();

		this.receiver.activity.adapter.notifyDataSetChanged();

		// Clicks are handed back to the activity once real rows are shown, which undoes the null
		// set in the empty case.
		this.receiver.activity.cityListView
				.setOnItemClickListener(this.receiver.activity);

	}

}
