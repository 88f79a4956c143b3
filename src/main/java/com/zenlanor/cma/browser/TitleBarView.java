/*
 * Builds the browser title bar: an inflated bar holding the address text and a refresh-stop
 * button, with a thin progress bar pinned to its bottom. setProgress drives both the progress bar
 * and a loading flag. The button icon follows that flag and the address text: stop while loading,
 * a search icon when the address is empty, refresh otherwise. Clicks on the address text and on
 * the button go to the SearchCallback set through setClickCallBack, and are ignored until one is
 * set.
 */
package com.zenlanor.cma.browser;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class TitleBarView extends LinearLayout implements View.OnClickListener {

    private RelativeLayout titleBarLayout;

    private ImageView refreshStopIcon;

    private View refreshStopContainer;

    private SearchCallback clickCallback;

    private TextView addressBar;

    private HorizontalProgressBar progressBar;

    /**
     * True from the first progress below 100 seen while attached until a progress of 100 or more.
     */
    private boolean loading;

    public final void setClickCallBack(SearchCallback searchcallback) {
        clickCallback = searchcallback;
    }

    public TitleBarView(Context context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);

        // Inflated without attaching, so it can be added below with a fixed height taken from
        // resources.
        titleBarLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.content_titlebar, this, false);

        int height =
                (int) context.getResources().getDimensionPixelSize(R.dimen.title_bar_heigh);
        addView(titleBarLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, height));

        addressBar = (TextView) findViewById(R.id.content_titlebar_addressbar);

        // The progress bar is 4dp tall and added inside the inner bar, aligned to its bottom, so
        // the title bar keeps its fixed height.
        progressBar = new HorizontalProgressBar(context);
        progressBar.setHeight(DensityUtils.dpToPxFloat(4.0F));
        RelativeLayout.LayoutParams layoutParams2 =
                new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtils.dpToPxFloat(4.0F));
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleBarLayout.addView(progressBar, layoutParams2);
        progressBar.setNeedOffset(false);
        // Stays hidden until setProgress receives a value below 100.
        progressBar.setVisibility(View.INVISIBLE);

        refreshStopContainer = findViewById(R.id.content_titlebar_refresh_stop_container);
        refreshStopIcon = (ImageView) findViewById(R.id.action_refresh_stop);
        // Runs before any address is set, so the icon starts as the search icon unless the layout
        // gives the address text an initial value.
        updateRefreshIcon();

        refreshStopContainer.setOnClickListener(this);
        addressBar.setOnClickListener(this);

        addressBar.requestFocus();
        addressBar.setFocusable(true);
        InputMethodManager inputMethodManager =
                (InputMethodManager) addressBar.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(addressBar, 0);
    }

    private void updateRefreshIcon() {
        if (this.loading) {
            // The button is enabled in all three states; only its icon changes.
            refreshStopContainer.setEnabled(true);
            refreshStopIcon.setImageResource(R.drawable.stop);
        } else {
            if (TextUtils.isEmpty(addressBar.getText())) {
                refreshStopContainer.setEnabled(true);
                refreshStopIcon.setImageResource(R.drawable.search_tag_img);
            } else {
                refreshStopContainer.setEnabled(true);
                refreshStopIcon.setImageResource(R.drawable.refresh);
            }
        }
    }

    public final void setProgress(int i) {
        // Any value of 100 or more counts as finished: 100 hides the bar and drops the stop icon,
        // while 40 shows the bar and, if it is the first such value, switches to the stop icon.
        if (i >= 100) {
            if (progressBar != null) {
                progressBar.setProgress(i);
                progressBar.setVisibility(View.INVISIBLE);
            }
            loading = false;
            updateRefreshIcon();
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(i);
            }

            // Only the first value below 100 after a finished load changes the icon, and only
            // while the view is attached to a window; a detached view keeps loading false.
            if (!loading && getWindowToken() != null) {
                loading = true;
                updateRefreshIcon();
            }
        }
    }

    public final String getInputText() {
        String s = addressBar.getText().toString();
        // Empty text is returned as null, so callers only need to test for null.
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        return s;
    }

    public final void setAddressText(String s) {
        addressBar.setText(s);
        // The icon depends on whether the text is empty, so it is refreshed after every change.
        updateRefreshIcon();
    }

    @Override
    public final void onClick(View view) {
        if (clickCallback != null) {
            clickCallback.onTitleBarClick(view);
        }
    }
}
