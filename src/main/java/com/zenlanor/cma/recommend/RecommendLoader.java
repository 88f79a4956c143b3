package com.zenlanor.cma.recommend;

import android.content.Context;

import com.zenlanor.cma.LauncherUtils;

/**
 * Loads a page of recommendations on a worker thread: for the home screen (source 0, answered
 * with onAppsLoaded) or for a folder (source 1, answered with onItemsLoaded). No recommend server
 * is configured in this build (RecommendConfig.serverUrl), so a load ends in onError: 2 without a
 * network, else 3.
 */
public final class RecommendLoader implements Runnable {
    private final Context context;
    private final int source;
    private String category = "";
    private int count;
    private int offset;
    private RecommendCallback callback;

    public RecommendLoader(Context context, int source) {
        this.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        this.source = source;
    }

    /** Category code, page size and the offset of the first item wanted. */
    public void setParams(String category, int count, int offset) {
        this.category = category;
        this.count = count;
        this.offset = offset;
    }

    public void setCallback(RecommendCallback callback) {
        this.callback = callback;
    }

    public int getSource() {
        return source;
    }

    @Override
    public void run() {
        if (callback == null) {
            return;
        }
        if (!LauncherUtils.isNetworkAvailable(context)) {
            callback.onError(2);
            return;
        }
        // Without a server there is no page for (category, count, offset) to fetch.
        callback.onError(3);
    }
}
