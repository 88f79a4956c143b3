/*
 * Backs a list of market apps for one category, and each row shows title, description, rating and
 * either an open or a free button. Layout sizes are computed once in the constructor from screen
 * width and reused for every inflated row. Each status button is tagged with its app. The shared
 * click handler launches the app or opens its store page, then logs the click position under an
 * event name chosen by category. updateData appends only apps not already present.
 */
package com.zenlanor.elegant.appmarket;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.analytics.Analytics;
import com.zenlanor.elegant.model.MarketApp;
import com.zenlanor.elegant.theme.adapter.BaseDataAdapter;
import com.zenlanor.elegant.util.ScreenUtils;

import java.util.List;

public final class MarketAppAdapter extends BaseDataAdapter<MarketApp> implements View.OnClickListener {

    /**
     * Shared by every row and computed once for this screen.
     */
    private RelativeLayout.LayoutParams itemParams, iconParams, tagParams;
    private String category;
    private Activity activity;

    public MarketAppAdapter(Activity activity, String category) {
        this.activity = activity;
        this.category = category;
        int screenWidth = ScreenUtils.getScreenWidth(this.activity);
        int marign = this.activity.getResources().getDimensionPixelSize(R.dimen.size_5dp);
        // Card width is the screen width minus a 5dp margin on each side.
        float widthPercent = screenWidth - (marign * 2);
        // Height keeps a 700:248 ratio, less one pixel; e.g. a card 700 pixels wide is 247 pixels
        // tall.
        itemParams = new RelativeLayout.LayoutParams((int)widthPercent,
                (int)(248.0f * widthPercent / 700.0f - 1));
        itemParams.topMargin = this.activity.getResources().getDimensionPixelSize(R.dimen.size_8dp);
        itemParams.leftMargin = this.activity.getResources().getDimensionPixelSize(R.dimen.size_5dp);
        itemParams.rightMargin = marign;

        // Icon and tag sizes scale with screen width against a 720-pixel base; the icon is 144
        // pixels square on a 720-wide screen and 216 on a 1080-wide one.
        int iconSize = screenWidth * 144 / 720;
        iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.leftMargin = screenWidth * 20 / 720;
        iconParams.rightMargin = screenWidth * 16 / 720;
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);

