/*
 * RecommendLoader makes these calls on its worker thread. RecommendTask calls onError on the main
 * thread. Each finished load makes one call.
 */
package com.zenlanor.cma.recommend;

import java.util.List;

/**
 * Receives the result of a recommendation load: folder items, home-screen apps or an error code
 * (1 retry, 2 no network, 3 no server answer).
 */
public interface RecommendCallback {
    void onItemsLoaded(List<RecommendApp> items, boolean refresh);

    void onAppsLoaded(List<RecommendApp> apps);

    void onError(int code);
}
