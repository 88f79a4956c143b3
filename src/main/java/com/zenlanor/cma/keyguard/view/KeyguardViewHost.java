/*
 * Full-screen lock-screen layer that draws a wallpaper background, hosts a swipeable notification
 * list, and turns touch drags into unlock or spring-back animations. onInterceptTouchEvent sorts
 * each ACTION_DOWN into a press mode (camera button, notification list or elsewhere). onTouchEvent
 * makes the content follow the finger and on release picks a target from distance and fling speed,
 * and computeScroll then drives the chosen Scroller frame by frame until it resets the mode.
 * During a drag it calls back into a KeyguardViewDefault parent to show the camera backdrop and
 * fade the dim overlay. onPause cancels any gesture or animation and restores scroll and flags.
 */
package com.zenlanor.cma.keyguard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.zenlanor.cma.clauncher.IconDrawable;
import com.zenlanor.cma.clauncher.WallpaperCache;
import com.zenlanor.cma.clauncher.WallpaperUtils;
import com.zenlanor.cma.keyguard.KeyguardHost;
import com.zenlanor.cma.keyguard.config.KeyguardConfig;
import com.zenlanor.cma.keyguard.fortysevendeg.swipelistview.NotifyListAdapter;
import com.zenlanor.cma.keyguard.fortysevendeg.swipelistview.SwipeListView;
import com.zenlanor.cma.keyguard.notification.NotificationInfo;
import com.storeos.ilauncher.iphonex.applelauncher.R;

@Deprecated
public class KeyguardViewHost extends FrameLayout implements KeyguardHost {
    private ImageView cameraButton;
    private float downX;
    private float downY;

    private float deltaY;
    private float deltaX;
    /**
     * Screen density, used to turn the dp hit margins into pixels.
     */
    private float density = 1;
    /**
     * Extra camera hit area to the left (8dp) and above (48dp); with density 2 these are 16 and 96
     * px.
     */
    private int horizontalMargin = 0;
    private int verticalMargin = 0;
    /**
     * Reused by isPointInView so a rect is not allocated on every touch.
     */
    private RectF hitRect = new RectF();
    /**
     * Current gesture: -1 none (touches go to children such as the list), 2 camera drag upward, 3
     * horizontal slide; branches for 1 also exist. Set on ACTION_DOWN and returned to -1 when an
     * animation ends or onPause runs.
     */
    private int pressMode = -1;
    /**
     * True only when bgBitmap was decoded here, so detaching recycles it; a bitmap taken from the
     * wallpaper cache is left alone.
     */
    private boolean ownsBitmap = false;
    private Rect scrollRect = new Rect();
    private final Rect clipRect = new Rect();

    /**
     * Obtained lazily on the first touch and recycled after each release or on pause.
     */
    private VelocityTracker velocityTracker;
    /**
     * Target of the running animation, true for unlock and false for spring-back; computeScroll
     * picks its scroller from this flag.
     */
    private boolean unlocking = false;
    /**
     * While true, intercept takes every touch and onTouchEvent rejects it, so a new gesture cannot
     * start mid-animation.
     */
    private boolean animating = false;
    /**
     * Set from ACTION_DOWN until release; computeScroll does nothing while it is true.
     */
    private boolean touching = false;
    boolean flag = false;
    private SwipeListView listView;
    private FrameLayout msgCover;
    NotifyListAdapter adapter;
    /**
     * Last event seen by intercept, replayed into the list as ACTION_UP on pause.
     */
    private MotionEvent pendingEvent;
    private Drawable bgDrawable;
    private Bitmap bgBitmap;

    String primaryValue = KeyguardConfig.getPrimaryValue();
    String secondaryValue = KeyguardConfig.getSecondaryValue();
    private ImageView hostBg;

    private RelativeLayout slideUpLayout;
    /**
     * Unlock uses an accelerating scroller, vertical spring-back a bouncing one, and horizontal
     * spring-back a decelerating one.
     */
    private Scroller unlockScroller = new Scroller(getContext(),
            new AccelerateInterpolator());
    private Scroller backScroller = new Scroller(getContext(),
            new BounceInterpolator2());
    private Scroller normalScroller = new Scroller(getContext(),
            new DecelerateInterpolator());

