/*
 * Drives the market activity under Robolectric: a package is installed and the home screen started
 * through HomeTestSupportAccess, the market is opened, and awaitTabs polls until every tab's
 * adapter holds what the test expects. Tabs are read straight from market.fragments by index, the
 * first three as MarketTabFragment and the fourth as ManagerTabFragment. One test then checks list
 * order and the manager row's open and delete buttons; the other checks the banner count, the
 * timed turn and a banner click.
 */
package com.zenlanor.elegant.appmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.storeos.ilauncher.iphonex.applelauncher.R;
import com.zenlanor.cma.clauncher.HomeTestSupportAccess;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.elegant.model.InstalledApp;
import com.zenlanor.elegant.model.MarketBannerInfo;
import com.zenlanor.elegant.theme.ThemeSubjectDtailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The app market opened from its home-screen icon, its app lists answered by the replacement
 * server (stubs/com/zenlanor/stubserver/StoreTables.market).
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    @Test
    public void marketListsServedAppsAndManagesInstalledOnes() throws Exception {
        // Installed before startHome, so the package is already on the device when the manager tab
        // builds its list; awaitTabs waits for exactly this entry.
        HomeTestSupportAccess.installApp("com.sample.todo", "com.sample.todo.Main", "Todo");
        Launcher launcher = HomeTestSupportAccess.startHome();
        HomeTestSupportAccess.homeIconOf(launcher,
                new ComponentName(launcher, MarketActivity.class)).performClick();
        // Under Robolectric the click only records the intent and launches nothing, so the
        // recorded intent is what the market is then built from.
        Intent open = shadowOf(launcher).getNextStartedActivity();
        ActivityController<MarketActivity> controller = Robolectric.buildActivity(
                MarketActivity.class, open).setup();
        MarketActivity market = controller.get();

        // The lists fill in asynchronously; without this wait the adapters could still be empty
        // and get(0) would throw.
        awaitTabs(market);
        final MarketTabFragment games = (MarketTabFragment) market.fragments[2];
        assertEquals("Chess Club", games.adapter.getItems().get(0).title); // highest orderNum first

        final ManagerTabFragment manager = (ManagerTabFragment) market.fragments[3];
        // A row built with no convertView and no parent is detached from any list, so clicks on
        // its buttons go straight to their listeners.
        View row = manager.adapter.getView(
                manager.adapter.getItems().indexOf(todo(manager)), null, null);
        row.findViewById(R.id.manager_app_open).performClick();
        assertEquals(new ComponentName("com.sample.todo", "com.sample.todo.Main"),
                shadowOf(market).getNextStartedActivity().getComponent());
        // getNextStartedActivity removes the intent it returns, so this call sees only the intent
        // started by the delete click, not the one from the open click.
        row.findViewById(R.id.manager_app_delete).performClick();
        Intent uninstall = shadowOf(market).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.sample.todo", uninstall.getDataString());
        controller.pause().stop().destroy();
    }

    @Test
    public void marketBannersAreServedTurnAndASubjectBannerOpensItsThemes() throws Exception {
        HomeTestSupportAccess.installApp("com.sample.todo", "com.sample.todo.Main", "Todo");
        Launcher launcher = HomeTestSupportAccess.startHome();
        // Built from an explicit intent, skipping the home icon that the first test already
        // covers.
        ActivityController<MarketActivity> controller = Robolectric.buildActivity(
                MarketActivity.class, new Intent(launcher, MarketActivity.class)).setup();
        MarketActivity market = controller.get();
        awaitTabs(market);
        waitFor(() -> market.bannerPager.getChildCount() == 3); // the JP-only banner is not served
        assertEquals(0, market.bannerPager.getCurrentItem());
        // Runs every main-looper task due within the next five seconds, which includes the
        // banner's timed turn, so the pager goes from 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, market.bannerPager.getCurrentItem());
        for (int i = 0; i < 3; i++) {
            // the fragment's image view, inside support-v4's wrapper
            View banner = ((ViewGroup) market.bannerPager.getChildAt(i)).getChildAt(0);
            // Only this banner is clicked, so exactly one activity start is recorded for the
            // checks below.
            if (((MarketBannerInfo) banner.getTag()).type == 4) {
                banner.performClick();
            }
        }
        Intent subject = shadowOf(market).getNextStartedActivity();
        assertEquals(ThemeSubjectDtailActivity.class.getName(), subject.getComponent().getClassName());
        assertEquals("s1", subject.getStringExtra("id"));
        controller.pause().stop().destroy();
    }

    /** Waits for every tab's list: the served apps of each category and the device's own apps. */
    private static void awaitTabs(MarketActivity market) throws Exception {
        // The first tab holds every served app, so its count is the sum of the other two: 2 + 2 =
        // 4.
        int[] served = { 4, 2, 2 }; // featured lists them all
        for (int i = 0; i < served.length; i++) {
            MarketTabFragment tab = (MarketTabFragment) market.fragments[i];
            // Copied into per-iteration locals because the lambda can capture only effectively
            // final variables, and i changes.
            int count = served[i];
            waitFor(() -> tab.adapter.getCount() == count);
        }
        // The manager tab lists the device's own apps, so it is awaited by the installed package's
        // presence rather than by a count.
        waitFor(() -> todo((ManagerTabFragment) market.fragments[3]) != null);
    }

    /**
     * A null result makes waitFor keep polling; after awaitTabs it is never null, so indexOf in
     * the first test never gets -1.
     */
    private static InstalledApp todo(ManagerTabFragment manager) {
        for (InstalledApp app : manager.adapter.getItems()) {
            if ("com.sample.todo".equals(app.packageName)) {
                return app;
            }
        }
        return null;
    }

    /** Lets the server's answers and the load task's result arrive until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 100 rounds of 50 ms, about five seconds of real time, for the server's threads to
        // answer; each round then idles the main looper so their posted results run. A condition
        // that already holds returns without sleeping.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so that a timeout fails as a plain assertion instead of passing
        // silently.
        assertTrue(condition.call());
    }
}
