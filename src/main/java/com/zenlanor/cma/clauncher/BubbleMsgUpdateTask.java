/*
 * Applies a deferred message count to a bubble: clears the pending flag, shows pendingMsgCount,
 * then resets it to 0.
 */
package com.zenlanor.cma.clauncher;

final class BubbleMsgUpdateTask implements Runnable{
	final BubbleTextView bubble;

	BubbleMsgUpdateTask(BubbleTextView bubble) {
		this.bubble = bubble;
	}

	@Override
	public final void run() {
		this.bubble.msgCountPending = false;
		this.bubble.setMsgCount(this.bubble.pendingMsgCount);
		this.bubble.pendingMsgCount = 0;
	}
}
