package com.zenlanor.cma.keyguard.view;

final class SlideScrollRunnable implements Runnable {
	final KeyguardSlideView slideView;

	SlideScrollRunnable(KeyguardSlideView view) {
		slideView = view;
	}

	@Override
	public final void run() {
		// Scrolls twice the slide width in 1800 ms, starting from minus the highlight width.
		slideView.scroller.startScroll(-slideView.highlightWidth, 0, slideView.width * 2, 0,
				1800);
		slideView.invalidate();
	}
}
