/*
 * Holds the tuning values of one particle emitter and turns them into a three-keyframe animation
 * for a Particle. spawnParticle picks a lifetime, a start point from startRect or startCircle and
 * an end point from endRect or endCircle, then splits the path at lowFactor and highFactor into
 * three segments written into particle.children 0, 1 and 2. Position, scale and rotation are
 * interpolated from start to end across the segments, while alpha rises, holds and falls. Box
 * sizes are multiplied by system.scaleX and system.scaleY.
 */
package com.zenlanor.cma.particle;

import com.zenlanor.cma.effect.particle.engine.keyframe.SubParticle;

public final class EmitterConfig {
	
	/**************************** particle visual ***************************/
	public int widthRange = 0;
	/**
	 * With widthRange and heightRange, offsetLeft and offsetTop set the anchor point inside each
	 * particle's box, so the box extends offsetLeft to the left of the position and widthRange
	 * minus offsetLeft to the right.
	 */
	public int heightRange = 0;
	public int offsetLeft = 0;
	public int offsetTop = 0;
	/**
	 * The spawn edges are copied into particle.bounds, the source rectangle drawn out of the
	 * bitmap.
	 */
	public int spawnLeft = 0;
	public int spawnTop = 0;
	public int spawnRight = 0;
	public int spawnBottom = 0;
	
	/**************************** emitter weight ***************************/
	public float[] weightRange = new float[2];
	
	
	/**************************** particle lifetime ***************************/
	public long minLifetime = 0;
	public long maxLifetime = 100;
	
	/**************************** emitter shape ***************************/
	public PlacementShape startShape = PlacementShape.Rect;
	public PlacementShape endShape = PlacementShape.Rect;
	public RectPlacer startRect = new RectPlacer(this);
	public RectPlacer endRect = new RectPlacer(this);
	public PolarPlacer startCircle = new PolarPlacer(this);
	public PolarPlacer endCircle = new PolarPlacer(this);
	
	/**************************** movement paths ***************************/
	public int rotationX = 0;
	public int rotationY = 0;
	public int angleMin = 0;
	/**
	 * angleMin and angleMax give the start rotation, and speedMin and speedMax give the end
	 * rotation.
	 */
	public int angleMax = 100;
	public int speedMin = 200;
	public int speedMax = 300;
	/**
	 * true: the end value is offset by the start value
	 */
	public boolean accumulateSpeed = true;
	/**
	 * lowFactor and highFactor are fractions of the lifetime where frames 1/2 and 2/3 meet, and
	 * also the interpolation fractions for position, scale and rotation at those points.
	 */
	public float lowFactor = 0.2f;
	public float highFactor = 0.8f;
	
	/**************************** alpha & scale ***************************/
	public int alphaMin = 150;
	public int alphaMax = 255;

	public int sizeMin = 0;
	public int sizeMax = 0;
	/**
	 * 每个粒子的随机缩放比例范围
	 */
	public float scaleMin = 1f;
	public float scaleMax = 2f;
	/**
	 * 每个粒子最终被缩放到的比例
	 */
	public float fadeMin = 0f;
	public float fadeMax = 0.2f;
	
	/**
	 * random a value between min and max
	 */
	static int randomInt(int min, int max) {
		// Returns a value in [min, max) when max > min, e.g. randomInt(150, 255) gives 150 to 254;
		// equal bounds give min, and max < min gives values in (max, min].
		int v = max - min;
		return (int) (Math.random() * v) + min;
	}

	private static float randomFloat(float min, float max) {
		float v = max - min;
		return (float) (Math.random() * v) + min;
	}
	
	/**
	 * Example: min 0, max 100, lowFactor 0.2 gives 20; lerpHigh with highFactor 0.8 gives 80.
	 */
	private int lerpLow(int min, int max) {
		int v = max - min;
		return (int) (v * lowFactor) + min;
	}

	private int lerpHigh(int min, int max) {
		int v = max - min;
		return (int) (v * highFactor) + min;
	}
	
