package com.zenlanor.elegant.theme.fragment;

import com.android.volley.s;
import com.android.volley.v;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.util.CountryPrefs;

import org.json.JSONObject;

/**
 * Handles the picks header response. Code "103" removes headerUrl from the JSON queue's cache.
 * Otherwise, home data is applied only while the fragment is added: requestType 2 parses it, and
 * requestType 5 only records that it loaded.
 */
final class PicksResponseListener
  implements v
{
  final ThemePicksTabFragment fragment;

  private PicksResponseListener(ThemePicksTabFragment fragment)
  {
    this.fragment = fragment;
  }

  PicksResponseListener(ThemePicksTabFragment fragment, byte marker)
  {
    this(fragment);
  }

  @Override
  public final void a(Object response)
  {
    JSONObject data = ((JSONObject)response).optJSONObject("data");
    if (data != null)
      if ("103".equalsIgnoreCase(data.optString("code")))
      {
        if (fragment.headerUrl != null)
        {
          s queue = AppDataManager.getInstance().getJsonQueue(fragment.getActivity());
          if (queue != null)
            queue.c().b(fragment.headerUrl);
        }
      }
      else
      {
        JSONObject homeDatas = data.optJSONObject("homeDatas");
        if ((homeDatas != null) && (fragment.isAdded()))
        {
          if (fragment.requestType == 2)
          {
            ThemePicksTabFragment.access$4900(fragment, homeDatas);
          }
          else if (fragment.requestType == 5)
            CountryPrefs.markHomeDataLoaded(fragment.getActivity());
        }
      }
  }
}
