/*
 * Loads the launcher's desktop items and app drawer list from their content providers on a
 * background thread, then hands the results to the UI by posting tasks to the model's main
 * handler. run chooses the order: when no callbacks exist or the workspace is not visible, desktop
 * items are loaded and bound first and the app list second, otherwise the app list goes first.
 * Workspace loading refills LauncherModel's static item, widget, folder and id collections, using
 * a screen-by-cell grid to reject overlapping items. App loading refills the model's
 * AppListManager and the ItemDatabase maps from the all-apps table, which rebuildAllAppsTable
 * repopulates from the package manager when a flag file exists. stop sets a flag that the row loop
 * and the load-then-mark steps check, so a stopped task never marks the model as loaded.
 */
package com.zenlanor.cma.clauncher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.SwitchService;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each instance has its own stopped flag and title cache. Its own monitor carries stop
 * notification, while model.lock guards thread priority changes and the model's current-task
 * reference.
 */
final class LoaderTask implements Runnable {
    private static final String TAG = "Launcher.Model";

    final LauncherModel model;
    private Context context;
    private boolean isLaunching;
    /**
     * Set by stop under this task's monitor. The workspace cursor loop checks it before each row,
     * and both load steps check it before marking the model loaded.
     */
    private boolean stopped;
    private boolean loadAndBindStepFinished;
    /**
     * When true, loadAndBindAllApps reloads the app list even though the model already marks it
     * loaded.
     */
    private boolean forceLoadAllApps;
    /**
     * When true, run takes the else branch of step 1, which loads only the app list, and skips
     * step 2, so the workspace is neither loaded nor bound.
     */
    private boolean skipAllApps;
    /**
     * When set, bindAllAppsData returns before posting anything; workspace binding does not read
     * it.
     */
    boolean skipBinding;

    /**
     * Passed to every shortcut loader and AppInfo constructor in this run; each task starts with
     * an empty one.
     */
    private HashMap<Object, CharSequence> titleCache;
    private Thread waitThread;

    /**
     * Leaves skipAllApps, forceLoadAllApps and skipBinding false, so the task loads and binds both
     * the workspace and the app list.
     */
    LoaderTask(LauncherModel model, Context context, boolean isLaunching) {
        this.model = model;
        this.skipAllApps = false;
        this.forceLoadAllApps = false;
        this.context = context;
        this.isLaunching = isLaunching;
        this.titleCache = new HashMap<Object, CharSequence>();
    }

    /**
     * Runs the three-argument constructor first, then overrides the three flags it set to their
     * defaults.
     */
    LoaderTask(LauncherModel model, Context context, boolean isLaunching, boolean skipAllApps, boolean forceLoadAllApps, boolean skipBinding) {
        this(model, context, isLaunching);
        this.skipAllApps = skipAllApps;
        this.forceLoadAllApps = forceLoadAllApps;
        this.skipBinding = skipBinding;
    }

    final boolean getIsLaunching() {
        return isLaunching;
    }

    /**
     * Reads the database only when the model has no loaded workspace, then binds, so a repeat run
     * rebinds the cached items. If stop arrives during loading, it wakes any thread waiting on
     * this task and returns without marking the workspace loaded or binding it, so the next task
     * loads again.
     */
    private void loadAndBindWorkspace() {
        Log.d(TAG, "loadAndBindWorkspace mWorkspaceLoaded=" + model.workspaceLoaded);
        if (!model.workspaceLoaded) {
            LoaderTask.this.loadWorkspaceItems();
            // The stopped check and the mark share this task's monitor with stop, so a stop cannot
            // fall between them.
            synchronized (LoaderTask.this) {
                if (stopped) {
                    LoaderTask.this.notify();
                    return;
                }
                model.onWorkspaceLoaded();
            }
        }
        bindWorkspaceItems();
    }

    @Override
    public final void run() {
        // A null callbacks object or an invisible workspace counts as launching the workspace,
        // which puts desktop items ahead of the app list.
        final LauncherCallbacks cbkWeakRef = model.callbacks.get();
        final boolean isLaunchingWorkspace = cbkWeakRef == null || !cbkWeakRef.isWorkspaceVisible();
        // Priority changes are made under model.lock. While isLaunching, the first step runs at
        // default priority and the second drops to background.
        synchronized (model.lock) {
            Log.d(TAG, "Setting thread priority to "
                    + (isLaunching ? "DEFAULT" : "BACKGROUND"));
            android.os.Process.setThreadPriority(isLaunching
                    ? android.os.Process.THREAD_PRIORITY_DEFAULT
                    : android.os.Process.THREAD_PRIORITY_BACKGROUND);
        }

        // When the workspace goes first, the all-apps table is rebuilt after it. In the other
        // branch it is rebuilt before loadAndBindAllApps, which reads that table.
        if (!skipAllApps && isLaunchingWorkspace) {
            Log.d(TAG, "step 1: loading workspace");
            loadAndBindWorkspace();
            rebuildAllAppsTable(context);
        } else {
            rebuildAllAppsTable(context);
            Log.d(TAG, "step 1: special: loading all apps");
            loadAndBindAllApps();
        }

        // A stop during step 1 skips step 2 and the priority reset, but the icon flush and the
        // task clearing below still run.
        if (!stopped) {
            synchronized (model.lock) {
                if (isLaunching) {
                    Log.d(TAG, "Setting thread priority to BACKGROUND");
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                }
            }

            // Step 2 loads whichever half step 1 did not.
            if (!skipAllApps) {
                if (isLaunchingWorkspace) {
                    Log.d(TAG, "step 2: loading all apps");
                    loadAndBindAllApps();
                } else {
                    Log.d(TAG, "step 2: special: loading workspace");
                    loadAndBindWorkspace();
                }
            }

            synchronized (model.lock) {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
            }
        }

        Log.d(TAG, "Comparing loaded icons to database icons");
        // pendingIcons was filled by cacheIcon during the workspace load. Each entry is passed to
        // updateShortcutIcon with its stored icon, then the map is emptied.
        for (Object key : LauncherModel.pendingIcons.keySet()) {
            model.updateShortcutIcon(this.context, (ShortcutInfo) key, LauncherModel.pendingIcons.get(key));
        }
        LauncherModel.pendingIcons.clear();

        // Drops the Context reference; anything in this task that reads this.context from now on
        // sees null.
        context = null;

        synchronized (model.lock) {
            // Clears the model's reference only while it still points at this task, so a newer
            // task registered in the meantime is left in place.
            if (model.loaderTask == this) {
                model.clearLoaderTask();
            }
        }
    }

