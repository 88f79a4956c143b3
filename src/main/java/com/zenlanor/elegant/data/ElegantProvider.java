/*
 * Opens one SQLite database, version 1, through a private helper that creates both tables on first
 * use, and maps each uri to a table by its first path segment. Queries, inserts, updates and
 * deletes pass the caller's selection straight to SQLite and then notify observers of the same
 * uri; query cursors are registered on that uri, so a cursor obtained earlier learns of later
 * changes.
 */
package com.zenlanor.elegant.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The theme centre's own tables: "theme" (downloaded store themes) and "wallaper" (downloaded
 * wallpapers), reached as content://&lt;authority&gt;/theme[/1] and /wallaper[/1] (see
 * ElegantProviderUris). Every change is announced on the table's uri.
 */
public class ElegantProvider extends ContentProvider {

    private static final String[] TABLES = {"theme", "wallaper"};

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new Helper(getContext());
        return true;
    }

    /** The table the uri's first segment names; other names are refused. */
    private static String table(Uri uri) {
        // Only the first segment is read: .../theme/1 still names the whole theme table, and a uri
        // without segments is refused.
        String name = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        for (String table : TABLES) {
            if (table.equals(name)) {
                return table;
            }
        }
        // Thrown out of every operation, so a caller with a wrong uri gets an exception rather
        // than an empty result.
        throw new IllegalArgumentException("Unknown uri " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, selection,
                selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        // Returns the uri that was passed in, not one naming the new row; SQLite's insert gives -1
        // on failure, for example a duplicate identifier or only_id, which becomes null.
        return id < 0 ? null : uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        // Observers are notified even when no row changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Every table is reported as a directory type, such as vnd.android.cursor.dir/theme.
        return "vnd.android.cursor.dir/" + table(uri);
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "elegant.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE theme (_id INTEGER PRIMARY KEY, identifier TEXT UNIQUE,"
                    + " themeId TEXT, type TEXT, downloadUrl TEXT, imagePath TEXT, status INTEGER)");
            db.execSQL("CREATE TABLE wallaper (_id INTEGER PRIMARY KEY, only_id TEXT UNIQUE,"
                    + " wallpaperId TEXT, title TEXT, url TEXT, imageUrl TEXT, localPath TEXT,"
                    + " state INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
