package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * The "remove" target of the drop-target bar: an item dropped on it (a desktop or dock shortcut,
 * a folder, a folder's shortcut) is deleted from the favorites. The label turns red and the icon
 * cross-fades while an item hovers over it.
 */
public class DeleteDropTarget extends LayoutDropTarget {
    TextView textView;
    ColorStateList textColors;
    TransitionDrawable crossFadeDrawable;
    /** The source view kept hidden after a drop, shown again by restoreHiddenView. */
    View pendingView;
    /** The item being dragged can be removed here. */
    boolean acceptsDrop;
    /** Told when a drop here is complete (the drop-target bar). */
    DragListener dragController;

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textView = targetText;
        textColors = textView.getTextColors();
        Resources res = getResources();
        Drawable normal = res.getDrawable(R.drawable.ic_launcher_remove_normal_holo);
        Drawable active = res.getDrawable(R.drawable.ic_launcher_remove_active_holo);
        crossFadeDrawable = new TransitionDrawable(new Drawable[] {normal, active});
        crossFadeDrawable.setCrossFadeEnabled(true);
        targetIcon.setImageDrawable(crossFadeDrawable);
    }

    @Override
    public void setSearchDropTargetBar(DropTargetBar bar) {
        super.setSearchDropTargetBar(bar);
        dragController = bar;
    }

    /** Shows the view a previous drop left hidden. */
    void restoreHiddenView() {
        if (pendingView != null) {
            pendingView.setVisibility(View.VISIBLE);
            pendingView = null;
        }
    }

    /** Desktop, dock and folder items can be removed; drawer apps cannot. */
    private static boolean isRemovable(Object info) {
        return info instanceof ItemInfo2 && !(info instanceof AppInfo)
                && !((ItemInfo2) info).isLocked;
    }

    @Override
    public boolean acceptsDrop(DragObject d) {
        acceptsDrop = isRemovable(d.dragInfo);
        return acceptsDrop;
    }

    @Override
    public void deliver(DragSource source, Object info) {
        isDropEnabled = isRemovable(info);
        crossFadeDrawable.resetTransition();
        textView.setTextColor(textColors);
    }

    @Override
    public void onDragEnter(DragObject d) {
        crossFadeDrawable.startTransition(transitionDuration);
        textView.setTextColor(getResources().getColor(R.color.drop_target_hover_color));
    }

    @Override
    public void onDragExit(DragObject d) {
        if (!d.dragComplete) {
            crossFadeDrawable.resetTransition();
            textView.setTextColor(textColors);
        }
    }

    @Override
    public void onDrop(DragObject d) {
        d.removeOnDrop = true;
        post(new DropCompleteRunnable(this, d, null));
    }

    /**
     * Deletes the dropped item: a folder with its contents, or a single shortcut.
     */
    static void onFlingToDeleteCompleted(DeleteDropTarget target, DragObject d) {
        Object info = d.dragInfo;
        if (!isRemovable(info)) {
            return;
        }
        if (info instanceof BaseFolderItem) {
            BaseFolderItem folder = (BaseFolderItem) info;
            target.launcher.removeFolder(folder);
            LauncherModel.deleteFolderFromDatabase(target.launcher, folder);
        } else {
            LauncherModel.deleteItemFromDatabase(target.launcher, (ItemInfo2) info);
        }
    }
}
