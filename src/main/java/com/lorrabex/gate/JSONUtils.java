/*
 * Checks whether text parses as a JSON object, and reads string fields with a fallback for keys
 * that are absent or hold JSON null.
 */
package com.lorrabex.gate;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Lenient JSON helpers for the ad settings.
 */
public class JSONUtils {

    /**
     * True when json parses as a JSON object.
     */
    public static boolean isJSONObjectValid(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            new JSONObject(json);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The string under key, or defValue when the key is missing or null.
     */
    public static String getString(JSONObject object, String key, String defValue) {
        // The isNull test is needed because optString turns a JSON null into the text "null"
        // instead of using defValue.
        if (object == null || !object.has(key) || object.isNull(key)) {
            return defValue;
        }
        return object.optString(key, defValue);
    }
}
