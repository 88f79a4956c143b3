/*
 * Shows one launcher folder as a panel over the home screen: a grid of item views in a scrollable
 * cell layout, under an editable title. Folders whose info has flags 1 hold AppInfo items from the
 * apps page, and all other folders hold ShortcutInfo items from the workspace; most methods branch
 * on that flag. inflate2 builds the panel and bindInfo fills it and registers it as the folder's
 * listener. animateClose attaches the panel to the drag layer and grows it out of its icon, while
 * animateOpen and finishClose shrink it back and detach it. A long press drags an item out, the
 * DragSource and DropTarget callbacks either return it to dragOriginCell or pass it on, and
 * setupContentDimensions re-packs the grid and stores moved positions; dragInfo, dragView,
 * dragOriginCell, contentDirty and the two alarms are state shared by these callbacks.
 */
package com.zenlanor.cma.clauncher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.ToastUtils;
import com.zenlanor.cma.ads.AdManager;
import com.zenlanor.cma.browser.TrendingManager;
import com.zenlanor.cma.clauncher.decor.ItemViewDecorator;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.cma.hidden.RecentAppsManager;
import com.zenlanor.cma.hidden.Rotate3dAnimation;
import com.zenlanor.elegant.app.DownloadManager;
import com.zenlanor.elegant.stats.Analytics;
import com.nineoldandroids.view.ViewHelper;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Folder extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener,
        View.OnLongClickListener, TextView.OnEditorActionListener, DragSource, DropTarget, FolderItemListener {

    /**
     * Static, so it is loaded once from resources by the first constructor and shared by every
     * panel; it is shown as the hint, or as the title text itself on devices without fancy
     * effects.
     */
    private static String hintText;
    /**
     * Static default title. saveFolderName stores it when the field is empty, and updateTitleText
     * treats a title equal to it as unnamed.
     */
    public static String folderName;
    /**
     * Cache filled by collectItems while contentDirty is set. The same list object is returned to
     * each caller and refilled in place on the next rebuild.
     */
    public ArrayList<View> itemViews = new ArrayList<View>();
    public boolean isAnimating;
    boolean isDropPending;
    /**
     * Set by every method that adds, removes or moves grid children; collectItems rebuilds
     * itemViews only while it is true and then clears it.
     */
    boolean contentDirty = false;
    /**
     * Nearest grid cell under the dragged view, recomputed by onDragExit; dragOriginCell below
     * holds the cell the dragged item left, so it can be put back.
     */
    int[] dragCell = new int[2];
    int[] dragOriginCell = new int[2];
    /**
     * Posted 500 ms after a drag starts by scheduleOpenDelay. cancelPendingOpen removes it but
     * keeps the reference, so later cancels repeat their side effects.
     */
    FolderPollRunnable openDelayRunnable;
    /**
     * The app icon size in pixels. scrollToRow leaves this much space above the target row, and
     * getBoundsInFolder adds half of it to the height.
     */
    private int scrollPadding;
    /**
     * While true, collapseToSingleItem returns at once and the folder is never dissolved.
     */
    boolean skipRemoval;

    protected Resources resources;
    /**
     * Backdrop dims: the stronger one is used over a blurred wallpaper, the lighter one when there
     * is no blur.
     */
    protected int dimColorStrong;
    protected int dimColorLight;
    protected Drawable blurredBackground;

    InputMethodManager inputMethodManager;
    FolderIcon folderIcon;
    /**
     * Set once a dragged item has been put back into the grid, so onItemPrepared returns early
     * instead of adding a second view; cleared at the end of onDropInView and in cleanupDrag.
     */
    boolean dropHandled = false;
    protected Launcher launcher;
    protected BaseFolderItem folderInfo;
    protected DragController dragController;
    protected CellLayout contentLayout;
    protected DragScrollView scrollView;
    FolderEditText nameEditText;
    Button button;
    /**
     * The scrim is created only for workspace folders and carries the blurred wallpaper; the
     * overlay carries the dim colour. Both are added to the drag layer under the panel and removed
     * by restoreWorkspace.
     */
    protected View scrimView;
    protected View overlayView;
    protected View workspaceView;

    protected Context context;
    private final LayoutInflater inflater;
    private final AppDataStore iconCache;
    private ItemInfo2 dragInfo;

    // These track the view that is being dragged.
    private View dragView;
    /**
     * While true, a single remaining grid child is counted as zero items by getItemCount.
     */
    private boolean hasPendingView;
    /**
     * Set when an item is removed during an animation or by cleanupDrag; finishClose re-packs the
     * grid and clears it.
     */
    private boolean needsRelayout = false; // 是否需要更新布局
    /**
     * Set by markDragLeftFolder during a drag; while set, onDropInView skips collapseToSingleItem.
     */
    private boolean pendingDragEnd = false;
    private SelectAppList selectAppList;

    /**
     * Last cell seen by onDragExit. onDragOver resets it to (-1, -1) so the next onDragExit sees a
     * change and schedules the hover alarm.
     */
    private int[] lastDragCell = new int[2];
    /**
     * hoverDelay fires hoverRunnable 150 ms after the drag settles on a new cell; dropDelay fires
     * dropRunnable 500 ms after an incomplete drop.
     */
    private Alarm hoverDelay = new Alarm();
    private Alarm dropDelay = new Alarm();
    /**
     * Computed by animated animateClose as the icon's position and scale relative to the open
     * grid, and reused by animateOpen to shrink back to the same spot.
     */
    private float startTranslationX, startTranslationY, startScale;
    private RelativeLayout scrollContainer;
    /**
     * A newly added item view kept invisible until showHiddenView reveals it.
     */
    private View hiddenView;
    /**
     * Scroll target written by scrollToRow and consumed by the runnable that scrollToPendingOffset
     * posts; resetScrollOffset sets it to 0.
     */
    int scrollOffset;
    /**
     * One-shot guard for removing the emptied apps-page folder and reopening its icon as a
     * placeholder.
     */
    private boolean hasAddedPlaceholder;
    private Drawable dragDrawable;
    private int titleHeight;
    /**
     * True from a long press on an item until onDropInView ends that drag; closeAfterDrag records
     * that finishClose ran while such a drag was active.
     */
    private boolean isDraggingItem = false;
    private boolean closeAfterDrag = false;
    /**
     * Set when an icon drop arrives while dropDelay is still pending; it stops finishClose from
     * collapsing the folder once, then is cleared.
     */
    private boolean needsSetup = false;
    private boolean isNameEditing = false;
    /**
     * Last locked AppInfo view added by addAppView; removePendingView only takes it out of the
     * grid while hasPendingView is also set.
     */
    View pendingView;
    protected boolean useWallpaperBlur;
    private final int[] screenLocation = new int[2];
    private boolean isFocusAnimating = false;
    /**
     * One rotation animator per grid child, rebuilt by each startWiggle and cancelled by
     * stopWiggle.
     */
    List<ObjectAnimator> wiggleAnimators = new ArrayList<ObjectAnimator>();
    /**
     * Callbacks run by hoverDelay and dropDelay respectively when they fire.
     */
    Invalidatable hoverRunnable = new FolderLoadListener(this);
    Invalidatable dropRunnable = new FolderEmptyCallback(this);
    /**
     * Set when a drop is not accepted; scheduleOpenDelay clears it when the next drag starts.
     */
    boolean needsReopen = false;
    public GestureDetector gestureDetector;
    /**
     * Base duration from resources; the close animation uses it minus 50 ms and the backdrop
     * animations use it minus 100 ms.
     */
    int animDuration;
    /**
     * Columns of the grid, and the row count past which the scroll view is capped and scrolling
     * while dragging is allowed.
     */
    protected int columnCount;
    protected int maxRows;
    /**
     * Reset to 0 whenever cancelPendingOpen cancels the pending open callback.
     */
    int pendingScroll;

    // Staggers the appearance of every item except the one at the given cell.
    static void animateChildrenIn(Folder folder, int cellX, int cellY) {
        // Skipped entirely on low-performance devices or before the grid exists.
        if (!DeviceUtils.isLowPerformance() && folder.contentLayout != null) {
            CellAdapter childrenLayout = folder.contentLayout.getChildrenLayout();
            if (childrenLayout != null) {
                // A fixed seed gives the same delay to the same child index on every call, so the
                // stagger looks identical each time.
                Random random = new Random(15L);
                int childCount = childrenLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = childrenLayout.getChildAt(i);
                    ItemInfo2 tag = (ItemInfo2) childAt.getTag();
                    if (tag == null || tag.cellX != cellX || tag.cellY != cellY) {
                        // nextLong % 150 lies in -149..149, so the absolute value gives a delay of
                        // 0 to 149 ms.
                        long delay = Math.abs(random.nextLong() % 150L);
                        // Each view type has its own start method; a child of none of these types
                        // gets no animation.
                        if (childAt instanceof PagedViewIcon) {
                            ((PagedViewIcon) childAt).startShake(delay);
                        }
                        if (childAt instanceof FolderIcon) {
                            ((FolderIcon) childAt).startShake(delay);
                        }
                        if (childAt instanceof BubbleTextView) {
                            ((BubbleTextView) childAt).startBounce(delay);
                        }
                        if (childAt instanceof CmaWidgetHostView) {
                            ((CmaWidgetHostView) childAt).startShake(delay);
                        }
                    }
                }
            }
        }
    }

    // Moves the items between the empty cell and the target cell one step towards the empty cell.
    static void shiftItemsToCell(Folder folder, int[] emptyCell, int[] targetCell) {
        View view = folder.contentLayout.getChildAt(targetCell[0], targetCell[1]);
        // Nothing moves when the target cell is empty or holds a locked item.
        if (view != null && !((ItemInfo2) view.getTag()).isLocked) {
            // Forward case, where the target comes after the empty cell in reading order. With 3
            // columns, empty (1,0) and target (0,1): (2,0) moves to (1,0), the empty cell becomes
            // (2,0), then (0,1) moves to (2,0).
            if (targetCell[1] > emptyCell[1] || (targetCell[1] == emptyCell[1] && targetCell[0] > emptyCell[0])) {
                // An empty cell in the last column has nothing after it on its row, so the walk
                // starts on the next row.
                for (int y = emptyCell[0] >= folder.contentLayout.getCountX() - 1 ? emptyCell[1] + 1 : emptyCell[1];
                        y <= targetCell[1]; y++) {
                    // On the empty cell's row the walk starts just after it; on later rows it
                    // starts at column 0 and runs to the row end or to the target column.
                    int x = y == emptyCell[1] ? emptyCell[0] + 1 : 0;
                    int endX = y < targetCell[1] ? folder.contentLayout.getCountX() - 1 : targetCell[0];
                    for (; x <= endX; x++) {
                        View child = folder.contentLayout.getChildAt(x, y);
                        // The empty cell only follows a child whose move started, and the caller's
                        // array ends up holding the new empty cell.
                        if (folder.contentLayout.animateChildToPosition(child, emptyCell[0], emptyCell[1], 300, true,
                                true)) {
                            emptyCell[0] = x;
                            emptyCell[1] = y;
                        }
                    }
                }
            } else {
                // Backward case, the mirror image: it walks right to left towards the target,
                // starting on the previous row when the empty cell is in column 0.
                for (int y = emptyCell[0] == 0 ? emptyCell[1] - 1 : emptyCell[1]; y >= targetCell[1]; y--) {
                    int x = y == emptyCell[1] ? emptyCell[0] - 1 : folder.contentLayout.getCountX() - 1;
                    int endX = y > targetCell[1] ? 0 : targetCell[0];
                    for (; x >= endX; x--) {
                        View child = folder.contentLayout.getChildAt(x, y);
                        if (folder.contentLayout.animateChildToPosition(child, emptyCell[0], emptyCell[1], 300, true,
                                true)) {
                            emptyCell[0] = x;
                            emptyCell[1] = y;
                        }
                    }
                }
            }
        }
    }

    static void clearLabels(Folder folder) {
        folder.clearTitleAndLabels();
    }

    static void restoreLabels(Folder folder) {
        folder.refreshLabels();
    }

    /**
     * Wiggles the grid only while the launcher reports its workspace as locked.
     */
    static void startWiggleIfLocked(Folder folder) {
        if (folder.launcher.isWorkspaceLocked()) {
            folder.startWiggle(folder.getFolderCellLayout());
        }
    }

    /**
     * Returns the new offset, which is 0.
     */
    static int resetScrollOffset(Folder folder) {
        folder.scrollOffset = 0;
        return 0;
    }

    static void stopWiggle(Folder folder) {
        // Cancels running wiggles only while the workspace is locked; otherwise the animators keep
        // running.
        if (folder.launcher.isWorkspaceLocked()) {
            for (ObjectAnimator animator : folder.wiggleAnimators) {
                if (animator.isRunning()) {
                    animator.cancel();
                }
            }
        }
    }

    // Writes the current position of every unlocked item back to the database.
    static void saveItemPositions(Folder folder) {
        ArrayList<View> itemsInReadingOrder = folder.getItemsInReadingOrder();
        for (int i = 0; i < itemsInReadingOrder.size(); i++) {
            ItemInfo2 tag = (ItemInfo2) itemsInReadingOrder.get(i).getTag();
            // Locked items keep their stored position.
            if (!tag.isLocked) {
                // flags 1 marks an apps-page AppInfo, stored through its reading index; any other
                // item is stored by folder id and cell.
                if (tag.flags == 1) {
                    AppInfo app = (AppInfo) tag;
                    // The app index is the 1-based reading index. With 3 columns, cell (1,2) gives
                    // 1 + 2 * 3 + 1 = 8.
                    int rowStart = tag.cellY * folder.contentLayout.getCountX();
                    app.appIndex = tag.cellX + rowStart + 1;
                    ItemDatabase.moveItemToContainer(folder.launcher, app, folder.folderInfo.id, false);
                } else {
                    LauncherModel.addOrMoveItemInDatabase(folder.launcher, tag, folder.folderInfo.id, 0,
                            tag.cellX, tag.cellY);
                }
            }
        }
    }

    public Folder(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children are drawn without a drawing cache.
        setAlwaysDrawnWithCacheEnabled(false);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Shared application data used by addShortcutView to fill each shortcut view.
        iconCache = ((LauncherApplication) context.getApplicationContext()).dataManager;
        gestureDetector = new GestureDetector(context, new FolderGestureListener(this, (byte) 0));
        resources = getResources();
        // Sets columnCount and maxRows before any layout code reads them.
        initGridSize();
        isAnimating = false;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        animDuration = resources.getInteger(R.integer.config_folderAnimDuration);
        scrollPadding = resources.getDimensionPixelSize(
                R.dimen.app_icon_size);
        // Semi-transparent blacks; the first has the higher alpha.
        dimColorStrong = Color.parseColor("#61000000");
        dimColorLight = Color.parseColor("#44000000");
        // Loaded only if unset, so every later panel reuses the first panel's strings.
        if(folderName == null){
        	folderName = resources.getString(R.string.folder_name);
        }
        if(hintText == null){
        	hintText = resources.getString(R.string.folder_hint);
        }
        // The context must be the Launcher activity, or this cast throws.
        launcher = (Launcher) context;
        setFocusableInTouchMode(true);

        // Chosen once per panel; loadBlurBackground does nothing when it is false.
        useWallpaperBlur = DeviceUtils.useFancyEffects();
    }

    protected void initGridSize() {
        // Subclasses may override this to change the grid; here it is three columns with at most
        // three visible rows.
        columnCount = 3;
        maxRows = 3;
        if (LauncherApplication.densityDpi == 160) {
            maxRows = 3;
        } else if (LauncherApplication.densityDpi == 120) {
            maxRows = 3;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentLayout = (CellLayout) findViewById(R.id.folder_content);
        // The grid starts with no cells; bindInfo sizes it once the item count is known.
        contentLayout.setGridSize(0, 0); // 后面会根据图标数目进行改变。
        contentLayout.setFolder(this);
        if (DeviceUtils.shouldDisableSplitTouch()) {
            // Touches are not split between children on devices that need it.
            contentLayout.getChildrenLayout().setMotionEventSplittingEnabled(false);
        }

        scrollContainer = (RelativeLayout) findViewById(R.id.cell_layout_scroll_view_ll);
        scrollView = (DragScrollView) findViewById(R.id.cell_layout_scroll_view);
        scrollView.setFolder(this);

        nameEditText = (FolderEditText) findViewById(R.id.folder_name);
        nameEditText.setEditCallBack(new FolderEventAdapter(this));
        nameEditText.setOnFocusChangeListener(this);
        titleHeight = resources.getDimensionPixelSize(R.dimen.folder_title_height);
        nameEditText.setOnEditorActionListener(this);
        // Select-all on focus makes typing replace the whole current title.
        nameEditText.setSelectAllOnFocus(true);
        // Adds no-suggestions and capitalised-words flags on top of the input type set by the
        // layout.
        nameEditText.setInputType(nameEditText.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // Wires the optional add-apps button if the inflated layout has one.
        initAddAppsButton();
    }

    public CellLayout getFolderCellLayout() {
        return contentLayout;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(); // 获取标记，以判断是通过应用集合添加的应用和系统应用快捷图标
        // In apps-page folders each tag is an AppInfo.
        if (folderInfo.flags == 1) {

            AppInfo app = (AppInfo) tag;
            int[] pos = new int[2];
            v.getLocationOnScreen(pos);

            ShortcutInfo info = app.shortcut;
            // An item coded "moreapp" opens the market wall instead of launching an intent.
            if (info != null && TextUtils.equals(info.code, "moreapp")) {

                AdManager.openMarketWall(launcher);
            } else {
                // The source bounds are the tapped view's screen rectangle: at (100,200) with size
                // 80x90 it is Rect(100, 200, 180, 290).
                app.intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1] + v.getHeight()));
                launcher.startActivitySafely(app.intent, app);
                launcher.appsCustomizePagedView.markIconSeen(v, app);
            }
        } else {
            // In workspace folders each tag is a ShortcutInfo, and taps do nothing while the
            // workspace is locked.
            ShortcutInfo app = (ShortcutInfo) tag;
            if (launcher.isWorkspaceLocked()) {
                return;
            }
            if (folderInfo != null && "tool".equals(folderInfo.category)) {
                String shortcutCode = app.code;
                if (TextUtils.isEmpty(shortcutCode)) {
                    ComponentName component = app.intent.getComponent();
                    if (component != null) {
                        String className = component.getClassName();
                        if ("com.android.providers.downloads.ui.DownloadList".equals(className)) {
                            getContext();
                        } else if ("com.sec.android.app.voicerecorder.VoiceRecorderMainActivity".equals(className)) {
                            getContext();
                        }
                    }
                } else {
                    if ("calendar".equals(shortcutCode)) {
                        getContext();
                    } else if ("clock".equals(shortcutCode)) {
                        getContext();
                    } else if ("calculator".equals(shortcutCode)) {
                        getContext();
                    }
                }
            }
            // A shortcut without an intent whose title is the "more" ads string is recoded
            // "moreapp", so the branch below handles it before the intent is read.
            if (app.intent == null
                    && TextUtils.equals(app.title2, getResources().getString(R.string.all_app_ads_more))) {
                app.code = "moreapp";
            }
            if (!TextUtils.isEmpty(app.code)) {
                // "setting" and "moreapp" both return here; other codes fall through to the normal
                // launch.
                if ("setting".equals(app.code)) {
                    getContext();
                    Intent settingIntent = launcher.getSettingsIntent();
                    launcher.startActivitySafely(settingIntent, app);
                    return;
                } else if ("moreapp".equals(app.code)) {
                    if (launcher != null) {
                        AdManager.openMarketWall(launcher);
                    }
                    // The event name is built from the folder's category key, for example "click_"
                    // followed by that key.
                    Analytics.logEvent("apps_page", "click",
                            String.format("click_%s", LauncherUtils.toCategoryKey(folderInfo.categoryId)));
                    return;
                }
            }
            int[] pos = new int[2];
            v.getLocationOnScreen(pos);
            app.intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + v.getWidth(),
                    pos[1] + v.getHeight()));
            ComponentName componentName = app.intent.getComponent(); // 获取组建名称
            String className = null; // 组建名字
            if (null != componentName) {
                className = componentName.getClassName();
            }
            // Recommended downloads: the recommend_app extra holds either a store URI (googlePlay
            // "true") or a package name.
            if ("com.zenlanor.cma.recommend.RecommendDownloadActivity".equals(className)) { // 点击推荐应用
                launcher.launchingRecommend = true;
                Intent intent = ((ShortcutInfo) tag).intent;
                String packageName = intent.getStringExtra("recommend_app");
                // The store URI is opened in a new task with a view intent instead of the
                // recommend activity.
                if ("true".equals(app.googlePlay)) {
                    Uri uri = Uri.parse(packageName);
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launcher.startActivitySafely(intent, app);
                } else {
                    // For a missing or uninstalled package, the recommend intent gets title,
                    // description, size, category, the icon as PNG bytes and the item id before it
                    // starts; an installed package starts nothing here.
                    if (null == packageName
                            || !DownloadManager.isInstalled(packageName)) {
                        intent.putExtra("app_title", app.title2); // 推荐应用的标题
                        intent.putExtra("app_desc", app.downloadDesc); // 推荐应用描述信息
                        intent.putExtra("app_size", app.size); // 推荐应用大小
                        intent.putExtra("app_category", app.packageLabel);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        if (app.icon != null) {
                            // PNG is lossless, so the quality value 100 does not change the
                            // output.
                            app.icon.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        }
                        byte[] imageByte = baos.toByteArray();
                        if (imageByte != null) {
                            Bundle bundleObj = new Bundle();
                            bundleObj.putSerializable("app_icon", imageByte); // 推荐应用的图标
                            intent.putExtras(bundleObj);
                        }
                        intent.putExtra("view_id", app.id);
                        launcher.startActivitySafely(intent, app);
                        app.title2.toString();

                    }
                }
            } else {
                // For the recommend banner activity, the same extras plus the app id go onto the
                // shortcut's own intent, which the launch below then starts.
                if ("com.zenlanor.cma.recommend.RecommendAppActivity".equals(className)) { // 点击推荐宣传广告
                    launcher.launchingRecommend = true;
                    Intent intent = ((ShortcutInfo) tag).intent;
                    intent.getStringExtra("recommend_app");
                    intent.putExtra("app_title", app.title2); // 推荐应用的标题
                    intent.putExtra("app_desc", app.downloadDesc); // 推荐应用描述信息
                    intent.putExtra("app_size", app.size); // 推荐应用大小
                    intent.putExtra("app_category", app.packageLabel);
                    intent.putExtra("app_id", app.appId);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    if (app.icon != null) {
                        app.icon.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    }
                    byte[] imageByte = baos.toByteArray();
                    if (imageByte != null) {
                        Bundle bundleObj = new Bundle();
                        bundleObj.putSerializable("app_icon", imageByte); // 推荐应用的图标
                        intent.putExtras(bundleObj);
                    }
                    intent.putExtra("view_id", app.id);
                } else {
                    // Any other component clears the launcher's recommend flag before the normal
                    // launch.
                    launcher.launchingRecommend = false;
                }
                if (!launcher.isWorkspaceLocked()) {
                    launcher.startActivitySafely(app.intent, app);
                }
                // The component is recorded as recently used even when it is null.
                RecentAppsManager.addRecent(componentName);
            }
        }
    }

    protected void onLayoutBounds(int i, int j, int k, int l, int i1) {
    }

    /**
     * Returns true only if a SelectAppList was showing; the grid and title are shown again and the
     * list is emptied and dropped.
     */
    public final boolean dismissAppList() {
        boolean dismiss = false;
        if (selectAppList != null) {
            requestFocus();
            contentLayout.setVisibility(View.VISIBLE);
            nameEditText.setVisibility(View.VISIBLE);
            removeView(selectAppList);
            selectAppList.reset();
            selectAppList.removeAllViews();
            selectAppList = null;
            dismiss = true;
        }
        return dismiss;
    }

    // 长按拖动后从文件夹里面删除了应用
    @Override
    public boolean onLongClick(View v) {
        // While long presses are locked, a toast is shown and the press is consumed without a
        // drag.
        if (TrendingManager.getInstance().isLongPressLock()) {
            ToastUtils.showStringResToast(getContext(), R.string.long_press_lock_tip, 0);
            return true;
        }
        Object tag = v.getTag();
        // Only shortcut and app items can be dragged; other tags are consumed without effect.
        if (!(tag instanceof ShortcutInfo) && !(tag instanceof AppInfo)) {
            return true;
        }
        startWiggle(getFolderCellLayout());
        launcher.setDragMode(true);
        launcher.getWorkspace().onLongPressItem();
        ItemInfo2 li = (ItemInfo2) tag; // 拖动的对象
        // Outside touch mode the press is not consumed, although the wiggle and drag mode above
        // have already started.
        if (!v.isInTouchMode()) {
            return false;
        }
        // Apps-page items also start the apps page's own drag, and every child is redrawn for the
        // new drag state.
        if (folderInfo.flags == 1) {
            launcher.appsCustomizePagedView.startDrag(v);
            CellAdapter childrenLayout = contentLayout.getChildrenLayout();
            for (int i = 0; i < childrenLayout.getChildCount(); i++) {
                childrenLayout.getChildAt(i).invalidate();
            }
        }
        launcher.getWorkspace().prepareDrag(v);
        launcher.getWorkspace().startDrag(v, this, false);
        // Index 1 of the compound drawables is the top drawable, the icon above the label.
        dragDrawable = ((TextView) v).getCompoundDrawables()[1];
        dragInfo = li;
        // The origin cell is kept so onDragEnter and onDropInView can return the item to the same
        // place.
        dragOriginCell[0] = li.cellX; // 记录下起始位置
        dragOriginCell[1] = li.cellY; // 记录下原始位置
        dragView = v;
        scrollView.enableScroll(); // 准备进行拖动
        // Starts the delayed drag hint and drops any pending placeholder view.
        scheduleOpenDelay();
        // The view leaves the grid for the whole drag. Any onItemChanged triggered for this item
        // returns early because dragInfo is already set.
        contentLayout.removeView(dragView);
        folderInfo.updateItem(dragInfo);
        isDraggingItem = true;
        pendingDragEnd = false;
        return true;
    }

    void scheduleOpenDelay() {
        // The hint is only posted for non-default icon styles and while the preference still
        // allows it.
        needsReopen = false;
        removePendingView();
        if (!FolderIcon.isDefaultStyle() && PreferencesManager.getInstance().isDragBorderTip()) {
            openDelayRunnable = new FolderPollRunnable(this, (byte) 0);
            postDelayed(openDelayRunnable, 500L);
        }
    }

    void cancelPending() {
        cancelPendingOpen();
    }

    protected final void cancelPendingOpen() {
        // Does nothing if no hint was ever scheduled; otherwise it also stops auto-scroll and
        // switches the hint preference off for good.
        if (openDelayRunnable != null) {
            removeCallbacks(openDelayRunnable);
            launcher.getDragLayer().cancelAutoScroll();
            pendingScroll = 0;
            PreferencesManager.getInstance().disableDragBorderTip(); // 不再显示
        }
    }

    public final boolean isNameEditingNow() {
        return isNameEditing;
    }

    public void beginNameEdit() {
        // The hint is cleared while typing and restored by saveFolderName.
        nameEditText.setHint("");
        isNameEditing = true;
    }

    public final void hideKeyboardAndSave() {
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        saveFolderName(true);
    }

    public void saveFolderName(boolean close) {
        // An empty field saves the default folder name rather than an empty title.
        nameEditText.setHint(hintText);
        Editable editable = nameEditText.getText();
        if (!TextUtils.isEmpty(editable)) {
            folderInfo.setTitle(editable);
        } else {
            folderInfo.setTitle(folderName);
        }
        LauncherModel.updateItemInDatabase(launcher, folderInfo);
        // Focus moves from the title field to the panel, ending the edit, and the selection
        // collapses to the start.
        requestFocus();
        Selection.setSelection(nameEditText.getText(), 0, 0);
        isNameEditing = false;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyevent) {
        // Only the Done action is consumed; other editor actions pass on.
        if (i == EditorInfo.IME_ACTION_DONE) {
            hideKeyboardAndSave();
            return true;
        } else {
            return false;
        }
    }

    public View getEditTextRegion() {
        return nameEditText;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // Consumes every touch so it cannot reach the views behind the panel.
        return true;
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    void setFolderIcon(FolderIcon icon) {
        folderIcon = icon;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // Reports the event as handled without adding any text to it.
        return true;
    }

    BaseFolderItem getInfo() {
        return folderInfo;
    }

    void bindInfo(BaseFolderItem folderInfo) {
        this.folderInfo = folderInfo;
        // Apps-page items are sorted with the model's item comparator before their views are
        // added.
        if (folderInfo.flags == 1) {
            ArrayList children = ((ContainerInfo) folderInfo).items;
            Collections.sort(children, LauncherModel.itemComparator);
            // The grid is sized before the adds so stored cells fall in range, then re-packed
            // afterwards; an item with no free cell is left out.
            setupContentForNumItems(children.size());
            for (int i = 0; i < children.size(); i++) {
                AppInfo child = (AppInfo) children.get(i);
                addAppView(child);
            }
            setupContentForNumItems(children.size());
        } else {
            ArrayList<ShortcutInfo> children = ((WorkspaceFolder) folderInfo).items;
            setupContentForNumItems(children.size());
            for (int i = 0; i < children.size(); i++) {
                ShortcutInfo child = children.get(i);
                addShortcutView(child);
            }
            setupContentForNumItems(children.size());
        }
        contentDirty = true;
        updateNextFocus(); // 更新焦点 -- 文件夹的标题
        // Registers for the folder's item callbacks, onItemPrepared and onItemChanged below.
        this.folderInfo.addListener(this);
        updateTitleText();
    }

    private void updateTitleText() {
        // A custom title is shown as text; a missing or default title shows blank with fancy
        // effects, else the hint string as real text.
        if (folderInfo.title != null && !folderName.contentEquals(folderInfo.title)) {
            nameEditText.setText(folderInfo.title);
        } else if (DeviceUtils.useFancyEffects()) {
            nameEditText.setText("");
        } else {
            nameEditText.setText(hintText);
        }
    }

    static Folder inflate2(Context launcher) {
        // The layout depends on the folder icon style; the panel is inflated without a parent and
        // attached later by attachToLayer.
        final int layoutId = FolderIcon.isDefaultStyle() ? R.layout.user_folder
                : R.layout.user_folder_extend;
        Folder folder = (Folder) LayoutInflater.from(launcher).inflate(layoutId, null);
        return folder;
    }

    protected void attachToLayer(DragLayer dragLayer) {
        // Each view goes in at childCount - 2, computed after the previous add, so scrim, overlay
        // and panel stack in that order under the drag layer's top two children. With 5 children
        // the scrim lands at index 3, the overlay at 4 and the panel at 5.
        if (folderInfo.flags != 1) { // 文件夹
            scrimView = new View(launcher);
            dragLayer.addView(scrimView, dragLayer.getChildCount() - 2);
        }
        overlayView = new View(launcher);
        dragLayer.addView(overlayView, dragLayer.getChildCount() - 2);
        dragLayer.addView(this, dragLayer.getChildCount() - 2); // 添加文件夹视图
    }

    public void closeFolder() {
        // The panel is animated only on devices that use fancy effects.
        if (DeviceUtils.useFancyEffects()) {
            animateClose(true);
        } else {
            animateClose(false);
        }
    }

    public void animateClose(boolean animate) {

        // The view that fades behind the panel is the apps-page content for apps-page folders,
        // else the workspace's parent.
        if (folderInfo.flags == 1) {
            workspaceView = launcher.appsHost.getContent();
        } else {
            workspaceView = (View) launcher.getWorkspace().getParent();
        }
        // Any item added invisibly is revealed at once, without animation.
        showHiddenView(false);
        // Stays true until the open animation's listener ends it, or until the end of the
        // non-animated branch.
        isAnimating = true;
        folderIcon.invalidate();
        final DragLayer dragLayer = launcher.getDragLayer();
        // Must run before the size maths below, which reads the drag layer and the panel's layout.
        attachToLayer(dragLayer);
        updateScrollHeight();
        if (animate) {
            int screenWidth = contentLayout.getDesiredWidth();
            int toCellLayoutHeight;
            // With more than maxRows rows the visible grid is only maxRows rows tall, because the
            // scroll view is capped to that height.
            if (contentLayout.getCountY() > maxRows) {
            	toCellLayoutHeight = contentLayout.getRowOffset(maxRows);
            } else {
            	toCellLayoutHeight = contentLayout.getDesiredHeight();
            }
            final View rl = (View) folderIcon.getParent().getParent();
            // Despite its name this is the translation of the icon's grandparent, added to the
            // icon's y so a shifted container is accounted for.
            final float startAlpha = ViewHelper.getTranslationY(rl);
            float startScaleX = rl.getScaleX();
            int iconWidth = folderIcon.getBackGroundImageView().getMeasuredWidth();
            float iconScaleX = startScaleX;// 图标缩放比例,其实是xy方向相同的.
            int folderIconWidth = (int) (iconWidth * iconScaleX); // 缩放后的宽度
            // Start scale is the icon's preview width over the grid width: previews of 120 px at
            // scale 1 with a 600 px grid give 0.2.
            float folderIconX = folderIcon.getScaledItemsWidth() * iconScaleX / screenWidth;

            startScale = folderIconX;
            float panelHeight = toCellLayoutHeight * startScale; // 文件夹缩放后的高度

            dragLayer.getLocationInDragLayer(folderIcon.getBackGroundImageView(), screenLocation);
            // Horizontal centre of the scaled icon in drag-layer coordinates.
            int centerX = screenLocation[0] + folderIconWidth / 2; // 缩放后的中心点
            screenLocation[1] = (int) (screenLocation[1] + startAlpha);
            int paddingTop = folderIcon.previewPaddingY;
            int paddingLeft = 0;
            float centerPos2 = panelHeight / 2;
            // The vertical centre is the icon top plus its preview padding plus half the scaled
            // grid height.
            int centerY = screenLocation[1] + paddingTop + paddingLeft + (int) centerPos2;

            int dragLayerWidth = dragLayer.getWidth(); // 容器的大小
            int dragLayerHeight = dragLayer.getHeight();
            int padding = getPaddingBottom() + getPaddingTop();
            int cellLayoutOffset = getTopEditHeight();
            // Final grid position: centred horizontally, with the title and grid block centred
            // vertically inside the padding and the grid placed below the title.
            int newCellLayoutX = (dragLayerWidth - screenWidth) / 2;
            int newCellLayoutY = (dragLayerHeight - padding - (cellLayoutOffset + toCellLayoutHeight)) / 2;
            newCellLayoutY += cellLayoutOffset;
            // Translation that puts the grid's centre on the icon's centre. A 1080 px layer and a
            // 600 px grid give newCellLayoutX 240; an icon centre at x 300 gives 300 - 240 - 300 =
            // -240.
            startTranslationX = centerX + -newCellLayoutX - screenWidth / 2;
            startTranslationY = -newCellLayoutY + centerY - toCellLayoutHeight / 2;

            // Grows the grid from the icon's scale and offset to full size in place.
            ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder( // 打开文件夹
                    scrollContainer, PropertyValuesHolder.ofFloat("scaleX", startScale, 1.0f),
                    PropertyValuesHolder.ofFloat("scaleY", startScale, 1.0f),
                    PropertyValuesHolder.ofFloat("translationX", startTranslationX, 0.0f),
                    PropertyValuesHolder.ofFloat("translationY", startTranslationY, 0.0f));
            oa.setDuration(animDuration);
            oa.setInterpolator(new AccelerateDecelerateInterpolator());
            // FolderOpenListener carries on once the grow animation finishes.
            oa.addListener(new FolderOpenListener(this));
            oa.start();
        } else {
            // Without animation the panel appears at once in its final state.
            ViewHelper.setAlpha(this, 1.0f);
            loadBlurBackground();
            clearTitleAndLabels();
            folderIcon.invalidate();
            // Lets a drag near the panel's edges scroll the folder's grid.
            dragController.setScrollController((ItemChangeListener) scrollView); // 设置滚动响应事件

            View workspace = workspaceView;
            if (animate) { // 隐藏可见桌面
                ObjectAnimator oa = ObjectAnimator
                        .ofPropertyValuesHolder(
                                workspace,
                                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.82f),
                                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.82f));
                oa.setDuration(animDuration - 100);
                oa.addListener(new FolderBackgroundAnimListener(this));
                ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(workspace, "alpha",
                        new float[]{1.0f, 0.0f});
                alphaAnim.setDuration(animDuration - 100);
                alphaAnim.setInterpolator(new AccelerateInterpolator());
                AnimatorSet set = new AnimatorSet();
                set.playTogether(oa, alphaAnim);
                set.start();
            } else {
                // The view behind is shrunk to 0.82 and hidden at once.
                ViewHelper.setScaleX(workspace, 0.82f);
                ViewHelper.setScaleY(workspace, 0.82f);
                ViewHelper.setAlpha(workspace, 0.0f);
                // With a blurred wallpaper the scrim shows it under the stronger dim; otherwise
                // only the lighter dim is used.
                if (blurredBackground != null) {
                    if (scrimView != null) {
                        scrimView.setBackgroundDrawable(blurredBackground);
                    }
                    overlayView.setBackgroundColor(dimColorStrong);
                } else {
                    overlayView.setBackgroundColor(dimColorLight);
                }
            }
            scrollToPendingOffset(); // 滚动到指定位置
            isAnimating = false;
            refreshLabels(); // 修改标签内容
        }
    }

    private void startWiggle(CellLayout workspace) {
        CellAdapter childrenLayout = workspace.getChildrenLayout();
        int l = childrenLayout.getChildCount();
        // Cancels the previous animators, iterating a copy so the list can change during the
        // cancel callbacks.
        for (ObjectAnimator old : new ArrayList<ObjectAnimator>(wiggleAnimators)) {
            old.cancel();
        }
        wiggleAnimators.clear();
        for (int pagePosition = 0; pagePosition < l; pagePosition++) {
            View childAt = childrenLayout.getChildAt(pagePosition);
            // BubbleTextView items also show their delete badge.
            if (childAt instanceof BubbleTextView) {
                ((BubbleTextView) childAt).setIsCanAddDeleteImg(true);
                childAt.invalidate();
            }
            // Each child rocks between -2.3 and 2.3 degrees every 120 ms until cancelled.
            final ObjectAnimator oa = ObjectAnimator.ofFloat(childAt, "rotation", -2.3f, 2.3f);
            oa.addListener(new WiggleAnimListener(this, childAt));
            wiggleAnimators.add(oa);
            oa.setDuration(120);
            oa.setRepeatMode(ValueAnimator.REVERSE);
            oa.setRepeatCount(ValueAnimator.INFINITE);
            oa.start();
        }
    }

    protected void loadBlurBackground() {
        // When blur is off, blurredBackground keeps its previous value, null at first.
        if (useWallpaperBlur) {
            blurredBackground = WallpaperUtils.getBlurDrawable(launcher);
        }
    }

    public final void scrollToPendingOffset() { // 滚动到指定位置
        // Posted so the scroll runs after pending layout; a zero offset leaves the scroll alone.
        if (scrollOffset > 0) {
            postDelayed(new FolderRestoreScrollRunnable(this), 0L);
        }
    }

    private int getTopEditHeight() {
        return titleHeight + resources.getDimensionPixelSize((R.dimen.folder_line_bottom_margin));
    }

    private void clearTitleAndLabels() {
    	// Blanks the title, its hint and every TextView label.
    	nameEditText.setHint("");
        nameEditText.setText("");
        CellAdapter childrenLayout = contentLayout.getChildrenLayout();
        for (int i = 0; i < childrenLayout.getChildCount(); i++) {
            View childAt = childrenLayout.getChildAt(i);
            if (childAt instanceof TextView) {
                ((TextView) childAt).setText("");
            }
        }
    }

    private void refreshLabels() {
        // Restores the hint and title, then relabels each child from its tag.
        nameEditText.setHint(hintText);
        updateTitleText();
        CellAdapter childrenLayout = contentLayout.getChildrenLayout();
        for (int i = 0; i < childrenLayout.getChildCount(); i++) {
        	String label;
            View child = childrenLayout.getChildAt(i);
            // BubbleTextView children take ShortcutInfo.title2; all other children take
            // AppInfo.title, and every child is then treated as a TextView.
            if (child instanceof BubbleTextView) {
                ShortcutInfo shortcutInfo = (ShortcutInfo) child.getTag();
                CharSequence title = shortcutInfo.title2;
                label = TextUtils.isEmpty(title) ? "" : title.toString();
            } else {
                AppInfo shortcutInfo = (AppInfo) child.getTag();
                CharSequence title = shortcutInfo.title;
                label = TextUtils.isEmpty(title) ? "" : title.toString();
            }
            TextView tb = (TextView) child;
            tb.setText(label);

        }
    }

    public void animateOpen() {
        // Reverses the grow animation: scale to startScale and translation out to the icon, using
        // values from the last animated animateClose (0 before any).
        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(
                scrollContainer,
                PropertyValuesHolder.ofFloat("scaleX", startScale),
                PropertyValuesHolder.ofFloat("scaleY", startScale),
                PropertyValuesHolder.ofFloat("translationX", 0.0f, startTranslationX),
                PropertyValuesHolder.ofFloat("translationY", 0.0f, startTranslationY));
        oa.setInterpolator(new DecelerateInterpolator());
        isAnimating = true;
        oa.addListener(new FolderStateAnimListener(this));
        // Slightly shorter than the grow animation; FolderStateAnimListener ends the close.
        oa.setDuration(animDuration - 50);
        oa.start();
    }

    @Override
    public final boolean acceptsDrop(final DragObject dragObject) {
        final int type = ((ItemInfo2) dragObject.dragInfo).itemType;
        // Apps-page folders accept any item; workspace folders accept item types 0 and 1 only.
        return folderInfo.flags == 1 ? true
               : type == 0 || type == 1;
    }

    private boolean placeNearestCell(ItemInfo2 app) {
        boolean success = true;
        int[] cell = new int[2];
        // The item's cell changes only when a free area of its span exists.
        if (contentLayout.findCellForSpan(cell, app.spanX, app.spanY)) {
            app.cellX = cell[0];
            app.cellY = cell[1];
        } else {
            success = false;
        }
        return success;
    }

    private boolean addShortcutView(ShortcutInfo shortcutInfo) { // 添加普通文件夹视图
        // Inflated with this panel's layout params but not attached to it.
        BubbleTextView view = (BubbleTextView) inflater.inflate(R.layout.application, this, false);
        view.applyItemInfo(shortcutInfo, iconCache);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        // The stored cell is kept when it is free and inside the grid; otherwise the first free
        // cell is used, and a full grid means the view is dropped and false is returned.
        if (contentLayout.getChildAt(shortcutInfo.cellX, shortcutInfo.cellY) == null
                && shortcutInfo.cellX >= 0 && shortcutInfo.cellY >= 0
                && shortcutInfo.cellX < contentLayout.getCountX()
                && shortcutInfo.cellY < contentLayout.getCountY()) {
        } else {
            if (!placeNearestCell(shortcutInfo)) {
                return false;
            }
        }
        CellLayout.LayoutParams params = new CellLayout.LayoutParams(shortcutInfo.cellX,
                shortcutInfo.cellY, shortcutInfo.spanX, shortcutInfo.spanY);
        ItemViewDecorator.decorate(view, shortcutInfo);
        contentLayout.addViewToCellLayout(view, -1, (int) shortcutInfo.id, params, true); // 增加布局
        // labelFlag is one-shot: the view is added invisible and kept as hiddenView until
        // showHiddenView.
        if (shortcutInfo.labelFlag) {
            shortcutInfo.labelFlag = false;
            view.setVisibility(View.INVISIBLE);
            hiddenView = view;
        }
        return true;
    }

    private boolean addAppView(AppInfo appInfo) { // 添加应用商店管理的应用视图
        PagedViewIcon view = (PagedViewIcon) inflater.inflate(R.layout.apps_customize_application,
                this, false);
        view.applyFromAppInfo(appInfo);
        view.setCompoundDrawablePadding(resources
                .getDimensionPixelSize(R.dimen.app_icon_top_offset));
        view.setOnClickListener(this);
        // Locked apps get no long-click, so they cannot be dragged, and are remembered as
        // pendingView.
        if (!appInfo.isLocked) { // not lock
            view.setOnLongClickListener(this);
            view.canDrag = true;
        } else {
        	pendingView = view;
        }
        if (contentLayout.getChildAt(appInfo.cellX, appInfo.cellY) == null
                && appInfo.cellX >= 0 && appInfo.cellY >= 0
                && appInfo.cellX < contentLayout.getCountX()
                && appInfo.cellY < contentLayout.getCountY()) {
        } else {
            if (!placeNearestCell(appInfo)) {
                return false;
            }
        }
        CellLayout.LayoutParams params = new CellLayout.LayoutParams(appInfo.cellX,
                appInfo.cellY, appInfo.spanX, appInfo.spanY);
        contentLayout.addViewToCellLayout(view, -1, (int) appInfo.id, params, true); // 增加布局
        // isFixed is one-shot in the same way as labelFlag for shortcuts.
        if (appInfo.isFixed) {
            appInfo.isFixed = false;
            view.setVisibility(View.INVISIBLE);
            hiddenView = view;
        }
        return true;
    }

    public final void showHiddenView(boolean animate) {
        if (hiddenView != null) {
            // Only a view still in the grid is shown; the reference is cleared either way.
            if (hiddenView.getParent() != null) {
                hiddenView.setVisibility(View.VISIBLE);
                if (animate) {
                    LauncherUtils.animateReveal(launcher, hiddenView, true, 350);
                }

            }
            hiddenView = null;
        }
    }

    @Override
    public final void onDragOver(DragObject dragObject) {
        // Resetting the last cell forces the next onDragExit to schedule the hover alarm.
        lastDragCell[0] = -1;
        lastDragCell[1] = -1;
        dropDelay.cancel();
    }

    public final void clearDropDelay() {
        dropDelay.cancel();
    }

    @Override
    public void onDragExit(DragObject dragObject) {
        int x = dragObject.x;
        int y = dragObject.y;
        int offsetX = dragObject.xOffset;
        int offsetY = dragObject.yOffset;
        DragView dragSourceView = dragObject.dragView;
        // The point used is the drag region's centre: x 500, xOffset 40 and a 100 px wide region
        // give 500 - 40 + 50 = 510.
        float coords[] = {x - offsetX + dragSourceView.getDragRegion().width() / 2,
                y - offsetY + dragSourceView.getDragRegion().height() / 2};
        // Passes the scroll position so the nearest cell is found in scrolled grid coordinates.
        contentLayout.scrollOffsetY = scrollView.getScrollY();
        dragCell = contentLayout.findNearestArea((int) coords[0], (int) coords[1], 1, 1, dragCell);
        // Only a new cell restarts the 150 ms hover alarm, so repeated events over one cell do not
        // reset it.
        if (dragCell[0] != lastDragCell[0] || dragCell[1] != lastDragCell[1]) {
            hoverDelay.cancel();
            hoverDelay.setListener(hoverRunnable);
            hoverDelay.schedule(150L);
            lastDragCell[0] = dragCell[0];
            lastDragCell[1] = dragCell[1];
        }

    }

    public final void cleanupDrag() {
        // Apps-page folders also leave the launcher's drag mode.
        scrollView.setBackgroundDrawable(null);
        if (folderInfo.flags == 1) {
            launcher.exitDragMode();
        }
        cancelPendingOpen();
        dragInfo = null;
        dragView = null;
        dropHandled = false;
        // finishClose re-packs the grid because of this flag.
        needsRelayout = true;
    }

    @Override
    public void onDrop(final DragObject dragObject) {
        // An incomplete drop gives dropRunnable 500 ms and leaves drag mode.
        if (!dragObject.dragComplete) {
            dropDelay.setListener(dropRunnable);
            dropDelay.schedule(500L);
        }
        Folder rl = launcher.getFolderHost().getOpenFolder();
        int count = rl.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = rl.getChildAt(i);
            if (child instanceof RelativeLayout) {
                break;
            }
        }
        if (!dragObject.dragComplete) {
            launcher.exitDragMode();
        }
        // Drag scrolling and the hover alarm stop on every drop.
        scrollView.resetScrollState();
        hoverDelay.cancel();
    }

    @Override
    public final void onDropInView(View target, DragObject dragObject, boolean dropped) {
        // Ignored drops leave the folder untouched.
        if (dragObject.dropIgnored) {
            return;
        }
        // Branches on the dragged item's own flags; 1 marks an apps-page item.
        int itemType = ((ItemInfo2) dragObject.dragInfo).flags;
        if (itemType == 1) { // 应用商店页
            AppsCustomizePagedView appsCustomizePagedView = launcher.appsCustomizePagedView;
            // endDrag reports whether the apps page removed the item from this folder.
            final boolean removeSuccess = appsCustomizePagedView.endDrag(dragObject);
            if (!removeSuccess) {
                // When the item stayed: unless it was dropped on some other target, the icon gets
                // the drop and the apps page is refreshed afterwards, but not while the folder
                // animates.
                if (!dropped || target instanceof LayoutDropTarget || target instanceof AppsCustomizePagedView) {
                    if (!folderInfo.isAnimating) {
                        dragObject.postAnimationRunnable = new AppsRefreshRunnable(this, dropped,
                                appsCustomizePagedView);
                    }
                    folderIcon.onDrop(dragObject);
                    if (dropDelay.isPending()) {
                        needsSetup = true;
                    }
                }
            } else if ((getItemCount() == 0 || (hasPendingView && getItemCount() == 1))
                    && !appsCustomizePagedView.mPendingLoad && !hasAddedPlaceholder) { // 移除成功
                // Folders that still hold hidden apps keep their database record even when empty.
                if (!launcher.hasHiddenApps(folderInfo)) {
                    // Reached only when the folder is now empty or holds only its pending view, no
                    // apps-page load is pending and no placeholder was made yet.
                    ItemDatabase.removeItem(launcher, folderInfo);
                }
                // The same one-shot placeholder step as addPlaceholderIfEmpty.
                hasAddedPlaceholder = true;
                folderIcon.setEnabled(false);
                appsCustomizePagedView.lockClicks();
                appsCustomizePagedView.openFolderFromIcon(folderIcon);
            }
            appsCustomizePagedView.mPendingLoad = false;

        } else if (target instanceof DeleteDropTarget) {
            // Drops on the delete target are passed to the folder icon.
            folderIcon.onDrop(dragObject);
        } else if (target instanceof HomeShortcutDropTarget) {

            // Two cases put the item back in the folder: a forced accept that does not keep the
            // source while in auto state, and a hidden target whose bottom drop was not handled.
            boolean acceptDrag = ((HomeShortcutDropTarget) target).forceAccept;
            boolean isAuto = ((HomeShortcutDropTarget) target).isAutoState();
            if (acceptDrag && !dragObject.keepSource && isAuto) {
                ItemInfo2 item = null;
                if (dragObject.dragInfo instanceof AppInfo) {
                    item = (AppInfo) dragObject.dragInfo;
                    // App items are reset to a 1x1 span before going back into the grid.
                    item.spanX = 1;
                    item.spanY = 1;
                } else {
                    item = (ShortcutInfo) dragObject.dragInfo;
                }
                // Only the item this folder started dragging is put back.
                if (item == dragInfo) {
                    scrollView.resetScrollState();
                    final ItemInfo2 info = (ItemInfo2) dragView.getTag();
                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) dragView
                            .getLayoutParams();
                    // Restores the origin cell on both the view's params and the item.
                    lp.cellX = dragOriginCell[0]; // 修复之前的位置
                    lp.cellY = dragOriginCell[1];
                    info.cellX = lp.cellX;
                    info.cellY = lp.cellY;
                    // An empty grid gets one row first so the item has cells to go into.
                    if (getItemCount() == 0) {
                        setUpCountCell(1);
                    }
                    contentLayout.addViewToCellLayout(dragView, -1, (int) item.id, lp, true); // 增加布局
                    folderInfo.bindItem(info);
                    // The drag view animates home only if it has drawn and its row's top is in
                    // view; otherwise the view simply reappears.
                    if (dragObject.dragView.hasDrawn() && isRowVisible(lp.cellY)) {
                        launcher.getDragLayer().animateViewIntoPosition(dragObject.dragView, folderIcon,
                                new FolderPositionRunnable(this, lp));
                    } else {
                        dragView.setVisibility(View.VISIBLE);
                    }
                    contentDirty = true;
                    // Re-packs around the returned item, and dropHandled stops onItemPrepared from
                    // adding it a second time.
                    setupContentDimensions(getItemCount()); // 单层
                    dropHandled = true;
                }
            }
            boolean hidden = ((HomeShortcutDropTarget) target).hidden;
            // A hidden target whose bottom drop is unhandled returns the item the same way,
            // animating onto the item view itself.
            if (hidden && !dragObject.bottomHandled) { // 在底部
                ItemInfo2 item = null;
                if (dragObject.dragInfo instanceof AppInfo) {
                    item = (AppInfo) dragObject.dragInfo;
                    item.spanX = 1;
                    item.spanY = 1;
                } else {
                    item = (ShortcutInfo) dragObject.dragInfo;
                }
                if (item == dragInfo) {
                    scrollView.resetScrollState();
                    final ItemInfo2 info = (ItemInfo2) dragView.getTag();
                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) dragView
                            .getLayoutParams();
                    lp.cellX = dragOriginCell[0]; // 修复之前的位置
                    lp.cellY = dragOriginCell[1];
                    info.cellX = lp.cellX;
                    info.cellY = lp.cellY;
                    contentLayout.addViewToCellLayout(dragView, -1, (int) item.id, lp, true); // 增加布局
                    if (dragObject.dragView.hasDrawn() && isRowVisible(lp.cellY)) {
                        launcher.getDragLayer().animateViewIntoPosition(dragObject.dragView, dragView,
                                new FolderPositionRetryRunnable(this, lp));
                    } else {
                        dragView.setVisibility(View.VISIBLE);
                    }
                    contentDirty = true;
                    setupContentDimensions(getItemCount()); // 单层
                    dropHandled = true;
                }
            }
            // A completed drop may dissolve the emptied folder, unless the drag was marked as
            // having left the folder.
            if (dropped) {
                if (!pendingDragEnd) {
                    collapseToSingleItem();
                }
            } else {
                // An uncompleted drop goes to the folder icon, and a pending drop alarm defers the
                // next collapse in finishClose.
                folderIcon.onDrop(dragObject);
                if (dropDelay.isPending()) {
                    needsSetup = true;
                }
            }
        } else if (dropped) {
            if (!pendingDragEnd) {
                collapseToSingleItem();
            }
        } else {
            folderIcon.onDrop(dragObject);
            if (dropDelay.isPending()) {
                needsSetup = true;
            }
        }
        // When the drop landed elsewhere the grid is re-packed, with the folder closed instantly
        // if it became empty; a pending drop alarm is cancelled and the drag cleaned up first.
        if (target != this) {
            if (dropDelay.isPending()) {
                dropDelay.cancel();
                cleanupDrag();
                setupContentForNumItems(getItemCount());
            } else if (getItemCount() == 0) { // 图标拖拽出文件夹，需要清空，关闭当前页
                launcher.closeFolder(false);
            } else {
                setupContentForNumItems(getItemCount());
            }
        }
        // Drag bookkeeping resets on every drop that was not ignored.
        closeAfterDrag = false;
        isDraggingItem = false;
        scrollView.setBackgroundDrawable(null);
        cancelPending();
        pendingDragEnd = false;
        // With keepSource the dragged item and view stay referenced past the drop.
        if (!dragObject.keepSource) {
            dragInfo = null;
            dragView = null;
        }
        dropHandled = false;
        // The second argument says whether the item went somewhere other than this folder.
        launcher.refreshItem((ItemInfo2) dragObject.dragInfo, target != this);
        if (!dropped) {
            needsReopen = true;
        }
        // FolderUpdateRunnable2 runs 300 ms later, after drop animations have had time to start.
        postDelayed(new FolderUpdateRunnable2(this), 300);
    }

    public final void markDragLeftFolder() {
        // Only counts while this folder's own item is being dragged.
        if (isDraggingItem) {
            pendingDragEnd = true;
        }
    }

    @Override
    public final boolean isDropEnabled() {
        return true;
    }

    public final DropTarget getDropTargetDelegate() {
        return null;
    }

    private void setupContentDimensions(int count) {
        // Snapshot of the views in reading order, taken before the grid is resized and cleared.
        ArrayList<View> list = getItemsInReadingOrder();
        setUpCountCell(count);
        int[] results = new int[2];
        if (list == null) {
            list = getItemsInReadingOrder();
        }
        // Every view is removed and re-added in order to the next free cell, which closes gaps:
        // with 3 columns, items at (0,0), (2,0) and (1,1) end at (0,0), (1,0) and (2,0).
        contentLayout.removeAllViews();// 清除所有布局

        for (int i = 0; i < list.size(); i++) {
            View view = list.get(i);
            contentLayout.findNextVacantCell(results);
            ItemInfo2 info = (ItemInfo2) view.getTag();
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
            lp.cellX = results[0];
            lp.cellY = results[1];
            // Only items that moved, and are unlocked, are written back to the database.
            if (info.cellX != results[0] || info.cellY != results[1]) {
                info.cellX = results[0];
                info.cellY = results[1];
                // Apps-page items are moved by container, others by folder id and cell.
                if (!info.isLocked) {// 没锁定的
                    if (info.flags == 1) {// 应用商店的
                        ItemDatabase.moveItemToContainer(launcher, (AppInfo) info,
                                folderInfo.id, false);
                    } else {// 否则为系统应用
                        LauncherModel.moveItemInDatabase(launcher, info, folderInfo.id,
                                0, info.cellX, info.cellY);
                    }
                }
            }
            contentLayout.addViewToCellLayout(view, -1, (int) info.id, lp, true);
        }
        contentDirty = true;
        folderIcon.invalidate();
    }

    public final void refreshContent() {
        setupContentDimensions(getItemCount());
        folderIcon.invalidate();
    }

    protected void updateScrollHeight() {
        ViewGroup.LayoutParams lp = scrollView.getLayoutParams();

        // A positive height caps the scroll view at maxRows rows; otherwise it wraps its content.
        final int height = getScrollViewMaxHeight();
        if (height > 0) {
            lp.height = height;
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    private void setUpCountCell(int count) {
        int cellCountY = columnCount;
        // Rows are the item count divided by columnCount, rounded up: 7 items in 3 columns give 3
        // rows, 6 give 2 and 0 give none.
        int cellCountX = (count % cellCountY == 0) ? (count / cellCountY) : ((count / cellCountY) + 1);
        contentLayout.setGridSize(cellCountY, cellCountX);
    }

    public int getScrollViewMaxHeight() {

        // Returns -1 when all rows fit, meaning no cap.
        if (contentLayout.getCountY() > maxRows) {
            return contentLayout.getRowOffset(maxRows);
        }

        return -1;
    }

    private void setupContentForNumItems(int i) {// 设置文件夹内图标的外观
        setupContentDimensions(i);
    }

    public int getItemCount() { // 获取有效的图标数目
        // A lone child counts as zero while the pending view is flagged.
        int count = contentLayout.getChildrenLayout().getChildCount();
        if (count == 1 && hasPendingView) {
            return 0;
        }
        return count;
    }

    private View getChildAtIndex(int i) {
        return contentLayout.getChildrenLayout().getChildAt(i);
    }

    private void removePendingView() {
        // Also re-packs the grid, since removing the view leaves a gap.
        if (pendingView != null && hasPendingView) {
        	contentDirty = true;
            contentLayout.removeView(pendingView);
            pendingView = null;
            hasPendingView = false;
            setupContentForNumItems(getItemCount());
        }
    }

    protected void removeFromParent() {
        DragLayer dragLayer = (DragLayer) getParent();
        if (dragLayer != null) {
            dragLayer.removeView(this);
        }
    }

    protected final void finishClose() {
        // Detaches the panel and stops drag scrolling before the grid is touched.
        removeFromParent();
        dragController.setScrollController(null);
        scrollView.resetScrollState();
        cancelPendingOpen();
        removePendingView();// 移除预览视图
        clearFocus();
        // Focus returns to the folder's icon.
        folderIcon.requestFocus();
        // A relayout deferred during the animation is applied now.
        if (needsRelayout) {// 重新设置
            setupContentForNumItems(getItemCount());
            needsRelayout = false;
        }
        // With one item or none, the folder is dissolved unless a drag or a deferred setup is in
        // progress; during a drag, closeAfterDrag marks it for later.
        if (getItemCount() <= 1) {
            if (!isDraggingItem && !needsSetup) {
                collapseToSingleItem();
            } else if (isDraggingItem) {
                closeAfterDrag = true;
            }
        }
        needsSetup = false;
        launcher.appsCustomizePagedView.applyPendingChanges();
    }

    /**
     * One-shot. The folder record is removed unless it still holds hidden apps, and the icon
     * is reopened as a placeholder.
     */
    protected final boolean addPlaceholderIfEmpty() {
    	// Requires no drag in progress, no earlier placeholder and an empty grid.
    	if (!isDraggingItem && !hasAddedPlaceholder && getItemCount() == 0) {
            if (!launcher.hasHiddenApps(folderInfo)) {
                ItemDatabase.removeItem(launcher, folderInfo);
            }
            hasAddedPlaceholder = true;
            launcher.appsCustomizePagedView.lockClicks();
            launcher.appsCustomizePagedView.openFolderFromIcon(folderIcon);
            return true;
        }
    	return false;
    }

    public final boolean canScrollDrag() {
        // Scrolling while dragging is only possible when rows are hidden below the cap.
        return isDraggingItem && contentLayout.getCountY() > maxRows;
    }

    private void collapseToSingleItem() {
        // Apps-page folders, folders with skipRemoval set, and folders still showing items are
        // kept.
        if (folderInfo.flags == 1) {
            return;
        }
        if (skipRemoval) {
            return;
        }
        if (getItemCount() > 0) {
            return;
        }
        ShortcutInfo finalItem = null;
        int count = getItemCount();
        if (count == 1) {// 只有个图标
            ArrayList<ShortcutInfo> items = ((WorkspaceFolder) folderInfo).items;
            finalItem = items.get(0);
        }
        // Nothing happens unless the folder icon is still a child of the layout at the folder's
        // container and screen.
        final CellLayout layout = launcher.getCellLayout(folderInfo.container, folderInfo.screen);
        // Ensure that the icon is on the workspace
        if (layout != null && layout.getChildrenLayout().indexOfChild(folderIcon) >= 0) { // 文件图标在布局中
            // With fancy effects the icon spins away over 200 ms and FolderRemoveAnimListener gets
            // the layout; otherwise the icon is removed at once.
            if (DeviceUtils.useFancyEffects()) {
                final Rotate3dAnimation animation = new Rotate3dAnimation(
                        folderIcon.getMeasuredWidth() / 2.0f);
                animation.setAnimationListener(new FolderRemoveAnimListener(this, layout));
                animation.setDuration(200);
                folderIcon.startAnimation(animation);
            } else if (layout instanceof CustomHotseat) {
                layout.removeViewInLayout(folderIcon);
            } else {
                layout.removeView(folderIcon);
            }
            // The icon stops being a drop target once it is gone.
            if (folderIcon instanceof DropTarget) {
                dragController.removeDropTarget((DropTarget) folderIcon);
            }
            launcher.removeFolder(folderInfo);
            if (this instanceof FolderExtend) {
                folderInfo.isAnimating = false;
            }
            if (finalItem != null) {
                LauncherModel.moveItemInDatabase(launcher, finalItem, folderInfo.container, folderInfo.screen,
                        folderInfo.cellX, folderInfo.cellY);
            }
            // The folder record leaves the launcher and the database, and the grid is emptied.
            LauncherModel.deleteItemFromDatabase(launcher, folderInfo);
            contentLayout.removeAllViews();
            contentDirty = true;
            if (finalItem != null) {
                View newIcon = launcher.createShortcut(layout, (ShortcutInfo) finalItem);
                ItemViewDecorator.decorate(newIcon, finalItem);
                launcher.getWorkspace().addInScreen(newIcon, folderInfo.container, folderInfo.screen,
                        folderInfo.cellX, folderInfo.cellY, folderInfo.spanX, folderInfo.spanY);
            }
        }
    }

    private void updateNextFocus() {// 跟新焦点
        View firstChild = getChildAtIndex(getItemCount() - 1);
        View lastChild = getChildAtIndex(getItemCount() - 1);
        if (firstChild != null) {
            nameEditText.setNextFocusDownId(firstChild.getId());
            nameEditText.setNextFocusRightId(lastChild.getId());
            nameEditText.setNextFocusLeftId(firstChild.getId());
            nameEditText.setNextFocusUpId(lastChild.getId());
        }
    }

    @Override
    public final void onDragEnter(DragObject dragObject) {
        ItemInfo2 item = null;
        if (dragObject.dragInfo instanceof AppInfo) {
            item = (AppInfo) dragObject.dragInfo;
            item.spanX = 1;
            item.spanY = 1;
        } else {
            item = (ShortcutInfo) dragObject.dragInfo;
        }
        // When the dragged item is this folder's own, it returns to its origin cell with the same
        // steps as onDropInView.
        if (item == dragInfo) {
            scrollView.resetScrollState();
            final ItemInfo2 info = (ItemInfo2) dragView.getTag();
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) dragView.getLayoutParams();
            lp.cellX = dragOriginCell[0]; // 修复之前的位置
            lp.cellY = dragOriginCell[1];
            info.cellX = lp.cellX;
            info.cellY = lp.cellY;
            contentLayout.addViewToCellLayout(dragView, -1, (int) item.id, lp, true); // 增加布局
            if (dragObject.dragView.hasDrawn() && isRowVisible(lp.cellY)) {
                launcher.getDragLayer().animateViewIntoPosition(dragObject.dragView, dragView,
                        new FolderPositionDelayRunnable(this, lp));
            } else {
                dragView.setVisibility(View.VISIBLE);
            }
            contentDirty = true;
            setupContentDimensions(getItemCount()); // 单层
            dropHandled = true;
        }
        // The item is bound to the folder record in every case, including items from elsewhere.
        folderInfo.bindItem(item);
    }

    private boolean isRowVisible(int row) {
        int scrolledPos = scrollView.getScrollY();
        int top = contentLayout.getRowOffset(row);
        // A row counts as visible when its top is at or below the scroll position: scrollY 300 and
        // a row top of 250 give false.
        final boolean isRowVisible = scrolledPos <= top;
        return isRowVisible;
    }

    public final void scrollToRow(int row) { // 检查是否要移动
        int top = contentLayout.getRowOffset(row);
        int current = scrollView.getScrollY();
        // Only rows below the current scroll set an offset, leaving one icon's height above the
        // row; the scroll itself happens in scrollToPendingOffset.
        if (top > current) {
            scrollOffset = top - scrollPadding;
        }
    }

    @Override
    public final void onItemPrepared(ItemInfo2 info) { // 添加到文件夹
        contentDirty = true;
        // A returned drag item was already placed by onDragEnter or onDropInView.
        if (dropHandled) {
            return;
        }
        // With no free cell the grid is resized for one more item and the search retried: 6 items
        // in 3 columns grow to 3 rows and the item lands at (0,2).
        if (!placeNearestCell(info)) { // 计算插入的大致位置
            setupContentForNumItems(getItemCount() + 1); // 不够，需要加一行或者一列
            placeNearestCell(info);// 调整后顺延插入
        }
        // The view type follows the folder, while the storage call below follows the item's own
        // flags.
        if (folderInfo.flags == 1) {
            AppInfo at = (AppInfo) info;
            addAppView(at);
        } else {
            ShortcutInfo at = (ShortcutInfo) info;
            addShortcutView(at);
        }
        if (info.flags == 1) {
            ItemDatabase.moveItemToContainer(launcher, (AppInfo) info, folderInfo.id, true);// 应用管理的
        } else {
            LauncherModel.moveItemInDatabase(launcher, info, folderInfo.id, 0, info.cellX, info.cellY);
        }
        // Workspace folders refresh the item's view in the launcher.
        if (folderInfo.flags != 1) {
            launcher.refreshItem(info, true);
        }
        if (!needsReopen) {
        }
    }

    @Override
    public final void onItemChanged(ItemInfo2 item) { // 移除指定图标
        contentDirty = true;
        // The dragged item's view already left the grid in onLongClick.
        if (item == dragInfo) {
            return;
        }
        View toremove = findViewFor(item);
        contentLayout.removeView(toremove);
        // During an animation the re-pack waits for finishClose.
        if (isAnimating) {
            needsRelayout = true;
        } else {
            setupContentForNumItems(getItemCount());
        }
        // One item or none may dissolve the folder.
        if (getItemCount() <= 1) {
            collapseToSingleItem();
        }
    }

    public final View findViewFor(ItemInfo2 item) {
        for (int j = 0; j < contentLayout.getCountY(); j++) {
            for (int i = 0; i < contentLayout.getCountX(); i++) {
                View v = contentLayout.getChildAt(i, j);
                // Tags are matched by identity, row by row; null when no view holds the item.
                if (v != null && v.getTag() == item) {
                    return v;
                }
            }
        }
        return null;
    }

    @Override
    public final void refresh() {
        updateNextFocus();
    }

    @Override
    public final void onTitleChanged(CharSequence title) {
    }

    public ArrayList<View> getItemsInReadingOrder() { // 返回店前显示的图标
        return collectItems(true);
    }

    public final ArrayList<View> collectItems(boolean all) {
        // The flag only matters when the cache is rebuilt; while the cache is clean the same list
        // is returned as is.
        if (contentDirty) {
            itemViews.clear();
            for (int y = 0; y < contentLayout.getCountY(); y++) {
                for (int x = 0; x < contentLayout.getCountX(); x++) {
                    View appItemView = contentLayout.getChildAt(x, y);
                    // When all is false the dragged item's view is left out.
                    if (appItemView != null
                            && (((ItemInfo2) appItemView.getTag()) != dragInfo || all)) {
                        itemViews.add(appItemView);
                    }
                }
            }
            contentDirty = false;
        }
        return itemViews;
    }

    @Override
    public final void getLocationInDragLayer(int[] loc) {
        // Reports the scroll view's position rather than the panel's.
        launcher.getDragLayer().getLocationInDragLayer(scrollView, loc);
    }

    public final void getBoundsInFolder(Rect folder) {
        final int paddingTop = scrollPadding / 2;
        // Bounds are the scroll view's size with half an icon size added to the height.
        folder.set(0, 0, scrollView.getWidth(), paddingTop + scrollView.getHeight());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == nameEditText && hasFocus) {
            beginNameEdit();
        }
    }

    // Brings the workspace behind the folder back and removes the folder backdrop views.
    static void restoreWorkspace(Folder folder, View view, boolean animate) {
        // Animated: scales the view back from 0.82 and fades it in, and FolderRestoreAnimListener
        // continues afterwards.
        if (animate) {
            ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("scaleX", 0.82f, 1.0f),
                    PropertyValuesHolder.ofFloat("scaleY", 0.82f, 1.0f));
            oa.setInterpolator(new DecelerateInterpolator());
            oa.setDuration(folder.animDuration - 100);
            oa.addListener(new FolderRestoreAnimListener(folder));
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f});
            alphaAnim.setDuration(folder.animDuration - 100);
            alphaAnim.setInterpolator(new AccelerateInterpolator());
            AnimatorSet set = new AnimatorSet();
            set.playTogether(oa, alphaAnim);
            set.start();
        } else {
            ViewHelper.setScaleX(view, 1.0f);
            ViewHelper.setScaleY(view, 1.0f);
            ViewHelper.setAlpha(view, 1.0f);
            // Instant: restores the view and takes the scrim and overlay off the drag layer.
            if (folder.scrimView != null) {
                folder.scrimView.setBackgroundDrawable(null);
                folder.launcher.getDragLayer().removeView(folder.scrimView);
            }
            folder.launcher.getDragLayer().removeView(folder.overlayView);
        }
    }

    /** The panel's open or close animation is running. */
    boolean animationInProgress;
    /** Times the drop-zone hint has flashed during the current drag (FolderPollRunnable). */
    int flashCount;
    /** A strip under the grid that some folder styles add; hidden while the panel closes. */
    protected View bottomView;

    /** Hook at the start of the open animation. */
    void onOpenAnimationStart() {
        animationInProgress = true;
    }

    /** Hook at the end of the close animation, after the panel has left the drag layer. */
    void onCloseAnimationEnd() {
        animationInProgress = false;
    }

    /** The close animation is over: take the panel off the layer and tidy up. */
    final void onCloseFinished() {
        finishClose();
        onCloseAnimationEnd();
    }

    final boolean isDragInProgress() {
        // False when no drag controller has been set.
        return dragController != null && dragController.isDragInProgress();
    }

    /** Scrolls so the row of the cell is in view. */
    final void scrollToCell(int cellX, int cellY) {
        // Records the row's offset, then posts the scroll.
        scrollToRow(cellY);
        scrollToPendingOffset();
    }

    /** Shows the folder's items (FolderExtend adds its recommendations). */
    void bind(BaseFolderItem info) {
        bindInfo(info);
    }

    /** Opens the panel out of its icon, animated where the device has the effects for it. */
    public void open() {
        closeFolder();
    }

    /** Opens the panel; animateClose is the call that attaches it and grows it out of the icon. */
    public void open(boolean animate) {
        animateClose(animate);
    }

    /** Shrinks the panel back into its icon (animateOpen runs that animation). */
    public void close() {
        animateOpen();
    }

    /** Hook after the open animation. */
    public void onOpenFinished() {
        animationInProgress = false;
    }

    /** Shows the title as an editable field (showEdit) or as plain text. */
    public void setupTitle(boolean showEdit) {
        // The title can only be focused, and so edited, when showEdit is true.
        nameEditText.setFocusable(showEdit);
        nameEditText.setFocusableInTouchMode(showEdit);
        if (button != null) {
            button.setVisibility(showEdit ? VISIBLE : GONE);
        }
    }

    /** Hook to restyle the panel for a folder style; the plain folder keeps its layout. */
    protected void applyFolderStyle() {
    }

    /** Items may be flung out of the folder onto the delete target. */
    public boolean supportsFlingToDelete() {
        return true;
    }

    /** Hooks for a drag of one of the folder's items starting and ending. */
    public void onDragStarted() {
    }

    public void onDragFinished() {
    }

    /** The app picker over the home screen while apps are chosen for this folder; else null. */
    SelectAppLayout appPicker;

    /** The "+" beside the title (desktop folders) opens the app picker. */
    private void initAddAppsButton() {
        View add = findViewById(R.id.folder_add_apps);
        if (add != null) {
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAppPicker();
                }
            });
        }
    }

    /**
     * Opens the app picker over the home screen: the folder's apps come ticked first, then the
     * other visible apps by name; OK gives the folder the ticked apps (applyPickedApps).
     */
    public void showAppPicker() {
        // Only workspace folders get a picker, and only one at a time.
        if (!(folderInfo instanceof WorkspaceFolder) || appPicker != null) {
            return;
        }
        appPicker = (SelectAppLayout) LayoutInflater.from(launcher).inflate(
                R.layout.select_app_layout, null);
        appPicker.setSelectAppCallBack(new SelectAppLayoutCallbackStub() {
            @Override
            public void refresh() {
                closeAppPicker();
            }

            @Override
            public void onAppsChanged(ArrayList<AppInfo> picked, CharSequence name) {
                applyPickedApps(picked, name);
            }
        });
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        // Hidden apps are not offered.
        for (AppInfo app : ItemDatabase.getAllApps()) {
            if (!app.hidden) {
                apps.add(app);
            }
        }
        Collections.sort(apps, LauncherModel.APP_NAME_COMPARATOR);
        // The picker gets a copy of the folder's items, so its ticking does not change
        // folder.items directly.
        appPicker.bindItems(new ArrayList<ShortcutInfo>(((WorkspaceFolder) folderInfo).items), apps);
        appPicker.setTextTitle(folderInfo.title);
        // Added to the launcher's root layer so the picker covers the home screen.
        launcher.getRootLayer().addView(appPicker);
        appPicker.show();
    }

    /**
     * OK in the picker: newly ticked apps join the folder (a new row each), unticked ones leave it
     * with their rows; an edited name becomes the folder's title.
     */
    void applyPickedApps(ArrayList<AppInfo> picked, CharSequence name) {
        WorkspaceFolder folder = (WorkspaceFolder) folderInfo;
        ArrayList<ComponentName> wanted = new ArrayList<ComponentName>();
        // An app is matched by its shortcut's component when it has one, else by its own component
        // name.
        for (AppInfo app : picked) {
            wanted.add(app.shortcut != null && app.shortcut.intent != null
                    ? app.shortcut.intent.getComponent() : app.componentName);
        }
        // Iterates a copy so folder.items can change while items are removed.
        for (ShortcutInfo item : new ArrayList<ShortcutInfo>(folder.items)) {
            ComponentName component = item.intent == null ? null : item.intent.getComponent();
            // Each kept item uses up one matching entry. Folder {A, B} with picks {B, C} gives
            // wanted [B, C]; A is deleted, B removes its entry and leaves [C].
            if (!wanted.remove(component)) {
                LauncherModel.deleteItemFromDatabase(launcher, item);
                folder.updateItem(item);
            }
        }
        for (AppInfo app : picked) {
            // Only picks without a shortcut whose component is still unmatched become new items,
            // so C above is added and B is not added twice.
            if (app.shortcut == null && wanted.contains(app.componentName)) {
                ShortcutInfo item = new ShortcutInfo(app);
                // The new item is stored in this folder at position 0, 0, 0 before the icon adds
                // it.
                LauncherModel.addItemToDatabase(launcher, item, folder.id, 0, 0, 0);
                folderIcon.addItem(item);
            }
        }
        // An empty or null name keeps the current title.
        if (name != null && name.length() > 0) {
            folder.setTitle(name);
            LauncherModel.updateItemInDatabase(launcher, folder);
        }
        closeAppPicker();
    }

    /** The picker goes and the home screen shows again. */
    void closeAppPicker() {
        if (appPicker != null) {
            // The reference is dropped so showAppPicker can open a new picker.
            appPicker.hide(false);
            appPicker = null;
        }
    }
}
