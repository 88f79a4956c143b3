/*
 * A launcher icon cell: a TextView that shows an item's icon as its top compound drawable and its
 * title as the label, then paints extra marks over them. The marks are an unread-count badge, a
 * recommendation badge, a delete badge and a feedback badge. Press, bounce, tap and message
 * animations run through ViewAnimator instances bound to the view. A separate wave-fill effect is
 * drawn in dispatchDraw while drawing is on, and a Timer started by startWave ticks every 30 ms.
 * Call order matters: applyItemInfo sets the ShortcutInfo tag that draw, onTouchEvent, onLayout
 * and loadIconAsync read. setupShimmer must run before the wave is drawn, because dispatchDraw
 * paints its bitmaps.
 */
package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.cma.AppConstants;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.clauncher.animation.BounceTranslateAnimator;
import com.zenlanor.cma.clauncher.animation.FlashAnimator;
import com.zenlanor.cma.clauncher.animation.PulseAlphaAnimator;
import com.zenlanor.cma.clauncher.animation.ScaleInAnimator;
import com.zenlanor.cma.clauncher.animation.ScaleOutAnimator;
import com.zenlanor.cma.clauncher.animation.ViewAnimator;
import com.zenlanor.cma.clauncher.animation.WobbleScaleAnimator;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.cma.hidden.ViewUtils;
import com.zenlanor.cma.iconres.IconLoadCallback;
import com.zenlanor.cma.iconres.LoadOptions;
import com.zenlanor.cma.iconres.ThemeManager;
import com.zenlanor.cma.shortcuts.ShortcutConfig;
import com.zenlanor.elegant.util.ScreenUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import usage.history.EventHistory;

/**
 * The context passed to every constructor is cast to Launcher, so the view can only be created
 * inside a Launcher activity.
 */
public class BubbleTextView extends TextView implements com.zenlanor.cma.iconres.IconRefreshListener {
    /**
     * The three badge bitmaps are static and shared by all instances. msgIconBitmap is decoded
     * lazily in setMsgCount or in the feedback branch of draw, and is decoded again if it was
     * recycled.
     */
    private static Bitmap msgIconBitmap = null; // 消息图片
    private static Bitmap recommendBadgeBitmap = null; // 推荐角标
    private static Bitmap deleteBadgeBitmap = null; // 删除角标
    /**
     * Counts above this are drawn as "99+" and use the smaller badge text size chosen in
     * setMsgCount.
     */
    private static int msgCountMax = 99;
    /**
     * Set by scheduleBeautify so that later layouts do not schedule the badge again.
     * onDetachedFromWindow checks it before removing hideMsgRunnable.
     */
    private boolean beautifyScheduled;

    // 消息图片padding
    private static int badgePadding = 5;
    // 图标文字
    private int pressedColor;
    private int normalColor;
    private int focusedColor;
    private int glowColor;
    private Bitmap pressedBitmap;
    /**
     * Edge flag so pressAnimator starts once per press, not on every drawable-state change while
     * the view stays pressed.
     */
    private boolean pressedFlag;
    private Paint alphaPaint;
    /**
     * The press-overlay colour's alpha as a fraction. onSetAlpha multiplies the view alpha by it;
     * for example, an overlay alpha of 128 gives about 0.502.
     */
    private float alphaScale;
    /**
     * Starts at -1, which is outside 0..255, so the first onSetAlpha call always updates
     * alphaPaint.
     */
    private int lastAlpha = -1;
    private final PressedOverlayInfo pressedOverlayInfo;
    private final Canvas scratchCanvas;
    private final Rect scratchRect;
    private boolean stayPressed;
    private ViewAnimator pressAnimator;
    private ViewAnimator launchAnimator;
    private ViewAnimator msgAnimator;
    private ViewAnimator tapAnimator;
    private ViewAnimator shakeAnimator;
    private ViewAnimator flipAnimator;
    private Drawable backgroundDrawable;
    private float msgTextBaseline;
    /**
     * Set in setFrame when the frame moves or resizes. draw clears it after resizing the
     * background, so the background bounds are reset only after a real change.
     */
    private boolean boundsChanged;
    private Paint msgPaint;
    /**
     * Refreshed on each dispatchDraw pass while drawing is on. They are used to centre the wave
     * drawable inside the content area.
     */
    int compoundPaddingLeft, compoundPaddingBottom,
            compoundPaddingRight, compoundPaddingTop;
    int scrollXCache, scrollYCache, rightCache, leftCache, bottomCache, topCache, heightCache, widthCache;
    /**
     * Per-wave state indexed together. wavePaths holds the reusable fill outlines, and waveShifts
     * holds the current horizontal phase, which moves by waveOffsets each frame and wraps at
     * wavePeriods.
     */
    private Path[] wavePaths;
    private float waveRatio;
    private float waveLevel;
    private int[] waveHeights;
    private int[] wavePeriods;
    private volatile int[] waveColors;
    private int[] waveOffsets;
    private int[] waveShifts;
    private int drawableWidth;
    private int drawableHeight;
    private int waveCount;
    private Paint wavePaint;
    private Timer waveTimer;
    /**
     * These are volatile because the values are written from setPercentage, setupShimmer and
     * onLayout and read during drawing. The wave Timer runs its task on the Timer's own thread.
     */
    private volatile float targetRatio;
    private volatile float targetLevel;
    private volatile float ratioStep;
    private volatile float levelStep;
    /**
     * Posted by scheduleBeautify one day after the beautify badge is set, and removed when the
     * view detaches.
     */
    private Runnable hideMsgRunnable;
    /**
     * True while startMsgAnimation has hidden the real count. scheduleBeautify then writes into
     * pendingMsgCount instead of calling setMsgCount.
     */
    boolean msgCountPending;
    private float msgTextHeight;
    private int msgCount;
    boolean lowFlag;
    private Bitmap sourceBitmap;
    private Bitmap shimmerBitmap;
    private Canvas shimmerCanvas;
    private Rect drawableBounds;
    private boolean drawing;
    int textColor;
    private boolean canAddDelete; // 是否能够添加删除角标
    /**
     * Recomputed in draw from the tag's package and read by onTouchEvent. A tap therefore uses the
     * value from the most recent draw; if no component can be resolved, the earlier value remains.
     */
    private boolean systemAppFlag;

