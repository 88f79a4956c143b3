/*
 * Shows the classify dialog, a list of two rows, smart classify and restore classify, drawn by
 * ClassifyAdapter from this view's parallel arrays. A row click calls the matching callback method
 * and then onDismiss.
 */
package com.zenlanor.cma.allapp.bottom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenlanor.cma.clauncher.Launcher;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class ClassifyDialogView extends LinearLayout implements
        android.widget.AdapterView.OnItemClickListener {

    Context context;
    private ListView listView;
    private Launcher launcher;
    private LayoutInflater inflater;
    private ClassifyDialogCallback callback;

    int[] icons;
    int[] titles;
    int[] summaries;

    public ClassifyDialogView(Context context, ClassifyDialogCallback callback) {
        super(context);

        this.callback = callback;
        this.context = context;
        // The context must be a Launcher; any other context makes this cast throw
        // ClassCastException.
        this.launcher = (Launcher) context;
        inflater = LayoutInflater.from(context);
        // Entry 0 of each array is the smart option and entry 1 is the restore option, matching
        // the positions handled in onItemClick.
        icons = new int[] { R.drawable.smart_classfit, R.drawable.revoke_classfit, };
        titles = new int[] { R.string.smart_classfit, R.string.restore_classfit, };
        summaries = new int[] { R.string.smart_classfit_summary, R.string.restore_classfit_summary, };

        inflater.inflate(R.layout.select_dialog, this, true);

        listView = (ListView) findViewById(R.id.select_dialog_listview);
        listView.setAdapter(new ClassifyAdapter(this, (byte) 0));
        listView.setOnItemClickListener(this);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (position) {
            case 0:
                callback.onSmartClassify();
                break;
            case 1:
                callback.onRestoreClassify();
                break;

            default:
                break;
        }
        // onDismiss is called after every click, including positions with no case.
        callback.onDismiss();
    }
}
