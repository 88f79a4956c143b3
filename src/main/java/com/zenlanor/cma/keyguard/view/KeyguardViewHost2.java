/*
 * Turns drags on the lock screen into unlock gestures and animates the result.
 * onInterceptTouchEvent records the down point and classifies it with setPressedMode. onTouchEvent
 * then picks a vertical (PRESSED_CAMERA) or leftward (PRESSED_WIDGET_HORIZON) drag, scrolls this
 * view or slideUpLayer to follow the finger, and on release calls startAnimation with an
 * unlock-or-return decision based on distance and velocity. startAnimation only starts a Scroller
 * and sets animating; computeScroll steps it each frame and, when it finishes, clears pressedMode
 * and either opens the password page or reports the result to unlockRoot or the parent. The fields
 * pressedMode, unlocking, animating, touchDown and scrollDistX/Y are shared by all of these, and
 * resetState puts them back at rest; the view also hosts a notification list whose size decides
 * whether the message strip shows.
 */
package com.zenlanor.cma.keyguard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.SwitchService;
import com.zenlanor.cma.browser.TrendingManager;
import com.zenlanor.cma.charge.ChargeHelper;
import com.zenlanor.cma.cleanmemory.ProcessInfo;
import com.zenlanor.cma.keyguard.KeyguardHost;
import com.zenlanor.cma.keyguard.config.KeyguardConfig;
import com.zenlanor.cma.keyguard.config.KeyguardSettings;
import com.zenlanor.cma.keyguard.fortysevendeg.swipelistview.NotifyListAdapter;
import com.zenlanor.cma.keyguard.fortysevendeg.swipelistview.SwipeListView;
import com.zenlanor.cma.keyguard.display.KeyguardInfo;
import com.zenlanor.cma.keyguard.notification.NotificationInfo;
import com.zenlanor.cma.keyguard.view.slview.SLMemoryView;
import com.zenlanor.cma.hidden.ViewUtils;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.List;

/**
 * Lock screen host view that handles the swipe gestures used to unlock.
 */
public class KeyguardViewHost2 extends FrameLayout implements KeyguardHost {

    static final String logTag = KeyguardViewHost2.class.getSimpleName();
    /**
     * Values for pressedMode; PRESSED_NONE is -1, which is also the bare -1 compared against
     * pressedMode elsewhere, and it means this view owns no gesture.
     */
    private static final int PRESSED_NONE = -1;
    private static final int PRESSED_CAMERA = 2;
    private static final int PRESSED_WIDGET = 1;
    private static final int PRESSED_WIDGET_HORIZON = 3;
    private static final int PRESSED_MEM_VIEW = 0;
    /**
     * Durations in milliseconds: 850 for the bouncing vertical snap-back, 350 for unlock flings
     * and the horizontal return.
     */
    private static final int ANIMATION_DURATION = 850;
    private static final int FAST_FLING_DURATION = 350;
    /**
     * Message id on mainHandler; when it is delivered, delayedPress is cleared.
     */
    private static final int LOCK_MESSAGE_PRESSED = 1;
    /**
     * Added to the raw upward drag to form scrollDistY; zeroed on every down and in resetState.
     */
    float dragOffset;
    float scrollDistY;
    List<ProcessInfo> cleanItems;
    /**
     * When keyguardAdEnabled is set, enterPasswordPage casts this to KeyguardViewRoot to reach its
     * pager.
     */
    KeyguardHostCallback messageCallback;
    private float scrollDistX;
    private ImageView envelopeView;
    private VelocityTracker velocityTracker;
    private ImageView adImageView;
    private TextView dateView;
    private TextView messageView;
    private ImageView chargeAdImageView;
    private SLMemoryView memoryView;
    private LinearLayout chargeChoiceBar;
    private LinearLayout lockChoiceBar;
    private boolean chargeAdImgSwipeable;
    private RelativeLayout adContainer;
    private View bannerView;
    private LinearLayout titleBar;
    private LinearLayout guideLayout;

