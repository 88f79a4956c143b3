/*
 * Removes from the layout everything that belongs to a set of package names: shortcuts whose
 * intent component is in the set, widgets whose provider package is in the set, package entries
 * with a matching or null packageName, and matching folder contents. Each matching item is deleted
 * from the database as soon as it is found, while its view is only collected during the scan. The
 * collected views are then removed from current, and the parent is laid out and redrawn only if at
 * least one view was removed.
 */
package com.zenlanor.cma.clauncher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

  final class RemovePackageWidgetsTask implements Runnable {
    RemovePackageWidgetsTask(Workspace workspace,
        ViewGroup parent, HashSet packageNames,
        AppWidgetManager widgetManager, CellLayout current) {
      this.workspace = workspace;
      this.parent = parent;
      this.packageNames = packageNames;
      this.widgetManager = widgetManager;
      this.current = current;
    }
    
    final Workspace workspace;
    final ViewGroup parent;
    final HashSet packageNames;
    final AppWidgetManager widgetManager;
    final CellLayout current;
    
    @Override
    public final void run() {
      // Views are gathered here rather than removed inside the scan, because removing a child
      // would shift the indices that getChildAt reads.
      final ArrayList<View> childrenToRemove = new ArrayList<View>();
      childrenToRemove.clear();
      
      int childCount = parent.getChildCount();
      for (int j = 0; j < childCount; j++) {
        final View view = parent.getChildAt(j);
        final Object tag = view.getTag();
        
        if (tag instanceof ShortcutInfo) {
          // 应用快捷方式
          final ShortcutInfo info = (ShortcutInfo) tag;
          final Intent intent = info.intent;
          // A shortcut with no intent, or with an intent that has no component, is left in place.
          if (intent == null) {
            continue;
          }
          final ComponentName name = intent.getComponent();
          if (name != null) {
            // The set's entries are distinct, so at most one of them equals the package name, and
            // the view is deleted and collected at most once.
            final Iterator itor = packageNames.iterator(); // 待删除的包名
            while (itor.hasNext()) {
              final String pkg = (String) itor.next();
              if (pkg.equals(name.getPackageName())) {
                LauncherModel.deleteItemFromDatabase(workspace.launcher,
                    info);
                childrenToRemove.add(view);
              }
            }
          }
        } else if (tag instanceof BaseFolderItem) {
          final BaseFolderItem info = (BaseFolderItem) tag;
          // The tag is cast to WorkspaceFolder to reach its items, so any other BaseFolderItem
          // subtype would throw ClassCastException.
          final ArrayList<ShortcutInfo> contents = ((WorkspaceFolder) info).items;
          int toUnbindSize = contents.size();
          final ArrayList<ShortcutInfo> appsToRemoveFromFolder = new ArrayList<ShortcutInfo>();
          for (int tr = 0; tr < toUnbindSize; tr++) {
            final ShortcutInfo appInfo = contents.get(tr);
            final Intent intent = appInfo.intent;
            if (intent == null) {
              continue;
            }
            
            final ComponentName name = intent.getComponent();
            if (name != null) {
              for (String pkg : (HashSet<String>) packageNames) {
                if (pkg.equals(name.getPackageName())) {
                  appsToRemoveFromFolder.add(appInfo);
                  break;
                }
              }
            }
          }
          // When every item matches, the whole folder view is removed and the folder is deleted;
          // this includes an empty folder, since 0 == 0. Otherwise only the matching items are
          // passed to updateItem on the folder and deleted from the database, and the folder view
          // stays.
          if (appsToRemoveFromFolder.size() == toUnbindSize) {
            childrenToRemove.add(view);
            workspace.launcher.removeFolder(info);
            LauncherModel.deleteFolderFromDatabase(workspace.launcher,
                info);
          } else {
            for (ShortcutInfo item : appsToRemoveFromFolder) {
              info.updateItem(item);
              LauncherModel.deleteItemFromDatabase(workspace.launcher, item);
            }
          }
        } else if (tag instanceof LauncherAppWidgetInfo) {
          // 移除的是插件
          final LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) tag;
          final AppWidgetProviderInfo pinfo = widgetManager
              .getAppWidgetInfo(info.appWidgetId);
          // A widget for which the AppWidgetManager returns no provider info is kept.
          if (pinfo != null) {
            final Iterator i = packageNames.iterator(); // 待删除的包名
            while (i.hasNext()) {
              final String pkg = (String) i.next();
              if (pkg.equals(pinfo.provider.getPackageName())) {
                LauncherModel.deleteItemFromDatabase(workspace.launcher,
                    info); // 删除此item
                childrenToRemove.add(view);
              }
            }
          }
        } else if (tag instanceof PackageEntryInfo) {
          final PackageEntryInfo info = (PackageEntryInfo) tag;
          
          if (info.packageName != null) {
            final Iterator i = packageNames.iterator(); // 待删除的包名
            while (i.hasNext()) {
              final String pkg = (String) i.next();
              if (pkg.equals(info.packageName)) {
                LauncherModel.deleteItemFromDatabase(workspace.launcher,
                    info);
                childrenToRemove.add(view);
              }
            }
          } else {
            // A package entry with no package name is deleted unconditionally. If the delete
            // throws, the exception is swallowed and the view is not collected, because the add
            // comes after the delete.
            try {
              LauncherModel.deleteItemFromDatabase(workspace.launcher,
                  info);
              childrenToRemove.add(view);
            } catch (Exception e) {
              
            }
          }
        }
      }
      
      final int size = childrenToRemove.size();
      for (int i = 0; i < size; i++) {
        final View child = childrenToRemove.get(i);
        // If the view being removed is the current drag child, the drag is cancelled before
        // removal.
        if (workspace.getDragChild() == child) {
          workspace.launcher.getDragController().cancelDrag();
        }
        current.removeViewInLayout(child);
        // Views that are drop targets are also unregistered from the drag controller.
        if (child instanceof DropTarget) {
          workspace.launcher.getDragController().removeDropTarget((DropTarget) child);
        }
      }
      
      if (size > 0) {
        parent.requestLayout();
        parent.invalidate();
      }
    }
  }
