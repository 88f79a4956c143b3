/*
 * The grid listens to its own scrolls. addHeadView turns the head view's height into extra top
 * padding, and onScroll converts the first row's offset into progress for the callback. The head
 * view is only measured and is never added to the grid.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * A grid whose rows start below a blank head area (the head view's height, as top padding). While
 * the first rows scroll up through that area, the share scrolled (0 to 1) goes to the progress
 * callback.
 */
public class HeadScrollGridView extends GridView implements AbsListView.OnScrollListener {
    private View headView;
    private OnProgressChangedListener progressCallback;
    private int headViewHeight;

    public HeadScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
        // Without this, rows scrolling up would be cut off at the padding instead of drawing over
        // the head area.
        setClipToPadding(false);
    }

    public void addHeadView(View view) {
        headView = view;
        // MATCH_PARENT and WRAP_CONTENT are negative, so such heights are measured instead; every
        // call adds to the current top padding.
        int height = view.getLayoutParams() != null ? view.getLayoutParams().height : 0;
        if (height < 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            height = view.getMeasuredHeight();
        }
        headViewHeight = height;
        setPadding(getPaddingLeft(), getPaddingTop() + height, getPaddingRight(), getPaddingBottom());
    }

    public void setHeadScrollProgressCallBack(OnProgressChangedListener callback) {
        progressCallback = callback;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (progressCallback == null || headView == null || getChildCount() == 0) {
            return;
        }
        int headHeight = headViewHeight;
        if (firstVisibleItem == 0 && headHeight > 0) {
            // Example: a 200 px head with no other padding and the first row's top at 150 gives 50
            // / 200 = 0.25; at rest the progress is 0, and any later first row gives 1.
            float scrolled = getPaddingTop() - getChildAt(0).getTop();
            progressCallback.onProgressChanged(Math.max(0f, Math.min(1f, scrolled / headHeight)));
        } else {
            progressCallback.onProgressChanged(1f);
        }
    }
}
