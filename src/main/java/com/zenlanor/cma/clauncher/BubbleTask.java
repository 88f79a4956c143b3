package com.zenlanor.cma.clauncher;

final class BubbleTask implements Runnable {
	final BubbleTextView bubble;
	
	BubbleTask(BubbleTextView bubble) {
		this.bubble = bubble;
	}

	@Override
	public final void run() {
		// The day-long badge is over: the count goes.
		this.bubble.setMsgCount(0);
	}
}
