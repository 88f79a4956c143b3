/*
 * Applies one ContentValues update to an item's Uri through a ContentResolver, packaged as a
 * runnable task. With no selection, every row the Uri addresses is updated. Any exception is
 * logged with the item's title instead of being thrown, so the code that runs the task never sees
 * the failure.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.util.Log;

final class ItemDatabaseUpdateRunnable implements Runnable {
    final ContentResolver resolver;
    final ItemInfo item;
    final Uri uri;
    final ContentValues values;

    ItemDatabaseUpdateRunnable(ContentResolver contentResolver, Uri uri, ContentValues contentValues, ItemInfo shortcutInfo) {
        this.resolver = contentResolver;
        this.uri = uri;
        this.values = contentValues;
        this.item = shortcutInfo;
    }

    @Override
    public final void run() {
        try {
            this.resolver.update(this.uri, this.values, null, null);
        } catch (Exception e) {
            Log.e("app", "updateItemInDatabaseHelperForAllApp " + this.item.title + " error", e);
        }
    }
}
