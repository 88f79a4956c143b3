/*
 * Ties a TouchDismissLayout's out-animation to its teardown. The hint callback is notified when
 * the animation starts. Only when it ends are the layout's children and the layout itself removed
 * from the drag layer and its state reset.
 */
package com.zenlanor.cma.clauncher;

import android.view.animation.Animation;

final class DismissAnimationListener implements Animation.AnimationListener {
    final TouchDismissLayout owner;

    DismissAnimationListener(final TouchDismissLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(final Animation id) {
        if (owner.callback != null) {
            owner.callback.onDismiss();
        }
    }

    @Override
    public final void onAnimationRepeat(final Animation id) {
    }

    @Override
    public final void onAnimationEnd(final Animation id) {
        owner.removeAllViews();
        owner.launcher.getDragLayer().removeView(owner);
        owner.dismissing = false;
        owner.reset();
    }
}
