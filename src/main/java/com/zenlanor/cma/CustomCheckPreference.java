/*
 * Checkbox preference that reads an icon resource from the DesktopSetting styleable. When the row
 * is bound, it shows that icon in the row's standard icon view.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

public class CustomCheckPreference extends CheckBoxPreference {
    private int iconResId = 0;

    public CustomCheckPreference(Context context) {
        this(context, null);
    }

    public CustomCheckPreference(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, android.R.attr.checkBoxPreferenceStyle);
    }

    public CustomCheckPreference(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // Index 1 of DesktopSetting holds the icon reference, with 0 meaning none. recycle
        // releases the TypedArray once the value is read.
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.DesktopSetting, defStyle, 0);
        this.iconResId = ta.getResourceId(1, 0);
        ta.recycle();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View mIconView = view.findViewById(android.R.id.icon);
        ImageView mImageView = mIconView != null ? (ImageView) mIconView : null;
        // The icon is shown only when the layout has an icon view and a positive resource id was
        // read. Otherwise the view's visibility stays as the layout defines it.
        if (mImageView != null && this.iconResId > 0) {
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageResource(this.iconResId);
        }
    }
}
