/*
 * Runs launcher.InitModel with the given ItemId on a separately named thread instead of the
 * caller's thread.
 */
package com.zenlanor.cma.clauncher;

final class DataLoaderThread extends Thread {
  final Launcher launcher;
  final ItemId itemId;

  DataLoaderThread(Launcher launcher, String name, ItemId itemId) {
    super(name);
    this.launcher = launcher;
    this.itemId = itemId;
  }

  @Override
  public final void run() {
    launcher.InitModel(itemId);
  }
}
