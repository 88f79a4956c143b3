/*
 * Gives each online tab a shared load cycle. A subclass's loadData sends a request with this
 * fragment as listener; onResponse goes to onDataLoaded, which hides the footer before the
 * subclass parses, and onErrorResponse hides it too. Scrolling to rest at the end asks for the
 * next page unless noMoreData or loadingMore is set. The region reaches requests through
 * localeInfo.country, taken from CountryPrefs in onAttach and replaced by setRegion. setRegion
 * also empties the adapter so that reloadIfEmpty loads again.
 */
package com.zenlanor.elegant.theme.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.CountryModel;
import com.zenlanor.elegant.theme.adapter.BaseDataAdapter;
import com.zenlanor.elegant.util.CountryPrefs;

import org.json.JSONObject;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tab of an online list loaded page by page from the server: a list under an optional top bar,
 * a loading footer and an empty view whose button retries. Subclasses set the adapter, build the
 * page url and parse the answer.
 */
public abstract class ThemeBaseFragment<T> extends Fragment implements AbsListView.OnScrollListener,
        Response.Listener<JSONObject>, Response.ErrorListener, View.OnClickListener {

    /**
     * Subclasses set this in onCreateView, and it is null before then; reloadIfEmpty,
     * onErrorResponse and getLastItem allow for that.
     */
    public BaseDataAdapter<T> adapter;

    protected ListView listView;

    protected View topBar;

    protected View emptyView;

    protected View loadingView;

    /** Set once the server has sent its last page. */
    protected boolean noMoreData;

    /** Set while a further page is being loaded. */
    protected boolean loadingMore;

    /** Items per page; a shorter page is the last. */
    protected int pageLimit = 30;

    protected int firstVisibleItem;

    protected int visibleItemCount;

    protected int totalItemCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.theme_base_fragment, container, false);
        topBar = view.findViewById(R.id.theme_top_bar);
        // Here overlayView is the same view as topBar.
        overlayView = topBar;
        listView = (ListView) view.findViewById(R.id.theme_list_view);
        emptyView = view.findViewById(R.id.theme_empty_view);
        loadingView = view.findViewById(R.id.theme_loading);
        view.findViewById(R.id.theme_empty_refresh).setOnClickListener(this);
        return view;
    }

    /**
     * The empty view's button retries the first page.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.theme_empty_refresh) {
            reloadIfEmpty();
        }
    }

    /**
     * Url of the next page, or null when there is nothing to ask for.
     */
    protected abstract String buildUrl();

    /**
     * Requests the next page.
     */
    public abstract void loadData();

    /**
     * Shows the list (true) or the empty view (false).
     */
    protected abstract void setContentVisible(boolean visible);

    /**
     * Loads the first page when nothing is loaded yet; called when the tab is shown.
     */
    public void reloadIfEmpty() {
        // Nothing happens once any item is loaded, or before a subclass set the adapter.
        // noMoreData is reset so that a list that once ended can page again.
        if (adapter != null && adapter.getItems().isEmpty()) {
            noMoreData = false;
            setContentVisible(true);
            loadData();
        }
    }

    protected void setLoadingVisibility(int visibility) {
        if (loadingView != null) {
            loadingView.setVisibility(visibility);
        }
        // Hiding the footer also ends the loading-more state, so the next rest at the list's end
        // can ask for another page.
        if (visibility != View.VISIBLE) {
            loadingMore = false;
        }
    }

    /**
     * A page arrived; subclasses parse it after this.
     */
    @Override
    public void onResponse(JSONObject response) {
        onDataLoaded(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        setLoadingVisibility(View.GONE);
        // A failed further page keeps the loaded items on screen; only an empty list switches to
        // the empty view and its retry button.
        if (adapter == null || adapter.getItems().isEmpty()) {
            setContentVisible(false);
        }
    }

    /**
     * Loads the next page when the list comes to rest at its end.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: with 40 items, first visible 31 and 9 visible, 31 + 9 = 40 reaches the total,
        // so coming to rest asks for the next page. While loadingMore is true, further rests at
        // the end ask nothing.
        if (scrollState == SCROLL_STATE_IDLE && firstVisibleItem + visibleItemCount >= totalItemCount
                && !noMoreData && !loadingMore) {
            // The flag is set before loadData so a second idle event cannot start a second
            // request; it is cleared when the footer is hidden.
            loadingMore = true;
            loadData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // This only records the visible window; requests wait for the scroll to settle in
        // onScrollStateChanged.
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    /** Set while the first page is asked for again; its answer replaces the list. */
    protected final AtomicBoolean isRefreshing = new AtomicBoolean();

    /** Language and country the lists are asked for. */
    protected final LocaleInfo localeInfo = new LocaleInfo();

    /** Url of the page last asked for. */
    protected String currentUrl;

    /** Drawn over the list's top (the top bar); hosts without one hide it. */
    protected View overlayView;

    /** The page answer; subclasses parse it after this. */
    public void onDataLoaded(JSONObject json) {
        setLoadingVisibility(View.GONE);
    }

    /** The last item loaded, after which the next page follows; null when none is. */
    protected T getLastItem() {
        List<T> items = adapter == null ? null : adapter.getItems();
        return items == null || items.isEmpty() ? null : items.get(items.size() - 1);
    }

    /** A refresh has been shown: the list goes back to its top. */
    void finishRefresh() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    /** The device's language and country at the time the tab was made; a chosen region's code
     * replaces the country. */
    public static final class LocaleInfo {
        /**
         * The device locale is read once, when the instance is made; the language stays fixed,
         * while the country can be replaced by a region code.
         */
        public final String language = Locale.getDefault().getLanguage();
        public String country = Locale.getDefault().getCountry();
    }

    /** The lists are asked for the region chosen, when there is one. */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        CountryModel region = CountryPrefs.getCountry(activity);
        // Without a saved region the device's country stays.
        if (region != null) {
            localeInfo.country = region.code;
        }
    }

    /** A region was chosen: the loaded items go, and the list is asked again when shown. */
    public void setRegion(CountryModel region) {
        // Nothing loads here; the caller reloads the shown tab, and the other tabs load when they
        // are selected.
        localeInfo.country = region.code;
        noMoreData = false;
        if (adapter != null) {
            // The adapter's own list is cleared in place, so its getItems().isEmpty() is true for
            // reloadIfEmpty.
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
        }
    }
}
