/*
 * Main-looper handler that drives the clean steps. Message 1001 (scan done) starts a
 * ProcessCleanThread, and 1002 adds one process's freed MB to the total and animates the label.
 */
package com.zenlanor.cma.notification.clean;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class PopupHandler extends Handler {
	/**
	 * Weak, so queued messages don't keep a closed popup alive; messages for a collected popup are
	 * dropped.
	 */
	WeakReference<MemoryCleanPopup> popupRef = null;

	PopupHandler(Looper looper, MemoryCleanPopup popup) {
		super(looper);
		this.popupRef = new WeakReference<MemoryCleanPopup>(popup);
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (popupRef != null) {
			MemoryCleanPopup popup = popupRef.get();
			if (popup != null) {
				switch (msg.what) {
				case 1001:
					new ProcessCleanThread(popup).start();
					break;
				case 1002:
					// For example, a total of 12 plus msg.obj 5 shows "17MB".
					popup.freedMb += (Integer) msg.obj;
					popup.sizeText.setText(new StringBuilder()
							.append(String.valueOf(popup.freedMb)).append("MB")
							.toString());
					popup.fadeInSet
							.setAnimationListener(new FadeOutChainListener(
									popup));
					popup.sizeText.startAnimation(popup.fadeInSet);
					break;
				}
			}
		}
	}

}
