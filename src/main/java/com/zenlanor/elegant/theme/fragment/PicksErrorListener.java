package com.zenlanor.elegant.theme.fragment;

import com.android.volley.aa;
import com.android.volley.u;

/**
 * Logs errors from the picks header request and changes no state.
 */
final class PicksErrorListener
  implements u
{
  final ThemePicksTabFragment fragment;

  private PicksErrorListener(ThemePicksTabFragment fragment)
  {
    this.fragment = fragment;
  }

  PicksErrorListener(ThemePicksTabFragment fragment, byte marker)
  {
    this(fragment);
  }

  @Override
  public final void a(aa error)
  {
    System.out.println("Pick header Josn volley error: " + error);
  }
}
