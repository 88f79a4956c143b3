/*
 * Thin static facade over the AdConfig ad library. startAds installs a logging listener, starts
 * Col, then starts App. Once App's request finishes, it loads and shows the "start_app" placement.
 * The load and show wrappers catch any exception and print its stack trace, so a failing ad call
 * does not reach the caller; banner and exit calls pass straight through without a catch.
 */
package com.lorrabex.gate;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.match.line.Col;

import pojo.jopo.AdConfig;
import pojo.jopo.AdsListener;
import pojo.jopo.App;
import pojo.jopo.RequestListener;

public class Regex {

    /**
     * Shared listener installed by startAds. It only logs each ad event under the "regex" tag, so
     * dismissals and errors have no other effect.
     */
    public static AdsListener adsListener=new AdsListener() {
        @Override
        public void onDismissed(String type) {
            Log.d("regex","onDismissed");
        }

        @Override
        public void onError(String type, String error) {
            Log.d("regex","onError:"+error);
        }

        @Override
        public void onLoaded(String type) {
            Log.d("regex","onLoaded");
        }
    };


    public static void startReciver(Activity activity){
    }

    public static void startAds(final Activity activity){

        AdConfig.setAdListener(adsListener);

        Col.start(activity);

        // Utils.team is passed as the second argument. The callback ignores objectCount and error,
        // so the start ad is attempted even when the request reports an error.
        App.start(activity, Utils.team, new RequestListener() {
            @Override
            public void onFinish(int objectCount, String error) {
                loadAndShow("start_app",activity);
            }
        });
    }

    public static String MoreApp(Context context){
        // getMoreApp is called twice, once for the log and once for the returned value.
        Log.d("List More App",""+AdConfig.getMoreApp(context));
        return AdConfig.getMoreApp(context);
    }

    public static void loadAds(String type, Activity activity){
      try {
          AdConfig.loadAds(type,activity);
      } catch (Exception e) {
          e.printStackTrace();
      }
    }
    public static void loadAndShow(String type, Activity activity){
        try {
            AdConfig.loadAndShowAds(type,activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showAds(String type, Activity activity){
        try {
            AdConfig.showAds(type,activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showBanner(final Activity activity,int position){
        AdConfig.showBanner(activity, position);
    }
    public static void showExitAds(Activity activity){
        AdConfig.showExitAds(activity);
    }
}
