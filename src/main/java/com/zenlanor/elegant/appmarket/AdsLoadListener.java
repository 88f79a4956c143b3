/*
 * Pairs a market tab fragment with an ads-loaded callback whose body is empty.
 */
package com.zenlanor.elegant.appmarket;

final class AdsLoadListener {

    MarketTabFragment fragment;

    public final void onAdsLoaded() {
    }
}
