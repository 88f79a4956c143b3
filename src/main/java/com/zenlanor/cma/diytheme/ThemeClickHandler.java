/*
 * AppDatabase listener whose onDismissed opens the DIY theme store through the layer that created
 * it.
 */
package com.zenlanor.cma.diytheme;

import com.zenlanor.ads.interstitial.AppDatabase;

/**
 * diy theme的处理
 */
final class ThemeClickHandler implements AppDatabase {

	final DiyThemeLayer layer;

	ThemeClickHandler(DiyThemeLayer layer) {
		this.layer = layer;
	}

	@Override
	public final void onDismissed() {
		layer.openThemeStore();
	}
}
