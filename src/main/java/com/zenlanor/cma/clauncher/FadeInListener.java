package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimationEvent;
import com.zenlanor.cma.AnimationListener;

final class FadeInListener extends AnimationListener {
	final FadeInRunnable parent;
	FadeInListener(FadeInRunnable parent) {
		this.parent = parent;
	}

	/**
	 * The view is redrawn first; endAction may be null, in which case only the redraw happens.
	 */
	@Override
	public void onAnimationEnd(AnimationEvent animation) {
		this.parent.view.invalidate();
		if (this.parent.endAction != null)
			this.parent.endAction.run();

	}
}
