/*
 * Click handler that finishes the search activity if one was given. ThemeSearchFragment installs
 * it on the search button after a "200" results response that was not loading more.
 */
package com.zenlanor.elegant.theme.fragment;

import android.view.View;

import com.zenlanor.elegant.theme.search.ThemeSearchActivity;

final class SearchBackClickListener
  implements android.view.View.OnClickListener
{
  final ThemeSearchFragment fragment;
  final ThemeSearchActivity activity;

  SearchBackClickListener(ThemeSearchFragment fragment, ThemeSearchActivity activity)
  {
    this.fragment = fragment;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    if (activity != null)
      activity.finish();
  }
}
