package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimationEvent;
import com.zenlanor.cma.AnimationListener;

final class AnimEndListener extends AnimationListener {
	final DragLayer layer;
	final Runnable action;
	final boolean hideOnEnd;
	
	AnimEndListener(DragLayer dragLayer, Runnable paramRunnable,
			boolean hideOnEnd) {
		this.layer = dragLayer;
		this.action = paramRunnable;
		this.hideOnEnd = hideOnEnd;
	}

	/**
	 * The action runs before the layer is hidden or reset, so it still sees the layer's state from
	 * the animation; a null action is skipped.
	 */
	@Override
	public final void onAnimationEnd(AnimationEvent paramAnimationEvent) {
		if (this.action != null)
			this.action.run();
		if (this.hideOnEnd)
			DragLayer.hideLayer(this.layer);
		else
			DragLayer.resetState(this.layer);
	}

}
