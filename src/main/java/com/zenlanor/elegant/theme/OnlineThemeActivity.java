/*
 * Builds the online theme screen on top of ThemeActivity. initTabs supplies four tabs: two paged
 * theme lists made by tab, the type list and the collection list. The title bar gains a region
 * button and a search button. A tap on the region button asks AppDataManager for the region list,
 * and showRegions parses the answer, stores it and shows a dialog. A pick in that dialog goes to
 * chooseRegion, which saves it in CountryPrefs, updates the button, hands the region to every tab
 * and reloads the visible one. A package-removed receiver lives from registerReceivers until
 * onDestroy.
 */
package com.zenlanor.elegant.theme;

import android.app.AlertDialog;
import android.net.Uri;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.gson.JsonParseException;
import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.CountryModel;
import com.zenlanor.elegant.theme.adapter.CountryAdapter;
import com.zenlanor.elegant.theme.fragment.ThemeBaseFragment;
import com.zenlanor.elegant.theme.fragment.ThemeCategoryTabFragment;
import com.zenlanor.elegant.theme.fragment.ThemePicksTabFragment;
import com.zenlanor.elegant.theme.fragment.ThemeSubjectListFragment;
import com.zenlanor.elegant.theme.fragment.ThemeTopTabFragment;
import com.zenlanor.elegant.theme.search.ThemeSearchActivity;
import com.zenlanor.elegant.util.CountryPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The theme tab of the theme centre: the latest and the hottest online themes, each in its own
 * paged list, the theme types and the theme collections (subjects). The title bar's region
 * button lists the server's regions; the lists are asked for the region chosen.
 */
public class OnlineThemeActivity extends ThemeActivity {

    private TextView regionView;

    @Override
    protected void initTabs() {
        // tabTitleIds and fragments must stay parallel and of equal length, because
        // ThemeActivity.onCreate adds one indicator title per id and sizes the pager from
        // fragments.
        tabTitleIds = new int[] {R.string.elegant_theme_latest, R.string.elegant_theme_hottest,
                R.string.elegant_theme_categories, R.string.elegant_theme_subjects};
        // Index 0 is the latest list (request type 1) and index 1 the picks list (type 2); the
        // page listener and chooseRegion address tabs by these positions.
        fragments = new ThemeBaseFragment[] {tab(1), tab(2), new ThemeCategoryTabFragment(),
                new ThemeSubjectListFragment()};
    }

    /**
     * A list of the given request type (1 latest, 2 hottest under the store's picks) that loads
     * when first shown.
     */
    private static ThemeTopTabFragment tab(int requestType) {
        // Only type 2 gets the ThemePicksTabFragment subclass; any other value gets the plain
        // list, so tab(1) yields a ThemeTopTabFragment.
        ThemeTopTabFragment tab = requestType == 2 ? new ThemePicksTabFragment()
                : new ThemeTopTabFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("requestType", requestType);
        arguments.putBoolean("loading", true);
        tab.setArguments(arguments);
        return tab;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        titleView.setText(R.string.elegant_theme_title);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // This runs from ThemeActivity.onCreate before initTabs, so only views of the inflated
        // layout exist here and no fragment is touched.
        regionView = (TextView) findViewById(R.id.theme_region);
        regionView.setVisibility(View.VISIBLE);
        regionView.setOnClickListener(this);
        showRegion();
        View search = findViewById(R.id.iv_search);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(this);
    }

    private void showRegion() {
        CountryModel region = CountryPrefs.getCountry(this);
        // With no saved region, or one saved without a name, the button falls back to the generic
        // region label.
        if (region == null || TextUtils.isEmpty(region.name)) {
            regionView.setText(R.string.elegant_theme_region);
        } else {
            regionView.setText(region.name);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.theme_region) {
            // The region list is fetched anew on every tap, and the answer reaches showRegions
            // through this listener.
            AppDataManager.getInstance().requestCountryList(this,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject json) {
                            showRegions(json);
                        }
                    }, false);
        } else if (view.getId() == R.id.iv_search) {
            startActivity(new Intent(this, ThemeSearchActivity.class));
        } else {
            // The back button and every other click go to ThemeActivity.onClick.
            super.onClick(view);
        }
    }

    /**
     * Lists the regions of the answer ("data.countryList") with their flags; a tap chooses one.
     */
    void showRegions(JSONObject json) {
        // A null array means the answer had no usable "countryList", and then no dialog is shown.
        JSONArray array = AppActionHelper.extractJsonArray(json, null, "countryList",
                new StringBuffer());
        // The answer can arrive after the screen began finishing, and then nothing is shown for
        // it.
        if (array == null || isFinishing()) {
            return;
        }
        List<CountryModel> regions;
        try {
            // The array's text is parsed into CountryModel items with the type from
            // CountryListCallback; malformed JSON ends here without a dialog.
            regions = AppDataManager.getInstance().getObservers().fromJson(array.toString(),
                    new CountryListCallback(this).getType());
        } catch (JsonParseException e) {
            return;
        }
        // The parsed list is handed to AppDataManager before the dialog opens.
        AppDataManager.getInstance().setCountries(this, regions);
        final CountryAdapter adapter = new CountryAdapter(this);
        adapter.addItems(regions);
        View content = View.inflate(this, R.layout.dialog_country_list, null);
        ListView list = (ListView) content.findViewById(R.id.country_list);
        list.setAdapter(adapter);
        // The dialog is built and shown before the item listener is set, because the listener
        // needs this final reference to dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.elegant_theme_region).setView(content).show();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                chooseRegion(adapter.getCountry(position));
            }
        });
    }

    /** Saves the region and asks the lists again for it, the one shown at once. */
    void chooseRegion(CountryModel region) {
        CountryPrefs.saveCountry(this, region);
        showRegion();
        // Every tab gets the region, which clears its loaded items, but only the tab on screen
        // reloads now. The others load through reloadIfEmpty when the page listener selects them.
        for (ThemeBaseFragment fragment : fragments) {
            fragment.setRegion(region);
        }
        // getCurrentTab reads the pager's position, which always indexes into fragments.
        fragments[getCurrentTab()].reloadIfEmpty();
    }

    @Override
    public Uri getContentUri() {
        return AppDataManager.getInstance().getLauncherUri(this, true, 291);
    }

    private PackageChangeReceiver packageReceiver;

    /**
     * The lists register their own state receivers when attached; the screen follows removed
     * theme packages.
     */
    @Override
    public void registerReceivers() {
        // The receiver is kept in a field so onDestroy unregisters the same instance.
        packageReceiver = new PackageChangeReceiver(this, (byte) 0);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        // Package-removed broadcasts carry a "package:" data uri, and without this scheme the
        // filter would match none of them.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // registerReceivers runs at the end of ThemeActivity.onCreate, so the receiver is in place
        // by now. It is removed before super.onDestroy drops the content observer.
        unregisterReceiver(packageReceiver);
        super.onDestroy();
    }
}
