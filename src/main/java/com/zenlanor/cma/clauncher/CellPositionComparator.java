/*
 * Orders views left to right by the cellX of their ItemInfo2 tags, ignoring cellY. Every compared
 * view must carry a non-null ItemInfo2 tag, or the cast or field read throws.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import java.util.Comparator;

final class CellPositionComparator implements Comparator {
	final Hotseat hotseat;

	private CellPositionComparator(final Hotseat hotseat) {
		this.hotseat = hotseat;
	}

	/**
	 * The byte argument is ignored and only gives this constructor a signature distinct from the
	 * private one.
	 */
	CellPositionComparator(Hotseat hotseat, byte b) {
		this(hotseat);
	}

	public final int compare(final Object lhs, final Object rhs) {
		final View lhsView = (View) lhs;
		final View rhsView = (View) rhs;
		final ItemInfo2 itemInfo2 = (ItemInfo2) lhsView.getTag();
		final ItemInfo2 itemInfo22 = (ItemInfo2) rhsView.getTag();
		// Subtraction is enough here because cell indices are small; for example, cellX 3 against
		// 1 gives 2, so the first view sorts after.
		return itemInfo2.cellX - itemInfo22.cellX;
	}
}
