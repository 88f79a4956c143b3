/*
 * Sets up a tabbed pager screen. onCreate inflates the layout, lets subclasses wire the title bar,
 * the title and the tabs, and then builds the pager and the tab indicator from tabTitleIds and
 * fragments. Selecting a page records it in currentPage and asks that fragment to load if its list
 * is empty. The start page comes from the clamped "sub_currentTab" extra and is selected later by
 * SelectPageRunnable. registerReceivers runs last, and this class handles only the back button
 * itself.
 */
package com.zenlanor.elegant.theme;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.elegant.R;
import com.zenlanor.elegant.theme.fragment.ThemeBaseFragment;
import com.zenlanor.elegant.widget.TabPageIndicator;

/**
 * Screen of online tabs in a pager under a title bar with a back button and a download badge.
 * Subclasses name the tabs in initTabs; a tab loads its first page when it is first shown.
 * The extra "sub_currentTab" picks the tab shown first.
 */
public abstract class ThemeActivity extends StateActivity implements View.OnClickListener {

    /** Title of each tab, parallel to fragments. */
    protected int[] tabTitleIds;

    /**
     * These are the pager's fragments in tab order, set by initTabs before the pager exists.
     */
    protected ThemeBaseFragment[] fragments;

    ViewPager pager;

    /**
     * This is the selected tab's index, set to the start tab in onCreate and kept up to date by
     * the page listener.
     */
    int currentPage;

    protected View titleBar;

    protected TextView titleView;

    /** Count of finished downloads not yet viewed. */
    protected TextView downloadBubble;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        // The order matters: the title bar and the title are wired before initTabs and before the
        // pager is set up. Overrides call super first to get titleBar and titleView.
        initTitleBar();
        initTitle();
        initTabs();
        pager = (ViewPager) findViewById(R.id.theme_pager);
        // A page limit of the tab count keeps every tab's view and loaded list alive across
        // swipes, so reloadIfEmpty finds the items still there.
        pager.setOffscreenPageLimit(fragments.length);
        pager.setAdapter(new ThemePagerAdapter(this, getSupportFragmentManager()));
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.theme_tab_indicator);
        indicator.setTitleColorSelector(R.color.tabPageIndicator_color);
        for (int titleId : tabTitleIds) {
            indicator.addTitle(getString(titleId));
        }
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // This is how tabs other than the start one load: on selection, and only while
                // their list is empty.
                fragments[position].reloadIfEmpty();
            }
        });
        // The extra is clamped to a valid index; with four tabs, 7 becomes 3 and -2 becomes 0.
        currentPage = Math.max(0, Math.min(getIntent().getIntExtra("sub_currentTab", 0),
                fragments.length - 1));
        // The selection is posted so it runs after the pager has its adapter and is laid out.
        pager.post(new SelectPageRunnable(this));
        registerReceivers();
    }

    /**
     * Sets tabTitleIds and fragments.
     */
    protected abstract void initTabs();

    /**
     * Registers the receivers the screen needs while it lives.
     */
    public abstract void registerReceivers();

    public void initTitleBar() {
        titleBar = findViewById(R.id.rl_titlebar_mythemes);
        findViewById(R.id.iv_btn_titlebar_back).setOnClickListener(this);
        findViewById(R.id.iv_download).setOnClickListener(this);
        downloadBubble = (TextView) findViewById(R.id.tv_download_bubble);
    }

    public void initTitle() {
        titleView = (TextView) findViewById(R.id.tv_titlebar);
    }

    public int getCurrentTab() {
        return pager.getCurrentItem();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_btn_titlebar_back) {
            finish();
        }
    }
}
