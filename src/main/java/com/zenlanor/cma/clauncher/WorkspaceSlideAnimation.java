/*
 * Cross-fades on each update: the view's alpha becomes f1 and the workspace's alpha becomes f.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.cma.FloatAnimationListener;

final class WorkspaceSlideAnimation extends FloatAnimationListener {
    final View view;
    final Launcher launcher;

    WorkspaceSlideAnimation(Launcher launcher, View view) {
        super();
        this.launcher = launcher;
        this.view = view;
    }

    @Override
    public final void onUpdate(float f, float f1) {
        if (this.view != null) {
            // For example, f 0.25 and f1 0.75 show the view at 0.75 and the workspace at 0.25.
            ViewHelper.setAlpha(this.view, 0.0f * f + f1 * 1.0f);
        }
        if (this.launcher.workspace != null) {
            ViewHelper.setAlpha(this.launcher.workspace, 1.0f * f + f1 * 0.0f);
        }
    }
}
