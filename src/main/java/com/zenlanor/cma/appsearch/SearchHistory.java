/*
 * Stores the app search history in the private preferences file "app_search_history" under the
 * keys "0" to "9". Entries run oldest first, and each value is a "class#package" string.
 * loadHistory reads until the first missing key, drops entries whose package is no longer
 * installed, and rewrites the store if any were dropped. saveHistory clears the store and writes
 * the list back starting at key "0".
 */
package com.zenlanor.cma.appsearch;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;

public final class SearchHistory {
    public static ArrayList<String> loadHistory(Context context) {
        boolean flag = false;

        SharedPreferences pref = context.getSharedPreferences("app_search_history", Context.MODE_PRIVATE);

        ArrayList<String> localArrayList = new ArrayList<String>();

        int i = 0;

        // At most 10 entries are read, and the loop stops at the first gap.
        while (i < 10) {
            // Get the history
            String s = pref.getString(String.valueOf(i), "default");

            if (s.equals("default")) {
                break;
            }

            // Index 1 is the package part of a "class#package" key.
            String arrayOfString[] = s.split("#");
            if (!isPackageInstalled(context, arrayOfString[1])) {
                flag = true;
            } else {
                localArrayList.add(s);
            }

            i++;
        }

        // Drop entries of uninstalled packages from the stored history
        if (flag) {
            saveHistory(localArrayList, context);
        }
        return localArrayList;
    }

    public static void saveHistory(ArrayList<String> localArrayList, Context context) {
        SharedPreferences preference = context.getSharedPreferences("app_search_history", Context.MODE_PRIVATE);
        // Edit and commit
        SharedPreferences.Editor editor = preference.edit();

        // Clearing first removes keys beyond the new size. For example, rewriting 9 entries over
        // 10 deletes key "9".
        editor.clear();

        int j = localArrayList.size();

        for (int i = 0; i < j; i++) {
            editor.putString(String.valueOf(i), (String) localArrayList.get(i));
        }

        // commit() writes synchronously before the log below reads the store back.
        editor.commit();

        Log.d("AppSearchConstants", (new StringBuilder())
                .append("String:")
                .append(preference.getAll().toString())
                .toString());
    }

    private static boolean isPackageInstalled(Context context, String packagename) {
        boolean flag = false;
        try {
            // Any exception from the lookup is treated as the package not being installed.
            context.getPackageManager().getPackageInfo(packagename, 0);

            flag = true;
        } catch (Exception exception) {
            // Package is not installed
        }

        return flag;
    }
}
