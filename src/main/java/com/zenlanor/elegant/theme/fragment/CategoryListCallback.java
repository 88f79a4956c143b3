/*
 * Subclasses Gson's TypeToken so that getType returns the full generic type
 * List<CategoryItemModel> for parsing. It also keeps a reference to its ThemeCategoryTabFragment.
 */
package com.zenlanor.elegant.theme.fragment;

import com.zenlanor.elegant.model.CategoryItemModel;

import java.util.List;

final class CategoryListCallback extends com.google.gson.reflect.TypeToken<List<CategoryItemModel>>
{
  final ThemeCategoryTabFragment fragment;

  CategoryListCallback(ThemeCategoryTabFragment fragment)
  {
    this.fragment = fragment;
  }
}
