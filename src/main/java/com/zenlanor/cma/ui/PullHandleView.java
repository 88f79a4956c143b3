/*
 * Frame layout showing a draggable handle that hangs from a line anchored at the top centre of the
 * view. PullHandleTouchListener feeds drag deltas into moveHandle, which keeps the handle inside
 * the view's height, and calls animateToRest on release. onDraw recomputes the handle's centre on
 * each pass and draws the line to it. The pulled flag is shared with the touch listener, which
 * sets it; animateToRest clears it. The view starts invisible.
 */
package com.zenlanor.cma.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ObjectAnimator;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public class PullHandleView extends FrameLayout {
	private final String tag = "PullHandleView";
	private ImageView handleImage;
	private View handleView;
	private PullListener pullListener;
	private Paint linePaint;
	private float pivotX;
	private float pivotY;
	private float handleX;
	private float handleY;
	/**
	 * The Y the handle animates back to; it stays 0, the top of this view, in this class.
	 */
	private float initialY = 0f;
	private float restingY = 0f;
	private AnticipateOvershootInterpolator interpolator;
	private final int maxDuration = 1000;
	private final int minDuration = 200;
	private boolean ready = true;
	boolean pulled = false;
	private boolean pullCallBackEnabled = true;
	/**
	 * Static, so every instance shares it and the most recently constructed instance sets it.
	 * PullHandleTouchListener reads it directly.
	 */
	static int touchSlop;
	private int state = 0;
	private int[] handleDrawables = new int[] {
			R.drawable.pull_handle_flxn, R.drawable.pull_handle_md,
			R.drawable.pull_handle_lb, R.drawable.pull_handle_bz,
			R.drawable.pull_handle_dx, R.drawable.pull_handle_yz,
			R.drawable.pull_handle_yyq, R.drawable.pull_handle_y,
			R.drawable.pull_handle_zq, R.drawable.pull_handle_wow,
			R.drawable.pull_handle_ax, R.drawable.pull_handle_yh,
			R.drawable.pull_handle_fc, R.drawable.pull_handle_jzt,
			R.drawable.pull_handle_xn };
	private AnimatorUpdateListener updateListener = new PullHandleUpdateListener(this);

	public PullHandleView(Context context) {
		this(context, null);
	}

	public PullHandleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullHandleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setWillNotDraw(false); // Allows us to draw lines and shapes

		setClickable(true);

		// First we inflate the UI for the handle view
		LayoutInflater.from(getContext()).inflate(R.layout.layout_pull_handle,
				this, true);

		// Find an instance of the handle
		handleView = findViewById(R.id.handle);
		handleView
				.setOnTouchListener(new PullHandleTouchListener(this));

		handleImage = (ImageView) findViewById(R.id.handle_image);

		// The paint used when drawing lines on the canvas
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(getResources().getColor(
				R.color.pull_handle_line));
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(2f); // 2px wide

		// Set up the nice overshoot animation to run when the handle is
		// released
		interpolator = new AnticipateOvershootInterpolator();

		// Hidden by default
		setVisibility(View.INVISIBLE);

		handleView.setOnClickListener(new PullHandleClickListener(this));

		ViewConfiguration vc = ViewConfiguration.get(getContext());
		touchSlop = vc.getScaledTouchSlop();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Integer division, so a width of 301 gives 150. The same top-centre point is also the
		// pivot for scaling or rotating the view.
		pivotX = getWidth() / 2;
		pivotY = 0f;
		// Set once, to minus the handle height, on the first layout where that height is non-zero.
		// A zero height leaves it at 0, so a later layout retries.
		if (restingY == 0f) {
			restingY = -handleView.getHeight();
		}
		setPivotX(pivotX);
		setPivotY(pivotY);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Handle centre X, and a Y a quarter of the image height above the handle's middle: a
		// handle at y 100, height 80, image height 40 gives 100 + 40 - 10 = 130.
		handleX = (handleView.getX() + (handleView.getWidth() / 2));
		handleY = handleView.getY() + (handleView.getHeight() / 2)
				- handleImage.getHeight() / 4;

		// Draw a line between the top of the view and the handle, forming the
		// appearance of a "pull handle"
		canvas.drawLine(pivotX, pivotY, handleX, handleY, linePaint);

		// The line is drawn before super.onDraw, and children are drawn after onDraw, so the
		// handle covers the line's end.
		super.onDraw(canvas);
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		handleView.setOnLongClickListener(l); // Hands the listener back to the
		// handle (a long press on the
		// handle, intuitively, would
		// trigger the assigned
		// onLongClickListener)
	}

	public final void moveHandle(float deltaY) {
		float currentY = handleView.getY()
				+ handleImage.getY();
		// Keeps the image, at handle Y plus image Y inside the handle, within 0 and the view
		// height. For example, currentY 10 with deltaY -25 becomes -10.
		if ((currentY + deltaY) < 0) {
			deltaY = -currentY;
		}
		if (currentY + deltaY + handleImage.getHeight() > getHeight()) {
			deltaY = getHeight() - currentY - handleImage.getHeight();
		}
		Log.d("PullHandleView", "Movement occurred: " + deltaY);
		
		// Zero duration, so the move is applied without interpolation.
		handleView.animate().yBy(deltaY).setDuration(0).start();

		// We force a redraw
		invalidate();
	}

	public final void animateToRest() {
		pulled = false;
		handleView.getY();
		ObjectAnimator rest = ObjectAnimator.ofFloat(handleView,
				"y", new float[] { initialY });
		rest.setInterpolator(interpolator);
		// Invalidates this view on each frame so onDraw redraws the line to the moving handle.
		rest.addUpdateListener(updateListener);
		rest.start();
	}

	public void setOnPullListener(PullListener pullListener) {
		this.pullListener = pullListener;
	}

	public final boolean isPulled() {
		return pulled;
	}

	public void setPullCallBackEnabled(boolean enable) {
		pullCallBackEnabled = enable;
	}

}
