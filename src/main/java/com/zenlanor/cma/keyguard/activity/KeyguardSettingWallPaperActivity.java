/*
 * Shows the lock-screen wallpaper page. After the shared settings layout is set and titled, the
 * back button gets its listener and a WallpaperSettingFragment replaces the content container.
 */
package com.zenlanor.cma.keyguard.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.clauncher.CmaFragmentSupportActivity;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public class KeyguardSettingWallPaperActivity extends CmaFragmentSupportActivity {
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherUtils.initActivity(this);
        setContentView(R.layout.desktop_setting_layout);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.keyguard_setting_text_access_panel_wallpaper);
        findViewById(R.id.btn_left).setOnClickListener(new WallpaperBackClickListener(this));
        WallpaperSettingFragment fragment = new WallpaperSettingFragment(this, (byte) 0);
        // The fragment is tagged with its simple class name, like the password screens.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment, fragment.getClass().getSimpleName()).commit();
    }

}
