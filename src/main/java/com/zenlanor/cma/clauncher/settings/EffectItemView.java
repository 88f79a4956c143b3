/*
 * A list row that implements Checkable by keeping its own checked flag and mirroring it to the
 * effect_text CheckedTextView.
 */
package com.zenlanor.cma.clauncher.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.storeos.ilauncher.iphonex.applelauncher.R;

public class EffectItemView extends LinearLayout implements Checkable {

    private CheckedTextView checkedText;
    private boolean checked = false;

    public EffectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        checkedText = (CheckedTextView) findViewById(R.id.effect_text);
        checkedText.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // The flag is stored even before inflation finishes, and onFinishInflate then copies it to
        // the text view, so an early setChecked is not lost.
        this.checked = checked;
        if (checkedText != null) {
            checkedText.setChecked(checked);
        }
    }

    @Override
    public void toggle() {
    }
}
