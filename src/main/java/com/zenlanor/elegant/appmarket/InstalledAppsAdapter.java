/*
 * Backs a list of installed apps in which each row shows icon, label and size, with open and
 * uninstall buttons. Rows are inflated once and their views cached in a ManagerViewHolder. Each
 * row's package name is stored as the tag on both of its buttons, and the single click handler
 * reads it back to launch or uninstall that app. The load task pushes a fresh list through
 * updateData, which replaces the contents.
 */
package com.zenlanor.elegant.appmarket;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.analytics.Analytics;
import com.zenlanor.elegant.model.InstalledApp;
import com.zenlanor.elegant.theme.adapter.BaseDataAdapter;

import java.util.List;

public final class InstalledAppsAdapter extends BaseDataAdapter<InstalledApp> implements View.OnClickListener {

    private Activity activity;
    private AbsListView.LayoutParams itemLayoutParams;

    public InstalledAppsAdapter(Activity activity) {
        this.activity = activity;

        // Every row gets full width and a fixed 80dp height read from resources.
        itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelSize(R.dimen.size_80dp));
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    private InstalledApp getAppAt(int index) {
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
        ManagerViewHolder holder = null;
        // Only a new row inflates the layout and wires both buttons to this adapter; a recycled
        // row gets its holder back from the view tag.
        if (view == null) {
            view = View.inflate(activity, R.layout.adapter_manager_tab, null);
            view.setLayoutParams(itemLayoutParams);

            holder = new ManagerViewHolder();

            holder.icon = (RecyclingImageView)view.findViewById(R.id.manager_app_icon);
            holder.title = (TextView)view.findViewById(R.id.manager_title);
            holder.description = (TextView)view.findViewById(R.id.manager_description);

            holder.openButton = (TextView)view.findViewById(R.id.manager_app_open);
            holder.openButton.setOnClickListener(this);
            holder.deleteButton = (TextView)view.findViewById(R.id.manager_app_delete);
            holder.deleteButton.setOnClickListener(this);
            view.setTag(holder);
        } else {
            holder = (ManagerViewHolder)view.getTag();
        }
        final InstalledApp info = getAppAt(position);
        // Only a BitmapDrawable icon is set; for any other drawable type the image view is left as
        // it was.
        if (BitmapDrawable.class.isInstance(info.icon)) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable)info.icon;
            holder.icon.setImageBitmap(bitmapDrawable.getBitmap());
        }
        holder.title.setText(info.label);
        holder.description.setText(activity.getResources().getString(
                R.string.market_tab_manager_size, info.size));
        // The package name tags let onClick know which app a button belongs to.
        holder.openButton.setTag(info.packageName);
        holder.deleteButton.setTag(info.packageName);
        return view;
    }

    @Override
    public void updateData(List<InstalledApp> apps) {
        // Replaces the whole list instead of merging; apps must not be null, since addAll is
        // called on it.
        if (!dataList.isEmpty()) {
            this.dataList.clear();
        }
        dataList.addAll(apps);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Every click on either button logs the same event before acting.
        Analytics.onEvent("market_push", "market_manage", "click_button");
        String packageName = (String)v.getTag();
        // The two buttons are told apart by view id, and the tag set in getView supplies the
        // package.
        if (v.getId() == R.id.manager_app_open) {
            AppActionHelper.launchApp(activity, packageName);
        } else if (v.getId() == R.id.manager_app_delete) {
            AppActionHelper.uninstallApp(activity, packageName);
        }
    }
}
