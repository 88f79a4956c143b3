/*
 * Forwards progress changes from another component straight into SelectAppLayout.setScrollProgress
 * for the bound layout.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.OnProgressChangedListener;

final class SelectAppLayoutProgressListener implements
        OnProgressChangedListener {
    final SelectAppLayout layout;

    SelectAppLayoutProgressListener(SelectAppLayout seletAppLayout) {
        layout = seletAppLayout;
    }

    @Override
    public final void onProgressChanged(float f) {
        SelectAppLayout.setScrollProgress(layout,f);
    }
}
