/*
 * Draws a thin, animated page-load progress bar. setProgress takes a 0–100 value, stores it scaled
 * to 0–10000 (getMax) and posts messages 1000 and 1001 to a ProgressHandler on the main looper.
 * onDraw paints the bar up to lastProgress: a solid part, a gradient over the last quarter of the
 * bar with a rounded tip, an outline stroke, and a highlight drawable that slides and fades in 750
 * ms cycles. onDraw calls invalidate on every path except when the view is not visible, so it
 * keeps redrawing.
 */
package com.zenlanor.cma.browser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.storeos.ilauncher.iphonex.applelauncher.R;

public class HorizontalProgressBar extends View {
	/**
	 * lastProgress is the value actually drawn; progress is the target, both on the 0–10000 scale.
	 */
	int lastProgress = 0;
	int progress = 0;
	int progressStep = 0;
	private int barHeight = DensityUtils.dpToPxFloat(4.0F);
	final int cornerRadius = DensityUtils.dpToPxFloat(3.0F);
	final int strokeWidth = DensityUtils.dpToPxFloat(1.0F);
	private boolean needOffset = false;

	private Handler handler = new ProgressHandler(this, Looper.getMainLooper());
	private Paint fillPaint;
	private Path progressPath;
	private Paint strokePaint;

	private RectF progressRect;
	private int highlightWidth;
	private int highlightStep;
	private int startColor;
	private int endColor;
	private int strokeColor;

	public HorizontalProgressBar(Context context) {
		super(context);
		init();
	}

	public HorizontalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HorizontalProgressBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		startColor = getResources().getColor(R.color.progress_bar_start);
		endColor = getResources().getColor(R.color.progress_bar_end);

		strokePaint = new Paint();
		strokePaint.setColor(startColor);
		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeWidth(1.0F);

		Paint fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		this.fillPaint = fillPaint;

