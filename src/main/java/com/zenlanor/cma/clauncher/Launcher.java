/*
 * Builds the home screen in onCreate. The workspace, the dock, the delete bar and later the screen
 * manager all become drop targets of one DragController, and then the model is bound and its
 * loader started. The model's bind calls arrive in order: startBinding clears the views, bindItems
 * and bindHotseatItems place new ones, bindFolders refills the shared folders map, and
 * finishBindingItems lays out and refreshes. Static helpers act on the one live Launcher kept in
 * instance. Receivers, the observer and handler messages live from onCreate to onDestroy, and the
 * paused flag gates widget advance and the resumption of the waves.
 */
package com.zenlanor.cma.clauncher;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nineoldandroids.animation.ValueAnimator;
import com.storeos.ilauncher.iphonex.applelauncher.R;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.browser.TrendingManager;
import com.zenlanor.cma.clauncher.shortcutmenu.ShortcutMenuController;
import com.zenlanor.cma.search.IosSearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The home screen: the workspace's pages of icons and the dock. It binds to the LauncherModel,
 * which loads the favorites and all-apps tables on its worker thread and calls back here (as
 * LauncherCallbacks) on the main thread.
 */
public class Launcher extends CmaActivity implements LauncherCallbacks, View.OnClickListener {
    private static final String TAG = "Launcher";

    static final int DEFAULT_SCREEN = 0;
    /**
     * Starts at 5, but onCreate overwrites it with Workspace.MAX_SCREENS before any page is built.
     */
    static int screenCount = 5;
    static final ArrayList<String> debugLog = new ArrayList<String>();
    /**
     * Shared by every Launcher and keyed by folder id. bindFolders replaces its contents on each
     * load, addFolder and createFolderIcon add to it, and removeFolder drops an entry.
     */
    static final HashMap<Long, BaseFolderItem> folders = new HashMap<Long, BaseFolderItem>();

    /**
     * The live Launcher used by the static helpers. It is set first thing in onCreate and cleared
     * in onDestroy only if no newer Launcher has replaced it.
     */
    private static Launcher instance;

    LauncherModel model;
    Workspace workspace;
    Hotseat hotseat;
    ScreenNumView pageIndicator;
    DragLayer dragLayer;
    DragController dragController;
    IosSearchView dropDownPanel;
    ShortcutMenuController quickPanel;
    private LayoutInflater inflater;
    /**
     * True between onPause and onResume. It is read by isForeground, updateRunning, the widget
     * advance loop and shouldResumeAnimations.
     */
    boolean paused;
    /**
     * The model's app list as last bound: bindAllApplications replaces it, bindAddedApps grows it
     * and bindApps shrinks it.
     */
    private final ArrayList<AppInfo> allApps = new ArrayList<AppInfo>();

    /**
     * Null before the first onCreate and after the last Launcher's onDestroy; getLauncher returns
     * the same field.
     */
    public static Launcher getInstance() {
        return instance;
    }

