/*
 * Gson type token that lets the picks fragment parse a JSON array into a List<WallPaperUnit>
 * despite generic erasure.
 */
package com.zenlanor.elegant.wallpaper.fragment;

import com.zenlanor.elegant.model.WallPaperUnit;

import java.util.List;

final class PicksListTypeToken extends com.google.gson.reflect.TypeToken<List<WallPaperUnit>> {
	final WallpaperPicksTabFragment outerFragment;

	PicksListTypeToken(WallpaperPicksTabFragment wallpaperpickstabfragment) {
		super();
		outerFragment = wallpaperpickstabfragment;
	}

}
