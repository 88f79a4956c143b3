package com.zenlanor.cma.search;

import android.view.MotionEvent;
import android.view.View;

// Consumes every touch so it does not reach the views behind the search panel.
final class SearchTouchListener implements View.OnTouchListener {
    final IosSearchView searchView;

    SearchTouchListener(IosSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
