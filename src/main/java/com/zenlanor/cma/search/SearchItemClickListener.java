/*
 * Launches the tapped search result in a new task and, once the start succeeds, records its
 * component with RecentAppsManager, the list IosSearchView reads to build the recent strip on its
 * next show. Items without an intent are ignored, and any exception from the launch is swallowed,
 * so a failed tap simply does nothing.
 */
package com.zenlanor.cma.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenlanor.cma.clauncher.menu.searchmenu.SearchResultItem;
import com.zenlanor.cma.hidden.RecentAppsManager;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final IosSearchView searchView;

    SearchItemClickListener(IosSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchResultItem itemAtPosition = (SearchResultItem) ((GridView) parent).getItemAtPosition(position);
        if (itemAtPosition != null && itemAtPosition.intent != null) {
            try {
                itemAtPosition.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                searchView.context.startActivity(itemAtPosition.intent);
                if (itemAtPosition.intent != null) {
                    RecentAppsManager.addRecent(itemAtPosition.intent.getComponent());
                }
            } catch (Exception e1) {
            }
        }
    }
}
