/*
 * Fetches the wallpaper drawable off the UI thread, stores it on the zoom controller, then posts a
 * BackgroundApplier that sets it on the stored view.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.view.View;

import com.zenlanor.cma.clauncher.WallpaperUtils;

final class BackgroundLoader implements Runnable {
  final ScreenZoomController mOwner;
  final View mView;
  
  BackgroundLoader(ScreenZoomController owner, View view) {
    this.mOwner = owner;
    this.mView = view;
  }
  
  @Override
  public final void run() {
    try {
      this.mOwner.background = WallpaperUtils.getWallpaperDrawable(this.mOwner.launcher);
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
    // If the fetch throws, the field keeps its earlier value, so an earlier drawable may still be
    // applied; a null value posts nothing.
    if (this.mOwner.background != null)
      this.mOwner.launcher.runOnUiThread(new BackgroundApplier(this)); 
  }
}
