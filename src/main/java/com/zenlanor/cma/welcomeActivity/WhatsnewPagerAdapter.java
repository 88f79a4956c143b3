/*
 * Serves the activity's prebuilt page views to the ViewPager. getCount is the list size,
 * instantiateItem adds the view at a position to the pager and returns that same view as its key,
 * and destroyItem removes it.
 */
package com.zenlanor.cma.welcomeActivity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class WhatsnewPagerAdapter extends PagerAdapter {

            WhatsnewPagerAdapter(Whatsnews whatsnews) {
                this.activity = whatsnews;
            }

            final Whatsnews activity;

            @Override
            public final boolean isViewFromObject(View arg0, Object arg1) {
                // A plain identity check is enough because instantiateItem returns the page view
                // itself as its key.
                return arg0 == arg1;
            }

            @Override
            public final int getCount() {
                return activity.pages.size();
            }

            @Override
            public final void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(activity.pages.get(position));
            }

            @Override
            public final Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(activity.pages.get(position));
                return activity.pages.get(position);
            }
        }
