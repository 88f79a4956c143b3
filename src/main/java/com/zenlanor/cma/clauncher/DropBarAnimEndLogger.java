/*
 * Animation listener whose end callback only writes a debug log entry and changes no state of the
 * drop target bar.
 */
package com.zenlanor.cma.clauncher;

import android.util.Log;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class DropBarAnimEndLogger extends AnimatorListenerAdapter {
	final DropTargetBar bar;
	DropBarAnimEndLogger(DropTargetBar dropTargetBar) {
		this.bar = dropTargetBar;
	}

	@Override
	public final void onAnimationEnd(Animator paramAnonymousAnimation) {
		Log.d("zhangsan", "onAnimationEnd: ");
	}
}
