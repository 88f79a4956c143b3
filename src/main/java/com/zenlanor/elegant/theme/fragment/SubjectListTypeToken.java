/*
 * Subclasses Gson's TypeToken so that getType returns List<SubjectInfoModel>.
 * ThemeSubjectListFragment uses that type to parse the themeAreaList array.
 */
package com.zenlanor.elegant.theme.fragment;

import com.zenlanor.elegant.model.SubjectInfoModel;

import java.util.List;

final class SubjectListTypeToken extends com.google.gson.reflect.TypeToken<List<SubjectInfoModel>>
{
  final ThemeSubjectListFragment fragment;

  SubjectListTypeToken(ThemeSubjectListFragment fragment)
  {
    this.fragment = fragment;
  }
}
