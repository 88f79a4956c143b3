/*
 * Chains the size label's animations: when the fade-in set ends, it starts the fade-out set on the
 * same label, so each size update rises in and then fades away upward.
 */
package com.zenlanor.cma.notification.clean;

import android.view.animation.Animation;

final class FadeOutChainListener implements Animation.AnimationListener {
  final MemoryCleanPopup popup;
  
  FadeOutChainListener(MemoryCleanPopup popup)
  {
    this.popup = popup;
  }
  
  @Override
  public final void onAnimationEnd(Animation animation)
  {
    popup.sizeText.startAnimation(popup.fadeOutSet);
  }
  
  @Override
  public final void onAnimationRepeat(Animation animation) {}
  
  @Override
  public final void onAnimationStart(Animation animation) {}
}
