/*
 * Shows the apps flagged as hidden as icons in a CellLayout inside an OverScrollView, and opens an
 * embedded SelectAppLayout to change that set. onFinishInflate works out the sizes and calls
 * loadApps, which sorts the model's apps by name and passes the hidden ones to setListData.
 * setListData rebuilds the cell grid row by row and switches between the grid and an empty view.
 * The edit control binds hidden apps as folder items and the rest as candidates in the
 * SelectAppLayout, and refreshView closes it again. Tapping an icon reports its AppInfo tag to the
 * AppSelectionListener, and scroll changes slide and fade the header.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.cma.AppConstants;
import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.OverScrollView;
import com.zenlanor.cma.ScrollChangeListener;
import com.zenlanor.cma.browser.TrendingManager;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.elegant.stats.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;
import java.util.Collections;

public class SelectAppList2 extends FrameLayout implements View.OnClickListener, ScrollChangeListener {
    private CellLayout cellLayout;
    private OverScrollView scrollView;
    Context context;
    private LayoutInflater inflater;
    protected int columnCount;
    /**
     * Four rows, or three at 160 dpi and below; this is used for the scroll offset and the grid
     * height.
     */
    protected int visibleRowCount;
    /**
     * 44dp, the furthest the header background slides in onScrollChanged.
     */
    int bottomMargin;
    private View transColorBg;
    private View headLayout;
    private Launcher launcher;
    /**
     * Created on the first tap of the edit control, reused on later taps, and set to null by
     * clearApps.
     */
    public SelectAppLayout selectAppLayout;
    private LinearLayout hideContainer;
    private Button hideButton;
    private ImageView hideCloseButton;
    AppSelectionListener callBack;

    public SelectAppList2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        launcher = (Launcher) context;
        inflater = LayoutInflater.from(context);
        columnCount = 4;
        visibleRowCount = 4;
        if (LauncherApplication.densityDpi <= 160) {
            visibleRowCount = 3;
        }
        bottomMargin = LauncherUtils.dpToPx(44);

        isTablet = DeviceUtils.isTablet();
        statusBarHeight = context.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
        sidePadding = LauncherUtils.dpToPx(20);
        // getScrollYOffset subtracts this only when there are fewer rows than visibleRowCount.
        titleHeight = (int) getResources()
                .getDimension(R.dimen.select_app_title_height);
    }

    private int titleHeight = 0;
    int sidePadding;

    @Override
    protected void onFinishInflate() {
        hideContainer = (LinearLayout) findViewById(R.id.hide_locx_container);
        hideButton = (Button) findViewById(R.id.hide_locx_button);
        hideCloseButton = (ImageView) findViewById(R.id.hide_locx_close);
        hideButton.setOnClickListener(this);
        hideCloseButton.setOnClickListener(this);
        // The promotion container starts hidden.
        hideContainer.setVisibility(View.GONE);

        cellLayout = (CellLayout) findViewById(R.id.select_app_grid);
        findViewById(R.id.select_app_list_edit).setOnClickListener(this);
        if (DeviceUtils.isTablet()) {
            cellLayout.setOverScrollMode(OVER_SCROLL_NEVER);
        }

        transColorBg = findViewById(R.id.trans_color_bg);
        headLayout = findViewById(R.id.head_layout);
        editContainer = findViewById(R.id.edit_container);
        selectAppContent = findViewById(R.id.select_app_content);
        emptyView = findViewById(R.id.privacy_content_none);
        // The header background starts fully transparent; onScrollChanged raises its alpha.
        ViewHelper.setAlpha(transColorBg, 0);
        int height = launcher.getRootLayer().getHeight();
        int rows = visibleRowCount;
        int itemHeight = context.getResources()
                .getDimensionPixelSize(R.dimen.select_app_item_height);
        int buttonContainerHeight = context.getResources().getDimensionPixelSize(R.dimen.select_app_bottom_bar_height);
        // Same formula as SelectAppLayout: root height 1920, 4 rows of 300px, top padding 0, a
        // 150px bar and mPaddingTop 0 give 570.
        gridHeight = height - (rows * itemHeight + cellLayout.getPaddingTop() + buttonContainerHeight) - mPaddingTop;
        layoutParams = new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, gridHeight);
        scrollView = (OverScrollView) findViewById(R.id.cell_layout_scroll_view);
        scrollView.setScrollChangeListener(this);
        // The grid stays 0 by 0 until setListData sizes it for its items.
        cellLayout.setGridSize(0, 0);
        // The list fills as soon as inflation finishes, so the app model and the root layer must
        // already be available.
        loadApps();
    }

    public int getScrollYOffset() {
        // Example: root 1920, visible rows 1200px tall, status bar 60, title 100. Two rows of
        // icons give 1920 - 1200 - 60 - 100 = 560, while five rows give 660 because the title is
        // not subtracted.
        return getRowNumbers() < visibleRowCount ? launcher.getRootLayer().getHeight() - cellLayout.getRowsHeight(visibleRowCount) - statusBarHeight - titleHeight :
                launcher.getRootLayer().getHeight() - cellLayout.getRowsHeight(visibleRowCount) - statusBarHeight;
    }

    private int getRowNumbers() {
        int rows;
        int count = cellLayout.getChildrenLayout().getChildCount();
        // Rounds up: 8 children in 4 columns make 2 rows, 9 make 3, and 0 make 0.
        if (count % columnCount == 0) {
            rows = count / columnCount;
        } else {
            rows = count / columnCount + 1;
        }
        return rows;
    }

    public void setCallBack(AppSelectionListener callBack) {
        this.callBack = callBack;
    }

    public void setListData(ArrayList<AppInfo> data) {
        // Old icons are removed before the rebuild, so repeated calls never stack icons.
        cellLayout.removeAllViews();
        // A null list is treated as empty.
        int count = data == null ? 0 : data.size();
        setupGridSize(count);
        for (int i = 0; i < count; i++) {
            AppInfo appInfo = data.get(i);
            PagedViewIcon icon = (PagedViewIcon) inflater.inflate(R.layout.apps_customize_application, this, false);
            icon.applyFromAppInfo(appInfo);
            icon.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.app_icon_top_offset));
            icon.inSelectList = true;
            icon.setOnClickListener(this);
            // Fills row by row: item i goes to column i % columnCount and row i / columnCount, so
            // i = 5 with 4 columns lands at cell (1, 1).
            CellLayout.LayoutParams params = new CellLayout.LayoutParams(i % columnCount, i / columnCount, appInfo.spanX, appInfo.spanY);
            cellLayout.addViewToCellLayout(icon, -1, (int) appInfo.id, params, true);
        }
        // The offset is computed after the icons are added because getRowNumbers counts the
        // CellLayout's children.
        scrollView.setScrollOffset(getScrollYOffset());
        // With no items, the empty view replaces the scroll view.
        if (count == 0) {
            emptyView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    private void setupGridSize(int count) {
        int rows;
        int cols = columnCount;
        // Same rounding up as getRowNumbers, but applied to the given count, so the grid is sized
        // before any icon is added.
        if (count % cols == 0) {
            rows = count / cols;
        } else {
            rows = count / cols + 1;
        }
        cellLayout.setGridSize(cols, rows);
    }

    /**
     * Requires selectedApps to exist, which loadApps guarantees after inflation. Detaches the
     * scroll listener and the callback, clears any embedded select layout, removes every child and
     * forgets that layout.
     */
    public final void clearApps() {
        selectedApps.clear();
        cellLayout.removeAllViews();
        scrollView.setScrollChangeListener(null);
        callBack = null;
        if (selectAppLayout != null) {
            selectAppLayout.clearItems();
        }
        this.removeAllViews();
        selectAppLayout = null;
    }

    /**
     * Holds the hidden apps. loadApps and the edit tap rebuild it in place, and addSelectedApp
     * appends to it.
     */
    ArrayList<AppInfo> selectedApps;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hide_locx_close:
                // Closing the promotion hides it and tells the trending manager to reset its
                // display state.
                hideContainer.setVisibility(View.GONE);
                TrendingManager.getInstance().resetHideLocxShow();
                break;
            case R.id.hide_locx_button:
                // The market link opens only when some app can handle it; otherwise a toast says
                // the market is unavailable.
                if (LauncherUtils.canOpenUri(context,
                        "market://details?id=com.example.vaultapp&referrer=channel_id%3Dhomeapp%26utm_source%3Dhomeapp%26utm_medium%3Dhideapp%26utm_campaign%3Dhideapp")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(
                            "market://details?id=com.example.vaultapp&referrer=channel_id%3Dhomeapp%26utm_source%3Dhomeapp%26utm_medium%3Dhideapp%26utm_campaign%3Dhideapp"));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // An analytics event is logged only after the activity has been started.
                    Analytics.logEvent("product_matrix", "click", "hideapp_locx");
                } else {
                    Toast.makeText(context, R.string.market_unaviable, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.select_app_list_edit:
                if (selectAppLayout == null) {
                    // The embedded layout's name field is made unfocusable and disabled, so it
                    // works purely as an app picker here.
                    selectAppLayout = (SelectAppLayout) inflater.inflate(R.layout.select_app_layout, null);
                    selectAppLayout.folderNameEdit.setFocusable(false);
                    selectAppLayout.folderNameEdit.setEnabled(false);
                    selectAppLayout.setSelectAppCallBack(new SelectAppList2Callback(this));
                }
                // Added as a child only when it has no parent, so repeated taps do not add it
                // twice.
                if (selectAppLayout.getParent() == null) {
                    addView(selectAppLayout);
                }
                selectAppLayout.setVisibility(View.VISIBLE);
                // Copying the model's list lets the sort and the filtering run without reordering
                // the model itself.
                ArrayList<AppInfo> allItems = new ArrayList<AppInfo>(((LauncherApplication) getContext().getApplicationContext()).model.appList.apps);
                Collections.sort(allItems, LauncherModel.APP_NAME_COMPARATOR);
                int count = allItems.size();
                ArrayList<AppInfo> desktopItems = new ArrayList<AppInfo>();
                if (selectedApps == null) {
                    selectedApps = new ArrayList<AppInfo>();
                } else {
                    selectedApps.clear();
                }
                for (int i = 0; i < count; i++) {
                    AppInfo item = allItems.get(i);
                    // The hidden flag is checked before the excluded package, so a hidden app from
                    // that package still counts as selected; only non-hidden apps from it are left
                    // out.
                    if (item.hidden) {
                        selectedApps.add(item);
                    } else if (!AppConstants.EXCLUDED_PACKAGE.equals(item.getPackageName())) {
                        desktopItems.add(item);
                    }
                }
                // selectedApps holds AppInfo objects, so SelectAppLayout clones it rather than
                // matching shortcuts, and desktopItems is left intact.
                selectAppLayout.bindItemsWithAnimation(selectedApps, desktopItems, true);
                selectAppLayout.startAnimation(selectAppLayout.showAnimation);
                // The list content stays hidden while the picker is open; refreshView shows it
                // again.
                selectAppContent.setVisibility(View.GONE);
                break;
            default:
                // Any other view routed here is an icon that setListData created, and its AppInfo
                // tag is reported as removed.
                if (callBack != null) {
                    Object object = v.getTag();
                    if (object instanceof AppInfo) {
                        callBack.onAppRemoved((AppInfo) object);
                    }
                }
                break;
        }
    }

    private void loadApps() {
        ArrayList<AppInfo> allItems = new ArrayList<AppInfo>(((LauncherApplication) getContext().getApplicationContext()).model.appList.apps);
        Collections.sort(allItems, LauncherModel.APP_NAME_COMPARATOR);
        int count = allItems.size();
        ArrayList<AppInfo> desktopItems = new ArrayList<AppInfo>();
        if (selectedApps == null) {
            selectedApps = new ArrayList<AppInfo>();
        } else {
            selectedApps.clear();
        }
        for (int i = 0; i < count; i++) {
            final AppInfo item = allItems.get(i);
            // Here the excluded package is skipped before the hidden check, so none of its apps
            // appear.
            if (AppConstants.EXCLUDED_PACKAGE.equals(item.getPackageName())) {
                continue;
            }
            if (item.hidden) {
                selectedApps.add(item);
            } else {
                desktopItems.add(item);
            }
        }
        setListData(selectedApps);
    }

    boolean isTablet;

    @Override
    public final void onScrollChanged(int y, int progress) {
        // Only negative y is handled. Example: y = -300 and progress 600 give p = 0.5, so tranY is
        // -22dp and the alpha is 0.5.
        if (y < 0) {
            float p = 1 - ((float) (Math.abs(y)) / progress);
            float tranY = -p * bottomMargin;
            int avaliebleTranY = getAvaliebleTranY();
            // tranY is positive only when |y| exceeds progress; it is then capped at the available
            // translation, and only when that value is positive.
            if (avaliebleTranY > 0 && tranY > avaliebleTranY) {
                tranY = avaliebleTranY;
            }
            ViewHelper.setTranslationY(transColorBg, tranY);
            if (isTablet) {
                ViewHelper.setTranslationY(headLayout, tranY / 2);
            } else {
                headLayout.setPadding(sidePadding, statusBarHeight, sidePadding, (int) (-tranY));
            }
            // The alpha is clamped to 0..1 because p goes negative once |y| passes progress.
            ViewHelper.setAlpha(transColorBg, Math.max(0, Math.min(1, p)));
        }
    }

    int statusBarHeight;

    int availableTranY;

    public int getAvaliebleTranY() {
        // The value is cached once it is positive; while it is 0 or less, for example before
        // editContainer is laid out, it is recomputed on each call.
        if (availableTranY <= 0) {
            // The edit container's height minus the status bar and the folder title heights.
            availableTranY = editContainer.getHeight() - context.getResources().getDimensionPixelSize(R.dimen.status_bar_height) - context
                    .getResources().getDimensionPixelSize(R.dimen.folder_title_height);
        }
        return availableTranY;
    }

    // Closes the embedded select layout and shows the list content again.
    static void refreshView(SelectAppList2 selectAppList) {
        // Requires selectAppLayout to exist. Tablets animate it out and a listener finishes the
        // close. Phones hide it at once, empty its adapter and show the list content again.
        if (selectAppList.isTablet) {
            selectAppList.selectAppLayout.hideAnimation.setAnimationListener(new SelectAppList2HideListener(selectAppList));
            selectAppList.selectAppLayout.startAnimation(selectAppList.selectAppLayout.hideAnimation);
        } else {
            selectAppList.selectAppLayout.setVisibility(View.GONE);
            selectAppList.selectAppLayout.notifyDataChanged();
            selectAppList.selectAppContent.setVisibility(View.VISIBLE);
        }
    }

    int gridHeight;
    AbsListView.LayoutParams layoutParams;
    private View emptyView, editContainer;
    View selectAppContent;

    /**
     * Appends without a duplicate check, then rebuilds the whole grid from the full list.
     */
    protected final void addSelectedApp(AppInfo item) {
        if (selectedApps == null) {
            selectedApps = new ArrayList<AppInfo>();
        }
        selectedApps.add(item);
        setListData(selectedApps);
    }
}
