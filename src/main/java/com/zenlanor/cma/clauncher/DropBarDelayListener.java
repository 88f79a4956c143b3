package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimationEvent;
import com.zenlanor.cma.AnimationListener;

final class DropBarDelayListener extends AnimationListener {
    final DropTargetBar bar;
    
    DropBarDelayListener(DropTargetBar bar) {
    	this.bar = bar;
	}

    @Override
    public final void onAnimationStart(final AnimationEvent paramAnonymousAnimation) {
    }

    /**
     * The check is posted 100 ms after the end instead of running immediately.
     */
    @Override
    public final void onAnimationEnd(final AnimationEvent paramAnonymousAnimation) {
    	this.bar.postDelayed(new DropBarVisibilityCheck(this), 100L);
    }
 }
