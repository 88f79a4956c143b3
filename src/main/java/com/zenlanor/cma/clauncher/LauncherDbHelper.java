/*
 * Creates and seeds the launcher's SQLite store, and hands out ids for its rows. On first
 * creation, onCreate builds both tables and runs loadFavorites to insert the layout's favorites
 * and widgets. It then runs placeRemainingApps to fill free desktop cells and writes an empty flag
 * file. Ids and the top desktop screen come from cached maxima guarded by synchronized methods. A
 * value of -1 marks the cache as stale, and the next read refreshes it from the database.
 */
package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.storeos.ilauncher.iphonex.applelauncher.R;
import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.shortcuts.AppInfo;
import com.zenlanor.cma.shortcuts.ShortcutConfig;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

/**
 * The launcher database: favorites (desktop, dock, folders, widgets) and all_app (the drawer). A new
 * database gets the default layout from R.xml.default_workspace, the installed apps not placed by
 * it on the following desktop cells, and the flag_all_app marker that has LoaderTask fill all_app.
 */
final class LauncherDbHelper extends SQLiteOpenHelper {
    private static final String TAG = "LauncherDbHelper";
    /**
     * Desktop columns used when placing leftover apps; only the row count comes from the grid
     * preference.
     */
    private static final int COLUMNS = 4;

    private final Context context;
    /**
     * Highest _id over both tables; -1 means it must be read again before use.
     */
    private long maxId = -1;
    /**
     * Highest desktop screen index; -1 means not yet read.
     */
    private long maxScreenId = -1;

