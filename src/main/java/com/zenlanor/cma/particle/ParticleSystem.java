/*
 * Runs one particle effect: a pool of Particle objects split into idle, active and recycled lists,
 * a list of EmitterConfig emitters, one bitmap and one media player slot. setParticleCount builds
 * the pool, init loads the effect through ParticleLoader, and layout fits the design area into the
 * view to set scale and drawX/drawY. draw, called each frame, spawns particles from idle into
 * active, draws the active ones, and moves finished ones back to idle. release2 frees the bitmap
 * and player, after which draw does nothing.
 */
package com.zenlanor.cma.particle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

public final class ParticleSystem {

	/**
	 * Shared by every system and particle; each particle sets its alpha just before drawing.
	 */
	protected final static Paint paint = new Paint();
    private static final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    
	public boolean running = false;
	public int maxParticles = 30;
	public boolean looping = false;
    public boolean burstEnabled = false;
    /**
     * In looping mode, once more than burstInterval ms have passed since lastBurstTime, burstCount
     * is added to the target count.
     */
    public long burstInterval = 0;
    public long lastBurstTime = 0;
    public int burstCount = 0;
	public float scaleX = 1.0f;
	public float scaleY = 1.0f;
	
    private int particleCount = 0;
	public List<Particle> idleParticles = new ArrayList<Particle>();
	public List<Particle> activeParticles = new ArrayList<Particle>();
    /**
     * Particles whose lifetime ended are queued here during drawing and moved back to idle
     * afterwards.
     */
    public List<Particle> recycledParticles = new ArrayList<Particle>();
	
	/**
	 * In non-looping mode the target active count is emitScale times particleCount.
	 */
	private float emitScale = 1.0f;
    private long lastFrameTime = -1;
    private boolean fpsLogging = false;
    private final List<Integer> fpsSamples = new ArrayList<Integer>();

	public List<EmitterConfig> emitters = new ArrayList<EmitterConfig>();
	
    public String name = null;	
	public Bitmap[] bitmaps = new Bitmap[1];
    /**
     * Stays 0 until layout succeeds, and draw skips while it is zero.
     */
    public float scale = 0.0f;
	
	public int designWidth = 720;
	public int designHeight = 1280;

	protected int viewWidth = 0;
	protected int viewHeight = 0;
	protected int offsetX = 0;
	protected int offsetY = 0;
	public int drawX = 0;
	public int drawY = 0;
	public int drawWidth = 0;
	public int drawHeight = 0;
	
	public String logTag = null;
	public String imagePath = null;
	public String soundPath = null;
	public String musicPath = null;
	public MediaPlayer[] players = new MediaPlayer[1];

	/**
	 * 1 puts the draw area at the top, 2 at the bottom, 3 a third of the way down, anything else
	 * centres it.
	 */
	public byte gravity = 0;
	/**
	 * 1 caps the scale at 1; a value between 0 and 1 multiplies the scale and caps it at 2.
	 */
	public float scaleMode = 0f;
	
	/**
	 * While -1, the elapsed-time check in draw can never block emission, because an absolute value
	 * is never below -1.
	 */
	private long emitInterval = -1;
	private long lastEmitTime = -1;

	public ParticleSystem(String stage) {
		name = stage;
	}
	
	public final EmitterConfig getLastEmitter() {
		return emitters.size() > 0 ? emitters.get(emitters.size()-1) : null;
	}

	/**
	 * 设置粒子数量
	 */
	public final void setParticleCount(int maxParticles) {
		// Old particles are detached before being dropped, so their later recycling no longer
		// reaches this system.
		particleCount = maxParticles;
		
		// 释放之前分配的子粒子
		for (int i=0; i<idleParticles.size(); i++) {
			Particle idle = idleParticles.get(i);
			if (idle != null) {
				idle.detach();
			}
		}
		idleParticles.clear();
		for (int i=0; i<activeParticles.size(); i++) {
			Particle active = activeParticles.get(i);
			if (active != null) {
				active.detach();
			}
		}
		activeParticles.clear();
		
		// 分配新的粒子
		for (int i=0; i<particleCount; i++) {
			Particle particle = new Particle(ParticleSystem.this);
		    idleParticles.add(particle);
		}
	}
	
