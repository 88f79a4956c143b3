/*
 * Tracks one child's layout animation in a PagedViewCellLayout. On a normal end it marks the
 * params finished and requests layout, and on any end it removes the params' entry from the
 * layout's animator map.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class LayoutAnimationListener extends AnimatorListenerAdapter
{
    final PagedViewCellLayout layout;
    final android.view.View view;
    final PagedViewCellLayout.LayoutParams params;
    /**
     * Set in onAnimationCancel; a cancelled animator still reports end, so this stops a cancelled
     * run from marking the params finished.
     */
    boolean cancelled;

    LayoutAnimationListener(PagedViewCellLayout cellLayout, PagedViewCellLayout.LayoutParams lp, android.view.View ev)
    {
        cancelled = false;
        layout = cellLayout;
        params = lp;
        view = ev;
    }

    public final void onAnimationEnd(Animator animationevent)
    {
        if(!cancelled)
        {
            params.animationFinished = true;
            view.requestLayout();
        }
        if(layout.layoutAnimators.containsKey(params))
            layout.layoutAnimators.remove(params);
    }

    public final void onAnimationCancel(Animator animationevent)
    {
        cancelled = true;
    }
}
