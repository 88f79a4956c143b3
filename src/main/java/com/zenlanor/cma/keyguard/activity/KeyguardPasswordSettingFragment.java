/*
 * Fragment that shows the PIN setting view inside KeyguardSettingPasswordActivity. It inflates its
 * layout in onCreateView. Then, in onActivityCreated, it looks the views up through the owning
 * activity, hides the title, tints the two tailer texts and attaches a PasswordSettingCallback,
 * which saves the PIN and closes the activity.
 */
package com.zenlanor.cma.keyguard.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlanor.cma.keyguard.view.KeyguardViewPasswordSetting;
import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * The lint check on fragment constructors is suppressed because the only constructors here take
 * the activity.
 */
@SuppressLint("ValidFragment")
final class KeyguardPasswordSettingFragment extends Fragment {
    private TextView titleView;

    KeyguardViewPasswordSetting passwordView;
    final KeyguardSettingPasswordActivity activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.keyguard_password_setting, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lookups go through the activity, so they find the views only once the inflated layout is
        // attached. passwordView must be set here before the callback that reads it is attached.
        titleView = (TextView) activity.findViewById(R.id.keyguard_password_title);
        passwordView = (KeyguardViewPasswordSetting) activity
                .findViewById(R.id.keyguard_setting_password);
        titleView.setVisibility(View.GONE);
        ((TextView) activity.findViewById(R.id.password_tailer_left)).setTextColor(getResources()
                .getColor(R.color.keyguard_password_tailer));
        ((TextView) activity.findViewById(R.id.password_tailer_right)).setTextColor(getResources()
                .getColor(R.color.keyguard_password_tailer));
        passwordView.setKeyguardPasswordConfig(new PasswordSettingCallback(this));
    }

    private KeyguardPasswordSettingFragment(final KeyguardSettingPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    KeyguardPasswordSettingFragment(final KeyguardSettingPasswordActivity activity, byte unused) {
        this(activity);
    }
}
