/*
 * Draws a slide-to-unlock tip with a highlight that sweeps across it. The constructor renders the
 * icon and text into a dim bitmap and an opaque bitmap, and allocates a transparent mask bitmap of
 * the same size. onDraw copies the opaque strip under the highlight into the mask, tints it with
 * the highlight bitmap using SRC_ATOP, and draws the mask over the dim text. A Scroller drives
 * scrollX. computeScroll acts on state and schedules SlideScrollRunnable 150 ms after each reset.
 * Alpha animators fade the view in on startSlide and out after ten counted state-2 passes.
 */
package com.zenlanor.cma.keyguard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * Slide-to-unlock tip text with a moving highlight.
 */
public class KeyguardSlideView extends TextView {

	/**
	 * height and width are the size of the rendered content, fixed in the constructor; offsetY
	 * centers that content in the measured height.
	 */
	private int height, offsetY;
	int width;
	/**
	 * The highlight bitmap's width; scrollX resets to its negative so each sweep starts fully left
	 * of the text.
	 */
	int highlightWidth;
	private BitmapDrawable textDrawable;
	private BitmapDrawable overTextDrawable;
	private BitmapDrawable highlightDrawable;
	private BitmapDrawable maskDrawable;
	private Canvas maskCanvas;
	private TextPaint paint;
	private TextPaint overPaint;
	private Paint srcAtopPaint;
	private Paint dstInPaint;
	private Paint alphaPaint;
	Scroller scroller;
	private Rect clipRect = new Rect();
	/**
	 * Given in dp and converted once in the constructor; density 3 gives 30 px.
	 */
	private float spacing = 10f; // The spacing between icon and text
	private int scrollX;

	public KeyguardSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing *= getDM().density;
		scroller = new Scroller(getContext(), new LinearInterpolator());

		srcAtopPaint = new Paint();
		srcAtopPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

		dstInPaint = new Paint();
		dstInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		alphaPaint = new Paint();
		alphaPaint.setAlpha(255);

		LauncherApplication.pauseHelper();
		
		Drawable drawableGray = getResources().getDrawable(
				R.drawable.keyguard_notify_icon_tip_black_alpha);
		Drawable drawableWhite = getResources().getDrawable(
				R.drawable.keyguard_notify_icon_tip_black);
		
		drawableGray.setBounds(0, 0, drawableGray.getIntrinsicWidth(),
				drawableGray.getIntrinsicHeight());
		drawableWhite.setBounds(0, 0, drawableWhite.getIntrinsicWidth(),
				drawableWhite.getIntrinsicHeight());
		LauncherApplication.resumeHelper();
		
