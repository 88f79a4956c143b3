/*
 * Google Mobile Ads listener tied to one InterstitialAd. On close it calls the owner's
 * closeCallback, if set, and then requests a new ad. Load failures and opens only call the base
 * class.
 */
package com.zenlanor.ads.interstitial;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

final class InterstitialAdListener extends AdListener {
    final InterstitialAd owner;

    InterstitialAdListener(InterstitialAd interstitialAd) {
        this.owner = interstitialAd;
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        if (this.owner.closeCallback != null) {
            this.owner.closeCallback.onDismissed();
        }
        // A new ad is requested after every close, and only after the callback has run.
        InterstitialAd.getAd(this.owner).loadAd(new AdRequest.Builder().build());
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
    }
}
