/*
 * Callback that receives the clicked view together with its app entry.
 */
package com.zenlanor.cma.clauncher.allapplist;

import android.view.View;

import com.zenlanor.cma.clauncher.AppInfo;

public interface AppItemClickListener {
    void onAppClick(View paramView, AppInfo paramAppInfo);
}
