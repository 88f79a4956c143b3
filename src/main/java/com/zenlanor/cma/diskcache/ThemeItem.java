/*
 * Mutable holder of a theme's id, title, thumbnail, icon path, extra and description strings; the
 * fields are package-visible and only id and icon path have getters.
 */
package com.zenlanor.cma.diskcache;

public final class ThemeItem {
	String themeId;
	String title;
	String thumbnail;
	String iconPath;
	String extra;
	String description;

	public final String getThemeId() {
		return themeId;
	}

	public final void setThemeId(String mThemeId) {
		this.themeId = mThemeId;
	}

	public final void setTitle(String title) {
		this.title = title;

	}

	public final void setThumbnail(String mThumbnail) {
		this.thumbnail = mThumbnail;
	}

	public final String getIconPath() {
		return iconPath;
	}

	public final void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public final void setExtra(String mExtra) {
		this.extra = mExtra;
	}

	public final void setDescription(String mDescription) {
		this.description = mDescription;
	}
}
