/*
 * Subclasses Gson's TypeToken so that getType returns the full generic type List<ThemeItemModel>.
 * It also keeps its ThemePicksTabFragment.
 */
package com.zenlanor.elegant.theme.fragment;

import com.zenlanor.elegant.model.ThemeItemModel;

import java.util.List;

final class PicksListCallback extends com.google.gson.reflect.TypeToken<List<ThemeItemModel>>
{
  final ThemePicksTabFragment fragment;

  PicksListCallback(ThemePicksTabFragment fragment)
  {
    this.fragment = fragment;
  }
}
