/*
 * Adapter for SwitchesDragGridView whose rows are the SwitchItem tiles themselves. getView ignores
 * convertView, returns the tile's own view and sizes it to the grid's item width and height.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zenlanor.cma.GridItem;
import com.zenlanor.cma.ReorderableAdapter;

import java.util.List;

public final class SwitchesAdapter extends ReorderableAdapter {
    private SwitchesDragGridView gridView;

    public SwitchesAdapter(SwitchesDragGridView gv) {
        this.gridView = gv;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        List<GridItem> items = getItems();
        SwitchItem item = (SwitchItem) items.get(position);
        // Each position always maps to the same prebuilt view, so no view recycling takes place.
        convertView = item.getView();
        convertView.setLayoutParams(new AbsListView.LayoutParams(gridView.getItemWidth(), gridView.getItemHeight()));
        if (item.getItemType() == SwitchConfig.TYPE_SWITCH && gridView.getState() == SwitchState.EDITING) {
            gridView.getNumColumns();
        }
        return convertView;
    }
}
