/*
 * Type 3 carrier for current weather: city, region, country, last-update text, description and a
 * sequence number. The constructor sets all six, so each "" default is replaced by whatever is
 * passed, null included.
 */
package com.zenlanor.cma.weather;

/**
 * 当前天气信息类, 负责当前天气相关的显示管理
 * 
 * 
 */

final class CurrentWeatherInfo extends RequestInfoBase {

    String city = ""; // 当前城市
    String region = ""; // 当前区域
    String country = ""; // 当前国家
    String lastUpdated = ""; // 最后更新
    String description = ""; // 描述
    int sequence = 0; // 顺序

    public CurrentWeatherInfo(String city, String region, String country,
                              String lastUpdated, int sequence, String description) {
        super(3);
        this.city = city;
        this.region = region;
        this.country = country;
        this.lastUpdated = lastUpdated;
        this.sequence = sequence;
        this.description = description;
    }
}
