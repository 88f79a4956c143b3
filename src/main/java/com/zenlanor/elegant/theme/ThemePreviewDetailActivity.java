/*
 * BaseDetailsActivity shows the ThemeDetailFragment from createFragment, while a ThemeLoader looks
 * up the stored row by the identifier of the "theme_info" extra. When the row arrives, showTheme
 * passes it to that fragment.
 */
package com.zenlanor.elegant.theme;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.fragment.ThemeDetailFragment;
import com.zenlanor.elegant.widget.BaseDetailsActivity;

/**
 * The detail of one store theme: its previews, name and download or apply. Extras: "theme_info"
 * (the ThemeInfoModel) and "title". The theme table's row of the theme, looked up by its
 * identifier, tells whether it is already downloaded.
 */
public class ThemePreviewDetailActivity extends BaseDetailsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeInfoModel theme = getIntent().getParcelableExtra("theme_info");
        // Without the extra the screen ends; without an identifier the detail shows with no stored
        // state.
        if (theme == null) {
            finish();
        } else if (theme.identifier != null) {
            new ThemeLoader(this).load(theme.identifier);
        }
    }

    @Override
    protected Fragment createFragment() {
        return ThemeDetailFragment.newInstance(
                (ThemeInfoModel) getIntent().getParcelableExtra("theme_info"));
    }

    /** The stored row of the theme shown: its state becomes the detail's. */
    void showTheme(ThemeInfoModel stored) {
        Fragment detail = getSupportFragmentManager().findFragmentById(R.id.theme_details_container);
        // The lookup finishes on its own schedule and may land after the screen began closing or
        // before the fragment was added, and then nothing is updated.
        if (detail instanceof ThemeDetailFragment && !isFinishing()) {
            ((ThemeDetailFragment) detail).showStoredState(stored);
        }
    }
}
