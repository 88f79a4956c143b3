/*
 * Shows the advanced settings screen from an XML preference resource and wires each entry to its
 * action. Taps on the exit, reset, privacy and white-list entries ask the host activity to show a
 * numbered dialog, while the search-engine entry builds a single-choice dialog whose picks go to
 * SearchEngineDialogListener. Four check boxes are set up in onActivityCreated and report back
 * through onPreferenceChange, which passes the push and notification-bar-search toggles on to
 * their managers. The PreferencesManager instance is taken in onCreate, so it exists before
 * onActivityCreated reads the privacy password.
 */
package com.zenlanor.cma.clauncher.settings;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.cma.CustomCheckPreference;
import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.clauncher.PreferenceFragment;
import com.zenlanor.cma.clauncher.menu.DebugLog;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.cma.clauncher.menu.searchmenu.SearchEngine;
import com.zenlanor.cma.clauncher.menu.searchmenu.SearchEngineManager;
import com.zenlanor.cma.notification.PushPreferences;
import com.zenlanor.cma.notification.local.PushLocalManager;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.ThemedDialog;
import com.zenlanor.cma.DialogBuilder;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.List;

/**
 * AdvanceMenu
 */
@SuppressLint("ValidFragment")
final class AdvancedSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener{
    /**
     * Keys are compared against Preference.getKey() in onPreferenceTreeClick or passed to
     * findPreference. Each must match a key in the advanced_settings XML, otherwise the lookup
     * yields null.
     */
    private final String exitKey = "exit";
    private final String resetKey = "reset";
    private final String privacyKey = "privacy";
    private final String searchEngineKey = "search_engine_settings";
    private final String whiteListKey = "memory_clean_white_list";
    private final String cleanMemoryKey = "set_clean_memory_switch";
    private final String folderAppsKey = "folder_apps_recommend";
    private final String notificationSwitchKey = "set_notification_switch";
    private final String notificationSearchKey = "set_notification_search";
    /**
     * Set in onCreate and read in onActivityCreated, which the fragment lifecycle runs later.
     */
    private PreferencesManager settings;
    private PreferenceCategory advancedCategory;
    private Preference privacyPreference;
    private CustomCheckPreference cleanMemorySwitch;
    private CustomCheckPreference folderAppsRecommend;
    private CustomCheckPreference notificationSwitch;
    private CustomCheckPreference notificationSearch;
    /**
     * Kept so that a second tap on the search entry while this dialog is still showing does not
     * open another one.
     */
    ThemedDialog searchDialog = null;
    /**
     * Host activity supplied at construction; onActivityCreated uses it to find the list view that
     * gets navigation-bar padding.
     */
    final AdvancedActivity activity;
    /**
     * One listener is shared by every search dialog this fragment builds; it maps the chosen row
     * back to an engine.
     */
    private DialogInterface.OnClickListener searchEngineListener = new SearchEngineDialogListener(this);
    
    private AdvancedSettingsFragment(AdvancedActivity advancedActivity) {
        this.activity = advancedActivity;
    }

    AdvancedSettingsFragment(AdvancedActivity advancedActivity, byte unused) {
        this(advancedActivity);
    }

