/*
 * Click listener that resets the given 3D layout on every click.
 */
package com.zenlanor.cma.weather.threedimensions;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
    final ThreeDimensionsFrameLayout layout;

    ResetClickListener(ThreeDimensionsFrameLayout layout) {
        this.layout = layout;
    }

    public final void onClick(View v) {
        this.layout.reset();
    }
}
