/*
 * Hosts the pattern lock view inside the password activity and routes its results by lockMode: a
 * passed check goes on through DigitalVerifyFragment.onVerified, while a newly set pattern shows a
 * success toast and closes the activity. lockMode must be set before the view is created, because
 * onCreateView copies it into the view only once; a later change alters only how results are
 * handled. The fragment is at once the setup callback, the verify callback and the cancel button's
 * click listener.
 */
package com.zenlanor.cma.keyguard.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenlanor.cma.keyguard.view.KeyguardLockMode;
import com.zenlanor.cma.keyguard.view.KeyguardPatternLockView;
import com.zenlanor.cma.keyguard.view.PatternResultCallback;
import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * The pattern page: in SETTING mode a new pattern is drawn twice; in VERIFICATION mode the
 * current pattern is drawn before the password is changed or cleared. "Cancel" leaves.
 */
@SuppressLint("ValidFragment")
final class PatternSettingFragment extends Fragment implements PatternResultCallback, View.OnClickListener {
    final KeyguardSettingPasswordActivity activity;
    /**
     * Starts as SETTING; it is read when the view is built and again on every result.
     */
    KeyguardLockMode lockMode = KeyguardLockMode.SETTING;
    private KeyguardPatternLockView patternView;

    PatternSettingFragment(KeyguardSettingPasswordActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        patternView = (KeyguardPatternLockView) inflater.inflate(R.layout.keyguard_lock_pattern, container, false);
        patternView.setPatternLockType(lockMode);
        patternView.setSetupCallback(this);
        patternView.setVerifyCallback(this);
        patternView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return patternView;
    }

    @Override
    public void onSuccess() {
        // A passed check keeps the activity open and hands on to DigitalVerifyFragment.onVerified;
        // only a set pattern closes it here.
        if (lockMode == KeyguardLockMode.VERIFICATION) {
            DigitalVerifyFragment.onVerified(activity);
        } else {
            Toast.makeText(activity, R.string.keyguard_settings_set_pwd_success, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    /** A wrong or mismatched pattern: the view has cleared it and shaken the tip; try again. */
    @Override
    public void onFailure() {
        // The tip is reset only in verification mode; in setting mode the view's own retry state
        // is left alone.
        if (lockMode == KeyguardLockMode.VERIFICATION) {
            patternView.resetTip();
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the whole activity, not only this fragment.
        activity.finish();
    }
}
