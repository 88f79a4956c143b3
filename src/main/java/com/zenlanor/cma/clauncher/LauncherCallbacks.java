/*
 * The three queries at the top let the model check the launcher's state before acting. The
 * remaining methods hand it items, folders, widgets and app lists to show.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the model tells the launcher while it loads and when packages change; LauncherModel keeps
 * it in a weak reference and posts each call on the main thread.
 */
public interface LauncherCallbacks {
    boolean isWorkspaceVisible();

    boolean isDestroyed();

    int getCurrentScreen();

    void startBinding();

    void bindHotseatItems(ArrayList<ItemInfo2> items);

    /**
     * start and end select the part of items this call binds, so one list can be bound over
     * several calls.
     */
    void bindItems(ArrayList<ItemInfo2> items, int start, int end);

    void bindAppWidget(LauncherAppWidgetInfo info);

    void bindFolders(HashMap<Long, BaseFolderItem> folders);

    void finishBindingItems();

    void bindAllApplications(ArrayList<AppInfo> apps);

    void bindAddedApps(ArrayList<AppInfo> apps);

    void bindUpdatedApps(ArrayList<AppInfo> apps);

    void bindApps(ArrayList<AppInfo> apps, boolean permanent);

    void bindFinished();
}