    /**
     * Wakes any thread waiting on this task's monitor. The load loops notice the flag at their
     * next check, not at once.
     */
    public final void stop() {
        synchronized (this) {
            stopped = true;
            this.notify();
        }
    }

    /**
     * Returns the model's current callbacks only when the task is not stopped and they are still
     * the very object passed in. A stopped task, a missing reference, a replaced launcher or a
     * cleared reference all give null. Checks run under model.lock so they see the callbacks at
     * one moment.
     */
    final LauncherCallbacks getCallbacks(LauncherCallbacks oldCallbacks) {
        LauncherCallbacks result = null;
        synchronized (model.lock) {
            if (stopped) {
                return result;
            }

            if (model.callbacks == null) {
                return result;
            }

            final LauncherCallbacks newCallbacks = model.callbacks.get();
            if (newCallbacks != oldCallbacks) {
                return result;
            }

            if (newCallbacks == null) {
                Log.w(TAG, "no mCallbacks");
                return result;
            }
            result = newCallbacks;
        }

        return result;
    }

    /**
     * Marks the cells an item covers in grid[screen][x][y], and returns false without marking
     * anything when any of them is taken. Hotseat items (container -101) use the extra last screen
     * slot and only cell [cellX][0], so their span and cellY are ignored. Items in containers
     * other than -100 and -101, such as folder contents, are accepted unchecked. Example: a
     * desktop item on screen 1 at (2,3) with span 2x1 marks [1][2][3] and [1][3][3].
     */
    private static boolean placeItemInGrid(ItemInfo2[][][] grid, ItemInfo2 item) {
        boolean resultCode = true;
        int startX;
        int startY;
        int startIndex = item.screen;
        if (item.container == -101L) {
            if (grid[Launcher.screenCount][item.cellX][0] != null) {
                Log.e(TAG, "Error loading shortcut into hotseat " + item
                        + " into position (" + item.screen + ":" + item.cellX + "," + item.cellY
                        + ") occupied by "
                        + grid[Launcher.screenCount][item.cellX][0]);
                return false;
            } else {
                grid[Launcher.screenCount][item.cellX][0] = item;
                return true;
            }
        } else if (item.container != -100L) {
            // return true for others, don't check
            return true;
        }
        // The first pass only checks and the second only writes, so a partly free area is never
        // half-marked. An index beyond the grid throws ArrayIndexOutOfBoundsException, which the
        // caller's per-row catch turns into a skipped row.
        for (startX = item.cellX; startX < item.cellX + item.spanX && resultCode; startX++) {
            for (startY = item.cellY; startY < item.cellY + item.spanY; startY++) {
                if (grid[startIndex][startX][startY] != null) {
                    resultCode = false;
                    Log.e(TAG, "Error loading shortcut " + item
                            + " into cell (" + startIndex + "-" + item.screen + ":" + startX + "," + startY
                            + ") occupied by "
                            + grid[startIndex][startX][startY]);
                    return resultCode;
                }
            }
        }
        for (startX = item.cellX; startX < item.cellX + item.spanX && resultCode; startX++) {
            for (startY = item.cellY; startY < item.cellY + item.spanY; startY++) {
                grid[startIndex][startX][startY] = item;
            }
        }
        return resultCode;
    }

