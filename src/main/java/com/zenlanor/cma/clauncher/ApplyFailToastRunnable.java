/*
 * Runnable that, each time it runs, shows the theme-apply-failure string resource as a long toast,
 * using the launcher as context.
 */
package com.zenlanor.cma.clauncher;

import android.widget.Toast;

import com.zenlanor.cma.ToastUtils;
import com.storeos.ilauncher.iphonex.applelauncher.R;

final class ApplyFailToastRunnable implements Runnable {
  final Launcher launcher;
  
  ApplyFailToastRunnable(final Launcher launcher) {
    this.launcher = launcher;
  }
  
  public final void run() {
    ToastUtils.showStringResToast(launcher, 
        R.string.hint_theme_apply_fail, 
        Toast.LENGTH_LONG);
  }
}
