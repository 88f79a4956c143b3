/*
 * Shows themes three per row, binding each column's preview, name, hot flag and download/apply
 * button from the theme's state and local file, and handles taps on the preview frame and on the
 * button. A tap on the button of a state-0 theme starts a download through AppActionHelper with a
 * ThemeDownloadCallback, which updates the theme and writes into this adapter's errorParams and
 * list. addItems orders the first batch: themes in state 2 or 5 go to the end, and the rest rotate
 * in steps of three positions, with the step and a string snapshot of the list kept per listType
 * in the "latest_theme_list" preferences. updateItems later copies state and file fields onto the
 * items already held.
 */
package com.zenlanor.elegant.theme.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;
import com.common.util.codec.Md5Util;
import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.analytics.Analytics;
import com.zenlanor.elegant.analytics.AnalyticsEvents;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.ThemeActivity;
import com.zenlanor.elegant.theme.ThemeDetailsActivity;
import com.zenlanor.elegant.theme.ThemePreviewDetailActivity;
import com.zenlanor.elegant.util.CountryPrefs;
import com.zenlanor.elegant.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each adapter position is a row, and getItem and getItemId return the row index rather than a
 * theme, so click handling reads the theme from the tapped view's tag.
 */
public final class ThemeRowAdapter extends BaseDataAdapter<ThemeInfoModel> implements View.OnClickListener {
    Activity activity;
    /**
     * Filled by ThemeDownloadCallback.onFailed with the Android version, network mode and error
     * code; it is cleared before each fill, so only the latest failure is kept.
     */
    HashMap<String, String> errorParams = new HashMap<>();
    /**
     * Suffix of every preference key used by addItems, so each list type keeps its own snapshot,
     * time and rotation step.
     */
    private int listType;
    private boolean hasMarket = false;
    private RelativeLayout.LayoutParams rightParams;
    private RelativeLayout.LayoutParams leftParams;
    private RelativeLayout.LayoutParams centerParams;
    /**
     * rowPadding (2dp) is the vertical padding of every row; topPadding is 48dp in a ThemeActivity
     * and 0 elsewhere, and replaces the top padding of row 0 only.
     */
    private int rowPadding = 0;
    private int topPadding = 0;

    public ThemeRowAdapter(Activity activity, int type) {
        this.activity = activity;
        listType = type;
        float density = AppActionHelper.getDensity(activity);
        // Each column is a third of the screen width after 20dp of total horizontal spacing, and
        // the height keeps a 206:300 ratio plus one pixel; for a 1080px screen at density 3, w =
        // (1080 - 60) / 3 = 340 and h = (int) (300 * 340 / 206 + 1) = 496.
        int w = (int) ((ScreenUtils.getScreenWidth(activity) - 8f * density - 12f * density) / 3f);
        int h = (int) (300f * w / 206f + 1f);
        int sideMargin = Math.round(6f * density);
        // The left and right columns get a 6dp outer margin and the center one 4dp on both sides;
        // one params object per column is shared by the preview and the frame of every row.
        leftParams = new RelativeLayout.LayoutParams(w, h);
        leftParams.setMargins(sideMargin, 0, 0, 0);
        rightParams = new RelativeLayout.LayoutParams(w, h);
        rightParams.setMargins(0, 0, sideMargin, 0);
        int frameMargin = Math.round(density * 4f);
        centerParams = new RelativeLayout.LayoutParams(w, h);
        centerParams.setMargins(frameMargin, 0, frameMargin, 0);
        hasMarket = AppActionHelper.isPackageInstalled(activity, "com.android.vending");
        rowPadding = (int) (activity.getResources().getDimensionPixelSize(R.dimen.size_2dp));
        if (activity instanceof ThemeActivity) {
            topPadding = activity.getResources().getDimensionPixelSize(R.dimen.size_48dp);
        }
    }

