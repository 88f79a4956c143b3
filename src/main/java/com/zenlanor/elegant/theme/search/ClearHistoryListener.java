/*
 * Handles the two buttons of the clear-history dialog. Confirming empties the activity's history
 * map and removes its row views, and either choice closes the dialog.
 */
package com.zenlanor.elegant.theme.search;

import com.zenlanor.elegant.widget.ConfirmDialog;
import com.zenlanor.elegant.widget.OnConfirmListener;

final class ClearHistoryListener implements OnConfirmListener {
    final ThemeSearchActivity activity;
    final ConfirmDialog dialog;

    ClearHistoryListener(ThemeSearchActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        // Only the in-memory map is cleared here; the activity writes it to preferences in
        // onPause.
        activity.searchHistory.clear();
        activity.historyLayout.removeAllViews();
        activity.historyLayout.invalidate();
        dialog.dismiss();
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }
}
