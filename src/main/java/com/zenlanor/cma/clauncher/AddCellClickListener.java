/*
 * Handles taps on the add-screen page of the workspace. In edit mode, a tap on the add icon
 * appends a screen, and at exactly nine screens the add page is replaced by a final screen.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class AddCellClickListener implements View.OnClickListener {
	final AddCellLayout addCellLayout;

	AddCellClickListener(AddCellLayout addCellLayout) {
		this.addCellLayout = addCellLayout;
	}

	@Override
	public final void onClick(View v) {
		// Set on every click, even outside edit mode or when the tap misses the icon.
		CellLayout.screenAddRequested = true;
		Workspace workspace = (Workspace) addCellLayout.getParent();
		boolean isEdit = Launcher.editMode;
		if (isEdit == true) {
			// touchX and touchY hold the last touch recorded on the layout. With ten or more
			// screens, neither branch runs.
			if (AddCellLayout.isTouchOnAddIcon(addCellLayout,
					addCellLayout.touchX, addCellLayout.touchY)
					&& workspace.getChildCount() < 9) {
				workspace.addScreen();
				workspace.onScreenAdded();
			} else if (AddCellLayout.isTouchOnAddIcon(addCellLayout,
					addCellLayout.touchX, addCellLayout.touchY)
					&& workspace.getChildCount() == 9) {
				CellLayout v2 = (CellLayout) workspace.getChildAt(workspace.getChildCount() - 1);
				if (v2 instanceof AddCellLayout) {
					workspace.removeView(v2);
				}
				workspace.addFinalScreen();
				workspace.onScreenAdded();
			}
		}
	}
}
