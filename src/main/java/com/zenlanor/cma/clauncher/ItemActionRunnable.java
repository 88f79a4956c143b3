/*
 * Hands one ShortcutInfo to launcher.handleShortcut when run, so the call can be posted instead of
 * made inline.
 */
package com.zenlanor.cma.clauncher;

final class ItemActionRunnable implements Runnable {
  final Launcher launcher;
  final ShortcutInfo info;

  ItemActionRunnable(Launcher launcher, ShortcutInfo info) {
    this.launcher = launcher;
    this.info = info;
  }

  @Override
  public final void run() {
    launcher.handleShortcut(info);
  }
}
