/*
 * Runs on the UI thread and sets the owner's loaded wallpaper drawable as the loader's view
 * background.
 */
package com.zenlanor.cma.clauncher.screenmanager;

final class BackgroundApplier implements Runnable {
  final BackgroundLoader mLoader;
  
  BackgroundApplier(BackgroundLoader loader) {
    this.mLoader = loader;
  }
  
  @Override
  public final void run() {
    this.mLoader.mView.setBackgroundDrawable(this.mLoader.mOwner.background);
  }
}
