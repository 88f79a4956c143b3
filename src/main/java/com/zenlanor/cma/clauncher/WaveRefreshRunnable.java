/*
 * Refreshes both wave views and reapplies the wave colors on the UI thread, reaching the launcher
 * through the ColorSampleRunnable that posted it.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.wave.WaveHelper;

final class WaveRefreshRunnable implements Runnable {
  final ColorSampleRunnable sampler;

  WaveRefreshRunnable(ColorSampleRunnable sampler) {
    this.sampler = sampler;
  }

  @Override
  public final void run() {
    sampler.launcher.topWave.refresh();
    sampler.launcher.bottomWave.refresh();
    WaveHelper.applyColors(sampler.launcher);
  }
}
