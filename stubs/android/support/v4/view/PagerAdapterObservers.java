/*
 * Stand-in for the public PagerAdapter.(un)registerDataSetObserver of later support-v4 releases:
 * in r7, the one served here, they are package-private. Used by the banner widget's pager.
 */
package android.support.v4.view;

import android.database.DataSetObserver;

public final class PagerAdapterObservers {
    private PagerAdapterObservers() {
    }

    public static void register(PagerAdapter adapter, DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    public static void unregister(PagerAdapter adapter, DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }
}
