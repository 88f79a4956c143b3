/*
 * List adapter for the grid-row choices. It reads labels from grid_row_labels and starts on the
 * row whose key in grid_row_keys matches the stored row setting. It draws each row as an
 * EffectItemView that is checked only at the selected index.
 */
package com.zenlanor.cma.clauncher.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.WorkspaceLayoutPrefs;
import com.storeos.ilauncher.iphonex.applelauncher.R;

final class GridAdapter extends BaseAdapter {
    private String[] labels;
    private LayoutInflater inflater;
    /**
     * Stays 0 when the stored key is unknown or its index falls outside the label array.
     */
    private int selectedIndex = 0;
    final GridSettingsFragment fragment;
    
    public GridAdapter(GridSettingsFragment acty, Context pContext) {
    	this.fragment = acty;
        inflater = LayoutInflater.from(pContext);
        final String[] gridKeys = fragment.getResources().getStringArray(R.array.grid_row_keys);
        labels = fragment.getResources().getStringArray(R.array.grid_row_labels);
        String currentKey = WorkspaceLayoutPrefs.getRowSetting(fragment.getActivity());
        int which = 0;
        for (int i = 0; i < gridKeys.length; ++i) {
            if (currentKey.equals(gridKeys[i])) {
                which = i;
                break;
            }
        }
        if(which < labels.length) {
            selectedIndex = which;
        }
    }
    
    /**
     * notifyDataSetChanged makes the list call getView again, so the check mark moves to the new
     * row.
     */
    public final void setSelectedIndex(final int index) {
        selectedIndex = index;
        this.notifyDataSetChanged();
    }
    
    public final int getCount() {
        return labels.length;
    }
    
    /**
     * No item objects or ids are kept; click handling works from the row position alone.
     */
    public final Object getItem(int paramInt) {
        return null;
    }
    
    public final long getItemId(int paramInt) {
        return 0;
    }
    
    /**
     * Reuses convertView when one is given. The cast requires the root of the effect_item layout
     * to be an EffectItemView.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        View ret = convertView;
        if (null == ret) {
            ret = inflater.inflate(com.storeos.ilauncher.iphonex.applelauncher.R.layout.effect_item, null);
        }
        
        ((TextView)ret.findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.effect_text)).setText(labels[position]);
        ((EffectItemView)ret).setChecked(position == selectedIndex);
        return ret;
    }
}
