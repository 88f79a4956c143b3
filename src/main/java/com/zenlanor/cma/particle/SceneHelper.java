/*
 * Shared engine behind SceneView and SurfaceSceneView: it holds the current ParticleSystem, the
 * view's content box and touch state, and paces redraws. startScene resolves a stage through
 * StageManager, initialises it, lays it out and shows the view; stop releases the scene and
 * detaches the view. Hosts forward layout, visibility and touch events here. draw renders one
 * frame and then calls computeDelay. That call either posts InvalidateTask after the remaining
 * frame time or, when frozen, only returns a sleep time for a render thread.
 */
package com.zenlanor.cma.particle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

public final class SceneHelper {

	private boolean debugEnabled;
	/**
	 * Milliseconds between redraws; 17 by default, while setFps stores half the frame period.
	 */
	private int frameInterval;
	View view;
	private final Runnable invalidateTask;
	private boolean delayedRedraw;
	/**
	 * Set when computeDelay times the next frame and cleared at the start of draw; onTouch skips
	 * its extra invalidate while this is set.
	 */
	private boolean redrawPending;
	/**
	 * Set by SurfaceSceneView, whose render thread does the drawing; computeDelay then posts
	 * nothing and adds one interval to the returned delay.
	 */
	private boolean frozen;
	private int touchX;
	private int touchY;
	private int touchCount;
	public Point crosshair;
	private boolean added;
	private boolean needToFront;
	private ParticleSystem scene;
	public Paint debugPaint;
	private int contentWidth;
	public int width;
	private int contentHeight;
	public int height;
	private int contentLeft;
	private int contentTop;
	private boolean layoutPending;
	private boolean ready;

	public SceneHelper() {
		this.debugEnabled = false;
		this.frameInterval = 17;
		this.view = null;
		this.invalidateTask = new InvalidateTask(this);
		this.delayedRedraw = true;
		this.redrawPending = false;
		this.frozen = false;
		this.touchX = 0;
		this.touchY = 0;
		this.touchCount = 0;
		this.crosshair = null;
		this.added = true;
		this.needToFront = true;
		this.scene = null;
		this.debugPaint = null;
		this.contentWidth = 0;
		this.width = 0;
		this.contentHeight = 0;
		this.height = 0;
		this.contentLeft = 0;
		this.contentTop = 0;
		this.layoutPending = false;
		this.ready = true;
	}

	public final void setFps(final int fps) {
		if (fps > 0) {
			// Integer division halves the period: 60 fps gives 1000 / 60 = 16, then 16 / 2 = 8 ms;
			// zero or negative fps keeps the old interval.
			this.frameInterval = 1000 / fps / 2;
		}
	}

	public final void setView(final View view) {
		this.view = view;
	}

	public final void freeze() {
		this.frozen = true;
	}

	// Returns the time left until the next frame; for view-based rendering the redraw is also scheduled.
	public final long computeDelay(final long frameStart) {
		long result = 0L;
		if (this.delayedRedraw) {
			final long currentTimeMillis = System.currentTimeMillis();
			long delay;
			// With an 8 ms interval, a frame begun at 1000 and checked at 1003 leaves 5 ms, or 13
			// ms when frozen; checked at 1012 it gives -4, which clamps to 0 unless frozen lifts
			// it to 4.
			final long remaining = delay = (frameStart + this.frameInterval - currentTimeMillis);
			if (this.frozen) {
				delay = remaining + this.frameInterval;
			}
			if (delay < 0L) {
				delay = result;
			}
			result = delay;
			if (this.view != null) {
				if (!this.frozen) {
					// Removing first keeps at most one InvalidateTask pending, so several calls in
					// one frame don't stack redraws.
					this.view.removeCallbacks(this.invalidateTask);
					this.view.postDelayed(this.invalidateTask, delay);
				}
				this.redrawPending = true;
				result = delay;
			}
		} else if (this.view != null && !this.frozen) {
			// Without delayed redraw the view is invalidated at once and 0 is returned.
			this.view.invalidate();
		}
		return result;
	}

