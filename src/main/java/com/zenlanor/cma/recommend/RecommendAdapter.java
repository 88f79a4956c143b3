/*
 * Backs an AdapterView with an in-memory list of RecommendApp and builds each cell in code: a
 * vertical LinearLayout holding a 48 dp ImageView over a single-line title. getItems and getApps
 * hand out the live list itself. Changes made through them, or through addApp and removeApp, show
 * only once the caller calls notifyDataSetChanged, whereas insertItem and removeItem notify on
 * their own.
 */
package com.zenlanor.cma.recommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cma.LauncherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of recommended apps under a folder's items: one icon with its name per item. Each
 * cell's view is tagged with its RecommendApp.
 */
public final class RecommendAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<RecommendApp> items = new ArrayList<RecommendApp>();

    public RecommendAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<RecommendApp> getItems() {
        return items;
    }

    public List<RecommendApp> getApps() {
        return items;
    }

    /**
     * Goes through getItem, so an out-of-range position gives null.
     */
    public RecommendApp getApp(int position) {
        return getItem(position);
    }

    public void addApp(RecommendApp app) {
        items.add(app);
    }

    public void removeApp(RecommendApp app) {
        items.remove(app);
    }

    public void insertItem(int position, RecommendApp item) {
        // The position is clamped into 0..size, so -3 inserts at the front and 99 in a list of 5
        // appends.
        items.add(Math.min(Math.max(position, 0), items.size()), item);
        notifyDataSetChanged();
    }

    public void removeItem(RecommendApp item) {
        // Removes only the first equal item, and notifies only when something was removed.
        if (items.remove(item)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RecommendApp getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is taken to be a cell built here, with the icon at child 0 and the title
        // at child 1.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int size = LauncherUtils.dpToPx(48);
            cell.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
            TextView title = new TextView(context);
            title.setSingleLine(true);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.addView(title, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        RecommendApp app = items.get(position);
        // The round icon wins when present; otherwise the plain icon is shown.
        Bitmap icon = app.getRoundIcon() != null ? app.getRoundIcon() : app.getIcon();
        ((ImageView) cell.getChildAt(0)).setImageBitmap(icon);
        ((TextView) cell.getChildAt(1)).setText(app.getName());
        // Set on reused cells too, so the tag always matches the item currently bound.
        cell.setTag(app);
        return cell;
    }
}
