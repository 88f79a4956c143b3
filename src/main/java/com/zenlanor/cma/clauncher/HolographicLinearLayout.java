/*
 * A LinearLayout that keeps one child ImageView's icon in step with its own pressed and other
 * drawable states. The child's id comes from the layout's styled attributes at construction. The
 * child is looked up lazily on the first draw, then handed to HoloHelper on every draw. Before
 * that first draw, state changes are not forwarded to the icon.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.launcherapp.ilauncher.phone10.R;

public class HolographicLinearLayout extends LinearLayout {

    private final HoloHelper holoHelper;

    private ImageView iconView;
    private int iconResId;

    public HolographicLinearLayout(Context context) {
        this(context, null);
    }

    public HolographicLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HolographicLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HolographicLinearLayout, defStyle, 0);
        // Index 0 is the first attribute of the HolographicLinearLayout styleable; without it the
        // id stays -1, so findViewById finds nothing and iconView stays null.
        iconResId = a.getResourceId(0, -1);
        a.recycle();

        // LinearLayout skips onDraw by default, and the icon lookup and HoloHelper call live in
        // onDraw, so drawing must be enabled.
        setWillNotDraw(false);
        holoHelper = new HoloHelper(context);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Keep the icon's state drawable in sync with this layout's state.
        if (iconView != null) {
            Drawable drawable = iconView.getDrawable();
            if (drawable instanceof StateListDrawable) {
                StateListDrawable stateListDrawable = (StateListDrawable) drawable;
                // Only StateListDrawable icons get the state; any other drawable type is left
                // untouched.
                stateListDrawable.setState(getDrawableState());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (iconView == null) {
            // The lookup repeats on each draw while it returns null, so an icon added after
            // construction is still picked up.
            iconView = (ImageView) findViewById(iconResId);
        }

        // iconView may still be null here if the id was missing or matched no child.
        holoHelper.applyPressedState(iconView);
    }

}
