package com.zenlanor.cma.clauncher;

import android.content.ContentValues;

import java.util.ArrayList;

/**
 * Base folder model that tells its listeners about title and item changes.
 */
public abstract class BaseFolderItem extends ItemInfo {
	public boolean isAnimating;
	boolean isDirty;
	public boolean isLocked;
	public boolean isOpen;
	ArrayList<FolderItemListener> listeners;
	/** The name shown under the folder icon. */
	public CharSequence label = "";
	/** Folder type from the folder_type column; 1 is the classified-apps folder. */
	/** Category key of the folder (for its type image and recommendations). */
	public String typeKey;
	public String category;
	public int categoryId;
	public String recommendCategory;
	/** 1 when the folder lives in the all-apps drawer, else on the desktop or dock. */
	public int location;
	public boolean isClassifyFolder;
	public boolean isNewInstall;
	public boolean compactLayout;
	/** True while the folder panel is open. */
	public boolean opened;

	public BaseFolderItem() {
		isDirty = false;
		isLocked = false;
		listeners = new ArrayList<FolderItemListener>();
	}

	protected abstract int getItemType();

	protected abstract void onItemAdded(ItemInfo2 itemInfo2);

	protected abstract void onItemUpdated(ItemInfo2 itemInfo2);

	protected abstract void prepareItem(ItemInfo2 itemInfo2);

	/**
	 * Order matters: the item is prepared and added before listeners see it, and refresh runs
	 * last.
	 */
	public final void bindItem(ItemInfo2 item) {
		prepareItem(item);
		onItemAdded(item);
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onItemPrepared(item);
		}
		notifyListeners();
	}

	public final void updateItem(ItemInfo2 item) {
		prepareItem(item);
		onItemUpdated(item);
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onItemChanged(item);
		}
		notifyListeners();
	}

	public final void setTitle(CharSequence title) {
		label = title;
		this.title = title.toString();
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onTitleChanged(title);
		}
	}

	@Override
	void writeToValues(ContentValues value) {
		super.writeToValues(value);
		// label must not be null here, or toString throws.
		value.put("title", label.toString());
	}

	final void addListener(FolderItemListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	private void notifyListeners() {
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).refresh();
		}
	}

	/**
	 * Adding the item drops every listener registered so far.
	 */
	@Override
	final void onAdded() {
		super.onAdded();
		listeners.clear();
	}
}
