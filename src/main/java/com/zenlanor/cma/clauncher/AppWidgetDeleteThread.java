/*
 * Deletes one app widget id from its launcher host on a separate named thread, once start() is
 * called, so the host call runs off the caller's thread.
 */
package com.zenlanor.cma.clauncher;

final class AppWidgetDeleteThread extends Thread {
	final HomeShortcutDropTarget target;
	final LauncherAppWidgetHost appWidgetHost;
	final LauncherAppWidgetInfo appWidgetInfo;

	AppWidgetDeleteThread(HomeShortcutDropTarget homeShortcutDropTarget,
			String string, LauncherAppWidgetHost appWidgetHost,
			LauncherAppWidgetInfo launcherAppWidgetInfo) {
		super(string);
		target = homeShortcutDropTarget;
		this.appWidgetHost = appWidgetHost;
		appWidgetInfo = launcherAppWidgetInfo;
	}

	public final void run() {
		// The id is read when the thread runs, not when it is built, so whatever appWidgetId the
		// info holds at that moment is deleted.
		appWidgetHost.deleteAppWidgetId(appWidgetInfo.appWidgetId);
	}
}
