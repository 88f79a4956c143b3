/*
 * When the posted message runs, sets the drawable captured by WallpaperListener as the blur view's
 * background.
 */
package com.zenlanor.cma.clauncher.menu;

import android.graphics.drawable.Drawable;

final class WallpaperRunnable implements Runnable {

	final Drawable drawable;

	final WallpaperListener owner;

	 WallpaperRunnable(WallpaperListener owner, Drawable drawable2) {
		this.owner = owner;
		this.drawable = drawable2;
	} // end of constructor

	@Override
	public final void run() {
		owner.menu.blurBackground.setBackgroundDrawable(drawable);
	}
}
