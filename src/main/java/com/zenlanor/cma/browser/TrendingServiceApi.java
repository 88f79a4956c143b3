/*
 * Retrofit interface: a GET on TrendingService.API_PATH that sends each map entry as a query
 * parameter and parses the body into TrendingResponse.
 */
package com.zenlanor.cma.browser;

import java.util.Map;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.QueryMap;

interface TrendingServiceApi {
    @GET(TrendingService.API_PATH)
    Call<TrendingResponse> getTrendingData(@QueryMap Map<String, String> query);
}
