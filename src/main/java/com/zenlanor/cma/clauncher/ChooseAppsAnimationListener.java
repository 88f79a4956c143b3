/*
 * Records ChooseApps' animation progress in its state field: 1 once the animation starts and 2
 * once it ends. A repeat changes nothing.
 */
package com.zenlanor.cma.clauncher;

import android.view.animation.Animation;

final class ChooseAppsAnimationListener implements Animation.AnimationListener {
	ChooseAppsAnimationListener(ChooseApps chooseapps) {
		chooseApps = chooseapps;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		chooseApps.state = 2;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		chooseApps.state = 1;
	}

	final ChooseApps chooseApps;
}
