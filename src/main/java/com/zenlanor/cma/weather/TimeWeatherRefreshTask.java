/*
 * Wraps TimeWeatherLayer.applyTheme in a Runnable so it can be posted; run does nothing else.
 */
package com.zenlanor.cma.weather;

final class TimeWeatherRefreshTask implements Runnable {

	final TimeWeatherLayer timeWeatherLayer;

	TimeWeatherRefreshTask(TimeWeatherLayer timeWeatherLayer) {
		this.timeWeatherLayer = timeWeatherLayer;
	}

	public final void run() {
		timeWeatherLayer.applyTheme();
	}
}
