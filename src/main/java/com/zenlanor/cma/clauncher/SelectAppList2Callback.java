/*
 * Connects SelectAppLayout events to a SelectAppList2. It shows the selection counter in the
 * folder-name field, and when the apps change it rebinds the layout, notifies the list's listener
 * and replaces the list's selected apps. It reports itself as not searchable.
 */
package com.zenlanor.cma.clauncher;

import com.ralterix.ilauncher.updateilauncher.R;

import java.util.ArrayList;

final class SelectAppList2Callback implements SelectAppLayoutCallback {
        final SelectAppList2 list;

        SelectAppList2Callback(SelectAppList2 selectAppList2) {
            super();
            list = selectAppList2;
        }

        @Override
        public final void updateCounter(int i, int j) {
            // Formats select_app_counter with the selected and total counts as its two arguments.
            list.selectAppLayout.folderNameEdit.setText(list.context.getResources().getString(com.storeos.ilauncher.iphonex.applelauncher.R.string.select_app_counter, i, j));
        }

        @Override
        public void onHide() {

        }

        @Override
        public void setSearchVisible(boolean flag) {

        }

        @Override
        public final void refresh(){
            SelectAppList2.refreshView(list);
        }

        @Override
        public void onAppsChanged(ArrayList<AppInfo> appInfos, CharSequence charSequence) {
            // The listener below is called before selectedApps is replaced, so it still receives
            // the previous selection together with the new apps.
            list.selectAppLayout.bindItems(appInfos, null);
            if(list.callBack != null) {
                list.callBack.onSelectionChanged(list.selectedApps, appInfos);
            }
            // The list is cleared and refilled in place rather than reassigned.
            list.selectedApps.clear();
            list.selectedApps.addAll(appInfos);
            list.setListData(list.selectedApps);
            SelectAppList2.refreshView(list);
        }

        @Override
        public final boolean isSearchable() {
            return false;
        }
}
