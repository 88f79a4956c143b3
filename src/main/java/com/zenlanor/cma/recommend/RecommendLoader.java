/*
 * Set it up with setParams and setCallback, then run it on a worker thread. Every callback is made
 * on that thread, so receivers must switch to the main thread themselves. One run makes a single
 * GET to serverBase with category, count and offset in the query. It parses the JSON answer into
 * RecommendApp objects and ends with exactly one callback.
 */
package com.zenlanor.cma.recommend;

import android.content.Context;

import com.zenlanor.cma.LauncherUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a page of recommendations on a worker thread: for the home screen (source 0, answered
 * with onAppsLoaded) or for a folder (source 1, answered with onItemsLoaded), from the server
 * RecommendConfig.serverBase names: onError 2 without a network, 3 when no server is named or it
 * answers no page, 1 (retry) when the request fails.
 */
public final class RecommendLoader implements Runnable {
    private final Context context;
    private final int source;
    /**
     * Defaults to empty so a run without setParams can still encode it. A null passed to setParams
     * makes URLEncoder throw, which is reported as error 1.
     */
    private String category = "";
    private int count;
    private int offset;
    private RecommendCallback callback;

    public RecommendLoader(Context context, int source) {
        // Keeps the application context so that a loader still running on its worker does not hold
        // on to an Activity.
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
        // Without a callback nothing is done at all, not even the network check.
        if (callback == null) {
            return;
        }
        if (!LauncherUtils.isNetworkAvailable(context)) {
            callback.onError(2);
            return;
        }
        String base = RecommendConfig.serverBase();
        if (base == null) {
            callback.onError(3);
            return;
        }
        List<RecommendApp> apps = new ArrayList<RecommendApp>();
        try {
            // For example, category game, count 20 and offset 40 request
            // base?category=game&count=20&offset=40.
            JSONObject json = new JSONObject(LauncherUtils.requestString(base + "?category="
                    + URLEncoder.encode(category, "UTF-8") + "&count=" + count + "&offset="
                    + offset));
            // A missing code reads as 0, and like any value other than 100 it gives error 3.
            if (json.optInt("code") != 100) {
                callback.onError(3);
                return;
            }
            // A missing apps array throws and ends as error 1. A failure inside the loop also
            // discards the list built so far, so no partial page is delivered.
            JSONArray array = json.getJSONArray("apps");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                RecommendApp app = new RecommendApp();
                // optString gives an empty string, not null, for a missing field. The name also
                // serves as the label.
                app.setCategory(item.optString("category"));
                app.setPackageName(item.optString("packageName"));
                app.setName(item.optString("name"));
                app.setLabel(item.optString("name"));
                app.setDownloads(item.optInt("downloads"));
                app.setDownloadUrl(item.optString("downloadUrl"));
                app.setIconUrl(item.optString("iconUrl"));
                // Positions continue across pages, so offset 20 gives sort orders 20, 21 and so
                // on.
                app.setSortOrder(offset + i);
                apps.add(app);
            }
        } catch (Exception e) {
            callback.onError(1);
            return;
        }
        // Any source other than 0 is answered as a folder.
        if (source == 0) {
            callback.onAppsLoaded(apps);
        } else {
            // The first page replaces what the folder shows.
            callback.onItemsLoaded(apps, offset == 0);
        }
    }
}
