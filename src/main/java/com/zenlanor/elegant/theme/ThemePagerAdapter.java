/*
 * Serves the activity's fragments array as pages: its length sets the page count and its element
 * at each index is that page.
 */
package com.zenlanor.elegant.theme;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 
 * 主题分页适配器实现类
 * 
 */
final class ThemePagerAdapter extends FragmentPagerAdapter {

    /** 主题列表分页Activity实现类 */
    final ThemeActivity activity;

    /**
     * 构造器
     * 
     * @param activity
     *            主题分页
     * @param manager
     *            分页管理
     */
    ThemePagerAdapter(final ThemeActivity activity, final FragmentManager manager) {
        super(manager);
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.fragments.length;
    }

    @Override
    public final Fragment getItem(final int position) {
        // FragmentPagerAdapter asks for pages not yet held by the manager, and the same prebuilt
        // instances are returned.
        return activity.fragments[position];
    }
}
