package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimatorUpdateListener;
import com.zenlanor.cma.AnimatorValue;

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

    /**
     * Puts the child at the current params position and size on each animation frame.
     */
    public final void onAnimationUpdate(AnimatorValue animatorValue)
    {
        child.layout(params.x, params.y, params.x + params.width, params.y + params.height);
    }
}
