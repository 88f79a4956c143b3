/*
 * Feeds FolderMenu's list with one row per label, each built from the matching entries in the
 * menu's icon and label arrays.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

final class FolderMenuAdapter extends BaseAdapter {
    private final FolderMenu menu;

    private FolderMenuAdapter(FolderMenu foldermenu) {
        menu = foldermenu;
    }

    /**
     * The byte argument is ignored; it only gives FolderMenu a non-private way to build the
     * adapter.
     */
    FolderMenuAdapter(FolderMenu foldermenu, byte byte0) {
    	this(foldermenu);
    }

    @Override
    public final int getCount() {
        return menu.menuLabels.length;
    }

    @Override
    public final Object getItem(int i) {
        // The item is the row position itself.
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        if(view == null) {
            view = menu.inflater.inflate(R.layout.folder_menu_item, null);
            // A row inflated without a parent gets no layout params from XML, so the menu's fixed
            // size is set here; recycled rows keep the size they already have.
            view.setLayoutParams(new AbsListView.LayoutParams(menu.itemWidth, menu.itemHeight));
        }
        ImageView image = (ImageView)view.findViewById(R.id.list_item_img);
        TextView text = (TextView)view.findViewById(R.id.list_item_text);
        image.setImageResource(menu.menuIcons[i]);
        text.setText(menu.menuLabels[i]);
        return view;
    }
}
