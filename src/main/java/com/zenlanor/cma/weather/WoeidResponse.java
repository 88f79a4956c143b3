/*
 * Type 5 woeid holder, created by WeatherXmlHandler for request type 12.
 */
package com.zenlanor.cma.weather;

/**
 * 城市定位信息响应类, 负责城市定位信息响应操作
 * 
 * 
 */
final class WoeidResponse extends StringResponseInfo {

    /**
     * 城市定位响应
     */
    public WoeidResponse() {
        super(5);
    }
}
