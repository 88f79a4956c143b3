/*
 * Fetches search suggestions through a Retrofit API that is built on the first call and reused
 * after that. The query goes through ServiceHosts.resolve before the request is made.
 */
package com.zenlanor.cma.browser;

import com.zenlanor.cma.ServiceHosts;

import java.util.List;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public final class SuggestService {
    private SuggestServiceApi api;

    final void fetchSuggestions(String query, JsonCallback<List<String>> callback) {
        if(api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(ServiceHosts.resolve("http://www.google.com"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(SuggestServiceApi.class);
        }
        // enqueue runs the request asynchronously; SuggestResponseCallback wraps the caller's
        // callback to hand back the result.
        api.getSuggestData(ServiceHosts.resolve(query)).enqueue(new SuggestResponseCallback(this, callback));
    }
}
