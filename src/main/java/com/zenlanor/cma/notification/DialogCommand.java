/*
 * Shows an AlertDialog described by JSON: title, description, cancelable (default true) and up to
 * three buttons, each running its own command when clicked. Dismissal, by a button or by
 * cancelling, reaches notifyClosed through DismissListener, so the close listener hears of the
 * dialog's end rather than of execute's return.
 */
package com.zenlanor.cma.notification;

import android.app.AlertDialog;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

final class DialogCommand extends Command {

    private String title;
    private String description;
    private boolean cancelable;
    private DialogButton[] buttons;

    /**
     * value must be non-null; all fields are read here, not in execute.
     */
    DialogCommand(String type, JSONObject value) {
        super(type, value);
        title = value.optString("title");
        description = value.optString("description");
        cancelable = value.optBoolean("cancelable", true);
        JSONArray buttonArray = value.optJSONArray("buttons");
        DialogButton[] btnArray = null;
        // Without a "buttons" array the dialog shows no buttons.
        if (buttonArray == null) {
            btnArray = new DialogButton[0];
        } else {
            btnArray = new DialogButton[buttonArray.length()];
            for (int i = 0; i < btnArray.length; i++) {
                btnArray[i] = new DialogButton(buttonArray.optJSONObject(i));
            }
        }
        buttons = btnArray;
    }

    @Override
    public final void execute(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(description);
        builder.setCancelable(cancelable);

        // Falls through so that every available button (up to three) is set.
        switch (Math.min(buttons.length, 3)) {
            // buttons[0] becomes positive, [1] neutral, [2] negative; for example, two buttons
            // enter at case 2, set neutral from buttons[1], then positive from buttons[0]. Buttons
            // past the third are ignored.
            case 3:
                builder.setNegativeButton(buttons[2].getText(), new ButtonClickListener(context, buttons[2]));
            case 2:
                builder.setNeutralButton(buttons[1].getText(), new ButtonClickListener(context, buttons[1]));
            case 1:
                builder.setPositiveButton(buttons[0].getText(), new ButtonClickListener(context, buttons[0]));
            default:
                break;
        }
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new DismissListener(this));
        // An exception from show is swallowed by DialogUtils.
        DialogUtils.show(dialog);
    }
}
