/*
 * Defers adding an item to a cell layout: when run, it hands the captured item, target info and
 * layout to addItemToLayout on the launcher's drop helper.
 */
package com.zenlanor.cma.clauncher;

final class BindItemTask implements Runnable {
    BindItemTask(Workspace workspace, ItemInfo2 item, TargetInfo info,
        CellLayout layout) {
      this.workspace = workspace;
      this.item = item;
      this.target = info;
      this.layout = layout;
    }
    
    final Workspace workspace;
    final ItemInfo2 item;
    final TargetInfo target;
    final CellLayout layout;
    
    @Override
    public final void run() {
      workspace.launcher.getDropHelper()
          .addItemToLayout(item, target, layout);
    }
  }
