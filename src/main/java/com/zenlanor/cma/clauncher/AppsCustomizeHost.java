/*
 * Hosts the app drawer: the paged icon grid, an alternate A-Z list, a bottom menu, an overflow
 * popup and a blurred or plain wallpaper backdrop. The launcher brackets each open or close
 * transition with onPageDragBegin and onPageDragEnd, which toggle a hardware layer, reset menus
 * and refresh data. requestHide holds a collapse back while a transition runs. A two-finger spread
 * is caught in onInterceptTouchEvent and answered in onTouchEvent by showing the hidden apps.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.allapp.bottom.AllAppBottomMenu;
import com.zenlanor.cma.allapp.bottom.FolderMenuCallback;
import com.zenlanor.cma.allapp.bottom.FolderMenuView;
import com.zenlanor.cma.clauncher.allapplist.AppListLayout;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.cma.iconres.IconLoadCallback;
import com.zenlanor.cma.iconres.IconRefreshListener;
import com.zenlanor.cma.iconres.LoadOptions;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public class AppsCustomizeHost extends FrameLayout implements View.OnClickListener, FolderMenuCallback,
        PageDragListener, IconRefreshListener {
    /**
     * Finger distance in pixels when the second pointer landed; -1 means the current gesture has
     * no baseline.
     */
    private float lastPinchDistance;
    private View menuButton;
    public ScreenNumView screenNumView;
    public View coverView;
    public View indicatorClingBg;
    private View content;
    AllAppBottomMenu bottomMenu;
    AppsCustomizePagedView pagedView;
    private View titleContainer;
    private View searchButtonContainer;
    PopupWindow menuPopup;
    View verticalAppList;
    View horizontalAppList;
    private View blurBg;
    private AppListLayout verticalBody;

    /**
     * Null when the host is inflated outside a Launcher, and touch interception then falls back to
     * the default.
     */
    private Launcher launcher;

    public AppsCustomizeHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Launcher) {
            launcher = (Launcher) context;
        }
    }

    /**
     * Scales the content evenly and sets its alpha to 2 minus the scale, so 1.0 is opaque and 1.2
     * gives alpha 0.8.
     */
    public void setSa(float paramFloat) {
        ViewHelper.setScaleX(content, paramFloat);
        ViewHelper.setScaleY(content, paramFloat);
        ViewHelper.setAlpha(content, 2.0f - paramFloat);
    }

    public float getSa() {
        // setSa keeps both axes equal, so the X scale alone reports it.
        return ViewHelper.getScaleX(content);
    }

    public PopupWindow getmPopMenu() {
        return menuPopup;
    }

    @Override
    protected void onFinishInflate() {
        pagedView = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        verticalAppList = findViewById(R.id.app_list_vertical);
        horizontalAppList = findViewById(R.id.app_list_horizonal);
        verticalBody = (AppListLayout) findViewById(R.id.app_list_vertical_body);
        indicatorClingBg = findViewById(R.id.indicator_cling_bg);
        bottomMenu = (AllAppBottomMenu) findViewById(R.id.all_apps_bottom_menu);
        content = findViewById(R.id.apps_customize_content);
        // The bottom menu is handed the content view as soon as that view is found.
        bottomMenu.setContentView(content);
        
        screenNumView = (ScreenNumView) findViewById(R.id.paged_indicator);
        // The grid and the page indicator each hold a reference to the other.
        pagedView.setScreenNumView(screenNumView);
        screenNumView.setPagedView(pagedView);
        coverView = findViewById(R.id.cover_view);
        menuButton = findViewById(R.id.menu_btn);
        menuButton.setOnClickListener(this);

        titleContainer = findViewById(R.id.title_container);
        searchButtonContainer = findViewById(R.id.search_button_container);
        searchButtonContainer.setOnClickListener(new SearchMenuClickListener(
                this));
        ((TextView) searchButtonContainer.findViewById(R.id.toast_text))
                .setText(R.string.menu_search_edit_text_hint);
        // InitialLayoutTask runs from a later UI message, not during inflation.
        post(new InitialLayoutTask(this));
        
        blurBg = findViewById(R.id.blur_bg);
        blurBg.setBackgroundDrawable(backdrop(launcher));
    }

    /** The wallpaper behind the drawer: blurred unless the appearance settings turned blur off. */
    static Drawable backdrop(Launcher launcher) {
        return PreferencesManager.getInstance().isDrawerBackgroundBlurEnabled()
                ? WallpaperUtils.getBlurDrawable(launcher) : WallpaperUtils.getWallpaperDrawable(launcher);
    }

    /**
     * True from onPageDragBegin until onPageDragEnd.
     */
    private boolean isTransitioning;
    /**
     * Set by requestHide during a transition and consumed at the next onPageDragBegin.
     */
    private boolean pendingCollapse;

    final void requestHide() {
        // Outside a transition the collapse happens at once; during one it waits for the next
        // transition to begin.
        if (isTransitioning) {
            pendingCollapse = true;
        } else {
            AppsCustomizePagedView.onLauncherReady();
        }
    }

    private Animator pendingAnimator;

    @Override
    public final boolean onPageDragBegin(Animator paramLauncherAnimation, boolean paramBoolean) {
        isTransitioning = true;
        pagedView.setClickDelay(0);
        // A hardware layer is used only when an animator drives the transition.
        boolean needLayer = paramLauncherAnimation != null;
        
        pendingAnimator = null;
        content.setVisibility(View.VISIBLE);
        // With the flag false, these steps run: an open A-Z popup and the bottom menu close, the
        // menu is marked for reset, hidden apps are restored, and the backdrop is rebuilt from the
        // current wallpaper and blur setting.
        if (!paramBoolean) {
            if (verticalBody != null && verticalBody.isPopupShowing()) {
                verticalBody.closePopup();
            }
            if (bottomMenu.isShown()) {
                bottomMenu.close(false);
            }
            bottomMenu.pendingReset = true;
            pagedView.restoreHidden(false);
            blurBg.setBackgroundDrawable(backdrop(launcher));
        }
        // Paired with onPageDragEnd, which drops the layer under the same two conditions.
        if (needLayer && supportsHardwareLayer()) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        if (pendingCollapse) {
            AppsCustomizePagedView.onLauncherReady();
            pendingCollapse = false;
        }
        return false;
    }
    
    private static boolean supportsHardwareLayer() {
        if (Build.VERSION.RELEASE.equals("4.0.4")) {
            return false;
        }
        return DeviceUtils.isLayerTypeSupported();
    }

    @Override
    public void setVisibility(int paramInt) {
        super.setVisibility(paramInt);
        // The content view follows the host's visibility on every call.
        content.setVisibility(paramInt);
        // The A-Z list shows the drawer's apps as they are when it opens.
        if (paramInt == View.VISIBLE && verticalAppList.getVisibility() == View.VISIBLE) {
            verticalBody.reloadApps();
        }
    }

    @Override
    public final void onPageDragEnd(Animator paramLauncherAnimation, boolean paramBoolean) {
        isTransitioning = false;
        if (paramLauncherAnimation != null && supportsHardwareLayer()) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // The false branch finishes loading work and posts AppsCustomizeResetTask 300 ms later.
        // The true branch only resets the bottom menu and the grid's callback flag.
        if (!paramBoolean) {
            if (!pagedView.isDataReady()) {
                pagedView.layoutPages();
            }
            pagedView.postNewInstalls();
            pagedView.scheduleRefresh(false);
            postDelayed(new AppsCustomizeResetTask(this), 300);
        } else {
            bottomMenu.reset();
            pagedView.clearCallbackFlag();
        }

    }

    public AllAppBottomMenu getBottomMenu() {
        return bottomMenu;
    }

    public final boolean isBottomMenuShown() {
        // View.isShown is true only when the menu and all of its ancestors are visible.
        return bottomMenu.isShown();
    }

    public final void restoreState() {
        // Content comes back only if the host itself is visible; hideContent reverses this.
        if (getVisibility() == View.VISIBLE) {
            content.setVisibility(View.VISIBLE);
        }
        // New installs are posted only while the drawer is showing, and hidden apps are restored
        // either way.
        if (pagedView != null && launcher.isAllAppsVisible()) {
            pagedView.postNewInstalls();
        }
        if (pagedView != null) {
            pagedView.restoreHidden(true);
        }
    }

    public final void hideContent() {
        content.setVisibility(View.GONE);
    }

    public final boolean isAnimating() {
        return isTransitioning;
    }

    @Override
    public final void loadIconAsync(IconLoadCallback listener, LoadOptions paramIconRequestInfo) {
        // Before inflation finishes, pagedView is null and the request is dropped.
        if (pagedView != null) {
            pagedView.loadIconAsync(listener, paramIconRequestInfo);
        }
    }

    /**
     * Walks every child of every page and posts one update task per PagedViewIcon or FolderIcon to
     * that page's children layout; other child types are skipped. Each page is cast to
     * PagedViewCellLayout.
     */
    public final void postIconUpdates(int paramIconRequestInfo) {
        if (pagedView != null) {
            AppsCustomizePagedView panel = pagedView;
            int pageCount = panel.getPageCount();
            if (pageCount > 0) {
                for (int page = 0; page < pageCount; page++) {
                    PagedViewCellLayoutChildren childrenLayout = ((PagedViewCellLayout) panel.getPageAt(page))
                            .getChildrenLayout();
                    int childCount = childrenLayout.getChildCount();
                    for (int index = 0; index < childCount; index++) {
                        View child = childrenLayout.getChildAt(index);
                        if (child != null) {
                            if (child instanceof PagedViewIcon) {
                                childrenLayout.post(new PagedIconUpdateTask(childrenLayout, child,
                                        paramIconRequestInfo));
                            } else if (child instanceof FolderIcon) {
                                childrenLayout.post(new FolderIconUpdateTask(childrenLayout, child,
                                        paramIconRequestInfo));
                            }
                        }
                    }
                }
            }
        }
    }

    public AppsCustomizePagedView getAppsPanel() {
        return pagedView;
    }

    public final void showProgressBar() {
        // Inflating with this host as root attaches the bar, so it can be found by ID right
        // afterwards.
        LayoutInflater.from(getContext()).inflate(
                R.layout.custom_progressbar_layout, this);
        CustomProgressBar progress = (CustomProgressBar) findViewById(R.id.apps_customize_progressbar_lauyout);
        progress.setActive(true);
        progress.setMessage(R.string.apps_customize_loading);
    }

    /**
     * Takes away the progress bar showProgressBar put up.
     */
    public final void hideProgressBar() {
        View progress = findViewById(R.id.apps_customize_progressbar_lauyout);
        // Does nothing when no bar is present.
        if (progress != null) {
            removeView(progress);
        }
    }

    public View getContent() {
        return content;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (launcher == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts with no baseline, so an earlier gesture's distance never
                // carries over.
                lastPinchDistance = -1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Baseline taken from the first two pointers at the moment the second finger
                // lands.
                float xa = ev.getX(0) - ev.getX(1);
                float ya = ev.getY(0) - ev.getY(1);
                lastPinchDistance = (float) Math.sqrt(xa * xa + ya*ya);
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() == 2) {
                    float x = ev.getX(0) - ev.getX(1);
                    float y = ev.getY(0) - ev.getY(1);
                    float pinchDistance = (float) Math.sqrt(x * x + y*y);
                    // Intercepts once the spread grows by more than 100 px from the baseline.
                    // Fingers landing 200 px apart and moving to 310 px trigger it, and pinching
                    // in never does. The workspace must also be unlocked and the drawer showing.
                    if (lastPinchDistance > 0 && (pinchDistance - lastPinchDistance) > 100) {
                        if (!launcher.isWorkspaceLocked() && launcher.isAllAppsVisible()) {
                            Analytics.logEvent("homepage", "pinch", "pinch_hide_apps");
                            // Returning true cancels the child's touch and routes the rest of the
                            // gesture to onTouchEvent.
                            return true;
                        }
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onClick(View paramView) {
        int id = paramView.getId();
        if (id == R.id.menu_btn) {
            if (menuPopup == null) {
                menuPopup = new PopupWindow();
            }
            FolderMenuView menuView = new FolderMenuView(launcher, this);
            // The popup is 5 dp taller than the menu itself.
            int menuHeight = menuView.getMenuHeight() + LauncherUtils.dpToPx(5);
            int menuWidth = menuView.getMenuWidth();
            menuPopup = new PopupWindow(menuView, menuWidth, menuHeight, true);
            menuPopup.setAnimationStyle(R.style.pop_bottom_menu_animation);
            menuPopup.setOnDismissListener(new HostDismissListener(this));
            menuPopup.setOutsideTouchable(true);
            // Older PopupWindow releases close on outside touches only when a background drawable
            // is set.
            menuPopup.setBackgroundDrawable(new BitmapDrawable());
            menuPopup.setFocusable(true);
            int xoff = LauncherUtils.dpToPx(9);
            int yoff = LauncherUtils.dpToPx(80);
            // Anchored 9 dp from the right and 80 dp from the top of the window.
            menuPopup.showAtLocation(paramView, Gravity.TOP | Gravity.RIGHT, xoff, yoff);
            View view = findViewById(R.id.all_apps_menu_cover);
            view.setVisibility(View.VISIBLE);
            view.clearAnimation();
            // The cover fades in over 300 ms, and fillAfter holds it opaque until the animation is
            // cleared.
            AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
            alpha.setDuration(300);
            alpha.setInterpolator(new DecelerateInterpolator());
            alpha.setFillAfter(true);
            view.startAnimation(alpha);
            menuPopup.setOnDismissListener(new FadeOutDismissListener(this,
                    view));

        }
    }

    @Override
    public final void onMenuClosed() {
        // No-op when no popup has been shown or dismissRow has already cleared it.
        if (menuPopup != null) {
            menuPopup.dismiss();
        }
    }

    @Override
    public final void onRename() {
        // Switches to the A-Z list, stores that choice and reloads its apps.
        verticalAppList.setVisibility(View.VISIBLE);
        horizontalAppList.setVisibility(View.GONE);
        PreferencesManager.getInstance().setAllAppModeVertical(true);
        verticalBody.reloadApps();
    }

    @Override
    public final void onAddApp() {
        // Switches back to the paged grid and stores that choice, without a reload.
        verticalAppList.setVisibility(View.GONE);
        horizontalAppList.setVisibility(View.VISIBLE);
        PreferencesManager.getInstance().setAllAppModeVertical(false);
    }

    /**
     * The overflow menu closed: its cover fades no more and goes away.
     */
    static void dismissRow(AppsCustomizeHost host) {
        View cover = host.findViewById(R.id.all_apps_menu_cover);
        if (cover != null) {
            cover.clearAnimation();
            cover.setVisibility(View.GONE);
        }
        // With the popup forgotten, a later onMenuClosed does nothing.
        host.menuPopup = null;
    }

    /** Back to the drawer's resting state: bottom menu closed, first page. */
    void reset() {
        if (isBottomMenuShown()) {
            getBottomMenu().close(false);
        }
        // The page is reset only when the panel has pages.
        if (getAppsPanel() != null && getAppsPanel().getChildCount() > 0) {
            getAppsPanel().setCurrentPage(0);
        }
    }

    /** The pinch-out that onInterceptTouchEvent took opens the hidden apps. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Fires once per intercepted spread, because clearing the baseline stops later moves from
        // reopening the hidden apps.
        if (launcher != null && lastPinchDistance > 0 && ev.getPointerCount() == 2
                && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            lastPinchDistance = -1;
            launcher.showPrivacy();
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
