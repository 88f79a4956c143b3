/*
 * A drag-bar drop target that, when a drag starts, picks one of five modes (to home, screen,
 * dissolve, hide or cancel) from the dragged item, its source, the app-list visibility and the
 * forceAccept and hidden flags. deliver sets the matching label and two-layer cross-fading icon,
 * shows the view and registers it with the launcher's drag controller. hideTarget undoes that
 * registration. While a drag hovers, the icon fades to its active layer and the label takes the
 * hover colour. On drop, onDrop records on the DragObject whether the item should be removed or
 * dissolved, then runs a DropTargetFinishRunnable, either after shrinking the drag view into the
 * icon or at once. The static helpers take the target explicitly and do the home-item creation and
 * the database and host cleanup for removed items.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.zenlanor.cma.clauncher.allapplist.AppListLayout;
import com.zenlanor.cma.cmawidget.CmaWidgetHost;
import com.zenlanor.cma.shortcuts.ShortcutConfig;
import com.zenlanor.elegant.analytics.Analytics;
import com.ralterix.ilauncher.testflurry.R;

public class HomeShortcutDropTarget extends LayoutDropTarget {

    /**
     * Mode codes stored in targetState; several methods compare against the literals 1003 to 1006,
     * which equal stateDissolve, stateToHome, stateHide and stateCancel.
     */
    private final int stateScreen = 1002;
    private final int stateDissolve = 1003;
    private final int stateToHome = 1004;
    private final int stateHide = 1005;
    private final int stateCancel = 1006;
    private int targetColor = Color.BLUE;
    /**
     * True only between onDragEnter and onDragExit or onComplete; deliver resets it, so a newly
     * shown target starts unhighlighted.
     */
    private boolean isHovering = false;
    TransitionDrawable cancelTransition;
    TransitionDrawable currentTransition;
    private TransitionDrawable dissolveTransition;
    /**
     * Holds the drag that entered while in to-home mode, and is cleared on exit.
     */
    DragObject dragInfo;
    /**
     * When set, drags that come out of a Folder show the hide mode instead of the normal choice.
     */
    boolean hidden = false;
    private TransitionDrawable hideTransition;
    TransitionDrawable screenTransition;
    private TransitionDrawable toHomeTransition;
    int targetState;
    /** The target is on the bar and registered for drops. */
    boolean showing;
    /**
     * Narrows which drags show the target at all; see the condition in deliver.
     */
    public boolean forceAccept;

    private Runnable resetRunnable = new DropTargetStateRunnable(this);
    /**
     * Passed to animateView as the duration of the shrink-into-icon animation on drop.
     */
    private final static int zoomTransitionDuration = 250;

    /**
     * Only runs when a launcher has been bound; the drag info must be an ItemInfo2, or the cast
     * throws.
     */
    static void prepareHomeItem(HomeShortcutDropTarget target, DragObject dropTarget) {
        if (target.launcher != null) {
            ItemInfo2 item = (ItemInfo2) dropTarget.dragInfo;
            dropTarget.homeItem = target.launcher.createHomeItem(item);
        }
    }

    public HomeShortcutDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public HomeShortcutDropTarget(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    public final boolean isAutoState() {
        // 1006 is stateCancel, so this is true only when the target was last shown in cancel mode.
        return targetState == 1006;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Resources res = this.getResources();
        // The same colour tints the disabled icon through SRC_ATOP, which replaces the icon's
        // colours while keeping its alpha.
        targetColor = res.getColor(R.color.drop_target_text_color);
        disableIcon.setColorFilter(new PorterDuffColorFilter(targetColor, PorterDuff.Mode.SRC_ATOP));
        targetText.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
        Drawable deleteNormal = res.getDrawable(com.storeos.ilauncher.iphonex.applelauncher.R.drawable.ic_launcher_remove_normal_holo);
        Drawable deleteActive = res.getDrawable(com.storeos.ilauncher.iphonex.applelauncher.R.drawable.ic_launcher_remove_active_holo);
        // Each transition has the normal image as layer 0 and the active image as layer 1;
        // cross-fading hides layer 0 as layer 1 appears.
        screenTransition = new TransitionDrawable(new Drawable[]{deleteNormal, deleteActive});
        screenTransition.setCrossFadeEnabled(true);
        deleteNormal = res.getDrawable(com.storeos.ilauncher.iphonex.applelauncher.R.drawable.ic_launcher_to_home_normal);
        deleteActive = res.getDrawable(com.storeos.ilauncher.iphonex.applelauncher.R.drawable.ic_launcher_to_home_active);
        toHomeTransition = new TransitionDrawable(new Drawable[]{deleteNormal, deleteActive});
        toHomeTransition.setCrossFadeEnabled(true);
        deleteNormal = res.getDrawable(com.storeos.ilauncher.iphonex.applelauncher.R.drawable.ic_launcher_break_up_normal_holo);
        deleteActive = res.getDrawable(com.storeos.ilauncher.iphonex.applelauncher.R.drawable.ic_launcher_break_up_active_holo);
        dissolveTransition = new TransitionDrawable(new Drawable[]{deleteNormal, deleteActive});
        dissolveTransition.setCrossFadeEnabled(true);
        deleteNormal = res.getDrawable(com.storeos.ilauncher.iphonex.applelauncher.R.drawable.ic_launcher_to_hide_normal_holo);
        deleteActive = res.getDrawable(com.storeos.ilauncher.iphonex.applelauncher.R.drawable.ic_launcher_to_hide_active_holo);
        hideTransition = new TransitionDrawable(new Drawable[]{deleteNormal, deleteActive});
        hideTransition.setCrossFadeEnabled(true);
        deleteNormal = res.getDrawable(com.storeos.ilauncher.iphonex.applelauncher.R.drawable.ic_launcher_to_cancel_normal);
        deleteActive = res.getDrawable(com.storeos.ilauncher.iphonex.applelauncher.R.drawable.ic_launcher_to_cancel_active);
        cancelTransition = new TransitionDrawable(new Drawable[]{deleteNormal, deleteActive});
        cancelTransition.setCrossFadeEnabled(true);
    }

    public final void bindLauncher(Launcher launcher1, DragController dragController1) {
        // The launcher must be bound before any drag reaches deliver, hideTarget or onDragEnter,
        // since they all dereference it without a null check.
        dragController1.addDragListener((DragListener) this);
        launcher = launcher1;
    }

    @Override
    public final void deliver(DragSource dragsource, Object item) {
        // Stays stateToHome when no branch below matches, e.g. a non-folder item while the app
        // list is showing, or a drag from a Folder with forceAccept set and the app list hidden.
        int state = stateToHome;
        // Only items that are not all-apps entries or cell positions show the target; the hide
        // target only for drags out of a folder; forceAccept narrows this to folders over the app
        // list or drags out of a folder on the workspace.
        if (!ShortcutConfig.isAllAppsItem(item) && !(item instanceof CellPosition)
                && (!forceAccept || launcher.isAppListShowing() && item instanceof BaseFolderItem
                        || dragsource instanceof Folder && !launcher.isAppListShowing())
                && (!hidden || dragsource instanceof Folder)) {
            isHovering = false;
            // Example: a folder dragged while the app list shows and forceAccept is false gives
            // dissolve; with forceAccept true it stays to-home; with the app list hidden it gives
            // screen.
            if (item instanceof BaseFolderItem) {
                if (launcher.isAppListShowing()) {
                    if (!forceAccept) {
                        state = stateDissolve;
                    }
                } else {
                    state = stateScreen;
                }
            } else if (dragsource instanceof Folder && hidden) {
                state = stateHide;
            } else if (!launcher.isAppListShowing() && (!(dragsource instanceof Folder) || !forceAccept)) {
                // An AppInfo dragged out of the app list gets cancel mode; any other
                // workspace-side drag gets screen.
                if ((dragsource instanceof AppListLayout) && (item instanceof AppInfo)) {
                    state = stateCancel;
                } else {
                    state = stateScreen;
                }
            }
            switch (state) {
                default:
                    break;
                case stateDissolve:
                    targetText.setText(com.storeos.ilauncher.iphonex.applelauncher.R.string.delete_target_dissolve_label);
                    currentTransition = dissolveTransition;
                    break;
                case stateToHome:
                    targetText.setText(com.storeos.ilauncher.iphonex.applelauncher.R.string.drag_to_home);
                    currentTransition = toHomeTransition;
                    break;
                case stateHide:
                    targetText.setText(com.storeos.ilauncher.iphonex.applelauncher.R.string.hide);
                    currentTransition = hideTransition;
                    break;
                case stateCancel:
                    targetText.setText(R.string.str_cancel);
                    currentTransition = cancelTransition;
                    break;
                case stateScreen:
                    targetText.setText(R.string.drop_target_screen);
                    currentTransition = screenTransition;
                    break;
            }
            showing = true;
            isDropEnabled = true;
            targetState = state;
            // The transition is rewound so the icon starts on its normal layer; isHovering was
            // just set false, so no fade starts here.
            currentTransition.resetTransition();
            if (isHovering) {
                currentTransition.startTransition(0);
            }
            targetIcon.setImageDrawable(currentTransition);
            // -1 is opaque white as an ARGB int, and is used as the non-hover text colour here and
            // in onDragExit.
            targetText.setTextColor(isHovering ? getResources().getColor(R.color.drop_target_hover_color) : -1);
            setVisibility(View.VISIBLE);
            // Registering here and unregistering in hideTarget means only drags that passed the
            // checks above can reach acceptsDrop and onDrop.
            launcher.getDragController().addDropTarget((DropTarget) this);
        }
    }

    @Override
    public final void onComplete() {
        // The animate argument has no effect on how hideTarget hides the view.
        hideTarget(false);
        isHovering = false;
    }

    public final void hideTarget(boolean animate) {
        // The showing guard makes repeated calls no-ops, so the drop target is removed from the
        // controller at most once per deliver.
        if (showing) {
            showing = false;
            isDropEnabled = false;
            currentTransition.resetTransition();
            launcher.getDragController().removeDropTarget((DropTarget) this);
            // GONE also clears any running animation via setVisibility.
            setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean acceptsDrop(DragObject dropTarget) {
        // Filtering is already done in deliver by registering only for eligible drags, so any drag
        // that reaches this target is accepted.
        return true;
    }

    @Override
    public final void onDragOver(DragObject dropTarget) {
        super.onDragOver(dropTarget);
    }

    @Override
    public final void onDragEnter(DragObject dropTarget) {
        isHovering = true;
        super.onDragEnter(dropTarget);
        // Tells an open folder that the drag has left it, because the drag is now over this bar
        // target.
        Folder shortcutsAndWidgetsview = launcher.getWorkspace().getOpenFolder();
        if (shortcutsAndWidgetsview != null) {
            shortcutsAndWidgetsview.markDragLeftFolder();
        }
        if (currentTransition != null) {
            // Fades from the normal to the active icon layer over the duration inherited from
            // LayoutDropTarget.
            currentTransition.startTransition(super.transitionDuration);
        }
        switch (targetState) {
            // Only to-home mode (1004) keeps the hovering DragObject.
            case 1004:
                dragInfo = dropTarget;
                break;
        }
        targetText.setTextColor(getResources().getColor(R.color.drop_target_hover_color));
    }

    @Override
    public final void onDragExit(DragObject dropTarget) {
        isHovering = false;
        super.onDragExit(dropTarget);
        if (targetState == 1004) {
            // The reset runnable runs only when the pointer leaves without dropping; a completed
            // drag skips it.
            if (!dropTarget.dragComplete) {
                resetRunnable.run();
            }
            dragInfo = null;
        }
        targetText.setTextColor(-1);
        if (currentTransition != null) {
            currentTransition.resetTransition();
        }
    }

    @Override
    public final void onDrop(DragObject dropTarget) {
        // Dissolve (1003) sets both flags; screen, hide and cancel only remove; to-home keeps the
        // item.
        if (targetState == 1003) {
            dropTarget.removeOnDrop = true;
            dropTarget.dissolveOnDrop = true;
        } else {
            if (targetState == stateScreen || targetState == stateHide || targetState == stateCancel) {
                dropTarget.removeOnDrop = true;
            } else {
                dropTarget.removeOnDrop = false;
            }
        }
        // The bar is told to skip its next drag-end handling because this drop ends with its own
        // animation and finish runnable.
        searchDropTargetBar.ignoreNextDragEnd();
        Runnable onAnimationEndRunnable = new DropTargetFinishRunnable(this, dropTarget);
        // To-home (1004) and hide (1005) finish at once, without the shrink animation.
        if (targetState != 1004 && targetState != 1005) {
            DragLayer dragLayer = launcher.getDragLayer();
            Rect from = new Rect();
            Rect to = new Rect();
            dragLayer.getViewRect(dropTarget.dragView, from);
            dragLayer.getViewRect(targetIcon, to);
            int width = currentTransition.getIntrinsicWidth();
            int height = currentTransition.getIntrinsicHeight();
            // The target rectangle starts at the icon view's padded top-left, is as wide as the
            // transition drawable, and keeps the icon view's bottom edge.
            to.set(to.left + getPaddingLeft(), to.top + getPaddingTop(),
                    (to.left + getPaddingLeft()) + width, to.bottom);
            // Centers the drag view over the icon: with a 120 px wide drag view and a 48 px icon,
            // the rectangle shifts left by (120 - 48) / 2 = 36 px.
            to.offset(-(dropTarget.dragView.getMeasuredWidth() - width) / 2,
                    -(dropTarget.dragView.getMeasuredHeight() - height) / 2);
            // Scales the drag view to 0.1 of its size while moving it, then runs the finish
            // runnable when the animation ends.
            dragLayer.animateView(dropTarget.dragView, from, to, 0.1F, 0.1F, zoomTransitionDuration,
                    new DecelerateInterpolator(2.0F), new DecelerateInterpolator(1.5F),
                    onAnimationEndRunnable, false);
        } else {
            onAnimationEndRunnable.run();
        }
    }

    private static boolean isFromWorkspaceOrFolder(DragObject dropTarget) {
        return (dropTarget.dragSource instanceof Workspace) || (dropTarget.dragSource instanceof Folder);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Clearing the animation when hidden stops a running drop animation from continuing on a
        // view that is gone.
        if (visibility == View.GONE) {
            clearAnimation();
        }
    }

    public void setHideStatus(boolean isHide) {
        this.hidden = isHide;
    }

    static void removeDraggedItem(HomeShortcutDropTarget target, DragObject dropTarget) {
        // The cast happens before any type check, so the drag info must be an ItemInfo2 for every
        // source.
        ItemInfo2 item = (ItemInfo2) dropTarget.dragInfo;
        // Shortcuts from the workspace or a folder, and WidgetInfo items from the workspace, are
        // only deleted from the database, plus an analytics event for pushed shortcuts.
        if ((isFromWorkspaceOrFolder(dropTarget) && dropTarget.dragInfo instanceof ShortcutInfo)
                || (dropTarget.dragSource instanceof Workspace && dropTarget.dragInfo instanceof WidgetInfo)) {
            LauncherModel.deleteItemFromDatabase(target.launcher, item);
            try {
                if (item instanceof ShortcutInfo) {
                    ShortcutInfo shortcut = (ShortcutInfo) item;
                    if (shortcut.fromPush) {
                        Analytics.logEvent("desktop_push", "remove_icon", String.valueOf(shortcut.pushId));
                    }
                }
            } catch (Exception e) {
                // reporting must not affect the removal
            }
        } else if (dropTarget.dragSource instanceof Workspace && dropTarget.dragInfo instanceof CmaWidgetInfo) {
            LauncherModel.deleteItemFromDatabase(target.launcher, item);
            CmaWidgetInfo cmaWidgetInfo = (CmaWidgetInfo) item;
            CmaWidgetHost cmaWidgetHost = target.launcher.getCmaWidgetHost();
            if (cmaWidgetHost != null) {
                new CmaWidgetDeleteThread(target, "deleteCmaWidgetId", cmaWidgetHost, cmaWidgetInfo).start();
            }
        } else if (dropTarget.dragSource instanceof Workspace && dropTarget.dragInfo instanceof BaseFolderItem) {
            BaseFolderItem folderItem = (BaseFolderItem) item;
            target.launcher.removeFolder(folderItem);
            LauncherModel.deleteFolderFromDatabase(target.launcher, folderItem);
        } else if (isFromWorkspaceOrFolder(dropTarget) && dropTarget.dragInfo instanceof LauncherAppWidgetInfo) {
            Launcher launcher = target.launcher;
            LauncherAppWidgetInfo widgetInfo = (LauncherAppWidgetInfo) item;
            // The host view is detached and the reference dropped before the database row is
            // deleted and the widget id is released on a background thread.
            launcher.removeAppWidgetView(widgetInfo.hostView);
            widgetInfo.hostView = null;
            LauncherModel.deleteItemFromDatabase(target.launcher, item);
            LauncherAppWidgetInfo deletedWidgetInfo = (LauncherAppWidgetInfo) item;
            LauncherAppWidgetHost appWidgetHost = target.launcher.getAppWidgetHost();
            if (appWidgetHost != null) {
                new AppWidgetDeleteThread(target, "deleteAppWidgetId", appWidgetHost, deletedWidgetInfo).start();
            }
        }
    }
}
