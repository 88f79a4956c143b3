/*
 * Type 1 coordinate carrier, with values kept as strings. WeatherServiceHandler turns it into a
 * woeid query.
 */
package com.zenlanor.cma.weather;

/**
 * 位置信息类, 负责定位相关信息
 * 
 * 
 */
final class LocationInfo extends RequestInfoBase {

    public String latitude = ""; // 纬度
    public String longitude = ""; // 经度

    /**
     * 城市定位信息
     */
    public LocationInfo() {
        super(1);
    }
}
