/*
 * Builds the content of a themed dialog window from values stored beforehand. The setters only
 * record title, message, icon, custom view, list and buttons; setupContent, which must come after
 * them, puts R.layout.themed_dialog into the window, fills each part and hides the parts left
 * empty. Button clicks go to a ButtonClickListener built with this controller. Listeners given to
 * setButton travel as handler messages, which ButtonHandler runs on the main thread.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * Lays out a ThemedDialog (title with icon, message, custom view or list, up to three buttons)
 * from the fields DialogBuilder sets; the buttons report through a handler on the main thread.
 */
final class AlertController {
    /** Handler message that dismisses the DialogInterface in obj. */
    private static final int MSG_DISMISS_DIALOG = 1;

    /**
     * The dialog handed to button listeners; the handler built in the constructor holds the same
     * one.
     */
    final DialogInterface dialog;
    final Handler handler;
    private final Context context;
    private final Window window;

    /** When false, the positive button leaves the dialog open. */
    boolean dismissOnPositive = true;
    /** Copied from AlertParams.messageEnabled, which no builder call sets; the layout ignores it. */
    boolean messageEnabled;
    /**
     * centerButtons centers the button row horizontally and centerMessage centers the message
     * text; setupContent is the only reader of both.
     */
    boolean centerButtons;
    boolean centerMessage;

    final int listLayout = R.layout.select_dialog;
    final int listItemLayout = R.layout.themed_dialog_item;
    final int singleChoiceItemLayout = R.layout.themed_dialog_singlechoice;
    final int multiChoiceItemLayout = R.layout.themed_dialog_multichoice;
    /** Row layout of IconListAdapter. */
    final int layoutId = R.layout.themed_dialog_icon_item;

    ListAdapter adapter;
    /**
     * Position to check and scroll to in listView; -1 means none is checked.
     */
    int checkedItem = -1;
    ListView listView;

    /**
     * Filled by setupContent with the layout's button views, including buttons hidden for lacking
     * text.
     */
    Button positiveButton;
    Button negativeButton;
    Button neutralButton;
    /**
     * Messages stored per button by setButton; a wrapped listener has what set to the button
     * constant and obj set to the listener.
     */
    Message positiveMessage;
    Message negativeMessage;
    Message neutralMessage;
    /**
     * Button labels; a null label hides that button in setupContent.
     */
    private CharSequence positiveText;
    private CharSequence negativeText;
    private CharSequence neutralText;

    private CharSequence title;
    private CharSequence message;
    private Drawable icon;
    private int iconId;
    private View customView;

    AlertController(Context context, DialogInterface dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        handler = new ButtonHandler(dialog);
    }

    void setTitle(CharSequence title) {
        this.title = title;
    }

    void setMessage(CharSequence message) {
        this.message = message;
    }

    /** A resource icon replaces any drawable; 0 means no icon. */
    void setIcon(int resId) {
        iconId = resId;
        icon = null;
    }

    /**
     * Clearing iconId makes this drawable the icon shown, since setupContent checks iconId first.
     */
    void setIcon(Drawable drawable) {
        icon = drawable;
        iconId = 0;
    }

    void setView(View view) {
        customView = view;
    }

