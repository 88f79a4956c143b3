/*
 * Listener that KeyguardPasswordSettingFragment attaches to its PIN setting view. It reaches the
 * view and the owning activity through the fragment, and shows a toast for the save result.
 */
package com.zenlanor.cma.keyguard.activity;

import android.widget.Toast;

import com.zenlanor.cma.keyguard.config.KeyguardSettings;
import com.zenlanor.cma.keyguard.settings.LockType;
import com.zenlanor.cma.keyguard.view.PasswordActionListener;
import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * Password callback for the digital setting page. The lock type becomes DIGITAL when the PIN is
 * saved, and the activity is always finished afterwards.
 */
final class PasswordSettingCallback implements PasswordActionListener {
    /**
     * passwordView is set in onActivityCreated before this callback is attached, so reads through
     * this field see it.
     */
    final KeyguardPasswordSettingFragment fragment;

    @Override
    public final void onUnlockSuccess() {
        // savePassword's boolean result chooses the toast. setLockType runs only when it returns
        // true, so a failed save keeps the old lock type.
        if (KeyguardSettings.savePassword(fragment.passwordView.getPasswordString())) {
            fragment.getActivity();
            KeyguardSettings.setLockType(LockType.DIGITAL);
            Toast.makeText(
                    fragment.getActivity(),
                    fragment.getResources().getString(
                            R.string.keyguard_settings_set_pwd_success), Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(fragment.getActivity(),
                    fragment.getResources().getString(R.string.keyguard_settings_set_pwd_fail),
                    Toast.LENGTH_SHORT).show();
        }
        fragment.activity.finish();

    }

    @Override
    public final void onUnlockFailure() {
        // On the first step, a failure leaves the page; on any later step, the view returns to the
        // first step so entry can start again.
        if (fragment.passwordView.isFirstStep()) {
            fragment.activity.finish();
        } else {
            fragment.passwordView.returnToFirstStep();
        }
    }

    @Override
    public final boolean canUnlock() {
        // Setting a PIN is never blocked by this listener.
        return true;
    }

    PasswordSettingCallback(final KeyguardPasswordSettingFragment fragment) {
        this.fragment = fragment;
    }
}
