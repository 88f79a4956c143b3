/*
 * Runnable that inserts the stored ContentValues into the all-apps URI through the
 * ContentResolver. Unlike DeleteItemTask, it does not catch exceptions.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentResolver;
import android.content.ContentValues;

final class InsertItemTask implements Runnable {
	final ContentResolver resolver;
	final ContentValues values;

	InsertItemTask(ContentResolver resolver, ContentValues values) {
		this.resolver = resolver;
		this.values = values;
	}

	public final void run() {
		this.resolver.insert(AllAppsColumns.allAppsUri, this.values);
	}
}
