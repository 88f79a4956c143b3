package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimatorUpdateListener;
import com.zenlanor.cma.AnimatorValue;

/**
 * Passes each animated float straight through as the workspace background alpha.
 */
final class BackgroundAlphaUpdateListener implements AnimatorUpdateListener {
    BackgroundAlphaUpdateListener(Workspace workspace) {
      this.workspace = workspace;
    }
    
    final Workspace workspace;
    
    @Override
    public final void onAnimationUpdate(AnimatorValue animation) {
      workspace.setBackgroundAlpha(((Float) animation.getValue()).floatValue());
    }
  }
