/*
 * When the close animation ends, hands the animator back to its parent layout and reshows the icon
 * background that was hidden at open start. While the icon is animating, it also runs FolderIcon's
 * close finish and reset, in that order.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class PreviewCloseAnimatorAdapter extends AnimatorListenerAdapter {
    final FolderPreviewAnimator helper;

    PreviewCloseAnimatorAdapter(FolderPreviewAnimator folderpreviewanimator) {
        helper = folderpreviewanimator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // A parent of neither layout type gets no cleanup.
        if(helper.parent instanceof CellLayout) {
            ((CellLayout)helper.parent).setPreviewAnimator(helper);
        } else if(helper.parent instanceof PagedViewCellLayout) {
            ((PagedViewCellLayout)helper.parent).removeDrawable(helper);
        }
        if(helper.icon != null) {
            helper.icon.backgroundImage.setVisibility(View.VISIBLE);
        }
		if (helper.icon != null && helper.icon.isAnimating) {
			FolderIcon.finishPreviewClose(helper.icon);
			FolderIcon.resetAfterClose(helper.icon);
		}

    }
}
