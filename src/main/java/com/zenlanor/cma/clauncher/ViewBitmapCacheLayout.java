/*
 * Cell adapter that keeps one bitmap per child view. Each cached bitmap is recycled and dropped
 * when its child is removed, when recycleBitmap is called for it, when the layout leaves the
 * window, or when clearBitmaps runs. After an icon reload, a ViewRefreshRunnable clears the cache
 * and asks for a fresh layout and redraw.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import com.storeos.ilauncher.iphonex.applelauncher.R;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public final class ViewBitmapCacheLayout extends CellAdapter {
	HashMap<TextView, CharSequence> labelTexts = new HashMap<TextView, CharSequence>();
	/**
	 * Keyed by child view. Each bitmap is recycled before its entry is removed, so a removed
	 * bitmap must not be drawn again.
	 */
	HashMap<View, Bitmap> bitmapCache = new HashMap<View, Bitmap>();

	private Paint clearPaint;
	private Paint paint;

	private int textSize = -1;
	private int iconPaddingTop = -1;

	private Matrix matrix;

	public ViewBitmapCacheLayout(Context context) {
		super(context);
		paint = new Paint();
		clearPaint = new Paint();
		clearPaint.setColor(Color.TRANSPARENT);
		matrix = new Matrix();
		// Label text size and icon top padding, read in pixels from dimension resources.
		textSize = context.getResources().getDimensionPixelOffset(
				R.dimen.app_icon_label_text_size);
		iconPaddingTop = context.getResources().getDimensionPixelOffset(
				com.storeos.ilauncher.iphonex.applelauncher.R.dimen.app_icon_padding_top);
	}

	protected final boolean drawChild(Canvas canvas, View view, long drawingTime) {
		boolean result = super.drawChild(canvas, view, drawingTime);
		bitmapCache.get(view);
		return result;
	}

	public final void onViewRemoved(View view) {
		super.onViewRemoved(view);
		Bitmap bitmap = bitmapCache.get(view);
		// Skips bitmaps that were already recycled, for example by clearBitmaps.
		if ((bitmap != null) && (!bitmap.isRecycled())) {
			bitmap.recycle();
		}
		bitmapCache.remove(view);
	}

	/**
	 * Same release as onViewRemoved, for a view that stays in the layout.
	 */
	public final void recycleBitmap(View view) {
		Bitmap bitmap = bitmapCache.get(view);
		if ((bitmap != null) && (!bitmap.isRecycled())) {
			bitmap.recycle();
		}
		bitmapCache.remove(view);
	}

	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Leaving the window frees every cached bitmap at once.
		clearBitmaps();
	}

	public final void clearBitmaps() {
		// Recycles everything first and clears the map afterwards, so the map is not changed while
		// the loop runs over it.
		for (Map.Entry<View, Bitmap> entry : bitmapCache.entrySet()) {
			Bitmap bitmap = entry.getValue();
			if ((bitmap != null) && (!bitmap.isRecycled()))
				bitmap.recycle();
		}
		bitmapCache.clear();
	}

	@Override
	public final void reloadIcons(
			com.zenlanor.cma.iconres.IconLoadCallback callback,
			com.zenlanor.cma.iconres.LoadOptions options) {
		super.reloadIcons(callback, options);
		// The refresh is queued until the reload finishes, so views redraw with the new icons.
		callback.runWhenDone(new ViewRefreshRunnable(this));
	}
}
