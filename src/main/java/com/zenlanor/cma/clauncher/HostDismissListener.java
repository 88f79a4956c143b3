/*
 * On popup dismiss, passes the stored host to the static AppsCustomizeHost.dismissRow.
 */
package com.zenlanor.cma.clauncher;

import android.widget.PopupWindow;

final class HostDismissListener implements PopupWindow.OnDismissListener
{
	final AppsCustomizeHost host;

	HostDismissListener(AppsCustomizeHost host)
	{
		this.host = host;
	}

	@Override
	public final void onDismiss()
	{
		AppsCustomizeHost.dismissRow(host);
	}
}
