/*
 * The verification step of a password change: shows the password view in verification mode and,
 * once the old password passes, picks the next step from the activity's TYPE extra. onVerified is
 * static and takes the activity as an argument, so it does not depend on this fragment being
 * attached.
 */
package com.zenlanor.cma.keyguard.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenlanor.cma.keyguard.config.KeyguardSettings;
import com.zenlanor.cma.keyguard.view.KeyguardLockMode;
import com.zenlanor.cma.keyguard.view.KeyguardViewPasswordSetting;
import com.zenlanor.cma.keyguard.view.PasswordActionListener;
import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * Asks for the current PIN before the password is changed or cleared; "cancel" leaves the page.
 */
@SuppressLint("ValidFragment")
final class DigitalVerifyFragment extends Fragment implements PasswordActionListener {
    final KeyguardSettingPasswordActivity activity;

    /**
     * The byte argument is ignored.
     */
    DigitalVerifyFragment(KeyguardSettingPasswordActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.keyguard_password_setting, container, false);
        KeyguardViewPasswordSetting passwordView = (KeyguardViewPasswordSetting) view
                .findViewById(R.id.keyguard_setting_password);
        passwordView.setLockMode(KeyguardLockMode.VERIFICATION);
        // This fragment receives the view's success and failure callbacks.
        passwordView.setKeyguardPasswordConfig(this);
        return view;
    }

    @Override
    public void onUnlockSuccess() {
        onVerified(activity);
    }

    @Override
    public void onUnlockFailure() {
        // A failed or cancelled check closes the whole activity and leaves the password unchanged.
        activity.finish();
    }

    @Override
    public boolean canUnlock() {
        return true;
    }

    /**
     * The old password is verified: clearing ("NONE") clears it and leaves; "DIGITAL" and
     * "PATTERN" go on to set the new PIN or pattern.
     */
    static void onVerified(KeyguardSettingPasswordActivity activity) {
        // TYPE is the extra that DefaultSettingFragment put on the intent; a missing or unknown
        // value falls through to the clear branch.
        String type = activity.getIntent().getStringExtra("TYPE");
        Fragment next;
        if ("DIGITAL".equals(type)) {
            next = new KeyguardPasswordSettingFragment(activity, (byte) 0);
        } else if ("PATTERN".equals(type)) {
            PatternSettingFragment pattern = new PatternSettingFragment(activity, (byte) 0);
            // Tells the pattern page to record a new pattern rather than check an existing one.
            pattern.lockMode = KeyguardLockMode.SETTING;
            next = pattern;
        } else {
            // Clearing needs no further page, so the activity ends here without a fragment swap.
            KeyguardSettings.clearPassword();
            Toast.makeText(activity, R.string.keyguard_settings_clear_success, Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        // Replaces the current fragment in the content container, tagged with its class's simple
        // name; it is not added to the back stack, so back leaves the activity.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, next, next.getClass().getSimpleName()).commit();
    }
}
