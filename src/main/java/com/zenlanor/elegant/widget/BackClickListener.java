/*
 * Click listener that makes a click on its view act like pressing Back in the given
 * BaseDetailsActivity.
 */
package com.zenlanor.elegant.widget;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	BackClickListener(BaseDetailsActivity paramBaseDetailsActivity) {
		this.activity = paramBaseDetailsActivity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.onBackPressed();
	}

	final BaseDetailsActivity activity;
}
