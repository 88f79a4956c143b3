/*
 * When its animation ends, it sets the launcher's overlay view to GONE, so the overlay neither
 * takes layout space nor receives touches.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class HideAppsListener extends AnimatorListenerAdapter {
    final Launcher launcher;

    HideAppsListener(Launcher launcher) {
        super();
        this.launcher = launcher;
    }

    @Override
    public final void onAnimationEnd(Animator animationEvent) {
        this.launcher.overlayView.setVisibility(View.GONE);
    }
}
