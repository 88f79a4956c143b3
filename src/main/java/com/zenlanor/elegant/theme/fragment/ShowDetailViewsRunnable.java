package com.zenlanor.elegant.theme.fragment;

/**
 * Hides the loading view and shows the detail views, skipping any view that is still null.
 */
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
      fragment.loadingView.setVisibility(8);
    if (fragment.contentView != null)
      fragment.contentView.setVisibility(0);
    if (fragment.actionView != null)
      fragment.actionView.setVisibility(0);
    if (fragment.infoView != null)
      fragment.infoView.setVisibility(0);
  }
}
