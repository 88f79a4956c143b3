/*
 * List adapter over the page's AppInfo list: each row shows an app's icon, label and checked flag.
 * getAppsState collects the package names of the checked entries. It reads the same list object it
 * was given, so AppInfo.checked changes made elsewhere show up after notifyDataSetChanged.
 */
package com.zenlanor.cma.keyguard.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the notify app list (icon, name, check box), bound to the page's app list.
 */
final class SwitchBinding extends BaseAdapter {
    private final LayoutInflater inflater;
    final KeyguardSettingActivity activity;
    /**
     * Kept as given, not copied; its order is the row order.
     */
    private final List<AppInfo> apps;

    SwitchBinding(Context context, KeyguardSettingActivity activity, List<AppInfo> apps) {
        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
        this.apps = apps;
    }

    /** The packages that are checked. */
    List<String> getAppsState() {
        // Keeps list order; an empty or wholly unchecked list yields an empty list, never null.
        List<String> packages = new ArrayList<String>();
        for (AppInfo app : apps) {
            if (app.checked) {
                packages.add(app.packageName);
            }
        }
        return packages;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the row and not the app when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old views, and all three fields are set again below so no
        // earlier app's data stays visible.
        View v = convertView != null ? convertView
                : inflater.inflate(R.layout.keyguard_setting_app_item, parent, false);
        AppInfo app = apps.get(position);
        ((ImageView) v.findViewById(R.id.keyguard_setting_app_icon)).setImageDrawable(app.icon);
        ((TextView) v.findViewById(R.id.keyguard_setting_app_title)).setText(app.label);
        ((CheckBox) v.findViewById(R.id.keyguard_setting_app_checkbox)).setChecked(app.checked);
        return v;
    }
}
