/*
 * Shows one list row per filtered app, with a letter header on the first row of each label.
 * AppNameComparator orders the entries, so equal labels sit together and the first match in
 * getSectionPosition is the top row of that section. getView binds the title and icon and tags
 * each row's views with the row's AppInfo.
 */
package com.zenlanor.cma.clauncher.allapplist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.AppDataStore;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class AppContentAdapter extends AppBaseAdapter {

    public AppContentAdapter(Context context, AppDataStore iconCache) {
        super(context, iconCache);

        comparator = new AppNameComparator();
    }

    @Override
    public int getCount() {
        return filteredEntries.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredEntries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertview, ViewGroup parent) {

        ContentViewHolder holder = null;
        AppInfoHolder appItem = filteredEntries.get(pos);

        // A reused row carries its holder under R.id.tag_view_holder, so findViewById runs only
        // when a row is first inflated.
        if (convertview == null) {
            holder = new ContentViewHolder(this);
            convertview = inflater.inflate(R.layout.applist_index_content_listitem, null);

            holder.titleView = (TextView) convertview.findViewById(R.id.title);
            holder.catalogView = (TextView) convertview.findViewById(R.id.catalog);
            holder.iconView = (ImageView) convertview.findViewById(R.id.icon);
            holder.appView = (ViewGroup) convertview.findViewById(R.id.app);
            holder.dashLine = (View) convertview.findViewById(R.id.dashline);
            holder.rootView = (ViewGroup) convertview;
            convertview.setTag(R.id.tag_view_holder, holder);
        } else {
            holder = (ContentViewHolder) convertview.getTag(R.id.tag_view_holder);
        }

        // A header shows only on the first row of its label. For labels A, A, B, rows 0 and 2 get
        // headers, and row 1 hides both header and divider with GONE.
        if (pos == getSectionPosition(filteredEntries.get(pos).label)) {
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.dashLine.setVisibility(View.VISIBLE);
            holder.catalogView.setText(appItem.label);
        } else {
            holder.catalogView.setVisibility(View.GONE);
            holder.dashLine.setVisibility(View.GONE);
        }

        holder.titleView.setText(appItem.app.title);
        // With no icon store the bitmap is cleared, so a reused row never keeps another app's
        // icon.
        holder.iconView.setImageBitmap(iconLoader != null ? iconLoader.getIconForIntent(appItem.app.intent)
                : null);
        holder.appView.setTag(appItem.app);
        holder.iconView.setTag(appItem.app);
        holder.rootView.setTag(appItem.app);

        return convertview;
    }

    @Override
    public int getSectionPosition(String sectionName) {
        // Scans filteredEntries in order, so each getView call costs time in proportion to the
        // list size. Returns -1 when no entry has the label.
        for (int i = 0; i < getCount(); i++) {
            if (filteredEntries.get(i).label.equals(sectionName)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected String getSectionName(int position) {
        return null;
    }

    @Override
    protected void filter(String filterText) {
        super.filter(filterText);

        notifyDataSetChanged();
    }

}
