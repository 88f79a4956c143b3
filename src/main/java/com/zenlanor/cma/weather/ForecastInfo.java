/*
 * Type 30 holder that WeatherXmlHandler fills for request type 11. It takes the temperature unit
 * from units and one JSON string per forecast element, stopping at five.
 */
package com.zenlanor.cma.weather;

import java.util.ArrayList;

/**
 * 预告对象类, 负责预告天气
 * 
 * 
 */

final class ForecastInfo extends RequestInfoBase {

	public String city = ""; // 城市
	public ArrayList<String> forecasts = new ArrayList<String>(); // 天气预报列表
	public String region = ""; // 区域
	public String temperatureUnit = ""; // 温度单位

	/**
	 * 天气预告
	 */
	public ForecastInfo() {
		super(30);
	}

}
