/*
 * Runs host updates on the looper it was given. Code 1 passes an id and a Bundle to
 * updateCmaWidgetView, and code 2 passes an id and provider info to onProviderChanged.
 */
package com.zenlanor.cma.cmawidget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class HostHandler extends Handler {
	final CmaWidgetHost host;

	public HostHandler(CmaWidgetHost host, Looper looper) {
		super(looper);
		this.host = host;
	}

	@Override
	public final void handleMessage(Message message) {
		// Any other code is ignored.
		switch (message.what) {
		case 1:
			host.updateCmaWidgetView(message.arg1, (Bundle) message.obj);
			break;
		case 2:
			host.onProviderChanged(message.arg1,
					(CmaWidgetProviderInfo) message.obj);
			break;
		}
		return;
	}
}
