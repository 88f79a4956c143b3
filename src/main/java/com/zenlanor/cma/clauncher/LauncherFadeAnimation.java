/*
 * Scales the view uniformly on each update as 1.5·f + 1.0·f1. For example, f 1 and f1 0 give 1.5,
 * f 0 and f1 1 give 1.0, and 0.5 each gives 1.25.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.cma.FloatAnimationListener;

final class LauncherFadeAnimation extends FloatAnimationListener {
    final View view;
    final Launcher launcher;

    LauncherFadeAnimation(Launcher launcher, View view) {
        this.launcher = launcher;
        this.view = view;
    }

    @Override
    public final void onUpdate(float f, float f1) {
        if (this.view != null) {
            ViewHelper.setScaleX(this.view, 1.5f * f + f1 * 1.0f);
            ViewHelper.setScaleY(this.view, 1.5f * f + f1 * 1.0f);
        }
    }
}
