/*
 * Handles the trending fetch result. A non-empty candidate list is saved through TrendingManager;
 * a missing or empty one is passed to onFailure, which only logs it.
 */
package com.zenlanor.cma.browser;

import android.util.Log;

final class TrendingServiceCallback extends JsonCallback {
    final TrendingService service;

    TrendingServiceCallback(TrendingService trendingservice) {
        super();
        service = trendingservice;
    }

    @Override
    public final void onSuccess(Object obj) {
        TrendingResponse response = (TrendingResponse) obj;
        SuggestCandidates suggestcandidates = response.data;
        // Null data, a null list and an empty list all count as failure, so the stored list is
        // never replaced by an empty one.
        if (suggestcandidates == null || suggestcandidates.getCandidates() == null
                || suggestcandidates.getCandidates().size() == 0) {
            onFailure(new Exception("service return data is empty"));
        } else {
            TrendingManager.getInstance().saveTrendingData(suggestcandidates.getCandidates());
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        Log.d("TrendingService", "" + throwable.getMessage());
    }
}
