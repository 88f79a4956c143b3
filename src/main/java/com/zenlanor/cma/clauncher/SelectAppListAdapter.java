/*
 * Backs the selectable app grid of SelectAppList. setItems rebuilds the entries with selected apps
 * first, sets the list's counters and scrolls the grid to the first unselected entry. getView
 * renders each entry's icon above its title and shows a check only while the list is in select
 * mode. getSelectedApps reads the current flags back in entry order.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;

final class SelectAppListAdapter extends BaseAdapter {
    final SelectAppList list;
    private ArrayList<SelectAppListEntry> entries;
    private LayoutInflater inflater;

    public final Object getItem(int i) {
        return getEntry(i);
    }

    public SelectAppListAdapter(SelectAppList selectAppList, Context context) {
        super();
        entries = new ArrayList<SelectAppListEntry>();
        list = selectAppList;
        inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        return entries.size();
    }

    /**
     * The result follows entry order, so apps selected before setItems come first. The flags are
     * the ones click handling toggles on the entries.
     */
    public final ArrayList<AppInfo> getSelectedApps()
    {
        ArrayList<AppInfo> arraylist = new ArrayList<AppInfo>();
        int i = entries.size();
        for(int j = 0; j < i; j++)
        {
            SelectAppListEntry selectAppListEntry = entries.get(j);
            if(selectAppListEntry.selected)
                arraylist.add(selectAppListEntry.app);
        }

        return arraylist;
    }
    /**
     * The counters are rebuilt from scratch, and a null list contributes nothing. For example, 3
     * selected and 5 unselected apps give selectedCount 3 and totalCount 8.
     */
    public final void setItems(ArrayList<AppInfo> selectedApps, ArrayList<AppInfo> unSelectedApps) {
        entries.clear();
        list.selectedCount = 0;
        list.totalCount = 0;
        if(selectedApps != null) {
            int i = selectedApps.size();

            for(int j = 0; j < i; j++) {
                AppInfo appInfo = selectedApps.get(j);
                entries.add(new SelectAppListEntry(list, appInfo, true));
            }
            list.selectedCount = list.selectedCount + i;
            list.totalCount = list.totalCount + i;
        }

        if(unSelectedApps != null) {
            int k = unSelectedApps.size();

            for(int l = 0; l < k; l++) {
                AppInfo appInfo = unSelectedApps.get(l);
                entries.add(new SelectAppListEntry(list, appInfo, false));
            }
            list.totalCount = list.totalCount + k;
        }

        // setCounter receives the entry count, which always equals totalCount here.
        SelectAppList.setCounter(list,entries.size());
        notifyDataSetInvalidated();
        // Selected apps occupy positions 0 to selectedCount - 1, so this scrolls to the first
        // unselected app. In the example above that is position 3.
        list.gridView.setSelection(list.selectedCount);
    }

    public final void clear() {
        entries.clear();
    }

    public final SelectAppListEntry getEntry(int i) {
        return entries.get(i);
    }

    public final long getItemId(int i) {
        return i;
    }

    /**
     * With no entries, the recycled view comes back unchanged and may be null.
     */
    public final View getView(int i, View convertView, ViewGroup viewgroup) {
        View newView = convertView;
        if(!entries.isEmpty()) {
            SelectAppListItemHolder holder;
            // Any non-null recycled view is assumed to carry a SelectAppListItemHolder tag.
            if(newView == null) {
                newView = inflater.inflate(R.layout.application_selectable, null, false);
                ImageView imageview = (ImageView)newView.findViewById(R.id.chosen);
                TextView textview = (TextView)newView.findViewById(R.id.content);
                holder = new SelectAppListItemHolder(list, imageview, textview);
                newView.setTag(holder);
            } else {
                holder = (SelectAppListItemHolder)convertView.getTag();
            }
            SelectAppListEntry entry = entries.get(i);
            // The check needs both select mode and a selected entry. Outside select mode,
            // selection flags are kept but hidden.
            holder.chosenView.setVisibility(list.selectMode && entry.selected ?View.VISIBLE : View.GONE);
            holder.contentView.setCompoundDrawablesWithIntrinsicBounds(null, new IconDrawable(entry.app.icon), null, null);

            holder.contentView.setText(entry.app.title);
        }
        return newView;
    }
}
