package com.zenlanor.cma.clauncher;

import android.util.Log;
import com.zenlanor.cma.AnimationEvent;
import com.zenlanor.cma.AnimationListener;

final class DropBarAnimEndLogger extends AnimationListener {
	final DropTargetBar bar;
	DropBarAnimEndLogger(DropTargetBar dropTargetBar) {
		this.bar = dropTargetBar;
	}

	/**
	 * Only logs the end of the animation; no bar state changes here.
	 */
	@Override
	public final void onAnimationEnd(AnimationEvent paramAnonymousAnimation) {
		Log.d("zhangsan", "onAnimationEnd: ");
	}
}
