/*
 * Gson envelope whose JSON data object holds the trending candidate list.
 */
package com.zenlanor.cma.browser;

import com.google.gson.annotations.SerializedName;

final class TrendingResponse {
    @SerializedName("data")
    SuggestCandidates data;
}
