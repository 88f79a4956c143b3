/*
 * Dialog that shows HTML-formatted default-launcher text with a close icon and an apply button.
 * Each button press goes to an optional listener, then the dialog dismisses itself. Listeners are
 * set after construction; with none set, a press only dismisses. Analytics events are logged when
 * the dialog is built and when apply is clicked. show widens the window to the full screen width
 * after the base show call.
 */
package com.zenlanor.cma.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class DefaultLauncherDialog extends Dialog implements
		View.OnClickListener {
	private ApplyListener applyListener;
	private CloseListener closeListener;
	private ImageView closeButton;
	private TextView applyButton;
	private TextView contentText;

	public final void setApplyListener(ApplyListener applyListener) {
		this.applyListener = applyListener;
	}

	public final void setCloseListener(CloseListener closeListener) {
		this.closeListener = closeListener;
	}

	public DefaultLauncherDialog(Context context) {
		super(context, R.style.popdialog);
		// Inflated with a null parent, so the XML root's layout params are ignored and the window
		// size is set in show instead.
		View view = LayoutInflater.from(context).inflate(
				R.layout.default_launcher_set_dialog, null);
		this.closeButton = ((ImageView) view.findViewById(R.id.close_btn));
		this.applyButton = ((TextView) view.findViewById(R.id.apply_btn));
		this.contentText = ((TextView) view.findViewById(R.id.dialog_content));
		this.contentText
				.setText(Html.fromHtml(context.getResources().getString(
						R.string.default_launcher_dialog_content)));
		this.closeButton.setOnClickListener(this);
		this.applyButton.setOnClickListener(this);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		setContentView(view);
		// Logged once per instance at construction, however many times show is later called.
		Analytics.logEvent("default_launcher", "show", "default_page");
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.close_btn:
			// The listener runs before dismiss, so it still sees the dialog showing.
			if (this.closeListener != null)
				this.closeListener.onClose();
			if (isShowing())
				dismiss();
			break;
		case R.id.apply_btn:
			if (this.applyListener != null)
				this.applyListener.onApply();
			if (isShowing())
				dismiss();
			Analytics.logEvent("default_launcher", "click", "click_ok_btn");
			break;
		}
	}

	@Override
	public final void show() {
		super.show();
		Window localWindow = getWindow();
		WindowManager.LayoutParams localLayoutParams = localWindow
				.getAttributes();
		localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		// -2 is WRAP_CONTENT, so the dialog spans the screen width and fits its content height.
		localLayoutParams.height = -2;
		localWindow.setAttributes(localLayoutParams);
	}
}
