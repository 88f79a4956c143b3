/*
 * Captures the generic type List of MarketApp as a Gson TypeToken so app list JSON can be parsed
 * into that list.
 */
package com.zenlanor.elegant.appmarket;

import com.zenlanor.elegant.model.MarketApp;

import java.util.List;

final class MarketTabAppsCallback extends com.google.gson.reflect.TypeToken<List<MarketApp>> {

    final MarketTabFragment fragment;

    MarketTabAppsCallback(MarketTabFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
