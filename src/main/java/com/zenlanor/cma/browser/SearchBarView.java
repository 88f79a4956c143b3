/*
 * Builds the search dialog's title bar and keeps its controls in step with the typed text. Each
 * edit reaches updateSuggestions through SearchTextWatcher. Empty text shows the cancel button and
 * possibly the trending grid. Non-empty text shows go and clear, clears old suggestions and starts
 * an asynchronous fetch, whose result SuggestCallback turns into a fresh adapter. The helper
 * listeners read this view's package-private fields (addressBar, dialog, listener, suggestions,
 * trendingItems) directly, so those fields are state shared with them.
 */
package com.zenlanor.cma.browser;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.List;
import java.util.Map;

/**
 * Search title bar with a suggestion list and a trending grid. Every path that closes the dialog
 * hides the soft keyboard first, then dismisses, and only then notifies the callback.
 */
final class SearchBarView extends LinearLayout implements View.OnClickListener {
    /**
     * Closed by every exit path here and in the helper listeners, each time after
     * SearchDialog.hideSoftInput.
     */
    final SearchDialog dialog;
    EditText addressBar;
    private ImageView clearButton;
    private View goContainer;
    private View cancelContainer;
    ListView suggestionList;
    ImageView searchIcon;
    View goCancelContainer;
    SearchCallback listener;
    Context context;
    /**
     * Null until the first suggestion result arrives. SuggestCallback replaces both the list and
     * the adapter on every result, and SuggestionClickListener indexes this list by row position.
     */
    List<Map<String, String>> suggestions;
    SimpleAdapter suggestionAdapter;
    private View titlebarView;
    private View trendingContainer;
    private GridView trendingGrid;
    /**
     * Trending grid positions index into this list, so the grid adapter is built from this same
     * list.
     */
    List<SearchSuggestion> trendingItems;

    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * they are registered below.
     */
    private TextWatcher textWatcher = new SearchTextWatcher(this);
    OnKeyListener keyListener = new EnterKeyListener(this);

    public SearchBarView(SearchDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
        this.context = context;
        setOrientation(VERTICAL);
        // Inflated without attaching so it can be added with explicit MATCH_PARENT parameters; the
        // findViewById calls below then reach its children through this view.
        titlebarView = LayoutInflater.from(context).inflate(R.layout.search_titlebar, this, false);
        addView(titlebarView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addressBar = (EditText) findViewById(R.id.search_titlebar_addressbar);
        clearButton = (ImageView) findViewById(R.id.delete_input_text);
        goContainer = findViewById(R.id.search_dialog_go_container);
        cancelContainer = findViewById(R.id.search_dialog_cancel_container);
        searchIcon = (ImageView) findViewById(R.id.search_input_text);
        goCancelContainer = findViewById(R.id.search_go_cancel_container);
        trendingContainer = findViewById(R.id.trending_container);
        suggestionList = (ListView) findViewById(R.id.search_list_view);
        trendingGrid = (GridView) findViewById(R.id.trending_grid_view);
        addressBar.addTextChangedListener(textWatcher);
        addressBar.setOnKeyListener(keyListener);
        addressBar.setOnFocusChangeListener(new SearchFocusListener(this));
        clearButton.setOnClickListener(this);
        goContainer.setOnClickListener(this);
        cancelContainer.setOnClickListener(this);
        titlebarView.setOnClickListener(this);
        setOnClickListener(this);
        suggestionList.setOnItemClickListener(new SuggestionClickListener(this));
        trendingGrid.setOnItemClickListener(new TrendingClickListener(this));
        trendingItems = TrendingManager.getInstance().getTrendingData();
        // The trending grid is only shown with a full set of eight entries
        if (trendingItems != null && trendingItems.size() == 8) {
            trendingContainer.setVisibility(View.VISIBLE);
            trendingGrid.setAdapter(new TrendingGridAdapter(this.context, trendingItems));
            Analytics.logEvent("search_page", "trending_searches", "show");
        } else {
            this.trendingContainer.setVisibility(View.GONE);
        }
    }

    public final void setCallback(SearchCallback callback) {
        this.listener = callback;
    }

    /**
     * Setting the text already triggers updateSuggestions through the watcher. Clearing and then
     * requesting focus makes SearchFocusListener show the go/cancel controls, and the keyboard is
     * shown 10 ms later through a posted runnable.
     */
    public final void setQuery(String query) {
        addressBar.setText(query);
        addressBar.clearFocus();
        addressBar.requestFocus();
        addressBar.postDelayed(new ShowKeyboardRunnable(this), 10);
        // Selecting the whole query, e.g. 0 to 5 for "hello", lets the next keystroke replace it.
        if (!TextUtils.isEmpty(query))
            addressBar.setSelection(0, query.length());
        updateSuggestions();
    }

    /**
     * The callback hears every click first, whatever the view. A view with no id reports -1
     * (View.NO_ID), which covers clicks on this bar itself. Those clicks, go and cancel close the
     * dialog, while other views such as the clear button fall through to default and leave it
     * open.
     */
    @Override
    public final void onClick(View v) {
        if (listener != null) {
            listener.onTitleBarClick(v);
        }
        switch (v.getId()) {
            case -1:
            case R.id.search_dialog_go_container:
            case R.id.search_dialog_cancel_container:
                SearchDialog.hideSoftInput(dialog);
                dialog.dismiss();
                return;
            default:
        }
    }

    /**
     * Empty text yields null rather than an empty string.
     */
    public final String getQuery() {
        String text = addressBar.getText().toString();
        return TextUtils.isEmpty(text) ? null : text;
    }

    /**
     * Because the watcher fires, this also resets the layout to the empty-text state.
     */
    public final void clearQuery() {
        addressBar.setText("");
    }

    /**
     * Old suggestions are cleared first so rows from an earlier query do not stay visible while a
     * new fetch runs. Before the first result the list and adapter are still null, so nothing is
     * cleared.
     */
    final void updateSuggestions() {
        if (suggestions != null && suggestionAdapter != null) {
            suggestions.clear();
            suggestionAdapter.notifyDataSetChanged();
        }
        if (TextUtils.isEmpty(addressBar.getText())) {
            goContainer.setVisibility(View.GONE);
            cancelContainer.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.GONE);
            suggestionList.setVisibility(View.GONE);
            TrendingManager.getInstance();
            // Here visibility follows only the enabled flag, not the eight-entry check made in the
            // constructor.
            if (TrendingManager.isTrendingSearchEnabled()) {
                trendingContainer.setVisibility(View.VISIBLE);
            } else {
                trendingContainer.setVisibility(View.GONE);
            }
        } else {
            goContainer.setVisibility(View.VISIBLE);
            cancelContainer.setVisibility(View.GONE);
            clearButton.setVisibility(View.VISIBLE);
            suggestionList.setVisibility(View.VISIBLE);
            trendingContainer.setVisibility(View.GONE);
            String s = addressBar.getText().toString();
            SuggestCallback suggestCallback = new SuggestCallback(this);
            // {language} becomes the locale's language and the text is URL-encoded, e.g. "new
            // york" in an English locale gives hl=en&q=new+york.
            String str2 = SearchUrlHelper.buildSearchUrl("http://www.google.com/complete/search?hl={language}&client=android&q={searchQuery}", s);
            // A new service and callback are created for each edit; the callback drops its result
            // if the field has been emptied by then.
            new SuggestService().fetchSuggestions(str2, suggestCallback);
        }
    }
}