    @Override
    public final int getCount() {
        // Null or empty items give no rows.
        if (items == null || items.isEmpty())
            return 0;
        // A partial last row is shown with its empty columns hidden, so 31 items give 11 rows.
        return (items.size() + 2) / 3;
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ThemeRowHolder holder;
        View view = convertView;
        // Views are inflated and looked up once and kept in a ThemeRowHolder tag; recycled rows
        // reuse the holder and are only rebound below.
        if (view == null) {
            view = View.inflate(activity, R.layout.adapter_top_list_three, null);
            holder = new ThemeRowHolder(this);
            holder.row = (LinearLayout) view.findViewById(R.id.theme_row);
            holder.leftColumn = view.findViewById(R.id.theme_list_column_left);
            holder.leftPreview = (RecyclingImageView) holder.leftColumn.findViewById(R.id.theme_preview);
            holder.leftName = (TextView) holder.leftColumn.findViewById(R.id.theme_name);
            holder.leftDownload = (LinearLayout) holder.leftColumn.findViewById(R.id.download_layout);
            holder.leftDownload.setVisibility(View.VISIBLE);
            holder.leftFrame = holder.leftColumn.findViewById(R.id.theme_frame);
            holder.centerColumn = view.findViewById(R.id.theme_list_column_center);
            holder.centerPreview = (RecyclingImageView) holder.centerColumn.findViewById(R.id.theme_preview);
            holder.centerName = (TextView) holder.centerColumn.findViewById(R.id.theme_name);
            holder.centerDownload = (LinearLayout) holder.centerColumn.findViewById(R.id.download_layout);
            holder.centerDownload.setVisibility(View.VISIBLE);
            holder.centerFrame = holder.centerColumn.findViewById(R.id.theme_frame);
            holder.rightColumn = view.findViewById(R.id.theme_list_column_right);
            holder.rightPreview = (RecyclingImageView) holder.rightColumn.findViewById(R.id.theme_preview);
            holder.rightName = (TextView) holder.rightColumn.findViewById(R.id.theme_name);
            holder.rightDownload = (LinearLayout) holder.rightColumn.findViewById(R.id.download_layout);
            holder.rightDownload.setVisibility(View.VISIBLE);
            holder.rightFrame = holder.rightColumn.findViewById(R.id.theme_frame);

            // The fixed sizes are set only on inflation, since every row uses the same three
            // params objects.
            holder.leftPreview.setLayoutParams(leftParams);
            holder.centerPreview.setLayoutParams(centerParams);
            holder.rightPreview.setLayoutParams(rightParams);
            holder.leftFrame.setLayoutParams(leftParams);
            holder.centerFrame.setLayoutParams(centerParams);
            holder.rightFrame.setLayoutParams(rightParams);

            view.setTag(holder);
        } else {
            holder = (ThemeRowHolder) view.getTag();
        }
        // Padding is set on every bind because a recycled view may come from row 0 or from any
        // other row.
        if (position == 0) {
            holder.row.setPadding(0, topPadding, 0, rowPadding);
        } else {
            holder.row.setPadding(0, rowPadding, 0, rowPadding);
        }

        // Row p shows items 3p, 3p+1 and 3p+2, and the left item always exists because getCount
        // rounds up, so only the center and right columns can be missing; with 31 items, row 10
        // binds item 30 on the left and hides the other two.
        int index = position * 3;
        bindThemeColumn(holder.leftDownload, holder.leftName, holder.leftPreview, holder.leftFrame, index);

        index += 1;
        // Columns are made visible again on the other branch because a recycled view may have had
        // them hidden for a short last row; INVISIBLE keeps their space in the row.
        if (index >= items.size()) {
            holder.centerColumn.setVisibility(View.INVISIBLE);
            holder.rightColumn.setVisibility(View.INVISIBLE);
            return view;
        } else {
            holder.centerColumn.setVisibility(View.VISIBLE);
        }
        bindThemeColumn(holder.centerDownload, holder.centerName, holder.centerPreview, holder.centerFrame, index);

        index += 1;
        if (index >= items.size()) {
            holder.rightColumn.setVisibility(View.INVISIBLE);
            return view;
        } else {
            holder.rightColumn.setVisibility(View.VISIBLE);
        }

        bindThemeColumn(holder.rightDownload, holder.rightName, holder.rightPreview, holder.rightFrame, index);

        return view;
    }

