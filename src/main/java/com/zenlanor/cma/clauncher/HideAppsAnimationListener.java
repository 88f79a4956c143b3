/*
 * Handles the animation that hides the apps view. At its start, it schedules
 * Launcher.onMenuHideStart for half the duration later. At its end, it removes the view from
 * layout, ends any page drag on it, restores the workspace to full opacity and visibility,
 * rechecks drag scrolling on the workspace and closes the drawer overlays.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

final class HideAppsAnimationListener extends AnimatorListenerAdapter {
    final int duration;
    final View view;
    final Launcher targetLauncher;
    final ValueAnimator info;
    final Launcher launcher;

    HideAppsAnimationListener(Launcher launcher, int duration, View view, Launcher targetLauncher, ValueAnimator info) {
        super();
        this.launcher = launcher;
        this.duration = duration;
        this.view = view;
        this.targetLauncher = targetLauncher;
        this.info = info;
    }

    @Override
    public final void onAnimationStart(final Animator animationEvent) {
        // Integer division: a duration of 300 posts after 150 ms, and 301 also gives 150.
        this.launcher.handler.postDelayed(new DelayedResetRunnable(this), duration/2);
    }

    @Override
    public final void onAnimationEnd(Animator animationEvent) {
        // GONE removes the view from layout.
        this.view.setVisibility(View.GONE);
        // The hide path passes true here, where ShowAppsAnimationListener passes false.
        if (this.view instanceof PageDragListener) {
            ((PageDragListener)this.view).onPageDragEnd(this.info, true);
        }
        // Undoes the alpha of 0 and the INVISIBLE state that ShowAppsAnimationListener leaves on
        // the workspace.
        if (this.launcher.workspace != null) {
            ViewHelper.setAlpha(this.launcher.workspace, 1.0f);
            this.launcher.workspace.setVisibility(View.VISIBLE);

            this.launcher.checkDragScroll(this.launcher.workspace);
        }
        this.launcher.closeDrawerOverlays(false);
    }
}
