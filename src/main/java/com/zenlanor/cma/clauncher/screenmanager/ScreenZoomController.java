/*
 * Switches the launcher between its normal desktop and a zoomed-out grid of screen thumbnails,
 * animated or not depending on DeviceUtils.isAnimationEnabled. Entering populates the grid from
 * the current screen and hides the hotseat, screen number and workspace, then either animates the
 * grid cells or simply shows the grid. Exiting scales the workspace back up from the selected
 * thumbnail. The static zoomedOut flag, the animating flag and animatorSet are shared with the
 * listener classes, which reset them when animations finish, and the state-changing paths check
 * ready and zoomedOut first.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.ScaleAnimation;

import com.nineoldandroids.animation.ValueAnimator;
import com.zenlanor.cma.animation.view.ScaleTranslateAnimator;
import com.zenlanor.cma.animation.view.TranslateAnimator;
import com.zenlanor.cma.animation.view.ViewAnimatorSet;
import com.zenlanor.cma.clauncher.Hotseat;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.ScreenNumView;
import com.zenlanor.cma.clauncher.Workspace;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.cma.hidden.ExpoEaseOutInterpolator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.Iterator;

public final class ScreenZoomController {
	/**
	 * Static, so every controller shares it; true while the thumbnail grid is showing, and reset
	 * by the exit paths, restoreWorkspace and ZoomAnimationListener.
	 */
	public static volatile boolean zoomedOut = false;

	/**
	 * Assigns false and returns it, which gives other classes in the package a way to clear the
	 * flag.
	 */
	static boolean resetAnimating(final ScreenZoomController controller) {
		return controller.animating = false;
	}

	/**
	 * Assigns null and returns it; ZoomTransitionListener uses it to drop a finished set.
	 */
	static ViewAnimatorSet clearAnimatorSet(final ScreenZoomController controller) {
		return controller.animatorSet = null;
	}

	private final int animDuration;
	/**
	 * Cell animation set for the animated entry; the animated exit cancels it, and
	 * ZoomTransitionListener clears it when it ends without being cancelled.
	 */
	ViewAnimatorSet animatorSet;
	/**
	 * Blocks a second animated exit while one runs; cleared by ZoomAnimationListener or by the
	 * no-thumbnail branch.
	 */
	boolean animating;

	/**
	 * Written by BackgroundLoader on a worker thread, then applied to the grid view on the UI
	 * thread.
	 */
	public Drawable background;
	Hotseat hotseat;
	Workspace workspace;
	ScreenNumView screenNum;
	ScreenManagerWorkspace screenManager;
	Launcher launcher;
	/**
	 * Animators added by other code; releaseEffects cancels each one and strips its listeners
	 * before a zoom change.
	 */
	public ArrayList<ValueAnimator> pendingEffects;
	/**
	 * Stays false until the fields are stored, so the guarded methods ignore calls made during
	 * construction, such as from setup.
	 */
	private volatile boolean ready;

	public ScreenZoomController(final Hotseat hotseat, final Workspace workspace, final ScreenNumView screenNum,
			final ScreenManagerWorkspace screenManager, final Launcher launcher) {
		this.ready = false;
		this.background = null;
		this.pendingEffects = new ArrayList<ValueAnimator>();
		this.animDuration = 600;
		this.animating = false;
		this.hotseat = hotseat;
		this.workspace = workspace;
		this.screenNum = screenNum;
		(this.screenManager = screenManager).setup(this);
		this.launcher = launcher;
		this.ready = true;
		// Construction resets the shared static flag, so a new controller starts out with the
		// desktop shown.
		ScreenZoomController.zoomedOut = false;
	}

	/**
	 * A thumbnail was tapped: the desktop comes back on that screen.
	 */
	final void onScreenSelected() {
		exitScreenManager();
	}

	public final synchronized void exitScreenManager() {
		// The frame is made visible before either path runs, so it shows even when the guards
		// below skip the exit.
		this.launcher.workspaceFrame.setVisibility(View.VISIBLE);
		if (DeviceUtils.isAnimationEnabled()) {
			this.animateExitScreenManager();
		} else {
			this.exitScreenManagerInstantly();
		}
	}

	/**
	 * Restores the desktop at once without animation. Unlike the exit paths, it leaves the current
	 * screen unchanged and makes the grid fully transparent.
	 */
	public final synchronized void restoreWorkspace() {
		if (this.ready && ScreenZoomController.zoomedOut) {
			this.releaseEffects();
			ViewHelper.setAlpha(this.hotseat, 1.0f);
			this.hotseat.setVisibility(View.VISIBLE);
			ViewHelper.setAlpha(this.screenNum, 1.0f);
			this.screenNum.setVisibility(View.VISIBLE);
			ViewHelper.setAlpha(this.workspace, 1.0f);
			this.workspace.setVisibility(View.VISIBLE);
			this.screenManager.clear();
			ViewHelper.setAlpha(this.screenManager, 0.0f);
			this.screenManager.setVisibility(View.GONE);
			this.clearAllAnimations();
			ScreenZoomController.zoomedOut = false;
		}
	}

	/**
	 * The wallpaper load starts on its own thread, and the zoom does not wait for it; the
	 * background is applied whenever the load finishes.
	 */
	public final synchronized void enterScreenManager() {
		ScreenManagerWorkspace manager = this.screenManager;
		if (manager != null) {
			new Thread(new BackgroundLoader(this, manager)).start();
		}
		if (DeviceUtils.isAnimationEnabled()) {
			this.animateEnterScreenManager();
		} else {
			this.enterScreenManagerInstantly();
		}
	}

	/**
	 * Switches back without animation, first moving the workspace to the page selected in the
	 * grid.
	 */
	private synchronized void exitScreenManagerInstantly() {
		if (this.ready && ScreenZoomController.zoomedOut) {
			this.workspace.setCurScreen(this.screenManager.getCurrentPage());
			this.hotseat.setVisibility(View.VISIBLE);
			this.screenNum.setVisibility(View.VISIBLE);
			this.workspace.setVisibility(View.VISIBLE);
			ViewHelper.setAlpha(this.workspace, 1.0f);
			this.screenManager.clearAnimation();
			this.screenManager.setVisibility(View.GONE);
			this.screenManager.clear();
			this.clearAllAnimations();
			ScreenZoomController.zoomedOut = false;
		}
	}

	private synchronized void animateExitScreenManager() {
		if (this.ready && ScreenZoomController.zoomedOut && !this.animating) {
			this.animating = true;
			this.releaseEffects();
			// A still-running entry animation is cancelled and dropped before the exit begins.
			if (this.animatorSet != null) {
				this.animatorSet.cancel();
				this.animatorSet = null;
			}
			int currentPage = this.screenManager.getCurrentPage();
			// Pages map to grid cells in rows of three; for example, page 4 is column 1, row 1.
			View view = this.screenManager.cellLayout.getCellChild(currentPage % 3, currentPage / 3);
			// Without a thumbnail for that page there is nothing to zoom from, so the views switch
			// at once and both flags are cleared.
			if (view == null) {
				this.screenManager.setVisibility(View.GONE);
				this.hotseat.setVisibility(View.VISIBLE);
				this.workspace.setVisibility(View.VISIBLE);
				this.screenNum.setVisibility(View.VISIBLE);
				this.screenManager.clearAnimation();
				this.screenManager.clear();
				ScreenZoomController.zoomedOut = false;
				this.animating = false;
			} else {
				int[] location = new int[2];
				view.getLocationInWindow(location);
				float itemWidth = (float) view.getMeasuredWidthAndState();
				float itemHeight = (float) view.getMeasuredHeightAndState();
				float workspaceHeight = (float) this.workspace.getMeasuredHeight();
				// Pivot type 1 is Animation.RELATIVE_TO_SELF. Example: a 300-wide thumbnail at x
				// 360 over a 1080-wide workspace starts the scale near 0.28, with the pivot a
				// third of the way across.
				float workspaceWidth = (float) this.workspace.getMeasuredWidth();
				// grow the workspace from the thumbnail's size and position back to full screen
				ScaleAnimation animation = new ScaleAnimation(itemWidth / workspaceWidth, 1.0f,
						itemHeight / workspaceHeight, 1.0f, 1, location[0] / workspaceWidth, 1,
						location[1] / workspaceHeight);
				// ZoomAnimationListener swaps the views when the animation starts and clears
				// zoomedOut and animating when it ends.
				animation.setAnimationListener(new ZoomAnimationListener(this));
				animation.setInterpolator(new ExpoEaseOutInterpolator());
				animation.setDuration(600L);
				this.workspace.startAnimation(animation);
			}
		}
	}

	private synchronized void enterScreenManagerInstantly() {
		if (this.ready && !ScreenZoomController.zoomedOut) {
			// If populate reports failure, the partly filled grid is cleared and the desktop stays
			// as it is.
			if (!this.screenManager.populate(this.workspace.getCurrentScreen())) {
				this.screenManager.clear();
			} else {
				this.screenManager.setVisibility(View.VISIBLE);
				this.hotseat.setVisibility(View.GONE);
				this.workspace.setVisibility(View.INVISIBLE);
				this.screenNum.setVisibility(View.GONE);
				// The alpha is set back to 1 by exitScreenManagerInstantly and restoreWorkspace.
				ViewHelper.setAlpha(this.workspace, 0.0f);
				this.clearAllAnimations();
				ScreenZoomController.zoomedOut = true;
			}
		}
	}

	private synchronized void animateEnterScreenManager() {
		if (this.ready && !ScreenZoomController.zoomedOut) {
			// The flag is set before populate and is reset if populate fails and the grid is
			// cleared.
			ScreenZoomController.zoomedOut = true;
			// Pending effects are stopped before the grid is built.
			this.releaseEffects();
			if (!this.screenManager.populate(this.workspace.getCurrentScreen())) {
				this.screenManager.clear();
				ScreenZoomController.zoomedOut = false;
			} else {
				View view = this.screenManager;
				ScreenManagerCellLayout cellLayout = this.screenManager.cellLayout;
				int currentScreen = this.workspace.getCurrentScreen();
				view.setVisibility(View.VISIBLE);
				view.setAlpha(1.0f);
				// A zero height means the grid has not been laid out and the cell sizes are not
				// yet known, so the animation waits for the first global layout pass.
				if (view.getMeasuredHeight() != 0) {
					this.animateScreenCells(currentScreen, view, cellLayout);
				} else {
					view.getViewTreeObserver()
							.addOnGlobalLayoutListener(new ZoomLayoutListener(this, view, currentScreen, cellLayout));
				}
				this.screenNum.setVisibility(View.GONE);
				this.hotseat.setVisibility(View.GONE);
				this.workspace.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Builds one ScaleTranslateAnimator for the current screen's thumbnail from the view-to-cell
	 * size ratio and the cell's negated position. It also builds one TranslateAnimator for each
	 * other thumbnail, offset away from that thumbnail, and starts them all as one set.
	 */
	final void animateScreenCells(final int screenIndex, final View view, final ScreenManagerCellLayout screenManagerCellLayout) {
		int childCount = screenManagerCellLayout.getChildrenLayout().getChildCount();
		// With no children, no set is created or started.
		if (childCount != 0) {
			this.animatorSet = new ViewAnimatorSet();
			this.animatorSet.addListener(new ZoomTransitionListener(this));
			this.animatorSet.setInterpolator(new ExpoEaseOutInterpolator());
			int measuredWidthAndState = view.getMeasuredWidthAndState();
			int measuredHeightAndState = view.getMeasuredHeightAndState();
			// screens are arranged in a grid of three columns
			int column = screenIndex % 3;
			int row = screenIndex / 3;
			View currentCell = screenManagerCellLayout.getCellChild(column, row);
			int[] cellPoint = new int[2];
			screenManagerCellLayout.cellToPoint(column, row, cellPoint);
			int cellWidth = screenManagerCellLayout.getCellWidth();
			int cellHeight = screenManagerCellLayout.getCellHeight();
			int cellLeft = cellPoint[0];
			int cellTop = cellPoint[1];
			// Example: a 1080x1620 view with 360x540 cells gives a scale of 3 in both directions.
			float scaleX = (float) measuredWidthAndState / cellWidth;
			float scaleY = (float) measuredHeightAndState / cellHeight;
			int rowOffset;
			// rowOffset is the room between the current cell and a view edge. For the top row it
			// is the space below the cell, for the middle row half the spare height, and for the
			// bottom row the space above it; other rows get 0.
			switch (row) {
			default: {
				rowOffset = 0;
				break;
			}
			case 0: {
				rowOffset = measuredHeightAndState - cellHeight - cellTop;
				break;
			}
			case 1: {
				rowOffset = (measuredHeightAndState - cellHeight) / 2;
				break;
			}
			case 2: {
				rowOffset = cellTop;
				break;
			}
			}
			int columnOffset;
			// columnOffset follows the same rule horizontally.
			switch (column) {
			default: {
				columnOffset = 0;
				break;
			}
			case 0: {
				columnOffset = measuredWidthAndState - cellWidth - cellLeft;
				break;
			}
			case 1: {
				columnOffset = (measuredWidthAndState - cellWidth) / 2;
				break;
			}
			case 2: {
				columnOffset = cellLeft;
				break;
			}
			}
			this.animatorSet.addAnimator(
					new ScaleTranslateAnimator(currentCell, scaleX, scaleY, -cellLeft, -cellTop, cellWidth, cellHeight));
			// Slots are visited by index with the same three-column mapping, and a slot with no
			// child is skipped.
			for (int i = 0; i < childCount; ++i) {
				if (i != screenIndex) {
					int otherColumn = i % 3;
					int otherRow = i / 3;
					View otherCell = screenManagerCellLayout.getCellChild(otherColumn, otherRow);
					if (otherCell != null) {
						int dx;
						if (otherColumn == column) {
							dx = 0;
						} else {
							// Example: the current cell in column 0 with cellLeft 0, view width
							// 1080 and cellWidth 360 gives columnOffset 720, so column 2 moves 720
							// + 2*360 = 1440. Cells on the other side use the negated offset.
							if (otherColumn > column) {
								dx = columnOffset + (otherColumn - column) * cellWidth;
							} else {
								dx = -columnOffset + (otherColumn - column) * cellWidth;
							}
						}
						int dy;
						// Rows use the same rule with rowOffset and cellHeight.
						if (otherRow == row) {
							dy = 0;
						} else {
							if (otherRow > row) {
								dy = rowOffset + (otherRow - row) * cellHeight;
							} else {
								dy = -rowOffset + (otherRow - row) * cellHeight;
							}
						}
						final TranslateAnimator translateAnimator = new TranslateAnimator(otherCell, dx, dy);
						this.animatorSet.addAnimator(translateAnimator);
					}
				}
			}
			// When this set ends without being cancelled, ZoomTransitionListener clears
			// animatorSet and requests a grid layout.
			this.animatorSet.start();
		}
	}

	/**
	 * Cancels each pending animator and detaches all its listeners, then empties the list; called
	 * by restoreWorkspace and by both animated transitions.
	 */
	private void releaseEffects() {
		Iterator<ValueAnimator> iterator;
		for (iterator = this.pendingEffects.iterator(); iterator.hasNext();) {
			final ValueAnimator animatorValue = iterator.next();
			animatorValue.cancel();
			animatorValue.removeAllListeners();
			animatorValue.removeAllUpdateListeners();
		}
		this.pendingEffects.clear();
	}

	/**
	 * The instant paths and restoreWorkspace call this, so no view animation is left on the four
	 * views.
	 */
	private void clearAllAnimations() {
		this.hotseat.clearAnimation();
		this.screenNum.clearAnimation();
		this.workspace.clearAnimation();
		this.screenManager.clearAnimation();
	}
}
