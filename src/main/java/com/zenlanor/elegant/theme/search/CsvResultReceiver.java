/*
 * Receives the broadcast that the search activity registers for. It fills the prompt list from the
 * CSV file named by the "csv_file_path" extra, replacing the adapter's items with the parsed rows.
 */
package com.zenlanor.elegant.theme.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CsvResultReceiver extends BroadcastReceiver {
    final ThemeSearchActivity activity;

    CsvResultReceiver(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String csvFilePath = intent.getStringExtra("csv_file_path");
        activity.adapter.setItems(activity.readSearchWords(csvFilePath));
    }
}
