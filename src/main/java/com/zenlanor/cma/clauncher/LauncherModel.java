/*
 * Keeps the launcher's loaded items in static collections shared by every model in the process,
 * and runs every load and package change on one static worker thread, so they never overlap and
 * run in posting order. setCallbacks must come before startLoader, which does nothing without a
 * live launcher. The load* helpers turn favorites rows into ShortcutInfo objects with icon
 * fallbacks. The static *InDatabase methods write rows through the content resolver and keep
 * itemsById, workspaceItems and folders in step where they touch them.
 */
package com.zenlanor.cma.clauncher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.zenlanor.cma.shortcuts.ShortcutConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The launcher's data: the favorites (desktop, dock, folders, widgets) and the all-apps list. It is
 * the receiver for package broadcasts, which it turns into PackageChangeTasks on the worker thread;
 * LoaderTask reads the tables there and posts the binds to the Launcher on the main thread.
 */
public class LauncherModel extends BroadcastReceiver {
    private static final String TAG = "Launcher.Model";

    /**
     * Static initializers run in textual order, so the thread is started before workerHandler asks
     * for its looper; getLooper returns null for a thread that was never started.
     */
    private static final HandlerThread workerThread = new HandlerThread("launcher-loader");
    static {
        workerThread.start();
    }
    private static final Handler workerHandler = new Handler(workerThread.getLooper());

    /**
     * Static, so every model instance shares these and they outlive any one model; the database
     * helpers below update some of them along with the rows.
     */
    static final ArrayList<ItemInfo2> workspaceItems = new ArrayList<ItemInfo2>();
    static final ArrayList<LauncherAppWidgetInfo> workspaceWidgets = new ArrayList<LauncherAppWidgetInfo>();
    static final HashMap<Long, BaseFolderItem> folders = new HashMap<Long, BaseFolderItem>();
    /**
     * Keyed by the favorites row id; addItemToDatabase adds an entry after a successful insert,
     * and the delete helpers remove it.
     */
    static final HashMap<Long, ItemInfo2> itemsById = new HashMap<Long, ItemInfo2>();
    static final HashMap<Object, byte[]> pendingIcons = new HashMap<Object, byte[]>();

    /**
     * Defaults only: each constructor call overwrites both from WorkspaceLayoutPrefs, and because
     * they are static the last model built decides them for every caller.
     */
    static int cellCountX = 4;
    static int cellCountY = 5;

    final LauncherApplication application;
    final LauncherApplication appContext;
    final AppDataStore iconCache;
    public final AppListManager appList;
    /**
     * Guards callbacks and loaderTask in setCallbacks, startLoader and reset, which may be called
     * from different threads.
     */
    final Object lock = new Object();
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak, so the model does not keep the launcher alive; startLoader checks both the reference
     * and its target.
     */
    WeakReference<LauncherCallbacks> callbacks;
    LoaderTask loaderTask;

    boolean workspaceLoaded;
    boolean allAppsLoaded;
    boolean isWorkspaceBound;
    boolean isSortedByName;
    int appCount;
    AppCategoryHelper appCategories;

    public LauncherModel(LauncherApplication app, AppDataStore iconCache) {
        this.application = app;
        this.appContext = app;
        this.iconCache = iconCache;
        this.appList = new AppListManager(iconCache);
        // getGridSize is read twice; element 0 becomes the column count read by getCellCountX and
        // getHotseatColumns, element 1 the row count.
        cellCountX = WorkspaceLayoutPrefs.getGridSize(app)[0];
        cellCountY = WorkspaceLayoutPrefs.getGridSize(app)[1];
    }

    public static Handler getWorkerHandler() {
        return workerHandler;
    }

    public static int getCellCountX() {
        return cellCountX;
    }

    public static int getCellCountY() {
        return cellCountY;
    }

    /**
     * The hotseat is one row as wide as the desktop grid, e.g. 4 by 1 with the default 4 by 5.
     */
    public static int getHotseatColumns() {
        return cellCountX;
    }

    public static int getHotseatRows() {
        return 1;
    }

    public final void setCallbacks(LauncherCallbacks launcherCallbacks) {
        synchronized (lock) {
            callbacks = new WeakReference<LauncherCallbacks>(launcherCallbacks);
        }
    }

