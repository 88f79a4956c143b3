/*
 * A dialog that requests a Facebook native ad as soon as it is constructed. Once created, it binds
 * the ad's title, body, media and call-to-action into views that it looks up by resource name. Ad
 * events go to a Listener: a successful load and a completed onCreate both call showADs, a load
 * failure calls loadError, an ad click calls clickAds, and the exit button calls exitActivity. The
 * dialog never dismisses itself; closing is left to the listener. The ad field is public so
 * callers can check whether it has loaded before calling show.
 */
package com.ralterix.ilauncher.updateilauncher.constance;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class DialogExitNativeAds extends Dialog implements View.OnClickListener {
    /**
     * Created in loadDataAds during construction, so it is set before any show. onCreate reads its
     * title, body and call-to-action.
     */
    public NativeAd nativeAd;
    Listener mListener;
    private Context mContext;
    private Button btn_exit;
    private LinearLayout nativeAdContainer;
    private TextView native_ad_social_context;
    private TextView native_ad_body;
    private Button native_ad_call_to_action;
    private MediaView native_ad_media;
    LinearLayout ad_choices_container;

    /**
     * mListener is assigned before loadDataAds runs, so any ad callback after the request already
     * has a listener to call.
     */
    public DialogExitNativeAds(Context context, String ID, Listener listener) {
        super(context);
        mContext = context;
        mListener = listener;
        loadDataAds(ID);
        Log.d("MoreAppConfig", "contructor");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout and every view id are resolved by name at run time through getIdentifier,
        // which returns 0 when a name is not in the package.
        setContentView(mContext.getResources().getIdentifier("dialog_exitads_layout", "layout", mContext.getPackageName()));
        // The window is full width, its height wraps the content, and its background is
        // transparent, so only what the layout draws is visible.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Log.d("MoreAppConfig", "onCreate");

        // AD Native Init
        nativeAdContainer = (LinearLayout) findViewById(mContext.getResources().getIdentifier("ll_native_content_exit", "id", mContext.getPackageName()));
        native_ad_social_context = (TextView) findViewById(mContext.getResources().getIdentifier("native_ad_social_context_exit", "id", mContext.getPackageName()));
        native_ad_body = (TextView) findViewById(mContext.getResources().getIdentifier("native_ad_body_exit", "id", mContext.getPackageName()));
        native_ad_call_to_action = (Button) findViewById(mContext.getResources().getIdentifier("native_ad_call_to_action_exit", "id", mContext.getPackageName()));
        native_ad_media = (MediaView) findViewById(mContext.getResources().getIdentifier("native_ad_media_exit", "id", mContext.getPackageName()));
        btn_exit = (Button) findViewById(mContext.getResources().getIdentifier("btn_exit_ads", "id", mContext.getPackageName()));
        ad_choices_container = (LinearLayout) findViewById(mContext.getResources().getIdentifier("ad_choices_container", "id", mContext.getPackageName()));

        // Only the exit button uses this dialog as its click listener. Clicks on the ad views are
        // reported by the ad SDK after registerViewForInteraction.
        btn_exit.setOnClickListener(this);

        // Any exception while binding is printed and swallowed. In that case the dialog stays up,
        // but showADs is not called from here.
        try {


            Log.d("MoreAppConfig", "1+2show");

            native_ad_social_context.setText(nativeAd.getAdTitle());
            native_ad_body.setText(nativeAd.getAdBody());
            native_ad_media.setNativeAd(nativeAd);
            native_ad_call_to_action.setText(nativeAd.getAdCallToAction());

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdContainer);
            clickableViews.add(native_ad_call_to_action);
            // Both the container and the call-to-action button become clickable ad areas. A click
            // on either arrives through onAdClicked below.
            nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);

            AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
            ad_choices_container.addView(adChoicesView);
            Log.d("MoreAppConfig", "1:" + nativeAd.getAdTitle() + " 2" + nativeAd.getAdBody()
                    + "3" + nativeAd.getAdCallToAction());
            // This is the second trigger for showADs besides onAdLoaded, so a listener's showADs
            // can run while this dialog is already showing.
            mListener.showADs();
            Log.d("MoreAppConfig", "show");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces nativeAd with a new request for the given placement ID. Every SDK callback is
     * passed on to mListener except impression logging, which is only logged.
     */
    public void loadDataAds(String ID) {
        Log.d("MoreAppConfig", "loadDataAds");

        nativeAd = new NativeAd(mContext, ID);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                Log.d("MoreAppConfig", "error" + adError.getErrorMessage());
                mListener.loadError();

            }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.d("MoreAppConfig", "onAdLoaded");

                mListener.showADs();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("MoreAppConfig", "onAdClicked");

                mListener.clickAds();

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("MoreAppConfig", "onLoggingImpression");

            }
        });

        // Request an ad
        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    public void onClick(View view) {

        // Compares by reference with the stored button; any other view that reaches this method is
        // ignored.
        if (view == btn_exit) {
            mListener.exitActivity();
        }

    }

    /**
     * Callbacks the owner implements. After calling one, the dialog takes no further action of its
     * own.
     */
    public interface Listener {

        void showADs();

        void loadError();

        void clickAds();

        void exitActivity();
    }
}
