/*
 * Orders installed apps by sortKey, largest first, for the load task's sort.
 */
package com.zenlanor.elegant.appmarket;

import com.zenlanor.elegant.model.InstalledApp;

import java.util.Comparator;

final class InstalledAppComparator implements Comparator<InstalledApp> {

    final InstalledAppsLoadTask loadTask;

    InstalledAppComparator(InstalledAppsLoadTask loadTask) {
        super();
        this.loadTask = loadTask;
    }

    @Override
    public int compare(InstalledApp lhs, InstalledApp rhs) {
        // Descending order: keys 5 and 2 give -1, so 5 comes first; equal keys give 0.
        return lhs.sortKey > rhs.sortKey ? -1 : (lhs.sortKey < rhs.sortKey) ? 1 : 0;
    }

}
