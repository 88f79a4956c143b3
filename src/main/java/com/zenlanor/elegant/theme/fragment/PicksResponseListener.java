/*
 * Handles a JSON response for ThemePicksTabFragment and does nothing when the "data" object is
 * missing. A "103" code removes the cached entry for the fragment's headerUrl from the JSON
 * queue's Volley cache, so the next request for that URL cannot be served from the cache. Any
 * other code passes the "homeDatas" object on according to the fragment's requestType: 2 shows the
 * home picks and 5 marks home data as loaded.
 */
package com.zenlanor.elegant.theme.fragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.util.CountryPrefs;

import org.json.JSONObject;

final class PicksResponseListener
  implements Response.Listener<JSONObject>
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
  public final void onResponse(JSONObject response)
  {
    JSONObject data = response.optJSONObject("data");
    if (data != null)
      if ("103".equalsIgnoreCase(data.optString("code")))
      {
        if (fragment.headerUrl != null)
        {
          RequestQueue queue = AppDataManager.getInstance().getJsonQueue(fragment.getActivity());
          if (queue != null)
            queue.getCache().remove(fragment.headerUrl);
        }
      }
      else
      {
        JSONObject homeDatas = data.optJSONObject("homeDatas");
        // The isAdded check stops this from acting once the fragment has left its activity,
        // because getActivity would then return null.
        if ((homeDatas != null) && (fragment.isAdded()))
        {
          if (fragment.requestType == 2)
          {
            ThemePicksTabFragment.showHomePicks(fragment, homeDatas);
          }
          else if (fragment.requestType == 5)
            CountryPrefs.markHomeDataLoaded(fragment.getActivity());
        }
      }
  }
}
