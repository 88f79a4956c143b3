/*
 * Receives FloatAnimationListener updates for the workspace and does nothing with either value on
 * any frame.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.FloatAnimationListener;

final class EmptyScrollListener extends FloatAnimationListener {
    EmptyScrollListener(Workspace workspace) {
      super();
      this.workspace = workspace;
    }
    
    final Workspace workspace;
    
    @Override
    public final void onUpdate(float t1, float t2) {
    }
  }
