/*
 * Resets the owning SwipeListView's touch listener state after the base handling whenever the
 * observed adapter reports changed data.
 */
package com.zenlanor.cma.keyguard.fortysevendeg.swipelistview;

import android.database.DataSetObserver;

final class AdapterObserver extends DataSetObserver {

    final SwipeListView listView;

    AdapterObserver(final SwipeListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        listView.touchListener.resetState();
    }
}
