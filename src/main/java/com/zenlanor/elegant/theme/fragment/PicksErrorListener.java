/*
 * Handles a failed picks request from Volley by printing the error to standard output. The
 * package-visible constructor takes a byte along with the fragment and passes the fragment on to
 * the private constructor.
 */
package com.zenlanor.elegant.theme.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class PicksErrorListener
  implements Response.ErrorListener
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
  public final void onErrorResponse(VolleyError error)
  {
    System.out.println("Pick header Josn volley error: " + error);
  }
}
