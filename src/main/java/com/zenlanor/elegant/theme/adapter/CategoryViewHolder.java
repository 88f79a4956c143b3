/*
 * Caches the views of one two-card category row, so a recycled row does not need findViewById
 * again.
 */
package com.zenlanor.elegant.theme.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedRecyclingImageView;

final class CategoryViewHolder {
	LinearLayout root;
	
	public RelativeLayout firstLayout;
	public RoundedRecyclingImageView firstIcon;
	public TextView firstName;
	public TextView firstDescription;

	public RelativeLayout secondLayout;
	public RoundedRecyclingImageView secondIcon;
	public TextView secondName;
	public TextView secondDescription;
}
