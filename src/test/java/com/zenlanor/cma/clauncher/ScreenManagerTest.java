/*
 * Drives the screen manager on a started launcher under Robolectric. Each test opens it from the
 * control centre, acts on its thumbnail grid, and then checks the live workspace and the
 * favourites rows in the content provider. The package-visible static helpers are shared with
 * other tests. Because wait only advances the main looper's clock, each animation or asynchronous
 * write must be followed by a wait long enough for it to run.
 */
package com.zenlanor.cma.clauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.storeos.ilauncher.iphonex.applelauncher.R;
import com.zenlanor.cma.clauncher.screenmanager.AddButton;
import com.zenlanor.cma.clauncher.screenmanager.ScreenManagerCellLayout;
import com.zenlanor.cma.clauncher.screenmanager.ScreenManagerWorkspace;
import com.zenlanor.cma.clauncher.screenmanager.ScreenManagerWorkspaceItem;
import com.zenlanor.cma.clauncher.screenmanager.ScreenZoomController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The screen manager from the control centre's button: the desktop pages as thumbnails.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class ScreenManagerTest {

    @Test
    public void plusAddsAPageThatStaysAndATapGoesToIt() {
        ActivityController<Launcher> controller = HomeTestSupport.startHome();
        Launcher launcher = controller.get();
        Workspace workspace = launcher.getWorkspace();
        // Page count before any change; every later count is relative to it, so the test holds for
        // any number of default pages.
        int pages = workspace.getChildCount();
        ScreenManagerWorkspace manager = open(launcher);
        assertEquals(pages, thumbnails(manager));

        addButton(manager).performClick();
        // The new page is added asynchronously, and 400 ms of looper time lets it reach both the
        // grid and the workspace.
        wait(400);
        assertEquals(pages + 1, thumbnails(manager));
        assertEquals(pages + 1, workspace.getChildCount());

        // The new thumbnail sits at index pages, because thumbnails follow page order and the add
        // button is not counted as a page.
        thumbnail(manager, pages).performClick();
        // Leaving the manager animates the zoom back; 800 ms lets the controller clear zoomedOut
        // and hide the manager.
        wait(800);
        assertFalse(ScreenZoomController.zoomedOut);
        assertEquals(View.GONE, manager.getVisibility());
        assertEquals(View.VISIBLE, workspace.getVisibility());
        assertEquals(pages, workspace.getCurrentPage());

        // Destroying the activity and starting a fresh launcher proves the added page was stored,
        // not only added in memory.
        controller.pause().stop().destroy();
        Launcher again = HomeTestSupport.startHome().get();
        assertEquals(pages + 1, again.getWorkspace().getChildCount());
    }

    @Test
    public void aPageWithItemsGoesOnlyAfterTheConfirmAndTheHomeBadgeMovesWithItsPage() {
        Launcher launcher = HomeTestSupport.startHome().get();
        Workspace workspace = launcher.getWorkspace();
        int pages = workspace.getChildCount();
        // Both the first and second pages must already hold an item; their tags give the database
        // ids checked at the end.
        CellLayout second = (CellLayout) workspace.getChildAt(1);
        ItemInfo2 moved = (ItemInfo2) second.getChildrenLayout().getChildAt(0).getTag();
        ItemInfo2 gone = (ItemInfo2) ((CellLayout) workspace.getChildAt(0)).getChildrenLayout()
                .getChildAt(0).getTag();
        ScreenManagerWorkspace manager = open(launcher);
        // Making page 1 the home page moves the default screen to 1 before any page is deleted.
        thumbnail(manager, 1).findViewById(R.id.zoom_home_icon).performClick();
        wait(100);
        assertEquals(1, workspace.getDefaultScreen());

        thumbnail(manager, 0).findViewById(R.id.zoom_delete_icon).performClick();
        wait(100);
        // Deleting a page that holds items only opens a confirm dialog, so the page count stays
        // unchanged until the positive button is pressed.
        assertEquals(pages, workspace.getChildCount());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.dialog_positive).performClick();
        wait(400);
        assertEquals(pages - 1, workspace.getChildCount());
        // The old second page shifts to index 0 as the same view object, and the home badge's
        // default screen follows it from 1 to 0.
        assertSame(second, workspace.getChildAt(0));
        assertEquals(pages - 1, thumbnails(manager));
        assertEquals(0, workspace.getDefaultScreen());
        // Rows of the deleted page are removed from the provider, while rows of the shifted page
        // have their screen column rewritten to 0.
        assertEquals(0, rows("_id=?", gone.id));
        assertEquals(1, rows("_id=? AND screen=0", moved.id));
    }

    @Test
    public void aThumbnailDraggedOntoTheNextSwapsTheirPages() {
        Launcher launcher = HomeTestSupport.startHome().get();
        Workspace workspace = launcher.getWorkspace();
        CellLayout first = (CellLayout) workspace.getChildAt(0);
        ItemInfo2 item = (ItemInfo2) first.getChildrenLayout().getChildAt(0).getTag();
        ScreenManagerWorkspace manager = open(launcher);
        // Window coordinates of both thumbnails, so the drag can start on the first cell and end
        // on the second.
        int[] at = EditingTest.center(launcher, thumbnail(manager, 0));
        int[] to = EditingTest.center(launcher, thumbnail(manager, 1));
        EditingTest.longPress(launcher, at);
        assertTrue(launcher.getDragController().isDragging());
        DragLayer layer = launcher.getDragLayer();
        EditingTest.touch(layer, MotionEvent.ACTION_MOVE, to[0], to[1]);
        // The drag is moved onto the second thumbnail and held there 400 ms before release.
        // Afterwards, the first page's view is expected at index 1 and its item's screen column at
        // 1.
        EditingTest.touch(layer, MotionEvent.ACTION_MOVE, to[0] + 20, to[1]);
        wait(400);
        EditingTest.touch(layer, MotionEvent.ACTION_UP, to[0] + 20, to[1]);
        wait(400);
        assertSame(first, workspace.getChildAt(1));
        assertEquals(1, rows("_id=? AND screen=1", item.id));
    }

    /**
     * Counts favourites rows for a where clause whose single placeholder is bound to the id, and
     * closes the cursor before returning.
     */
    private static int rows(String where, long id) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                FavoritesContract.favoritesUri, null, where, new String[] { String.valueOf(id) },
                null);
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * The 600 ms and 800 ms waits cover the control-centre panel and the zoom-out animation; the
     * assertion fails early if the zoom never finished.
     */
    static ScreenManagerWorkspace open(Launcher launcher) {
        launcher.showControlCenter();
        wait(600);
        launcher.findViewById(R.id.ios_screen_manager).performClick();
        wait(800);
        assertTrue(ScreenZoomController.zoomedOut);
        return launcher.screenManager;
    }

    static ScreenManagerCellLayout grid(ScreenManagerWorkspace manager) {
        return (ScreenManagerCellLayout) manager.findViewById(R.id.sm_content);
    }

    /**
     * Only ScreenManagerWorkspaceItem children are counted, so the add button and any other cells
     * are excluded.
     */
    static int thumbnails(ScreenManagerWorkspace manager) {
        int count = 0;
        for (int i = 0; i < grid(manager).getChildrenLayout().getChildCount(); i++) {
            if (grid(manager).getChildrenLayout().getChildAt(i)
                    instanceof ScreenManagerWorkspaceItem) {
                count++;
            }
        }
        return count;
    }

    static View thumbnail(ScreenManagerWorkspace manager, int screen) {
        // Thumbnails fill a three-column grid row by row; for example, screen 4 is at column 1,
        // row 1.
        return grid(manager).getCellChild(screen % 3, screen / 3);
    }

    static View addButton(ScreenManagerWorkspace manager) {
        for (int i = 0; i < grid(manager).getChildrenLayout().getChildCount(); i++) {
            View child = grid(manager).getChildrenLayout().getChildAt(i);
            if (child instanceof AddButton) {
                return child;
            }
        }
        // Throwing here, rather than returning null, turns a missing add button into an assertion
        // failure at the call site.
        throw new AssertionError("no add button");
    }

    static void wait(int ms) {
        // Runs the main-looper tasks due within ms by advancing its paused clock; no real time
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
