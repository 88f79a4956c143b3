package com.zenlanor.cma;

/**
 * Vertical partner of DragXUpdateListener; it updates layoutParams.y in the same way.
 */
final class DragYUpdateListener implements com.e.a.av {
    final DragGridView gridView;

    DragYUpdateListener(DragGridView gridView) {
        this.gridView = gridView;
    }

    public final void a(com.e.a.ao animation) {
        // Once the drag has ended the image is null, so late frames are ignored.
        if (this.gridView.dragState.imageView != null) {
            this.gridView.layoutParams.y = ((Integer)animation.i()).intValue();
            this.gridView.windowManager.updateViewLayout(this.gridView.dragState.imageView,
                    gridView.layoutParams);
        }
    }
}
