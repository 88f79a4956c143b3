/*
 * Rebuilds the stored all-apps layout on a background thread from the launcher's current items.
 * Each app item goes to the top-level list. A folder marked as classify has its apps moved up into
 * that list, while any other folder becomes a FolderInfo holding its apps. Folders are sorted by
 * title and apps by the model's name comparator. The table is then cleared and refilled with
 * folder rows, folder member rows and top-level app rows, and the provider is told of the change.
 * onPreExecute prepares the apps panel and closes the menu first, and onPostExecute reloads the
 * model once writing is done.
 */
package com.zenlanor.cma.allapp.bottom;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.zenlanor.cma.clauncher.AllAppsColumns;
import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.BaseFolderItem;
import com.zenlanor.cma.clauncher.ContainerInfo;
import com.zenlanor.cma.clauncher.ItemDatabase;
import com.zenlanor.cma.clauncher.ItemInfo;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.LauncherModel;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

final class AppListSaveTask extends AsyncTask<Object, AppListHolder, Object> {
    final AllAppBottomMenu menu;

    AppListSaveTask(AllAppBottomMenu allappbottommenu) {
        menu = allappbottommenu;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Launcher launcher = menu.launcher;
        // Every stored item is visited once; the map's iteration order does not matter, because
        // both lists are sorted before any index is assigned.
        Map<Long, ItemInfo> itemMap = ItemDatabase.getItemMap();
        AppListHolder appListHolder = new AppListHolder();
        ArrayList<AppInfo> usefulApp = appListHolder.apps;//有效App
        ArrayList<com.zenlanor.cma.allapp.bottom.FolderInfo> usefulFolder = appListHolder.folders;//有效App文件夹

        for (ItemInfo item : itemMap.values()) {

            if (item instanceof AppInfo)
                usefulApp.add((AppInfo) item);
            else if (item instanceof BaseFolderItem) {

                BaseFolderItem folderItem = (BaseFolderItem) item;
                if (folderItem.isClassifyFolder) {
                    // Hidden apps in the model whose container equals this folder's id are
                    // appended to the folder item's own items list, so that list itself grows
                    // before its contents are copied.
                    ArrayList<AppInfo> arraylist = ((ContainerInfo) folderItem).items;//获取到文件夹中的App
                    ArrayList<AppInfo> apps = launcher.getModel().getApps();
                    for (int i = 0; i < apps.size(); i++) {
                        AppInfo appInfo1 = apps.get(i);
                        if (appInfo1.hidden && appInfo1.container == folderItem.id)
                            arraylist.add(appInfo1);
                    }

                    // Classify folders produce no FolderInfo, so their apps, hidden ones included,
                    // end up as top-level rows.
                    for (int j = 0; j < arraylist.size(); j++)
                        usefulApp.add(arraylist.get(j));

                } else {
                    com.zenlanor.cma.allapp.bottom.FolderInfo folderInfo = new com.zenlanor.cma.allapp.bottom.FolderInfo();//创建文件夹
                    String s1;
                    // A null title becomes an empty string, so every folder built here reaches the
                    // name comparator with a title.
                    if (folderItem.title == null)
                        s1 = "";
                    else
                        s1 = folderItem.title.toString();
                    folderInfo.title = s1;
                    folderInfo.isClassifyFolder = false;
                    usefulFolder.add(folderInfo);
                    // Same top-up of hidden members as for classify folders, but the result fills
                    // the new FolderInfo instead of the top-level list.
                    ArrayList<AppInfo> arraylist1 = ((ContainerInfo) folderItem).items; //获取有效App
                    ArrayList<AppInfo> apps1 = launcher.getModel().getApps();
                    for (int k = 0; k < apps1.size(); k++) {//为文件夹添加有效App
                        AppInfo appInfo2 = apps1.get(k);
                        if (appInfo2.hidden && appInfo2.container == folderItem.id)
                            arraylist1.add(appInfo2);
                    }

                    for (int l = 0; l < arraylist1.size(); l++)
                        folderInfo.addApp(arraylist1.get(l));

                }
            }
        }

        // trimToSize drops the spare capacity left by the holder's presized lists.
        if (!usefulFolder.isEmpty())
            usefulFolder.trimToSize();
        usefulApp.trimToSize();
        Comparator comparator = LauncherModel.APP_NAME_COMPARATOR;
        Collator collator = Collator.getInstance();
        // Sorting before the insert loops makes app_index follow alphabetical folder order under
        // the default locale's Collator.
        Collections.sort(appListHolder.folders, new FolderNameComparator(appListHolder, collator));

        Collections.sort(appListHolder.apps, comparator);
        ContentResolver contentresolver = menu.launcher.getContentResolver();
        // Every row is deleted first, so the table holds only what this pass writes.
        contentresolver.delete(AllAppsColumns.allAppsUri, null, null);
        ArrayList arraylist2 = appListHolder.folders;
        int index = 0;
        int i1 = 0;
        for (int j1 = arraylist2.size(); i1 < j1; i1++) {
            com.zenlanor.cma.allapp.bottom.FolderInfo folderInfo1 = (com.zenlanor.cma.allapp.bottom.FolderInfo) arraylist2.get(i1);
            // Folders with no apps get no row and keep id -1 from FolderInfo's constructor; index
            // counts only the folders that are inserted.
            if (!folderInfo1.apps.isEmpty()) {
                ContentValues contentvalues = new ContentValues();
                int k1 = index + 1;

                contentvalues.put("app_index", index);
                contentvalues.put("title", folderInfo1.title);
                contentvalues.put("item_type", Integer.valueOf(1));
                contentvalues.put("container", Integer.valueOf(-200));
                contentvalues.put("hide", Integer.valueOf(0));
                contentvalues.put("is_classify_folder", folderInfo1.isClassifyFolder ? 1 : 0);
                // The id parsed from the returned URI becomes the container of this folder's
                // member rows below, so folder rows must be inserted before them.
                long l1 = ContentUris.parseId(contentresolver.insert(AllAppsColumns.allAppsUri, contentvalues));
                folderInfo1.id = l1;//保存对应文件夹的id

                index = k1;
            }
        }

        ArrayList arraylist3 = appListHolder.folders;//保存Apps在不同文件夹
        int j2 = 0;
        for (int k2 = arraylist3.size(); j2 < k2; j2++) {
            com.zenlanor.cma.allapp.bottom.FolderInfo folderifno = (com.zenlanor.cma.allapp.bottom.FolderInfo) arraylist3.get(j2);
            ArrayList arraylist7 = folderifno.apps; //文件夹中Apps
            ContentValues acontentvalues[] = new ContentValues[arraylist7.size()];//有效Apps容量
            int byte1 = 0;
            while (byte1 < arraylist7.size()) {
                AppInfo appInfo = (AppInfo) arraylist7.get(byte1);
                ContentValues contentvalues3 = new ContentValues();
                // Member positions restart at 0 in each folder and do not depend on the shared
                // index.
                contentvalues3.put("app_index", byte1);//按顺序添加
                contentvalues3.put("package_name", appInfo.getPackageName());
                contentvalues3.put("class_name", appInfo.getClassName());
                if (appInfo.title != null)
                    contentvalues3.put("title", appInfo.title.toString());
                contentvalues3.put("item_type", Integer.valueOf(0));
                contentvalues3.put("container", Long.valueOf(folderifno.id));
                contentvalues3.put("hide", Integer.valueOf(((AppInfo) (appInfo)).hidden ? 1 : 0));//是否隐藏
                contentvalues3.put("is_new_install", Integer.valueOf(appInfo.isNewInstall ? 1 : 0));
                acontentvalues[byte1] = contentvalues3;

                byte1++;
            }
            contentresolver.bulkInsert(AllAppsColumns.allAppsUri, acontentvalues);//保存文件夹中的最新apps
        }
        ArrayList arraylist4 = appListHolder.apps;//保存有效Apps
        ContentValues aContentValues[] = new ContentValues[arraylist4.size()];
        for (int k3 = 0; k3 < arraylist4.size(); k3++) {//循环APPS
            AppInfo appInfo = (AppInfo) arraylist4.get(k3);
            ContentValues contentvalues4 = new ContentValues();
            // index continues after the folder rows: with three non-empty folders at 0 to 2, the
            // first sorted top-level app gets 3 and the next gets 4.
            contentvalues4.put("app_index", index);//对应App的实际下标
            contentvalues4.put("package_name", appInfo.getPackageName());//对应app的包名
            contentvalues4.put("class_name", appInfo.getClassName());//对应App的类名
            if (appInfo.title != null)
                contentvalues4.put("title", appInfo.title.toString());
            contentvalues4.put("item_type", Integer.valueOf(0));
            contentvalues4.put("container", Integer.valueOf(-200));
            contentvalues4.put("hide", Integer.valueOf(((AppInfo) (appInfo)).hidden ? 1 : 0));
            contentvalues4.put("is_new_install", Integer.valueOf(appInfo.isNewInstall ? 1 : 0));
            aContentValues[k3] = contentvalues4;
            index++;
        }

        contentresolver.bulkInsert(AllAppsColumns.allAppsUri, aContentValues);
        LauncherApplication launcherApplication = (LauncherApplication) menu.launcher.getApplicationContext();
        // Listeners are notified only after all three kinds of rows are written.
        launcherApplication.getProvider().notifyChange();
        return appListHolder;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // Runs on the UI thread after all writes; it ignores the returned holder and asks the
        // model to reload.
        menu.launcher.getModel().reload((Context) this.menu.launcher);
    }

    @Override
    protected final void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the panel is prepared and the menu
        // dismissed before the table is cleared.
        menu.launcher.getAppsPanel().prepareReload();
        menu.dismiss();
    }
}
