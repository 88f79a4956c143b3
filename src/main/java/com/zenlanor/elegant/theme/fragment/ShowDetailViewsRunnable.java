/*
 * Switches a ThemeDetailFragment from its loading state to its content. It hides the loading view
 * and shows the content, action and info views. Each view is null-checked, so a view that has not
 * been inflated is simply skipped.
 */
package com.zenlanor.elegant.theme.fragment;

import android.view.View;

final class ShowDetailViewsRunnable
  implements Runnable
{
  final ThemeDetailFragment fragment;

  ShowDetailViewsRunnable(ThemeDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    if (fragment.loadingView != null)
      fragment.loadingView.setVisibility(View.GONE);
    if (fragment.contentView != null)
      fragment.contentView.setVisibility(View.VISIBLE);
    if (fragment.actionView != null)
      fragment.actionView.setVisibility(View.VISIBLE);
    if (fragment.infoView != null)
      fragment.infoView.setVisibility(View.VISIBLE);
  }
}
