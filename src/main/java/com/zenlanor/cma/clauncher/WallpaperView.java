/*
 * Draws the cached wallpaper bitmap scaled to cover the view, in one of two modes.
 * setWallpaperOffsets sets a horizontal scroll position, while setTilt centres the image and
 * shifts an enlarged copy by the tilt. Both setters take the lock and repaint only on change.
 * onDraw reloads the bitmap from WallpaperCache when it is missing or recycled, and draws nothing
 * until a setter has replaced the negative initial offsets.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** View that draws the wallpaper bitmap scaled to cover the view.
 *  The bitmap can be scrolled by setting the offset, or shifted by a tilt.
 */
public class WallpaperView extends View {
    private Bitmap wallpaper;
    /**
     * -1 means no bitmap size is known; onDraw skips drawing while either size is not positive.
     */
    int wallpaperWidth = -1;
    int wallpaperHeight = -1;
    /**
     * Negative offsets mean no position is set yet. NaN passes that check, centring horizontally
     * or aligning to the top.
     */
    float offsetX = -1.0F;
    float offsetY = -1.0F;
    float scale = 1.0F;
    private boolean parallaxActive = false;
    private float tiltX = 0.0F;
    private float tiltY = 0.0F;

    private final Object lock = new Object[0];
    private RectF drawRect = new RectF();

    public WallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public WallpaperView(Context context) {
        this(context, null);
    }
    
    /**
     * Turns tilt mode off. The offset is a fraction of the overflow width: 0 aligns the left edges
     * and 1 the right edges.
     */
    public final void setWallpaperOffsets(float offsetX) {
        synchronized(lock) {
        	parallaxActive = false;
        	if (this.offsetX != offsetX || this.offsetY != 0){
	            this.offsetX = offsetX;
	            this.offsetY = 0f;
	            postInvalidate();
        	}
        }
    }
    
    public final void setTilt(float tiltX, float tiltY) {
    	synchronized (lock) {
    		parallaxActive = true;
    		// Tilt mode pins the base position to the horizontal centre and the top edge.
    		offsetX = 0.5f;
    		offsetY = 0.0f;
    		
    		if (this.tiltX != tiltX || this.tiltY != tiltY) {
    			this.tiltX = tiltX;
    			this.tiltY = tiltY;
    			postInvalidate();
    		}
		}
	}
    
    @Override
    protected void onDraw(Canvas canvas) {
    	final Bitmap wallpaper;
        if (canvas != null) {
        	if (this.wallpaper == null || this.wallpaper.isRecycled()) {
        		this.wallpaper = null;
        		wallpaperWidth = wallpaperHeight = -1;
        		this.wallpaper = WallpaperCache.getWallpaperBitmap();
        		if (this.wallpaper != null && !this.wallpaper.isRecycled()) {
        			wallpaperWidth = this.wallpaper.getWidth();
            		wallpaperHeight = this.wallpaper.getHeight();
        		}
        	}
    		wallpaper = this.wallpaper;
        	if (offsetX < 0 || offsetY < 0) return;
            final int screenWidth = getWidth();
            final int screenHeight = getHeight();
            if (screenWidth == 0 || screenHeight == 0 || wallpaperWidth <= 0 || wallpaperHeight <= 0) return;
            
            final int wpWidth;
        	final int wpHeight;
        	// In landscape the sides are swapped, so the bitmap is sized as for the portrait
        	// screen and keeps its scale across rotation.
        	if (screenWidth > screenHeight) {
        		wpWidth = screenHeight;
        		wpHeight = screenWidth;
        	} else {
        		wpWidth = screenWidth;
        		wpHeight = screenHeight;
        	}
        	// Scale never drops below 1, so the bitmap can be enlarged but not shrunk. A 1080x1920
        	// view and a 1440x2560 bitmap give ratios of 0.75, so scale is 1, extraWidth is -360,
        	// and offsetX 0.5 puts left at -180.
        	scale = Math.max(1.0F, Math.max((float) wpWidth / (float) wallpaperWidth, (float) wpHeight / (float) wallpaperHeight));
        	final int extraWidth = wpWidth - (int)(wallpaperWidth * scale);
        	final int extraHeight = wpHeight - (int)(wallpaperHeight * scale);
        	
        	int left, top;
        	if (Float.isNaN(offsetX)) left = extraWidth / 2;
        	else left = (int) (extraWidth * offsetX);
        	
        	if (Float.isNaN(offsetY)) top = 0;
        	else top = (int) (extraHeight * offsetY);

        	float right = left + wallpaper.getWidth() * scale;
            float bottom = top +  wallpaper.getHeight() * scale;
        
            RectF rectF = drawRect;
            rectF.set(left, top, right, bottom);
            
            if (parallaxActive) {
            	// Tilt mode grows the rectangle by 10% of the width and 5% of the height on each
            	// side, then shifts it by the tilt times that margin. With width 1080, a tiltX of
            	// 0.5 moves it 54 pixels.
            	float maxPaddingX = getWidth() * 0.1f;
            	float maxPaddingY = getHeight() * 0.05f;
            	
            	rectF.set(left - maxPaddingX, top - maxPaddingY, right + maxPaddingX, bottom + maxPaddingY);
            	float dx = tiltX * maxPaddingX;
            	float dy = tiltY * maxPaddingY;
            	rectF.offset(dx, dy);
            }
            
            // Checked again right before drawing, since a recycled bitmap cannot be drawn.
            if(wallpaper != null && !wallpaper.isRecycled()) {
				canvas.drawBitmap(wallpaper, null, rectF, null);
			}
        }
    }

    /**
     * Dropping the reference makes the next onDraw fetch the bitmap from WallpaperCache again; the
     * offsets are kept.
     */
    public final void clearWallpaper() {
        wallpaper = null;
		wallpaperWidth = wallpaperHeight = -1;
		postInvalidate();
    }
}
