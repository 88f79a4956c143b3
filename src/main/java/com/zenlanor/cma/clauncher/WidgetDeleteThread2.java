/*
 * Named thread that deletes one widget id through the launcher's widget host, keeping that call
 * off the thread that starts it.
 */
package com.zenlanor.cma.clauncher;

final class WidgetDeleteThread2 extends Thread {
  final Launcher launcher;
  final int widgetId;
  WidgetDeleteThread2(
      final Launcher launcher, 
      final String name, 
      final int id) {
    super(name);
    this.launcher = launcher;
    this.widgetId = id;
  }

  @Override
  public final void run() {
    launcher.widgetHost.deleteCmaWidgetId(this.widgetId);
  }
}
