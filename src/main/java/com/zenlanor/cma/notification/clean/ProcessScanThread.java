/*
 * Lists running apps off the main thread into popup.processes, then sends 1001, so cleaning starts
 * only after the list is set.
 */
package com.zenlanor.cma.notification.clean;

import com.zenlanor.cma.cleanmemory.RunningAppScanner;

final class ProcessScanThread extends Thread {
	final MemoryCleanPopup popup;

	ProcessScanThread(MemoryCleanPopup popup) {
		super();
		this.popup = popup;
	}

	@Override
	public final void run() {
		popup.processes = RunningAppScanner.scanRunningApps(popup
				.getContext());
		popup.uiHandler.sendEmptyMessage(1001);
	}
}
