/*
 * Callback that InterstitialAdListener calls, if set, when an interstitial ad is closed.
 */
package com.zenlanor.ads.interstitial;

public interface AppDatabase {
    void onDismissed();
}
