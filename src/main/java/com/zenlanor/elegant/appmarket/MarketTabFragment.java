/*
 * Each instance carries its category as an argument, builds a list view with a MarketAppAdapter
 * and sends one request for that category's apps. The answer's "apps" array is parsed into
 * MarketApp objects, each flagged installed by checking its package, and handed to the adapter;
 * onPackageChanged later flips the flag of matching entries.
 */
package com.zenlanor.elegant.appmarket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.v;
import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.model.MarketApp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

/**
 * One category of the market ("CLAUNCHER" featured, "APPLICATION", "GAME"): the apps the market
 * server lists for it, each marked installed when the device has it.
 */
public class MarketTabFragment extends Fragment
        implements Response.Listener<JSONObject>, Response.ErrorListener {

    MarketAppAdapter adapter;

    private String requestUrl;

    static MarketTabFragment newInstance(String category) {
        MarketTabFragment fragment = new MarketTabFragment();
        Bundle arguments = new Bundle();
        // Kept in the arguments bundle so the category survives the fragment being recreated;
        // onCreateView reads it back.
        arguments.putString("category", category);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        String category = getArguments().getString("category");
        adapter = new MarketAppAdapter(getActivity(), category);
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        // Asks for one page of at most 30 apps; "GAME" with "en" and "US" gives
        // category=GAME&pageSize=30&language=en&country=US.
        requestUrl = "http://api.app-service.example/client/market/apps.do?category=" + category
                + "&pageSize=30&language=" + Locale.getDefault().getLanguage() + "&country="
                + AppActionHelper.getCountryCode(getActivity());
        AppDataManager.getInstance().addRequest(getActivity(), new v(0, requestUrl, this, this),
                0, false);
        return list;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONArray apps = AppActionHelper.extractJsonArray(response, requestUrl, "apps",
                new StringBuffer());
        // A fragment detached before the answer arrives drops it, since the installed check needs
        // the activity.
        if (apps == null || getActivity() == null) {
            return;
        }
        List<MarketApp> list = AppDataManager.getInstance().getObservers().fromJson(
                apps.toString(), new MarketTabAppsCallback(this).getType());
        // Installed state is read once per answer; later installs and removals arrive through
        // onPackageChanged.
        for (MarketApp app : list) {
            app.installed = AppActionHelper.isPackageInstalled(getActivity(), app.packageName);
        }
        adapter.updateData(list);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Failures are only logged; the list stays as it was.
        Log.w("MarketTabFragment", "no apps from " + requestUrl, error);
    }

    /** Marks the listed app of the package installed (added) or not (removed). */
    void onPackageChanged(boolean added, String packageName) {
        if (adapter == null) {
            return;
        }
        for (MarketApp app : adapter.getItems()) {
            // Every entry of the package is updated, duplicates included; entries without a
            // package are skipped.
            if (app.packageName != null && app.packageName.equals(packageName)) {
                app.installed = added;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
