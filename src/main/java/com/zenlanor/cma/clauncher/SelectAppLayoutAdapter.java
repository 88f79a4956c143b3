/*
 * Feeds the select-app grid. setItems flattens a selected and an unselected AppInfo list into one
 * list of entries, selected first, and writes the counts back into the shared SelectAppLayout. The
 * adapter reports headerCount extra positions at the top, and getView fills them with blank spacer
 * views sized by the layout's layoutParams. Real rows map to entries at position minus headerCount
 * and show the app's icon and label, with a check mark and dimmed icon when the entry is selected.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;

final class SelectAppLayoutAdapter extends BaseAdapter {
    final SelectAppLayout layout;
    private ArrayList<SelectAppLayoutEntry> entries;

    private SelectAppLayoutAdapter(SelectAppLayout selectAppLayout) {
        layout = selectAppLayout;
        entries = new ArrayList<SelectAppLayoutEntry>();
    }

    /**
     * The byte argument is ignored; this only delegates to the private constructor.
     */
    SelectAppLayoutAdapter(SelectAppLayout selectAppLayout, byte byte0) {
        this(selectAppLayout);
    }

    /**
     * The position indexes entries directly, with no header offset applied.
     */
    public final Object getItem(int i) {
        return getEntry(i);
    }

    /**
     * Both counters are reset before counting, so each call reflects only the lists passed in. A
     * null list adds nothing. For example, 2 selected and 3 unselected apps give selectedCount 2
     * and totalCount 5.
     */
    public final void setItems(ArrayList<AppInfo> selectedList, ArrayList<AppInfo> unSelectedList, boolean flag) {
        entries.clear();
        layout.selectedCount = 0;
        layout.totalCount = 0;
        if(selectedList != null) {
            int i = selectedList.size();
            for(int j = 0; j < i; j++)
                entries.add(new SelectAppLayoutEntry(layout, selectedList.get(j), true));

            layout.selectedCount = layout.selectedCount + i;
            layout.totalCount = layout.totalCount + i;
        }
        if(unSelectedList != null) {
            int k = unSelectedList.size();
            for(int l = 0; l < k; l++)
                entries.add(new SelectAppLayoutEntry(layout, unSelectedList.get(l), false));

            layout.totalCount = layout.totalCount + k;
        }
        // A true flag sends notifyDataSetInvalidated, which tells observers the old data is no
        // longer valid. Otherwise a plain change notification is sent.
        if(flag)
            notifyDataSetInvalidated();
        else
            notifyDataSetChanged();
    }

    public final ArrayList<AppInfo> getSelectedApps() {
        ArrayList<AppInfo> arraylist = new ArrayList<AppInfo>();
        int i = entries.size();
        for(int j = 0; j < i; j++) {
            SelectAppLayoutEntry selectAppLayoutEntry = entries.get(j);
            if(selectAppLayoutEntry.selected)
                arraylist.add(selectAppLayoutEntry.app);
        }

        return arraylist;
    }

    /**
     * Header spacer rows count as positions, so the grid sees headerCount more items than there
     * are entries.
     */
    public final int getCount() {
        return entries.size() + layout.headerCount;
    }

    public final void clear() {
        entries.clear();
    }

    public final SelectAppLayoutEntry getEntry(int i) {
        return entries.get(i);
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View convertView, ViewGroup viewgroup) {
        View newView = convertView;
        SelectAppLayoutItemHolder holder = null;
        // With no entries, every position, headers included, gets a bare View with no layout
        // params.
        if(entries.isEmpty()) {
            newView = new View(layout.context);
        } else if(i < layout.headerCount) {
            newView = new View(layout.context);
            newView.setLayoutParams(layout.layoutParams);
        } else {
            // Only views carrying a holder tag are reused. Header spacers are created without a
            // tag, so they are never mistaken for item rows.
            if(newView != null && newView.getTag() != null) {
                holder = (SelectAppLayoutItemHolder)newView.getTag();
            } else  {
                newView = layout.inflater.inflate(R.layout.select_app_item, null, false);
                ImageView imageview = (ImageView)newView.findViewById(R.id.chosen);
                TextView textview = (TextView)newView.findViewById(R.id.content);
                ImageView imageview_a = (ImageView)newView.findViewById(R.id.item_image);
                holder = new SelectAppLayoutItemHolder(layout, imageview, textview, imageview_a);
                newView.setTag(holder);
            }
            SelectAppLayoutEntry entry = entries.get(i - layout.headerCount);
            holder.chosenView.setVisibility(entry.selected ? View.VISIBLE : View.GONE);
            // Selected icons drop to 0.4 alpha to go with the visible check mark. Unselected icons
            // are reset to full alpha, because the view may be recycled from a selected row.
            if(entry.selected) {
                ViewHelper.setAlpha(holder.itemImageView, 0.4F);
            } else {
                ViewHelper.setAlpha(holder.itemImageView, 1.0F);
            }
            Bitmap icon;
            CharSequence lable;
            // Shortcut-backed apps take the icon from ShortcutInfo.getIcon, which loads it once
            // through the binder and caches it on the shortcut.
            if(entry.app.shortcut != null) {
                icon = entry.app.shortcut.getIcon(layout.appModelBinder);
                lable = entry.app.shortcut.title2;
            } else {
                icon = entry.app.icon;
                lable = entry.app.title;
            }
            holder.itemImageView.setImageDrawable(new IconDrawable(icon));

            holder.contentView.setText(lable);
        }
        return newView;
    }
}
