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

	/**
	 * Where the stack of pages leans: up, centred or down (StackPageTransformer).
	 */
	public static final int ORIENTATION_TO_TOP = 0x01;

	public static final int ORIENTATION_CENTER = 0x02;

	public static final int ORIENTATION_TO_BOTTOM = 0x03;
	
	private static final int[] VALUES = new int[]{VERTICAL, HORIZONTAL};
}
