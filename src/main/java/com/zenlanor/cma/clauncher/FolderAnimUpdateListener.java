/*
 * Maps each Float frame value of a ValueAnimator onto a folder's alpha and vertical offset: value
 * 0 shows it transparent and shifted down by half its height, and value 1 shows it opaque in
 * place.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

final class FolderAnimUpdateListener implements AnimatorUpdateListener {
    final int height;
    final FolderExtend folder;

    FolderAnimUpdateListener(FolderExtend folderExtend, int i) {
        this.folder = folderExtend;
        this.height = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animatorValue) {
        float floatValue = ((Float) animatorValue.getAnimatedValue()).floatValue();
        ViewHelper.setAlpha(this.folder, floatValue);
        // The offset uses integer halving before the float multiply: height 801 at value 0.25
        // gives 400 * 0.75 = 300 px.
        ViewHelper.setTranslationY(this.folder, ((float) (this.height / 2)) * (1.0f - floatValue));
    }
}
