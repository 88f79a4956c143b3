/*
 * Inflates the shared details layout, sets the title from the intent, wires back, and hides the
 * download icon for every subclass. On first creation only, it adds the fragment that the subclass
 * supplies.
 */
package com.zenlanor.elegant.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.elegant.R;

/**
 * Screen of one detail fragment under a title bar whose back button goes back; the extra "title"
 * is the title. Subclasses make the fragment.
 */
public abstract class BaseDetailsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the title, back, download and container ids used below, or
        // findViewById returns null and this throws.
        setContentView(R.layout.activity_theme_details);
        ((TextView) findViewById(R.id.tv_titlebar)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_btn_titlebar_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.iv_download).setVisibility(View.GONE);
        // After recreation the fragment manager restores the fragment it already holds, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.theme_details_container, createFragment()).commit();
        }
    }

    /** The detail shown under the title bar. */
    protected abstract Fragment createFragment();
}
