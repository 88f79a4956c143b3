/*
 * Stack pager for the banner widget with overscroll effects turned off and an auto-scroll switch.
 * showPreviousPage steps back one page and posts autoScrollTask 2 s later; stopAutoScroll removes
 * that task only while autoScrolling is set.
 */
package com.zenlanor.cma.ads.widget;

import android.content.Context;
import android.util.AttributeSet;

public class WidgetViewPage extends FlippableStackView {
    boolean autoScrolling = false;
    Runnable autoScrollTask = new ScrollSettleTask(this);

    // steps back one page, wrapping to the last one, and schedules the next step
    void showPreviousPage() {
        if (getAdapter() != null && getAdapter().getCount() != 0) {
            int index = getCurrentItem() - 1;
            // With the banner's 300 pages, page 0 wraps to 299.
            setCurrentItem(index < 0 ? getAdapter().getCount() - 1 : index, true);
            postDelayed(autoScrollTask, 2000L);
        }
    }

    public WidgetViewPage(Context context) {
        super(context);
        // 2 is View.OVER_SCROLL_NEVER, so the pager shows no edge glow.
        setOverScrollMode(2);
    }

    public WidgetViewPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOverScrollMode(2);
    }

    public final void stopAutoScroll() {
        if (autoScrolling) {
            autoScrolling = false;
            removeCallbacks(autoScrollTask);
        }
    }
}
