/*
 * Draws a FrameLayout's descendants as depth layers while layer interaction is on. draw turns the
 * canvas by rotationX and rotationY about the frame's centre and adds the shake offset. It then
 * walks the view tree breadth first, taking each view's layer from layerMap or from its parent.
 * drawLayer paints each view by itself, shifted in proportion to its depth and the turn. Touch
 * drags set the turn, and the accelerometer, listened to only while interaction is on, starts the
 * sway and calls the shake listener.
 */
package com.zenlanor.cma.weather.threedimensions;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayDeque;
import java.util.Map;

/**
 * A frame that can show its views as layers in space: with layer interaction on, each view of
 * the layer map is drawn at its layer's depth, the whole turned by dragging and swayed by a
 * shake (which also tells the shake listener). Off, it draws as a plain frame. Layers draw their
 * views, or only their outlines in the chrome colour when views are not drawn (not stacked).
 */
public class ThreeDimensionsFrameLayout extends FrameLayout implements SensorEventListener {
    /**
     * Depth in canvas units per layer: a view at layer 2 is 50 deep and shifts 50 at the full
     * 60-degree turn.
     */
    private static final float LAYER_SPACING = 25f;
    private static final float MAX_ROTATION = 60f;
    /**
     * About 24.5 m/s². The sensor includes gravity, so a device at rest (about 9.8) never reaches
     * it.
     */
    private static final float SHAKE_FORCE = 2.5f * SensorManager.GRAVITY_EARTH;

    /** Sway of the layers, set while a shake animates (ScaleUpdateListener). */
    float shakeX;
    float shakeY;
    private boolean interactionEnabled;
    private boolean drawViews = true;
    private Map<Integer, Integer> layerMap;
    private ShakeListener shakeListener;
    /**
     * A ViewInfo is taken from the pool for every view on each draw and released as soon as it is
     * read. The queue is always drained by the end of draw.
     */
    private final ViewInfoPool pool = new ViewInfoPool(this);
    private final ArrayDeque<ViewInfo> queue = new ArrayDeque<ViewInfo>();
    private final Camera camera = new Camera();
    private final Matrix matrix = new Matrix();
    private final Paint chromePaint = new Paint();
    private int chromeShadowColor;
    private float rotationX;
    private float rotationY;
    private float lastX;
    private float lastY;

