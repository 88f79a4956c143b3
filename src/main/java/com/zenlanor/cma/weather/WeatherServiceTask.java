package com.zenlanor.cma.weather;

final class WeatherServiceTask implements Runnable {

	final WeatherService weatherService;

	WeatherServiceTask(WeatherService weatherService) {
		this.weatherService = weatherService;
	}

	/**
	 * The locate timeout, posted with a delay by locateWithTimeout: a locate still waiting fails,
	 * and the city store is closed.
	 */
	public final void run() {
		weatherService.cityStore.onLocateTimeout();
		weatherService.closeCityStore();
	}

}
