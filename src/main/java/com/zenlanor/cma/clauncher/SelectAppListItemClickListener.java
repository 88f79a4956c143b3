/*
 * Toggles an entry's selection when a SelectAppList grid row is clicked in select mode. It keeps
 * the list's selectedCount in step and reports the new counts to the list's callback.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;
import android.widget.AdapterView;

final class SelectAppListItemClickListener implements AdapterView.OnItemClickListener {
    final SelectAppList list;

    SelectAppListItemClickListener(SelectAppList selectAppList) {
        super();
        list = selectAppList;
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
        SelectAppListEntry entry = list.adapter.getEntry(position);
        // Outside select mode a click changes nothing.
        if(list.selectMode) {
            // The clicked row's check is updated directly through its holder, without a data-set
            // notification.
            SelectAppListItemHolder holder = (SelectAppListItemHolder)view.getTag();
            if(entry.selected){
                list.selectedCount--;
                entry.selected = false;
                holder.chosenView.setVisibility(View.GONE);
            }
            else {
                list.selectedCount++;
                entry.selected = true;
                holder.chosenView.setVisibility(View.VISIBLE);
            }
            if(list.selectAppListCallBack != null) {
                // For example, with 2 of 8 apps selected, selecting another reports (3, 8).
                list.selectAppListCallBack.updateCounter(list.selectedCount, list.totalCount);
            }
        }
    }
}
