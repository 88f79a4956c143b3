/*
 * Builds tab indicator views for FragmentTabsPager: each is inflated from tab_indicator, given its
 * title and the unselected text color, and later recolored by selectTab when its tab becomes
 * active.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TabWidget;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

final class TabIndicatorFactory {

    private int tabWidth;
    private int columnCount;
    private final Context context;
    private final TabWidget tabWidget;
    final FragmentTabsPager pager;

    TabIndicatorFactory(FragmentTabsPager pager,Context context, TabWidget tabWidget) {
        this.pager = pager;
        columnCount = 5;
        this.context = context;
        this.tabWidget = tabWidget;
        
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // One fifth of the display width, e.g. 216 pixels on a 1080-pixel screen.
        tabWidth = wm.getDefaultDisplay().getWidth() / columnCount;
    }
    
    public View createIndicatorView(CharSequence title) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        
        // Inflated with the TabWidget as parent but not attached, so the root gets layout params
        // suited to the widget while TabHost adds the view itself.
        View tabIndicator = inflater.inflate(R.layout.tab_indicator, tabWidget, false);
        final TextView textView = (TextView) tabIndicator.findViewById(R.id.title);
        textView.setText(title);
        // Every indicator starts in the unselected color; the color comes from another package's R
        // class, which must define tab_indicator_text.
        textView.setTextColor(pager.getResources().getColor(com.ralterix.ilauncher.testflurry.R.color.tab_indicator_text));
        return tabIndicator;
    }

}
