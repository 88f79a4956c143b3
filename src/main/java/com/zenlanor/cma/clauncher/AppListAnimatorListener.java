/*
 * Animator listener that swaps the keypad for the hidden-app list in PrivacyView. The list becomes
 * visible as the animation starts, and the keypad content is removed when it ends.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

/**
 * The keypad zooms away and the hidden-app list grows in: the list shows at the start and the
 * keypad goes at the end.
 */
final class AppListAnimatorListener implements AnimatorListener {
    final PrivacyView privacyView;

    AppListAnimatorListener(PrivacyView privacyView) {
        this.privacyView = privacyView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // The list view may not exist yet, so it is shown only when present.
        if (privacyView.appListView != null) {
            privacyView.appListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        privacyView.contentView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
