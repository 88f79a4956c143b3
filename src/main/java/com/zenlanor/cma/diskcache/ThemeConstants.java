/*
 * Holds relative folder paths, each ending in a separator, for theme resources, icon backgrounds,
 * pictures and APKs, plus bundle keys for theme fields and a mutable static version value.
 */
package com.zenlanor.cma.diskcache;

import java.io.File;

public final class ThemeConstants {
	public final static String themeFolder = "clauncher.cyou.inc"
			+ File.separator + "CYOUThemeResources" + File.separator;
	/**
	 * BitmapCache appends this after the storage root and before its subfolder.
	 */
	public final static String iconBgFolder = "clauncher.cyou.inc"
			+ File.separator + "CYOUIconBgLogo" + File.separator;
	public final static String picFolder = "clauncher.cyou.inc" + File.separator
			+ "CYOUPicResources" + File.separator;
	public final static String apkFolder = "clauncher.cyou.inc" + File.separator
			+ "apk" + File.separator;

	public static int version = 0;

	public static String KEY_THEME_ID = "theme_id";
	public static String KEY_TITLE = "title";
	public static String KEY_THUMBNAIL = "thumbnail";
	public static String KEY_SELECTED_ID = "selectedId";
}
