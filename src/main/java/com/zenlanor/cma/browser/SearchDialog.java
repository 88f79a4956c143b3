/*
 * Shows a SearchBarView in a dialog that closes on an outside touch. The bar is built once in the
 * constructor and reused at every showing. Reading the input, clearing it and setting the callback
 * all pass straight through to the bar.
 */
package com.zenlanor.cma.browser;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * Search dialog
 * 
 */
public final class SearchDialog extends Dialog {

    private SearchBarView contentView;

    /**
     * Uses the token of the dialog's window, so it only works while that window exists.
     */
    static void hideSoftInput(SearchDialog dialog) {
        ((InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
    }

    public SearchDialog(Context context) {
        super(context, R.style.search_dialog);
        setCanceledOnTouchOutside(true);

        contentView = new SearchBarView(this, context);
    }

    public final void showWithQuery(String query) {
        // Content is set after show(), and the query is filled in after that, so each showing
        // reattaches the same bar before placing text in it.
        super.show();
        setContentView(contentView);
        contentView.setQuery(query);

        Analytics.logEvent("search_page", "show", null);
    }

    public final void setCallback(SearchCallback searchCallback) {
        contentView.setCallback(searchCallback);
    }

    public final String getInputText() {
        return contentView.getQuery();
    }

    public final void clearInput() {
        contentView.clearQuery();
    }
}
