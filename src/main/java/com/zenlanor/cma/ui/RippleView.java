/*
 * Button that draws a circle centred on itself, with an animated radius. The circle is filled with
 * a radial gradient from a faded copy of the ripple colour at the centre to the full colour at the
 * edge. The constructor reads colour, alpha factor and hover from styled attributes and posts
 * RippleStarter, which animates setRadius. RippleAnimatorListener resets the radius and alpha when
 * the animation ends. The circle is drawn over the button's own content.
 */
package com.zenlanor.cma.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.Button;

import com.nineoldandroids.animation.ObjectAnimator;
import com.launcherapp.ilauncher.phone10.R;

/**
 * 水波纹Button
 */
@SuppressLint("ClickableViewAccessibility")
public class RippleView extends Button {

	private float density = getContext().getResources().getDisplayMetrics().density;
	private Paint paint;

	private float radius;

	private int color;
	private float alphaFactor;
	private RadialGradient gradient;

	public RippleView(Context context) {
		this(context, null);
	}

	public RippleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RippleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// This alpha of 100 out of 255 further scales the gradient's colours when the circle is
		// drawn.
		paint.setAlpha(100);

		color = Color.BLACK;
		alphaFactor = 0.2F;

		// Start the ripple animation from the message queue
		post(new RippleStarter(this));

		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.RippleView);
		// Styleable indices 0, 1 and 2 are read by position for colour, alpha factor and hover.
		// hover defaults to true because field initialisers run before this body.
		color = ta.getColor(0, color);
		alphaFactor = ta.getFloat(1, alphaFactor);
		hover = ta.getBoolean(2, hover);
		ta.recycle();
	}

	private boolean hover = true;

	public void setHover(boolean hover) {
		this.hover = hover;
	}

	float maxRadius;

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The diagonal, computed in int arithmetic: a 300 by 400 view gives 500.
		maxRadius = (float) Math.sqrt(w * w + h * h);
	}

	private Path clipPath = new Path();

	public void setRadius(float radius) {
		this.radius = radius;

		// RadialGradient rejects a radius of 0 or less, so a radius of 0 keeps the previous shader
		// and the circle draws with no size.
		if (this.radius > 0.0F) {

			float x = getWidth() / 2;
			float y = getHeight() / 2;
			gradient = new RadialGradient(x, y, this.radius, Color.argb(
					Math.round(alphaFactor * Color.alpha(color)),
					Color.red(color), Color.green(color), Color.blue(color)),
					color, Shader.TileMode.MIRROR);

			paint.setShader(gradient);
		}

		invalidate();
	}

	/**
	 * Set and cleared by RippleAnimatorListener. RippleStarter reads it to cancel a running ripple
	 * before starting another.
	 */
	boolean animating = false;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode()) {
			return;
		}

		canvas.save(Canvas.CLIP_SAVE_FLAG);
		clipPath.reset();
		clipPath.addCircle(getWidth() / 2, getHeight() / 2, radius,
				Path.Direction.CW);
		canvas.clipPath(clipPath);

		canvas.restore();

		canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
	}

	ObjectAnimator rippleAnimator;

	float touchX;
	float touchY;

}
