/*
 * Hosts a bar of drop targets (a delete target, two home-shortcut targets and a hide target) that
 * slides in while a drag is under way and slides out when it ends. onFinishInflate looks up the
 * targets and builds the enter and exit animators. attachToDragController then registers this bar
 * and the delete target as drag listeners and gives the launcher to all four targets. deliver
 * shows the bar with the enter animation, and onComplete runs the exit animation unless
 * ignoreNextDragEnd asked for the next end to be skipped.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.zenlanor.cma.shortcuts.ShortcutConfig;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public class DropTargetBar extends FrameLayout implements DragListener {
    private Launcher launcher;
    /**
     * Reset to false each time a new drag is delivered.
     */
    boolean acceptingDrop;
    DeleteDropTarget deleteDropTarget;
    private HomeShortcutDropTarget toHomeDropTarget;
    private HomeShortcutDropTarget toHomeDropTarget2;
    private HomeShortcutDropTarget toHideDropTarget;

    private ValueAnimator enterAnimator;
    private ValueAnimator exitAnimator;

    int barHeight;

    View dragTargetBar;
    /**
     * One-shot flag: when set, the next onComplete leaves the bar as it is and only clears the
     * flag.
     */
    private boolean ignoreDragEnd = false;

    public DropTargetBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropTargetBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run after onFinishInflate, because the target fields are null until then. It also
     * stores the launcher that setFullscreen reads.
     */
    public final void attachToDragController(Launcher launcher,
            DragController dragController) {
        dragController.addDragListener((DragListener) this);
        dragController.addDragListener((DragListener) deleteDropTarget);
        toHomeDropTarget.bindLauncher(launcher, dragController);
        toHomeDropTarget2.bindLauncher(launcher, dragController);
        toHideDropTarget.bindLauncher(launcher, dragController);
        deleteDropTarget.setLauncher(launcher);
        this.launcher = launcher;

    }

    public final void resetDeleteTarget() {
        if (deleteDropTarget != null) {
            deleteDropTarget.restoreHiddenView();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dragTargetBar = findViewById(R.id.drag_target_bar);
        // Get the individual components
        deleteDropTarget = (DeleteDropTarget) dragTargetBar.findViewById(R.id.delete_target_text);
        toHomeDropTarget = (HomeShortcutDropTarget) dragTargetBar
                .findViewById(R.id.to_home_drop_target);
        toHomeDropTarget2 = (HomeShortcutDropTarget) dragTargetBar
                .findViewById(R.id.to_home_drop_target2);
        // Only the second home target gets forceAccept, and the hide target is switched into hide
        // status, so the three targets behave differently though they share a class.
        toHomeDropTarget2.forceAccept = true;
        toHideDropTarget = (HomeShortcutDropTarget) dragTargetBar
                .findViewById(R.id.to_hide_drop_target);
        toHideDropTarget.setHideStatus(true);
        Resources res = getResources();
        barHeight = res
                .getDimensionPixelSize(R.dimen.drop_target_bar_height);

        deleteDropTarget.setSearchDropTargetBar(this);
        toHomeDropTarget.setSearchDropTargetBar(this);
        toHomeDropTarget2.setSearchDropTargetBar(this);
        toHideDropTarget.setSearchDropTargetBar(this);

        getResources().getDimensionPixelSize(R.dimen.status_bar_height);
        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

        // The bar starts hidden, and deliver makes it visible before the enter animation starts.
        dragTargetBar.setVisibility(View.GONE);
        // Enter runs progress 0 to 1 over 400 ms with deceleration, and exit below runs 1 to 0
        // over 200 ms with acceleration, so the bar leaves twice as fast as it arrives.
        enterAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        enterAnimator.setInterpolator(decelerateInterpolator);
        enterAnimator.setDuration(400L);
        enterAnimator.addUpdateListener(new DropBarSlideUpdateListener(this));
        enterAnimator.addListener(new DropBarDelayListener(this));

        AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
        exitAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        exitAnimator.setInterpolator(accelerateInterpolator);
        exitAnimator.setDuration(200L);
        exitAnimator.addUpdateListener(new DropBarHideUpdateListener(this));
        exitAnimator.addListener(new DropBarAnimEndLogger(this));

    }

    /**
     * Matches the enter animator's 400 ms, and the out value matches the exit animator's 200 ms,
     * so these must be changed together with onFinishInflate.
     */
    public int getTransitionInDuration() {
        return 400;
    }

    public int getTransitionOutDuration() {
        return 200;
    }

    public DeleteDropTarget getDeleteDropTarget() {
        return deleteDropTarget;
    }

    public HomeShortcutDropTarget getHomeShortcutDropTarget() {
        return toHomeDropTarget;
    }

    @Override
    public final void deliver(DragSource source, Object info) {
        acceptingDrop = false;

        // All-apps items and CellPosition payloads get no bar. For anything else, a running exit
        // is cancelled first so the two animators do not both drive the bar at once.
        if (!ShortcutConfig.isAllAppsItem(info) && !(info instanceof CellPosition)) {
            exitAnimator.cancel();
            dragTargetBar.setVisibility(View.VISIBLE);
            enterAnimator.start();
        }
    }

    public final void ignoreNextDragEnd() {
        ignoreDragEnd = true;
    }

    @Override
    public final void onComplete() {
        Log.d("tomsmith", "onDragEnd: droptarbar");
        // Example: after ignoreNextDragEnd, the first onComplete only clears the flag and the bar
        // stays up, and the next one hides it. If the bar is not shown, the flag is simply
        // cleared.
        if (ignoreDragEnd || !dragTargetBar.isShown()) {
            ignoreDragEnd = false;
        } else {
            enterAnimator.cancel();
            exitAnimator.start();
        }

    }

    /**
     * Sets or clears the fullscreen flag on the launcher's window. This needs
     * attachToDragController to have run, because launcher is null before that.
     */
    public void setFullscreen(boolean fullscreen) {
        Window window = launcher.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (fullscreen) {
            attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;

        } else {
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;

        }

        window.setAttributes(attributes);
    }


}
