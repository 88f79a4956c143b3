/*
 * Receives the parsed suggestion strings for the search bar and rebuilds its suggestion list. Each
 * string is wrapped as a one-entry map under the key searchText, and a new SimpleAdapter binds
 * that key to the row's text view.
 */
package com.zenlanor.cma.browser;

import android.text.TextUtils;
import android.widget.SimpleAdapter;

import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SuggestCallback extends JsonCallback {
    final SearchBarView searchBar;

    SuggestCallback(SearchBarView searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void onResult(Object result) {
        List<String> list = (List<String>) result;
        // If the field was emptied while the request ran, the result is dropped so suggestions do
        // not reappear over the empty-text state.
        if (!TextUtils.isEmpty(searchBar.addressBar.getText().toString())) {
            searchBar.suggestions = new ArrayList();
            for (String str : list) {
                Map<String, String> suggest = new HashMap();
                suggest.put("searchText", str);
                searchBar.suggestions.add(suggest);
            }
            searchBar.suggestionAdapter = new SimpleAdapter(searchBar.context, searchBar.suggestions, R.layout.search_list_item, new String[]{"searchText"}, new int[]{R.id.searchText});
            searchBar.suggestionList.setAdapter(searchBar.suggestionAdapter);
        }
    }
}
