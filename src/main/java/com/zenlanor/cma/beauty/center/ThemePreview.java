/*
 * Gson model of one theme preview, holding only its url.
 */
package com.zenlanor.cma.beauty.center;

import com.google.gson.annotations.SerializedName;

public final class ThemePreview {

	@SerializedName("url")
	private String url;

	public final String getUrl() {
		return url;
	}
}