		boolean hasIcon = drawableGray != null && drawableWhite != null;
		if (hasIcon) {// with icon
			Rect bounds = drawableGray.getBounds();
			int drawableH = bounds.bottom - bounds.top;
			int drawableW = bounds.right - bounds.left;

			String str = getText().toString();
			// Text box height is font bottom minus top; for example, top -30 and bottom 8 give 38.
			int strH = (int) (getFM().bottom - getFM().top);
			int strW = (int) getTP().measureText(str);

			// modify width & height
			height = drawableH > strH ? drawableH : strH;
			width = (int) (drawableW + strW + spacing);

			Canvas canvas = new Canvas();
			Bitmap bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			bitmap.setDensity(getDM().densityDpi);
			canvas.setBitmap(bitmap);
			canvas.save();
			// Integer division centers the icon vertically.
			canvas.translate(0, (height - drawableH) / 2);
			drawableGray.draw(canvas);
			canvas.restore();

			// The baseline (height - strH) / 2 - top centers the text box. With height 40, strH 38
			// and top -30, the baseline is 31.
			canvas.drawText(str, drawableW + spacing,
					(height - strH) / 2 - getFM().top, getTP());
			textDrawable = new BitmapDrawable(getResources(), bitmap);

			Canvas canvasOver = new Canvas();
			Bitmap bitmapOver = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			bitmapOver.setDensity(getDM().densityDpi);
			canvasOver.setBitmap(bitmapOver);
			
			canvasOver.drawColor(Color.TRANSPARENT);
			canvasOver.save();
			canvasOver.translate(0, (height - drawableH) / 2);
			drawableWhite.draw(canvasOver);
			canvasOver.restore();
			
			// This copy uses the opaque paint and the other icon; onDraw copies strips of it into
			// the mask under the highlight.
			canvasOver.drawText(str, drawableW + spacing,
					(height - strH) / 2 - getFM().top, getTPOver());

			overTextDrawable = new BitmapDrawable(getResources(), bitmapOver);
		
		} else {// without icon
			
			String str = getText().toString();
			int strH = (int) (getFM().bottom - getFM().top);
			int strW = (int) getTP().measureText(str);

			// modify width & height
			height = strH;
			width = strW;

			Canvas canvas = new Canvas();
			Bitmap bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			bitmap.setDensity(getDM().densityDpi);
			canvas.setBitmap(bitmap);
			canvas.drawText(str, 0, -getFM().top, getTP());
			textDrawable = new BitmapDrawable(getResources(), bitmap);
		}

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.keyguard_tips_highlight);
		bitmap.setDensity(getDM().densityDpi);
		highlightDrawable = new BitmapDrawable(getResources(), bitmap);
		highlightWidth = bitmap.getWidth();
		// The sweep starts off the left edge.
		scrollX = -highlightWidth;

		// Initiate mask canvas & maskDrawable;
		maskCanvas = new Canvas();
		// The mask is the same size as the text bitmaps, so clipRect coordinates mean the same in
		// each.
		Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		maskBitmap.setDensity(getDM().densityDpi);
		maskCanvas.setBitmap(maskBitmap);
		maskDrawable = new BitmapDrawable(getResources(), maskBitmap);
	}

	public KeyguardSlideView(Context context) {
		this(context, null);
	}

	private DisplayMetrics getDM() {
		return getResources().getDisplayMetrics();
	}

	private Paint.FontMetrics getFM() {
		return getTP().getFontMetrics();
	}

	/**
	 * Built on first use from the TextView's color and size at that moment. The constructor makes
	 * that first call, so later color or size changes do not reach the bitmaps.
	 */
	private TextPaint getTP() {
		if (paint == null) {
			TextPaint tp = new TextPaint();
			tp.setAntiAlias(true);
			tp.setColor(getCurrentTextColor());
			tp.setTextSize(getTextSize());
			tp.setTypeface(Typeface.DEFAULT);
			paint = tp;
		}
		return paint;
	}
	
	private TextPaint getTPOver() {
		if (overPaint == null) {
			TextPaint tp = new TextPaint();
			tp.setAntiAlias(true);
			// ORing with 0xff000000 forces alpha to 255 and keeps the RGB, so 0x80FFFFFF becomes
			// 0xFFFFFFFF.
			tp.setColor(getCurrentTextColor() | 0xff000000);
			tp.setTextSize(getTextSize());
			tp.setTypeface(Typeface.DEFAULT);
			overPaint = tp;
		}
		return overPaint;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		recycleDrawable(textDrawable);
		recycleDrawable(overTextDrawable);
		recycleDrawable(highlightDrawable);
		recycleDrawable(maskDrawable);
	}

	/**
	 * Skips null drawables and bitmaps that are already recycled, so repeated detaches do not
	 * recycle twice.
	 */
	private static void recycleDrawable(BitmapDrawable drawable) {
		if (drawable != null) {
			Bitmap bitmap = drawable.getBitmap();
			if (bitmap != null) {
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
	}
	
	///////////// Scroller

	// Restarts the highlight cycles in the given state
	static void startScrolling(KeyguardSlideView view, int state) {
		view.state = state;
		view.cycleCount = 0;
		view.counting = true;
		view.scheduleTick();
	}
	
	/**
	 * Puts scrollX back off-left, then posts the tick 150 ms later.
	 */
	final void scheduleTick() {
		resetScroll();
		if (scroller != null) {
			postDelayed(tickRunnable, 150);
		}
	}
	
	private void resetScroll() {
		if (scroller != null) {
			scroller.abortAnimation();
			scroller.forceFinished(true);
		}
		
		scrollX = -highlightWidth;
	}
	
	private Runnable tickRunnable = new SlideScrollRunnable(this);
	
	private boolean enabled = true;
	/**
	 * computeScroll acts on states 1, 2 and 10; 0 and any other value are ignored. State 1 resets
	 * after a pass and schedules nothing. State 2 counts passes and stops at ten. State 10
	 * reschedules after every pass.
	 */
	int state = 1;// 0, 1, 2, 10
	/**
	 * At 10 or more, a finishing state-2 pass schedules no further pass; only the change from
	 * exactly 10 to 11 starts the fade-out.
	 */
	int cycleCount = 10;
	boolean counting = true;
	
	/**
	 * Fades in from 0 to 1 over 800 ms after a 1000 ms delay; cycle is handed to
	 * SlideAnimationListener.
	 */
	public final void startSlide(int cycle) {
		// stop animation first
		cancelAnimator();
		// show and anim alpha
		animator = animateAlpha(cycle, 0f, 1f, 800, 1000);
	}
	

	/**
	 * State 0 makes computeScroll ignore the scroller, and removing the posted tick stops any
	 * pending restart.
	 */
	public final void stopSlide() {
		cancelAnimator();
		removeCallbacks(tickRunnable);
		counting = false;
		state = 0;
		cycleCount = 10;
		resetScroll();
		setVisibility(INVISIBLE);
	}

	
	/**
	 * Clearing the field keeps a later cancel from touching this animator again.
	 */
	private void cancelAnimator() {

		if (animator != null) {
			animator.cancel();
			animator.removeAllListeners();
			animator.removeAllUpdateListeners();
		}
		animator = null;
	}
	
	private ObjectAnimator animator = null;
	
	private ObjectAnimator animateAlpha(final int scroll, float from, float to, int duration,
			int delay) {
		// Alpha is set before the view becomes visible, so the first visible frame already uses
		// the start value.
		ViewHelper.setAlpha(this, from);
		setVisibility(View.VISIBLE);
		ObjectAnimator ret = ObjectAnimator.ofFloat(this, "alpha",
				new float[] { from, to });
		ret.addListener(new SlideAnimationListener(this, scroll));
		ret.addUpdateListener(new SlideUpdateListener(this));
		ret.setDuration(duration);
		ret.setStartDelay(delay);
		ret.start();
		return ret;
	}
	
	///////////// Layout & Scrolling

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is forced to the content width, and height keeps what super measured; for example,
		// a measured height of 60 with content 40 gives offsetY 10.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(width, getMeasuredHeight());
		offsetY = (getMeasuredHeight() - height) / 2;
	}

	@Override
	public void computeScroll() {
		if (!enabled) {
			return;
		}
		
		if (state == 1) {
			if (scroller.computeScrollOffset()) {
				scrollX = scroller.getCurrX();
				invalidate();
			} else {
				resetScroll();
			}
			return;
		} else if (state == 2) {
			if (scroller.computeScrollOffset()) {
				scrollX = scroller.getCurrX();
				invalidate();
				// count each cycle once
				if (counting) {
					counting = false;
					cycleCount += 1;
				}
				
				new StringBuilder("count 111 -> ").append(cycleCount);
				return;
			} else {
				counting = true;
				
				if (cycleCount >= 10) {
					resetScroll();
					if (cycleCount == 10) {
						// post disappear animation
						cycleCount = 11;
						cancelAnimator();
						// The fade-out passes -1 to the listener in place of a cycle value.
						animator = animateAlpha(-1, 1f, 0f, 1000, 500);
					}
					return;
				}
			}
		} else if (state == 10) {
			if (scroller.computeScrollOffset()) {
				scrollX = scroller.getCurrX();
				invalidate();
				return;
			}
		} else {
			return;
		}

		// Reached when a state-2 pass ends below ten cycles or any state-10 pass ends, so the next
		// pass is scheduled.
		scheduleTick();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// draw to mask
		maskDrawable.getBitmap().eraseColor(Color.TRANSPARENT);
		// The strip is the highlight trimmed by 20 px on each side: scrollX 100 and width 120 give
		// 120 to 200.
		clipRect.left = scrollX + 20;
		clipRect.right = scrollX + highlightWidth - 20;
		clipRect.top = 0;
		clipRect.bottom = height;
		// Only opaque text inside the strip reaches the mask, so SRC_ATOP tints the highlight onto
		// text pixels only.
		maskCanvas.drawBitmap(overTextDrawable.getBitmap(), clipRect, clipRect, null);
		maskCanvas.drawBitmap(highlightDrawable.getBitmap(), scrollX, 0, srcAtopPaint);

		canvas.save();
		canvas.drawBitmap(textDrawable.getBitmap(), 0, offsetY, alphaPaint);
		
		canvas.drawBitmap(maskDrawable.getBitmap(), 0, offsetY, alphaPaint);
		canvas.restore();
	}

}
