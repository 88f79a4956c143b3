/*
 * Loads the theme, copies its custom text color into the layer's tintColor, and only when that
 * color is not -1 reloads the layer's theme color and applies the tint.
 */
package com.zenlanor.cma.weather;

import com.zenlanor.cma.iconres.ThemeManager;

final class TimeLayerUpdater implements Runnable {
	final TimeLayer layer;

	TimeLayerUpdater(TimeLayer timelayer) {
		layer = timelayer;
	}

	@Override
	public final void run() {
		ThemeManager.ensureLoaded();
	    layer.tintColor = ThemeManager.getTheme().getCustomTextColor();
		if (layer.tintColor != -1) {
			layer.loadThemeColor();
			layer.applyTint();
		}
	}
}
