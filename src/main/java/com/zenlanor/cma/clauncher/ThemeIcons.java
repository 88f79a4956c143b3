/*
 * Process-wide holder for the three icon template layers (mat, mask and cover), each scaled to the
 * app icon size, plus a bundled default app icon. The layers come from one of three places: app
 * drawables named in saved preferences, bitmaps read through BitmapCache, or the current icon
 * theme. setIcons loads a custom set and persists it, and reload restores whichever source the
 * preferences select. Getters return null for a missing or recycled layer.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.appcompat.R;
import android.text.TextUtils;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.diskcache.BitmapCache;
import com.zenlanor.cma.iconres.IconTheme;
import com.zenlanor.cma.iconres.ThemeManager;

public final class ThemeIcons {
	/**
	 * The first context passed to getInstance is kept for the life of the process; later contexts
	 * are ignored.
	 */
	private static ThemeIcons mThemeIcons;
	private SharedPreferences prefs;
	private Bitmap matIcon;
	private Bitmap maskIcon;
	private Bitmap coverIcon;
	private Context context;
	/**
	 * Both sides equal the app_icon_size dimension; they stay 0 if that lookup throws.
	 */
	private int width;
	private int height;

	private Bitmap defaultIcon;

	private ThemeIcons(Context context) {
		this.context = context;
		// Mode flags let other processes see updates to the saved template choice.
		prefs = context.getSharedPreferences("spf_theme",
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		try {
			height = context.getResources().getDimensionPixelSize(
					R.dimen.app_icon_size);
			width = height;
		} catch (Exception e) {
		}
		// Each bundled-resource decode in this class is wrapped in this pause/resume pair.
		LauncherApplication.pauseHelper();
		defaultIcon = LauncherUtils.resizeBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						com.storeos.ilauncher.iphonex.applelauncher.R.drawable.ic_default_app), width, height);
		LauncherApplication.resumeHelper();
	}

	public static ThemeIcons getInstance(Context context) {
		if (mThemeIcons == null) {
			mThemeIcons = new ThemeIcons(context);
		}
		return mThemeIcons;
	}

	/**
	 * Recycles each layer and nulls it, so the getters report no layer until the next load.
	 */
	private void recycleIcons() {
		if (matIcon != null && !matIcon.isRecycled()) {
			matIcon.recycle();
			matIcon = null;
		}
		if (maskIcon != null && !maskIcon.isRecycled()) {
			maskIcon.recycle();
			maskIcon = null;
		}
		if (coverIcon != null && !coverIcon.isRecycled()) {
			coverIcon.recycle();
			coverIcon = null;
		}
	}

	public final void reload() {
		recycleIcons();
		// The saved flag picks saved custom layers over the theme; resetIcons clears it, so the
		// next reload uses the theme.
		if (isCustomized()) {
			loadIcons(prefs.getString("icon_mat_res_id", ""), prefs.getString("icon_mask_res_id", ""),
					prefs.getString("icon_cover_res_id", ""), prefs.getString("icon_res_boolean", ""));
		} else {
			ThemeManager.ensureLoaded();
			loadFromTheme(ThemeManager.getTheme());
		}
	}

	public final void loadFromTheme(IconTheme theme) {
		// A layer that the theme lacks stays null after this recycle, rather than keeping the old
		// bitmap.
		recycleIcons();
		Bitmap bitmap = theme.getMatBitmap();
		if (bitmap != null) matIcon = LauncherUtils.resizeBitmap(bitmap, width, height);
		bitmap = theme.getMaskBitmap();
		if (bitmap != null) {
			maskIcon = LauncherUtils.resizeBitmap(bitmap, width, height);
		}
		bitmap = theme.getCoverBitmap();
		if (bitmap != null) {
			coverIcon = LauncherUtils.resizeBitmap(bitmap, width, height);
		}
	}

	private void loadIcons(String matResId, String maskResId, String coverResId, String resType) {
		// "IconId" values are drawable resource names resolved in this app's package; empty names
		// leave that layer unset.
		if (resType.equals("IconId")) {
			Resources res = context.getResources();
			if (!TextUtils.isEmpty(matResId)) {
				int resId = res.getIdentifier(matResId, "drawable", context.getPackageName());
				LauncherApplication.pauseHelper();
				matIcon = LauncherUtils.resizeBitmap(BitmapFactory.decodeResource(res, resId), width, height);
				LauncherApplication.resumeHelper();
			}
			if (!TextUtils.isEmpty(maskResId)) {
				int resId = res.getIdentifier(maskResId, "drawable", context.getPackageName());
				LauncherApplication.pauseHelper();
				maskIcon = LauncherUtils.resizeBitmap(BitmapFactory.decodeResource(res, resId), width, height);
				LauncherApplication.resumeHelper();
			}
			if (!TextUtils.isEmpty(coverResId)) {
				int resId = res.getIdentifier(coverResId, "drawable", context.getPackageName());
				LauncherApplication.pauseHelper();
				coverIcon = LauncherUtils.resizeBitmap(BitmapFactory.decodeResource(res, resId), width, height);
				LauncherApplication.resumeHelper();
			}
		} else if (resType.equals("IconSdcard")) {
			// "IconSdcard" values must hold exactly two comma-separated parts, which are passed to
			// BitmapCache.loadCachedBitmap; any other shape leaves that layer unset.
			new BitmapCache();
			if (matResId != null) {
				String[] array = matResId.split(",");
				if (array.length == 2) {
					Bitmap bitmap = BitmapCache.loadCachedBitmap(array[0], array[1]);
					if (bitmap != null) {
						matIcon = LauncherUtils.resizeBitmap(bitmap, width, height);
					}
				}
			}
			if (maskResId != null) {
				String[] array = maskResId.split(",");
				if (array.length == 2) {
					Bitmap bitmap = BitmapCache.loadCachedBitmap(array[0], array[1]);
					if (bitmap != null) {
						maskIcon = LauncherUtils.resizeBitmap(bitmap, width, height);
					}
				}
			}
			if (coverResId != null) {
				String[] array = coverResId.split(",");
				if (array.length == 2) {
					Bitmap bitmap = BitmapCache.loadCachedBitmap(array[0], array[1]);
					if (bitmap != null) {
						coverIcon = LauncherUtils.resizeBitmap(bitmap, width, height);
					}
				}
			}
		} else {
			ThemeManager.ensureLoaded();
			loadFromTheme(ThemeManager.getTheme());
		}
	}

	public final boolean isCustomized() {
		return prefs.getBoolean("is_customized_template", false);
	}

	public final Bitmap getMatIcon() {
		if (matIcon != null) {
			// A bitmap recycled elsewhere is reported as missing instead of being returned.
			return matIcon.isRecycled() ? null : matIcon;
		}
		return null;
	}

	public final Bitmap getCoverIcon() {
		if (coverIcon != null) {
			return coverIcon.isRecycled() ? null : coverIcon;
		}
		return null;
	}

	public final Bitmap getDefaultIcon() {
		if (defaultIcon != null) {
			return defaultIcon.isRecycled() ? null : defaultIcon;
		}
		return null;
	}

	public final synchronized Bitmap getMaskIcon() {
		if (maskIcon != null) {
			return maskIcon.isRecycled() ? null : maskIcon;
		}
		return null;
	}

	private void savePrefs(boolean customized, String matResId, String maskResId, String coverResId, String resType) {
		// Each value is written and committed on its own, one after another.
		prefs.edit().putBoolean("is_customized_template", customized).commit();
		prefs.edit().putString("icon_mat_res_id", matResId).commit();
		prefs.edit().putString("icon_mask_res_id", maskResId).commit();
		prefs.edit().putString("icon_cover_res_id", coverResId).commit();
		prefs.edit().putString("icon_res_boolean", resType).commit();
	}

	public final void resetIcons() {
		// Only clears the saved choice; the loaded layers stay in memory until reload or setIcons
		// runs.
		savePrefs(false, "", "", "", "");
	}

	public final void setIcons(String matResId, String maskResId, String coverResId, String resType) {
		// Loads before saving, so the new choice is persisted even if some layers failed to load.
		recycleIcons();
		loadIcons(matResId, maskResId, coverResId, resType);
		savePrefs(true, matResId, maskResId, coverResId, resType);
	}
}
