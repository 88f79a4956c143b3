/*
 * Shows a two-row popup menu list whose rows and sizes come from this view through
 * FolderMenuAdapter. A click is accepted only when a callback is set and no click is pending. An
 * accepted click sets clickPending, posts DismissMenuRunnable to clear it 500 ms later, calls the
 * row's callback, refreshes the list and asks for the menu to close.
 */
package com.zenlanor.cma.allapp.bottom;

import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenlanor.cma.LauncherUtils;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class FolderMenuView extends LinearLayout implements
        android.widget.AdapterView.OnItemClickListener {

    FolderMenuCallback callback;
    /**
     * The menu list
     */
    private ListView listView;
    private FolderMenuAdapter adapter;
    private Context context;

    /**
     * The layout inflater
     */
    LayoutInflater inflater;

    /**
     * The app resources
     */
    Resources resources;

    /**
     * Blocks repeated clicks on the menu
     */
    boolean clickPending;

    int[] itemTitles;
    int[] itemIcons;// 如果想显示icon，需要配置此类数据

    int menuWidth;
    int menuItemHeight;

    public FolderMenuView(Context context, FolderMenuCallback callback) {
        super(context);

        this.itemIcons = new int[] {
                R.drawable.ic_folder_add_app,// 添加App
                R.drawable.ic_folder_rename,
        };

        this.itemTitles = new int[] {
                R.string.all_app_horizonal,
                R.string.all_app_vertical,
        };

        this.callback = callback;
        this.context = context;

        resources = context.getResources();
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.folder_menu, this, true);

        // Sizes are fixed in dp and converted to pixels; FolderMenuAdapter applies them to each
        // new row.
        menuWidth = LauncherUtils.dpToPx(150);
        menuItemHeight = LauncherUtils.dpToPx(44);
        listView = (ListView) findViewById(R.id.folder_menu_list);
        listView.setBackgroundResource(android.support.v7.appcompat.R.drawable.abc_ic_search_api_material);
        listView.setOnItemClickListener(this);
        adapter = new FolderMenuAdapter(this, (byte) 0);
        listView.setAdapter(adapter);
    }

    public final int getMenuWidth() {
        return menuWidth;
    }

    public final int getMenuHeight() {
        // Height is one row height per item: with the two titles, twice the pixel value of 44 dp.
        return menuItemHeight * adapter.getCount();
    }

    // When the user selects a list item
    @Override
    public final void onItemClick(AdapterView<?> aadapterview, View view, int i,
                                  long l) {
        if (callback != null && !clickPending) {
            clickPending = true;

            // Clicks that arrive before this runs are ignored, so a fast double tap triggers at
            // most one action.
            postDelayed(new DismissMenuRunnable(this), 500L);

            switch (i) {
                case 0:
                    callback.onAddApp();
                    // Refreshing rebinds every row, which re-reads the mode preference for the
                    // highlight.
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    callback.onRename();
                    adapter.notifyDataSetChanged();
                    break;
            }
            // Called for every accepted click, including positions without a case.
            callback.onMenuClosed();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyevent) {
        boolean flag;
        // Action 0 is KeyEvent.ACTION_DOWN and key code 82 is KeyEvent.KEYCODE_MENU, so a menu key
        // press closes the menu and is consumed; all other events go through normal dispatch.
        if (keyevent.getAction() == 0 && keyevent.getKeyCode() == 82) {
            callback.onMenuClosed();
            flag = true;
        } else {
            flag = super.dispatchKeyEvent(keyevent);
        }
        return flag;
    }
}
