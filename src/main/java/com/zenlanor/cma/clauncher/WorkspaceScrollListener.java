/*
 * Blends each page between stored start and end states. t1 weights the start arrays and t2 the end
 * arrays for scale, background alpha and background multiplier, and t2 is saved as scrollProgress.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.FloatAnimationListener;

final class WorkspaceScrollListener extends FloatAnimationListener {
    WorkspaceScrollListener(Workspace workspace) {
      super();
      this.workspace = workspace;
    }
    
    final Workspace workspace;
    
    @Override
    public final void onUpdate(float t1, float t2) {
      workspace.scrollProgress = t2;
      // When t2 is 0, only scrollProgress is updated and no page is touched.
      if (t2 == 0)
        return;
      workspace.invalidate();
      for (int i = 0; i < workspace.getChildCount(); ++i)
      {
        final CellLayout child = (CellLayout) workspace.getChildAt(i);
        child.invalidate();
        // Example: start scale 1, end scale 0.8, t1 0.5 and t2 0.5 give 0.9. Each array must have
        // an entry for every child.
        com.nineoldandroids.view.ViewHelper.setScaleX(child, workspace.startScaleX[i]
            * t1 + workspace.endScaleX[i] * t2);
        com.nineoldandroids.view.ViewHelper.setScaleY(child, workspace.startScaleY[i]
            * t1 + workspace.endScaleY[i] * t2);
        child.setBackgroundAlpha(workspace.startAlpha[i] * t1
            + workspace.endAlpha[i] * t2);
        child.setBackgroundAlphaMultiplier(workspace.startBgMultiplier[i]
            * t1 + workspace.endBgMultiplier[i] * t2);
      }
    }
  }
