/*
 * Background thread that kills each scanned process in turn and reports each one's size to the
 * popup's handler as a 1002 message. It sends 1003 after the last one.
 */
package com.zenlanor.cma.notification.clean;

import android.os.Message;
import android.util.Log;

import com.zenlanor.cma.cleanmemory.MemoryReader;
import com.zenlanor.cma.cleanmemory.ProcessInfo;
import com.zenlanor.cma.cleanmemory.ProcessKiller;

final class ProcessCleanThread extends Thread {
	final MemoryCleanPopup popup;

	ProcessCleanThread(MemoryCleanPopup popup) {
		super();
		this.popup = popup;
	}

	@Override
	public final void run() {
		try {
			for (final ProcessInfo ps : popup.processes) {
				int pSize = (int) MemoryReader.getTotalPssBytes(
						popup.activityManager, ps);
				popup.getContext().getApplicationContext();
				ProcessKiller.killProcesses(ps);
				// 发送消息
				Message msg = Message.obtain();
				msg.what = 1002;
				// Integer division gives whole MB: 52428800 bytes gives 50, and anything under
				// 1048576 bytes gives 0.
				msg.obj = pSize / 1024 / 1024;
				popup.uiHandler.sendMessage(msg);
			}
			popup.uiHandler.sendEmptyMessage(1003);
		} catch (Exception e) {
			Log.e(MemoryCleanPopup.TAG, e.toString());
		}
	}
}
