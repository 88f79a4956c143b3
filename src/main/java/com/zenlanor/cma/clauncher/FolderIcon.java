/*
 * Shows a folder as a background image and title label, with scaled previews of its first items
 * painted over them in dispatchDraw, and takes items dragged or dropped onto it. The static create
 * method inflates the view, binds it to a BaseFolderItem and a Folder panel, and registers it as
 * the item's listener, so item changes lead to a redraw. A drop goes through acceptsDrop, onDrop
 * and animateShortcutIntoFolder. That either animates the dragged view toward its preview slot and
 * adds the item later, or adds it at once through addItemAt. Preview geometry comes from
 * updateSize and computeItemTransform, both driven by the static iconStyle, and each constructor
 * call rewrites the static preview fields shared by all instances.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.clauncher.animation.PulseAlphaAnimator;
import com.zenlanor.cma.clauncher.animation.ViewAnimator;
import com.zenlanor.cma.clauncher.animation.WobbleScaleAnimator;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.cma.iconres.IconLoadCallback;
import com.zenlanor.cma.iconres.LoadOptions;
import com.zenlanor.cma.iconres.ThemeManager;
import com.zenlanor.cma.recommend.RecommendDownloadActivity;
import com.zenlanor.cma.rules.ItemRules;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;

public class FolderIcon extends LinearLayout implements FolderItemListener, com.zenlanor.cma.iconres.IconRefreshListener {
    /**
     * Set to true in onSaveInstanceState and back to false by initStaticResources.
     */
    static boolean needsRedraw = true;
    /**
     * Shared by every instance. 22 draws up to nine previews in a grid and 24 draws three stacked
     * previews. Any other value skips the style-specific setup in the constructor and in
     * updateSize.
     */
    static int iconStyle = 22;
    /**
     * The constructor sets this to 9 for style 22 and 3 for style 24. Other styles leave whatever
     * value it already had.
     */
    public static int maxPreviewItems;
    /**
     * Chosen again by each constructor from the wallpaper color. The fallback -1 is opaque white
     * as an ARGB int.
     */
    private static int defaultTextColor = 0;
    static int previewPadding;
    /**
     * Stays -1 unless the style is 22 or 24; create applies it to the background image only when
     * it is positive.
     */
    static int folderIconRes;
    static Drawable emptyFolderIcon;
    static Drawable emptyFolderIconTrans;
    FolderPreviewAnimator folderDrawer = null;
    Folder folder;
    /**
     * Inset of the preview area inside the background image, copied from
     * FolderPreviewAnimator.previewPadding by updateSize for style 22.
     */
    int previewPaddingX;
    int previewPaddingY;
    float itemScale;
    float itemGap;
    float itemSize;
    int animDuration = 150;
    /**
     * drawItem stores the drawable's current bounds object here before it overwrites them.
     */
    Rect savedBounds;
    Rect tempRect;
    /**
     * 文件夹底图
     */
    ImageView backgroundImage;
    /**
     * 文件夹标题
     */
    BubbleTextView label;
    BaseFolderItem item;
    int pressOffset;
    private Launcher launcher;
    /**
     * containerSize and cachedWidth act as the cache key for updateSize. Starting cachedWidth at
     * -1 makes the first call with any measured width recompute.
     */
    private int containerSize;
    private int cachedWidth = -1;
    /**
     * While true, dispatchDraw draws only dragTransform instead of the folder's item previews.
     */
    public boolean dragPreviewActive = false;
    /**
     * Reused for every preview slot so dispatchDraw does not allocate a transform per item per
     * frame.
     */
    private PreviewTransform previewTransform;
    /**
     * Holds the incoming icon drawn while dragPreviewActive is set; animateItemToFolder assigns
     * its background drawable.
     */
    PreviewTransform dragTransform;
    /**
     * Remembers the last pressed state so the pulse starts only on the change to pressed, not on
     * every state refresh while held.
     */
    boolean wasPressed;
    boolean hasPendingAnimation;
    /**
     * Set by beginOpenAnimation and cleared by finishPreviewClose.
     */
    boolean isAnimating;
    /**
     * Recomputed at the start of each dispatchDraw as half the background image width, and used as
     * the preview center by the stacked style.
     */
    private int halfPreviewWidth;
    private int previewCenterX;
    private int previewCenterY;
    private int previewSize;
    /**
     * The press pulse and the drop wobble exclude each other: neither one is started while the
     * other is running.
     */
    private ViewAnimator pressController;
    private ViewAnimator dragController;

    public FolderIcon(Context context) {
        this(context, null);
    }

    /**
     * Every instance rewrites the static maxPreviewItems, previewPadding, folderIconRes,
     * empty-folder drawables and defaultTextColor, so the most recently built icon decides them
     * for all icons.
     */
    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        wasPressed = false;
        previewTransform = new PreviewTransform(this, 0, 0, 0);
        dragTransform = new PreviewTransform(this, 0, 0, 0);
        savedBounds = new Rect();
        tempRect = new Rect();
        pressOffset = LauncherUtils.dpToPx(8);
        float density = LauncherApplication.getDensity();
        folderIconRes = -1;
        switch (iconStyle) {
            case 22:
                maxPreviewItems = 9;
                folderIconRes = R.drawable.folder_icon;
                previewPadding = 0;
                break;
            case 24:
                maxPreviewItems = 3;
                // Converts 4dp to whole pixels by rounding to nearest; at density 2.0 that gives
                // 8.5, truncated to 8.
                previewPadding = (int) (density * 4.0F + 0.5);
                folderIconRes = R.drawable.folder_icon;
                break;
            default:
                break;
        }
        emptyFolderIcon = getResources().getDrawable(
                R.drawable.folder_icon_empty);
        emptyFolderIconTrans = getResources().getDrawable(
                R.drawable.folder_icon_empty_trans);
        // A wallpaper color value above 195 uses the resource text color; anything else gets
        // opaque white.
        if(PreferencesManager.getInstance().getWallpaperColor()>195){
            defaultTextColor =getResources().getColor(R.color.folder_icon_text_color);
        }else {
            defaultTextColor =-1;
        }
        pressController = PulseAlphaAnimator.create(this);
        dragController = WobbleScaleAnimator.create(this);
    }
    @Override
    protected void drawableStateChanged() {
        // Only the first state change into pressed starts the pulse, and only when no wobble is
        // running. Releasing just resets the flag.
        if (isPressed()) {
            if (!wasPressed) {
                wasPressed = true;
                if (dragController == null || !dragController.isRunning()) {
                    if (pressController != null) {
                        pressController.start();
                    }
                }
            }
        } else if (wasPressed) {
            wasPressed = false;
        }

        // Called last so the normal drawable-state handling still runs after the pulse is
        // triggered.
        super.drawableStateChanged();
    }
    /**
     * pause is used as the wobble's start delay. Nothing happens on low-end devices or while the
     * press pulse is running.
     */
    public final void animateDrop(long pause) {
        if(!DeviceUtils.isLowEndDevice()) {
            if (pressController == null || !pressController.isRunning())
                if (dragController != null) {
                    dragController.setStartDelay(pause).setDuration(0).start();
                    dragController.start();
                }
        }
    }
    /**
     * Adds 2dp, rounded to nearest pixel, to the app icon size, and style 24 adds a further
     * quarter. At density 2.0 with a 96px icon that is 4 + 96 = 100, or 125 for style 24.
     */
    public static int computeIconSize(Context context) {
        int	dimension = (int) (2 * LauncherApplication.getDensity() + 0.5) + context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);

        switch (iconStyle) {
            case 24:
                dimension += (dimension / 4);
                break;
        }
        return dimension;
    }
    public static boolean isDefaultStyle() {
        return iconStyle == 22;
    }
    /**
     * Returns null if loading the drawable runs out of memory, so callers must handle a null
     * cover.
     */
    public static Drawable loadFolderDrawable(Resources resources) {
        Drawable cover = null;
        try {
            switch (iconStyle) {
                case 22:
                    cover = resources.getDrawable(R.drawable.folder_icon);
                    break;
                case 24:
                    cover = resources.getDrawable(R.drawable.folder_icon_org);
                    break;
                default:
                    cover = resources.getDrawable(R.drawable.folder_icon_org);
            }

        } catch (java.lang.OutOfMemoryError e) {
            //ignore
        }
        return cover;
    }
    ImageView getBackGroundImageView() {
        return backgroundImage;
    }
    /**
     * Fills in the icon's fields first, then builds and binds the Folder panel that points back to
     * this icon. Finally it registers the icon as the item's listener, so later item changes reach
     * a fully built view.
     */
    static FolderIcon create(Launcher launcher, ViewGroup group, BaseFolderItem folderInfo) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(R.layout.folder_icon, group, false);
        icon.label = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        icon.label.setText(folderInfo.title);
        ImageView img = icon.backgroundImage = (ImageView) icon.findViewById(R.id.preview_background);
        if (folderIconRes > 0) {
            img.setImageResource(folderIconRes);
        }
        // Folder items with flags equal to 1 get extra top padding on the icon; the label's
        // padding depends on whether the folder is open.
        if (folderInfo.flags == 1) {
            Resources resources = launcher.getResources();
            int paddingTop = resources.getDimensionPixelSize(R.dimen.app_icon_top_offset);
            icon.setPadding(0, paddingTop, 0, 0);
            if (folderInfo.isOpen) {
                icon.label.setPadding(0, paddingTop, 0, 0);
            } else {
                icon.label.setPadding(0, resources.getDimensionPixelSize(R.dimen.folder_icon_label_padding_top), 0, 0);
            }
        }

        folderInfo.onAdded();
        // Cleared so that acceptsItem, which rejects drops while the folder item is animating,
        // accepts drops on the new icon.
        folderInfo.isAnimating = false;
        icon.setTag(folderInfo);
        icon.setOnClickListener(launcher);
        icon.item = folderInfo;
        icon.launcher = launcher;
        icon.setContentDescription(String.format(
                launcher.getString(R.string.folder_name_format),
                new Object[]{folderInfo.title}));
        Folder folder = Folder.inflate2(launcher);
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(icon);
        folder.bind(folderInfo);
        icon.folder = folder;
        icon.folderDrawer = new FolderPreviewAnimator(launcher, icon);
        folderInfo.addListener(icon);
        ThemeManager.ensureLoaded();
        // A theme text color of -1 means the theme sets none, so the static default is used.
        int fontColor = ThemeManager.getTheme().getCustomTextColor();
        if (fontColor != -1) {
            icon.label.setTextColor(fontColor);
        } else {
            icon.label.setTextColor(defaultTextColor);
        }
        // Registration with the icon registry is skipped for flags == 1 items and when no registry
        // exists.
        if (folderInfo.flags != 1 && Launcher.getIconRegistry() != null) {
            Launcher.getIconRegistry().register(icon);
        }
        return icon;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        needsRedraw = true;
        return super.onSaveInstanceState();
    }

    /**
     * For flags == 1 folders only AppInfo items are accepted; otherwise only item types 0 and 1.
     * The folder itself, any drop while it animates, and items excluded by ItemRules are always
     * refused.
     */
    private boolean acceptsItem(ItemInfo2 info) {
        boolean accept = false;
        int infoType = info.itemType;
        if (item.flags == 1) {
            accept = (info instanceof AppInfo);
        } else {
            accept = (infoType == 0 || infoType == 1);
        }
        return accept && info != item && !item.isAnimating && !ItemRules.isExcluded(info);
    }

    public final boolean acceptsDrop(Object dragInfo) {
        // dragInfo must be an ItemInfo2; any other object makes the cast throw.
        return acceptsItem((ItemInfo2) dragInfo);
    }

    /**
     * The rank is read before the database move, so a shortcut lands after the current last item.
     * Items with flags == 1 must be AppInfo, and others must be ShortcutInfo, or the casts throw.
     */
    public final void addItem(ItemInfo2 info) {
        int appIndex = getAppIndexForShortcut();
        if (info.flags == 1) {
            ItemDatabase.moveItemToContainer(launcher, (AppInfo) info, item.id, true);
        } else {
            ((ShortcutInfo) info).rank = appIndex;
            LauncherModel.moveItemInDatabase(launcher, info, item.id, 0, info.cellX, info.cellY);
        }
        item.bindItem(info);
    }

    /**
     * Returns the last listed shortcut's rank plus one, for example 4 gives 5. It returns 0 for an
     * empty folder or a folder item that is not a WorkspaceFolder.
     */
    private int getAppIndexForShortcut() {
        int appIndex = 0;
        if (item instanceof WorkspaceFolder) {
            ArrayList<ShortcutInfo> shortcuts = ((WorkspaceFolder) item).items;
            int count = shortcuts.size();
            if (count > 0) {
                appIndex = shortcuts.get(count - 1).rank + 1;
            }
        }
        return appIndex;
    }

    public final void onDragEnter(Object dragInfo) {
        if (acceptsItem((ItemInfo2) dragInfo)) {
            updatePreviewLayout();
        }
    }

    /**
     * The icon's grandparent is the cell layout holding it. Flags == 1 folders use a
     * PagedViewCellLayout and draw the ring through addDrawable; others need CellLayout params and
     * use showFolderAccept. Any other parent does nothing.
     */
    private void updatePreviewLayout() {
        if (item.flags == 1) {
            PagedViewCellLayout.LayoutParams layoutParams = (PagedViewCellLayout.LayoutParams) (getLayoutParams());
            PagedViewCellLayout parent = (PagedViewCellLayout) (getParent().getParent());
            folderDrawer.setOffset(layoutParams.cellX, layoutParams.cellY);
            folderDrawer.setParent(parent);
            folderDrawer.animateOpen();
            parent.addDrawable(folderDrawer);
        } else if (getLayoutParams() instanceof CellLayout.LayoutParams) {
            CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) (getLayoutParams());
            CellLayout parent = (CellLayout) (getParent().getParent());
            folderDrawer.setOffset(layoutParams.cellX, layoutParams.cellY);
            folderDrawer.setParent(parent);
            folderDrawer.animateOpen();
            parent.showFolderAccept(folderDrawer);
        }
    }

    /**
     * Runs only when attached and when the item type is not 0. It shortens the ring animation to
     * 130 ms until resetAfterClose restores 150.
     */
    public final void beginOpenAnimation() {
        if (getParent() != null && item.getItemType() != 0) {
            isAnimating = true;
            animDuration = 130;
            updatePreviewLayout();
        }
    }

    public final void animateItemToFolder(ShortcutInfo fromInfo, View fromView,
                                          ShortcutInfo toInfo, View itemView, Rect rect, float scale,
                                          Runnable onCompleteRunnable) {
        TextView textView = (TextView) fromView;
        // Index 1 of getCompoundDrawables is the top drawable, so fromView must be a TextView with
        // an icon above its text.
        Drawable background = textView.getCompoundDrawables()[1];
        updateSize(background.getIntrinsicWidth(), (int) fromView.getMeasuredWidth());
        boolean relativeBackIcon = false;
        // When both intents point at the same component, and that component is not the
        // recommend-download activity, slot 0 is passed instead of 1.
        if(toInfo instanceof ShortcutInfo){
            ShortcutInfo toShortCutInfo = (ShortcutInfo) toInfo;
            ShortcutInfo fromShortCutInfo = (ShortcutInfo) fromInfo;
            if(toShortCutInfo.intent!=null && toShortCutInfo.intent.getComponent()!=null
                    && fromShortCutInfo.intent!=null
                    && ! (toShortCutInfo.intent.getComponent().getClassName().equals( RecommendDownloadActivity.class.getName()))){
                if(toShortCutInfo.intent.getComponent().equals(fromShortCutInfo.intent.getComponent())){
                    relativeBackIcon =true;
                }
            }
        }
        animateShortcutIntoFolder(toInfo, itemView, rect, scale, relativeBackIcon?0:1,
                onCompleteRunnable);
        updateSizeFromDrawable(background);
        PreviewTransform previewTransform = computeItemTransform(0, null);
        // Offsets that center the icon in the preview area. The subtraction is integer division
        // before widening, so a previewSize of 100 with a 72px icon gives 14.
        float iconYOffset = (this.previewSize - background.getIntrinsicWidth()) / 2;
        float iconYOffset2 = (this.previewSize - background.getIntrinsicHeight()) / 2;
        dragTransform.background = background;
        // A 0 to 1 animation over 350 ms drives the scale listener; the runnable posted below uses
        // the same delay, so it runs as the animation ends.
        ValueAnimator oa = ValueAnimator.ofFloat(0.0F, 1.0F);
        oa.addUpdateListener(new FolderIconScaleUpdateListener(this,
                iconYOffset, previewTransform, iconYOffset2));
        oa.addListener(new FolderIconAnimatorAdapter(this));
        oa.setDuration(350L);
        oa.start();
        postDelayed(new FolderIconPostRunnable(this, fromInfo), 350L);
    }

    private void animateShortcutIntoFolder(ItemInfo2 fromInfo, View itemView,
                                           Rect toRect, float scale, int index,
                                           Runnable onCompleteRunnable) {
        // A cell of -1, -1 takes the item off the grid before it moves into the folder.
        fromInfo.cellX = -1;
        fromInfo.cellY = -1;

        if (itemView != null) {
            DragLayer dragLayer = launcher.getDragLayer();
            Rect fromRect = new Rect();
            dragLayer.getViewRectRelativeToSelf(itemView, fromRect);
            // Without a target rect, the icon's rect in the drag layer is measured at scale 1. The
            // current scales are saved and put back afterwards, so a running pulse or wobble does
            // not distort the result.
            if (toRect == null) {
                toRect = new Rect();
                Workspace workspace = launcher.getWorkspace();
                if (!launcher.isAllAppsVisible() && getParent() != null && getParent().getParent() instanceof CellLayout) {
                    workspace.setFinalTransitionTransform((CellLayout) getParent().getParent());
                }
                float currentScale = ViewHelper.getScaleX(this);
                float currentScaleY = ViewHelper.getScaleY(this);
                ViewHelper.setScaleX(this, 1.0F);
                ViewHelper.setScaleY(this, 1.0F);
                scale = dragLayer.getDescendantRectScale(this, toRect);
                ViewHelper.setScaleX(this, currentScale);
                ViewHelper.setScaleY(this, currentScaleY);
                if (!launcher.isAllAppsVisible() && getParent().getParent() instanceof CellLayout) {
                    workspace.resetTransitionTransform((CellLayout) getParent().getParent());
                }
            }
            hasPendingAnimation = true;
            // The animated path runs only while the icon is attached to a parent and grandparent.
            if (getParent() != null && getParent().getParent() != null) {
                float posY = ViewHelper.getTranslationY((View) getParent().getParent());
                int[] previewPosition = new int[2];
                // The slot index is clamped to maxPreviewItems, so overflow items aim at the slot
                // just past the last drawn one.
                previewTransform = computeItemTransform(Math.min(maxPreviewItems, index), previewTransform);
                previewTransform.transX += (float) previewPaddingX;
                previewTransform.transY += (float) previewPaddingY;
                // Center of the target slot: its translation plus half the scaled container. For
                // example, transX 10, scale 0.2 and containerSize 100 give 10 + 10 = 20, which is
                // then scaled to drag-layer coordinates.
                previewPosition[0] = Math.round(previewTransform.transX + previewTransform.scale * this.containerSize / 2.0F);
                previewPosition[1] = Math.round(previewTransform.transY + previewTransform.scale * this.containerSize / 2.0F);
                float transformScale = previewTransform.scale;
                previewPosition[0] = Math.round(previewPosition[0] * scale);
                // The Y position also includes the cell layout's current vertical translation.
                previewPosition[1] = (int) (posY + Math.round(previewPosition[1] * scale));
                // Shifts toRect so that the dragged view's center lands on the slot center.
                toRect.offset(previewPosition[0] - itemView.getMeasuredWidth() / 2, previewPosition[1] - itemView.getMeasuredHeight() / 2);

                // Items that get a visible preview slot fade only to half alpha; overflow items
                // fade out fully.
                float endAlpha = index < maxPreviewItems ? 0.5F : 0.0F;
                dragLayer.animateView(itemView, fromRect, toRect, endAlpha,
                        transformScale * scale, 400,
                        new DecelerateInterpolator(2.0F),
                        new AccelerateInterpolator(2.0F), onCompleteRunnable,
                        false);
                // Posted after 400 ms, which matches the animateView duration above.
                postDelayed(new FolderIconRemoveRunnable(this, fromInfo, index), 400L);
            }
        } else {
            // With no view to animate, the item is added at once, the completion callback runs and
            // the drag preview is switched off.
            addItemAt(fromInfo, index);
            if (onCompleteRunnable != null) {
                onCompleteRunnable.run();
            }
            dragPreviewActive = false;
        }
    }

    /**
     * The item is stored only when index equals the folder item's type; otherwise it is deleted
     * from the database, unless its id is -1.
     */
    void addItemAt(ItemInfo2 info, int index) {
        if (index == item.getItemType()) {
            addItem(info);
        } else {
            if (info.id != -1) {
                LauncherModel.deleteItemFromDatabase(launcher, info);
            }
        }
    }

    public final void onDrop(DragObject dragObject) {
        ItemInfo2 info = null;
        if (dragObject.dragItem instanceof AppInfo) {
            info = (AppInfo) dragObject.dragItem;
        } else {
            // Folders dropped onto a folder are ignored.
            if (dragObject.dragItem instanceof BaseFolderItem)
                return;
            info = (ShortcutInfo) dragObject.dragItem;
        }
        folder.cancelPending();
        boolean isFolderOpen = launcher.getFolderHost().getOpenFolder() == folder;
        // The drop counts as accepted directly when this folder is the open one, or for a flags ==
        // 1 folder on an internal or open-folder drop.
        boolean accepted = (item.flags == 1 && (dragObject.isInternal || dragObject.isOpenFolderDrop)) || isFolderOpen;
        // the drag view is only animated into the folder on capable devices when the drop was not accepted directly
        boolean hideDrag = accepted || !DeviceUtils.isHighEndDevice();
        info.isFixed = (dragObject.isOpenFolderDrop && isFolderOpen);
        int index = -1;
        // Searches the folder for a shortcut that launches the same component. If found, its
        // position becomes the index; recommend-download shortcuts skip the search.
        if (info instanceof ShortcutInfo && item instanceof WorkspaceFolder){
            ArrayList<ShortcutInfo> shortcuts = ((WorkspaceFolder) item).items;
            ShortcutInfo shortcut = (ShortcutInfo) info;
            if (shortcut.intent != null
                    && shortcut.intent.getComponent() != null
                    && !shortcut.intent.getComponent().getClassName()
                    .equals(RecommendDownloadActivity.class.getName())) {
                for (int i = 0; i < shortcuts.size(); i++) {
                    ShortcutInfo tmp = shortcuts.get(i);
                    if (tmp.intent != null
                            && shortcut.intent.getComponent().equals(
                            tmp.intent.getComponent())) {
                        index = i;
                        break;
                    }
                }
            }
        }
        // Without a match, the index becomes the folder item's type, which makes addItemAt store
        // the item.
        if(index==-1){
            index = item.getItemType();
        }
        // Passing a null view sends animateShortcutIntoFolder down its immediate add path.
        animateShortcutIntoFolder(info, hideDrag ? null : dragObject.dragView, null, 1.0F, index,
                dragObject.onComplete);
    }

    /**
     * Recomputes only when the icon size or measured width changed. Style 22 example: container
     * 100 with padding 0 gives itemScale 100 / 390 ≈ 0.256, itemSize 25.6 and itemGap 5.76, and
     * three items plus four gaps fill about 99.8.
     */
    private void updateSize(int containerSize, int containerWidth) {
        if (this.containerSize != containerSize || cachedWidth != containerWidth) {
            this.containerSize = containerSize;
            cachedWidth = containerWidth;
            previewSize = (int) (FolderPreviewAnimator.previewSize - FolderPreviewAnimator.previewPadding * 2);
            if (iconStyle == 22) {
                previewPaddingX = FolderPreviewAnimator.previewPadding;
                previewPaddingY = FolderPreviewAnimator.previewPadding;
                itemScale = (this.containerSize - previewPaddingX * 2) / (this.containerSize * 3.9F);
                itemSize = this.containerSize * itemScale;
                itemGap = itemSize * 0.9F / 4;
            } else if (iconStyle == 24) {
                // Style 24 uses a fixed scale and leaves the padding fields as they were.
                itemScale = 0.65F;
                itemSize = this.containerSize * itemScale;
            }
        }
    }
    /**
     * Width left for previews after the padding on both sides.
     */
    public float getScaledItemsWidth(){
        return this.containerSize - this.previewPaddingX * 2;
    }
    private void updateSizeFromDrawable(Drawable paramDrawable) {
        updateSize(paramDrawable.getIntrinsicWidth(), getMeasuredWidth());
    }
    // style 22 lays the items out in a 3x3 grid, other styles stack them around the center
    private PreviewTransform computeItemTransform(int index, PreviewTransform defaultTransform) {
        float transformX;
        float transformY;
        float centerX = 0.0F;
        float centerY = 0.0F;
        float scale = this.itemSize;
        float transScale = this.itemScale;
        if (iconStyle == 22) {
            // Grid example: index 4 gives x = 1, y = 1, so transX = 25.6 + 2 × 5.76 = 37.12 with
            // the sizes traced in updateSize.
            int x = index % 3;
            int y = index / 3;
            transformX = x * scale + (x + 1) * itemGap;
            transformY = y * scale + (y + 1) * itemGap;
        } else {
            // Integer halving of containerSize, so an odd size drops its half pixel.
            centerX = this.containerSize / 2;
            centerY = this.containerSize / 2;
            if (index == 0) {
                // Integer arithmetic truncates at each step; a halfPreviewWidth of 52 gives 520 /
                // 104 = 5, times 2, so transformX is -10.
                transformX = -halfPreviewWidth * 10 / 104 * 2;
                transformY = halfPreviewWidth * 4 / 104 * 2;
                transScale = 0.5769231F;
            } else if (index == 1) {
                transScale = 0.53846157F;
                transformX = halfPreviewWidth * 6 / 104 * 2;
                transformY = -halfPreviewWidth * 9 / 104 * 2;
            } else {
                transformX = halfPreviewWidth * 20 / 104 * 2;
                transformY = -halfPreviewWidth * 3 / 104 * 2;
                transScale = 0.43269232F;
            }

        }
        // Reuses the given transform when there is one. Rotation and orientation are reset to 0 in
        // both branches, which leaves the tint below fully transparent.
        if (defaultTransform == null) {
            defaultTransform = new PreviewTransform(this, transformX, transformY, transScale);
            defaultTransform.rotation = 0;
            defaultTransform.centerX = centerX;
            defaultTransform.centerY = centerY;
            defaultTransform.orientation = 0;
        } else {
            defaultTransform.transX = transformX;
            defaultTransform.transY = transformY;
            defaultTransform.scale = transScale;
            defaultTransform.rotation = 0;
            defaultTransform.centerX = centerX;
            defaultTransform.centerY = centerY;
            defaultTransform.orientation = 0;
        }
        return defaultTransform;
    }
    private void drawItem(Canvas canvas, PreviewTransform transform) {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The stacked style centers the canvas on the preview and sizes the drawable's bounds by
        // the scale. The grid style and the drag preview instead translate and scale the canvas
        // around a full container-sized drawable.
        if (iconStyle != 22 && !dragPreviewActive) {
            canvas.save();
            canvas.translate(halfPreviewWidth, halfPreviewWidth);
            if (transform.rotation != 0) {
                canvas.rotate(transform.rotation, transform.centerX, transform.centerY);
            }
            Drawable drawable = transform.background;
            if (drawable != null) {
                savedBounds = drawable.getBounds();

                // A square of side 2 × halfPreviewWidth × scale centered on the translation. For
                // example, half width 52, scale 0.5 and translation -10, 4 give bounds -36, -22,
                // 16, 30.
                drawable.setBounds(
                        (int) (-halfPreviewWidth * transform.scale + transform.transX),
                        (int) (-halfPreviewWidth * transform.scale + transform.transY),
                        (int) (halfPreviewWidth * transform.scale + transform.transX),
                        (int) (halfPreviewWidth * transform.scale + transform.transY));
                drawable.setFilterBitmap(true);
                // orientation is used as the alpha of a black SRC_ATOP tint, so 0 leaves the icon
                // unchanged.
                drawable.setColorFilter(Color.argb(transform.orientation, 0, 0,
                        0), PorterDuff.Mode.SRC_ATOP);
                if (drawable instanceof IconDrawable &&  DeviceUtils.isHighEndDevice() && iconStyle != 22) {
                    IconDrawable fd = (IconDrawable) drawable;
                    fd.drawWithShadow(canvas);
                } else {
                    drawable.draw(canvas);
                }
                // The drawable is the same object the item's TextView shows, so the tint,
                // filtering and bounds are put back after drawing.
                drawable.clearColorFilter();
                drawable.setFilterBitmap(false);
            }
            canvas.restore();
            if (drawable != null)
                drawable.setBounds(0, 0, this.containerSize, this.containerSize);
        } else {
            canvas.save();
            canvas.translate(transform.transX, transform.transY);
            canvas.scale(transform.scale, transform.scale);
            if (transform.rotation != 0) {
                canvas.rotate(transform.rotation, transform.centerX, transform.centerY);
            }
            Drawable drawable = transform.background;
            if (drawable != null) {
                // Drawn at full container size; the canvas scale above shrinks it to the slot.
                drawable.setBounds(0, 0, this.containerSize, this.containerSize);
                drawable.setFilterBitmap(true);
                drawable.setColorFilter(Color.argb(transform.orientation, 0, 0,
                        0), PorterDuff.Mode.SRC_ATOP);
                if (drawable instanceof IconDrawable && DeviceUtils.isHighEndDevice() && iconStyle != 22) {
                    IconDrawable fd = (IconDrawable) drawable;
                    fd.drawWithShadow(canvas);
                } else {
                    drawable.draw(canvas);
                }
                drawable.clearColorFilter();
                drawable.setFilterBitmap(false);
            }
            canvas.restore();
        }
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the previews appear on top of the background image.
        super.dispatchDraw(canvas);
        if (folder != null) {
            halfPreviewWidth = backgroundImage.getWidth() / 2;
            previewCenterX = halfPreviewWidth;
            previewCenterY = halfPreviewWidth;

            // Style 22 draws no previews while the folder or its item is animating.
            if (iconStyle == 22 && (folder.isAnimating || item.isAnimating)) {
                return;
            }
            ArrayList<View> items = folder.collectItems(false);
            if (dragPreviewActive) {
                // Preview geometry follows the incoming icon during a drag preview, otherwise the
                // first item's top drawable. An empty folder keeps the previous sizes.
                updateSizeFromDrawable(dragTransform.background);
            } else if (items.size() != 0) {
                updateSizeFromDrawable(((TextView) items.get(0)).getCompoundDrawables()[1]);
            }

            canvas.save();
            canvas.translate(backgroundImage.getLeft() + previewPaddingX, backgroundImage.getTop() + previewPaddingY);
            // Style 22 draws at most min(items, maxPreviewItems) previews. Other styles always
            // loop over maxPreviewItems slots, with the k < size check skipping missing items.
            int love = Math.min(items.size(), maxPreviewItems);
            if (iconStyle != 22) {
                love = maxPreviewItems;
            }
            if (!dragPreviewActive) {

                // Drawn from the last slot to the first, so earlier items are painted on top where
                // stacked previews overlap.
                for (int k = love - 1; k >= 0; k--) {
                    if (k < items.size()) {
                        Drawable drawable = ((TextView) items.get(k)).getCompoundDrawables()[1];
                        previewTransform = computeItemTransform(k, previewTransform);
                        previewTransform.background = drawable;
                        drawItem(canvas, previewTransform);
                    }
                }
            } else {
                drawItem(canvas, dragTransform);
            }

            canvas.restore();
        }
    }

    public void setTextVisible(boolean visible) {
        if (visible) {
            label.setVisibility(View.VISIBLE);
        } else {
            label.setVisibility(View.INVISIBLE);
        }
    }

    public boolean getTextVisible() {

        return label.getVisibility() == View.VISIBLE;
    }

    @Override
    public final void refresh() {
        invalidate();
        requestLayout();
    }

    @Override
    public final void onItemPrepared(ItemInfo2 info) {
        // Dock parents must be told to update this child as well as redraw it.
        if (getParent() instanceof DockCellAdapter) {
            ((DockCellAdapter) getParent()).updateChild(this);
        }
        invalidate();
        requestLayout();
    }

    @Override
    public final void onItemChanged(ItemInfo2 info) {
        if (getParent() instanceof DockCellAdapter) {
            ((DockCellAdapter) getParent()).updateChild(this);
        }
        invalidate();
        requestLayout();
    }

    @Override
    public final void onTitleChanged(CharSequence title) {
        label.setText(title.toString());
        setContentDescription(String.format(mContext.getString(R.string.folder_name_format), title));
    }

    public final void setTitleMaxLines(int maxLines) {
        label.setMaxLines(maxLines);
    }

    @Override
    public final void loadIconAsync(IconLoadCallback callback, LoadOptions options) {
        if (item instanceof WorkspaceFolder) {
            try {
                for (ShortcutInfo info : ((WorkspaceFolder) item).items) {
                    if (info.customIcon) {
                        info.loadIcon(this.getContext(), options.store);
                    } else {
                        info.icon = options.store.getIconForIntent(info.intent);
                    }
                }
            } catch (Exception e) {

            }
        }
        folder.contentLayout.getChildrenLayout().reloadIcons(callback, options);
        if (callback != null) {
            callback.runWhenDone(new FolderIconRefreshRunnable(this));
        }
    }

    // ---- members for folder ----
    /** Fades the icon in after delay ms (a folder's items appear one after another). */
    final void startShake(long delay) {
        setAlpha(0.0f);
        animate().alpha(1.0f).setStartDelay(delay).setDuration(200);
    }

    /** The folder panel has closed: the icon shows its title again. */
    final void onFolderClosed() {
        setTextVisible(true);
        invalidate();
    }

    /** The shared preview sizes have been read again; they stay until the next theme change. */
    static void initStaticResources() {
        needsRedraw = false;
    }

    /** The accept ring has grown while an item drops in: shrink it back. */
    static void finishPreviewOpen(FolderIcon icon) {
        if (icon.folderDrawer != null) {
            icon.folderDrawer.animateClose();
        }
    }

    /** The drop animation is over: draw the preview with the new item. */
    static void finishPreviewClose(FolderIcon icon) {
        icon.isAnimating = false;
        icon.invalidate();
    }

    /** Back to the normal ring speed beginOpenAnimation shortened. */
    static void resetAfterClose(FolderIcon icon) {
        icon.animDuration = 150;
    }
}
