/*
 * Ends a DragGridView drop animation: when it finishes, clears the grid's reordering state and,
 * only if no swap is running and a drag image still exists, stops the image's animation and ends
 * the drag.
 */
package com.zenlanor.cma;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

final class DragAnimatorListener implements AnimatorListener {
    final DragGridView gridView;

    DragAnimatorListener(DragGridView gridView) {
        this.gridView = gridView;
    }

    public final void onAnimationStart(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        DragGridView.clearReordering(gridView);
        if (!gridView.swapping && gridView.dragState.imageView != null) {
            gridView.dragState.imageView.clearAnimation();
            gridView.endDrag();
        }
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationRepeat(Animator animator) {
    }
}
