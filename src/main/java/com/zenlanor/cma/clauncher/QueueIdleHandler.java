/*
 * Runs the head of a RunnableQueue, either as a sent message or from the message queue's idle
 * callback. It then asks the queue to schedule the next runnable.
 */
package com.zenlanor.cma.clauncher;

import android.os.Handler;
import android.os.Message;
import android.os.MessageQueue;

final class QueueIdleHandler extends Handler implements MessageQueue.IdleHandler {
	final RunnableQueue owner;
	
	private QueueIdleHandler(RunnableQueue runnableQueue) {
		owner = runnableQueue;
	}
	
	QueueIdleHandler(RunnableQueue runnableQueue, byte mark) {
		this(runnableQueue);
	}

	@Override
	public final void handleMessage(Message message) {
		Runnable runnable;
		
		synchronized (owner.queue) {
			if (owner.queue.size() == 0) {
				return;
			}
			runnable = owner.queue.removeFirst();
		}
		runnable.run();
		
		synchronized (owner.queue) {
			owner.runNext();
		}
	}

	@Override
	public final boolean queueIdle() {
		handleMessage((Message) null);
		// Returning false removes this idle handler after one run; runNext adds it again when the
		// next head needs it.
		return false;
	}
}
