/*
 * The first step of password setup: three buttons, each of which relaunches the password activity
 * with a TYPE extra and closes the current one.
 */
package com.zenlanor.cma.keyguard.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * The password choices: none (clears it), a 4-digit PIN, or a pattern. Each opens the password
 * page for that type.
 */
@SuppressLint("ValidFragment")
final class DefaultSettingFragment extends Fragment implements View.OnClickListener {
    final KeyguardSettingPasswordActivity activity;

    /**
     * The byte argument is ignored; the fragment keeps the activity it is given rather than
     * calling getActivity.
     */
    DefaultSettingFragment(KeyguardSettingPasswordActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.keyguard_password_types, container, false);
        view.findViewById(R.id.keyguard_password_type_none).setOnClickListener(this);
        view.findViewById(R.id.keyguard_password_type_digital).setOnClickListener(this);
        view.findViewById(R.id.keyguard_password_type_pattern).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Any id other than the digital and pattern buttons, which means the none button, maps to
        // "NONE".
        String type = v.getId() == R.id.keyguard_password_type_digital ? "DIGITAL"
                : v.getId() == R.id.keyguard_password_type_pattern ? "PATTERN" : "NONE";
        // The new activity reads the new TYPE from its intent, and finishing this one keeps only a
        // single password page on the back stack.
        activity.startActivity(new Intent(activity, KeyguardSettingPasswordActivity.class).putExtra("TYPE", type));
        activity.finish();
    }
}