    public final void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        settings = PreferencesManager.getInstance();
    }
    
    public final View onCreateView(final LayoutInflater pInflater, final ViewGroup pContainer, final Bundle pSavedInstanceState) {
        return pInflater.inflate(R.layout.desktop_setting_list, pContainer, false);
    }

    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        addPreferencesFromResource(R.xml.advanced_settings);
        
        // The privacy entry's title depends on whether a password is stored: a non-empty password
        // gives the "modify" title, and no password gives the desktop-privacy title. In both cases
        // a disabled entry is first added back to the "advances" category and enabled.
        privacyPreference = findPreference(privacyKey);
        advancedCategory = (PreferenceCategory)findPreference("advances");
        if(!TextUtils.isEmpty(settings.getPrivacyPassword())) {
            if(!privacyPreference.isEnabled()) {
                advancedCategory.addPreference(privacyPreference);
                privacyPreference.setEnabled(true);
            }
            privacyPreference.setTitle(R.string.privacy_modify);
        }else {
            if(!privacyPreference.isEnabled()) {
                advancedCategory.addPreference(privacyPreference);
                privacyPreference.setEnabled(true);
            }
            privacyPreference.setTitle(R.string.privacy_desktop_title);
        }
        // Each check box is optional: a null lookup skips setup for that entry. Unlike the other
        // three, the clean-memory box is not seeded from a manager here, only given the listener.
        cleanMemorySwitch = (CustomCheckPreference)findPreference(cleanMemoryKey);
        if(cleanMemorySwitch != null) {
            cleanMemorySwitch.setOnPreferenceChangeListener(this);
        }
        folderAppsRecommend = (CustomCheckPreference)findPreference(folderAppsKey);
        if (null != folderAppsRecommend) {
            folderAppsRecommend.setChecked(settings.isFolderAppsRecommend());
            folderAppsRecommend.setOnPreferenceChangeListener(this);
        }
        
        notificationSwitch = (CustomCheckPreference)findPreference(notificationSwitchKey);
        if(notificationSwitch != null) {
            notificationSwitch.setChecked(PushPreferences.getInstance().isPushEnabled());
            notificationSwitch.setOnPreferenceChangeListener(this);
        }
        
        notificationSearch = (CustomCheckPreference)findPreference(notificationSearchKey);
        if(notificationSearch != null) {
            notificationSearch.setChecked(PushLocalManager.getInstance().isNotificationBarSearchEnabled());
            notificationSearch.setOnPreferenceChangeListener(this);
        }
        
        // Leave room for the navigation bar.
        if (DeviceUtils.supportsNavigationBarPadding() && LauncherUtils.hasNavigationBar(getActivity())) {
            // The padding goes on the activity's android.R.id.list view so the navigation bar does
            // not cover its last rows.
            View list = activity.findViewById(android.R.id.list);
            list.setPadding(0, 0, 0, LauncherUtils.getNavigationBarHeight(getActivity()));
        }
    }

    @Override
    public final boolean onPreferenceTreeClick(PreferenceScreen pPreferenceScreen, Preference pPreference) {
        // Every path returns true, so the click counts as handled and the base class is never
        // called, even for keys not listed here.
        String key = pPreference.getKey();
        
        if (exitKey.equals(key)) {
            // These numbers are dialog ids handled by the host activity's showDialog; this
            // fragment only picks which one to show, by key.
            getActivity().showDialog(2002);
        }else if (resetKey.equals(key)) {
            getActivity().showDialog(2001);
        }else if (privacyKey.equals(key)) {
            getActivity().showDialog(2004);
        } else if(whiteListKey.equals(key)) {
            getActivity().showDialog(2005);
        }else if (searchEngineKey.equals(key)) {
            //select current engine.
            SearchEngine selectedEngine = SearchEngine.values()[SearchEngineManager.getSelectedEngineIndex(getActivity())];
            if(SearchEngineManager.persistCurrentEngine){
                SearchEngineManager.setSearchEngine(selectedEngine);
            }
            DebugLog.log("selectedEngine:" + selectedEngine.toString());
            // The preselected row is the current engine's position in this list, not its enum
            // index. If the list holds three engines and the current one is third, which is 2. If
            // the engine is absent, which stays 0 and the first row is preselected.
            // SearchEngineDialogListener fetches the list again and indexes it by row, so both
            // calls must return the same order.
            List<SearchEngine> list = SearchEngineManager.getSearchEngines(getActivity());
            CharSequence[] listItems = new CharSequence[list.size()];
            int which = 0;
            for (int i = 0; i < list.size(); i++) {
                listItems[i] = list.get(i).toString();
                if (list.get(i).equals(selectedEngine)) {
                    which = i;
                }
            }
            // A new dialog is built only when none exists yet or the last one is no longer
            // showing, so repeated taps do not stack dialogs.
            if(searchDialog == null || !searchDialog.isShowing()) {
                searchDialog = new DialogBuilder(getActivity())
                    .setTitle(R.string.web_search_settings)
                    .setSingleChoiceItems(listItems, which, searchEngineListener)
                    .setNegativeButton(R.string.str_cancel, null).create();
                searchDialog.show();
            }
        }
        return true;
    }
    
	@Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Remove any currently showing dialog fragment in our own transaction.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Each branch calls setChecked itself and returns true so the new value is also persisted.
        if (preference == cleanMemorySwitch) {
            // For the clean-memory box only the check mark changes; no manager is told.
            if(true == (Boolean) newValue) {
                cleanMemorySwitch.setChecked(true);
                return true;
            }else if(!(Boolean) newValue) {
                cleanMemorySwitch.setChecked(false);
                return true;
            }
            return true;
        } else if (preference == notificationSwitch) {
            // The push switch copies its state into PushPreferences as well as into the check
            // mark.
            if(true == (Boolean) newValue) {
                notificationSwitch.setChecked(true);
                PushPreferences.getInstance().setPushEnabled(true);
                return true;
            }else if(!(Boolean) newValue) {
                notificationSwitch.setChecked(false);
                PushPreferences.getInstance().setPushEnabled(false);
                return true;
            }
            return true;
        } else if (preference == folderAppsRecommend) {
            // Stored as folder_apps_recommend in the launcher's preferences by the checkbox.
            folderAppsRecommend.setChecked((Boolean) newValue);
            return true;
        } else if (preference == notificationSearch) {
            notificationSearch.setChecked((Boolean) newValue);
            // The same Boolean drives both the check mark and PushLocalManager's notification-bar
            // search flag.
            PushLocalManager.getInstance().setNotificationBarSearchEnabled((Boolean) newValue);
            return true;
        }
        // Any other preference gets false, which tells the framework to reject the change and keep
        // the old value.
        return false;
    }
}
