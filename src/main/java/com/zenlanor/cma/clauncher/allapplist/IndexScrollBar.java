/*
 * Draws a vertical column of section labels, with '*' shown as an icon, and turns touches on the
 * column into section selections. The labels live in a static array shared by all instances: each
 * constructor loads it from resources, and AppListLayout later replaces it. A touch is turned into
 * a row by dividing its y position by the row height computed in onDraw. That row's section is
 * reported to callback and the letter popup is shown beside it, while setSelectedRange, driven by
 * list scrolling, sets which rows draw at full opacity.
 */
package com.zenlanor.cma.clauncher.allapplist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.appcompat.R;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.elegant.util.ScreenUtils;

@SuppressLint("NewApi")
public class IndexScrollBar extends View {
    public static String[] sections;

    /**
     * Index of the first highlighted row, or -1 when none; rows selectionStart through
     * selectionStart + selectionLength, inclusive, draw opaque.
     */
    private int selectionStart = -1;
    private int selectionLength;
    private TextView textView;
    private Drawable searchIcon;
    private Drawable searchIconHighlight;

    private Paint paint = new Paint();
    /**
     * Side of the square letter popup in pixels; stays 0 until the first touch sizes it.
     */
    int textSize = 0;
    public SearchListener callback;
    /**
     * Row height in pixels, recomputed on every draw and used by touch handling to map a y
     * position to a row.
     */
    int itemHeight;
    private Rect bounds = new Rect();

    public IndexScrollBar(Context context) {
        super(context);
        init(context);
    }

    public IndexScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IndexScrollBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    private void init(Context context) {
        paint.setAntiAlias(true);

        paint.setColor(Color.WHITE);

        sections = context.getResources().getStringArray(com.storeos.ilauncher.iphonex.applelauncher.R.array.index_sections);

        searchIcon = getResources().getDrawable(com.storeos.ilauncher.iphonex.applelauncher.R.drawable.recent_app);
        // A second drawable built from the same constant state, used inside the popup so its
        // bounds are set apart from the bar's own icon.
        searchIconHighlight = searchIcon.getConstantState().newDrawable();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: a 540 px bar with 27 sections gives 20 px rows, and row i's baseline
        // sits at 20 × (i + 1).
        itemHeight = height / sections.length;
        int textSizePx = ScreenUtils.dpToPx(getContext(), 12);
        float fontSize = textSizePx;
        paint.setTextSize(fontSize);

        for (int i = 0; i < sections.length; i++) {
            // Centres the label and shifts it left by 4dp; Math.abs keeps x non-negative when the
            // label is too wide for the bar.
            float x = Math.abs(width / 2 - paint.measureText(sections[i]) / 2 - ScreenUtils.dpToPx(getContext(), 4));

            float y = itemHeight * (i + 1);

            if (TextUtils.equals(sections[i], "*")) {
                // Rows inside the selected range draw at alpha 255, and the rest at 76.
                if (i >= selectionStart && i <= selectionStart + selectionLength) {
                    searchIcon.setAlpha(255);
                } else {
                    searchIcon.setAlpha(76);
                }

                x = Math.abs(x - ScreenUtils.dpToPx(getContext(), 2));

                // The icon is a square slightly smaller than the text size, with its top at the
                // baseline minus the font ascent plus half of 3dp.
                int size = (int) paint.getTextSize() - ScreenUtils.dpToPx(getContext(), 3);

                float top = y - Math.abs(paint.getFontMetrics().ascent) + ScreenUtils.dpToPx(getContext(), 3) / 2;
                bounds.set((int) x, (int) top, (int) x + size, (int) top + size);
                searchIcon.setBounds(bounds);
                searchIcon.draw(canvas);
                searchIcon.setAlpha(255);

            } else {
                if (i >= selectionStart && i <= selectionStart + selectionLength) {
                    paint.setAlpha(255);
                } else {
                    paint.setAlpha(76);
                }
                canvas.drawText(sections[i], x, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelection = selectionStart;
        final SearchListener listener = callback;
        // Maps the touch to a row; for example, y = 45 with 20 px rows gives row 2.
        final int c = (int) (y / itemHeight);
        if (c > sections.length || c < 0) {
            textView.setVisibility(View.INVISIBLE);
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                invalidate();
                textView.clearAnimation();
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Only a change of row notifies the listener and moves the popup, so dragging
                // within one row does nothing further.
                if (oldSelection != c) {
                    if (c < sections.length && c >= 0) {
                        if (listener != null) {
                            listener.onSearchChanged(sections[c]);
                        }
                        if (textView != null) {
                            // size the popup once as a square fitting one letter
                            if (textSize == 0) {
                                // The popup is sized only once, using the larger of its measured
                                // height and width as the side of the square.
                                textView.setText("A");

                                textSize = textView.getMeasuredHeight();
                                int width = textView.getMeasuredWidth();
                                if (textSize < width) {
                                    textSize = width;
                                }

                                textView.setWidth(textSize);
                                textView.setHeight(textSize);
                                textView.setGravity(Gravity.CENTER);
                            }
                            if (TextUtils.equals(sections[c], "*")) {
                                textView.setText("");

                                // The icon takes three fifths of the popup and is centred
                                // vertically; for example, a 60 px popup gives a 36 px icon with
                                // its top at 12.
                                int size = (int) (textSize * 3f / 5);
                                int top = (textSize - size) / 2;
                                searchIconHighlight.setBounds(0, top, size, top + size);
                                textView.setCompoundDrawables(null, searchIconHighlight, null, null);
                            } else {
                                textView.setText(sections[c]);
                                textView.setCompoundDrawables(null, null, null, null);
                            }
                            textView.setVisibility(View.VISIBLE);
                            if (DeviceUtils.isPreHoneycomb()) {
                                // Centres the popup on the row's baseline; the helper covers
                                // platforms before Honeycomb, which lack setY.
                                ViewHelper.setY(textView, itemHeight * (c + 1) - textView.getHeight() / 2);
                            } else {
                                textView.setY(itemHeight * (c + 1) - textView.getHeight() / 2);
                            }
                        }
                        // Touch selection moves the start of the highlight but keeps the range
                        // length from the last scroll.
                        selectionStart = c;
                        invalidate();
                    }
                }
                break;
        }
        return true;
    }

    public final void setSelectedRange(String startSection, String endSection) {
        selectionStart = indexOfSection(startSection);
        int end = indexOfSection(endSection);
        // For example, a range from index 3 to index 6 gives length 3, so four rows are
        // highlighted; a section that is not found yields -1.
        selectionLength = end - selectionStart;
        invalidate();
    }

    private static int indexOfSection(String section) {
        for (int i = 0; i < sections.length; i++) {
            if (sections[i].equals(section)) {
                return i;
            }
        }
        return -1;
    }
}
