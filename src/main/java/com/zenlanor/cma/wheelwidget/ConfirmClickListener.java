/*
 * Handles the dialog's positive button. It stores the don't-ask-again choice if that box is
 * ticked, closes the dialog and starts a network wallpaper fetch while the cover keeps spinning.
 */
package com.zenlanor.cma.wheelwidget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

            ConfirmClickListener(WheelWidgetLayout layout) {
                this.layout = layout;
            }

            final WheelWidgetLayout layout;

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Saves the string "true", the exact value onClick compares against, so later taps
                // skip the dialog and fetch directly.
                if (layout.noNotify) {
                    SharedPreferences prefs = layout.getContext()
                            .getSharedPreferences("isNoNeedToNotify",
                                    Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("isNoNeedToNotify", "true");
                    editor.commit();
                }
                dialog.dismiss();
                layout.coverView.setClickable(false);
                // With busy set, taps are ignored and the dismiss listener leaves the spinning
                // cover alone while the fetch runs.
                layout.busy = true;
                new PicFetchTask(layout).execute(new Void[0]);
            }
        }
