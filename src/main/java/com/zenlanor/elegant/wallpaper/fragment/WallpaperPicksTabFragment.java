/*
 * Shows a paged list of wallpaper picks under a banner header. onCreateView inflates the header
 * with its ViewPager and indicator, attaches a WallPaperUnitAdapter built for requestType and
 * categoryChildName, and loads at once for request types 1 and 3. loadData asks for the URL that
 * buildUrl derives from the last loaded unit, and onResponse appends the parsed paperList, sets
 * noMoreData on a short or empty batch and builds the banner once from the first batch. Scrolling
 * to the end at rest calls loadData again until noMoreData is set, while BannerHandler turns the
 * banner pages as long as autoScrolling is true.
 */
package com.zenlanor.elegant.wallpaper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.custom.RecyclingImageView;
import com.android.volley.toolbox.v;
import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.theme.fragment.ThemeBaseFragment;
import com.zenlanor.elegant.util.UrlUtils;
import com.zenlanor.elegant.wallpaper.adapter.WallPaperUnitAdapter;
import com.zenlanor.elegant.widget.CircleIndicator;

import com.google.gson.JsonParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallpaperPicksTabFragment extends ThemeBaseFragment<WallPaperUnit> {

	private int firstVisibleItem;
	private int visibleItemCount;
	private int totalItemCount;

	private FrameLayout bannerContainer;
	private CircleIndicator bannerIndicator;
	/**
	 * Package-visible because BannerHandler moves it one page per message.
	 */
	ViewPager bannerPager;
	/**
	 * Set from the arguments; passed to UrlUtils in buildUrl and to the adapter, and decides
	 * whether onCreateView loads at once (types 1 and 3).
	 */
	public int requestType = 0;
	private String categoryChildName = null;
	/**
	 * Read by BannerHandler after each page turn; false stops it from posting the next message.
	 */
	boolean autoScrolling = false;

	public static WallpaperPicksTabFragment newInstance(int requestType) {

		WallpaperPicksTabFragment wp = new WallpaperPicksTabFragment();
		Bundle arguments = new Bundle();
		arguments.putInt("requestType", requestType);
		wp.setArguments(arguments);

		return wp;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null && !arguments.isEmpty()) {

			requestType = arguments.getInt("requestType");
			// newInstance puts only requestType, so categoryChildName stays null unless the
			// arguments also carry a CategoryChildName string.
			categoryChildName = arguments.getString("CategoryChildName");
		}
	}

	@Override
	protected final String buildUrl() {
		WallPaperUnit lastUnit = null;
		// The last loaded unit goes to UrlUtils, e.g. get(11) with 12 units loaded; it stays null
		// before the first load.
		if (adapter.getItems() != null && adapter.getItems().size() != 0) {

			lastUnit = adapter.getItems().get(adapter.getItems().size() - 1);
		}

		String url = UrlUtils.buildPicksUrl(lastUnit, requestType, categoryChildName);
		return url;
	}

	@Override
	public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		android.view.View v = super.onCreateView(inflater, container, savedInstanceState);

		View picksHeaderView = View.inflate(getActivity(), R.layout.wallpaper_banner_headview, null);
		// The header is added before setAdapter, which older Android versions require for ListView
		// header views.
		listView.addHeaderView(picksHeaderView);

		bannerContainer = (FrameLayout) picksHeaderView.findViewById(R.id.wallpaper_banner_framelayout);
		bannerPager = (ViewPager) picksHeaderView.findViewById(R.id.wallpaper_banner_pager);
		bannerIndicator = (CircleIndicator)picksHeaderView.findViewById(R.id.wallpaper_banner_indicator);
		
		adapter = new WallPaperUnitAdapter(getActivity(), requestType, categoryChildName);

		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);

		topBar.setVisibility(View.GONE);

		// Other request types wait for loadData or reloadIfEmpty to be called.
		if (requestType == 1
				|| requestType == 3) {
			loadData();
		}
		return v;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 330 together with result code 331 scrolls the list to the returned
		// position.
		if (requestCode == 330) {
			if (resultCode == 331) {
				int position = data.getIntExtra("position", -1);
				if (position != -1) {
					// Converts a unit position to a list row of three units, after the banner
					// header: position 5 gives 5/3 + 1 = 2.
					listView.setSelection(position / 3 + listView.getHeaderViewsCount());
				}
			}
		}
	}

	@Override
	protected final void setContentVisible(boolean visible) {

		if (visible) {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public final void reloadIfEmpty() {
		// Only an empty list reloads: noMoreData is cleared so paging can resume, and the list
		// replaces an empty view left by an earlier error.
		if (adapter.getItems().size() == 0) {
			noMoreData = false;
			setContentVisible(true);
			loadData();
		}
	}

	@Override
	public final void loadData() {
		if (!AppActionHelper.isSdCardMounted()) {
			AppDataManager.getInstance().showToast(getActivity(), R.string.SdCard_Notexisting);
			setLoadingVisibility(View.GONE);
		} else {
			int currentPage = 0;
			if (adapter != null) {
				// Six units per page: 20 loaded units give 20 / 6 = 3.
				currentPage = adapter.getItems().size() / 6;
			}
			setLoadingVisibility(View.VISIBLE);

			String url = buildUrl();

			if (url != null) {
				v request = new v(1, url, this, this);
				boolean loadCacheOnly = !AppActionHelper.isNetworkAvailable(getActivity()) ? true : false;
				AppDataManager.getInstance().addRequest(getActivity(), request, currentPage, loadCacheOnly);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public final void onErrorResponse(VolleyError arg0) {
		AppDataManager.getInstance().showToast(getActivity(), R.string.theme_no_network);
		setLoadingVisibility(View.GONE);
		// Units already shown stay visible after a failed page; the empty view appears only when
		// none are loaded.
		if (adapter.getItems().size() == 0) {
			setContentVisible(false);
		}
	}

	@Override
	public final void onResponse(JSONObject arg0) {

		JSONObject dataResponse = arg0.optJSONObject("data");
		// A missing data object ends paging and hides the loading view.
		if (dataResponse == null) {
			setLoadingVisibility(View.GONE);
			noMoreData = true;
			AppDataManager.getInstance().showToast(getActivity(), R.string.no_more_items_hint);
		} else {
			JSONArray arrayResponse = dataResponse.optJSONArray("paperList");
			if (arrayResponse != null && arrayResponse.length() != 0) {
				try {
					List<WallPaperUnit> list = AppDataManager.getInstance().getObservers()
							.fromJson(arrayResponse.toString(), (new PicksListTypeToken(this)).getType());
					if (list != null && !list.isEmpty()) {

						// A batch shorter than pageLimit is the last, and noMoreData then stops
						// onScrollStateChanged from loading.
						noMoreData = list.size() < pageLimit ? true : false;
						setLoadingVisibility(View.GONE);
						adapter.addItems(list);
						// The pager gets an adapter only in showBanner, so the banner is built
						// once, from the first non-empty batch.
						if (bannerPager.getAdapter() == null) {
							showBanner(list);
						}
					} else {
						// A parsed but empty list shows the hint; noMoreData is left unchanged.
						AppDataManager.getInstance().showToast(getActivity(), R.string.no_more_items_hint);
					}
				} catch (JsonParseException ignore) {
				}
			} else {
				setLoadingVisibility(View.GONE);
				noMoreData = true;
				AppDataManager.getInstance().showToast(getActivity(), R.string.no_more_items_hint);
			}
		}
	}

	/**
	 * The banner pages through the pictures of the first three picks of the first page.
	 */
	private void showBanner(List<WallPaperUnit> picks) {
		List<View> pages = new ArrayList<View>();
		// At most three pages: a batch of two units gives two banner pages, a batch of ten gives
		// three.
		for (int i = 0; i < picks.size() && i < 3; i++) {
			RecyclingImageView page = new RecyclingImageView(getActivity());
			page.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Each page shows its unit's image, with common_icon_pic_loading passed as the
			// placeholder.
			AppDataManager.getInstance().loadImage(picks.get(i), page,
					R.drawable.common_icon_pic_loading, 0, 0);
			pages.add(page);
		}
		bannerPager.setAdapter(new MyPagerAdapter(pages));
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, int arg1) {
		if ((firstVisibleItem + visibleItemCount >= totalItemCount) && arg1 == SCROLL_STATE_IDLE) {
			// A visible loading view marks a request in flight, so no second one starts.
			if (!noMoreData && loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
				loadData();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stored because onScrollStateChanged receives no positions and needs them to detect the
		// end of the list.
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// A message already queued still turns the banner once; BannerHandler then sees false and
		// stops posting.
		autoScrolling = false;
	}

	Handler bannerHandler = new BannerHandler(this);

	/**
	 * Pages through a fixed list of views, each view serving as its own page key.
	 */
	public static class MyPagerAdapter extends PagerAdapter {
		private List<View> pageViews;

		MyPagerAdapter(List<View> pageViews) {
			this.pageViews = pageViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object arg2) {
			// Removes the same view instance; it stays in pageViews and is added again when the
			// page comes back.
			container.removeView(pageViews.get(position));
		}

		/**
		 * Adds the page view to the container and returns the view itself as the key, which
		 * isViewFromObject then matches by identity.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewGroup) container).addView(pageViews.get(position), 0);
			return pageViews.get(position);
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
}