    /**
     * Binds items[index] into one column; the button's parent is cast to RelativeLayout and
     * searched for the hot-flag view.
     */
    private void bindThemeColumn(LinearLayout download, TextView name, RecyclingImageView imgView, View mask, final int index) {
        ThemeInfoModel theme = items.get(index);
        RelativeLayout layout = (RelativeLayout) download.getParent();
        ImageView flag = (ImageView) layout.findViewById(R.id.flag);

        if (1 == theme.hotFlag) {
            flag.setVisibility(View.VISIBLE);
            flag.setImageResource(R.drawable.hot_flg);
        } else {
            flag.setVisibility(View.GONE);
        }

        // The theme is stored as the tag of both the button and the frame, so onClick can act on
        // it without knowing the row position.
        download.setOnClickListener(this);
        download.setTag(theme);
        File photo = null;
        // State 3 shows the downloading icon and skips the file check.
        if (theme.state == 3) {
            ImageView icon_down = (ImageView) download.findViewById(R.id.icon_down);
            if (icon_down != null)
                icon_down.setImageResource(R.drawable.icon_downloading);
            TextView download_text = ((TextView) download.findViewById(R.id.theme_download_text));
            if (download_text != null) {
                download_text.setText(theme.name);
            }
            download.setEnabled(true);
        } else {
            // The local file is theme.filePath when that file exists, otherwise the file
            // AppActionHelper.getThemeFile returns for the package name and download URL.
            if (!TextUtils.isEmpty(theme.filePath)) {
                photo = new File(theme.filePath);
            }
            if (photo == null || !photo.exists())
                photo = AppActionHelper.getThemeFile(activity,
                        theme.packageName, theme.downloadUrl);

            // State 0, or no local file, shows the download icon with the button enabled.
            if (theme.state == 0 || photo == null ||
                    !photo.exists()) {
                ImageView icon_down = (ImageView) download.findViewById(R.id.icon_down);
                boolean isPaid = Boolean
                        .parseBoolean(theme.paid);
                icon_down.setImageResource(R.drawable.theme_download_icon);
                TextView download_text = ((TextView) download.findViewById(R.id.theme_download_text));
                if (download_text != null) {
                    download_text.setText(theme.name);
                }
                download.setEnabled(true);
            } else {
                // With the file present, state 5 shows the apply icon with the button disabled;
                // any other state shows it enabled through markApplied.
                if (theme.state == 5) {
                    ImageView icon_down = (ImageView) download.findViewById(R.id.icon_down);
                    if (icon_down != null)
                        icon_down.setImageResource(R.drawable.icon_apply);
                    TextView download_text = ((TextView) download.findViewById(R.id.theme_download_text));
                    if (download_text != null) {
                        download_text.setText(theme.name);
                    }
                    download.setEnabled(false);
                } else {
                    markApplied(download, theme);
                }
            }
        }
        mask.setOnClickListener(this);
        mask.setTag(theme);
        name.setText(theme.name);

        // The placeholder is set first so a recycled view does not keep the previous theme's
        // preview while loading; every column loads at the left column's size, which the others
        // share.
        imgView.setImageResource(R.drawable.common_icon_pic_loading);
        AppDataManager.getInstance().loadImage(theme, imgView, 0, leftParams.width, leftParams.height);
    }

