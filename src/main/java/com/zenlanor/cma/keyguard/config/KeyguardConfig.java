package com.zenlanor.cma.keyguard.config;

import android.text.TextUtils;

import com.zenlanor.cma.PreferencesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lock screen settings, kept in PreferencesManager.
 */
public final class KeyguardConfig {
    private KeyguardConfig() {
    }

    /**
     * The packages whose notifications the lock screen shows (stored colon-separated); empty when
     * none are chosen.
     */
    public static List<String> getNotifyApps() {
        String list = PreferencesManager.getInstance().getKeyguardMsgEnableList();
        if (TextUtils.isEmpty(list)) {
            return new ArrayList<String>();
        }
        return new ArrayList<String>(Arrays.asList(list.split(":")));
    }
}
