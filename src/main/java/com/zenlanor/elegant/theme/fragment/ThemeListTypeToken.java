/*
 * Subclasses Gson's TypeToken so that getType returns List<ThemeInfoModel>.
 * ThemeTopTabFragment.onDataLoaded uses that type to parse the "themes" array.
 */
package com.zenlanor.elegant.theme.fragment;

import com.zenlanor.elegant.model.ThemeInfoModel;

import java.util.List;

final class ThemeListTypeToken extends com.google.gson.reflect.TypeToken<List<ThemeInfoModel>>
{
  final ThemeTopTabFragment fragment;

  ThemeListTypeToken(ThemeTopTabFragment fragment)
  {
    this.fragment = fragment;
  }
}
