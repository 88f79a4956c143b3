/*
 * One-shot layout listener that gives the grade activity's content view a fixed aspect ratio:
 * after the first layout pass it keeps the measured width and sets the height from it.
 */
package com.zenlanor.cma.recommend;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class ResizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final GradeActivity activity;

    ResizeLayoutListener(final GradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first, so the layout change requested below does not run this listener again.
        activity.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        final int wspacing = 506;
        final int hspacing = 698;
        final int w = activity.contentView.getWidth();
        // Integer math, multiplying before dividing: width 506 gives 698, width 1012 gives 1396,
        // and width 0 gives 0.
        final int h = w * hspacing / wspacing;
        final ViewGroup.LayoutParams lp = activity.contentView.getLayoutParams();
        lp.width = w;
        lp.height = h;
        activity.contentView.setLayoutParams(lp);
        activity.contentView.requestLayout();
    }
}
