/*
 * Supplies the history list from the activity's historyKeys and historyIntents. It reads them on
 * every call, so later changes appear after notifyDataSetChanged. Rows are shown newest first: row
 * i maps to index size - 1 - i. Each row gets the app icon from the data manager and the app label
 * from the package manager. Row views are tagged with their position so that
 * ActivityAppsSearch.onClick can resolve the locate button.
 */
package com.zenlanor.cma.appsearch;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.IconDrawable;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.storeos.ilauncher.iphonex.applelauncher.R;

final class HistoryAdapter extends BaseAdapter {
    final ActivityAppsSearch activity;
    private LayoutInflater inflater;

    public HistoryAdapter(ActivityAppsSearch appsSearchers) {
        super();
        activity = appsSearchers;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return activity.historyKeys.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.historyKeys.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        ViewHolder viewholder;

        // A new row is inflated and its child views are cached in a ViewHolder. A recycled row
        // gets its holder back from the view tag.
        if (view == null) {
            viewholder = new ViewHolder(this);
            view = inflater.inflate(R.layout.appsearch_complete_item, null);
            viewholder.icon = (ImageView) view.findViewById(R.id.appsearch_icon);
            viewholder.locateButton = (ImageView) view.findViewById(R.id.appsearch_locate);
            viewholder.titleView = (TextView) view.findViewById(R.id.appsearch_title);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }

        // Set the icon
        IconDrawable icon =
                new IconDrawable(((LauncherApplication) activity.getApplication()).dataManager.getIconForIntent(
                        activity.historyIntents.get(activity.historyKeys.size() - 1 - i)));
        // For example, with 4 entries, row 0 shows the icon from index 3, the newest entry.
        viewholder.icon.setImageDrawable(icon);

        // Set title
        try {
            // If the package is gone, the stack trace is printed and the title keeps its previous
            // text, which may come from a recycled row.
            ApplicationInfo d = activity.getPackageManager().getApplicationInfo(
                    (activity.historyIntents.get(activity.historyKeys.size() - 1 - i))
                            .getComponent().getPackageName(), 0);
            String title = d.loadLabel(activity.getPackageManager()).toString();
            viewholder.titleView.setText(title);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Store the position
        viewholder.icon.setTag(i);
        viewholder.titleView.setTag(i);
        // ActivityAppsSearch.onClick reads this position to find which entry's locate button was
        // tapped.
        viewholder.locateButton.setTag(i);

        // Set click listener
        viewholder.locateButton.setOnClickListener(activity);

        return view;
    }
}
