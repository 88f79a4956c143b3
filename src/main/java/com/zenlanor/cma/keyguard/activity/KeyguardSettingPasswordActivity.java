/*
 * Hosts the password screens and chooses the fragment from the TYPE extra: NONE, DIGITAL and
 * PATTERN are handled, and any other value gets DefaultSettingFragment. Whenever a password
 * already exists, the chosen fragment verifies it, using digital or pattern verification according
 * to the stored lock type. Only when no password exists does DIGITAL record a new PIN and PATTERN
 * record a new pattern. The chosen fragment replaces the content container, and getEmergencyMode
 * maps a stored preference to a KeyguardEmergencyMode.
 */
package com.zenlanor.cma.keyguard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.clauncher.CmaFragmentSupportActivity;
import com.zenlanor.cma.keyguard.config.KeyguardSettings;
import com.zenlanor.cma.keyguard.settings.LockType;
import com.zenlanor.cma.keyguard.view.KeyguardLockMode;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public class KeyguardSettingPasswordActivity extends CmaFragmentSupportActivity {
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherUtils.initActivity(this);
        setContentView(R.layout.desktop_setting_layout);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.keyguard_settings_title);
        findViewById(R.id.btn_left).setOnClickListener(new PasswordBackClickListener(this));

        Intent intent = getIntent();
        // A missing extra is null, which matches none of the literals below and so falls through
        // to DefaultSettingFragment.
        String password = intent.getStringExtra("TYPE");
        Fragment fragment = null;
        if ("NONE".equals(password)) {
            titleView.setText(R.string.keyguard_settings_clear_title);
            // NONE with no stored password leaves fragment null, so only the title changes.
            if (KeyguardSettings.hasPassword()) {
                LockType type = KeyguardSettings.getLockType();
                // In the NONE and DIGITAL branches, any stored type other than DIGITAL is verified
                // as a pattern.
                if (type == LockType.DIGITAL) {
                    fragment = new DigitalVerifyFragment(this, (byte) 0);
                } else {
                    PatternSettingFragment settingFragment = new PatternSettingFragment(this, (byte) 0);
                    fragment = settingFragment;
                    // lockMode is set before the transaction commits, so the fragment already has
                    // it when its lifecycle starts.
                    settingFragment.lockMode = KeyguardLockMode.VERIFICATION;
                }
            }
        } else if ("DIGITAL".equals(password)) {
            titleView.setText(R.string.keyguard_settings_digital_title);
            if (KeyguardSettings.hasPassword()) {
                LockType type = KeyguardSettings.getLockType();
                if (type == LockType.DIGITAL) {
                    fragment = new DigitalVerifyFragment(this, (byte) 0);
                } else {
                    PatternSettingFragment settingFragment = new PatternSettingFragment(this, (byte) 0);
                    fragment = settingFragment;
                    settingFragment.lockMode = KeyguardLockMode.VERIFICATION;
                }
            } else {
                fragment = new KeyguardPasswordSettingFragment(this, (byte) 0);
            }
        } else if ("PATTERN".equals(password)) {
            // A password already set (pattern or PIN) is verified first. With no password, a new
            // pattern is recorded.
            if (KeyguardSettings.hasPassword()) {
                LockType type = KeyguardSettings.getLockType();
                // In this branch, any stored type other than PATTERN is verified as a PIN.
                if (type == LockType.PATTERN) {
                    PatternSettingFragment settingFragment = new PatternSettingFragment(this, (byte) 0);
                    fragment = settingFragment;
                    settingFragment.lockMode = KeyguardLockMode.VERIFICATION;
                } else {
                    fragment = new DigitalVerifyFragment(this, (byte) 0);
                }
            } else {
                PatternSettingFragment settingFragment = new PatternSettingFragment(this, (byte) 0);
                fragment = settingFragment;
                settingFragment.lockMode = KeyguardLockMode.SETTING;
            }
        } else {
            fragment = new DefaultSettingFragment(this, (byte) 0);
        }
        if (fragment != null) {
            // The tag is the class's simple name, for example PatternSettingFragment.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, fragment, fragment.getClass().getSimpleName()).commit();
        }
    }

    public static KeyguardEmergencyMode getEmergencyMode() {
        // The stored int is used as an index into declaration order, not matched against code: 0
        // gives NONE and 2 gives HOLD_BACK_KEY_TEN_SEC. It must lie between 0 and 2.
        int type = PreferencesManager.getInstance().getKeyguardEmergencyType();
        return KeyguardEmergencyMode.values()[type];
    }

}
