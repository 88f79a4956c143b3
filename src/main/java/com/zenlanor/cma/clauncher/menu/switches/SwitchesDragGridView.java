/*
 * Drag-reorderable grid of SwitchItem tiles with a NORMAL and an EDITING state. In NORMAL, a tap
 * goes to the item and an enabled long press fires the item's update notification. In EDITING,
 * only shortcut tiles take taps and a long press starts a drag. Entering EDITING, or a long press
 * while editing, captures every child's screen position into the inherited positions list.
 * unregisterItems lets the owner drop every tile's receivers.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.zenlanor.cma.DragGridView;
import com.zenlanor.cma.GridItem;
import com.zenlanor.cma.clauncher.menu.SettingsShortcutMenu;

import java.util.ArrayList;
import java.util.List;

public class SwitchesDragGridView extends DragGridView {

    private int state = SwitchState.NORMAL;
    /**
     * Off by default. Until setIsOnItemLongClickEnable(true) is called, onItemLongClick returns
     * false without acting.
     */
    private boolean itemLongClickEnabled;

    public void setIsOnItemLongClickEnable(boolean longClickEnabled) {
        itemLongClickEnabled = longClickEnabled;
    }

    public SwitchesDragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Lets the grid take its full content height instead of scrolling itself.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // Cells are sized from the grid's width, which is 0 on the first pass: measure again once it is known.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            post(new Runnable() { public void run() { requestLayout(); } });
        }
    }

    public void setState(int state) {
        this.state = state;
        if (this.state == SwitchState.EDITING) {
            // Positions are captured only once. If the capture returned null because children and
            // rows did not match yet, a later call tries again.
            if (positions == null) {
                updateItemLocations();
            }
        }
    }

    private List<int[]> getAllItemsLocationOnScreen() {
        List<int[]> locations = new ArrayList<int[]>();
        // The last SettingsShortcutMenu.sMode children are left out of both the count and the
        // loop.
        int count = getChildCount() - SettingsShortcutMenu.sMode;
        // Returns null when the child views and adapter rows disagree, for example before layout,
        // so positions stays null and is retried later.
        if (count != dragAdapter.getCount()) {
            return null;
        }
        for (int i = 0; i < count; i++) {
            int[] xy = new int[2];
            View view = getChildAt(i);
            view.getLocationOnScreen(xy);
            locations.add(xy);
        }
        if (count == 0) {
            return locations;
        }
        // The first child may report (0, 0); derive it from its row and column neighbours.
        int[] xy = locations.get(0);
        // Example with 4 columns and 8 tiles: a first tile at (0, 0) takes its x from tile 4,
        // directly below it, and its y from tile 1, beside it. Requiring more tiles than columns
        // keeps index getNumColumns in range.
        if (xy[0] == 0 && xy[1] == 0 && count > getNumColumns() && count > 1) {
            xy[0] = locations.get(getNumColumns())[0];
            xy[1] = locations.get(1)[1];
        }
        return locations;
    }

    public List<SwitchType> getAllSwitchIds() {
        List<SwitchType> switchIds = new ArrayList<SwitchType>();
        List<GridItem> items = dragAdapter.getItems();
        for (GridItem item : items) {
            SwitchType id = ((SwitchItem) item).getSwitchId();
            // The ids follow adapter order, and null ids are skipped.
            if (id != null) {
                switchIds.add(id);
            }
        }
        return switchIds;
    }

    public int getState() {
        return state;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index, long id) {
        SwitchItem item = (SwitchItem) dragAdapter.getItem(index);
        // Disabled tiles always get the click. Enabled ones get it only in NORMAL, or in EDITING
        // when they are shortcuts, so switch tiles ignore taps while editing.
        if (!item.isEnabled()) {
            super.onItemClick(arg0, arg1, index, id);
        } else if (this.state == SwitchState.NORMAL || (this.state == SwitchState.EDITING && item.getItemType() == SwitchConfig.TYPE_SHORTCUT)) {
            super.onItemClick(arg0, arg1, index, id);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int index, long id) {
        boolean canDrag;
        if (itemLongClickEnabled) {
            if (state == SwitchState.EDITING) {
                // Captures positions before a possible drag, in case entering EDITING could not.
                if (positions == null) {
                    updateItemLocations();
                }
            }
            SwitchItem item = (SwitchItem) dragAdapter.getItem(index);
            // Disabled tiles, and shortcut tiles in NORMAL state, are not consumed, so the long
            // press is left to other handlers.
            if (!item.isEnabled() || (item.getItemType() == SwitchConfig.TYPE_SHORTCUT && this.state == SwitchState.NORMAL)) {
                canDrag = false;
            } else if (this.state == SwitchState.NORMAL) {
                // In NORMAL, a long press on an enabled switch tile fires its update notification
                // and is consumed.
                item.notifyUpdated();
                canDrag = true;
            } else {
                // Any state other than NORMAL starts dragging the pressed view.
                startDrag(arg1);
                canDrag = true;
            }
        } else {
            canDrag = false;
        }
        return canDrag;
    }

    private void updateItemLocations() {
        positions = getAllItemsLocationOnScreen();
    }

    public final void unregisterItems() {
        List<GridItem> items = this.dragAdapter.getItems();
        for (GridItem item : items) {
            // onHide only unregisters tiles that are currently registered, so a second call here
            // has no further effect.
            if (item != null) {
                ((SwitchItem) item).onHide();
            }
        }
    }

}
