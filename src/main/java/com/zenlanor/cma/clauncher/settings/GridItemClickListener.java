/*
 * Handles taps on the grid-row list. A tap on the row already checked finishes the host activity
 * without setting a result. Row 0 asks the activity to show dialog 2003, and row 1 stores the row
 * setting "5" and passes the position to applySelection. Other rows, and views that are not an
 * EffectItemView, are ignored.
 */
package com.zenlanor.cma.clauncher.settings;

import android.view.View;
import android.widget.AdapterView;

import com.zenlanor.cma.clauncher.WorkspaceLayoutPrefs;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
    final GridSettingsFragment fragment;
    
    GridItemClickListener(GridSettingsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> adapterview, final View view, final int which, final long id) {
        if (view instanceof EffectItemView) {
            if (((EffectItemView) view).isChecked()) {
                // 已经点中
                fragment.activity.finish();
            } else {
                if (which == 0) {
                    fragment.getActivity();
                    fragment.getActivity().showDialog(2003);
                } else if (which == 1) {// 5
                    fragment.getActivity();
                    WorkspaceLayoutPrefs.saveRowSetting(fragment.getActivity(), "5");
                    fragment.applySelection(which);
                }
            }
        }
    }
}
