/*
 * Animator listener for the fade-out, the counterpart of WorkspaceFadeInListener. At start it
 * shows the overlay view, sets isFading and calls Launcher.onFadeOutStarted. At end it hides the
 * content layer's content (INVISIBLE) or the main view (GONE), chosen by contentLayerMode, clears
 * isFading and tells the workspace the fade-out has finished; repeat and cancel are no-ops.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

final class WorkspaceFadeOutListener implements AnimatorListener {
  final Launcher launcher;

  WorkspaceFadeOutListener(final Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void onAnimationStart(final Animator animationEvent) {
    launcher.overlayView.setVisibility(View.VISIBLE);
    launcher.isFading = true;
    Launcher.onFadeOutStarted();
  }

  @Override
  public final void onAnimationRepeat(final Animator animationEvent) {
  }

  @Override
  public final void onAnimationEnd(final Animator animationEvent) {
    if (launcher.contentLayerMode) {
      launcher.contentLayer.getContent().setVisibility(View.INVISIBLE);
    } else {
      launcher.mainView.setVisibility(View.GONE);
    }
    launcher.isFading = false;
    launcher.workspace.onFadeOutFinished();
  }

  @Override
  public final void onAnimationCancel(final Animator animationEvent) {
  }
}
