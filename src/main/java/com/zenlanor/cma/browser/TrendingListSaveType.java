/*
 * Gson type token for a list of search suggestions, used when writing the trending list to
 * preferences.
 */
package com.zenlanor.cma.browser;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class TrendingListSaveType extends TypeToken<List<SearchSuggestion>> {
    final TrendingManager manager;

    TrendingListSaveType(TrendingManager trendingmanager) {
        super();
        manager = trendingmanager;
    }
}
