/*
 * Mutable result of a placer: a point in design units and, for circular placement, the angle used.
 */
package com.zenlanor.cma.particle;

/**
* 在emitter这个区域给出位置
*/
public final class Placement {

	public int x; 
	public int y; 
	final EmitterConfig owner;
	// 现在只有在圆的情况下才有这个用处
	public float angle = 0f;
	
	public Placement(EmitterConfig emitter) {
		owner = emitter;
		x = 0;
		y = 0;
		angle = 0f;
	}
}
