/*
 * Orders hotseat children's layout params by ascending order value. It never returns 0, so equal
 * orders rank the first argument after the second.
 */
package com.zenlanor.cma.clauncher;

import java.util.Comparator;

final class HotseatChildComparator implements Comparator {
	final CustomHotseat hotseat;

	private HotseatChildComparator(final CustomHotseat hotseat) {
		this.hotseat = hotseat;
	}

	HotseatChildComparator(final CustomHotseat hotseat, final byte mark) {
		this(hotseat);
	}

	@Override
	public final int compare(final Object object1, final Object object2) {
		return ((HotseatLayoutParams) object1).order < ((HotseatLayoutParams) object2).order ? -1
				: 1;
	}
}
