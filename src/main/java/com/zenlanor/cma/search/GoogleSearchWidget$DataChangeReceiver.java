package com.zenlanor.cma.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for time broadcasts that resets the widget label.
 */
public class GoogleSearchWidget$DataChangeReceiver extends BroadcastReceiver {
	final GoogleSearchWidget widget;

	public GoogleSearchWidget$DataChangeReceiver(GoogleSearchWidget widget) {
		this.widget = widget;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// toastText stays null until initViews runs, so a broadcast arriving before then is
		// ignored.
		if (widget.toastText != null) {
			widget.toastText.setText(widget.getCurrentTimeScopeText());
		}
	}
}
