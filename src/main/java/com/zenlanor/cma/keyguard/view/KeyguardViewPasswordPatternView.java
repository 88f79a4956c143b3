/*
 * Keeps the drawn pattern as a string of cell digits, grows it from touch events, and redraws the
 * grid from that string and the last touch point. A touch down clears the old pattern, then down
 * and move add each newly hit dot once. Lifting the finger passes the string to the
 * PatternInputCallback, and a cancel throws it away. Checking the pattern is left to the listener;
 * the view only collects and shows it.
 */
package com.zenlanor.cma.keyguard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A 3x3 grid of dots joined by dragging. When the finger lifts the pattern is handed on as the
 * indices of the dots in the order drawn (0 top left to 8 bottom right), e.g. "0125".
 */
public class KeyguardViewPasswordPatternView extends View {

    /**
     * Each cell 0..8 appears at most once, one digit per cell, so indexOf finds a chosen cell and
     * charAt minus '0' reads it back.
     */
    private final StringBuilder pattern = new StringBuilder();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PatternInputCallback listener;
    /**
     * touchX of -1 means no finger is down, which hides the trailing line from the last dot.
     */
    private float touchX = -1;
    private float touchY = -1;

    public KeyguardViewPasswordPatternView(Context context) {
        this(context, null);
    }

    public KeyguardViewPasswordPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.WHITE);
        linePaint.setColor(0xaaffffff);
        linePaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setOnCompleteListener(PatternInputCallback listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.setLength(0);
        touchX = -1;
        invalidate();
    }

    /** The timer of the drawing animation; the grid is drawn from its state each frame. */
    void onTimerTick() {
        invalidate();
    }

    private float cellX(int cell) {
        // Column centres fall at 1/6, 3/6 and 5/6 of the width; cell 5 is column 2, so x =
        // width*5/6.
        return getWidth() * (cell % 3 * 2 + 1) / 6f;
    }

    private float cellY(int cell) {
        // Rows work the same way: cell 5 is row 1, so y = height*3/6.
        return getHeight() * (cell / 3 * 2 + 1) / 6f;
    }

    /** The dot under the point, within a third of a cell of its centre, or -1. */
    private int cellAt(float x, float y) {
        // For a 900 px square, radius is 100 px, so a touch counts inside a 200 px box around each
        // centre, with centres 300 px apart.
        float radius = Math.min(getWidth(), getHeight()) / 9f;
        for (int cell = 0; cell < 9; cell++) {
            if (Math.abs(x - cellX(cell)) < radius && Math.abs(y - cellY(cell)) < radius) {
                return cell;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // the pattern keeps the finger, so the page switcher does not take a sideways stroke
            getParent().requestDisallowInterceptTouchEvent(true);
            clearPattern();
            // fall through
        case MotionEvent.ACTION_MOVE:
            int cell = cellAt(event.getX(), event.getY());
            // Revisiting a dot leaves the pattern unchanged, and touches between dots add nothing.
            if (cell >= 0 && pattern.indexOf(String.valueOf(cell)) < 0) {
                pattern.append(cell);
            }
            touchX = event.getX();
            touchY = event.getY();
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
            touchX = -1;
            invalidate();
            // An empty pattern, such as a tap between dots, is not submitted; a submitted pattern
            // stays drawn until the next touch or clearPattern.
            if (pattern.length() > 0 && listener != null) {
                listener.onInputSubmitted(pattern.toString());
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture drops the pattern without telling the listener.
            clearPattern();
            break;
        default:
            break;
        }
        // Always consumes, so the view keeps receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dot radius is a 30th of the short side and doubles once chosen: a 900 px view gives
        // 30 and 60 px.
        float radius = Math.min(getWidth(), getHeight()) / 30f;
        for (int cell = 0; cell < 9; cell++) {
            boolean chosen = pattern.indexOf(String.valueOf(cell)) >= 0;
            canvas.drawCircle(cellX(cell), cellY(cell), chosen ? radius * 2 : radius, dotPaint);
        }
        // Segments join consecutive digits in drawing order.
        for (int i = 1; i < pattern.length(); i++) {
            int from = pattern.charAt(i - 1) - '0';
            int to = pattern.charAt(i) - '0';
            canvas.drawLine(cellX(from), cellY(from), cellX(to), cellY(to), linePaint);
        }
        // The line to the finger shows only while touching and after at least one dot is hit.
        if (touchX >= 0 && pattern.length() > 0) {
            int last = pattern.charAt(pattern.length() - 1) - '0';
            canvas.drawLine(cellX(last), cellY(last), touchX, touchY, linePaint);
        }
    }
}
