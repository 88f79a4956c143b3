/*
 * Type 9 request whose forceRefresh flag WeatherServiceHandler passes to WeatherService.refresh.
 */
package com.zenlanor.cma.weather;

final class BooleanRequestInfo extends RequestInfoBase {

	public boolean forceRefresh = false;

	/**
	 * 构造函数
	 */
	public BooleanRequestInfo() {

		super(9);

	}

}
