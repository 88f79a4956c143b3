/*
 * Runs keyword searches on top of ThemeTopTabFragment's loading and parsing. onCreateView swaps
 * the base list for a new ListView with a search header that shares the same adapter, and it must
 * run before search because search hides contentContainer. search clears old results and calls
 * loadData, which calls the buildUrl here to get a keyword URL with a page number. Two atomic
 * flags hold the shared state: isSearching blocks a new search until onDataLoaded or
 * onErrorResponse clears it, and isFirstPage makes a fresh search ask for page 1 until the user
 * scrolls.
 */
package com.zenlanor.elegant.theme.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.net.DeviceInfo;
import com.zenlanor.elegant.theme.search.ThemeSearchActivity;
import com.zenlanor.elegant.util.UrlUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ThemeSearchFragment extends ThemeTopTabFragment
{
  private final long               toastIntervalMillis = 1000L;
  private ListView                 resultListView;
  private String                   keyword;
  /**
   * Set by search and cleared by onDataLoaded or onErrorResponse. While it is set, search only
   * shows a "try later" toast.
   */
  private final AtomicBoolean      isSearching         = new AtomicBoolean();
  /**
   * True until the user scrolls, so buildUrl asks for page 1 of a new search instead of
   * deriving a page from the items already held.
   */
  private final AtomicBoolean      isFirstPage         = new AtomicBoolean();
  /**
   * Starts at 0, so the first rejected search always shows a toast: the current time minus 0 is
   * far above 1000.
   */
  private long                     lastToastTime       = 0L;
  /**
   * Cleared and refilled each time onDataLoaded decides to report an error code.
   */
  private HashMap<String, String>  errorParams         = new HashMap();
  /** Holds the result list; hidden while a search runs and when nothing is found. */
  private ViewGroup                contentContainer;
  

  /**
   * 创建Fragment视图
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // super must run first because it creates listView, whose parent container is taken on the
    // next line.
    View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
    // the result list takes the place of the base list in its container
    contentContainer = (ViewGroup) listView.getParent();
    contentContainer.removeView(listView);

    resultListView = ((ListView) inflater.inflate(R.layout.fragment_top_tab, null));
    // Copying the old list's layout params lets the new list fill the same place in the container.
    resultListView.setLayoutParams(listView.getLayoutParams());
    // Pointing the inherited field at the new list makes base methods such as setContentVisible
    // act on the visible list.
    listView = resultListView;
    // Scroll events reach onScrollStateChanged below, which switches paging away from page 1.
    resultListView.setOnScrollListener(this);

    View localView = View.inflate(getActivity(), R.layout.fragment_search_header, null);
    // The header is added before setAdapter, which older Android ListView versions require.
    resultListView.addHeaderView(localView);
    // This is the same adapter the base onDataLoaded fills, so parsed results appear in this list.
    resultListView.setAdapter(adapter);
    contentContainer.addView(resultListView);
    overlayView.setVisibility(View.GONE);

    return fragmentView;
  }

  /**
   * Starts a new search for keyword, or shows a throttled toast if one is still running.
   * contentContainer and emptyView stay hidden until a response arrives.
   */
  public final void search(String keyword)
  {
    contentContainer.setVisibility(View.GONE);
    emptyView.setVisibility(View.GONE);
    if (isSearching.get())
    {
      long currentTimeMillis = System.currentTimeMillis();
      // Example: after a toast at 4500 ms, a rejected search at 5000 ms shows nothing, while one
      // at 5600 ms shows a toast and records 5600.
      if (currentTimeMillis - lastToastTime > 1000L)
      {
        AppDataManager.getInstance().showToast(getActivity(), R.string.try_later);
        lastToastTime = currentTimeMillis;
      }
    }
    else
    {
      isSearching.set(true);
      isFirstPage.set(true);

      this.keyword = keyword;
      // Clearing the old items and loadingMore makes the new keyword start with an empty list, so
      // a "200" reply takes the branch that shows the results.
      if (!adapter.isEmpty()) {
        adapter.getItems().clear();
      }
      loadingMore = false;
      loadData();
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Any scroll state change, including the first, switches buildUrl to a page number derived
    // from the item count.
    isFirstPage.set(false);
    super.onScrollStateChanged(view, scrollState);
  }

  @Override
  protected final String buildUrl()
  {
    // For later pages the number is 1 + size / 30, plus one if there is a remainder. For example,
    // 30 items give page 2 and 60 items give page 3.
    int startIndex = 0;
    if (isFirstPage.get())
    {
      startIndex = 1; // 新搜索从第一页开始
    }
    else if (adapter != null)
    {
      int size = adapter.getItems().size();
      startIndex = 1 + size / 30;
      if (size % 30 > 0) {
        ++startIndex;
      }
    }
    // Before any search, keyword is null and so is the URL, and ThemeTopTabFragment.loadData then
    // sends no request.
    if (keyword == null) {
      return null;
    }
    return UrlUtils.buildSearchUrl(getActivity(), localeInfo.language, localeInfo.country, keyword, startIndex);
  }

  @Override
  public final void onErrorResponse(VolleyError volleyError)
  {
    super.onErrorResponse(volleyError);
    // Clearing the flag after the base handling lets the user retry at once after a failure.
    isSearching.set(false);
  }

  /**
   * The base onDataLoaded parses the themes at the end of the non-null data branch.
   */
  @Override
  public final void onDataLoaded(JSONObject jSONObject)
  {
    // The flag is cleared first, so a new search is allowed even when the reply has no data.
    this.isSearching.set(false);

    JSONObject data = jSONObject.optJSONObject("data");
    if (data == null)
    {
      // With no data object the base parsing is skipped, so the result list stays hidden.
      noMoreData = true;
      AppDataManager.getInstance().showToast(getActivity(), R.string.no_more_items_hint);
    }
    else
    {
      String error_code = data.optString("code");
      boolean reportError = false;

      if ("100".equalsIgnoreCase(error_code))
      {
        // Code "100" keeps the results hidden and relabels the search button to "Cancel", which
        // then finishes the activity.
        contentContainer.setVisibility(View.GONE);
        if ((getActivity() != null) && ((getActivity() instanceof ThemeSearchActivity)))
        {
          ThemeSearchActivity searchActivity = (ThemeSearchActivity)getActivity();
          searchActivity.getSearchButton().setText("Cancel");
          searchActivity.getSearchButton().setOnClickListener(new SearchCancelClickListener(this, searchActivity));
          
          reportError = false;
        }
      }
      else
      if ((!loadingMore) && ("200".equalsIgnoreCase(error_code)))
      {
        // A first-page "200" reply shows the results and wires the button to
        // SearchBackClickListener, which also finishes the activity.
        contentContainer.setVisibility(View.VISIBLE);
        if ((getActivity() != null) && ((getActivity() instanceof ThemeSearchActivity)))
        {
          ThemeSearchActivity searchActivity = (ThemeSearchActivity)getActivity();
          searchActivity.getSearchButton().setText("Cancel");
          searchActivity.getSearchButton().setOnClickListener(new SearchBackClickListener(this, searchActivity));
          
          reportError = false;
        }
      }
      else 
      {
        // Any other code, or "200" while loading more, is treated as an error to report.
        reportError = true;
      }
      
      if ((reportError) && (AppActionHelper.shouldReportError(getActivity())))
      {
        // The map is refilled with the Android release, network mode and response code only when
        // AppActionHelper.shouldReportError allows it.
        errorParams.clear();
        errorParams.put("android_version", Build.VERSION.RELEASE);
        errorParams.put("network_mode", DeviceInfo.getNetworkMode(getActivity()));
        errorParams.put("error_info", error_code);
        
        getActivity();
      }
     
      super.onDataLoaded(jSONObject);
    }
  }
}
