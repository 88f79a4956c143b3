/*
 * Releases one app widget id through the launcher's widget host on a separately named thread, off
 * the caller's thread.
 */
package com.zenlanor.cma.clauncher;

final class WidgetDeleteThread extends Thread {
  final Launcher launcher;
  final int widgetId;

  WidgetDeleteThread(Launcher launcher, String name, int widgetId) {
    super(name);
    this.launcher = launcher;
    this.widgetId = widgetId;
  }

  @Override
  public final void run() {
    launcher.appWidgetHost.deleteAppWidgetId(widgetId);
  }
}