	/**
	 * Requires particle.children to hold at least three entries; Particle's constructor creates
	 * exactly three.
	 */
	public final void spawnParticle(ParticleSystem system, Particle particle, int socketX, int socketY, int error) {
		if (particle == null || system == null) return;
		
		// lifetime
		particle.lifetime = minLifetime + (long) ((maxLifetime-minLifetime) * Math.random());
		// -1 makes Particle.draw stamp the clock on its first draw; ParticleSystem may backdate it
		// afterwards.
		particle.startTime = -1;
		
		// image shadow
		int shadowLeft = spawnLeft;
		int shadowTop = spawnTop;
		int shadowRight = spawnRight;
		int shadowBottom = spawnBottom;
		particle.bounds.left = shadowLeft;
		particle.bounds.top = shadowTop;
		particle.bounds.right = shadowRight;
		particle.bounds.bottom = shadowBottom;
		
		// a1 and a2 are equal, so the peak alpha holds through all of frame 2.
		int a1 = randomInt(alphaMin, alphaMax);
		int a2 = a1;
		
		Placement start1 = null;
		Placement stop1 = null;

		int sPosX = 0;
		int sPosY = 0;
		int ePosX = 0;
		int ePosY = 0;
		
		// -1 tells placeOnCircle to draw a random angle; afterwards initAngle holds the start
		// angle, so a circular end point lies in the same direction as the start.
		float initAngle = -1.0f;
		if (startShape.equals(PlacementShape.Rect)) {
			start1 = startRect.pickPosition(system, socketX, socketY, error);
		} else {
			start1 = startCircle.placeOnCircle(socketX, socketY, error, initAngle);
		}
		sPosX = start1.x;
		sPosY = start1.y;
		initAngle = start1.angle;
		
		// get stop position
		if (endShape.equals(PlacementShape.Rect))  {
			RectPlacer rect = endRect;
			stop1 = rect.pickPosition(system, socketX, socketY, error);
			// A relative end rectangle is offset from the chosen start point instead of from the
			// socket.
			if (rect.relativeX) {
				stop1.x += sPosX;
			}
			if (rect.relativeY) {
				stop1.y += sPosY;
			}
		} else {
			stop1 = endCircle.placeOnCircle(socketX, socketY, error, initAngle);
		}
		ePosX = stop1.x;
		ePosY = stop1.y;
		
		// position for key frames
		int sPos1 = sPosX;
		int ePos1 = ePosX;
		int sPos2 = sPosY;
		int ePos2 = ePosY;
		
		// x, y and h, i are the positions at lowFactor and highFactor, e.g. start 0 and end 100
		// give 20 and 80.
		int x = lerpLow(sPos1, ePos1);
		int y = lerpLow(sPos2, ePos2);
		
		int h = lerpHigh(sPos1, ePos1);
		int i = lerpHigh(sPos2, ePos2);
		
		// sc1 is the start scale and sc2 the end scale; r1 and r2 are the scales where the frames
		// meet.
		float sc1 = randomFloat(scaleMin, scaleMax);
		float sc2 = randomFloat(fadeMin, fadeMax);
		
		float r1 = sc1 + (sc2-sc1) * lowFactor; 
		float r2 = sc1 + (sc2-sc1) * highFactor;
		
		int sp1 = 0;
		int sp2 = 0;
		int sp3 = 0;
		
		sp1 = randomInt(angleMin, angleMax);
		sp3 = randomInt(speedMin, speedMax);
		// The end rotation becomes an offset from the start, e.g. sp1 50 and a drawn 250 give an
		// end of 300.
		if (accumulateSpeed) {
			sp3 += sp1;
		}
	
		sp2 = lerpLow(sp1, sp3);
		int sp4 = lerpHigh(sp1, sp3);
		
		// frame 1
		SubParticle f1 = particle.children.get(0);
		f1.setStartTime(0);
		f1.setEndTime(lowFactor);
		f1.setAlphaRange(0, a1);
		f1.setSourceLeft(sPosX - (int) (system.scaleX * sc1 * offsetLeft));
		f1.setSourceTop(sPosY - (int) (system.scaleY * sc1 * offsetTop));
		// Example: widthRange 40, offsetLeft 10, scaleX 1, sc1 1.5 gives a box from sPosX-15 to
		// sPosX+45.
		f1.setSourceRight(sPosX + (int) (system.scaleX * sc1 * (widthRange - offsetLeft)));
		f1.setSourceBottom(sPosY + (int) (system.scaleY * sc1 * (heightRange - offsetTop)));

		f1.setTargetLeft(x - (int) (system.scaleX * r1 * offsetLeft));
		f1.setTargetTop(y - (int) (system.scaleY * r1 * offsetTop));
		f1.setTargetRight(x + (int) (system.scaleX * r1 * (widthRange - offsetLeft)));
		f1.setTargetBottom(y + (int) (system.scaleY * r1 * (heightRange - offsetTop)));
		f1.setRotation(sp1, sp2,
				(int) (rotationX * system.scaleX), (int) (rotationY * system.scaleY));
		
		// frame 2
		SubParticle f2 = particle.children.get(1);
		f2.setStartTime(lowFactor);
		f2.setEndTime(highFactor);
		f2.setAlphaRange(a1, a2);
		// startSize is sizeMin plus a random extra of up to 1.1 times sizeMin; only frame 2 gets
		// sizes.
		int sf2 = sizeMin + (int)(sizeMin*Math.random()*1.1f);
		int ef2 = sizeMax;
		f2.startSize = sf2;
		f2.endSize = ef2;
		
		f2.setSourceLeft(x - (int) (system.scaleX * r1 * (offsetLeft)));
		f2.setSourceTop(y - (int) (system.scaleY * r1 * (offsetTop)));
		f2.setSourceRight(x + (int) (system.scaleX * r1 * ((widthRange - offsetLeft))));
		f2.setSourceBottom(y + (int) (system.scaleY * r1 * ((heightRange - offsetTop))));

		f2.setTargetLeft(h - (int) (system.scaleX * r2 * offsetLeft));
		f2.setTargetTop(i - (int) (system.scaleY * r2 * offsetTop));
		f2.setTargetRight(h + (int) (system.scaleX * r2 * (widthRange - offsetLeft)));
		f2.setTargetBottom(i + (int) (system.scaleY * r2 * (heightRange - offsetTop)));
		f2.setRotation(sp2, sp4,
				(int) (rotationX * system.scaleX), (int) (rotationY * system.scaleY));
		
		// frame 3
		SubParticle f3 = particle.children.get(2);
		f3.setStartTime(highFactor);
		f3.setEndTime(1.0f);
		// Frame 3 fades from the peak alpha to 0 while moving to the end point at scale sc2.
		f3.setAlphaRange(a2, 0);
		f3.setSourceLeft(h - (int) (system.scaleX * r2 * offsetLeft));
		f3.setSourceTop(i - (int) (system.scaleY * r2 * offsetTop));
		f3.setSourceRight(h + (int) (system.scaleX * r2 * (widthRange - offsetLeft)));
		f3.setSourceBottom(i + (int) (system.scaleY * r2 * (heightRange - offsetTop)));

		f3.setTargetLeft(ePosX - (int) (system.scaleX * sc2 * offsetLeft));
		f3.setTargetTop(ePosY - (int) (system.scaleY * sc2 * offsetTop));
		f3.setTargetRight(ePosX + (int) (system.scaleX * sc2 * (widthRange - offsetLeft)));
		f3.setTargetBottom(ePosY + (int) (system.scaleY * sc2 * (heightRange - offsetTop)));
		f3.setRotation(sp4, sp3,
				(int) (rotationX * system.scaleX), (int) (rotationY * system.scaleY));
	}

	
}
