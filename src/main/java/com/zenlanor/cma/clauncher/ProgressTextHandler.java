/*
 * On each message, writes the progress bar's percentage into its value view using percentPattern,
 * or clears the text when no pattern is set.
 */
package com.zenlanor.cma.clauncher;

import android.os.Handler;
import android.os.Message;

final class ProgressTextHandler extends Handler {
	final CustomProgressBar bar;

	ProgressTextHandler(final CustomProgressBar bar) {
		this.bar = bar;
	}

	@Override
	public final void handleMessage(final Message message) {
		super.handleMessage(message);
		int progress = Math.abs(bar.progress);
		
		if (progress >= bar.max) {
			progress = bar.max;
		}
		int max = bar.max;
		if (bar.percentPattern != null) {
			// Progress is taken as absolute and capped at max: progress -30 with max 120 gives 25.
			bar.valueView.setText(String.format(bar.percentPattern, Integer.valueOf((int) (progress * 100L / max))));
		} else {
			bar.valueView.setText("");
		}
	}
}
