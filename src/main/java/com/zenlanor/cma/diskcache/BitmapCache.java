/*
 * Reads a cached bitmap from external storage at root/iconBgFolder/subFolder/md5(name). A file
 * that fails to decode is deleted, one that decodes gets its modification time set to now, and
 * null is returned when the file is absent or undecodable.
 */
package com.zenlanor.cma.diskcache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

public final class BitmapCache {
	/**
	 * @param name
	 *            图片名字
	 * @param subFolder
	 *            文件夹
	 */
	public static Bitmap loadCachedBitmap(String name, String subFolder) {
		Bitmap bm = null;
		StringBuilder path = new StringBuilder();
		File sdCard;
		if ((Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED))) {
			sdCard = Environment.getExternalStorageDirectory();
			path.append(sdCard != null ? sdCard.toString() : "");
		}
		// When storage is not mounted nothing precedes this slash, so the path starts at the
		// filesystem root.
		path.append("/");
		path.append(ThemeConstants.iconBgFolder);
		path.append(subFolder).append(File.separator);
		// 这里可能会导致卡顿
		if (name.length() > 0) {
			Md5Hasher hasher = new Md5Hasher(name);
			path.append(hasher.getHash());
		} else {
			// An empty name appends the text "null" as the file name.
			path.append((String) null);
		}
		File file = new File(path.toString());
		if (file.exists()) {
			bm = BitmapFactory.decodeFile(path.toString());
			if (bm == null) {
				file.delete();
			} else {
				new File(path.toString()).setLastModified(System
						.currentTimeMillis());
			}
		}
		return bm;
	}
}
