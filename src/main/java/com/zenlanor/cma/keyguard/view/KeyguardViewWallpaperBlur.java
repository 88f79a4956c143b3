/*
 * Full-size view that stretches a blurred wallpaper bitmap over its bounds and lets every touch
 * pass through. The bitmap comes from the keyguard loader when the keyguard wallpaper preference
 * is on, otherwise from the shared blur drawable, and it is loaded again whenever the view size
 * changes.
 */
package com.zenlanor.cma.keyguard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenlanor.cma.PreferencesManager;
import android.graphics.drawable.BitmapDrawable;
import com.zenlanor.cma.clauncher.WallpaperUtils;
import com.zenlanor.cma.keyguard.display.KeyguardWallpaperLoader;

public class KeyguardViewWallpaperBlur extends View {
	private Bitmap blurBitmap;
	private boolean ownsBitmap = false;
	private Rect srcRect = new Rect();
	private Rect destRect = new Rect();
	
	public KeyguardViewWallpaperBlur(Context context) {
		this(context, null);
	}

	public KeyguardViewWallpaperBlur(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadBlurBitmap();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves touches for the views beneath.
		return false;
	}

	private void loadBlurBitmap() {
		Drawable d = KeyguardWallpaperLoader.loadBlurredBackground(mContext);
		boolean isKeyguardWallpaper = PreferencesManager.getInstance().isKeyguardWallpaper();
		if (d == null || !isKeyguardWallpaper) {
			// Fallback when the loader gives nothing or the keyguard wallpaper preference is off.
			d = WallpaperUtils.getBlurDrawable(getContext());
		}
		if (d != null) {
			// If no drawable is found, the old bitmap and source rect are kept.
			// The whole bitmap is drawn.
			srcRect = null;
			blurBitmap = ((BitmapDrawable) d).getBitmap();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Reloads on every size change so the view picks up the current source.
		loadBlurBitmap();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (blurBitmap != null && !blurBitmap.isRecycled() && ownsBitmap) {
			blurBitmap.recycle();
		}
		// With the reference dropped, onDraw draws nothing until loadBlurBitmap runs again.
		blurBitmap = null;
		setBackgroundDrawable(null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (blurBitmap != null && !blurBitmap.isRecycled()) {
			destRect.left = 0;
			destRect.top = 0;
			destRect.right = getWidth();
			destRect.bottom = getHeight();
			canvas.drawBitmap(blurBitmap, srcRect, destRect, null);
		}
	}
}
