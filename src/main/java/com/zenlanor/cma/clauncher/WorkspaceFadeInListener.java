/*
 * Animator listener for the content fade-in. At start it makes the content layer's content or the
 * main view visible, chosen by contentLayerMode, and sets isFading. At end it hides the overlay,
 * clears isFading, resets the content layer's Sa to 1.0 if it differs, shows the main content
 * outside content-layer mode and calls Launcher.onFadeInFinished; repeat and cancel are no-ops.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

final class WorkspaceFadeInListener implements AnimatorListener {
  final Launcher launcher;

  WorkspaceFadeInListener(final Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void onAnimationStart(final Animator animationEvent) {
    if (launcher.contentLayerMode) {
      launcher.contentLayer.getContent().setVisibility(View.VISIBLE);
    } else {
      launcher.mainView.setVisibility(View.VISIBLE);
    }
    launcher.isFading = true;
  }

  @Override
  public final void onAnimationRepeat(final Animator animationEvent) {
  }

  @Override
  public final void onAnimationEnd(final Animator animationEvent) {
    launcher.overlayView.setVisibility(View.GONE);
    launcher.isFading = false;
    if (launcher.contentLayer.getSa() != 1.0f) {
      launcher.contentLayer.setSa(1.0f);
      launcher.contentLayer.getContent().setVisibility(View.VISIBLE);
    }
    if (!launcher.contentLayerMode) {
      launcher.showMainContent();
    }
    Launcher.onFadeInFinished();
  }

  @Override
  public final void onAnimationCancel(final Animator animationEvent) {
  }
}