    private boolean timerStopped;
    int pendingMsgCount; // 待定角标文字
    private float percentage; // 进度百分比
    public boolean increasing;
    PaintFlagsDrawFilter drawFilter;
    Launcher launcher;
    Rect hitRect;
    private boolean feedbackHidden;
    private Rect msgDrawBounds;  // 消息背景
    private Rect msgIconBounds;  // 消息icon图片效果

    /**
     * All three constructors set the same fields. initView is called last because it needs
     * launcher for dip-to-pixel conversion and reads the background set by the superclass.
     */
    public BubbleTextView(Context context) {
        super(context);
        textColor = 0;
        hideMsgRunnable = new BubbleTask(this);
        hitRect = new Rect();
        feedbackHidden = false;
        msgDrawBounds = null;
        msgIconBounds = null;
        msgCount = 0;
        msgTextHeight = 0;
        waveCount = 1;
        waveColors = (new int[]{
                0x15FFFFFF, 0x18FFFFFF
        });
        waveTimer = null;
        lowFlag = false;
        drawing = false;
        percentage = 0.5F;
        increasing = false;
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG);
        // A ClassCastException is thrown here if the context is not a Launcher.
        launcher = (Launcher) context;
        lastAlpha = -1;
        pressedOverlayInfo = new PressedOverlayInfo();
        scratchCanvas = new Canvas();
        scratchRect = new Rect();
        initView();
    }

    /**
     * Same initialisation as the one-argument constructor; attrs go to TextView.
     */
    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColor = 0;
        hideMsgRunnable = new BubbleTask(this);
        hitRect = new Rect();
        feedbackHidden = false;
        msgDrawBounds = null;
        msgIconBounds = null;
        msgCount = 0;
        msgTextHeight = 0;
        waveCount = 1;
        waveColors = (new int[]{
                0x15FFFFFF, 0x18FFFFFF
        });
        waveTimer = null;
        lowFlag = false;
        drawing = false;
        percentage = 0.5F;
        increasing = false;
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG);
        launcher = (Launcher) context;
        lastAlpha = -1;
        pressedOverlayInfo = new PressedOverlayInfo();
        scratchCanvas = new Canvas();
        scratchRect = new Rect();
        initView();
    }

    /**
     * Same initialisation again, with a default style passed to TextView.
     */
    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textColor = 0;
        hideMsgRunnable = new BubbleTask(this);
        hitRect = new Rect();
        feedbackHidden = false;
        msgDrawBounds = null;
        msgIconBounds = null;
        msgCount = 0;
        msgTextHeight = 0;
        waveCount = 1;
        waveColors = (new int[]{
                0x15FFFFFF, 0x18FFFFFF
        });
        waveTimer = null;
        lowFlag = false;
        drawing = false;
        percentage = 0.5F;
        increasing = false;
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG);
        launcher = (Launcher) context;
        lastAlpha = -1;
        pressedOverlayInfo = new PressedOverlayInfo();
        scratchCanvas = new Canvas();
        scratchRect = new Rect();
        initView();
    }

    /**
     * Caches the background, builds the press-overlay paint and sets up the wave geometry in
     * pixels. It also picks the label colour from the wallpaper brightness, creates the six
     * animators and decodes the shared delete and recommendation badge bitmaps.
     */
    private void initView() {
        backgroundDrawable = getBackground();
        Resources res = getContext().getResources();
        alphaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int relativeColor = res.getColor(
                com.storeos.ilauncher.iphonex.applelauncher.R.color.icon_press_overlay);
        alphaPaint.setColor(relativeColor);
        // Color.alpha returns 0..255, so the division yields a 0..1 multiplier for onSetAlpha.
        alphaScale = Color.alpha(relativeColor) / 255f;

        int whiteColor = res.getColor(android.R.color.white);
        pressedColor = focusedColor = glowColor = normalColor = whiteColor;

        setFocusable(false);
        setClickable(false);
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        // 添加不同波浪的周期
        wavePeriods = new int[]{
                ScreenUtils.dipToPx(launcher, 24F),
                ScreenUtils.dipToPx(launcher, 64F)
        };
        // 添加不同波浪的高度
        waveHeights = new int[]{
                ScreenUtils.dipToPx(launcher, 6F),
                ScreenUtils.dipToPx(launcher, 12F)
        };
        // 添加不同波浪的速度
        waveOffsets = new int[]{
                ScreenUtils.dipToPx(launcher, 1F),
                ScreenUtils.dipToPx(launcher, 2F)
        };
        // wavePaths and waveShifts take their length from wavePeriods, which is 2 here. This is
        // also the most that waveCount can index.
        wavePaths = new Path[wavePeriods.length];
        waveShifts = new int[wavePeriods.length];
        for (int i = 0; i < wavePeriods.length; i++) {
            wavePaths[i] = new Path();
            waveShifts[i] = 0;
        }
        // While drawing is on, dispatchDraw adds ratioStep to waveRatio each frame until it
        // reaches targetRatio. From 1.0 in steps of 0.01, that takes about 100 frames before the
        // clamp holds it at 2.0.
        targetRatio = 2.0f;
        waveRatio = 1.0f;
        ratioStep = 0.01f;
        // A wallpaper colour value above 195 gives dark label text; anything else gives white,
        // which also turns on the text shadow in draw.
        if (PreferencesManager.getInstance().getWallpaperColor() > 195) {
            textColor = getResources().getColor(
                    com.storeos.ilauncher.iphonex.applelauncher.R.color.icon_text_dark);
        } else {
            textColor = Color.WHITE;
        }
        // Each animator is created for this view. pressAnimator and launchAnimator check each
        // other's isRunning so they do not overlap.
        pressAnimator = PulseAlphaAnimator.create(this);
        launchAnimator = WobbleScaleAnimator.create(this);
        msgAnimator = BounceTranslateAnimator.create(this);
        tapAnimator = FlashAnimator.create(this);
        shakeAnimator = ScaleInAnimator.create(this);
        flipAnimator = ScaleOutAnimator.create(this);
        // 初始化recommendBadgeBitmap
        recommendBadgeBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
        // These static bitmaps are reassigned every time any instance runs initView. The delete
        // bitmap's size also sets the tap area in onTouchEvent.
        deleteBadgeBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                com.storeos.ilauncher.iphonex.applelauncher.R.drawable.icon_long_press);

    }

    /**
     * Skipped on low-performance devices, and also while the press pulse is running. The caller's
     * delay is applied and 0 is passed as the duration.
     */
    public final void startBounce(long delays) {
        if (DeviceUtils.isLowPerformance()) {
            return;
        }// 性能低下下不显示
        if (pressAnimator != null && pressAnimator.isRunning()) {
            return;
        }
        if (launchAnimator != null) {
            launchAnimator.setStartDelay(delays).setDuration(0);
            launchAnimator.start();
        }
    }

    /**
     * Hides the badge for the length of the animation. The real count is saved, then msgCount is
     * set to 0 directly rather than through setMsgCount, so msgPaint and the badge geometry stay
     * in place. The animation starts after 3500 ms and runs for 2000 ms, ending at 5500 ms.
     * BubbleMsgUpdateTask is posted at 5700 ms, 200 ms after that.
     */
    public final void startMsgAnimation() {
        if (DeviceUtils.isLowPerformance()) {
            return;
        }// 性能低下下不显示
        if (msgAnimator != null && msgAnimator.isRunning()) {
            return;
        }
        if (msgAnimator != null) {
            msgAnimator.setStartDelay(3500).setDuration(2000);
            msgAnimator.start();

            // 先将原始值保存下来
            msgCountPending = true;
            // If scheduleBeautify runs during the animation, it overwrites this saved value.
            this.pendingMsgCount = msgCount;

            // 修改值
            this.msgCount = 0;
            this.invalidate();

            this.postDelayed(new BubbleMsgUpdateTask(this), 5700);
        }
    }

    /**
     * Unlike startBounce and startMsgAnimation, this is not gated on device performance. It only
     * refuses to restart a tap animation that is already running.
     */
    public final void startTapAnimation() {
        if (tapAnimator != null && tapAnimator.isRunning()) {
            return;
        }
        if (tapAnimator != null) {
            tapAnimator.setStartDelay(100).setDuration(0);
            tapAnimator.start();
        }
    }


    /**
     * Builds the icon drawable, which is dimmed when the item is not an all-apps item, then sets
     * the title and stores the ShortcutInfo as the tag. A positive container id is treated as
     * being inside a folder, and the text colour is left unchanged there. Elsewhere, the theme's
     * custom colour wins unless it is -1, in which case textColor is used.
     */
    public final void applyItemInfo(ShortcutInfo shortcutInfo, AppDataStore store) {
        Bitmap icon = shortcutInfo.getIcon(store);
        IconDrawable iconDrawable = new IconDrawable(icon);
        boolean inFolder = shortcutInfo.container > 0L;
        if (!ShortcutConfig.isAllAppsItem(shortcutInfo)) {
            iconDrawable.dimmed = true;
        }
        setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
        setText(shortcutInfo.title2);
        setTag(shortcutInfo);

        if (!inFolder) {
            // 检测是否设置过自由字体颜色，如果是，则单独的使用自由字体颜色
            ThemeManager.ensureLoaded();
            int customColor = ThemeManager.getTheme().getCustomTextColor();
            if (customColor != -1) {
                // 未设置时为-1
                this.setTextColor(customColor);
            } else {
                this.setTextColor(textColor);
            }
        }
    }

    /**
     * Only called from onLayout for an item whose code is "beautify". If no count is showing and
     * the history check fails, a count of 3..10 is shown: nextInt(8) gives 0..7, plus 3. The
     * one-day hide task is posted either way.
     */
    private void scheduleBeautify() {
        beautifyScheduled = true;
        if (msgCount == 0 && !EventHistory.hasOccurred(TimeUnit.DAYS, "enter_beauty_center")) {
            int count = new Random().nextInt(8) + 3;
            if (msgCountPending) {
                pendingMsgCount = count;
            } else {
                setMsgCount(count);
            }
        }
        postDelayed(hideMsgRunnable, TimeUnit.DAYS.toMillis(1));
    }

    /**
     * 设置textColor
     *
     * @param color
     */
    public final void setBaseTextColor(int color) {
        // textColor also decides the label shadow in draw, so white text set here gets the shadow.
        textColor = color;
        setTextColor(color);
    }

    /**
     * 异步加载
     */
    public void loadIconAsync(IconLoadCallback callback, LoadOptions options) {
        // The tag must already be a ShortcutInfo from applyItemInfo. The icon is fetched on the
        // calling thread. For custom icons, load failures are swallowed and the previous icon is
        // kept; otherwise the icon comes from the store by intent. The view update is then posted
        // through the callback.
        final AppDataStore store = options.store;
        final ShortcutInfo info = (ShortcutInfo) this.getTag();
        if (info.customIcon) {
            try {
                info.loadIcon(getContext(), store);
            } catch (Exception e) {
            }
        } else {
            info.icon = store.getIconForIntent(info.intent);
        }
        callback.post(new BubbleIconTask(this, info, store));
    }


    /**
     * The old bounds are compared before super.setFrame changes them, so the flag reflects a real
     * frame change.
     */
    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        if (getLeft() != left || getRight() != right || getTop() != top || getBottom() != bottom) {
            boundsChanged = true;
        }
        return super.setFrame(left, top, right, bottom);
    }

    /**
     * backgroundDrawable gets this view as its callback in onAttachedToWindow, so its invalidation
     * and animation requests must be accepted here.
     */
    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == backgroundDrawable || super.verifyDrawable(who);
    }

    /**
     * Starts the press pulse on the transition into the pressed state, but not while the launch
     * bounce is running.
     */
    @Override
    protected void drawableStateChanged() {
        if (isPressed()) {
            if (!pressedFlag) {
                pressedFlag = true;
                if (launchAnimator == null || !launchAnimator.isRunning()) {
                    if (pressAnimator != null) {
                        pressAnimator.start();
                    }
                }
            }

        } else {
            if (pressedFlag) {
                pressedFlag = false;
            }
        }
        super.drawableStateChanged();
    }

    /**
     * TextView handles the event first, and its result is returned unchanged. On ACTION_UP, if the
     * delete badge is active and the app is not a system app, a touch inside the badge area
     * deletes the shortcut. For a 40×40 badge the hit area is (-2,-2)-(42,42); Rect.contains
     * excludes the right and bottom edges, so x = 42 misses.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        // 拿到tag提供给删除事件使用，如果是ShortcutInfo就可以了。
        final Object tag = this.getTag();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // 判断能否添加删除角标和不是系统应用的时候删除按钮能否点击生效。
                if (canAddDelete && !systemAppFlag) {
                    // 进入删除点击事件
                    // 获取相对于桌面BubbleTextView的坐标
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // The area matches where draw paints the delete badge at (-2,-2), grown by 2
                    // px on the right and bottom.
                    hitRect.set(-2, -2, deleteBadgeBitmap.getWidth() + 2, deleteBadgeBitmap.getHeight() + 2);
                    if (hitRect.contains(x, y)) {
                        if (tag instanceof ShortcutInfo) {
                            // 点击删除事件
                            launcher.onDeleteShortcut((ShortcutInfo) tag);
                        }
                    }
                }
                break;
        }
        return result;
    }

    /**
     * Turning stay-pressed off drops the pressed bitmap before the parent is told, so the cell
     * layout receives null.
     */
    void setStayPressed(boolean stayPressed) {
        this.stayPressed = stayPressed;
        if (!stayPressed) {
            pressedBitmap = null;
        }
        notifyParentPressed();
    }

    /**
     * Only acts when the parent is a CellAdapter, whose own parent is cast to CellLayout. This
     * view is passed as the pressed icon only while pressedBitmap is non-null; otherwise null
     * clears it.
     */
    private void notifyParentPressed() {
        BubbleTextView icon = null;
        if (getParent() instanceof CellAdapter) {
            CellAdapter parents = (CellAdapter) getParent();
            if (parents != null) {
                CellLayout cellLayout = (CellLayout) parents.getParent();
                icon = BubbleTextView.this;
                if (pressedBitmap == null) {
                    icon = null;
                }
                cellLayout.setPressedOrFocusedIcon(icon);
            }
        }
    }

    final void clearPressedBackground() {
        pressedBitmap = null;
        notifyParentPressed();
    }

    Bitmap getPressedOrFocusedBackground() {
        return pressedBitmap;
    }

    /**
     * Half of the overlay size, as the padding on each side of the pressed background.
     */
    int getPressedOrFocusedBackgroundPadding() {
        return PressedOverlayInfo.size / 2;
    }

    /**
     * Paints in layers. First the background, shifted by the scroll offset; then TextView's icon
     * and label; then the badges in scroll-corrected coordinates: the count, the recommendation
     * mark, the delete mark and the feedback mark. Each badge translate is undone right after
     * drawing so the canvas is left as it was received.
     */
    @Override
    public void draw(Canvas canvas) {
        Drawable background = backgroundDrawable;
        if (background != null) {
            final int scrollX = mScrollX;
            final int scrollY = mScrollY;

            if (boundsChanged) {
                background.setBounds(0, 0, getRight() - getLeft(), getBottom() - getTop());
                boundsChanged = false;
            }

            // The bitwise OR is zero only when both scroll offsets are zero, so the translate pair
            // is skipped in that common case.
            if ((scrollX | scrollY) == 0) {
                background.draw(canvas);
            } else {
                canvas.translate(scrollX, scrollY);
                background.draw(canvas);
                canvas.translate(-scrollX, -scrollY);
            }
        }
        // The text paint is shared by the label, so the shadow is explicitly cleared for non-white
        // colours rather than left over from an earlier draw.
        if (textColor == Color.WHITE) {
            getPaint().setShadowLayer(3.0F, 0.0F, 2.0F, 0x80000000);
        } else {
            getPaint().setShadowLayer(0.0F, 0.0F, 0.0F, 0);
        }
        super.draw(canvas);

        final Object tag = getTag();

        // 绘制消息数角标
        if (msgCount > 0 && msgPaint != null) {
            String msgCountStr;
            // For example, 150 becomes "99+".
            if (msgCount > msgCountMax) {
                msgCountStr = msgCountMax + "+";
            } else {
                msgCountStr = String.valueOf(msgCount);
            }
            Paint paint = msgPaint;
            float msgCountTextWidth = paint.measureText(msgCountStr);
            // Short counts are widened to the text height so the badge is never narrower than it
            // is tall. A single digit narrower than the text height uses the height.
            if (msgCountTextWidth < msgTextHeight) {
                msgCountTextWidth = msgTextHeight;
            }
            // 初始化消息背景
            if (msgIconBounds == null) {
                // Relies on msgIconBitmap having been decoded; setMsgCount does this whenever it
                // stores a positive count.
                msgIconBounds = new Rect(0, 0, msgIconBitmap.getWidth(), msgIconBitmap.getHeight());
            }
            // Cached until setMsgCount or onDetachedFromWindow resets it. The feedback branch
            // below shares this cache.
            if (msgDrawBounds == null) {
                // 根据所在容器区别对待
                int extra = 0;
                if (tag instanceof ItemInfo2) {
                    // A container of -100 is treated as the desktop, where the badge is shifted
                    // left by 6 dp.
                    final boolean onDesktop = ((ItemInfo2) tag).container == -100L;
                    if (onDesktop) {
                        extra = (int) (6 * LauncherApplication.getDensity());
                    }
                }
                int x = (int) getContext().getResources().getDimension(
                        com.storeos.ilauncher.iphonex.applelauncher.R.dimen.app_icon_size);
                // With the icon centred, (iconSize + width) / 2 is the icon's right edge, and the
                // badge is centred on it. For a width of 200, an icon of 120 and text 30 wide: x =
                // 160 and right = 175, which fits, so offset = 0. The left edge is then 160 - 15 -
                // 10 - extra, and the height is the text height + 10.
                x = (x + getWidth()) / 2;

                int right = x + (int) msgCountTextWidth / 2;
                int offset = 0;
                if (right > getWidth()) {
                    offset = right - getWidth();
                }
                msgDrawBounds = new Rect(x - (int) msgCountTextWidth / 2 - badgePadding * 2 - offset - extra,
                        0, right - offset - extra,
                        (int) (msgTextHeight + badgePadding * 2));
            }
            // 绘制消息背景
            canvas.translate(mScrollX, mScrollY);
            // The text is centred horizontally in the badge. Its baseline sits at the top plus
            // (leading - ascent) plus the padding.
            canvas.drawBitmap(msgIconBitmap, msgIconBounds, msgDrawBounds, msgPaint);
            // 绘制消息文字
            canvas.drawText(msgCountStr, msgDrawBounds.left
                    + (msgDrawBounds.width() - msgPaint.measureText(msgCountStr)) / 2,
                    msgDrawBounds.top + msgTextBaseline + badgePadding, msgPaint);
            canvas.translate(-mScrollX, -mScrollY);
        }
        /********************推荐角标********************/
        if (tag instanceof ShortcutInfo) {
            // Only the two recommendation activities get this mark. It is drawn so its right edge
            // meets the icon's right edge and its bottom sits at y = icon size.
            Intent intent = ((ShortcutInfo) tag).intent;
            ComponentName componentName = intent == null ? null : intent.getComponent();
            String className = componentName == null ? null : componentName.getClassName(); // 获取className
            // 判断是不是推荐角标
            if ("com.zenlanor.cma.recommend.RecommendAppActivity".equals(className)
                    || "com.zenlanor.cma.recommend.RecommendDownloadActivity".equals(className)) {// 推荐角标
                int x = (int) getContext().getResources().getDimension(
                        com.storeos.ilauncher.iphonex.applelauncher.R.dimen.app_icon_size);
                Paint paint = new Paint();
                canvas.translate(mScrollX, mScrollY);
                // 画推荐角标
                canvas.drawBitmap(recommendBadgeBitmap, getWidth() / 2 - recommendBadgeBitmap.getWidth()
                        + x / 2, x - recommendBadgeBitmap.getHeight(), paint);
                canvas.translate(-mScrollX, -mScrollY);
            }
        }
        // 添加删除角标 排除系统应用
        if (canAddDelete) {
            if (tag instanceof ShortcutInfo) {
                Intent intent = ((ShortcutInfo) tag).intent;
                ComponentName componentName = null;
                if (intent != null) {
                    if (intent.getCategories() != null
                            && intent.getCategories().contains(Intent.CATEGORY_LAUNCHER)) {
                        componentName = intent.getComponent();
                    }
                }
                if (componentName != null) {
                    PackageManager mPackageManager = getContext().getPackageManager();
                    try {
                        ApplicationInfo mAppInfo = mPackageManager.getApplicationInfo(
                                componentName.getPackageName(), 0);
                        if ((mAppInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                                || AppConstants.launcherPackage.equals(componentName.getPackageName())) {
                            systemAppFlag = true;
                        } else {
                            systemAppFlag = false;
                        }
                        String pkgName = componentName.getShortClassName();
                        Log.d("", "draw: ");
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            }

            if (!systemAppFlag) {
                int x = (int) getContext().getResources().getDimension(
                        com.storeos.ilauncher.iphonex.applelauncher.R.dimen.app_icon_size);
                Paint paint = new Paint();
                canvas.translate(mScrollX, mScrollY);
                // 画删除角标
                canvas.drawBitmap(deleteBadgeBitmap, -2, -2, paint);
                canvas.translate(-mScrollX, -mScrollY);
            }

        }
        // Shown for the item whose code is "feedback" until hideFeedback is called. It reuses the
        // count badge's bitmap and cached bounds.
        if (tag instanceof ShortcutInfo
                && "feedback".equals(((ShortcutInfo) tag).code)
                && !feedbackHidden) {
            // 反馈
            if (msgIconBitmap == null || msgIconBitmap.isRecycled()) {
                msgIconBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                        com.storeos.ilauncher.iphonex.applelauncher.R.drawable.icon_msgcount);
            }
            // 初始化消息背景
            if (msgIconBounds == null) {
                msgIconBounds = new Rect(0, 0, msgIconBitmap.getWidth(), msgIconBitmap.getHeight());
            }
            if (msgDrawBounds == null) {
                // 根据所在容器区别对待
                int extra = 0;
                if (tag instanceof ItemInfo2) {
                    final boolean onDesktop = ((ItemInfo2) tag).container == -100L;
                    if (onDesktop) {
                        extra = (int) (6 * LauncherApplication.getDensity());
                    }
                }
                int x = (int) getContext().getResources().getDimension(
                        com.storeos.ilauncher.iphonex.applelauncher.R.dimen.app_icon_size);
                x = (x + getWidth()) / 2;

                // A fixed box 20 px around x plus the padding on each side. With a padding of 5,
                // the box is 30×30 before any shift.
                int right = x + 10;
                int offset = 0;
                if (right > getWidth()) {
                    offset = right - getWidth();
                }
                msgDrawBounds = new Rect(x - 10 - badgePadding * 2 - offset - extra,
                        0, right - offset - extra,
                        badgePadding * 2 + 20);
            }
            int x = (int) getContext().getResources().getDimension(
                    com.storeos.ilauncher.iphonex.applelauncher.R.dimen.app_icon_size);
            Paint paint = new Paint();
            canvas.translate(mScrollX, mScrollY);
            // 画反馈角标
            canvas.drawBitmap(msgIconBitmap, msgIconBounds, msgDrawBounds, paint);
            canvas.translate(-mScrollX, -mScrollY);
        }
    }

    public void setIsCanAddDeleteImg(boolean isCanAddDeleteImg) {
        canAddDelete = isCanAddDeleteImg;
    }

    /**
     * Registers as the background's callback so that verifyDrawable accepts its invalidations.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (backgroundDrawable != null) {
            backgroundDrawable.setCallback(this);
        }
    }

    /**
     * Removes the pending hide task only if one was scheduled. beautifyScheduled stays true, so a
     * later onLayout will not schedule again. The badge bounds are dropped so they are recomputed
     * for the size after reattaching.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (beautifyScheduled) {
            removeCallbacks(hideMsgRunnable);
        }
        super.onDetachedFromWindow();

        if (backgroundDrawable != null) {
            backgroundDrawable.setCallback(null);
        }
        msgDrawBounds = null;

    }

    /**
     * Returning true tells View that this view applies the alpha itself. alphaPaint is updated
     * only on a change; for example, alpha 255 with an alphaScale of 0.5 gives 127.
     */
    @Override
    protected boolean onSetAlpha(int alpha) {
        if (lastAlpha != alpha) {
            lastAlpha = alpha;
            alphaPaint.setAlpha((int) (alpha * alphaScale));
            super.onSetAlpha(alpha);
        }
        return true;
    }

    /**
     * 设置推送的消息数
     *
     * @param msgCount
     */
    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
        if (this.msgCount > 0) {
            int countToPaint = this.msgCount;
            msgPaint = new Paint();
            msgPaint.setColor(Color.WHITE);
            msgPaint.setAntiAlias(true);
            msgPaint.setFilterBitmap(true);
            msgPaint.setTextSize(mContext.getResources().getDimensionPixelSize(
                    com.storeos.ilauncher.iphonex.applelauncher.R.dimen.msgcountSize));
            if (countToPaint > msgCountMax) {
                msgPaint.setTextSize(mContext.getResources().getDimensionPixelSize(
                        com.storeos.ilauncher.iphonex.applelauncher.R.dimen.msgcountSizeSmall));
            } else {
                msgPaint.setTextSize(mContext.getResources().getDimensionPixelSize(
                        com.storeos.ilauncher.iphonex.applelauncher.R.dimen.msgcountSize));
            }
            msgDrawBounds = null;
            Paint.FontMetrics fontMetrics = msgPaint.getFontMetrics();
            msgTextHeight = fontMetrics.descent - fontMetrics.ascent;
            fontMetrics = msgPaint.getFontMetrics();
            msgTextBaseline = fontMetrics.leading - fontMetrics.ascent;
            if (msgIconBitmap == null || msgIconBitmap.isRecycled()) {
                msgIconBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                        com.storeos.ilauncher.iphonex.applelauncher.R.drawable.icon_msgcount);
            }
            invalidate();
        } else {
            this.msgCount = 0;
            msgTextHeight = 0;
            msgTextBaseline = 0;
            msgPaint = null;
            msgDrawBounds = null;
            msgIconBounds = null;
            invalidate();
        }
    }

    /**
     * Only affects the feedback mark; the count badge is unaffected.
     */
    public final void hideFeedback() {
        feedbackHidden = true;
        invalidate();
    }

    /**
     * Prepares the wave effect. The view is switched to a software layer through reflection, and
     * the drawable is turned into sourceBitmap. shimmerBitmap is painted as the drawable's alpha
     * mask in 0x99000000, with the source drawn over it. The level starts at 99% of the height, so
     * the fill line begins near the bottom. This must be called before drawing is turned on,
     * because dispatchDraw paints both bitmaps.
     */
    public final void setupShimmer(Drawable drawable) {

        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Method method = View.class.getMethod("setLayerType", int.class, Paint.class);
                method.invoke(this, View.LAYER_TYPE_SOFTWARE, null);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        sourceBitmap = ViewUtils.drawableToBitmap(drawable);
        drawableBounds = drawable.getBounds();
        shimmerBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        shimmerCanvas = new Canvas(shimmerBitmap);
        Paint hintPaint = new Paint();
        Bitmap alphaExtract = sourceBitmap.extractAlpha();
        hintPaint.setColor(0x99000000);
        shimmerCanvas.drawBitmap(alphaExtract, 0, 0, hintPaint);
        hintPaint.setARGB(300, 0, 0, 0);
        shimmerCanvas.drawBitmap(sourceBitmap, 0, 0, hintPaint);
        drawableWidth = drawable.getIntrinsicWidth();
        drawableHeight = drawable.getIntrinsicHeight();
        targetLevel = drawableHeight * 0.99f;
        alphaExtract.recycle();
    }

    /**
     * Turns the dispatchDraw wave pass on or off without touching the Timer.
     */
    public void setDraw(boolean isDraw) {
        drawing = isDraw;
    }

    /**
     * Also stops the wave Timer and turns drawing off.
     */
    public void setLowFlag(boolean isLow) {
        lowFlag = isLow;
        stopWave();
    }

    /**
     * When setupShimmer has not set the drawable size, the view's size is used instead. It also
     * schedules the beautify badge once for that item.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
        if (drawableWidth == 0 || drawableHeight == 0) {
            drawableWidth = getWidth();
            drawableHeight = getHeight();
            targetLevel = drawableHeight * 0.99f;
        }

        Object tag = this.getTag();
        if (tag instanceof ShortcutInfo
                && "beautify".equals(((ShortcutInfo) tag).code)
                && !beautifyScheduled) {
            scheduleBeautify();
        }
    }

    /**
     * Only a real change of state replaces the arrays. Both branches set waveCount to 2, which
     * matches the length initView gives wavePaths and waveShifts.
     */
    public void setIncreasingState(boolean flag) {
        if (flag != increasing) {
            increasing = flag;
            if (increasing) {
                waveCount = 2;
                waveHeights = new int[]{
                        32,
                        58
                };
                waveOffsets = new int[]{
                        30,
                        40
                };
            } else {
                waveCount = 2;
                waveHeights = new int[]{
                        12,
                        28
                };
                waveOffsets = new int[]{
                        10,
                        20
                };
            }
        }
    }


    public void setColors(int waveColors[]) {
        this.waveColors = waveColors;
    }


    /**
     * Values outside 0..1 are ignored. The level is measured from the top, so for a height of 100
     * and 0.3, diff = 30 and targetLevel = 70, which leaves the lower 30% filled.
     */
    public void setPercentage(float percentage) {
        if (percentage < 0.0f || percentage > 1f) {
            return;
        }
        this.percentage = percentage;

        int diff = (int) (drawableHeight * percentage);
        targetLevel = drawableHeight - diff;
        invalidate();
    }

    /**
     * Synchronized with stopWave so the Timer is not swapped while being cancelled. Any old Timer
     * is cancelled first; the new one runs BubbleBlinkTask at once and then every 30 ms.
     */
    public final synchronized void startWave() {
        increasing = true;
        drawing = true;
        if (waveTimer != null) {
            waveTimer.cancel();
            waveTimer = null;
        }
        timerStopped = false;
        waveTimer = new Timer();
        waveTimer.schedule(new BubbleBlinkTask(this), 0L, 30L);
    }

    /**
     * Cancels and drops the Timer and turns drawing off, so the next dispatchDraw skips the wave
     * pass.
     */
    public final synchronized void stopWave() {
        if (waveTimer != null) {
            waveTimer.cancel();
            waveTimer = null;
        }
        timerStopped = true;
        increasing = false;
        drawing = false;
    }

    /**
     * Only paints while drawing is on. The drawable is centred in the content width and placed
     * under the top padding; for a content width of 120 and a drawable of 100, the offset is 10.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {

        if (drawing) {
            canvas.save();
            compoundPaddingLeft = getCompoundPaddingLeft();
            compoundPaddingTop = getCompoundPaddingTop();
            compoundPaddingRight = getCompoundPaddingRight();
            compoundPaddingBottom = getCompoundPaddingBottom();
            scrollXCache = mScrollX;
            scrollYCache = mScrollY;
            rightCache = mRight;
            leftCache = mLeft;
            bottomCache = mBottom;
            topCache = mTop;
            heightCache = bottomCache - topCache - compoundPaddingBottom - compoundPaddingTop;
            widthCache = rightCache - leftCache - compoundPaddingRight - compoundPaddingLeft;
            int offset = (widthCache - drawableWidth) / 2;
            canvas.translate(scrollXCache + compoundPaddingLeft + offset, scrollYCache + mPaddingTop);
            // waveRatio and waveLevel step toward their targets and are clamped once they pass
            // them, so they never overshoot.
            if (waveRatio != targetRatio) {
                waveRatio += ratioStep;
            }
            if ((ratioStep < 0.0f && waveRatio < targetRatio) || (ratioStep > 0.0f && waveRatio > targetRatio)) {
                waveRatio = targetRatio;
            }
            if (waveLevel != targetLevel) {
                waveLevel += levelStep;
            }
            if ((levelStep < 0.0f && waveLevel < targetLevel) || (levelStep > 0.0f && waveLevel > targetLevel)) {
                waveLevel = targetLevel;
            }
            // 绘制图像粉白色背景
            canvas.drawBitmap(shimmerBitmap, null, drawableBounds, null);
            // 去除锯齿
            canvas.setDrawFilter(drawFilter);

            int sc;

            // waveCount indexes wavePaths, waveShifts, wavePeriods, waveHeights and waveOffsets
            // together. setIncreasingState raises waveCount to 2; initView sizes wavePaths and
            // waveShifts to the number of wave periods (2), so every one of these arrays must be
            // at least waveCount long before a draw with drawing set.
            for (int i = 0; i < waveCount; i++) {

                // Each frame moves the wave left by its offset and wraps at one period. Java's %
                // keeps the sign of the left side, so the value stays in (-period, 0]. For a
                // period of 64 and an offset of 30: 0, -30, -60, then -90 % 64 = -26.
                waveShifts[i] = (waveShifts[i] - waveOffsets[i]) % wavePeriods[i];

                wavePaths[i].reset();
                // The outline runs from the bottom-left up to the level, then along one cubic
                // S-curve per period until a segment starts past the drawable width, then down to
                // the bottom-right, and closes. The enclosed area is everything below the wave
                // line.
                wavePaths[i].moveTo(0.0f, drawableHeight);

                wavePaths[i].lineTo(0.0f + waveShifts[i], targetLevel);
                for (int j = 0; ; j++) {
                    float offsetInPeriod = waveShifts[i] + wavePeriods[i] * j;
                    float cMidX = offsetInPeriod + wavePeriods[i] / 2;
                    float bitHeight = waveHeights[i];
                    wavePaths[i].cubicTo(
                            cMidX, targetLevel - bitHeight,
                            cMidX, targetLevel + bitHeight,
                            offsetInPeriod + wavePeriods[i], targetLevel);
                    if (offsetInPeriod >= drawableWidth) {
                        break;
                    }
                }
                wavePaths[i].lineTo(drawableWidth, drawableHeight);
                wavePaths[i].close();

                // Clipping to that area and drawing the full-colour source shows the real icon
                // only below the wave line, on top of the shimmer base.
                sc = canvas.save();
                canvas.clipPath(wavePaths[i]);
                // 贴图效果
                canvas.drawBitmap(sourceBitmap, null, drawableBounds, wavePaint);
                canvas.restoreToCount(sc);
            }
            canvas.restore();

        }
    }

    /** The unread count the badge shows (0: no badge). */
    int getMsgCount() {
        return msgCount;
    }
}
