/*
 * Logs the start, end and cancel of an android.animation Animator under the Launcher.Workspace
 * tag. On cancel it also resets the watched view's rotation to 0, so a stopped animation does not
 * leave the view tilted.
 */
package com.zenlanor.cma.clauncher;

import android.animation.Animator;
import android.util.Log;
import android.view.View;

final class AnimationLogListener implements Animator.AnimatorListener {
    AnimationLogListener(Workspace workspace, View child) {
      this.workspace = workspace;
      this.view = child;
    }
    
    final Workspace workspace;
    private final View view;
    
    @Override
    public final void onAnimationStart(Animator animation) {
      Log.d("Launcher.Workspace", "onAnimationStart: ");
    }
    
    @Override
    public final void onAnimationEnd(Animator animation) {
      Log.d("Launcher.Workspace", "onAnimationEnd: ");
    }
    
    @Override
    public final void onAnimationCancel(Animator animation) {
      Log.d("Launcher.Workspace", "onAnimationCancel: ");
      // A normal end does not reset the rotation; only a cancelled run does.
      view.setRotation(0.0F);
    }
    
    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
  }
