package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimationEvent;
import com.zenlanor.cma.AnimationListener;

/**
 * Hides the overlay view once the animation ends.
 */
final class HideAppsListener extends AnimationListener {
    final Launcher launcher;

    HideAppsListener(Launcher launcher) {
        super();
        this.launcher = launcher;
    }

    @Override
    public final void onAnimationEnd(AnimationEvent animationEvent) {
        this.launcher.overlayView.setVisibility(8);
    }
}
