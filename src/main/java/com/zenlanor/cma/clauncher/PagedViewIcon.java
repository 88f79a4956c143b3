/*
 * A drawer icon view that draws the app bitmap as its top compound drawable with the title below
 * it, and paints a badge over it in onDraw. The badge is a red circle with the unread count when
 * the count is positive, otherwise a small red dot at the top left for a newly installed app. When
 * the view becomes pressed or focused, it builds a translucent rounded highlight bitmap once and
 * reports itself to a PagedViewCellLayout two parents up, which can read the bitmap and padding
 * through the package-private getters. On release the bitmap is dropped and the layout is told
 * null. startShake rotates the view briefly.
 */
package com.zenlanor.cma.clauncher;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * An app icon in the drawer: the app's bitmap above its label, with a dot while the app is newly
 * installed and a badge with its unread count.
 */
public class PagedViewIcon extends TextView {
    /**
     * Pixels the highlight bitmap extends past each edge of the view; it also sets the corner
     * radius (3 × 4 = 12).
     */
    private static final int PRESSED_PADDING = 4;
    /** Set when the icon is shown in a select list rather than on a drawer page. */
    boolean inSelectList;
    private AppInfo info;
    private int msgCount;
    private Bitmap pressedBackground;
    /**
     * Red fill, used for both the count circle and the new-install dot; the text paint is set in
     * the constructor to white, centred, at 85% of the label text size.
     */
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PagedViewIcon(Context context) {
        this(context, null);
    }

    public PagedViewIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedViewIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        badgePaint.setColor(Color.RED);
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
        // Set once at construction, so a later setTextSize on the view does not resize the badge
        // text.
        badgeTextPaint.setTextSize(getTextSize() * 0.85f);
    }

    /**
     * Shows the app's icon and title and tags the view with the app.
     */
    public void applyFromAppInfo(AppInfo appInfo) {
        info = appInfo;
        // An app without a bitmap shows only its title. The tag set below is what
        // PagedViewCellLayoutChildren.loadIcons checks before refreshing this icon.
        BitmapDrawable icon = appInfo.icon == null ? null
                : new BitmapDrawable(getResources(), appInfo.icon);
        setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        setText(appInfo.title);
        setTag(appInfo);
        invalidate();
    }

    /**
     * The unread count drawn in the badge; 0 hides it, more than 99 shows "99+".
     */
    public void setMsgCount(int count) {
        // Negative counts are stored as 0, so they hide the badge as well.
        msgCount = Math.max(0, count);
        invalidate();
    }

    /**
     * Wobbles the icon once, after the delay.
     */
    public void startShake(long delay) {
        // Rotation keyframes in degrees, 0 → 6 → -6 → 3 → 0, over 300 ms; the view ends upright.
        ObjectAnimator shake = ObjectAnimator.ofFloat(this, "rotation", 0f, 6f, -6f, 3f, 0f);
        shake.setDuration(300);
        shake.setStartDelay(delay);
        shake.start();
    }

    /**
     * The highlight drawn behind the icon while it is pressed or focused, or null.
     */
    Bitmap getPressedOrFocusedBackground() {
        return pressedBackground;
    }

    int getPressedOrFocusedBackgroundPadding() {
        return PRESSED_PADDING;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        boolean active = isPressed() || isFocused();
        // Built lazily on the first pressed or focused state, and only once the view has a size.
        // For example, a 100×120 view gives a 108×128 bitmap with 12 px corners, filled white at
        // alpha 0x40.
        if (active && pressedBackground == null && getWidth() > 0 && getHeight() > 0) {
            int pad = PRESSED_PADDING;
            pressedBackground = Bitmap.createBitmap(getWidth() + 2 * pad, getHeight() + 2 * pad,
                    Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0x40ffffff);
            new Canvas(pressedBackground).drawRoundRect(new RectF(0, 0,
                    pressedBackground.getWidth(), pressedBackground.getHeight()), 3 * pad, 3 * pad,
                    paint);
        } else if (!active) {
            // Dropped as soon as the view is neither pressed nor focused, so the next press builds
            // it again at the current size.
            pressedBackground = null;
        }
        // Looks two parents up. Only a PagedViewCellLayout found there is notified; in any other
        // container the state change goes unreported.
        ViewParent parent = getParent() == null ? null : getParent().getParent();
        if (parent instanceof PagedViewCellLayout) {
            ((PagedViewCellLayout) parent).setPressedOrFocusedIcon(active ? this : null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Adding the scroll offsets keeps the badge fixed to the view's edges on the scrolled
        // canvas.
        int right = getScrollX() + getWidth();
        int top = getScrollY() + getPaddingTop();
        // For example, 20 px text gives a 14 px badge radius, with the circle inside the right
        // padding and its top at the top padding.
        float radius = getTextSize() * 0.7f;
        if (msgCount > 0) {
            String text = msgCount > 99 ? "99+" : String.valueOf(msgCount);
            float cx = right - radius - getPaddingRight();
            float cy = top + radius;
            canvas.drawCircle(cx, cy, radius, badgePaint);
            // Shifting by half of ascent plus descent centres the digits vertically on cy.
            canvas.drawText(text, cx, cy - (badgeTextPaint.ascent() + badgeTextPaint.descent()) / 2,
                    badgeTextPaint);
        } else if (info != null && info.isNewInstall) {
            float dot = radius / 2;
            canvas.drawCircle(getScrollX() + getPaddingLeft() + dot, top + dot, dot, badgePaint);
        }
    }

    // ---- members for drawer2 ----
    /** The icon may be long-pressed and dragged out of its folder (locked apps may not). */
    boolean canDrag;
}
