/*
 * Animation listener for the drop target bar; its start callback does nothing.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class DropBarDelayListener extends AnimatorListenerAdapter {
    final DropTargetBar bar;
    
    DropBarDelayListener(DropTargetBar bar) {
    	this.bar = bar;
	}

    @Override
    public final void onAnimationStart(final Animator paramAnonymousAnimation) {
    }

    @Override
    public final void onAnimationEnd(final Animator paramAnonymousAnimation) {
    	// When the animation ends, a visibility check is posted to the bar's message queue and
    	// runs on the UI thread 100 ms later.
    	this.bar.postDelayed(new DropBarVisibilityCheck(this), 100L);
    }
 }
