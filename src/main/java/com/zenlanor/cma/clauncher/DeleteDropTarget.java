/*
 * An item counts as removable when it is an unlocked ShortcutInfo whose intent names a component.
 * That test is made at drag start in deliver and again in acceptsDrop. Hovering starts the icon
 * transition and recolours the label; leaving undoes both unless the drag is completing. A drop
 * clears removeOnDrop and posts a DropCompleteRunnable; onFlingToDeleteCompleted then hands the
 * shortcut to the launcher's onDeleteShortcut.
 */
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
 * The "uninstall" target of the drop-target bar: an app shortcut dropped on it (from the desktop,
 * the dock or a folder) goes back to its place and the system is asked to uninstall its app. The
 * label turns red and the icon cross-fades while an item hovers over it.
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
        // targetText and targetIcon come from LayoutDropTarget. The colours are saved before any
        // hover, so every reset returns to them.
        textView = targetText;
        textColors = textView.getTextColors();
        Resources res = getResources();
        Drawable normal = res.getDrawable(R.drawable.ic_launcher_remove_normal_holo);
        Drawable active = res.getDrawable(R.drawable.ic_launcher_remove_active_holo);
        crossFadeDrawable = new TransitionDrawable(new Drawable[] {normal, active});
        // With cross-fade on, the normal icon fades out while the active one fades in, rather than
        // the active one being drawn over a still-opaque normal one.
        crossFadeDrawable.setCrossFadeEnabled(true);
        targetIcon.setImageDrawable(crossFadeDrawable);
        textView.setText(R.string.delete_target_uninstall_label);
    }

    @Override
    public void setSearchDropTargetBar(DropTargetBar bar) {
        super.setSearchDropTargetBar(bar);
        // The bar is kept as the listener told when a drop here completes.
        dragController = bar;
    }

    /** Shows the view a previous drop left hidden. */
    void restoreHiddenView() {
        if (pendingView != null) {
            pendingView.setVisibility(View.VISIBLE);
            pendingView = null;
        }
    }

    /** Desktop, dock and folder shortcuts of an app can be uninstalled. */
    private static boolean isRemovable(Object info) {
        return info instanceof ShortcutInfo && !((ShortcutInfo) info).isLocked
                && ((ShortcutInfo) info).intent != null
                && ((ShortcutInfo) info).intent.getComponent() != null;
    }

    @Override
    public boolean acceptsDrop(DragObject d) {
        // The answer is also kept in the acceptsDrop field.
        acceptsDrop = isRemovable(d.dragInfo);
        return acceptsDrop;
    }

    @Override
    public void deliver(DragSource source, Object info) {
        // Decided when a drag starts. The visuals are reset so a hover look from an earlier drag
        // does not carry over.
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
        // When the drag is completing, the drop is under way here, so the hover look stays.
        if (!d.dragComplete) {
            crossFadeDrawable.resetTransition();
            textView.setTextColor(textColors);
        }
    }

    @Override
    public void onDrop(DragObject d) {
        // Cleared so the drop itself does not count as taking the item away from its source.
        d.removeOnDrop = false;
        // Posted, so completion runs after the current drop handling has returned.
        post(new DropCompleteRunnable(this, d, null));
    }

    /**
     * Asks the system to uninstall the dropped shortcut's app; its icons go when the package is
     * removed.
     */
    static void onFlingToDeleteCompleted(DeleteDropTarget target, DragObject d) {
        // Checked again here, since this path is reached with only the drag object.
        if (isRemovable(d.dragInfo)) {
            target.launcher.onDeleteShortcut((ShortcutInfo) d.dragInfo);
        }
    }
}
