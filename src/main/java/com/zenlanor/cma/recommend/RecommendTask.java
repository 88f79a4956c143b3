/*
 * Started with execute() after the setters. doInBackground only checks the network, and
 * onPostExecute hands the resulting code to the listener on the main thread. type, the paging
 * parameters and packageName are stored but do not change the outcome.
 */
package com.zenlanor.cma.recommend;

import android.content.Context;
import android.os.AsyncTask;

import com.zenlanor.cma.LauncherUtils;

/**
 * Background request to the recommend server for a folder: type 1 fetches a page of apps, type 2
 * reports that a package's recommendation was seen. No recommend server is configured in this
 * build, so the listener gets onError (2 without a network, else 3) on the main thread.
 */
public final class RecommendTask extends AsyncTask<Void, Void, Integer> {
    private final Context context;
    private final int type;
    private String category = "";
    private int count;
    private int offset;
    private String packageName;
    private RecommendCallback listener;

    public RecommendTask(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setParams(String category, int count, int offset) {
        this.category = category;
        this.count = count;
        this.offset = offset;
    }

    public void setListener(RecommendCallback listener) {
        this.listener = listener;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // Returns 3 when a network is available and 2 when none is, without sending any request.
        return LauncherUtils.isNetworkAvailable(context) ? 3 : 2;
    }

    @Override
    protected void onPostExecute(Integer code) {
        // If no listener is set by the time the task ends, the code is dropped.
        if (listener != null) {
            listener.onError(code);
        }
    }
}
