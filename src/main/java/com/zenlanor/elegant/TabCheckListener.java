/*
 * Turns each checked button of the main tab bar into the tab host page with the same tag and
 * stores that page's position in tabOverride. Positions shift down by one when themesEnabled is
 * false.
 */
package com.zenlanor.elegant;

import android.widget.RadioGroup;

/**
 * 主页标签切换监听类.
 * 
 */
final class TabCheckListener implements
        android.widget.RadioGroup.OnCheckedChangeListener {

    final ThemeWallpaperActivity activity;

    TabCheckListener(ThemeWallpaperActivity act) {
	activity = act;
    }

    @Override
    public final void onCheckedChanged(RadioGroup arg0, int id) {
	if (id == R.id.main_tab_theme) {
	    activity.tabHost.setCurrentTabByTag("theme");
	    activity.tabOverride = 0;
	} else if (id == R.id.main_tab_wallpaper) {
	    activity.tabHost
		    .setCurrentTabByTag("wallpaper");
	    activity.tabOverride = ThemeWallpaperActivity.themesEnabled ? 1
		    : 0;
	} else if (id == R.id.main_tab_local) {
	    activity.tabHost.setCurrentTabByTag("local");
	    activity.tabOverride = ThemeWallpaperActivity.themesEnabled ? 2
		    : 1;
	} else {
	    // Any other id falls back to the theme page, or to wallpaper when themes are off, and both
	    // store index 0.
	    if (ThemeWallpaperActivity.themesEnabled) {
		activity.tabHost.setCurrentTabByTag("theme");
		activity.tabOverride = 0;
	    } else {
		activity.tabHost
			.setCurrentTabByTag("wallpaper");
		activity.tabOverride = 0;
	    }
	}
    }

}