    /**
     * Stops a running load and starts a new one on the worker thread.
     */
    public final void startLoader(Context context, boolean isLaunching) {
        // With no launcher registered, or one already collected, nothing is stopped or posted.
        // Otherwise the old task is told to stop first; as both run on the single worker thread,
        // the new task starts only after the old run returns.
        synchronized (lock) {
            if (callbacks != null && callbacks.get() != null) {
                if (loaderTask != null) {
                    loaderTask.stop();
                }
                loaderTask = new LoaderTask(this, context, isLaunching);
                workerHandler.post(loaderTask);
            }
        }
    }

    /**
     * After this, startLoader and reset have no task to stop.
     */
    final void clearLoaderTask() {
        loaderTask = null;
    }

    final void onWorkspaceLoaded() {
        workspaceLoaded = true;
    }

    final void onWorkspaceBindCancelled() {
        workspaceLoaded = false;
    }

    final void markAllAppsLoaded() {
        allAppsLoaded = true;
    }

    final void onAllAppsBindCancelled() {
        allAppsLoaded = false;
    }

    final void onAllAppsTableReset() {
        allAppsLoaded = false;
    }

    /**
     * Sorts the loaded list into the drawer's order.
     */
    final void afterAllAppsLoaded() {
        // Locks the list itself, the same monitor bindDrawerApps takes for its copy, so that copy
        // cannot be taken in the middle of the sort.
        synchronized (appList.apps) {
            // Ascending appIndex; Collections.sort is stable, so apps with equal indexes keep
            // their loaded order.
            java.util.Collections.sort(appList.apps, appIndexComparator);
        }
    }

    public final boolean isAllAppsLoaded() {
        return allAppsLoaded;
    }

    /**
     * Forgets what was loaded, so the next startLoader reads the tables again.
     */
    public final void reset() {
        // Only the running task and the two loaded flags are affected; the static collections keep
        // their contents until a later load replaces them.
        synchronized (lock) {
            if (loaderTask != null) {
                loaderTask.stop();
            }
            workspaceLoaded = false;
            allAppsLoaded = false;
        }
    }

    /**
     * Hands the loaded all-apps list to the launcher's drawer once it is ready for it.
     */
    final void bindDrawerApps(Launcher launcher) {
        ArrayList<AppInfo> apps;
        synchronized (appList.apps) {
            // Copied under the list's lock, so the launcher gets a snapshot that later sorts or
            // changes to appList.apps do not reach.
            apps = new ArrayList<AppInfo>(appList.apps);
        }
        launcher.bindAllApplications(apps);
    }

