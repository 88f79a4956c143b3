package com.zenlanor.cma.weather;

/**
 * 城市列表中的一项
 */
final class CityItem {

	/**
	 * Shown in the second text line of a list row; may be null.
	 */
	public String description; // 描述
	public String cityName; // 标题

	CityItem() {
	}

}
