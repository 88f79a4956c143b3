/*
 * About screen that shows the version, the privacy policy text and an analytics opt-in check box.
 * It handles taps on the back button, the opt-in, the policy and an external page link. The
 * version line is the layout's label, a space and the installed versionName, followed by a space
 * and the build environment on any non-publish build.
 */
package com.zenlanor.cma.clauncher;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.cma.BuildEnvironment;
import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.ServerConfig;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public class AboutDesktop extends CmaActivity implements View.OnClickListener {

    private TextView policyText;
    private TextView versionText;
    private ImageView backButton;
    private CheckBox uxCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherUtils.setupWindow(this);
        setContentView(R.layout.about_desktop);
        getIntent();
        findViewById(R.id.divider).setVisibility(View.GONE);

        backButton = (ImageView) findViewById(R.id.btn_left);
        versionText = (TextView) findViewById(R.id.versionName);
        uxCheckBox = (CheckBox) findViewById(R.id.improve_ux);
        policyText = (TextView) findViewById(R.id.policy1);

        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText(R.string.about_title);
        // Html.fromHtml turns the markup in the policy string into styled text.
        policyText.setText(Html
                .fromHtml(getResources().getString(R.string.policy)));
        findViewById(R.id.title_container).setBackgroundColor(
                getResources().getColor(
                        R.color.desktop_setting_title_background));
        findViewById(R.id.join_facebook).setOnClickListener(this);
        backButton.setOnClickListener(this);
        // The check box starts from the stored opt-in choice.
        uxCheckBox.setChecked(PreferencesManager.getInstance().isUxApproveAllow());
        uxCheckBox.setOnClickListener(this);
        policyText.setOnClickListener(this);

        String versionString = versionText.getText().toString();

        versionString += " " + getVersionName();
        if (ServerConfig.environment != BuildEnvironment.publish) {
            versionString += " " + ServerConfig.environment.toString();
        }
        versionText.setText(versionString);
        // On API 19 and above with a navigation bar, the bar's height is added below the bottom
        // text, which lifts the text by that much. setPadding also zeroes its left, top and right
        // padding.
        if (android.os.Build.VERSION.SDK_INT >= 19 && LauncherUtils.hasNavigationBar(this)) {
            View content = findViewById(R.id.bottom_text);
            content.setPadding(0, 0, 0, content.getPaddingBottom() + LauncherUtils.getNavigationBarHeight(this));
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Reads the versionName of this app's own package and returns null if the lookup throws.
     */
    private String getVersionName() {
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            return packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.join_facebook:
                // Opens a fixed web page in whatever activity handles ACTION_VIEW.
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.facebook.com/examplepage"));
                startActivity(facebookIntent);
                break;
            case R.id.btn_left:
                finish();
                break;
            case R.id.improve_ux:
                // A CheckBox toggles before its click listener runs, so isChecked is already the
                // new choice; it is saved and then logged as on or off.
                PreferencesManager.getInstance().setUxApproveAllow(uxCheckBox.isChecked());
                Analytics.logEvent("about_page", "click",
                        uxCheckBox.isChecked() ? "turn_on_ux_program" : "turn_off_ux_program");
                break;
            case R.id.policy1:
                // Logs the tap, then opens ClauncherPrivacy within this app.
                Analytics.logEvent("about_page", "click", "click_privacy_policy");
                Intent intent = new Intent();
                intent.setClass(this, ClauncherPrivacy.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
