/*
 * Timer step for a bubble: stops its wave once lowFlag is set, then requests a redraw with
 * postInvalidate, which works off the UI thread.
 */
package com.zenlanor.cma.clauncher;

import java.util.TimerTask;

final class BubbleBlinkTask extends TimerTask {
	final BubbleTextView bubble;

	BubbleBlinkTask(BubbleTextView bubble) {
		this.bubble = bubble;
	}

	@Override
	public final void run() {
		if (this.bubble.lowFlag) {
			this.bubble.stopWave();
		}
		this.bubble.postInvalidate();
	}
}