	protected final void init(Context context) {
		paint.setAntiAlias(true);
        ParticleLoader.load(context, this);
	}
	
	protected final void layout(int viewWidth, int viewHeight,
			int offsetX, int offsetY) {
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		
		// A zero design or view size leaves scale and the draw rectangle unchanged.
		if (designWidth==0 || designHeight==0
		 || viewWidth==0 || viewHeight==0) {
		   return;
		}
		
		// compute scale
		float s1 = (float)(viewWidth*1.0f/designWidth);
		float s2 = (float)(viewHeight*1.0f/designHeight);
		if (s1 * designHeight > viewHeight) {
			s1 = (float)(viewHeight*1.0f/designHeight);
		} else if (s2 * designWidth > viewWidth) {
			// keep s1
		} else {
			s1 = Math.max(s2, s1);
		}
		if (scaleMode==1) {
			s1 = Math.min(s1, 1f);
		} else if(scaleMode<1 && scaleMode > 0) {
			s1 = Math.min(s1*scaleMode, 2.0f);
		}
		scale = s1;
		
		// compute draw rect
		drawWidth = (int)(designWidth * scale);
		drawHeight = (int)(designHeight * scale);
		drawX = (viewWidth - drawWidth)/2+offsetX;
		if (gravity==1) {
			drawY = 0+offsetY;
		} else if (gravity==2) {
			drawY = viewHeight-drawHeight+offsetY;
		} else if (gravity==3) {
			drawY = (int)((viewHeight - drawHeight)/3)+offsetY;
		} else {
			drawY = (viewHeight - drawHeight)/2+offsetY;
		}
	}
	
