/*
 * Creates its list view in code with an InstalledAppsAdapter and at once starts
 * InstalledAppsLoadTask, which receives this fragment; refreshApps can be called again later to
 * reload.
 */
package com.zenlanor.elegant.appmarket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenlanor.elegant.R;

/**
 * The market's manager tab: the apps installed on the device (no system apps, no themes), newest
 * first, each with open and uninstall buttons.
 */
public class ManagerTabFragment extends Fragment {

    InstalledAppsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        adapter = new InstalledAppsAdapter(getActivity());
        ListView list = new ListView(getActivity());
        list.setId(R.id.manager_tab_list);
        list.setAdapter(adapter);
        refreshApps();
        return list;
    }

    /** Reads the installed apps again, off the main thread. */
    void refreshApps() {
        // Before onCreateView the adapter is null and nothing is loaded; each call starts its own
        // task, so calls can overlap.
        if (adapter != null) {
            new InstalledAppsLoadTask(this).execute();
        }
    }
}
