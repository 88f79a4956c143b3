/*
 * Builds the browser's start-page content from an inflated layout: it looks up the app-ad rows
 * with their icons, names and buttons, plus a wallpaper area, and routes clicks through one
 * onClick. In the constructor only the "more apps" label gets this view as its click listener, and
 * that click opens the ad manager's more-apps screen. The wallpaper area starts hidden. A click on
 * it opens the wallpaper browser only when a wallpaper unit is held.
 */
package com.zenlanor.cma.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zenlanor.cma.ads.AdManager;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.wallpaper.WallPaperBrowseActivity;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;

public final class BrowserMainContentView extends FrameLayout implements View.OnClickListener {

    private TextView adsAppButton1;
    private TextView adsAppButton2;
    private TextView adsAppButton3;
    private NetworkImageView adsAppIcon1;
    private NetworkImageView adsAppIcon2;
    private NetworkImageView adsAppIcon3;
    private TextView adsAppMore;
    private TextView adsAppName1;
    private TextView adsAppName2;
    private TextView adsAppName3;
    private LinearLayout wallpaperContainer;

    private LinearLayout appsAdsContainer;

    private LinearLayout adsAppItem1;
    private LinearLayout adsAppItem2;
    private LinearLayout adsAppItem3;
    private LinearLayout adsAppItem4;
    /**
     * Wallpaper opened by a click on the wallpaper area; while it is null that click does nothing.
     */
    private WallPaperUnit wallpaper;
    private TextView adsAppName4;
    private TextView adsAppButton4;
    private NetworkImageView adsAppIcon4;

    public BrowserMainContentView(Context context) {
        super(context);

        // Inflates the start-page layout with this view as its root, so the findViewById lookups
        // below search the inflated children.
        inflate(getContext(), R.layout.browser_main_content, this);

        this.wallpaperContainer = (LinearLayout) findViewById(R.id.browser_wallpaper_container);
        this.appsAdsContainer = (LinearLayout) findViewById(R.id.browser_apps_ads_container);

        this.adsAppMore = (TextView) findViewById(R.id.browser_main_ads_app_more);
        this.adsAppIcon1 = (NetworkImageView) findViewById(R.id.browser_main_ads_app_icon1);
        this.adsAppIcon2 = (NetworkImageView) findViewById(R.id.browser_main_ads_app_icon2);
        this.adsAppIcon3 = (NetworkImageView) findViewById(R.id.browser_main_ads_app_icon3);
        this.adsAppIcon4 = (NetworkImageView) findViewById(R.id.browser_main_ads_app_icon4);
        this.adsAppName1 = (TextView) findViewById(R.id.browser_main_ads_app_name1);
        this.adsAppName2 = (TextView) findViewById(R.id.browser_main_ads_app_name2);
        this.adsAppName3 = (TextView) findViewById(R.id.browser_main_ads_app_name3);
        this.adsAppName4 = (TextView) findViewById(R.id.browser_main_ads_app_name4);
        this.adsAppButton1 = (TextView) findViewById(R.id.browser_main_ads_app_button1);
        this.adsAppButton2 = (TextView) findViewById(R.id.browser_main_ads_app_button2);
        this.adsAppButton3 = (TextView) findViewById(R.id.browser_main_ads_app_button3);
        this.adsAppButton4 = (TextView) findViewById(R.id.browser_main_ads_app_button4);
        this.adsAppItem1 = (LinearLayout) findViewById(R.id.browser_apps_ads_item1);
        this.adsAppItem2 = (LinearLayout) findViewById(R.id.browser_apps_ads_item2);
        this.adsAppItem3 = (LinearLayout) findViewById(R.id.browser_apps_ads_item3);
        this.adsAppItem4 = (LinearLayout) findViewById(R.id.browser_apps_ads_item4);

        // Only this label is given a click listener here; the ad items and the wallpaper area are
        // not wired in this constructor.
        this.adsAppMore.setOnClickListener(this);

        // Reads the cached wallpaper item, which also creates the TrendingManager singleton on
        // first use; the returned item is not kept in this view.
        TrendingManager.getInstance().getWallpaperItemData();

        // The wallpaper area starts hidden whatever the lookup above found.
        this.wallpaperContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.browser_wallpaper_container:
                // Without a wallpaper the click is ignored and no activity starts.
                if (wallpaper != null) {
                    Intent intent = new Intent();
                    Bundle bd = new Bundle();
                    // The browse activity receives the same wallpaper twice: as the selected item
                    // under "single" and as a one-element list under "all".
                    bd.putParcelable("single", wallpaper);
                    ArrayList<WallPaperUnit> list = new ArrayList<WallPaperUnit>();
                    list.add(wallpaper);
                    bd.putParcelableArrayList("all", list);

                    intent.setClass(getContext(), WallPaperBrowseActivity.class);
                    intent.putExtras(bd);
                    // A view's context need not be an Activity, and starting an activity from a
                    // non-Activity context requires NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
                break;
            case R.id.browser_main_ads_app_more:
                AdManager.showMoreApps(getContext());
                break;
            default:
                break;
        }
    }
}
