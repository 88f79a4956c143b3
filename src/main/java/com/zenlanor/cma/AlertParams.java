/*
 * Holds every setting for a themed alert dialog while DialogBuilder collects them.
 * DialogBuilder.create then reads these public fields once to configure the AlertController and
 * the list view of a new ThemedDialog. Later setter calls simply overwrite earlier values.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Container for parameters of the alert dialog/list.
 */
public final class AlertParams {

    public final Context context;
    public final LayoutInflater inflater;

    /**
     * When true, create also makes a touch outside the dialog cancel it.
     */
    public boolean cancelable;

    /**
     * create copies this into the controller's dismissOnPositive. While it is true, which is the
     * default, a positive-button tap also posts the dismiss request in ButtonClickListener.
     */
    public boolean titleEnabled;

    /**
     * create calls setIcon with this id whenever it is zero or more, so the default 0 and
     * clearIcon's 0 are passed on too.
     */
    public int iconId = 0;

    public Drawable icon;

    public CharSequence title;

    public boolean messageEnabled;

    public CharSequence message;

    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;

    public boolean centerMessage;
    public boolean centerButtons;

    public DialogInterface.OnCancelListener cancelListener;

    /**
     * Custom view to display in the dialog.
     */
    public View customView;

    /**
     * Items to show in dialog. This will cause the dialog to show as a list
     * view.
     */
    public CharSequence[] items;

    /**
     * If this or itemValues is non-null on a list that is not multi-choice, create uses
     * IconListAdapter instead of ArrayAdapter.
     */
    public Drawable[] itemIcons;

    public boolean isSingleChoice;

    public DialogInterface.OnClickListener itemListener;

    /**
     * A non-null adapter alone makes create build the list. It is used as given only when
     * itemIcons and itemValues are both null.
     */
    public ListAdapter adapter;

    public int[] itemIds;

    public int[] itemValues;

    public boolean[] checkedItems;

    public boolean isMultiChoice;

    public int checkedItem = -1;

    public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;

    public AdapterView.OnItemSelectedListener itemSelectedListener;

    /**
     * The inflater is fetched here because create inflates the list layout through it.
     */
    public AlertParams(Context context) {
        this.context = context;
        cancelable = true;
        titleEnabled = true;

        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }
}