    LauncherDbHelper(Context context) {
        super(context, "launcher.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // In the code shown, itemType 0 marks apps, 4 system widgets and 5 the launcher's own
        // widgets.
        db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
                + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER,"
                + " spanX INTEGER, spanY INTEGER, itemType INTEGER,"
                + " appWidgetId INTEGER NOT NULL DEFAULT -1, iconType INTEGER, icon BLOB,"
                + " iconPackage TEXT, iconResource TEXT, uri TEXT, displayMode INTEGER,"
                + " goal TEXT, nativeTitle TEXT, folder_type TEXT, code TEXT,"
                + " downloadDesc TEXT, googlePlay TEXT, size INTEGER, version TEXT, appId TEXT,"
                + " app_index INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE all_app (_id INTEGER PRIMARY KEY, package_name TEXT,"
                + " class_name TEXT, title TEXT, hide INTEGER NOT NULL DEFAULT 0,"
                + " item_type INTEGER NOT NULL DEFAULT 0, container INTEGER NOT NULL DEFAULT -200,"
                + " app_index INTEGER NOT NULL DEFAULT 0,"
                + " is_classify_folder INTEGER NOT NULL DEFAULT 0,"
                + " is_new_install INTEGER NOT NULL DEFAULT 0, folder_type TEXT)");
        // Starts ids at 0 rather than calling refreshMaxIds, which would call getWritableDatabase
        // on the database still being created; the first seeded row gets id 1.
        maxId = 0;
        loadFavorites(this, db, R.xml.default_workspace);
        // Must follow loadFavorites, since it reads the rows just inserted to learn which apps and
        // cells are already used.
        placeRemainingApps(db);
        try {
            // The marker is created empty; if writing it fails, the error is only logged and
            // onCreate still completes.
            context.openFileOutput("flag_all_app", Context.MODE_PRIVATE).close();
        } catch (IOException e) {
            Log.w(TAG, "Could not write flag_all_app", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The next free _id, shared by favorites and all_app rows.
     */
    final synchronized long generateNewId() {
        // A negative maxId means the cache was cleared or never loaded, so both tables are read
        // first.
        if (maxId < 0) {
            refreshMaxIds();
        }
        // Pre-increment: with maxId 7 this returns 8 and caches 8; because the method is
        // synchronized, two callers never get the same id.
        return ++maxId;
    }

    /**
     * A row was stored under this id (rows inserted without an _id take the table's next one), so
     * generateNewId hands out ids above it.
     */
    final synchronized void checkId(long id) {
        // Ignored while the cache is unloaded, since the next refresh reads the true maximum
        // anyway; otherwise only a larger id moves it: with maxId 10, id 15 gives 15 and id 4
        // changes nothing.
        if (maxId >= 0 && id > maxId) {
            maxId = id;
        }
    }

    final synchronized void refreshMaxIds() {
        SQLiteDatabase db = getWritableDatabase();
        // Takes the larger of the two maxima because both tables share one id sequence: favorites
        // at 40 and all_app at 52 give 52.
        maxId = Math.max(queryMax(db, "SELECT MAX(_id) FROM favorites"),
                queryMax(db, "SELECT MAX(_id) FROM all_app"));
        // Only desktop rows (container -100) count, so dock and folder rows never raise the screen
        // maximum.
        maxScreenId = queryMax(db, "SELECT MAX(screen) FROM favorites WHERE container=-100");
    }

    private static long queryMax(SQLiteDatabase db, String sql) {
        Cursor c = db.rawQuery(sql, null);
        try {
            // MAX over an empty table returns one NULL row, so an empty table reports 0; the cache
            // then reads as loaded rather than -1.
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    final synchronized long getMaxScreenId() {
        if (maxScreenId < 0) {
            // This also reloads maxId, since refreshMaxIds always sets both values.
            refreshMaxIds();
        }
        return maxScreenId;
    }

    final synchronized long getMaxFavoriteId() {
        if (maxId < 0) {
            refreshMaxIds();
        }
        return maxId;
    }

    /**
     * Forgets the cached ids; they are read again when next needed.
     */
    final synchronized void clearCache() {
        // Setting both to -1 makes the getters and generateNewId call refreshMaxIds on their next
        // use.
        maxId = -1;
        maxScreenId = -1;
    }

    final void flush() {
        // Closes the helper's database; a later getWritableDatabase call opens it again.
        close();
    }

    /**
     * Inserts the favorites of a layout XML: each &lt;favorite&gt; names its app by code (resolved
     * through ShortcutConfig) or by packageName/className, and its place by container (-100
     * desktop, -101 dock), screen, x and y. Apps that are not installed are left out.
     */
    static int loadFavorites(LauncherDbHelper helper, SQLiteDatabase db, int xmlRes) {
        Context context = helper.context;
        PackageManager pm = context.getPackageManager();
        int count = 0;
        // The parser is closed in the finally block, whether parsing ends normally or by an
        // exception.
        XmlResourceParser parser = context.getResources().getXml(xmlRes);
        try {
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                // Widget tags are handled before the favorite filter, and each adds insertWidget's
                // 0 or 1 to the count.
                if (type == XmlPullParser.START_TAG && "widget".equals(parser.getName())) {
                    count += insertWidget(helper, db, parser);
                    continue;
                }
                if (type != XmlPullParser.START_TAG || !"favorite".equals(parser.getName())) {
                    continue;
                }
                String code = parser.getAttributeValue(null, "code");
                String packageName = parser.getAttributeValue(null, "packageName");
                String className = parser.getAttributeValue(null, "className");
                // code takes precedence: when ShortcutConfig knows it, its package and activity
                // replace the attributes, while an unknown code falls back to them.
                if (code != null) {
                    AppInfo entry = ShortcutConfig.INSTANCE.getEntry(code);
                    if (entry != null) {
                        packageName = entry.packageName;
                        className = entry.activityName;
                    }
                }
                if (packageName == null || className == null) {
                    continue;
                }
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(new ComponentName(packageName, className));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // Resolving the exact component checks that the app is installed; a null result
                // skips the entry without counting it.
                ResolveInfo info = pm.resolveActivity(intent, 0);
                if (info == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("_id", helper.generateNewId());
                // The stored title is the installed app's own label, not text from the XML.
                values.put("title", String.valueOf(info.loadLabel(pm)));
                values.put("intent", intent.toUri(0));
                // container has no default: if the attribute is missing, parseInt throws, the
                // catch below logs it and the rest of the layout is not read, while rows already
                // inserted stay.
                values.put("container", Integer.parseInt(parser.getAttributeValue(null, "container")));
                values.put("screen", parser.getAttributeIntValue(null, "screen", 0));
                values.put("cellX", parser.getAttributeIntValue(null, "x", 0));
                values.put("cellY", parser.getAttributeIntValue(null, "y", 0));
                values.put("spanX", 1);
                values.put("spanY", 1);
                values.put("itemType", 0);
                values.put("code", code);
                // insert returns -1 on failure, so count only includes rows actually stored.
                if (db.insert("favorites", null, values) >= 0) {
                    count++;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Got exception parsing favorites.", e);
        } finally {
            parser.close();
        }
        return count;
    }

    /**
     * Puts every launchable app that the default layout left out on the next free desktop cells,
     * page after page.
     */
    void placeRemainingApps(SQLiteDatabase db) {
        PackageManager pm = context.getPackageManager();
        // Index 1 of the grid size is used as the row count; the column count stays fixed at
        // COLUMNS.
        int rows = WorkspaceLayoutPrefs.getGridSize(context)[1];
        HashSet<String> placed = new HashSet<String>();
        HashSet<String> taken = new HashSet<String>();
        Cursor c = db.query("favorites", new String[] { "intent", "container", "screen", "cellX",
                "cellY", "spanX", "spanY" }, null, null, null, null, null);
        while (c.moveToNext()) {
            try {
                // Every row's component is recorded, whatever its container, so an app already in
                // the dock or a folder is not added again.
                ComponentName cn = Intent.parseUri(c.getString(0), 0).getComponent();
                if (cn != null) {
                    placed.add(cn.flattenToString());
                }
            } catch (Exception e) {
                // a row without a component names no app
            }
            // Only desktop rows occupy cells, keyed as screen:x:y strings.
            if (c.getInt(1) == -100) {
                // Spans below 1 count as 1, so each row takes at least its own cell: a 2x2 widget
                // at screen 0, cell 1,1 takes 0:1:1, 0:1:2, 0:2:1 and 0:2:2.
                for (int x = 0; x < Math.max(1, c.getInt(5)); x++) { // every cell a widget spans
                    for (int y = 0; y < Math.max(1, c.getInt(6)); y++) {
                        taken.add(c.getInt(2) + ":" + (c.getInt(3) + x) + ":" + (c.getInt(4) + y));
                    }
                }
            }
        }
        c.close();
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = pm.queryIntentActivities(main, 0);
        // A running slot index across all pages that only grows, so no slot is handed out twice.
        int cell = 0;
        for (ResolveInfo info : apps) {
            ComponentName cn = new ComponentName(info.activityInfo.packageName,
                    info.activityInfo.name);
            // placed.add returns false for components already seen, which skips layout apps and
            // duplicate resolve results, and records new ones in the same step.
            if (LauncherUtils.isExcludedComponent(cn.getPackageName(), cn.getClassName())
                    || !placed.add(cn.flattenToString())) {
                continue;
            }
            int screen;
            int x;
            int y;
            do {
                // With 4 columns and 6 rows, cell 27 gives screen 27/24 = 1, x 27%4 = 3, y
                // (27/4)%6 = 0; taken slots are stepped over until a free one is found.
                screen = cell / (COLUMNS * rows);
                x = cell % COLUMNS;
                y = (cell / COLUMNS) % rows;
                cell++;
            } while (taken.contains(screen + ":" + x + ":" + y));
            // Copying main keeps its action and category, so the stored intent has the same form
            // as the ones loadFavorites writes.
            Intent intent = new Intent(main);
            intent.setComponent(cn);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            ContentValues values = new ContentValues();
            values.put("_id", generateNewId());
            values.put("title", String.valueOf(info.loadLabel(pm)));
            values.put("intent", intent.toUri(0));
            values.put("container", -100);
            values.put("screen", screen);
            values.put("cellX", x);
            values.put("cellY", y);
            values.put("spanX", 1);
            values.put("spanY", 1);
            // Unlike loadFavorites, no code column is written, so these rows leave it null.
            values.put("itemType", 0);
            db.insert("favorites", null, values);
        }
    }

    /**
     * Stores the theme to use in the spf_theme preferences, which the icon theme reads.
     */
    static void applyTheme(LauncherApplication app, String themeName) {
        // With MODE_MULTI_PROCESS, another process's getSharedPreferences reloads the file if it
        // changed; commit writes the value before returning.
        app.getSharedPreferences("spf_theme", Context.MODE_MULTI_PROCESS).edit()
                .putString("theme_name", themeName).commit();
    }

    /**
     * Inserts a &lt;widget className container screen x y&gt; of a layout XML: one of the
     * launcher's own WidgetInfo widgets (itemType 5), whose class gives its spans and is stored in
     * the intent column for LoaderTask to build again. Returns 1 when the row was inserted.
     */
    private static int insertWidget(LauncherDbHelper helper, SQLiteDatabase db,
            XmlResourceParser parser) {
        try {
            // className must name a WidgetInfo with a no-argument constructor; otherwise the
            // reflective call or the cast throws and only this widget is skipped, returning 0.
            WidgetInfo widget = (WidgetInfo) Class.forName(
                    parser.getAttributeValue(null, "className")).getDeclaredConstructor().newInstance();
            // A missing container throws inside this try, so only this widget is lost, unlike a
            // bad favorite, which stops the whole parse.
            widget.container = Integer.parseInt(parser.getAttributeValue(null, "container"));
            widget.screen = parser.getAttributeIntValue(null, "screen", 0);
            widget.cellX = parser.getAttributeIntValue(null, "x", 0);
            widget.cellY = parser.getAttributeIntValue(null, "y", 0);
            ContentValues values = new ContentValues();
            values.put("_id", helper.generateNewId());
            // writeToValues supplies the other columns from the widget itself, so only the
            // placement comes from the XML.
            widget.writeToValues(values);
            return db.insert("favorites", null, values) >= 0 ? 1 : 0;
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "Bad widget in the default layout", e);
            return 0;
        }
    }
}
