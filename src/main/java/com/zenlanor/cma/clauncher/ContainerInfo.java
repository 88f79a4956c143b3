/*
 * Drawer-folder record that accepts only AppInfo items and keeps them in its own list. It can
 * build a WorkspaceFolder copy that holds one ShortcutInfo per app, and it refuses to be written
 * to ContentValues.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentValues;

import java.util.ArrayList;

/**
 * 
 * DrawerFolderInfo: A drawer folder
 */
public final class ContainerInfo extends BaseFolderItem {

	/**
	 * The apps inside this folder.
	 */
	public ArrayList<AppInfo> items = new ArrayList<AppInfo>();

	public ContainerInfo() {
		super();
		itemType = 1;
		flags = 1;
	}

	/**
	 * The casts in onItemAdded and onItemUpdated depend on this check rejecting every other item
	 * type.
	 */
	@Override
	protected final void prepareItem(ItemInfo2 item) {
		// 文件夹项目必须是ApplicationInfo
		if (!(item instanceof AppInfo)) {
			throw new IllegalArgumentException(
					"DrawerFolderInfo's item type must be ApplicationInfo");
		}
	}

	@Override
	protected final void onItemAdded(ItemInfo2 item) {
		items.add((AppInfo) item);
	}

	/**
	 * An updated item is removed from the list, not replaced.
	 */
	@Override
	protected final void onItemUpdated(ItemInfo2 item) {
		items.remove((AppInfo) item);
	}

	@Override
	final void writeToValues(ContentValues values) {
		throw new RuntimeException("DrawerFolderInfo doesn't support the method");
	}

	/**
	 * Returns the number of apps held, not a fixed type constant.
	 */
	@Override
	protected final int getItemType() {
		return items.size();
	}

	/**
	 * Each call builds a new folder, copying label and title and binding the apps in list order.
	 */
	public final WorkspaceFolder notifyListeners() {
		WorkspaceFolder fi = new WorkspaceFolder();
		fi.label = this.label;
		fi.title = this.title;
		for (int i = 0; i < items.size(); i++) {
			AppInfo app = items.get(i);
			ShortcutInfo info = new ShortcutInfo(app);
			fi.bindItem(info);
		}
		return fi;
	}
	
}