	@SuppressWarnings({"unused", "rawtypes", "unchecked"})
	protected final void draw(Canvas canvas, long curTime, SceneHelper sceneHelper) {
		synchronized(bitmaps) {
			if (SceneUtils.isZero(scale) || bitmaps[0] == null) {
				return;
			}
		
			if (sceneHelper == null) {
				return;
			}
			
			int touchX = sceneHelper.getTouchX();
			int touchY = sceneHelper.getTouchY();
			int touchCount = sceneHelper.getTouchCount();
			int count = activeParticles.size();
			
			// Looping systems keep their current count except on a burst; other systems aim at a
			// fixed target.
			if (looping) {
				if (burstEnabled && (curTime-lastBurstTime>burstInterval)) {
					lastBurstTime = curTime;
					count = count + burstCount;
				}
			} else {
				count = (int)(emitScale * particleCount);
			}
			
			if (count > activeParticles.size()) {
				int delta = count - activeParticles.size();
				boolean emitAvaliable = true;
				// A deficit larger than 2 emits at once; a smaller one waits until emitInterval ms
				// have passed since the last emission.
				if (delta>2) {
					emitAvaliable = true;
				} else {
					if (Math.abs(System.currentTimeMillis() - lastEmitTime) < emitInterval) {
						emitAvaliable = false;
					}
				}
				if (emitAvaliable) {
					// Looping systems spawn the whole deficit at once; otherwise at most one
					// particle is spawned per frame.
					for (int n = 0; n < (looping ? delta : 1); n++) {
						int num = idleParticles.size();
						if (num <= 0) {
							break;
						}
						Particle particle = idleParticles.get(0);
						lastEmitTime = System.currentTimeMillis();
						
						// choose emitter
						EmitterConfig emitter = null;
						// With several emitters, a random token in [0, 1) picks the one whose
						// weightRange (low, high] contains it, e.g. ranges [0, 0.3] and [0.3, 1]
						// with token 0.45 pick the second; if none matches, the last list entry is
						// used.
						if (emitters.size() == 1) {
							emitter = emitters.get(0);
						} else {
							float token = (float)Math.random();
							for (int i = 0; i<emitters.size(); i++) {
							   emitter = emitters.get(i);
							   if (emitter != null) {
								   boolean hasPick = false;
								   if (SceneUtils.isZero(token) && emitter.weightRange[0] == 0f) {
									   hasPick = true;
								   } else if (token>emitter.weightRange[0] && token<=emitter.weightRange[1]){
									   hasPick = true;
								   }
								   if (hasPick) {
									   break;
								   }
							   }
							}
						}
						
						// reset (spawn position)
						if (emitter != null) {
							int socketX = 0;
							int socketY = 0;
						    if (looping) {
						    	// The touch point is converted from screen to design units;
						    	// touchCount is passed as the random spread.
						    	socketX = (int)((touchX - drawX + offsetX) / scale);
							    socketY = (int)((touchY - drawY + offsetY) / scale);
						    }
						    emitter.spawnParticle(this, particle, socketX, socketY, touchCount);
						    // With more than 4 idle particles left, the start time is backdated by
						    // a random part of the lifetime so a batch is not in sync;
						    // Particle.draw measures age with System.currentTimeMillis, so this
						    // lines up only when curTime comes from that clock.
						    if (num > 4) {
						    	particle.startTime = curTime - (long) (particle.lifetime * Math.random());
						    }
						    
						    // move from idle list to active list
						    idleParticles.remove(particle);
						    activeParticles.add(particle);
						}
					}
				}
			}
			
			int sc = canvas.save();
			
			// drawX and drawY already include offsetX and offsetY, and this translation takes them
			// back out in canvas coordinates.
			canvas.translate(-offsetX, -offsetY);
			
			// draw particle frame
			canvas.setDrawFilter(drawFilter);
			for (int i = 0; i<activeParticles.size(); i++) {
				synchronized(bitmaps) {
					if (bitmaps[0] != null){
			           Particle particle = activeParticles.get(i);
			           particle.draw(canvas, bitmaps[0]);
					} else {
						break;
					}
				}
			}
			
			// Recycled particles are moved after the drawing loop, because removing from
			// activeParticles inside that indexed loop would skip entries.
			while(recycledParticles.size() > 0) {
				Particle p = recycledParticles.get(0);
				activeParticles.remove(p);
                idleParticles.add(p);
                recycledParticles.remove(p);
			}
			
			canvas.restoreToCount(sc);
		}
		if (lastFrameTime != -1) {
			if (fpsLogging) {
				long delta = curTime - lastFrameTime;
				// Samples of 1000/delta are collected, and every 21st frame averages the 20
				// samples and clears them.
				if (fpsSamples.size() >= 20){
					float avgTime = 0f;
					for (int i = 0; i<fpsSamples.size(); i++) {
						avgTime = avgTime + fpsSamples.get(i);
					}
					String msg = logTag + "Fps: "+ avgTime/fpsSamples.size();
					SceneUtils.noOp();
					fpsSamples.clear();
				} else {
					int fps = 1000 / (int)delta;
					fpsSamples.add(fps);
				}
			}
		}
		lastFrameTime = curTime;
	}

	/**
	 * release bitmap & sounds
	 */
	public final void release2() {
		SceneUtils.noOp();
		
		// Only draw state is reset; the particles stay in their lists.
		for (int i = 0; i<activeParticles.size(); i++) {
			Particle particle = activeParticles.get(i);
			particle.reset();
		}
		
		synchronized(players) {
			if (players[0] != null) {
				players[0].stop();
				players[0].release();
				players[0] = null;
			}
		}
		synchronized(bitmaps) {
			if (bitmaps[0] != null) {
		    	bitmaps[0].recycle();
		    	bitmaps[0] = null;
			}
		}
	}
	
	/**
	 * 计算粒子发射的间隔时间片
	 */
	public final void computeEmitInterval() {
		// Example: one emitter with weights [0, 1] and lifetimes 1000 to 3000 adds 2000*0.5 =
		// 1000, and particleCount 10 gives 100 ms; a particleCount of 0 throws
		// ArithmeticException.
		int sum = 0;
		for (int i = 0; i<emitters.size(); i++) {
			EmitterConfig emitter = emitters.get(i);
			float scale = (emitter.weightRange[0]
			             + emitter.weightRange[1])/2.0f;
			long t1 = (emitter.minLifetime + emitter.maxLifetime) / 2;
			sum = (int)(sum + t1 * scale);
		}
		emitInterval = sum / particleCount;
		new StringBuilder("interval: ").append(emitInterval);
		SceneUtils.noOp();
	}
}
