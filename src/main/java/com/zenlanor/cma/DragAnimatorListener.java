package com.zenlanor.cma;

final class DragAnimatorListener implements com.e.a.b_2 {
    final DragGridView gridView;

    DragAnimatorListener(DragGridView gridView) {
        this.gridView = gridView;
    }

    public final void a(com.e.a.a_2 animator) {
    }

    /**
     * The swap is marked finished first; the drag ends here only if no new swap started and the
     * image still exists.
     */
    public final void b(com.e.a.a_2 animator) {
        DragGridView.clearReordering(gridView);
        if (!gridView.swapping && gridView.dragState.imageView != null) {
            gridView.dragState.imageView.clearAnimation();
            gridView.endDrag();
        }
    }

    public final void c(com.e.a.a_2 animator) {
    }

    public final void d(com.e.a.a_2 animator) {
    }
}
