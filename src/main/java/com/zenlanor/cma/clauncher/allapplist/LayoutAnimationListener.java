/*
 * Tracks AppListLayout's entry animation by setting animationState to 1 when it starts and to 2
 * when it ends, which playEntryAnimation checks before starting another one.
 */
package com.zenlanor.cma.clauncher.allapplist;

import android.view.animation.Animation;

final class LayoutAnimationListener implements Animation.AnimationListener {
    final AppListLayout layout;

    LayoutAnimationListener(AppListLayout layout) {
        this.layout = layout;
    }

    public final void onAnimationStart(Animation animation) {
        layout.animationState = 1;
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        layout.animationState = 2;
    }
}
