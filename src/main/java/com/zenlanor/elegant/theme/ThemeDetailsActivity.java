package com.zenlanor.elegant.theme;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.elegant.R;
import com.zenlanor.elegant.wallpaper.fragment.WallpaperPicksTabFragment;

/**
 * Screen of one list under a title bar. The extra "frgment_type" picks the list; type 32 is the
 * wallpapers of the category named by "CategoryChildName". The extra "title" is the title.
 */
public class ThemeDetailsActivity extends FragmentActivity implements View.OnClickListener {

    /** Fragment type of a wallpaper category list. */
    public static final int TYPE_WALLPAPER_CATEGORY = 32;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_details);
        ((TextView) findViewById(R.id.tv_titlebar)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_btn_titlebar_back).setOnClickListener(this);
        findViewById(R.id.iv_download).setVisibility(View.GONE);
        if (savedInstanceState != null) {
            return;
        }
        if (getIntent().getIntExtra("frgment_type", 0) == TYPE_WALLPAPER_CATEGORY) {
            WallpaperPicksTabFragment fragment = WallpaperPicksTabFragment.newInstance(3);
            fragment.getArguments().putString("CategoryChildName",
                    getIntent().getStringExtra("CategoryChildName"));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.theme_details_container, fragment).commit();
        } else {
            // The theme detail lists are not part of this build.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_btn_titlebar_back) {
            finish();
        }
    }
}
