/*
 * A base for lock-screen dialogs: the framework calls onCreate once before the dialog is first
 * shown, and onInit runs right after the super call, so subclasses set their content and find
 * their views in one hook.
 */
package com.zenlanor.cma.keyguard.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * A dialog shown over the lock and charge screens in the given theme; subclasses set up their
 * views in onInit, which runs when the dialog is first created.
 */
public abstract class KeyguardDialog extends Dialog {

    public KeyguardDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInit();
    }

    public abstract void onInit();
}
