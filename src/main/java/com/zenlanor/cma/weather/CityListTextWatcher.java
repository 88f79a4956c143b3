/*
 * Debounces city searches while the user types. A change that leaves text cancels any pending
 * search timer and schedules a new one. A change that empties the box hides the clear button and
 * cancels the timer.
 */
package com.zenlanor.cma.weather;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.ToastUtils;
import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * 城市搜索输入框的输入监听
 */

final class CityListTextWatcher implements TextWatcher {

	final CityListActivity activity;

	CityListTextWatcher(CityListActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable editable) {

	}

	public final void beforeTextChanged(CharSequence charsequence, int start,
			int count, int after) {

	}

	public final void onTextChanged(CharSequence charsequence, int start,
			int before, int count) {
		// Without a network the change only shows a toast; the clear button and the timer are left
		// as they were.
		if (!LauncherUtils.isNetworkAvailable(this.activity)) {

			ToastUtils.showStringResToast(this.activity,
					R.string.str_recommend_net_error, 0);

			return;
		}

		final int len = charsequence.length();

		if (len != 0) {

			this.activity.clearButton.setVisibility(View.VISIBLE);

			// Restarting the timer on every keystroke means only the last edit in a quick burst
			// reaches the search.
			if (this.activity.searchTimer != null) {

				CityListActivity.cancelTimer(this.activity.searchTimer);
			}

			this.activity.searchTimer = CityListActivity
					.scheduleSearch(this.activity);
		}

		else {
			this.activity.clearButton.setVisibility(View.INVISIBLE);

			if (this.activity.searchTimer != null) {

				CityListActivity.cancelTimer(this.activity.searchTimer);
			}

		}
	}
}
