/*
 * Retrofit interface whose single GET takes the whole request URL through @Url and parses the JSON
 * array into a list of untyped elements.
 */
package com.zenlanor.cma.browser;

import java.util.List;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Url;

/**
 * Google suggest endpoint; the full request URL is built by SearchUrlHelper. The answer is a JSON
 * array whose element 1 is the list of suggestions.
 */
interface SuggestServiceApi {
    @GET
    Call<List<Object>> getSuggestData(@Url String url);
}
