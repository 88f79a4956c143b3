/*
 * Deletes one CMA widget id from its widget host on a separate named thread once start() is
 * called.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.cmawidget.CmaWidgetHost;

final class CmaWidgetDeleteThread extends Thread {
	final HomeShortcutDropTarget target;
	final CmaWidgetHost widgetHost;
	final CmaWidgetInfo widgetInfo;

	CmaWidgetDeleteThread(final HomeShortcutDropTarget target
			, final String name,
			final CmaWidgetHost host,
			final CmaWidgetInfo cmaWidgetInfo) {
		super(name);
		this.target = target;
		widgetHost = host;
		widgetInfo = cmaWidgetInfo;
	}

	public final void run() {
		// The id is taken from the info when the thread runs.
		widgetHost.deleteCmaWidgetId(widgetInfo.cmaWidgetId);
	}
}
