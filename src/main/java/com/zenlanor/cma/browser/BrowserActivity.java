/*
 * Runs an in-app browser screen: it builds a title bar, a WebView and a home content view over a
 * wallpaper background, then shows either the home view or the WebView. Search text from
 * SearchDialog becomes a URL that loadUrl sends to the WebView, which also makes the WebView
 * visible. The back key walks WebView history first, then returns from a page to the home view.
 * The static helpers take the activity as a parameter and update its title bar and the isLoading
 * flag that handleReloadAction reads.
 */
package com.zenlanor.cma.browser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenlanor.cma.clauncher.BackgroundCallback;
import com.zenlanor.cma.clauncher.WallpaperCache;
import com.zenlanor.cma.clauncher.WallpaperUtils;
import com.zenlanor.cma.clauncher.menu.searchmenu.SearchEngine;
import com.zenlanor.cma.clauncher.menu.searchmenu.SearchEngineManager;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public class BrowserActivity extends Activity {
	private ViewGroup contentRoot;
	private RelativeLayout centerScreen;
	TitleBarView titleBar;
	WebView webView;
	SearchDialog searchDialog;
	private BrowserMainContentView mainContentView;
	/**
	 * Set while a page is loading.
	 */
	boolean isLoading = false;
	/**
	 * Member variable for storing the current URL.
	 */
	String currentUrl;
    /**
     * Set to true on every back key press; resetBackPressed clears it.
     */
    boolean backPressed;
	View blurBackground;
	Drawable backgroundDrawable;
	private ViewGroup titleBarHolder;
	boolean pageStarted = false;

	/**
	 * Read by onKeyDown for engines other than the one single-step engine: the loop makes
	 * backSteps + 1 goBack calls and leaves the value at -1.
	 */
	int backSteps = 0;


	/**
	 * The listener keeps this activity so it can post new wallpaper drawables onto blurBackground.
	 */
	private BackgroundCallback backgroundCallback = new WallpaperListener(this);
	private SearchCallback searchCallback = new BrowserSearchCallback(this);

	/**
	 * A progress of 100 clears isLoading and any other value sets it, so handleReloadAction can
	 * choose between stopping a load and reloading.
	 */
	static void updateProgress(BrowserActivity activity, int progress) {
		activity.titleBar.setProgress(progress);
		if (progress == 100) {
			if (activity.isLoading) {
				activity.isLoading = false;
			}
		} else if (!activity.isLoading) {
			activity.isLoading = true;
		}
	}

	static void setTitleUrl(BrowserActivity activity, String url) {
		activity.titleBar.setAddressText(url);
	}

	/**
	 * Always returns false, so a caller can clear the flag and pass the result on as "not
	 * handled".
	 */
	static boolean resetBackPressed(BrowserActivity activity) {
		activity.backPressed = false;
		return false;
	}

	/**
	 * Stops a running load, closes the activity without input, searches again
	 * when nothing was loaded yet, or reloads the page.
	 */
	static void handleReloadAction(BrowserActivity activity) {
		// Loading is checked first, so pressing the button during a load stops it instead of
		// reloading or searching.
		if (activity.isLoading) {
			activity.webView.stopLoading();
		} else if (activity.titleBar.getInputText() == null) {
			activity.finish();
		} else if (activity.webView.getOriginalUrl() == null) {
			activity.submitSearch();
		} else {
			activity.webView.reload();
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = LayoutInflater.from(this);

		// The inflated centerScreen is added to the activity's content frame later in this method
		// instead of through setContentView.
		contentRoot = (ViewGroup) findViewById(android.R.id.content);
		ViewGroup center_view = (ViewGroup) inflater.inflate(R.layout.content_center, null);

		centerScreen = (RelativeLayout) center_view.findViewById(R.id.center_screen);
		blurBackground = center_view.findViewById(R.id.bg_blur);
		titleBarHolder = (ViewGroup) centerScreen.findViewById(R.id.fixed_titlebar_holder);
		ViewGroup content = (ViewGroup) center_view.findViewById(R.id.content_view);
		// Exceptions in this block are caught and ignored, so the title bar setup below still runs
		// if the WebView or wallpaper step fails.
		try {
			webView = new WebView(this);
			webView.setScrollbarFadingEnabled(true);
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.setMapTrackballToArrowKeys(false);
			webView.setWebChromeClient(new BrowserChromeClient(this));
			webView.setWebViewClient(new BrowserWebViewClient(this));
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			settings.setDatabaseEnabled(false);
			content.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
			// The WebView stays hidden and mainContentView stays shown until loadUrl first makes
			// the WebView visible.
			webView.setVisibility(View.GONE);

			mainContentView = new BrowserMainContentView(this);
			content.addView(mainContentView);

            Drawable bg_drawable = WallpaperUtils.getWallpaperDrawable(this);
            // The callback is registered on each create and removed in onDestroy.
            WallpaperUtils.addBackgroundCallback(backgroundCallback);
            backgroundDrawable = bg_drawable;
            // If there is no wallpaper drawable, the cached wallpaper bitmap is used for the
            // blurred background.
            if (bg_drawable != null) {
            	blurBackground.setBackgroundDrawable(bg_drawable);
			} else {
				Bitmap bmp = WallpaperCache.getWallpaperBitmap();
			    Drawable bd = new BitmapDrawable(bmp);
				blurBackground.setBackgroundDrawable(bd);
			}
		} catch (Exception e) {
		}

		titleBar = new TitleBarView(this);
		titleBar.setClickCallBack(this.searchCallback);
		contentRoot.addView(centerScreen, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));

		titleBarHolder.addView(titleBar);
		Intent intent = getIntent();
		// An intent with isSearch set opens the search dialog at once and logs an analytics event
		// for the click.
		boolean isSearch = intent.getBooleanExtra("isSearch", false);
		if (isSearch) {
			showSearchDialog();
			Analytics.logEvent("notification_bar", "click", "search_box");
		}

		TrendingManager.getInstance();
		TrendingManager.isHomepageNewSearchEnabled();
    }

	@Override
	protected void onDestroy() {
		WallpaperUtils.removeBackgroundCallback(backgroundCallback);
		super.onDestroy();
	}

	/**
	 * Returns true only when a dialog exists and its query is non-empty. For non-Yahoo engines the
	 * query is encoded and appended to the engine URL.
	 */
	public final boolean submitSearch() {
		if (searchDialog != null) {
			String result = searchDialog.getInputText();
			if (!TextUtils.isEmpty(result)) {
				String url = null;

				// One engine code builds its URL through SearchUrlHelper; every other engine gets
				// the Uri-encoded query appended to its search URL, e.g. "a b" becomes "a%20b".
				if (SearchEngineManager.getSelectedEngineIndex(getApplication()) == SearchEngine.Yahoo.code) {
					url = SearchUrlHelper.buildSearchUrl(SearchEngineProvider.getSearchEngineUrl(), result);
				} else {
					url = SearchEngineManager.getSearchUrl(getApplication()) + Uri.encode(result);
				}
				titleBar.setAddressText(url);
				loadUrl(url);
				currentUrl = url;
				return true;
			}
		}
		return false;
	}

	public final boolean dismissSearchDialog() {
		if (searchDialog == null) {
			return false;
		}

		searchDialog.dismiss();
		return true;
	}

	final void showSearchDialog() {
		if (searchDialog == null) {
			searchDialog = new SearchDialog(this);
			searchDialog.setCallback(searchCallback);
		}

		// If the WebView is not attached, the dialog opens with an empty query instead of the
		// current page URL.
		String url = "";
		if (webView != null && webView.getParent() != null) {
			url = webView.getUrl();
		}
		searchDialog.showWithQuery(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back handling goes in order: WebView history, then going from a page back to the home
		// view, and only then the default behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPressed = true;
			if (webView != null && webView.canGoBack()) {
				if (SearchEngineManager.getSelectedEngineIndex(this) == SearchEngine.Google.code) {
					webView.goBack();
				} else {
					while (backSteps >= 0) {
						webView.goBack();
						backSteps--;
					}
				}

				return true;
			}
			// A hidden mainContentView means a page is showing, so back returns to the home view,
			// stops loading and clears the address text.
			if (mainContentView.getVisibility() == View.GONE) {
				mainContentView.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				webView.stopLoading();
				titleBar.setAddressText("");
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	final void loadUrl(String url) {
		this.webView.loadUrl(url);
		// The visibility swap happens only on the first load after the home view was shown.
		if (this.webView.getVisibility() == View.GONE) {
			this.webView.setVisibility(View.VISIBLE);
			this.mainContentView.setVisibility(View.GONE);
		}
	}
}
