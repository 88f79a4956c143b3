/*
 * Binder callback for the widget service. It turns each call into a Message carrying the widget id
 * in arg1 and the payload in obj. It sends the message to the host's handler, so the work moves
 * off the binder thread onto the host's looper.
 */
package com.zenlanor.cma.cmawidget;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

final class WidgetHostCallback extends ICmaWidgetHost.Stub {
	final CmaWidgetHost host;

	WidgetHostCallback(CmaWidgetHost host) {
		this.host = host;
	}

	@Override
	public final void updateCmaWidget(int paramInt, Bundle paramBundle)
			throws RemoteException {
		// Code 1 matches HostHandler's update branch.
		Message localMessage = this.host.mHandler.obtainMessage(1);
		localMessage.arg1 = paramInt;
		localMessage.obj = paramBundle;
		localMessage.sendToTarget();
	}

	@Override
	public final void providerChanged(int paramInt,
			CmaWidgetProviderInfo paramAppWidgetProviderInfo)
			throws RemoteException {
		// Code 2 matches HostHandler's provider-changed branch.
		Message localMessage = this.host.mHandler.obtainMessage(2);
		localMessage.arg1 = paramInt;
		localMessage.obj = paramAppWidgetProviderInfo;
		localMessage.sendToTarget();
	}
}
