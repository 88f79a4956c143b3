/*
 * Shows one promotion screen. A background task reads a JSON list of other apps into the shared
 * static arrMoreApp. The main thread then shows one randomly chosen app that is not installed, or
 * loads a native ad into the same views when the list is empty or the pick is installed.
 * findviewID must run before initAds, because both display paths write straight into the bound
 * views. Without a connection nothing is requested.
 */
package com.zenlanor.cma.clauncher;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrabex.gate.Regex;
import com.lorrabex.gate.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.squareup.picasso.Picasso;
import com.ralterix.ilauncher.testflurry.Statics;
import com.ralterix.ilauncher.updateilauncher.constance.Common;
import com.ralterix.ilauncher.updateilauncher.constance.ModUtils;
import com.ralterix.ilauncher.updateilauncher.constance.MoreApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFeedBack extends Activity implements View.OnClickListener {

    private static final String TAG = "TestActivity";

    private RelativeLayout rlt_layout_visi, rlt_native_ad_media, rlt_total;
    private TextView txt_title_name_app, txt_shortdes;
    private ImageView icon_ads,imv_cover;
    private MediaView native_ad_media;
    private Button btn_action_call;
    private NativeAd nativeAdMain;

    /**
     * Static, so all instances share one list. Each initAds call clears and refills it on a worker
     * thread and passes the same object to onPostExecute.
     */
    public static ArrayList<MoreApp> arrMoreApp = new ArrayList<>();
    public static String moreapp = "";

    /**
     * Native ad placement id, looked up under the "native_ads" key just before each setupNativeAds
     * call.
     */
    public static String idSplashAds = "";
    private TextView btn_skip;
    LinearLayout ad_choices_container;

    /**
     * Views are resolved by name through ModUtils.findViewId, so these names must match views in
     * the layout set in onCreate.
     */
    public void findviewID() {

        rlt_layout_visi = (RelativeLayout) findViewById(ModUtils.findViewId(this, "rlt_layout_visi"));
        rlt_native_ad_media = (RelativeLayout) findViewById(ModUtils.findViewId(this, "rlt_native_ad_media"));
        rlt_total = (RelativeLayout) findViewById(ModUtils.findViewId(this, "rlt_total"));
        btn_skip = (TextView) findViewById(ModUtils.findViewId(this, "btn_skip"));
        txt_title_name_app = (TextView) findViewById(ModUtils.findViewId(this, "txt_title_name_app"));
        txt_shortdes = (TextView) findViewById(ModUtils.findViewId(this, "txt_shortdes"));
        icon_ads = (ImageView) findViewById(ModUtils.findViewId(this, "icon_ads"));
        native_ad_media = (MediaView) findViewById(ModUtils.findViewId(this, "native_ad_media"));
        ad_choices_container = (LinearLayout) findViewById(ModUtils.findViewId(this, "ad_choices_container"));
        btn_action_call = (Button) findViewById(ModUtils.findViewId(this, "btn_action_call"));
        imv_cover = (ImageView) findViewById(ModUtils.findViewId(this, "imv_cover"));

        // Only the skip button uses the activity as its listener; the call-to-action button gets
        // its own handler or is wired by the ad library.
        btn_skip.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The event is logged on every creation, before the connectivity check.
        Statics.logEventFlurry("click_more_app_user_feed_back");
        setContentView(ModUtils.getIdLayout(this,"activity_count_down_native"));

        findviewID();

        // With no connection nothing is loaded, and the card keeps its layout defaults.
        if (ModUtils.isConnected(this)) {
            Log.d(TAG, "isConnected");
            initAds(this);
        }
    }

    /**
     * function : init ads from the more-app list, falling back to native ads
     *
     * @param activity context used to read the more-app list
     */
    public void initAds(final Activity activity) {
        // Fetching and parsing run on the thread pool executor rather than the serial default.
        // onPostExecute then runs on the main thread, where the views may be changed.
        new AsyncTask<Void, Void, ArrayList<MoreApp>>() {
            @Override
            protected ArrayList<MoreApp> doInBackground(Void... params) {
                if (arrMoreApp != null) {
                    // Clearing first drops entries from any earlier call, so the list holds only
                    // this fetch's apps.
                    arrMoreApp.clear();
                    Log.e("list_app_regex_moreapp", "" + Regex.MoreApp(activity));
                    // Regex.MoreApp is called twice, once for the log line above and once here;
                    // only this second result is parsed.
                    moreapp = Regex.MoreApp(activity);
                    Log.e("list_app_more_app", "" + moreapp);

                    try {
                        JSONArray jsonArray = new JSONArray(moreapp);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject myObject = jsonArray.getJSONObject(i);

                            // Each entry needs all five keys. getString throws on a missing one,
                            // which ends the loop and keeps only earlier entries; if the third of
                            // five objects lacks "icon", two apps are kept.
                            String pkm = myObject.getString("package_name");
                            String des = myObject.getString("info");
                            String linkIcon = myObject.getString("icon");
                            String urlbanner = myObject.getString("url");
                            String nameApp = myObject.getString("name");

                            Log.e("test_more_app", "pkm : " + pkm);
                            Log.e("test_more_app", "urlBanner : " + urlbanner);

                            // Constructor order differs from read order: package, icon, info, url,
                            // name.
                            arrMoreApp.add(new MoreApp(pkm, linkIcon, des, urlbanner, nameApp));
                        }

                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
                // Returns the shared static list itself.
                return arrMoreApp;
            }

            @Override
            protected void onPostExecute(ArrayList<MoreApp> myVideos) {
                super.onPostExecute(myVideos);
                Log.e("list_app_regex_moreapp", "" + myVideos);
                // An empty list, from no data or a failure on the first entry, switches to the
                // native ad.
                if (myVideos.isEmpty()) {
                    Log.e("list_app_regex_moreapp", "empty");
                    idSplashAds = Utils.getID(UserFeedBack.this, "native_ads");
                    setupNativeAds(idSplashAds);
                } else {
                    Log.e("list_app_regex_moreapp", "haveapp");
                    setupMoreApps(myVideos);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // init ads by more link app
    public void setupMoreApps(final ArrayList<MoreApp> myVideos) {
        // Picks one index uniformly in [0, size); only non-empty lists reach here. With 3 apps,
        // posApp is 0, 1 or 2.
        Random random = new Random();
        int posApp = random.nextInt(myVideos.size());
        Log.e("list_app_regex_moreapp", " : " + posApp);

        // An installed pick is not retried with another entry; the screen falls back to the native
        // ad instead.
        if (!Common.checkInstalled(myVideos.get(posApp).getPkm(), this)) {
            Log.e("list_app_regex_moreapp", "" + posApp);

            txt_title_name_app.setText(myVideos.get(posApp).getName());
            txt_shortdes.setText(myVideos.get(posApp).getDes());
            // Picasso loads the banner and icon asynchronously; each view updates when its image
            // arrives.
            Picasso.with(this).load(myVideos.get(posApp).getLinkBanner()).into(imv_cover);
            Picasso.with(this).load(myVideos.get(posApp).getLinkIcon()).into(icon_ads);
            btn_action_call.setText("Install Now");

            btn_action_call.setVisibility(View.VISIBLE);
            imv_cover.setVisibility(View.VISIBLE);
            // Hides the native-ad block and shows the cover image in its place; onAdLoaded
            // reverses both.
            rlt_layout_visi.setVisibility(View.GONE);

            btn_action_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // posApp is captured, so the button opens the store page of the app shown.
                    ModUtils.launchToMaketAppPro(UserFeedBack.this, myVideos.get(posApp).getPkm());

                    Statics.logEventFlurry("click_install_more_app_in_feedback");
                }
            });

        } else {
            idSplashAds = Utils.getID(this, "native_ads");
            setupNativeAds(idSplashAds);
        }
    }

    // init ads by native
    public void setupNativeAds(String id) {
        Log.d(TAG, "loadDataAds");
        // Each call creates a new NativeAd in nativeAdMain, and the listener reads the ad through
        // that field rather than its Ad argument.
        nativeAdMain = new NativeAd(this, id);

        nativeAdMain.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On a load error only a log line is written, and nothing else on screen changes.
                Log.d(TAG, "error" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "onAdLoaded");

                imv_cover.setVisibility(View.GONE);

                txt_title_name_app.setText(nativeAdMain.getAdTitle());
                txt_shortdes.setText(nativeAdMain.getAdBody());

                native_ad_media.setNativeAd(nativeAdMain);

                btn_action_call.setText(nativeAdMain.getAdCallToAction());

                NativeAd.Image adIcon = nativeAdMain.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, icon_ads);

                AdChoicesView adChoicesView = new AdChoicesView(UserFeedBack.this, nativeAdMain, true);
                // Each successful load adds another AdChoicesView to the container; nothing here
                // removes earlier ones.
                ad_choices_container.addView(adChoicesView);

                btn_action_call.setVisibility(View.VISIBLE);
                rlt_layout_visi.setVisibility(View.VISIBLE);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(btn_action_call);
                // The whole card is registered with the ad, but only the call-to-action button is
                // listed as clickable.
                nativeAdMain.registerViewForInteraction(rlt_total, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "onLoggingImpression");
            }
        });

        // MediaCacheFlag.ALL asks the library to cache all of the ad's media before reporting it
        // loaded.
        nativeAdMain.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    boolean clickSkipAds = false;

    @Override
    public void onClick(View view) {
        // Compared by identity, since btn_skip is the only view given this listener.
        if (view == btn_skip) {
            finish();
        }
    }

    private CountDownTimer Timer;
}
