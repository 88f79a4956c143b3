/*
 * Places a point on a ring around the socket. The angle is random in [0, 2π) unless one is passed.
 * The x and y distances are drawn separately, each radius plus its offset plus up to error, so
 * with a nonzero error the ring is uneven.
 */
package com.zenlanor.cma.particle;

public final class PolarPlacer {

	final EmitterConfig owner;
	public int offsetX;
	public int offsetY;
	public int radius;
	public boolean enabled;
	
	public PolarPlacer(EmitterConfig emitter) {
		owner = emitter;
		offsetX = 0;
		offsetY = 0;
		radius = 100;
		enabled = false;
	}
	
	public final Placement placeOnCircle(int socketX, int socketY, int error, float angle) {
		Placement rst = new Placement(owner);
		float token = 0.0f;
		// -1 is the sentinel for no given angle, and is the value EmitterConfig passes for a start
		// point.
		if (angle==-1.0f) {
			token = (float) (Math.random() * 2.0 * Math.PI);
		} else {
			token = angle;
		}
		rst.angle = token;
		int add = 0;
		add = EmitterConfig.randomInt(
		   (offsetX+radius), (offsetX+radius+error));
		// Example: radius 100, offsets 0, error 0 and angle 0 give socketX+100 and socketY.
		rst.x = (int) (Math.cos(token) * add) + socketX;
		add = EmitterConfig.randomInt(
		   (offsetY+radius), (offsetY+radius+error));
		rst.y = (int) (Math.sin(token) * add) + socketY;
		
		return rst;
	}

}
