/*
 * Supplies FolderMenuView's list with one text row per entry of its itemTitles. It reads the
 * inflater, sizes and resources from that view and highlights the row for the current all-apps
 * mode.
 */
package com.zenlanor.cma.allapp.bottom;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.cma.PreferencesManager;
import com.storeos.ilauncher.iphonex.applelauncher.R;

final class FolderMenuAdapter extends BaseAdapter {

    public final int getCount() {
        return owner.itemTitles.length;
    }

    public final Object getItem(int i) {
        return Integer.valueOf(i);
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            // Only new rows get the fixed menuWidth by menuItemHeight size; recycled rows already
            // carry it.
            view = owner.inflater.inflate(R.layout.folder_menu_item, null);
            AbsListView.LayoutParams layoutparams = new AbsListView.LayoutParams(
                    owner.menuWidth, owner.menuItemHeight);
            view.setLayoutParams(layoutparams);
        }
        ImageView imageview = (ImageView) view.findViewById(R.id.list_item_img);
        TextView textview = (TextView) view.findViewById(R.id.list_item_text);
        // The icon view is hidden on every row, so only the title is shown.
        imageview.setVisibility(View.GONE);

        // Below, vertical mode highlights row 1 and horizontal mode highlights row 0, matching
        // itemTitles order. Every other row gets the normal menu text color, which also resets
        // recycled rows.
        textview.setText(owner.itemTitles[i]);

        // 当前布局对应的选项高亮显示
        if (PreferencesManager.getInstance().isAllAppModeVertical() && i == 1) {
            textview.setTextColor(Color.BLUE);
        } else if (!PreferencesManager.getInstance().isAllAppModeVertical() && i == 0) {
            textview.setTextColor(Color.BLUE);
        }
        else {
            textview.setTextColor(owner.resources.getColor(com.storeos.ilauncher.iphonex.applelauncher.R.color.folder_menu_text));
        }

        return view;
    }

    private FolderMenuAdapter(FolderMenuView owner) {
        this.owner = owner;
    }

    FolderMenuAdapter(FolderMenuView owner, byte marker) {
        this(owner);
    }

    final FolderMenuView owner;
}
