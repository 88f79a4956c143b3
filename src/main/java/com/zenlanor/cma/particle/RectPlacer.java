/*
 * Picks a random point in a rectangle offset by the socket. The rectangle is widened by error on
 * each side, e.g. left 0, width 100 and error 5 give x in [-5, 105) plus socketX.
 */
package com.zenlanor.cma.particle;

/**
* 在EmitterConfig这个区域来选择某个生效点的位置
*/
public final class RectPlacer {
	
	final EmitterConfig owner;
	public int left; 
	public int top; 
	public int width; 
	public int height;
	public boolean relativeX;
	public boolean relativeY;
	
	public RectPlacer(EmitterConfig emitter) {
		owner = emitter;
		left = 0;
		relativeX = false;
		top = 0;
		relativeY = false;
		width = 100; 
		height = 100;
	}

	public final Placement pickPosition(ParticleSystem system, int socketX, int socketY, int error) {
		Placement rst = new Placement(owner);
		int w = width;
		int l = left;
		// A width of -1 starts the range at left minus drawX/scale and ends it at viewWidth/scale,
		// in design units.
		if (width == -1) {
			l = (int) (left - system.drawX / system.scale);
			w = (int) (system.viewWidth / system.scale) - l;
		}
		rst.x = EmitterConfig.randomInt(
		   ( l - error), ( l + w + error)) + socketX;
		rst.y = EmitterConfig.randomInt(
			   ( top - error), ( top + height + error)) + socketY;
		return rst;
	}
}
