/*
 * Gson type token for a list of search suggestions, used when reading the trending list back from
 * preferences.
 */
package com.zenlanor.cma.browser;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class TrendingListLoadType extends TypeToken<List<SearchSuggestion>> {
    final TrendingManager manager;

    TrendingListLoadType(TrendingManager trendingmanager) {
        super();
        manager = trendingmanager;
    }
}