    /**
     * Without a message of its own, a listener is wrapped in a handler message whose what is the
     * button.
     */
    void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
        // Example: setButton(BUTTON_POSITIVE, "OK", l, null) stores a message with what -1 and obj
        // l; with neither listener nor message the button gets a null message.
        if (msg == null && listener != null) {
            msg = handler.obtainMessage(whichButton, listener);
        }
        switch (whichButton) {
        case DialogInterface.BUTTON_POSITIVE:
            positiveText = text;
            positiveMessage = msg;
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            negativeText = text;
            negativeMessage = msg;
            break;
        case DialogInterface.BUTTON_NEUTRAL:
            neutralText = text;
            neutralMessage = msg;
            break;
        default:
            // Only the three DialogInterface button constants are accepted; any other value throws
            // before anything is stored.
            throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Sets the dialog's content view and fills it; parts with nothing to show are hidden.
     */
    void setupContent() {
        // The content view has to be set first, since every findViewById below searches that
        // layout.
        window.setContentView(R.layout.themed_dialog);

        View titlePanel = window.findViewById(R.id.dialog_title_panel);
        // An empty title hides the whole title panel, icon included; with a title, iconId beats
        // the drawable, and having neither hides only the icon view.
        if (title != null && title.length() > 0) {
            ((TextView) window.findViewById(R.id.dialog_title)).setText(title);
            ImageView iconView = (ImageView) window.findViewById(R.id.dialog_icon);
            if (iconId != 0) {
                iconView.setImageResource(iconId);
            } else if (icon != null) {
                iconView.setImageDrawable(icon);
            } else {
                iconView.setVisibility(View.GONE);
            }
        } else {
            titlePanel.setVisibility(View.GONE);
        }

        TextView messageView = (TextView) window.findViewById(R.id.dialog_message);
        // Unlike the title, any non-null message is shown, even an empty one.
        if (message != null) {
            messageView.setText(message);
            if (centerMessage) {
                messageView.setGravity(Gravity.CENTER);
            }
        } else {
            window.findViewById(R.id.dialog_message_panel).setVisibility(View.GONE);
        }

        LinearLayout content = (LinearLayout) window.findViewById(R.id.dialog_content);
        // The custom view is added before the list, so it sits above the list in the content
        // panel.
        if (customView != null) {
            content.addView(customView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (listView != null) {
            // A view can have only one parent, so a list view still attached elsewhere is detached
            // before it is added here.
            if (listView.getParent() instanceof ViewGroup) {
                ((ViewGroup) listView.getParent()).removeView(listView);
            }
            content.addView(listView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (adapter != null) {
                listView.setAdapter(adapter);
            }
            if (checkedItem > -1) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
        }
        // The content panel is hidden when neither a custom view nor a list was added.
        if (content.getChildCount() == 0) {
            content.setVisibility(View.GONE);
        }

        ButtonClickListener clickListener = new ButtonClickListener(this);
        // The button fields are set here so the buttons can be reached after setup; all three
        // share one click listener.
        positiveButton = setupButton(R.id.dialog_positive, positiveText, clickListener);
        negativeButton = setupButton(R.id.dialog_negative, negativeText, clickListener);
        neutralButton = setupButton(R.id.dialog_neutral, neutralText, clickListener);
        LinearLayout buttonPanel = (LinearLayout) window.findViewById(R.id.dialog_button_panel);
        // The button panel disappears only when all three labels are null.
        if (positiveText == null && negativeText == null && neutralText == null) {
            buttonPanel.setVisibility(View.GONE);
        } else if (centerButtons) {
            buttonPanel.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    private Button setupButton(int id, CharSequence text, View.OnClickListener listener) {
        Button button = (Button) window.findViewById(id);
        if (text == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(text);
            button.setOnClickListener(listener);
        }
        return button;
    }

    /**
     * Runs button listeners (what = the button) and dismiss requests on the main thread.
     */
    private static final class ButtonHandler extends Handler {
        private final DialogInterface dialog;

        ButtonHandler(DialogInterface dialog) {
            // Bound to the main looper, so listeners run on the UI thread whichever thread sent
            // the message.
            super(Looper.getMainLooper());
            this.dialog = dialog;
        }

        @Override
        public void handleMessage(Message msg) {
            // The button constants are negative (-1, -2, -3), so they never collide with
            // MSG_DISMISS_DIALOG, which is 1.
            switch (msg.what) {
            case DialogInterface.BUTTON_POSITIVE:
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_NEUTRAL:
                ((DialogInterface.OnClickListener) msg.obj).onClick(dialog, msg.what);
                break;
            case MSG_DISMISS_DIALOG:
                ((DialogInterface) msg.obj).dismiss();
                break;
            default:
                break;
            }
        }
    }
}