    public static Launcher getLauncher() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, so static callbacks reached from the setup below already find
        // this Launcher.
        instance = this;
        LauncherApplication app = (LauncherApplication) getApplication();
        inflater = getLayoutInflater();
        dragController = new DragController(this);
        screenCount = Workspace.MAX_SCREENS;
        // The content view must be set before the findViewById calls below, which all read the
        // launcher layout.
        setContentView(R.layout.launcher);
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        workspace = (Workspace) findViewById(R.id.workspace);
        hotseat = (Hotseat) findViewById(R.id.hotseat);
        pageIndicator = (ScreenNumView) findViewById(R.id.page_indicator);
        pageIndicator.setPagedView(workspace);
        dragLayer.setup(this, dragController);
        workspace.setup(this, dragController);
        hotseat.setup(this);
        // The workspace and the dock take drops. The workspace is also made the starting scroll
        // target, the same call checkDragScroll makes when the drawer closes.
        dragController.addDropTarget(workspace);
        dragController.addDropTarget(hotseat);
        dragController.setDropTarget(workspace);
        dropTargetBar = (DropTargetBar) findViewById(R.id.drop_target_bar);
        dropTargetBar.attachToDragController(this, dragController);
        // The bar's delete target is registered as well, so items can be dragged onto it.
        dragController.addDropTarget(dropTargetBar.getDeleteDropTarget());
        // Inflated against dragLayer without attaching, so it gets the drag layer's layout params.
        // It is then kept hidden and added by hand, and isAllAppsVisible reads its visibility from
        // here on.
        appsHost = (AppsCustomizeHost) inflater.inflate(R.layout.apps_customize_pane, dragLayer,
                false);
        appsHost.setVisibility(View.GONE);
        dragLayer.addView(appsHost);
        // Removed again in onDestroy.
        WallpaperUtils.addBackgroundCallback(blurCallback);
        // The drawer's panel is set up before the model is bound and loads, because
        // bindAllApplications feeds this panel.
        appsHost.getAppsPanel().setup(this, dragController);
        // The model takes this Launcher as its callbacks, and startLoader below then loads and
        // binds.
        model = app.bindLauncherModel(this);
        setupMenus();
        registerLauncherReceivers();
        // Posted rather than run, so PendingUpdateRunnable runs on a later turn of the main loop,
        // after onCreate has finished.
        handler.post(new PendingUpdateRunnable(this));
        model.startLoader(this, true);
        startNotificationParts();
        setupSearch();
        restoreLiveEffect();
        // May start the intro screen for a result under REQUEST_INTRO.
        showIntroIfNew();
        ((com.zenlanor.cma.cmawidget.service.BnCmaWidgetBinder) getCmaWidgetService()).systemReady(this);
        getCmaWidgetHost().startListenning();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before onResumeRunPending, whose updateRunning reads it to restart the widget
        // advance.
        paused = false;
        onResumeRunPending();
        // Called on every resume; the prompt returns early once it has been answered or when this
        // app is already home.
        promptDefaultLauncher();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The advance loop stops reposting itself when it next runs and finds this set.
        paused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All receivers and the observer go, and every pending handler message is dropped.
        unregisterLauncherReceivers();
        WallpaperUtils.removeBackgroundCallback(blurCallback);
        if (model != null) {
            // Guarded because model is only set partway through onCreate.
            model.reset();
        }
        stopNotificationParts();
        com.zenlanor.cma.ParticleManager.getInstance().release();
        getCmaWidgetHost().stopListening();
        // A newer Launcher's onCreate can run before this onDestroy; the check keeps that newer
        // instance in place.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes only the topmost layer, in this order: privacy screen, screen manager, open
        // folder, drawer, and last the edit mode.
        if (hidePrivacy()) return;
        if (closeScreenManager()) return;
        if (workspace.getOpenFolder() != null) {
            closeFolder(true);
            return;
        }
        if (isAllAppsVisible()) {
            showWorkspace(true);
            return;
        }
        workspace.exitEditMode();
        // Home stays: back does not leave the launcher.
    }

    /** Home was pressed while the launcher runs: an open folder and the drawer close. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the home intent closes things; any other intent only reaches super.
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            closeFolder(true);
            if (isAllAppsVisible()) {
                showWorkspace(true);
            }
        }
    }

    /**
     * Called before the home intent is re-sent from the app-list entry: back to the default page.
     */
    void prepareForHome() {
        if (workspace != null) {
            workspace.snapToPage(workspace.getDefaultScreen());
        }
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public Hotseat getHotseat() {
        return hotseat;
    }

    /**
     * The page indicator, which a drag refreshes when it starts and ends.
     */
    ScreenNumView getDragIndicator() {
        return pageIndicator;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public DragController getDragController() {
        return dragController;
    }

    public LauncherModel getModel() {
        return model;
    }

    boolean isWorkspaceLocked() {
        // Always false, so isLocked and onClickAllAppsButton never refuse.
        return false;
    }

    // LauncherCallbacks

    @Override
    public boolean isWorkspaceVisible() {
        // INVISIBLE, as set while the drawer is shown, counts as not visible.
        return workspace != null && workspace.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public int getCurrentScreen() {
        return workspace.getCurrentPage();
    }

    @Override
    public void startBinding() {
        // Empties the pages and the dock before the model's bindItems and bindHotseatItems place
        // the new views.
        workspace.clearItems();
        workspace.restorePages();
        hotseat.clearCells();
    }

    @Override
    public void bindHotseatItems(ArrayList<ItemInfo2> items) {
        // The dock lays its icons out side by side from the first slot, so an app missing from
        // the stored places closes up the gap.
        Collections.sort(items, LauncherModel.itemComparator);
        // After sorting, the i-th item must sit in slot i. For example, items at cellX 0, 2 and 3
        // keep the first row and have the other two rows moved to slots 1 and 2. Only the database
        // row is rewritten here, with container -101, screen 0 and the old cellY.
        for (int i = 0; i < items.size(); i++) {
            ItemInfo2 item = items.get(i);
            if (item.cellX != i) {
                LauncherModel.moveItemInDatabase(this, item, -101L, 0, i, item.cellY);
            }
        }
        // Views are made only after the rows are rewritten. An item that createItemView does not
        // know gives null and is left out of the dock.
        for (ItemInfo2 item : items) {
            View view = createItemView(hotseat.getLayout(), item);
            if (view != null) {
                hotseat.addInHotseat(view, item);
            }
        }
    }

    @Override
    public void bindItems(ArrayList<ItemInfo2> items, int start, int end) {
        // Binds the half-open range, so the model can send a long list in chunks; start 0 and end
        // 20 bind items 0 to 19.
        for (int i = start; i < end; i++) {
            ItemInfo2 item = items.get(i);
            // Only items of container -100, the desktop pages, are placed here; all others are
            // skipped.
            if (item.container != -100L) {
                continue;
            }
            View view = createItemView(null, item);
            if (view != null) {
                workspace.addInScreen(view, item.screen, item.cellX, item.cellY, item.spanX,
                        item.spanY);
            }
        }
    }

    /**
     * Chooses the view by the item's class. DiyThemeInfo is tested before WidgetInfo so that it
     * alone gets the workspace's long press. An unknown item gives null, which the bind methods
     * skip.
     */
    private View createItemView(ViewGroup parent, ItemInfo2 item) {
        if (item instanceof ShortcutInfo) {
            return createShortcut(parent, (ShortcutInfo) item);
        }
        if (item instanceof BaseFolderItem) {
            return createFolderIcon(parent, (BaseFolderItem) item);
        }
        if (item instanceof com.zenlanor.cma.allappwidget.AllAppWidgetInfo) {
            return createAllAppsWidget(parent, item);
        }
        if (item instanceof com.zenlanor.cma.diytheme.DiyThemeInfo) {
            View diy = createWidgetView(parent, (WidgetInfo) item);
            diy.setOnLongClickListener(workspace);
            return diy;
        }
        if (item instanceof WidgetInfo) {
            return createWidgetView(parent, (WidgetInfo) item);
        }
        return null;
    }

    @Override
    public void bindAppWidget(LauncherAppWidgetInfo info) {
        bindWidgetView(info);
    }

    @Override
    public void bindFolders(HashMap<Long, BaseFolderItem> loaded) {
        // Cleared before refilling, so folders from an earlier load do not linger in the map.
        folders.clear();
        folders.putAll(loaded);
    }

    @Override
    public void finishBindingItems() {
        // Runs after all bind calls of a load: the pages lay out again, the indicator counts the
        // pages anew and the banner widgets build their content.
        workspace.requestLayout();
        pageIndicator.refresh();
        showBannerWidgets();
    }

    @Override
    public void bindAllApplications(ArrayList<AppInfo> apps) {
        // The drawer is fed from ItemDatabase's visible items, not from this list, so hidden apps
        // stay out of it.
        allApps.clear();
        allApps.addAll(apps);
        appsHost.getAppsPanel().setDrawerItems(ItemDatabase.getVisibleItems());
    }

    /**
     * Opens the all-apps drawer over the home screen.
     */
    public void showAllApps(boolean animated) {
        // The transition, with its end listener, is prepared while the drawer is still hidden.
        ValueAnimator anim = drawerTransition(true, animated);
        appsHost.setVisibility(View.VISIBLE);
        if (animated) {
            // Fades from clear to opaque over 200 ms, the same length as DRAWER_DURATION.
            appsHost.setAlpha(0f);
            appsHost.animate().alpha(1f).setDuration(200).start();
        }
        // INVISIBLE rather than GONE keeps the workspace's layout, so showWorkspace can bring it
        // back at once.
        workspace.setVisibility(View.INVISIBLE);
        // Without animation the transition is started and ended at once, so its end listener runs
        // before this method returns.
        runDrawerTransition(anim, animated);
    }

    @Override
    public void bindAddedApps(ArrayList<AppInfo> apps) {
        // The drawer takes the new apps through onAppsAdded.
        allApps.addAll(apps);
        onAppsAdded(apps);
    }

    @Override
    public void bindUpdatedApps(ArrayList<AppInfo> apps) {
        onAppsUpdated(apps);
    }

    @Override
    public void bindApps(ArrayList<AppInfo> apps, boolean permanent) {
        // removeAll matches by equals. Apps that are only unavailable (permanent false) leave the
        // drawer list but stay on the pages.
        allApps.removeAll(apps);
        if (permanent) {
            workspace.removeItemsOfPackages(apps);
        }
        onAppsRemoved(apps, permanent);
    }

    @Override
    public void bindFinished() {
    }

    /**
     * The icon view of a shortcut: a BubbleTextView whose click starts the shortcut's intent.
     */
    View createShortcut(ViewGroup parent, ShortcutInfo info) {
        // Inflated against parent without attaching, so the caller adds it; parent is null for
        // page items.
        BubbleTextView favorite = (BubbleTextView) inflater.inflate(R.layout.application,
                parent, false);
        favorite.applyItemInfo(info, model.iconCache);
        // The badge starts from the unread count gathered so far for the package, 0 if there is
        // none.
        favorite.setMsgCount(getUnreadCount(info.getPackageName()));
        // A tap launches the item through onClick below; a long press starts the workspace's drag.
        favorite.setOnClickListener(this);
        favorite.setOnLongClickListener(workspace);
        return favorite;
    }

    @Override
    public void onClick(View v) {
        // Checked in order: a shortcut tag launches, then a folder icon opens, then the all-apps
        // widget handles its own tap. Any other view does nothing.
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            Intent intent = ((ShortcutInfo) tag).intent;
            startActivitySafely(v, intent, tag);
        } else if (v instanceof FolderIcon) {
            openFolder((FolderIcon) v);
        } else if (v instanceof com.zenlanor.cma.allappwidget.AllAppsWidgetLayout) {
            ((com.zenlanor.cma.allappwidget.AllAppsWidgetLayout) v).onClick(v);
        }
    }

    /**
     * The delete badge of an app icon was tapped: the system is asked to uninstall that app.
     */
    void onDeleteShortcut(ShortcutInfo info) {
        // A component is needed to know the package, so a shortcut without one does nothing.
        if (info.intent != null && info.intent.getComponent() != null) {
            // ACTION_DELETE with a package: URI asks the system to uninstall that package.
            Intent uninstall = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package",
                    info.intent.getComponent().getPackageName(), null));
            startActivitySafely(null, uninstall, info);
        }
    }

    /**
     * After a drop: the panels drawn over the home screen go away and the pages show again.
     */
    void hideOverlays(boolean animate, boolean keepPanels) {
        // With keepPanels set, the search and quick panels stay open; the pages and the dock show
        // in either case.
        if (!keepPanels) {
            if (dropDownPanel != null && dropDownPanel.isShowing()) {
                dropDownPanel.hide();
            }
            if (quickPanel != null && quickPanel.isShowing()) {
                quickPanel.hide();
            }
        }
        workspace.setVisibility(View.VISIBLE);
        hotseat.setVisibility(View.VISIBLE);
    }

    /**
     * Makes a new folder at the given cell of a page or the dock, stores it and shows its icon.
     */
    FolderIcon addFolder(CellLayout layout, long container, int screen, int cellX, int cellY,
            String title, String folderType) {
        // The map key and the view id are read from folder.id after the database insert.
        WorkspaceFolder folder = new WorkspaceFolder();
        folder.setTitle(title);
        folder.title = title;
        folder.folderType = folderType;
        LauncherModel.addItemToDatabase(this, folder, container, screen, cellX, cellY);
        folders.put(folder.id, folder);
        FolderIcon icon = FolderIcon.create(this, layout, folder);
        icon.setOnLongClickListener(workspace);
        CellLayout.LayoutParams lp = layout instanceof CustomHotseat
                ? ((CustomHotseat) layout).createLayoutParams(1, 1, cellX, cellX)
                : new CellLayout.LayoutParams(cellX, cellY, 1, 1);
        // Index -1 appends the icon; the folder id, narrowed to int, becomes the view id.
        layout.addViewToCellLayout(icon, -1, (int) folder.id, lp, true);
        return icon;
    }

    /**
     * Asks the user once in a while to turn on the charging screen; each showing is counted and
     * timed, so PowerReceiver shows it at most every two days and three times.
     */
    public void showChargeGuide() {
        // The time and counter are saved before the dialog shows, so a dismissed dialog still
        // counts as one showing.
        PreferencesManager prefs = PreferencesManager.getInstance();
        prefs.saveChargeGuideTime();
        // A counter of 2 becomes 3.
        prefs.setCounterValue(prefs.getCounterValue() + 1);
        // Cancel has no listener; only the positive button turns the charging screen on.
        new AlertDialog.Builder(this).setTitle(R.string.charge_guide_title)
                .setMessage(R.string.charge_guide_message)
                .setPositiveButton(R.string.charge_guide_enable, new ChargeGuideEnableListener())
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * Turns the charging screen on from the charge guide.
     */
    static final class ChargeGuideEnableListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            TrendingManager.getInstance().setChargeMasterSwitch(true);
        }
    }

    /**
     * The memory clean of the dock's boost button and the toolbar: when the user has it switched
     * on, background apps are stopped on a thread of their own.
     */
    public void cleanMemory() {
        // Reads the file the default shared preferences use. MODE_MULTI_PROCESS makes it pick up
        // writes from the app's other processes.
        SharedPreferences preferences = getSharedPreferences(getPackageName() + "_preferences",
                Context.MODE_MULTI_PROCESS);
        // The popup opens whether or not background apps are stopped.
        showMemoryCleanPopup();
        if (preferences.getBoolean("set_clean_memory_switch", false)) {
            // Runs off the main thread at the highest thread priority; killEnabled is the flag
            // that stops it.
            KillBackgroundAppsThread thread = new KillBackgroundAppsThread(this, this);
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.start();
        }
    }

    /**
     * What the toolbar's "more" button opens: the system settings.
     */
    public Intent createMoreIntent() {
        return new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Starts the intent in a new task; a missing or refused activity gives a toast, not a crash.
     */
    boolean startActivitySafely(View v, Intent intent, Object tag) {
        // A null intent returns false without a toast.
        if (intent == null) {
            return false;
        }
        // The flag is added to the caller's own intent object.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // True once startActivity returns without throwing.
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Unable to launch. tag=" + tag + " intent=" + intent, e);
        } catch (SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Launcher does not have the permission to launch " + intent, e);
        }
        return false;
    }

    // ---- members for drawer ----
    /** The all-apps drawer's host view, once the drawer is part of the screen. */
    AppsCustomizeHost appsHost;

    /**
     * True while the all-apps drawer is on screen.
     */
    boolean isAllAppsVisible() {
        // Null before onCreate inflates the host.
        return appsHost != null && appsHost.getVisibility() == View.VISIBLE;
    }

    /**
     * The drawer takes drops and reorders while it is shown.
     */
    boolean isDrawerActive() {
        return isAllAppsVisible();
    }

    /**
     * No launcher-wide operation blocks touches yet.
     */
    boolean isLauncherBusy() {
        return false;
    }

    boolean isForeground() {
        return !paused;
    }

    boolean isLocked() {
        return isWorkspaceLocked();
    }

    /**
     * Starts an app from the drawer.
     */
    boolean launchApp(Intent intent, AppInfo app) {
        return startActivitySafely(null, intent, app);
    }

    /**
     * Starts a shortcut from the drawer.
     */
    boolean launchShortcut(Intent intent, ShortcutInfo info) {
        return startActivitySafely(null, intent, info);
    }

    public boolean startActivitySafely(Intent intent, Object tag) {
        return startActivitySafely(null, intent, tag);
    }

    public AppDataStore getAppDataStore() {
        // The store lives on LauncherApplication; this getter adds no caching.
        return ((LauncherApplication) getApplication()).dataManager;
    }

    /**
     * Leaves the drawer for the home screen.
     */
    public void showWorkspace(boolean animated) {
        // When the drawer is already hidden, no transition runs, but the pages are still shown and
        // take the drag scroll.
        if (appsHost != null && appsHost.getVisibility() == View.VISIBLE) {
            ValueAnimator anim = drawerTransition(false, animated);
            if (animated) {
                // The host is hidden only when its fade ends. Its alpha is reset to 1, so a later
                // unanimated showAllApps shows it opaque.
                appsHost.animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        appsHost.setVisibility(View.GONE);
                        appsHost.setAlpha(1f);
                    }
                }).start();
            } else {
                appsHost.setVisibility(View.GONE);
            }
            runDrawerTransition(anim, animated);
        }
        workspace.setVisibility(View.VISIBLE);
        // Hands edge scrolling during drags back to the workspace.
        checkDragScroll(workspace);
    }

    /**
     * Ends the drawer's loading state once its apps are laid out.
     */
    void hideLoading() {
        if (appsHost != null) {
            appsHost.hideProgressBar();
        }
    }

    // ---- members for folder ----
    /** The paged app drawer and its host, once the drawer is on screen; null before. */
    AppsCustomizePagedView appsCustomizePagedView;

    DropTargetBar dropTargetBar;

    /** A recommended app is being launched from a folder. */
    boolean launchingRecommend;

    /** Items are being dragged (folder items wiggle meanwhile). */
    boolean dragMode;

    /** The drop target bar's "to screen" drop was taken. */
    boolean dropToScreen;

    /** The system settings screen, for the "setting" shortcut. */
    Intent getSettingsIntent() {
        return new Intent(android.provider.Settings.ACTION_SETTINGS);
    }

    void setDragMode(boolean dragMode) {
        this.dragMode = dragMode;
    }

    void exitDragMode() {
        dragMode = false;
    }

    /** The workspace hosts the open folder panel (getOpenFolder). */
    Workspace getFolderHost() {
        return workspace;
    }

    /** The desktop page on screen. */
    CellLayout getCurrentPage() {
        return workspace.getCurrentLayout();
    }

    DropTargetBar getDropTargetBar() {
        return dropTargetBar;
    }

    boolean isAppListShowing() {
        return isAllAppsVisible();
    }

    /** Edge scrolling during a drag goes to the given view when it can scroll for drags. */
    void checkDragScroll(View target) {
        // A view that scrolls for drags by itself is used as it is, and the drawer's paged view is
        // wrapped in a DrawerDragScroller. Any other view leaves the current target in place.
        if (target instanceof DragController2) {
            dragController.setDropTarget((DragController2) target);
        } else if (target instanceof AppsCustomizePagedView) {
            dragController.setDropTarget(new DrawerDragScroller((AppsCustomizePagedView) target));
        }
    }

    /** The current desktop page has a free cell for a dropped item. */
    boolean canDropToScreen() {
        // findNextVacantCell fills a scratch array that is thrown away; only the yes or no is
        // kept. No current page gives false.
        CellLayout page = workspace.getCurrentLayout();
        return page != null && page.findNextVacantCell(new int[2]);
    }

    void setDropToScreen(boolean dropToScreen) {
        this.dropToScreen = dropToScreen;
    }

    /** Opens the icon's folder panel. */
    void openFolder(FolderIcon icon) {
        Folder folder = icon.folder;
        // Skipped when the icon has no folder, the panel is already attached to a parent, or it
        // has no info. Otherwise the opened flag is set first, which closeFolder(Folder) checks
        // later.
        if (folder == null || folder.getParent() != null || folder.getInfo() == null) {
            return;
        }
        folder.getInfo().opened = true;
        folder.open();
    }

    /** Shrinks the panel back into its icon. */
    void closeFolder(Folder folder) {
        // Acts only on a folder whose info is marked opened, as openFolder marks it.
        if (folder != null && folder.getInfo() != null && folder.getInfo().opened) {
            folder.close();
        }
    }

    /** Closes the open folder, shrinking it back when animate is set. */
    void closeFolder(boolean animate) {
        Folder folder = workspace.getOpenFolder();
        if (folder == null) {
            return;
        }
        if (animate) {
            closeFolder(folder);
        } else {
            // Without animation, closeFolder(Folder) is bypassed, so the flag is cleared here. The
            // workspace view is then restored and the close finished at once.
            folder.getInfo().opened = false;
            Folder.restoreWorkspace(folder, folder.workspaceView, false);
            folder.finishClose();
        }
    }

    void removeFolder(BaseFolderItem folder) {
        // Only the map entry goes; the stored row and the view are not touched here.
        folders.remove(folder.id);
    }

    /** The desktop copy of a drawer app, with no row yet, or a shortcut itself for a to-home drop. */
    ItemInfo2 createHomeItem(ItemInfo2 item) {
        // An id of -1 marks the copy as having no row yet, which is how completeDeferredDrop's
        // store call gives it one. Any other item comes back unchanged.
        if (item instanceof AppInfo) {
            ShortcutInfo shortcut = new ShortcutInfo((AppInfo) item);
            shortcut.id = -1;
            return shortcut;
        }
        return item;
    }

    /** The dock's layout for container -101, else the desktop page of the screen. */
    CellLayout getCellLayout(long container, int screen) {
        // -101 is the dock's container, as bindHotseatItems writes it. Other containers are looked
        // up by screen, and a screen out of range gives null.
        if (container == -101L) {
            return hotseat.getLayout();
        }
        return screen >= 0 && screen < workspace.getChildCount()
                ? (CellLayout) workspace.getChildAt(screen) : null;
    }

    /**
     * Shows the item's current title and icon again on its view in the dock or on the desktop;
     * visible makes the view shown.
     */
    void refreshItem(ItemInfo2 item, boolean visible) {
        // Only shortcuts have an icon view to refresh; other items return at once.
        if (!(item instanceof ShortcutInfo)) {
            return;
        }
        CellLayout layout = getCellLayout(item.container, item.screen);
        if (layout == null) {
            return;
        }
        CellAdapter children = layout.getChildrenLayout();
        for (int i = 0; i < children.getChildCount(); i++) {
            View child = children.getChildAt(i);
            // Matched by identity of the tag, so only the view bound to this very item object is
            // updated.
            if (child.getTag() == item && child instanceof BubbleTextView) {
                ((BubbleTextView) child).applyItemInfo((ShortcutInfo) item, model.iconCache);
                if (visible) {
                    child.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /** Hides and shows the status bar around open folders. */
    final StatusBarController statusController = new StatusBarController(this);

    /** An open folder now covers the desktop: the status bar goes. */
    static void onFolderOpened() {
        if (instance != null) {
            instance.statusController.hide();
        }
    }

    /**
     * Finishes a to-home drop: the item made for the desktop (d.homeItem) goes into the first
     * free cell of the first page with one, from the page in view on, then from the first page.
     * With no room on any page a toast shows and false is returned.
     */
    boolean completeDeferredDrop(DragObject d) {
        // Only a ShortcutInfo can be placed; any other home item returns false without a toast.
        if (!(d.homeItem instanceof ShortcutInfo)) {
            return false;
        }
        ShortcutInfo item = (ShortcutInfo) d.homeItem;
        int[] cell = new int[2];
        // With no pages, the loop is skipped and the no-space toast shows.
        int count = workspace.getChildCount();
        for (int i = 0; i < count; i++) {
            // Wraps round from the page in view: with 5 pages and page 3 shown, pages 3, 4, 0, 1
            // and 2 are tried in that order.
            int screen = (workspace.getCurrentPage() + i) % count;
            CellLayout page = (CellLayout) workspace.getChildAt(screen);
            // cell is overwritten by each try, and only a successful try uses it.
            if (page.findNextVacantCell(cell)) {
                // A drawer app's copy gets its row; out of a folder the item moves with its row.
                LauncherModel.addOrMoveItemInDatabase(this, item, -100L, screen, cell[0], cell[1]);
                // The view is made against its page but added through addInScreen as a one-by-one
                // cell.
                workspace.addInScreen(createShortcut(page, item), screen, cell[0], cell[1], 1, 1);
                return true;
            }
        }
        Toast.makeText(this, R.string.screen_no_space, Toast.LENGTH_SHORT).show();
        return false;
    }

    // ---- members for search ----
    /**
     * Asks the background callbacks, from the worker thread, to fetch the blurred wallpaper
     * again; used when it could not be had on the UI thread.
     */
    public void loadBlurWallpaper() {
        // Runs notifyBackgroundChanged on the model's worker thread instead of the UI thread.
        LauncherModel.getWorkerHandler().post(new Runnable() {
            @Override
            public void run() {
                WallpaperUtils.notifyBackgroundChanged();
            }
        });
    }

    // ---- members for widget ----
    static final int APPWIDGET_HOST_ID = 1024;
    /**
     * Each widget host gets its own id, passed to its constructor in getAppWidgetHost or
     * getCmaWidgetHost.
     */
    static final int CMAWIDGET_HOST_ID = 1025;

    /** The launcher widget service; it runs in this process and is made on first use. */
    static com.zenlanor.cma.cmawidget.service.ICmaWidgetService widgetService;

    LauncherAppWidgetHost appWidgetHost;
    com.zenlanor.cma.cmawidget.CmaWidgetHost widgetHost;

    /** Cleared to stop a running clean of background apps (KillBackgroundAppsThread). */
    volatile boolean killEnabled = true;

    public static com.zenlanor.cma.cmawidget.service.ICmaWidgetService getCmaWidgetService() {
        // Made lazily. The field is static, so every Launcher shares one binder.
        if (widgetService == null) {
            widgetService = new com.zenlanor.cma.cmawidget.service.BnCmaWidgetBinder();
        }
        return widgetService;
    }

    /** The host of the system app widgets, made on first use. */
    LauncherAppWidgetHost getAppWidgetHost() {
        if (appWidgetHost == null) {
            appWidgetHost = new LauncherAppWidgetHost(this, APPWIDGET_HOST_ID);
        }
        return appWidgetHost;
    }

    /** The host of the launcher's own widgets, made on first use. */
    public com.zenlanor.cma.cmawidget.CmaWidgetHost getCmaWidgetHost() {
        if (widgetHost == null) {
            widgetHost = new com.zenlanor.cma.cmawidget.CmaWidgetHost(this, CMAWIDGET_HOST_ID);
        }
        return widgetHost;
    }

    /** Takes a system widget's view off its page. */
    void removeAppWidgetView(android.appwidget.AppWidgetHostView view) {
        // Only a view still attached to a ViewGroup is removed; any other is ignored.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Some desktop pages wait for a widget refresh. */
    boolean hasWidgetPages() {
        // False before the workspace exists; otherwise true while workspace.widgetPages holds any
        // page.
        return workspace != null && !workspace.widgetPages.isEmpty();
    }

    // ---- members for iconapi ----
    private static final com.zenlanor.cma.iconres.IconRegistry iconRegistry =
            new com.zenlanor.cma.iconres.IconRegistry();

    /**
     * The views to reload when the icon theme changes (folder icons register themselves).
     */
    static com.zenlanor.cma.iconres.IconRegistry getIconRegistry() {
        return iconRegistry;
    }

    // ---- members for drawer2 ----
    /** The drawer's host view: its content, paged panel, page dots and bottom menu. */
    public AppsCustomizeHost getAppsHost() {
        return appsHost;
    }

    /** The drawer's paged view of apps and folders; null before the drawer is set up. */
    public AppsCustomizePagedView getAppsPanel() {
        return appsCustomizePagedView;
    }

    /**
     * The drawer's content comes back to rest as the bottom menu goes: its shift is undone over
     * duration ms, or at once for 0.
     */
    public void restoreContent(View content, int duration) {
        if (content == null) {
            return;
        }
        // Cancelling first stops a running animation from fighting the new one. A duration of 300
        // slides back over 300 ms, while 0 or less snaps back at once.
        content.animate().cancel();
        if (duration > 0) {
            content.animate().translationY(0f).setDuration(duration).start();
        } else {
            content.setTranslationY(0f);
        }
    }

    /**
     * The drawer menu's "new folder": the user ticks apps in the app chooser (ChooseApps) and those
     * lying loose in the drawer go into a new folder at its front. The given views (the drawer
     * content) stay hidden meanwhile.
     */
    public void createFolder(final View... views) {
        // The drawer's panel is needed; before it exists the menu action does nothing.
        final AppsCustomizePagedView panel = getAppsPanel();
        if (panel == null) {
            return;
        }
        final ChooseApps chooser = (ChooseApps) inflater.inflate(R.layout.choose_apps, dragLayer,
                false);
        // The callback removes the chooser and shows the hidden views again whether or not apps
        // were chosen. Only a non-empty choice makes a folder, built from the chosen apps as an
        // array.
        chooser.setChoseApplicationCallback(new ChooseAppsCallback() {
            @Override
            public void onAppsChosen(ArrayList<AppInfo> chosen) {
                dragLayer.removeView(chooser);
                for (View view : views) {
                    view.setVisibility(View.VISIBLE);
                }
                if (!chosen.isEmpty()) {
                    panel.addFolder(chosen.toArray(new AppInfo[chosen.size()]), null);
                }
            }
        });
        // INVISIBLE keeps the drawer content's layout while the chooser covers it.
        for (View view : views) {
            view.setVisibility(View.INVISIBLE);
        }
        dragLayer.addView(chooser);
        // An empty search lists every app that is not hidden.
        ((android.widget.EditText) chooser.findViewById(R.id.search)).setText("");
    }

    /** The hint layer over the screen (TouchDismissLayout); null while none is up. */
    TouchDismissLayout touchLayer;

    TouchDismissLayout getTouchLayer() {
        return touchLayer;
    }

    /** Takes the hint layer away; animate lets it play its out animation first. */
    void dismissTouchLayer(boolean animate) {
        // The field is cleared before dismiss, so getTouchLayer returns null during the out
        // animation and a second call does nothing.
        TouchDismissLayout layer = touchLayer;
        touchLayer = null;
        if (layer != null) {
            layer.dismiss(animate);
        }
    }

    /**
     * A drag starts in the drawer or its apps change: the hint layer and the drawer's bottom menu
     * go, at once unless animate is set.
     */
    void closeDrawerOverlays(boolean animate) {
        dismissTouchLayer(animate);
        // The bottom menu closes only when it is shown.
        if (appsHost != null && appsHost.isBottomMenuShown()) {
            appsHost.getBottomMenu().close(animate);
        }
    }

    /** The drawer's action: opens the drawer, or goes back to the desktop when it is open. */
    void performDrawerAction() {
        if (isAllAppsVisible()) {
            showWorkspace(true);
        } else {
            showAllApps(true);
        }
    }

    /**
     * The folder still holds hidden apps (they are left out of its visible items), so its record
     * must stay even when it shows none.
     */
    boolean hasHiddenApps(BaseFolderItem folder) {
        // Locks the model's list while scanning it, so code that locks the same list cannot change
        // it mid-loop. A folder whose only apps are hidden returns true.
        synchronized (model.appList.apps) {
            for (AppInfo app : model.appList.apps) {
                if (app.container == folder.id && app.hidden) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An app of the package was opened: its drawer entries take the given new-install mark
     * (false clears the dot), which is stored and redrawn.
     */
    public void onAppOpened(String packageName, boolean isNew) {
        if (packageName == null) {
            return;
        }
        boolean changed = false;
        // Scans every app, not only the visible ones, so hidden entries of the package take the
        // mark too. Only entries whose flag differs are written.
        for (AppInfo app : ItemDatabase.getAllApps()) {
            if (packageName.equals(app.getPackageName()) && app.isNewInstall != isNew) {
                app.isNewInstall = isNew;
                ItemDatabase.setItemNewInstall(this, app);
                changed = true;
            }
        }
        // The drawer redraws only when something changed and the panel exists.
        if (changed && appsCustomizePagedView != null) {
            appsCustomizePagedView.refreshIfIdle();
        }
    }

    /** A folder in the drawer has closed: with the drawer in use, its state is shown again. */
    void applyAllAppsState(boolean drawerEnabled) {
        if (drawerEnabled && appsHost != null) {
            appsHost.restoreState();
        }
    }

    /** Redraws the icons of the desktop pages and the dock and refreshes the drawer's pages. */
    static void refreshAll() {
        // Read once into a local; null means there is no Launcher and nothing to redraw.
        Launcher launcher = instance;
        if (launcher == null) {
            return;
        }
        ArrayList<CellLayout> layouts = new ArrayList<CellLayout>();
        for (int i = 0; i < launcher.workspace.getChildCount(); i++) {
            if (launcher.workspace.getChildAt(i) instanceof CellLayout) {
                layouts.add((CellLayout) launcher.workspace.getChildAt(i));
            }
        }
        // The dock's layout is added after the pages.
        layouts.add(launcher.hotseat.getLayout());
        for (CellLayout layout : layouts) {
            CellAdapter children = layout.getChildrenLayout();
            for (int i = 0; i < children.getChildCount(); i++) {
                // Only invalidates: views redraw with their current data, and nothing is rebound.
                children.getChildAt(i).invalidate();
            }
        }
        if (launcher.appsCustomizePagedView != null) {
            launcher.appsCustomizePagedView.refreshIfIdle();
        }
    }

    /** The search bar above the dock. */
    com.zenlanor.cma.search.GoogleSearchWidget dockSearch;

    /**
     * At the start: the pull-down search panel, the dock's search bar, a fetch of the remote
     * feature switches and the weekly update check.
     */
    void setupSearch() {
        // The pull-down panel is built here but shown only by showSearchPanel.
        dropDownPanel = new IosSearchView(this);
        dockSearch = (com.zenlanor.cma.search.GoogleSearchWidget) findViewById(R.id.dock_search);
        dockSearch.onAddedToDockbar();
        com.zenlanor.cma.SwitchService.getInstance().refresh();
        com.zenlanor.cma.AlarmUtils.scheduleUpgradeCheck(this);
    }

    /**
     * A downward swipe on the desktop pulls the search panel down; not over the drawer.
     */
    void showSearchPanel() {
        // Pulls down only from the desktop, and only when the panel is not already showing.
        if (dropDownPanel != null && !dropDownPanel.isShowing() && !isAllAppsVisible()) {
            dropDownPanel.show();
        }
    }

    public IosSearchView getSearchPanel() {
        return dropDownPanel;
    }


    /** Auto-advancing widgets step every 20 s while the home screen is seen. */
    static final int ADVANCE_INTERVAL = 20000;

    /** Routes the launcher's messages: widget advance, memory clean, icon badges... */
    final LauncherHandler handler = new LauncherHandler(this);

    /** The widgets that advance by themselves, with their provider info. */
    final HashMap<View, android.appwidget.AppWidgetProviderInfo> widgetsToAdvance =
            new HashMap<View, android.appwidget.AppWidgetProviderInfo>();

    private LauncherReceiver launcherReceiver;

    private LauncherRefreshReceiver refreshReceiver;

    private NotifyMessageReceiver notifyReceiver;

    private SettingsObserver widgetResetObserver;

    /**
     * Whether handler message 1 is meant to be scheduled; updateRunning flips it only when the
     * wanted state changes.
     */
    private boolean advancing;

    /**
     * Starts true; updateRunning requires it for widgets to advance.
     */
    boolean userPresent = true;

    boolean screenWasOff;

    /** Set by whoever changes the wallpaper itself, so that change does not drop the icons. */
    static boolean ignoreNextWallpaperChange;

    /** Waves stay still until the launcher comes back to the front. */
    static boolean animationsStopped;

    /** The theme package named by the last theme broadcast. */
    String appliedPackage;

    /** Theme work that arrived while paused; it runs on resume. */
    Runnable pendingThemeRunnable;

    /** The item waiting to be placed (none: container -1). */
    final ItemInfo2 pendingAddInfo = new ItemInfo2();

    /** The launcher's own preferences (get_recommend_apps_first). */
    SharedPreferences preferences;

    /** Recommended apps may be fetched for the folders. */
    boolean recommendEnabled;

    /** The last recommended apps fetched; handler message 4 takes them. */
    java.util.List<com.zenlanor.cma.recommend.RecommendApp> recommendApps;

    /**
     * recommendCallback below is this same object under a second name.
     */
    final com.zenlanor.cma.recommend.RecommendCallback recommendListener = new RecommendListener(this);

    final com.zenlanor.cma.recommend.RecommendCallback recommendCallback = recommendListener;

    /** The screen's root view, which holds the background view (bg_view). */
    View rootLayout;

    com.zenlanor.cma.wave.WaveView topWave;

    com.zenlanor.cma.wave.WaveView bottomWave;

    /** Unread notification counts per package, shown as icon badges. */
    private final HashMap<String, Integer> unreadCounts = new HashMap<String, Integer>();

    public com.zenlanor.cma.wave.WaveView getTopWave() {
        return topWave;
    }

    public com.zenlanor.cma.wave.WaveView getBottomWave() {
        return bottomWave;
    }

    /**
     * Registers what the launcher listens to while it lives: screen, wallpaper, theme and
     * connectivity broadcasts, date changes, icon-badge broadcasts and widget resets; sets up the
     * waves along the screen's edges.
     */
    private void registerLauncherReceivers() {
        // The file named preferences, private to this app and separate from the one cleanMemory
        // reads.
        preferences = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        recommendEnabled = PreferencesManager.getInstance().isFolderAppsRecommend();
        rootLayout = dragLayer;
        // Each wave is half the dock's height; a hotseat_height of 96 px gives 48 px waves.
        int waveHeight = getResources().getDimensionPixelSize(R.dimen.hotseat_height) / 2;
        topWave = new com.zenlanor.cma.wave.WaveView(this, true);
        bottomWave = new com.zenlanor.cma.wave.WaveView(this, false);
        // Index 0 puts the waves first among the drag layer's children, so the other children draw
        // over them.
        dragLayer.addView(topWave, 0, new android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, waveHeight, android.view.Gravity.TOP));
        dragLayer.addView(bottomWave, 0, new android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, waveHeight, android.view.Gravity.BOTTOM));
        com.zenlanor.cma.wave.WaveHelper.applyColors(this);

        // One receiver takes the screen, presence, wallpaper and connectivity broadcasts and the
        // four theme actions. Date and time changes go to a second receiver, and the icon badge
        // action to a third.
        android.content.IntentFilter filter = new android.content.IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("com.zenlanor.clauncher.theme.applytheme");
        filter.addAction("com.zenlanor.clauncher.theme.defaulttheme");
        filter.addAction("com.zenlanor.clauncher.theme.applyiconmat");
        filter.addAction("cyou.cma.clauncher.theme.apply.active");
        launcherReceiver = new LauncherReceiver(this);
        registerReceiver(launcherReceiver, filter);
        filter = new android.content.IntentFilter(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        refreshReceiver = new LauncherRefreshReceiver(this, (byte) 0);
        registerReceiver(refreshReceiver, filter);
        notifyReceiver = new NotifyMessageReceiver(this, (byte) 0);
        registerReceiver(notifyReceiver,
                new android.content.IntentFilter("com.zenlanor.cma.appicon.bubble"));
        widgetResetObserver = new SettingsObserver(this);
        // true also reports changes to URIs below resetUri.
        getContentResolver().registerContentObserver(LauncherProviderNew.resetUri, true,
                widgetResetObserver);
    }

    private void unregisterLauncherReceivers() {
        // launcherReceiver stands for the whole group, since all three receivers and the observer
        // are registered together. It is cleared, so a second call skips this block.
        if (launcherReceiver != null) {
            unregisterReceiver(launcherReceiver);
            unregisterReceiver(refreshReceiver);
            unregisterReceiver(notifyReceiver);
            getContentResolver().unregisterContentObserver(widgetResetObserver);
            launcherReceiver = null;
        }
        // Runs even when nothing was registered; the null argument drops every message and
        // runnable of the handler.
        handler.removeCallbacksAndMessages(null);
    }

    /** Back in front: theme work that waited runs, the waves move again. */
    private void onResumeRunPending() {
        if (pendingThemeRunnable != null) {
            // The field is cleared before running, so work queued again during the run is kept for
            // the next resume instead of being lost.
            Runnable runnable = pendingThemeRunnable;
            pendingThemeRunnable = null;
            runnable.run();
        }
        if (topWave != null) {
            // topWave is null until registerLauncherReceivers has made the waves.
            resumeAnimations();
        }
        // Restarts widget advance now that paused is false.
        updateRunning();
    }

    /** Newly installed apps go into the drawer, marked new until opened. */
    private void onAppsAdded(ArrayList<AppInfo> apps) {
        if (appsCustomizePagedView != null) {
            // Passes an empty list as the removed apps.
            appsCustomizePagedView.onAppsChanged(apps, new ArrayList<AppInfo>());
        }
    }

    /** Apps of an updated package show their new labels and icons. */
    private void onAppsUpdated(ArrayList<AppInfo> apps) {
        for (AppInfo app : apps) {
            // findIcons returns only views tagged with a ShortcutInfo, so the cast holds. Only an
            // icon whose intent names this exact component takes the new title and icon.
            for (BubbleTextView icon : findIcons(app.getPackageName())) {
                ShortcutInfo info = (ShortcutInfo) icon.getTag();
                if (app.componentName.equals(info.intent.getComponent())) {
                    info.title2 = app.title;
                    info.icon = app.icon;
                    icon.applyItemInfo(info, model.iconCache);
                }
            }
        }
        if (appsCustomizePagedView != null) {
            appsCustomizePagedView.refreshIfIdle();
        }
    }

    /**
     * Removed apps leave the drawer; when they are gone for good (not just on unmounted storage)
     * their icons leave the desktop and the dock with their favorites rows.
     */
    private void onAppsRemoved(ArrayList<AppInfo> apps, boolean permanent) {
        if (permanent) {
            // Component names go into a set, so each view's check is a single lookup.
            java.util.HashSet<android.content.ComponentName> removed =
                    new java.util.HashSet<android.content.ComponentName>();
            for (AppInfo app : apps) {
                removed.add(app.componentName);
            }
            for (CellLayout layout : getIconLayouts()) {
                CellAdapter children = layout.getChildrenLayout();
                // Walks backwards, because removing a child shifts the later ones down and a
                // forward walk would skip the child after each removal.
                for (int i = children.getChildCount() - 1; i >= 0; i--) {
                    View child = children.getChildAt(i);
                    if (child.getTag() instanceof ShortcutInfo) {
                        ShortcutInfo info = (ShortcutInfo) child.getTag();
                        // Only item type 0 with an intent is matched; the view and its favorites
                        // row are removed together.
                        if (info.itemType == 0 && info.intent != null
                                && removed.contains(info.intent.getComponent())) {
                            layout.removeView(child);
                            LauncherModel.deleteItemFromDatabase(this, info);
                        }
                    }
                }
            }
        }
        if (appsCustomizePagedView != null) {
            // The drawer drops the apps whether or not the removal is permanent.
            appsCustomizePagedView.onAppsRemoved(apps);
        }
    }

    /** The desktop pages and the dock. */
    private ArrayList<CellLayout> getIconLayouts() {
        ArrayList<CellLayout> layouts = new ArrayList<CellLayout>();
        for (int i = 0; i < workspace.getChildCount(); i++) {
            if (workspace.getChildAt(i) instanceof CellLayout) {
                layouts.add((CellLayout) workspace.getChildAt(i));
            }
        }
        // The dock's layout always comes last.
        layouts.add(hotseat.getLayout());
        return layouts;
    }

    /** The icons on the desktop and in the dock that start an app of the package. */
    ArrayList<BubbleTextView> findIcons(String packageName) {
        ArrayList<BubbleTextView> icons = new ArrayList<BubbleTextView>();
        for (CellLayout layout : getIconLayouts()) {
            CellAdapter children = layout.getChildrenLayout();
            for (int i = 0; i < children.getChildCount(); i++) {
                View child = children.getChildAt(i);
                // packageName must not be null; handleCommand checks for that before calling.
                if (child instanceof BubbleTextView && child.getTag() instanceof ShortcutInfo
                        && packageName.equals(((ShortcutInfo) child.getTag()).getPackageName())) {
                    icons.add((BubbleTextView) child);
                }
            }
        }
        return icons;
    }

    /**
     * An icon-badge command (handler message 74020): a notification of the package was posted
     * (add) and its icons count one more unread, or all were removed and the badge goes.
     */
    void handleCommand(String packageName, boolean add) {
        if (packageName == null) {
            return;
        }
        // count stays 0 for a removal, so every icon of the package loses its badge. Three adds
        // give 3, and one removal then clears the badge outright rather than lowering it to 2.
        int count = 0;
        if (add) {
            Integer old = unreadCounts.get(packageName);
            // A missing entry counts as 0, so the first add gives 1.
            count = (old == null ? 0 : old) + 1;
            unreadCounts.put(packageName, count);
        } else {
            unreadCounts.remove(packageName);
        }
        for (BubbleTextView icon : findIcons(packageName)) {
            icon.setMsgCount(count);
        }
    }

    /** The unread count the icons of the package show. */
    int getUnreadCount(String packageName) {
        // 0 for any package without an entry, a null name included.
        Integer count = unreadCounts.get(packageName);
        return count == null ? 0 : count;
    }

    /**
     * Widget auto-advance runs only while the launcher is in front, the user is present and some
     * widget advances.
     */
    void updateRunning() {
        // Resumed, with the user present and one advancing widget, gives true; pausing gives
        // false.
        boolean run = !paused && userPresent && !widgetsToAdvance.isEmpty();
        // Acts only on a change, so repeated calls neither reschedule nor cancel message 1.
        if (run != advancing) {
            advancing = run;
            if (run) {
                // The first advance waits the full 20 s interval.
                sendAdvanceMessage(ADVANCE_INTERVAL);
            } else {
                handler.removeMessages(1);
            }
        }
    }

    /** Schedules the next widget advance (handler message 1). */
    void sendAdvanceMessage(long delay) {
        // Any pending message 1 is removed first, so at most one is queued; while advancing is
        // false nothing new is sent.
        handler.removeMessages(1);
        if (advancing) {
            handler.sendMessageDelayed(handler.obtainMessage(1), delay);
        }
    }

    /** The screen went off: the waves stop. */
    static void stopAnimations() {
        // The flag is set even when no Launcher exists.
        animationsStopped = true;
        // The two waves are made together, so checking topWave covers bottomWave.
        if (instance != null && instance.topWave != null) {
            instance.topWave.stop();
            instance.bottomWave.stop();
        }
    }

    static void resumeAnimations() {
        animationsStopped = false;
        if (instance != null && instance.topWave != null) {
            instance.topWave.start();
            instance.bottomWave.start();
        }
    }

    /** Animations resume when the screen comes on only if the launcher is in front. */
    boolean shouldResumeAnimations() {
        return !paused;
    }

    /** After the screen went off: the drawer closes, home shows the first page next time. */
    void onScreenTurnedOff() {
        // Without animation the drawer goes at once and the pages show.
        showWorkspace(false);
    }

    /** The screen is on again: the icons are drawn anew (their badges and labels). */
    void onScreenTurnedOn() {
        refreshAll();
    }

    /** The screen came on: widgets may advance again. */
    static void updateOnScreenOn() {
        if (instance != null) {
            instance.updateRunning();
        }
    }

    /** Redraws the home screen (a date or time change alters the calendar and clock icons). */
    void refresh() {
        refreshAll();
    }

    /**
     * The icons were made for an old theme or wallpaper: they are rebuilt on next use, labels
     * kept.
     */
    static void invalidateCache() {
        LauncherApplication app = LauncherApplication.getInstance();
        // Does nothing before the application and its store exist.
        if (app != null && app.dataManager != null) {
            app.dataManager.invalidateAll();
        }
    }

    /** The wallpaper is sampled again off the main thread, then the waves recoloured. */
    void refreshWave() {
        // The sampling runs on the model's worker thread, not the UI thread.
        LauncherModel.getWorkerHandler().post(new ColorSampleRunnable(this));
    }

    /** The icons are drawn again for the sampled wallpaper. */
    void onWallpaperColorSampled() {
        // May be reached from the worker thread, so the redraw is moved onto the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshAll();
            }
        });
    }

    /** Widgets were reset by the provider: the widget host listens again. */
    void onAppWidgetReset() {
        if (appWidgetHost != null) {
            // Only a host that has already been made is restarted; none is created here.
            appWidgetHost.startListening();
        }
    }

    /** Recommended apps were fetched once; later connectivity changes need not fetch them. */
    void onRecommendAppsLoaded(java.util.List<com.zenlanor.cma.recommend.RecommendApp> apps) {
        // Only a non-empty result clears the first-fetch flag, so an empty or null result leaves
        // it set.
        if (apps != null && !apps.isEmpty()) {
            preferences.edit().putBoolean("get_recommend_apps_first", false).apply();
        }
    }

    /** Theme changes: the theme is stored, read again, every icon rebuilt and its wallpaper set. */
    void applyTheme(String themePackage, String onlyId) {
        // When the theme package file cannot be applied, the theme is stored through
        // LauncherDbHelper instead. Either way the theme is reloaded and its wallpaper set.
        if (!com.zenlanor.elegant.theme.install.ThemeInstaller.applyPackageFile(this, themePackage))
        LauncherDbHelper.applyTheme((LauncherApplication) getApplication(), themePackage);
        reloadTheme();
        com.zenlanor.cma.iconres.ThemeManager.getTheme().applyWallpaper(getApplication());
    }

    void applyDefaultTheme() {
        applyTheme(com.zenlanor.cma.iconres.ThemeManager.DEFAULT_THEME, null);
    }

    /** A template without a source type ("IconId", "IconSdcard"...) leaves the theme's own. */
    void applyIconMat(String mat, String mask, String cover, String resType) {
        // A null resType resets the icon templates to the theme's own; either way the theme is
        // then reloaded.
        if (resType != null) {
            ThemeIcons.getInstance(this).setIcons(mat, mask, cover, resType);
        } else {
            ThemeIcons.getInstance(this).resetIcons();
        }
        reloadTheme();
    }

    void applyActiveTheme(String packageName, String fileName, boolean liveWallpaper) {
        // Set before the task runs, because loadTheme reads currentTheme when it stores a static
        // theme.
        currentTheme = packageName;
        if (liveWallpaper) {
            // For a live wallpaper the particle renderer attaches to the drag layer before the
            // task starts.
            com.zenlanor.cma.ParticleManager.getInstance().attachTo(this, dragLayer);
        }
        new ThemeApplyTask(this, (LauncherApplication) getApplication(), true, liveWallpaper,
                new com.zenlanor.cma.iconres.ThemePackageSource(packageName), fileName).execute();
    }

    private void reloadTheme() {
        // The order matters: the theme, then the icon templates, then the icon cache is
        // invalidated so icons rebuild from the new theme, and the model reloads last.
        com.zenlanor.cma.iconres.ThemeManager.reload();
        ThemeIcons.getInstance(this).reload();
        invalidateCache();
        model.reload(this);
    }

    /** Fades the background view in over the given time. */
    static void animateBackground(View background, int duration) {
        if (background != null) {
            // Alpha is reset to 0 first, so the fade always runs from clear.
            background.setAlpha(0f);
            background.animate().alpha(1f).setDuration(duration).start();
        }
    }


    /** Takes the toolbar notification's taps while this Launcher lives. */
    private android.content.BroadcastReceiver toolbarReceiver;

    /** Counts uninstalls for the phone-clean prompt. */
    private com.zenlanor.cma.uninstall.PackageMonitorService packageMonitor;

    /** The memory-clean popup over the home screen while it is open. */
    com.zenlanor.cma.notification.clean.MemoryCleanPopup memoryCleanPopup;

    public static Launcher f() {
        return instance;
    }

    /**
     * The toolbar notification's receiver (and the toolbar itself when the user has it on), the
     * uninstall counter and the memory monitor.
     */
    private void startNotificationParts() {
        // Started on every onCreate; starting a service that is already running only delivers the
        // intent to it again.
        startService(new Intent(this,
                com.zenlanor.cma.notification.clean.MemoryMonitorService.class));
        // Kept so that stopNotificationParts can unregister it.
        toolbarReceiver = com.zenlanor.cma.notification.toolbar.ToolbarNotification
                .registerToolbarReceiver(this, this);
        packageMonitor = new com.zenlanor.cma.uninstall.PackageMonitorService(this);
        // The toolbar notification shows only when its switch is on; the switch defaults to off.
        if (com.zenlanor.cma.hidden.PreferenceUtils.getBoolean("key_notification_toolbar_enabled",
                false)) {
            com.zenlanor.cma.notification.toolbar.ToolbarNotification.showToolbarNotification();
        }
    }

    private void stopNotificationParts() {
        // Each part is released and set to null, so a second call does nothing.
        if (toolbarReceiver != null) {
            unregisterReceiver(toolbarReceiver);
            toolbarReceiver = null;
        }
        if (packageMonitor != null) {
            packageMonitor.stop();
            packageMonitor = null;
        }
    }

    /**
     * The view of a home-screen widget item (clock, weather, memory cleaner): its layout, tagged
     * with the item.
     */
    View createWidgetView(ViewGroup parent, WidgetInfo info) {
        // Inflated against parent without attaching; the item tag lets clicks and drags find the
        // item.
        View view = inflater.inflate(info.getLayoutId(), parent, false);
        view.setTag(info);
        return view;
    }

    /**
     * Gives a widget's label the look of the icon titles: the theme's text colour (white when it
     * has none) with the shadow of white titles; a label in a folder keeps its colour.
     */
    public void applyLabelStyle(android.widget.TextView label, boolean inFolder) {
        if (inFolder) {
            return;
        }
        com.zenlanor.cma.iconres.ThemeManager.ensureLoaded();
        int color = com.zenlanor.cma.iconres.ThemeManager.getTheme().getCustomTextColor();
        // -1 stands for no custom colour and gives white. The shadow has radius 3, lies 2 px down
        // and is half-transparent black.
        label.setTextColor(color != -1 ? color : android.graphics.Color.WHITE);
        label.setShadowLayer(3.0F, 0.0F, 2.0F, 0x80000000);
    }

    /**
     * Opens the clean popup over the home screen; it cleans and shows the MB freed.
     */
    public void showMemoryCleanPopup() {
        // Closing first keeps at most one popup in the drag layer.
        closeMemoryCleanPopup();
        memoryCleanPopup = new com.zenlanor.cma.notification.clean.MemoryCleanPopup(this);
        dragLayer.addView(memoryCleanPopup, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void closeMemoryCleanPopup() {
        if (memoryCleanPopup != null) {
            dragLayer.removeView(memoryCleanPopup);
            memoryCleanPopup = null;
        }
    }


    /**
     * The all-apps widget's icon view (AllAppsWidgetLayout), which opens the drawer when tapped;
     * a long press picks it up (into the dock too).
     */
    View createAllAppsWidget(ViewGroup parent, ItemInfo2 info) {
        com.zenlanor.cma.allappwidget.AllAppsWidgetLayout widget =
                (com.zenlanor.cma.allappwidget.AllAppsWidgetLayout) inflater.inflate(
                        R.layout.all_apps_widget, parent, false);
        widget.setTag(info);
        widget.setOnLongClickListener(workspace);
        return widget;
    }

    /** What dims the screen under the drawer's menus; it goes before the drawer opens. */
    public View getOverlayView() {
        return appsHost.findViewById(R.id.all_apps_menu_cover);
    }

    /** The all-apps button was tapped: the drawer opens over the desktop. */
    public void onClickAllAppsButton(View v) {
        if (!isAllAppsVisible() && !isWorkspaceLocked()) {
            showAllApps(true);
        }
    }

    /** The menu key brings up the drawer's bottom menu while the drawer is open. */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Only while the drawer is open, and only on key down; the desktop's menu key is handled
        // in onKeyUp.
        if (keyCode == android.view.KeyEvent.KEYCODE_MENU && isAllAppsVisible()) {
            appsHost.getBottomMenu().open();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** The request code of the app search screen, whose result names an app to locate. */
    public static final int REQUEST_APP_SEARCH = 51;

    /** "Locate" in the app search: the drawer opens on the app's page with its icon marked. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs RESULT_OK and a component; a cancelled search or a result without a component does
        // nothing.
        if (requestCode == REQUEST_APP_SEARCH && resultCode == RESULT_OK && data != null
                && data.getComponent() != null) {
            // Shown without animation, so the drawer is up before its page and its list are
            // pointed at the app.
            showAllApps(false);
            appsHost.getAppsPanel().highlightComponent(data.getComponent());
            ((com.zenlanor.cma.clauncher.allapplist.AppListLayout) appsHost.findViewById(
                    R.id.app_list_vertical_body)).showApp(data.getComponent());
        }
    }

    /**
     * Hides an app from the drawer or shows it again (the privacy list's choice): the model's
     * copies of the app take the flag; ItemDatabase.hideItems stores it.
     */
    static void setAppHidden(AppInfo app, boolean hidden) {
        // The given object and every other entry of ItemDatabase.getAllApps with the same
        // component take the flag; nothing is stored here.
        app.hidden = hidden;
        for (AppInfo item : ItemDatabase.getAllApps()) {
            if (item != app && item.componentName != null
                    && item.componentName.equals(app.componentName)) {
                item.hidden = hidden;
            }
        }
    }

    /** The hidden apps changed: the drawer's pages and its A-Z list show the visible apps anew. */
    void onAppsHiddenChanged() {
        // Both the paged panel and the vertical A-Z list reload, whichever one is on show.
        appsHost.getAppsPanel().reloadApps();
        ((com.zenlanor.cma.clauncher.allapplist.AppListLayout) appsHost.findViewById(
                R.id.app_list_vertical_body)).reloadApps();
    }

    /** The icon of a stored desktop or dock folder; a long press picks it up. */
    private View createFolderIcon(ViewGroup parent, BaseFolderItem folder) {
        // Each stored folder whose icon is bound also enters the shared folders map.
        folders.put(folder.id, folder);
        FolderIcon icon = FolderIcon.create(this, parent, folder);
        icon.setOnLongClickListener(workspace);
        return icon;
    }

    /** True while the desktop is in its edit mode (the pages shrunk, the add page shown). */
    static boolean editMode;

    /** The add page draws its "+" and takes taps. */
    static boolean sAddCellMode;

    /** Advances the auto-advance view of each such widget, then again after the interval. */
    private final Runnable advanceWidgets = new Runnable() {
        @Override
        public void run() {
            // Widgets whose view has no parent are dropped through the iterator, which keeps the
            // loop valid while entries are removed.
            java.util.Iterator<View> widgets = widgetsToAdvance.keySet().iterator();
            while (widgets.hasNext()) {
                View widget = widgets.next();
                if (widget.getParent() == null) {
                    // Taken off the desktop.
                    widgets.remove();
                    continue;
                }
                // The provider's autoAdvanceViewId names the child to advance; a child that is not
                // Advanceable is skipped.
                View v = widget.findViewById(widgetsToAdvance.get(widget).autoAdvanceViewId);
                if (v instanceof android.widget.Advanceable) {
                    ((android.widget.Advanceable) v).advance();
                }
            }
            // Removed first, so only one copy of this runnable is queued. It reposts itself every
            // 20 s while widgets remain and the launcher is not paused.
            workspace.removeCallbacks(this);
            if (!widgetsToAdvance.isEmpty() && !paused) {
                workspace.postDelayed(this, ADVANCE_INTERVAL);
            }
        }
    };

    /**
     * Shows a system app widget on its page through the launcher's widget host; a long press
     * picks it up.
     */
    private void bindWidgetView(LauncherAppWidgetInfo info) {
        // getAppWidgetInfo gives null for an id the manager does not know; the view is still made
        // and placed.
        android.appwidget.AppWidgetProviderInfo provider =
                android.appwidget.AppWidgetManager.getInstance(this).getAppWidgetInfo(info.appWidgetId);
        android.appwidget.AppWidgetHostView view = getAppWidgetHost().createView(this,
                info.appWidgetId, provider);
        view.setTag(info);
        view.setOnLongClickListener(workspace);
        // The item keeps its host view through hostView.
        info.hostView = view;
        workspace.addInScreen(view, info.container, info.screen, info.cellX, info.cellY,
                info.spanX, info.spanY);
        // -1 means the provider has no auto-advance view. Otherwise the widget joins the advance
        // loop, whose schedule restarts from now.
        if (provider != null && provider.autoAdvanceViewId != -1) {
            widgetsToAdvance.put(view, provider);
            workspace.removeCallbacks(advanceWidgets);
            workspace.postDelayed(advanceWidgets, ADVANCE_INTERVAL);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The widget host listens between onStart and onStop, and the advance loop restarts with a
        // fresh 20 s delay.
        getAppWidgetHost().startListening();
        workspace.removeCallbacks(advanceWidgets);
        workspace.postDelayed(advanceWidgets, ADVANCE_INTERVAL);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getAppWidgetHost().stopListening();
    }

    /** The control-centre panel (R.id.menu), made in onCreate. */
    com.zenlanor.cma.clauncher.menu.ControlCenterMenu controlCenter;

    /**
     * The raw y of a down in the bottom strip, or -1 when the gesture did not start there.
     */
    private float menuDownY = -1f;

    /** Makes the control centre and the quick panel over their views in the launcher layout. */
    private void setupMenus() {
        // Both panels are made in onCreate, before any key or touch can reach them.
        controlCenter = new com.zenlanor.cma.clauncher.menu.ControlCenterMenu(this, null);
        controlCenter.bindViews();
        quickPanel = new ShortcutMenuController(this, null);
    }

    public com.zenlanor.cma.clauncher.menu.ControlCenterMenu getControlCenter() {
        return controlCenter;
    }

    /** Opens the control centre; the quick panel and the drawer go first. */
    public void showControlCenter() {
        if (quickPanel != null && quickPanel.isShowing()) {
            quickPanel.hide();
        }
        if (!controlCenter.isVisible()) {
            controlCenter.show(true);
        }
    }

    /** Opens the quick panel (transition effects and live wallpapers) over the dock. */
    public void showQuickPanel() {
        // With the control centre open, its onMenuOpened runs before the quick panel shows.
        if (controlCenter.isVisible()) {
            controlCenter.onMenuOpened();
        }
        quickPanel.show(true);
    }

    /**
     * The menu key opens the quick panel and closes it again; back closes an open panel.
     */
    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // In the drawer the menu key goes to onKeyDown instead; here it toggles the quick panel.
        if (keyCode == android.view.KeyEvent.KEYCODE_MENU && !isAllAppsVisible()) {
            if (quickPanel.isShowing()) {
                quickPanel.hide();
            } else {
                showQuickPanel();
            }
            return true;
        }
        // Back while the control centre is up goes to its onMenuOpened and is consumed.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && controlCenter.isVisible()) {
            controlCenter.onMenuOpened();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * A swipe up that starts at the bottom edge of the screen opens the control centre; while it
     * is open, a touch above it closes it.
     */
    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        // While the control centre is up it sees every touch first; a touch it takes outside
        // itself is consumed.
        if (controlCenter != null && controlCenter.isVisible()) {
            if (ev.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                com.zenlanor.cma.clauncher.Workspace.menuTouched = false;
            }
            if (controlCenter.handleTouchOutside(ev)) {
                return true;
            }
            return super.dispatchTouchEvent(ev);
        }
        int height = getWindow().getDecorView().getHeight();
        switch (ev.getAction()) {
            case android.view.MotionEvent.ACTION_DOWN:
                // A down counts only in the bottom fortieth of the window, so a 2000 px window
                // takes downs from y 1950 on.
                menuDownY = ev.getRawY() >= height - height / 40 ? ev.getRawY() : -1f;
                break;
            case android.view.MotionEvent.ACTION_MOVE:
                // Needs an upward move of more than a tenth of the height, over 200 px for 2000,
                // with the drawer closed. Resetting menuDownY opens the centre only once per
                // gesture.
                if (menuDownY >= 0 && menuDownY - ev.getRawY() > height / 10 && !isAllAppsVisible()) {
                    menuDownY = -1f;
                    showControlCenter();
                    // The event carries on as a cancel, so the views below end their own handling
                    // of this gesture.
                    ev.setAction(android.view.MotionEvent.ACTION_CANCEL);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The control centre is about to show: the desktop's status bar and panels step back. */
    public void onMenuPreShow() {
        hideOverlays(false, false);
    }

    /** The control centre went away. */
    public void onMenuHide() {
        // Resets the same flag that dispatchTouchEvent clears on each down while the control
        // centre is up.
        com.zenlanor.cma.clauncher.Workspace.menuTouched = false;
    }

    /** No wallpaper could be had for the panel's background: it is fetched off the UI thread. */
    public void onWallpaperMissing() {
        loadBlurWallpaper();
    }

    /** The panel's slide-in starts: the pages below stop taking touches. */
    public static void onMenuShowStart() {
        if (instance != null) {
            instance.workspace.setEnabled(false);
        }
    }

    /** The panel's slide-out starts: the pages take touches again. */
    public static void onMenuHideStart() {
        if (instance != null) {
            instance.workspace.setEnabled(true);
        }
    }

    /**
     * The control centre's screen-manager button: the panel closes and the screens show as
     * thumbnails.
     */
    public void openScreenManager() {
        // The panel hides without animation before the zoom-out starts.
        controlCenter.hide(false);
        showScreenManager();
    }

    /** The layer over the whole screen that full-screen panels (app pickers) are added to. */
    public DragLayer getRootLayer() {
        return dragLayer;
    }

    public DragLayer getRootLayout() {
        return dragLayer;
    }

    /** Shows or hides the desktop pages, their indicator and the dock under a full-screen panel. */
    public void setHomeVisible(boolean visible) {
        // INVISIBLE keeps the pages, the dock and the indicator in the layout.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        workspace.setVisibility(visibility);
        hotseat.setVisibility(visibility);
        pageIndicator.setVisibility(visibility);
    }

    /** A full-screen panel is animating in or out: taps on the pages wait meanwhile. */
    public void setAnimating(boolean animating) {
        workspace.setEnabled(!animating);
    }

    /** The privacy password was accepted and the hidden apps show over the home screen. */
    public void onPrivacyUnlocked() {
        setHomeVisible(false);
    }

    /** The hidden apps' password screen over the home screen while it is open. */
    private PrivacyView privacyView;

    /**
     * A pinch-out in the drawer: the hidden apps open behind their 4-digit password (set twice
     * when none is stored yet).
     */
    void showPrivacy() {
        // Only one privacy screen at a time; a second call does nothing.
        if (privacyView != null) {
            return;
        }
        // privacy_content is inflated whole and its root added; hidePrivacy later removes that
        // root through privacyView's parent.
        View content = getLayoutInflater().inflate(R.layout.privacy_content, dragLayer, false);
        privacyView = (PrivacyView) content.findViewById(R.id.base);
        privacyView.setPrivacyCallback(new LauncherAppsListener(this));
        privacyView.setCoverView(true);
        dragLayer.addView(content);
        privacyView.setMode(privacyView.MODE_CHECK);
    }

    /** Closes the hidden apps' screen; false when it was not open. */
    boolean hidePrivacy() {
        if (privacyView == null) {
            return false;
        }
        privacyView.setVisibility(View.GONE);
        // The parent is the root added in showPrivacy, so the whole content leaves the drag layer.
        dragLayer.removeView((View) privacyView.getParent());
        privacyView = null;
        // Brings back the home views that onPrivacyUnlocked hid.
        setHomeVisible(true);
        return true;
    }

    /** What the screen manager shows again when it closes: the desktop pages. */
    public View workspaceFrame;

    /** The screens as thumbnails, made the first time the screen manager opens. */
    com.zenlanor.cma.clauncher.screenmanager.ScreenManagerWorkspace screenManager;

    private com.zenlanor.cma.clauncher.screenmanager.ScreenZoomController zoomController;

    /** Shows the screen manager over the home screen (leaving the edit mode first). */
    public void showScreenManager() {
        // Everything is made once, on the first call, keyed off zoomController; the screen manager
        // also becomes a drop target.
        if (zoomController == null) {
            screenManager = (com.zenlanor.cma.clauncher.screenmanager.ScreenManagerWorkspace)
                    inflater.inflate(R.layout.screen_manager, dragLayer, false);
            screenManager.setVisibility(View.GONE);
            dragLayer.addView(screenManager);
            screenManager.attach(dragController, workspace);
            dragController.addDropTarget(screenManager);
            workspaceFrame = workspace;
            zoomController = new com.zenlanor.cma.clauncher.screenmanager.ScreenZoomController(
                    hotseat, workspace, pageIndicator, screenManager, this);
        }
        // Edit mode is left before the zoom-out.
        workspace.exitEditMode();
        zoomController.enterScreenManager();
    }

    /** Closes the screen manager on the chosen screen; false when it is not open. */
    boolean closeScreenManager() {
        // zoomedOut is static and shared across Launchers.
        if (zoomController == null
                || !com.zenlanor.cma.clauncher.screenmanager.ScreenZoomController.zoomedOut) {
            return false;
        }
        zoomController.exitScreenManager();
        return true;
    }

    /** The desktop pages hide under the screen manager and show again when it closes. */
    public void setWorkspaceVisible(boolean visible) {
        workspace.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shows the live effect chosen on the quick panel's live tab over the desktop: a particle
     * stage (snow, snowManager, flower) starts and turns a theme's live wallpaper off; "no" or a
     * name with no stage stops the running effect.
     */
    public void applyLiveEffect(String name) {
        com.zenlanor.cma.ParticleManager particles = com.zenlanor.cma.ParticleManager.getInstance();
        // A name counts only if its config.xml is registered under particle/<name>/; snow needs
        // particle/snow/config.xml.
        if (name == null || !com.zenlanor.cma.particle.ResourceRegistry.isRegistered(
                "particle/" + name + "/config.xml")) {
            particles.stopEffect();
            return;
        }
        particles.attachTo(this, dragLayer);
        // Run directly on this thread, not posted.
        new SaveNameRunnable(this, name).run();
    }

    /** At the start: the theme's live wallpaper when one is on, else the chosen effect. */
    void restoreLiveEffect() {
        // A renderer left in an earlier Launcher's window is dropped; this window gets a new one.
        com.zenlanor.cma.ParticleManager.getInstance().release();
        PreferencesManager prefs = PreferencesManager.getInstance();
        // The live wallpaper is used only when it is on and has a path. Otherwise the chosen
        // effect is applied, which stops any effect when the name is null or unregistered.
        if (prefs.isLiveWallpaper() && prefs.getLiveWallpaperPath() != null) {
            com.zenlanor.cma.ParticleManager.getInstance().attachTo(this, dragLayer);
            new LiveWallpaperRunnable(this).run();
        } else {
            applyLiveEffect(prefs.getLiveName());
        }
    }

    android.view.GestureDetector desktopGestures;

    /**
     * Every touch on the home screen: a running effect gets it (snowManager bursts around the
     * finger), and a double tap on an empty spot of the desktop locks the screen.
     */
    void onDesktopTouch(android.view.MotionEvent ev) {
        if (com.zenlanor.cma.ParticleManager.getInstance().isRunning()) {
            com.zenlanor.cma.ParticleManager.getInstance().onTouch(ev);
        }
        // The detector is made on the first touch and reused. onDoubleTap returns false, so the
        // tap is not consumed.
        if (desktopGestures == null) {
            desktopGestures = new android.view.GestureDetector(this,
                    new android.view.GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDoubleTap(android.view.MotionEvent e) {
                            if (isEmptyDesktopAt((int) e.getX(), (int) e.getY())) {
                                lockByDoubleTap();
                            }
                            return false;
                        }
                    });
        }
        desktopGestures.onTouchEvent(ev);
    }

    /** Whether the point (in the drag layer) is on the desktop page, off its icons and widgets. */
    boolean isEmptyDesktopAt(int x, int y) {
        // There is no empty spot while the drawer shows or the desktop is being edited.
        if (appsHost.getVisibility() == View.VISIBLE || workspace.isInEditMode()) {
            return false;
        }
        android.graphics.Rect r = new android.graphics.Rect();
        // getDrawingRect gives the view's own coordinates, and the offset maps them into the drag
        // layer's, where x and y are given.
        workspace.getDrawingRect(r);
        dragLayer.offsetDescendantRectToMyCoords(workspace, r);
        if (!r.contains(x, y)) {
            return false;
        }
        // Only the current page's children are tested; a point on any one of them is not empty.
        CellLayout page = (CellLayout) workspace.getChildAt(workspace.getCurrentPage());
        for (int i = 0; page != null && i < page.getChildrenLayout().getChildCount(); i++) {
            View child = page.getChildrenLayout().getChildAt(i);
            child.getDrawingRect(r);
            dragLayer.offsetDescendantRectToMyCoords(child, r);
            if (r.contains(x, y)) {
                return false;
            }
        }
        return true;
    }

    /** Double Tap Lock: locks at once once allowed, else asks for the device-admin right. */
    void lockByDoubleTap() {
        // lockNow returning false opens the dialog that asks for the device-admin right.
        if (!com.zenlanor.cma.DeviceAdminHelper.getInstance(this).lockNow()) {
            new com.zenlanor.cma.EnableLockDialog(this).show();
        }
    }

    static final int REQUEST_INTRO = 1201;

    /**
     * First run and each update (the installed version is newer than the one last recorded) show
     * the intro with what is new; the version is recorded so it shows once.
     */
    void showIntroIfNew() {
        int version;
        try {
            // Without this app's own package info the intro is skipped.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return;
        }
        PreferencesManager prefs = PreferencesManager.getInstance();
        // A recorded 10 with 12 installed saves both and starts the intro; an equal or lower
        // installed version shows nothing.
        if (prefs.getCurrentVersionCode() < version) {
            prefs.saveVersionCodes(prefs.getCurrentVersionCode(), version);
            startActivityForResult(new Intent(this, com.zenlanor.cma.welcomeActivity.Whatsnews.class),
                    REQUEST_INTRO);
        }
    }

    /**
     * While another launcher is the default home, asks once to make this one the default: apply
     * opens the system's home settings; the dialog's close, however it closes, ends the prompt
     * for good.
     */
    void promptDefaultLauncher() {
        final PreferencesManager prefs = PreferencesManager.getInstance();
        // Resolving the home intent gives the default home activity, or the system's own package
        // android while no default is set.
        android.content.pm.ResolveInfo home = getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
        // Nothing shows once prompted, when no home resolves, when this app is already home, or
        // while the system package resolves home.
        if (prefs.isDefaultLauncherPrompted() || home == null || home.activityInfo == null
                || getPackageName().equals(home.activityInfo.packageName)
                || "android".equals(home.activityInfo.packageName)) {
            return;
        }
        com.zenlanor.cma.ui.DefaultLauncherDialog dialog = new com.zenlanor.cma.ui.DefaultLauncherDialog(this);
        dialog.setApplyListener(new com.zenlanor.cma.ui.ApplyListener() {
            @Override
            public void onApply() {
                // The prompt is marked done before the settings open.
                prefs.setDefaultLauncherPrompted();
                startActivity(new Intent(android.provider.Settings.ACTION_HOME_SETTINGS));
            }
        });
        dialog.setCloseListener(new LauncherCallbackListener(this));
        dialog.setOnDismissListener(new DismissListener(this));
        dialog.show();
    }

    /** The recommended app's screen closed. */
    public void onRecommendClosed() {
        launchingRecommend = false;
    }

    /** Re-blurs the drawer's background when the wallpaper changes. */
    final BlurBackgroundCallback blurCallback = new BlurBackgroundCallback(this);

    /** How long the drawer takes to come in or go. */
    static final int DRAWER_DURATION = 200;

    /**
     * The drawer's coming in (show) or going: the drawer is told its transition begins, and the
     * listener of its end is set (the desktop hides under it, or shows again).
     */
    private ValueAnimator drawerTransition(boolean show, boolean animated) {
        // A 0-to-1 animator with no update listener here; it only drives the end listeners, while
        // the drawer's fade runs separately through animate().
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f)
                .setDuration(DRAWER_DURATION);
        // show picks the show listener; otherwise the hide listener gets the same 200 ms.
        anim.addListener(show ? new ShowAppsAnimationListener(this, appsHost, animated, this, anim)
                : new HideAppsAnimationListener(this, DRAWER_DURATION, appsHost, this, anim));
        // The host is told the transition is starting; the second argument is true when hiding.
        appsHost.onPageDragBegin(anim, !show);
        return anim;
    }

    /** Plays the transition alongside the drawer's fade, or ends it at once without one. */
    private static void runDrawerTransition(ValueAnimator anim, boolean animated) {
        // Calling end() right after start() jumps to the end and fires the end listeners at once.
        anim.start();
        if (!animated) {
            anim.end();
        }
    }

    /**
     * The banner widgets on the pages (the right screen's) build their pages: one, or a flipping
     * stack of five while the switch ulauncher_rightscreen_banners is on. At the end of each bind
     * and again when the switches come from the server.
     */
    public void showBannerWidgets() {
        // Walks the children of every page; only BannerAdsWidget views build their content.
        for (int i = 0; i < workspace.getChildCount(); i++) {
            if (!(workspace.getChildAt(i) instanceof CellLayout)) {
                continue;
            }
            ViewGroup cells = ((CellLayout) workspace.getChildAt(i)).getChildrenLayout();
            for (int j = 0; j < cells.getChildCount(); j++) {
                if (cells.getChildAt(j) instanceof com.zenlanor.cma.ads.widget.BannerAdsWidget) {
                    ((com.zenlanor.cma.ads.widget.BannerAdsWidget) cells.getChildAt(j)).showContent();
                }
            }
        }
    }

    /** The theme package the last active-theme broadcast applied. */
    String currentTheme;

    /** The rate-theme dialog offered once after a theme is applied. */
    android.app.Dialog rateThemeDialog;

    /** Dialog 3: a theme is being applied; dialog 5: icons are being reloaded. */
    @Override
    protected android.app.Dialog onCreateDialog(int id, Bundle args) {
        // Only dialogs 3 and 5 are made here; any other id goes to super.
        if (id != 3 && id != 5) {
            return super.onCreateDialog(id, args);
        }
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(this);
        dialog.setMessage(getString(id == 3 ? R.string.theme_applying : R.string.icons_loading));
        // Not cancelable, so back cannot close it while the work runs.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * ThemeApplyTask's load step, off the main thread. A live wallpaper: its config file, when
     * there, becomes the task's result. A static theme is stored: a theme file is unpacked as the
     * external theme, any other name applied as an installed theme package (currentTheme).
     */
    void loadTheme(com.zenlanor.cma.iconres.AsyncTaskBase task,
            com.zenlanor.cma.iconres.LoadOptions options, String themeName, boolean liveWallpaper) {
        if (liveWallpaper) {
            // The path is kept only when it names an existing file; otherwise the result has none.
            task.result.liveWallpaperPath = themeName != null && new java.io.File(themeName).isFile()
                    ? themeName : null;
        } else if (!com.zenlanor.elegant.theme.install.ThemeInstaller.applyPackageFile(this,
                themeName)) {
            // Reached when the file could not be applied. The installed package stored here is
            // currentTheme, not themeName.
            LauncherDbHelper.applyTheme((LauncherApplication) getApplication(), currentTheme);
        }
    }

    /** The stored theme is read again and every icon rebuilt. */
    void refreshAfterThemeChange() {
        reloadTheme();
    }

    /** The waves take the colours of the new theme's wallpaper. */
    void onThemeApplied() {
        refreshWave();
    }

    /** Offers the rate-theme dialog for the applied theme, once. */
    void showGradeGuide() {
        // Disabled before the dialog shows, so it is offered once even if it is closed without a
        // choice.
        PreferencesManager.getInstance().disableShowGradeGuide();
        rateThemeDialog = new android.app.Dialog(this);
        rateThemeDialog.setContentView(R.layout.rate_theme_dialog);
        // One listener serves both the close button and the rate button.
        RateThemeClickListener listener = new RateThemeClickListener(this);
        rateThemeDialog.findViewById(R.id.theme_close_iv).setOnClickListener(listener);
        rateThemeDialog.findViewById(R.id.click_theme_grade).setOnClickListener(listener);
        rateThemeDialog.show();
    }
}
