/*
 * Two orientations, each holding its flag from OrientationFlags and read back through getValue:
 * VERTICAL is 1 and HORIZONTAL is 2.
 */
package com.zenlanor.cma.ads.widget;

public enum Orientation
{
	/** Vertical **/
	VERTICAL(OrientationFlags.VERTICAL),
	
	/** Horizontal **/
	HORIZONTAL(OrientationFlags.HORIZONTAL);
	
	private Orientation(int value)
	{
		this.value = value;
	}
	
	private final int value;
	
	public final int getValue()
	{
		return value;
	}
}
