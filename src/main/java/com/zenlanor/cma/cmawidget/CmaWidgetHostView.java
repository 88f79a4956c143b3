/*
 * Holds the widget id and provider info from setCmaWidget and the last content bundle.
 * updateAppWidget either shows content at once or, while stopped, only stores it and sets
 * updatePending; onCmaWidgetStart then replays it. The children's saved view state goes into a
 * nested ParcelableSparseArray, kept under one key in the container the window passes down.
 */
package com.zenlanor.cma.cmawidget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.widget.FrameLayout;

/**
 * The view of one launcher widget, made by CmaWidgetHost. It keeps the widget's id, provider and
 * latest content, and follows the widget's lifecycle: content that arrives while the widget is
 * stopped is kept and shown when it starts again.
 */
public class CmaWidgetHostView extends FrameLayout {
    int cmaWidgetId;
    CmaWidgetProviderInfo info;
    /** The content last sent for this widget; null before the first update. */
    Bundle extras;
    /** True between onCmaWidgetStart and onCmaWidgetStop. */
    boolean started = true;
    /** An update arrived while stopped and is not shown yet. */
    boolean updatePending;

    public CmaWidgetHostView(Context context) {
        super(context);
    }

    public void setCmaWidget(int cmaWidgetId, CmaWidgetProviderInfo info) {
        this.cmaWidgetId = cmaWidgetId;
        this.info = info;
    }

    /**
     * Takes the widget's new content; a stopped widget shows it once started again.
     */
    public void updateAppWidget(Bundle extras) {
        this.extras = extras;
        // Several updates while stopped collapse into one: each overwrites extras, and only the
        // last is shown on start.
        if (started) {
            updatePending = false;
            requestLayout();
            invalidate();
        } else {
            updatePending = true;
        }
    }

    /**
     * The provider changed: the view starts over from the provider's content.
     */
    public void resetAppWidget(CmaWidgetProviderInfo info) {
        this.info = info;
        // A null info clears the content by passing null on as the new extras.
        updateAppWidget(info != null ? info.extras : null);
    }

    public void onCmaWidgetStart() {
        started = true;
        // Replays the stored bundle. With started already true, updateAppWidget clears
        // updatePending, so a second start in a row does nothing.
        if (updatePending) {
            updateAppWidget(extras);
        }
    }

    public void onCmaWidgetStop() {
        started = false;
    }

    public void onCmaWidgetEnable() {
        setEnabled(true);
    }

    public void onCmaWidgetDisable() {
        setEnabled(false);
    }

    /**
     * The widget was deleted: its content goes.
     */
    public void onCmaWidgetDelete() {
        // Clearing updatePending keeps a later start from replaying the content of the deleted
        // widget.
        extras = null;
        updatePending = false;
        removeAllViews();
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // The children save into an array of their own, so their view ids cannot clash with
        // those of other widgets.
        ParcelableSparseArray jail = new ParcelableSparseArray((byte) 0);
        super.dispatchSaveInstanceState(jail);
        // The whole nested array sits under a single key of the parent's container.
        container.put(stateKey(), jail);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        Parcelable parcelable = container.get(stateKey());
        // When nothing, or something of another type, was saved under the key, the children
        // restore from an empty array and find nothing to restore.
        ParcelableSparseArray jail = parcelable instanceof ParcelableSparseArray
                ? (ParcelableSparseArray) parcelable : new ParcelableSparseArray((byte) 0);
        super.dispatchRestoreInstanceState(jail);
    }

    /**
     * The view's own id, else the widget id: the key its children's state is saved under.
     */
    private int stateKey() {
        // For a view without an id and widget 7, the state goes under key 7. Once the view has an
        // id, that id is used instead, so setting the id between saving and restoring changes the
        // key.
        return getId() == NO_ID ? cmaWidgetId : getId();
    }

    /**
     * The saved view state of one widget's children.
     */
    static class ParcelableSparseArray extends SparseArray<Parcelable> implements Parcelable {
        public static final Parcelable.Creator CREATOR = new ParcelableSparseArrayCreator();

        ParcelableSparseArray(byte unused) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as a count, then key and parcelable pairs in ascending key order, as
            // SparseArray keeps them. Whatever reads this must read them back in that order.
            int count = size();
            dest.writeInt(count);
            for (int i = 0; i < count; i++) {
                dest.writeInt(keyAt(i));
                dest.writeParcelable(valueAt(i), 0);
            }
        }
    }
}
