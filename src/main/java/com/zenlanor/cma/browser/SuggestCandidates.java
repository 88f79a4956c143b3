/*
 * Gson model whose candidates JSON array becomes a list of SearchSuggestion; the list stays null
 * if the field is missing.
 */
package com.zenlanor.cma.browser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class SuggestCandidates {
    @SerializedName("candidates")
    private List<SearchSuggestion> candidates;

    public final List<SearchSuggestion> getCandidates() {
        return candidates;
    }
}
