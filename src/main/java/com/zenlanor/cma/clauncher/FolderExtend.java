/*
 * Shows a launcher folder as a full-screen panel that opens and closes with a value animation,
 * paints an optional per-folder wallpaper behind its icons, and hosts a grid of recommended apps
 * below the folder's own rows. Setup runs in order: onFinishInflate finds the views and wires the
 * listeners, bind may start a recommend request, and open or close run the animators. Results
 * reach recommendListener and the static helpers, which take the panel as a parameter.
 * addRecommendApps fills recommendAdapter, queues icon downloads whose results go to
 * recommendHandler, and then calls updateRecommendLayout and updateScrollPosition to place the
 * grid relative to the rows of contentLayout. Scrolling reaches onLayoutBounds, which moves and
 * fades the header background.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.cma.DialogBuilder;
import com.nineoldandroids.animation.ValueAnimator;
import com.zenlanor.cma.clauncher.loader.BitmapLoader;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.cma.hidden.StorageUtils;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as a folder drag target and as the callback of the popup folder menu, which showPopupMenu
 * creates and onMenuDismissed closes.
 */
public class FolderExtend extends Folder implements FolderDragTarget, FolderMenuCallback {

    /**
     * Static, so its value is shared by every panel instance; bind passes it as the page size of
     * the recommend request, and resetRecommendColumns sets it back to 4.
     */
    static int recommendColumns = 4;

    /**
     * Holds the result of getAvaliebleTranY; it stays zero or negative until editContainer has a
     * height, so the value is recomputed on every call until then.
     */
    int avaliebleTranYCache;
    private View transColorBg;
    private View headLayout;
    private View editContainer;
    private TextView closeAppRecommend;
    private TextView tempCloseAppRecommend;
    LinearLayout recommendContainer;
    GridView recommendGrid;
    com.zenlanor.cma.recommend.RecommendAdapter recommendAdapter;
    /**
     * Saved page number of recommendations for this folder's typeKey, read in bind and sent with
     * each recommend request as the page to load.
     */
    int folderRecommendCount = 0;

    RelativeLayout footerContent;
    FooterView footerView;
    int footerOffset;
    FolderTypeManager imageLoader;
    private boolean recommendAtTop;
    private View tempRecommendTitle;
    private RelativeLayout recommendTitleLine;
    com.zenlanor.cma.PreferenceStore recommendData;
    PopupWindow popupMenu;
    boolean loadingDisabled = false;
    long lastUpdateTime = -1;
    boolean recommendEnabled = true;
    int pageCount = 0;
    private int titleTextHeight = 0;
    int recommendMode = 0;
    private int titleViewHeight = 0;
    private int screenHeight = 0;
    int[] locationOnScreen = new int[2];
    boolean recommendLoaded = false;
    /**
     * Top margin of the recommend container when the icon rows already fill the panel;
     * updateScrollPosition also subtracts it so the scroll leaves that gap visible.
     */
    private final int collapsedMargin = com.zenlanor.cma.LauncherUtils.dpToPx(44);
    boolean firstShow = true;
    int statusBarHeight;
    int paddingHorizontal;
    boolean folderOpened;
    boolean suppressToast = false;
    /**
     * Largest distance, in pixels, that onLayoutBounds moves the header background when the
     * content is pulled by the full scroll range.
     */
    int maxTranslation = com.zenlanor.cma.LauncherUtils.dpToPx(44);
    /**
     * Set by addRecommendApps when it makes the container visible, and cleared in the same call
     * right before the non-smooth relayout.
     */
    boolean recommendShownPending = false;

