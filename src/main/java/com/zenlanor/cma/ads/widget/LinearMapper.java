/*
 * Computes offset + (x - start) * scale. Because start and offset stay zero, f = 3 maps apply(2)
 * to 6.
 */
package com.zenlanor.cma.ads.widget;

/**
 * 线性方程
 */
public final class LinearMapper
{
	private float start = 0.0F;
	private float offset = 0.0F;
	private float scale;
	
	public LinearMapper(float f)
	{
		scale = (f - 0.0F) / 1.0F;
	}
	
	public final float apply(float x)
	{
		return offset + (x - start) * scale;
	}
}
