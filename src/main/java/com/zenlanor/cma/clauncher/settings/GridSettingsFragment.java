/*
 * Shows the grid-row choice list: it titles and pads the host activity's list views and attaches a
 * GridAdapter and a GridItemClickListener. Through applySelection it records RESULT_OK, moves the
 * check mark and finishes the activity.
 */
package com.zenlanor.cma.clauncher.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * Grid
 */
@SuppressLint("ValidFragment")
final class GridSettingsFragment extends Fragment {
    /**
     * Host activity passed at construction; GridItemClickListener reads it directly to finish the
     * activity.
     */
    final AdvancedActivity activity;
    private GridAdapter adapter;

    private GridSettingsFragment(AdvancedActivity adv) {
        activity = adv;
    }

    GridSettingsFragment(AdvancedActivity adv, byte unused) {
        this(adv);
    }
    
    public final void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
    }
    
    /**
     * The adapter is created here, so applySelection must not run before this method, or adapter
     * is still null.
     */
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title and list are looked up in the activity, not in the view inflated by
        // onCreateView.
        TextView titleView = ((TextView) activity.findViewById(R.id.advanced_list_title));
        titleView.setText(R.string.title_grid);
        
        ListView listView = (ListView) activity.findViewById(R.id.advanced_list_content);
        // Leave room for the navigation bar.
        if (DeviceUtils.supportsNavigationBarPadding() && LauncherUtils.hasNavigationBar(getActivity())) {
            View container = activity.findViewById(R.id.advanced_list_container);
            int bottom = LauncherUtils.getNavigationBarHeight(activity.getApplicationContext());
            container.setPadding(0, 0, 0, bottom);
        }
        adapter = new GridAdapter(this, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GridItemClickListener(this));
        // Rows do not take focus, so taps reach the list's item-click listener.
        listView.setItemsCanFocus(false);
    }
    
    public final View onCreateView(LayoutInflater pInflater, final ViewGroup pContainer, final Bundle pSavedInstanceState) {
        return pInflater.inflate(R.layout.advanced_list, pContainer, false);
    }
    
    
    /**
     * setResult comes before finish so the caller receives RESULT_OK and can refresh its grid
     * summary.
     */
    public final void applySelection(final int which) {
        activity.setResult(Activity.RESULT_OK);
        adapter.setSelectedIndex(which);
        activity.finish();
    }
}
