/*
 * Preference row that can show an icon from the DesktopSetting styleable and strips compound
 * drawables from its title when bound. It keeps two flags read from PreferencesManager at
 * construction. refreshState re-reads them and calls notifyChanged only if at least one differs,
 * so the row is rebound only when its state changed.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.launcherapp.ilauncher.phone10.R;

public class CustomPreference extends Preference {
    private int iconResId = 0;
    private boolean showIcon = false;
    boolean savedFlagL;
    boolean savedFlagM;

    public CustomPreference(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.DesktopSetting, defStyle, 0);
        // Index 0 of DesktopSetting is read as showIcon and index 1 as the icon resource.
        this.showIcon = ta.getBoolean(0, false);
        this.iconResId = ta.getResourceId(1, 0);
        ta.recycle();
        this.savedFlagL = PreferencesManager.getInstance().isIndividuationTipEnabled();
        this.savedFlagM = PreferencesManager.getInstance().isLockerPasswordEnabled();
    }

    public CustomPreference(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * This constructor reads neither attributes nor flags. Both saved flags start false, so the
     * first refreshState reports a change if either current flag is true.
     */
    public CustomPreference(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View mIconView = view.findViewById(android.R.id.icon);
        ImageView mImageView = mIconView != null ? (ImageView) mIconView : null;
        if (mImageView != null && this.iconResId > 0) {
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageResource(this.iconResId);
        }
        ((TextView) view.findViewById(android.R.id.title)).setCompoundDrawables(null, null, null, null);
    }

    public final void refreshState() {
        boolean changed = false;
        boolean currentFlag = PreferencesManager.getInstance().isIndividuationTipEnabled();
        if (this.savedFlagL != currentFlag) {
            this.savedFlagL = currentFlag;
            changed = true;
        }
        // The second flag is compared even when the first has changed, so both saved copies stay
        // current. For example, saved (true, false) and current (false, false) updates only
        // savedFlagL and notifies once.
        if (this.savedFlagM != (currentFlag = PreferencesManager.getInstance().isLockerPasswordEnabled())) {
            this.savedFlagM = currentFlag;
            changed = true;
        }
        if (changed) {
            this.notifyChanged();
        }
    }
}
