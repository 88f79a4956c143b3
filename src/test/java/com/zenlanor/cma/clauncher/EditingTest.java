/*
 * Drives home-screen editing through the real touch path. Each test starts the launcher with
 * HomeTestSupport, finds an icon by its ShortcutInfo's component and feeds synthetic MotionEvents
 * to the DragLayer, which carries the drag. The static helpers are the shared toolkit: center maps
 * a view to drag-layer pixels, longPress presses and waits past the long-press timeout so a drag
 * starts, touch dispatches one event and then drains the main looper, and wait advances the
 * looper's clock. Many tests end by destroying the activity and starting home again. What they
 * assert after that comes from stored rows, not from the views that were dragged.
 */
package com.zenlanor.cma.clauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Home-screen editing from the start: a long press picks an icon up and the drag layer's touches
 * move and drop it on pages, in the dock and on the drop-target bar.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class EditingTest {
    /**
     * Component of the Notes app that is installed before every test; tests look up its icon on
     * the first page by this value.
     */
    private ComponentName notes;

    /**
     * Runs before each test, so every test begins with Phone, Camera and Notes installed; apps a
     * test installs itself come after these three.
     */
    @Before
    public void installSampleApps() {
        // Set before any app is installed or any launcher is started in the test.
        ShadowBuild.setManufacturer("unknown");
        HomeTestSupport.installApp("com.android.dialer", "com.android.dialer.DialtactsActivity",
                "Phone");
        HomeTestSupport.installApp("com.android.camera2", "com.android.camera.CameraLauncher",
                "Camera");
        notes = HomeTestSupport.installApp("com.example.notes", "com.example.notes.Notes",
                "Notes");
    }

    @Test
    public void iconDraggedOverTheRightEdgeLandsOnPageTwoAndStaysThere() {
        // The controller is kept so the activity can be destroyed later and the stored layout read
        // back by a fresh launcher.
        ActivityController<Launcher> controller = HomeTestSupport.startHome();
        Launcher launcher = controller.get();
        View icon = findIcon((CellLayout) launcher.getWorkspace().getChildAt(0), notes);
        // at is the icon's center in drag-layer pixels; every move below reuses its y, so only x
        // changes.
        int[] at = center(launcher, icon);
        // The long press alone starts the drag; isDragging confirms that before any move is sent.
        longPress(launcher, at);
        assertTrue(launcher.getDragController().isDragging());
        DragLayer layer = launcher.getDragLayer();
        // The finger first goes to mid-width, then to two pixels from the right edge, and it stays
        // there during the hold below.
        touch(layer, MotionEvent.ACTION_MOVE, layer.getWidth() / 2, at[1]);
        touch(layer, MotionEvent.ACTION_MOVE, layer.getWidth() - 2, at[1]);
        // The 900 ms hold at the edge is what carries the drag on to the next page before the
        // finger comes back; the drop below expects screen 1.
        wait(900);
        touch(layer, MotionEvent.ACTION_MOVE, layer.getWidth() / 2, at[1]);
        touch(layer, MotionEvent.ACTION_UP, layer.getWidth() / 2, at[1]);
        HomeTestSupport.idle();
        // screen is zero-based, so 1 is the second page.
        assertEquals(1, ((ShortcutInfo) icon.getTag()).screen);
        assertEquals(3, launcher.getDragIndicator().dotViews.size()); // the banner's third page

        // After the restart, findIcon throws an AssertionError unless Notes is on the second page,
        // so this proves the move was stored.
        controller.pause().stop().destroy();
        Launcher again = HomeTestSupport.startHome().get();
        findIcon((CellLayout) again.getWorkspace().getChildAt(1), notes);
    }

    @Test
    public void desktopIconsGoIntoTheDockUntilItIsFullThenComeBackOrMakeAFolder() {
        // Three more shortcuts on the first page, all sharing one activity class and told apart by
        // package.
        for (String name : new String[] { "Maps", "Mail", "Clock" }) {
            HomeTestSupport.installApp("com.example." + name.toLowerCase(),
                    "com.example.Main", name);
        }
        ActivityController<Launcher> controller = HomeTestSupport.startHome();
        Launcher launcher = controller.get();
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(0);
        CellLayout dock = launcher.getHotseat().getLayout();
        int columns = LauncherModel.getHotseatColumns();
        // Each pass moves the first shortcut left on the page into the dock, so every drop must
        // add one dock child for the loop to reach the column count.
        while (dock.getChildrenLayout().getChildCount() < columns) {
            dragToDock(launcher, firstShortcut(page));
        }
        View icon = firstShortcut(page);
        // With the dock full, one more drop is refused: the hotseat_no_space toast shows and the
        // icon stays on its page, visible.
        dragToDock(launcher, icon);
        assertEquals(launcher.getString(R.string.hotseat_no_space),
                ShadowToast.getTextOfLatestToast());
        assertSame(page.getChildrenLayout(), icon.getParent());
        assertEquals(View.VISIBLE, icon.getVisibility());
        // getChildAtOrder goes by on-screen order, so columns - 1 is the last dock cell.
        View last = ((CustomHotseat) dock).getChildAtOrder(columns - 1);
        int[] at = center(launcher, icon);
        int[] to = center(launcher, last);
        longPress(launcher, at);
        DragLayer layer = launcher.getDragLayer();
        // The finger goes 40 px down at mid-width, then two pixels above the target's center, then
        // onto it; dropping on an occupied dock cell makes a folder there.
        touch(layer, MotionEvent.ACTION_MOVE, layer.getWidth() / 2, at[1] + 40);
        touch(layer, MotionEvent.ACTION_MOVE, to[0], to[1] - 2);
        touch(layer, MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(layer, MotionEvent.ACTION_UP, to[0], to[1]);
        HomeTestSupport.idle();
        // The new folder takes the dock cell it was dropped on, with the default folder_name title
        // and both icons as items.
        WorkspaceFolder folder = (WorkspaceFolder) ((CustomHotseat) dock)
                .getChildAtOrder(columns - 1).getTag();
        assertEquals(launcher.getString(R.string.folder_name), String.valueOf(folder.title));
        assertEquals(2, folder.items.size());
        // The snapshot holds titles and stored columns by screen order, so the comparison after
        // restart catches a lost folder as well as columns that disagree with the order.
        String inDock = dockOrder(dock);

        controller.pause().stop().destroy();
        Launcher again = HomeTestSupport.startHome().get();
        assertEquals(inDock, dockOrder(again.getHotseat().getLayout()));
    }

    @Test
    public void shortcutDroppedOnRemoveLosesItsRowAndOnUninstallAsksTheSystem() {
        Launcher launcher = HomeTestSupport.startHome().get();
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(0);
        View icon = findIcon(page, notes);
        // info is kept so its row can still be looked up by id once the view has left the page.
        ShortcutInfo info = (ShortcutInfo) icon.getTag();
        // The delete_target_text target starts the system's ACTION_DELETE for the icon's package;
        // the icon stays on its page, visible.
        dragOnto(launcher, icon, R.id.delete_target_text);
        Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The data is a package: Uri naming the Notes package.
        assertEquals("package:com.example.notes", uninstall.getDataString());
        assertSame(page.getChildrenLayout(), icon.getParent());
        assertEquals(View.VISIBLE, icon.getVisibility());

        // The same icon dropped on to_home_drop_target leaves the page, and its favorites row,
        // matched by _id, is deleted.
        dragOnto(launcher, icon, R.id.to_home_drop_target);
        assertEquals(null, icon.getParent());
        Cursor c = launcher.getContentResolver().query(FavoritesContract.favoritesUri, null,
                "_id=?", new String[] { String.valueOf(info.id) }, null);
        assertEquals(0, c.getCount());
        c.close();
    }

    @Test
    public void appDroppedOnAppMakesAFolderThatOpensAndKeepsItsNewName() {
        ComponentName maps = HomeTestSupport.installApp("com.example.maps", "com.example.Main",
                "Maps");
        ActivityController<Launcher> controller = HomeTestSupport.startHome();
        Launcher launcher = controller.get();
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(0);
        View mapsIcon = findIcon(page, maps);
        // Maps' cell is saved before the drop; the folder made by the drop is looked up at that
        // same cell.
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) mapsIcon.getLayoutParams();
        int[] cell = { lp.cellX, lp.cellY };
        int[] to = center(launcher, mapsIcon);
        int[] at = center(launcher, findIcon(page, notes));
        longPress(launcher, at);
        DragLayer layer = launcher.getDragLayer();
        // The finger stops 20 px below Maps' center and then moves onto it, so the drag has a
        // position over Maps before the final one.
        touch(layer, MotionEvent.ACTION_MOVE, to[0], to[1] + 20);
        touch(layer, MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(layer, MotionEvent.ACTION_UP, to[0], to[1]);
        HomeTestSupport.idle();
        // getChildAt(x, y) reads by cell, so a FolderIcon must now sit where Maps was.
        FolderIcon icon = (FolderIcon) page.getChildAt(cell[0], cell[1]);
        WorkspaceFolder folder = (WorkspaceFolder) icon.getTag();
        assertEquals(launcher.getString(R.string.folder_name), String.valueOf(folder.title));
        assertEquals(2, folder.items.size());

        // A click opens the folder; the workspace's open folder must be this icon's own Folder.
        icon.performClick();
        HomeTestSupport.idle();
        assertSame(icon.folder, launcher.getWorkspace().getOpenFolder());
        // The new name is entered as a keyboard would: text set, then the editor's done action.
        icon.folder.nameEditText.setText("Work");
        icon.folder.onEditorAction(icon.folder.nameEditText, EditorInfo.IME_ACTION_DONE, null);
        launcher.closeFolder(false);
        assertEquals(null, launcher.getWorkspace().getOpenFolder());

        controller.pause().stop().destroy();
        launcher = HomeTestSupport.startHome().get();
        // After the restart the folder is read from the static Launcher.folders map by its id; the
        // new title and both items must come back from storage.
        WorkspaceFolder stored = (WorkspaceFolder) Launcher.folders.get(folder.id);
        assertEquals("Work", String.valueOf(stored.title));
        assertEquals(2, stored.items.size());

        page = (CellLayout) launcher.getWorkspace().getChildAt(0);
        // The folder is found again at the saved cell on the rebuilt first page.
        icon = (FolderIcon) page.getChildAt(cell[0], cell[1]);
        // Each pass reopens the folder and drags its first item to the page's center and 40 px
        // down; after two passes the folder has no items.
        for (int i = 0; i < 2; i++) {
            icon.performClick();
            HomeTestSupport.idle();
            // The folder lays its content out again 300 ms after a drop.
            wait(400);
            // Reading order, not child order, picks which item is dragged.
            View item = icon.folder.getItemsInReadingOrder().get(0);
            longPress(launcher, center(launcher, item));
            layer = launcher.getDragLayer();
            int[] free = center(launcher, page);
            touch(layer, MotionEvent.ACTION_MOVE, free[0], free[1]);
            touch(layer, MotionEvent.ACTION_MOVE, free[0], free[1] + 40);
            touch(layer, MotionEvent.ACTION_UP, free[0], free[1] + 40);
            HomeTestSupport.idle();
        }
        // With both apps out, the folder icon leaves the page, its entry leaves Launcher.folders
        // and no favorites row has the folder as its container.
        assertEquals(null, icon.getParent());
        assertEquals(null, Launcher.folders.get(folder.id));
        Cursor c = launcher.getContentResolver().query(FavoritesContract.favoritesUri, null,
                "container=?", new String[] { String.valueOf(folder.id) }, null);
        assertEquals(0, c.getCount());
        c.close();
    }

    @Test
    public void thePlusOfAnOpenFolderPicksItsAppsAndTheFolderKeepsThem() {
        ComponentName maps = HomeTestSupport.installApp("com.example.maps", "com.example.Main",
                "Maps");
        ComponentName mail = HomeTestSupport.installApp("com.example.mail", "com.example.Main",
                "Mail");
        ActivityController<Launcher> controller = HomeTestSupport.startHome();
        Launcher launcher = controller.get();
        // Notes and Maps make the folder; Mail is installed but left out so the picker has an app
        // to add.
        FolderIcon icon = folderOf(launcher, notes, maps);
        WorkspaceFolder folder = (WorkspaceFolder) icon.getTag();
        icon.performClick();
        HomeTestSupport.idle();
        // The plus button opens the SelectAppLayout picker, which is attached to the launcher's
        // root layer rather than inside the folder.
        icon.folder.findViewById(R.id.folder_add_apps).performClick();
        SelectAppLayout picker = icon.folder.appPicker;
        assertSame(launcher.getRootLayer(), picker.getParent());
        SelectAppLayoutAdapter adapter = (SelectAppLayoutAdapter) picker.gridView.getAdapter();
        // The grid starts with headerCount header entries, so grid position i maps to adapter
        // entry i - headerCount. Maps is already in the folder, so clicking it unselects it, while
        // Mail gets selected; after OK the folder holds Notes and Mail.
        for (int i = picker.headerCount; i < adapter.getCount(); i++) {
            AppInfo app = adapter.getEntry(i - picker.headerCount).app;
            if (maps.equals(app.componentName) || mail.equals(app.componentName)) {
                // adapter.getView builds the row the click receives; the same index is passed as
                // position and as id.
                picker.onItemClick(picker.gridView, adapter.getView(i, null, picker.gridView), i, i);
            }
        }
        // OK detaches the picker and writes the new item list to the folder.
        picker.findViewById(R.id.select_ok).performClick();
        HomeTestSupport.idle();
        assertEquals(null, picker.getParent());
        assertEquals("[Notes, Mail]", titlesOf(folder));

        controller.pause().stop().destroy();
        // The restarted launcher is not used; only the static folder map it fills is read.
        HomeTestSupport.startHome();
        assertEquals("[Notes, Mail]", titlesOf((WorkspaceFolder) Launcher.folders.get(folder.id)));
    }

    @Test
    public void anOpenFolderDimsTheHomeScreenBehindItUntilItCloses() {
        Launcher launcher = HomeTestSupport.startHome().get();
        // null as the second app makes a folder with one item.
        FolderIcon icon = folderOf(launcher, notes, null);
        icon.performClick();
        HomeTestSupport.idle();
        // The 1000 ms lets the opening animation finish before the overlay is checked.
        wait(1000);
        Folder folder = icon.folder;
        // The dim overlay hangs on the drag layer, behind the folder, not inside it.
        assertSame(launcher.getDragLayer(), folder.overlayView.getParent());
        // No wallpaper can be read here, so there is no blurred scrim and the lighter dim shows.
        assertEquals(folder.dimColorLight,
                ((android.graphics.drawable.ColorDrawable) folder.overlayView.getBackground()).getColor());
        launcher.closeFolder(false);
        HomeTestSupport.idle();
        // Detaching the overlay waits for the close to finish, so the looper is advanced again
        // before the check.
        wait(1000);
        assertEquals(null, folder.overlayView.getParent());
    }

    @Test
    public void appDraggedIntoTheDockStaysUnderTheFingerAndTakesOneDockCell() {
        ComponentName maps = HomeTestSupport.installApp("com.example.maps", "com.example.Main",
                "Maps");
        ActivityController<Launcher> controller = HomeTestSupport.startHome();
        Launcher launcher = controller.get();
        View icon = findIcon((CellLayout) launcher.getWorkspace().getChildAt(0), maps);
        CellLayout dock = launcher.getHotseat().getLayout();
        // docked is a view already in the dock, used as the size reference after the drop.
        View docked = dock.getChildrenLayout().getChildAt(0);
        int[] at = center(launcher, icon);
        longPress(launcher, at);
        DragLayer layer = launcher.getDragLayer();
        // Two moves, 20 and 30 px right and 30 and 40 px down, then 20 ms so the drag picture has
        // followed the last one.
        touch(layer, MotionEvent.ACTION_MOVE, at[0] + 20, at[1] + 30);
        touch(layer, MotionEvent.ACTION_MOVE, at[0] + 30, at[1] + 40);
        wait(20);
        // The drag picture's center must match the last touch point to the pixel.
        View picture = launcher.getDragController().getDragObject().dragView;
        assertEquals(java.util.Arrays.toString(new int[] { at[0] + 30, at[1] + 40 }),
                java.util.Arrays.toString(center(launcher, picture)));
        int[] to = center(launcher, dock);
        // The drop is a quarter of the dock's width right of the dock's center, the same point
        // dragToDock uses.
        touch(layer, MotionEvent.ACTION_MOVE, to[0] + dock.getWidth() / 4, to[1]);
        touch(layer, MotionEvent.ACTION_UP, to[0] + dock.getWidth() / 4, to[1]);
        HomeTestSupport.idle();
        assertSame(dock.getChildrenLayout(), icon.getParent());
        assertEquals(View.VISIBLE, icon.getVisibility());
        // After the drop the icon must have the size of a dock cell, not that of the page cell it
        // came from.
        assertEquals(docked.getWidth() + "x" + docked.getHeight(),
                icon.getWidth() + "x" + icon.getHeight());
        // A long press on the docked icon must start a new drag carrying the same ShortcutInfo.
        longPress(launcher, center(launcher, icon));
        assertSame(icon.getTag(), launcher.getDragController().getDragObject().dragInfo);
        assertTrue(launcher.getDragController().isDragging());
        // The UP ends that drag so the activity is destroyed with no drag running.
        touch(layer, MotionEvent.ACTION_UP, to[0], to[1]);
        controller.pause().stop().destroy();
    }

    @Test
    public void anOpenFolderClosesOnBackATapOutsideAndHomeAndShowsItsNewName() {
        ActivityController<Launcher> controller = HomeTestSupport.startHome();
        Launcher launcher = controller.get();
        FolderIcon icon = folderOf(launcher, notes, null);
        // The Folder is kept so the same object can be compared after each reopen.
        Folder folder = icon.folder;
        icon.performClick();
        wait(1000);
        folder.nameEditText.setText("Reading");
        folder.onEditorAction(folder.nameEditText, EditorInfo.IME_ACTION_DONE, null);
        // Back closes the open folder after renaming it.
        launcher.onBackPressed();
        wait(1000);
        assertEquals(null, launcher.getWorkspace().getOpenFolder());

        icon.performClick();
        wait(1000);
        assertSame(folder, launcher.getWorkspace().getOpenFolder());
        // The name entered before the close is still shown when the folder opens again.
        assertEquals("Reading", folder.nameEditText.getText().toString());
        // a tap off the folder's icons
        DragLayer layer = launcher.getDragLayer();
        // The tap lands five pixels in from the drag layer's bottom-left corner.
        touch(layer, MotionEvent.ACTION_DOWN, 5, layer.getHeight() - 5);
        touch(layer, MotionEvent.ACTION_UP, 5, layer.getHeight() - 5);
        wait(1000);
        assertEquals(null, launcher.getWorkspace().getOpenFolder());

        icon.performClick();
        wait(1000);
        // newIntent with a MAIN and HOME intent is what pressing home delivers to a running home
        // activity; it closes the folder and detaches the Folder view.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        wait(1000);
        assertEquals(null, launcher.getWorkspace().getOpenFolder());
        assertEquals(null, folder.getParent());
        controller.pause().stop().destroy();
    }

    @Test
    public void appsDraggedOutOfAFolderGoToTheDesktopOrAmongTheHiddenApps() {
        ComponentName maps = HomeTestSupport.installApp("com.example.maps", "com.example.Main",
                "Maps");
        ComponentName mail = HomeTestSupport.installApp("com.example.mail", "com.example.Main",
                "Mail");
        // The window starts in touch mode, which a folder's long press asks for.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        ActivityController<Launcher> controller = HomeTestSupport.startHome();
        Launcher launcher = controller.get();
        FolderIcon icon = folderOf(launcher, maps, mail);
        WorkspaceFolder folder = (WorkspaceFolder) icon.getTag();
        // Dropped on to_home_drop_target2, the folder's first app, Maps, goes back to the current
        // page.
        dragOutOfFolder(launcher, icon, R.id.to_home_drop_target2);
        CellLayout page = launcher.getWorkspace().getCurrentLayout();
        ShortcutInfo home = (ShortcutInfo) findIcon(page, maps).getTag();
        // -100L is the container that folderOf gives the folder itself, so Maps now sits directly
        // on the page.
        assertEquals(-100L, home.container);
        assertEquals("[Mail]", titlesOf(folder));
        Cursor c = launcher.getContentResolver().query(FavoritesContract.favoritesUri, null,
                "container=?", new String[] { String.valueOf(folder.id) }, null);
        // Only Mail's row still names the folder as its container.
        assertEquals(1, c.getCount());
        c.close();

        // Dropped on to_hide_drop_target, Mail leaves the folder, gets no desktop icon and is
        // marked hidden.
        dragOutOfFolder(launcher, icon, R.id.to_hide_drop_target);
        assertEquals("[]", titlesOf(folder));
        assertTrue(launcher.findIcons("com.example.mail").isEmpty());
        for (AppInfo app : ItemDatabase.getAllApps()) {
            // Read as an implication: any AppInfo for Mail must have hidden set.
            assertTrue(!mail.equals(app.componentName) || app.hidden);
        }
        for (ItemInfo item : ItemDatabase.getVisibleItems()) {
            // No visible AppInfo may be Mail.
            assertTrue(!(item instanceof AppInfo) || !mail.equals(((AppInfo) item).componentName));
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void appOutOfAFolderOntoToHomeGoesToTheNextPageWithRoomElseStaysInTheFolder() {
        // 31 more apps: the first three pages are full, the fourth has one free cell
        ComponentName[] apps = new ComponentName[31];
        // All 31 share the activity class and differ only by package, which keeps their components
        // distinct.
        for (int i = 0; i < apps.length; i++) {
            apps[i] = HomeTestSupport.installApp("com.example.app" + i, "com.example.App",
                    "App" + i);
        }
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        Launcher launcher = HomeTestSupport.startHome().get();
        Workspace workspace = launcher.getWorkspace();
        // The user is on page 0 when the app comes out of the folder.
        assertEquals(0, workspace.getCurrentPage());
        FolderIcon icon = folderOf(launcher, apps[0], null);
        WorkspaceFolder folder = (WorkspaceFolder) icon.getTag();
        dragOutOfFolder(launcher, icon, R.id.to_home_drop_target2);
        // With pages 0 to 2 full, Maps-style placement on the current page is not possible, so the
        // app lands on the fourth page, index 3, in its one free cell.
        ShortcutInfo home = (ShortcutInfo) findIcon((CellLayout) workspace.getChildAt(3), apps[0])
                .getTag();
        // Container and screen are joined into one string so a failure shows both values.
        assertEquals(-100L + "@3", home.container + "@" + home.screen);
        assertEquals("[]", titlesOf(folder));

        // now no page has room
        icon = folderOf(launcher, apps[1], null);
        folder = (WorkspaceFolder) icon.getTag();
        // kept is the item object itself; the same object must still back the folder's first view
        // after the refused move.
        ShortcutInfo kept = folder.items.get(0);
        dragOutOfFolder(launcher, icon, R.id.to_home_drop_target2);
        // With no free cell on any page, the screen_no_space toast shows and the app stays in the
        // folder.
        assertEquals(launcher.getString(R.string.screen_no_space),
                ShadowToast.getTextOfLatestToast());
        assertEquals("[App1]", titlesOf(folder));
        assertSame(kept, icon.folder.getItemsInReadingOrder().get(0).getTag());
        // Its row still points to the folder, so the refusal changed nothing in storage.
        Cursor c = launcher.getContentResolver().query(FavoritesContract.favoritesUri, null,
                "_id=? AND container=?", new String[] { String.valueOf(kept.id),
                        String.valueOf(folder.id) }, null);
        assertEquals(1, c.getCount());
        c.close();
    }

    /** Opens the folder and drags its first app onto the drop-target bar's target of the id. */
    private static void dragOutOfFolder(Launcher launcher, FolderIcon icon, int targetId) {
        icon.performClick();
        HomeTestSupport.idle();
        // The wait lets the folder finish opening before its items' positions are read.
        wait(1000);
        View item = icon.folder.getItemsInReadingOrder().get(0);
        int[] at = center(launcher, item);
        longPress(launcher, at);
        DragLayer layer = launcher.getDragLayer();
        // A 40 px move down after the long press gets the drag moving, and the 500 ms lets the
        // drop-target bar show.
        touch(layer, MotionEvent.ACTION_MOVE, at[0], at[1] + 40);
        wait(500);
        // While a folder item is dragged, to_home_drop_target's label must read Remove; every call
        // checks this, whichever target it drops on.
        TextView remove = (TextView) launcher.findViewById(R.id.to_home_drop_target)
                .findViewById(R.id.target_text);
        assertEquals("Remove", remove.getText().toString());
        int[] to = center(launcher, launcher.findViewById(targetId));
        touch(layer, MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(layer, MotionEvent.ACTION_UP, to[0], to[1]);
        wait(500);
        HomeTestSupport.idle();
    }

    /** A desktop folder made of the given apps' icons on the first page. */
    private static FolderIcon folderOf(Launcher launcher, ComponentName a, ComponentName b) {
        // The folder is built by hand rather than by a drag: the first icon's cell is read, its
        // view removed, and a folder titled F put on screen 0 at that cell.
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(0);
        View first = findIcon(page, a);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) first.getLayoutParams();
        page.removeView(first);
        FolderIcon icon = launcher.addFolder(page, -100L, 0, lp.cellX, lp.cellY, "F", "");
        // The launcher is set as click listener so performClick on the icon opens the folder.
        icon.setOnClickListener(launcher);
        // The ShortcutInfos move into the folder; the second app's cell is left empty on the page.
        icon.addItem((ShortcutInfo) first.getTag());
        if (b != null) {
            View second = findIcon(page, b);
            page.removeView(second);
            icon.addItem((ShortcutInfo) second.getTag());
        }
        return icon;
    }

    /**
     * Item title2 values in the folder's item order, in List.toString form such as [Notes, Mail];
     * [] when the folder has no items.
     */
    private static String titlesOf(WorkspaceFolder folder) {
        java.util.ArrayList<String> titles = new java.util.ArrayList<String>();
        for (ShortcutInfo item : folder.items) {
            titles.add(String.valueOf(item.title2));
        }
        return titles.toString();
    }

    @Test
    public void longPressOnAnEmptyPageShowsTheAddPageWhosePlusAddsAPageThatStays() {
        ActivityController<Launcher> controller = HomeTestSupport.startHome();
        Launcher launcher = controller.get();
        Workspace workspace = launcher.getWorkspace();
        // Page count before edit mode; the add page and the new page are counted from it.
        int pages = workspace.getChildCount();
        workspace.setCurrentPage(1);
        DragLayer layer = launcher.getDragLayer();
        // A long press at three-quarters width and mid-height on page 1 enters edit mode and
        // appends an AddCellLayout at index pages.
        longPress(launcher, new int[] { layer.getWidth() * 3 / 4, layer.getHeight() / 2 });
        touch(layer, MotionEvent.ACTION_UP, layer.getWidth() * 3 / 4, layer.getHeight() / 2);
        assertTrue(workspace.isInEditMode());
        assertTrue(workspace.getChildAt(pages) instanceof AddCellLayout);

        // Moving to the add page and waiting EDIT_MODE_DURATION lets the pages reach shrinkScale.
        workspace.setCurrentPage(pages);
        wait(Workspace.EDIT_MODE_DURATION);
        assertEquals(Workspace.shrinkScale, workspace.getChildAt(0).getScaleX(), 0.001f);
        View add = workspace.getChildAt(pages);
        int[] plus = center(launcher, add);
        // A tap on the plus puts a new page before the add page: pages + 2 children with the add
        // page still last.
        touch(layer, MotionEvent.ACTION_DOWN, plus[0], plus[1]);
        touch(layer, MotionEvent.ACTION_UP, plus[0], plus[1]);
        assertEquals(pages + 2, workspace.getChildCount());
        assertTrue(workspace.getChildAt(pages + 1) instanceof AddCellLayout);
        // Back leaves edit mode and drops the add page, leaving pages + 1.
        launcher.onBackPressed();
        assertEquals(pages + 1, workspace.getChildCount());
        // The pages grow back over the edit mode's duration, not at once.
        assertEquals(Workspace.shrinkScale, workspace.getChildAt(0).getScaleX(), 0.001f);
        wait(Workspace.EDIT_MODE_DURATION);
        assertEquals(1f, workspace.getChildAt(0).getScaleX(), 0.001f);

        controller.pause().stop().destroy();
        Launcher again = HomeTestSupport.startHome().get();
        // The added page is stored and comes back after the restart.
        assertEquals(pages + 1, again.getWorkspace().getChildCount());
    }

    @Test
    public void appWidgetShowsOnItsPageAndGoesWithItsPackage() {
        HomeTestSupport.installApp("com.example.clock",
                "com.example.clock.Clock", "Clock");
        ActivityController<Launcher> controller = HomeTestSupport.startHome();
        Launcher launcher = controller.get();
        // The provider is registered with the shadow AppWidgetManager for an id allocated from the
        // launcher's own host, so the next launcher can build a view for it.
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        provider.initialLayout = android.R.layout.simple_list_item_1;
        int id = launcher.getAppWidgetHost().allocateAppWidgetId();
        shadowOf(AppWidgetManager.getInstance(launcher)).addBoundWidget(id, provider);
        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(id);
        // Written straight to the database, not placed on screen; the test reads it back on page 1
        // at cell (3, 0).
        LauncherModel.addItemToDatabase(launcher, widget, -100L, 1, 3, 0);

        // The restart makes the widget come from its stored row.
        controller.pause().stop().destroy();
        launcher = HomeTestSupport.startHome().get();
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(1);
        View view = page.getChildAt(3, 0);
        assertTrue(view instanceof AppWidgetHostView);
        assertEquals(id, ((AppWidgetHostView) view).getAppWidgetId());

        // Removing the package and sending PACKAGE_REMOVED with a package: Uri makes the launcher
        // drop the widget's view, its cell and its row.
        shadowOf(launcher.getPackageManager()).removePackage("com.example.clock");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED,
                Uri.fromParts("package", "com.example.clock", null)));
        HomeTestSupport.idle();
        assertEquals(null, view.getParent());
        assertEquals(null, page.getChildAt(3, 0));
        Cursor c = launcher.getContentResolver().query(FavoritesContract.favoritesUri, null,
                "appWidgetId=?", new String[] { String.valueOf(id) }, null);
        assertEquals(0, c.getCount());
        c.close();
    }

    @Test
    public void storedCubeEffectTurnsThePagesOnceAndFadesThemWhileTheyScroll() {
        Launcher launcher = HomeTestSupport.startHome().get();
        Workspace workspace = launcher.getWorkspace();
        // A second page is added so there is a page to scroll toward.
        workspace.addScreen();
        // The effect is chosen through the stored PreferencesManager setting, not on the
        // workspace.
        com.zenlanor.cma.PreferencesManager.getInstance().setEffectsSettings("8");
        final android.graphics.Matrix turn = new android.graphics.Matrix();
        final int[] turns = new int[1];
        // The canvas counts concat calls whose matrix equals turn, the first page's static
        // transformation, before passing each on.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap
                .createBitmap(workspace.getWidth(), workspace.getHeight(),
                        android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void concat(android.graphics.Matrix matrix) {
                turns[0] += turn.equals(matrix) ? 1 : 0;
                super.concat(matrix);
            }
        };
        // Scrolled half a page, the first page is half turned away, and its children fade to alpha
        // 0.5.
        workspace.scrollTo(workspace.getWidth() / 2, 0);
        CellLayout first = (CellLayout) workspace.getChildAt(0);
        android.view.animation.Transformation t = new android.view.animation.Transformation();
        assertTrue(workspace.getChildStaticTransformation(first, t));
        // turn is taken after the scroll and before drawing, so it is the matrix the draw is
        // expected to apply.
        turn.set(t.getMatrix());
        workspace.draw(canvas);
        assertEquals(0.5f, first.getChildrenLayout().getAlpha(), 0.01f);
        // the first page is turned once, not twice
        assertEquals(1, turns[0]);

        // Back at scroll 0, the first page is fully shown again at alpha 1.
        workspace.scrollTo(0, 0);
        workspace.draw(canvas);
        assertEquals(1f, first.getChildrenLayout().getAlpha(), 0.01f);
    }

    /** Long-presses the icon and drops it on the drop-target bar's target of the given id. */
    private static void dragOnto(Launcher launcher, View icon, int targetId) {
        int[] at = center(launcher, icon);
        longPress(launcher, at);
        DragLayer layer = launcher.getDragLayer();
        // A move to mid-width, 40 px below the icon, gets the drag moving; the 500 ms lets the
        // drop-target bar show.
        touch(layer, MotionEvent.ACTION_MOVE, layer.getWidth() / 2, at[1] + 40);
        wait(500);
        int[] to = center(launcher, launcher.findViewById(targetId));
        touch(layer, MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(layer, MotionEvent.ACTION_UP, to[0], to[1]);
        wait(500);
        HomeTestSupport.idle();
    }

    /** The dock's titles by their order on screen, with their stored columns. */
    private static String dockOrder(CellLayout dock) {
        // The array is sized by the dock's countX and filled by each child's
        // HotseatLayoutParams.order, so the output follows screen order whatever the child index;
        // empty slots print null. Each entry is title@cellX, so a stored column that disagrees
        // with the order shows up.
        String[] titles = new String[dock.getCountX()];
        for (int i = 0; i < dock.getChildrenLayout().getChildCount(); i++) {
            View child = dock.getChildrenLayout().getChildAt(i);
            ItemInfo2 info = (ItemInfo2) child.getTag();
            int order = ((HotseatLayoutParams) child.getLayoutParams()).order;
            // A ShortcutInfo gives title2; any other tag is read as a BaseFolderItem's title.
            titles[order] = (info instanceof ShortcutInfo ? ((ShortcutInfo) info).title2
                    : ((BaseFolderItem) info).title) + "@" + info.cellX;
        }
        return java.util.Arrays.toString(titles);
    }

    /**
     * Returns the first child in child order whose tag is a ShortcutInfo; folder icons and widgets
     * are skipped, and a page with no shortcut fails the test.
     */
    static View firstShortcut(CellLayout page) {
        for (int i = 0; i < page.getChildrenLayout().getChildCount(); i++) {
            if (page.getChildrenLayout().getChildAt(i).getTag() instanceof ShortcutInfo) {
                return page.getChildrenLayout().getChildAt(i);
            }
        }
        throw new AssertionError("no icon on the page");
    }

    /** Drags the icon to the dock, dropping between its last two cells. */
    private static void dragToDock(Launcher launcher, View icon) {
        // The drop lands a quarter of the dock's width right of its center, after a first move 40
        // px down at mid-width.
        CellLayout dock = launcher.getHotseat().getLayout();
        int[] at = center(launcher, icon);
        int[] to = center(launcher, dock);
        longPress(launcher, at);
        DragLayer layer = launcher.getDragLayer();
        touch(layer, MotionEvent.ACTION_MOVE, layer.getWidth() / 2, at[1] + 40);
        touch(layer, MotionEvent.ACTION_MOVE, to[0] + dock.getWidth() / 4, to[1]);
        touch(layer, MotionEvent.ACTION_UP, to[0] + dock.getWidth() / 4, to[1]);
        HomeTestSupport.idle();
    }

    /**
     * getLocationInDragLayer gives the top-left corner; half the scaled width and height is added,
     * truncated to int. Example: a 100x120 view at (40, 200) with scale 1 gives (90, 260); at
     * scale 0.5 it gives (65, 230).
     */
    static int[] center(Launcher launcher, View view) {
        int[] loc = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(view, loc);
        return new int[] { loc[0] + (int) (view.getWidth() * view.getScaleX() / 2),
                loc[1] + (int) (view.getHeight() * view.getScaleY() / 2) };
    }

    static void longPress(Launcher launcher, int[] at) {
        // A finger on the screen puts the window in touch mode.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        touch(launcher.getDragLayer(), MotionEvent.ACTION_DOWN, at[0], at[1]);
        // Waiting 100 ms past the long-press timeout lets the long press fire; no UP is sent, so
        // the finger stays down for the moves that follow.
        wait(ViewConfiguration.getLongPressTimeout() + 100);
    }

    /**
     * Advances the main looper's clock by ms and runs everything due by then, so animations and
     * delayed posts run without real time passing.
     */
    static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Each event takes the current uptime as both its down and event time, with meta state 0.
     * After dispatch it is recycled and the main looper is drained, so the work the touch posted
     * has run when touch returns.
     */
    static void touch(DragLayer layer, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
        layer.dispatchTouchEvent(ev);
        ev.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only views tagged with a ShortcutInfo are matched, by their intent's component, so apps
     * inside folders are not found; a missing icon fails the test with the component in the
     * message.
     */
    static View findIcon(CellLayout layout, ComponentName component) {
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
