/*
 * Type 14 summary built from a ForecastInfo. It copies city, region and unit, and reads low, high
 * and code from the first forecast JSON string.
 */
package com.zenlanor.cma.weather;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气概括类, 负责当前天气概括显示管理
 * 
 * 
 */

final class WeatherSummaryInfo extends RequestInfoBase {

	public String city;
	public String code;
	public String high;
	public String low;
	public String region;
	public String temperatureUnit;

	/**
	 * 当前天气
	 * 
	 * @param forecastInfo
	 *            天气对象
	 */
	public WeatherSummaryInfo(ForecastInfo forecastInfo) {

		super(14);

		this.city = forecastInfo.city;
		this.region = forecastInfo.region;
		this.temperatureUnit = forecastInfo.temperatureUnit;

		try {
			// forecasts must not be empty: get(0) on an empty list throws, and the JSONException
			// catch does not handle that.
			final JSONObject forecastJson = new JSONObject(
					forecastInfo.forecasts.get(0));

			// A missing key stops at that field; for example, no high leaves high and code null
			// while low keeps its value.
			this.low = forecastJson.getString("low");
			this.high = forecastJson.getString("high");
			this.code = forecastJson.getString("code");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