    private boolean chargeEnabled;
    boolean chargeAdShown;
    private boolean lockerAdShown;
    private boolean envelopeClickable = true;
    private boolean memClickable = true;
    /**
     * Current gesture mode, one of the PRESSED_* values; set on down by setPressedMode, changed
     * during moves, and cleared by computeScroll when an animation ends.
     */
    private int pressedMode = -1;
    private float navBarHeight = 0.0f;
    private float density = 1.0f;
    /**
     * Density-scaled sizes set in the constructor: 8 dp and 48 dp, so at density 3 they are 24 px
     * and 144 px.
     */
    private int minGapPx = 0;
    private int minTouchSizePx = 0;
    /**
     * True for about 20 ms after a down in camera mode; while it is true, the camera snap-back in
     * computeScroll waits, and startAnimation may skip it.
     */
    boolean delayedPress = false;
    /**
     * 30 dp in pixels, e.g. 90 px at density 3, with smallThreshold then 9; startAnimation
     * compares dragOffset against it. Field initializers run after the super constructor, so
     * getResources is usable here.
     */
    int threshold = (int) (30 * (getResources().getDisplayMetrics().density));
    int smallThreshold = threshold / 10;
    @SuppressLint("HandlerLeak")
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOCK_MESSAGE_PRESSED:
                    delayedPress = false;
                    break;
            }
        }
    };
    private RectF tempRect = new RectF();
    /**
     * Last event seen by onInterceptTouchEvent; cancelTouch copies it as a CANCEL to end a row
     * swipe in the list.
     */
    private MotionEvent lastEvent;
    private Button closeButton;
    /**
     * Direction of the running animation: true steps accelScroller toward unlock, false steps the
     * return scrollers.
     */
    private boolean unlocking = false;
    /**
     * While true, onInterceptTouchEvent takes every event and onTouchEvent drops it, so touches
     * are ignored until computeScroll finishes.
     */
    private boolean animating = false;
    /**
     * True from an intercepted down until up or cancel; computeScroll does not move anything while
     * it is set.
     */
    boolean touchDown = false;
    private boolean hiddenFlag = false;
    /**
     * Read once at construction; when true, completed unlock gestures open the password page
     * instead of dispatching a screen state.
     */
    boolean keyguardAdEnabled = KeyguardSettings.isPasswordEnabled();
    private Context appContext = null;
    boolean moved = false;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
        }
    };
    /**
     * Set when a horizontal unlock starts and cleared when it finishes; computeScroll uses it to
     * restore horizontal unlock mode if pressedMode was reset to none meanwhile.
     */
    private boolean unlockPending = false;
    private boolean adPending = false;
    private RelativeLayout slideUpLayer;
    private NotifyListAdapter notificationList;
    private BannerAdView bannerAdView;
    private float downRawX;
    private float downRawY;
    /**
     * View-local down point that every move and up difference is measured from.
     */
    private float downX;
    private float downY;
    KeyguardViewRoot unlockRoot;
    private KeyguardViewWallpaper wallpaperView;
    /**
     * accelScroller drives unlock flings, customScroller (bounce interpolator) the vertical
     * snap-back, and decelScroller the horizontal return to x = 0.
     */
    private Scroller accelScroller;
    private Scroller customScroller;
    private Scroller decelScroller;
    private String primaryAdId;
    private String secondaryAdId;
    boolean pendingUpdate = false;
    int lastSlot = -1;
    int pressDelay = 20;

    public KeyguardViewHost2(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context;
        primaryAdId = KeyguardConfig.getPrimaryAdId();
        secondaryAdId = KeyguardConfig.getSecondaryAdId();
        // setup member resources
        this.accelScroller = new Scroller(getContext(), new AccelerateInterpolator());
        this.customScroller = new Scroller(getContext(), new BounceInterpolator2());
        this.decelScroller = new Scroller(getContext(), new DecelerateInterpolator());
        // Cached display values used to size touch areas and thresholds.
        navBarHeight = getResources().getDimension(R.dimen.navigation_bar_height);
        density = getResources().getDisplayMetrics().density;
        minGapPx = (int) (8 * density);
        minTouchSizePx = (int) (48 * density);
        adsEnabled = KeyguardConfig.isAdsEnabled();
        lockerEnabled = KeyguardConfig.isLockerEnabled();
        // Turning the locker on also turns ads on; adsEnabled gates notification handling and the
        // cancel replay in cancelTouch.
        adsEnabled |= lockerEnabled;
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // System touch slop in pixels, scaled for the screen; drags are classified against it.
        touchSlop = configuration.getScaledTouchSlop();
        // Remote switches read once here, so later changes need a new view; lockerOptimize is
        // passed to BannerAdView in setupAdView.
        lockerOptimize = SwitchService.getInstance().isSwitchEnabled("Locker_optimize");
        clickToAdmobLock = SwitchService.getInstance().isSwitchEnabled("clicktoadmob_lock");
        swipeToAdmobLock = SwitchService.getInstance().isSwitchEnabled("swipetoadmob_lock");
        clickToFbLock = SwitchService.getInstance().isSwitchEnabled("clicktofb_lock");
        swipeToFbLock = SwitchService.getInstance().isSwitchEnabled("swipetofb_lock");

        clickToAdmobCharge = SwitchService.getInstance().isSwitchEnabled("clicktoadmob_charge");
        swipeToAdmobCharge = SwitchService.getInstance().isSwitchEnabled("swipetoadmob_charge");
        clickToFbCharge = SwitchService.getInstance().isSwitchEnabled("clicktofb_charge");
        swipeToFbCharge = SwitchService.getInstance().isSwitchEnabled("swipetofb_charge");
    }

    /**
     * Jumps the root pager to page 0 with smooth scrolling when a password is set and the callback
     * exists; returns whether it jumped.
     */
    private boolean enterPasswordPage() {
        if (keyguardAdEnabled) {
            Log.d(logTag, "enterPasswordPage: success");
            if (messageCallback != null) {
                ((KeyguardViewRoot) messageCallback).pager.setCurrentItem(0, true);
                return true;
            }
        }
        return false;
    }

    public ImageView getChargeAdImg() {
        return chargeAdImageView;
    }

    public ImageView getmAdImageView() {
        return adImageView;
    }

    public boolean getChargeAdImgSwipeable() {
        return chargeAdImgSwipeable;
    }

    public final void setMessage(String caption) {
        if (messageView != null) {
            messageView.setText(caption);
        }
    }

    public final void refreshMemory() {
        if (memoryView != null) {
            memoryView.refresh();
        }
    }

    public void setEnvelopeClickable(boolean clickable) {
        this.envelopeClickable = clickable;
    }

    public void setMemClickable(boolean clickable) {
        this.memClickable = clickable;
    }

    public void setMoved(boolean moved) {
        this.moved = moved;
    }

    /**
     * Binds child views after inflation and wires the notification list adapter and its swipe
     * listener before any touch arrives.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        slideUpLayer = (RelativeLayout) findViewById(R.id.layer_slide_up);
        titleBar = (LinearLayout) findViewById(R.id.lockscreen_title_bar);
        guideLayout = (LinearLayout) findViewById(R.id.lockscreen_guide);
        memoryView = (SLMemoryView) findViewById(R.id.lockscreen_memory);
        notificationList = new NotifyListAdapter(getContext(), PreferencesManager.getInstance().isKeyguardMsgTipsEnabled());
        SwipeListView listView = (SwipeListView) findViewById(R.id.listview);
        listView.setAdapter(notificationList);
        // Swipe action 1 is used for both directions, so a row can be swiped out either way.
        listView.setSwipeActionLeft(1); // both ways dismiss
        listView.setSwipeActionRight(1);
        listView.setSwipeListViewListener(new NotifySwipeListener(this, notificationList));
        // With ads off, the message strip is hidden at once; otherwise it follows the list size
        // once a callback is set.
        if (!adsEnabled) {
            updateMessageVisibility(false);
        }
        // The title bar and guide are adjusted only when no charge alert is shown: with the
        // smart-locker switch on, only a display event is logged; with the guide enabled, the
        // guide shows unless its notice was ignored; in both other cases the title bar is hidden.
        chargeEnabled = ChargeHelper.shouldShowChargeAlert(appContext);

        if (!chargeEnabled) {
            if (TrendingManager.getInstance().isSmartLockerSwitchOn()) {
                Analytics.logEvent("lock_screen", "display", "smart_locker");
            } else {
                if (TrendingManager.getInstance().isSmartLockerGuideEnabled()) {
                    if (TrendingManager.getInstance().isClickNoticeIgnored()) {
                        guideLayout.setVisibility(GONE);
                    } else {
                        guideLayout.setVisibility(VISIBLE);
                        Analytics.logEvent("lock_screen", "display", "guide");
                    }
                    titleBar.setVisibility(View.GONE);
                } else {
                    titleBar.setVisibility(View.GONE);
                }
            }
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    /**
     * Visibility is refreshed at once so the strip matches the current list contents.
     */
    void setKeyguardMessageCallback(KeyguardHostCallback host) {
        this.messageCallback = host;
        refreshNotificationVisibility();
    }

    public void setKeyguardUnlock(KeyguardViewRoot root) {
        this.unlockRoot = root;
    }

    private void updateMessageVisibility(boolean visible) {
        if (KeyguardViewHost2.this.messageCallback != null) {
            KeyguardViewHost2.this.messageCallback.setMessageVisible(visible);
        }
    }

    /**
     * Shows the strip only when the list has at least one row; does nothing before onFinishInflate
     * creates the list.
     */
    private void refreshNotificationVisibility() {
        if (this.notificationList != null) {
            updateMessageVisibility(this.notificationList.getCount() > 0);
        }
    }

    private boolean adsEnabled;
    private boolean lockerEnabled;
    private int touchSlop;
    private boolean lockerOptimize;
    private boolean clickToAdmobLock;
    private boolean clickToFbLock;
    private boolean swipeToAdmobLock;
    private boolean swipeToFbLock;
    private boolean clickToAdmobCharge;
    private boolean swipeToAdmobCharge;
    private boolean clickToFbCharge;
    private boolean swipeToFbCharge;

    /**
     * Synchronized, so list edits from concurrent callers are applied one at a time; null info or
     * disabled ads leave the list untouched.
     */
    final synchronized void onNotificationChanged(NotificationInfo info) {
        new StringBuilder("Host onNotificationChanged ").append(info);
        // return if ads feature is disabled.
        if (!adsEnabled || info == null)
            return;

        // notification actions
        if (info.isPost == 1) // add
            notificationList.onNotification(info);
        else if (info.isPost == 2) // remove
            notificationList.removeNotification(info);
        // Runs for every isPost value, so codes other than 1 and 2 still redraw the list and
        // refresh the strip.
        notificationList.notifyDataSetChanged();
        refreshNotificationVisibility();
    }

    final synchronized void updateDateText() {
        if (dateView != null) {
            final String date = KeyguardInfo.getDateText(getContext());
            dateView.setText(date);
        }
        if (!adsEnabled) {
        }
    }

    /**
     * Returns the parent only when it is a KeyguardViewDefault2; computeScroll reports snap-back
     * results through it.
     */
    private KeyguardViewDefault2 getMyParent() {
        return (getParent() != null && getParent() instanceof KeyguardViewDefault2) ? ((KeyguardViewDefault2) getParent())
                : null;
    }

    /**
     * Classifies the down point in raw screen coordinates: ad-choice areas (only while their ad is
     * shown), envelope, close button, choice bars and notification rows leave the mode at -1 so
     * the child keeps the touch; anywhere else becomes PRESSED_MEM_VIEW, which makes
     * onInterceptTouchEvent take the stream.
     */
    private void setPressedMode(MotionEvent event) {
        // [Animation] check is pressed envelope
        final float downX2 = event.getRawX();
        final float downY2 = event.getRawY();
        if (ViewUtils.isPointInView(downX2, downY2, findViewById(R.id.charge_ad_choice)) && chargeAdShown
                || (ViewUtils.isPointInView(downX2, downY2, findViewById(R.id.lockscreen_ad_choice)) && lockerAdShown)) {
            // On an ad-choice touch the runnable is removed and posted again 500 ms later, and
            // moved ends up false.
            pressedMode = -1;
            moved = true;
            removeCallbacks(this.runnable);
            moved = false;
            postDelayed(this.runnable, 500L);
        } else if (ViewUtils.isPointInView(downX2, downY2, this.envelopeView)) {
            pressedMode = -1; // [Animation] do not unlock if press envelope
        } else if (ViewUtils.isPointInView(downX2, downY2, this.closeButton)) {

            pressedMode = -1; // [Animation] do not unlock if press close

        } else if (ViewUtils.isPointInView(downX2, downY2, this.chargeChoiceBar)
                || ViewUtils.isPointInView(downX2, downY2, this.lockChoiceBar)) {

            pressedMode = -1;
            // nothing to do.
        } else if (isPointInNotificationRow(downX2, downY2)) {
            pressedMode = -1; // a row's swipe belongs to the notification list
        } else {
            pressedMode = PRESSED_MEM_VIEW;
        }
    }

    /**
     * Checks only the list's currently attached children, i.e. the rows on screen.
     */
    private boolean isPointInNotificationRow(float x, float y) {
        ViewGroup listView = (ViewGroup) findViewById(R.id.listview);
        for (int i = 0; i < listView.getChildCount(); i++) {
            if (ViewUtils.isPointInView(x, y, listView.getChildAt(i)))
                return true;
        }
        return false;
    }

    final boolean isAnimating() {
        return this.animating;
    }

    /**
     * Sees each event before the children; once it returns true, the rest of the gesture goes to
     * onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Log.d(logTag, "onInterceptTouchEvent: ");
        if (this.animating) // intercept all, while animating.
            return true;
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;

        // Stored for cancelTouch before the action is examined.
        lastEvent = event;

        switch (actionCode) {
            case MotionEvent.ACTION_MOVE:
                Log.d(logTag, "onInterceptTouchEvent: ACTION_MOVE");
                final float x1 = event.getX();
                // swipe to message view, to show the message strip.
                final int xDiff = (int) (this.downX - x1);
                // Horizontal travel past the slop marks the touch as moved and cancels the pending
                // runnable.
                if (Math.abs(xDiff) > touchSlop) {
                    moved = true;
                    removeCallbacks(this.runnable);
                }
                // Keeps only rightward travel: downX 100 and x1 140 give xDiff -40, so rightDiff
                // is -40, and with a slop of 24 the gesture is taken as horizontal; leftward moves
                // give 0 and never trigger this.
                final int rightDiff = xDiff > 0 ? 0 : xDiff; // + left, - right

                if (rightDiff < -touchSlop) {
                    // begin dragging the message panel
                    this.pressedMode = PRESSED_WIDGET_HORIZON;
                    return true;
                }

                break;

            case MotionEvent.ACTION_DOWN:
                Log.d(logTag, "onInterceptTouchEvent: ACTION_DOWN");
                this.downY = event.getY();
                this.downX = event.getX();
                this.downRawX = event.getRawX();
                this.downRawY = event.getRawY();
                this.scrollDistY = 0;
                this.dragOffset = 0;
                // [Animation] check is pressed envelope
                setPressedMode(event);
                touchDown = true;
                break;
        }
        // Any mode set on down (PRESSED_MEM_VIEW is 0) makes this view intercept from the down
        // onward.
        return (super.onInterceptTouchEvent(event) || this.pressedMode != -1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(logTag, "onTouchEvent: ");
        // Touches during an animation are not consumed.
        if (animating)
            return false;
        // Obtained lazily on the first event and recycled at up or cancel, so each gesture starts
        // with a fresh tracker.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;

        switch (actionCode) {
            case MotionEvent.ACTION_MOVE:
                final float y1 = event.getY();
                // swipe to unlock
                int yDiff = (int) (this.downY - y1);
                if (yDiff < 0) // only scroll up view.
                    yDiff = 0;

                // swipe to message view, to show the message strip.
                final float x1 = event.getX();
                // Distance leftward from the down point; rightward travel is clamped to 0.
                int xDiff = (int) (this.downX - x1);
                if (xDiff <= 0) // only scroll left view.
                    xDiff = 0;

                scrollDistY = Math.abs(yDiff) + this.dragOffset;
                scrollDistX = Math.abs(xDiff); // we swipe to the left.
                if (scrollDistX > touchSlop) {
                    moved = true;
                }
                // Leftward past the slop with little vertical travel selects horizontal mode;
                // vertical past the slop with little horizontal travel selects camera (vertical)
                // mode; when both pass the slop, the mode stays as it was.
                if (xDiff > 0 && scrollDistX > touchSlop && !(scrollDistY > touchSlop)) {
                    this.pressedMode = PRESSED_WIDGET_HORIZON;
                    Log.d(logTag, "onTouchEvent: move + right");
                } else if (!(scrollDistX > touchSlop) && scrollDistY > touchSlop) {
                    this.pressedMode = PRESSED_CAMERA;
                    Log.d(logTag, "onTouchEvent: move + PRESSED_CAMERA");
                } else if (scrollDistX > touchSlop && scrollDistY > touchSlop) {
                    Log.d(logTag, "onTouchEvent: move + false");
                }

                if (this.pressedMode == PRESSED_WIDGET)
                    this.scrollTo(0, yDiff);

                else if (this.pressedMode == PRESSED_CAMERA) {
                    // Any real upward move cancels the pending delayed-press message, so the
                    // snap-back is no longer held back on release.
                    if (yDiff > 1 && mainHandler != null) {
                        mainHandler.removeMessages(LOCK_MESSAGE_PRESSED);
                        delayedPress = false;
                    }
                    // Moves the whole host up by the vertical distance.
                    this.scrollTo(0, (int) (scrollDistY));
                } else if (this.pressedMode == PRESSED_WIDGET_HORIZON) {
                    // Only slideUpLayer moves in horizontal mode, shifted left by xDiff.
                    slideUpLayer.scrollTo(xDiff, 0);
                }

                updateWallpaperView();

                break;

            case MotionEvent.ACTION_DOWN:
                this.downY = event.getY();
                this.downX = event.getX();
                this.scrollDistY = 0;
                this.dragOffset = 0;
                // A down in camera mode holds delayedPress for 20 ms through mainHandler.
                if (pressedMode == PRESSED_CAMERA && mainHandler != null) {
                    delayedPress = true;
                    mainHandler.removeMessages(LOCK_MESSAGE_PRESSED);
                    mainHandler.sendEmptyMessageDelayed(LOCK_MESSAGE_PRESSED, 20L);
                }
                break;

            // Recomputes the final distances from the up point with the same clamping used for
            // moves.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchDown = false;
                float upY = event.getY();
                int upYDiff = (int) (this.downY - upY);
                if (upYDiff < 0) // only scroll up view.
                    upYDiff = 0;
                float upX = event.getX();
                int upXDiff = (int) (this.downX - upX);
                if (upXDiff <= 0) // only scroll left view.
                    upXDiff = 0;

                scrollDistY = Math.abs(upYDiff) + this.dragOffset;
                updateWallpaperView();

                scrollDistX = Math.abs(upXDiff); // we swipe to the left.
                // With a password set, a release still in PRESSED_MEM_VIEW (no drag classified)
                // becomes horizontal and starts the unlock animation; that mode then also passes
                // through the horizontal branches below.
                if (keyguardAdEnabled && this.pressedMode == PRESSED_MEM_VIEW) {
                    Log.d(logTag, "onTouchEvent: mWhichPressed -->0");
                    this.pressedMode = PRESSED_WIDGET_HORIZON; // migrate mode
                    startAnimation(true);
                }
                Log.d(logTag, "onTouchEvent: ---" + this.pressedMode);
                if (this.pressedMode == PRESSED_WIDGET) {
                    this.scrollTo(0, upYDiff);
                } else if (this.pressedMode == PRESSED_CAMERA) {
                    // Final position for the vertical drag; unlockPending is cleared because this
                    // is not a horizontal unlock.
                    this.scrollTo(0, (int) (scrollDistY));
                    unlockPending = false;
                } else if (this.pressedMode == PRESSED_WIDGET_HORIZON && !keyguardAdEnabled) {
                    Log.d(logTag, "onTouchEvent:->>> PRESSED_SLIDE_RIGHT");
                    slideUpLayer.scrollTo(upXDiff, 0);
                } else if (this.pressedMode == PRESSED_WIDGET_HORIZON && keyguardAdEnabled) {
                    Log.d(logTag, "onTouchEvent:->>> PRESSED_SLIDE_RIGHT");
                    startAnimation(true);
                }
                // Up unlocking condition criteria
                if (this.pressedMode == PRESSED_CAMERA) {
                    // swipe to unlock
                    velocityTracker.computeCurrentVelocity(1000);
                    // Velocity in px/s; negative Y means an upward fling.
                    float velocityY = velocityTracker.getYVelocity();
                    // Vertical unlock needs no downward fling over 1800 px/s, plus either a drag
                    // beyond 60% of the height or an upward fling over 1800 px/s; for a 1920 px
                    // view that is 1152 px.
                    if (!(velocityY > 1800)
                            && ((scrollDistY > this.getHeight() * 0.6f)
                            || velocityY < -1800)) {
                        startAnimation(true);
                    } else {
                        startAnimation(false);
                    }
                } else if (this.pressedMode == PRESSED_WIDGET_HORIZON) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocityX = velocityTracker.getXVelocity();
                    // Horizontal unlock needs a drag over 30% of the width or a leftward fling
                    // faster than 1800 px/s, and is blocked by a rightward fling faster than 1800
                    // px/s. For a 1080 px view that is 324 px.
                    if (!(velocityX > 1800) && ((scrollDistX > this.getWidth() * 0.3f) || velocityX < -1800)) {
                        startAnimation(true);
                    } else {
                        startAnimation(false);
                    }
                }

                // Tracker released at the end of every gesture; onTouchEvent obtains a new one on
                // the next event.
                this.recycleVelocityTracker();

                break;
        }
        // Invalidating schedules a draw, which runs computeScroll and so steps any animation just
        // started.
        if (this.pressedMode != -1)
            this.invalidate();

        // Keeps receiving the gesture's events only while a mode is set.
        return this.pressedMode != -1;
    }

    private void recycleVelocityTracker() {
        if (this.velocityTracker != null) {
            this.velocityTracker.clear();
            this.velocityTracker.recycle();
        }
        this.velocityTracker = null;
    }

    /**
     * Records the direction in unlocking, starts the Scroller that fits the current mode, and
     * marks the view as animating; computeScroll does the per-frame stepping.
     */
    private void startAnimation(boolean isUnlock) {
        unlocking = isUnlock;
        if (this.pressedMode == PRESSED_WIDGET) {
            if (isUnlock) {
                int fromY = this.getScrollY();
                // Scrolls by the remaining height: from 300 in a 1920 px view the delta is 1620,
                // ending at 1920 with the content off the top.
                int toY = this.getHeight() - fromY;

                accelScroller.startScroll(0, fromY, 0, toY, FAST_FLING_DURATION);
            } else {
                // up to 0
                int fromY = this.getScrollY();
                int toY = -fromY;
                int duration = ANIMATION_DURATION;
                // With no drag, a 10 ms run just finishes the current frame.
                if (scrollDistY == 0)
                    duration = 10;

                customScroller.startScroll(0, fromY, 0, toY, duration);
            }
        } else if (this.pressedMode == PRESSED_CAMERA) {
            if (isUnlock) {
                int fromY = this.getScrollY();
                int toY = this.getHeight() - fromY;
                accelScroller.startScroll(0, fromY, 0, toY, FAST_FLING_DURATION);
            } else {
                // up to 0
                if (!(delayedPress && (dragOffset < threshold))) {
                    animateSnapBack();
                    delayedPress = false;
                }
            }
        } else if (this.pressedMode == PRESSED_WIDGET_HORIZON) {
            if (isUnlock) {
                Log.d(logTag, "doAnimation: isUnlock -->true");
                unlockPending = true;
                // to right
                int fromX = slideUpLayer.getScrollX();
                int offset = this.getWidth();
                // Scrolls by twice the width: from 300 with width 1080 it ends at 2460, past the
                // edge.
                accelScroller.startScroll(fromX, 0, offset * 2, 0, FAST_FLING_DURATION);
            } else {
                Log.d(logTag, "doAnimation: isUnlock -->false");
                // to origin x
                int fromX = slideUpLayer.getScrollX();
                int duration = FAST_FLING_DURATION;
                if (scrollDistX == 0)
                    duration = 10;
                // Returns slideUpLayer to x = 0 over 350 ms, or 10 ms when there was no horizontal
                // drag.
                decelScroller.startScroll(fromX, 0, -fromX, 0, duration);
                // for this case, also springback up
                animateSnapBack();
            }
        }
        // Set for every mode, which blocks touches until computeScroll clears it.
        this.animating = true;
    }

    /**
     * Scrolls the host back to y = 0 with the bounce interpolator; e.g. scrollY 400 gives a delta
     * of -400 over 850 ms.
     */
    final void animateSnapBack() {
        int fromY = this.getScrollY();
        int toY = -fromY;
        int duration = ANIMATION_DURATION;
        if (scrollDistY == 0) // [Animation] just finish current drawing
            duration = 10;
        customScroller.startScroll(0, fromY, 0, toY, duration);
        this.animating = true;
        invalidate();
    }

    /**
     * Called by the framework while drawing; each branch applies the current Scroller offset and
     * invalidates to request the next frame, and when the Scroller is done it clears animating and
     * pressedMode and reports the outcome.
     */
    @Override
    public void computeScroll() {
        // Restores horizontal unlock mode when a started horizontal unlock has lost its mode, so
        // it can still finish.
        if (unlockPending && keyguardAdEnabled && (this.pressedMode == PRESSED_NONE)) {
            Log.d(logTag, "computeScroll: success");
            unlocking = true;
            this.pressedMode = PRESSED_WIDGET_HORIZON;
        }
        // Nothing moves while a finger is down or no gesture is active.
        if (!touchDown && this.pressedMode != PRESSED_NONE) {
            if (unlocking) {
                if (this.pressedMode == PRESSED_WIDGET) {
                    if (accelScroller.computeScrollOffset()) {
                        final int offset = accelScroller.getCurrY();
                        scrollTo(0, offset);
                        scrollDistY = Math.abs(offset);
                        updateWallpaperView();
                        invalidate();
                    } else {
                        animating = false;
                        accelScroller.abortAnimation();
                        accelScroller.forceFinished(true);
                        this.pressedMode = PRESSED_NONE;

                        if (unlocking
                                && unlockRoot != null) {
                            // Vertical unlock reports screen state 0 to the root.
                            unlockRoot.dispatchScreenState(0);
                        }
                    }
                } else if (this.pressedMode == PRESSED_CAMERA) {
                    if (accelScroller.computeScrollOffset()) {
                        final int offset = accelScroller.getCurrY();
                        scrollTo(0, offset);
                        scrollDistY = Math.abs(offset);
                        invalidate();
                    } else {
                        animating = false;
                        accelScroller.abortAnimation();
                        accelScroller.forceFinished(true);
                        this.pressedMode = PRESSED_NONE;
                        if (unlocking) {
                            if (this.keyguardAdEnabled) {
                                // With a password set, the password page opens 100 ms later
                                // instead of dispatching a screen state.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        enterPasswordPage();
                                    }
                                }, 100);
                            } else if (unlockRoot != null)
                                unlockRoot.dispatchScreenState(0);
                        }
                    }
                } else if (this.pressedMode == PRESSED_WIDGET_HORIZON) {
                    if (accelScroller.computeScrollOffset()) {
                        int x = accelScroller.getCurrX();
                        slideUpLayer.scrollTo(x, 0);
                        scrollDistX = Math.abs(x);
                        updateWallpaperView();

                        invalidate();
                    } else {
                        scrollDistX = 0;
                        animating = false;
                        accelScroller.abortAnimation();
                        updateWallpaperView();
                        accelScroller.forceFinished(true);
                        this.pressedMode = PRESSED_NONE;
                        if (unlocking) {
                            unlockPending = false;
                            if (this.keyguardAdEnabled) {
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        enterPasswordPage();
                                    }
                                }, 100);
                            } else if (unlockRoot != null)
                                unlockRoot.dispatchScreenState(1);
                        }
                    }
                }
            } else {
                if (this.pressedMode == PRESSED_WIDGET) {
                    if (customScroller.computeScrollOffset()) {
                        final int offset = customScroller.getCurrY();
                        scrollTo(0, offset);
                        scrollDistY = Math.abs(offset);
                        updateWallpaperView();
                        invalidate();
                    } else {
                        scrollDistY = 0;
                        updateWallpaperView();

                        animating = false;
                        customScroller.abortAnimation();
                        customScroller.forceFinished(true);

                        this.pressedMode = PRESSED_NONE;
                        if (unlocking && unlockRoot != null)
                            unlockRoot.dispatchScreenState(0);
                    }
                } else if (this.pressedMode == PRESSED_CAMERA) {
                    // The camera snap-back does not advance while the delayed press is held.
                    if (!delayedPress) {
                        if (customScroller.computeScrollOffset()) {
                            final int offset = customScroller.getCurrY();
                            scrollTo(0, offset);
                            scrollDistY = Math.abs(offset);
                            invalidate();
                        } else {
                            scrollDistY = 0;
                            dragOffset = 0;
                            delayedPress = false;
                            animating = false;
                            customScroller.abortAnimation();
                            customScroller.forceFinished(true);

                            this.pressedMode = PRESSED_NONE;
                            // Reports to the parent only when unlocking is set.
                            if (unlocking && this.getMyParent() != null) getMyParent().onUnlock(0);
                        }
                    }
                } else if (this.pressedMode == PRESSED_WIDGET_HORIZON) {
                    if (decelScroller.computeScrollOffset()) {
                        int x = decelScroller.getCurrX();
                        slideUpLayer.scrollTo(x, 0);
                        scrollDistX = Math.abs(x);
                        updateWallpaperView();

                        invalidate();
                    } else {
                        scrollDistX = 0;
                        animating = false;
                        decelScroller.abortAnimation();
                        decelScroller.forceFinished(true);
                        this.pressedMode = PRESSED_NONE;
                        // Horizontal return reports 1 to the parent, but only when unlocking is
                        // set.
                        if (unlocking && this.getMyParent() != null) getMyParent().onUnlock(1);
                    }
                }
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public final void postReset() {
        // [Animation] reset host view to initial state.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelTouch();
            }
        }, 100);
    }

    @Override
    public final void cancelTouch() {
        // Only when ads are on and an event was recorded since the last cancel.
        if (adsEnabled && lastEvent != null) {
            // A cancel copy of the last event ends any row swipe in the notification list, and
            // the recorded event is dropped.
            MotionEvent event = MotionEvent.obtain(lastEvent);
            event.setAction(MotionEvent.ACTION_CANCEL);
            lastEvent = null;
            findViewById(R.id.listview).dispatchTouchEvent(event);
            event.recycle();
            notificationList.notifyDataSetChanged();
        }
        // Runs whether or not a cancel was replayed.
        resetState();
    }

    public final void reset() {
        resetState();
    }

    // reset all states.
    private void resetState() {
        if (mainHandler != null)
            mainHandler.removeMessages(LOCK_MESSAGE_PRESSED);
        dragOffset = 0;
        delayedPress = false;

        accelScroller.abortAnimation();
        accelScroller.forceFinished(true);

        customScroller.abortAnimation();
        customScroller.forceFinished(true);

        recycleVelocityTracker();
        slideUpLayer.scrollTo(0, 0);
        scrollTo(0, 0);
        pressedMode = PRESSED_NONE;
        hiddenFlag = false;
        unlocking = false;
        animating = false;
        touchDown = false;
        downY = 0.0f;
        scrollDistY = 0.0f;
        if (wallpaperView != null)
            wallpaperView.resetWallpaper();
    }

    @Override
    public final void release() {
        if (mainHandler != null)
            mainHandler.removeMessages(LOCK_MESSAGE_PRESSED);
        // Later uses check mainHandler for null, so after release the delayed-press messages are
        // skipped.
        mainHandler = null;
    }

    void setWallpaperView(KeyguardViewWallpaper wallpaperView) {
        this.wallpaperView = wallpaperView;
    }

    /**
     * The wallpaper slides only in horizontal mode without a password; it receives the host's own
     * scrollX and the horizontal distance.
     */
    final void updateWallpaperView() {
        if (this.pressedMode == PRESSED_WIDGET_HORIZON && !keyguardAdEnabled) {
            if (wallpaperView != null) {
                Log.d(logTag, "updateWallpaperView: ");
                wallpaperView.startSlide(getScrollX(), scrollDistX);
            }
        }
    }

    /**
     * Does nothing while a charge ad is shown; otherwise replaces the container content with a new
     * BannerAdView and caches its image and banner views.
     */
    private void setupAdView(Object adView) {
        if (!chargeAdShown) {
            bannerAdView = new BannerAdView(getContext(), adView, lockerOptimize);
            adContainer.removeAllViews();
            adContainer.addView(bannerAdView);
            adContainer.setVisibility(VISIBLE);
            adImageView = bannerAdView.getBannerImageView();
            bannerView = bannerAdView.getBannerView();
        }
    }

    /** Back on screen: start from rest with fresh memory figures and times. */
    final void onResume() {
        resetState();
        refreshMemory();
        if (notificationList != null) {
            notificationList.refreshTimes();
            notificationList.notifyDataSetChanged();
        }
    }

    /** Leaving the screen: a touch in progress is cancelled. */
    final void onPause() {
        cancelTouch();
    }
}
