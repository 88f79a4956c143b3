package com.zenlanor.cma;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * Collects options in AlertParams and applies them to a new ThemedDialog only in create(); each
 * create() call makes a fresh dialog.
 */
public final class DialogBuilder {
	private final AlertParams params;

	/**
	 * Constructor using a context for this builder and the {@link ThemedDialog}
	 * it creates.
	 */
	public DialogBuilder(Context context) {
		params = new AlertParams(context);
	}

	/**
	 * Set the title using the given resource id.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public DialogBuilder setTitle(int titleId) {
		params.title = params.context.getText(titleId);
		return this;
	}

	/**
	 * Set the title displayed in the {@link Dialog}.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public DialogBuilder setTitle(CharSequence title) {
		params.title = title;
		return this;
	}

	/**
	 * Set the message to display using the given resource id.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public DialogBuilder setMessage(int messageId) {
		params.message = params.context.getText(messageId);
		return this;
	}

	/**
	 * Set the message to display.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public DialogBuilder setMessage(CharSequence message) {
		params.message = message;
		return this;
	}

	/**
	 * Sets iconId to 0; create() still passes it on, because it only skips negative ids.
	 */
	public DialogBuilder clearIcon() {
		params.iconId = 0;
		return this;
	}

	/**
	 * Set a listener to be invoked when the positive button of the dialog is
	 * pressed.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public DialogBuilder setPositiveButton(DialogInterface.OnClickListener listener) {
		// Uses the fixed ok string as the label; the listener may be null and the button still
		// appears.
		params.positiveText = params.context.getText(R.string.str_ok);
		params.positiveListener = listener;
		return this;
	}

	/**
	 * Set a listener to be invoked when the positive button of the dialog is
	 * pressed.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		params.positiveText = text;
		params.positiveListener = listener;
		return this;
	}

	/**
	 * Set a listener to be invoked when the negative button of the dialog is
	 * pressed.
	 * 
	 * @param textId
	 *            The resource id of the text to display in the negative button
	 * @param listener
	 *            The {@link DialogInterface.OnClickListener} to use.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		params.negativeText = params.context.getText(textId);
		params.negativeListener = listener;
		return this;
	}

	/**
	 * Set a listener to be invoked when the negative button of the dialog is
	 * pressed.
	 * 
	 * @param text
	 *            The text to display in the negative button
	 * @param listener
	 *            The {@link DialogInterface.OnClickListener} to use.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
		params.negativeText = text;
		params.negativeListener = listener;
		return this;
	}

	/**
	 * Sets whether the dialog is cancelable or not. Default is true.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public DialogBuilder setCancelable(boolean cancelable) {
		params.cancelable = cancelable;
		return this;
	}

	/**
	 * Sets the callback that will be called if the dialog is canceled.
	 * 
	 * @see #setCancelable(boolean)
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
		params.cancelListener = onCancelListener;
		return this;
	}

	/**
	 * Set a list of items to be displayed in the dialog as the content, you
	 * will be notified of the selected item via the supplied listener. The
	 * items are read from the given array resource.
	 *
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public DialogBuilder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
		params.items = params.context.getResources().getTextArray(itemsId);
		params.itemListener = listener;
		params.checkedItem = checkedItem;
		params.isSingleChoice = true;
		return this;
	}

	/**
	 * Set a list of items to be displayed in the dialog as the content, you
	 * will be notified of the selected item via the supplied listener.
	 *
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public DialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
		params.items = items;
		params.itemListener = listener;
		params.checkedItem = checkedItem;
		params.isSingleChoice = true;
		return this;
	}

	/**
	 * Set a custom view to be the contents of the Dialog.
	 * 
	 * @param view The view to use as the contents of the Dialog.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public DialogBuilder setView(View view) {
		params.customView = view;
		return this;
	}

	/**
	 * Creates a {@link ThemedDialog} with the arguments supplied to this
	 * builder.
	 * <p>
	 * Calling this method does not display the dialog. If no additional
	 * processing is needed, {@link #show()} may be called instead to both
	 * create and display the dialog.
	 */
	public ThemedDialog create() {
		final ThemedDialog dialog = new ThemedDialog(params.context);
		final AlertController controller = dialog.controller;
		// titleEnabled decides whether the positive button dismisses the dialog; it is true by
		// default in AlertParams.
		controller.dismissOnPositive = params.titleEnabled;
		controller.messageEnabled = params.messageEnabled;
		controller.centerButtons = params.centerButtons;
		controller.centerMessage = params.centerMessage;
		if (params.title != null) {
			controller.setTitle(params.title);
		}
		// When both a drawable and an iconId of 0 or more are present, the id is applied second.
		if (params.icon != null) {
			controller.setIcon(params.icon);
		}
		if (params.iconId >= 0) {
			controller.setIcon(params.iconId);
		}
		if (params.message != null) {
			controller.setMessage(params.message);
		}
		if (params.positiveText != null) {
			controller.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveText, params.positiveListener, null);
		}
		if (params.negativeText != null) {
			controller.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeText, params.negativeListener, null);
		}
		if (params.neutralText != null) {
			controller.setButton(DialogInterface.BUTTON_NEUTRAL, params.neutralText, params.neutralListener, null);
		}
		if (params.customView != null) {
			controller.setView(params.customView);
		}
		// A list is built when ids, items or an adapter are present; a custom view set alongside
		// is still passed to the controller.
		if (params.itemIds != null || params.items != null || params.adapter != null) {
			final ListView listView = (ListView) ((LinearLayout) params.inflater.inflate(controller.listLayout, null))
					.findViewById(R.id.select_dialog_listview);
			final ListAdapter adapter;
			if (params.isMultiChoice) {
				adapter = new CheckedListAdapter(params, params.context, controller.multiChoiceItemLayout,
						params.items, listView);
			} else if (params.itemIcons == null && params.itemValues == null) {
				final int layout = params.isSingleChoice ? controller.singleChoiceItemLayout
						: controller.listItemLayout;
				adapter = params.adapter != null ? params.adapter
						: new ArrayAdapter<>(params.context, layout, R.id.text1, params.items);
			} else {
				adapter = new IconListAdapter(params, controller);
			}
			controller.adapter = adapter;
			controller.checkedItem = params.checkedItem;
			// The item listener takes precedence; the multi-choice listener is used only when no
			// item listener is set.
			if (params.itemListener != null) {
				listView.setOnItemClickListener(new DialogItemClickListener(params, controller));
			} else if (params.multiChoiceListener != null) {
				listView.setOnItemClickListener(new CheckedItemClickListener(params, listView, controller));
			}
			if (params.itemSelectedListener != null) {
				listView.setOnItemSelectedListener(params.itemSelectedListener);
			}
			if (params.isSingleChoice) {
				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			} else if (params.isMultiChoice) {
				listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			}
			controller.listView = listView;
		}
		dialog.setCancelable(params.cancelable);
		// A cancelable dialog also closes on an outside touch; non-cancelable leaves that setting
		// unchanged.
		if (params.cancelable) {
			dialog.setCanceledOnTouchOutside(true);
		}
		dialog.setOnCancelListener(params.cancelListener);
		return dialog;
	}

	/**
	 * Creates a {@link ThemedDialog} with the arguments supplied to this
	 * builder and {@link Dialog#show()}'s the dialog.
	 */
	public ThemedDialog show() {
		final ThemedDialog dialog = create();
		dialog.show();
		return dialog;
	}

}
