/*
 * Posted by LauncherInitRunnable after the wallpaper loads; it schedules a redraw of the
 * background view and starts the wave helper for the launcher.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.wave.WaveHelper;

final class PostInvalidateRunnable implements Runnable {
  final LauncherInitRunnable owner;
  
  PostInvalidateRunnable(final LauncherInitRunnable owner) {
    this.owner = owner;
  }
  
  public final void run() {
    owner.launcher.backgroundView.postInvalidate();
    WaveHelper.start(owner.launcher);
  }
}
