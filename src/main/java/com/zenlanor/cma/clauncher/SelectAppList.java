/*
 * A grid of apps with a title and OK, cancel and add buttons, which reports choices to a
 * SelectAppListCallback. updateData passes all apps and the pre-selected ones to the adapter, and
 * a separate listener that holds this list handles grid taps. OK passes the adapter's selected
 * apps to the callback and cancel calls its onHide. reset empties the adapter and drops the
 * callback.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SelectAppList extends LinearLayout implements View.OnClickListener {

    private TextView titleView;
    GridView gridView;
    SelectAppListAdapter adapter;
    /**
     * Starts at 1002 and is changed only through setMode.
     */
    private int mode = 1002;
    SelectAppListCallback selectAppListCallBack;
    int selectedCount = 0;
    public int totalCount = 0;
    boolean selectMode = true;
    /**
     * Three at 160 dpi and below, otherwise four; setCounter also uses it as the cap on visible
     * rows.
     */
    final int columnCount;
    private View buttonContainer, addButton;

    // Caps the grid height at columnCount rows once there are more rows than that.
    static void setCounter(SelectAppList list, int count) {
        ViewGroup.LayoutParams layoutParams = list.gridView.getLayoutParams();
        // The count is divided by 3 with integer division. Example with columnCount 4: a count of
        // 15 gives 5 > 4, so the height becomes 4 row heights; a count of 12 gives 4, which keeps
        // wrap-content. The layout params object is changed in place.
        if (count / 3 > list.columnCount) {
            layoutParams.height = list.columnCount * list.getResources()
                    .getDimensionPixelOffset(com.storeos.ilauncher.iphonex.applelauncher.R.dimen.select_app_row_height);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    public SelectAppList(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The adapter exists before inflation finishes, so onFinishInflate can attach it to the
        // grid.
        adapter = new SelectAppListAdapter(this, context);
        columnCount = LauncherApplication.densityDpi <= 160 ? 3 : 4;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        addButton = findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.btn_add);
        buttonContainer = findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.btn_lin);
        gridView = (GridView) findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.privacy_applist_content);
        titleView = (TextView) findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.privacy_applpplist_title);
        gridView.setOnItemClickListener(new SelectAppListItemClickListener(this));

        View view = findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.btn_cancel);
        view.setOnClickListener(this);
        view = findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.btn_ok);
        view.setOnClickListener(this);
        addButton.setOnClickListener(this);
        gridView.setAdapter(adapter);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public boolean getSelectMode() {
        return selectMode;
    }

    public void setMode(int modeValue) {
        mode = modeValue;
    }

    /**
     * The counter is reported only when a callback is set and select mode is on.
     */
    public final void updateData(ArrayList<AppInfo> allItems, ArrayList<AppInfo> selectedItems) {
        adapter.setItems(allItems, selectedItems);
        if (selectAppListCallBack != null && selectMode) {
            selectAppListCallBack.updateCounter(selectedCount, totalCount);
        }
    }

    public void setListTitle(int resId) {
        String temp = getResources().getString(resId);
        setListTitle(temp);
    }

    public void setListTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.storeos.ilauncher.iphonex.applelauncher.R.id.btn_ok:
                if (mode != 1002 && mode == 1003) {
                    Context mContext = this.mContext;
                }
                if (selectAppListCallBack != null) {
                    selectAppListCallBack.onAppsChanged(adapter.getSelectedApps());
                }
                break;
            case com.storeos.ilauncher.iphonex.applelauncher.R.id.btn_cancel:
                if (mode != 1002 && mode == 1003) {
                    Context mContext = this.mContext;
                }
                if (selectAppListCallBack != null)
                    selectAppListCallBack.onHide();
                break;
            case com.storeos.ilauncher.iphonex.applelauncher.R.id.btn_add: {
                Context mContext = this.mContext;
                break;
            }
        }
    }

    public void setSelectAppListCallBack(SelectAppListCallback callback) {
        selectAppListCallBack = callback;
    }

    /**
     * The adapter is emptied and the callback dropped, so later button taps are not reported.
     */
    public final void reset() {
        adapter.clear();
        selectAppListCallBack = null;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getSelectCount() {
        // Outside select mode the count reads as 0 whatever selectedCount holds.
        return selectMode ? selectedCount : 0;
    }

    /**
     * Swaps the single add button for the button container.
     */
    public final void showButtons() {
        addButton.setVisibility(View.INVISIBLE);
        buttonContainer.setVisibility(View.VISIBLE);
    }
}
