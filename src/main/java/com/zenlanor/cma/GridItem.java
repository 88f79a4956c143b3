/*
 * Base for items held by a reorderable adapter. It keeps the item's context, view, enabled flag
 * and fixed position, plus optional change and update listeners that the notify methods call when
 * they are set.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.view.View;

public abstract class GridItem
{
	public Context context;
	private boolean enabled;
	private int position;
	public View view;
	protected OnChangeListener changeListener;
	protected OnUpdateListener updateListener;

	public GridItem(Context paramContext)
	{
		this.context = paramContext;
		this.enabled = true;
		// -1 means no fixed position has been assigned yet; setPosition fills it in.
		this.position = -1;
	}

	public final View getView()
	{
		return this.view;
	}

	public final void setChangeListener(OnChangeListener paramOnChangeListener)
	{
		this.changeListener = paramOnChangeListener;
	}

	public final void notifyChanged()
	{
		// With no listener set, notifying does nothing.
		if (this.changeListener != null) {
			this.changeListener.onChanged();
		}
	}

	public final void setUpdateListener(OnUpdateListener paramOnUpdateListener)
	{
		this.updateListener = paramOnUpdateListener;
	}

	public void notifyUpdated()
	{
		if (this.updateListener != null) {
			this.updateListener.onUpdated();
		}
	}

	public void onAttached() {}

	public final boolean isEnabled()
	{
		return this.enabled;
	}

	public final int getPosition()
	{
		return this.position;
	}

	public final void setPosition(int paramInt)
	{
		this.position = paramInt;
	}
}
