/*
 * Abstract frame layout that serves as the base of the screen manager view. It takes the Launcher
 * from its context, receives a DragController through setup, and after inflation finds the child
 * cell layout by id and fixes it to a 3 by 3 grid. It registers as click, long-click and drag
 * listener, drag source and drop target, but the drag-source callbacks here are empty and no
 * delegate drop target is returned, so subclasses carry the remaining behaviour.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zenlanor.cma.clauncher.DragController;
import com.zenlanor.cma.clauncher.DragListener;
import com.zenlanor.cma.clauncher.DragSource;
import com.zenlanor.cma.clauncher.DropTarget;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.storeos.ilauncher.iphonex.applelauncher.R;

@TargetApi(11)
public abstract class ScreenManagerBase extends FrameLayout implements
		View.OnClickListener, View.OnLongClickListener, DragListener, DragSource, DropTarget {

	protected Launcher launcher;
	protected ScreenManagerCellLayout cellLayout;
	protected DragController dragController;

	public ScreenManagerBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be a Launcher; any other context makes this cast throw
		// ClassCastException during inflation.
		this.launcher = (Launcher) context;
	}

	public void setup(DragController dragController) {
		this.dragController = dragController;
	};

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		cellLayout = (ScreenManagerCellLayout) this.findViewById(R.id.sm_content);
		// Three by three is set here after inflation, replacing the counts the cell layout read
		// from LauncherModel in its constructor.
		cellLayout.setGridSize(3, 3);
		if (DeviceUtils.hasHoneycomb()) {
			cellLayout.getChildrenLayout().setMotionEventSplittingEnabled(false); // 不拆分多点触摸事件
		}
	}

	/**
	 * 返回Screen是否可见
	 */
	protected final boolean isScreenVisible() {
		return (getVisibility() == View.VISIBLE);
	}

	@Override
	public final void onComplete() {
	};

	@Override
	public final void getLocationInDragLayer(int[] touchPos) {
		// Writes this view's position in drag-layer coordinates into touchPos.
		launcher.getDragLayer().getLocationInDragLayer(this, touchPos);
	}

	public final DropTarget getDropTargetDelegate() {
		return null;
	}

	@Override
	public final void deliver(DragSource source, Object dragInfo) {

	}
}