	public final int getTouchX() {
		return this.touchX;
	}

	public final int getTouchY() {
		return this.touchY;
	}

	public final int getTouchCount() {
		return this.touchCount;
	}

	public final void setAdded(final boolean added) {
		this.added = added;
	}

	public final void setNeedToFront(final boolean needToFront) {
		this.needToFront = needToFront;
	}

	public final void setScene(final ParticleSystem particleSystem) {
		this.scene = particleSystem;
		// A zero content size is treated as not laid out yet; updateLayout lays the scene out once
		// real sizes arrive.
		if (this.contentWidth != 0 && this.contentHeight != 0) {
			this.scene.layout(this.contentWidth, this.contentHeight, this.contentLeft, this.contentTop);
		}
	}

	public final ParticleSystem getScene() {
		return this.scene;
	}

	public final void hide() {
		if (this.view != null) {
			if (this.view instanceof SurfaceSceneView) {
				((SurfaceSceneView)this.view).setVisibility(View.INVISIBLE);
			} else {
				this.view.setVisibility(View.INVISIBLE);
			}
			this.view.bringToFront();
		}
	}

	public final void onVisibilityChanged(final int visibility) {
		// Only VISIBLE (0) triggers a redraw; INVISIBLE and GONE leave the view alone.
		if (this.view != null && visibility != 4 && visibility == 0) {
			this.view.invalidate();
		}
	}

	public final boolean startScene(final String stageId) {
		boolean started = false;
		// With a scene already set or no attached view this returns false and changes nothing;
		// hosts call setView first because stop detaches the view.
		if (this.scene == null && this.view != null) {
			StageManager.getInstance();
			// A stage id StageManager can't resolve leaves scene null and the view hidden, and the
			// call returns false.
			this.scene = StageManager.getStageById2(stageId);
			if (this.scene != null) {
				this.scene.logTag = stageId;
				this.scene.init(this.view.getContext());
				if (this.contentWidth != 0 && this.contentHeight != 0) {
					this.scene.layout(this.contentWidth, this.contentHeight, this.contentLeft, this.contentTop);
				}
				if (this.needToFront) {
					this.view.bringToFront();
				}
				if (this.view instanceof SurfaceSceneView) {
					final SurfaceSceneView surfaceSceneView = (SurfaceSceneView)this.view;
					surfaceSceneView.setVisibility(View.VISIBLE);
					// The surface host also gets resume, so its render thread starts if the
					// surface already exists and the helper is ready.
					surfaceSceneView.resume();
				} else {
					this.view.setVisibility(View.VISIBLE);
				}
				started = true;
			} else {
				new StringBuilder("CySceneView.start: sf.getStageById(").append(stageId).append(", add)==null");
				SceneUtils.noOp();
			}
		} else {
			SceneUtils.noOp();
		}
		return started;
	}

	public final void markLayoutDirty() {
		this.layoutPending = true;
	}

