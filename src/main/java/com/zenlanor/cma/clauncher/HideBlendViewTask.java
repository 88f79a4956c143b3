/*
 * Hides the launcher's blend view with View.GONE when run, and does nothing if the launcher has
 * none.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class HideBlendViewTask implements Runnable {
    HideBlendViewTask(Workspace workspace) {
      this.workspace = workspace;
    }
    
    final Workspace workspace;
    
    @Override
    public final void run() {
      final BlendView blendView = workspace.launcher.getBlendView();
      if (blendView != null) {
        blendView.setVisibility(View.GONE);
      }
    }
  }
