/*
 * Runs one ContentResolver update that applies the same ContentValues to every listed item at
 * once.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentValues;
import android.content.Context;
import android.provider.BaseColumns;

import java.util.ArrayList;

final class ItemUpdateTask implements Runnable {
	final ArrayList items;

	final Context context;

	final ContentValues values;

	ItemUpdateTask(ArrayList items, Context context,
			ContentValues values) {
		this.items = items;
		this.context = context;
		this.values = values;
	}

	@Override
	public final void run() {
		// Builds a clause such as "_id in(3,7,9)" from the item ids. Every element must be an
		// AppInfo, or the cast below throws.
		final StringBuilder where = new StringBuilder(BaseColumns._ID);
		where.append(" in(");
		final int N = items.size();
		for (int i = 0; i < N; i++) {
			AppInfo itemInfo = (AppInfo) items.get(i);
			where.append(itemInfo.id);
			if (i < N - 1) {
				where.append(",");
			}
		}
		where.append(")");

		// Passes null selection args because the ids are written straight into the clause.
		context.getContentResolver().update(
																				AllAppsColumns.allAppsNotifyUri,
																				values, where.toString(), null);
	}
}
