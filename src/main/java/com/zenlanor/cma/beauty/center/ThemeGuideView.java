/*
 * Serves as a hint overlay whose requested view bounces an inner view up and down indefinitely;
 * dismissing it clears a shared shown flag and records the theme guide as done.
 */
package com.zenlanor.cma.beauty.center;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.clauncher.HintOverlay;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import guide.state.GuideState;

/**
 * Theme guide overlay whose view bounces up and down.
 */
public final class ThemeGuideView extends FrameLayout implements HintOverlay {

    /**
     * Static, so every instance shares one flag; this class clears it in onDismiss.
     */
    private static boolean guideShown = false;
    private View view;

    protected ThemeGuideView(Context context) {
        super(context);
    }

    @Override
    public final void onDismiss() {
        guideShown = false;
        GuideState.markDone("show_theme_guide");
    }

    public static boolean isGuideShown() {
        return guideShown;
    }

    @Override
    public final Rect getHitRect() {
        return null;
    }

    @Override
    public final Rect getCloseRect() {
        return null;
    }

    public final View getView() {
        if (view != null) {
            // Moves from rest to 10 dp lower; with REVERSE repeat, each one-second pass alternates
            // down and back up.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", new float[] { 0.0F,
                    LauncherUtils.dpToPx(10) });
            animator.setDuration(1000L);
            animator.setStartDelay(300L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.start();
        }
        // Returns the overlay itself, not the animated child, even when no animation starts.
        return this;
    }
}
