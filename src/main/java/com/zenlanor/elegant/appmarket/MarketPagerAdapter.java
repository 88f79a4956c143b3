/*
 * Supplies the activity's fragments array to a pager, one page per fragment in array order.
 */
package com.zenlanor.elegant.appmarket;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class MarketPagerAdapter extends FragmentPagerAdapter {

    final MarketActivity activity;

    MarketPagerAdapter(MarketActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The array is read on every call, so it must be non-null whenever the pager queries it.
        return activity.fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments[position];
    }
}
