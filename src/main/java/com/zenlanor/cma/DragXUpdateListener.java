package com.zenlanor.cma;

/**
 * Moves the floating drag image horizontally each frame, from the animated integer value.
 */
final class DragXUpdateListener implements com.e.a.av {
    final DragGridView gridView;

    DragXUpdateListener(DragGridView gridView) {
        this.gridView = gridView;
    }

    public final void a(com.e.a.ao animation) {
        // Once the drag has ended the image is null, so late frames are ignored.
        if (this.gridView.dragState.imageView != null) {
            this.gridView.layoutParams.x = ((Integer)animation.i()).intValue();
            this.gridView.windowManager.updateViewLayout(this.gridView.dragState.imageView,
                    gridView.layoutParams);
        }
    }
}
