/*
 * Ends a pull refresh by calling finishRefresh on the fragment. ThemeTopTabFragment.onDataLoaded
 * posts it 100 ms after refreshed data arrives.
 */
package com.zenlanor.elegant.theme.fragment;

final class ReloadRunnable implements Runnable
{
  final ThemeTopTabFragment fragment;

  ReloadRunnable(ThemeTopTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    fragment.finishRefresh();
  }
}
