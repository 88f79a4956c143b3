/*
 * Caches the icon and the two text views of one subject row.
 */
package com.zenlanor.elegant.theme.adapter;

import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;

final class SubjectViewHolder {
	public RecyclingImageView iconView;
	public TextView nameView;
	public TextView infoView;
}
