/*
 * Runnable that deletes the row at a URI through a ContentResolver and logs any exception with the
 * item's title instead of throwing it.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

final class DeleteItemTask implements Runnable {
	final ContentResolver resolver;
	final Uri uri;
	final ItemInfo item;

	// 在All Apps删除的项目
	DeleteItemTask(ContentResolver resolver, Uri uri, ItemInfo item) {
		this.resolver = resolver;
		this.uri = uri;
		this.item = item;
	}

	public final void run() {
		try {
			// With a null selection and null arguments, the delete covers whatever rows the URI
			// addresses.
			this.resolver.delete(this.uri, null, null);
		} catch (Exception e) {
			Log.e("app", "deleteItemFromDatabaseForAllApp "
					+ this.item.title3 + " error", e);
		}
	}
}
