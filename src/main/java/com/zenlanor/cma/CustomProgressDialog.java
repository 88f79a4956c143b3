/*
 * Shows a titleless progress dialog with a bobbing icon, a message and an optional percentage
 * value. onCreate sets the layout into a transparent window, creates the ProgressHandler and
 * DismissListener, and starts the icon animation. onStart restarts the animation and, once
 * progress is positive, asks the handler to refresh the percentage text. onStop and the dismiss
 * listener both clear the animation. Package-private fields are read directly by ProgressHandler
 * and DismissListener.
 */
package com.zenlanor.cma;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.text.NumberFormat;

public final class CustomProgressDialog extends AlertDialog {
    TextView valueView;
    ImageView progressIcon;
    private TextView messageView;
    private Context context;
    private CharSequence message;
    private boolean isShowing;
    /**
     * progress starts at -1, so onStart queues no refresh until something sets it above zero.
     */
    int max = 100;
    int progress = -1;

    /**
     * Percent format without fraction digits.
     */
    private NumberFormat percentFormat;

    DialogInterface.OnDismissListener dismissListener;

    /**
     * Whether the progress value is shown (default false)
     */
    private boolean showValue = false;
    private Handler handler;
    /**
     * For example, 42 renders as "42%". ProgressHandler blanks the value text if this is null.
     */
    String progressFormat;

    /**
     * Creates the dialog without a title.
     */
    public CustomProgressDialog(Context context) {
        super(context);
        // A window feature must be requested before content is set, so this cannot wait until
        // onCreate.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.context = context;

        // Set up the defaults
        this.progressFormat = "%1d%%";
        percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(0);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final Window window = this.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.custom_progress_dialog);

        // Until onCreate runs, handler is null and onStart's null check skips the refresh.
        handler = new ProgressHandler(this);

        progressIcon = (ImageView) window.findViewById(R.id.custom_progress_icon);
        messageView = (TextView) window.findViewById(R.id.custom_progress_message);
        valueView = (TextView) window.findViewById(R.id.custome_progress_value);
        messageView.setText(message);
        // INVISIBLE keeps the value view's space in the layout, whereas GONE would collapse it.
        valueView.setVisibility(showValue ? View.VISIBLE : View.INVISIBLE);
        this.setOnDismissListener(new DismissListener(this));

        // progressIcon must already be looked up, because animateIcon dereferences it.
        animateIcon();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start because onStop clears the animation.
        animateIcon();
        isShowing = true;
        // The hasMessages check keeps repeated starts from queuing duplicate refreshes.
        if (handler != null && !handler.hasMessages(0)
                && progress > 0) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected final void onStop() {
        super.onStop();
        isShowing = false;
        progressIcon.clearAnimation();
    }

    @Override
    public final void setMessage(CharSequence message) {
        this.message = message;
        // Before onCreate the text is only stored; onCreate applies the stored message.
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public final void setMessageRes(int messageId) {
        setMessage(context.getText(messageId));
    }

    private void animateIcon() {
        final int[] loc = new int[2];
        progressIcon.getLocationOnScreen(loc);
        // Moves the icon up by a quarter of its own height and back again, each leg lasting 600 ms
        // with deceleration. REVERSE mode with a repeat count of -1 repeats this indefinitely.
        final TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.25f);
        translate.setDuration(600);
        translate.setInterpolator(new DecelerateInterpolator());
        translate.setRepeatMode(Animation.REVERSE);
        translate.setRepeatCount(-1);
        progressIcon.startAnimation(translate);
    }

}
