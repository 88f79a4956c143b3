/*
 * Makes an OrientedViewPager appear to accessibility services as a standard ViewPager and lets
 * them turn its pages. Node info and events carry the ViewPager class name. They mark the pager
 * scrollable only when its adapter has more than one page. Forward and backward actions are
 * offered and performed only along the pager's own axis: a vertical pager checks
 * canScrollVerticallyBy, and any other checks canScrollHorizontally. The delegate reads the
 * pager's orientation, currentItem and adapter fields directly, so it sees their state at the
 * moment of each call.
 */
package com.zenlanor.cma.ads.widget;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

final class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    final OrientedViewPager pager;

    PagerAccessibilityDelegate(OrientedViewPager pager1) {
        this.pager = pager1;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat);
        nodeInfoCompat.setClassName(ViewPager.class.getName());
        nodeInfoCompat.setScrollable(hasMultiplePages());
        // Only the axis that matches the orientation is checked, so a vertical pager never offers
        // horizontal actions.
        if (pager.orientation == PagerOrientation.VERTICAL) {
            if (pager.canScrollVerticallyBy(1)) {
                nodeInfoCompat.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
            }
            if (pager.canScrollVerticallyBy(-1)) {
                nodeInfoCompat.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
            }
        } else {
            if (pager.canScrollHorizontally(1)) {
                nodeInfoCompat.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
            }
            if (pager.canScrollHorizontally(-1)) {
                nodeInfoCompat.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
            }
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {

        // The base delegate gets the action first; paging is tried only when it declines.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        } else {
            boolean flag = true;
            // The flag starts true and is cleared when the pager cannot move that way or the
            // action is neither forward nor backward, so the caller learns whether the page
            // changed.
            switch(action) {
                case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD:
                    if ((pager.orientation == PagerOrientation.VERTICAL && pager.canScrollVerticallyBy( 1 )) ||
                            (pager.orientation == PagerOrientation.HORIZONTAL && pager.canScrollHorizontally( 1 ) )) {
                        // Moves by one index; for example, forward from item 150 selects 151.
                        pager.setCurrentItem(pager.currentItem + 1);
                    } else {
                        flag = false;
                    }
                    break;
                case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD:
                    if ((pager.orientation == PagerOrientation.VERTICAL && pager.canScrollVerticallyBy(-1)) ||
                            (pager.orientation == PagerOrientation.HORIZONTAL && pager.canScrollHorizontally(-1))) {
                        pager.setCurrentItem(pager.currentItem - 1);
                    } else {
                        flag = false;
                    }
                    break;
                default:
                    flag = false;
                    break;
            }

            return flag;
        }
    }

    /**
     * False when there is no adapter or it has 0 or 1 page; the banner's 300-page adapter makes it
     * true.
     */
    private boolean hasMultiplePages() {
        return pager.adapter != null && pager.adapter.getCount() > 1;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(view, event);
        event.setClassName(ViewPager.class.getName());
        AccessibilityRecordCompat recordCompat = AccessibilityRecordCompat.obtain();
        recordCompat.setScrollable(hasMultiplePages());
        // Only scroll events get an item count, and both the from and to index are set to the
        // current item.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED && pager.adapter != null) {
            recordCompat.setItemCount(pager.adapter.getCount());
            recordCompat.setFromIndex(pager.currentItem);
            recordCompat.setToIndex(pager.currentItem);
        }
    }
}
