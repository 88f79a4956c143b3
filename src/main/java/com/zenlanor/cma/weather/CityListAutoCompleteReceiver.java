/*
 * Receives the city auto-complete broadcast and posts an AutoCompleteResultTask to the activity's
 * handler. The list is then updated on that handler's thread rather than inside onReceive.
 */
package com.zenlanor.cma.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 接收城市自动补全结果的广播
 */

final class CityListAutoCompleteReceiver extends BroadcastReceiver {

	IntentFilter filter;
	final CityListActivity activity;

	public CityListAutoCompleteReceiver(CityListActivity activity) {

		this.filter = new IntentFilter();
		this.activity = activity;

		// The filter holds only this one action.
		this.filter.addAction("com.zenlanor.cma.weather.auto.complete.citys");

	}

	public final void onReceive(Context context, Intent intent) {

		this.activity.handler.post(new AutoCompleteResultTask(this, intent));
	}
}
