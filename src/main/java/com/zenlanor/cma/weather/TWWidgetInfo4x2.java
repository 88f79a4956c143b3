/*
 * Describes the 4x2 time-and-weather widget: the constructor sets spans of 4 by 2, and the getters
 * return those spans and its layout.
 */
package com.zenlanor.cma.weather;

import com.zenlanor.cma.clauncher.WidgetInfo;
import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * 时间天气小部件(4x2)
 * 
 * @see WidgetInfo
 * 
 */
public class TWWidgetInfo4x2 extends WidgetInfo {

	public TWWidgetInfo4x2() {
		spanX = 4;
		spanY = 2;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.timeweather_widget_4x2;
	}

	@Override
	public final int getSpanX() {
		return spanX;
	}

	@Override
	public final int getSpanY() {
		return spanY;
	}

}