	public final void updateLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		// The box is recomputed when the frame changed or setPadding marked it dirty since the
		// last pass.
		if (this.view != null && (changed || this.layoutPending)) {
			this.layoutPending = false;
			this.width = right - left;
			this.height = bottom - top;
			// The content box is the frame minus padding: with left 0, right 300 and padding 10 on
			// each side, contentLeft is 10 and contentWidth is 300 - 10 - 10 = 280.
			this.contentLeft = left + this.view.getPaddingLeft();
			this.contentTop = top + this.view.getPaddingTop();
			this.contentWidth = right - this.contentLeft - this.view.getPaddingRight();
			this.contentHeight = bottom - this.contentTop - this.view.getPaddingBottom();
			if (this.scene != null) {
				this.scene.layout(this.contentWidth, this.contentHeight, this.contentLeft, this.contentTop);
			}
		}
	}

	public final void stop() {
		// Without a scene nothing happens; otherwise the scene is released, and the view is hidden
		// and detached, so a later start must call setView again.
		if (this.scene != null) {
			new StringBuilder("CySceneView.stop: ").append(this.scene.name);
			SceneUtils.noOp();
			this.scene.release2();
			this.scene = null;
			if (this.view instanceof SurfaceSceneView) {
				((SurfaceSceneView)this.view).setVisibility(View.INVISIBLE);
			} else {
				this.view.setVisibility(View.INVISIBLE);
			}
			this.view = null;
		}
	}

	public final void onTouch(final MotionEvent motionEvent) {
		final int action = motionEvent.getAction();
		// ACTION_UP (1) and ACTION_CANCEL (3) end the touch, resetting the position to 0,0 and
		// stopping bursts; every other action, DOWN and MOVE included, updates the position and
		// enables bursts.
		if (action == 3 || action == 1) {
			this.touchX = 0;
			this.touchY = 0;
			if (this.scene != null) {
				this.scene.burstEnabled = false;
			}
		} else {
			if (this.scene != null) {
				this.scene.burstEnabled = true;
				// An idle looping scene stops scheduling frames (see draw), so a touch wakes it
				// with an invalidate unless a redraw is already pending.
				if (this.scene.looping && !this.redrawPending && this.view != null) {
					this.view.invalidate();
				}
			}
			this.touchX = (int)motionEvent.getX();
			this.touchY = (int)motionEvent.getY();
		}
	}

	protected final void draw(final Canvas canvas) {
		// Cleared first so the computeDelay calls below can mark the next frame as scheduled
		// again.
		this.redrawPending = false;
		final long currentTimeMillis = System.currentTimeMillis();
		if (this.scene == null) {
			this.computeDelay(currentTimeMillis);
		} else {
			// The running flag is consumed once here and triggers an extra computeDelay before the
			// scene draws.
			if (this.scene.running) {
				this.scene.running = false;
				this.computeDelay(this.scene.maxParticles);
			}
			this.scene.draw(canvas, currentTimeMillis, this);
			// A non-looping scene always schedules the next frame. A looping one does so only
			// while particles are alive, so an idle loop stops redrawing until a touch invalidates
			// it.
			if (!this.scene.looping) {
				this.computeDelay(currentTimeMillis);
			} else if (this.scene.activeParticles.size() > 0) {
				this.computeDelay(currentTimeMillis);
			}
			// Once debugPaint exists, whether created here or assigned from outside, the scene's
			// draw box is outlined on every frame.
			if (this.debugEnabled && this.debugPaint == null) {
				(this.debugPaint = new Paint()).setARGB(255, 0, 0, 255);
			}
			if (this.debugPaint != null) {
				// The four lines trace the inclusive edges of the draw box, hence the -1 on the
				// far sides: a box at x 10 with width 100 spans x 10 to 109.
				canvas.drawLine(this.scene.drawX, this.scene.drawY, this.scene.drawX + this.scene.drawWidth - 1, this.scene.drawY, this.debugPaint);
				canvas.drawLine(this.scene.drawX + this.scene.drawWidth - 1, this.scene.drawY, this.scene.drawX + this.scene.drawWidth - 1, this.scene.drawY + this.scene.drawHeight - 1, this.debugPaint);
				canvas.drawLine(this.scene.drawX + this.scene.drawWidth - 1, this.scene.drawY + this.scene.drawHeight - 1, this.scene.drawX, this.scene.drawY + this.scene.drawHeight - 1, this.debugPaint);
				canvas.drawLine(this.scene.drawX, this.scene.drawY + this.scene.drawHeight - 1, this.scene.drawX, this.scene.drawY, this.debugPaint);
				if (this.crosshair != null) {
					// The crosshair spans the whole view, using the full width and height rather
					// than the content box.
					canvas.drawLine(this.crosshair.x, 0.0f, this.crosshair.x, this.height, this.debugPaint);
					canvas.drawLine(0.0f, this.crosshair.y, this.width, this.crosshair.y, this.debugPaint);
				}
			}
		}
	}

	public final void setReady(final boolean ready) {
		this.ready = ready;
	}

	public final boolean isReady() {
		return this.ready;
	}
}
