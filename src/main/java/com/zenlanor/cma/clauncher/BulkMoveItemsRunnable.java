/*
 * Writes each item's rank into the app_index column of its all-apps row, with one ContentResolver
 * update per item on the URI built from the item id.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

final class BulkMoveItemsRunnable implements Runnable {
    final ArrayList items;
    final ContentValues values;
    final ContentResolver resolver;

    BulkMoveItemsRunnable(ArrayList arraylist, ContentValues contentvalues, ContentResolver contentresolver) {
        items = arraylist;
        values = contentvalues;
        resolver = contentresolver;
    }

    @Override
	public final void run() {
        // One try wraps the whole loop, so the first failure logs and skips every later item,
        // while earlier updates stay written.
        try {
            for(int i = 0; i < items.size(); ++i) {
                // The single ContentValues is reused, so it is cleared on each pass and each
                // update carries only app_index.
                values.clear();
                ItemInfo item = (ItemInfo) items.get(i);
                values.put("app_index", item.rank);
                Uri uri = AllAppsColumns.getAllAppUri(item.id);
                resolver.update(uri, values, null, null);
            }
        } catch(Exception e) {
            Log.e("app", "bulkMoveItemIndexForAllApp error", e);
        }
    }
}
