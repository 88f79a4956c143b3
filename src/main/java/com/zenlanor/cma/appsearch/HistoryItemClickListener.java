/*
 * Launches a tapped history entry. On success, it closes the search screen and moves that entry to
 * the newest end of the saved history, which holds at most 10 entries.
 */
package com.zenlanor.cma.appsearch;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityAppsSearch activity;

    HistoryItemClickListener(ActivityAppsSearch appsSearchers) {
        activity = appsSearchers;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int number, long length) {
        // The history list shows the newest entry first
        if (activity.launchIntent(activity.historyIntents.get(activity.historyIntents
                .size() - 1 - number))) {
            // finish() only schedules the close, so the history update below still runs with this
            // activity as the context.
            activity.finish();

            String s = activity.historyKeys.get(activity.historyKeys.size() - 1 - number);

            // Load history
            ArrayList<String> localArrayList = SearchHistory.loadHistory(activity);

            // Add the current key to the history list
            if (localArrayList.contains(s)) {
                localArrayList.remove(s);
            } else {
                // A new key added to a full list of 10 evicts index 0, the oldest entry. A
                // repeated key is removed instead, so the count stays the same.
                if (localArrayList.size() == 10) {
                    localArrayList.remove(0);
                }
            }

            // Appending puts the key at the newest end, which is shown first.
            localArrayList.add(s);

            // Save history
            SearchHistory.saveHistory(localArrayList, activity);
        }
    }
}
