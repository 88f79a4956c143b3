/*
 * Gives an ImageView a pressed and focused look. It renders the view's drawable into a new bitmap
 * filled with the holo light blue tint and puts that bitmap into a StateListDrawable for the
 * pressed and focused states. The original drawable stays as the default. A helper does this once
 * only, for the first view passed in, and reuses one Canvas for rendering.
 */
package com.zenlanor.cma.clauncher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import com.zenlanor.cma.clauncher.util.DeviceUtils;
import com.ralterix.ilauncher.testflurry.R;

public final class HoloHelper {
	/**
	 * Set on the first real call and never cleared, so each helper tints at most one view.
	 */
	private boolean applied;
	private final Canvas canvas = new Canvas();
	private int tintColor;

	public HoloHelper(final Context context) {
		tintColor = context.getResources().getColor(
				android.R.color.holo_blue_light);
	}

	@SuppressWarnings("deprecation")
	final void applyPressedState(ImageView imageView) {
		if (applied || imageView == null) {
			return;
		}
		applied = true;
		final Bitmap tintedOverlay = createTintedBitmap(imageView, canvas);
		Drawable overlay = new IconDrawable(tintedOverlay);
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
				overlay);
		stateListDrawable.addState(new int[] { android.R.attr.state_focused },
				overlay);
		// The empty state set matches every state, so it must come after the pressed and focused
		// entries; StateListDrawable uses the first match.
		stateListDrawable.addState(new int[] {}, imageView.getDrawable());
		imageView.setImageDrawable(stateListDrawable);
	}

	@SuppressLint("NewApi")
	private Bitmap createTintedBitmap(final ImageView imageView,
			final Canvas destCanvas) {
		// Sized to the view's current size and made outside the try, so a view not yet laid out
		// (width or height 0) makes createBitmap throw to the caller.
		final Bitmap p = Bitmap.createBitmap(imageView.getWidth() + 0,
				imageView.getHeight() + 0, Bitmap.Config.ARGB_8888);
		try {
			destCanvas.setBitmap(p);
			destCanvas.save();
			imageView.getDrawable().draw(destCanvas);
			destCanvas.restore();
			// SRC_IN keeps the drawable's alpha and replaces its colors with the tint, giving a
			// solid silhouette.
			destCanvas.drawColor(tintColor, PorterDuff.Mode.SRC_IN);

			// Detach the canvas from the result bitmap
			if (DeviceUtils.supportsNullBitmap()) {
				destCanvas.setBitmap(null);
			} else {
				destCanvas.setBitmap(IconFactory.getEmptyBitmap());
			}
		} catch (Exception e) {
		}
		// Any failure inside the try is swallowed, and the bitmap is returned as far as it was
		// drawn.
		return p;
	}
}
