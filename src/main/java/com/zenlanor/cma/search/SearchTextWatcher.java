package com.zenlanor.cma.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

/**
 * Keeps the results and the visibility of the delete button and recent strip in step with the edit
 * text.
 */
final class SearchTextWatcher implements TextWatcher {
    final IosSearchView searchView;

    SearchTextWatcher(IosSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int before, int count) {
        Log.d("IosSearchView", "beforeTextChanged: " + sequence);
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        Log.d("IosSearchView", "onTextChanged: " + sequence);
        if (!TextUtils.isEmpty(sequence)) {
            // The untrimmed text is searched, so spaces count as characters that must appear in a
            // title.
            searchView.search(sequence.toString());
        } else {
            searchView.searchResults.clear();
            // 8 is View.GONE and 0 is View.VISIBLE.
            searchView.localAppResult.setVisibility(8);
            searchView.resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        Log.d("IosSearchView", "afterTextChanged: " + editable);
        // Mirrors the edit-text check in show, so typing and reopening the panel give the same
        // layout.
        if (TextUtils.isEmpty(editable)) {
            searchView.deleteSearch.setVisibility(8);
            if (searchView.recentApps != null && searchView.recentApps.size() > 0) {
                searchView.recentAppsLayout.setVisibility(0);
            }
        } else {
            searchView.recentAppsLayout.setVisibility(8);
            searchView.deleteSearch.setVisibility(0);
        }
    }
}
