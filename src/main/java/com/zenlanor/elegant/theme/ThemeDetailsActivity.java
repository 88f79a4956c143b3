/*
 * Hosts one list fragment, chosen by the "frgment_type" extra, in a single container under a title
 * bar. The title comes from the "title" extra and the download icon is hidden. createFragment maps
 * the type to a fragment, subclasses extend that mapping, and an unmapped type finishes the
 * screen. listFragment passes the starting intent's extras on as the fragment's arguments.
 */
package com.zenlanor.elegant.theme;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.elegant.R;
import com.zenlanor.elegant.theme.fragment.ThemeTopTabFragment;
import com.zenlanor.elegant.wallpaper.fragment.WallpaperPicksTabFragment;

/**
 * Screen of one list under a title bar. The extra "frgment_type" picks the list; type 32 is the
 * wallpapers of the category named by "CategoryChildName", type 16 the themes of the type "id".
 * The extra "title" is the title.
 */
public class ThemeDetailsActivity extends FragmentActivity implements View.OnClickListener {

    /** Fragment type of a wallpaper category list. */
    public static final int TYPE_WALLPAPER_CATEGORY = 32;

    /** Fragment type of the themes of one type (extras "requestType" 4 and "id"). */
    public static final int TYPE_THEME_CATEGORY = 16;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_details);
        ((TextView) findViewById(R.id.tv_titlebar)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_btn_titlebar_back).setOnClickListener(this);
        findViewById(R.id.iv_download).setVisibility(View.GONE);
        // After a re-creation the fragment manager restores the fragment already added, so adding
        // again would put a second list in the container.
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = createFragment(getIntent().getIntExtra("frgment_type", 0));
        // An absent extra (type 0) or any unmapped type ends the screen at once.
        if (fragment == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.theme_details_container, fragment)
                .commit();
    }

    /**
     * The list of the given fragment type, or null when this screen has none of that type.
     */
    protected Fragment createFragment(int type) {
        if (type == TYPE_WALLPAPER_CATEGORY) {
            // The category name goes into the arguments Bundle that newInstance created, so that
            // Bundle must exist.
            WallpaperPicksTabFragment fragment = WallpaperPicksTabFragment.newInstance(3);
            fragment.getArguments().putString("CategoryChildName",
                    getIntent().getStringExtra("CategoryChildName"));
            return fragment;
        }
        if (type == TYPE_THEME_CATEGORY) {
            return listFragment(new ThemeTopTabFragment());
        }
        return null;
    }

    /** The list with the intent's extras as arguments, loading at once. */
    protected Fragment listFragment(Fragment fragment) {
        // All extras, "frgment_type" and "title" among them, are copied into the new arguments
        // Bundle.
        Bundle arguments = new Bundle(getIntent().getExtras());
        arguments.putBoolean("loading", true);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_btn_titlebar_back) {
            finish();
        }
    }
}
