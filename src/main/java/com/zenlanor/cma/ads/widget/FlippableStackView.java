/*
 * Oriented view pager that draws its pages as a stack through StackPageTransformer.
 */
package com.zenlanor.cma.ads.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

public class FlippableStackView extends OrientedViewPager {
    public FlippableStackView(Context context) {
        super(context);
    }

    public FlippableStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the axis and installs a transformer for length stacked pages. It keeps length + 1 pages
     * offscreen so the stacked pages stay built; for example, length 2 keeps 3.
     */
    public final void setStackMode(int length, Orientation orientation, int orientationFlag){
        setOrientation(orientation.getValue());
        setPageTransformer(new StackPageTransformer(length, orientation, orientationFlag));
        setOffscreenPageLimit(length + 1);
    }

    @Override
    public void setAdapter(PagerAdapter pagerAdapter) {
        super.setAdapter(pagerAdapter);
    }
}