    /**
     * A tap on the frame opens ThemePreviewDetailActivity for a result, passing the theme as
     * "theme_info" and its name as "title"; a tap on the button acts on theme.state, and states
     * other than 0 and 2 do nothing.
     */
    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.theme_frame) {
            Bundle bundle = new Bundle();
            ThemeInfoModel theme = (ThemeInfoModel) v.getTag();
            bundle.putParcelable(
                    "theme_info",
                    theme);
            bundle.putString(
                    "title",
                    theme.name);
            Intent intent = new Intent(activity,
                    ThemePreviewDetailActivity.class);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent,
                    291);
        } else if (v.getId() == R.id.download_layout) {
            ThemeInfoModel theme = (ThemeInfoModel) v.getTag();
            switch (theme.state) {
                // For state 0 an analytics event is sent first, labelled by the hosting screen
                // and, in ThemeActivity, by its current tab; tab 2, other tabs and other
                // activities send none.
                case 0:
                    if (activity instanceof ThemeDetailsActivity) {
                        Analytics.sendEvent("theme_page",
                                "click_download",
                                "category_download_btn",
                                AnalyticsEvents.DEFAULT_VALUE);
                    } else if (activity instanceof ThemeActivity) {
                        int type = ((ThemeActivity) activity).getCurrentTab();
                        if (type == 0) {
                            Analytics.sendEvent("theme_page",
                                    "click_download",
                                    "pics_download_btn",
                                    AnalyticsEvents.DEFAULT_VALUE);
                        } else if (type == 1) {
                            Analytics.sendEvent("theme_page",
                                    "click_download",
                                    "top_download_btn",
                                    AnalyticsEvents.DEFAULT_VALUE);
                        } else if (type == 3) {
                            Analytics.sendEvent("theme_page",
                                    "click_download",
                                    "diy_download_btn",
                                    AnalyticsEvents.DEFAULT_VALUE);
                        }
                    }

                    // The checks run in order and each ends the tap with a toast: first no
                    // network, then not enough space under the .ThemeResources directory.
                    if (!AppActionHelper.isNetworkAvailable(activity)) {
                        AppDataManager.getInstance().showToast(activity,
                                R.string.theme_no_network);
                        return;
                    }
                    String themePath = AppActionHelper.getResourceDir(activity,
                            ".ThemeResources");
                    if (!AppActionHelper.hasEnoughSpace(themePath)) {
                        AppDataManager
                                .getInstance()
                                .showToast(
                                        activity,
                                        R.string.txt_item_download_bottom_insufficient);
                        return;
                    }
                    // A theme's file is <resource dir>/<packageName>/<md5 of downloadUrl>.amr; the
                    // same md5 becomes the callback's key, and ThemeDownloadCallback ignores
                    // success and failure events carrying any other key.
                    String md5 = Md5Util.md5(theme.downloadUrl);
                    File file = new File(themePath + File.separator
                            + theme.packageName, md5 + ".amr");
                    if (!file.exists()) {
                        if (!AppActionHelper.startDownload(
                                activity,
                                theme,
                                new ThemeDownloadCallback(this, theme, md5))) {
                            ImageView icon_down = (ImageView) v
                                    .findViewById(R.id.icon_down);
                            if (icon_down != null)
                                icon_down.setImageResource(R.drawable.icon_downloading);
                            TextView download_text = ((TextView) v.findViewById(R.id.theme_download_text));
                            if (download_text != null) {
                                download_text.setText(theme.name);
                            }
                            v.setEnabled(true);
                        }
                    } else {
                        // A file already on disk skips the download: the theme gets the package
                        // directory as its path, moves to state 2, is saved and shows the apply
                        // icon.
                        AppActionHelper.setThemePath(theme, themePath + File.separator
                                + theme.packageName);
                        theme.state = 2;
                        ThemeDao.saveTheme(activity, theme);
                        markApplied(v, theme);
                    }

                    break;
                // State 2 is reached after a download succeeds or the file is found on disk, and a
                // tap then applies the theme.
                case 2:
                    AppActionHelper.applyTheme(activity, theme);
                    break;
            }
        }
    }

    @Override
    public void updateItems(List<ThemeInfoModel> newItems) {
        // Nothing happens when newItems is null or the adapter holds no items yet, since this
        // method never adds items; old items are matched with indexOf (equals), a match copies
        // state, filePath and fileType, and an item absent from newItems, or every item when
        // newItems is empty, goes back to state 0 with fileType "AMR".
        if (newItems != null && !items.isEmpty()) {
            boolean isEmpty = newItems.isEmpty();
            for (ThemeInfoModel oldItem : items) {
                int index = !isEmpty ? newItems.indexOf(oldItem) : -1;
                if (index != -1) {
                    ThemeInfoModel newItem = newItems.get(index);
                    oldItem.state = newItem.state;
                    oldItem.filePath = newItem.filePath;
                    oldItem.fileType = newItem.fileType;
                } else {
                    oldItem.state = 0;
                    oldItem.fileType = "AMR";
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void addItems(List<ThemeInfoModel> newItems) { // 状态为 2、5 的主题排在末尾，其余超过一天后按行轮换
        if (newItems != null && !newItems.isEmpty()) {
            if (items.isEmpty()) {
                items.addAll(newItems);
                // overItems is the same list as items, so the removals and rotations below reorder
                // the adapter's data in place.
                ArrayList<ThemeInfoModel> overItems = items;
                if (!overItems.isEmpty()) {
                    // The snapshot is taken before themes in state 2 or 5 are moved out, so it
                    // covers the whole batch in received order, built from each ThemeInfoModel's
                    // toString.
                    String itemsObj = overItems.toString();
                    ArrayList<ThemeInfoModel> unfixedItems = new ArrayList<>();
                    for (int i = 0; i < overItems.size(); i++) {
                        if (2 == overItems.get(i).state || 5 == overItems.get(i).state) {
                            unfixedItems.add(overItems.get(i));
                            // i is stepped back after each removal so the element shifted into
                            // slot i is checked too.
                            overItems.remove(i);
                            i--;
                        }
                    }
                    // move is the stored rotation step for this listType, 0 when none was saved.
                    int move = activity.getSharedPreferences("latest_theme_list", Context.MODE_PRIVATE).getInt("theme_current_move_index" + listType, 0);
                    // A batch equal to the stored snapshot keeps or advances the rotation; a
                    // different batch is stored as the new snapshot instead and is not rotated.
                    if (itemsObj.equals(activity.getSharedPreferences("latest_theme_list", Context.MODE_PRIVATE).getString("theme_list" + listType, ""))) {
                        long gap = 86400000;
                        long now = System.currentTimeMillis();
                        // After more than 86,400,000 ms (one day) since the snapshot's stored
                        // time, the step advances by one and wraps to 0 once it has reached size /
                        // 3; with 10 rotating themes it cycles 0, 1, 2, 3, 0, and step 2 brings
                        // the seventh theme to the front.
                        if ((now - activity.getSharedPreferences("latest_theme_list", Context.MODE_PRIVATE).getLong("theme_list_get_time" + listType, 0)) > gap) {
                            //需要轮询 pos++；
                            if (move == (overItems.size() / 3))
                                move = 0;
                            else
                                move++;

                            // Each rotation moves the first theme to the end, so move * 3
                            // rotations shift the list by move rows of three.
                            for (int index = 0; index < (move * 3); index++)
                                rotateList(overItems);

                            CountryPrefs.saveMoveIndex(activity, move, listType);
                        } else {
                            // Within a day the saved step is reapplied, so the same batch keeps
                            // the same order on every load.
                            for (int index = 0; index < (move * 3); index++)
                                rotateList(overItems);
                        }

                    } else {
                        // The new snapshot and its time are written synchronously with commit, and
                        // the step is reset to 0 through CountryPrefs.
                        SharedPreferences.Editor editor = activity.getSharedPreferences("latest_theme_list", Context.MODE_PRIVATE).edit();
                        editor.putString("theme_list" + listType, itemsObj);
                        editor.putLong("theme_list_get_time" + listType, System.currentTimeMillis());
                        editor.commit();
                        //不一样 更新所有记录
                        CountryPrefs.saveMoveIndex(activity, 0, listType);
                    }

                    // Themes in state 2 or 5 go back at the end, after the rotated ones, in their
                    // original relative order.
                    overItems.addAll(unfixedItems);
                }
                notifyDataSetChanged();
            } else {

                // Later batches only append themes not already held (by equals), with no sorting
                // or rotation.
                for (ThemeInfoModel newItem : newItems) {
                    if (!items.contains(newItem)) {
                        items.add(newItem);
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Moves the first element to the end; an empty list is left as it is.
     */
    private static void rotateList(ArrayList<ThemeInfoModel> list) {
        if (!list.isEmpty()) {
            list.add(list.get(0));
            list.remove(0);
        }
    }

    /**
     * Shows the apply icon and the theme's name on a download button and enables it; used both
     * when binding and right after a tap finds the file on disk.
     */
    private static void markApplied(View v, ThemeInfoModel theme) {
        ImageView iconDownView = (ImageView) v
                .findViewById(R.id.icon_down);
        if (iconDownView != null)
            iconDownView
                    .setImageResource(R.drawable.icon_apply);
        TextView download_text = ((TextView) v.findViewById(R.id.theme_download_text));
        if (download_text != null) {
            download_text.setText(theme.name);
        }
        v.setEnabled(true);
    }
}
