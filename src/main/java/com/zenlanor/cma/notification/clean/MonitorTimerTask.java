/*
 * Timer callback that posts a MonitorRunnable to the service's main-looper handler, so the check
 * runs on the main thread.
 */
package com.zenlanor.cma.notification.clean;

import java.util.TimerTask;

final class MonitorTimerTask extends TimerTask {
	final MemoryMonitorService service;

	MonitorTimerTask(MemoryMonitorService service) {
		super();
		this.service = service;
	}

	@Override
	public final void run() {
		service.handler.post(new MonitorRunnable(this));
	}
}
