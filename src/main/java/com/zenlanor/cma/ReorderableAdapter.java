/*
 * List-backed adapter of grid items that reorders either by moving, which shifts every item
 * between two indexes, or by swapping, which exchanges just two slots. Both methods refuse
 * out-of-range indexes by returning false, and both refresh observers after a change.
 */
package com.zenlanor.cma;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ReorderableAdapter extends BaseAdapter
{
	protected List<GridItem> items;

	public ReorderableAdapter()
	{
		this.items = new ArrayList<GridItem>();
	}

	public final void addItem(GridItem paramGridItem)
	{
		this.items.add(paramGridItem);
		// onAttached runs once the item is in the list; disabled items then record their list
		// index as their fixed position.
		paramGridItem.onAttached();
		if (!paramGridItem.isEnabled()) {
			paramGridItem.setPosition(this.items.indexOf(paramGridItem));
		}
	}

	public int getCount()
	{
		return this.items.size();
	}

	public final List<GridItem> getItems()
	{
		return this.items;
	}

	public Object getItem(int paramInt)
	{
		return this.items.get(paramInt);
	}

	public long getItemId(int paramInt)
	{
		return paramInt;
	}

	public final boolean moveItem(int from, int to)
	{
		if ((from < 0) || (from >= this.items.size()) || (to < 0) || (to >= this.items.size())) {
			return false;
		}
		GridItem item = (GridItem) getItem(from);
		
		this.items.remove(item);
			// Example: for [A,B,C,D], moving 1 to 3 removes B to give [A,C,D], then inserts it at
			// 3 to give [A,C,D,B].
			this.items.add(to, item);
		
		// Putting the bounds in order lets the loop below walk the affected range upward,
		// whichever way the move went.
		if (from < to)
		{
			int tmp = to;
			to = from;
			from = tmp;
		}
		
		// items that are not enabled go back to their fixed position
		while (to <= from)
		{
			item = (GridItem) this.items.get(to);
			if (!item.isEnabled())
			{
				this.items.remove(item);
				this.items.add(item.getPosition(), item);
			}
			to++;
		}
		notifyDataSetChanged();
		return true;
	}

	public final boolean swapItems(int from, int to)
	{
		if ((from < 0) || (from >= this.items.size()) || (to < 0) || (to >= this.items.size())) {
			return false;
		}
		GridItem fromItem = (GridItem) getItem(from);
		GridItem toItem = (GridItem) getItem(to);
		this.items.set(from, toItem);
		// Swapping an index with itself leaves the list unchanged but still notifies observers.
		this.items.set(to, fromItem);
		notifyDataSetChanged();
		return true;
	}
}
