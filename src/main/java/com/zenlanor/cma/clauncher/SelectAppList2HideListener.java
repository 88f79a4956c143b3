/*
 * Once the hiding animation ends, hides the picker layout, tells it that its data changed, and
 * shows the content view again.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;
import android.view.animation.Animation;

/**
 * The embedded app picker has slid away (tablets): the hidden-app list shows again.
 */
final class SelectAppList2HideListener implements Animation.AnimationListener {
    final SelectAppList2 list;

    SelectAppList2HideListener(SelectAppList2 list) {
        this.list = list;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This runs only when the animation ends, so the picker stays visible for the whole slide;
        // the start and repeat callbacks do nothing.
        list.selectAppLayout.setVisibility(View.GONE);
        list.selectAppLayout.notifyDataChanged();
        list.selectAppContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