    /**
     * Reads every dimension once, so the layout math in the methods below uses pixel values fixed
     * at construction.
     */
    public FolderExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces the inherited strong dim color with a translucent black for this panel.
        dimColorStrong = Color.parseColor("#61000000");
        statusBarHeight =
                        resources.getDimensionPixelSize(R.dimen.status_bar_height);
        titleTextHeight =
                        (int)
                                        getResources()
                                                        .getDimension(
                                                                        R.dimen.folder_title_text_height);
        titleViewHeight =
                        (int)
                                        getResources()
                                                        .getDimension(
                                                                        R.dimen
                                                                                        .recommend_titleview_height);
        paddingHorizontal = com.zenlanor.cma.LauncherUtils.dpToPx(20);
        imageLoader = new FolderTypeManager(context);
        wallpaperStore = com.zenlanor.cma.PreferenceStore.getInstance();
    }

    /**
     * Rebuilds the rounded icon of each recommended app from its current icon. When the adapter is
     * empty it does nothing, and the footer and the loading flag are left as they were.
     */
    public final void refreshRecommendBitmaps() {
        if (this.recommendAdapter.getCount() > 0) {
            this.scrollView.loading = false;
            footerView.setState(0);
            List<com.zenlanor.cma.recommend.RecommendApp> arrayList = this.recommendAdapter.getApps();
            for (com.zenlanor.cma.recommend.RecommendApp folderRecommendApp : arrayList) {
                Bitmap oldBitmap = folderRecommendApp.getRoundIcon();
                Bitmap currentBitmap = folderRecommendApp.getIcon();
                // The old rounded bitmap is recycled only when it is a separate object from the
                // source icon, because recycling the source would leave nothing to build the new
                // rounded icon from.
                if (oldBitmap != null && currentBitmap != oldBitmap) {
                    oldBitmap.recycle();
                    folderRecommendApp.setRoundIcon(null);
                }
                folderRecommendApp.setRoundIcon(IconFactory.createIcon(currentBitmap, this.context));
            }
            this.recommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Checked first in open, bind and updateRecommendLayout before any recommend work. With false,
     * open calls hideRecommend and bind turns on pull-up in the scroll view.
     */
    final boolean getFolderRecommendEnable() {
        return false;
    }

    /**
     * Ceiling division of the folder's icon count by columnCount; for example 9 icons in 4 columns
     * gives 9 % 4 = 1, so 9 / 4 + 1 = 3 rows, and 0 icons gives 0 rows.
     */
    private int getRowNumbers() {
        return contentLayout.getChildrenLayout().getChildCount() % columnCount == 0
                ? contentLayout.getChildrenLayout().getChildCount() / columnCount
                : contentLayout.getChildrenLayout().getChildCount() / columnCount + 1;
    }

    /**
     * Same ceiling division applied to the recommend adapter; 4 recommendations in 4 columns make
     * 1 row and 5 make 2.
     */
    private int getRecommendRows() {
        return recommendAdapter.getCount() % columnCount == 0
                ? recommendAdapter.getCount() / columnCount
                : (recommendAdapter.getCount() / columnCount) + 1;
    }

    /**
     * Chooses how far the folder scrolls so the recommend area lines up with the bottom of the
     * drag layer. bind sets recommendAtTop for every folder whose type is not "1", so only type
     * "1" folders reach the computation below.
     */
    final void updateScrollPosition() {
        if (this.recommendAtTop) {
            this.scrollView.scrollTo(0, 0);
            return;
        }
        DragScrollView dragScrollView;
        int recommendScrollYOffset;
        // Folders with three rows or fewer use the same offset as getRecommendScrollYOffset.
        if (getRowNumbers() <= 3) {
            dragScrollView = this.scrollView;
            recommendScrollYOffset = getRecommendScrollYOffset();
        } else {
            int rowNumbers = getRowNumbers();
            dragScrollView = this.scrollView;
            // The visible recommend rows are added to the folder
            // rows before the height is subtracted from the drag layer.
            if (recommendContainer.getVisibility() == View.VISIBLE) {
                // Example: drag layer 1920, rows height 1200, status bar 72, title text 60 and
                // collapsed margin 132 give an offset of 456, so the final scroll is to y = -456 +
                // bottomPadding.
                recommendScrollYOffset =
                        this.launcher
                                        .getDragLayer()
                                        .getHeight()
                                        - contentLayout.getRowsHeight(
                                                        rowNumbers + getRecommendRows())
                                        - statusBarHeight
                                        - titleTextHeight
                                        - collapsedMargin;
            } else if (getRowNumbers() < maxRows) {
                recommendScrollYOffset =
                        this.launcher
                                        .getDragLayer()
                                        .getHeight()
                                        - contentLayout.getRowsHeight(maxRows)
                                        - statusBarHeight
                                        - titleTextHeight;
            } else {
                recommendScrollYOffset =
                        this.launcher
                                        .getDragLayer()
                                        .getHeight()
                                        - contentLayout.getRowsHeight(rowNumbers)
                                        - statusBarHeight;
            }
        }
        // The offset is negated, so more free space below the rows gives a smaller scroll value;
        // bottomPadding adds the navigation bar height set in onFinishInflate.
        dragScrollView.scrollTo(0, -recommendScrollYOffset + bottomPadding);
    }

    /**
     * Sets the top margins of the recommend container and the footer so they start below the
     * folder's rows. The smooth variant uses the on-screen position of contentLayout, so it only
     * gives correct values after the panel has been laid out.
     */
    private void updateRecommendLayout(boolean smooth) {
        LinearLayout.LayoutParams recommendLp =
                        (LinearLayout.LayoutParams) recommendContainer.getLayoutParams();
        if (smooth) {
            if (getRowNumbers() < maxRows) {
                int[] location = new int[2];
                contentLayout.getLocationOnScreen(location);
				// Leaves a gap from the bottom of the icon rows to the bottom of the drag layer,
				// minus the title offset and the title height, so the grid's title line sits at
				// the bottom edge of the screen.
				recommendLp.topMargin = launcher.getDragLayer().getHeight() - location[1] -
						contentLayout.getRowsHeight(getRowNumbers())
						- getResources().getDimensionPixelSize(R.dimen.folder_recommend_title_offset) -
								titleViewHeight;
            } else {
                recommendLp.topMargin = collapsedMargin;
            }
        } else if (getRowNumbers() < maxRows - 1) {
            recommendLp.topMargin =
                            contentLayout.getRowsHeight(maxRows - getRowNumbers());
        } else {
            recommendLp.topMargin = collapsedMargin;
        }
        recommendContainer.setLayoutParams(recommendLp);
        LinearLayout.LayoutParams footerViewLp =
                        (LinearLayout.LayoutParams) footerView.getLayoutParams();
        // The footer is pushed down only while the container is hidden (0 is View.VISIBLE). In the
        // example above it gets rowsHeight(2) plus 40dp; otherwise it sits directly under the
        // grid.
        if (getRowNumbers() < maxRows - 1) {
            if (recommendContainer.getVisibility()
                            != 0) {
                footerViewLp.topMargin =
                                contentLayout.getRowsHeight(
                                                maxRows
                                                                - getRowNumbers()
                                                                - 1)
                                                + com.zenlanor.cma.LauncherUtils.dpToPx(40);
            } else {
                footerViewLp.topMargin = 0;
            }
        } else {
            footerViewLp.topMargin = 0;
        }
        footerView.setLayoutParams(footerViewLp);
        // The grid is shown only when recommendations are enabled, the folder type is not "1",
        // typeKey is set, at least one load has finished and the adapter holds items.
        if (getFolderRecommendEnable()
                        && !"1".equals(this.folderInfo.folderType)
                        && !TextUtils.isEmpty(this.folderInfo.typeKey)
                        && recommendLoaded
                        && recommendAdapter.getCount()
                                        > 0) {
            recommendContainer.setVisibility(View.VISIBLE);
            if ((getRowNumbers() < maxRows) && smooth) {
                // Scrolls up by half the title offset plus twice the title view height, so the
                // grid's title appears when the folder is shorter than maxRows.
                scrollView.scrollTo(
                                0,
                                -(getResources()
                                                                .getDimensionPixelSize(R.dimen.folder_recommend_title_offset)
                                                                / 2
                                                                + titleViewHeight
                                                                * 2));
            }
        }
    }

    /**
     * Also clears the scroll view's loading flag and sets the footer to its idle state, so a
     * hidden grid cannot leave a request marked as in progress.
     */
    final void hideRecommend() {
        this.scrollView.loading = false;
        footerView.setState(0);
        // The container, footer and temporary title all stop taking layout space.
        recommendContainer.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        tempRecommendTitle.setVisibility(View.GONE);
    }

    /**
     * Height the header can move: the edit container's height minus the status bar and folder
     * title heights. It is zero or negative before layout, and onLayoutBounds then skips its
     * clamp.
     */
    public int getAvaliebleTranY() {
        if (avaliebleTranYCache <= 0) {
            avaliebleTranYCache = editContainer.getHeight() -
                    resources.getDimensionPixelSize(R.dimen.status_bar_height)
                    - resources.getDimensionPixelSize(R.dimen.folder_title_height);
        }
        return avaliebleTranYCache;
    }

    @Override
    protected final void onLayoutBounds(int previous, int offset, int duration, int dragProgress, int scrollPosition) {
        if (offset < 0) {
            // Fraction of the pull still left: an offset of -50 with a scrollPosition of 200 gives
            // 0.75, so the background moves up by 0.75 * maxTranslation and gets alpha 0.75.
            float pro = 1.0f - (float) Math.abs(offset) / scrollPosition;
            float currentAplha = -pro * maxTranslation;
            int availebleTranY = getAvaliebleTranY();
            // The value is positive only once |offset| exceeds scrollPosition (pro < 0), and only
            // then can it pass the available height and be clamped to it.
            if (availebleTranY > 0 && currentAplha > availebleTranY) {
                currentAplha = availebleTranY;
            }
            ViewHelper.setTranslationY(transColorBg, currentAplha);
            // With animations on, the header moves by half the background's translation. On
            // low-performance devices its bottom padding grows by the same amount instead, so no
            // translation is applied.
            if (animationEnabled) {
                ViewHelper.setTranslationY(headLayout, currentAplha / 2);
            } else {
                headLayout.setPadding(paddingHorizontal, statusBarHeight, paddingHorizontal,
                        (int)-currentAplha);
            }
            // Alpha is clamped to 0..1 because pro falls below 0 when the pull exceeds
            // scrollPosition.
            ViewHelper.setAlpha(transColorBg, Math.max(0, Math.min(1, pro)));
        }
        super.onLayoutBounds(previous, offset, duration, dragProgress, scrollPosition);
    }

    @Override
    protected final void initGridSize() {
        // The column count is forced to 4 after the base class sizes the grid; getRowNumbers,
        // getRecommendRows and pageCount all divide by this value.
        super.initGridSize();
        columnCount = 4;
    }

    @Override
    protected void onFinishInflate() {
        // Every view reference used by the other methods is assigned here, so none of them may run
        // before inflation finishes.
        super.onFinishInflate();
        transColorBg = (View) findViewById(R.id.trans_color_bg);
        headLayout = (View) findViewById(R.id.head_layout);
        editContainer = (View) findViewById(R.id.edit_container);
        // The colored background starts fully transparent, and onLayoutBounds fades it in as the
        // content is pulled.
        ViewHelper.setAlpha(this.transColorBg, 0.0f);
        this.nameEditText.setCursorVisible(false);
        tempRecommendTitle = findViewById(R.id.temp_recommend_title);
        this.screenHeight = this.launcher.getWindowManager().getDefaultDisplay().getHeight();
        closeAppRecommend = (TextView) findViewById(R.id.close_app_recommend);
        closeAppRecommend.setOnClickListener(new FolderClickListener(this));
        tempCloseAppRecommend =
                        (TextView) findViewById(R.id.temp_close_app_recommend);
        this.recommendData = com.zenlanor.cma.PreferenceStore.getInstance();
        if (this.scrollView != null) {
            // The scroll listener is attached only when the base class supplied a scroll view.
            this.scrollView.setmFolderRecommendCallBack(this.scrollCallback);
        }
        footerView = (FooterView) findViewById(R.id.recommend_footerview);
        recommendContainer =
                        (LinearLayout) findViewById(R.id.recommend_container);
        footerContent =
                        (RelativeLayout) footerView.findViewById(R.id.footerview_content);
        footerView
                        .getViewTreeObserver()
                        .addOnGlobalLayoutListener(
                                        new FolderLayoutListener(this));
        recommendTitleLine =
                        (RelativeLayout) findViewById(R.id.recommend_title_line);
        recommendAdapter = new com.zenlanor.cma.recommend.RecommendAdapter(this.context);
        recommendGrid = (GridView) findViewById(R.id.recommend_data);
        recommendGrid.setAdapter(this.recommendAdapter);
        recommendGrid.setOnItemClickListener(itemClickListener);
        // With a navigation bar and translucent navigation, the content is padded by the bar's
        // height so the last rows are not hidden behind it; updateScrollPosition adds the same
        // bottomPadding.
        if (com.zenlanor.cma.LauncherUtils.hasNavigationBar(this.context)
                        && DeviceUtils.supportsTranslucentNavigation()) {
            bottomPadding =
                            com.zenlanor.cma.LauncherUtils.getNavigationBarHeight(this.launcher);
            findViewById(R.id.folder_extend_content)
                            .setPadding(
                                            0,
                                            0,
                                            0,
                                            bottomPadding);
        }
    }

    public com.zenlanor.cma.recommend.RecommendAdapter getAdapter() {
        return recommendAdapter;
    }

    /**
     * Overridden with an empty body, so the base class's applyFolderStyle work does not run for
     * this panel.
     */
    @Override
    protected final void applyFolderStyle() {
    }

    /**
     * Offset based on all maxRows rows. It subtracts the title text height when a short folder
     * shows its grid, the title view height when recommendations exist, and only the status bar
     * otherwise.
     */
    public int getScrollYOffset() {
        if (getRowNumbers() < maxRows
                        && recommendContainer.getVisibility()
                                        == 0) {
            return this.launcher
                            .getDragLayer()
                            .getHeight()
                            - contentLayout.getRowsHeight(maxRows)
                            - statusBarHeight
                            - titleTextHeight;
        }
        return recommendAdapter.getCount() > 0
                        ? this.launcher
                                        .getDragLayer()
                                        .getHeight()
                                        - contentLayout.getRowsHeight(maxRows)
                                        - statusBarHeight
                                        - titleViewHeight
                        : this.launcher
                                        .getDragLayer()
                                        .getHeight()
                                        - contentLayout.getRowsHeight(maxRows)
                                        - statusBarHeight;
    }

    /**
     * With the grid visible it measures maxRows plus the recommend rows minus one; for example
     * maxRows 4 and 4 recommendations (1 row) use rowsHeight(4).
     */
    public int getRecommendScrollYOffset() {
        return recommendContainer.getVisibility() == View.VISIBLE
                        ? this.launcher
                                        .getDragLayer()
                                        .getHeight()
                                        - contentLayout.getRowsHeight(
                                                        maxRows
                                                                        + getRecommendRows()
                                                                        - 1)
                                        - statusBarHeight
                                        - titleTextHeight
                        : this.launcher
                                        .getDragLayer()
                                        .getHeight()
                                        - contentLayout.getRowsHeight(maxRows)
                                        - statusBarHeight;
    }

    @Override
    public boolean onLongClick(View v) {
        return super.onLongClick(v);
    }

    @Override
    final void onOpenAnimationStart() {
        super.onOpenAnimationStart();
        // Status bar styling is switched for the open panel as the animation starts, and switched
        // back in onCloseAnimationEnd, which also restores the drag layer's state.
        com.zenlanor.cma.LauncherUtils.updateStatusBar(this.context, headLayout, false);
    }

    @Override
    final void onCloseAnimationEnd() {
        super.onCloseAnimationEnd();
        com.zenlanor.cma.LauncherUtils.updateStatusBar(this.context, headLayout, true);
        this.launcher.getDragLayer().restoreState();
    }

    @Override
    public final void onDragExit(DragObject dragObject) {
        super.onDragExit(dragObject);
    }

    @Override
    protected final void attachToLayer(DragLayer dl) {
        overlayView = new View(this.launcher);
        this.addView(overlayView, 0);
        scrimView = new ImageView(this.launcher);
        this.addView(scrimView, 0, new ViewGroup.LayoutParams(-1, -1));
        // The panel goes just under the drag layer's current top child; with 5 children it is
        // inserted at index 4.
        dl.addView(this, dl.getChildCount() - 1);
    }

    @Override
    protected final void removeFromParent() {
        super.removeFromParent();
        // Removes the overlay view that attachToLayer created.
        this.removeView(overlayView);
    }

    @Override
    public final boolean acceptFling(DragObject dragObject, int i, int i1, int i2) {
        // Cancels the current drag and accepts every fling.
        cleanupDrag();
        return true;
    }

    @Override
    public final void open(boolean animate) {
        this.folderOpened = true;
        if (this.getFolderRecommendEnable()
                        && !"1".equals(this.folderInfo.folderType)
                        && !TextUtils.isEmpty(this.folderInfo.typeKey)) {
            if (recommendAdapter.getCount() > 0) {
                recommendContainer.setVisibility(View.VISIBLE);
                updateRecommendLayout(true);
            }
        } else {
            hideRecommend();
        }
        this.launcher.checkDragScroll(this);
        isAnimating = false;
        // Type "1" folders open over the app host's content; other folders open over the parent of
        // the current workspace page.
        if ("1".equals(this.folderInfo.folderType)) {
            workspaceView = this.launcher.appsHost.getContent();
        } else {
            workspaceView = (View) this.launcher.getCurrentPage().getParent();
        }
        setClosing(false);
        attachToLayer(this.launcher.getDragLayer());
        this.clearAnimation();
        if (animate) {
            // The wallpaper is loaded before the animator starts, so blurredBackground is set when
            // the first frame is drawn.
            loadBlurBackground();
            int duration = 275;
            // Low-performance devices, which use padding instead of translation, get a longer
            // duration of 350ms instead of 275ms.
            if (!animationEnabled) {
                duration = 350;
            }
            int height = this.launcher.getDragLayer().getHeight();
            ValueAnimator animatorSet = ValueAnimator.ofFloat(0.0f, 1.0f);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.setDuration(duration);
            animatorSet.addUpdateListener(new FolderScaleUpdateListener(this, height));
            animatorSet.addListener(new FolderAnimatorAdapter(this, duration));
            animatorSet.start();
        }

    }

    @Override
    public final void open() {
        open(false);
    }

    @Override
    protected final void loadBlurBackground() {
        Bitmap bitmap = loadFolderBitmap(getKey());
        if (bitmap == null) {
            super.loadBlurBackground();
            return;
        }
        blurredBackground = new IconDrawable(bitmap);
    }

    // Wallpaper types: -50 none, -51 downloaded by folder key, -52 picked from the gallery.
    private Bitmap loadFolderBitmap(final String str) {
        // Always returns null when storage is unavailable, and decode failures are swallowed, so
        // the caller must handle null.
        Bitmap bitmap = null;
        int type = wallpaperStore.getWallpaperType(str);
        // The stored type is recorded even when no bitmap results, so wallpaperType reflects the
        // stored setting.
        wallpaperType = type;
        if (com.zenlanor.cma.LauncherUtils.isSdcardAvailable() && type != -50) {
            // Downloaded wallpapers are read from a file named by the folder key; the -51 type is
            // used only for folders that have a typeKey.
            if (type == -51 && !TextUtils.isEmpty(this.folderInfo.typeKey)) {
                File galleryThemeWallpaperFile = StorageUtils.getWallpaperDir();
                File file = new File(galleryThemeWallpaperFile, str);
                if (file.exists()) {
                    try {
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    } catch (Exception | Error e) {
                    }
                    if (bitmap != null) {
                        // Releases the previous wallpaper bitmap before the caller wraps the new
                        // one.
                        clearWallpaper();
                    }
                } else if (com.zenlanor.cma.LauncherUtils.isNetworkAvailable(this.context)) {
                    // When the file is missing, a fetch is started on the network and this call
                    // still returns null; the fetched image is not awaited here.
                    imageLoader.fetchFolderType(FolderTypeManager.buildFolderTypeUrl(new String[]{str}));
                }
            } else if (type == -52) {
                // A file saved under the old name (typeKey plus id) is first renamed to the
                // current name (typeKey plus "1"), and then the current name is decoded.
                File file2 = new File(StorageUtils.getWallpaperDir(), getGalleryBgFileNameOld());
                if (file2.exists()) {
                    StorageUtils.renameFile(file2, getGalleryBgFileName());
                }
				File file3 = new File(StorageUtils.getWallpaperDir(),
						getGalleryBgFileName());
				if (file3.exists()) {
					try {
						bitmap = BitmapFactory.decodeFile(file3.getAbsolutePath());
					} catch (Exception | Error e) {
					}
				}
			}
		}

		return bitmap;
	}

    final void clearWallpaper() {
        // The scrim drops its background before the bitmap is recycled, so the view no longer
        // draws a recycled bitmap.
        if (scrimView != null) {
            this.scrimView.setBackgroundDrawable(null);
        }
        if (this.blurredBackground != null) {
            if (this.blurredBackground instanceof IconDrawable) {
                IconDrawable drawDrawable = (IconDrawable) this.blurredBackground;
                // Recycling an already recycled bitmap does nothing, so this is safe to repeat.
                drawDrawable.recycleBitmap();
            }
            this.blurredBackground = null;
        }
    }

    @Override
    final void bind(BaseFolderItem folderItem) {
        super.bind(folderItem);
        if (!"1".equals(this.folderInfo.folderType)
                        && this.getFolderRecommendEnable()
                        && !TextUtils.isEmpty(this.folderInfo.typeKey)) {
            this.folderRecommendCount = this.recommendData.getRecommendPage(this.folderInfo.typeKey);
            // Footer state 2 is the loading state, as in onRecommendLoadStarted.
            footerView.setState(2);
            com.zenlanor.cma.recommend.RecommendTask asyncFolderRecommendTask =
                            new com.zenlanor.cma.recommend.RecommendTask(
                                            this.launcher,
                                            1);
            // Requests one page of recommendColumns items for the folder's category, starting at
            // the saved page.
            asyncFolderRecommendTask.setParams(com.zenlanor.cma.LauncherUtils.getFolderCategory(this.folderInfo.typeKey),
                            recommendColumns, this.folderRecommendCount);
            asyncFolderRecommendTask.setListener(this.recommendListener);
            com.zenlanor.cma.LauncherUtils.executeTask(
                                            asyncFolderRecommendTask);
            // Personalization folders get only the task above and skip the extra loadRecommends
            // call.
            if (this.folderInfo.typeKey
                            .equals("folder_personalization")) {
                return;
            }
            com.zenlanor.cma.LauncherUtils.loadRecommends(this.context,
                            this.recommendListener, this.folderInfo.typeKey, 4);
        } else {
            this.scrollView.setPullUpEnable(true);
        }
        // Every folder except type "1" is marked as having recommendations at the top; this
        // decides updateScrollPosition and whether onRenameRequested runs.
        this.recommendAtTop = !"1".equals(this.folderInfo.folderType);
    }

    @Override
    public final void onOpenFinished() {
        super.onOpenFinished();
        // Editing setup runs 50ms after the open finishes, once the end of the animation has been
        // handled.
        postDelayed(new FolderEditSetupRunnable(this), 50);
    }

    @Override
    public final boolean supportsFlingToDelete() {
        return false;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public final void close() {
        folderOpened = false;
        if (!isClosing) {
            isClosing = true;
            // Drag scrolling goes back to the view the folder opened over: the apps view for type
            // "1", otherwise the current page.
            if ("1".equals(this.folderInfo.folderType)) {
                this.launcher.checkDragScroll(this.launcher.appsCustomizePagedView);
            } else {
                this.launcher.checkDragScroll(this.launcher.getCurrentPage());
            }
            int height = this.launcher.getDragLayer().getHeight();
            int duration = 275;
            if (!animationEnabled) {
                duration = 400;
            }
            ValueAnimator scaleUpAnimatorSet;
			// Runs the open animation's progress in reverse, from 1 to 0, with 275ms or 400ms on
			// low-performance devices.
			scaleUpAnimatorSet = ValueAnimator
					.ofFloat(1.0f, 0.0f);
            scaleUpAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleUpAnimatorSet.setDuration(duration);
            scaleUpAnimatorSet.addUpdateListener(new FolderAnimUpdateListener(this, height));
            scaleUpAnimatorSet.addListener(new FolderExpandAnimListener(this, duration));
            scaleUpAnimatorSet.start();
            // Resetting this lets reportVisibleRecommends count exposures again the next time the
            // folder opens.
            visibilityChecked = false;
        }
    }

    @Override
    public final void onDragStarted() {
    }

    @Override
    public final void onDragFinished() {
    }

    public String getKey() {
        // The key is the typeKey, or the id when typeKey is empty; an id of 12 gives "12". It
        // names the stored wallpaper and the -51 wallpaper file.
        return TextUtils.isEmpty(this.folderInfo.typeKey)
                        ? "" + this.folderInfo.id
                        : this.folderInfo.typeKey;
    }

    @Override
    public View getEditTextRegion() {
        return headLayout;
    }

    /**
     * Last wallpaper type in effect: loadFolderBitmap copies the stored type and
     * setWallpaperFromIntent sets -52.
     */
    int wallpaperType = -50;
    boolean isAnimating = false;
    private com.zenlanor.cma.PreferenceStore wallpaperStore;
    private int bottomPadding = 0;
    private Map<String, String> extraParams = new HashMap<>();
    /**
     * Passed to every RecommendIconTask so downloaded icons come back on this handler.
     */
    final Handler recommendHandler = new FolderRecommendHandler(this);
    List<com.zenlanor.cma.recommend.RecommendApp> recommendItems = null;
    List<com.zenlanor.cma.recommend.RecommendApp> pendingItems = null;
    com.zenlanor.cma.recommend.RecommendCallback recommendListener = new FolderRecommendDataListener(this);

    /**
     * Guards reportVisibleRecommends so each opening counts exposures once; close sets it back to
     * false.
     */
    boolean visibilityChecked = false;
    /**
     * removeExposedRecommends adds each removal here and then removes that many entries from its
     * new list, so this count is expected to be zero when that method starts; resetRemovedCount
     * clears it.
     */
    int removedCount = 0;
    boolean recommendRemoved = false;
    private boolean pendingFlag = false;
    private FolderStateListener scrollCallback = new FolderRecommendScrollListener(this);
    boolean recommendSetUp = false;

	/**
	 * Old gallery file name: typeKey followed by the id, so key "k" with id 7 gives "k7"; a null
	 * key gives just "7".
	 */
	private String getGalleryBgFileNameOld() {
		return this.folderInfo.typeKey == null
				? "" + this.folderInfo.id :
				this.folderInfo.typeKey + this.folderInfo.id;
	}

	private String getGalleryBgFileName() {
		// Current gallery file name: typeKey followed by "1", or the id alone when typeKey is
		// null.
		return this.folderInfo.typeKey == null ? "" + this.folderInfo.id : this.folderInfo.typeKey + "1";
	}

	public final void setWallpaperFromIntent(Intent data) {
		// Takes the picked image either from a ready "<name>.img" file in the wallpaper directory
		// or from the intent's content URI, then shows it and stores the gallery wallpaper
		// setting.
		Bitmap bitmap = null;
		File dir = StorageUtils.getWallpaperDir();
		String name = getGalleryBgFileName();
		File file = new File(dir,
				name + ".img");
		if (file.exists()) {
			try {
				bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			} catch (Exception | Error e) {
			} finally {
				// The .img file is renamed to the plain name whether or not decoding worked, so a
				// later loadFolderBitmap can find it under type -52.
				StorageUtils.renameFile(file, name);
			}
		} else {
			Uri uri = data.getData();
			if (uri != null) {
				// Only content URIs are read; any other scheme leaves the bitmap null and leads to
				// the failure toast.
				if ("content".equals(uri.getScheme())) {
					bitmap = loadBitmapFromUri(uri);
					if (bitmap != null) {
						// The decoded bitmap is written out on a separate thread, so the UI
						// updates below do not wait for the file.
						Runnable saveRunnable = new FolderIconSaveRunnable(this,
								dir, name, bitmap);
						new Thread(saveRunnable).start();
					}
				}
			}
		}

		if (bitmap != null) {
			// Clears and recycles the previous wallpaper before the new drawable is created, and
			// only then is the new one set on the scrim.
			clearWallpaper();
			blurredBackground = new IconDrawable(bitmap);
			((ImageView) scrimView).setBackgroundDrawable(blurredBackground);
			wallpaperStore.setGalleryWallpaper(getKey());
			wallpaperType = -52;
		} else {
			Toast.makeText(context,
					R.string.set_folder_wallpaper_fail,
					100).show();
		}

	}

	private Bitmap loadBitmapFromUri(Uri data) {
		// Decodes in two passes over two separate streams: the first reads only the size, and the
		// second decodes with the computed sample size, because the first pass consumes the
		// stream.
		ContentResolver resolver = launcher.getContentResolver();
		Bitmap bitmap = null;
		try {
			InputStream is = resolver.openInputStream(data);
			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, options);

			// Calculate inSampleSize
			options.inSampleSize = calculateSampleSize(options);
			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;

			is.close();

			is = resolver.openInputStream(data);
			bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();

		} catch (Exception e) {
			// Any exception, including a missing or unreadable URI, is logged, and out-of-memory
			// errors are swallowed; both return null.
			Log.i("app2", "getAndClipBitmap", e);
		} catch (OutOfMemoryError e) {
		}

		return bitmap;
	}

	/**
	 * Picks a downscale factor for images larger than 820 by 540. Landscape images divide their
	 * height by 820 and others divide their width by 540: 4000x3000 gives round(3.66) = 4, and
	 * 1080x1920 gives 2.
	 */
	public static int calculateSampleSize(BitmapFactory.Options options) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > 820 || width > 540) {
			// Calculate ratios of height and width to requested height and
			// width
			if (width > height) {
				// Rounding can produce 0 for very wide, short images, for example 1000x300 gives
				// round(0.37) = 0; BitmapFactory treats any value of 1 or less as no subsampling.
				inSampleSize = Math.round((float) height / 820.0f);
			} else {
				inSampleSize = Math.round((float) width / 540.0f);
			}
		}

		return inSampleSize;
	}

	@Override
	public final void onRenameRequested() {
		// Runs only for folders without recommendations at the top (type "1" after bind), and only
		// when the name field exists.
		if (!recommendAtTop && nameEditText != null) {
			nameEditText.requestFocus();
			InputMethodManager imm =
					(InputMethodManager) launcher
							.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is toggled on and then explicitly shown for the name field, both with
			// the forced flag.
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			imm.showSoftInput(nameEditText, InputMethodManager.SHOW_FORCED);
		}
	}

	@Override
	public final void setupTitle(boolean showEdit) {
		super.setupTitle(showEdit);
		// Removes the edit text's background and cursor and gives it 10dp of horizontal padding,
		// so the title reads as plain text with a menu button beside it.
		nameEditText.setBackgroundDrawable(null);
		button.setBackgroundResource(R.drawable.folder_menu_selector);
		int padding = com.zenlanor.cma.LauncherUtils.dpToPx(10);
		nameEditText.setPadding(padding, 0, padding, 0);
		nameEditText.setCursorVisible(false);
	}


	/**
	 * Returns the on-screen child for a visible position; for any other position it asks the
	 * adapter for a new view with no convertView, which is not attached to the grid.
	 */
	static View getItemView(int position, GridView gridView) {
		int firstVisiblePos = gridView.getFirstVisiblePosition();
		int lastVisiblePos = firstVisiblePos + gridView.getChildCount() - 1;
		boolean inVisibleRange = position >= firstVisiblePos && position <= lastVisiblePos;
		if (inVisibleRange) {
			// Example: first visible position 4 with 6 children covers 4..9, so position 7 maps to
			// child 3.
			return gridView.getChildAt(position - firstVisiblePos);
		} else {
			return gridView.getAdapter().getView(position, null, gridView);
		}
	}

	private AdapterView.OnItemClickListener itemClickListener
			= new FolderItemClickListener(this);

	/**
	 * Shows the folder menu only while the folder is open, not closing and no menu is already
	 * showing, so repeated taps create one window.
	 */
	public final void showPopupMenu() {
		final View headLayout = this.headLayout;
		if (isClosing) {
			return;
		}
		if (popupMenu != null) {
			return;
		}
		if (!folderOpened) {
			return;
		}
		FolderMenu folderMenu = new FolderMenu(context, this);
		int height = folderMenu.getMenuHeight() + com.zenlanor.cma.LauncherUtils.dpToPx(5);
		int width = folderMenu.getMenuWidth();
		// The window is as large as the menu plus 5dp, and is focusable so it takes key and touch
		// input while shown.
		popupMenu = new PopupWindow(folderMenu, width, height, true);
		popupMenu.setAnimationStyle(R.style.pop_bottom_menu_animation);
		popupMenu.setOnDismissListener(new FolderDismissListener(this));
		popupMenu.setOutsideTouchable(true);
		popupMenu.setBackgroundDrawable(new BitmapDrawable());
		popupMenu.setFocusable(true);
		int offset = com.zenlanor.cma.LauncherUtils.dpToPx(13);
		int dimen = getResources().getDimensionPixelOffset(R.dimen.status_bar_height);
		// With RIGHT gravity the x offset counts from the right edge, so the menu sits 13dp from
		// the right and one status bar height down from the top.
		popupMenu.showAtLocation(headLayout, Gravity.TOP | Gravity.RIGHT, offset,  dimen);
    }

    @Override
    public final void onMenuDismissed() {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    static void onRecommendLoadFailed(FolderExtend extend) {
        extend.scrollView.loading = false;
        // Footer state 1 marks a failed load, unlike 0 after success and 2 while loading.
        extend.footerView.setState(1);
    }

    static void onRecommendLoadFinished(FolderExtend extend) {
        // While loadingDisabled is set, a finished load leaves the loading flag and the footer as
        // they are.
        if (!extend.loadingDisabled) {
            extend.scrollView.loading = false;
            extend.footerView.setState(0);
        }
    }

    static boolean isHuaweiP6() {
        // True only for one exact device model string, compared case-insensitively, and only when
        // the status bar is not transparent.
        return "HUAWEI P6-U06".equalsIgnoreCase(Build.MODEL) && !com.zenlanor.cma.LauncherUtils.isStatusBarTransparent();
    }

    // Counts an exposure for every recommend item whose center is on screen, once per opening.
    static void reportVisibleRecommends(FolderExtend extend) {
        int height = extend.launcher.getDragLayer().getHeight();
        int count = extend.recommendAdapter.getCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View view = getItemView(i, extend.recommendGrid);
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // An item counts when its vertical center is above the drag layer's bottom; with
                // height 1920, an item at y 1800 that is 200 tall has its center at 1900 and
                // counts. The flag is set only after the loop, so every item in this pass is
                // checked.
                if (location[1] + view.getHeight() / 2 <= height && !extend.visibilityChecked) {
                    com.zenlanor.cma.recommend.RecommendApp app = (com.zenlanor.cma.recommend.RecommendApp) view.getTag();
                    if (app != null) {
                        app.setExposureCount(app.getExposureCount() + 1);
                        // For items with no ad id, with a download URL and of type 2, a
                        // single-item request (type 2 task) is sent for that package after its
                        // exposure.
                        if (TextUtils.isEmpty(app.getAdId()) && !TextUtils.isEmpty(app.getDownloadUrl()) && app.getType() == 2) {
                            com.zenlanor.cma.recommend.RecommendTask task = new com.zenlanor.cma.recommend.RecommendTask(extend.launcher, 2);
                            task.setParams(com.zenlanor.cma.LauncherUtils.getFolderCategory(extend.folderInfo.typeKey), 1, 0);
                            task.setListener(extend.recommendListener);
                            task.setPackageName(app.getPackageName());
                            com.zenlanor.cma.LauncherUtils.executeTask(task);
                        }
                    }
                }
            }
            extend.visibilityChecked = true;
        }
    }

    /**
     * Merges a page of loaded apps into the adapter, shows and lays out the grid, queues icon
     * downloads and updates the scroll position and page count.
     */
    static void addRecommendApps(FolderExtend extend, List list) {
        for (int i = 0; i < list.size(); i++) {
            com.zenlanor.cma.recommend.RecommendApp app = (com.zenlanor.cma.recommend.RecommendApp) list.get(i);
            String packageName = app.getPackageName();
            // The adapter count is read again for every incoming app, so duplicates inside the
            // same list are also caught once the first copy has been added.
            int count = extend.recommendAdapter.getCount();
            boolean exists = false;
            for (int j = 0; j < count; j++) {
                com.zenlanor.cma.recommend.RecommendApp existing = extend.recommendAdapter.getApp(j);
                if (existing != null && packageName.equals(existing.getPackageName())) {
                    exists = true;
                    break;
                }
            }
            // Apps whose package is already listed are skipped unless they are of type 2. Ads need
            // ads enabled and a non-empty ad id; other apps need a download URL and a non-zero
            // type.
            if (!exists || app.getType() == 2) {
                if (com.zenlanor.cma.recommend.RecommendConfig.adsEnabled && app.getAdId() != null && !"".equals(app.getAdId())) {
                    extend.recommendAdapter.addApp(app);
                    if (!extend.suppressToast) {
                        com.zenlanor.cma.LauncherUtils.getFolderCategory(extend.folderInfo.typeKey);
                        com.zenlanor.cma.LauncherUtils.reportRecommendLoad();
                    }
                } else if (!TextUtils.isEmpty(app.getDownloadUrl()) && app.getType() != 0) {
                    extend.recommendAdapter.addApp(app);
                    if (!extend.suppressToast) {
                        com.zenlanor.cma.LauncherUtils.getFolderCategory(extend.folderInfo.typeKey);
                        com.zenlanor.cma.LauncherUtils.reportRecommendLoad();
                    }
                } else if (!extend.suppressToast) {
                    com.zenlanor.cma.LauncherUtils.getFolderCategory(extend.folderInfo.typeKey);
                    com.zenlanor.cma.LauncherUtils.reportRecommendLoad();
                }
            }
        }
        // isShown is also false when an ancestor is hidden, so in that case the container is set
        // visible here and relaid out below.
        if (extend.recommendAdapter.getCount() > 0 && !extend.recommendContainer.isShown()) {
            extend.recommendShownPending = true;
            extend.recommendContainer.setVisibility(View.VISIBLE);
        }
        if (extend.recommendShownPending) {
            extend.recommendShownPending = false;
            extend.updateRecommendLayout(false);
        }
        extend.scrollView.loading = false;
        extend.footerView.setState(0);
        int index = 0;
        for (com.zenlanor.cma.recommend.RecommendApp app : extend.recommendAdapter.getApps()) {
            if (app.getIcon() != null) {
                index++;
                continue;
            }
            // The index counts every app, including those that already have icons; the first four
            // queued icons use code 102 and the rest use 103.
            com.zenlanor.cma.recommend.RecommendIconTask task = index >= 4
                    ? new com.zenlanor.cma.recommend.RecommendIconTask(extend.context, extend.recommendHandler, app.getIconUrl(), 103, app)
                    : new com.zenlanor.cma.recommend.RecommendIconTask(extend.context, extend.recommendHandler, app.getIconUrl(), 102, app);
            BitmapLoader.getInstance();
            BitmapLoader.submit(task);
            index++;
        }
        extend.recommendAdapter.notifyDataSetChanged();
        if (!extend.recommendLoaded) {
            extend.recommendLoaded = true;
        }
        extend.footerView.setVisibility(View.GONE);
        extend.invalidate();
        if (extend.folderInfo.opened) {
            extend.updateScrollPosition();
        }
        int count = extend.recommendAdapter.getCount();
        // Ceiling division of the recommend count by columnCount: 6 apps in 4 columns give 2
        // pages.
        extend.pageCount = count % extend.columnCount == 0 ? count / extend.columnCount : count / extend.columnCount + 1;
    }

    static boolean isAppInstalled(FolderExtend extend, String packageName) {
        boolean installed = false;
        // Linear scan of the launcher model's app list by package name that stops at the first
        // match.
        List list = (List) extend.launcher.getModel().appList.apps.clone();
        for (int i = 0; i < list.size(); i++) {
            if (((AppInfo) list.get(i)).getPackageName().equals(packageName)) {
                installed = true;
                break;
            }
        }
        return installed;
    }

    static void startPackageCheck(FolderExtend extend, String packageName) {
        // Runs the package check on a new thread.
        new Thread(new RecommendCheckRunnable(extend, packageName)).start();
    }

    static void showCloseRecommendDialog(FolderExtend extend) {
        new DialogBuilder(extend.launcher).setTitle(R.string.close_recommend_title)
                .setMessage(extend.resources.getString(R.string.close_recommend_message))
                .setPositiveButton(new FolderConfirmClickListener(extend))
                .setNegativeButton(R.string.str_cancel, new FolderCancelClickListener(extend)).create().show();
    }

    // Removes items that were shown at least four times without being installed and requests replacements.
    static void removeExposedRecommends(FolderExtend extend) {
        // Reads each app from its grid view's tag but removes the adapter entry at the same index.
        // Ads among the removed items are counted apart from the others.
        int count = extend.recommendAdapter.getCount();
        List list = new ArrayList<>();
        int adCount;
        if (count > 0) {
            adCount = 0;
            for (int i = 0; i < count; i++) {
                com.zenlanor.cma.recommend.RecommendApp app =
                        (com.zenlanor.cma.recommend.RecommendApp) getItemView(i, extend.recommendGrid).getTag();
                if (app != null && app.getExposureCount() >= 4 && app.getInstallState() == 0) {
                    list.add(extend.recommendAdapter.getApp(i));
                    extend.removedCount++;
                    if (app.isAd()) {
                        adCount++;
                    }
                }
            }
        } else {
            adCount = 0;
        }
        if (extend.removedCount > 0) {
            for (int i = 0; i < extend.removedCount; i++) {
                try {
                    extend.recommendAdapter.removeApp((com.zenlanor.cma.recommend.RecommendApp) list.get(i));
                } catch (Exception e) {}
            }
            extend.recommendAdapter.notifyDataSetChanged();
            com.zenlanor.cma.recommend.RecommendTask task = new com.zenlanor.cma.recommend.RecommendTask(extend.launcher, 1);
            // Only non-ad removals are replaced: 3 removed apps of which 1 is an ad request 2 new
            // items from the saved page.
            task.setParams(com.zenlanor.cma.LauncherUtils.getFolderCategory(extend.folderInfo.typeKey), extend.removedCount - adCount, extend.folderRecommendCount);
            task.setListener(extend.recommendListener);
            com.zenlanor.cma.LauncherUtils.executeTask(task);
            extend.recommendRemoved = true;
            if (extend.firstShow) {
                extend.firstShow = false;
            }
        }
    }



    // ---- members the listeners of this panel use ----
    /** The open animation is running. */
    boolean isOpening;
    /** The close animation is running; a second close is ignored meanwhile. */
    boolean isClosing;
    /** Panels animate with translation (false: the header moves by padding instead). */
    final boolean animationEnabled = !DeviceUtils.isLowPerformance();
    /** Show the content behind at once when closing instead of fading it in. */
    boolean immediateBackground;
    /** Height of the footer's content, read after the first layout. */
    int pendingOffset;
    /** The user turned recommendations off in this folder. */
    boolean recommendHidden;

    final void setClosing(boolean closing) {
        isClosing = closing;
    }

    /** Back to the normal page size of four recommendations. */
    static void resetRecommendColumns() {
        recommendColumns = 4;
    }

    static void markFirstShowDone(FolderExtend extend) {
        extend.firstShow = false;
    }

    /** A page of recommendations was requested: the footer shows the loading state. */
    static void onRecommendLoadStarted(FolderExtend extend) {
        // Marks a page as in progress; onRecommendLoadFinished and onRecommendLoadFailed clear the
        // flag again.
        extend.scrollView.loading = true;
        extend.footerView.setState(2);
    }

    static void clearRecommendRemoved(FolderExtend extend) {
        extend.recommendRemoved = false;
    }

    static void resetRemovedCount(FolderExtend extend) {
        extend.removedCount = 0;
    }

    /** Scrolls to the end of the content (the recommendations' footer). */
    final void scrollToBottom() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    /** Counts a tap on a recommendation of this folder's category. */
    static void recordRecommendClick(FolderExtend extend, String recommendId) {
        // Logs the tap with the folder type derived from the folder's title and an action of
        // "click_" followed by the recommendation id.
        com.zenlanor.elegant.analytics.Analytics.logEvent("folder_push",
                com.zenlanor.cma.LauncherUtils.getFolderType(extend.folderInfo.title),
                "click_" + recommendId);
    }
}
