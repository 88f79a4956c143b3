/*
 * Connects title-bar and search-dialog clicks to BrowserActivity actions, choosing the action by
 * the clicked view's id. It also turns a submitted query into a search URL, shows that URL in the
 * address bar and loads it.
 */
package com.zenlanor.cma.browser;

import android.net.Uri;
import android.view.View;

import com.zenlanor.cma.clauncher.menu.searchmenu.SearchEngineManager;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

final class BrowserSearchCallback implements SearchCallback {
    final BrowserActivity activity;

    BrowserSearchCallback(BrowserActivity browseractivity) {
        activity = browseractivity;
    }

    @Override
    public final boolean onTitleBarClick(View view) {
        switch (view.getId()) {
            // Unknown ids return true just like the handled ones, so the caller always sees the
            // click as consumed.
            default:
                return true;

            case R.id.content_titlebar_addressbar:
                activity.showSearchDialog();
                return true;

            case R.id.content_titlebar_refresh_stop_container:
                BrowserActivity.handleReloadAction(activity);
                return true;

            case R.id.search_dialog_cancel_container:
                activity.dismissSearchDialog();
                return true;

            case R.id.search_dialog_go_container:
                activity.submitSearch();
                // The event is logged after submitSearch returns, whether or not that call loaded
                // anything.
                Analytics.logEvent("search_page", "click", "click_searches_btn");
                return true;

            case R.id.delete_input_text:
                // The dialog may not exist yet, and clearing is skipped in that case.
                if (activity.searchDialog != null) {
                    activity.searchDialog.clearInput();
                }
                return true;
        }
    }

    @Override
    public final void onSearchRequested() {
        activity.submitSearch();
    }

    @Override
    public final void onSearchSubmitted(String s) {
        // Does nothing without a search menu; otherwise the URL-encoded query is appended to the
        // current engine's search URL prefix.
        if (activity.searchDialog != null) {
            // For the query "a b", Uri.encode gives "a%20b", which is appended directly to the
            // engine's URL prefix, so the prefix must end where the query belongs.
            s = (new StringBuilder()).append(SearchEngineManager.getSearchUrl(activity)).append(Uri.encode(s)).toString();
            activity.titleBar.setAddressText(s);
            activity.loadUrl(s);
        }
    }
}