		progressPath = new Path();
		progressRect = new RectF();
		Drawable drawable = getResources()
				.getDrawable(com.storeos.ilauncher.iphonex.applelauncher.R.drawable.progress_bar_highlight);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
		highlightDrawable = drawable;
		DensityUtils.setSoftwareLayer(this);
	}

	public void setNeedOffset(boolean needOffset) {
		this.needOffset = needOffset;
	}

	protected void setHeight(int height) {
		this.barHeight = height;
	}

	public final void setProgress(int progress) {
		// For example, setProgress(45) stores 4500 out of 10000.
		progress *= 100;
		if (this.progress != progress) {
			// When progress goes backward, the drawn value drops at once to the new lower value.
			if (progress < this.progress) {
				lastProgress = progress;
			}
			this.progress = progress;
		}

		// The hasMessages checks keep at most one 1000 message and one delayed 1001 message in the
		// queue.
		if (!handler.hasMessages(1000)) {
			handler.sendEmptyMessage(1000);
		}

		if (!handler.hasMessages(1001)) {
			handler.sendEmptyMessageDelayed(1001, 100);
		}
	}

	public int getMax() {
		return 10000;
	}

	public int getProgress() {
		return progress;
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// A width of zero dp would divide by zero, so a fixed step of 12 is used; otherwise, e.g.
		// 360 dp gives 10000 / 360 = 27, then 27 / 3 = 9 in integer math.
		if (DensityUtils.pxToDp(w) == 0) {
			progressStep = 12;
		} else {
			progressStep = 10000 / DensityUtils.pxToDp(w) / 3;
		}

		// For example, w = 1080 gives a 270 px gradient zone and a 90 px highlight step.
		highlightWidth = w / 4;
		highlightStep = highlightWidth / 3;
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// The height is always barHeight, whatever the parent's height spec asks for.
		setMeasuredDimension(width, barHeight);
	}

	protected void onDraw(Canvas canvas) {
		int width = 0;
		if (getVisibility() != View.VISIBLE) {
			return;
		}
		// Nothing is drawn at zero, but invalidate keeps frames coming until the handler changes
		// lastProgress.
		if (lastProgress == 0) {
			invalidate();
			return;
		}

		// For example, width 1080 and lastProgress 5000 give a fill end of 540 px.
		width = getWidth() * lastProgress / 10000;
		int height = getHeight();

		canvas.drawColor(Color.TRANSPARENT);
		Path progressPath = this.progressPath;
		float h_f = height;
		RectF r = this.progressRect;
		int highlightW = this.highlightWidth;
		int highlightStep = this.highlightStep;
		// If the fill is shorter than the gradient zone, left becomes negative (e.g. 200 - 270 =
		// -70), so the shape starts off-screen and keeps its full gradient length.
		int left = (width - highlightW > 0) ? 0 : width - highlightW;
		float i = width - h_f / 2;
		// A square as tall as the bar, ending at the fill end; the -90 to 180 arc traces its right
		// half, which makes the rounded tip.
		r.set(width - h_f, 0.5f, width, h_f - 0.5f);
		progressPath.reset();

		progressPath.moveTo(left, 1);
		progressPath.lineTo(width - highlightStep, 1);
		progressPath.lineTo(i, 0.5f);
		progressPath.addArc(r, -90, 180);
		progressPath.lineTo(width - highlightStep, h_f - 1.0f);
		progressPath.lineTo(left, h_f - 1.0f);
		progressPath.lineTo(left, 1);

		int fillStart = width - highlightW;
		int fillEnd = width;
		// CLAMP spreads startColor to the left of fillStart, so the gradient blends into the solid
		// rectangle drawn below it.
		fillPaint.setShader(new LinearGradient(fillStart, 0, fillEnd, 0, new int[] { startColor, endColor }, null, Shader.TileMode.CLAMP));

		canvas.drawPath(progressPath, fillPaint);

		if (fillStart > 0) {
			strokePaint.setColor(startColor);
			canvas.drawRect(0, 1.6f, fillStart, height - 1.6f, strokePaint);
		}

		strokePaint.setColor(strokeColor);
		// strokePaint is also used to fill the solid rectangle, so its style is switched to STROKE
		// only for the outline and then put back.
		Paint.Style style = strokePaint.getStyle();
		strokePaint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(progressPath, strokePaint);
		strokePaint.setStyle(style);

		long draw_stamp = getDrawingTime();
		// -1 marks that no cycle has started; after 750 ms the time is clamped and the next start
		// is set 200 ms ahead, so f is negative for 200 ms and the highlight is skipped as a
		// pause.
		if (highlightStartTime == -1) {
			highlightStartTime = draw_stamp;
		}

		float f = draw_stamp - highlightStartTime;
		if (f > 750) {
			f = 750.0f;
			highlightStartTime = draw_stamp + 200;
		} else if (f < 0) {
			invalidate();
			return;
		}

		int nHighlightWidth = highlightW * 3 / 4;
		Drawable drawable = this.highlightDrawable;

		// The highlight moves with deceleration across three quarters of the gradient zone, less
		// four fifths of the drawable's width, while ProgressInterpolator sets its alpha.
		float offset = decelerateInterpolator.getInterpolation(f / 750) * (nHighlightWidth - drawable.getIntrinsicWidth() * 4 / 5);
		drawable.setAlpha((int) (alphaInterpolator.getInterpolation(f / 750) * 255));
		canvas.save();
		canvas.translate(offset + fillStart + (nHighlightWidth / 3), (getHeight() - drawable.getIntrinsicHeight()) / 2);
		drawable.draw(canvas);
		canvas.restore();
		invalidate();
	}

	private long highlightStartTime = -1;
	private Drawable highlightDrawable;
	private Interpolator decelerateInterpolator = new DecelerateInterpolator(1);
	private Interpolator alphaInterpolator = new ProgressInterpolator(this);

}
