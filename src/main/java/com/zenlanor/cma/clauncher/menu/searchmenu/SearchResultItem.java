/*
 * A plain mutable holder for one search result. Nothing here checks or requires any field; the
 * adapter reads only title and icon.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.zenlanor.cma.clauncher.AppInfo;

/**
 * One search result: its label and icon, the intent that opens it, and the app it stands for.
 */
public class SearchResultItem {
    public String title;
    public String packageName;
    public Drawable icon;
    public Intent intent;
    public AppInfo appInfo;
    public SearchItemType type;
}
