/*
 * Drives the launcher's app drawer under Robolectric. It covers opening and closing it, its paged
 * and A–Z layouts with the index bar, drags into and within it, the bottom menu's sort, new-folder
 * and classify functions, search with history, PIN-hidden apps, install broadcasts, the latest
 * screens and the folder servers. Each test starts a fresh home through HomeTestSupport with the
 * four sample apps installed, acts on views as a user would and lets the main looper run. Results
 * are read from ItemDatabase's visible items or the views on screen. Drags reuse EditingTest's
 * touch and center helpers.
 */
package com.zenlanor.cma.clauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.allapp.bottom.AllAppBottomMenu;
import com.zenlanor.cma.allappwidget.AllAppWidgetInfo;
import com.zenlanor.cma.appsearch.ActivityAppsSearch;
import com.zenlanor.cma.appsearch.SearchHistory;
import com.zenlanor.cma.appsearch.SuggestionAdapter;
import com.zenlanor.cma.hidden.StorageUtils;
import com.zenlanor.cma.recommend.RecommendApp;
import com.zenlanor.cma.recommend.RecommendCallback;
import com.zenlanor.cma.recommend.RecommendLoader;
import com.zenlanor.cma.clauncher.allapplist.AllAppListView;
import com.zenlanor.cma.clauncher.latestinstalled.LatestInstalledActivity;
import com.zenlanor.cma.clauncher.latestused.LatestUsedActivity;
import com.zenlanor.cma.clauncher.allapplist.AppListLayout;
import com.zenlanor.cma.clauncher.allapplist.IndexScrollBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * The app drawer from the home screen: opening it, its pages and list, its menu and screens.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Before
    public void installSampleApps() {
        // Both server properties are set to local before any launcher code starts and reads them.
        System.setProperty("clauncher.folders.server", "local");
        System.setProperty("clauncher.recommend.server", "local");
        ShadowBuild.setManufacturer("unknown");
        // The four installed apps plus the launcher's five built-in entries give the nine drawer
        // items most tests expect.
        HomeTestSupport.installApp("com.android.dialer", "com.android.dialer.DialtactsActivity",
                "Phone");
        HomeTestSupport.installApp("com.example.notes", "com.example.notes.Notes", "Notes");
        HomeTestSupport.installApp("com.example.maps", "com.example.maps.Maps", "Maps");
        HomeTestSupport.installApp("com.example.alarm", "com.example.alarm.Alarm", "Alarm");
    }

    @Test
    public void allAppsWidgetOpensTheDrawerWithEveryAppInItsOrder() {
        Launcher launcher = HomeTestSupport.startHome().get();
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(1);
        // The all-apps widget is found on the second workspace page by its AllAppWidgetInfo tag.
        // childTagged fails the test if there is none.
        childTagged(page.getChildrenLayout(), tag -> tag instanceof AllAppWidgetInfo)
                .performClick();
        HomeTestSupport.idle();
        assertTrue(launcher.isAllAppsVisible());
        // In the default order the installed apps come first (Phone, Alarm, Maps, Notes), followed
        // by the five built-in entries.
        assertEquals("[Phone, Alarm, Maps, Notes, Theme centre, Feedback, Latest installed, Latest used, App Market]", drawerTitles().toString());
        PagedViewCellLayoutChildren drawerPage = ((PagedViewCellLayout) launcher.getAppsPanel()
                .getPageAt(0)).getChildrenLayout();
        // All nine items fit on the first drawer page.
        assertEquals(9, drawerPage.getChildCount());
        AppInfo maps = findApp("Maps");
        // The Maps icon is found by the very AppInfo object findApp returned. One second later its
        // activity must be the next one started.
        childTagged(drawerPage, tag -> tag == maps).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("com.example.maps.Maps", shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());

        launcher.showWorkspace(false);
        assertFalse(launcher.isAllAppsVisible());
        assertEquals(View.VISIBLE, launcher.getWorkspace().getVisibility());
    }

    @Test
    public void allAppsWidgetDraggedIntoTheDockOpensTheDrawerFromThere() {
        Launcher launcher = HomeTestSupport.startHome().get();
        // Page 1 is made current so the widget's on-screen centre is valid for the touch
        // coordinates.
        launcher.getWorkspace().setCurrentPage(1);
        View widget = childTagged(((CellLayout) launcher.getWorkspace().getChildAt(1))
                .getChildrenLayout(), tag -> tag instanceof AllAppWidgetInfo);
        CellLayout dock = launcher.getHotseat().getLayout();
        int[] at = EditingTest.center(launcher, widget);
        int[] to = EditingTest.center(launcher, dock);
        // The long press lifts the widget. A first move 40 px below its centre gets the drag
        // going, then it is carried a quarter of the dock's width right of the dock's centre and
        // released there.
        widget.performLongClick();
        DragLayer layer = launcher.getDragLayer();
        EditingTest.touch(layer, MotionEvent.ACTION_MOVE, at[0], at[1] + 40);
        EditingTest.touch(layer, MotionEvent.ACTION_MOVE, to[0] + dock.getWidth() / 4, to[1]);
        EditingTest.touch(layer, MotionEvent.ACTION_UP, to[0] + dock.getWidth() / 4, to[1]);
        HomeTestSupport.idle();
        // After the drop the widget's parent is the dock's adapter, and a tap there still opens
        // the drawer.
        assertTrue(widget.getParent() instanceof DockCellAdapter);

        widget.performClick();
        assertTrue(launcher.isAllAppsVisible());
    }

    @Test
    public void backAndHomeCloseTheDrawer() {
        org.robolectric.android.controller.ActivityController<Launcher> controller =
                HomeTestSupport.startHome();
        Launcher launcher = controller.get();
        View widget = childTagged(((CellLayout) launcher.getWorkspace().getChildAt(1))
                .getChildrenLayout(), tag -> tag instanceof AllAppWidgetInfo);
        widget.performClick();
        // Both halves of a back key press are dispatched. After a second of animation the apps
        // host is GONE and the workspace is VISIBLE.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, launcher.getAppsHost().getVisibility());
        assertEquals(View.VISIBLE, launcher.getWorkspace().getVisibility());

        widget.performClick();
        assertTrue(launcher.isAllAppsVisible());
        // A new HOME intent, as the home key delivers to a running launcher, must close the drawer
        // the same way back does.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, launcher.getAppsHost().getVisibility());
        assertEquals(View.VISIBLE, launcher.getWorkspace().getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void layoutPopupSwitchesToTheAToZListWhoseIndexJumpsToASection() {
        Launcher launcher = HomeTestSupport.startHome().get();
        launcher.showAllApps(false);
        AppsCustomizeHost host = launcher.getAppsHost();
        // The menu button opens a popup. Item 1 of its list switches the drawer to the vertical
        // A–Z list and stores that mode.
        host.findViewById(R.id.menu_btn).performClick();
        ListView menu = (ListView) host.getmPopMenu().getContentView()
                .findViewById(R.id.folder_menu_list);
        menu.performItemClick(null, 1, 1);
        HomeTestSupport.idle();
        assertTrue(PreferencesManager.getInstance().isAllAppModeVertical());
        assertEquals(View.VISIBLE, host.findViewById(R.id.app_list_vertical).getVisibility());

        IndexScrollBar bar = (IndexScrollBar) host.findViewById(R.id.sidebar);
        // The bar is laid out 20 px wide and 20 px tall per section, then drawn once so it knows
        // its size. A touch at y = 20·m + 5 therefore lands inside section m.
        bar.layout(0, 0, 20, 20 * IndexScrollBar.sections.length);
        bar.draw(new Canvas(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        int m = Arrays.asList(IndexScrollBar.sections).indexOf("M");
        // M is index 3 of [A, F, L, M, N, P, T], so the touch is at y = 65 and the list must
        // select row 3.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 20 * m + 5, 0));
        AllAppListView list = (AllAppListView) host.findViewById(R.id.country_lvcountry);
        // one row per section here: A, F, L, M (Maps), N, P, T
        assertEquals("[A, F, L, M, N, P, T]", Arrays.toString(IndexScrollBar.sections));
        assertEquals(3, list.getSelectedItemPosition());

        // an app opened from the list heads it under the recents mark
        AppListLayout body = (AppListLayout) host.findViewById(R.id.app_list_vertical_body);
        // Opening Maps from the list and reloading puts it in a recents group, whose mark * then
        // heads the sections.
        body.onAppClick(null, findApp("Maps"));
        body.reloadApps();
        assertEquals("*", IndexScrollBar.sections[0]);
    }

    @Test
    public void appLongPressedInTheAToZListIsDroppedOnTheHomeScreen() {
        Launcher launcher = HomeTestSupport.startHome().get();
        // the banner's page has room below it
        launcher.getWorkspace().setCurrentPage(2);
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(2);
        launcher.showAllApps(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the list's first entry: Alarm
        assertTrue(shownApp(launcher.getAppsHost()).performLongClick());
        // The long press closes the drawer at once, so the rest of the drag happens over the home
        // screen.
        assertFalse(launcher.isAllAppsVisible());
        DragLayer layer = launcher.getDragLayer();
        int[] to = EditingTest.center(launcher, page);
        // The icon is moved first 10 px below the page's centre, then to 10 px above its bottom
        // edge, where it is dropped.
        EditingTest.touch(layer, MotionEvent.ACTION_MOVE, to[0], to[1] + 10);
        EditingTest.touch(layer, MotionEvent.ACTION_MOVE, to[0], page.getHeight() - 10);
        EditingTest.touch(layer, MotionEvent.ACTION_UP, to[0], page.getHeight() - 10);
        HomeTestSupport.idle();
        // The chosen page ends up holding only Alarm.
        assertEquals("[Alarm]", HomeTestSupport.titles(page).toString());
    }

    @Test
    public void appHeldAtTheDrawerEdgeTurnsThePageAndIsStoredThere() {
        // Thirty extra apps overflow the first drawer page, so there is a page 1 to turn to.
        for (int i = 0; i < 30; i++) {
            HomeTestSupport.installApp("com.example.app" + i, "com.example.App" + i, "App" + i);
        }
        Launcher launcher = HomeTestSupport.startHome().get();
        launcher.showAllApps(false);
        launcher.getAppsHost().onAddApp(); // the paged drawer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppsCustomizePagedView panel = launcher.getAppsPanel();
        View icon = ((PagedViewCellLayout) panel.getPageAt(0)).getChildrenLayout().getChildAt(0);
        final AppInfo app = (AppInfo) icon.getTag();
        int[] at = EditingTest.center(launcher, icon);
        assertTrue(icon.performLongClick());
        DragLayer layer = launcher.getDragLayer();
        // This is 5 px inside the drag layer's right edge, where holding a dragged icon is
        // expected to turn the page.
        int right = layer.getWidth() - 5;
        EditingTest.touch(layer, MotionEvent.ACTION_MOVE, at[0] + 20, at[1]);
        EditingTest.touch(layer, MotionEvent.ACTION_MOVE, right, at[1]);
        // The icon is held in 100 ms steps for at most one second, stopping as soon as the current
        // page changes.
        for (int held = 0; held < 10 && panel.getCurrentPage() == 0; held++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, panel.getCurrentPage());
        // Back in the middle of page 1, two small moves with a 300 ms pause let the drop position
        // settle before the release.
        EditingTest.touch(layer, MotionEvent.ACTION_MOVE, right / 2, at[1]);
        EditingTest.touch(layer, MotionEvent.ACTION_MOVE, right / 2, at[1] + 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        EditingTest.touch(layer, MotionEvent.ACTION_MOVE, right / 2, at[1] + 4);
        EditingTest.touch(layer, MotionEvent.ACTION_UP, right / 2, at[1] + 4);
        HomeTestSupport.idle();
        // childTagged throws when no child of page 1 holds the very same AppInfo, so this line is
        // itself the check.
        childTagged(pageChildren(panel, 1), tag -> tag == app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the drop bar slides away
        // the stored app_index keeps it there
        launcher.getModel().reload(launcher);
        HomeTestSupport.idle();
        // After a model reload the app is matched by title rather than by object, and must still
        // be on page 1.
        childTagged(pageChildren(panel, 1), tag -> tag instanceof AppInfo
                && String.valueOf(app.title).equals(String.valueOf(((AppInfo) tag).title)));
    }

    @Test
    public void aCancelledDrawerDragPutsTheIconBackOnItsPage() {
        HomeTestSupport.installApp("com.example.app", "com.example.App", "App");
        Launcher launcher = HomeTestSupport.startHome().get();
        launcher.showAllApps(false);
        launcher.getAppsHost().onAddApp(); // the paged drawer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppsCustomizePagedView panel = launcher.getAppsPanel();
        View icon = pageChildren(panel, 0).getChildAt(0);
        assertTrue(icon.performLongClick());
        // Lifting removes the icon from its page. Cancelling the drag returns it to the same
        // page's children layout.
        assertEquals(null, icon.getParent()); // lifted
        launcher.getDragController().cancelDrag();
        assertEquals(pageChildren(panel, 0), icon.getParent());
        // the next long press lifts another app
        View other = pageChildren(panel, 0).getChildAt(1);
        assertTrue(other.performLongClick());
        assertEquals(null, other.getParent());
        launcher.getDragController().cancelDrag();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the drop bar slides away
    }

    /**
     * Each drawer page is a PagedViewCellLayout whose icons sit in its children layout, not in the
     * page itself.
     */
    private static ViewGroup pageChildren(AppsCustomizePagedView panel, int page) {
        return ((PagedViewCellLayout) panel.getPageAt(page)).getChildrenLayout();
    }

    /** The labels the drawer page shows, icon after icon. */
    private static ArrayList<String> pageTitles(AppsCustomizePagedView panel, int page) {
        ArrayList<String> titles = new ArrayList<String>();
        ViewGroup children = pageChildren(panel, page);
        for (int i = 0; i < children.getChildCount(); i++) {
            View icon = children.getChildAt(i);
            // A folder's text comes from its label view. Any other icon is cast to TextView
            // directly and fails with a ClassCastException if it is not one.
            titles.add(String.valueOf(((TextView) (icon instanceof FolderIcon
                    ? ((FolderIcon) icon).label : icon)).getText()));
        }
        return titles;
    }

    private static View shownApp(View v) {
        // Depth-first, this returns the first view tagged with an AppInfo that is shown, or null
        // if the tree has none.
        if (v.getTag() instanceof AppInfo && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownApp(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void menuKeyBottomMenuSortsTheDrawerAndARestartKeepsTheOrder() {
        org.robolectric.android.controller.ActivityController<Launcher> home =
                HomeTestSupport.startHome();
        Launcher launcher = openDrawer(home.get());
        AllAppBottomMenu menu = launcher.getAppsHost().getBottomMenu();
        // function_2 opens the sort dialog. Its first choice lists the items by name and stores
        // sortModes[0] as the drawer's sort.
        tapMenu(menu, R.id.function_2);
        clickListItem(ShadowDialog.getLatestDialog(), 0);
        HomeTestSupport.idle();
        assertEquals("[Alarm, App Market, Feedback, Latest installed, Latest used, Maps, Notes, Phone, Theme centre]", drawerTitles().toString());
        assertEquals(AppSortHelper.sortModes[0], PreferencesManager.getInstance().getAllAppSort());

        // The launcher is restarted. The paged drawer must read the stored sort and show the same
        // name order on page 0.
        home.pause().stop().destroy();
        launcher = HomeTestSupport.startHome().get();
        launcher.showAllApps(false);
        launcher.getAppsHost().onAddApp(); // the paged drawer
        assertEquals("[Alarm, App Market, Feedback, Latest installed, Latest used, Maps, Notes, Phone, Theme centre]",
                pageTitles(launcher.getAppsPanel(), 0).toString());
    }

    @Test
    public void newFolderFromTheBottomMenuTakesTheAppsTickedInTheChooser() {
        Launcher launcher = openDrawer();
        // function_1 opens the app chooser, which is added as the drag layer's last child.
        tapMenu(launcher.getAppsHost().getBottomMenu(), R.id.function_1);
        waitForTasks();
        ChooseApps chooser = (ChooseApps) launcher.getDragLayer().getChildAt(
                launcher.getDragLayer().getChildCount() - 1);
        ((EditText) chooser.findViewById(R.id.search)).setText("a");
        waitForTasks();
        ListView list = (ListView) chooser.findViewById(R.id.content_list);
        // titles holding "a", by name
        assertEquals(6, list.getAdapter().getCount());
        // Sorted by name, the six titles holding "a" are Alarm, App Market, Feedback, Latest
        // installed, Latest used and Maps, so position 5 ticks Maps.
        list.performItemClick(list.getAdapter().getView(5, null, list), 5, 5);
        // Confirming creates a folder at the head of the drawer whose first item is Maps, and
        // removes the chooser from the drag layer.
        chooser.findViewById(R.id.botton).performClick();
        assertEquals("[Folder, Phone, Alarm, Notes, Theme centre, Feedback, Latest installed, Latest used, App Market]", drawerTitles().toString());
        assertEquals("Maps", String.valueOf(
                ((ContainerInfo) ItemDatabase.getVisibleItems().get(0)).items.get(0).title));
        assertEquals(null, chooser.getParent());

        // smart classify keeps the folder under its name
        launcher.getAppsHost().getBottomMenu().open();
        tapMenu(launcher.getAppsHost().getBottomMenu(), R.id.function_3);
        // Choice 0 of the classify dialog runs the smart classify. The user's folder must keep its
        // name and stay first.
        clickListItem(ShadowDialog.getLatestDialog(), 0);
        waitForTasks();
        assertEquals("Folder", pageTitles(launcher.getAppsPanel(), 0).get(0));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void tappingADrawerFolderOpensIt() {
        HomeTestSupport.installApp("com.whatsapp", "com.whatsapp.Main", "WhatsApp");
        Launcher launcher = openDrawer();
        AllAppBottomMenu menu = launcher.getAppsHost().getBottomMenu();
        // Classify files the messaging app into a folder, which appears as the first child of page
        // 0.
        tapMenu(menu, R.id.function_3);
        clickListItem(ShadowDialog.getLatestDialog(), 0);
        waitForTasks();
        FolderIcon social = (FolderIcon) ((PagedViewCellLayout) launcher.getAppsPanel()
                .getPageAt(0)).getChildrenLayout().getChildAt(0);
        // Tapping the folder icon attaches its folder view and marks the folder info as opened.
        social.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(social.folder.getParent() != null);
        assertTrue(social.folder.getInfo().opened);
    }

    @Test
    public void smartClassifyMakesCategoryFoldersFromBothListsAndRestoreUndoesThem() {
        HomeTestSupport.installApp("com.whatsapp", "com.whatsapp.Main", "WhatsApp");
        HomeTestSupport.installApp("com.android.chrome", "com.google.Main", "Chrome");
        Launcher launcher = openDrawer();
        AllAppBottomMenu menu = launcher.getAppsHost().getBottomMenu();
        tapMenu(menu, R.id.function_3);
        clickListItem(ShadowDialog.getLatestDialog(), 0);
        waitForTasks();
        // WhatsApp from the exact list, Chrome from the pattern list
        assertEquals("[Social, Tools, Alarm, App Market, Feedback, Latest installed, Latest used, Maps, Notes, Phone, Theme centre]", drawerTitles().toString());
        // The first visible item is the Social folder, holding the messaging app, and the drawer
        // draws it as a FolderIcon.
        assertEquals("WhatsApp", String.valueOf(
                ((ContainerInfo) ItemDatabase.getVisibleItems().get(0)).items.get(0).title));
        assertTrue(((PagedViewCellLayout) launcher.getAppsPanel().getPageAt(0))
                .getChildrenLayout().getChildAt(0) instanceof FolderIcon);

        menu.open();
        tapMenu(menu, R.id.function_3);
        // Choice 1 restores the apps. Both folders go and all eleven apps are listed by name.
        clickListItem(ShadowDialog.getLatestDialog(), 1);
        waitForTasks();
        assertEquals("[Alarm, App Market, Chrome, Feedback, Latest installed, Latest used, Maps, Notes, Phone, Theme centre, WhatsApp]", drawerTitles().toString());
    }

    @Test
    public void appSearchMarksTheMatchLaunchesKeepsHistoryAndLocates() {
        // Forty extra apps push Maps further down the A–Z list, so the last check needs the list
        // to scroll to it.
        for (int i = 0; i < 40; i++) {
            HomeTestSupport.installApp("com.example.bird" + i, "com.example.Bird", "Bird " + i);
        }
        Launcher launcher = HomeTestSupport.startHome().get();
        launcher.showAllApps(false);
        // The search button starts the search screen for a result. That request's intent is used
        // to build the search activity.
        launcher.getAppsHost().findViewById(R.id.search_button_container).performClick();
        ShadowActivity.IntentForResult request =
                shadowOf(launcher).getNextStartedActivityForResult();
        ActivityAppsSearch search = Robolectric.buildActivity(ActivityAppsSearch.class,
                request.intent).setup().get();
        AutoCompleteTextView input = (AutoCompleteTextView) search.findViewById(
                R.id.autocompletetextview);
        SuggestionAdapter<?> adapter = (SuggestionAdapter<?>) input.getAdapter();
        // "aps" matches only Maps. The highlight span must start at character 1, where the match
        // begins in "Maps".
        adapter.getFilter().filter("aps");
        waitForTasks();
        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, null);
        Spanned title = (Spanned) ((TextView) row.findViewById(R.id.appsearch_title)).getText();
        assertEquals("Maps", title.toString());
        assertEquals(1, title.getSpanStart(title.getSpans(0, 4, ForegroundColorSpan.class)[0]));

        // Clicking the row launches Maps. It is recorded in the history as class#package.
        adapter.onItemClick(null, row, 0, 0);
        assertEquals("com.example.maps.Maps",
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        assertEquals("[com.example.maps.Maps#com.example.maps]",
                SearchHistory.loadHistory(search).toString());

        // Locate sets the activity's result. Handing it to the launcher as RESULT_OK reopens the
        // drawer with Maps highlighted.
        row.findViewById(R.id.appsearch_locate).performClick();
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK,
                shadowOf(search).getResultIntent());
        assertTrue(launcher.isAllAppsVisible());
        assertTrue(findApp("Maps").highlighted);
        // the A-Z list, below the birds, scrolls to the row of Maps
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(launcher.getAppsHost().findViewById(R.id.country_lvcountry), findApp("Maps")));
    }

    private static boolean shows(View v, AppInfo app) {
        // Children are searched first. Then the view itself must carry the same AppInfo object and
        // be shown.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), app)) {
                return true;
            }
        }
        return v.getTag() == app && v.isShown();
    }

    @Test
    public void searchHistoryKeepsTheTenLatestLaunchesNewestLast() {
        // Seven more apps bring the count to eleven or more rows to launch.
        for (int i = 0; i < 7; i++) {
            HomeTestSupport.installApp("com.example.app" + i, "com.example.App" + i, "App" + i);
        }
        Launcher launcher = HomeTestSupport.startHome().get();
        // The search screen reads its apps from this static field, so it is filled before the
        // activity is built.
        ActivityAppsSearch.allApps = new ArrayList<AppInfo>(launcher.getModel().getApps());
        ActivityAppsSearch search = Robolectric.buildActivity(ActivityAppsSearch.class).setup()
                .get();
        SuggestionAdapter<?> adapter = (SuggestionAdapter<?>) ((AutoCompleteTextView) search
                .findViewById(R.id.autocompletetextview)).getAdapter();
        ArrayList<String> launched = new ArrayList<String>();
        // Eleven different rows are launched. The history keeps ten, so launch 0 drops out.
        for (int i = 0; i < 11; i++) {
            View row = adapter.getView(i, null, null);
            adapter.onItemClick(null, row, i, i);
            launched.add(((ShortcutInfo) row.getTag()).intent.getComponent().getClassName());
        }
        // Launching row 1 again moves it to the end. The history now runs from launch 2 through
        // launch 10 and then launch 1.
        adapter.onItemClick(null, adapter.getView(1, null, null), 1, 1);
        ArrayList<String> history = SearchHistory.loadHistory(search);
        assertEquals(10, history.size());
        assertTrue(history.get(0).startsWith(launched.get(2) + "#"));
        assertTrue(history.get(9).startsWith(launched.get(1) + "#"));
    }

    @Test
    public void hiddenAppLeavesTheDrawerAndTheStoredRowUntilShownAgain() {
        Launcher launcher = HomeTestSupport.startHome().get();
        AppInfo maps = findApp("Maps");
        ArrayList<AppInfo> chosen = new ArrayList<AppInfo>(Arrays.asList(maps));
        // Hiding needs three steps: the app's flag, the stored rows through ItemDatabase, then
        // onAppsHiddenChanged to refresh the drawer.
        Launcher.setAppHidden(maps, true);
        ItemDatabase.hideItems(launcher, chosen, true);
        launcher.onAppsHiddenChanged();
        HomeTestSupport.idle();
        assertEquals("[Phone, Alarm, Notes, Theme centre, Feedback, Latest installed, Latest used, App Market]", drawerTitles().toString());
        // With Maps hidden, no title starts with M, so the M section leaves the index.
        assertEquals("[A, F, L, N, P, T]", Arrays.toString(IndexScrollBar.sections));

        // A reload from storage must keep Maps hidden, which shows the stored rows were changed.
        launcher.getModel().reload(launcher);
        HomeTestSupport.idle();
        assertEquals("[Phone, Alarm, Notes, Theme centre, Feedback, Latest installed, Latest used, App Market]", drawerTitles().toString());
        // The flag is cleared on the reloaded AppInfo, and after the refresh Maps returns to its
        // old place.
        Launcher.setAppHidden(findApp("Maps"), false);
        launcher.onAppsHiddenChanged();
        assertEquals("[Phone, Alarm, Maps, Notes, Theme centre, Feedback, Latest installed, Latest used, App Market]", drawerTitles().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void pinchInTheDrawerOpensThePinScreenWhoseAppListHidesApps() {
        Launcher launcher = HomeTestSupport.startHome().get();
        launcher.showAllApps(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Spreading two fingers over the drawer opens the privacy view. Its set button starts PIN
        // setup.
        pinchOut(launcher.getAppsHost());
        PrivacyView privacy = (PrivacyView) launcher.findViewById(R.id.base);
        privacy.findViewById(R.id.set).performClick();
        // a new PIN is typed twice, then the hidden-app list shows
        enterPin(privacy, R.id.password_input_one, R.id.password_input_two,
                R.id.password_input_three, R.id.password_input_four);
        enterPin(privacy, R.id.password_input_one, R.id.password_input_two,
                R.id.password_input_three, R.id.password_input_four);
        // The PIN typed twice is stored as the string asserted, and the hidden-app list view is
        // then shown.
        assertEquals("1234", PreferencesManager.getInstance().getPrivacyPassword());
        // The edit button opens the app chooser held by the app list view.
        privacy.appListView.findViewById(R.id.select_app_list_edit).performClick();
        SelectAppLayout chooser = privacy.appListView.selectAppLayout;
        android.widget.AdapterView<?> apps = (android.widget.AdapterView<?>) chooser
                .findViewById(R.id.select_app_grid);
        // below the four header cells: Alarm, Maps, Notes, Phone
        apps.performItemClick(apps.getAdapter().getView(5, null, apps), 5, 5);
        // Confirming the chooser hides Maps from the drawer and sets its hidden flag.
        chooser.findViewById(R.id.select_ok).performClick();
        HomeTestSupport.idle();
        assertEquals("[Phone, Alarm, Notes, Theme centre, Feedback, Latest installed, Latest used, App Market]", drawerTitles().toString());
        assertTrue(findApp("Maps").hidden);

        // back closes it; a wrong PIN next time shakes the keypad and warns
        launcher.onBackPressed();
        // Back closes the privacy view and shows the workspace again.
        assertEquals(View.VISIBLE, launcher.getWorkspace().getVisibility());
        pinchOut(launcher.getAppsHost());
        privacy = (PrivacyView) launcher.findViewById(R.id.base);
        // Pressing key one four times makes a PIN that differs from the stored one. The keypad row
        // gets a TranslateAnimation, the warning shows and no app list is built.
        for (int i = 0; i < 4; i++) {
            privacy.findViewById(R.id.password_input_one).performClick();
        }
        assertTrue(privacy.findViewById(R.id.password_lin).getAnimation()
                instanceof android.view.animation.TranslateAnimation);
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.waring).getVisibility());
        assertEquals(null, privacy.appListView);
    }

    @Test
    public void appInstalledAfterTheStartJoinsTheDrawerPagesMarkedNewAndLeavesWhenRemoved() {
        Launcher launcher = HomeTestSupport.startHome().get();
        launcher.showAllApps(false);
        launcher.getAppsHost().onAddApp(); // the paged drawer
        AppsCustomizePagedView panel = launcher.getAppsPanel();
        // The app is added to the package manager first, so the PACKAGE_ADDED broadcast finds it.
        HostedLauncherApplication.install(launcher, "com.example.zeta", "com.example.zeta.Pics",
                "Zeta Pics");
        Uri zeta = Uri.fromParts("package", "com.example.zeta", null);
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, zeta));
        HomeTestSupport.idle();
        // The new app joins the end of the last drawer page and is flagged isNewInstall.
        assertEquals("[Phone, Alarm, Maps, Notes, Theme centre, Feedback, Latest installed, Latest used, App Market, Zeta Pics]",
                pageTitles(panel, panel.getPageCount() - 1).toString());
        assertTrue(findApp("Zeta Pics").isNewInstall);

        // The package is removed from the package manager before the broadcast, so the launcher
        // sees it gone and drops it from the last page.
        shadowOf(launcher.getPackageManager()).removePackage("com.example.zeta");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, zeta));
        HomeTestSupport.idle();
        assertEquals("[Phone, Alarm, Maps, Notes, Theme centre, Feedback, Latest installed, Latest used, App Market]",
                pageTitles(panel, panel.getPageCount() - 1).toString());
    }

    @Test
    public void latestInstalledShowsTheNewestFirstAndTapLaunches() {
        HomeTestSupport.startHome();
        // Maps gets install time 3000 and Notes 2000. The grid must list nine entries with Maps
        // first.
        findApp("Maps").firstInstallTime = 3000;
        findApp("Notes").firstInstallTime = 2000;
        LatestInstalledActivity latest = Robolectric.buildActivity(LatestInstalledActivity.class)
                .setup().get();
        GridView grid = (GridView) latest.findViewById(R.id.gv_show_latest_installed);
        assertEquals(9, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals("com.example.maps.Maps",
                shadowOf(latest).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void latestUsedShowsTheRecentTasksAndTapLaunches() {
        Launcher launcher = HomeTestSupport.startHome().get();
        ActivityManager.RecentTaskInfo notes = new ActivityManager.RecentTaskInfo();
        notes.baseIntent = new Intent(Intent.ACTION_MAIN).setComponent(
                new ComponentName("com.example.notes", "com.example.notes.Notes"));
        ActivityManager.RecentTaskInfo home = new ActivityManager.RecentTaskInfo();
        // The launcher's own task is listed first, and the screen must leave it out.
        home.baseIntent = new Intent(launcher, Launcher.class);
        shadowOf((ActivityManager) launcher.getSystemService(Context.ACTIVITY_SERVICE))
                .setRecentTasks(Arrays.asList(home, notes));
        LatestUsedActivity latest = Robolectric.buildActivity(LatestUsedActivity.class).setup()
                .get();
        GridView grid = (GridView) latest.findViewById(R.id.gv_show_latest_used);
        // the launcher's own task is left out
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals("com.example.notes.Notes",
                shadowOf(latest).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void folderTypeImagesComeFromTheFolderServerByName() {
        Launcher launcher = HomeTestSupport.startHome().get();
        FolderTypeManager manager = new FolderTypeManager(launcher);
        // Each name is built into a folder-type URL and fetched. Only game must produce a
        // non-empty file in the folder-background directory, and sofa must produce none.
        manager.fetchFolderType(FolderTypeManager.buildFolderTypeUrl(new String[] { "game" }));
        manager.fetchFolderType(FolderTypeManager.buildFolderTypeUrl(new String[] { "sofa" }));
        waitForTasks();
        File dir = StorageUtils.getFolderBgDir();
        assertTrue(new File(dir, "game").length() > 0);
        assertFalse(new File(dir, "sofa").exists());
    }

    @Test
    public void folderRecommendationsArePagedByCategoryFromTheServer() {
        Launcher launcher = HomeTestSupport.startHome().get();
        final ArrayList<String> names = new ArrayList<String>();
        // refresh[0] keeps the first flag of the first delivered page, and refresh[1] that of any
        // later page. The index is chosen before the names are added.
        final boolean[] refresh = new boolean[2];
        RecommendCallback callback = new RecommendCallback() {
            @Override
            public void onItemsLoaded(List<RecommendApp> items, boolean first) {
                refresh[names.isEmpty() ? 0 : 1] = first;
                for (RecommendApp app : items) {
                    names.add(app.getPackageName());
                }
            }

            @Override
            public void onAppsLoaded(List<RecommendApp> apps) {
            }

            @Override
            public void onError(int code) {
                names.add("error " + code);
            }
        };
        // The loader runs on the test thread with page size 2, first from offset 0 and then from
        // offset 2. The server's three social apps arrive as two then one, and only the first page
        // is flagged first.
        RecommendLoader loader = new RecommendLoader(launcher, 1);
        loader.setCallback(callback);
        loader.setParams("folder_social", 2, 0);
        loader.run();
        loader.setParams("folder_social", 2, 2);
        loader.run();
        assertEquals("[com.example.friends, com.example.photos, com.example.chat]",
                names.toString());
        assertTrue(refresh[0]);
        assertFalse(refresh[1]);
    }

    /** Two fingers spread apart over the drawer. */
    private static void pinchOut(View host) {
        // Two pointer properties with ids 0 and 1 describe the two fingers of the gesture.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
        }
        // The first finger goes down alone at (100, 300).
        host.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int spread : new int[] {0, 300, 310}) {
            MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
            for (int i = 0; i < 2; i++) {
                at[i] = new MotionEvent.PointerCoords();
                // Finger 0 stays at x = 100 while finger 1 sits at 200 + spread: 200, then 500,
                // then 510. The gap grows from 100 to 410 px.
                at[i].x = 100 + i * (100 + spread);
                at[i].y = 300;
            }
            // The first event is the second finger going down, with its pointer index 1 shifted
            // into the action. The others are moves.
            int action = spread == 0 ? MotionEvent.ACTION_POINTER_DOWN
                    | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            host.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0,
                    0, 0));
        }
        HomeTestSupport.idle();
    }

    private static void enterPin(View pad, int... keys) {
        // The key views are tapped in order, then one second lets the keypad's animation and any
        // screen change finish.
        for (int key : keys) {
            pad.findViewById(key).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Launcher openDrawer() {
        return openDrawer(HomeTestSupport.startHome().get());
    }

    private static Launcher openDrawer(Launcher launcher) {
        launcher.showAllApps(false);
        // The menu key with the drawer open shows the bottom menu. The assert confirms it is
        // visible before it is returned.
        launcher.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_MENU));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, launcher.getAppsHost().getBottomMenu().getVisibility());
        return launcher;
    }

    /** A tap on a bottom-menu function: the menu slides away, then the function runs. */
    private static void tapMenu(AllAppBottomMenu menu, int function) {
        menu.findViewById(function).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void clickListItem(Dialog dialog, int position) {
        // This finds the first ListView in the dialog's window and clicks the row at position,
        // passing the adapter's own view and item id.
        ListView list = findList(dialog.getWindow().getDecorView());
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitForTasks() {
        // It runs a fixed ten rounds of a 100 ms sleep and a full idle, about one second, for work
        // finished off the main thread. No condition is checked.
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            HomeTestSupport.idle();
        }
    }

    @Test
    public void closingTheDrawerClosesItsMenuDialogAndShowsTheDesktopAgain() {
        Launcher launcher = openDrawer();
        // function_3 shows the classify dialog. Closing the drawer must dismiss it and leave the
        // workspace fully opaque and enabled.
        tapMenu(launcher.getAppsHost().getBottomMenu(), R.id.function_3);
        Dialog classify = ShadowDialog.getLatestDialog();
        assertTrue(classify.isShowing());
        launcher.showWorkspace(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(classify.isShowing());
        assertEquals(1f, launcher.getWorkspace().getAlpha(), 0.001f);
        assertTrue(launcher.getWorkspace().isEnabled());
    }

    @Test
    @Config(shadows = WallpaperDrawableShadow.class)
    public void wallpaperChangeBlursTheOpenDrawerBackgroundAnew() throws Exception {
        Launcher launcher = HomeTestSupport.startHome().get();
        launcher.showAllApps(false);
        // The wallpaper is an 8×8 solid red bitmap. Blurring one colour keeps the centre pixel (4,
        // 4) strongly red with green at 0.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xffff0000);
        android.app.WallpaperManager.getInstance(launcher).setBitmap(red);
        launcher.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        HomeTestSupport.idle();
        android.graphics.drawable.Drawable bg = launcher.getAppsHost().findViewById(R.id.blur_bg)
                .getBackground();
        int pixel = ((android.graphics.drawable.BitmapDrawable) bg).getBitmap().getPixel(4, 4);
        assertTrue(android.graphics.Color.red(pixel) > 100);
        assertEquals(0, android.graphics.Color.green(pixel));
    }

    /** Hands out the wallpaper that was set, as the device's WallpaperManager does. */
    @org.robolectric.annotation.Implements(android.app.WallpaperManager.class)
    public static class WallpaperDrawableShadow extends org.robolectric.shadows.ShadowWallpaperManager {
        @org.robolectric.annotation.Implementation
        protected android.graphics.drawable.Drawable getDrawable() {
            // The system wallpaper set through setBitmap is wrapped in a BitmapDrawable. If none
            // was set, null is returned.
            Bitmap bitmap = getBitmap(android.app.WallpaperManager.FLAG_SYSTEM);
            return bitmap == null ? null : new android.graphics.drawable.BitmapDrawable(bitmap);
        }
    }

    private static View childTagged(ViewGroup group, Predicate<Object> test) {
        // This returns the first direct child whose tag passes the test. Otherwise the test fails
        // with "no such child".
        for (int i = 0; i < group.getChildCount(); i++) {
            if (test.test(group.getChildAt(i).getTag())) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no such child");
    }

    private static AppInfo findApp(String title) {
        // Every known app is searched by its title as a string. A missing title fails the test
        // with that title as the message.
        for (AppInfo app : ItemDatabase.getAllApps()) {
            if (title.equals(String.valueOf(app.title))) {
                return app;
            }
        }
        throw new AssertionError(title);
    }

    private static ArrayList<String> drawerTitles() {
        ArrayList<String> titles = new ArrayList<String>();
        // Any visible item that is not an AppInfo is cast to BaseFolderItem for its title.
        for (ItemInfo item : ItemDatabase.getVisibleItems()) {
            titles.add(item instanceof AppInfo ? String.valueOf(((AppInfo) item).title)
                    : String.valueOf(((BaseFolderItem) item).title));
        }
        return titles;
    }
}
