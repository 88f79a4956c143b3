/*
 * Runs after a drop to add either a pending widget or an app shortcut through the launcher, at the
 * cell held in the workspace's tempCell. It then clears the layout's reserved cells, gives the
 * next page a layout hint at the item's cell and resets the hotseat hint to -1, -1. Only item
 * types 4 and 1 are handled; any other type throws before the reserved cells are cleared.
 */
package com.zenlanor.cma.clauncher;

final class AddItemTask implements Runnable {
    AddItemTask(Workspace workspace, PendingItemInfo info, ItemInfo2 item,
        long container, int screen, CellLayout layout) {
      this.workspace = workspace;
      this.info = info;
      this.item = item;
      this.container = container;
      this.screen = screen;
      this.layout = layout;
    }
    
    final Workspace workspace;
    final CellLayout layout;
    final PendingItemInfo info;
    final ItemInfo2 item;
    final long container;
    final int screen;
    
    @Override
    public final void run() {
      switch (info.itemType) {
      case 4:
        final int[] spans = { item.spanX, item.spanY };
        // Type 4 casts info to PendingWidgetInfo, so an info of another class fails with
        // ClassCastException.
        workspace.launcher.addWidgetItem((PendingWidgetInfo) info, container, screen,
            workspace.tempCell);
        break;
      case 1:
        workspace.launcher.addAppShortcut(info.appInfo, container, screen,
            workspace.tempCell);
        break;
      default:
        throw new IllegalStateException("Unknown item type: "
            + info.itemType);
      }
      layout.clearReservedCells();
      final HotseatCellLayout hotseat = workspace.launcher
          .getHotseat().getLayout();
      Workspace.setLayoutHint(workspace.getNextLayout(), item.cellX,
          item.cellY);
      Workspace.setLayoutHint(hotseat, -1, -1);
    }
  }
