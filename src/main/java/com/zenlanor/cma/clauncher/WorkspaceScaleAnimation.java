/*
 * On each update, scales the view as the start scale times f plus 1.5 times f1, for each axis
 * separately.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.cma.FloatAnimationListener;

final class WorkspaceScaleAnimation extends FloatAnimationListener {
    final float startY;
    final float startX;
    final View view;
    final Launcher launcher;

    WorkspaceScaleAnimation(Launcher launcher, View view, float startX, float startY) {
        super();
        this.launcher = launcher;
        this.view = view;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public final void onUpdate(float f, float f1) {
        if (this.view != null) {
            // For example, startX 1.0 with f 0.5 and f1 0.5 gives 0.5 + 0.75 = 1.25, and f1 1
            // gives 1.5.
            ViewHelper.setScaleX(this.view,  startX * f + f1 * 1.5f);
            ViewHelper.setScaleY(this.view,  startY * f + f1 * 1.5f);
        }

    }
}
