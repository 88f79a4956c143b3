/*
 * Serial queue of runnables on the looper of the thread that built it. post appends a runnable and
 * schedules the head only when the queue was empty. QueueIdleHandler runs one runnable at a time
 * and then calls runNext for the following one.
 */
package com.zenlanor.cma.clauncher;

import android.os.Looper;
import android.os.MessageQueue;

import java.util.LinkedList;

public final class RunnableQueue {
	LinkedList<Runnable> queue;
	private QueueIdleHandler idleHandler;
	private MessageQueue messageQueue;
	
	public RunnableQueue() {
		queue = new LinkedList<>();
		messageQueue = Looper.myQueue();
		idleHandler = new QueueIdleHandler(this, (byte) 0);
	}
	
	public final void post(Runnable runnable) {
		synchronized (queue) {
			queue.add(runnable);
			
			// A size above 1 means a run is already pending, and that run chains on to the newly
			// added runnable.
			if (queue.size() == 1) {
				runNext();
			}
		}
	}
	
	final void runNext() {
		if (queue.size() > 0) {
			// Queued runnables wait until the message queue is idle
			if (((Runnable) queue.getFirst()) instanceof QueuedRunnable) {
				messageQueue.addIdleHandler(idleHandler);
			} else {
				idleHandler.sendEmptyMessage(1);
			}
		}
	}
}