    final ArrayList<ItemInfo2> getWorkspaceItems() {
        // A shallow copy: callers may add or remove entries without changing the shared list, but
        // the items are the same objects.
        return new ArrayList<ItemInfo2>(workspaceItems);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(TAG, "onReceive intent=" + intent);
        if (Intent.ACTION_PACKAGE_CHANGED.equals(action)
                || Intent.ACTION_PACKAGE_REMOVED.equals(action)
                || Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // The package name is the scheme-specific part of the package: data URI; a broadcast
            // without data or with an empty name is ignored.
            String packageName = intent.getData() == null ? null
                    : intent.getData().getSchemeSpecificPart();
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (packageName == null || packageName.length() == 0) {
                return;
            }
            // Trace of the codes: CHANGED gives 2, REMOVED without replacing 3, ADDED without
            // replacing 1, ADDED while replacing 2. A removal that is part of a replace leaves 0,
            // so nothing is posted; the ADDED broadcast of the same update then posts 2.
            int op = 0;
            if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                op = 2;
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                if (!replacing) {
                    op = 3;
                }
            } else if (!replacing) {
                op = 1;
                // Only a fresh install calls ApkCleaner.deletePackageApks with the package name,
                // before the change is queued.
                com.zenlanor.cma.clauncher.menu.ApkCleaner.deletePackageApks(context, packageName);
            } else {
                op = 2;
            }
            if (op != 0) {
                enqueuePackageChange(op, new String[] { packageName });
            }
        } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)) {
            // Storage broadcasts carry many packages at once: available becomes op 5 and
            // unavailable op 4, with the whole list in one task.
            enqueuePackageChange(5, intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST));
        } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE.equals(action)) {
            enqueuePackageChange(4, intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST));
        } else if (Intent.ACTION_LOCALE_CHANGED.equals(action)
                || Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {
            // A locale or configuration change drops every cached icon, then clears the loaded
            // flags and starts a full load, so labels and icons are read again.
            iconCache.invalidateAll();
            reset();
            startLoader(application, false);
        }
    }

    private void enqueuePackageChange(int op, String[] packages) {
        // Each change is its own task on the worker thread, so changes apply in the order received
        // and never at the same time as a LoaderTask run.
        workerHandler.post(new PackageChangeTask(this, op, packages));
    }

    /**
     * A type-0 row: the app the intent names, with its cached icon and label; null when the app is
     * not installed, so the row is dropped.
     */
    final ShortcutInfo loadShortcut(PackageManager manager, Intent intent, Context context,
            Cursor c, int iconIndex, int titleIndex, HashMap<Object, CharSequence> labelCache) {
        // Only explicit intents are handled; one without a component yields null and the row is
        // dropped.
        ComponentName componentName = intent.getComponent();
        if (componentName == null) {
            return null;
        }
        // resolveActivity returns null when nothing installed handles the intent.
        ResolveInfo resolveInfo = manager.resolveActivity(intent, 0);
        if (resolveInfo == null) {
            return null;
        }
        ShortcutInfo info = new ShortcutInfo();
        info.icon = iconCache.getIcon(componentName, resolveInfo, labelCache);
        AppRecord record = iconCache.cache.get(componentName);
        // The label is read from iconCache.cache after getIcon; with no record or no label there,
        // the row's title column is used.
        info.title2 = record != null && record.label != null ? record.label : c.getString(titleIndex);
        info.itemType = 0;
        return info;
    }

    /**
     * A type-0 row with a code ("dial", "browser"...): the app ShortcutConfig gives for that code on
     * this device, or null when none is installed.
     */
    final ShortcutInfo loadShortcutByCode(PackageManager manager, Intent intent,
            HashMap<Object, CharSequence> labelCache, String code) {
        // When ShortcutConfig has an entry with both a package and an activity name, a launcher
        // intent for that component replaces the row's intent; otherwise the row's own intent is
        // tried.
        com.zenlanor.cma.shortcuts.AppInfo entry = ShortcutConfig.INSTANCE.getEntry(code);
        Intent target = intent;
        if (entry != null && entry.packageName != null && entry.activityName != null) {
            target = new Intent(Intent.ACTION_MAIN);
            target.addCategory(Intent.CATEGORY_LAUNCHER);
            target.setComponent(new ComponentName(entry.packageName, entry.activityName));
        }
        // An intent without a component is not resolved at all and yields null.
        ResolveInfo resolveInfo = target.getComponent() == null ? null
                : manager.resolveActivity(target, 0);
        if (resolveInfo == null) {
            return null;
        }
        ShortcutInfo info = new ShortcutInfo();
        info.setActivity(target.getComponent());
        info.icon = iconCache.getIcon(target.getComponent(), resolveInfo, labelCache);
        info.title2 = iconCache.cache.get(target.getComponent()).label;
        // The row's intent object is changed in place, so the caller's intent now names the chosen
        // component too.
        intent.setComponent(target.getComponent());
        return info;
    }

    /**
     * A type-1 shortcut: icon from another package's resources (iconType 0) or the stored PNG.
     */
    final ShortcutInfo loadShortcutFromCursor(Cursor c, Context context, int iconTypeIndex,
            int iconPackageIndex, int iconResourceIndex, int iconIndex, int titleIndex,
            Intent intent) {
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = 1;
        info.title2 = c.getString(titleIndex);
        Bitmap icon = null;
        // Icon type 0 is a resource in another package: that package's Resources are fetched and
        // the resource name turned into an id.
        if (c.getInt(iconTypeIndex) == 0) {
            String packageName = c.getString(iconPackageIndex);
            String resourceName = c.getString(iconResourceIndex);
            try {
                android.content.res.Resources resources = context.getPackageManager()
                        .getResourcesForApplication(packageName);
                // With null type and package, getIdentifier needs a fully qualified name such as
                // package:drawable/name, and returns 0 when none matches.
                int id = resources.getIdentifier(resourceName, null, null);
                icon = IconFactory.createIcon(iconCache.loadIconDrawable(resources, id), context, 1);
            } catch (Exception e) {
                icon = null;
            }
        }
        // Fallback order: resource icon, then stored PNG blob, then the default bitmap; only the
        // last sets iconFallback.
        if (icon == null) {
            icon = getIconFromCursor(c, iconIndex);
        }
        if (icon == null) {
            icon = iconCache.getDefaultBitmap();
            info.iconFallback = true;
        }
        info.icon = icon;
        return info;
    }

    static Bitmap getIconFromCursor(Cursor c, int iconIndex) {
        byte[] data = c.getBlob(iconIndex);
        // A null column gives null; decodeByteArray also returns null for bytes it cannot decode,
        // and callers treat both the same.
        if (data == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Remembers the stored icon of an item whose icon comes from the app, so updateShortcutIcon can
     * rewrite a stale one once loading is over.
     */
    final void cacheIcon(HashMap<Object, byte[]> cache, ShortcutInfo info, Cursor c, int iconIndex) {
        // Only type-1 items without a custom icon and not showing the default icon are remembered,
        // keyed by the ShortcutInfo object itself.
        if (info.itemType == 1 && !info.customIcon && !info.iconFallback) {
            cache.put(info, c.getBlob(iconIndex));
        }
    }

    final void updateShortcutIcon(Context context, ShortcutInfo info, byte[] data) {
        if (info.icon == null) {
            return;
        }
        // The current icon is encoded with bitmapToBytes and compared byte for byte; a missing
        // stored blob or any difference rewrites the whole row, while equal bytes write nothing.
        byte[] current = ItemInfo2.bitmapToBytes(info.icon);
        if (data == null || !Arrays.equals(data, current)) {
            updateItemInDatabase(context, info);
        }
    }

    static ComponentName getComponentName(ResolveInfo info) {
        return new ComponentName(info.activityInfo.applicationInfo.packageName,
                info.activityInfo.name);
    }

    /**
     * Creates a WorkspaceFolder for an unknown id and stores it, so later calls with the same id
     * return the same object.
     */
    static BaseFolderItem getOrCreateFolder(HashMap<Long, BaseFolderItem> folders, long id) {
        BaseFolderItem folder = folders.get(id);
        if (folder == null) {
            folder = new WorkspaceFolder();
            folders.put(id, folder);
        }
        return folder;
    }

    /**
     * Same as getOrCreateFolder, but a missing id gets a ContainerInfo.
     */
    static BaseFolderItem findOrCreateFolder(HashMap<Long, BaseFolderItem> folders, long id) {
        BaseFolderItem folder = folders.get(id);
        if (folder == null) {
            folder = new ContainerInfo();
            folders.put(id, folder);
        }
        return folder;
    }

    /**
     * Writes a new favorites row for the item at the given place, or moves its row there.
     */
    public static void addOrMoveItemInDatabase(Context context, ItemInfo2 item, long container,
            int screen, int cellX, int cellY) {
        // An id of -1 marks an item that has no row yet.
        if (item.id == -1) {
            addItemToDatabase(context, item, container, screen, cellX, cellY);
        } else {
            moveItemInDatabase(context, item, container, screen, cellX, cellY);
        }
    }

    public static void addItemToDatabase(Context context, ItemInfo2 item, long container,
            int screen, int cellX, int cellY) {
        item.container = container;
        item.screen = screen;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        item.writeToValues(values);
        android.net.Uri uri = context.getContentResolver().insert(
                FavoritesContract.favoritesUri, values);
        if (uri != null) {
            // The new row id is the second path segment of the returned URI, e.g. .../favorites/42
            // gives 42. A null URI from a failed insert leaves the id and itemsById unchanged.
            item.id = Long.parseLong(uri.getPathSegments().get(1));
            itemsById.put(item.id, item);
        }
    }

    public static void moveItemInDatabase(Context context, ItemInfo2 item, long container,
            int screen, int cellX, int cellY) {
        item.container = container;
        item.screen = screen;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        // Only the four position columns are written; other fields changed on the item are saved
        // only by updateItemInDatabase.
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        context.getContentResolver().update(FavoritesContract.getFavoriteUri(item.id), values,
                null, null);
    }

    public static void updateItemInDatabase(Context context, ItemInfo2 item) {
        ContentValues values = new ContentValues();
        // Every column writeToValues fills is written to the row with item.id; no in-memory
        // collection is touched.
        item.writeToValues(values);
        context.getContentResolver().update(FavoritesContract.getFavoriteUri(item.id), values,
                null, null);
    }

    public static void deleteItemFromDatabase(Context context, ItemInfo2 item) {
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(FavoritesContract.getFavoriteUri(item.id), null, null);
        // Also drops the item from itemsById and workspaceItems; folders and workspaceWidgets are
        // left as they are.
        itemsById.remove(item.id);
        workspaceItems.remove(item);
    }

    /**
     * Orders apps by their drawer index (app_index).
     */
    static final java.util.Comparator<ItemInfo> appIndexComparator = new java.util.Comparator<ItemInfo>() {
        @Override
        public int compare(ItemInfo a, ItemInfo b) {
            // Compares instead of subtracting, so large appIndex values cannot overflow the
            // result.
            return a.appIndex < b.appIndex ? -1 : (a.appIndex == b.appIndex ? 0 : 1);
        }
    };

    // ---- members for drawer ----
    /** Set when the drawer's grid changed and its items must be put in order again. */
    boolean needsReorder;

    /**
     * Uses the default locale at the time the class is loaded.
     */
    private static final java.text.Collator TITLE_COLLATOR = java.text.Collator.getInstance();

    /**
     * Compares labels the way the user's language sorts them.
     */
    static int compareTitles(String a, String b) {
        // Null labels compare as empty strings, so they sort before any non-empty label.
        return TITLE_COLLATOR.compare(a == null ? "" : a, b == null ? "" : b);
    }

    /** Apps by label. */
    public static final java.util.Comparator<AppInfo> APP_NAME_COMPARATOR = new java.util.Comparator<AppInfo>() {
        @Override
        public int compare(AppInfo a, AppInfo b) {
            return compareTitles(a.title, b.title);
        }
    };

    /** Newest installs first. */
    static final java.util.Comparator<AppInfo> INSTALL_BEFORE_COMPARATOR = new java.util.Comparator<AppInfo>() {
        @Override
        public int compare(AppInfo a, AppInfo b) {
            // Arguments are swapped so the larger install time comes first; Long.compare avoids
            // the overflow a subtraction could give.
            return Long.compare(b.firstInstallTime, a.firstInstallTime);
        }
    };

    /** Oldest installs first. */
    static final java.util.Comparator<AppInfo> INSTALL_AFTER_COMPARATOR = new java.util.Comparator<AppInfo>() {
        @Override
        public int compare(AppInfo a, AppInfo b) {
            return Long.compare(a.firstInstallTime, b.firstInstallTime);
        }
    };

    /**
     * The loaded apps of the drawer.
     */
    public java.util.ArrayList<AppInfo> getApps() {
        // The live list, not a copy: it is the same list afterAllAppsLoaded sorts under its own
        // lock.
        return appList.apps;
    }

    /**
     * Reads the tables again, e.g. after the drawer's rows were rewritten.
     */
    public void reload(Context context) {
        reset();
        startLoader(context, false);
    }

    // ---- members for folder ----
    /** Reading order in a grid: by row, then by column. */
    static final java.util.Comparator<ItemInfo2> itemComparator = new java.util.Comparator<ItemInfo2>() {
        @Override
        public int compare(ItemInfo2 a, ItemInfo2 b) {
            // Row first: (0,1) comes after (3,0) because its cellY is larger; cellX decides only
            // within one row.
            if (a.cellY != b.cellY) {
                return a.cellY < b.cellY ? -1 : 1;
            }
            return a.cellX < b.cellX ? -1 : (a.cellX == b.cellX ? 0 : 1);
        }
    };

    /** Deletes a folder's row and the rows of the items inside it. */
    public static void deleteFolderFromDatabase(Context context, BaseFolderItem folder) {
        ContentResolver resolver = context.getContentResolver();
        // Two deletes: the folder's own row, then every row whose container column equals the
        // folder id, through favoritesNotifyUri.
        resolver.delete(FavoritesContract.getFavoriteUri(folder.id), null, null);
        resolver.delete(FavoritesContract.favoritesNotifyUri, "container=?",
                new String[] {String.valueOf(folder.id)});
        // Only the folder leaves the in-memory maps and workspaceItems; its children's entries in
        // itemsById stay as they are.
        folders.remove(folder.id);
        itemsById.remove(folder.id);
        workspaceItems.remove(folder);
    }
}
