/*
 * One pooled particle drawn from a shared bitmap. bounds is the source rectangle in the bitmap,
 * and the three SubParticle children hold the keyframes that EmitterConfig writes. draw turns the
 * time since startTime into a fraction of the lifetime, takes the frame from the first active
 * child, maps it to the screen with the system's scale and draw origin, and draws it rotated and
 * faded. Once the lifetime is over it queues itself on system.recycledParticles for the system to
 * return to the idle pool.
 */
package com.zenlanor.cma.particle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.zenlanor.cma.effect.particle.engine.keyframe.ParticleFrame;
import com.zenlanor.cma.effect.particle.engine.keyframe.SubParticle;

import java.util.ArrayList;
import java.util.List;

public final class Particle {

	public long lifetime = 1000;
	public long startTime = -1;
	public List<SubParticle> children;
	public Rect bounds = new Rect();
	
	private ParticleSystem system = null;

	protected ParticleFrame frame = new ParticleFrame();
	protected float rotation = 0f;
	protected int pivotX = 0;
	protected int pivotY = 0;
	protected int alpha = 255;
	
	public Particle(ParticleSystem stage) {
		children = new ArrayList<SubParticle>();
		system = stage;
		for (int i = 0; i < 3; i++) {
			children.add(new SubParticle());
		}
	}

	protected final void reset(){
		rotation = 0f;
		pivotX = 0;
		pivotY = 0;
		alpha = 255;
	}
	
	/**
	 * After detach, recycling no longer reaches the old system's lists and frames are left
	 * unmapped.
	 */
	public final void detach() {
		system = null;
	}
	
	protected final void draw(Canvas canvas, Bitmap bitmap) {
		if (bounds == null) return;
		
		long currentTime = System.currentTimeMillis();
		if (startTime==-1) startTime = currentTime;
		
		// check lifetime
		float elapsedTime = ((float)(currentTime-startTime))*1.0f/lifetime;
		// Written as a negation so that NaN, from 0 elapsed over a lifetime of 0, also counts as
		// expired.
		if (!(elapsedTime<=1.0f)) {
			// 超过生命期, 回收
			startTime = -1;
			if (system!=null) {
				system.recycledParticles.add(this);
			}
			reset();
			return;
		}
		
		for (int i = 0; i<children.size(); i++) {
			SubParticle child = children.get(i);
			if (!child.isActive(elapsedTime)) continue;
			
			child.update(elapsedTime, frame);
			if (system != null) {
				frame.targetRect.left = (int)(frame.sourceRect.left * system.scale)+system.drawX;
				frame.targetRect.top = (int)(frame.sourceRect.top * system.scale)+system.drawY;
				frame.targetRect.right = (int)(frame.sourceRect.right * system.scale)+system.drawX;
				frame.targetRect.bottom = (int)(frame.sourceRect.bottom * system.scale)+system.drawY;
				frame.pivotX = (int)(frame.sourcePivotX * system.scale)+system.drawX;
				frame.pivotY = (int)(frame.sourcePivotY * system.scale)+system.drawY;
			}
			rotation = frame.rotation;
			pivotX = frame.pivotX;
			pivotY = frame.pivotY;
			alpha = frame.alpha;
			
			// Saving and restoring keeps this particle's rotation off the rest of the canvas.
			int sc = canvas.save();
			canvas.rotate(rotation, pivotX, pivotY);
			ParticleSystem.paint.setAlpha(alpha);
			canvas.drawBitmap(bitmap, bounds, frame.targetRect, ParticleSystem.paint);
			canvas.restoreToCount(sc);
			
			// Only the first active child is drawn per call, so overlapping keyframe windows never
			// draw twice.
			return;
		}
	}
}
