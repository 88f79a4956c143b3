/*
 * A region list row that looks up its flag and name children by id on every call instead of
 * caching them. It must be inflated with those ids before either method is used.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.R;

/**
 * Row of the region list: the region's flag and its name.
 */
public class CountryListRowLayout extends LinearLayout {

    public CountryListRowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Throws NullPointerException if the inflated row has no country_name view.
     */
    public void setCountryName(String name) {
        ((TextView) findViewById(R.id.country_name)).setText(name);
    }

    public RecyclingImageView getIconView() {
        return (RecyclingImageView) findViewById(R.id.country_icon);
    }
}
