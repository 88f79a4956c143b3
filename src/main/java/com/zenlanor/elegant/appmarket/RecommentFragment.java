/*
 * Shows one banner image in the market carousel and routes a tap by the banner's type. Type 1
 * takes no action and type 2 opens the URL as an app or store link. Type 3 opens a locally stored
 * theme's preview and falls back to the type 2 path. Type 4 opens a theme subject screen, and any
 * other type hands the URL to an intent builder. Only the banner itself is saved across
 * recreation.
 */
package com.zenlanor.elegant.appmarket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.analytics.Analytics;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.model.MarketBannerInfo;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.ThemePreviewDetailActivity;
import com.zenlanor.elegant.theme.ThemeSubjectDtailActivity;
import com.zenlanor.elegant.util.IntentUtils;

public class RecommentFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle key under which the banner is saved and restored.
     */
    private static final String mInfoKey = "RecommentFragment:mInfo";
    private MarketBannerInfo info;
    private int position = 0;
    private int count = 0;

    /**
     * Factory method for this fragment class. Constructs a new fragment showing
     * the given banner.
     */
    public static RecommentFragment newInstance(MarketBannerInfo info, int position, int count) {
        // Fields are set directly rather than through arguments, so after the system recreates the
        // fragment only info comes back, and position and count revert to 0.
        RecommentFragment fragment = new RecommentFragment();
        fragment.info = info;
        fragment.position = position;
        fragment.count = count;
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((savedInstanceState != null) && savedInstanceState.containsKey(mInfoKey)) {
            info = (MarketBannerInfo) savedInstanceState.getSerializable(mInfoKey);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final RecyclingImageView imageView = new RecyclingImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        imageView.setImageResource(R.drawable.common_icon_pic_loading);
        // Without banner info the view shows only the placeholder and is not clickable.
        if (null != info) {
            imageView.setOnClickListener(this);
            AppDataManager.getInstance().loadImage(info, imageView,
                    R.drawable.common_icon_pic_loading, 0, 0);
        }
        return imageView;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(mInfoKey, info);
    }

    @Override
    public void onClick(final View view) {
        if (null != info) {
            final FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            switch (info.type) {
                case 1:
                    break;
                case 2:
                    openBanner(activity);
                    break;
                case 3: {
                    // A type 3 URL carries the theme id after the id= marker; e.g. x?id=42 splits
                    // to give 42. Without the marker nothing happens.
                    String[] splitStrings = info.url.split("id=");
                    if (splitStrings.length >= 2) {
                        // Looks the theme up in local storage, and if it is not found, falls back
                        // to opening the banner as a link.
                        ThemeInfoModel info = ThemeDao
                                .findTheme(activity, splitStrings[1]);
                        if (info == null) {
                            openBanner(activity);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("theme_info", info);
                            bundle.putString("title", info.title);
                            Intent mIntent = new Intent(activity,
                                    ThemePreviewDetailActivity.class);
                            mIntent.putExtras(bundle);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // Request code 291 is used for both theme screens, so the activity's
                            // result handler sees them under the same code.
                            activity.startActivityForResult(mIntent, 291);
                        }
                    }
                    break;
                }
                case 4:
                    // The banner URL field is passed on as the subject id.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", info.title);
                    bundle.putString("id", info.url);
                    bundle.putString("description", info.description);
                    bundle.putInt("frgment_type", 64);
                    intent.setClass(activity, ThemeSubjectDtailActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, 291);
                    break;
                default:
                    openUrl(activity);
                    break;
            }
            // Logged after every type is handled, including types that took no action.
            Analytics.onEvent("market_push", "market_banner",
                    String.format("click_position_%s", info.getPosition()));
        }
    }

    private void openUrl(FragmentActivity activity) {
        // Any exception while building or starting the intent is printed and swallowed, so a bad
        // URL does not crash the tap.
        try {
            Intent intent = IntentUtils.buildIntent(activity, info.url);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openBanner(FragmentActivity activity) {
        // Only http or https URLs are handled, and any other URL is ignored.
        if (URLUtil.isNetworkUrl(info.url)) {
            if (!info.url.contains("id=")) {
                openUrl(activity);
            } else {
                // For an id= link, the text after the marker is tried as a package name to launch;
                // if that fails, the URL is passed to openMarket.
                String[] sptStr = info.url.split("id=");
                if (sptStr.length >= 2) {
                    if (!AppActionHelper.launchApp(activity, sptStr[1])) {
                        AppActionHelper.openMarket(activity, info.url);
                    }
                }
            }
        }
    }

}
