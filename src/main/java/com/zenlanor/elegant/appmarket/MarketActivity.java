/*
 * Builds four tab fragments in a fixed order, keeps all of them alive in one pager with matching
 * indicator titles, and listens for package additions and removals while it exists. It also
 * requests the banners; a non-empty answer fills a second pager with one page per banner and
 * starts a 5 s cycle run by AutoScrollHandler through message 1110, which onPause and onDestroy
 * cancel and onResume starts again.
 */
package com.zenlanor.elegant.appmarket;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.toolbox.v;
import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.MarketBannerInfo;
import com.zenlanor.elegant.widget.TabPageIndicator;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

/**
 * The app market: the served apps of three categories (featured, apps, games) and the manager of
 * the device's own apps, one tab each in a pager, under a carousel of the served banners that
 * turns every 5 s while the screen is shown. Package changes reach every tab while the screen
 * lives.
 */
public class MarketActivity extends FragmentActivity implements Response.Listener<JSONObject> {

    /** The tabs, in pager order; fixed once created. */
    Fragment[] fragments;

    private PackageChangeReceiver packageReceiver;

    /** The banner carousel; hidden until the server lists banners. */
    ViewPager bannerPager;

    /** Set while the screen is not shown; the carousel stands still until onResume. */
    boolean isPaused;

    private final AutoScrollHandler autoScrollHandler = new AutoScrollHandler(this);

    private String bannerUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);
        // Titles are added below in this same order; a tab added or moved here needs its title
        // moved too.
        fragments = new Fragment[] {MarketTabFragment.newInstance("CLAUNCHER"),
                MarketTabFragment.newInstance("APPLICATION"), MarketTabFragment.newInstance("GAME"),
                new ManagerTabFragment()};
        ViewPager pager = (ViewPager) findViewById(R.id.market_tab_pager);
        // A limit equal to the tab count keeps every tab's fragment and view alive while paging,
        // so each tab sends its request once and keeps its list.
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
        // Package broadcasts carry a package: data uri; a filter without this scheme would match
        // none of them.
        filter.addDataScheme("package");
        packageReceiver = new PackageChangeReceiver(this);
        // Unregistered in onDestroy; the two calls stay paired, one registration per activity.
        registerReceiver(packageReceiver, filter);
        bannerPager = (ViewPager) findViewById(R.id.market_banner_pager);
        // With language "en" and country "US" the query ends in language=en&country=US.
        bannerUrl = "http://api.app-service.example/client/market/banners.do?language="
                + Locale.getDefault().getLanguage() + "&country="
                + AppActionHelper.getCountryCode(this);
        // Without an answer the carousel stays hidden.
        AppDataManager.getInstance().addRequest(this, new v(0, bannerUrl, this, null), 0, false);
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONArray banners = AppActionHelper.extractJsonArray(response, bannerUrl, "banners",
                new StringBuffer());
        // Null or empty answers leave the carousel hidden, and an answer arriving while the
        // activity finishes builds no pages.
        if (banners == null || banners.length() == 0 || isFinishing()) {
            return;
        }
        final List<MarketBannerInfo> list = AppDataManager.getInstance().getObservers().fromJson(
                banners.toString(), new MarketAppsCallback(this).getType());
        // Every banner stays a child of the pager: AutoScrollHandler steps up to the child count.
        bannerPager.setOffscreenPageLimit(list.size());
        bannerPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Each page gets its banner, its position and the total; the second of three
                // banners gets 1 and 3.
                return RecommentFragment.newInstance(list.get(position), position, list.size());
            }
        });
        bannerPager.setVisibility(View.VISIBLE);
        scheduleAutoScroll();
    }

    /** The carousel turns to the next banner in 5 s. */
    void scheduleAutoScroll() {
        // Removing first keeps at most one pending turn, so repeated calls never make the carousel
        // turn faster.
        autoScrollHandler.removeMessages(1110);
        autoScrollHandler.sendEmptyMessageDelayed(1110, 5000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // Before banners arrive the adapter is null and there is nothing to turn.
        if (bannerPager.getAdapter() != null) {
            scheduleAutoScroll();
        }
    }

    @Override
    protected void onPause() {
        isPaused = true;
        autoScrollHandler.removeMessages(1110);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The handler was built with this activity; dropping its pending message keeps a late turn
        // from reaching a destroyed screen.
        autoScrollHandler.removeMessages(1110);
        unregisterReceiver(packageReceiver);
        super.onDestroy();
    }
}
