package com.zenlanor.cma.ads.widget;

/**
 * Values behind the Orientation enum.
 */
public final class OrientationFlags
{
	/**
	 * Holds constants only, so the constructor exists just to be declared; it does nothing.
	 */
	protected OrientationFlags()
	{
		
	}
	
	/**
	 * Vertical orientation.
	 */
	public static final int VERTICAL = 0x01;
	
	/**
	 * Horizontal orientation.
	 */
	public static final int HORIZONTAL = 0x02;
	
	private static final int[] VALUES = new int[]{VERTICAL, HORIZONTAL};
}
