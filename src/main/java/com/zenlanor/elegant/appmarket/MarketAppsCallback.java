/*
 * Captures the generic type List of MarketBannerInfo as a Gson TypeToken so banner JSON can be
 * parsed into that list.
 */
package com.zenlanor.elegant.appmarket;

import com.zenlanor.elegant.model.MarketBannerInfo;

import java.util.List;

final class MarketAppsCallback extends com.google.gson.reflect.TypeToken<List<MarketBannerInfo>> {

    final MarketActivity activity;

    MarketAppsCallback(MarketActivity activity) {
        super();
        this.activity = activity;
    }

}
