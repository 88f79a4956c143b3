/*
 * On a long press of the pull handle, shows a dialog about hiding the news widget, with remove and
 * cancel buttons wired to their own listeners. The handle's pull callback is disabled while the
 * dialog is open, and the dismiss listener turns it back on.
 */
package com.zenlanor.cma.clauncher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

final class PullWidgetLongClickListener implements View.OnLongClickListener {
  final Launcher launcher;

  PullWidgetLongClickListener(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final boolean onLongClick(View view) {
    // If the handle is already pulled or the activity is finishing, nothing is shown, but the
    // press is still consumed by returning true.
    if (!launcher.pullHandleView.isPulled()) {
      if (!launcher.isFinishing()) {
        AlertDialog.Builder builder = new AlertDialog.Builder(launcher);
        builder.setCancelable(true);
        Dialog dialog = builder.create();
        Analytics.logEvent("homescreen_hook", "guide_show", "guide_show");
        // The dismiss listener is attached before show. Because the dialog is cancelable, every
        // way of closing it, back and outside touch included, re-enables the callback.
        launcher.pullHandleView.setPullCallBackEnabled(false);
        dialog.setOnDismissListener(new PullWidgetDismissListener(this));
        dialog.show();
        Window window = dialog.getWindow();

        // The layout is set on the window after show(), replacing the dialog's own content.
        window.setContentView(R.layout.pull_widget_alert);
        TextView content = (TextView) window.findViewById(R.id.content);
      
        // The string is parsed as HTML so its markup shows as styled text.
        content.setText(Html.fromHtml(launcher.getResources().getString(
            R.string.hide_news_widget_content)));
        TextView remove = (TextView) window.findViewById(R.id.remove);
       
        remove.setOnClickListener(new RemoveClickListener(this, dialog));

        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        
        cancel.setOnClickListener(new CancelClickListener(this, dialog));
      }
    }

    return true;
  }
}
