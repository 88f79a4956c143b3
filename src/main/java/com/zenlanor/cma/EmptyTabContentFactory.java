/*
 * Gives every TabHost tab a blank View with zero minimum size, because the page content is shown
 * by the ViewPager and the TabHost only supplies the indicator strip.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

final class EmptyTabContentFactory implements TabHost.TabContentFactory {
    final FragmentTabsPager.TabsAdapter adapter;
    private final Context context;

    public EmptyTabContentFactory(FragmentTabsPager.TabsAdapter tabAdapter, Context context) {
        adapter = tabAdapter;
        this.context = context;
    }

    public View createTabContent(String tag) {
        View v = new View(context);
        v.setMinimumWidth(0);
        v.setMinimumHeight(0);
        return v;
    }
}
