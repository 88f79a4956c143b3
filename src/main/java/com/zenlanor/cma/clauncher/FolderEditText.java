/*
 * EditText for folder names that can hold a FolderTag callback, while its pre-IME key handling
 * behaves exactly like a plain EditText.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class FolderEditText extends EditText {

    public FolderEditText(Context context) {
        super(context);
    }

    public FolderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private FolderTag editCallback;

    public void setEditCallBack(FolderTag editCallback) {
        this.editCallback = editCallback;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Hands every key straight to EditText, so Back and other keys are handled as usual.
        return super.onKeyPreIme(keyCode, event);
    }
}
