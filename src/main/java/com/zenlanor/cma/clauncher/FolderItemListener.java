/*
 * Callbacks that BaseFolderItem fires: the title change from setTitle, and the prepared and
 * changed items from bindItem and updateItem, each followed by refresh.
 */
package com.zenlanor.cma.clauncher;

interface FolderItemListener {
	public abstract void onTitleChanged(CharSequence charsequence);

	public abstract void onItemPrepared(ItemInfo2 item);

	public abstract void onItemChanged(ItemInfo2 item);

	public abstract void refresh();
}
