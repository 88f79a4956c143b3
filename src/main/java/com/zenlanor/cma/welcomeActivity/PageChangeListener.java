/*
 * Listens for page changes on the welcome ViewPager; the scroll callbacks do nothing, and a
 * selection only looks up the new position in the activity's page list, so that position must be
 * within the list's bounds.
 */
package com.zenlanor.cma.welcomeActivity;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

            PageChangeListener(Whatsnews whatsnews) {
                this.activity = whatsnews;
            }

            final Whatsnews activity;

            @Override
            public final void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public final void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public final void onPageSelected(int n) {
                activity.pages.get(n);
            }
        }
