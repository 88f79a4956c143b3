package com.zenlanor.cma.weather;

final class WeatherServiceTask implements Runnable {

	final WeatherService weatherService;

	WeatherServiceTask(WeatherService weatherService) {
		this.weatherService = weatherService;
	}

	/**
	 * Runnable wrapper so closeCityStore can be posted or delayed through a handler.
	 */
	public final void run() {
		weatherService.closeCityStore();
	}

}
