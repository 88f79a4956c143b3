package com.zenlanor.cma.clauncher;

final class BubbleTask implements Runnable {
	final BubbleTextView bubble;
	
	BubbleTask(BubbleTextView bubble) {
		this.bubble = bubble;
	}

	@Override
	public final void run() {
		// Runs one accessor step on the bubble, posted as a task.
		BubbleTextView.access$6100(this.bubble);
	}
}
