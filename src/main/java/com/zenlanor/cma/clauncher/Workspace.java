package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * The desktop: a paged row of CellLayouts, one per screen, holding the favorites of container -100.
 */
public class Workspace extends SmoothPagedView {
    Launcher launcher;
    private DragController dragController;

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCurrentPage = Launcher.DEFAULT_SCREEN;
    }

    void setup(Launcher launcher, DragController dragController) {
        this.launcher = launcher;
        this.dragController = dragController;
    }

    public CellLayout getCurrentLayout() {
        return (CellLayout) getChildAt(mCurrentPage);
    }

    /**
     * Empties every page, keeping the first.
     */
    void clearItems() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            CellLayout page = (CellLayout) getChildAt(i);
            page.getChildrenLayout().removeAllViews();
            if (i > 0) {
                removeViewAt(i);
            }
        }
        if (getChildCount() == 0) {
            addScreen();
        }
    }

    CellLayout addScreen() {
        CellLayout page = (CellLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.workspace_screen, this, false);
        page.setGridSize(LauncherModel.getCellCountX(), LauncherModel.getCellCountY());
        addView(page);
        return page;
    }

    /**
     * Puts an item view on the given screen's cell, adding pages up to that screen.
     */
    void addInScreen(View child, int screen, int x, int y, int spanX, int spanY) {
        if (screen < 0) {
            return;
        }
        while (getChildCount() <= screen) {
            addScreen();
        }
        CellLayout page = (CellLayout) getChildAt(screen);
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
        page.addViewToCellLayout(child, -1, child.getId(), lp, true);
    }
}