    /**
     * Rebuilds the model's static workspace collections from the favorites provider in one cursor
     * pass. Each row becomes a shortcut, folder or widget according to its itemType, is placed in
     * the occupancy grid, and is then added to workspaceItems, workspaceWidgets, a folder and
     * itemsById. Shortcut rows that yield no info are deleted from the provider at once; widgets
     * whose provider is gone are collected and deleted after the cursor closes.
     */
    private void loadWorkspaceItems() {
        final ArrayList<ItemInfo2> workspaceItems = LauncherModel.workspaceItems;
        final ArrayList<LauncherAppWidgetInfo> workspaceWidgets = LauncherModel.workspaceWidgets;
        final HashMap<Long, BaseFolderItem> folders = LauncherModel.folders;
        final HashMap<Long, ItemInfo2> itemsById = LauncherModel.itemsById;

        long t = SystemClock.uptimeMillis();
        long t1 = SystemClock.uptimeMillis();
        final Context context = this.context;
        final ContentResolver contentResolver = context.getContentResolver();
        final PackageManager packageManager = context.getPackageManager();
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        final boolean isSafeMode = packageManager.isSafeMode();

        // Every shared collection is cleared first, so a stop partway through leaves them holding
        // only the rows read so far.
        workspaceItems.clear();
        workspaceWidgets.clear();
        folders.clear();
        itemsById.clear();
        LauncherModel.pendingIcons.clear();
        final ArrayList<Long> itemsToRemove = new ArrayList<Long>();

        final Cursor c = contentResolver.query(FavoritesContract.favoritesNotifyUri,
                null, null, null, null);
        // +1 for the hotseat (it can be larger than the workspace)
        final ItemInfo2[][][] occupied = new ItemInfo2[Launcher.screenCount + 1][LauncherModel.cellCountX + 1][LauncherModel.cellCountY + 1];
        try {
            // getColumnIndexOrThrow fails on a missing column. That exception lands in the outer
            // catch, so nothing is loaded, but the cursor is still closed.
            final int idIndex = c.getColumnIndexOrThrow("_id");
            final int intentIndex = c.getColumnIndexOrThrow
                    ("intent");
            final int titleIndex = c.getColumnIndexOrThrow
                    ("title");
            final int iconTypeIndex = c.getColumnIndexOrThrow(
                    "iconType");
            final int iconIndex = c.getColumnIndexOrThrow(
                    "icon");
            final int iconPackageIndex = c.getColumnIndexOrThrow(
                    "iconPackage");
            final int iconResourceIndex = c.getColumnIndexOrThrow(
                    "iconResource");
            final int containerIndex = c.getColumnIndexOrThrow(
                    "container");
            final int itemTypeIndex = c.getColumnIndexOrThrow(
                    "itemType");
            final int appWidgetIdIndex =
                    c.getColumnIndexOrThrow("appWidgetId");
            final int screenIndex = c.getColumnIndexOrThrow(
                    "screen");
            final int cellXIndex = c.getColumnIndexOrThrow
                    ("cellX");
            final int cellYIndex = c.getColumnIndexOrThrow
                    ("cellY");
            final int spanXIndex = c.getColumnIndexOrThrow
                    ("spanX");
            final int spanYIndex = c.getColumnIndexOrThrow(
                    "spanY");
            // The index is not kept: these two lookups only require the columns to exist.
            c.getColumnIndexOrThrow(
                    "uri");
            c.getColumnIndexOrThrow(
                    "displayMode");
            final int goalIndex = c.getColumnIndexOrThrow(
                    "goal");
            final int nativeTitleIndex = c.getColumnIndexOrThrow(
                    "nativeTitle");
            final int folderTypeIndex = c.getColumnIndexOrThrow(
                    "folder_type");
            final int codeIndex = c.getColumnIndexOrThrow("code");
            final int descIndex = c.getColumnIndexOrThrow("downloadDesc");
            final int googlePlayIndex = c.getColumnIndexOrThrow("googlePlay");
            final int sizeIndex = c.getColumnIndexOrThrow("size");
            final int versionIndex = c.getColumnIndexOrThrow("version");
            final int appIdIndex = c.getColumnIndexOrThrow("appId");
            ShortcutInfo info;
            String intentDescription;
            // stopped is checked before every row, so a stop ends the pass early and keeps the
            // rows already read.
            while (!stopped && c.moveToNext()) {
                // Each row has its own try, so a row that throws is logged and skipped while later
                // rows still load.
                try {
                    int itemType = c.getInt(itemTypeIndex);
                    info = null;
                    String code = c.getString(codeIndex);
                    // Rows whose code is "beautify" are handled specially below: a preference can
                    // hide them, and they may take over an occupied cell.
                    boolean isNoLaunchWallpaper = "beautify".equals(code);
                    String desc = null;
                    String googlePlay = null;
                    int size = 0;
                    String version = null;
                    String appId = null;
                    switch (itemType) {
                    // Types 0 and 1 are shortcut rows. They read the download fields to copy onto
                    // the ShortcutInfo later, and need a parseable intent; otherwise the row is
                    // skipped without being deleted.
                    case 0:
                    case 1:
                        desc = c.getString(descIndex);
                        googlePlay = c.getString(googlePlayIndex);
                        size = c.getInt(sizeIndex);
                        version = c.getString(versionIndex);
                        appId = c.getString(appIdIndex);

                        intentDescription = c.getString(intentIndex);
                        final Intent rawIntent;
                        try {
                            rawIntent = Intent.parseUri(intentDescription, 0);
                        } catch (URISyntaxException e) {
                            continue;
                        }
                        // Type 0 rows with a code are built by loadShortcutByCode, the rest by
                        // loadShortcut from the icon and title columns. The parsed intent is then
                        // set as the shortcut's intent.
                        if (itemType == 0) {
                            if (code != null) {
                                info = model.loadShortcutByCode(packageManager, rawIntent, titleCache, code);
                            } else {
                                info = model.loadShortcut(packageManager, rawIntent, context, c, iconIndex, titleIndex, titleCache);
                            }
                            if (info != null) {
                                info.intent = rawIntent;
                            }
                        } else {
                            // Switches that hide the recommended apps on the home page
                            if (!TextUtils.isEmpty(intentDescription) && (!SwitchService.getInstance().isSwitchEnabled("homepage_push_matrix")
                                    && intentDescription.contains("recommend.RecommendDownloadActivity") && intentDescription.contains("google") || !SwitchService
                                    .getInstance().isSwitchEnabled("homepage_push_facebook")
                                    && intentDescription.contains("recommend.RecommendDownloadActivity")
                                    && intentDescription.contains("facebook"))) {
                                // Reached when the intent names the recommendation download
                                // activity together with one of two marker strings whose home-page
                                // switch is off. Such rows are skipped, not deleted.
                                continue;
                            }
                            // A parseable goal intent with a component is tried first.
                            // getActivityIcon throws when that activity cannot be found, and that,
                            // like any other exception here, leaves info null so the cursor-based
                            // fallback runs. A goal that fails to parse is only printed.
                            final String goal = c.getString(goalIndex);
                            Intent goalIntent = null;
                            if (!TextUtils.isEmpty(goal)) {
                                try {
                                    goalIntent = Intent.parseUri(goal, 0);
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (goalIntent != null) {
                                final ComponentName cn = goalIntent.getComponent();
                                if (cn != null) {
                                    try {
                                        packageManager.getActivityIcon(goalIntent.getComponent());
                                        info = model.loadShortcut(packageManager, goalIntent, context, c, iconIndex, titleIndex, titleCache);
                                        // The goal intent, switched to ACTION_MAIN, becomes both
                                        // the launch intent and goalIntent.
                                        goalIntent.setAction(Intent.ACTION_MAIN);
                                        info.intent = goalIntent;
                                        info.goalIntent = goalIntent;
                                    } catch (Exception e) {
                                    }
                                }
                            }

                            // The fallback builds the shortcut from the row's icon type, package,
                            // resource and bitmap columns. It launches with the raw intent and
                            // keeps the goal intent when one parsed.
                            if (info == null) {
                                info = model.loadShortcutFromCursor(c, context, iconTypeIndex, iconPackageIndex,
                                        iconResourceIndex, iconIndex, titleIndex, rawIntent);
                                info.intent = rawIntent;
                                info.goalIntent = goalIntent;
                            }
                        }

                        // Rows with the "beautify" code are dropped when the new_launcher
                        // preference new_launcher_themes is false; an unset value counts as true.
                        if (isNoLaunchWallpaper && !context
                                .getSharedPreferences("new_launcher", Context.MODE_PRIVATE)
                                .getBoolean("new_launcher_themes", true)) {
                            continue;
                        }
                        break;
                    case 2:
                        // Folders go through getOrCreateFolder with the same map that shortcut
                        // rows use when binding into a container. Only desktop and hotseat folders
                        // join workspaceItems, but every folder that is placed enters itemsById
                        // and folders.
                        final long folderId = c.getLong(idIndex);
                        BaseFolderItem folderInfo = LauncherModel.getOrCreateFolder(folders, folderId);
                        folderInfo.title = c.getString(titleIndex);
                        folderInfo.id = folderId;
                        final int folderContainer = c.getInt(containerIndex);
                        folderInfo.container = folderContainer;
                        folderInfo.screen = c.getInt(screenIndex);
                        folderInfo.cellX = c.getInt(cellXIndex);
                        folderInfo.cellY = c.getInt(cellYIndex);
                        folderInfo.folderType = c.getString(folderTypeIndex);
                        final String nativeTitle = c.getString(nativeTitleIndex);
                        if (!TextUtils.isEmpty(nativeTitle)) {
                            folderInfo.nativeTitle = nativeTitle;
                        }
                        // check & update map of what's occupied
                        if (placeItemInGrid(occupied, folderInfo)) {
                            switch (folderContainer) {
                            case -100:
                            case -101:
                                workspaceItems.add(folderInfo);
                                break;
                            }

                            itemsById.put(folderInfo.id, folderInfo);
                            folders.put(folderInfo.id, folderInfo);
                        }
                        continue;

                    case 4:
                        // Read all Launcher-specific widget details
                        int appWidgetId = c.getInt(appWidgetIdIndex);
                        final long id = c.getLong(idIndex);
                        final AppWidgetProviderInfo provider =
                                appWidgetManager.getAppWidgetInfo(appWidgetId);
                        if (!isSafeMode && (provider == null || provider.provider == null ||
                                provider.provider.getPackageName() == null)) {
                            String log = "Deleting widget that isn't installed anymore: id="
                                    + id + " appWidgetId=" + appWidgetId;
                            Log.e(TAG, log);
                            Launcher.debugLog.add(log);
                            itemsToRemove.add(id);
                        } else {
                            final LauncherAppWidgetInfo appWidgetInfo = new LauncherAppWidgetInfo(appWidgetId);
                            appWidgetInfo.id = id;
                            appWidgetInfo.screen = c.getInt(screenIndex);
                            appWidgetInfo.cellX = c.getInt(cellXIndex);
                            appWidgetInfo.cellY = c.getInt(cellYIndex);
                            appWidgetInfo.spanX = c.getInt(spanXIndex);
                            appWidgetInfo.spanY = c.getInt(spanYIndex);
                            int containerType = c.getInt(containerIndex);
                            if (containerType != -100 &&
                                    containerType != -101) {
                                Log.e(TAG, "Widget found where container != " +
                                        "CONTAINER_DESKTOP nor CONTAINER_HOTSEAT - ignoring!");
                                continue;
                            }
                            appWidgetInfo.container = c.getInt(containerIndex);
                            // check & update map of what's occupied
                            if (placeItemInGrid(occupied, appWidgetInfo)) {
                                itemsById.put(appWidgetInfo.id, appWidgetInfo);
                                workspaceWidgets.add(appWidgetInfo);
                            }
                        }
                        continue;

                    case 5:
                        // Type 5 rows store a class name in the intent column. That class is built
                        // through its no-argument constructor and must be a WidgetInfo, and a
                        // failure is caught per row. These items bypass the occupancy grid and
                        // join workspaceItems whatever their container.
                        String intentstr = c.getString(intentIndex);
                        WidgetInfo flipperWidgetInfo = (WidgetInfo) Class.forName(intentstr).getDeclaredConstructor().newInstance();
                        flipperWidgetInfo.id = c.getLong(idIndex);
                        flipperWidgetInfo.cellX = c.getInt(cellXIndex);
                        flipperWidgetInfo.cellY = c.getInt(cellYIndex);
                        flipperWidgetInfo.screen = c.getInt(screenIndex);
                        flipperWidgetInfo.container = c.getInt(containerIndex);
                        itemsById.put(flipperWidgetInfo.id, flipperWidgetInfo);
                        workspaceItems.add(flipperWidgetInfo);
                        continue;

                    default:
                        // Unknown item types are ignored and stay in the database.
                        continue;
                    }

                    // Only shortcut rows get here, since every other case continues the loop.
                    if (info != null) {
                        info.id = c.getLong(idIndex);
                        final int containerId = c.getInt(containerIndex);
                        info.container = containerId;
                        info.screen = c.getInt(screenIndex);
                        info.cellX = c.getInt(cellXIndex);
                        info.cellY = c.getInt(cellYIndex);
                        info.code = code;
                        info.downloadDesc = desc;
                        info.googlePlay = googlePlay;
                        info.size = size;
                        info.version = version;
                        info.appId = appId;

                        // Each shortcut is placed once. An ordinary shortcut whose cells are taken
                        // is skipped, while a "beautify" shortcut is tried in the next condition
                        // instead.
                        if (!isNoLaunchWallpaper && !placeItemInGrid(occupied, info)) {
                            continue;
                        }
                        // A wallpaper shortcut takes the cell over from the item already there
                        if (isNoLaunchWallpaper && !placeItemInGrid(occupied, info)) {
                            // The grid cell is overwritten directly, then the first workspaceItems
                            // entry with the same container, screen, cellX and cellY is dropped
                            // from that list; it stays in itemsById. Only the origin cell is
                            // claimed, not the full span.
                            if (containerId == -101) {
                                occupied[Launcher.screenCount][info.cellX][0] = info;
                            } else {
                                occupied[info.screen][info.cellX][info.cellY] = info;
                            }
                            Iterator<ItemInfo2> iterator = (Iterator<ItemInfo2>) workspaceItems.iterator();
                            ItemInfo2 needRemove = null;
                            while (iterator.hasNext()) {
                                ItemInfo2 itemInfo = iterator.next();
                                if (itemInfo.container == info.container && itemInfo.screen == info.screen
                                        && itemInfo.cellX == info.cellX && itemInfo.cellY == info.cellY) {
                                    needRemove = itemInfo;
                                    break;
                                }
                            }
                            if (needRemove != null) {
                                workspaceItems.remove(needRemove);
                            }
                        }

                        // Containers other than desktop and hotseat are treated as folder ids, and
                        // the shortcut is bound into the folder getOrCreateFolder returns for that
                        // id.
                        switch (containerId) {
                        case -100:
                        case -101:
                            workspaceItems.add(info);
                            break;
                        default:
                            BaseFolderItem containerInfo2 = LauncherModel.getOrCreateFolder(folders, containerId);
                            containerInfo2.bindItem(info);
                            break;
                        }

                        itemsById.put(info.id, info);

                        // The row's stored icon is recorded in pendingIcons for the comparison run
                        // makes after loading.
                        model.cacheIcon(LauncherModel.pendingIcons, info, c, iconIndex);
                    } else {
                        // Reached when a shortcut loader returned null; the row is removed from
                        // the provider right away.
                        final long globalId = c.getLong(idIndex);
                        Log.e(TAG, "Error loading shortcut " + globalId + ", removing it");
                        contentResolver.delete(FavoritesContract.getFavoriteUri(globalId),
                                null, null);
                    }
                } catch (Exception e) {
                    Log.w(TAG, "Desktop items loading interrupted:", e);
                }
            }
        } catch (Exception e) {
            // A missing column or a failing cursor ends the loading quietly
        } finally {
            c.close();
        }
        if (itemsToRemove.size() > 0) {
            // Each id is deleted separately, so a RemoteException on one is logged and the others
            // still go.
            ContentProviderClient client = contentResolver.acquireContentProviderClient(
                    FavoritesContract.favoritesNotifyUri);
            for (long id : itemsToRemove) {
                Log.d(TAG, "Removed id = " + id);
                // Don't notify content observers
                try {
                    client.delete(FavoritesContract.getFavoriteUri(id), null, null);
                } catch (RemoteException e) {
                    Log.w(TAG, "Could not remove id = " + id);
                }
            }
        }

        Log.d("app2", "loaded workspace in " + (SystemClock.uptimeMillis() - t1) + "ms");
        Log.d(TAG, "loaded workspace in " + (SystemClock.uptimeMillis() - t) + "ms");
        Log.d(TAG, "workspace layout: ");
        // Logs one line per grid row with the screens side by side, # for a taken cell and . for a
        // free one. With two screens of four columns, a row might read [ #..# | .... ]. The
        // hotseat slot is not printed.
        for (int y = 0; y < LauncherModel.cellCountY; y++) {
            String line = "";
            for (int screenId = 0; screenId < Launcher.screenCount; screenId++) {
                if (screenId > 0) {
                    line += " | ";
                }
                for (int x = 0; x < LauncherModel.cellCountX; x++) {
                    line += ((occupied[screenId][x][y] != null) ? "#" : ".");
                }
            }
            Log.d(TAG, "[ " + line + " ]");
        }
    }

    /**
     * Posts the loaded workspace to the UI as main-handler tasks, which run in posting order:
     * start, hotseat, the current screen's items and widgets, a finish marker, then other screens,
     * folders, the completion callback and timing. Because the current screen comes first, it
     * fills before off-screen items. isWorkspaceBound turns true once everything is posted, not
     * when the tasks run. With no callbacks it stays false, and a destroyed launcher cancels the
     * bind instead.
     */
    final void bindWorkspaceItems() {
        long t2 = SystemClock.uptimeMillis();
        model.isWorkspaceBound = false;
        LauncherCallbacks oldCallbacks = model.callbacks.get();
        if (oldCallbacks == null) {
            Log.w(TAG, "LoaderTask running with no launcher");
            return;
        }
        if (oldCallbacks.isDestroyed()) {
            model.onWorkspaceBindCancelled();
        } else {
            LauncherCallbacks callbacks = oldCallbacks;

            // Tell the workspace that we're about to start firing items at it
            model.mainHandler.post(new BindWorkspaceShortcutsTask(this, callbacks));

            // Bind the workspace items
            int currentScreen = oldCallbacks.getCurrentScreen();
            ArrayList<ItemInfo2> items2 = model.getWorkspaceItems();
            // separate the items into screens
            ArrayList<ItemInfo2> currentWorkspaceItems =
                    new ArrayList<ItemInfo2>((int) (items2.size() * 0.7));
            ArrayList<ItemInfo2> otherWorkspaceItems = new ArrayList<ItemInfo2>();
            ArrayList<ItemInfo2> hotseatItems = new ArrayList<ItemInfo2>(5);

            // Hotseat items are split off before the screen test, so their screen value never puts
            // them in the screen lists.
            for (ItemInfo2 item : items2) {
                if (item.container == -101L) {
                    hotseatItems.add(item);
                } else {
                    if (item.screen == currentScreen) {
                        currentWorkspaceItems.add(item);
                    } else {
                        otherWorkspaceItems.add(item);
                    }
                }
            }

            // Post all the hotseat items
            model.mainHandler.post(new BindHotseatTask(this, callbacks, hotseatItems));

            // Bind the items of the current screen
            int currentCount = currentWorkspaceItems.size();
            // Items go out two per task: with 5 items the tasks cover indexes 0-1, 2-3 and 4
            // alone.
            for (int i = 0; i < currentCount; i += 2) {
                int count = i + 2 <= currentCount ? 2 : currentCount - i;
                model.mainHandler.post(new BindWorkspaceRowTask(this, callbacks, currentWorkspaceItems, i, count));
            }

            currentCount = LauncherModel.workspaceWidgets.size();
            for (int i = 0; i < currentCount; ++i) {
                LauncherAppWidgetInfo widget = LauncherModel.workspaceWidgets.get(i);
                if (widget.screen == currentScreen) {
                    model.mainHandler.post(new BindWidgetTask(this, callbacks, widget));
                }
            }

            model.mainHandler.post(new BindFinishTask(this));

            // Load items on other screens
            int currentCount2 = otherWorkspaceItems.size();
            for (int i = 0; i < currentCount2; i += 2) {
                int count = i + 2 <= currentCount2 ? 2 : currentCount2 - i;
                model.mainHandler.post(new BindWorkspaceRowTask(this, callbacks, otherWorkspaceItems, i, count));
            }

            currentCount2 = LauncherModel.workspaceWidgets.size();
            for (int i = 0; i < currentCount2; ++i) {
                LauncherAppWidgetInfo widget = LauncherModel.workspaceWidgets.get(i);
                if (widget.screen != currentScreen) {
                    model.mainHandler.post(new BindWidgetTask(this, callbacks, widget));
                }
            }

            // Bind the folders
            final HashMap<Long, BaseFolderItem> folders2 = new HashMap<Long, BaseFolderItem>(LauncherModel.folders);
            // The map is copied, so the posted task sees a snapshot rather than later changes to
            // LauncherModel.folders; the folder objects themselves are shared.
            model.mainHandler.post(new BindFolderMapTask(this, callbacks, folders2));

            // Tell the workspace that we're done.
            model.mainHandler.post(new BindCallbackTask(this, callbacks));

            model.mainHandler.post(new BindTimingTask(this, t2));

            getCallbacks(oldCallbacks);

            model.isWorkspaceBound = true;
        }
    }

    /**
     * Loads and binds all apps.
     */
    private void loadAndBindAllApps() {
        // The app list is reloaded when forced or not yet loaded. A stop during loading returns
        // before marking or binding, so the next task loads again.
        Log.d(TAG, "loadAndBindAllApps mAllAppsLoaded=" + model.allAppsLoaded);
        if (forceLoadAllApps || !model.allAppsLoaded) {
            loadAllAppsItems();

            synchronized (this) {
                if (stopped) {
                    return;
                }
                model.markAllAppsLoaded();
                model.afterAllAppsLoaded();
            }
        }
        bindAllAppsData();

        // The default white list is saved on its own thread only when default_white_list_set reads
        // false in the package's default preferences file, opened in multi-process mode.
        String prefCupboard = model.appContext.getPackageName() + "_preferences";
        SharedPreferences sharedPref = model.appContext.getSharedPreferences(prefCupboard, Context.MODE_MULTI_PROCESS);
        boolean setted = sharedPref.getBoolean("default_white_list_set", false);
        if (!setted) {
            new Thread(new SaveDefaultWhiteListTask(this, sharedPref)).start();
        }
    }

    /**
     * Posts a single BindAllAppsTask with the callbacks from getCallbacks, which are null if the
     * task was stopped or the launcher replaced in between.
     */
    final void bindAllAppsData() {
        if (skipBinding) {
            return;
        }
        final LauncherCallbacks oldCallbacks = model.callbacks.get();

        if (oldCallbacks == null) {
            // This launcher has exited and nobody bothered to tell us.  Just bail.
            return;
        }
        if (oldCallbacks.isDestroyed()) {
            model.onAllAppsBindCancelled();
            return;
        }
        LauncherCallbacks callbacks = getCallbacks(oldCallbacks);

        // Post all the apps
        model.mainHandler.post(new BindAllAppsTask(this, callbacks));
        for (int i = 0; i < model.appList.apps.size(); i++) {
            AppInfo app = model.appList.apps.get(i);
        }
    }

    /**
     * Rebuilds the model's app list and the ItemDatabase folder and item maps from the all-apps
     * table, sorted by package and class name. App rows become AppInfo objects: real ones when the
     * activity resolves, placeholders with the default icon when it does not. Folder rows become
     * BaseFolderItem entries. Duplicates that AppListManager refuses are deleted from the table
     * afterwards, and categories are rebuilt last.
     */
    private void loadAllAppsItems() {
        final long t = SystemClock.uptimeMillis();
        final LauncherCallbacks callbacks = model.callbacks.get();
        // Without callbacks nothing is cleared or loaded.
        if (callbacks == null) {
            return;
        }

        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        final PackageManager manager = this.context.getPackageManager();
        List<ApplicationInfo> apps = null;
        try {
            // appCount is the number of installed applications, including packages flagged as
            // uninstalled; a failing query counts as 0.
            apps = manager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            model.appCount = apps.size();
        } catch (Exception e) {
            model.appCount = 0;
        }
        final HashMap<Long, BaseFolderItem> folders = ItemDatabase.getFolderMap();
        final Map<Long, ItemInfo> itemsIdMap = ItemDatabase.getItemMap();
        final AppListManager appManager = model.appList;

        final List<AppInfo> apps2 = appManager.apps;
        apps2.clear();
        appManager.newApps.clear();
        appManager.removedApps.clear();
        appManager.updatedApps.clear();
        folders.clear();
        itemsIdMap.clear();

        final ArrayList<AppInfo> doubleApps = new ArrayList<AppInfo>();

        ResolveInfo info = null;
        // The column numbers below follow this projection: 0 _id, 1 package_name, 2 class_name, 3
        // hide, 4 item_type, 5 title, 6 container, 7 app_index, 8 is_classify_folder, 9
        // is_new_install, 10 folder_type.
        final Cursor c = this.context.getContentResolver().query(AllAppsColumns.allAppsNotifyUri, new String[]{
                        "_id", "package_name", "class_name",
                        "hide", "item_type", "title",
                        "container", "app_index",
                        "is_classify_folder", "is_new_install",
                        "folder_type"
                }, null, null, "package_name , class_name");
        while (c.moveToNext()) {
            final int container = c.getInt(6);
            final int itemType = c.getInt(4);
            final int index = c.getInt(7);
            final long appId = c.getLong(0);
            String folderTypeInt = c.getString(10);
            final String title = c.getString(5);
            if (itemType == 0) {
                final String packageName = c.getString(1);
                final String className = c.getString(2);
                // Excluded components are skipped but left in the table.
                if (LauncherUtils.isExcludedComponent(packageName, className)) {
                    continue;
                }
                mainIntent.setComponent(new ComponentName(packageName, className));
                info = manager.resolveActivity(mainIntent, 0);
                AppInfo item = null;
                // An app row whose activity no longer resolves is kept as a placeholder of type 1,
                // with the stored title (or an empty one) and the default icon.
                if (info == null) {
                    item = new AppInfo();
                    item.isPlaceholder = true;
                    item.appType = 1;
                    item.componentName = new ComponentName(packageName, className);
                    item.title = title != null ? title : "";
                    item.setActivity(item.componentName);
                    item.icon = model.iconCache.getDefaultBitmap();
                } else {
                    item = new AppInfo(manager, info, model.iconCache, titleCache);
                }
                item.id = appId;
                // hide and is_new_install count as true only when exactly 1.
                long hideInLong = c.getLong(3);
                item.hidden = hideInLong == 1;
                item.isNewInstall = c.getLong(9) == 1;

                item.refreshLabel();
                item.appIndex = index;
                item.itemType = itemType;
                item.container = container;
                item.location = 1;

                // addApp returning false marks a duplicate, which is collected for deletion
                // instead of being placed. Top-level apps (container -200) enter the item map once
                // per id; the rest are bound into the folder keyed by their container.
                if (appManager.addApp(item)) {
                    if (container == -200) {
                        if (!itemsIdMap.containsKey((item).id)) {
                            itemsIdMap.put((item).id, item);
                        }
                    } else {
                        // The folder gets top-level placement values here too, so it carries them
                        // even if its own row has not been read yet.
                        BaseFolderItem folderBean = LauncherModel.findOrCreateFolder(folders, container);
                        folderBean.location = 1;
                        folderBean.itemType = 1;
                        folderBean.container = -200L;
                        folderBean.onAdded();
                        folderBean.bindItem(item);
                    }
                } else {
                    doubleApps.add(item);
                    Log.i("app2", "doubleApps =" + item.title);
                }
            } else if (itemType == 1) {
                // Folder rows are keyed by their own id, which matches the container value of the
                // apps inside them, and enter the item map once per id.
                BaseFolderItem folderBean = LauncherModel.findOrCreateFolder(folders, appId);
                folderBean.title = title != null ? title : "";
                folderBean.container = -200L;
                folderBean.id = appId;
                folderBean.appIndex = index;
                folderBean.location = 1;
                folderBean.itemType = 1;
                folderBean.isClassifyFolder = c.getInt(8) == 1;
                folderBean.folderType = folderTypeInt;
                if (!itemsIdMap.containsKey((folderBean).id)) {
                    itemsIdMap.put((folderBean).id, folderBean);
                }
            }
        }
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Duplicate rows collected above are removed from the database, and the list is emptied.
        ItemDatabase.deleteItems(this.context, doubleApps);
        doubleApps.clear();

        Log.d("app2", "loadAllAppsByBatch time is=" + (SystemClock.uptimeMillis() - t));

        ArrayList<AppInfo> appList = model.appList.apps;
        // Categories are built from the refreshed list with the model's name-sort setting and
        // replace the previous helper.
        AppCategoryHelper helper = new AppCategoryHelper();
        helper.initCategories(model.appContext, appList, model.isSortedByName);
        model.appCategories = helper;

    }

    /**
     * Does nothing unless the flag_all_app file exists in the app's files directory. Then it
     * resets the model's all-apps state, empties the table, and fills it with one row per launcher
     * activity from the package manager. Each row gets its list position as app_index, item type
     * 0, container -200 and hide 0, so three activities yield app_index 0, 1 and 2. The file is
     * handed to MarkAllAppsFlagTask on its own thread.
     */
    private void rebuildAllAppsTable(Context context) {

        // A new database writes the flag when it is first opened, so it is opened before the check.
        android.database.Cursor opened = context.getContentResolver().query(AllAppsColumns.allAppsNotifyUri, new String[] { "_id" }, null, null, null);
        if (opened != null) opened.close();
        File f = context.getFileStreamPath("flag_all_app");
        boolean flagAllApp = false;
        if (f.exists()) {
            flagAllApp = true;
        }

        if (flagAllApp) {
            new MarkAllAppsFlagTask(this, f).start();
        }
        if (flagAllApp) {
            model.onAllAppsTableReset();

            final ContentResolver resolver = context.getContentResolver();
            resolver.delete(AllAppsColumns.allAppsNotifyUri, null, null);

            final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            final PackageManager manager = this.context.getPackageManager();
            final List<ResolveInfo> launchables = manager.queryIntentActivities(mainIntent, 0);
            int totalCount = launchables.size();
            final ContentValues[] values = new ContentValues[totalCount];
            for (int i = 0; i < totalCount; i++) {
                final ResolveInfo item = launchables.get(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put("package_name", item.activityInfo.packageName);
                contentValues.put("class_name", item.activityInfo.name);
                CharSequence label = item.loadLabel(manager);
                // Labels pass through normalizeLabel; a null label is normalized from an empty
                // string.
                contentValues.put("title", LauncherUtils.normalizeLabel(label != null ? label.toString() : ""));
                contentValues.put("app_index", i);
                contentValues.put("item_type", 0);
                contentValues.put("container", -200);
                contentValues.put("hide", 0);
                values[i] = contentValues;
            }
            // All rows are written in one bulkInsert call.
            resolver.bulkInsert(AllAppsColumns.allAppsNotifyUri, values);
        }
    }

    /**
     * Writes the task's flags and the workspace item count to the debug log; context shows null
     * once run has finished.
     */
    public final void dumpState() {
        Log.d(TAG, "mLoaderTask.mContext=" + context);
        Log.d(TAG, "mLoaderTask.mWaitThread=" + waitThread);
        Log.d(TAG, "mLoaderTask.mIsLaunching=" + isLaunching);
        Log.d(TAG, "mLoaderTask.mStopped=" + stopped);
        Log.d(TAG, "mLoaderTask.mLoadAndBindStepFinished=" + loadAndBindStepFinished);
        Log.d(TAG, "mItems size=" + LauncherModel.workspaceItems.size());
    }
}
