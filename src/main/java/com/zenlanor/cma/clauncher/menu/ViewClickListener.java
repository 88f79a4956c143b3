/*
 * Click listener whose onClick reads the clicked view's id and returns.
 */
package com.zenlanor.cma.clauncher.menu;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        view.getId();
    }
}
