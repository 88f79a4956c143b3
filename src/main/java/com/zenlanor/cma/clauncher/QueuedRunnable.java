/*
 * Wraps a task so RunnableQueue defers it until the looper's message queue is idle.
 */
package com.zenlanor.cma.clauncher;

final class QueuedRunnable implements Runnable {
	Runnable task;
	
	@Override
	public final void run() {
		task.run();
	}
}
