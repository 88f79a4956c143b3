/*
 * Hides the icon's background image while the preview open animation runs, and at its end calls
 * FolderIcon.finishPreviewOpen only if the icon is still animating.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class PreviewOpenAnimatorAdapter extends AnimatorListenerAdapter {
    final FolderPreviewAnimator helper;

    PreviewOpenAnimatorAdapter(FolderPreviewAnimator folderpreviewanimator) {
        helper = folderpreviewanimator;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if(helper.icon != null) {
            // PreviewCloseAnimatorAdapter makes it visible again when the close animation ends.
            helper.icon.backgroundImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if(helper.icon != null && helper.icon.isAnimating) {
            FolderIcon.finishPreviewOpen(helper.icon);
        }
    }
}
