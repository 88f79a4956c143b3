/*
 * Builds one exit-ad dialog and keeps it in a static field, so the listener callbacks and showAds
 * can reach it later. The two builders differ in what happens when the ad is ready.
 * loadNativeAdsExit only creates the dialog and leaves showing it to a later showAds call.
 * LoadAndShowExitAds shows the dialog as soon as the listener reports readiness. With either
 * builder, an ad click or the exit button dismisses the dialog if it is open.
 */
package com.ralterix.ilauncher.updateilauncher.constance;

import android.app.Activity;
import android.util.Log;

public class AdsConfig {
    /**
     * Each builder call replaces the previous dialog. The listeners read this field when a
     * callback fires, so they act on whichever dialog is current at that moment.
     */
    public static DialogExitNativeAds dialogExitNativeAds;

    public static void loadNativeAdsExit(final Activity activity, final String ID) {

        // The dialog's constructor starts the ad request, so loading begins here. showADs and
        // loadError are empty, so this path never shows the dialog by itself.
        dialogExitNativeAds = new DialogExitNativeAds(activity, ID, new DialogExitNativeAds.Listener() {
            @Override
            public void showADs() {

            }

            @Override
            public void loadError() {

            }

            @Override
            public void clickAds() {
                if (dialogExitNativeAds.isShowing())
                    dialogExitNativeAds.dismiss();
            }

            @Override
            public void exitActivity() {
                if (dialogExitNativeAds.isShowing())
                    dialogExitNativeAds.dismiss();
            }

        });

    }

    public static void showAds(Activity activity) {

        // Needs a prior builder call so the field is set. If the ad has not finished loading, the
        // call does nothing.
        if (dialogExitNativeAds.nativeAd.isAdLoaded()) {
            Log.d("aaaaa", dialogExitNativeAds.nativeAd.getAdTitle());
            dialogExitNativeAds.show();
        }
    }

    public static void LoadAndShowExitAds(final Activity activity, final String ID) {
        Log.d("MoreAppConfig", "LoadAndShowExitAds");

        dialogExitNativeAds = new DialogExitNativeAds(activity, ID, new DialogExitNativeAds.Listener() {

            @Override
            public void showADs() {
                Log.d("MoreAppConfig", "showADs");
                // showADs fires from the ad-loaded callback and again at the end of onCreate. The
                // finishing check keeps the dialog off an activity that is closing.
                if (dialogExitNativeAds.nativeAd.isAdLoaded() && !activity.isFinishing())
                    dialogExitNativeAds.show();

            }

            @Override
            public void loadError() {
                Log.d("MoreAppConfig", "loadError");

                if (dialogExitNativeAds.isShowing())
                    dialogExitNativeAds.dismiss();

            }

            @Override
            public void clickAds() {
                Log.d("MoreAppConfig", "clickAds");

                if (dialogExitNativeAds.isShowing())
                    dialogExitNativeAds.dismiss();
            }

            @Override
            public void exitActivity() {
                Log.d("MoreAppConfig", "exitActivity");
                if (dialogExitNativeAds.isShowing())
                    dialogExitNativeAds.dismiss();
            }

        });
    }


}
