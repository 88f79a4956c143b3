/*
 * Shared static tables for the weather feature: widget skin layouts, weekday name strings and a
 * few tunable values.
 */
package com.zenlanor.cma.weather;

import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class WeatherConstants {
	/**
	 * Rows are widget sizes (4x1, then 2x2); in each row the first column is the old skin layout
	 * and the second the slice skin layout.
	 */
	public static int[][] weatherSkinLayouts = new int[][] {
		{ R.layout.timeweather_skin_4x1_old, R.layout.timeweather_skin_4x1_slice },
		{ R.layout.timeweather_skin_2x2_old, R.layout.timeweather_skin_2x2_slice }
	};
	public static final int[] emptyIntArray1 = new int[] {};
	public static final int[] emptyIntArray2 = new int[] {};
	public static final int[] emptyIntArray3 = new int[] {};
	
	public static boolean debugEnabled = false;
	/**
	 * Monday-first order, so index 0 is Monday and 6 is Sunday; NewWeatherDetial maps Calendar's
	 * weekday constants onto these indices.
	 */
	public static final int[] weekdayNameRes = new int[] {
		R.string.monday,
		R.string.tuesday,
		R.string.wednesday,
		R.string.thursday,
		R.string.friday,
		R.string.saturday,
		R.string.sunday };
	public static int refreshIntervalMs = 3200;
}
