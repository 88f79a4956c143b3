package com.zenlanor.cma.weather;

/**
 * 城市名称请求类, 负责接收城市名称请求对象操作
 * 
 * 
 */
final class CityNameRequest extends StringResponseInfo {

    /**
     * 构造函数
     * 
     * @param name
     *            城市名称
     * @param woeid
     *            城市ID
     */
    public CityNameRequest(String name, String woeid) {
        // Type 6, which the handler routes to queryCityName.
        super(6);
        this.name = name;
        this.woeid = woeid;
    }
}
