/*
 * Serves CityListActivity.cityItems to the list view, one row per CityItem, showing the city name
 * and the description text. getCount reads the activity's list directly, so the adapter keeps no
 * copy and notifyDataSetChanged is enough after the activity edits that list.
 */
package com.zenlanor.cma.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlanor.cma.ViewHolderUtils;
import com.storeos.ilauncher.iphonex.applelauncher.R;

final class CityListAdapter extends BaseAdapter {

	final CityListActivity activity;

	CityListAdapter(CityListActivity activity) {
		this.activity = activity;
	}

	public final int getCount() {
		return this.activity.cityItems.size();
	}

	public final Object getItem(int index) {
		// Rows are not identified through getItem or getItemId, which return null and 0 for every
		// index.
		return null;
	}

	public final long getItemId(int index) {
		return 0L;
	}

	public final View getView(int index, View view, ViewGroup viewgroup) {
		final CityItem cityItem = this.activity.cityItems.get(index);

		if (view == null) {
			// A recycled row is reused as is; a new one is inflated with no parent, so the list
			// supplies its layout params.
			view = LayoutInflater.from(this.activity).inflate(
					R.layout.new_weather_select_city_list_item, null);
		}

		final TextView cityNameView = (TextView) ViewHolderUtils
				.findViewCached(view, R.id.tv_city_name);
		cityNameView.setText(cityItem.cityName);

		final TextView descView = (TextView) ViewHolderUtils.findViewCached(
				view, R.id.tv_county_province);

		descView.setText(cityItem.description);

		return view;

	}
}
