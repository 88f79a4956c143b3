package com.zenlanor.cma.weather;

/**
 * 城市天气请求类, 负责接收城市天气请求操作
 * 
 * 
 */
final class CityWeatherRequest extends RequestInfoBase {

	/**
	 * Encoded by the service and used for the type 8 fetch.
	 */
	String query = ""; // 城市定位信息

	/**
	 * 城市天气请求
	 * 
	 * @param query
	 *            城市定位信息
	 */
	public CityWeatherRequest(String query) {

		super(8);

		this.query = query;
	}
}
