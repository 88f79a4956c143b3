/*
 * Plain holder for an ad slot's name, position and recommend callback; onAdsLoaded does nothing.
 */
package com.zenlanor.cma;

import com.zenlanor.cma.recommend.RecommendCallback;

final class AdsCard {
    String name;
    int position;
    RecommendCallback recommendItem;

    public final void onAdsLoaded() {
    }
}
