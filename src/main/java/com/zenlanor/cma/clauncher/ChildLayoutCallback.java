/*
 * On each animation frame it lays the child out over the rectangle in its layout params, from (x,
 * y) to (x + width, y + height). The animated value is never read, so movement comes only from
 * changes to those params.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ValueAnimator;

final class ChildLayoutCallback implements AnimatorUpdateListener
{
    final PagedViewCellLayout layout;
    final android.view.View child;
    final PagedViewCellLayout.LayoutParams params;

    ChildLayoutCallback(PagedViewCellLayout cellLayout, android.view.View view, PagedViewCellLayout.LayoutParams lp)
    {
        layout = cellLayout;
        child = view;
        params = lp;
    }

    public final void onAnimationUpdate(ValueAnimator animatorValue)
    {
        child.layout(params.x, params.y, params.x + params.width, params.y + params.height);
    }
}
