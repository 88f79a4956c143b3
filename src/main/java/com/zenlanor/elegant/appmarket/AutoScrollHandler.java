/*
 * Advances the activity's banner pager by one page for each tick message, then asks the activity
 * to schedule the next tick. The activity is held only through a weak reference, so a queued
 * message does not keep it alive.
 */
package com.zenlanor.elegant.appmarket;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 轮播图Handler 防止内存泄漏
 */
public final class AutoScrollHandler extends Handler {

    public WeakReference<MarketActivity> activityRef;

    public AutoScrollHandler(MarketActivity activity) {
        super();
        activityRef = new WeakReference<MarketActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message code 1110 is handled; any other code is ignored.
        if (null != msg && msg.what == 1110
                               && activityRef != null) {
            MarketActivity activity = activityRef.get();
            // Returning here schedules no further tick, so scrolling stops until
            // scheduleAutoScroll is called again.
            if (activity == null) {
                return ;
            } else if (activity.isPaused) {
                return;
            }
            if (null != activity.bannerPager
                               && null != activity.getSupportFragmentManager()) {
                int nextPage = activity.bannerPager.getCurrentItem() + 1;
                // Past the last child it jumps back to page 0 without animation; e.g. with 3
                // children, current item 2 gives 3, so it wraps to 0.
                if (nextPage < activity.bannerPager.getChildCount()) {
                    activity.bannerPager.setCurrentItem(nextPage, true);
                } else {
                    activity.bannerPager.setCurrentItem(0, false);
                }
                activity.scheduleAutoScroll();
            }
        }
    }

}
