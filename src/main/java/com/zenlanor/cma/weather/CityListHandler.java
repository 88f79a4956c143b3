/*
 * Runs the city search on the handler's thread when a message with what 1 arrives.
 * CityListRefreshTask sends that value, and every other value is ignored.
 */
package com.zenlanor.cma.weather;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class CityListHandler extends Handler {

	final CityListActivity activity;

	CityListHandler(CityListActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:

			Log.d(CityListActivity.TAG, "refresh city list");

			CityListActivity.searchCity(this.activity);

			return;
		default:

			return;
		}

	}
}
