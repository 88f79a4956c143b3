/*
 * Supplies TouchDismissLayout's hit and close rects and receives its dismiss callback.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.Rect;

public interface HintOverlay {
	Rect getHitRect();

    Rect getCloseRect();

    void onDismiss();
}
