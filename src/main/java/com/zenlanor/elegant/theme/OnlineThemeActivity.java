package com.zenlanor.elegant.theme;

import android.net.Uri;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.theme.fragment.ThemeBaseFragment;
import com.zenlanor.elegant.theme.fragment.ThemeTopTabFragment;
import com.zenlanor.elegant.theme.search.ThemeSearchActivity;

/**
 * The theme tab of the theme centre: the latest and the hottest online themes, each in its own
 * paged list.
 */
public class OnlineThemeActivity extends ThemeActivity {

    @Override
    protected void initTabs() {
        tabTitleIds = new int[] {R.string.elegant_theme_latest, R.string.elegant_theme_hottest};
        fragments = new ThemeBaseFragment[] {tab(1), tab(2)};
    }

    /** A list of the given request type (1 latest, 2 hottest) that loads when first shown. */
    private static ThemeTopTabFragment tab(int requestType) {
        ThemeTopTabFragment tab = new ThemeTopTabFragment();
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
    public Uri getContentUri() {
        return AppDataManager.getInstance().getLauncherUri(this, true, 291);
    }

    @Override
    public void registerReceivers() {
        // the lists register their own state receivers when attached
    }

    // ---- members for i11e ----
    /** The title bar's search button opens the theme search. */
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        View search = findViewById(R.id.iv_search);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_search) {
            startActivity(new Intent(this, ThemeSearchActivity.class));
        } else {
            super.onClick(view);
        }
    }
}
