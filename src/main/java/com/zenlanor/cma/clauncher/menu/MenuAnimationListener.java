/*
 * One listener serves both show and hide. At the start it sets the menu's animating flag and
 * notifies the launcher, but only if a wallpaper was loaded. At the end it clears the background
 * when closing and posts the flag reset 100 ms later.
 */
package com.zenlanor.cma.clauncher.menu;

import android.view.animation.Animation;

import com.zenlanor.cma.clauncher.Launcher;

public final class MenuAnimationListener implements
		Animation.AnimationListener {

	final ControlCenterMenu menu;

	 public MenuAnimationListener(ControlCenterMenu menu) {
		this.menu = menu;
	} // end of constructor
	 boolean closing;

	@Override
	public final void onAnimationStart(Animation arg0) {
		menu.animating = true;
		if (menu.wallpaperDrawable != null ){
			if (!closing)
				Launcher.onMenuShowStart();
			else
				Launcher.onMenuHideStart();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public final void onAnimationEnd(Animation arg0) {
		menu.menuView.postDelayed(new ResetAnimatingRunnable(this), 100);
		if (closing) {
			menu.clearBackground();
		}
	}
}
