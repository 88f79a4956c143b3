/*
 * Dialog that shows a SelectAppList inside its FrameLayout. While it is visible it hides the views
 * one level inside the given parent: onStart sets them INVISIBLE and onStop sets them back to
 * VISIBLE.
 */
package com.zenlanor.cma.clauncher.settings;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.clauncher.SelectAppList;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class WhiteListDialog extends Dialog {
    FrameLayout container;
    private ViewGroup parentView;

    public WhiteListDialog(Context context, SelectAppList contentList, ViewGroup pParent) {
        super(context, R.style.privacy_dialog);
        getWindow().setContentView(R.layout.clean_memory_white_list);
        container = (FrameLayout) findViewById(R.id.base);
        
        if (DeviceUtils.supportsNavigationBarPadding() && LauncherUtils.hasNavigationBar(context)) {
            int bottom = LauncherUtils.getNavigationBarHeight(context);
            // Adds the navigation-bar height to the list's existing bottom padding and keeps the
            // other three sides, so padding set in the layout is not lost.
            contentList.setPadding(contentList.getPaddingLeft(), contentList.getPaddingTop(), contentList.getPaddingRight(), contentList.getPaddingBottom() + bottom);
        }
        
        container.addView(contentList);
        parentView = pParent;
    }

    @Override
    protected final void onStart() {
        super.onStart();
        setChildrenVisibility(View.INVISIBLE);
    }
    
    /**
     * Only grandchildren of parentView are touched, and only through children that are ViewGroups;
     * a direct child that is not a ViewGroup keeps its visibility. For example, a parent with two
     * ViewGroup children of three views each changes six views.
     */
    private void setChildrenVisibility(int visibility) {
        for (int i = 0; i < parentView.getChildCount(); i ++) {
            View child = parentView.getChildAt(i);
            if (child instanceof ViewGroup) {
                ViewGroup childGroup = (ViewGroup)child;
                for (int j = 0; j < childGroup.getChildCount(); j ++) {
                    childGroup.getChildAt(j).setVisibility(visibility);
                }
            }
        }
    }
    
    @Override
    protected final void onStop() {
        super.onStop();
        // Every grandchild ends up VISIBLE, including any that were already hidden before the
        // dialog started.
        setChildrenVisibility(View.VISIBLE);
    }
}
