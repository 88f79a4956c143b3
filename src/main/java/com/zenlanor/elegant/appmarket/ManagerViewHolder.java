/*
 * Caches the views of one installed-app row so recycled rows skip repeated findViewById lookups.
 */
package com.zenlanor.elegant.appmarket;

import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;

final class ManagerViewHolder {
    public TextView description;
    public RecyclingImageView icon;
    public TextView title;
    public TextView openButton;
    public TextView deleteButton;

    ManagerViewHolder() {
        super();
    }
}
