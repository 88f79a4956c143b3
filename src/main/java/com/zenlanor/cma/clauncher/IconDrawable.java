/*
 * Drawable that draws a bitmap either stretched to its bounds or from a source region into a
 * destination rect, optionally over a blurred shadow. When dimmed is set, draw goes through
 * drawWithShadow, which builds the shadow bitmap on first use and caches it, if shadows are
 * enabled. Otherwise drawSource draws the bitmap alone. Intrinsic and minimum sizes come from the
 * bitmap given at construction, and alpha and color filter go through one shared Paint.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import com.zenlanor.cma.LauncherUtils;

/**
 * An icon drawable that draws a bitmap, optionally with a blurred shadow
 * 
 */
public final class IconDrawable extends Drawable {
	/**
	 * 图标Paint
	 */
	private final Paint paint = new Paint();

	/**
	 * shadow size
	 */
	static int shadowSize;

	/**
	 * Cached shadow built by drawWithShadow. It stays null while shadows are disabled or after a
	 * failed build, so later draws try to build it again.
	 */
	private Bitmap shadowBitmap;

	/**
	 * Taken from the bitmap once, in the constructor; 0 when the bitmap is null.
	 */
	private int bitmapWidth;

	private int bitmapHeight;

	private Bitmap bitmap;

	/**
	 * The region of the bitmap to draw
	 */
	private Rect srcRect;

	/**
	 * The region of the placeholder View we are drawing onto
	 */
	private Rect dstRect;

	/**
	 * indicates if we are using a region of the bitmap
	 */
	boolean hasRegion = false;

	/**
	 * Indicates if this region is assigned
	 */
	boolean regionSet = false;

