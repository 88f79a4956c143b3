/*
 * Wallpaper view that shows the keyguard or system wallpaper as its background and, during a
 * slide, draws the bitmap itself with its right side clipped off. startSlide removes the
 * background and starts clipped drawing; onDraw counts frames and puts the background back five
 * frames after a slide with zero length and zero delta; resetWallpaper restores it at once. On
 * detach the bitmap is recycled only when this view loaded it.
 */
package com.zenlanor.cma.keyguard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenlanor.cma.PreferencesManager;
import android.graphics.drawable.BitmapDrawable;
import com.zenlanor.cma.clauncher.WallpaperCache;
import com.zenlanor.cma.clauncher.WallpaperUtils;
import com.zenlanor.cma.keyguard.display.KeyguardWallpaperLoader;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public class KeyguardViewWallpaper extends ImageView {
	private Drawable background;
	private Bitmap wallpaperBitmap;
	private Rect destRect = new Rect();
	private Rect clipRect = new Rect();
	private float scrollOffset = 0;
	/**
	 * Width in pixels cut off the right edge while sliding.
	 */
	private float clipOffset = 0;
	/**
	 * True when the bitmap came from the keyguard loader or the bundled resource, so this view may
	 * recycle it; false for the shared current wallpaper.
	 */
	private boolean ownsBitmap = false;

	public KeyguardViewWallpaper(Context context) {
		this(context, null);
	}

	public KeyguardViewWallpaper(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The keyguard wallpaper is used only when the loader returns one and the preference
		// selects it; otherwise the current wallpaper is used.
		Drawable d = KeyguardWallpaperLoader.loadBackground(mContext);
		boolean isKeyguardWallpaper = PreferencesManager.getInstance().isKeyguardWallpaper();
		if (d != null && isKeyguardWallpaper) {
			background = d;
		} else {
			background = WallpaperCache.getCurrentWallpaperDrawable(mContext);
		}
		if (background != null) {
			// Both loaders return a BitmapDrawable.
			wallpaperBitmap = ((BitmapDrawable) background).getBitmap();
			ownsBitmap = background == d;
        } else {
        	// Fallback when neither source gives a drawable; if decoding runs out of memory, the
        	// background stays null.
        	try {
        		wallpaperBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.keyguard_hot_wallpaper);
        		background = WallpaperUtils.createDrawable(mContext, wallpaperBitmap, false);
        		ownsBitmap = true;
        	} catch (OutOfMemoryError e) {
        	}
        }
		setBackgroundDrawable(background);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (wallpaperBitmap != null && !wallpaperBitmap.isRecycled()
				&& ownsBitmap) {
			wallpaperBitmap.recycle();
		}
		wallpaperBitmap = null;
	}

	private boolean scrolling = false;
	private boolean finishing = false;
	private int frameCount = 0;

	/**
	 * length is the width clipped from the right, and delta is only tested for zero; when both are
	 * zero the slide is marked finishing, so onDraw puts the background back after five frames.
	 */
	public final void startSlide(float delta, float length) {
		clipOffset = length;
		scrolling = true;
		setBackgroundDrawable(null);
		invalidate();
		if (clipOffset == 0 && delta == 0)
			finishing = true;
	}

	/**
	 * Ends any slide at once and restores the background without waiting for frames.
	 */
	final void resetWallpaper() {
		scrollOffset = 0;
		frameCount = 0;
		scrolling = false;
		finishing = false;
		setBackgroundDrawable(background);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (scrolling) {
			// frameCount counts the draws made while scrolling and drives the five-frame delay
			// below.
			frameCount++;
			destRect.top = 0;
			destRect.left = 0;
			destRect.right = getWidth();
			destRect.bottom = getHeight();
			clipRect.top = 0;
			clipRect.left = 0;
			// For example, width 1080 with clipOffset 300 leaves columns 0 to 780 visible, while
			// the bitmap is still stretched over the whole view.
			clipRect.right = (int) (getWidth() - clipOffset);
			clipRect.bottom = getHeight();
			if (wallpaperBitmap != null && !wallpaperBitmap.isRecycled()) {
				canvas.save();
				canvas.clipRect(clipRect);
				canvas.drawBitmap(wallpaperBitmap, null, destRect, null);
				canvas.restore();
			}
			// Restore the background only after a few frames once the slide has ended.
			if (finishing && frameCount >= 5) {
				setBackgroundDrawable(background);
				scrolling = false;
				finishing = false;
				frameCount = 0;
			}
		}
	}
}
