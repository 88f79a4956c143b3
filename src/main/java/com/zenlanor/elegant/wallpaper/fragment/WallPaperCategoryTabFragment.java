/*
 * Shows wallpaper categories in a paged list: onCreateView attaches a WallPaperCategoryAdapter and
 * scroll listener and hides the top bar, loadData queues a request for the country-specific
 * category URL, and onResponse parses the data.typeList array and appends it to the adapter. The
 * inherited noMoreData flag, set when a batch is short or missing, stops onScrollStateChanged from
 * asking for more; failures show a toast and, with no items yet, the empty view.
 */
package com.zenlanor.elegant.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.CountryModel;
import com.zenlanor.elegant.model.WallPaperCategoryModel;
import com.zenlanor.elegant.theme.fragment.ThemeBaseFragment;
import com.zenlanor.elegant.wallpaper.adapter.WallPaperCategoryAdapter;

import com.google.gson.JsonParseException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallPaperCategoryTabFragment extends ThemeBaseFragment<WallPaperCategoryModel> implements
        View.OnClickListener, Response.ErrorListener, Response.Listener<JSONObject>
{

	int pageSize = 5;

	@Override
	public android.view.View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle savedInstanceState)
	{
		android.view.View v = super.onCreateView(inflater, viewgroup, savedInstanceState);
		adapter = new WallPaperCategoryAdapter(getActivity());
		listView.setOnScrollListener(this);
		listView.setAdapter(adapter);

		topBar.setVisibility(View.GONE);

		return v;
	}

	@Override
	public final void loadData()
	{
		// Without mounted external storage nothing is requested, and the loading view is hidden so
		// the user is not left waiting.
		if (!AppActionHelper.isSdCardMounted())
		{
			AppDataManager.getInstance().showToast(getActivity(), R.string.SdCard_Notexisting);
			setLoadingVisibility(View.GONE);
		}
		else
		{
			int currentPage = 0;
			if (adapter != null)
			{
				// Page index from the items already loaded, six per page: 14 items give 14 / 6 =
				// 2.
				currentPage = adapter.getItems().size() / 6;
			}
			setLoadingVisibility(View.VISIBLE);

			String url = buildUrl();

			if (url != null)
			{
				com.android.volley.toolbox.v request = new com.android.volley.toolbox.v(1, url, this, this);
				boolean loadCacheOnly = !AppActionHelper.isNetworkAvailable(getActivity()) ? true : false;
				AppDataManager.getInstance().addRequest(getActivity(), request, currentPage, loadCacheOnly);
			}
		}
	}

	@Override
	public final void onErrorResponse(VolleyError arg0)
	{
		AppDataManager.getInstance().showToast(getActivity(), R.string.theme_no_network);
		setLoadingVisibility(View.GONE);
		// The empty view replaces the list only when nothing was loaded before; an error while
		// paging keeps existing categories on screen.
		if (adapter.getCount() == 0)
		{
			setContentVisible(false);
		}
	}

	@Override
	public final void onResponse(JSONObject arg0)
	{
		super.onResponse(arg0);

		// A response without a data object counts as the end of the list.
		JSONObject dataResponse = arg0.optJSONObject("data");
		if (dataResponse == null)
		{
			AppDataManager.getInstance().showToast(getActivity(), R.string.no_more_items_hint);
			noMoreData = true;
		}
		else
		{
			JSONArray arrayResponse = dataResponse.optJSONArray("typeList");
			// An empty or absent typeList shows the hint but leaves noMoreData unchanged.
			if (arrayResponse != null && arrayResponse.length() != 0)
			{
				try
				{
					List<WallPaperCategoryModel> list = AppDataManager.getInstance().getObservers()
							.fromJson(arrayResponse.toString(), (new CategoryListTypeToken(this)).getType());
					if (list != null && !list.isEmpty())
					{
						adapter.addItems(list);
						// A batch shorter than pageLimit is taken as the last page.
						noMoreData = list.size() < pageLimit ? true : false;
					}
				}
				catch (JsonParseException e)
				{
					// Malformed category JSON is only logged; the adapter and paging flag stay as
					// they were.
					e.printStackTrace();
				}
			}
			else
			{
				AppDataManager.getInstance().showToast(getActivity(), R.string.no_more_items_hint);
			}
		}
	}

	@Override
	protected final String buildUrl()
	{
		CountryModel country = AppDataManager.getInstance().getCurrentCountry(getActivity());
		StringBuffer url = new StringBuffer();
		// Only language and country from the current CountryModel go into the query; the page
		// number travels separately through addRequest.
		url.append("http://api.app-service.example/client/newwallpaper/typelist.do?");
		url.append("&language=" + country.language);
		url.append("&country=" + country.country);

		return url.toString();
	}

	@Override
	protected final void setContentVisible(boolean visible)
	{
		if (visible)
		{
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		else
		{
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, int arg1)
	{
		// Paging needs the last row visible, at least 30 categories already loaded and the list at
		// rest, so fewer than 30 items never trigger another load from scrolling.
		if ((firstVisibleItem + visibleItemCount >= totalItemCount) && adapter.getItems().size() >= 30
				&& arg1 == SCROLL_STATE_IDLE)
		{
			// A visible loading view marks a pending request, so a second one is not started.
			if (!noMoreData && loadingView != null && loadingView.getVisibility() != View.VISIBLE)
			{
				loadingMore = true; // set loading more state before real start loading
							// more
				loadData();
			}
		}
	}
}
