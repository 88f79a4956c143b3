/*
 * Persists a chosen app list on its own thread. It appends each app's package to the owner's
 * whiteList and stores the packages joined by commas under "clean_white_list", the format
 * loadWhiteList splits.
 */
package com.zenlanor.cma.clauncher.settings;

import android.content.SharedPreferences;

import com.zenlanor.cma.clauncher.AppInfo;

import java.util.ArrayList;

final class WhiteListSaveThread extends Thread {
    final AdvancedActivity owner;
    final ArrayList list;

    WhiteListSaveThread(AdvancedActivity owner, String threadName,
                        ArrayList list) {
        super(threadName);
        this.owner = owner;
        this.list = list;
    }

    @Override
    public final void run() {
        super.run();
        String hide_list_str = "";
        for (int i = 0; i < this.list.size(); i++) {
            AppInfo info = (AppInfo) this.list.get(i);
            String packageName = info.getPackageName();
            this.owner.whiteList.add(packageName);
            hide_list_str = hide_list_str + packageName + ",";
        }
        // Drops the trailing comma: apps a and b build "a,b," and store "a,b". The length check
        // matters, because with no apps lastIndexOf returns -1 and substring would throw. An empty
        // list stores an empty string instead.
        if (hide_list_str != null && hide_list_str.length() > 0) {
            hide_list_str = hide_list_str.substring(0,
                    hide_list_str.lastIndexOf(","));
        }
        SharedPreferences.Editor editor = owner.preferences.edit();
        editor.putString("clean_white_list", hide_list_str);
        editor.commit();
    }
}