	/**
	 * A filter to smooth the edges
	 */
	PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, 3);

	/**
	 * Transparency
	 */
	private int alpha = 255;

	/**
	 * App icons are drawn with their soft shadow under them.
	 */
	boolean dimmed;

	/**
	 * shadowSize is static, so each new instance resets it for all icons from the current density:
	 * density 2.0 gives 6 * 2 + 1 = 13 pixels.
	 */
	public IconDrawable(Bitmap bitmap) {
		paint.setAntiAlias(true);
		this.bitmap = bitmap;
		if (this.bitmap != null) {
			bitmapWidth = this.bitmap.getWidth();
			bitmapHeight = this.bitmap.getHeight();
		} else {
			bitmapWidth = (bitmapHeight = 0);
		}
		float f = LauncherApplication.getDensity();
		shadowSize = ((int) (6.0F * f) + 1);
	}

	public final void draw(Canvas canvas) {
		if (dimmed) {
			drawWithShadow(canvas);
		} else {
			drawSource(canvas);
		}
	}

	public final void drawSource(Canvas canvas) {
		// A null or recycled bitmap draws nothing, because drawing a recycled bitmap throws.
		if ((this.bitmap != null) && (!this.bitmap.isRecycled())) {
			// Without a source region, the whole bitmap is scaled into the bounds; with one,
			// srcRect is mapped onto dstRect and the bounds are ignored.
			if (this.srcRect == null) {
				Rect localRect = getBounds();
				canvas.setDrawFilter(this.drawFilter);
				canvas.drawBitmap(this.bitmap, null, localRect, this.paint);
				canvas.setDrawFilter(this.drawFilter);
			} else {
				canvas.drawBitmap(this.bitmap, this.srcRect, this.dstRect,
						this.paint);
			}
		}
	}

	public final void drawWithShadow(Canvas canvas) {
		if ((this.bitmap != null) && (!this.bitmap.isRecycled())) {
			Rect localRect1 = new Rect();
			// The shadow rect grows the bounds by half of shadowSize on each side: with shadowSize
			// 13, bounds 0,0,100,100 become -6,-6,106,106.
			localRect1.set(getBounds().left - shadowSize / 2,
					getBounds().top - shadowSize / 2, getBounds().right
							+ shadowSize / 2, getBounds().bottom + shadowSize
							/ 2);
			Bitmap localBitmap = this.shadowBitmap;
			if ((localBitmap == null) && (LauncherUtils.isShadowEnabled())) {
				try {
					int i = this.bitmap.getWidth();
					int j = this.bitmap.getHeight();
					// The shadow bitmap is shadowSize larger in each dimension, which leaves room
					// for the outer blur.
					localBitmap = Bitmap.createBitmap(i + shadowSize, j + shadowSize,
							Bitmap.Config.ARGB_8888);
					BlurMaskFilter localBlurMaskFilter = new BlurMaskFilter(
							shadowSize, BlurMaskFilter.Blur.OUTER);
					Paint localPaint = new Paint();
					localPaint.setColor(855638016);
					localPaint.setMaskFilter(localBlurMaskFilter);
					int k = this.bitmap.getWidth();
					Bitmap localBitmap1 = this.bitmap
							.extractAlpha();
					Canvas localCanvas = new Canvas(
							localBitmap);
					Matrix localMatrix = new Matrix();
					// With k 100 and shadowSize 13, f is 100 / 113, about 0.885. postScale also
					// scales the translation, so the mask ends up offset by about 11.5
					// horizontally and 10.2 vertically.
					float f = (float) k / (k + shadowSize);
					localMatrix.setTranslate(shadowSize, shadowSize * f);
					localMatrix.postScale(f, f);
					localCanvas.drawBitmap(localBitmap1, localMatrix,
							localPaint);
					// extractAlpha returns a separate mask bitmap, which is recycled once it has
					// been drawn into the shadow.
					localBitmap1.recycle();
					this.shadowBitmap = localBitmap;
				} catch (Exception localException) {
					// an incomplete shadow is not drawn
					localBitmap = null;
				} catch (Error localError) {
					// Errors such as running out of memory are caught too, which leaves
					// shadowBitmap null.
					localBitmap = null;
				}
			}
			// The shadow is drawn before the icon so the icon paints over it.
			if ((localBitmap != null) && (!localBitmap.isRecycled())) {
				canvas.drawBitmap(localBitmap, null, localRect1, this.paint);
			}
			if (this.srcRect == null) {
				Rect localRect2 = getBounds();
				canvas.setDrawFilter(this.drawFilter);
				canvas.drawBitmap(this.bitmap, null, localRect2, this.paint);
				canvas.setDrawFilter(this.drawFilter);
			} else {
				canvas.drawBitmap(this.bitmap, this.srcRect, this.dstRect,
						this.paint);
			}
		}
	}

	/**
	 * Drawing switches to the region path because srcRect becomes non-null; regionSet is set only
	 * here.
	 */
	public final void setSourceRegion(Rect srcRect, Rect dstRect) {
		this.srcRect = srcRect;
		this.dstRect = dstRect;
		this.regionSet = true;
	}

	public final Rect getSourceRect() {
		return this.srcRect;
	}

	public final Rect getDestRect() {
		return this.dstRect;
	}

	/**
	 * Recycles the bitmap; after that, both draw paths skip it through their isRecycled checks.
	 */
	public final void recycleBitmap() {
		if (this.bitmap != null) {
			this.bitmap.recycle();
		}
	}

	/**
	 * The filter goes on the shared Paint, so it affects the shadow as well as the icon.
	 */
	@Override
	public final void setColorFilter(ColorFilter filter) {
		paint.setColorFilter(filter);
	}

	@Override
	public final int getOpacity() {
		return -3;
	}

	@Override
	public final void setAlpha(int paramInt) {
		// The alpha is applied to the shared Paint, so it fades the shadow and the icon together.
		this.alpha = paramInt;
		this.paint.setAlpha(paramInt);
	}

	@Override
	public final void setFilterBitmap(boolean paramBoolean) {
		this.paint.setFilterBitmap(paramBoolean);
	}

	/**
	 * Intrinsic and minimum sizes report the bitmap size captured at construction, not the current
	 * bounds.
	 */
	@Override
	public final int getIntrinsicWidth() {
		return bitmapWidth;
	}

	@Override
	public final int getIntrinsicHeight() {
		return bitmapHeight;
	}

	@Override
	public final int getMinimumWidth() {
		return bitmapWidth;
	}

	@Override
	public final int getMinimumHeight() {
		return bitmapHeight;
	}

	public final Bitmap getBitmap() {
		return this.bitmap;
	}

	
}
