package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

// 图标是否被选中或未被选中的回调
public interface AppSelectionListener {
    // 相关的应用的选择或取消
    void onSelectionChanged(ArrayList<AppInfo> selectedApps, ArrayList<AppInfo> unSelectedList);

    // 应用被移除后
    void onAppRemoved(AppInfo info);
}
