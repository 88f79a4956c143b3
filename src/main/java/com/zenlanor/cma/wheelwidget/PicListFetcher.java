/*
 * Builds the list request from the resolved listUrl and the last picture id, then reads the body.
 * Each row of data.paperList becomes a ThemeItem with its id, title and icon path.
 */
package com.zenlanor.cma.wheelwidget;

import android.util.Log;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.ServiceHosts;
import com.zenlanor.cma.diskcache.ThemeItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Asks the wallpaper server for the pictures that follow the last one applied.
 */
final class PicListFetcher {

    /**
     * The served pictures after lastPicId (from the start when null); empty when the server has
     * none (code other than "100") or cannot be reached.
     */
    ArrayList<ThemeItem> fetch(String lastPicId, String listUrl) throws JSONException {
        ArrayList<ThemeItem> pics = new ArrayList<ThemeItem>();
        String url = ServiceHosts.resolve(listUrl) + "?pageSize=1"
                + (lastPicId == null ? "" : "&paperId=" + android.net.Uri.encode(lastPicId));
        String body;
        try {
            body = LauncherUtils.requestString(url);
        } catch (IOException e) {
            Log.w("PicListFetcher", "no picture list from " + url, e);
            return pics;
        }
        // Unlike a network failure, a body that is not JSON or that has no data object throws
        // JSONException to the caller.
        JSONObject data = new JSONObject(body).getJSONObject("data");
        JSONArray list = "100".equals(data.optString("code")) ? data.optJSONArray("paperList") : null;
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject row = list.getJSONObject(i);
            ThemeItem item = new ThemeItem();
            // wallpaperId and iconPath are required, and a missing one throws; a missing title
            // becomes an empty string.
            item.setThemeId(row.getString("wallpaperId"));
            item.setTitle(row.optString("title"));
            item.setIconPath(row.getString("iconPath"));
            pics.add(item);
        }
        return pics;
    }
}
