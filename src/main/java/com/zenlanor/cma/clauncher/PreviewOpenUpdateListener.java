/*
 * Grows the preview scale from 1 to 1.15 times previewSize over the animation, redrawing the
 * parent if one is set.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ValueAnimator;

final class PreviewOpenUpdateListener implements AnimatorUpdateListener {
    final FolderPreviewAnimator helper;

    PreviewOpenUpdateListener(FolderPreviewAnimator folderpreviewanimator) {
        helper = folderpreviewanimator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float f = (Float) animator.getAnimatedValue();
        // Example: previewSize 100 gives 100 at fraction 0, 107.5 at 0.5 and 115 at 1.
        helper.scale = FolderPreviewAnimator.previewSize * (1.0F + 0.15F * f);
        if(helper.parent != null) {
            helper.parent.invalidate();
        }
    }
}
