/*
 * Fades and slides a folder in: alpha follows the fraction, and the translation drops from half of
 * position to zero.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ValueAnimator;

final class FolderScaleUpdateListener implements AnimatorUpdateListener {
    private final FolderExtend folder;
    private final int position;

    FolderScaleUpdateListener(FolderExtend folder2, int i) {
        folder = folder2;
        position = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float f = (Float) animator.getAnimatedValue();
        ViewHelper.setAlpha(folder, f);
        // Integer division: position 301 gives 150, so at fraction 0 the folder sits 150 px down
        // and at fraction 1 it is at rest.
        ViewHelper.setTranslationY(folder, (1.0F - f) * (position / 2));
    }
}
