/*
 * Pops up a one-entry folder menu built from parallel icon and label arrays and shown as a list. A
 * click fires the callback and is blocked from repeating for 500 ms, and the menu key dismisses
 * the menu.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class FolderMenu extends LinearLayout implements AdapterView.OnItemClickListener {
    boolean menuClicked;
    FolderMenuCallback callback;
    LayoutInflater inflater;
    int itemHeight;
    int itemWidth;
    /**
     * Must have at least as many entries as menuLabels, since the adapter sizes the list by labels
     * and indexes both arrays.
     */
    int menuIcons[] = {
    		R.drawable.ic_folder_rename
    };
    int menuLabels[] = {
    		R.string.rename_folder
    };
    private Context context;
    private ListView listView;
    private Resources resources;
    private FolderMenuAdapter adapter;

    public FolderMenu(Context context2, FolderMenuCallback foldermenucallback) {
        super(context2);
        callback = foldermenucallback;
        context = context2;
        resources = context2.getResources();
        inflater = LayoutInflater.from(context2);
        inflater.inflate(R.layout.folder_menu, this, true);
        itemWidth = resources.getDimensionPixelSize(R.dimen.folder_menu_item_width);
        itemHeight = resources.getDimensionPixelSize(R.dimen.folder_menu_item_height);
        listView = (ListView)findViewById(R.id.folder_menu_list);
        listView.setOnItemClickListener(this);
        adapter = new FolderMenuAdapter(this, (byte)0);
        listView.setAdapter(adapter);
    }

    public final int getMenuHeight() {
        // Example: one label and a 48 px item height give 48 px.
        return itemHeight * adapter.getCount();
    }

    public final int getMenuWidth() {
        return itemWidth;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Clicks are ignored without a callback, or while a previous click is still within its 500
        // ms window.
        if(callback == null || menuClicked) {
            return;
        }
        menuClicked = true;
        // FolderMenuHideRunnable resets menuClicked later, which re-enables clicks.
        postDelayed(new FolderMenuHideRunnable(this), 500L);
        switch(i) {
        	case 0: {
        		callback.onRenameRequested();
        		break;
        	}
        }
        // Runs after every handled click, and after the rename request for row 0.
        callback.onMenuDismissed();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyevent) {
        // Action 0 is ACTION_DOWN; the key is consumed, so a menu key press only closes the menu.
        if(keyevent.getAction() == 0 && keyevent.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            callback.onMenuDismissed();
            return true;
        } else {
            return super.dispatchKeyEvent(keyevent);
        }
    }
}
