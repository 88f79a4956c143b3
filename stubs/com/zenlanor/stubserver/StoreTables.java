/*
 * Part of the replacement server (see LocalServer): the theme and wallpaper store. Its tables are
 * store/themes.json and store/wallpapers.json of the data directory; each list is cut from them
 * per request (latest by id, hottest by download count, by type, paged after the last item sent).
 * The app market's table is store/market.json: a category's apps, highest orderNum first.
 * Image and file names in the tables are made absolute against the address the request came to.
 */
package com.zenlanor.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class StoreTables {

    private StoreTables() {
    }

    static String answer(String path, Map<String, String> query, String base) throws Exception {
        String name = path.substring(path.lastIndexOf('/') + 1);
        boolean themes = !path.startsWith("/client/newwallpaper/");
        JSONArray table = new JSONArray(LocalServer.read(themes ? "store/themes.json"
                : "store/wallpapers.json"));
        JSONObject data = new JSONObject();
        if (name.equals("typelist.do")) {
            JSONArray types = new JSONArray(LocalServer.read("store/wallpaper_types.json"));
            for (int i = 0; i < types.length(); i++) {
                absolute(types.getJSONObject(i), base);
            }
            return new JSONObject().put("data", data.put("code", "100").put("typeList", types))
                    .toString();
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = 0; i < table.length(); i++) {
            JSONObject row = table.getJSONObject(i);
            if (!name.equals("lastestByType.do") || row.optString("category").equals(query.get("type"))) {
                rows.add(row);
            }
        }
        final String order = name.equals("hottest.do") ? "downloadCount" : "orderNum";
        rows.sort((a, b) -> Long.compare(b.optLong(order), a.optLong(order)));
        String after = query.get(themes ? "orderNum" : "paperId");
        int start = 0;
        for (int i = 0; after != null && i < rows.size(); i++) {
            if (after.equals(rows.get(i).optString(themes ? "orderNum" : "wallpaperId"))) {
                start = i + 1;
            }
        }
        int size = query.containsKey("pageSize") ? Integer.parseInt(query.get("pageSize")) : 30;
        JSONArray page = new JSONArray();
        for (int i = start; i < rows.size() && page.length() < size; i++) {
            page.put(absolute(new JSONObject(rows.get(i).toString()), base));
        }
        if (page.length() == 0) {
            return new JSONObject().put("data", data.put("code", "103")).toString();
        }
        return new JSONObject().put("data", data.put("code", "100")
                .put(themes ? "themes" : "paperList", page)).toString();
    }

    /**
     * The market's apps of the requested category ("CLAUNCHER", featured, lists them all), highest
     * orderNum first, at most pageSize: {"data":{"code":"100","apps":[...]}}, code "103" when none.
     */
    static String market(Map<String, String> query, String base) throws Exception {
        JSONArray table = new JSONArray(LocalServer.read("store/market.json"));
        String category = query.get("category");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = 0; i < table.length(); i++) {
            JSONObject row = table.getJSONObject(i);
            if ("CLAUNCHER".equals(category) || row.optString("category").equals(category)) {
                rows.add(absolute(row, base));
            }
        }
        rows.sort((a, b) -> Long.compare(b.optLong("orderNum"), a.optLong("orderNum")));
        int size = query.containsKey("pageSize") ? Integer.parseInt(query.get("pageSize")) : 30;
        JSONArray apps = new JSONArray(rows.subList(0, Math.min(size, rows.size())));
        JSONObject data = new JSONObject().put("code", apps.length() == 0 ? "103" : "100");
        return new JSONObject().put("data", data.put("apps", apps)).toString();
    }

    /** Values starting with "store/" become URLs of this server. */
    private static JSONObject absolute(JSONObject row, String base) throws Exception {
        for (java.util.Iterator<String> keys = row.keys(); keys.hasNext();) {
            String key = keys.next();
            Object value = row.get(key);
            if (value instanceof String && ((String) value).startsWith("store/")) {
                row.put(key, base + "/" + value);
            }
        }
        return row;
    }
}
