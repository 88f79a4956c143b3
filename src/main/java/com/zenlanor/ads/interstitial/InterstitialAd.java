package com.zenlanor.ads.interstitial;

import android.content.Context;

/**
 * isReady always returns false, so callers never see this ad as ready.
 */
public final class InterstitialAd {
    AppDatabase closeCallback = null;

    public InterstitialAd(Context context, String unitId) {
    }

    public final boolean isReady() {
        return false;
    }

    /**
     * Shows the ad if one has loaded and tells whether it did; none ever loads here.
     */
    public final boolean tryShow() {
        return isReady();
    }

    public final void show() {
        tryShow();
    }
}
