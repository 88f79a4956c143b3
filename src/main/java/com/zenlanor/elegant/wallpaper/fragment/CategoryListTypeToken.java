/*
 * Gson type token for List<WallPaperCategoryModel>; the subclass keeps the generic element type
 * that erasure would otherwise drop.
 */
package com.zenlanor.elegant.wallpaper.fragment;

import com.zenlanor.elegant.model.WallPaperCategoryModel;

import java.util.List;

final class CategoryListTypeToken extends com.google.gson.reflect.TypeToken<List<WallPaperCategoryModel>> {
	final WallPaperCategoryTabFragment outerFragment;

	CategoryListTypeToken(WallPaperCategoryTabFragment wallpaperpickstabfragment) {
		super();
		outerFragment = wallpaperpickstabfragment;
	}

}
