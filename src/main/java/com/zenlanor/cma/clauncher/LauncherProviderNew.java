/*
 * A content provider over the launcher's SQLite database, reached through LauncherDbHelper. Each
 * query, insert, update and delete turns the URI and selection into a table, where clause and args
 * through QueryParams. It runs the statement on the writable database and notifies observers
 * unless the URI carries a notify parameter other than "true". onCreate runs one-time setup in a
 * fixed order: it loads device configs into ShortcutConfig when an upgrade is needed, opens the
 * database, registers with LauncherApplication and applies the default theme if none is set. It
 * then toggles launcher components once, reloads favorites when a reset-flag file exists, and adds
 * market shortcuts once. Rows inserted into all_app without an index get one past the current
 * maximum, so new apps go to the end. call() offers two bulk SQL shifts.
 */
package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v7.appcompat.R;
import android.text.TextUtils;
import android.util.Log;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.keyguard.KeyguardHelper;
import com.zenlanor.cma.shortcuts.AppInfoSource;
import com.zenlanor.cma.shortcuts.ShortcutConfig;
import com.zenlanor.cma.shortcuts.SqliteAppInfoSource;
import com.zenlanor.cma.database.AdaptDbOpener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LauncherProviderNew extends ContentProvider {

    /**
     * Keyed by Build.MODEL plus a suffix such as "setting" or "gallery". The static block below
     * fills it for two device models only.
     */
    public static Map<String, ComponentName> componentOverrides = new HashMap<String, ComponentName>();

    private LauncherDbHelper dbHelper;

    static final Uri resetUri = Uri.parse("content://"
            + ("com.storeos.ilauncher.iphonex.applelauncher.")

            + "settings/appWidgetReset");

    static {
        if ("HTC Wildfire S A510e".equals(Build.MODEL)) {
            componentOverrides.put(Build.MODEL + "setting", new ComponentName(
                    "com.android.settings",
                    "com.android.settings.framework.activity.HtcSettings"));
        } else if ("MB526".equals(Build.MODEL)) {
            componentOverrides
                    .put(Build.MODEL + "gallery", new ComponentName(
                            "com.motorola.gallery",
                            "com.motorola.gallery.TopScreen"));
        }
    }

    /**
     * Reset to false in onCreate and set to true only through markInitialized.
     */
    static boolean initialized;

    /**
     * Goes through QueryParams, so the table and where clause for a single favorite match the ones
     * the provider uses for the same URI.
     */
    static void deleteItem(SQLiteDatabase db, long id) {
        Uri uri = FavoritesContract.getFavoriteUri(id);
        QueryParams item = new QueryParams(uri, null, null);
        db.delete(item.table, item.where, item.args);
    }

    /**
     * Always returns true.
     */
    static boolean markInitialized() {
        initialized = true;
        return true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    @Override
    public boolean onCreate() {
        ShortcutConfig config = ShortcutConfig.INSTANCE;
        config.init(getContext());
        // The database copy is read and saved into the config only when the copy opens. If
        // copyAndOpenDatabase returns null, nothing is saved and nothing is logged.
        if (config.needsUpgrade()) {
            AdaptDbOpener opener = new AdaptDbOpener(getContext());
            SQLiteDatabase db = opener.copyAndOpenDatabase();
            if (db != null) {
                AppInfoSource source = new SqliteAppInfoSource(db);
                config.saveAll(source.loadAppInfos());
                source.close();
                Log.i("LauncherProvider", "Load adapt configs data for device successfully");
            }
        } else {
            Log.i("LauncherProvider", "Adapt configs data existed");
        }
        // Cleared on every provider creation, so loading has to call markInitialized again.
        initialized = false;
        PreferencesManager.init(getContext());
        // The helper has to exist before any provider method runs. setProvider then needs the
        // provider's context to be a LauncherApplication, or the cast throws.
        dbHelper = new LauncherDbHelper(getContext());
        // A new database gets its default layout and the flag_all_app marker now, before the
        // loader looks for the marker.
        dbHelper.getWritableDatabase();
        ((LauncherApplication) getContext()).setProvider(this);

        // The default theme is applied only when theme_resource_type_name and theme_name are both
        // empty and is_external_file does not parse as true. parseBoolean ignores case, so a
        // stored "TRUE" also skips the default theme.
        if (TextUtils
                .isEmpty(getContext()
                        .getSharedPreferences("spf_theme", Context.MODE_MULTI_PROCESS)
                        .getString("theme_resource_type_name",
                                null))) {

            if (TextUtils
                    .isEmpty(getContext()
                            .getSharedPreferences("spf_theme", Context.MODE_MULTI_PROCESS)
                            .getString("theme_name",
                                    null))) {
                if (!Boolean
                        .parseBoolean(getContext()
                                .getSharedPreferences("spf_theme", Context.MODE_MULTI_PROCESS)
                                .getString("is_external_file", "false"))) {
                    LauncherDbHelper.applyTheme((LauncherApplication) getContext(),
                            "theme_default");
                }
            }
        }

        final Context context = this.getContext();
        final PackageManager packageManager = context.getPackageManager();
        final ComponentName preLauncher = new ComponentName(context.getPackageName(),
                DeskPreReceiver.class.getName());
        // The default enabled state also counts as enabled here. If this app is not the default
        // launcher, WelcomeActivity is enabled, the home intent is resolved, and WelcomeActivity
        // is disabled again. DeskPreReceiver is then disabled, so this block does not run on later
        // starts.
        if (packageManager.getComponentEnabledSetting(preLauncher) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            if (!LauncherUtils.isDefaultLauncher(context)) {
                ComponentName cm = new ComponentName(context.getPackageName(),
                        WelcomeActivity.class.getName());
                packageManager.setComponentEnabledSetting(cm,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);

                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.addCategory(Intent.CATEGORY_DEFAULT);
                packageManager.resolveActivity(homeIntent, 0);

                packageManager.setComponentEnabledSetting(cm,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
            }

            packageManager.setComponentEnabledSetting(preLauncher,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }

        // A reset-flag file makes favorites reload as on a new database and the max ids refresh;
        // FileDeleteThread then deletes the file.
        File file = getContext().getFileStreamPath("flag_reset");
        if (file.exists()) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The max ids are refreshed only after both loads, so they cover the rows just
            // inserted.
            LauncherDbHelper.loadFavorites(dbHelper, db, R.xml.default_workspace);
            dbHelper.placeRemainingApps(db);
            dbHelper.refreshMaxIds();

            new FileDeleteThread(this, file).start();
        }
        if (PreferencesManager.getInstance() != null
                && PreferencesManager.getInstance()
                        .isLockerSwitch()) {
            KeyguardHelper.start(getContext());
        }

        // Runs once: a market favorite is loaded only when none with code "market" and container
        // "-100" exists. The marker is set in both cases, so the check is not repeated.
        if (!PreferencesManager.getInstance().isMarketAdded()) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.query("favorites", new String[] {
                    "_id",
                    "title"
            }, "code=? and container=?", new String[] { "market",
                    "-100" },
                    null, null, null);
            if (cursor == null || cursor.getCount() <= 0) {
                LauncherDbHelper.loadFavorites(dbHelper, db, R.xml.default_market);
            }
            if (cursor != null) {
                cursor.close();
            }
            PreferencesManager.getInstance().markMarketAdded();
        }

        return true;
    }

    @Override
    public String getType(Uri uri) {
        QueryParams item = new QueryParams(uri, null, null);
        if (TextUtils.isEmpty(item.where)) {
            return "vnd.android.cursor.dir/" + item.table;
        } else {
            return "vnd.android.cursor.item/" + item.table;
        }
    }
    /**
     * 查询uri中那些行
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // The caller's selection is merged through QueryParams. No groupBy or having is applied,
        // and reads also use the writable database.
        QueryParams item = new QueryParams(uri, selection, selectionArgs);

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(item.table);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = qb
                .query(db, projection, item.where, item.args, null, null, sortOrder);
        Context context = this.getContext();
        // Registering the request URI lets this cursor's observers hear notifyUriChanged calls
        // made for that same URI.
        cursor.setNotificationUri(context.getContentResolver(), uri);

        return cursor;
    }

    /**
     * Every table except recommend_app gets app_index 0 when it has none; the table-name match
     * ignores case. This changes the caller's ContentValues in place.
     */
    static long insertWithDefaults(SQLiteDatabase db, String tableName,
            ContentValues values) {
        if (!tableName.equalsIgnoreCase("recommend_app")) {
            if (!values.containsKey("app_index")) {
                values.put("app_index", 0);
            }
        }

        return db.insert(tableName, null, values);
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        QueryParams item = new QueryParams(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // For example, if the largest app_index in all_app is 12, a row sent without app_index is
        // stored with 13.
        if (item.table.equalsIgnoreCase("all_app")
                && !initialValues.containsKey("app_index")) {
            long maxIndex = queryMaxAppIndex(db);
            initialValues.put("app_index", maxIndex + 1);
        }
        long rowId = insertWithDefaults(db, item.table, initialValues);
        // checkId sees every returned row id, including the -1 that db.insert returns on failure.
        dbHelper.checkId(rowId);
        if (rowId <= 0) {
            return null; // 插入失败时,返回null
        }

        // Observers are notified with the new row's URI, which keeps the original notify
        // parameter.
        uri = ContentUris.withAppendedId(uri, rowId);
        notifyUriChanged(uri);
        return uri;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        QueryParams item = new QueryParams(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long appIndex = -1;
        boolean isSetAppIndex = false;
        // Rows are numbered in array order starting after the current maximum. For example, with a
        // maximum of 5, three rows get 6, 7 and 8.
        if (item.table.equalsIgnoreCase("all_app")) {
            appIndex = queryMaxAppIndex(db);
            isSetAppIndex = true;
        }
        db.beginTransaction();
        try {
            for (int i = 0, len = values.length; i < len; i++) {
                if (isSetAppIndex) {
                    if (values[i].containsKey(BaseColumns._ID)) {
                        // Throwing inside the transaction skips setTransactionSuccessful, so every
                        // row already inserted in this call is rolled back.
                        throw new RuntimeException("  when bulk insert , please do not set a ID for AllApp  ");
                    }
                    values[i].put("app_index",
                            ++appIndex);
                }
                // A failed single insert returns -1 but does not stop the loop or the transaction.
                dbHelper.checkId(insertWithDefaults(db, item.table, values[i]));
            }
            db.setTransactionSuccessful(); // 记录事务成功
        } finally {
            db.endTransaction();
        }
        // A single notification for the whole batch, sent after the transaction has ended.
        notifyUriChanged(uri);
        // This is the number of rows passed in, not the number that were actually inserted.
        return values.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        QueryParams item = new QueryParams(uri, selection, selectionArgs);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.delete(item.table, item.where, item.args);
        // Observers hear about a delete only when at least one row was removed; the same rule
        // applies in update.
        if (count > 0) {
            notifyUriChanged(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        QueryParams item = new QueryParams(uri, selection, selectionArgs);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.update(item.table, values, item.where, item.args);
        if (count > 0) {
            notifyUriChanged(uri);
        }
        return count;
    }

    /**
     * 根据传入的Uri 规则判断是否需要通知应用该Uri数据发生了变化
     *
     * @param uri 数据变化的Uri
     */
    private void notifyUriChanged(Uri uri) {
        String notifyQueryParam = uri.getQueryParameter("notify");
        // Only a missing notify parameter or one exactly equal to "true" sends a change. For
        // example, "?notify=false" or "?notify=TRUE" suppresses it.
        if (notifyQueryParam == null || "true".equals(notifyQueryParam)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    public final long getMaxScreenId() {
        return dbHelper.getMaxScreenId();
    }

    public final long getMaxFavoriteId() {
        return dbHelper.getMaxFavoriteId();
    }

    /**
     * Tells the all-apps list's observers that the table changed.
     */
    public final void notifyChange() {
        getContext().getContentResolver().notifyChange(AllAppsColumns.allAppsNotifyUri, null);
    }

    final long generateNewId() {
        return dbHelper.generateNewId();
    }

    public final void clearDbCache() {
        dbHelper.clearCache();
    }

    public final void flushDb() {
        dbHelper.flush();
    }

    @Override
    public Bundle call(String method, String args,
            Bundle extras) {
        // Adds one to the app_index of every app in app_list from start_index to the end, by id.
        // For example, ids [4, 9, 7] with start 1 produce "in(9,7)". A start at or beyond the list
        // size, including an empty list, changes nothing.
        if ("addAppListIndexByOne".equals(method)) {
            ArrayList<? extends ItemInfo> appList = (ArrayList<? extends ItemInfo>) extras
                    .getSerializable("app_list");
            int startIndex = extras.getInt("start_index");
            if (startIndex >= appList.size()) {
                return null;
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            StringBuilder sBuilder = new StringBuilder(120);
            sBuilder.append("UPDATE all_app SET app_index=app_index+1 where _id in(");
            for (int i = startIndex, len = appList.size(); i < len; i++) {
                ItemInfo finf = (ItemInfo) appList.get(i);
                sBuilder.append(finf.id);
                if (i < len - 1) {
                    sBuilder.append(",");
                }
            }
            sBuilder.append(")");
            db.execSQL(sBuilder.toString());
        } else if ("row4_to_row5".equals(method)) {

            SQLiteDatabase db = dbHelper.getWritableDatabase();

            StringBuilder sBuilder = new StringBuilder(120);
            // Moves every favorite with cellY of 2 or more down one row, except rows whose
            // app_index is -1025.
            sBuilder.append(" UPDATE favorites SET cellY=cellY+1 where cellY>=2 and app_index != -1025");
            db.execSQL(sBuilder.toString());
        }

        // Both methods, and any unknown method name, return null.
        return null;
    }

    /**
     * Joins the values from last to first. For example, "container" with {1, 2, 3} gives
     * "container=3 OR container=2 OR container=1", and an empty array gives "".
     */
    static String buildOrClause(String column, int[] values) {
        StringBuilder result = new StringBuilder();
        for (int i = values.length - 1; i >= 0; i--) {
            result.append(column).append("=").append(values[i]);
            if (i > 0) {
                result.append(" OR ");
            }
        }
        return result.toString();
    }

    private static long queryMaxAppIndex(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT  MAX(app_index) FROM all_app", null);
        // The default of 1 is kept only when the cursor is null or has no row.
        long appIndex = 1;
        if (cursor != null && cursor.moveToNext()) {
            appIndex = cursor.getLong(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        return appIndex;
    }

    @Override
    public ContentProviderResult[] applyBatch(
            ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // Opening the transaction on the helper's database before super.applyBatch runs each
        // operation through this provider's own methods. If any operation throws,
        // setTransactionSuccessful is skipped and the whole batch is rolled back.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentProviderResult[] results;
        db.beginTransaction();
        try {
            results = super.applyBatch(operations);// 批处理执行
            db.setTransactionSuccessful(); // 记录事务成功
        } finally {
            db.endTransaction(); // 事务执行完必须要结束
        }
        return results;
    }
}