    public ThreeDimensionsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        chromePaint.setStyle(Paint.Style.STROKE);
    }

    public boolean isLayerInteractionEnabled() {
        return interactionEnabled;
    }

    /** Turns the layered look on or off; the accelerometer is watched only while it is on. */
    public void setLayerInteractionEnabled(boolean enabled) {
        // Repeating the current value does nothing, so the listener is never registered twice from
        // here.
        if (interactionEnabled == enabled) {
            return;
        }
        interactionEnabled = enabled;
        SensorManager sensors = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The listener is registered only when enabling and a sensor exists. Disabling, or a
        // device without an accelerometer, unregisters it.
        if (accelerometer != null && enabled) {
            sensors.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        } else if (sensors != null) {
            sensors.unregisterListener(this);
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SensorManager sensors = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null && interactionEnabled) {
            sensors.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        SensorManager sensors = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensors != null) {
            sensors.unregisterListener(this);
        }
        super.onDetachedFromWindow();
    }

    public void setDrawViews(boolean drawViews) {
        this.drawViews = drawViews;
        invalidate();
    }

    /** The layers are stacked when their views are drawn, loose outlines otherwise. */
    public boolean isStacked() {
        return drawViews;
    }

    public void setChromeColor(int color) {
        chromePaint.setColor(color);
        invalidate();
    }

    public void setChromeShadowColor(int color) {
        chromeShadowColor = color;
        invalidate();
    }

    /** View id to layer (depth) number; views not in the map take their parent's layer. */
    public void setLayerMap(Map<Integer, Integer> layerMap) {
        // This does not invalidate, so the new map shows on the next draw.
        this.layerMap = layerMap;
    }

    public void setShakeListener(ShakeListener listener) {
        shakeListener = listener;
    }

    /** Back to the front view: no turn, no sway. */
    public void reset() {
        rotationX = 0;
        rotationY = 0;
        shakeX = 0;
        shakeY = 0;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While interaction is on, every touch is taken from the children, so they get no clicks
        // or scrolls.
        return interactionEnabled || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!interactionEnabled) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A drag across the full width turns by 90 degrees: 540 pixels on a 1080-wide view
            // adds 45. clamp keeps the sum within ±60. Dragging down lowers rotationX.
            rotationY = clamp(rotationY + (event.getX() - lastX) / getWidth() * 90f);
            rotationX = clamp(rotationX - (event.getY() - lastY) / getHeight() * 90f);
            invalidate();
        }
        // Stored on every event, including ACTION_DOWN, so the first move is measured from the
        // touch-down point.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    private static float clamp(float degrees) {
        return Math.max(-MAX_ROTATION, Math.min(MAX_ROTATION, degrees));
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Example: readings (20, 10, 9.8) have a magnitude of about 24.4, just under SHAKE_FORCE,
        // so nothing happens.
        if (Math.sqrt(x * x + y * y + z * z) < SHAKE_FORCE) {
            return;
        }
        ValueAnimator sway = ValueAnimator.ofFloat(0f, 1f);
        sway.setInterpolator(new BounceInterpolator2(this));
        // Only the signs of x and y reach the sway, so it follows the direction of the shake but
        // not its strength.
        sway.addUpdateListener(new ScaleUpdateListener(this, Math.signum(x), Math.signum(y)));
        sway.setDuration(600);
        sway.start();
        // Called on every reading above the threshold, so one shake can call it more than once.
        if (shakeListener != null) {
            shakeListener.onShake(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void draw(Canvas canvas) {
        // When interaction is on, super.draw is skipped, so the frame's own background is not
        // painted and only the layer walk draws.
        if (!interactionEnabled) {
            super.draw(canvas);
            return;
        }
        camera.save();
        camera.rotateX(rotationX);
        camera.rotateY(rotationY);
        camera.getMatrix(matrix);
        camera.restore();
        // The camera turns about the origin. Moving the centre to the origin first and back
        // afterwards makes the turn happen about the frame's centre, with the shake offset added
        // on the way back.
        matrix.preTranslate(-getWidth() / 2f, -getHeight() / 2f);
        matrix.postTranslate(getWidth() / 2f + shakeX, getHeight() / 2f + shakeY);
        canvas.save();
        canvas.concat(matrix);
        int[] location = new int[2];
        // The frame's window position is subtracted from each view's window position to place the
        // view inside the frame.
        getLocationInWindow(location);
        for (int i = 0; i < getChildCount(); i++) {
            ViewInfo root = pool.obtain();
            root.set(getChildAt(i), 0);
            queue.add(root);
        }
        // Breadth first, so a parent is painted before its children and they cover it.
        while (!queue.isEmpty()) {
            ViewInfo info = queue.removeFirst();
            View view = info.view;
            Integer mapped = layerMap == null ? null : layerMap.get(view.getId());
            int layer = mapped != null ? mapped : info.index;
            // view and layer are read out first, so the ViewInfo can go back to the pool at once.
            pool.release(info);
            // A view that is not visible is skipped together with its whole subtree, because its
            // children are never queued.
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            drawLayer(canvas, view, layer, location);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                ViewInfo child = pool.obtain();
                child.set(((ViewGroup) view).getChildAt(i), layer);
                queue.add(child);
            }
        }
        canvas.restore();
    }

    /** One view at its layer's depth: its own content (children hidden meanwhile) or its outline. */
    private void drawLayer(Canvas canvas, View view, int layer, int[] origin) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        canvas.save();
        float depth = layer * LAYER_SPACING;
        // Deeper layers shift against the turn. With rotationY 30, layer 2 (depth 50) moves 25
        // left; with rotationX 30 it moves 25 down.
        canvas.translate(at[0] - origin[0] - depth * rotationY / MAX_ROTATION,
                at[1] - origin[1] + depth * rotationX / MAX_ROTATION);
        if (drawViews) {
            ViewGroup group = view instanceof ViewGroup ? (ViewGroup) view : null;
            int count = group == null ? 0 : group.getChildCount();
            int[] visibilities = new int[count];
            // Children are hidden while the view draws itself, so each child is painted once, at
            // its own layer, when the walk reaches it. Their old visibilities are restored
            // afterwards.
            for (int i = 0; i < count; i++) {
                visibilities[i] = group.getChildAt(i).getVisibility();
                group.getChildAt(i).setVisibility(INVISIBLE);
            }
            view.draw(canvas);
            for (int i = 0; i < count; i++) {
                group.getChildAt(i).setVisibility(visibilities[i]);
            }
        } else {
            // Outline mode: a stroked rectangle of the view's size with a 1-unit shadow offset
            // downward.
            chromePaint.setShadowLayer(1f, 0f, 1f, chromeShadowColor);
            canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), chromePaint);
        }
        canvas.restore();
    }
}
