/*
 * Dispatches work on the weather service's handler. A message with what 1 runs the last-known
 * locate and closes the city store. Other messages switch on the request object's type and call
 * the matching WeatherService fetch or action. Types 1, 10 and 6, and unknown types, end with
 * stopSelf(arg1); 7, 8 and 9 return without stopping, and a null obj stops the service outright.
 */
package com.zenlanor.cma.weather;

import android.os.Handler;
import android.os.Message;

/**
 * 天气服务的消息处理，按请求类型分发
 */
final class WeatherServiceHandler extends Handler {

	final WeatherService weatherService;

	final int defaultWhat;

	/**
	 * 构造函数
	 */
	WeatherServiceHandler(WeatherService service) {
		this.defaultWhat = 1;
		this.weatherService = service;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:

			this.weatherService.cityStore.locateFromLastKnown();

			this.weatherService.closeCityStore();

			return;
		default:

			if (message.obj == null) {

				this.weatherService.stopSelf();

				return;
			}

			final RequestInfoBase requestInfo = (RequestInfoBase) message.obj;

			// The type must match the class: type 1 objects are cast to LocationInfo, 10 to
			// LocationRequestInfo, 8 to CityWeatherRequest and 9 to BooleanRequestInfo.
			switch (requestInfo.type) {
			case 1:

				// 12 is the request type WeatherXmlHandler answers with a WoeidResponse; case 10
				// passes 11 for a ForecastInfo.
				WeatherService.fetch(
						this.weatherService,
						WeatherService.toUrl(WeatherService
								.buildWoeidQueryUrl(
										((LocationInfo) message.obj).latitude,
										((LocationInfo) message.obj).longitude)),
						12);

				break;
			case 10:

				WeatherService.fetch(this.weatherService,
						WeatherService.toUrl(WeatherService
								.buildForecastUrl(
										((LocationRequestInfo) requestInfo).latitude,
										((LocationRequestInfo) requestInfo).longitude)),
						11);

				break;
			case 6:

				WeatherService.deliverResult(this.weatherService, requestInfo);

				break;
			case 7:

				WeatherService.locateWithTimeout(this.weatherService);

				return;
			case 8:

				WeatherService
						.fetch(
								this.weatherService,
								WeatherService
										.toUrl(WeatherService
												.buildCitySearchUrl(((CityWeatherRequest) message.obj).query)),
								15);

				return;
			case 9:

				WeatherService.refresh(this.weatherService,
						((BooleanRequestInfo) message.obj).forceRefresh);

				return;
			}

			// Reached by the break cases and by unmatched types, so an unknown type still stops
			// the service for that start id.
			this.weatherService.stopSelf(message.arg1);

			return;
		}
	}
}
