/*
 * On a wallpaper change, reloads the wallpaper and posts it to the blur view's queue, so the view
 * is updated on its UI thread. A null wallpaper leaves the old background.
 */
package com.zenlanor.cma.clauncher.menu;

import android.graphics.drawable.Drawable;

import com.zenlanor.cma.clauncher.BackgroundCallback;
import com.zenlanor.cma.clauncher.WallpaperUtils;

final class WallpaperListener implements BackgroundCallback {

	final ControlCenterMenu menu;

	 WallpaperListener(ControlCenterMenu menu) {
		this.menu = menu;
	} // end of constructor

	@Override
	public final void onBackgroundChanged() {
		if (menu.menuView != null) {
			Drawable drawable = WallpaperUtils.getWallpaperDrawable(menu.launcher);
			if (drawable != null)
				menu.blurBackground.post(new WallpaperRunnable(this, drawable));
		}
	}

}
