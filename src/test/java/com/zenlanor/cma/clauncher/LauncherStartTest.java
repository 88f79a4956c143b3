/*
 * Robolectric tests of the launcher starting on a HOME intent. They run with lazy application
 * loading, so @Before can queue three sample apps before the application exists. Each test starts
 * the Launcher through HomeTestSupport, which waits for the model to load and bind. The tests then
 * check the dock and the desktop, the icon cells kept across a Launcher restart, a tap starting
 * its app, the drawer's own entries and which screens have an action bar. findIcon locates an icon
 * by the component that its shortcut launches.
 */
package com.zenlanor.cma.clauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.cma.beauty.center.BeautyCenterEntrance;
import com.zenlanor.cma.cleanmemory.DesktopCleanProcessActivity;
import com.zenlanor.cma.clauncher.latestinstalled.LatestInstalledActivity;
import com.zenlanor.cma.clauncher.latestused.LatestUsedActivity;
import com.zenlanor.elegant.ThemeWallpaperActivity;
import com.zenlanor.elegant.theme.OnlineThemeActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

/**
 * The start: the application's main-process path, the Launcher as HOME showing the installed apps
 * on the desktop and in the dock, and a tap launching an app.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {
    private ComponentName phone;
    private ComponentName notes;

    @Before
    public void installSampleApps() {
        // Fixes the manufacturer that the default layout is chosen by; ModelTest switches it to a
        // maker's name to get that maker's shortcuts instead.
        ShadowBuild.setManufacturer("unknown");
        // Phone and Notes are kept for the component checks; Camera is only checked by its title
        // in the dock.
        phone = HomeTestSupport.installApp("com.android.dialer",
                "com.android.dialer.DialtactsActivity", "Phone");
        HomeTestSupport.installApp("com.android.camera2", "com.android.camera.CameraLauncher",
                "Camera");
        notes = HomeTestSupport.installApp("com.example.notes", "com.example.notes.Notes",
                "Notes");
    }

    @Test
    public void startRunsTheMainProcessPathAndResumesTheLauncher() {
        ActivityController<Launcher> controller = HomeTestSupport.startHome();
        // A non-null model shows that the main-process path of LauncherApplication.onCreate ran.
        assertNotNull(LauncherApplication.getInstance().model);
        assertSame(controller.get(), Launcher.getInstance());
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void homeShowsTheAppsInTheDockAndOnTheDesktopAndKeepsTheirPlaces() {
        ActivityController<Launcher> controller = HomeTestSupport.startHome();
        Launcher launcher = controller.get();
        // The dock list is compared in child order, so both membership and Phone coming before
        // Camera are checked.
        assertEquals("[Phone, Camera]",
                HomeTestSupport.titles(launcher.getHotseat().getLayout()).toString());
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(0);
        assertTrue(HomeTestSupport.titles(page).contains("Notes"));
        View notesIcon = findIcon(page, notes);
        int cellX = ((ShortcutInfo) notesIcon.getTag()).cellX;
        int cellY = ((ShortcutInfo) notesIcon.getTag()).cellY;

        // A full destroy followed by a new start reloads from the same provider, so equal cells
        // show that the first placement was stored rather than worked out again.
        controller.pause().stop().destroy();
        Launcher again = HomeTestSupport.startHome().get();
        ShortcutInfo info = (ShortcutInfo) findIcon(
                (CellLayout) again.getWorkspace().getChildAt(0), notes).getTag();
        assertEquals(cellX, info.cellX);
        assertEquals(cellY, info.cellY);
    }

    @Test
    public void tappingAnIconStartsThatApp() {
        Launcher launcher = HomeTestSupport.startHome().get();
        View phoneIcon = findIcon(launcher.getHotseat().getLayout(), phone);
        phoneIcon.performClick();
        // getNextStartedActivity returns the oldest start not yet read, so the click must be the
        // first start recorded after startHome for this to be Phone.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(phone, started.getComponent());
    }

    @Test
    public void theLaunchersOwnScreensAreInTheDrawerAndATapOpensEach() {
        Launcher launcher = HomeTestSupport.startHome().get();
        // Discards the starts made during startHome, so each getNextStartedActivity below returns
        // the start caused by the tap just made.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        launcher.showAllApps(false);
        HomeTestSupport.idle();
        // Only the drawer's first page is searched, so all four screens must be placed on it.
        ViewGroup page = ((PagedViewCellLayout) launcher.getAppsPanel().getPageAt(0)).getChildrenLayout();
        for (Class<?> screen : new Class<?>[] { BeautyCenterEntrance.class, LatestInstalledActivity.class,
                LatestUsedActivity.class, UserFeedBack.class }) {
            View icon = null;
            for (int i = 0; i < page.getChildCount(); i++) {
                Object tag = page.getChildAt(i).getTag();
                // When several children match, the last one wins; no match leaves icon null, and
                // the test fails at the click.
                if (tag instanceof AppInfo
                        && screen.getName().equals(((AppInfo) tag).componentName.getClassName())) {
                    icon = page.getChildAt(i);
                }
            }
            icon.performClick();
            // One second of main-looper time lets a start that is delayed after the click happen
            // before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(screen.getName(), shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void screensWithTheirOwnTitleRowShowNoSecondTitleBar() {
        HomeTestSupport.startHome();
        for (Class<? extends Activity> screen : new Class[] { ThemeWallpaperActivity.class,
                OnlineThemeActivity.class, DesktopCleanProcessActivity.class }) {
            // These three must have no action bar while MarketActivity below must keep one, so a
            // theme applied to all the screens alike fails one side of the test.
            assertNull(Robolectric.buildActivity(screen).setup().get().getActionBar());
        }
        assertNotNull(Robolectric.buildActivity(com.zenlanor.elegant.appmarket.MarketActivity.class).setup().get().getActionBar());
    }

    /**
     * Searches the layout's children container rather than the CellLayout itself; throwing instead
     * of returning null puts the missing component in the failure message.
     */
    private static View findIcon(CellLayout layout, ComponentName component) {
        for (int i = 0; i < layout.getChildrenLayout().getChildCount(); i++) {
            View child = layout.getChildrenLayout().getChildAt(i);
            if (child.getTag() instanceof ShortcutInfo
                    && component.equals(((ShortcutInfo) child.getTag()).intent.getComponent())) {
                return child;
            }
        }
        throw new AssertionError(component + " not shown");
    }
}
