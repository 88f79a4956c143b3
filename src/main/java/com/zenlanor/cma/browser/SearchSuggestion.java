/*
 * Gson model for one suggestion term, read from the JSON field searchTerm; TrendingGridAdapter
 * shows it as the cell text.
 */
package com.zenlanor.cma.browser;

import com.google.gson.annotations.SerializedName;

public final class SearchSuggestion {
    @SerializedName("searchTerm")
    private String searchTerm;

    public final String getSearchTerm() {
        return searchTerm;
    }

    public final void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }
}
