/*
 * Declares binding, selection and listener chaining; because it extends OnPageChangeListener, an
 * implementation can be handed straight to the pager.
 */
package com.zenlanor.elegant.widget;

import android.support.v4.view.ViewPager;

/**
 * A view that shows which page of a ViewPager is current and takes the pager's page listener
 * slot, passing the events on.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager pager);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
