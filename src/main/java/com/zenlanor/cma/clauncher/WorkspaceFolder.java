/*
 * Folder item for the workspace whose children are kept in items as ShortcutInfo objects.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

public final class WorkspaceFolder extends BaseFolderItem
{
	public ArrayList<ShortcutInfo> items = new ArrayList<ShortcutInfo>();
	/** Set when the folder's items must be read again before its icon is drawn. */
	public boolean needsLoad;

	public WorkspaceFolder()
	{
		this.itemType = 2;
	}

	@Override
	protected final void prepareItem(ItemInfo2 item)
	{
		// Any item that is not a ShortcutInfo fails here with IllegalArgumentException. The
		// unchecked casts in the hooks below would otherwise throw ClassCastException.
		if (!(item instanceof ShortcutInfo))
			throw new IllegalArgumentException("WorkspaceFolderInfo's item type must be ShortcutInfo");
		return;
	}

	@Override
	protected final void onItemAdded(ItemInfo2 item)
	{
		this.items.add((ShortcutInfo) item);
		return;
	}

	@Override
	protected final void onItemUpdated(ItemInfo2 item)
	{
		this.items.remove((ShortcutInfo) item);
		return;
	}

	@Override
	protected final int getItemType()
	{
		return this.items.size();
	}
}
