package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.AnimationEvent;
import com.zenlanor.cma.AnimationListener;

/**
 * Hides the icon background while the preview grows and finishes the open only if the icon is
 * still animating.
 */
final class PreviewOpenAnimatorAdapter extends AnimationListener {
    final FolderPreviewAnimator helper;

    PreviewOpenAnimatorAdapter(FolderPreviewAnimator folderpreviewanimator) {
        helper = folderpreviewanimator;
    }

    @Override
    public final void onAnimationStart(AnimationEvent animation) {
        if(helper.icon != null) {
            helper.icon.backgroundImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onAnimationEnd(AnimationEvent animation) {
        if(helper.icon != null && helper.icon.isAnimating) {
            FolderIcon.finishPreviewOpen(helper.icon);
        }
    }
}
