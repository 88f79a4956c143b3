package com.zenlanor.cma.clauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;

/**
 * The app drawer from the home screen: opening it, its pages and list, its menu and screens.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Before
    public void installSampleApps() {
        ShadowBuild.setManufacturer("unknown");
        HomeTestSupport.installApp("com.android.dialer", "com.android.dialer.DialtactsActivity",
                "Phone");
        HomeTestSupport.installApp("com.example.notes", "com.example.notes.Notes", "Notes");
        HomeTestSupport.installApp("com.example.maps", "com.example.maps.Maps", "Maps");
        HomeTestSupport.installApp("com.example.alarm", "com.example.alarm.Alarm", "Alarm");
    }

    @Test
    public void allAppsWidgetOpensTheDrawerWithEveryAppInItsOrder() {
        Launcher launcher = HomeTestSupport.startHome().get();
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(0);
        View button = null;
        for (int i = 0; i < page.getChildrenLayout().getChildCount(); i++) {
            View child = page.getChildrenLayout().getChildAt(i);
            if (child.getTag() instanceof com.zenlanor.cma.allappwidget.AllAppWidgetInfo) {
                button = child;
            }
        }
        button.performClick();
        HomeTestSupport.idle();
        assertTrue(launcher.isAllAppsVisible());
        assertEquals("[Phone, Alarm, Maps, Notes]", drawerTitles().toString());

        launcher.showWorkspace(false);
        assertFalse(launcher.isAllAppsVisible());
        assertEquals(View.VISIBLE, launcher.getWorkspace().getVisibility());
    }

    private static ArrayList<String> drawerTitles() {
        ArrayList<String> titles = new ArrayList<String>();
        for (ItemInfo item : ItemDatabase.getVisibleItems()) {
            titles.add(item instanceof AppInfo ? String.valueOf(((AppInfo) item).title)
                    : String.valueOf(((BaseFolderItem) item).title));
        }
        return titles;
    }
}
