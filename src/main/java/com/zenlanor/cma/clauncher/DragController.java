/*
 * Runs a drag-and-drop gesture for the launcher. startDrag builds a DragObject and a floating
 * DragView from a down point already recorded by handleTouchEvent. handleDragEvent then feeds
 * clamped move, up and cancel events to moveDrag, which hit-tests the registered drop targets and
 * sends enter, over and exit calls. On release, dropAt asks the target under the finger to accept
 * and reports the outcome to the drag source, and endDrag notifies listeners and removes the
 * DragView. Near the left or right edge, moveDrag also arms a delayed scroll on the current
 * DragController2, tracked by scrollState.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;

import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class DragController {
	private boolean dragging;
	/**
	 * The scroll-capable container whose edges checkScrollEdges watches. It is replaced through
	 * setDropTarget, which first makes the old one leave its scroll area.
	 */
	DragController2 dropTarget;
	private int downX;
	private int downY;
	private View contentView;
	private View moveTarget;
	/**
	 * 0 when no edge scroll is armed, 1 after the finger entered an edge band. checkScrollEdges
	 * arms only on the change from 0 to 1, so one visit to an edge posts at most one delayed
	 * runnable.
	 */
	int scrollState;
	private DragObject dragObject;
	private final Vibrator vibrator;
	/**
	 * findDropTarget hit-tests from last to first, so a target added later wins where bounds
	 * overlap.
	 */
	private ArrayList<DropTarget> dropTargets;
	private ArrayList<DragListener> dragListeners;
	private int touchSlop;
	private DropTarget lastDropTarget;
	private IBinder windowToken;
	private InputMethodManager inputMethodManager;
	/**
	 * Width in pixels of the edge band that triggers page scrolling; it falls back to 50 if the
	 * dimension can't be read.
	 */
	private int scrollZone;
	Launcher launcher;
	private Handler handler;

	private int[] tmpLoc;
	private Rect tmpRect;
	private Rect visibleRect;
	private Canvas tmpCanvas;
	/**
	 * Reused output of findDropTarget: the touch point relative to the found target's location in
	 * the drag layer.
	 */
	private final int[] dropLoc;
	public static int SCROLL_LEFT = 0;
	public static int SCROLL_RIGHT = 1;
	private LayoutRunnable scrollRunnable;

	private ItemChangeListener scrollController;

	/**
	 * Previous drag point, used by moveDrag to add each step's straight-line length to
	 * dragDistance.
	 */
	int[] lastTouch;
	/**
	 * Total path length of the current drag in pixels. Below the window touch slop it lengthens
	 * the edge-scroll delay from 500 to 700 ms.
	 */
	int dragDistance = 0;

	public DragController(final Launcher launcher) {
		this.dropLoc = new int[2];
		this.tmpRect = new Rect();
		this.dropTargets = new ArrayList<DropTarget>();
		this.dragListeners = new ArrayList<DragListener>();
		this.scrollState = 0;
		this.scrollRunnable = new LayoutRunnable(this);
		this.lastTouch = new int[2];
		this.dragDistance = 0;
		tmpLoc = new int[2];
		visibleRect = new Rect();
		tmpCanvas = new Canvas();
		this.launcher = launcher;
		handler = new Handler();
		try {
			scrollZone = launcher.getResources().getDimensionPixelSize(
					R.dimen.scroll_zone);
		} catch (Exception e) {
			scrollZone = 50;
		}
		vibrator = (Vibrator) launcher.getSystemService(Context.VIBRATOR_SERVICE);
		touchSlop = ViewConfiguration.get(launcher).getScaledTouchSlop();
	}

	/**
	 * downX and downY must come from an earlier ACTION_DOWN. The DragView is placed at the down
	 * point minus the touch offset. Example: down x 300, touchOffsetX 40, region left 10 gives
	 * view x 260 and xOffset 30.
	 */
	public final void startDrag(final Bitmap bitmap, final int touchOffsetX,
			final int touchOffsetY, final DragSource dragSource,
			final Object dragInfo, final Point dragOffset,
			final Rect dragRegion) {
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) launcher
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// The soft keyboard is hidden against the window token given to setWindowToken.
		inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
		// Listeners receive the source and payload before the new DragObject is built.
		for (DragListener listener : dragListeners) {
			listener.deliver(dragSource, dragInfo);
		}
		final int xPos = this.downX - touchOffsetX;
		final int yPos = this.downY - touchOffsetY;
		final int x = (dragRegion == null ? 0 : dragRegion.left);
		final int y = (dragRegion == null ? 0 : dragRegion.top);
		this.dragging = true;
		(this.dragObject = new DragObject()).dragComplete = false;
		this.dragObject.xOffset = touchOffsetX - x;
		this.dragObject.yOffset = touchOffsetY - y;
		this.dragObject.dragSource = dragSource;
		this.dragObject.dragInfo = dragInfo;
		vibrator.vibrate(20L);
		
		final DragView dragView = new DragView(this.launcher, bitmap, xPos, yPos,
				bitmap.getWidth(), bitmap.getHeight());
		this.dragObject.dragView = dragView;
		if (dragOffset != null) {
			dragView.setDragVisualizeOffset(new Point(dragOffset));
		}
		if (dragRegion != null) {
			dragView.setDragRegion(new Rect(dragRegion));
		}
		dragView.show(this.downX, this.downY);
		this.dragDistance = 0;
		this.lastTouch[0] = this.downX;
		this.lastTouch[1] = this.downY;
		// Moving at once to the down point sends the first enter and over calls and runs the edge
		// check before any move event arrives. dragDistance stays 0 because lastTouch equals that
		// point.
		this.moveDrag(this.downX, this.downY);
	}

	/**
	 * Static entry points that let other classes in the package change this controller's private
	 * drag state.
	 */
	static void clearScrollState(DragController controller) {
		controller.scrollState = 0;
	}

	static void clearDropState(DragController controller) {
		controller.lastDropTarget = null;
	}

	static void moveDragTo(DragController controller, int x, int y) {
		controller.moveDrag(x, y);
	}

	public final DragObject getDragObject() {
		return this.dragObject;
	}

	public final boolean isDragging() {
		return this.dragging;
	}

	public final boolean isDragInProgress() {
		return this.dragging;
	}

	/**
	 * When a drag is live, the current target gets onDragExit. The source is then told of a failed
	 * drop with a null view and a DragObject flagged as cancelled and complete. endDrag runs in
	 * every case and does nothing if no drag is live.
	 */
	public final void cancelDrag() {
		if (this.dragging) {
			if (this.lastDropTarget != null) {
				this.lastDropTarget.onDragExit(this.dragObject);
			}
			this.dragObject.cancelled = true;
			this.dragObject.dragComplete = true;
			this.dragObject.dragSource.onDropInView(null, this.dragObject, false);
		}
		this.endDrag();
	}

	/**
	 * Cancels the drag when its payload is a shortcut whose intent component matches a removed
	 * app's. A null intent or component on either side never matches, and the loop stops at the
	 * first match.
	 */
	public final void onAppsRemoved(ArrayList<AppInfo> removed) {
		if (this.dragObject != null) {
			Object dragObj = this.dragObject.dragInfo;
			if (dragObj instanceof ShortcutInfo) {
				Iterator<AppInfo> iterator = removed.iterator();
				while (iterator.hasNext()) {
					AppInfo appInfo = iterator.next();
					ShortcutInfo shortcutInfo = (ShortcutInfo) dragObj;
					if (shortcutInfo.intent != null
							&& appInfo.intent != null
							&& shortcutInfo.intent.getComponent() != null
							&& shortcutInfo.intent.getComponent().equals(
									appInfo.intent.getComponent())) {
						this.cancelDrag();
						break;
					}
				}
			}
		}
	}

	/**
	 * Ends a live drag once: dragging is cleared first, so later calls do nothing. The DragView is
	 * removed in a posted runnable and its reference dropped.
	 */
	private void endDrag() {
		boolean b = false;
		if (this.dragging) {
			b = true;
		}
		if (b) {
			this.dragging = false;
			for (DragListener listener : dragListeners) {
				listener.onComplete();
			}
			if (this.dragObject.dragView != null) {
				DragView dragView = this.dragObject.dragView;
				dragView.post(new RemoveViewRunnable(dragView));
				this.dragObject.dragView = null;
			}
		}
	}

	/**
	 * Clamps a point into the drag layer's visible rect, with right and bottom exclusive. With a
	 * rect of 0 to 1080, x 1200 gives 1079 and x -5 gives 0. The shared tmpLoc array is returned,
	 * so callers read its values before the next call.
	 */
	private int[] clampToVisible(final float i, final float j) {
		launcher.getDragLayer().getLocalVisibleRect(visibleRect);
		tmpLoc[0] = (int) Math.max(visibleRect.left, Math.min(i, visibleRect.right - 1));
		tmpLoc[1] = (int) Math.max(visibleRect.top, Math.min(j, visibleRect.bottom - 1));
		return tmpLoc;
	}

	/**
	 * Watches touches around a drag. ACTION_DOWN records the clamped down point that startDrag
	 * uses and forgets the last target. On ACTION_UP a live drag is dropped; without one, a
	 * downward swipe opens the search panel, unless a showing drop-down panel is hidden instead.
	 * Returns whether a drag is live, or true when a showing quick panel was closed.
	 */
	public final boolean handleTouchEvent(final MotionEvent event) {
		boolean b = true;
		final int action = event.getAction();
		final int[] clampToVisible = this.clampToVisible(event.getX(), event.getY());
		final int n = clampToVisible[0];
		final int n2 = clampToVisible[1];
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			this.downX = n;
			this.downY = n2;
			this.lastDropTarget = null;
			break;
		case MotionEvent.ACTION_UP:
			event.getX();
			final float y = event.getY();
			// Example with slop 16: down y 100, up y 150 and an x shift of 20 give dy 50, which is
			// above 16 and above the x shift of 20, so it counts as a pull-down.
			boolean pullDown = !this.dragging && y - this.downY > this.touchSlop && Math.abs(event.getX() - this.downX) < y - this.downY;
			if (this.dragging) {
				this.dropAt(n, n2);
			}
			if (y - this.downY > this.touchSlop && launcher.dropDownPanel != null && launcher.dropDownPanel.isShowing()) {
				launcher.dropDownPanel.hide();
			} else if (pullDown) {
				launcher.showSearchPanel();
			}
			this.endDrag();
			// Vertical travel past the slop in either direction closes a showing quick panel and
			// consumes the event.
			if (Math.abs(y - this.downY) > this.touchSlop && launcher.quickPanel != null && launcher.quickPanel.isShowing()) {
				b = true;
				launcher.quickPanel.hide();
				return b;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			this.cancelDrag();
			break;
		}
		b = this.dragging;
		return b;
	}

	final void setMoveTarget(final View moveTarget) {
		this.moveTarget = moveTarget;
	}

	/**
	 * Forwards an unhandled focus move to the move target from setup or setMoveTarget; returns
	 * false when none is set.
	 */
	public final boolean dispatchMove(final View view, final int n) {
		return this.moveTarget != null && this.moveTarget.dispatchUnhandledMove(view, n);
	}

	/**
	 * Moves the DragView and updates the DragObject, then sends target transitions. When the
	 * target changes, the old one gets exit and the new one gets enter. The current target gets
	 * over on every move, and the last target gets exit alone when the point leaves every target.
	 */
	private void moveDrag(final int x, final int y) {
		this.dragObject.dragView.move(x, y);
		this.dragObject.x = x;
		this.dragObject.y = y;
		final int[] dropLoc = this.dropLoc;
		final DropTarget dropTarget = this.findDropTarget(x, y, dropLoc);
		this.dragObject.targetX = dropLoc[0];
		this.dragObject.targetY = dropLoc[1];
		if (dropTarget != null) {
			if (this.lastDropTarget != dropTarget) {
				if (this.lastDropTarget != null) {
					this.lastDropTarget.onDragExit(this.dragObject);
				}
				dropTarget.onDragEnter(this.dragObject);
			}
			dropTarget.onDragOver(this.dragObject);
		} else if (this.lastDropTarget != null) {
			this.lastDropTarget.onDragExit(this.dragObject);
		}
		this.lastDropTarget = dropTarget;

		// Adds the step length truncated to int; a step from (0,0) to (3,4) adds 5.
		this.dragDistance += (int) Math.sqrt(Math.pow(lastTouch[0] - x, 2.)
				+ Math.pow(lastTouch[1] - y, 2.));
		lastTouch[0] = x;
		lastTouch[1] = y;
		checkScrollEdges(x, y);
		if (this.scrollController != null) {
			// The scroll controller sees each move's y and target, including a null target.
			this.scrollController.onItemChanged(y, dropTarget);
		}
	}

	/**
	 * Arms edge scrolling on the DragController2 set by setDropTarget. The delay is 700 ms while
	 * the drag has travelled less than the window touch slop, 500 ms after that, and 250 ms when
	 * the container is a FolderExtend. Scrolling starts only if handleDrop accepts the direction,
	 * 0 for left and 1 for right. Leaving both bands cancels the pending runnable and, if a scroll
	 * was armed, tells the container it left the scroll area.
	 */
	private void checkScrollEdges(final int x, final int y) {
		int n = ViewConfiguration.get(launcher).getScaledWindowTouchSlop();
		int n2;
		if (this.dragDistance < n) {
			n2 = 700;
		} else {
			n2 = 500;
		}
		if (dropTarget instanceof FolderExtend) {
			n2 = 250;
		}
		DragLayer dragLayer = launcher.getDragLayer();
		n = 0;
		if (dropTarget instanceof Workspace) {
			Workspace workspace = (Workspace) dropTarget;
			if (workspace.isInEditMode() && workspace.getChildCount() > 0) {
				// Widen the scroll zone by the margin left by the shrunken page
				int measuredWidth = workspace.getChildAt(0).getMeasuredWidth();
				// Example: a page width of 1000 and a shrinkScale of 0.8 give a margin of 100
				// pixels, added to each band.
				n = (int) ((measuredWidth - measuredWidth * Workspace.shrinkScale) / 2.0f);
			}
		}
		// The left band is 1.3 times as wide as the right one. With scrollZone 50 and no margin,
		// it covers x below 65, while the right band covers x above the width minus 50.
		if (x < this.scrollZone * 1.3 + n) {
			if (this.scrollState == 0) {
				this.scrollState = 1;
				if (dropTarget.handleDrop(this.dragObject, x, y, 0)) {
					dragLayer.showScrollHint(0);
					scrollRunnable.setMode(0);
					this.handler.postDelayed(this.scrollRunnable, n2);
				}
			}
		} else if (x > this.contentView.getWidth() - this.scrollZone - n) {
			if (this.scrollState == 0) {
				this.scrollState = 1;
				if (dropTarget.handleDrop(this.dragObject, x, y, 1)) {
					dragLayer.showScrollHint(1);
					scrollRunnable.setMode(1);
					this.handler.postDelayed(this.scrollRunnable, n2);
				}
			}
		} else {
			this.handler.removeCallbacks(this.scrollRunnable);
			if (this.scrollState == 1) {
				this.scrollState = 0;
				scrollRunnable.setMode(1);
				dropTarget.onExitScrollArea();
				launcher.getDragLayer().hideScrollHint();
			}
		}
	}

	/**
	 * Drives a live drag from raw events and consumes every event while dragging; returns false
	 * when no drag is live. ACTION_DOWN inside an edge band arms a scroll after 500 ms. ACTION_UP
	 * makes a last move to the release point, cancels any pending scroll, then drops and ends the
	 * drag.
	 */
	public final boolean handleDragEvent(final MotionEvent motionEvent) {
		boolean b = false;
		if (!this.dragging) {
			return b;
		}
		final int action = motionEvent.getAction();
		final int[] loc;
		final int n2 = (loc = this.clampToVisible(motionEvent.getX(), motionEvent.getY()))[0];
		final int n3 = loc[1];
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			this.downX = n2;
			this.downY = n3;
			// With scrollZone 50 and a width of 1080, x from 50 to 1030 lies outside both bands.
			if (n2 >= this.scrollZone
					&& n2 <= this.contentView.getWidth() - this.scrollZone) {
				this.scrollState = 0;
				break;
			}
			this.scrollState = 1;
			this.handler.postDelayed(this.scrollRunnable, 500L);
			break;
		case MotionEvent.ACTION_UP:
			this.moveDrag(n2, n3);
			this.handler.removeCallbacks(this.scrollRunnable);
			if (this.dragging) {
				this.dropAt(n2, n3);
			}
			this.endDrag();
			break;
		case MotionEvent.ACTION_MOVE:
			this.moveDrag(n2, n3);
			break;
		case MotionEvent.ACTION_CANCEL:
			this.cancelDrag();
			break;
		}
		b = true;
		return b;
	}

	/**
	 * Hit-tests the release point and marks the drag complete. The target found gets onDragExit
	 * before acceptsDrop and receives onDrop only if it accepts. The source always hears the
	 * result, with a null view and false when nothing lies under the point.
	 */
	private void dropAt(final float n, final float n2) {
		final int n3 = (int) n;
		final int n4 = (int) n2;
		this.dragObject.x = n3;
		this.dragObject.y = n4;
		final int[] dropLoc = this.dropLoc;
		final DropTarget dropTarget = this.findDropTarget(n3, n4, dropLoc);
		this.dragObject.targetX = dropLoc[0];
		this.dragObject.targetY = dropLoc[1];
		boolean dropEnter2 = false;
		if (dropTarget != null) {
			this.dragObject.dragComplete = true;
			dropTarget.onDragExit(this.dragObject);
			final boolean acceptedDrop = dropTarget.acceptsDrop(this.dragObject);
			if (acceptedDrop) {
				dropTarget.onDrop(this.dragObject);
			}
			dropEnter2 = acceptedDrop;
		}
		this.dragObject.dragSource.onDropInView((View) dropTarget, this.dragObject, dropEnter2);
	}

	/**
	 * Returns the topmost enabled target containing the point and writes the point relative to
	 * that target into array; returns null if no target contains it. Bounds come from getHitRect,
	 * or from the folder bounds for a Folder, and are shifted by the target's location in the drag
	 * layer. Non-folder targets subtract their own left and top from that location. A FolderExtend
	 * counts as a Folder only when recommendMode isn't 1.
	 */
	private DropTarget findDropTarget(int n, int n2, final int[] array) {
		final Rect tmpRect = this.tmpRect;
		final ArrayList<DropTarget> dropTargets = this.dropTargets;
		for (int size = dropTargets.size(), i = size - 1; i >= 0; --i) {
			final DropTarget dropTarget = dropTargets.get(i);
			if (dropTarget.isDropEnabled()) {
				if (dropTarget instanceof Folder) {
					((Folder) dropTarget).getBoundsInFolder(tmpRect);
				} else {
					dropTarget.getHitRect(tmpRect);
				}
				dropTarget.getLocationInDragLayer(array);
				boolean b = dropTarget instanceof Folder;
				if (dropTarget instanceof FolderExtend) {
					b = (((FolderExtend) dropTarget).recommendMode != 1);
				}
				if (b) {
					tmpRect.offset(array[0], array[1]);
				} else {
					tmpRect.offset(array[0] - dropTarget.getLeft(),
							array[1] - dropTarget.getTop());
				}
				this.dragObject.targetX = n;
				this.dragObject.targetY = n2;
				// Example: a target at (100, 200) in the drag layer and the point (130, 260)
				// inside it give array (30, 60).
				if (tmpRect.contains(n, n2)) {
					array[0] = n - array[0];
					array[1] = n2 - array[1];
					return dropTarget;
				}
			}
		}
		return null;
	}

	/**
	 * Switching to a different container first makes the old one leave its scroll area and hides
	 * the scroll hint. Passing the current container does nothing.
	 */
	public final void setDropTarget(final DragController2 dragController2) {
		if (dragController2 != this.dropTarget) {
			if (this.dropTarget != null) {
				this.dropTarget.onExitScrollArea();
				this.launcher.getDragLayer().hideScrollHint();
			}
			this.dropTarget = dragController2;
		}
	}

	public final DragController2 getDropTarget() {
		return this.dropTarget;
	}

	public final void setScrollController(final ItemChangeListener scrollListener) {
		this.scrollController = scrollListener;
	}

	public final void setWindowToken(final IBinder windowToken) {
		this.windowToken = windowToken;
	}

	public final void addDragListener(final DragListener e) {
		this.dragListeners.add(e);
	}

	/**
	 * Targets added later are hit-tested first.
	 */
	public final void addDropTarget(final DropTarget dropTarget) {
		this.dropTargets.add(dropTarget);
	}

	public final void removeDropTarget(final DropTarget dropTarget) {
		this.dropTargets.remove(dropTarget);
	}

	public final void setDragLayer(final View contentView) {
		this.contentView = contentView;
	}

	/**
	 * Binds the scroll container, the view whose width sets the right scroll band, and the focus
	 * move target. contentView's width is read by checkScrollEdges and by handleDragEvent's
	 * ACTION_DOWN.
	 */
	public final synchronized void setup(final DragController2 setDropTarget,
			final View contentView, final View moveTarget) {
		this.setDropTarget(setDropTarget);
		this.contentView = contentView;
		this.moveTarget = moveTarget;
	}
}
