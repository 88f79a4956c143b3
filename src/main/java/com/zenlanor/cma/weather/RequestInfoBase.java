/*
 * Serializable base, so subclasses can travel as intent extras; type is the tag
 * WeatherServiceHandler switches on.
 */
package com.zenlanor.cma.weather;

import java.io.Serializable;

/**
 * 天气服务请求与响应信息的基类
 */
public class RequestInfoBase implements Serializable {

	public final String className;

	int type;

	/**
	 * 构造函数
	 */
	public RequestInfoBase(int type) {
		this.className = "RequestResponseInfoBase";
		this.type = type;
	}

}
