package com.zenlanor.cma;

import java.util.Map;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.QueryMap;

/**
 * Retrofit interface; every map entry becomes a query parameter of the GET.
 */
interface SwitchService$SwitchServiceApi {
    @GET("/ipo/api/gray/status")
    Call<ApiResponse> getSwitchConfig(@QueryMap Map<String, String> headers);
}