    /**
     * Whether the notification list is active: true if notifications are enabled or card mode is
     * on, computed once in the constructor.
     */
    private boolean swipeEnabled;
    private boolean swipeMode;

    public KeyguardViewHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = this.getResources().getDisplayMetrics().density;
        horizontalMargin = (int) (8 * density);
        verticalMargin = (int) (48 * density);

        getContext();
        swipeEnabled = KeyguardConfig
                .isNotificationEnabled();
        getContext();
        swipeMode = KeyguardConfig
                .isCardMode();

        swipeEnabled |= swipeMode;

    }

    /**
     * Prefers the cached wallpaper, casting its drawable to IconDrawable to reach the source
     * bitmap. Otherwise a bundled image is decoded and wrapped, and if decoding runs out of memory
     * the background stays null. With the list disabled, the list and the message cover are both
     * hidden.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bgDrawable = WallpaperCache
                .getWallpaperDrawableFast(mContext);
        if (bgDrawable != null) {
            bgBitmap = ((IconDrawable) bgDrawable).getSourceBitmap();
            // The cached wallpaper's source bitmap is shared with the cache, so it is not
            // recycled on detach.
            ownsBitmap = false;
        } else {
            try {
                bgBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.keyguard_host_bg);

                bgDrawable = WallpaperUtils
                                .createDrawable(mContext, bgBitmap, false);
                ownsBitmap = true;
            } catch (OutOfMemoryError e) {
                // no background when the bitmap can't be decoded
            }
        }
        hostBg = (ImageView) findViewById(R.id.layer_host_bg);
        msgCover = (FrameLayout) findViewById(R.id.layer_host_msg_cover_bg);
        slideUpLayout = (RelativeLayout) findViewById(R.id.layer_slide_up);
        cameraButton = (ImageView) findViewById(R.id.slide_bottom_bar_camera);
        hostBg.setBackgroundDrawable(bgDrawable);

        // init list
        listView = (SwipeListView) findViewById(R.id.listview);

        if (swipeEnabled) {
            adapter = new NotifyListAdapter(getContext(), swipeMode);
            listView.setAdapter(adapter);
            listView.setChoiceMode(SwipeListView.CHOICE_MODE_NONE);
            listView.setSwipeListViewListener(new SwipeDismissListener(this));
            this.updateCoverVisibility();
        } else {
            listView.setVisibility(View.GONE);
            setMsgCoverVisible(false);
        }
    }

    /**
     * Drops the background references; the bitmap is recycled only if this view decoded it and it
     * is still live.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (hostBg != null) {
            hostBg.setBackgroundDrawable(null);
        }
        bgDrawable = null;

        if (bgBitmap != null && !bgBitmap.isRecycled() && ownsBitmap) {
            bgBitmap.recycle();
        }
        bgBitmap = null;

    }

    private void setMsgCoverVisible(boolean visible) {
        if (msgCover != null) {
            int visibility = visible ? View.VISIBLE : View.GONE;
            msgCover.setVisibility(visibility);
        }
    }

    /**
     * The dim cover behind the list is shown exactly when the adapter holds at least one
     * notification.
     */
    final void updateCoverVisibility() {
        if (adapter != null) {
            setMsgCoverVisible(adapter.getCount() > 0);
        }
    }

    /**
     * Action 1 adds or updates through the adapter and 2 removes; any other action only refreshes
     * the list and the cover. It is synchronized with refreshList so the two list updates don't
     * interleave.
     */
    final synchronized void onNotificationChanged(NotificationInfo info) {
        new StringBuilder().append("Host onNotificationChanged ")
                .append(info.toString());
        if (swipeEnabled
                && info != null) {
            if (info.action == 1) {
                adapter.onNotification(info);
            } else if (info.action == 2) {
                adapter.removeNotification(info);
            }
            adapter.notifyDataSetChanged();
            updateCoverVisibility();
        }
    }

    final synchronized void refreshList() {
        // Recomputes the displayed notification times; does nothing when the list is disabled.
        if (swipeEnabled) {
            adapter.refreshTimes();
            adapter.notifyDataSetChanged();
            listView.invalidate();
        }
    }

    /**
     * Returns the parent only when it is a KeyguardViewDefault, the class that owns the camera
     * backdrop and the dim overlay.
     */
    final KeyguardViewDefault getMyParent() {
        if (getParent() != null && getParent() instanceof KeyguardViewDefault) {
            return (KeyguardViewDefault) getParent();
        }
        return null;
    }

    /**
     * Uses raw screen coordinates to match isPointInView. A camera hit starts mode 2: backdrop on,
     * overlay reset, pressed button look, and the wallpaper ImageView hidden so that
     * dispatchDraw's bitmap shows instead. A hit on the active list leaves mode -1 so the list
     * receives the gesture; anywhere else starts the horizontal slide, mode 3.
     */
    private void setPressedMode(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        if (isPointInView(x, y, cameraButton)) {
            pressMode = 2;
            // 显示背景变暗
            if (getMyParent() != null) {
                getMyParent().setCameraBgVisible(true);
                getMyParent().resetTransBg();
                cameraButton.setBackgroundResource(R.drawable.keyguard_button_pressed_bg);
            }
            hostBg.setVisibility(View.GONE);//壁纸
        } else {
            if (getMyParent() != null) {
                getMyParent().setCameraBgVisible(false);
            }
            if (swipeEnabled
                    && isPointInView(x, y, listView)) {
                pressMode = -1;
            } else {
                pressMode = 3;
            }
        }
    }

    /**
     * alpha = 1 - 2*|y|/height, so the overlay is gone by half the height. Example: height 1000
     * and y 250 give 0.5, while y 600 gives -0.2, which setTransAlpha clamps to 0.
     */
    private void updateParentAlpha(float currentY) {
        float alpha = 1 - Math.abs(currentY) / this.getHeight() * 2;
        if (getMyParent() != null) {
            getMyParent().setTransAlpha(alpha);
        }
    }

    /**
     * Builds the view's on-screen bounds; for the camera button they grow only to the left by
     * horizontalMargin and upward by verticalMargin. Example: a 100x100 button at (900, 1800) with
     * density 2 gives left 884, top 1704, right 1000, bottom 1900.
     */
    private boolean isPointInView(float x, float y, View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        RectF rect = hitRect;
        if (v == cameraButton) {
            rect.left = location[0] - horizontalMargin;
            rect.top = location[1] - verticalMargin;
            // 下边距为0
            rect.right = location[0] + v.getMeasuredWidth();
            rect.bottom = location[1] + v.getMeasuredHeight();
        } else {
            rect.left = location[0];
            rect.top = location[1];
            rect.right = location[0] + v.getMeasuredWidth();
            rect.bottom = location[1] + v.getMeasuredHeight();
        }
        new StringBuilder().append("pointInView x = ").append(x).append(" y = ").append(y);
        new StringBuilder().append("pointInView ").append(rect.toString());
        if (rect.contains(x, y)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Claiming the event during an animation routes it to onTouchEvent, which rejects it while
        // animating.
        if (animating) {
            return true;
        }

        int action = MotionEvent.ACTION_MASK & event.getAction();
        pendingEvent = event;
        if (action == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            setPressedMode(event);
            touching = true;
        }
        new StringBuilder().append("onintercept mode = ").append(pressMode);
        new StringBuilder().append("onintercept ").append(pressMode != -1);
        // Any mode other than -1 takes the whole gesture away from the children.
        return super.onInterceptTouchEvent(event) || pressMode != -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animating) {
            return false;
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        int action = MotionEvent.ACTION_MASK & event.getAction();
        // downX is set only here, so horizontal distance is measured from the DOWN that this
        // method receives.
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            downX = event.getX();
            break;
        // Release applies the final finger position once more before settling.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            cameraButton.setBackgroundDrawable(null);// 释放
            int scrollY = 0;
            int scrollX = 0;
            float y = 0;
            float x = 0;
            touching = false;
            y = event.getY();
            // Only upward drags count, because scrollY is clamped to >= 0. scrollX is clamped to
            // <= 0, so only rightward drags move the slide layer; e.g. down at x 100 and up at x
            // 400 give scrollX -300 and deltaX 300.
            scrollY = (int) (downY - y);
            scrollY = scrollY < 0 ? 0 : scrollY;
            x = event.getX();
            scrollX = (int) (downX - x);
            scrollX = scrollX > 0 ? 0 : scrollX;
            deltaY = Math.abs(scrollY);
            deltaX = Math.abs(scrollX);
            if (pressMode == 1) {
                // 跟随手指
                scrollTo(0, scrollY);
                updateParentAlpha(getScrollY());
            } else if (pressMode == 2) {
                // 跟随手指
                scrollTo(0, scrollY);
            } else if (pressMode == 3) {
                // 跟随手指
                slideUpLayout.scrollTo(scrollX, 0);
            }

            // Camera drag: a fast downward fling (yV > 1800 px/s) springs back, while more than
            // 60% of the height or an upward fling faster than 1800 unlocks. Example: with height
            // 1000, a slow 650 px drag up unlocks and a slow 400 px drag springs back.
            if (pressMode == 2) {
                velocityTracker.computeCurrentVelocity(1000);
                float yV = velocityTracker.getYVelocity();
                if (yV > 1800) {
                    startSettleAnimation(false);
                } else if (deltaY > getHeight() * 0.6F || yV < -1800) {
                    startSettleAnimation(true);
                } else {
                    startSettleAnimation(false);
                }
            } else if (pressMode == 3) {
                float xV = 0;
                velocityTracker.computeCurrentVelocity(1000);
                xV = velocityTracker.getXVelocity();
                if (xV < -1800) {
                    startSettleAnimation(false);
                } else if (deltaX > getWidth() * 0.6F || xV > 1800) {
                    startSettleAnimation(true);
                } else {
                    startSettleAnimation(false);
                }
            }
            resetVelocityTracker();
            break;

        case MotionEvent.ACTION_MOVE:
            y = event.getY();
            scrollY = (int) (downY - y);
            scrollY = scrollY < 0 ? 0 : scrollY;
            x = event.getX();
            scrollX = (int) (downX - x);
            scrollX = scrollX > 0 ? 0 : scrollX;
            deltaY = Math.abs(scrollY);
            deltaX = Math.abs(scrollX);
            if (pressMode == 1) {
                // 跟随手指
                scrollTo(0, scrollY);
                updateParentAlpha(getScrollY());
            } else if (pressMode == 2) {
                // 跟随手指
                scrollTo(0, scrollY);
            } else if (pressMode == 3) {
                // 跟随手指
                slideUpLayout.scrollTo(scrollX, 0);
            }
            break;
        }

        // Returning false in mode -1 lets the event fall through without this view tracking it.
        if (pressMode != -1) {
            invalidate();
        }

        return pressMode != -1;
    }

    private void resetVelocityTracker() {

        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
        }
        velocityTracker = null;
    }

    /**
     * Starts the scroller that matches pressMode and direction, and sets animating, which keeps
     * touches out until computeScroll finishes. Spring-back of a drag that never moved (delta 0)
     * takes 10 ms instead of 850 or 350.
     */
    private void startSettleAnimation(boolean unlock) {
        // do animation
        unlocking = unlock;
        int curX;
        int curY;
        if (pressMode == 1) {
            if (unlock) {
                // 开锁
                curY = getScrollY();
                unlockScroller.startScroll(0, curY, 0, getHeight() - curY, 350);
            } else {
                // 回弹
                curY = getScrollY();
                new StringBuilder().append("do animation slide up back curY over = ").append(-curY);
                int duration = 850;
                if (deltaY == 0) {
                    duration = 10;
                }
                backScroller.startScroll(0, curY, 0, -curY, duration);
            }
        } else if (pressMode == 2) {
            if (unlock) {
                // 开锁
                curY = getScrollY();
                // Scrolls from the current offset to a full height in 350 ms; e.g. height 1920 and
                // curY 800 move 1120 px.
                unlockScroller.startScroll(0, curY, 0, getHeight() - curY, 350);
            } else {
                // 回弹
                curY = getScrollY();
                new StringBuilder().append("do animation camera back curY over = ").append(-curY);
                int duration = 850;
                if (deltaY == 0) {
                    duration = 10;
                }
                backScroller.startScroll(0, curY, 0, -curY, duration);
            }
        } else if (pressMode == 3) {
            if (unlock) {
                // 开锁
                curX = slideUpLayout.getScrollX();
                int deltaX = getWidth() - curX;
                new StringBuilder().append("do animation normal unlock ").append(curX).append(" ").append(deltaX);
                // Moves by -2*width from curX, so the content slides right and fully off screen;
                // e.g. width 1080 and curX -300 end at -2460.
                unlockScroller.startScroll(curX, 0, -2 * getWidth(), 0, 350);
            } else {
                // 回弹
                curX = slideUpLayout.getScrollX();
                new StringBuilder().append("do animation normal back curX over = ").append(-curX);
                int duration = 350;
                if (deltaX == 0) {
                    duration = 10;
                }
                normalScroller.startScroll(curX, 0, -curX, 0,
                        duration);
            }
        }


        animating = true;
    }

    /**
     * Called by the framework on each draw; every active step invalidates to request the next
     * frame. Does nothing while a finger is down or no mode is set.
     */
    @Override
    public void computeScroll() {
        if (touching || pressMode == -1) {
            return;
        }

        int curX = 0;
        int curY = 0;
        // When unlocking, every mode uses the unlock scroller; otherwise backScroller serves the
        // vertical modes and normalScroller the horizontal slide.
        if (unlocking) {
            if (pressMode == 1) {
                if (unlockScroller.computeScrollOffset()) {
                    curY = unlockScroller.getCurrY();
                    scrollTo(0, curY);
                    updateParentAlpha(getScrollY());
                    deltaY = Math.abs(curY);
                    invalidate();
                } else {
                    // When its scroller finishes, each branch clears animating and resets the mode
                    // to -1, which both ends these callbacks and lets touches through again.
                    animating = false;
                    unlockScroller.abortAnimation();
                    unlockScroller.forceFinished(true);
                    pressMode = -1;
                    if (unlocking) {//开锁
                        if (getMyParent() != null) {
                            getMyParent().setTransAlpha(0);
                        }
                    } else {//不开锁
                        getMyParent().resetTransBg();
                    }
                }
            } else if (pressMode == 2) {
                if (unlockScroller.computeScrollOffset()) {
                    curY = unlockScroller.getCurrY();
                    scrollTo(0, curY);
                    deltaY = Math.abs(curY);
                    invalidate();
                } else {
                    animating = false;
                    unlockScroller.abortAnimation();
                    unlockScroller.forceFinished(true);
                    pressMode = -1;
                    // A finished camera unlock leaves the parent overlay at full 0xcc alpha, while
                    // a finished horizontal unlock clears it to 0.
                    if (unlocking) {
                        if (getMyParent() != null) {
                            getMyParent().setTransAlpha(1);
                        }
                    } else {
                        getMyParent().setCameraBgVisible(false);
                    }
                }
            } else if (pressMode == 3) {
                if (unlockScroller.computeScrollOffset()) {
                    curX = unlockScroller.getCurrX();
                    slideUpLayout.scrollTo(curX, 0);
                    deltaX = Math.abs(curX);
                    invalidate();
                } else {
                    // The wallpaper ImageView is shown again once the slide ends.
                    hostBg.setVisibility(View.VISIBLE);//壁纸
                    deltaX = 0;
                    animating = false;
                    unlockScroller.abortAnimation();
                    unlockScroller.forceFinished(true);
                    pressMode = -1;
                    if (unlocking) {
                        if (getMyParent() != null) {
                            getMyParent().setTransAlpha(0);
                        }
                    } else {
                        getMyParent().setCameraBgVisible(false);
                    }
                }
            }
        } else {
            if (pressMode == 1) {
                if (backScroller.computeScrollOffset()) {
                    curY = backScroller.getCurrY();
                    scrollTo(0, curY);
                    updateParentAlpha(getScrollY());
                    deltaY = Math.abs(curY);
                    new StringBuilder().append("back mDeltaY = ").append(deltaY);
                    invalidate();
                } else {
                    deltaY = 0;
                    animating = false;
                    backScroller.abortAnimation();
                    backScroller.forceFinished(true);
                    pressMode = -1;
                    if (unlocking) {
                        if (getMyParent() != null) {
                            getMyParent().setTransAlpha(0);
                        }
                    } else {
                        getMyParent().resetTransBg();
                    }
                }
            } else if (pressMode == 2) {

                if (backScroller.computeScrollOffset()) {
                    curY = backScroller.getCurrY();
                    scrollTo(0, curY);
                    deltaY = Math.abs(curY);
                    invalidate();
                } else {
                    // Shows again the wallpaper ImageView that setPressedMode hid when the camera
                    // press began.
                    hostBg.setVisibility(View.VISIBLE);
                    deltaY = 0;
                    animating = false;
                    backScroller.abortAnimation();
                    backScroller.forceFinished(true);
                    pressMode = -1;
                    if (unlocking) {
                        if (getMyParent() != null) {
                            getMyParent().setTransAlpha(1);
                        }
                    } else {
                        getMyParent().setCameraBgVisible(false);
                    }
                }
            } else if (pressMode == 3) {

                if (normalScroller.computeScrollOffset()) {
                    curX = normalScroller.getCurrX();
                    slideUpLayout.scrollTo(curX, 0);
                    deltaX = Math.abs(curX);
                    invalidate();
                } else {
                    hostBg.setVisibility(View.VISIBLE);
                    deltaX = 0;
                    animating = false;
                    normalScroller.abortAnimation();
                    normalScroller.forceFinished(true);
                    pressMode = -1;
                    if (unlocking) {
                        if (getMyParent() != null) {
                            getMyParent().setTransAlpha(0);
                        }
                    } else {
                        getMyParent().setCameraBgVisible(false);
                    }
                }
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {


        // Only during a camera drag: hostBg is hidden then, so the background bitmap is drawn here
        // beneath the children.
        if (pressMode == 2) {
            new StringBuilder().append("drag bg which pressed ").append(pressMode);
            // draw bg
            if (pressMode == 2) {
                // pressed by camera button, do it
                new StringBuilder().append("draw back camera deltaY = ").append(deltaY);
                if (bgDrawable != null && bgBitmap != null && !bgBitmap.isRecycled()) {
                    // scrollRect starts at the current scroll offset so the bitmap tracks the
                    // scrolled origin, and clipRect limits drawing to the view's unscrolled
                    // width-by-height box.
                    scrollRect.top = getScrollY();
                    scrollRect.left = 0;
                    scrollRect.right = getWidth();
                    scrollRect.bottom = scrollRect.top + getHeight();
                    clipRect.top = 0;
                    clipRect.left = 0;
                    clipRect.right = getWidth();
                    clipRect.bottom = getHeight();
                    if (bgBitmap != null && !bgBitmap.isRecycled()) {
                        canvas.save();
                        canvas.clipRect(clipRect);
                        canvas.drawBitmap(bgBitmap, null, scrollRect, null);
                        canvas.restore();
                    }
                }
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public final void onResume() {

    }

    /**
     * Ends any list swipe in progress by replaying the last intercepted event as ACTION_UP. Then
     * it stops the unlock and bounce scrollers and resets the tracker, both scroll offsets, the
     * wallpaper view and the gesture flags so the next resume starts idle.
     */
    @Override
    public final void onPause() {

        if (swipeEnabled
                && pendingEvent != null) {
            MotionEvent e = MotionEvent.obtain(pendingEvent);
            // obtain makes a copy, so setting the action and recycling the copy leave the stored
            // event untouched.
            e.setAction(MotionEvent.ACTION_UP);
            listView.dispatchTouchEvent(e);
            pendingEvent = null;
            e.recycle();
        }
        unlockScroller.abortAnimation();
        unlockScroller.forceFinished(true);
        backScroller.abortAnimation();
        backScroller.forceFinished(true);
        resetVelocityTracker();
        slideUpLayout.scrollTo(0, 0);
        // The slide layer was just reset, so this passes 0 and sets the parent overlay colour to
        // alpha 1, i.e. 0xcc.
        updateParentAlpha(slideUpLayout.getScrollY());
        scrollTo(0, 0);
        hostBg.setVisibility(View.VISIBLE);
        pressMode = -1;
        flag = false;
        unlocking = false;
        animating = false;
        touching = false;
        deltaY = downY = 0;

    }

    @Override
    public final void onDestroy() {

    }
}
