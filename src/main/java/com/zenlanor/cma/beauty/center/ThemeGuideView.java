package com.zenlanor.cma.beauty.center;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.clauncher.HintOverlay;
import com.e.a.u;

import guide.state.GuideState;

/**
 * Theme guide overlay whose view bounces up and down.
 */
public final class ThemeGuideView extends FrameLayout implements HintOverlay {

    private static boolean guideShown = false;
    private View view;

    protected ThemeGuideView() {
        super(null);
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
            u animator = u.a(view, "translationY", new float[] { 0.0F,
                    LauncherUtils.dpToPx(10) });
            animator.c(1000L);
            animator.a(300L);
            animator.a(-1);
            animator.b(2);
            animator.a();
        }
        return this;
    }
}
