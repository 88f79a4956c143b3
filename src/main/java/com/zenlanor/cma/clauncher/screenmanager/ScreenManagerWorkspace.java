/*
 * Shows each workspace screen as a thumbnail in a grid three columns wide, with at most nine tiles
 * counting an add button, and lets the user open, add, delete, set as home or reorder screens.
 * attach must run before populate, which builds one item per workspace screen with its view id set
 * to the screen index, then appends the add button while canAddItem allows it. A long press starts
 * a drag in which onDragOver moves targetCell and schedules reorderAnimator with reorderListener.
 * finishDrop then renumbers ids from grid positions and passes the old and new ids to
 * workspace.reorderScreens. Deleting, dropping and adding keep item ids equal to workspace screen
 * indexes, and defaultScreen and currentScreen follow those ids.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.zenlanor.cma.ToastUtils;
import com.zenlanor.cma.DialogBuilder;
import com.zenlanor.cma.browser.TrendingManager;
import com.zenlanor.cma.clauncher.CellLayout;
import com.zenlanor.cma.clauncher.Workspace;
import com.zenlanor.cma.clauncher.DragController;
import com.zenlanor.cma.clauncher.DragView;
import com.zenlanor.cma.clauncher.DragObject;
import com.zenlanor.cma.clauncher.ItemInfo2;
import com.zenlanor.cma.clauncher.Invalidatable;
import com.zenlanor.cma.clauncher.CellPosition;
import com.zenlanor.cma.clauncher.ReorderAnimator;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public class ScreenManagerWorkspace extends ScreenManagerBase {
  /**
   * Receives onScreenSelected when a thumbnail is clicked; set through
   * setup(ScreenZoomController).
   */
  private ScreenZoomController listener;
  private Workspace workspace;

  // flag indicates if an item is being dragged
  private boolean dragging = false;
  /**
   * Item picked up by the current long press; it stays GONE during the drag and is made visible
   * again in finishDrop.
   */
  private View draggedView;

  // store the target and emptyCell location of drag item
  int targetCell[] = new int[2];
  /**
   * Last target that scheduled a reorder; onDragEnter resets it to -1 so the first real target
   * always schedules one.
   */
  private int lastTargetCell[] = new int[2];
  /**
   * Cell left free by the dragged or deleted item; shiftItems advances it as items slide into it,
   * and finishDrop drops the dragged item here.
   */
  int emptyCell[] = new int[2];
  /**
   * Pointer position relative to the cell layout; -1,-1 means no drag is over this view.
   */
  float dragPosition[] = new float[2];

  // helper to do animations
  private ReorderAnimator reorderAnimator = new ReorderAnimator();

  // the special item: ZoomItemAdd
  private AddButton addButton;
  /**
   * True while addButton is a child of cellLayout, which makes getVisibleCount subtract one from
   * the child count.
   */
  private boolean hasAddButton = false;

  private int defaultScreen = 0;
  private int currentScreen = 0;

  /**
   * Subtracted from the drag y in onDragOver so pointer coordinates match the cell layout.
   */
  private int statusBarHeight;

  private Invalidatable reorderListener = new ScreenScrollListener(this);

  /**
   * Static route to the private deleteItem, passed along with the view that the delete dialog
   * confirms.
   */
  static void confirmDelete(ScreenManagerWorkspace screenManager, View view) {
    screenManager.deleteItem(view);
  }

  /**
   * Moves the items lying between the empty cell and the target cell one
   * step towards the empty cell, so that the empty cell follows the target.
   */
  static void shiftItems(ScreenManagerWorkspace screenManager, int[] emptyCell,
      int[] targetCell) {
    // Nothing moves when the target cell is empty.
    if (screenManager.cellLayout.getChildAt(targetCell[0], targetCell[1]) != null) {
      // Target lies after the empty cell in row-major order, so every item from just after the
      // empty cell through the target moves one step back.
      if (targetCell[1] > emptyCell[1]
          || (targetCell[1] == emptyCell[1] && targetCell[0] > emptyCell[0])) {
        // Start one row lower when the empty cell sits in the last column. Example with 3 columns,
        // empty (1,0) and target (0,1): (2,0) moves to (1,0), then (0,1) moves to (2,0), leaving
        // the empty cell at (0,1).
        for (int y = emptyCell[0] >= screenManager.cellLayout.getCountX() - 1 ? emptyCell[1] + 1
            : emptyCell[1]; y <= targetCell[1]; y++) {
          int x = y == emptyCell[1] ? emptyCell[0] + 1 : 0;
          int endX = y < targetCell[1] ? screenManager.cellLayout.getCountX() - 1
              : targetCell[0];
          for (; x <= endX; x++) {
            View child = screenManager.cellLayout.getChildAt(x, y);
            // The empty cell moves to the vacated spot only when the call reports success, so a
            // skipped cell does not open a gap.
            if (screenManager.cellLayout.animateChildToPosition(child, emptyCell[0],
                emptyCell[1], 250, true, true)) {
              emptyCell[0] = x;
              emptyCell[1] = y;
            }
          }
        }
      } else {
        // Target lies before the empty cell, so the walk runs backward and moves each item one
        // step forward. Example: empty (0,1), target (1,0): (2,0) moves to (0,1), then (1,0) moves
        // to (2,0), leaving the empty cell at (1,0).
        for (int y = emptyCell[0] == 0 ? emptyCell[1] - 1 : emptyCell[1]; y >= targetCell[1]; y--) {
          int x = y == emptyCell[1] ? emptyCell[0] - 1
              : screenManager.cellLayout.getCountX() - 1;
          int endX = y > targetCell[1] ? 0 : targetCell[0];
          for (; x >= endX; x--) {
            View child = screenManager.cellLayout.getChildAt(x, y);
            if (screenManager.cellLayout.animateChildToPosition(child, emptyCell[0],
                emptyCell[1], 250, true, true)) {
              emptyCell[0] = x;
              emptyCell[1] = y;
            }
          }
        }
      }
    }
  }

  public ScreenManagerWorkspace(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Number of children at construction; the add button's first params and tag come from this
    // index, and showAddButton later recomputes its cell.
    int cellCount = getItemCount();

    addButton = (AddButton) LayoutInflater.from(getContext())
        .inflate(R.layout.zoom_item_add, null);
    addButton.setLayoutParams(ZoomGridHelper.getCellLayoutParams(cellCount));
    addButton.setTag(ZoomGridHelper.getCellPosition(cellCount));
    addButton.setOnClickListener(this);

    statusBarHeight = getResources().getDimensionPixelSize(
        R.dimen.status_bar_height);

    // -1 marks that no drag position is known yet.
    dragPosition[0] = -1;
    dragPosition[1] = -1;
  }

  /**
   * Column for a linear grid index, or -1 when the index is past ZoomGridHelper.cellPositions or
   * the entry is null; getCellY does the same for the row.
   */
  private static int getCellX(int idx) {
    return idx < ZoomGridHelper.cellPositions.size() && ZoomGridHelper.cellPositions.get(idx) != null ? ZoomGridHelper.cellPositions
        .get(idx).column : -1;
  }

  private static int getCellY(int idx) {
    return idx < ZoomGridHelper.cellPositions.size() && ZoomGridHelper.cellPositions.get(idx) != null ? ZoomGridHelper.cellPositions
        .get(idx).row : -1;
  }

  /**
   * The view id is the screen index i, the tag is the CellPosition for index i, and this class
   * handles the item's clicks and long clicks.
   */
  private ScreenManagerWorkspaceItem createItem(int i) {

    ScreenManagerWorkspaceItem item = ZoomGridHelper.inflateZoomItem(getContext());
    item.setup(this);
    item.setId(i);
    item.setTag(ZoomGridHelper.getCellPosition(i));
    item.setOnClickListener(this);
    item.setOnLongClickListener(this);

    return item;
  }

  void setup(ScreenZoomController listener) {
    this.listener = listener;
  }

  /**
   * Must be called before populate, clear or any item action, because they all use workspace.
   */
  public final void attach(DragController dragController, Workspace workspace) {
    setup(dragController);
    this.workspace = workspace;

    this.defaultScreen = this.workspace.getDefaultScreen();
    this.currentScreen = this.workspace.getCurrentScreen();
  }

  /**
   * Rebuilds the grid from the workspace. It returns false and changes nothing visible when there
   * are no screens; otherwise it hides the workspace and returns true.
   */
  public final boolean populate(int currentScreen) {
    boolean success = false;

    this.currentScreen = currentScreen;
    defaultScreen = workspace.getDefaultScreen();
    int screenCount = workspace.getChildCount();
    if (screenCount > 0) {
      for (int i = 0; i < screenCount; i++) {
        ScreenManagerWorkspaceItem item = createItem(i);
        if (i == defaultScreen) {
          // 2001 is the state isHome reports as home; 3001 on the next item is the state
          // isFocusedScreen reports as focused.
          item.setHome(2001);
        }
        if (i == this.currentScreen) {
          item.setFocus(3001);
        }

        // Workspace child i is the live CellLayout this item draws as its thumbnail.
        CellLayout cellThumb = (CellLayout) workspace.getChildAt(i);
        item.setCellThumb(cellThumb);
        cellLayout.addViewToCellLayout(item, i, i,
            ZoomGridHelper.getCellLayoutParams(i), true);
      }

      if (canAddItem()) {
        showAddButton();
      }
      launcher.setWorkspaceVisible(false);
      success = true;
    }

    return success;
  }

  public final boolean isDragging() {
    return this.dragging;
  }

  /**
   * Reverses populate: drops the add button and all items, releases their thumbnails, clears drag
   * state and shows the workspace again.
   */
  public final void clear() {
    setOnClickListener(null);

    hideAddButton();
    workspace.invalidate();
    cellLayout.removeAllViews();
    clearThumbs();
    draggedView = null;
    dragging = false;
    launcher.setWorkspaceVisible(true);
  }

  public final void clearThumbs() {
    int childCount = cellLayout.getChildrenLayout().getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = cellLayout.getChildrenLayout().getChildAt(i);
      if (child instanceof ScreenManagerWorkspaceItem) {
        ((ScreenManagerWorkspaceItem) child).setCellThumb(null);
      }
    }
  }

  public int getCurrentPage() {
    return currentScreen;
  }

  private View getItemView(int position) {
    if (cellLayout != null && cellLayout.getChildrenLayout() != null) {
      return cellLayout.getChildrenLayout().getChildAt(position);
    }
    return null;
  }

  private int getItemCount() {
    if (cellLayout != null && cellLayout.getChildrenLayout() != null) {
      return cellLayout.getChildrenLayout().getChildCount();
    }
    return 0;
  }

  /**
   * Number of screen items, that is, children without the add button.
   */
  private int getVisibleCount() {
    int count = getItemCount();
    return hasAddButton ? count - 1 : count;
  }

  /**
   * The add button is offered only when the long-press lock is off, it is not already shown, and
   * fewer than nine children exist.
   */
  private boolean canAddItem() {
    return !TrendingManager.getInstance().isLongPressLock() && !hasAddButton
        && getItemCount() < 9;
  }

  /**
   * Add the add button in cellLayout at the end.
   */
  private void showAddButton() {
    // Appends the button at the index equal to the child count, right after the last item; for
    // example with four items it goes to cellPositions entry 4.
    if (!hasAddButton) {
      int cellCount = getItemCount();

      CellLayout.LayoutParams lp = (CellLayout.LayoutParams) addButton.getLayoutParams();
      CellPosition cp = (CellPosition) addButton.getTag();
      lp.cellX = cp.cellX = getCellX(cellCount);
      lp.cellY = cp.cellY = getCellY(cellCount);
      addButton.setTag(cp);

      cellLayout.addViewToCellLayout(addButton, cellCount, cellCount,
          lp, true);
      hasAddButton = true;
    }
  }

  /**
   * Remove the add button from cellLayout.
   */
  private void hideAddButton() {
    if (hasAddButton) {
      cellLayout.removeView(addButton);
      hasAddButton = false;
    }
  }

  /**
   * Ignored during a drag. Action 1002 deletes and action 1001 makes the given item the home
   * screen.
   */
  final void handleAction(View view, int action) {
    if (!dragging && view instanceof ScreenManagerWorkspaceItem) {
      if (action == 1002) {
        // The last remaining screen cannot be deleted; only a toast is shown.
        if (getVisibleCount() == 1) {
          Toast.makeText(
              getContext(),
              getResources().getString(R.string.zoom_one_Screen_toast),
              Toast.LENGTH_SHORT).show();
        } else {
          // The view id is the workspace screen index, so it picks the matching CellLayout.
          int deleteViewIndex = view.getId();
          CellLayout deleteViewCellLayout = (CellLayout) workspace
              .getChildAt(deleteViewIndex);
          boolean show = deleteViewCellLayout.getChildrenLayout()
              .getChildCount() > 0;

          // A confirmation dialog appears only when the screen still holds children; an empty
          // screen is deleted at once.
          if (show) {
            DialogBuilder builder = new DialogBuilder(getContext());
            builder.setTitle(R.string.dialog_title_delete);
            builder.setMessage(R.string.zoom_dialog_message);
            builder.setCancelable(false);
            builder.setPositiveButton(new DeleteConfirmListener(this,
                view));
            builder.setNegativeButton(R.string.str_cancel,
                new EmptyDialogClickListener(this));
            builder.show();
          } else {
            deleteItem(view);
          }
        }
      } else if (action == 1001) {
        // Exactly the tapped item is marked home and every other item is unmarked before the
        // workspace is told.
        for (int position = 0; position < getItemCount(); position++) {
          View curView = getItemView(position);
          if (curView instanceof AddButton) {
            continue;
          } else if (curView instanceof ScreenManagerWorkspaceItem) {
            if (curView == view) {
              ((ScreenManagerWorkspaceItem) curView)
                  .setHome(2001);
              defaultScreen = curView.getId();
              new StringBuilder("updateHomeScreen ").append(defaultScreen);
            } else {
              ((ScreenManagerWorkspaceItem) curView)
                  .setHome(2002);
            }
          }
        }
        workspace.setDefaultScreen(defaultScreen);
      }
    }
  }

  /**
   * delete ZoomItem view
   *
   * @param view
   */
  private void deleteItem(View view) {

    // Order matters: the workspace screen is removed by its old id before ids are shifted down, so
    // the index still matches.
    final int curId = view.getId();
    // Read before the view is removed, so targetCell holds the last occupied cell (the add
    // button's cell if it is shown), which the scheduled reorder works toward.
    int lastPosition = getItemCount() - 1;
    targetCell[0] = getCellX(lastPosition);
    targetCell[1] = getCellY(lastPosition);

    workspace.removeScreen(curId);

    cellLayout.removeView(view);
    ((ScreenManagerWorkspaceItem) view).setCellThumb(null);

    // update ID
    for (int i = 0; i < getVisibleCount(); i++) {
      View curView = getItemView(i);
      // Ids above the deleted one drop by one so they stay contiguous screen indexes. Example:
      // deleting id 1 from 0,1,2,3 leaves 0,1,2.
      if (curView.getId() != curId) {
        if (curView.getId() > curId) {
          curView.setId(curView.getId() - 1);
        }
      }
    }

    // Update home screen
    int listIdx = curId >= getVisibleCount() ? getVisibleCount() - 1 : curId;
    // Stays false when the deleted item was the home screen, because no remaining item reports
    // isHome.
    boolean setDefaultScreen = false;

    View defaultScreenView = null;
    // Re-applies home state to every item and records the item whose id equals the deleted
    // position, clamped to the last item.
    for (int position = 0; position < getItemCount(); position++) {
      View curView = getItemView(position);
      if (curView instanceof AddButton) {
        continue;
      }
      if (curView instanceof ScreenManagerWorkspaceItem) {
        if (((ScreenManagerWorkspaceItem) curView).isHome()) {
          ((ScreenManagerWorkspaceItem) curView)
              .setHome(2001);
          defaultScreen = curView.getId();
          new StringBuilder("updateHomeScreen ").append(defaultScreen);
          setDefaultScreen = true;
        } else {
          ((ScreenManagerWorkspaceItem) curView)
              .setHome(2002);
        }
        if (curView.getId() == listIdx) {
          defaultScreenView = curView;
        }
      }
    }

    // The home screen was deleted: the item now at that position, or else the first item, gets the
    // home look, and the workspace is given the current defaultScreen value.
    if (!setDefaultScreen) {
      // set home to the item now at the deleted position, else to the first.
      if (!(defaultScreenView instanceof AddButton)) {
        if (defaultScreenView != null) {
          ((ScreenManagerWorkspaceItem) defaultScreenView)
              .setHome(2001);
        } else {
          ScreenManagerWorkspaceItem item = (ScreenManagerWorkspaceItem) getItemView(0);
          if (item != null) {
            item.setHome(2001);
          }
        }
        workspace.setDefaultScreen(defaultScreen);
      }
    } else {
      workspace.setDefaultScreen(this.defaultScreen);
    }

    // Focus is fixed up the same way, and the workspace's current screen is updated.
    updateFocus(curId);

    // The deleted view's old cell becomes the empty cell; the reorder is scheduled with a delay of
    // 100 so following items slide into the gap.
    CellLayout.LayoutParams lps = (CellLayout.LayoutParams) view.getLayoutParams();
    emptyCell[0] = lps.cellX;
    emptyCell[1] = lps.cellY;

    reorderAnimator.cancel();
    reorderAnimator.setListener(reorderListener);
    reorderAnimator.schedule(100L);

    // Removing a screen can bring the count back under the limit, so the add button may reappear.
    if (canAddItem()) {
      showAddButton();
    }
  }

  /**
   * Same scheme as the home fix in deleteItem, for focus. When no item is focused, the item at the
   * clamped index gets focus; if there is none, item 0 is set unfocused. currentScreen is then
   * sent to the workspace.
   */
  private void updateFocus(final int listIdx) {
    // Update focused screen
    int index = listIdx >= getVisibleCount() ? getVisibleCount() - 1 : listIdx;
    boolean setFocusedScreen = false;

    View focusedScreenView = null;
    for (int position = 0; position < getItemCount(); position++) {
      View curView = getItemView(position);
      if (curView instanceof AddButton) {
        continue;
      }
      if (curView instanceof ScreenManagerWorkspaceItem) {
        if (((ScreenManagerWorkspaceItem) curView).isFocusedScreen()) {
          ((ScreenManagerWorkspaceItem) curView)
              .setFocus(3001);
          currentScreen = curView.getId();
          new StringBuilder("updateFocusScreen ").append(currentScreen);
          setFocusedScreen = true;
        } else {
          ((ScreenManagerWorkspaceItem) curView)
              .setFocus(3002);
        }
        if (curView.getId() == index) {
          focusedScreenView = curView;
        }
      }
    }

    if (!setFocusedScreen) {
      if (focusedScreenView instanceof AddButton) {
        return;
      } else if (focusedScreenView != null) {
        ((ScreenManagerWorkspaceItem) focusedScreenView)
            .setFocus(3001);
      } else if (getItemView(0) != null) {
        ((ScreenManagerWorkspaceItem) getItemView(0))
            .setFocus(3002);
      }
    }
    workspace.setCurScreen(currentScreen);
  }

  /**
   * After a drop has changed ids, currentScreen is read again from the new id of the focused item.
   */
  private void refreshFocus() {
    for (int position = 0; position < getItemCount(); position++) {
      View curView = getItemView(position);
      if (curView instanceof AddButton) {
        continue;
      }

      if (curView instanceof ScreenManagerWorkspaceItem) {
        if (((ScreenManagerWorkspaceItem) curView).isFocusedScreen()) {
          ((ScreenManagerWorkspaceItem) curView)
              .setFocus(3001);
          currentScreen = curView.getId();
          new StringBuilder("updateFocusScreen ").append(currentScreen);
        } else {
          ((ScreenManagerWorkspaceItem) curView)
              .setFocus(3002);
        }
      }
    }
    workspace.setCurScreen(currentScreen);
  }

  /**
   * Like refreshFocus, but for the home mark and defaultScreen.
   */
  private void refreshHome() {
    for (int position = 0; position < getItemCount(); position++) {
      View curView = getItemView(position);
      if (curView instanceof AddButton) {
        continue;
      }
      if (curView instanceof ScreenManagerWorkspaceItem) {
        if (((ScreenManagerWorkspaceItem) curView).isHome()) {
          ((ScreenManagerWorkspaceItem) curView)
              .setHome(2001);
          defaultScreen = curView.getId();
          new StringBuilder("updateHomeScreen ").append(defaultScreen);
        } else {
          ((ScreenManagerWorkspaceItem) curView)
              .setHome(2002);
        }
      }
    }
    workspace.setDefaultScreen(defaultScreen);
  }

  /**
   * Ignored during a drag and for clicks on this container itself.
   */
  @Override
  public void onClick(View view) {
    if (!dragging && view != this) {
      if (view instanceof ScreenManagerWorkspaceItem) {
        new StringBuilder("click item index = ").append(view.getId());
        // Opens the tapped screen: the workspace moves to it and the listener is told.
        currentScreen = view.getId();
        workspace.setCurScreen(currentScreen);
        listener.onScreenSelected();
      } else if (view instanceof AddButton) {
        if (getVisibleCount() < 9) {
          int visibleCount = getVisibleCount();
          // The new item takes index visibleCount and is backed by a freshly added workspace
          // screen, keeping ids equal to screen indexes.
          ScreenManagerWorkspaceItem item = createItem(visibleCount);

          CellLayout.LayoutParams lps = ZoomGridHelper
              .getCellLayoutParams(visibleCount);

          cellLayout.addViewToCellLayout(item, visibleCount, visibleCount,
              lps, true);
          item.setCellThumb(workspace.addScreen());
          workspace.onScreensChanged();
          workspace.requestLayout();
          workspace.invalidate();
        }
        // Once the grid is full (nine items plus the button) the button is removed; otherwise it
        // moves one cell forward.
        if (getItemCount() > 9) {
          hideAddButton();
        } else {
          // move position of add button.
          CellLayout.LayoutParams lp = (CellLayout.LayoutParams) addButton
              .getLayoutParams();

          int x = lp.cellX;
          int y = lp.cellY;
          // Wraps after column 2 to the start of the next row. Example: (2,0) becomes (0,1).
          if (lp.cellX == 2) {
            x = 0;
            y++;
          } else {
            x++;
          }
          // view is the add button here, so the button itself is animated to its new cell.
          cellLayout.animateChildToPosition(view, x, y, 250, true, true);
        }
      }
    }
  }

  /**
   * Always consumes the long click. While the long-press lock is on, only a toast is shown.
   */
  @Override
  public boolean onLongClick(View v) {
    if (!dragging) {
      if (TrendingManager.getInstance().isLongPressLock()) {
        ToastUtils.showStringResToast(getContext(),
            R.string.long_press_lock_tip, Toast.LENGTH_SHORT);
        return true;
      }
      if (v instanceof ScreenManagerWorkspaceItem) {
        dragging = true;
        ItemInfo2 info = (ItemInfo2) v.getTag();

        // The item's own cell becomes the empty cell that the other items reorder around.
        emptyCell[0] = info.cellX;
        emptyCell[1] = info.cellY;

        draggedView = v;
        draggedView.invalidate();

        workspace.startDrag(v, this, false);
        // The original is hidden while the drag view follows the pointer, and the add button is
        // removed so it does not take part in the reorder.
        draggedView.setVisibility(View.GONE);
        hideAddButton();

        cellLayout.onDragChild(draggedView);
        draggedView.clearAnimation();
      }
    }
    return true;
  }

  @Override
  public final boolean acceptsDrop(DragObject dragObject) {
    // enable drop only when the drop container is visible and a thumbnail is dragged
    return isScreenVisible() && dragObject.dragInfo instanceof CellPosition;
  }

  @Override
  public final void onDrop(DragObject dragObject) {
    finishDrop(dragObject);
  }

  private void logPositions() {
    for (int position = 0; position < getVisibleCount(); position++) {
      new StringBuilder("print position : ").append(position).append(" , id : ")
          .append(getItemView(position).getId());
    }
  }

  /**
   * Runs only while a drag is active. The dragged item is placed in emptyCell, then each of the
   * visibleCount cells is read in row-major order and its item's id is set to cellY*3+cellX.
   */
  private void finishDrop(DragObject d) {
    if (draggedView != null && dragging) {
      final View newView = draggedView;
      newView.setVisibility(View.VISIBLE);

      CellLayout.LayoutParams lp = (CellLayout.LayoutParams) draggedView.getLayoutParams();
      ItemInfo2 itemInfo = (ItemInfo2) draggedView.getTag();
      itemInfo.cellX = lp.cellX = emptyCell[0];
      itemInfo.cellY = lp.cellY = emptyCell[1];
      new StringBuilder("drop empty position = ").append(ZoomGridHelper
          .toIndex(emptyCell[0], emptyCell[1]));
      cellLayout.onDropChild(newView);
      logPositions();
      int visibleCount = getVisibleCount();
      int originId[] = new int[visibleCount];
      int curId[] = new int[visibleCount];

      for (int i = 0; i < visibleCount; i++) {
        int locationX = i % 3;
        int locationY = i / 3;

        View child = cellLayout.getChildAt(locationX, locationY);
        lp = (CellLayout.LayoutParams) child.getLayoutParams();

        originId[i] = child.getId();
        // Example: dragging id 0 past ids 1 and 2 leaves the cells holding 1,2,0, so originId is
        // [1,2,0] and curId is [0,1,2].
        curId[i] = lp.cellY * 3 + lp.cellX;
        child.setId(curId[i]);
      }

      logPositions();

      // Home and focus are recomputed after the renumbering so defaultScreen and currentScreen
      // follow the moved screens.
      refreshHome();
      refreshFocus();

      // The workspace reorders screens only when at least one id actually changed.
      int hasChange = 0;
      for (int i = 0; i < originId.length; i++) {
        if (originId[i] != curId[i]) {
          hasChange = 1;
          break;
        }
      }

      if (hasChange != 0) {
        workspace.reorderScreens(originId, curId);
      }

      dragging = false;

      if (canAddItem()) {
        showAddButton();
      }

      // The drag view animates into the item's place only if it has been drawn; otherwise the item
      // is simply shown.
      if (d.dragView.hasDrawn()) {
        launcher.getDragLayer().animateViewIntoPosition(d.dragView, draggedView, null);
      } else {
        draggedView.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public final void onDragEnter(DragObject dragObject) {
    lastTargetCell[0] = -1;
    lastTargetCell[1] = -1;
  }

  @Override
  public final void onDragOver(DragObject dragObject) {

    // Converts the pointer to cell layout coordinates by subtracting its left edge, and its top
    // plus status bar height plus custom top.
    dragPosition[0] = dragObject.x;
    dragPosition[1] = dragObject.y;

    // make the drag position relative to the cell layout
    dragPosition[0] -= cellLayout.getLeft();
    dragPosition[1] -= (cellLayout.getTop() + statusBarHeight + cellLayout
        .getCustomTop());

    int x = (int) dragPosition[0], y = (int) dragPosition[1];
    int offsetX = dragObject.xOffset, offsetY = dragObject.yOffset;
    DragView dragView = dragObject.dragView;
    // Refers to the same array as dragPosition, so the two writes below replace the pointer with
    // the point shifted by the grab offset and half the drag region.
    float[] dragPosReducedByHalfSize = dragPosition;
    if (dragPosReducedByHalfSize == null) {
      dragPosReducedByHalfSize = new float[2];
    }
    // Example: x 100, xOffset 30 and region width 60 give 100 - 30 + 30 = 100.
    x = x - offsetX + dragView.getDragRegion().width() / 2;
    y = y - offsetY;
    y = y + dragView.getDragRegion().height() / 2;

    dragPosReducedByHalfSize[0] = x;
    dragPosReducedByHalfSize[1] = y;

    cellLayout.findNearestArea((int) dragPosition[0], (int) dragPosition[1], 1,
        1, targetCell);

    // Nothing to do over an empty cell or over the cell already left free.
    if (cellLayout.getChildAt(targetCell[0], targetCell[1]) == null ||
        (targetCell[0] == emptyCell[0] && targetCell[1] == emptyCell[1])) {
      return;
    }

    // Only the sign is used: negative can step the target back one cell, positive forward one
    // cell, and zero stops here.
    final float r = cellLayout.getHorizontalOffset(dragPosition[0], targetCell);

    // if it drags to the up or left, the emptyCell will move to the prior
    // position.
    // otherwise, it'll move to the down or right position.
    boolean moveBack = isBefore(targetCell, emptyCell);

    // check the direction of drag
    if (r < 0) {
      // When moving back, the target becomes the previous cell, wrapping from column 0 to column 2
      // of the row above; at (0,0) there is no previous cell.
      if (moveBack) {
        if (targetCell[0] == 0) {
          if (targetCell[1] > 0) {
            targetCell[1]--;
            targetCell[0] = 2;
          } else {
            return;
          }
        } else {
          targetCell[0]--;
        }
      }
    } else if (r > 0) {
      // When moving forward, the target becomes the next cell, wrapping from column 2 to column 0
      // of the next row.
      if (!moveBack) {
        if (targetCell[0] == 2) {
          targetCell[1]++;
          targetCell[0] = 0;
        } else {
          targetCell[0]++;
        }
      }
    } else {
      return;
    }

    // Skips rescheduling when the target is the empty cell or matches the target that already
    // scheduled the reorder.
    if ((targetCell[0] == emptyCell[0] && targetCell[1] == emptyCell[1]) ||
        (targetCell[0] == lastTargetCell[0] &&
          targetCell[1] == lastTargetCell[1])) {
      return;
    }

    // Cancelling and then scheduling restarts the delay of 150, so the reorder fires only once the
    // pointer rests on a new target.
    reorderAnimator.cancel();
    reorderAnimator.setListener(reorderListener);
    reorderAnimator.schedule(150L);

    lastTargetCell[0] = targetCell[0];
    lastTargetCell[1] = targetCell[1];
    new StringBuilder("onDragOver mEmptyCell x = ").append(emptyCell[0])
        .append(" y = ").append(emptyCell[1]);
    new StringBuilder("onDragOver TargetCell x = ").append(targetCell[0])
        .append(" y = ").append(targetCell[1]);
  }

  static boolean isBefore(final int[] a, final int[] b) {
    // True when b comes before a in row-major order. Example: a (0,1) and b (2,0) give true.
    return (b[1] < a[1]) || (b[1] == a[1] && b[0] < a[0]);
  }

  @Override
  public final void onDragExit(DragObject dragObject) {
    // Leaving drops any pending reorder and marks the position unknown again.
    reorderAnimator.cancel();
    dragPosition[0] = -1;
    dragPosition[1] = -1;
  }

  @Override
  public final boolean isDropEnabled() {
    // enable drag when the drag container is visible
    return isScreenVisible();
  }

  @Override
  public final void onDropInView(View target, DragObject dragObject,
      boolean success) {
    // When the drag ends without a successful drop, put the item back in place.
    if (!success && !dragObject.cancelled) {
      // A drag that ends with no successful drop and no cancel still puts the item in emptyCell,
      // through finishDrop.
      ItemInfo2 item = (ItemInfo2) dragObject.dragInfo;
      if (item instanceof CellPosition) {
        finishDrop(dragObject);
      }
    }
  }
}
