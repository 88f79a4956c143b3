/*
 * Shows the appearance settings screen with two entries, grid and effects, whose summaries display
 * the current choice. Tapping either entry starts AdvancedActivity for a result with an
 * advanced_item extra: 1004 for grid and 1001 for effects. When that activity returns RESULT_OK,
 * onActivityResult refreshes only the matching summary.
 */
package com.zenlanor.cma.clauncher.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import com.storeos.ilauncher.iphonex.applelauncher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.clauncher.PreferenceFragment;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.cma.clauncher.PageTransformer;
import com.zenlanor.cma.clauncher.WorkspaceLayoutPrefs;
import com.zenlanor.cma.PreferencesManager;

@SuppressLint("ValidFragment")
final class AppearanceSettingsFragment  extends PreferenceFragment{
    /**
     * These final ints are set from literals, which makes them constant expressions, so they can
     * serve as case labels in onActivityResult.
     */
    private final int gridRequestCode = 2008;
    private final int effectsRequestCode = 2009;
    private final String gridKey = "grid";
    private final String effectsKey = "effects";
    /**
     * gridNames holds the effect_keys array and effectNames holds the effect_names array.
     * updateEffectSummary relies on the two being parallel, so entry i of one names entry i of the
     * other.
     */
    private String[] gridNames;
    private String[] effectNames;
    private Preference gridPreference, effectsPreference;
    final AdvancedActivity activity;
    
    private AppearanceSettingsFragment(AdvancedActivity pSettings) {
        activity = pSettings;
    }

    AppearanceSettingsFragment(AdvancedActivity pSettings, byte unused) {
        this(pSettings);
    }
    
    public final void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        //evaluate the translated resources and cache them
        gridNames = getActivity().getResources().getStringArray(
                R.array.effect_keys);
        effectNames = getActivity().getResources().getStringArray(
                R.array.effect_names);
    }
    
    /**
     * Looks up the stored effect key, with PageTransformer.getArgument on the key array as the
     * default, and shows the label at the same index. If no key matches, the previous summary
     * stays.
     */
    private void updateEffectSummary() {
        final String current = PreferencesManager.getInstance().getEffectsSettings(PageTransformer.getArgument(gridNames));
        for (int i = 0; i < gridNames.length; ++i) {
            if (current.equals(gridNames[i]))                {
                effectsPreference.setSummary(effectNames[i]);
                break;
            }
        }
    }
    
    public final View onCreateView(LayoutInflater pInflater, final ViewGroup pContainer, final Bundle pSavedInstanceState) {
        return pInflater.inflate(com.storeos.ilauncher.iphonex.applelauncher.R.layout.desktop_setting_list, pContainer, false);
    }

    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        addPreferencesFromResource(R.xml.appearance_settings);
        this.gridPreference = findPreference(gridKey);
        this.effectsPreference = findPreference(effectsKey);
        // Both summary updates need gridPreference and effectsPreference from the lookups just
        // above; calling them earlier would dereference null fields.
        updateEffectSummary();
        updateGridSummary();
        // Leave room for the navigation bar.
        if (DeviceUtils.supportsNavigationBarPadding() && LauncherUtils.hasNavigationBar(getActivity())) {
            View container = activity.findViewById(
                    com.storeos.ilauncher.iphonex.applelauncher.R.id.advanced_list_container);
            container.setPadding(0, 0, 0, LauncherUtils.getNavigationBarHeight(getActivity()));
        }
    }

    @Override
    public final boolean onPreferenceTreeClick(PreferenceScreen pPreferenceScreen, Preference pPreference) {
        if (pPreference == gridPreference) {
            getActivity();
        
            Intent gridIntent = new Intent(getActivity(), AdvancedActivity.class);
            gridIntent.putExtra("advanced_item", 1004);
            // The request code ties the result back to this entry in onActivityResult.
            startActivityForResult(gridIntent, gridRequestCode);
        }else if (pPreference == effectsPreference) {
            getActivity();
            Intent effectIntent = new Intent(getActivity(), AdvancedActivity.class);
            effectIntent.putExtra("advanced_item", 1001);
            startActivityForResult(effectIntent, effectsRequestCode);
        }
       // Unlike the advanced screen, this one still passes the click to the base class and returns
       // its result.
       return super.onPreferenceTreeClick(pPreferenceScreen, pPreference);
    }
    
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unset result leaves both summaries as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case gridRequestCode:
                updateGridSummary();
                break;
            case effectsRequestCode:
                updateEffectSummary();
                break;
            }
        }
    }

    /**
     * Finds the index of the stored row key in grid_row_keys and shows the label at the same index
     * in grid_row_labels; with no match the first label is used. For example, if the stored key
     * equals the second entry, which becomes 1 and labels[1] is shown.
     */
    private void updateGridSummary() {
        final String[] gridKeys = getResources().getStringArray(R.array.grid_row_keys);
        final String[] labels = getResources().getStringArray(R.array.grid_row_labels);
        String currentKey = WorkspaceLayoutPrefs.getRowSetting(getActivity());
        int which = 0;
        for (int i = 0; i < gridKeys.length; ++i) {
            if (currentKey.equals(gridKeys[i])) {
                which = i;
                break;
            }
        }
        gridPreference.setSummary(labels[which]);
    }
}
