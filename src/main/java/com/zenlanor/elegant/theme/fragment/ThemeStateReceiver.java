/*
 * Turns theme broadcasts into state changes on the fragment's list items. onReceive reads the
 * "key" extra and picks a state code by action: download and running intents carry it in the
 * "state" extra, while delete intents always use 600. dispatchStateChange maps each known code to
 * a new item state and a second value. updateItemState then finds the list item whose url hashes
 * to the key, stores the new state, updates the record through AppDataManager and refreshes the
 * adapter.
 */
package com.zenlanor.elegant.theme.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.util.codec.Md5Util;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.model.ThemeInfoModel;

import java.util.Iterator;
import java.util.List;

final class ThemeStateReceiver extends BroadcastReceiver {

    ThemeStateReceiver(ThemeTopTabFragment fragment) {
        this.fragment = fragment;
    }

    final ThemeTopTabFragment fragment;

    @Override
    public final void onReceive(Context context, final Intent intent) {
        String key = intent.getStringExtra("key");
        if (TextUtils.equals(intent.getAction(), "com.zenlanor.elegant.download")) {
            // A missing "state" extra yields -1, which dispatchStateChange ignores, so the
            // broadcast then has no effect.
            dispatchStateChange(intent.getIntExtra("state", -1), key);
        } else if (TextUtils.equals(intent.getAction(), "com.zenlanor.elegant.running")) {
            dispatchStateChange(intent.getIntExtra("state", -1), key);
        } else if (TextUtils.equals(intent.getAction(), "com.zenlanor.elegant.delete")) {
            dispatchStateChange(600, key);
        }
    }

    /**
     * Matches by comparing the key to the MD5 of each model's url. Only the first matching item is
     * changed before the loop stops. A null adapter or item list ends the call without touching
     * AppDataManager.
     */
    private void updateItemState(String key, int state, int what) {
        if (fragment.adapter == null) {
            return;
        }
        List<ThemeInfoModel> models = fragment.adapter.getItems();
        if (models == null) {
            return;
        }
        boolean contains = false;
        Iterator<ThemeInfoModel> iterator = models.iterator();
        for (; iterator.hasNext(); ) {
            ThemeInfoModel model = iterator.next();
            if (!TextUtils.equals(Md5Util.md5(model.url), key)) {
                continue;
            }
            contains = true;
            model.state = state;
            AppDataManager.getInstance().updateTheme(state, what, model);
            fragment.adapter.notifyDataSetChanged();
            break;
        }
        // the key belongs to no listed theme
        if (models != null && !models.isEmpty() && !contains) {
            AppDataManager.getInstance().removeTheme(key);
        }
    }

    private void dispatchStateChange(int state, String key) {
        // Codes other than 2, 4 and 600 fall through and nothing is done. For example, code 2 sets
        // the item state to 3 and passes 5 as the second value to updateTheme.
        switch (state) {

            case 2: {
                updateItemState(key, 3, 5);
                break;
            }
            case 4: {
                updateItemState(key, 2, 6);
                break;
            }
            case 600:
                updateItemState(key, 0, 7);
                break;
        }
    }
}
