/*
 * Volley image listener that shows a wallpaper bitmap in a preview item, scaled to the screen
 * height and centred horizontally, then updates the browse move bar and hides the loading view.
 * The constructor takes the context, preview, move bar, loading view and unit in that order.
 */
package com.zenlanor.elegant;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.widget.WallPaperPreviewItem;
import com.zenlanor.elegant.widget.WallpaperBrowseMovebar;

/**
 * 将图片装入壁纸预览控件的listener 注意参数顺序
 */
public final class WallpaperPreviewListener implements ImageListener {

	private WallPaperPreviewItem preview;

	private Context context;

	private WallpaperBrowseMovebar movebar;

	private ImageView view;

	/**
	 * Each constructor sets this true, so preview.loaded turns true after the first shown image
	 * and later responses for that preview return early.
	 */
	private boolean animate = false;

	private WallPaperUnit unit;

	/**
	 * @param view
	 *            图片装入后隐藏的加载提示控件
	 */
	public WallpaperPreviewListener(Context context,
			WallPaperPreviewItem preview, WallpaperBrowseMovebar movebar,
			ImageView view, WallPaperUnit unit) {
		this.context = context;
		this.preview = preview;
		this.movebar = movebar;
		this.view = view;
		animate = true;
		this.unit = unit;
	}

	@Override
	public final void onResponse(ImageContainer response, boolean isImmediate) {
		if (response.getBitmap() == null) {
			return;
		}
		// The unit is compared by identity with the preview's tag, so a preview reused for another
		// unit skips the stale image.
		if (preview == null || unit != preview.getTag()) {
			return;
		}
		if (preview.loaded) {
			return;
		}
		preview.loaded = animate;
		BitmapDrawable bd = new BitmapDrawable(context.getResources(), response.getBitmap());
		if (bd == null) {
			return;
		}
		try {
			Bitmap bitmap = bd.getBitmap();
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			bitmap.setDensity(metrics.densityDpi);
			// 按屏幕高度缩放并水平居中
			float scale = (float) metrics.heightPixels / bitmap.getHeight();
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			matrix.postTranslate((metrics.widthPixels - bitmap.getWidth() * scale) / 2.0F, 0.0F);
			preview.setImageMatrix(matrix);
			preview.setImageDrawable(bd);
			float width = bitmap.getWidth() * scale;
			// The scaled width is stored before movebar.setParms reads the preview.
			preview.previewWidth = width;
			// Only the preview the move bar currently tracks updates it and hides the loading
			// view.
			if (movebar != null
					&& movebar.getWallpaperPreviewImageView() == preview) {
				movebar.setParms(preview);
				if (animate) {
					view.clearAnimation();
					view.setVisibility(View.INVISIBLE);
				}
			}
		} catch (OutOfMemoryError e) {

		}
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
	}

	public final ImageView a() {
		return preview;
	}
}
