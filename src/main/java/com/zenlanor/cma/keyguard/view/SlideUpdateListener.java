package com.zenlanor.cma.keyguard.view;

import com.zenlanor.cma.bd;
import com.zenlanor.cma.bg;

/**
 * The update callback is empty, so progress updates change nothing.
 */
final class SlideUpdateListener implements bg {
	final KeyguardSlideView slideView;

	SlideUpdateListener(KeyguardSlideView view) {
		slideView = view;
	}

	@Override
	public final void a(bd animator) {
	}
}
