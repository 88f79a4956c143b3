package com.zenlanor.cma.keyguard.fortysevendeg.swipelistview;

/**
 * Callback notifications for user actions within a {@link SwipeListView}.
 */
public interface SwipeCallback {

    /**
     * Called when the user has swiped an item.
     */
    void onItemSwiped(int position, int type, boolean reverse);

    /**
     * Called when the user has dismissed a list of items via swiping.
     */
    void onItemsDismissed(int[] reverseSortedPositions);
}
