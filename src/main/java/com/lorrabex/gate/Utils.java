/*
 * Reads ad placement settings kept in SharedPreferences. The "ac_token" entry of "setting.pref"
 * holds Base64-encoded JSON whose "inters_ads" object maps placement names to objects with "type"
 * and "id". getAds decodes it and returns the entry whose key matches as an AdsInfo, and getID
 * takes just its id. Missing, invalid or incomplete data yields an AdsInfo with empty id and type
 * rather than null.
 */
package com.lorrabex.gate;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.util.Iterator;

import org.json.JSONObject;

public class Utils {
    public static final String PREF = "setting.pref";
    public static final String PREF_SETTING = "ac_token";
    public static int pos = 4;
    public static int team = 81;
    public static boolean is_public = true;

    /**
     * Plain holder pairing an ad unit id with its type; getAds uses empty strings for both when
     * nothing is configured.
     */
    public static class AdsInfo {
        private String adsId;
        private String adsType;

        public AdsInfo(String id, String type) {
            this.adsId = id;
            this.adsType = type;
        }

        public String getAdsId() {
            return adsId;
        }

        public String getAdsType() {
            return adsType;
        }

        public void setAdsId(String adsId) {
            this.adsId = adsId;
        }

        public void setAdsType(String adsType) {
            this.adsType = adsType;
        }
    }

    public static String getID(Activity act, String id) {
        return getAds(act, id).getAdsId();
    }

    public static AdsInfo getAds(Activity act, String id) {
        String type = "";
        String id1 = "";
        SharedPreferences settingspref = act.getSharedPreferences(PREF, 0);
        JSONObject adles = null;
        try {
            // Decode and parse failures are caught below, leaving adles null so an empty AdsInfo
            // is returned.
            String json = new String(Base64.decode(settingspref.getString(PREF_SETTING, "").getBytes(), Base64.CRLF));
            if (JSONUtils.isJSONObjectValid(json)) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("inters_ads")) {
                    // If "inters_ads" is not a JSON object the cast throws ClassCastException,
                    // which the catch turns into a null adles.
                    adles = (JSONObject) jsonObject.get("inters_ads");
                } else {
                    adles = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adles == null) {
            return new AdsInfo("", "");
        } else {
            try {
                Iterator<String> iter = adles.keys();
                // Keys match without regard to case, and the loop keeps scanning after a match. If
                // two keys differ only in case, the one iterated last wins.
                while (iter.hasNext()) {
                    String key = iter.next();
                    if (adles.get(key) instanceof JSONObject) {
                        JSONObject adles1 = (JSONObject) adles.get(key);
                        if (key.equalsIgnoreCase(id)) {
                            type = JSONUtils.getString(adles1, "type", "");
                            id1 = JSONUtils.getString(adles1, "id", "");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both fields must be non-empty. For example, an entry {"type":"x"} with no "id"
            // returns an empty AdsInfo.
            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(id1)) {
                return new AdsInfo("", "");
            } else {
                return new AdsInfo(id1, type);
            }
        }
    }
}
