/*
 * Keeps the search panel in step with the edit box: each change that leaves text reruns
 * IosSearchView.search, while an empty box clears the results and hides the results box.
 * afterTextChanged then swaps the clear button and the recent-apps strip, so the strip is visible
 * only while nothing is typed and at least one recent app exists.
 */
package com.zenlanor.cma.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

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
            // The query is passed untrimmed, so a trailing space must also appear in a title to
            // match.
            searchView.search(sequence.toString());
        } else {
            searchView.searchResults.clear();
            searchView.localAppResult.setVisibility(View.GONE);
            searchView.resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        Log.d("IosSearchView", "afterTextChanged: " + editable);
        if (TextUtils.isEmpty(editable)) {
            searchView.deleteSearch.setVisibility(View.GONE);
            if (searchView.recentApps != null && searchView.recentApps.size() > 0) {
                searchView.recentAppsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            searchView.recentAppsLayout.setVisibility(View.GONE);
            searchView.deleteSearch.setVisibility(View.VISIBLE);
        }
    }
}
