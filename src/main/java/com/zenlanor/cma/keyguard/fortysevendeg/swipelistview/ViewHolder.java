/*
 * Caches a row's child views plus the list position it was built for.
 */
package com.zenlanor.cma.keyguard.fortysevendeg.swipelistview;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    ImageView icon;
    TextView time;
    TextView title;
    TextView content;
    TextView tips;
    int position;

}
