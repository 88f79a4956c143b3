/*
 * Carries no data; its type 7 makes WeatherServiceHandler call locateWithTimeout.
 */
package com.zenlanor.cma.weather;

/**
 * 自动定位请求类, 负责接收自动定位请求对象操作
 * 
 * 
 */
final class AutoLocateRequest extends RequestInfoBase {

	/**
	 * 构造函数
	 */
	public AutoLocateRequest() {
		super(7);
	}

}
