/*
 * Hosts an android.preference PreferenceScreen inside a support-library Fragment.
 * addPreferencesFromResource inflates the XML with a new PreferenceManager, binds the screen to
 * the fragment's ListView, and installs a click listener. That listener lets the screen handle the
 * row, then offers it to onPreferenceTreeClick for subclasses to override. The screen is kept in a
 * field for getPreferenceScreen and findPreference; both see null until the first call.
 */
package com.zenlanor.cma.clauncher;

import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A support fragment that shows a preference XML in its view's android.R.id.list. Preferences
 * keep their values in the app's default preferences file; a tapped row first does its own work
 * (a checkbox toggles) and is then passed to onPreferenceTreeClick.
 */
public class PreferenceFragment extends Fragment {
    /**
     * Request code base passed to the PreferenceManager constructor.
     */
    private static final int FIRST_REQUEST_CODE = 100;
    private PreferenceScreen preferenceScreen;

    /**
     * Inflates the preference XML and binds it to the list of this fragment's view, so it must be
     * called once the view exists (from onActivityCreated).
     */
    public void addPreferencesFromResource(int xmlResId) {
        PreferenceManager manager = new PreferenceManager(getActivity(), FIRST_REQUEST_CODE);
        preferenceScreen = manager.inflateFromResource(getActivity(), xmlResId, null);
        // The fragment's layout must contain a ListView with the id android.R.id.list, otherwise
        // this line fails.
        final ListView list = (ListView) getView().findViewById(android.R.id.list);
        preferenceScreen.bind(list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                preferenceScreen.onItemClick(parent, view, position, id);
                Object item = parent.getAdapter().getItem(position);
                // Only rows whose adapter item is a Preference reach onPreferenceTreeClick; any
                // other item is ignored.
                if (item instanceof Preference) {
                    onPreferenceTreeClick(preferenceScreen, (Preference) item);
                }
            }
        });
    }

    public PreferenceScreen getPreferenceScreen() {
        return preferenceScreen;
    }

    public Preference findPreference(CharSequence key) {
        // Returns null before addPreferencesFromResource has run, instead of throwing.
        return preferenceScreen == null ? null : preferenceScreen.findPreference(key);
    }

    /** A row was tapped; true when the fragment handled it. */
    public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
        // The default handles nothing; subclasses return true for rows they act on.
        return false;
    }
}