        int tagWidth = screenWidth * 84 / 720;
        int tagHeight = screenWidth * 33 / 720;
        tagParams = new RelativeLayout.LayoutParams(tagWidth, tagHeight);
        // The tag sits 4dp below the card's top edge and starts 2.5dp to the left of the card's
        // left edge, so it sticks out past that edge.
        tagParams.topMargin = itemParams.topMargin
                + this.activity.getResources().getDimensionPixelSize(R.dimen.size_4dp);
        tagParams.leftMargin = itemParams.leftMargin
                - this.activity.getResources().getDimensionPixelSize(R.dimen.size_2_5dp);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return (dataList != null && !dataList.isEmpty()) ? dataList.size() : 0;
    }

    private MarketApp getAppAt(int index) {
        return dataList.get(index);
    }

    @Override
    public Object getItem(int position) {
        return getAppAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MarketAppViewHolder holder = null;
        // Layout params are applied only when a row is first inflated; recycled rows keep the ones
        // already set.
        if (view == null) {
            view = View.inflate(activity, R.layout.adapter_app_item, null);
            holder = new MarketAppViewHolder();
            holder.itemLayout = (RelativeLayout)view.findViewById(R.id.market_app_item);
            holder.itemLayout.setLayoutParams(itemParams);
            holder.icon = (RecyclingImageView)view.findViewById(R.id.market_app_icon);
            holder.icon.setLayoutParams(iconParams);
            holder.status = (TextView)view.findViewById(R.id.market_app_status);
            holder.title = (TextView)view.findViewById(R.id.market_app_title);
            holder.description = (TextView)view.findViewById(R.id.market_app_description);
            holder.ratingBar = (RatingBar)view.findViewById(R.id.market_app_ratingBar);
            holder.downloadIcon = (TextView)view.findViewById(R.id.market_app_download_icon);
            holder.count = (TextView)view.findViewById(R.id.market_app_count);
            holder.tagIcon = (RecyclingImageView)view.findViewById(R.id.market_app_tag);
            holder.tagIcon.setLayoutParams(tagParams);
            view.setTag(holder);
        } else {
            holder = (MarketAppViewHolder)view.getTag();
        }
        final MarketApp app = getAppAt(position);
        // Records the row position on the app so onClick can report it.
        app.setPosition(position);

        holder.title.setText(app.title);
        holder.description.setText(app.description);
        // Installed apps show an open button, and all others show a free download button.
        if (app.installed) {
            holder.status.setText(R.string.market_tab_manager_open);
            holder.status.setBackgroundResource(R.drawable.bg_app_open_selector);
        } else {
            holder.status.setText(R.string.market_app_status_free);
            holder.status.setBackgroundResource(R.drawable.bg_app_free_selector);
        }
        // The app itself is the tag that onClick reads back.
        holder.status.setOnClickListener(this);
        holder.status.setTag(app);
        // Resets to the loading placeholder before the asynchronous load, so a recycled row does
        // not keep the previous app's icon.
        holder.icon.setImageResource(R.drawable.common_icon_pic_loading);
        AppDataManager.getInstance().loadImage(app, holder.icon, 0, 0, 0);
        float rating = 0.0f;
        // Ads hide the download count and tag badge, while normal apps show both.
        if (app.isAd) {
            holder.downloadIcon.setVisibility(View.GONE);
            holder.count.setVisibility(View.GONE);
            holder.tagIcon.setVisibility(View.GONE);
            // Ad ratings are used as given, not halved; a missing or unparseable value leaves 0.
            try {
                rating = Float.valueOf(app.rating);
            } catch (NumberFormatException e) {
                rating = 0.0f;
            } catch (NullPointerException e) {
                rating = 0.0f;
            }
        } else {
            holder.downloadIcon.setVisibility(View.VISIBLE);
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(app.downloadCount);
            holder.tagIcon.setVisibility(View.VISIBLE);
            // HOT takes precedence over NEW when both are present; with neither, the tag image is
            // not changed.
            if (app.tags.contains("HOT")) {
                holder.tagIcon.setImageResource(R.drawable.market_tag_hot);
            } else if (app.tags.contains("NEW")) {
                holder.tagIcon.setImageResource(R.drawable.market_tag_new);
            }

            try {
                // Non-ad ratings are halved to fit the bar, so 9 shows as 4.5; a missing or
                // unparseable value leaves 0.
                rating = Float.valueOf(app.rating) / 2;
            } catch (NumberFormatException e) {

            } catch (NullPointerException e) {

            }

        }
        holder.ratingBar.setRating(rating);
        if (app.isAd) {

        } else {

        }
        return view;
    }

    @Override
    public void updateData(List<MarketApp> apps) {
        // Null or empty input is ignored, so this never clears the list.
        if (apps == null || apps.isEmpty()) {
            return;
        }
        // After the first batch, apps are appended only if the list does not already contain them
        // by equals, so repeated pages add no duplicate rows.
        if (dataList.isEmpty()) {
            dataList.addAll(apps);
            this.notifyDataSetChanged();
        } else {
            for (MarketApp marketApp : apps) {
                if (!dataList.contains(marketApp)) {
                    dataList.add(marketApp);
                }
            }
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        MarketApp currApp = (MarketApp)view.getTag();
        // If launching an installed app fails, its download URL is opened in the market instead.
        if (currApp.installed) {
            boolean isSuccess = AppActionHelper.launchApp(activity, currApp.packageName);
            if (!isSuccess) {
                AppActionHelper.openMarket(activity, currApp.downloadUrl);
            }
        } else {
            AppActionHelper.openMarket(activity, currApp.downloadUrl);
        }
        // Only the three known categories log a click event, and any other category logs nothing;
        // e.g. position 3 under GAME logs click_position_3 to market_games.
        if (TextUtils.equals(category, "CLAUNCHER")) {
            Analytics.onEvent("market_push", "market_featured",
                    String.format("click_position_%s", currApp.getPosition()));
        } else if (TextUtils.equals(category, "APPLICATION")) {
            Analytics.onEvent("market_push", "market_apps",
                    String.format("click_position_%s", currApp.getPosition()));
        } else if (TextUtils.equals(category, "GAME")) {
            Analytics.onEvent("market_push", "market_games",
                    String.format("click_position_%s", currApp.getPosition()));
        }

    }
}
