/*
 * One prompt row parsed from the search CSV, ordered by its rank column read as an integer.
 */
package com.zenlanor.elegant.theme.search;

public final class SearchWordItem implements Comparable {
    public String title;
    public String keyword;
    public String rank;
    final ThemeSearchActivity activity;

    public SearchWordItem(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    private int getRank() {
        // A rank that is null or not a valid integer throws NumberFormatException, which ends any
        // sort using it.
        return Integer.valueOf(rank);
    }

    public final int compareRank(SearchWordItem another) {
        // Ranks "3" and "7" give -4, so the lower rank sorts first.
        return getRank() - another.getRank();
    }

    @Override
    public final int compareTo(Object another) {
        return compareRank((SearchWordItem) another);
    }
}
