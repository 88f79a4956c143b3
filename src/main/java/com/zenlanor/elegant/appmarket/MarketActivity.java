package com.zenlanor.elegant.appmarket;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.zenlanor.elegant.R;
import com.zenlanor.elegant.widget.TabPageIndicator;

/**
 * The app market: the served apps of three categories (featured, apps, games) and the manager of
 * the device's own apps, one tab each in a pager. Package changes reach every tab while the
 * screen lives.
 */
public class MarketActivity extends FragmentActivity {

    /** The tabs, in pager order; fixed once created. */
    Fragment[] fragments;

    private PackageChangeReceiver packageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);
        fragments = new Fragment[] {MarketTabFragment.newInstance("CLAUNCHER"),
                MarketTabFragment.newInstance("APPLICATION"), MarketTabFragment.newInstance("GAME"),
                new ManagerTabFragment()};
        ViewPager pager = (ViewPager) findViewById(R.id.market_tab_pager);
        pager.setOffscreenPageLimit(fragments.length);
        pager.setAdapter(new MarketPagerAdapter(this, getSupportFragmentManager()));
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.market_tab_indicator);
        indicator.setTitleColorSelector(R.color.tabPageIndicator_color);
        for (int titleId : new int[] {R.string.market_tab_featured, R.string.market_tab_apps,
                R.string.market_tab_games, R.string.market_tab_manager}) {
            indicator.addTitle(getString(titleId));
        }
        indicator.setViewPager(pager);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        packageReceiver = new PackageChangeReceiver(this);
        registerReceiver(packageReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(packageReceiver);
        super.onDestroy();
    }
}
