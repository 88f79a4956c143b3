package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimationEvent;
import com.zenlanor.cma.AnimationListener;

final class ResetAnimEndListener extends AnimationListener {
	final DragLayer layer;

	ResetAnimEndListener(DragLayer dragLayer) {
		this.layer = dragLayer;
	}

	/**
	 * Whenever the animation ends, the layer is put back to its reset state.
	 */
	@Override
	public final void onAnimationEnd(AnimationEvent event) {
		DragLayer.resetState(this.layer);
	}
}
