package com.zenlanor.cma;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the TabHost and the ViewPager in step: a tab change moves the page, and a page swipe
 * selects the tab.
 */
public class FragmentTabsPager$TabsAdapter extends FragmentPagerAdapter implements
        ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

    private final ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();
    /**
     * Fragments are cached by tab tag, so each tab gets one instance for the adapter's life.
     */
    private HashMap<String, Fragment> fragmentCache = new HashMap<String, Fragment>();

    final FragmentTabsPager pager;
    private final Context context;

    private final TabHost tabHost;
    private final ViewPager viewPager;
    FragmentManager fragmentManager;

    public FragmentTabsPager$TabsAdapter(FragmentTabsPager pager, FragmentManager fm, FragmentActivity activity,
            TabHost tabHost, ViewPager pager1) {
        super(fm);
        this.pager=pager;
        fragmentManager = fm;
        context = activity;
        this.tabHost = tabHost;
        this.viewPager = pager1;
        // The constructor wires itself into both views as listener and adapter.
        this.tabHost.setOnTabChangedListener(this);
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
    }

    /**
     * Clears only the tab list; cached fragments stay in fragmentCache.
     */
    public final void clearTabs() {
        tabInfos.clear();
    }

    public final void addTab(TabHost.TabSpec tabSpec, Class<?> clss) {
        // TabHost needs content for each tab, but pages are shown by the ViewPager, so each tab
        // gets an empty view.
        tabSpec.setContent(new EmptyTabContentFactory(this, context));
        final String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(this, tag, clss);
        tabInfos.add(info);
        tabHost.addTab(tabSpec);
    }

    @Override
    public int getCount() {
        return tabInfos.size();
    }

    public Fragment getItem(int index) {
        TabInfo info = tabInfos.get(index);
        Fragment fragment = fragmentCache.get(info.tag);
        if (fragment == null) {
            fragment = Fragment.instantiate(context, info.fragmentClass.getName(), info.args);
            fragmentCache.put(info.tag, fragment);
        }
        return fragment;
    }

    public void onTabChanged(String tabId) {
        int index = tabHost.getCurrentTab();    
        viewPager.setCurrentItem(index);
        // Runs before selectTab updates currentTab, so it is non-zero only when the tab really
        // changed; for example, going from 0 to 2 at 360 px gives 720.
        int same = (index - pager.currentTab) * pager.tabWidth;
        if( same!= 0) {
            com.e.a.u animIndicator = com.e.a.u.a(pager.tabIndicator, "x", 
                    new float[]{pager.tabWidth * index});
            animIndicator.c(200L);
            animIndicator.a(new LinearInterpolator());
            animIndicator.a();
        }
        pager.selectTab(index);
        
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void startUpdate(ViewGroup container) {

    }

    public void onPageSelected(int position) {
        this.pager.ignoreTabChange = false;
        TabWidget widget = tabHost.getTabWidget();
        int oldFocusability = widget.getDescendantFocusability();
        // Blocking focus while switching keeps the tab widget from taking focus away from the
        // swiped page.
        widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        tabHost.getCurrentTab();
        tabHost.setCurrentTab(position);

        widget.setDescendantFocusability(oldFocusability);

    }

    public void onPageScrollStateChanged(int state) {
    }
}
