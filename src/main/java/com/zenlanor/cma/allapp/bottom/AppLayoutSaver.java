/*
 * Rewrites the whole all-apps table from a folder list and a top-level app list. It deletes every
 * row, then inserts one row per non-empty folder, one row per top-level app and one row per folder
 * member. Folder rows are inserted one at a time because each insert's returned row id is stored
 * on the FolderInfo and later written as the container of that folder's members. Top-level rows
 * use container -200. Folders and top-level apps share one running app_index, while members
 * restart at 0 inside each folder.
 */
package com.zenlanor.cma.allapp.bottom;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;

import com.zenlanor.cma.clauncher.AllAppsColumns;
import com.zenlanor.cma.clauncher.AppInfo;

import java.util.ArrayList;

public final class AppLayoutSaver {

	/**
	 * Stores the caller's lists by reference, so whatever they hold when save() runs is what gets
	 * written.
	 */
	public AppLayoutSaver(ArrayList<FolderInfo> folders, ArrayList<AppInfo> apps) {
		this.folders = folders;
		this.apps = apps;
	}

	public final void save(Context context) {
		ContentResolver contentResolver = context.getContentResolver();
		// A null selection deletes every row, so each save replaces the table rather than merging
		// into it.
		contentResolver.delete(AllAppsColumns.allAppsUri, null, null);

		int index = 0;

		ArrayList<FolderInfo> folders = this.folders;

		for (int j1 = folders.size(), i1 = 0; i1 < j1; i1++) {
			com.zenlanor.cma.allapp.bottom.FolderInfo folderInfo = folders
					.get(i1);
			// An empty folder gets no row and keeps its current id; its member loop below then
			// builds an empty array.
			if (!folderInfo.apps.isEmpty()) {
				ContentValues contentvalues = new ContentValues();
				int k1 = index + 1;
				contentvalues.put("app_index", index);
				contentvalues.put("title", folderInfo.title);
				contentvalues.put("folder_type", folderInfo.folderType);
				contentvalues.put("item_type", Integer.valueOf(1));
				contentvalues.put("container", Integer.valueOf(-200));
				contentvalues.put("hide", Integer.valueOf(0));
				contentvalues.put("is_classify_folder", folderInfo.isClassifyFolder ? 1 : 0);
				// ContentUris.parseId reads the new row's id from the last segment of the returned
				// URI; the member rows written later depend on it.
				long l1 = ContentUris.parseId(contentResolver.insert(AllAppsColumns.allAppsUri, contentvalues));
				folderInfo.id = l1;

				index = k1;
			}
		}

		ArrayList<AppInfo> apps = this.apps; //保存有效Apps

		ContentValues[] aContentValues = new ContentValues[apps.size()];

		for (int k3 = 0; k3 < apps.size(); k3++) {//循环APPS
			AppInfo appInfo = apps.get(k3);
			ContentValues contentvalues4 = new ContentValues();
			// index continues after the folder rows: if folders A and C were inserted as 0 and 1,
			// three top-level apps get 2, 3 and 4.
			contentvalues4.put("app_index", index);
			contentvalues4.put("package_name", appInfo.getPackageName());
			contentvalues4.put("class_name", appInfo.getClassName());
			if (appInfo.title != null)
				contentvalues4.put("title", appInfo.title.toString());
			contentvalues4.put("item_type", Integer.valueOf(0));
			contentvalues4.put("container", Integer.valueOf(-200));
			contentvalues4.put("hide", Integer.valueOf(((AppInfo) (appInfo)).hidden ? 1 : 0));
			contentvalues4.put("is_new_install", Integer.valueOf(appInfo.isNewInstall ? 1 : 0));
			aContentValues[k3] = contentvalues4;
			index++;
		}
		contentResolver.bulkInsert(AllAppsColumns.allAppsUri, aContentValues);

		// Runs after every folder id is assigned, since each member row's container is its
		// folder's id and its app_index is its position within that folder.
		for (int j2 = 0, k2 = folders.size(); j2 < k2; j2++) {
			com.zenlanor.cma.allapp.bottom.FolderInfo folderifno = folders
					.get(j2);
			ArrayList<AppInfo> arraylist7 = folderifno.apps;
			ContentValues acontentvalues[] = new ContentValues[arraylist7
					.size()];
			int byte1 = 0;
			while (byte1 < arraylist7.size()) {
				AppInfo appInfo = arraylist7.get(byte1);
				ContentValues contentvalues3 = new ContentValues();
				contentvalues3.put("app_index", byte1);
				contentvalues3.put("package_name", appInfo.getPackageName());
				contentvalues3.put("class_name", appInfo.getClassName());
				if (appInfo.title != null)
					contentvalues3.put("title", appInfo.title.toString());
				contentvalues3.put("item_type", Integer.valueOf(0));
				contentvalues3.put("container", Long.valueOf(folderifno.id));
				contentvalues3.put("hide", appInfo.hidden ? 1 : 0);
				contentvalues3.put("is_new_install", appInfo.isNewInstall ? 1 : 0);
				acontentvalues[byte1] = contentvalues3;
				byte1++;
			}
			contentResolver.bulkInsert(AllAppsColumns.allAppsUri, acontentvalues);
		}
	}

	ArrayList<FolderInfo> folders;
	ArrayList<AppInfo> apps;
}
