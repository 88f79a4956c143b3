/*
 * Moves the floating drag image vertically: each frame writes the animated value into the grid's
 * window layout y and reapplies the layout through the WindowManager.
 */
package com.zenlanor.cma;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class DragYUpdateListener implements AnimatorUpdateListener {
    final DragGridView gridView;

    DragYUpdateListener(DragGridView gridView) {
        this.gridView = gridView;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        // Skipped when there is no drag image, so frames that arrive after the drag ended change
        // nothing.
        if (this.gridView.dragState.imageView != null) {
            // The animator must be built with integer values, otherwise this Integer cast fails.
            this.gridView.layoutParams.y = ((Integer)animation.getAnimatedValue()).intValue();
            this.gridView.windowManager.updateViewLayout(this.gridView.dragState.imageView,
                    gridView.layoutParams);
        }
    }
}
