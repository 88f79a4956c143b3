/*
 * Listens to the select-app layout's animation. On start it tells the callback, if set, whether
 * search should show and marks the launcher as animating. On end it resets isClosing, clears the
 * items and children, and removes the layout from the launcher's root layout.
 */
package com.zenlanor.cma.clauncher;

import android.view.animation.Animation;

final class SelectAppLayoutAnimationListener implements
        Animation.AnimationListener {
    final SelectAppLayout layout;
    // 搜索框显示与否
    final boolean show;

    SelectAppLayoutAnimationListener(SelectAppLayout seletAppLayout, boolean flag) {
        super();
        layout = seletAppLayout;
        // 搜索框显示 或 隐藏
        show = flag;
    }

    /**
     * The animation is cleared first, then items and children, and the layout itself is detached
     * last.
     */
    public final void onAnimationEnd(Animation animation) {
        layout.clearAnimation();
        layout.isClosing = false;
        layout.clearItems();
        layout.removeAllViews();
        layout.launcher.getRootLayout().removeView(layout);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
        if(layout.selectCallBack != null) {
            layout.selectCallBack.setSearchVisible(show);
        }
        layout.launcher.setAnimating(true);
    }
}
