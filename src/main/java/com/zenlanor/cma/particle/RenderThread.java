/*
 * Background loop that draws a SurfaceSceneView's scene onto its surface until the view stops
 * rendering or starts a newer thread. Each pass locks the canvas, clears it, lets the shared
 * SceneHelper draw, and posts it. It then sleeps for the delay the helper computes. A thread runs
 * only while its token matches the view's renderToken, so a restart retires old threads without
 * joining them.
 */
package com.zenlanor.cma.particle;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;

final class RenderThread extends Thread {
    final SurfaceSceneView owner;

    private SurfaceHolder holder;
    /**
     * Render generation this thread belongs to; compared with the view's renderToken on every
     * pass.
     */
    private int token;

    public RenderThread(final SurfaceSceneView view, final SurfaceHolder holder, int token) {
        super();
        this.holder = null;
        this.token = 0;
        this.owner = view;
        this.holder = holder;
        this.token = token;
    }

    private static void clearCanvas(Canvas canvas) {
        if (canvas != null) {
            // Color 0 with Mode.CLEAR wipes every pixel to transparent, so particles from the
            // previous frame don't stay on the surface.
            canvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
        }
    }

    @Override
    public final void run() {
        while (this.owner.rendering && this.owner.renderToken == this.token) {
            final long currentTimeMillis = System.currentTimeMillis();
            Canvas canvas = null;
            try {
                // Locking on the shared holder keeps one thread's frame and another thread's
                // closing clear from interleaving on the same surface.
                synchronized (this.holder) {
                    if (this.owner.visible) {
                        canvas = this.holder.lockCanvas();
                        if (canvas != null) {
                            try {
                                clearCanvas(canvas);
                                this.owner.sceneHelper.draw(canvas);
                            } finally {
                                // Posting in finally means the surface is never left locked when
                                // the scene's draw throws.
                                this.holder.unlockCanvasAndPost(canvas);
                            }
                        }
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // The sleep follows every pass, even an invisible or failed one, so the loop
                    // never spins; computeDelay returns 0 once a frame has overrun.
                    Thread.sleep(this.owner.sceneHelper.computeDelay(currentTimeMillis));
                } catch (InterruptedException interrupted) {
                    interrupted.printStackTrace();
                }
            }
        }
        // This thread was stopped rather than replaced: leave the surface cleared.
        if (this.owner.renderToken == this.token && !this.owner.rendering) {
            Canvas canvas = null;
            try {
                synchronized (this.holder) {
                    if (this.owner.visible) {                    
                        canvas = this.holder.lockCanvas();
                        if (canvas != null) {
                            clearCanvas(canvas);
                            this.holder.unlockCanvasAndPost(canvas);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
