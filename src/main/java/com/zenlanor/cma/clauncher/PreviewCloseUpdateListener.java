/*
 * Shrinks the preview scale from 1.15 to 1 times previewSize as the fraction goes from 0 to 1,
 * redrawing the parent if one is set.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ValueAnimator;

final class PreviewCloseUpdateListener implements AnimatorUpdateListener {
    final FolderPreviewAnimator helper;

    PreviewCloseUpdateListener(FolderPreviewAnimator folderpreviewanimator) {
        helper = folderpreviewanimator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float f = (Float) animator.getAnimatedValue();
        // Example: previewSize 100 gives 115 at 0, 107.5 at 0.5 and 100 at 1.
        f = FolderPreviewAnimator.previewSize * (1.0F + 0.15F * (1.0F - f));
        helper.scale = f;
        if(helper.parent != null) {
            helper.parent.invalidate();
        }
    }
}
