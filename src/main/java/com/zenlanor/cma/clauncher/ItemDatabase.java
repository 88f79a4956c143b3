/*
 * Keeps every drawer item in memory by id, plus a separate folder map, and mirrors changes into
 * the all_app content provider rows, mostly by posting insert, update and delete runnables to
 * LauncherModel's worker handler. While a snapshot getter walks itemMap, collecting is true, and
 * adds or removes go to pendingAdds or pendingRemoves instead of the map. Those queues are applied
 * once the copy is taken, and the copy is then sorted by app index. New ids come from the
 * application's provider.
 */
package com.zenlanor.cma.clauncher;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ItemDatabase {

    /**
     * collecting is true only while a snapshot getter iterates itemMap; recordPending reads it to
     * decide whether to queue a change.
     */
    static boolean collecting;
    /**
     * itemMap holds all known items, folders included. As a ConcurrentHashMap it can be iterated
     * while other threads change it without throwing.
     */
    private static final Map<Long, ItemInfo> itemMap = new ConcurrentHashMap<>();
    /**
     * folderMap holds only items of itemType 1, and it is changed directly, even during a
     * snapshot.
     */
    private static final HashMap<Long, BaseFolderItem> folderMap = new HashMap<>();
    /**
     * These queues collect changes made while collecting is true; applyPendingChanges drains the
     * adds first and then the removes.
     */
    static ArrayList<ItemInfo> pendingAdds = new ArrayList<>();
    static ArrayList<ItemInfo> pendingRemoves = new ArrayList<>();

    /**
     * Writes the item's drawer state (index, title, place, hidden and new-install flags) to its
     * all_app row, off the calling thread.
     */
    public static void saveItem(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        values.put("app_index", item.appIndex);
        values.put("title", item.title == null ? "" : item.title.toString());
        values.put("container", item.container);
        values.put("hide", item.hidden ? 1 : 0);
        values.put("is_new_install", item.isNewInstall ? 1 : 0);
        updateItemInDatabase(context, values, item, false);
    }

    /**
     * Same as addItemToDatabase, with the insert posted to the worker handler.
     */
    public static void addItem(Context context, ItemInfo shortcutinfo) {
        addItemToDatabase(context, shortcutinfo, true);
    }

    /**
     * Builds the full row, with the title empty when null and hide and is_classify_folder set to
     * 0. An app (itemType 0) also gets its component and new-install flag, and any other type gets
     * folder_type. The method then assigns a fresh id, registers the item in memory, and inserts
     * the row: posted to the worker handler when flag is true, or run on the calling thread when
     * it is false.
     */
    public static void addItemToDatabase(Context context, ItemInfo shortcutinfo, boolean flag) {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("app_index", Integer.valueOf(shortcutinfo.appIndex));
        String s;
        if (shortcutinfo.title == null) {
            s = "";
        } else {
            s = shortcutinfo.title.toString();
        }
        contentvalues.put("title", s);
        contentvalues.put("item_type", Integer.valueOf(shortcutinfo.itemType));
        contentvalues.put("container", Long.valueOf(shortcutinfo.container));
        contentvalues.put("hide", Integer.valueOf(0));
        contentvalues.put("is_classify_folder", Integer.valueOf(0));
        if (shortcutinfo.itemType == 0) {
            ComponentName componentname = ((AppInfo) shortcutinfo).componentName;
            contentvalues.put("package_name", componentname.getPackageName());
            contentvalues.put("class_name", componentname.getClassName());
            boolean flag1;
            if (((AppInfo) shortcutinfo).isNewInstall) {
                flag1 = true;
            } else {
                flag1 = false;
            }
            Integer integer;
            if (flag1) {
                integer = Integer.valueOf(1);
            } else {
                integer = Integer.valueOf(0);
            }
            contentvalues.put("is_new_install", integer);
        } else {
            contentvalues.put("folder_type", shortcutinfo.folderType);
        }
        // The id is overwritten before the duplicate check, so even in the error branch the item
        // carries the new id.
        shortcutinfo.id = ((LauncherApplication) context.getApplicationContext()).provider.generateNewId();
        contentvalues.put("_id", Long.valueOf(shortcutinfo.id));
        if (!itemMap.containsKey(Long.valueOf(shortcutinfo.id))) {
            // During a snapshot the item is queued instead of being added to itemMap; folderMap is
            // updated right away in either case.
            if (!recordPending(shortcutinfo, true)) {
                itemMap.put(Long.valueOf(shortcutinfo.id), shortcutinfo);
            }
            if (shortcutinfo.itemType == 1) {
                folderMap.put(Long.valueOf(shortcutinfo.id), (BaseFolderItem) shortcutinfo);
            }
            Runnable runnable = new InsertItemTask(context.getContentResolver(), contentvalues);
            if (flag) {
                LauncherModel.getWorkerHandler().post(runnable);
            } else {
                runnable.run();
            }
        } else {
            Log.e("app",
                    (new StringBuilder("Error: ItemInfo id ("))
                            .append(Long.valueOf(shortcutinfo.id))
                            .append(") passed to addItemToDatabaseForAllApp already exists.")
                            .append(shortcutinfo.toString()).toString(), null);
        }
    }

    /**
     * A folder leaves folderMap and itemMap. Any other item leaves itemMap only when its container
     * is -200, so items held elsewhere stay in memory. The row delete is always posted to the
     * worker handler.
     */
    public static void removeItem(Context context, ItemInfo shortcutinfo) {
        ContentResolver contentresolver = context.getContentResolver();
        Uri uri = AllAppsColumns.getAllAppUri(shortcutinfo.id);
        if (shortcutinfo.itemType == 1) {
            folderMap.remove(Long.valueOf(shortcutinfo.id));
            if (!recordPending(shortcutinfo, false)) {
                itemMap.remove(Long.valueOf(shortcutinfo.id));
            }
        } else if (shortcutinfo.container == -200L
                && !recordPending(shortcutinfo, false)) {
            itemMap.remove(Long.valueOf(shortcutinfo.id));
        }
        Runnable runnable = new DeleteItemTask(contentresolver, uri, shortcutinfo);
        LauncherModel.getWorkerHandler().post(runnable);
    }

    /**
     * Deletes the row on the calling thread; any exception is logged and goes no further.
     */
    static void deleteItemById(Context context, long l) {
        try {
            context.getContentResolver().delete(AllAppsColumns.getAllAppUri(l),
                    null, null);
        } catch (Exception exception) {
            Log.e("app", (new StringBuilder(
                    "deleteItemFromDatabaseByidImmediately ")).append(l)
                    .append(" error").toString(), exception);
        }
    }

    /**
     * Sets the container in memory first, then writes app_index and container. Passing flag as
     * true lets updateItemInDatabase add the item to itemMap or remove it for the new container.
     */
    public static void moveItemToContainer(Context context,
            ItemInfo shortcutinfo, long l, boolean flag) {
        ContentValues contentvalues = new ContentValues();
        shortcutinfo.container = l;
        contentvalues.put("app_index", Integer.valueOf(shortcutinfo.appIndex));
        contentvalues.put("container", Long.valueOf(shortcutinfo.container));
        updateItemInDatabase(context, contentvalues, shortcutinfo, flag);
    }

    public static void setItemNewInstall(Context context, AppInfo appinfo) {
        ContentValues contentvalues = new ContentValues();
        if (appinfo.isNewInstall) {
            contentvalues.put("is_new_install", Integer.valueOf(1));
        } else {
            contentvalues.put("is_new_install", Integer.valueOf(0));
        }
        updateItemInDatabase(context, contentvalues, appinfo, false);
    }

    /**
     * With flag set, itemMap follows the container: a container of -200 adds the item if it is
     * missing, and any other container removes it. Both changes are queued during a snapshot. The
     * row update is posted whatever flag is.
     */
    static void updateItemInDatabase(Context context,
            ContentValues contentvalues, ItemInfo shortcutinfo, boolean flag) {
        long l = shortcutinfo.id;
        Uri uri = AllAppsColumns.getAllAppUri(l);
        ContentResolver contentresolver = context.getContentResolver();
        if (flag)
            if (shortcutinfo.container == -200L) {
                if (!itemMap.containsKey(Long.valueOf(l))
                        && !recordPending(shortcutinfo, true)) {
                    itemMap.put(Long.valueOf(l), shortcutinfo);
                }
            } else if (!recordPending(shortcutinfo, false)) {
                itemMap.remove(Long.valueOf(l));
            }
        Runnable runnable = new ItemDatabaseUpdateRunnable(contentresolver, uri,
                contentvalues, shortcutinfo);
        LauncherModel.getWorkerHandler().post(runnable);
    }

    /**
     * A null or empty list posts nothing.
     */
    public static void insertItems(Context context,
            ArrayList<ItemInfo> arraylist) {
        if (arraylist != null && arraylist.size() != 0) {
            Runnable runnable = new BulkMoveItemsRunnable(arraylist,
                    new ContentValues(), context.getContentResolver());
            LauncherModel.getWorkerHandler().post(runnable);
        }
    }

    /**
     * One runnable writes hide as 1 or 0 to every listed app; an empty list posts nothing.
     */
    public static void hideItems(Context context, ArrayList<AppInfo> arraylist,
            boolean flag) {
        if (arraylist.size() == 0) {
            return;
        }
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("hide", Integer.valueOf(flag ? 1 : 0));
        Runnable runnable1 = new ItemUpdateTask(arraylist, context,
                contentvalues);
        LauncherModel.getWorkerHandler().post(runnable1);
    }

    /**
     * Builds a selection such as "_id in(3,7,12)" from the app ids and deletes those rows on the
     * calling thread through allAppsNotifyUri.
     */
    public static void deleteItems(Context context, ArrayList<AppInfo> arraylist) {
        if (arraylist.size() > 0) {
            String s = "_id";
            StringBuilder stringbuilder = new StringBuilder(s);
            stringbuilder.append(" in(");
            int i = arraylist.size();
            for (int j = 0 ; j < i; j++) {
	            AppInfo appinfo = arraylist.get(j);
	            stringbuilder.append(appinfo.id);
	            if (j < i - 1) {
	            	stringbuilder.append(",");
	            }
            }
            stringbuilder.append(")");
            context.getContentResolver().delete(AllAppsColumns.allAppsNotifyUri,
                   stringbuilder.toString(), null);
        }
    }

    @TargetApi(11)
	public static void saveAppList(Context context, ArrayList<ItemInfo> arraylist) {
        // Each row takes its item's app_index, the order the list has now.
        for (ItemInfo item : arraylist) {
            ContentValues values = new ContentValues();
            values.put("app_index", item.appIndex);
            updateItemInDatabase(context, values, item, false);
        }
    }

    /**
     * Returns 300 when the cursor is null or has no first row; otherwise it returns the first
     * column of the MAX(app_index) query.
     */
    private static int queryMaxAppIndex(Context context) {
        Cursor cursor = context.getContentResolver().query(
                AllAppsColumns.allAppsUri, new String[]{"MAX(app_index)"},
                null, null, null);
        int i;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                i = cursor.getInt(0);
            } else {
                i = 300;
            }
            try {
                cursor.close();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            i = 300;
        }
        return i;
    }

    /**
     * i is 1 when no row matches, so the result is true only when a row with this package and
     * class name exists. A null cursor counts as not found.
     */
    public static boolean hasAppEntry(Context context, String s, String s1) {
        boolean flag = false;
        Cursor cursor = context.getContentResolver().query(
                AllAppsColumns.allAppsUri, new String[]{"_id"},
                "package_name=? and class_name=?", new String[]{s, s1}, null);
        int i;
        if (cursor != null) {
            if (cursor.getCount() == 0) {
                i = 1;
            } else {
                i = 0;
            }
            try {
                cursor.close();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            i = 1;
        }
        if (i == 0) {
            flag = true;
        }
        return flag;
    }

    /**
     * Returns the live map itself, so changes callers make through it skip the pending queues.
     */
    public static Map<Long, ItemInfo> getItemMap() {
        return itemMap;
    }

    public static HashMap<Long, BaseFolderItem> getFolderMap() {
        return folderMap;
    }

    /**
     * Skips hidden apps and empty folders. Hidden apps are removed from the folder's own items
     * list, so that removal lasts in memory, and a folder left empty by it is skipped too.
     */
    public static ArrayList<ItemInfo> getVisibleItems() {
        ArrayList arraylist = new ArrayList(itemMap.size());
        collecting = true;
        for (ItemInfo shortcutinfo : itemMap.values()) {
            if (shortcutinfo.itemType == 1) {
                ContainerInfo containerinfo = (ContainerInfo) shortcutinfo;
                if (containerinfo.items.size() == 0) {
                    continue;
                }
                // drop hidden apps from the folder before it is listed
                synchronized (containerinfo.items) {
                    for (Iterator<AppInfo> iterator1 = containerinfo.items
                            .iterator(); iterator1.hasNext(); ) {
                        if (iterator1.next().hidden) {
                            iterator1.remove();
                        }
                    }
                }
                if (containerinfo.items.size() == 0) {
                    continue;
                }
            } else if (shortcutinfo.hidden) {
                continue;
            }
            arraylist.add(shortcutinfo);
        }
        collecting = false;
        // Queued changes are applied after collecting is cleared, so they reach itemMap but not
        // the list being returned.
        applyPendingChanges();
        Collections.sort(arraylist, LauncherModel.appIndexComparator);
        return arraylist;
    }

    public static ArrayList<ItemInfo> getAllItems() {
        ArrayList arraylist = new ArrayList(itemMap.size());
        collecting = true;
        ItemInfo shortcutinfo;
        for (Iterator iterator = itemMap.values().iterator(); iterator
                .hasNext(); arraylist.add(shortcutinfo)) {
            shortcutinfo = (ItemInfo) iterator.next();
        }

        collecting = false;
        applyPendingChanges();
        Collections.sort(arraylist, LauncherModel.appIndexComparator);
        return arraylist;
    }

    /**
     * Every item that is not a folder, cast to AppInfo; an item that fails the cast is skipped
     * without notice.
     */
    public static ArrayList<AppInfo> getAllApps() {
        ArrayList arraylist = new ArrayList(itemMap.size());
        collecting = true;
        Iterator iterator = itemMap.values().iterator();
        while (iterator.hasNext()) {
            ItemInfo shortcutinfo = (ItemInfo) iterator.next();
            if (shortcutinfo.itemType != 1) {
                try {
                    arraylist.add((AppInfo) shortcutinfo);
                } catch (Exception exception) {
                }
            }
        }
        collecting = false;
        applyPendingChanges();
        Collections.sort(arraylist, LauncherModel.appIndexComparator);
        return arraylist;
    }

    /**
     * The largest appIndex among folders, starting from 0, so with no folders, or only negative
     * indexes, the result is 0.
     */
    public static int getMaxFolderIndex() {
        int i = 0;
        BaseFolderItem itemrecord;
        for (Iterator iterator = folderMap.values().iterator(); iterator
                .hasNext(); i = Math.max(i, itemrecord.appIndex)) {
            itemrecord = (BaseFolderItem) iterator.next();
        }

        return i;
    }

    /**
     * Returns the appIndex of the last item in getAllItems' sorted order, not a value one past it.
     * When memory holds no items it falls back to the database maximum, or 300.
     */
    public static int getNextAppIndex(Context context) {
        int i;
        ArrayList arraylist = getAllItems();
        int j = arraylist.size();
        if (j == 0) {
            i = queryMaxAppIndex(context);
        } else {
            ItemInfo shortcutinfo = (ItemInfo) arraylist.get(j - 1);
            i = shortcutinfo.appIndex;
        }
        return i;
    }

    // while a snapshot is being collected, changes are queued instead of touching the map
    private static boolean recordPending(ItemInfo shortcutinfo,
            boolean flag) {
        if (collecting) {
            if (flag) {
                pendingAdds.add(shortcutinfo);
            } else {
                pendingRemoves.add(shortcutinfo);
            }
        }
        return collecting;
    }

    /**
     * Adds are applied before removes, so an item both added and removed during one snapshot ends
     * up absent. Each loop copies the list, clears it and repeats while new entries keep arriving.
     */
    private static void applyPendingChanges() {
        int k;
        ArrayList arraylist = pendingAdds;
        while (arraylist.size() > 0) {
            ArrayList arraylist2 = (ArrayList) arraylist.clone();
            arraylist.clear();
            int i = arraylist2.size();
            for (int j = 0; j < i; j++) {
                ItemInfo shortcutinfo = (ItemInfo) arraylist2
                        .get(j);
                itemMap.put(Long.valueOf(shortcutinfo.id),
                        shortcutinfo);
            }

        }
        arraylist = pendingRemoves;
        while (arraylist.size() > 0) {
            ArrayList arraylist1 = (ArrayList) arraylist.clone();
            arraylist.clear();
            k = arraylist1.size();
            for (int l = 0; l < k; l++) {
                ItemInfo shortcutinfo1 = (ItemInfo) arraylist1
                        .get(l);
                itemMap.remove(Long.valueOf(shortcutinfo1.id));
            }

        }
    }
}
