/*
 * Copies the adapt.db asset into the app's private files directory, replacing any earlier copy,
 * and opens that copy read-only. copyAndOpenDatabase returns null when the database cannot be
 * opened.
 */
package com.zenlanor.cma.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AdaptDbOpener {

	private final String dbName = "adapt.db";
	private Context context;

	public AdaptDbOpener(Context context) {
		this.context = context;
	}

	private String tag = "AssetsBaseManager";

	public final SQLiteDatabase copyAndOpenDatabase() {

		SQLiteDatabase database = null;
		try {
			InputStream is = null;
			OutputStream os = null;
			try {

				AssetManager assetManager = context.getAssets();
				is = assetManager.open("adapt.db");

				// MODE_PRIVATE truncates an existing file, so every call rewrites the copy from
				// the start.
				os = context.openFileOutput("adapt.db", Context.MODE_PRIVATE);
				byte[] buffer = new byte[1024];
				int length;
				// read returns -1 at the end of the stream; the loop also stops on a zero-length
				// read.
				while ((length = is.read(buffer)) > 0) {
					os.write(buffer, 0, length);
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (os != null) {
						os.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Opening runs even when the copy failed, so it opens whatever file is there, if any.
			File fileStreamPath = context.getFileStreamPath("adapt.db");
			database = SQLiteDatabase.openDatabase(fileStreamPath.getAbsolutePath(),
					null, SQLiteDatabase.OPEN_READONLY);
		} catch (Exception e) {
			// the database stays null when it cannot be copied or opened
		}

		return database;
	}
}
