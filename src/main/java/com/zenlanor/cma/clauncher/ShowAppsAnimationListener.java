/*
 * Handles the animation that shows the apps view. At its start, it clears the view's translation
 * and makes it visible. At its end, it resets the scale to 1, ends any page drag, hides the
 * workspace and rechecks drag scrolling on the apps panel.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

final class ShowAppsAnimationListener extends AnimatorListenerAdapter {
    final View view;
    final Launcher targetLauncher;
    final ValueAnimator info;
    final Launcher launcher;
    final boolean animate;

    ShowAppsAnimationListener(Launcher launcher, View view, boolean animate, Launcher targetLauncher, ValueAnimator info) {
        super();
        this.launcher = launcher;
        this.view = view;
        this.animate = animate;
        this.targetLauncher = targetLauncher;
        this.info = info;
    }

    @Override
    public final void onAnimationStart(final Animator animationEvent) {
        // Translation is zeroed before the view becomes visible, so it appears at its layout
        // position.
        ViewHelper.setTranslationX(this.view, 0);
        ViewHelper.setTranslationY(this.view, 0);
        this.view.setVisibility(View.VISIBLE);
        // onMenuShowStart fires only for animated shows.
        if (this.animate) {
            Launcher.onMenuShowStart();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animationEvent) {
        ViewHelper.setScaleX(this.view, 1f);
        ViewHelper.setScaleY(this.view, 1f);

        if (this.view instanceof PageDragListener) {
            ((PageDragListener)this.view).onPageDragEnd(this.info, false);
        }
        // The workspace is hidden with alpha 0 and INVISIBLE; HideAppsAnimationListener restores
        // both.
        if (this.launcher.workspace != null) {
            ViewHelper.setAlpha(this.launcher.workspace, 0.0f);
            this.launcher.workspace.setVisibility(View.INVISIBLE);
        }
        // Drag scroll is rechecked against the apps panel, where the hide path checks the
        // workspace.
        this.launcher.checkDragScroll(this.launcher.appsHost.getAppsPanel());
    }


}
